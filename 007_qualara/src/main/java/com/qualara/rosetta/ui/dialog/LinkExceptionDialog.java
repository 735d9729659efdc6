/*
 * Lets the user edit a project's list of concept pairs, kept as tab-separated lines under the
 * config file name "linkExceptions.txt", in a two-column table. getLinkData reads the text from
 * the project's cached config entry, or loads it through EditFileUtils and caches it, and builds
 * table rows with row 0 as a blank input row. Completing that row with Enter or Tab, or clicking
 * the table, pushes it down as a pair and opens a fresh input row. Cell edits are lowercased by
 * the table model listener, and the tableChanging flag keeps that listener from reacting to its
 * own writes. Selection changes set the canInsert, canDelete and canCopy flags that drive the
 * buttons, and the popup menu callbacks insert, delete, cut, copy and paste rows. OK writes the
 * trimmed, non-blank, non-identical pairs back to the project; Cancel closes without saving.
 */
package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.component.LinkExceptionPopupMenuFactory;
import com.qualara.rosetta.ui.help.HelpInfo;
import com.qualara.rosetta.ui.help.HelpManager;
import com.qualara.rosetta.ui.help.HelpURLManager;
import com.qualara.rosetta.ui.util.SQLExceptionHandler;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.utils.EditFileUtils;
import com.qualara.tmwb.dictionary.editor.dataClasses.ConfigData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.util.ui.TableUtilities;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

import org.apache.logging.log4j.LogManager;

/**
 * Implements the popup menu callback so the context menu from LinkExceptionPopupMenuFactory can
 * run the insert, delete, cut, copy and paste actions below.
 */
