package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.DictionaryRepository;
import com.qualara.tmwb.dictionary.db_api.LibraryInfo;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.ManageDatabaseDialog;
import com.qualara.tmwb.dictionary.editor.tableModels.LibraryListTableModel;
import com.qualara.tmwb.dictionary.editor.util.LibraryUtilities;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;
import java.sql.SQLException;
import java.sql.Timestamp;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * Allows the user to rename or delete libraries in the table by using a pop up activated by 
 * a right click mouse.
 */

@Copyright()
public class LibraryListTable extends JTable implements ActionListener,
                ListSelectionListener {

    private Object parent = null;
    private MainTextMiningPanel mainTextMiningPanel;
    private JMenuItem renameBtn;
    private JPopupMenu popupMenu;
    private String fDeleteStr;
    private String fRenameStr;
    private int fSelectedRow;
    /**
     * Starts true, so the first header click sorts descending, and each later click flips the
     * order.
     */
    private boolean fDescending = true; // reverse sorting order by default.
    
    /**
     * No-argument constructor.
     */
    public LibraryListTable() {
        super();
    }
    
    /**
     * Constructor 
     * @param parent the frame that owns this table
     */
    public LibraryListTable(Object parent, 
                                 MainTextMiningPanel mainTextMiningPanel) {
        super();
        this.parent = parent;
        this.mainTextMiningPanel = mainTextMiningPanel;
        fDeleteStr = Translator.translate("delete"); // these strs used in
                                                        // popup

        fRenameStr = Translator.translate("rename");

        setSelectionModel(new DefaultListSelectionModel());

        ((DefaultListSelectionModel) getSelectionModel()).setSelectionMode(ListSelectionModel.SINGLE_SELECTION);


        getTableHeader().setReorderingAllowed(false);


        this.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                formMouseReleased(e);
            }
        });

        popupMenu = new JPopupMenu();
        JMenuItem menuItem = null;
        URL url = TheIcons.getResource("images/delete.gif");
        if (url != null) {
            menuItem = new JMenuItem(fDeleteStr, new ImageIcon(url));
        }
        else {
            menuItem = new JMenuItem(fDeleteStr);
        }
        menuItem.addActionListener(this);
        popupMenu.add(menuItem);

        renameBtn = new JMenuItem(fRenameStr);
        renameBtn.addActionListener(this);
        popupMenu.add(renameBtn);
        
        // Add a mouse listener to the column header
        this.getTableHeader().addMouseListener(new MouseListener() {
            
            // -------------- Implement interface  --------------
            public void mouseClicked(MouseEvent e) {}
            public void mouseEntered(MouseEvent e) {}
            public void mouseExited(MouseEvent e) {}
            public void mousePressed(MouseEvent e) {}
            public void mouseReleased(MouseEvent e) {
                // If the user clicks on the column header, 
                // we resort the column and reverse the sorting order every time.
                int col = ((JTableHeader) e.getComponent()).columnAtPoint(e.getPoint());
                
                ((LibraryListTableModel)(LibraryListTable.this.getModel())).sortTable(fDescending, col);
                
                if (fDescending) {
                    fDescending = false;
                } else {
                    fDescending = true;
                }
                resizeAndRepaint();
            }
            // -------------- Finish the implementation --------
        });
    }
    
    /**
     * Capture the selection event.  The ManageDatabaseDialog disables the rename button
     * for special libraries.
     * @param e the selection event.
     */
    public void valueChanged(ListSelectionEvent e) {
        // The rename button is only enabled or disabled when the parent is a ManageDatabaseDialog.
        // Shipped special libraries cannot be renamed, and an empty selection leaves the button
        // state unchanged.
        repaint();
        if (parent instanceof ManageDatabaseDialog) {
            int currentRow = this.getSelectedRow();
            if (currentRow > -1) {
                boolean specialShipped = ((LibraryListTableModel) this.getModel()).getLibraryInfo(
                   currentRow).isSpecialShipped();
                if (specialShipped) {
                   ((ManageDatabaseDialog)parent).enableRenameButton(false);
                } else {
                   ((ManageDatabaseDialog)parent).enableRenameButton(true);
                }
            }
        }
        super.valueChanged(e);
    }

    /**
     * Determine the action to perform, when the user selects delete or rename.
     * @param ae user event
     */
    public void actionPerformed(ActionEvent ae) {
        JMenuItem item = (JMenuItem) ae.getSource();
        LibraryListTableModel model = (LibraryListTableModel) this.getModel();

        if (item.getText().equals(fDeleteStr)) {
            assert (getSelectedRowCount() == 1);
            deleteLibrary();
        }
        else
            if (item.getText().equals(fRenameStr)) {
                assert (getSelectedRowCount() == 1);
                editLibraryName();
            }
    }

    /**
     * This method is called when editing is completed. 
     * It must restore the editable setting to false, and update the table.
     * 
     * @param e Event that characterizes the change.
     */
    public void editingStopped(ChangeEvent e) {
        super.editingStopped(e);
        ((LibraryListTableModel)this.getModel()).resetEditable();        
    }

    /**
     * Start the editing actions to rename the library name
     */
    public void editLibraryName() {
        assert (getSelectedRowCount() == 1);
        fSelectedRow = getSelectedRow();
        LibraryListTableModel model = (LibraryListTableModel) this.getModel();
        // The model has to mark the cell editable before editCellAt, or editCellAt refuses to
        // start editing.
        model.setCellEditable(fSelectedRow, 0); // set the selected cell as
                                                 // editable
        editCellAt(fSelectedRow, 0); // put the select cell into editing mode
    }

    /**
     * Delete the library after confirmation from the user
     */
    public void deleteLibrary() {
        // Unlike the project table, -1 is not checked here, so it must be called with a row
        // selected.
        fSelectedRow = getSelectedRow();
        LibraryListTableModel model = (LibraryListTableModel) this.getModel();
        LibraryInfo info = model.getLibraryInfo(fSelectedRow);
        String libraryName = info.getLibraryName();
        int choice  = JOptionPane.showOptionDialog(this,
            Translator.translate("deleteLibraryText") 
            + " " + libraryName + Translator.translate("questionMarkSign"),
            Translator.translate("deleteLibraryTitle"),
            JOptionPane.YES_NO_OPTION,
            JOptionPane.QUESTION_MESSAGE,
            null, // icon
            null, // options
            null); // default button
        if (choice == JOptionPane.YES_OPTION) {
            try {
                DictionaryRepository rep = new DictionaryRepository(
                    this.mainTextMiningPanel.getConnectionManager());
                rep.deleteLibrary(libraryName, info.getOwner());
                model.remove(fSelectedRow);
                // If we deleted one of the shipped libraries, remove it from
                // the library tree and add and publish it again.
                if (LibraryUtilities.getProjectLibraryName(mainTextMiningPanel,
                    libraryName).isSpecialShipped()) {
                    mainTextMiningPanel.getDictTree().deleteManagedLibrary(libraryName);
                    
                    LibraryUtilities.addAndPublishShippedLibrary(libraryName,
                        this.mainTextMiningPanel, true);
                    JOptionPane.showMessageDialog(this,  
                        Translator.translate("ShippedLibraryReinitializedCopiedProject"),
                        Translator.translate("deleteLibraryTitle"),
                        JOptionPane.INFORMATION_MESSAGE);
                }

                resizeAndRepaint();
            }
            catch (SQLException e) {
                DBUtils.handleSQLException(e, 
                    Translator.translate("cannotAccessDB"));
            }
        }
    }

    protected Dimension preferredViewportSize() {
        return (new Dimension(400, 200));
    }

    /**
     * Show the popup table for rename and delete *
     */
    private void formMouseReleased(MouseEvent e) {
        boolean  specialShipped = false;
        int currentRow = 0;
        
        switch (e.getButton()) {
            case 1: // left button
                // rowAtPoint returns -1 when clicking below the last row, and such a click is
                // ignored. Double-clicking the name column of a non-special row starts a
                // rename.
                currentRow = rowAtPoint(e.getPoint());
                if (currentRow < 0)
                    break;
                LibraryListTableModel libraryListTableModel = (LibraryListTableModel)this.getModel();
                specialShipped = libraryListTableModel.getLibraryInfo(currentRow).isSpecialShipped();
                if (specialShipped)
                    return;
                int columnNum = columnAtPoint(e.getPoint());
                if (columnNum == 0 && e.getClickCount() == 2) {
                    editLibraryName();
                }

                break;
            case 2: // middle button
                // nothing to show
                break;
            case 3: // right button
                // The popup shows on right-button release and only when the click lands on the
                // single selected row. Rename is disabled for shipped special libraries.
                if (this.getSelectedRowCount() == 1) {
                    currentRow = rowAtPoint(e.getPoint());
                    if (currentRow == this.getSelectedRow()) {
                        libraryListTableModel = (LibraryListTableModel)this.getModel();
                        specialShipped = libraryListTableModel.getLibraryInfo(currentRow).isSpecialShipped();
                        if (specialShipped) {
                            renameBtn.setEnabled(false);
                        } else {
                            renameBtn.setEnabled(true);
                        }
                        popupMenu.show(e.getComponent(), e.getX(), e.getY());
                    }
                }
                break;
            default:
        }

    }
    
    public class MyTimeStampRenderer extends DefaultTableCellRenderer {

        public Component getTableCellRendererComponent(JTable table, Object value, 
            boolean isSelected, boolean hasFocus, int row, int column) {
            
                super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                if (value != null && value instanceof Timestamp) {
                    String tmpString = ((Timestamp)value).toString();
                    // Timestamp.toString prints ".0" for zero fractional seconds, so "2000-01-01
                    // 10:00:00.0" is shown without the final ".0".
                    if (tmpString.endsWith(".0")) {
                        this.setText(tmpString.substring(0, tmpString.length() - 2));
                    } else {
                        this.setText(tmpString);
                    }
                }
                return this;
        }
    }

}
