/*
 * Shows a dialog that lists the repository libraries owned by the current operating-system user
 * and lets that user delete, import or export them, and sort the list by clicking a column header.
 * The constructor builds the form; setUpVectorData reads the library list from the
 * DictionaryRepository into two parallel structures: the shared libraries vector of LibraryInfo
 * objects and a vector of display rows fed to ListLibraryTableModel. Every action that changes the
 * repository finishes with resetLibraryNames, which rebuilds both structures and repaints the
 * table. Table rows are mapped back to LibraryInfo objects by library name, not by index, because
 * header sorting reorders the rows but not the libraries vector. The inner table, header renderer
 * and mouse listener share the sort column and direction stored in ListLibraryTable.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.DictionaryRepository;
import com.qualara.tmwb.dictionary.db_api.LibraryInfo;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.gui.importExport.ExportManager;
import com.qualara.tmwb.dictionary.editor.tableModels.LibraryListTableModel;
import com.qualara.tmwb.dictionary.editor.util.LibraryUtilities;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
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
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.plaf.BorderUIResource;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import org.apache.commons.logging.LogFactory;

/**
 * Implements the Manage Libraries dialog box.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
public class ManageLibrariesDialog
    extends BasicDialog {

		/**
		 * Main panel supplied by the caller; it provides the repository, connection manager,
		 * current project, dictionary tree and parent frame used by every action here.
		 */
		private MainTextMiningPanel mainTextMiningPanel;

		private JButton cancelButton = new JButton();
		private JButton closeButton=new JButton();

		private JButton fBtnDeleteLibrary=new JButton();
		private JButton fBtnRenameLibrary=new JButton();
		private JButton importButton = new JButton(Translator.translate("importDot"));
		private JButton exportButton = new JButton(Translator.translate("exportDot"));		
		private JButton helpButton=new JButton();
		private JLabel  manageDatabaseLabel=new JLabel();

		private JPanel mainPanel = new JPanel();
		private JPanel LastButtonPanel = new JPanel();
		private JPanel tablePanel = new JPanel();
		private JPanel buttonPanelOne=new JPanel();

		private ListLibraryTable fTableLibraryList=new ListLibraryTable();	
		
		/**
		 * Model installed on fTableLibraryList in initComponents; resetLibraryNames later swaps
		 * its row data rather than replacing the model.
		 */
		private ListLibraryTableModel fLibraryListModel;
					
		private JScrollPane tableScrollPane = new JScrollPane(fTableLibraryList);
		
		/**
		 * LibraryInfo entries for the libraries owned by the current user. setUpVectorData
		 * replaces this vector on every reload, so any reference held across a reload points at
		 * stale data.
		 */
		private Vector libraries = null;

		private final static String LIB_HELPID = "textmining/tmwb/tmwb_library_managepublic.htm";

		/**
		 * 0 when the dialog is closed with the Close button, 2 when cancelled through
		 * cancelActionPerformed (also reached by Escape in the table); closing the window leaves
		 * it unchanged.
		 */
		private int fReturnValue = 0;

    /** Creates new form ManageLibrariesDialog */
    public ManageLibrariesDialog(Frame parent, boolean modal,
        MainTextMiningPanel mainTextMiningPanel) {
        super(parent, modal);
        
        this.mainTextMiningPanel = mainTextMiningPanel;
        
        setTitle(Translator.translate("manageLibraries"));
        
        // initComponents must run first, because the button passed to the following calls only
        // gets its text and listener there.
        initComponents();
        selectDefaultOption(closeButton);
        registerCancelActionComponent(closeButton);
        
		fTableLibraryList.clearSelection();

		// Runs after the pack() call at the end of initComponents, so the dialog opens at a fixed
		// 600 by 250 rather than at its packed preferred size.
		setSize(600, 250);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    
    private void initComponents()
    {
        // Closing from the window frame goes through closeDialog, which hides and disposes the
        // dialog without setting fReturnValue.
        this.addWindowListener(new WindowAdapter() {
	            public void windowClosing(WindowEvent evt) {
	                closeDialog();
	            }
	        });

/*		-------------------------------------------------------------------------------------------------
		-------------------------------------------------------------------------------------------------
		SET UP THE MAIN PANEL AND ITS COMPONENTS.																		
		-------------------------------------------------------------------------------------------------
		-------------------------------------------------------------------------------------------------	*/

        // panel 
        mainPanel.setLayout(new BorderLayout());

/*		-------------------------------------------------------------------------------------------------
		Set up the structure	 															
		-------------------------------------------------------------------------------------------------	*/

	    GridBagConstraints cons = new GridBagConstraints();
    	cons.gridwidth = GridBagConstraints.REMAINDER;
	    cons.fill = GridBagConstraints.BOTH;
	    cons.insets = new Insets(5,5,0,5);
    	cons.weightx = 0.1;
	    cons.weighty = 0.1;
	               	    
		tablePanel.setLayout(new GridBagLayout());

		manageDatabaseLabel.setText(Translator.translate("manageDatabaseLibrariesShortHelp"));
	    // The short help label spans the whole row, stretches only horizontally and gets no
	    // weight, so extra space goes to the table below it.
	    cons = new GridBagConstraints();
	    cons.gridwidth = GridBagConstraints.REMAINDER;
	    cons.fill = GridBagConstraints.HORIZONTAL;
	    cons.insets = new Insets(5,5,0,5);
	    cons.anchor = GridBagConstraints.NORTH;
		tablePanel.add(manageDatabaseLabel, cons);

		// This call also fills the libraries field; on a database error it returns null, which the
		// model reports as zero rows.
		Vector data = setUpVectorData();
	
		fLibraryListModel = new ListLibraryTableModel(data);
		
		//setup the table and header renderer
		fTableLibraryList.setModel(fLibraryListModel);
				
    	fTableLibraryList.setRowSelectionAllowed(true);
        fTableLibraryList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		TableColumn column = null;

        // Preferred widths by column index: 300 for the library name, 180 for the publish date,
        // 130 for the project it was published from and 180 for the annotation (any further column
        // would also get 180).
        for (int i = 0; i < fTableLibraryList.getColumnCount(); i++) {
	        // set the preferred width of each column
    	    column = fTableLibraryList.getColumnModel().getColumn(i);
        	
        	if(i==0)
        		column.setPreferredWidth(300);
			else if(i==1)
				column.setPreferredWidth(180);
			else if(i==2)
				column.setPreferredWidth(130);
			else column.setPreferredWidth(180);
	    }
	    
	    // The scroll pane is the only component with nonzero weights, so it absorbs all extra
	    // width and height when the dialog is resized.
	    cons = new GridBagConstraints();
	    cons.gridwidth = GridBagConstraints.REMAINDER;
    	cons.fill = GridBagConstraints.BOTH;
	    cons.insets = new Insets(5,5,0,5);
    	cons.weightx = 0.1;
	    cons.weighty = 0.1;
		tablePanel.add(tableScrollPane, cons);

        double border = 5;
        // In TableLayout, -2 means preferred size, so the single row is as tall as the buttons and
        // columns 1, 3 and 5 hold the buttons at their preferred widths, separated by the 5-pixel
        // columns 0, 2 and 4.
        double size[][] =
            {
                {border,-2, border,-2, border, -2},
                { -2 } // rows
            };

		buttonPanelOne.setLayout(new TableLayout(size));

		fBtnDeleteLibrary.setText(Translator.translate("delete"));

		// The icon is set only when the resource lookup succeeds; otherwise the button shows its
		// text alone.
		URL electionImageFile=TheIcons.getResource("images/delete.gif");
		if(electionImageFile!=null)fBtnDeleteLibrary.setIcon(new ImageIcon(electionImageFile));

        fBtnDeleteLibrary.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteLibraryActionPerformed();
            }
        });
		// A TableLayout constraint of the form column,row; here column 1, row 0.
		buttonPanelOne.add(fBtnDeleteLibrary, "1,0");

        importButton.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent evt)
                {
                	// Outside STAfS mode the import runs through GenericProgressBar; in STAfS mode
                	// it is called directly on the event thread.
                	if(!ApplicationConfig.getInstance().isSTAfS()){
	                	//Using the generic progress bar to execute this operation
	                	Method m = null;
	                	try {
	        				 // The method is found by name with no parameters, so renaming
	        				 // importActionPerformed or giving it parameters makes this throw
	        				 // NoSuchMethodException, which is only logged at debug level, and the
	        				 // import silently does nothing.
	        				 m = ManageLibrariesDialog.class.getDeclaredMethod("importActionPerformed", (Class [])null);
	        			}catch (NoSuchMethodException e) {
	        				LogFactory.getLog(getClass()).debug("", e);
	        				return;
	        			}
	        			
	        			// The reflected method and this dialog as its target are handed to the
	        			// progress bar, which is then told to stop via stopThread.
	        			new GenericProgressBar(Utils.getFrame(mainTextMiningPanel), 
	        					Translator.translate("GenericProgressBar.ImportLibraries"), 
	        					m, 
	        					null, 
	        					ManageLibrariesDialog.this,Translator.translate("GenericProgressBar.PleaseWaitImportingLibraries")).stopThread();
						
					}else{
						//in STAfS mode the import runs directly, without a progress bar
						importActionPerformed();
					}
                }
            });
        buttonPanelOne.add(importButton, "3,0");
		
		exportButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				exportActionPerformed();
			}
		});
		buttonPanelOne.add(exportButton, "5,0");


	    cons = new GridBagConstraints();
	    cons.insets = new Insets(5,5,0,0);
	    cons.anchor = GridBagConstraints.WEST;
	    
		// The button row keeps its preferred size and sits at the left under the table, with no
		// right inset.
		tablePanel.add(buttonPanelOne, cons);

		//main panel
	    mainPanel.add(tablePanel, BorderLayout.CENTER);

     	getContentPane().add(mainPanel, BorderLayout.CENTER);
     	
     	
     	
     	
