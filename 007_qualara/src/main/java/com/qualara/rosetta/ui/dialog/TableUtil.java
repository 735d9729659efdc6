/*
 * Deletes a project chosen in a table after asking the user to confirm. The name comes from column
 * 0 of the given row. On a Yes answer the project is removed for the current operating-system user
 * and dropped from the session's recent-projects list, then the table model is told that the row
 * was deleted. Any other answer leaves everything unchanged.
 */
package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.persist.PersistException;
import com.qualara.rosetta.component.persist.ProjectManager;
import com.qualara.rosetta.component.surveydata.core.model.DataException;
import com.qualara.rosetta.session.Session;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.managers.UIProjectAdministrator;
import com.qualara.tmwb.exceptions.ConnectionManagerError;

import java.awt.Frame;
import java.sql.SQLException;
import java.text.MessageFormat;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

@Copyright(value = "\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class TableUtil {
  public static void deleteProject(Session session, JTable table, int selectedRow) throws PersistException, ConnectionManagerError, SQLException, DataException {

    // selectedRow is a view row index, and column 0 must hold the project name as a String for
    // this cast to succeed.
    String projectName = (String) table.getValueAt(selectedRow, 0);

    String label = MessageFormat.format(UILocale.getLabel("Project.ConfirmDeleteLabel"), new String[] { projectName });

    Frame frame = UIApp.getDialogFrame(session.getApplicationID());

    // Closing the dialog returns CLOSED_OPTION, which skips the deletion just as NO does.
    int answer = JOptionPane.showConfirmDialog(frame, label, UILocale.getLabel("Project.ConfirmDeleteTitle"), JOptionPane.YES_NO_OPTION);

    if (answer == JOptionPane.YES_OPTION) {
      // The owner is the JVM's user.name property; both the removal and the recent-projects update
      // use this same value.
      String owner = System.getProperty("user.name");
      ProjectManager projectManager = new ProjectManager(session.getApplicationID());
      // If remove throws, the exception propagates before the recent-projects list or the table is
      // touched. The session's project administrator must be a UIProjectAdministrator for the cast
      // that follows.
      projectManager.remove(projectName, owner);

      // now remove from the recent projects list
      ((UIProjectAdministrator) session.getProjectAdministrator()).removeFromRecentProjects(projectName, owner);

      AbstractTableModel atm = (AbstractTableModel) table.getModel();
      // Fires a deletion event covering only selectedRow, so listening views update that single
      // row.
      atm.fireTableRowsDeleted(selectedRow, selectedRow);
    }
  }
}