@SuppressWarnings("serial")
@Copyright()
public class LinkExceptionDialog
        extends DialogButtonProvider
        implements LinkExceptionPopupMenuFactory.PopupMenuCallback
{
   /**
    * Shorthands for the TableLayout size constants used in the layout arrays.
    */
   double                          fill                     = TableLayout.FILL;
   double                          preferred                = TableLayout.PREFERRED;

   private int                     applicationID;
   private JPanel                  optionsPanel             = new JPanel(new FlowLayout(FlowLayout.RIGHT));
   private ButtonActionListener    buttonActionListener     = new ButtonActionListener();
   private MyTable                 linkTable;
   private JButton                 deleteButton;
   private JButton                 insertButton;
   private JButton                 okButton;
   /**
    * Selection-derived permissions, recomputed by doSelectionChanged and exposed through the isCan
    * getters.
    */
   private boolean                 canInsert                = false;
   private boolean                 canDelete                = false;
   private boolean                 canCopy                  = false;
   private boolean                 tableChanging            = false;
   /**
    * Set by getLinkData when loading fails and read by createButtonPanel to disable OK.
    */
   private boolean                 loadFailed               = false;
   /**
    * One owner shared by every copy to the clipboard; its lostOwnership does nothing.
    */
   protected static ClipboardOwner defaultClipboardOwner    = new myClipboardOwner();




   public LinkExceptionDialog(int applicationID)
   {
      super(UIApp.getDialogFrame(applicationID), UILocale.getLabel("ManagePairs.Title"), true);

      this.applicationID = applicationID;

      // Holding the flag true while components are built stops the model listener from rewriting
      // cells during setup; it is cleared at the end.
      tableChanging = true;

      initComponents();

      pack();

      // Runs after pack so preferred sizes are known, then gives every button in the options row
      // the width of the widest.
      int w = StandardDialog.findLargestButtonWidth(optionsPanel);
      StandardDialog.setLargestButtonWidth(optionsPanel, w);

      invalidate();
      validate();
      repaint();

      tableChanging = false;
   }




   private void initComponents()
   {
      // Columns are a 10-pixel margin, the filling content and another margin; rows put the main
      // panel in the filling row and the buttons in a preferred-height row.
      double[][] size =
      { { 10, fill, 10 },
        { 5, fill, 5, preferred, 5 } };

      getContentPane().setLayout(new TableLayout(size));

      // The main panel is built first because building it runs getLinkData, which must set
      // loadFailed before createButtonPanel reads it.
      JPanel mainPanel = createMainPanel();
      getContentPane().add(mainPanel, "1,1");

      JPanel buttonPanel = createButtonPanel();
      getContentPane().add(buttonPanel, "1,3");

   }




   private JPanel createMainPanel()
   {
      // The table takes the filling column 1 and row 3, with the insert and delete buttons beside
      // it in column 3 under the description label.
      double[][] size =
      { { 0, fill, 10, preferred, 0 },
        { 10, preferred, 10, fill, 0 } };
      JPanel mainPanel = new JPanel(new TableLayout(size));

      JLabel mainLabel = new JLabel(UILocale.getLabel("ManagePairs.desc"));
      mainPanel.add(mainLabel, "1,1");

      double[][] size2 =
      { { 5, preferred, 5 },
        { 10, preferred, 10, preferred, 10 } };
      JPanel butonPanell = new JPanel(new TableLayout(size2));
      insertButton = new JButton(UILocale.getImage("ManagePairs.InsertRow"));
      insertButton.setToolTipText(UILocale.getTooltip("ManagePairs.InsertRow"));

      insertButton.addActionListener(new ActionListener()
      {
         @Override
         public void actionPerformed(ActionEvent e)
         {
            doInsertRow();
         }
      });
      // Both buttons start disabled and are only enabled by doSelectionChanged once a suitable row
      // is selected.
      insertButton.setEnabled(false);
      butonPanell.add(insertButton, "1,1");
      deleteButton = new JButton(UILocale.getImage("ManagePairs.DeletetRow"));
      deleteButton.setToolTipText(UILocale.getTooltip("ManagePairs.DeletetRow"));
      deleteButton.addActionListener(new ActionListener()
      {
         @Override
         public void actionPerformed(ActionEvent e)
         {
            doDelete();
         }
      });
      deleteButton.setEnabled(false);
      butonPanell.add(deleteButton, "1,3");
      mainPanel.add(butonPanell, "3,3");
      Object columnNames[] =
      { UILocale.getLabel("TLAConceptTableModel.concept1_column"),
        UILocale.getLabel("TLAConceptTableModel.concept2_column") };

      String[][] rowData = getLinkData();

      final DefaultTableModel tableModel = new DefaultTableModel(rowData, columnNames);
      linkTable = new MyTable(tableModel);
      linkTable.addKeyListener(new KeyAdapter()
      {
         @Override
         public void keyPressed(KeyEvent evt)
         {
            doKeyPressed(evt);
         }
      });
      linkTable.addMouseListener(new MouseAdapter()
      {
         @Override
         public void mousePressed(MouseEvent evt)
         {
            doMousePressed(evt);
         }
      });
      linkTable.getSelectionModel().addListSelectionListener(new ListSelectionListener()
      {
         @Override
         public void valueChanged(ListSelectionEvent evt)
         {
            doSelectionChanged(evt);
         }
      });
      // Keeps the table's preferred width but fixes the visible viewport height at 140 pixels;
      // taller content scrolls.
      Dimension d = linkTable.getPreferredSize();
      d.height = 140;
      linkTable.setPreferredScrollableViewportSize(d);
      JScrollPane scrollPane = new JScrollPane(linkTable);
      mainPanel.add(scrollPane, "1,3");

      return mainPanel;
   }




   /**
    * If both cells of input row 0 hold text, the row is committed by pushing it down and opening a
    * new blank input row. The casts assume row 0 holds String values.
    */
   private void processEndEditing()
   {
      if (!((String) linkTable.getValueAt(0, 0)).isEmpty() &&
          !((String) linkTable.getValueAt(0, 1)).isEmpty())
      {
         addNewRow(0);
      }
   }




   private JPanel createButtonPanel()
   {
      double[][] size =
      { { 0, fill, 0 },
        { 5, preferred, 0 } };
      JPanel mainPanel = new JPanel(new TableLayout(size));

      okButton = new JButton(UILocale.getLabel("BuildCategoriesDialog.Ok"));
      okButton.setActionCommand("Ok");
      okButton.addActionListener(buttonActionListener);
      // OK is disabled after a failed load so the empty table cannot overwrite the stored pairs.
      okButton.setEnabled(!loadFailed);
      optionsPanel.add(okButton);

      // Enter on the dialog triggers OK, unless a table key handler consumes the event first.
      getRootPane().setDefaultButton(okButton);

      JButton cancelButton = new JButton(UILocale.getLabel("BuildCategoriesDialog.Cancel"));
      cancelButton.setActionCommand("Cancel");
      cancelButton.addActionListener(buttonActionListener);
      optionsPanel.add(cancelButton);
      // Registered with the base dialog as the component for cancel actions.
      registerCancelActionComponent(cancelButton);

      JButton helpButton = new JButton(UILocale.getLabel("BuildCategoriesDialog.Help"));
      helpButton.setActionCommand("Help");
      helpButton.addActionListener(buttonActionListener);
      optionsPanel.add(helpButton);

      mainPanel.add(optionsPanel, "1,1");

      return mainPanel;
   }




   /**
    * Returns the table rows for the link pairs, always with at least one row, the blank input row.
    */
   private String[][] getLinkData()
   {
      MainTextMiningPanel mainPanel = UIApp.getMainTextMinningPanel(applicationID);
      Project project = mainPanel.getProject();
      ConfigData linkConfigData = project.getEditFilesData().getConfigDataForFileName("linkExceptions.txt");

      String linkData;

      // When the project has no cached text for the file, it is loaded through EditFileUtils and
      // cached, either as a new config entry or on the existing one, so later opens read the
      // cache. A load failure is reported and not cached, and OK stays disabled, so the empty
      // table cannot replace the stored pairs.
      if (linkConfigData == null || linkConfigData.getData() == null || linkConfigData.getData().equals(""))
      {
         try
         {
            linkData = EditFileUtils.getDataByType(project, "linkExceptions.txt", mainPanel.getConnectionManager());
         }
         catch (SQLException e)
         {
            linkData = "";
            loadFailed = true;
            LogManager.getLogger(getClass().getName()).debug("", e);
            SQLExceptionHandler.Error(e, true);
         }
         catch (IOException e)
         {
            linkData = "";
            loadFailed = true;
            LogManager.getLogger(getClass().getName()).debug("", e);
            JOptionPane.showMessageDialog(UIApp.getDialogFrame(applicationID), e.getLocalizedMessage(),
                    UILocale.getLabel("Error"), JOptionPane.ERROR_MESSAGE);
         }

         // A failed load is neither cached nor added as a config entry.
         if (!loadFailed && linkConfigData == null)
         {
            project.getEditFilesData().addConfigFile("linkExceptions.txt", "Classification", "Link Exceptions", linkData);
         }
         else if (!loadFailed)
         {
            linkConfigData.setData(linkData);
         }

      }
      else
      {
         linkData = linkConfigData.getData();
      }

      String[][] theData = null;
      // Text of zero or one character is treated as empty, which gives the single blank input row.
      if (linkData != null && linkData.length() > 1)
      {
         String[] rows = linkData.split("\n");
         if (rows.length > 0)
         {
            // Row 0 is reserved as the blank input row, so stored pairs start at index 1. A stored
            // text of "a\tb\nc\td\n" gives three rows: {"",""}, {"a","b"}, {"c","d"}. Lines
            // without exactly one tab leave their row as nulls, which doOk treats as blank.
            theData = new String[rows.length + 1][2];
            theData[0][0] = "";
            theData[0][1] = "";
            for (int i = 0; i < rows.length; i++)
            {
               String[] data = rows[i].split("\t");
               if (data.length == 2)
               {
                  theData[i + 1][0] = data[0];
                  theData[i + 1][1] = data[1];
               }
            }
         }
      }

      if (theData == null)
      {
         theData = new String[][]
         {
         { "", "" } };
      }

      return theData;
   }




   /**
    * Recomputes the permission flags from the selection and enables the insert and delete buttons
    * to match.
    */
   private void doSelectionChanged(ListSelectionEvent evt)
   {
      // Selected row indices come back in ascending order, so rows[0] is the topmost selected row,
      // and any selection that includes input row 0 disables all actions.
      int[] rows = linkTable.getSelectedRows();
      if (rows.length == 0)
      {
         this.canInsert = false;
         this.canDelete = false;
         this.canCopy = false;
      }
      else if (rows[0] == 0)
      {
         // First row is the input row
         this.canInsert = false;
         this.canDelete = false;
         this.canCopy = false;
      }
      else if (rows.length == 1)
      { // Single selection
         if (rows[0] == 0)
         { // First row is the input row
            this.canInsert = false;
            this.canDelete = false;
            this.canCopy = false;
         }
         else if (rows[0] == 1)
         {
            this.canInsert = false;
            this.canDelete = true;
            this.canCopy = true;
         }
         else
         {
            this.canInsert = true;
            this.canDelete = true;
            this.canCopy = true;
         }
      }
      else
      {
         // Multiple rows that exclude row 0 can be deleted and copied but not used for insertion.
         this.canInsert = false;
         this.canDelete = true;
         this.canCopy = true;
      }
      // Only the two buttons are updated here; canCopy is only read through isCanCopy.
      insertButton.setEnabled(canInsert);
      deleteButton.setEnabled(canDelete);
   }




   /**
    * Commits a filled input row before acting on the click. A right press shows the context menu
    * at the cursor; other events go to the dialog's own mouse processing.
    */
   protected void doMousePressed(MouseEvent event)
   {
      processEndEditing();
      if (event.getID() == MouseEvent.MOUSE_PRESSED && SwingUtilities.isRightMouseButton(event))
      {
         processPopupTriggerSelection(event);

         JPopupMenu popUpMenu = LinkExceptionPopupMenuFactory.createPopupMenu(this, this);

         popUpMenu.show(event.getComponent(), event.getX(), event.getY());

         event.consume();
      }
      else
      {
         super.processMouseEvent(event);
      }
   }




   /**
    * A right-click on a cell that is not already part of the selection selects just that cell, so
    * the menu acts on what was clicked; a click inside the selection keeps it intact.
    */
   private void processPopupTriggerSelection(MouseEvent event)
   {
      int row = linkTable.rowAtPoint(new Point(event.getX(), event.getY()));
      int column = linkTable.columnAtPoint(new Point(event.getX(), event.getY()));

      if ((!linkTable.isRowSelected(row)) || (!linkTable.isColumnSelected(column)))
      {
         linkTable.clearSelection();
         linkTable.changeSelection(row, column, false, false);
      }
   }




   private void doKeyPressed(KeyEvent evt)
   {
      int keyCode = evt.getKeyCode();

      // Handled before the switch so Shift+F10 opens the same context menu as a right click,
      // placed by TableUtilities at the table's selection.
      if (evt.isShiftDown() && evt.getKeyCode() == KeyEvent.VK_F10)
      {
         // Shift+F10 shows the context menu
         Point showPoint = (TableUtilities.getPopupDisplayLocation(linkTable));

         JPopupMenu menu = LinkExceptionPopupMenuFactory.createPopupMenu(this, this);
         menu.show(evt.getComponent(), (int) showPoint.getX(), (int) showPoint.getY());
         evt.consume();
         return;
      }

      switch (keyCode)
      {
         case KeyEvent.VK_ENTER:
         case KeyEvent.VK_TAB:
         {
            if (linkTable.isEditing())
            {
               int editRow = linkTable.getEditingRow();
               int editColumn = linkTable.getEditingColumn();
               // Only the second cell of input row 0 commits the row; consuming the key stops the
               // table from also moving the focus to another cell.
               if (editRow == 0 && editColumn == 1)
               {
                  evt.consume();
                  linkTable.getCellEditor().stopCellEditing();
                  addNewRow(0);
               }
            }
            break;
         }
      }
   }




   /**
    * Stops any cell edit first so typed text is stored in the model before rows shift. Inserting a
    * blank row at index 0 when row 0 is {"x","y"} leaves row 0 as {"",""} and row 1 as {"x","y"},
    * and selects the new row's first cell.
    */
   private void addNewRow(int row)
   {
      TableCellEditor editor = linkTable.getCellEditor();
      if (editor != null)
      {
         editor.stopCellEditing();
      }
      DefaultTableModel model = (DefaultTableModel) linkTable.getModel();

      model.insertRow(row, new String[] { "", "" });
      linkTable.changeSelection(row, 0, false, false);
   }




   @Override
   public void doInsertRow()
   {
      // With no selection the blank row goes in at the top.
      int row = linkTable.getSelectedRow();
      if (row == -1)
      {
         row = 0;
      }
      addNewRow(row);
   }




   @Override
   public void doDelete()
   {
      // Rows are removed from the highest index down so each removal leaves the indices still to
      // be removed unchanged; a selection of {2,5} removes row 5, then row 2.
      int[] rows = linkTable.getSelectedRows();
      Arrays.sort(rows);
      for (int i = rows.length; i > 0; i--)
      {
         ((DefaultTableModel) linkTable.getModel()).removeRow(rows[i - 1]);
      }
   }




   @Override
   public void doCut()
   {
      // Copies before deleting, because the copy reads the selected rows that the delete removes.
      doCopy();
      doDelete();
   }




   /**
    * Puts the selected rows on the system clipboard in the same tab and newline format as the
    * stored text; an empty selection copies nothing.
    */
   @Override
   public void doCopy()
   {
      String stringModelRepresentaion = getSelectedStringRepresentation();
      if (stringModelRepresentaion != null && stringModelRepresentaion.length() > 0)
      {
         Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
         if (clipboard != null)
         {
            StringSelection contents = new StringSelection(stringModelRepresentaion);
            clipboard.setContents(contents, defaultClipboardOwner);
         }
      }
   }




   @Override
   public void doPaste()
   {
      Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
      if (clipboard != null)
      {
         Transferable contents = clipboard.getContents(null);
         // Only text content is pasted; failures to read it are logged at debug level and the
         // table is left unchanged.
         if (contents.isDataFlavorSupported(DataFlavor.stringFlavor))
         {
            try
            {
               String data = (String) contents.getTransferData(DataFlavor.stringFlavor);
               doPaste(data);
            }
            catch (UnsupportedFlavorException e)
            {
               LogManager.getLogger(getClass().getName()).debug("", e);
            }
            catch (IOException e)
            {
               LogManager.getLogger(getClass().getName()).debug("", e);
            }
         }
      }
   }




   private void doPaste(String allData)
   {
      // Each line is split on a tab, semicolon or comma, and only lines giving exactly two parts
      // become rows, lowercased: "Foo;Bar" gives {"foo","bar"}, while "a,b,c" is skipped.
      String[] rows = allData.split("\n");

      int pasteRow = linkTable.getSelectedRow();
      if (pasteRow == -1)
      {
         // With no selection the pasted rows go in at the last row's index, just above the current
         // last row; otherwise they follow the selected row in their pasted order.
         pasteRow = linkTable.getRowCount() - 1;
      }
      else
      {
         pasteRow++;
      }

      for (int i = 0; i < rows.length; i++)
      {
         String[] data = rows[i].split("[\t\\;\\,]");
         if (data.length == 2)
         {
            ((DefaultTableModel) linkTable.getModel()).insertRow(pasteRow++, new String[] { data[0].toLowerCase(),
                    data[1].toLowerCase() });
         }
      }

   }




   /**
    * Two selected rows {a,b} and {c,d} give "a\tb\nc\td", with no trailing newline.
    */
   private String getSelectedStringRepresentation()
   {
      StringBuffer buffer = new StringBuffer();
      int[] selectedRows = linkTable.getSelectedRows();

      for (int i = 0; i < selectedRows.length; ++i)
      {
         if (i > 0)
            buffer.append('\n');
         buffer.append(linkTable.getValueAt(selectedRows[i], 0));
         buffer.append('\t');
         buffer.append(linkTable.getValueAt(selectedRows[i], 1));
      }

      return buffer.toString();
   }




   private void doOk()
   {
      // Ending the edit stores the text being typed in the model, so it is included in what is
      // saved.
      if (linkTable.isEditing())
      {
         linkTable.getCellEditor().stopCellEditing();
      }

      // With no rows at all nothing is written and the stored text stays as it was.
      int rows = linkTable.getRowCount();
      if (rows > 0)
      {
         StringBuffer data = new StringBuffer();
         String s1, s2;
         String s1raw, s2raw;
         for (int i = 0; i < rows; i++)
         {
            s1raw = ((String) linkTable.getValueAt(i, 0));
            s2raw = ((String) linkTable.getValueAt(i, 1));

            s1 = s1raw == null ? "" : s1raw.trim();
            s2 = s2raw == null ? "" : s2raw.trim();

            // Blank rows, rows with an empty side after trimming and rows pairing a value with
            // itself are dropped, so the input row and null rows from loading never reach the
            // saved text.
            if (s1.length() == 0 || s2.length() == 0 || s1.equals(s2))
               continue;

            data.append(s1 + '\t' + s2 + '\n');
         }

         // Replaces the project's cached text for the file with the rebuilt lines, each ending in
         // a newline.
         UIApp.getMainTextMinningPanel(applicationID).getProject().getEditFilesData().setDataForFileName("linkExceptions.txt", data.toString());
      }

      setVisible(false);
      dispose();
   }




   @Override
   public void doCancel()
   {
      setVisible(false);
      dispose();
   }




   /**
    * The point is not used; help is looked up by the dialog's runtime class.
    */
   @Override
   public HelpInfo getHelpInfo(Point point)
   {
      return HelpURLManager.getInstance().getHelpInfoForClass(this.getClass());
   }




   private void doHelp()
   {
      HelpManager.activateHelp(getHelpInfo(null));
   }




   /**
    * Table whose model listener lowercases each edited cell, so typing "Apple" stores "apple".
    */
   @Copyright()
   private class MyTable
           extends JTable
   {

      public MyTable(DefaultTableModel tableModel)
      {
         super(tableModel);
         tableModel.addTableModelListener(new TableModelListener()
         {
            @Override
            public void tableChanged(TableModelEvent evt)
            {
               // The listener's own setValueAt fires another model event; the flag makes that
               // nested call return at once, and it also silences the listener during
               // construction.
               if (!tableChanging)
               {
                  tableChanging = true;
                  int firstRow = evt.getFirstRow();
                  // Events for whole rows (column below zero) or for the table structure (first
                  // row below zero), such as inserts and deletes, are left alone.
                  if (firstRow >= 0)
                  {
                     int column = evt.getColumn();
                     if (column >= 0)
                     {
                        linkTable.setValueAt(((String) linkTable.getValueAt(firstRow, column)).toLowerCase(), firstRow, column);
                     }
                  }
                  tableChanging = false;
               }
            }
         });
      }
   }




   /**
    * Maps the OK, Cancel and Help action commands, compared without case, to their handlers; other
    * commands do nothing.
    */
   @Copyright()
   private class ButtonActionListener
           implements ActionListener
   {

      @Override
      public void actionPerformed(ActionEvent e)
      {
         String cmd = e.getActionCommand();
         if (cmd.equalsIgnoreCase("Ok"))
         {
            doOk();
         }
         else if (cmd.equalsIgnoreCase("Cancel"))
         {
            doCancel();
         }
         else if (cmd.equalsIgnoreCase("Help"))
         {
            doHelp();
         }
      }
   }




   public boolean isCanInsert()
   {
      return this.canInsert;
   }




   public boolean isCanDelete()
   {
      return this.canDelete;
   }




   public boolean isCanCopy()
   {
      return this.canCopy;
   }




   /**
    * Owner given with every clipboard copy; losing ownership needs no handling.
    */
   @Copyright()
   static class myClipboardOwner
           implements ClipboardOwner
   {

      @Override
      public void lostOwnership(Clipboard c, Transferable t)
      {
      }
   }
}