/*		-------------------------------------------------------------------------------------------------
		-------------------------------------------------------------------------------------------------
		SET UP THE BUTTON PANEL AND ITS COMPONENTS.																		
		-------------------------------------------------------------------------------------------------
		-------------------------------------------------------------------------------------------------	*/

		//help and lastbutton panel
        LastButtonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        
        closeButton.setText(Translator.translate("close"));
        // The Close button counts as the OK action and sets a return value of 0.
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        LastButtonPanel.add(closeButton);

        cancelButton.setText(Translator.translate("cancel"));
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelActionPerformed(evt);
            }
        });

		helpButton.setText(Translator.translate("help"));
		HelpUtils.addHelpActionForButton(helpButton,
			HelpUtils.getHelpIdForClass(this.getClass()));
		LastButtonPanel.add(helpButton);
		getContentPane().add(LastButtonPanel, BorderLayout.SOUTH);

/*		-------------------------------------------------------------------------------------------------
		-------------------------------------------------------------------------------------------------
		SET UP HELP FOR THE ENTIRE DIALOG																	
		-------------------------------------------------------------------------------------------------
		------------------------------------------------------------------------------------------------- */

		HelpUtils.addHelpActionForButton(helpButton, LIB_HELPID);

		// Sizes the dialog to its components' preferred sizes; the constructor overrides this size
		// afterwards.
		pack();
    }

	public void enableRenameButton(boolean enable){
		fBtnRenameLibrary.setEnabled(enable);
	}	// end enableRenameButton

	/**
	 * Public entry point invoked either reflectively by the progress bar or directly in STAfS
	 * mode. Each imported library is tagged as imported, given the current user as owner,
	 * published, and optionally added to the open project; the table is reloaded once at the end
	 * if at least one publish succeeded.
	 */
	public void importActionPerformed(){
		try {
			Vector v = ExportManager.doImportLibraries(mainTextMiningPanel);
		
			// A null result from the import means nothing is done, not even a table refresh.
			if (v != null) {
			 	 int iLevelAddLibrary=0;
	  	  	 	 boolean bSetImportedFacts=true;
					boolean bLibraryNeedsPublish = false;
					
					for (int ii=0; ii<v.size(); ii++){
							ProjectLibrary pl = (ProjectLibrary)v.elementAt(ii);
							// Libraries without a project get an empty Project so the project name
							// can always be set; either way the project name becomes "(imported)"
							// and the last project "(Imported)".
							if (pl.getProject() == null)
							{
								pl.setProject(new Project());
								pl.getProject().setProjectName("(imported)");	
								pl.setLastProject("(Imported)");
							}
							else
							{
								pl.getProject().setProjectName("(imported)");
								pl.setLastProject("(Imported)");
							}
								
							
							// Owner is set to the user.name system property, the same value
							// setUpVectorData filters on, so the imported library appears in this
							// dialog's list after the refresh.
							pl.setLibraryOwner(System.getProperty("user.name"));
							
							//now that everything is ok, we can publish the imported library
							if (LibraryUtilities.publishLibraries(mainTextMiningPanel,pl,iLevelAddLibrary,bSetImportedFacts))
								// the table is refreshed once the import is done
								bLibraryNeedsPublish = true;	

							//if the set was imported because it was exported with addLibraryToProject, we need to add it to the project here
							if (ExportManager.addLibraryToProject){
								ProjectLibrary pltemp = null;
								//get the newly published library
								pltemp = mainTextMiningPanel.getDictionaryRepository().getLibrary(mainTextMiningPanel.getProject(), pl.getLibraryName(), pl.getLibraryOwner());
								assert pltemp != null;
								if (pltemp != null){//make sure that it was actually addded to the db	
									// Order matters: the project is updated first, then forced
									// terms in the new library are checked, an undo entry is
									// recorded, and the project is marked modified.
									mainTextMiningPanel.updateProject(true);				

									//check the forced terms in the new library(pltemp)
									mainTextMiningPanel.getDictTree().checkForcedTermsForAddLibrary(pltemp,true,true);
									
									//record an undo item for adding the library
									mainTextMiningPanel.getDictTree().addLibraryUndo(pltemp,"addLibrary");
									
									//This project is now marked as modified (dictionary changed)
									mainTextMiningPanel.getProject().setModified(true);				
								}
							}
					}
					// The table is reloaded once after the whole loop rather than after each
					// library.
					if (bLibraryNeedsPublish) {
						resetLibraryNames();
						fTableLibraryList.resizeAndRepaintTable();
					}	
				}
		} catch (SQLException e) {
			// A database failure during import is logged only at debug level; the user gets no
			// message and any libraries already published remain.
			LogFactory.getLog(getClass()).debug("", e);
		}
	}

	private void exportActionPerformed() {
			int[] selections=fTableLibraryList.getSelectedRows();
  	  	 	
	    	// The fourth argument of showMessageDialog is a message type; OK_CANCEL_OPTION has the
	    	// same value as WARNING_MESSAGE, so this shows a warning with a single OK button.
	    	if(selections==null || selections.length==0)
				{
					  JOptionPane.showMessageDialog(	Utils.getFrame(mainTextMiningPanel),
											Translator.translate("ManageLibrariesExport.NoLibrarySelectedWarning"),
											Translator.translate("ManageLibrariesExport.NoLibrarySelectedTitle"),
											JOptionPane.OK_CANCEL_OPTION
											);	
			 	return;
	    	}
			else
			{	
					LibraryInfo[] libs = new LibraryInfo[selections.length];
					
					for (int ii=0; ii<libs.length; ii++){
						// Each selected row is turned into its LibraryInfo by matching the row's
						// name against the libraries vector, so the mapping stays correct after
						// the table has been sorted.
						libs[ii] = getLibraryFromVector(libraries, selections[ii]);
					}
		  	  	 	
					// Every selected library is passed to the export in a single call, in
					// selection order.
					ExportManager.doExportLibraries(libs,mainTextMiningPanel);
			}
	} // exportActionPerformed



	/**
	 * Hides and then releases the window; used for the window-close event.
	 */
	private void closeDialog() {
		setVisible(false);
		dispose();
	}
    
	private void deleteLibraryActionPerformed(){
		// With nothing selected only a warning is shown; otherwise each selected library is
		// deleted by name, asking for confirmation one library at a time.
		int[] selections=fTableLibraryList.getSelectedRows();

    	if(selections==null || selections.length==0)
		{
			  JOptionPane.showMessageDialog(	Utils.getFrame(mainTextMiningPanel),
									Translator.translate("ManageLibrariesDelete.NoLibrarySelectedWarning"),
									Translator.translate("ManageLibrariesDelete.NoLibrarySelectedTitle"),
									JOptionPane.OK_CANCEL_OPTION
									);
		}
		else
		{
			
			//remember the selected library names, since the table
			//is reloaded after each deletion and row indices change
			String[] names = new String[selections.length];
			// The names are collected before any deletion because deleteLibrary reloads the table
			// and row indices shift afterwards.
			for (int ii=0; ii<selections.length; ii++){
				names[ii] = (String)fTableLibraryList.getValueAt(selections[ii], 0);
			}
			// For each remembered name, the current rows are searched again and only the first
			// match is deleted. Example: rows A, B, C with A and C selected gives names [A, C]; C
			// is found at row 2 and deleted, the table reloads to A, B, and A is then found at row
			// 0.
			for (int ii=names.length-1; ii >-1; ii--){
				for (int row=0; row<fTableLibraryList.getRowCount(); row++){
					if (names[ii].equals(fTableLibraryList.getValueAt(row, 0))){
		  	  	 		deleteLibrary(row);
						break;
					}
				}
			}
		}
	}	// end deleteLibraryActionPerformed

    /**
     * User pressed the Cancel button.
     */
    public void cancelActionPerformed(ActionEvent e) {
        // 2 marks a cancelled dialog, reached here from the Escape key in the table.
        fReturnValue = 2;
        dispose();
    }

    /**
     * User pressed the OK button.
     */
    protected void okButtonActionPerformed(ActionEvent e) {
       	// 0 marks a normal close.
       	fReturnValue = 0;
        dispose();
    }

    /** Return the return value from the dialog.
     *  @return an int indicating the return value from the dialog.
     */
    public int getReturnValue() {
        return fReturnValue;
    }

    /**
     * Internal method that handles the help button
     */
    protected void helpButtonActionPerformed(java.awt.event.ActionEvent evt) {
        HelpUtils.openExternal(LIB_HELPID);
    }

    /**
     * Returns the help text for this dialog.
     * @param  point the point for which help text is requested
     */
    public String getHelpInfo(Point point) {
        return HelpUtils.getHelpString(LIB_HELPID);
    }    
    
	/**
	 * Renames the library in the selected row after a yes/no confirmation and a case-sensitive
	 * check that no listed library already has the new name. Every exit path except a database
	 * error reloads the table.
	 */
	public void renameLibrary() {
		int row = fTableLibraryList.getSelectedRow();	
		// The new name is the text of the first cell of the selected row.
		String newName = (String)fTableLibraryList.getValueAt(row, 0);
		
		// The LibraryInfo matched by that cell's text supplies the stored name and owner that the
		// repository rename needs.
		LibraryInfo lf = getLibraryFromVector(libraries, row);
		
		String oldName = lf.getLibraryName();
		String ownerName = lf.getOwner();
		
		//should not be blank
		if (oldName == null || oldName.length() ==0){
			JOptionPane.showMessageDialog(	Utils.getFrame(mainTextMiningPanel),
											Translator.translate("ManageLibrariesRename.NoLibrarySelectedWarning"),
											Translator.translate("ManageLibrariesRename.NoLibrarySelectedTitle"),
											JOptionPane.OK_CANCEL_OPTION
											);	
		}
		else // we have a library selected and entered a new name
			{
				int ibutton = JOptionPane.showConfirmDialog(Utils.getFrame(mainTextMiningPanel),Translator.translate("renamePublicLibraryMsg")+" \""+
													oldName+"\" to \""+newName+"\" "+
													Translator.translate("questionMarkSign"),
													Translator.translate("renamePublicLibraryTitle")
													,JOptionPane.YES_NO_OPTION);
													//no	yes, initiate rename
				if(ibutton!=JOptionPane.YES_OPTION){
					resetLibraryNames();
					return;
				}
			
				try{
			
					DictionaryRepository dr =mainTextMiningPanel.getDictionaryRepository();

					//ensure that the new library name does not exist
					for (int ii=0; ii < libraries.size(); ii++){
						LibraryInfo lfcompare = (LibraryInfo)libraries.get(ii);
						if(lfcompare.getLibraryName().equals(newName)){
							// The fourth argument is a message type; OK_OPTION has the same value
							// as ERROR_MESSAGE, so this appears as an error.
							JOptionPane.showMessageDialog(
									Utils.getFrame(mainTextMiningPanel),
									Translator.translate("duplicateLibraryNameMsg"),
									Translator.translate("duplicateLibraryNameTitle"),
									JOptionPane.OK_OPTION
									);
							resetLibraryNames();
							return;
						}
					}

					// everything is ok
					dr.renameLibrary(oldName, ownerName, newName);	

					// resetLibraryNames rebuilds libraries again through setUpVectorData right
					// after this.
					libraries = LibraryUtilities.getProjectLibraries(mainTextMiningPanel);
									
					resetLibraryNames();
				}
				catch(SQLException e){
					// The translated message holds the placeholders XXX and YYY, replaced by the
					// old and new library names.
					DBUtils.handleSQLException(e,
						Translator.translate("errorRenamingLibraryXXXtoYYY")
						.replaceAll("XXX",lf.getLibraryName())
						.replace("YYY",String.valueOf(newName)));
				}
					
			}
	}	// end renameLibrary

	/**
	 * Finds the LibraryInfo whose name matches, ignoring case, the first cell of the given table
	 * row; the first match in the vector wins and null is returned when none matches.
	 */
	private LibraryInfo getLibraryFromVector(Vector v, int row){
		
		String name=(String)fTableLibraryList.getValueAt(row, 0);
		
		LibraryInfo lf = null;
		
		for (int ii=0; ii < v.size(); ii++){
			lf = (LibraryInfo)v.elementAt(ii);
			
			if(lf.getLibraryName().equalsIgnoreCase(name))return lf;
		}

		return null;
	}

	/**
	 * Asks for confirmation, deletes the library from the repository, and recreates it when it is
	 * a shipped library, then reloads the table. The row index must refer to the table as
	 * currently displayed.
	 */
	public void deleteLibrary(int row)
	{
		// find the library shown in the given table row
		LibraryInfo lf = getLibraryFromVector(libraries, row);
		
		// Declining leaves both the repository and the table unchanged.
		int ibutton = JOptionPane.showOptionDialog(this,
			Translator.translate("deleteLibraryText") + " " + lf.getLibraryName() +
			Translator.translate("questionMarkSign"), Translator.translate("deleteLibraryTitle"),
			JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);

		if(ibutton==JOptionPane.YES_OPTION)
		{
			try
			{
				// A repository is created here from the connection manager instead of using the
				// main panel's getDictionaryRepository.
				DictionaryRepository dr = new DictionaryRepository(mainTextMiningPanel.getConnectionManager());
				// Deletion is keyed by library name together with owner.
				dr.deleteLibrary(lf.getLibraryName(),lf.getOwner());
				
				// And Remove the library from the libraries vector
				libraries.remove(lf);				
				
				// A non-null result means the deleted library is also part of the current project.
				ProjectLibrary pl 	= DBUtils.getProjectLibraryByName(lf.getLibraryName(),mainTextMiningPanel.getProject());
				
				if( pl != null )// then this library is in the current project
				{
						// A shipped library in the current project is cleared from the dictionary
						// tree, then re-added and published with the copied-project flag true, and
						// the user is told it was reinitialized. A shipped library outside the
						// project is re-added with the flag false.
						if(pl.isSpecialShipped() )// If we deleted a Shipped library, reinitialized it
						{
							// terms of the folder should be cleared
							// And the terms should be added again from the resource file
							mainTextMiningPanel.getDictTree().deleteManagedLibrary(lf.getLibraryName());
							boolean bCopiedProject	=	true;
							// We should still first add the library Info, and then restore the terms of the library
							LibraryUtilities.addAndPublishShippedLibrary(lf.getLibraryName(),mainTextMiningPanel,bCopiedProject);
							
							//Tell user that Dictionary generated from ShippedDictionary resourcefile
							JOptionPane.showMessageDialog(this, 
								Translator.translate("ShippedLibraryReinitializedCopiedProject")
								, 
								Translator.translate("deleteLibraryTitle"),
								JOptionPane.INFORMATION_MESSAGE);
						}
				}
				else if(lf.isSpecialShipped() )
				{
					// We are deleting the shipped Library,although not in the copied Project
					// Behaviour should be the same, so a regeneration of the Shipped Library
					// should be performed
					boolean bCopiedProject	=	false;	
					// We should still first add the library Info, and then restore the terms of the library
					LibraryUtilities.addAndPublishShippedLibrary(lf.getLibraryName(),mainTextMiningPanel,bCopiedProject);
					//Tell user that Dictionary generated from ShippedDictionary resourcefile
					JOptionPane.showMessageDialog(this, 
						Translator.translate("ShippedLibraryReinitialized")
						, 
						Translator.translate("deleteLibraryTitle"),
						JOptionPane.INFORMATION_MESSAGE); 
				}
					
					// Both branches end here, so the table reflects the deletion as well as any
					// recreated shipped library.
					libraries = LibraryUtilities.getProjectLibraries(mainTextMiningPanel);
					
					resetLibraryNames();
					fTableLibraryList.resizeAndRepaintTable();
						
			}
			
			catch(SQLException e)
			{
				DBUtils.handleSQLException(	e,
											Translator.translate("cannotAccessDB"));	
			}
		}
			
	} // end deleteLibrary

	// Builds the table rows for the libraries owned by the current user
	private Vector setUpVectorData(){

		// The table rows and the libraries vector are built here in the same repository order.
		LibraryListTableModel libraryListModel = new LibraryListTableModel(mainTextMiningPanel.getResourceBundle(),mainTextMiningPanel);

		// A new vector replaces the shared field on each call, so entries from a previous load
		// never remain.
		libraries = new Vector();
		
		try{

			DictionaryRepository dr = mainTextMiningPanel.getDictionaryRepository();		


			LibraryInfo[] ritems = dr.getLibraryInfoList();
		
			// Only entries whose owner exactly equals the user.name system property are kept;
			// libraries owned by others are never listed.
			for (int ii=0; ii < ritems.length; ii++)
			{		
				// only libraries owned by the current user are listed
				if(ritems[ii].getOwner().equals(System.getProperty("user.name"))){
					libraryListModel.add(ritems[ii]);
					libraries.add(ritems[ii]);
				}
			}
	
			Vector data = new Vector();
				
			// Each row has four cells in model column order: name, publish time, last project and
			// annotation.
			for(int i = 0; i< libraries.size(); i++)
			{
				Vector row = new Vector();
				
				LibraryInfo rs = (LibraryInfo)libraries.elementAt(i);
						
				row.add(rs.getLibraryName());
				Timestamp ts = rs.getDateTime();
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(ts.getTime());
				// The zero-padded year-month-day hour:minute:second pattern with a 24-hour clock
				// makes string order match chronological order, which the string comparator relies
				// on when sorting column 1. A 2 PM publish shows as 14:00:00, in the default time
				// zone.
				DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				row.add(sdf.format(cal.getTime()));
				row.add(rs.getLastProject());
				row.add(rs.getAnnotation());
				data.add(row);

			}
		
			return data;	
		}catch (SQLException e) {
				DBUtils.handleSQLException(	e,
											Translator.translate("cannotConnectToDB"));	
				// On a database error the user sees an error message and null is returned;
				// libraries then holds only the entries added before the failure.
				return null;						
		}

	} // SetUpVectorData

	 // This method resets the libraryNames so that it can be redisplayed		
	 private void resetLibraryNames()
	 {
// Rebuilds libraries and the row data from the repository; the fresh rows arrive in repository
// order while the stored sort column and direction stay as they were.
Vector data = setUpVectorData();

(((ListLibraryTableModel)fTableLibraryList.getModel())).setVectorData(data);
// setVectorData fires no model event, so this explicit resize and repaint is what makes the new
// rows visible.
fTableLibraryList.resizeAndRepaintTable();
	 }

    /**
     * Sorts by the stored direction and then flips it. Direction starts at 0 (UNSORTED), which is
     * not ASCENDING, so the first click sorts descending and stores ASCENDING; the second sorts
     * ascending and stores DESCENDING. The direction is shared by all columns, so clicking a
     * different column continues the alternation.
     */
    private void sortTable(int iColumnNum, JTableHeader tableHeader) {

		ListLibraryTableModel model = (ListLibraryTableModel)fTableLibraryList.getModel();
		
		int direction = fTableLibraryList.getSortDirection();
		model.sortTable(iColumnNum, direction);

		if (direction == ListLibraryTable.ASCENDING)
			fTableLibraryList.setSortDirection(ListLibraryTable.DESCENDING);
		else
			fTableLibraryList.setSortDirection(ListLibraryTable.ASCENDING);

    }	//end sortTable


