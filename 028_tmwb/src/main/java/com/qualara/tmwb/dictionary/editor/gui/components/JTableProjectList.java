/*
 * Shows saved projects in a single-selection table whose name column can be renamed in place and
 * whose rows can be deleted, optionally through a right-click pop-up menu. Mouse events go to
 * formMouseReleased, which opens the menu or starts renaming on a double-click in column 0, and
 * menu items go through actionPerformed to deleteProject or editProjectName. Renaming marks one
 * model cell editable and editingStopped makes cells read-only again. setCellEditor must run
 * before renaming or typing, because editProjectName and processKeyEvent use the text field it
 * creates.
 */
package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.DictionaryRepository;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectInfo;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.tableModels.ProjectListTableModel;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.sql.SQLException;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListSelectionModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableColumnModel;

/**
 * Table displaying the list of the projects previously saved in the TMDB.
 *
 */
@Copyright()

public class JTableProjectList extends JTable implements
        ActionListener
{
    /**
     * constructor of <code>JTableProjectList</code>. Creates one instance of this class. Must be
     * run on EDT
     * 
     * @param hasPopup
     *            <code>boolean</code> indicating if this list should have a pop-up menu
     */
    public JTableProjectList(boolean hasPopup, MainTextMiningPanel aMainTextMiningPanel)
    {
        super();
        mainTextMiningPanel = aMainTextMiningPanel;

        fHasPopup = hasPopup;
        fDeleteStr = Translator.translate("delete");
        fRenameStr = Translator.translate("rename");
        //just one selection at the time allowed
        DefaultListSelectionModel selModel = new DefaultListSelectionModel();
        // One selected row at most, so getSelectedRow names the single project that the menu
        // actions and renaming act on.
        selModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setSelectionModel(selModel);
        assert getSelectionModel().getSelectionMode() == ListSelectionModel.SINGLE_SELECTION;

        // Columns keep their order, so column 0 stays the name column that setCellEditor,
        // formMouseReleased and editProjectName address by index.
        getTableHeader().setReorderingAllowed(false);
        setCellSelectionEnabled(true);
        addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseReleased(MouseEvent evt)
            {
                formMouseReleased(evt);
            }

            @Override
            public void mousePressed(MouseEvent evt)
            {
                // The pop-up trigger may come on press or on release depending on the platform, so
                // a triggering press is forwarded too; formMouseReleased checks isPopupTrigger
                // again.
                if (evt.isPopupTrigger())
                {
                    formMouseReleased(evt);
                }
            }
        });

        //pop-up menu with the delete and rename items
        if (fHasPopup)
        {
            // The menu exists only when fHasPopup is true, and formMouseReleased tests fHasPopup
            // before showing it.
            popupMenu = new JPopupMenu();
            Icon deleteIcon = null;
            JMenuItem deleteItem;
            // If the icon resource is not found, the delete item is built with its label only.
            URL iconURL = TheIcons.getResource("images/delete.gif");//$NON-NLS-1$
            if (iconURL != null)
            {
                deleteItem = new JMenuItem(fDeleteStr, new ImageIcon(iconURL));
            } else
            {
                deleteItem = new JMenuItem(fDeleteStr);
            }
            // Both items share this listener, and actionPerformed tells them apart by their
            // translated labels.
            deleteItem.addActionListener(this);
            popupMenu.add(deleteItem);

            JMenuItem renameItem;
            renameItem = new JMenuItem(fRenameStr);
            renameItem.addActionListener(this);
            popupMenu.add(renameItem);
        }
    }

    /**
     * Installs an editor backed by a new MyJTextField on column 0. The column model must already
     * hold that column, and editTextField stays null until this runs.
     */
    public void setCellEditor()
    {
        //My own cell editor
        editTextField = new MyJTextField();
        MyDefautCellEditor msp = new MyDefautCellEditor(editTextField);
        ((DefaultTableColumnModel) getColumnModel()).getColumn(0)
                .setCellEditor(msp);

    }

    private JPopupMenu popupMenu;//popup menu shown on a right-click on the selected row

    private String fDeleteStr, fRenameStr;//strings used in GUI

    private int fSelectedRow; //row selected in the table
    private boolean fHasPopup;

    /**
     * Shared by the column editor and processKeyEvent, which trims its text.
     */
    MyJTextField editTextField;

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        // The delete label is compared first, so an item is routed by its label rather than by
        // which menu item it is.
        JMenuItem who = (JMenuItem) evt.getSource();
        if (who.getText().equals(fDeleteStr))
        {
            assert getSelectedRowCount() == 1;
            deleteProject();
        } else if (who.getText().equals(fRenameStr))
        {
            assert getSelectedRowCount() == 1;
            editProjectName();
        }
    }

    @Copyright()

    private class MyJTextField extends JTextField
    {
        public MyJTextField()
        {
            super("");
        }
    }

    public void resizeRepaint()
    {
        resizeAndRepaint();
    }

    /**
     * Stops editing and makes the cells of the model read-only again
     * 
     * @see JTable
     */
    @Override
    public void editingStopped(ChangeEvent e)
    {
        super.editingStopped(e);
        // Undoes the setCellEditable call made in editProjectName once the edit is committed or
        // cancelled.
        ProjectListTableModel table = (ProjectListTableModel) getModel();

        table.resetEditable();
    }

    /**
     * set a good scrollable viewport size
     * 
     * @return <code>Dimension</code> of this scroll area
     */
    protected Dimension preferredViewportSize()
    {
        // Fixed preferred scroll area of 400 by 200 pixels.
        return new Dimension(400, 200);
    }

    /**
     * Shows the pop-up menu on a right-click and starts renaming on a double-click on the name
     * column
     * 
     * @param evt
     *            a mouse event
     * @see MouseEvent
     */
    private void formMouseReleased(MouseEvent evt)
    {
        int code = evt.getButton();
        if (code == MouseEvent.BUTTON3)
        {
            // The menu opens only when the right-click lands on the row that is already selected,
            // so its actions always refer to getSelectedRow.
            if (evt.isPopupTrigger()
                    && (getSelectedRowCount() == 1)
                    && rowAtPoint(evt.getPoint()) == getSelectedRow() && fHasPopup)
            {
                popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
            }
        } else if (code == MouseEvent.BUTTON1)
        {
            // A double left-click in the name column starts renaming that row.
            if (columnAtPoint(evt.getPoint()) == 0
                    && evt.getClickCount() == 2)
            {
                editProjectName();
            }
        }
    }

    /**
     * Starts editing the project name on the selected row
     */
    public void editProjectName()
    {
        assert getSelectedRowCount() == 1;

        fSelectedRow = getSelectedRow();
        ProjectListTableModel table = (ProjectListTableModel) getModel();
        ProjectInfo info = table.getProjectInfo(fSelectedRow);

        String owner = info.getAppOwner();
        // A null application owner skips this check. Inside the application, only projects whose
        // owner equals "TMB" ignoring case may be renamed; any other owner gets a warning and
        // nothing is edited.
        if (owner != null)
        {//we have application
            if (mainTextMiningPanel.isApplication()
                    && !owner.equalsIgnoreCase("TMB"))
            {
                JOptionPane.showMessageDialog(JTableProjectList.this, Translator
                        .translate("projectOwnedBySTAFSRenameBySTAFSOnly"), Translator
                        .translate("alert"), JOptionPane.WARNING_MESSAGE);
                return;
            }
        }

        editTextField.setText("");
        // The cell is made editable first because editCellAt starts an editor only when the model
        // reports the cell editable. The focus request lets keystrokes reach the table.
        table.setCellEditable(fSelectedRow, 0);
        requestFocusInWindow();
        editCellAt(fSelectedRow, 0, null);

    }

    /**
     * Entry for callers that already know the row and whether it holds a template.
     */
    public void deleteOneProject(int selectedRow, boolean isTemplate)
    {
        deleteProject(selectedRow, isTemplate);
    }

    /**
     * delete the clicked-on project, ask for confirmation first
     */
    public void deleteProject()
    {
        // Deletes the selected row as a regular project, so the check on the opened project
        // applies.
        fSelectedRow = getSelectedRow();
        deleteProject(fSelectedRow, false);
    }

    /**
     * delete the project, ask for confirmation first
     * 
     * @param selectedRow
     *            <code>int</code> row of the project to be deleted
     * @param isTemplate
     *            <code>boolean</code>, tells if the project is a template
     */
    private void deleteProject(int selectedRow, boolean isTemplate)
    {

        ProjectListTableModel table = (ProjectListTableModel) getModel();
        ProjectInfo info = table.getProjectInfo(selectedRow);
        String name = info.getProjectName();

        // The project currently opened in the panel, compared below by name.
        MainTextMiningPanel parent = mainTextMiningPanel;
        Project project = parent.getProject();

        String owner = info.getAppOwner();
        // Same ownership rule as renaming: inside the application, only owner "TMB" may be deleted
        // here.
        if (owner != null)
        {//we have application
            if (mainTextMiningPanel.isApplication()
                    && !owner.equalsIgnoreCase("TMB"))
            {
                JOptionPane.showMessageDialog(JTableProjectList.this, Translator
                        .translate("projectOwnedBySTAFSDeleteBySTAFSOnly"), Translator
                        .translate("alert"), JOptionPane.WARNING_MESSAGE);
                return;
            }
        }

        // The opened project cannot be deleted while it is open. Names are compared ignoring case,
        // so "Alpha" blocks deleting "ALPHA". Templates skip this check.
        if (project.getProjectName().equalsIgnoreCase(name) && !isTemplate)
        {
            JOptionPane.showMessageDialog(JTableProjectList.this, Translator
                    .translate("openedProjectWarning"), Translator.translate("alert"),
                    JOptionPane.ERROR_MESSAGE, null);
            return;
        }
        String alertInfo = "";
        if (isTemplate)
        {
            alertInfo = Translator.translate("deleteTemplateText") + " " + name + " "
                    + Translator.translate("questionMarkSign");
        } else
        {
            alertInfo = Translator.translate("deleteProjectText") + " " + name + " "
                    + Translator.translate("questionMarkSign");
        }
        // Template and project deletions differ only in the dialog text and title.
        String title = isTemplate ? Translator.translate("deleteTemplateTitle") : Translator
                .translate("deleteProjectTitle");
        int result = JOptionPane.showOptionDialog(JTableProjectList.this, alertInfo, title,
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
        switch (result)
        {
        case JOptionPane.YES_OPTION:
            try
            {
                // The database row is deleted by name and owner before the model row is removed.
                // On SQLException the error is reported and the table stays unchanged.
                new DictionaryRepository(mainTextMiningPanel.getConnectionManager()).deleteProject(
                        name, info.getOwner(), isTemplate);
                table.remove(selectedRow);
                resizeAndRepaint();
            } catch (SQLException e)
            {
                DBUtils.handleSQLException(e, Translator.translate("cannotAccessDB"));
            }
        // Yes falls through into this break after deleting. No, or closing the dialog, deletes
        // nothing.
        case JOptionPane.NO_OPTION:
        default:
            break;
        }
    }

    @Override
    protected void processKeyEvent(KeyEvent e)
    {
        //project names are cut to 63 characters
        if (editTextField.getText().length() >= 63)
        {
            editTextField.setText(editTextField.getText().substring(0, 63));
            Toolkit.getDefaultToolkit().beep();
        }
        super.processKeyEvent(e);

    }

    @Copyright()

    private class MyDefautCellEditor extends DefaultCellEditor
    {

        public MyDefautCellEditor(JTextField field)
        {
            super(field);

        }

    }

    /**
     * Supplies the application mode, the connection manager and the opened project that the rename
     * and delete checks use.
     */
    private MainTextMiningPanel mainTextMiningPanel;

}
