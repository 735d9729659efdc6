package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.DictionaryRepository;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectInfo;
import com.qualara.tmwb.dictionary.editor.Editor;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.tableModels.ProjectTemplateListTableModel;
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

import org.apache.commons.logging.LogFactory;

/**
 * Table displaying the list of the project templates previously saved in the TMDB.
 *
 */
@Copyright()

public class JTableProjectTemplateList extends JTable implements
        ActionListener
{
    /**
     * constructor of <code>JTableProjectTemplateList</code>. Creates one instance of this class.
     * Must be run on EDT
     * 
     * @param hasPopup
     *            <code>boolean</code> indicating if this list should have a pop-up menu
     */
    public JTableProjectTemplateList(boolean hasPopup, MainTextMiningPanel aMainTextMiningPanel)
    {
        super();
        mainTextMiningPanel = aMainTextMiningPanel;

        fHasPopup = hasPopup;
        fDeleteStr = Translator.translate("delete");
        fRenameStr = Translator.translate("rename");
        //just one selection at the time allowed
        DefaultListSelectionModel selModel = new DefaultListSelectionModel();
        selModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setSelectionModel(selModel);
        assert getSelectionModel().getSelectionMode() == ListSelectionModel.SINGLE_SELECTION;

        getTableHeader().setReorderingAllowed(false);
        // Whole rows are selected rather than single cells, unlike the project list.
        setCellSelectionEnabled(false);
        setRowSelectionAllowed(true);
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
                if (evt.isPopupTrigger())
                {
                    formMouseReleased(evt);
                }
            }
        });

        //pop-up menu with the delete and rename items
        if (fHasPopup)
        {
            popupMenu = new JPopupMenu();
            Icon deleteIcon = null;
            JMenuItem deleteItem;
            URL iconURL = TheIcons.getResource("images/delete.gif");//$NON-NLS-1$
            if (iconURL != null)
            {
                deleteItem = new JMenuItem(fDeleteStr, new ImageIcon(iconURL));
            } else
            {
                deleteItem = new JMenuItem(fDeleteStr);
            }
            deleteItem.addActionListener(this);
            popupMenu.add(deleteItem);

            JMenuItem renameItem;
            renameItem = new JMenuItem(fRenameStr);
            renameItem.addActionListener(this);
            popupMenu.add(renameItem);
        }
    }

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

    MyJTextField editTextField;

    @Override
    public void actionPerformed(ActionEvent evt)
    {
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
        ProjectTemplateListTableModel table = (ProjectTemplateListTableModel) getModel();

        table.resetEditable();

    }

    /**
     * set a good scrollable viewport size
     * 
     * @return <code>Dimension</code> of this scroll area
     */
    protected Dimension preferredViewportSize()
    {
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
            // The popup needs a right button that is also the platform popup trigger, a single
            // selected row, and the click landing on that row, so menu actions always target the
            // clicked row.
            if (evt.isPopupTrigger()
                    && (getSelectedRowCount() == 1)
                    && rowAtPoint(evt.getPoint()) == getSelectedRow() && fHasPopup)
            {
                popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
            }
        } else if (code == MouseEvent.BUTTON1)
        {
            // A double-click on the name column starts a rename.
            if (columnAtPoint(evt.getPoint()) == 0
                    && evt.getClickCount() == 2)
            {
                editProjectName();
            }
        }
    }

    /**
     * Starts editing the template name on the selected row
     */
    public void editProjectName()
    {
        assert getSelectedRowCount() == 1;

        fSelectedRow = getSelectedRow();
        ProjectTemplateListTableModel table = (ProjectTemplateListTableModel) getModel();
        ProjectInfo info = table.getProjectInfo(fSelectedRow);

        String owner = info.getAppOwner();
        if (owner != null)
        {//we have application
            // Inside the application only templates owned by the editor ("tmwb") may be renamed
            // here; a null application owner allows renaming.
            if (mainTextMiningPanel.isApplication()
                    && !owner.equalsIgnoreCase("tmwb"))
            {
                JOptionPane.showMessageDialog(JTableProjectTemplateList.this, Translator
                        .translate("projectOwnedBySTAFSRenameBySTAFSOnly"), Translator
                        .translate("alert"), JOptionPane.WARNING_MESSAGE);
                return;
            }
        }

        // Templates owned by "(SPSS Install)" are the shipped ones and keep their names.
        if (info.getIsTemplate() && info.getOwner().equalsIgnoreCase("(SPSS Install)"))
        { //shipped templates cannot be renamed
            JOptionPane.showMessageDialog(JTableProjectTemplateList.this, Translator
                    .translate("templateOwnedBySPSSInstall"), Translator
                    .translate("cannotRenameOrDelete"), JOptionPane.WARNING_MESSAGE);
            return;
        } else
        {//a template with the name of a shipped template cannot be renamed either
            try
            {
                //get template from db
                final String name = info.getProjectName();
                // A template that shares its name with a shipped template is refused too, since
                // deleting it later reinstates the shipped copy under that name.
                Project template = new DictionaryRepository(mainTextMiningPanel
                        .getConnectionManager()).getProject(name, "(SPSS Install)", true, Editor
                        .getProjectManager(mainTextMiningPanel));
                if (template != null)
                {
                    JOptionPane.showMessageDialog(JTableProjectTemplateList.this, Translator
                            .translate("cannotRenameShippedTemplate"), Translator
                            .translate("alert"), JOptionPane.WARNING_MESSAGE);
                    return;
                }
            } catch (SQLException e1)
            {
                // When the lookup fails the error is only logged and the rename goes ahead as if
                // no shipped template existed.
                LogFactory.getLog(getClass()).debug("", e1);
            }

        }

        editTextField.setText("");
        // The cell is made editable in the model before editCellAt, otherwise editing would not
        // start.
        table.setCellEditable(fSelectedRow, 0);
        requestFocusInWindow();
        editCellAt(fSelectedRow, 0, null);

    }

    public void deleteOneProject(int selectedRow, boolean isTemplate)
    {
        deleteProject(selectedRow, isTemplate);
    }

    /**
     * delete the clicked-on project, ask for confirmation first
     */
    public void deleteProject()
    {
        fSelectedRow = getSelectedRow();
        // Nothing happens when no row is selected, since getSelectedRow() then returns -1.
        if (fSelectedRow != -1)
        {
            deleteProject(fSelectedRow, true);
        }
    }

    /**
     * reinitialize (when a shipped template of that name exists) or delete the project, ask for
     * confirmation first
     * 
     * @param selectedRow
     *            <code>int</code> row of the project to be deleted
     * @param isTemplate
     *            <code>boolean</code>, tells if the project is a template
     */
    private void deleteProject(int selectedRow, boolean isTemplate)
    {

        // Unlike the project list, there is no application-owner or open-project check before
        // deleting here.
        ProjectTemplateListTableModel table = (ProjectTemplateListTableModel) getModel();
        ProjectInfo info = table.getProjectInfo(selectedRow);
        String name = info.getProjectName();
        String owner = info.getAppOwner();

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
        String title = isTemplate ? Translator.translate("deleteTemplateTitle") : Translator
                .translate("deleteProjectTitle");
        int result = JOptionPane.showOptionDialog(JTableProjectTemplateList.this, alertInfo, title,
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
        DictionaryRepository rep;
        Project template;
        switch (result)
        {
        case JOptionPane.YES_OPTION:
            try
            {
                rep = new DictionaryRepository(mainTextMiningPanel.getConnectionManager());
                // The user's copy is deleted first; a shipped template of the same name is then
                // copied back under this owner.
                rep.deleteProject(name, info.getOwner(), isTemplate);

                //when a shipped template of that name exists, it is saved again for this owner
                //instead of removing the row from the list
                template = rep.getProject(name, "(SPSS Install)", true, Editor
                        .getProjectManager(mainTextMiningPanel));
                if (template != null)
                {
                    // The copy is marked not shipped and given the user's owner, so it becomes
                    // this user's editable template again; the row stays in the list because the
                    // name still exists.
                    template.setIsShipped(false);
                    template.setOwner(info.getOwner());
                    rep.saveProject(template);

                    JOptionPane.showMessageDialog(JTableProjectTemplateList.this, Translator
                            .translate("TemplateReinitialized"), Translator
                            .translate("deleteTemplateTitle"), JOptionPane.INFORMATION_MESSAGE);
                } else
                {
                    // Only when no shipped template of that name exists does the row leave the
                    // list.
                    table.remove(selectedRow);
                }
                resizeAndRepaint();
            } catch (SQLException e)
            {
                // On SQLException after the delete but before the save, the user copy may be gone
                // while the row is still listed.
                DBUtils.handleSQLException(e, Translator.translate("cannotAccessDB"));
            }
        // YES falls through to the break here, so no other case runs after the delete.
        case JOptionPane.NO_OPTION:
        default:
            break;
        }
    }

    @Override
    protected void processKeyEvent(KeyEvent e)
    {
        //template names are cut to 63 characters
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

    private MainTextMiningPanel mainTextMiningPanel;

}