/*				Inner classes	Header Renderer	*/

  @Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
  private class ListLibraryTableColumnHeaderRenderer extends DefaultTableCellRenderer
  {
      boolean  bCellSelected = false;
      boolean  bSetFilterIcon = false;
      boolean  bSetTypeIcon = false;
      boolean  isCheckBoxSelected = true;

      /**
       * Indexed directly by the direction constants 0, 1 and 2. Since sort column and direction
       * start at 0, column 0 shows the unsorted icon before any click.
       */
      private ImageIcon[] sortIcons = new ImageIcon[3];

	  public ListLibraryTableColumnHeaderRenderer()
	  {
	  	sortIcons[ListLibraryTable.ASCENDING] = TheIcons.getImage("sortup.gif");
	  	sortIcons[ListLibraryTable.DESCENDING] = TheIcons.getImage("sortdown.gif");
	  	sortIcons[ListLibraryTable.UNSORTED] = TheIcons.getImage("sortorig.gif");
	  }

	  public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected,
              boolean hasFocus, int iRow, int iColumn)
	  {
	      // A null header value is drawn as empty text with no further styling.
	      if ( value == null)
	      {
	      	setText("");
	      	return this;
	      }
	      // Row -1 is how JTable asks for a header cell.
	      if ( iRow == -1 )
	      {
	      	setBackground( UIManager.getColor("TableHeader.background"));
	      	setBorder(new BorderUIResource.BevelBorderUIResource(BevelBorder.RAISED));
	      	switch ( iColumn )
	      	{
				case 2:
				case 3:
	             case 0:
	             case 1:
	              {
	               String values;
	               values = ((String)value).toString();
	               setText(values);
	               setHorizontalAlignment(CENTER);
	               // After a click the stored direction is already flipped, so the arrow shows the
	               // direction the next click on this column will apply.
	               if ( iColumn == ((ListLibraryTable)table).getSortColumn())
	               	{
	               		setIcon(sortIcons[((ListLibraryTable)table).getSortDirection()]);
						setHorizontalTextPosition(SwingConstants.LEFT);
					}
					else
						setIcon(null);
	               // One renderer component serves every header cell, which is why the icon is
	               // cleared for columns that are not sorted.
	               return this;
	              }
	      	    // Columns beyond index 3 show centered text without an icon and fall through to
	      	    // the common return.
	      	    default:
	      		  setHorizontalAlignment(CENTER);
	          	  setIcon(null);
		          String values = ((String)value).toString();
		          setText(values);
		      	  break;
	      }
	  }
	return this;
    }//end getTableCellRendererComponent
}// endclass ListLibraryTableColumnHeaderRenderer


