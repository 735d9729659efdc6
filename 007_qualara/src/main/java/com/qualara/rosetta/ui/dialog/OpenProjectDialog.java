package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.util.ui.TableUtilities;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A dialog showing a table of projects to pick one to open.
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class OpenProjectDialog extends ProjectsDialog
{
  private JPanel jContentPane = null;
  private JTable table = null;

  /**
   * Constructor. Creates an 'Open Project' dialog.
   * 
   * @param frame
   *          The parent frame
   */
  public OpenProjectDialog(int applicationID, Frame frame)
  {
    super(applicationID, frame);
    setTitle(UILocale.getLabel("Project.Title"));
    // This must run after the super constructor; it reads the button position and projectInfos
    // through the table.
    initialize();
  }

  /**
   * This method initializes this
   * 
   * @return void
   */
  private void initialize()
  {

    setPanel(this.getJContentPane());

    // show "Open" instead of default "OK"
    int pos = this.getButtonPosition(0);
    AbstractButton button = this.getOptionButton(pos);
    button.setText(UILocale.getLabel("Project.Open"));

    // make it reasonably sized
    this.setSize(500, 200);
  }

  /**
   * This method initializes jContentPane
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getJContentPane()
  {
    if (jContentPane == null)
    {
      jContentPane = new JPanel(new BorderLayout());
      jContentPane.add(getTablePane(), BorderLayout.CENTER);
    }
    return jContentPane;
  }

  private final Border border = BorderFactory.createEmptyBorder(5, 5, 5, 5);
  private JScrollPane tablePane = null;
  String projectName;

  private JScrollPane getTablePane()
  {
    if (null == tablePane)
    {
      table = new MyTable();

      // disable "OK" if nothing selected
      int pos = getButtonPosition(0);
      AbstractButton button = getOptionButton(pos);
      // OK starts disabled; only the selection listener enables it.
      button.setEnabled(false);

      table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      ListSelectionModel rowSM = table.getSelectionModel();
      rowSM.addListSelectionListener(new ListSelectionListener()
      {
        public void valueChanged(ListSelectionEvent e)
        {
          // Ignore events which indicate that we're mid-way through
          // the selection changing.
          if (e.getValueIsAdjusting())
            return;

          int pos = getButtonPosition(0);
          AbstractButton button = getOptionButton(pos);

          ListSelectionModel lsm = (ListSelectionModel) e.getSource();
          if (lsm.isSelectionEmpty())
          {
            // There's no selection, so de-activate the button
            button.setEnabled(false);
          }
          else
          {
            // Only enable the button if the selected project is not
            // the one already open in the session.
            int selectedRow = lsm.getMinSelectionIndex();
            // Column 0 is read as the project name. The row is a view index and is not converted
            // to the model.
            String projectName = (String) table.getValueAt(selectedRow, 0);
            String sessionProjectName = BasicApplication.getSession(applicationID).getProjectAdministrator().getProject().getName();

            // The project already open in the session cannot be opened again, so OK stays disabled
            // for it.
            boolean enableDelete = !projectName.equals(sessionProjectName);
            button.setEnabled(enableDelete);
          }
        }
      });

      tablePane = new JScrollPane(table);
      tablePane.setBorder(border);
    }

    return tablePane;
  }


  /**
   * Assumes a row is selected. With no selection getSelectedRow returns -1, and getValueAt fails.
   */
  public synchronized void doOK()
  {
    // Set the property
    int selectedRow = table.getSelectedRow();

    projectName = (String) table.getValueAt(selectedRow, 0);
    super.doOK();
  }

  public String getProjectName()
  {
    return projectName;
  }

  /**
   * Projects table that opens on double-click or Enter and cancels on Escape.
   * 
   */
  @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
  class MyTable extends ProjectsTable
  {
    public MyTable()
    {
      super(projectInfos, false);
    }

    protected void processMouseEvent(MouseEvent e)
    {
      // A double click calls doOK only when OK is enabled.
      if (TableUtilities.isLeftButtonDBLClick(e) && getOptionButton(getButtonPosition(0)).isEnabled())
      {
        doOK();
        e.consume();
      }

      super.processMouseEvent(e);
    }
    
    protected void processKeyEvent(KeyEvent e)
    {
      // Escape is passed to the table first and then cancels the dialog.
      if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
      {
        super.processKeyEvent(e);
        doCancel();
      }
      else if (e.getKeyCode() == KeyEvent.VK_ENTER)
      {
        // Enter never reaches the table's own handling, so it does not move the selection; with no
        // row selected it does nothing.
        ListSelectionModel rowSM = table.getSelectionModel();
        if (!rowSM.isSelectionEmpty() && getOptionButton(getButtonPosition(0)).isEnabled())
    		doOK();
      }
      else
        super.processKeyEvent(e);
    }
  }

}
