package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectInfo;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.TemplateDialogTableCellRenderer;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableProjectTemplateList;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.gui.importExport.ExportManager;
import com.qualara.tmwb.dictionary.editor.tableModels.ProjectTemplateListTableModel;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;
import com.qualara.tmwb.dictionary.editor.util.ui.URLHistoryHelper;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Method;
import java.net.URL;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.plaf.BorderUIResource;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

import org.apache.commons.logging.LogFactory;

/**
 * A dialog for managing the templates in the database.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Initech\r\n\r\nInitech Products: Text Analytics\r\n\r\n(C) Copyright Initech Ltd. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Initech Ltd.\r\n\r\n")
public class ManageProjectsDialog extends BasicDialog 
{	
	// GUI Components
	private JButton cancelButton = new JButton();
    /**
     * Registered in the constructor as the component that takes the cancel action; its own click
     * listener routes to okButtonActionPerformed, which only disposes the dialog.
     */
    private JButton closeButton = new JButton();
    private JButton importButton = new JButton(Translator.translate("importDot")); //$NON-NLS-1$
    private JButton exportButton = new JButton(Translator.translate("exportDot")); //$NON-NLS-1$
    /**
     * Deletes every selected row; deleteProjectActionPerformed passes the template radio button
     * state along to each deletion.
     */
    private JButton fBtnDeleteProject = new JButton();
    /**
     * Enabled or disabled by MyJTableProjectList.valueChanged, so it can only be pressed while at
     * most one row is selected.
     */
    private JButton fBtnRenameProject = new JButton();
    private JButton helpButton = new JButton();
    private JLabel manageLabel = new JLabel();
    private JPanel mainPanel = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private JPanel buttonOkPanel = new JPanel();
    private JPanel buttonPanel = new JPanel();
    /**
     * Built in the constructor before initComponents runs, because initComponents sets its model,
     * renderers and sort state and puts it in the scroll pane.
     */
    private MyJTableProjectList fTableProjectList;
    private JScrollPane projectListScrollPane1;
    /**
     * Handed in by the caller and shared with the table; filterLanguages and importActionPerformed
     * refill it in place rather than replacing it, so the table keeps showing the same model
     * object.
     */
    private ProjectTemplateListTableModel fTemplateListTableModel;
    private ButtonGroup buttonGroup = new ButtonGroup();
    /**
     * Together with templateRadioButton this decides whether imports are saved as projects or
     * templates and which flag export and delete receive; the constructor selects the template
     * button.
     */
    private JRadioButton projectRadioButton = new JRadioButton();
    private JRadioButton templateRadioButton = new JRadioButton();
    private boolean useTemplate = true;
    /**
     * Created only when the panel reports unlicensed templates, so it stays null otherwise and any
     * new code that uses it must check for that.
     */
    private JCheckBox showUnlicensedTemplatesCheckbox = null;
    // filter out unlicensed languages?
    boolean filterUnlicensedLanguages = true;
    // are there any unlicensed templates?
    boolean hasUnlicensedTemplates = true;

    // our help file location
    private static final String PROJECT_HELPID = "textmining/tmwb/tmwb-templates-manage.htm"; //$NON-NLS-1$
    
    /**
     * Source of the repository, the project manager and the parent frame used by every message box
     * in this dialog.
     */
    private MainTextMiningPanel mainTextMiningPanel = null;
    
    /** Creates new form ManageProjectsDialog */
    public ManageProjectsDialog(Frame parent, boolean modal, ProjectTemplateListTableModel projectListTableModel, ProjectTemplateListTableModel templateListTableModel,
    		MainTextMiningPanel mainTextMiningPanel) 
    {
        super(parent, modal);
        this.mainTextMiningPanel = mainTextMiningPanel;
        setTitle(Translator.translate("manageTemplates")); //$NON-NLS-1$
        this.fTemplateListTableModel = templateListTableModel;
        // Must exist before initComponents, which configures it; the inner class constructor also
        // reads mainTextMiningPanel, so that field is set first.
        this.fTableProjectList = new MyJTableProjectList(true);
        this.projectListScrollPane1 = new JScrollPane(fTableProjectList);        
        
        // do we have unlicensed templates
        hasUnlicensedTemplates = mainTextMiningPanel.hasUnlicensedTemplates();
        initComponents();
        
        this.projectRadioButton.setSelected(false);
        this.templateRadioButton.setSelected(true);		
                
        // register cancel component
        registerCancelActionComponent(closeButton);
        
        // Starts with nothing selected, so delete, rename and export warn until the user picks a
        // row.
        this.fTableProjectList.clearSelection();
        // Runs after the pack() inside initComponents, so this fixed size replaces the packed
        // size.
        setSize(470, 550);
    }

    private void initComponents() 
    {
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                closeDialog();
            }
        });

        mainPanel.setLayout(new BorderLayout());

        jPanel2.setLayout(new GridBagLayout());

        JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 20, 0));

        // The model is set before any renderer is installed because the column model, and so the
        // columns looked up below, comes from the model.
        fTableProjectList.setModel(fTemplateListTableModel);
        fTableProjectList.setRowSelectionAllowed(true);
        fTableProjectList.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        
        fTableProjectList.setCellEditor();
        
        TableColumnModel tcm = fTableProjectList.getColumnModel();

        // Column indexes are constants of OpenProjectDialog, so this table's model must keep the
        // same column order as that dialog's.
        tcm.getColumn(OpenProjectDialog.TEMPLATE_COLUMN).setCellRenderer(new TemplateDialogTableCellRenderer(OpenProjectDialog.NORMAL_TABLE_CELL_MODE));
        tcm.getColumn(OpenProjectDialog.TEMPLATE_COLUMN).setPreferredWidth(200);
        
        tcm.getColumn(OpenProjectDialog.OWNER_COLUMN).setCellRenderer(new TemplateDialogTableCellRenderer(OpenProjectDialog.NORMAL_TABLE_CELL_MODE));

        tcm.getColumn(OpenProjectDialog.VERSION_COLUMN).setCellRenderer(new TemplateDialogTableCellRenderer(OpenProjectDialog.CENTERED_TABLE_CELL_MODE));

        tcm.getColumn(OpenProjectDialog.DATE_COLUMN).setCellRenderer(new TemplateDialogTableCellRenderer(OpenProjectDialog.NORMAL_TABLE_CELL_MODE));

        tcm.getColumn(OpenProjectDialog.ANNOTATION_COLUMN).setCellRenderer(new TemplateDialogTableCellRenderer(OpenProjectDialog.NORMAL_TABLE_CELL_MODE));

        // The TLA column alone uses the icon mode and gets an image in place of plain text.
        tcm.getColumn(OpenProjectDialog.TLA_COLUMN).setCellRenderer(new TemplateDialogTableCellRenderer(OpenProjectDialog.TLA_TABLE_CELL_MODE, TheIcons.getImage("tla.gif")));

        tcm.getColumn(OpenProjectDialog.LANGUAGE_COLUMN).setCellRenderer(new TemplateDialogTableCellRenderer(OpenProjectDialog.NORMAL_TABLE_CELL_MODE));

        // Seeds the shared sort state; with stored direction 2, sortTable() below applies
        // direction 1, and a first header click will apply 2.
        fTableProjectList.setSortColumn(OpenProjectDialog.TEMPLATE_COLUMN);
        fTableProjectList.setSortDirection(2);
        
        // filter out unlicensed languages on startup
        filterLanguages();
        sortTable();
        
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        // The scroll pane takes the whole row and, with nonzero weights, absorbs extra space when
        // the dialog grows.
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(5, 5, 0, 5); // top, left, bottom, right
        gridBagConstraints1.weightx = 0.1;
        gridBagConstraints1.weighty = 0.1;
        
        jPanel2.add(projectListScrollPane1, gridBagConstraints1);

        double cellWidth = TableLayout.PREFERRED;
        double cellHeight = TableLayout.PREFERRED;
        
        // Four preferred-size cells separated by 5-pixel gaps; the buttons go into the odd cells
        // 1, 3, 5 and 7 of row 1, written as "column,row".
        this.buttonPanel.setLayout(new TableLayout(new double[][]{
        		{5, cellWidth, 5, cellWidth, 5, cellWidth, 5 , cellWidth}, // columns  
        		{5, cellHeight}})); // rows
        
        fBtnDeleteProject.setText(Translator.translate("delete")); //$NON-NLS-1$
        fBtnDeleteProject.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteProjectActionPerformed();
            }
        });
        // The icon is optional; if the resource is missing the button keeps only its text.
        URL fBtnDeleteProjectIcon = TheIcons.getResource("images/delete.gif");
        if(fBtnDeleteProjectIcon != null)
        {
        	ImageIcon icon = new ImageIcon(fBtnDeleteProjectIcon);
        	fBtnDeleteProject.setIcon(icon);
        }        

        buttonPanel.add(fBtnDeleteProject, "1,1");
        
        fBtnRenameProject.setText(Translator.translate("rename")); //$NON-NLS-1$
        fBtnRenameProject.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fBtnRenameProjectActionPerformed();
            }
        });

        buttonPanel.add(fBtnRenameProject, "3,1");

        this.importButton.addActionListener(new java.awt.event.ActionListener() 
        {			
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				// Outside STAfS mode the import runs inside a GenericProgressBar, which receives
				// the method found by name; in STAfS mode it runs directly on the event thread.
				if(!ApplicationConfig.getInstance().isSTAfS())
		        {		            
					Method m = null;
		        	try
		        	{
		        		// The lookup is by name with no parameters, so renaming
		        		// importActionPerformed or giving it parameters makes this path log at
		        		// debug level and return without importing.
		        		m = ManageProjectsDialog.class.getDeclaredMethod("importActionPerformed", new Class[0]);										
		        	}
		        	catch(NoSuchMethodException e1)
		        	{
		        		LogFactory.getLog(this.getClass()).debug("", e1);
		        		return;
		        	}							        	

		    		// Null parameter list matches the no-argument method found above.
		    		Object[] parameters = null;
		    		
		    		GenericProgressBar progress = new GenericProgressBar(Utils.getFrame(mainTextMiningPanel),
		    				Translator.translate("GenericProgressBar.ImportProjects"), m, parameters, ManageProjectsDialog.this,
		    				Translator.translate("GenericProgressBar.PleaseWaitImportingProjects"));
		    		progress.stopThread();	
		        }
		        else
		        {
		        	importActionPerformed();	
		        }
			}
		});
        
		buttonPanel.add(importButton, "5,1");

        exportButton.addActionListener(new java.awt.event.ActionListener() 
        {			
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				exportActionPerformed();	
			}
		});
        buttonPanel.add(exportButton, "7,1");
        
        JPanel ctrPanel = new JPanel(new BorderLayout());
        // Without unlicensed templates there is nothing to filter, so no checkbox is added and the
        // filter flag keeps its default of true.
        if (this.hasUnlicensedTemplates )
        {
            // Starts selected, which matches filterUnlicensedLanguages starting as true.
            this.showUnlicensedTemplatesCheckbox = new JCheckBox(Translator.translate("Templates.ShowTemplatesForLicensedLanguages"), true);
            this.showUnlicensedTemplatesCheckbox.setBorder(new EmptyBorder(5, 5, 0, 0));
            
            // no focus mark on the label when the dialog is first shown
            this.showUnlicensedTemplatesCheckbox.setFocusPainted(false);
            this.showUnlicensedTemplatesCheckbox.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    // Copies the checkbox state into the filter flag, reloads the rows and
                    // re-sorts them, since the reload drops the previous order.
                    filterUnlicensedLanguages = showUnlicensedTemplatesCheckbox.isSelected();	
                    filterLanguages();
                    sortTable();
                }
            });
            ctrPanel.add(this.showUnlicensedTemplatesCheckbox, BorderLayout.CENTER);
        }
        ctrPanel.add(buttonPanel, BorderLayout.SOUTH);
        
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();        
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        // Anchored west so the checkbox and button row line up with the left edge under the table.
        jPanel2.add(ctrPanel, gridBagConstraints3);        
        
        mainPanel.add(jPanel2, java.awt.BorderLayout.CENTER);
        getContentPane().add(mainPanel, java.awt.BorderLayout.CENTER);

        buttonOkPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

        closeButton.setText(Translator.translate("close")); //$NON-NLS-1$
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        
        buttonOkPanel.add(closeButton);

        cancelButton.setText(Translator.translate("cancel")); //$NON-NLS-1$
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelActionPerformed(evt);
            }
        });

        helpButton.setText(Translator.translate("help")); //$NON-NLS-1$
        HelpUtils.addHelpActionForButton(helpButton, HelpUtils.getHelpIdForClass(getClass()));
        buttonOkPanel.add(helpButton);

        getContentPane().add(buttonOkPanel, java.awt.BorderLayout.SOUTH);

        // Binds the help button to the fixed page that helpButtonActionPerformed and getHelpInfo
        // also use.
        HelpUtils.addHelpActionForButton(helpButton, PROJECT_HELPID);

        pack();
    }

    private void fBtnRenameProjectActionPerformed()
    {
        // Pressing rename while a name cell is being edited commits that edit instead of starting
        // a new one.
        if(fTableProjectList.isEditing())
        {
            ((DefaultCellEditor)fTableProjectList.getCellEditor()).stopCellEditing();
        }
        else
        {
            // Because the rename button is disabled for multiple selections, this holds at most
            // one row when it is reached by a click.
            int[] toBeEditedRows = fTableProjectList.getSelectedRows();
            if(toBeEditedRows == null || toBeEditedRows.length == 0)
            {
                JOptionPane.showMessageDialog(com.qualara.tmwb.dictionary.editor.util.Utils.getFrame(mainTextMiningPanel),
                        Translator.translate("ManageTemplatesRename.NoTemplateSelectedWarning"),
                        Translator.translate("ManageTemplatesRename.NoTemplateSelectedTitle"),
                        JOptionPane.WARNING_MESSAGE);
            }
            fTableProjectList.editProjectName();
        }
    }
    
    /**
     * Import projects and save them as templates or projects.
     */
    public void importActionPerformed() 
	{
        // Each element is treated as a Project; a null result skips the whole loop and the
        // refresh.
        Vector imports = ExportManager.doImport(mainTextMiningPanel);
        
        // Tracks whether at least one import was saved, so the repository is queried again only
        // when something changed.
        boolean isSaved = false;
        try 
        {
        	if (imports != null)
            {
                for (int i = 0; i < imports.size(); i++)
                {
                	
                    Project project = (Project) imports.elementAt(i);
                    // Both branches give the import to the current operating system user and clear
                    // its database name; they differ only in the template flag.
                    if (this.projectRadioButton.isSelected())
                    {
                        setOwner(project, System.getProperty("user.name")); //$NON-NLS-1$
                        project.setIsTemplate(false);
                        // always have new project name thus DBName is empty
                        project.setDBName(""); //$NON-NLS-1$
                    }
                    else
                    {
                        setOwner(project, System.getProperty("user.name")); //$NON-NLS-1$
                        project.setIsTemplate(true);
                        // always have new template name thus DBName is empty
                        project.setDBName(""); //$NON-NLS-1$

                    }
                    
                    // One success message is shown per saved project, so importing three projects
                    // shows three dialogs.
                    if (mainTextMiningPanel.getProjectManager().saveProject(project, false))
                    {
                        isSaved = true;
                        
                        // when doing import, give user message when completed
                        JOptionPane.showMessageDialog(com.qualara.tmwb.dictionary.editor.util.Utils.getFrame(this.mainTextMiningPanel),
                            Translator.translate("Import.ProjectImportedSuccessfully"),
                            Translator.translate("Import.ImportProject"),                            
                            JOptionPane.INFORMATION_MESSAGE);
                    }
                }
                
                if (isSaved)
                {
                    // force new query from db
                    ProjectInfo[] templates = null;
                    {
                        // Reads the template list from the repository again so newly saved
                        // templates appear in the table.
                        templates = mainTextMiningPanel.getDictionaryRepository().getTemplateInfoList();
                    }
                    this.fTemplateListTableModel.reset(templates);
                    fTableProjectList.resizeRepaint();		
                }
            }
        } 
        catch (SQLException excep) 
        {
            // A database failure is only logged at debug level; the table keeps its earlier rows.
            LogFactory.getLog(this.getClass()).debug("", excep);
        }
    }
    /**
     * Set the project owner.
     * @param project the project
     * @param owner the project owner
     */
    private void setOwner(Project project, String owner)
    {
        // The owner is also copied to every library of the project, since each library carries its
        // own owner field.
        project.setOwner(owner);
        
        // libraries for imported templates get lost when saving
        // - the owner for the library list must be set separately
        Vector v = project.getLibraries();        
        for (int i=0; i<v.size(); i++)
        {
            ProjectLibrary pl = (ProjectLibrary)v.get(i);
            pl.setLibraryOwner(owner);
        }
    }
    /**
     * Export the selected templates.
     */
    private void exportActionPerformed() 
    {
        // Row indexes go straight to the model, which holds rows in shown order because sorting is
        // done inside the model.
        int[] selectedTemplateIndices = fTableProjectList.getSelectedRows();
        if ((selectedTemplateIndices != null) && (selectedTemplateIndices.length != 0)) 
        {
            ProjectInfo[] projectInfoList2Export = new ProjectInfo[selectedTemplateIndices.length];
            for (int i = 0; i < selectedTemplateIndices.length; i++) 
            {
                ProjectInfo tempProjInfo = fTemplateListTableModel.getProjectInfo(selectedTemplateIndices[i]);
                projectInfoList2Export[i] = tempProjInfo;
            }
            // The template radio button state tells the export whether the selected entries are
            // templates.
            ExportManager.doExport(projectInfoList2Export, this.templateRadioButton.isSelected(), mainTextMiningPanel);
        } 
        else 
        {
            JOptionPane.showMessageDialog(com.qualara.tmwb.dictionary.editor.util.Utils.getFrame(this.mainTextMiningPanel),
                        Translator.translate("Export.NoTemplateSelectedWarning"),
                        Translator.translate("Export.NoTemplateSelectedTitle"),
                        JOptionPane.WARNING_MESSAGE);
        }
    }
    /**
     * Close the dialog
     */
    private void closeDialog() 
    {
        // Hides before disposing; the window-closing listener uses this path.
        setVisible(false);
        dispose();
    }
    /**
     * Delete the selected templates.
     */
    private void deleteProjectActionPerformed() 
    {
        // Selected rows come back in ascending order, which the backward loop below relies on.
        int[] selectedRow = this.fTableProjectList.getSelectedRows();
        if (selectedRow.length == 0) 
        {
        	JOptionPane.showMessageDialog(com.qualara.tmwb.dictionary.editor.util.Utils.getFrame(this.mainTextMiningPanel),
                    Translator.translate("ManageTemplatesDelete.NoTemplateSelectedWarning"),
                    Translator.translate("ManageTemplatesDelete.NoTemplateSelectedTitle"),
                    JOptionPane.WARNING_MESSAGE);            
        } 
        else 
        {
            // Deleting from the highest index down keeps the remaining indexes valid: with rows 2
            // and 5 selected, row 5 goes first and row 2 is unaffected, whereas deleting row 2
            // first would make index 5 point at the old row 6.
            for (int i=selectedRow.length-1; i > -1; i--) 
            {
                fTableProjectList.deleteOneProject(selectedRow[i], this.templateRadioButton.isSelected());
            }
            // The recent projects list is refreshed only in application mode and only when
            // projects, not templates, are being managed.
            if (this.mainTextMiningPanel.isApplication() && this.projectRadioButton.isSelected()) {
                URLHistoryHelper.addToRecentProjects(null, mainTextMiningPanel.getRecentDictionarayProjects(), MainTextMiningPanel.getProjectmaxsize(), mainTextMiningPanel);
            }
        }
    }

    /**
     * Action triggered when closing the dialog.
     * @param evt the action
     */
    @Override
    public void cancelActionPerformed(java.awt.event.ActionEvent evt) 
    {
        // Escape in the table and the registered cancel component end here; the dialog is disposed
        // without any other step.
        dispose();
    }
    /**
     * Action triggered when pressing 'Ok' button.
     * @param evt the action
     */
    protected void okButtonActionPerformed(java.awt.event.ActionEvent evt) 
    {
        dispose();
    }
    /**
     * Action triggered when user asks for help.
     * @param evt caused the action
     */
    protected void helpButtonActionPerformed(java.awt.event.ActionEvent evt) 
    {
        // Opens the same help page that is bound to the help button.
        HelpUtils.openExternal(PROJECT_HELPID);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getHelpInfo(Point fFlasHyperLinkPointInPoint)
    {
        // The point is ignored; every location in the dialog gets the same help text.
        return HelpUtils.getHelpString(PROJECT_HELPID);
    }
    @Copyright("\r\n\r\nLicensed Materials - Property of Initech\r\n\r\nInitech Products: Text Analytics\r\n\r\n(C) Copyright Initech Ltd. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Initech Ltd.\r\n\r\n")
    private class ProjectTemplateActionListener implements ActionListener 
    {
        /**
         * Puts the template model back on the table; the sort state and renderers stay as they
         * are.
         */
        public void actionPerformed(ActionEvent e) 
        {
        	fTableProjectList.setModel(fTemplateListTableModel);
        }
    }
    /**
     * Constructs a MyMouseListener for the project dialog
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Initech\r\n\r\nInitech Products: Text Analytics\r\n\r\n(C) Copyright Initech Ltd. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Initech Ltd.\r\n\r\n")
    private class MyMouseListener implements MouseListener 
    {
        /**
         * {@inheritDoc}
         */
        public void mouseClicked(MouseEvent e) 
        {
           // Get the clicked header
           JTableHeader selectedHeader = (JTableHeader) e.getComponent();

           // Because column reordering is disabled, the view column found here equals the model
           // column index the model sorts on.
           int columnNumber = selectedHeader.columnAtPoint(e.getPoint());
           fTableProjectList.setSortColumn(columnNumber);
           // Sorts with the stored direction and then flips it, so repeated clicks on a header
           // alternate between directions 2 and 1.
           sortTable(columnNumber, selectedHeader);
           // Repainting the header updates the sort icon, which the renderer picks from the new
           // sort column and direction.
           selectedHeader.repaint();
           fTableProjectList.repaint();
        }
        /**
         * {@inheritDoc}
         */
        public void mouseEntered(MouseEvent e) 
        {
            // do nothing
        }
        /**
         * {@inheritDoc}
         */
        public void mouseExited(MouseEvent e) 
        {
            // do nothing
        }
        /**
         * {@inheritDoc}
         */
        public void mouseReleased(MouseEvent e) 
        {
            // do nothing
        }
        /**
         * {@inheritDoc}
         */
        public void mousePressed(MouseEvent e) 
        {
            // do nothing
        }
    }
    /**
     * Re-reads the full template list from the repository on every call and lets the model drop
     * unlicensed languages when filterUnlicensedLanguages is true.
     */
    private void filterLanguages()
	{        
		try 
	    {	        
	        ProjectInfo[] tplList = this.mainTextMiningPanel.getDictionaryRepository().getTemplateInfoList();
	        fTemplateListTableModel.reset(
	        		tplList, 
	                this.filterUnlicensedLanguages);
            fTableProjectList.resizeRepaint();
	    }
	    catch (SQLException se)
	    {
	        // Database errors go to the shared handler with a cannot-access message; the model
	        // keeps its previous rows.
	        DBUtils.handleSQLException(se, Translator.translate("cannotAccessDB"));
	    }
	}
    /**
     * Sort the table by the current sort column
     */
    private void sortTable()
    {
    	// The cast holds only while the table's model is a ProjectTemplateListTableModel, which
    	// initComponents and the template listener ensure.
    	ProjectTemplateListTableModel templateTableModel = (ProjectTemplateListTableModel)fTableProjectList.getModel();
        int direction = fTableProjectList.getSortDirection();
        // Stored direction is the one the next header click will apply, so the opposite value is
        // the one last applied: stored 1 sorts with 2, stored 2 sorts with 1, re-applying the
        // current order to fresh rows.
        templateTableModel.sortTable(fTableProjectList.getSortColumn(), direction == 1 ? 2 : 1);
        // Selections are cleared because sorting moves rows, so the old indexes would point at
        // other entries.
        fTableProjectList.clearSelection();              
    }
    /**
     * Sort the table - called from mouse listener
     * 
     * @param columnNumber
     * @param sh
     */
    private void sortTable(int columnNumber, JTableHeader sh)
    {
    	// Used only by header clicks; unlike sortTable() it applies the stored direction and then
    	// toggles it.
    	ProjectTemplateListTableModel templateTableModel = (ProjectTemplateListTableModel)fTableProjectList.getModel();
        int direction = fTableProjectList.getSortDirection();
        templateTableModel.sortTable(columnNumber, direction);
        // Example: stored 2 applies ascending-by-2 and leaves 1, so the next click on any column
        // applies 1.
        if (direction == 1) 
        {
            fTableProjectList.setSortDirection(2);             
        }
        else 
        {            
            fTableProjectList.setSortDirection(1);                          
        }
        fTableProjectList.clearSelection();              
    }
    /**
     * Inner class defining header renderer for the headers of the templates list table
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Initech\r\n\r\nInitech Products: Text Analytics\r\n\r\n(C) Copyright Initech Ltd. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Initech Ltd.\r\n\r\n")
    private class ProjectTableColumnHeaderRenderer extends DefaultTableCellRenderer
    {
        boolean bCellSelected = false;
        boolean bSetFilterIcon=false;
        boolean bSetTypeIcon = false;
        boolean isCheckBoxSelected = true;
        
        /**
         * Indexed by the table's stored sort direction; index 0 is reached only while the
         * direction is still 0, the field's default before a direction is set.
         */
        private ImageIcon[] sortIcons = new ImageIcon[3]; // 1-> descending; 2-> ascending
        
        public ProjectTableColumnHeaderRenderer()
        {
             // make sure all sort icons are loaded
         	sortIcons[2] = TheIcons.getImage("sortup.gif");
         	sortIcons[1] = TheIcons.getImage("sortdown.gif");
         	sortIcons[0] = TheIcons.getImage("sortorig.gif");
        }

        /**
         * {@inheritDoc}
         */
        public Component getTableCellRendererComponent(JTable table, Object obj, boolean isSelected, boolean hasFocus, int row, int col)
        {                        
            // A null header value gets empty text and returns at once, without the background,
            // border or icon setup below.
            if ( obj == null )
            {
                this.setText( "");
                return this;
            }

            // Row -1 marks a header cell; for body cells nothing is set and the component is
            // returned as it is.
            if ( row == -1 ) // Header cells - DRAW HEADER!
            {
               this.setBackground( UIManager.getColor("TableHeader.background"));
               this.setBorder( new BorderUIResource.BevelBorderUIResource(BevelBorder.RAISED) );
               switch(col)
               {                 
               // Header columns 0 to 6 may show the sort icon; any later column is always drawn
               // without one.
               case 0:
               case 1:
               case 2:
               case 3:
               case 4:
               case 5:
               case 6:
            	   this.setText( ((String)obj).toString()); // use table header renderer
       		   		this.setHorizontalAlignment(CENTER);
       		   		// The cast means this renderer works only on MyJTableProjectList headers,
       		   		// which is the only place it is installed.
       		   		if (col == ((MyJTableProjectList)table).getSortColumn())
       		   		{       			   
       			   		this.setIcon(this.sortIcons[((MyJTableProjectList)table).getSortDirection()]);
       			   		// Places the text to the left of the sort icon.
       			   		this.setHorizontalTextPosition(LEFT);
       		   		}
       		   		else
       		   		{
       		   			this.setIcon(null);
       		   		}       		   		
                   break;
                default:
                   this.setHorizontalAlignment(CENTER);
                   this.setIcon(null);
                   this.setText( ((String)obj).toString()); // use table header renderer
                   break;	
              }
            }            
            return this;
        }
    }    
    /**
     * Template list table that sorts by its own header clicks
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Initech\r\n\r\nInitech Products: Text Analytics\r\n\r\n(C) Copyright Initech Ltd. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Initech Ltd.\r\n\r\n")
    private class MyJTableProjectList extends JTableProjectTemplateList
    {
        /**
         * Column and direction shared by the header renderer, the header mouse listener and both
         * sortTable methods; direction holds 1 or 2 once initComponents has run.
         */
        private int sortColumn;
        private int sortDirection;
                                
        /**
         * Called from the dialog constructor, so the mainTextMiningPanel field it reads must
         * already be assigned.
         */
        public MyJTableProjectList(boolean theTable) 
        {
            super(theTable, ManageProjectsDialog.this.mainTextMiningPanel);
            JTableHeader header = this.getTableHeader();
            MouseListener[] listenerArray = header.getMouseListeners();
            for (int i=0; i<listenerArray.length; i++) 
            {
                // Drops header listeners of ProjectPropertiesDialog's type so each header click
                // sorts only once, through this dialog's MyMouseListener.
                if (listenerArray[i] instanceof ProjectPropertiesDialog.MyMouseListener) 
                {
                    header.removeMouseListener(listenerArray[i]);
                }
            }
            header.setDefaultRenderer(new ProjectTableColumnHeaderRenderer());
            header.addMouseListener(new MyMouseListener());
            // Fixed column order keeps view and model indexes equal, which columnAtPoint in the
            // mouse listener and the column switch in the renderer rely on.
            header.setReorderingAllowed(false);
            
        }                
        
		private int getSortColumn() 
		{
			return sortColumn;
		}
		private int getSortDirection() 
		{
			return sortDirection;
		}		
		private void setSortColumn(int sortColumn) 
		{
			this.sortColumn = sortColumn;
		}
		private void setSortDirection(int sortDirection) 
		{
			this.sortDirection = sortDirection;
		}
		@Override
		public void valueChanged(ListSelectionEvent e)
        {
            // Adjusting events during a drag are skipped so the rename button changes only once
            // the selection settles.
            if(!e.getValueIsAdjusting())
            {
                // Rename stays enabled for zero or one selected row; with none selected, the
                // rename action shows its own warning.
                if(getSelectedRowCount() > 1)
                {
                	ManageProjectsDialog.this.fBtnRenameProject.setEnabled(false);		                	
                }    
                else
                {
                	ManageProjectsDialog.this.fBtnRenameProject.setEnabled(true);		                	
                }
            }
            // The superclass still handles every event, adjusting or not, after the button state
            // is updated.
            super.valueChanged(e);
        }
        
        /**
        * This method is overridden to process only the key events we are interested in
        */
        @Override
        protected void processKeyEvent(KeyEvent e)
        {
            // Escape closes the dialog through cancelActionPerformed; the event is consumed first
            // and then still passed to the superclass.
            if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
            {            
                e.consume();
                ManageProjectsDialog.this.cancelActionPerformed(null);
            }
            super.processKeyEvent(e);
        }
   }      
}