@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
class ManageLibrariesRenderer extends DefaultTableCellRenderer
{
	/**
	 * Colors are read once, when the renderer is constructed, from the desktop properties of the
	 * default toolkit.
	 */
	private Color windowTextColor = (Color) Toolkit.getDefaultToolkit()
		.getDesktopProperty("win.frame.textColor");
	private Color windowBackgroundColor = (Color) Toolkit.getDefaultToolkit()
		.getDesktopProperty("win.frame.backgroundColor");
	
	private Color highlightBackgroundColour = (Color) Toolkit.getDefaultToolkit()
		.getDesktopProperty("win.item.highlightColor");
	private Color highlightForegroundColour = (Color) Toolkit.getDefaultToolkit().getDesktopProperty("win.item.highlightTextColor");

	public ManageLibrariesRenderer()
	{
	}

	public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected,
	boolean hasFocus, int iRow, int iColumn )
	{
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus,  iRow,  iColumn);

		// Selected cells get the highlight pair of colors, every other cell the window pair.
		if(isSelected)
		{
			setBackground(highlightBackgroundColour);
			setForeground(highlightForegroundColour);
		}
		else
		{
			setBackground(windowBackgroundColor);
			setForeground(windowTextColor);
		}
		return this;
	}
}
  


/*	End Listener Table Renderer
-------------------------------------------------------------------------------------------------
ListLibraryTable
-------------------------------------------------------------------------------------------------*/



	/**
	 *	ListLibraryTable
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
	class ListLibraryTable extends JTable
	{

		public ListLibraryTable()
		{
			JTableHeader header	=	this.getTableHeader();

		    MouseListener[] mListeners = header.getMouseListeners();

        // Header mouse listeners of the ProjectPropertiesDialog.MyMouseListener type are removed
        // so that only this dialog's sorting listener reacts to clicks.
        for (int i=0; i < mListeners.length; i++ )
        {
            // remove header listeners of the ProjectPropertiesDialog type
            if (mListeners[i] instanceof ProjectPropertiesDialog.MyMouseListener)
                header.removeMouseListener(mListeners[i]);
        }

			// This renderer draws the sort arrow using the column and direction stored below.
			header.setDefaultRenderer(new ListLibraryTableColumnHeaderRenderer());
			 header.addMouseListener(new MyMouseListener());
			// With reordering off, a header's view index always equals its model index, which
			// sortTable and the comparator rely on.
			header.setReorderingAllowed(false);
		}
		
		
		private int getSortColumn()
		{
			return this.m_iSortColumn;
		}	//end getSortColumn

		private int getSortDirection()
		{
			return this.m_iSortDirection;
		}	//end getSortDirection

		private void setSortColumn( int iColumn)
		{
			this.m_iSortColumn = iColumn;
		}	//end setSortColumn

		private void setSortDirection( int iDirection)
		{
			this.m_iSortDirection = iDirection;
		}	//end setSortDirection

		public void resizeAndRepaintTable()
		{
			resizeAndRepaint();
			return;
		}
	//	Fields



	private int m_iSortColumn;

	/**
	 * Both fields start at 0: column 0 and UNSORTED.
	 */
	private int m_iSortDirection;

	// constant definitions
	private static final int ASCENDING = 1;
	private static final int DESCENDING = 2;
	private static final int UNSORTED = 0;

	/**
	 * Escape pressed while the table has focus cancels the whole dialog, setting the return value
	 * to 2.
	 */
	protected void processKeyEvent(KeyEvent e) {

		if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
        {
			e.consume();  // esc key was pressed
			cancelActionPerformed(null);
	    }
		// The event is still passed on after being consumed, so JTable's own key handling runs for
		// every key.
		super.processKeyEvent(e);
    }

	}	//end class ListLibraryTable

