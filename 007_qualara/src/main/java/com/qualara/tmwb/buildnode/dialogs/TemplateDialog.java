/*
 * Runs a modal chooser over the available resource templates: TemplatesManager supplies an array
 * of TemplateInfo, TemplateTableModel shows it, and a TableSorter wraps the model as the table's
 * view. OK, Enter in the table, Cancel, Escape, help, export, import and a checkbox that reloads
 * the list are wired in init, and a selection listener enables OK only while a row is selected.
 * Because view rows are sorted, code maps a view row back to templateInfoArray by the name in
 * column 0, or maps an array index forward through the sorter. After the dialog closes, isOk tells
 * whether OK accepted it and saveSelectedTemplate writes the selected template into a Processor's
 * properties; initSelectedTemplate does the reverse, selecting the row named by the Processor.
 */
package com.qualara.tmwb.buildnode.dialogs;

import com.qualara.psapi.core.InvalidPropertyException;
import com.qualara.psapi.transform.Processor;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.help.HelpManager;
import com.qualara.rosetta.ui.help.HelpURLManager;
import com.qualara.rosetta.ui.model.TableSorter;
import com.qualara.tmwb.buildnode.ErrorHandler;
import com.qualara.tmwb.buildnode.dialogs.templatetable.TemplateTableModel;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.TemplateDialogTableCellRenderer;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class TemplateDialog extends JDialog {

	String language = "en";
	/**
	 * When true, the OK action refuses a template whose TLA flag is false and keeps the dialog
	 * open.
	 */
	boolean bTLAOnly = false;
	/**
	 * Passed to getTemplateList on every load; the checkbox listener sets it from the checkbox's
	 * selected state before reloading.
	 */
	boolean filterUnlicensedLanguages = true;
	TableSorter sorter = null;

	Frame parent;
	private TemplateDialogLayout dialogLayout;

    /**
     * this(parent) runs init with bTLAOnly still false; setting it afterwards is enough because
     * the OK action reads the field only when it fires.
     */
    public TemplateDialog(Frame parent, boolean bTLAOnly) 
    {
    	this(parent);
    	this.bTLAOnly = bTLAOnly;
    	
    }

    public TemplateDialog(Frame parent) 
    {
        super(parent, DIALOG_TITLE, true);

        this.parent = parent;
        init();
    }

    /**
     * The Dialog-owner constructors do not set the parent field, which stays null; centerMe uses
     * getParent() instead.
     */
    public TemplateDialog(Dialog parent, boolean bTLAOnly) 
    {
        super(parent, DIALOG_TITLE, true);
    	this.bTLAOnly = bTLAOnly;
        init();
    }

    public TemplateDialog(Dialog parent) 
    {
        super(parent, DIALOG_TITLE, true);

        init();
    }

    private void init()
    {
    	// Create the main panel using layout helper
    	dialogLayout = new TemplateDialogLayout();
    	
    	// doLayout must build the panel before getMainPanel is read.
    	dialogLayout.doLayout();
    	
    	setContentPane(dialogLayout.getMainPanel());
    	
        // Size the dialog to its content panel
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // pack must come before centerMe, which uses the packed width and height; unpacked, the
        // size would be zero and the top-left corner would land at the screen centre.
        pack();

        // Center the dialog
        centerMe();

        
        // The icon is applied only when the resource is found and the owner is a Frame, and it
        // goes on the owner, not on this dialog.
        URL iconURL = getClass().getClassLoader().getResource("com/qualara/rosetta/resources/session/images/stas16.gif");
        if (iconURL != null) {
            Image icon = getToolkit().getImage(iconURL);
            if (icon != null && getOwner() instanceof Frame) {
                ((Frame)getOwner()).setIconImage(icon);
            }
        }
        
        // Add the OK Action
        Action okAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {

                // The check matters because Enter in the table runs this action directly,
                // bypassing the button, and SelectionListener disables the button while no row is
                // selected.
                if (dialogLayout.getOkButton().isEnabled()) {
            		if (bTLAOnly && !doesSelectedTemplateHaveTLA())
            		{
            			// The dialog stays open so another row can be chosen.
            			JOptionPane.showMessageDialog(null,
            					UILocale.getLabel("SelectTemplate.LoadTempateError"),
            					UILocale.getLabel("SelectTemplate.LoadTempateError_TITLE"),
            					JOptionPane.ERROR_MESSAGE);
            		}
            		else
            		{
	                // ok is the only record of acceptance; Cancel, Escape and closing the window
	                // all dispose without setting it.
	                ok = true;
	                dispose();
                }
            }
                }
        };
        
        dialogLayout.getOkButton().addActionListener(okAction);
        KeyStroke OK_KEYSTROKE = 
        	KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        
        //map the Enter key in the table to the OK action
        //pressing the enter key in any cell will cause OK to be pressed
        String okString = "ok";
        
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT catches Enter while the table or its cell editor has
        // focus, replacing JTable's default Enter binding, which moves the selection to the next
        // row.
        dialogLayout.getTemplateTable().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).
        put(OK_KEYSTROKE, okString);
        dialogLayout.getTemplateTable().getActionMap().put(okString, okAction);
        
        
        // Add Cancel Action
        Action cancelAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        };
        
        JButton cancelButton = dialogLayout.getCancelButton();
        cancelButton.addActionListener(cancelAction);
        
        // Force the Escape key to cancel in any focused window
        KeyStroke CANCEL_KEYSTROKE = 
        	KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        
        // Removing any existing Escape binding first, then registering with
        // WHEN_IN_FOCUSED_WINDOW, makes Escape cancel wherever focus is in the dialog.
        cancelButton.unregisterKeyboardAction(CANCEL_KEYSTROKE);
        cancelButton.registerKeyboardAction(cancelAction, CANCEL_KEYSTROKE, JComponent.WHEN_IN_FOCUSED_WINDOW);
    
    
        // Add Help Action
        dialogLayout.getHelpButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doHelp();
            }
        });

        // Add Export Action
        dialogLayout.getExportButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                exportTemplate();
            }
        });
        
        // Add Import Action
        dialogLayout.getImportButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                importTemplate();
            }
        });

        // Add checkbox to show/hide unlicensed languages
        dialogLayout.getShowUnlicensedTemplatesCheckbox().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	filterUnlicensedLanguages = dialogLayout.getShowUnlicensedTemplatesCheckbox().isSelected();
            	resetTable();
            }
        });
        
        // Handle the button appearance when the selection request changes
        dialogLayout.getTemplateTable().getSelectionModel().addListSelectionListener(new SelectionListener());
        
        templatesManager = new TemplatesManager();

        // If loading fails the error is shown and the rest of setup (model, sorter, renderers,
        // initial selection) is skipped.
        try {
        	templateInfoArray = templatesManager.getTemplateList(filterUnlicensedLanguages);
        }
        catch (Exception ex) {
        	ErrorHandler.showError(this, ex.getMessage());
        	return;
        }
        
        templateTableModel = new TemplateTableModel(templateInfoArray);
        
        // The table shows the sorter, not the model, so table rows are sorted view rows, while
        // templateInfoArray order matches the model's rows.
        sorter = new TableSorter(templateTableModel, 0, 0);
        
        sorter.setTableHeader(dialogLayout.getTemplateTable().getTableHeader());
        
        JTable templateTable = dialogLayout.getTemplateTable();
        templateTable.setModel(sorter);
        
        setRenderers(templateTable);
        
        // Selecting row 0 fires SelectionListener, which enables OK; an empty list leaves nothing
        // selected.
        if (templateInfoArray.length > 0)
        	dialogLayout.getTemplateTable().setRowSelectionInterval(0, 0);
        
    }
    
    /**
     * Sets cell renderers and sizing for columns 0 to 6; disabling header reordering keeps those
     * view column numbers equal to the model columns that resetTable and the name lookups read by
     * position.
     */
    private void setRenderers(JTable templateTable)
    {
        // Code for column renderers.
        templateTable.getColumnModel().getColumn( 0 ).setCellRenderer( new TemplateDialogTableCellRenderer( 0 ) );
        templateTable.getColumnModel().getColumn( 0 ).setPreferredWidth( 200 );
        templateTable.getColumnModel().getColumn( 1 ).setCellRenderer( new TemplateDialogTableCellRenderer( 1 ) );
        templateTable.getColumnModel().getColumn( 2 ).setCellRenderer( new TemplateDialogTableCellRenderer( 1 ) );

        
        // Column 5 holds the TLA Boolean and gets a renderer given the TLA image.
        templateTable.getColumnModel().getColumn( 5 ).setCellRenderer( new TemplateDialogTableCellRenderer( 2, UILocale.getImage("buildnode.TLA") ) );

        templateTable.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
        templateTable.getTableHeader().setReorderingAllowed( false );
        
	    // Code for column renderers.
	    templateTable.getColumnModel().getColumn( 3 ).setCellRenderer( new TemplateDialogTableCellRenderer( 0 ) );
	    templateTable.getColumnModel().getColumn( 4 ).setCellRenderer( new TemplateDialogTableCellRenderer( 0 ) );

	    templateTable.getColumnModel().getColumn( 6 ).setCellRenderer( new TemplateDialogTableCellRenderer( 0 ) );
        
    }
    
    /**
     * Reloads the list with the current filter and tries to keep the same template selected: the
     * selected row's seven column values are saved, the model is refilled and resorted, and the
     * first row whose seven values all match is selected again. If none matches, the old row
     * number is kept: with old row 3 and five new rows, row 3 is selected though it now shows
     * another template; with two rows, no selection is set here. setRenderers is applied again at
     * the end.
     */
    public void resetTable()
    {
        try {
        	templateInfoArray = templatesManager.getTemplateList(filterUnlicensedLanguages);
        }
        catch (Exception ex) {
        	ErrorHandler.showError(this, ex.getMessage());
        	return;
        }
        
        JTable templateTable = dialogLayout.getTemplateTable();
        int selectedRow = templateTable.getSelectedRow();
        // An empty template name marks that no row was selected, so the restore step is skipped.
        String template = "";
        String owner = "";
        Integer version = -1;
        String date = "";
        String annotation = "";
        Boolean tla = true;
        String language = "";
        
        if (selectedRow != -1) {
        	template = (String)templateTable.getValueAt(selectedRow, 0);
        	owner = (String)templateTable.getValueAt(selectedRow, 1);
        	version = (Integer)templateTable.getValueAt(selectedRow, 2);
        	date = (String)templateTable.getValueAt(selectedRow, 3);
        	annotation = (String)templateTable.getValueAt(selectedRow, 4);
        	tla = (Boolean)templateTable.getValueAt(selectedRow, 5);
        	language = (String)templateTable.getValueAt(selectedRow, 6);
        }
        
        templateTableModel.setTemplateInfoList(templateInfoArray);
        sorter.setModel(templateTableModel);
        // The current sort column and order are reapplied to the new rows before the saved values
        // are matched against them.
        sorter.sortTableColumn(sorter.getSortColumn(), sorter.getSortOrder());
        if (!template.equals("")) {
        	for (int row = 0; row < templateTable.getRowCount(); row++) {
	        	if (template.equals((String)templateTable.getValueAt(row, 0)) &&
	        		owner.equals((String)templateTable.getValueAt(row, 1)) &&
	        		version.equals((Integer)templateTable.getValueAt(row, 2)) &&
	        		date.equals((String)templateTable.getValueAt(row, 3)) &&
	        		annotation.equals((String)templateTable.getValueAt(row, 4)) &&
	        		tla.equals((Boolean)templateTable.getValueAt(row, 5)) &&
	        		language.equals((String)templateTable.getValueAt(row, 6))) {
	        		selectedRow = row;
	        		break;
	        	}
        	}
        	
        	if (selectedRow < templateTable.getRowCount())
        		dialogLayout.getTemplateTable().setRowSelectionInterval(selectedRow, selectedRow);
        }
        
        setRenderers(templateTable);
    }
    
    private void doHelp()
    {
        HelpManager.activateHelp( HelpURLManager.LOAD_TEMPLATE_DLG );
    }

    /**
     * Maps the selected view row to its TemplateInfo through the name in column 0; a name not
     * found resolves to index 0, the first template.
     */
    private void exportTemplate()
    {
    	int selectedIndex = dialogLayout.getTemplateTable().getSelectedRow();
    	int templateIndex = findTemplateInfo((String)dialogLayout.getTemplateTable().getValueAt(selectedIndex, 0));

    	templatesManager.exportTemplate(templateInfoArray[templateIndex], this);
    	
    }

    /**
     * The list is reloaded only when importTemplate returns false.
     */
    private void importTemplate()
    {
    	if (!templatesManager.importTemplate(this))
    		resetTable();
    }

    /**
     * Centres on the whole screen, not on the owner: a 600x400 dialog on a 1920x1080 screen goes
     * to (660, 340).
     */
    private void centerMe() {
        Container parent = getParent();
        if (parent != null) {
            Toolkit toolkit = Toolkit.getDefaultToolkit();

            Dimension screenSize = toolkit.getScreenSize();

            int x = (screenSize.width - getWidth()) / 2;
            int y = (screenSize.height - getHeight()) / 2;

            setLocation(x, y);
        }
    }
    
    /**
     * Scans view rows for the one for which getSortedIndex gives realIndex: if view rows 0, 1, 2
     * yield 2, 0, 1, realIndex 0 returns 1. An index not found returns 0.
     */
    public int getSorterIndexFromRealIndex(int realIndex)
	{
		for (int i = 0; i < sorter.getRowCount(); i++)
		{
			if (sorter.getSortedIndex(i) == realIndex)
				return i;
		}
		return 0;
	}
    
    /**
     * Selects the row for the Processor's template_name property. A name not in the list resolves
     * through findTemplateInfo to array index 0, so the row showing the first template is
     * selected, which need not be view row 0.
     */
    public void initSelectedTemplate(Processor ourNode) throws InvalidPropertyException
    {
		String selectedTemplate = (String) ourNode.getPropertyValue("template_name");
		
		// With no template listed (none for the licensed languages) no row is selected, as in init
		if (dialogLayout.getTemplateTable().getRowCount() == 0)
			return;
		// An empty or missing name selects row 0.
		if (selectedTemplate == null || selectedTemplate.equals(""))
			dialogLayout.getTemplateTable().setRowSelectionInterval(0, 0);
		else
		{
			int selectedIndex = getSorterIndexFromRealIndex(findTemplateInfo(selectedTemplate));
			dialogLayout.getTemplateTable().setRowSelectionInterval(selectedIndex, selectedIndex);
		}

    }
    
    /**
     * Linear search by exact, case-sensitive name; the first match wins if names repeat, and 0 is
     * returned when nothing matches, so callers cannot tell a miss from a hit on the first
     * template.
     */
    private int findTemplateInfo(String templateName)
    {
    	int selectedIndex = 0;
		for (int templateIndex = 0; templateIndex < templateInfoArray.length; templateIndex++) {
			if (templateInfoArray[templateIndex].getName().equals(templateName)) {
				selectedIndex = templateIndex;
				break;
			}
		}
		return selectedIndex;
    }

    /**
     * Writes nothing when no row is selected; otherwise stores the template's name, short
     * language, the project from getTemplateProject, and the current time as a decimal count of
     * milliseconds since the epoch.
     */
    public void saveSelectedTemplate(Processor ourNode) throws Exception
    {
    	int selectedIndex = dialogLayout.getTemplateTable().getSelectedRow();
    	if (selectedIndex >= 0) {
    		int templateIndex = findTemplateInfo((String)dialogLayout.getTemplateTable().getValueAt(selectedIndex, 0));
    		ourNode.setPropertyValue("template_name", templateInfoArray[templateIndex].getName());
        	ourNode.setPropertyValue("template_language", templateInfoArray[templateIndex].getShortLanguage());
        	ourNode.setPropertyValue("template_json",
        			templatesManager.getTemplateProject(templateInfoArray[templateIndex]));
        	Date date = new Date();
        	String sDate = String.valueOf(date.getTime());
        	ourNode.setPropertyValue("template_loaded_timestamp", sDate);
    	}
    }
    
    /**
     * doesSelectedTemplateHaveTLA
     * 
     * @return true if the selected template has TLA
     */
    public boolean doesSelectedTemplateHaveTLA()
    {
    	int selectedIndex = dialogLayout.getTemplateTable().getSelectedRow();
    	if (selectedIndex >= 0) {
    		// Resolved by name as elsewhere, so with duplicate names the first template's TLA flag
    		// is used.
    		int templateIndex = findTemplateInfo((String)dialogLayout.getTemplateTable().getValueAt(selectedIndex, 0));
    		if (!templateInfoArray[templateIndex].isTLA()) {
    			return false;
    		}
    		else {
    			return true;
    		}
    	}
    	else
    		return false;
    }

    /**
     * isOk
     *
     * @return true if the user pushed the OK button.
     */
    public boolean isOk() {
        return ok;
    }

    /**
     * Set only by the OK action once its checks pass.
     */
    private boolean ok = false;
    /**
     * Static because it is passed to super() in the constructors, where instance fields are not
     * yet usable; the label is looked up once, when the class is initialized.
     */
    private static final String DIALOG_TITLE = UILocale.getLabel("buildnode.SelectResourceTemplate");
    private TemplatesManager templatesManager = null;
    /**
     * Replaced on every load; its index order is the model's row order, which
     * getSorterIndexFromRealIndex maps to view rows.
     */
    TemplateInfo[] templateInfoArray;
    TemplateTableModel templateTableModel;

    private class SelectionListener implements ListSelectionListener
    {
        /**
         * Enables the OK button only while a row is selected.
         *
         * @param   e   The event.
         */
        public void valueChanged( ListSelectionEvent e )
        {
            // Fires for every selection change, including those made by init, resetTable and
            // initSelectedTemplate, so the OK button and the OK action's isEnabled check follow
            // them.
            boolean somethingSelected = true;
            JTable templateTable = dialogLayout.getTemplateTable();
            int selectedRow = templateTable.getSelectedRow();
            if ( selectedRow == -1 ) //Nothing selected
            {
                somethingSelected = false;
                templateTable.clearSelection();
            }
            
            dialogLayout.getOkButton().setEnabled( somethingSelected );
        }
    }
}
