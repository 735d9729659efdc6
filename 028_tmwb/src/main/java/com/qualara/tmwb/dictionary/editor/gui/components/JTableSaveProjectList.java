/*
 * Shows saved projects from a SaveProjectListTableModel in a single-selection table, with an
 * optional popup offering delete and rename items. Delete requests come from the popup item, from
 * deleteProject() using the current selection, or from deleteOneProject with a row index. All of
 * them end in the private deleteProject(int), which refuses some projects, asks for confirmation,
 * deletes through DictionaryRepository and then removes the model row. setCellEditor installs the
 * name editor on column 0; until it is called, processKeyEvent applies no 63-character cap.
 */
package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.DictionaryRepository;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectInfo;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.tableModels.SaveProjectListTableModel;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.sql.SQLException;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListSelectionModel;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

/**
 * Table of saved projects with a popup for deleting the selected project.
 * Protected projects and the currently open project cannot be deleted. The
 * editable name field is limited to 63 characters.
 */
@Copyright()
public class JTableSaveProjectList extends JTable implements ActionListener {

    // Properties
    private MainTextMiningPanel mainTextMiningPanel;

    /**
     * Stays null when the table is built without a popup.
     */
    private JPopupMenu popupMenu;

    private String fDeleteStr;

    private String fRenameStr;

    /**
     * Set from the current selection by deleteProject() just before the row is handed to the
     * private delete method.
     */
    private int fSelectedRow;

    private boolean fHasPopup;

    /**
     * Null until setCellEditor runs, and processKeyEvent skips the length cap while it is null.
     */
    private MyJTextField editTextField;

    /**
     * Starts at 1, with sortColumn at 0; both are only stored and returned here for callers, and
     * this class does no sorting with them.
     */
    private int sortDirection = 1;

    private int sortColumn = 0;

    // Constructor
    public JTableSaveProjectList(boolean hasPopup,
                                 MainTextMiningPanel mainTextMiningPanel) {
        super();
        this.mainTextMiningPanel = mainTextMiningPanel;
        fHasPopup = hasPopup;
        // The translated texts are kept because actionPerformed tells menu items apart by
        // comparing their text with these strings.
        fDeleteStr = Translator.translate("delete"); // these strs used in
                                                        // popup

        fRenameStr = Translator.translate("rename");

        // Single selection guarantees that getSelectedRow names the only selected row, which
        // deleteProject() relies on.
        setSelectionModel(new DefaultListSelectionModel());

        ((DefaultListSelectionModel) getSelectionModel()).setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        assert (getSelectionModel().getSelectionMode() == ListSelectionModel.SINGLE_SELECTION);

        // With reordering off, view column 0 stays the project name column that setCellEditor
        // targets.
        getTableHeader().setReorderingAllowed(false);

        setCellSelectionEnabled(true);

        if (hasPopup) {
            popupMenu = new JPopupMenu();
            JMenuItem menuItem = null;
            // If the icon resource is missing, the item falls back to text only.
            URL url = TheIcons.getResource("images/delete.gif");
            if (url != null) {
                menuItem = new JMenuItem(fDeleteStr, new ImageIcon(url));
            }
            else {
                menuItem = new JMenuItem(fDeleteStr);
            }
            menuItem.addActionListener(this);
            popupMenu.add(menuItem);

            menuItem = new JMenuItem(fRenameStr);
            menuItem.addActionListener(this);
            popupMenu.add(menuItem);
            // setComponentPopupMenu lets Swing show the menu on the platform's popup trigger, so
            // no mouse listener is needed.
            setComponentPopupMenu(popupMenu);
        }
    }

    /**
     * Set up the editable field for the project name cell.
     */
    public void setCellEditor() {
        editTextField = new MyJTextField();
        TableCellEditor editor = new MyDefautCellEditor(editTextField);
        // getColumn(0) needs at least one column, so this must run after the model has set up its
        // columns.
        DefaultTableColumnModel columnModel = (DefaultTableColumnModel) getColumnModel();
        TableColumn projectNameColumn = columnModel.getColumn(0);
        projectNameColumn.setCellEditor(editor);

    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        // Only the delete text is acted on; the item is matched by its text against fDeleteStr.
        JMenuItem item = (JMenuItem) ae.getSource();
        if (item.getText().equals(fDeleteStr)) {
            assert (getSelectedRowCount() == 1);
            deleteProject();
        }
    }

    public void resizeRepaint() {
        resizeAndRepaint();
    }

    /**
     * This method is called when editing is completed.
     * 
     * @param e Event that characterizes the change.
     */
    @Override
    public void editingStopped(ChangeEvent e) {
        super.editingStopped(e);

    }

    /**
     * Fixed 400 by 200 pixel preferred size for an enclosing scroll pane.
     */
    protected Dimension preferredViewportSize() {
        return new Dimension(400, 200);
    }