// Handles the header from the table- specifically when the header is clicked on for sorting
@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
private class MyMouseListener implements MouseListener
{
	public void mouseClicked( MouseEvent event)
	{
        JTableHeader tableHeader = (JTableHeader)event.getComponent();
	    // columnAtPoint returns -1 for a click beyond the last column; the comparator then returns
	    // 0 for every pair, the order stays the same, and only the direction flips.
	    int iColumnNum = tableHeader.columnAtPoint(event.getPoint());

		//set the column for the table
        ManageLibrariesDialog.this.fTableLibraryList.setSortColumn(iColumnNum);

        // The sort column is stored before sorting so the header renderer shows the arrow on the
        // clicked column.
        ManageLibrariesDialog.this.sortTable(iColumnNum,tableHeader);

		// The model fires no event after sorting, so both header and table are repainted here by
		// hand.
		tableHeader.repaint();
		ManageLibrariesDialog.this.fTableLibraryList.repaint();
	}
	public void mouseEntered( MouseEvent event)
	{
	}
	public void mouseExited( MouseEvent event)
	{
	}
	public void mouseReleased( MouseEvent event)
	{
	}
	public void mousePressed( MouseEvent event)
	{
	}
}	// end MyMouseListener

/*-----------------------------------------------------------------------------------------------------
	MAIN FRAME TABLE MODEL																	
-------------------------------------------------------------------------------------------------*/ 
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
	private class ListLibraryTableModel extends DefaultTableModel
	{

		/**
		 * These four names set the column count and headers, in the order of each row's cells.
		 */
		private String[] fColumnNames =
		{
			Translator.translate("library"),
			Translator.translate("lastPublished"),
			Translator.translate("publishedFrom"),
			Translator.translate("annotation")
		};

        /**
         * Replaced by the constructor argument; holds one Vector of cells per row.
         */
        Vector tableData = new Vector();

		public ListLibraryTableModel(Vector fTableData)
		{
			super();

			// The rows live in this field rather than in DefaultTableModel's own data, which is
			// why the cell, row and column methods below are overridden.
			this.tableData = fTableData;
			
			setColumnIdentifiers(fColumnNames);
		}	//end ListLibraryTableModel


		/**
		 * Replaces the rows without notifying listeners; callers must resize and repaint the table
		 * themselves.
		 */
		public void setVectorData(Vector fTableData){
			this.tableData = fTableData;
		}
		//	redefinition of DefaultTableModel AbstractTableModel
		public int getColumnCount()
		{
			return fColumnNames.length;
		}	//end getColumnCount
	
	
	public Object getValueAt(int iRows, int iColumns)
	{
		// Row and column indexes go straight into the row vectors, so they are model indexes.
		return ((Vector)tableData.elementAt(iRows)).elementAt(iColumns);
	}	//end getValueAt
	
	public void setValueAt( Object objectValue, int iRows, int iColumns)
	{		
		
		((Vector)tableData.elementAt(iRows)).setElementAt(objectValue, iColumns);
	}	//end setValueAt
	
	public int getRowCount()
	{
		// A null data vector, as left by a failed database read, is shown as an empty table.
		if (tableData == null)
			return 0;
		else
		{
			return tableData.size();
		}
	}
	
	/**
	 * No columns are editable
	 */
	public boolean isCellEditable( int row, int column)
	{
	
		return false;
    }
	
    /**
     * Sorts the row vectors in place, ascending only when the direction is ASCENDING; any other
     * value, including UNSORTED, gives descending order.
     */
    public void sortTable( int iColumnToSort, int iDirection)
    {
		boolean ascending = (iDirection == ListLibraryTable.ASCENDING);

		// With the four fixed columns this guard never stops a sort.
		if (getColumnCount() <= 2)
			return;

    	// Collections.sort is stable, so rows with equal keys keep their previous relative order.
    	Collections.sort(tableData, new ColumnTermComparator(iColumnToSort, ascending));
    }	//end sortTable

	@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
	private class ColumnTermComparator implements Comparator
	{
		int iColumnToSort = 0;

		private boolean ascending = true;

		private ColumnTermComparator( int iColumnToSort, boolean ascending)
		{
			this.iColumnToSort = iColumnToSort;

			this.ascending = ascending;
		}



	public int compare (	Object o1,
								 	Object o2	)
    {
		Object objectValue1 = null;
		Object objectValue2 = null;

		switch (iColumnToSort)
		{
		case 0:
		case 1:
		case 2:
		case 3:
			// Every cell in columns 0 to 3 is cast to String and compared with compareTo, so the
			// order is case-sensitive and the cells are expected to be non-null Strings.
			// Descending order swaps the operands rather than negating the result.
			String sValue1 = (String)((Vector)o1).get(iColumnToSort);
			String sValue2 = (String)((Vector)o2).get(iColumnToSort);
			int result;
			if ( ascending )
				result = sValue1.compareTo(sValue2);
			else
				result = sValue2.compareTo(sValue1);

			return result;
		}
		// Any column index outside 0 to 3, such as -1, treats all rows as equal.
		return 0;
    }

		public boolean equals( Object obj)
		{
			return obj.equals(this);
		}
	}	// end ColumnTermComparator
 }// end ListLibraryTableModel
}	// endclass ManageLibrariesDialog