    /**
     * Lets callers delete by row index without going through the table selection.
     */
    public void deleteOneProject(int selectedRow) {
        deleteProject(selectedRow);
    }

    public void deleteProject() {
        // -1 means no row is selected, and in that case nothing happens.
        fSelectedRow = getSelectedRow();
        if (fSelectedRow != -1) {
            deleteProject(fSelectedRow);
        }
    }

    private void deleteProject(int selectedRow) {

        SaveProjectListTableModel tableModel = (SaveProjectListTableModel) getModel();
        ProjectInfo info = tableModel.getProjectInfo(selectedRow);

        String projectName = info.getProjectName();
        Project project = mainTextMiningPanel.getProject();
        String owner = info.getAppOwner();

        // Refused when the owner is set, the panel runs as an application and the owner is not
        // "TMB" ignoring case; for example, owner "tmb" passes this check, while any other
        // non-null owner gets the warning.
        if (owner != null && mainTextMiningPanel.isApplication()
            && !owner.equalsIgnoreCase("TMB")) {
            // Project is owned by another application while we are TMB.
            // Give a warning and return.

            JOptionPane.showMessageDialog(this,
                Translator.translate("projectOwnedBySTAFSDeleteBySTAFSOnly"),
                Translator.translate("alert"), JOptionPane.WARNING_MESSAGE);
            return;
        }

        // Templates whose owner equals the install owner string, compared ignoring case, cannot be
        // deleted.
        if (info.getIsTemplate()
            && info.getOwner().equalsIgnoreCase("(SPSS Install)")) {
            String title = Translator.translate("cannotRenameOrDelete");
            String message = Translator.translate("templateOwnedBySPSSInstall");
            JOptionPane.showMessageDialog(this, message, title,
                JOptionPane.WARNING_MESSAGE);
            return;
        }

        // if the selected project is the current open project,
        // this is invalid operation.
        boolean projectsTheSame = project.getProjectName().equalsIgnoreCase(
            projectName);
        // Names are compared ignoring case, so deleting "Alpha" while "ALPHA" is open is refused.
        if (projectsTheSame) {
            JOptionPane.showMessageDialog(this,
                Translator.translate("openedProjectWarning"),
                Translator.translate("alert"), JOptionPane.ERROR_MESSAGE,
                null);
            return;
        }

        // With null options the standard Yes/No buttons appear; closing the dialog returns
        // CLOSED_OPTION, which counts as no.
        int choice = JOptionPane.showOptionDialog(this,
            Translator.translate("deleteProjectText") + " " + projectName + " "
                + Translator.translate("questionMarkSign"),
            Translator.translate("deleteProjectTitle"),
            JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
            null, null);

        if (choice == JOptionPane.YES_OPTION) {
            try {
                DictionaryRepository rep = new DictionaryRepository(
                    mainTextMiningPanel.getConnectionManager());
                // The database delete comes first, so if it throws SQLException the row stays in
                // the model and only the error is reported.
                rep.deleteProject(projectName, info.getOwner(), info.getIsTemplate());
                tableModel.remove(selectedRow);
                // Relayout after the row count changed.
                resizeAndRepaint();
            }
            catch (SQLException e) {
                DBUtils.handleSQLException(e,
                    Translator.translate("cannotAccessDB"));
            }
        }
    }

    /**
     * Once the edit field holds 63 or more characters, cut it back to 63
     * characters and beep.
     */
    @Override
    protected void processKeyEvent(KeyEvent e) {

        // The check runs before super handles the key; for example, a 70-character text is cut to
        // 63 and a beep sounds.
        if (editTextField != null) {
            if (editTextField.getText().length() >= 63) {
                editTextField.setText(editTextField.getText().substring(0, 63));
                Toolkit.getDefaultToolkit().beep();
            }
        }

        // The key is always passed on, even after a cut.
        super.processKeyEvent(e);

    }

    public int getSortDirection() {
        return sortDirection;
    }

    public int getSortColumn() {
        return sortColumn;
    }

    public void setSortDirection(int direction) {
        sortDirection = direction;
    }

    public void setSortColumn(int column) {
        sortColumn = column;
    }

    /**
     * Text field used to edit the project name.
     * 
     */
    @Copyright()
    private class MyJTextField extends JTextField {

        /**
         * Starts empty; the cell editor puts the cell value in when editing begins.
         */
        public MyJTextField() {
            super("");
        }
    }

    /**
     * Cell editor wrapping the project name text field.
     * 
     */
    @Copyright()
    private class MyDefautCellEditor extends DefaultCellEditor {

        /**
         * Uses the standard DefaultCellEditor behaviour around the given field.
         */
        public MyDefautCellEditor(JTextField field) {
            super(field);
        }
    }
}
