package com.qualara.rosetta.ui.panel.Data;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.FlagEnum;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryDefinitionsSupport;
import com.qualara.rosetta.session.Project;
import com.qualara.rosetta.ui.util.MenuUtil;
import com.qualara.rosetta.ui.util.RosettaPopupMenuFactory;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Popup menu for displaying the 'cell' popup. Used by the data view 
 * 
 */

@Copyright ("\r\n\r\n" + 
"Licensed Materials - Property of Examplesoft\r\n\r\n" + 
"Examplesoft Products: Text Analytics\r\n\r\n" + 
"(C) Copyright Examplesoft Corp. 2003, 2011\r\n\r\n" + 
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
"Schedule Contract with Examplesoft Corp.\r\n\r\n")
public class DataViewCellPopup extends DataViewSortPopup 
{	
	/*==========================================================*/
	/*				         Methods							*/
	/*==========================================================*/
    /** Constructor.
     * @param table
     * @param x
     * @param y
     */
    public DataViewCellPopup(DataViewTable table, int x, int y) 
    {
		super(table, x, y); 
	}
		
    /** Adds the following menu elements to the popup: 
     * 1. Add to Category
     * 2. Add to Annotation
     * 3. Force-In
     * 4. Force-Out
     * 5. Mark Responses (Flags)
     * 6. Rule
     * 7. Select All
     * 8. Copy
     * 9. Display Columns
     * @see com.qualara.rosetta.ui.panel.Data.DataViewSortPopup#addMenuItems()
     */
	@Override
    protected void addMenuItems() 
    {		
		addToCategory(); 
		popup.addSeparator(); 
		
		addToAnnotation();
		popup.addSeparator(); 
		
		// The ID-field check can throw IOException; it is caught so the rest of the menu is still
		// built, only without the force and flag entries.
		try
        {
            // forced in/out and flags are only offered when an ID field is used
            if (table.getSession().getClemNode().useIdField())
            {
                addForcedInOut();
                addFlags();
                popup.addSeparator(); 
            }	
            
        }
        catch (IOException e)
        {
            // if this fails, forced in/out and flags are not offered
        }
		addRule(); 
		popup.addSeparator();
		
		addSelectAll();
		addCopy(); 
		popup.addSeparator();
		
		addDisplayColumns(); 		
	}
				
    /** Returns the names of all of the defined categories.
     * @return
     */
    @SuppressWarnings("unchecked")
    protected List getCategoryNames()
    {
    	CategoryManager catManager = getProject().getCategoryManager();
    	String[] catNames = catManager.getCategoryNames(); 
    	return Arrays.asList(catNames); 
    }
    
    /** Gets the project object currently being used.
     * @return
     */
    public Project getProject()
    {
    	return table.getSession().getUIProjectAdministrator().getProject(); 
    }
    
    /** Gets a list of all of the defined categories.
     * @return
     */
    @SuppressWarnings("unchecked")
    protected List getCategories()
    {
    	CategoryManager catManager = getProject().getCategoryManager(); 
    	return Arrays.asList(catManager.getCategoryDefinitions().getCategories()); 
    }
        
    /** Gets a new array of booleans, all set to false. Used for determining/returning whether or not
     * categories were forced-in/out. 
     */ 
    protected boolean[] getState(List items, String sType)
    {		
        // Every entry is false whatever the items hold, and sType is not read; an empty list gives
        // an empty array. The helper created here is not used.
        DataViewCategoryHelper dvCatHelper = new DataViewCategoryHelper(table);
        int nNumItems = items.size(); 
        boolean[] bState = new boolean[nNumItems];
        for (int i=0; i<nNumItems; i++)
        {
            bState[i] = false; 
        }
        return bState;
	}
	
	/**
	 * Forced-In combined with Force-Out
	 */
	@SuppressWarnings("unchecked")
	protected void addForcedInOut()
	{
		DataViewPopupMenuFactory dvPopupCallback = new DataViewPopupMenuFactory(table);
		// Create the Force-In menu
		JMenu forceInMenu = createForcedInOutMenu(true, dvPopupCallback);
		if (forceInMenu != null)
			popup.add(forceInMenu);
		
		// Create the Force-Out menu
		JMenu forceOutMenu = createForcedInOutMenu(false, dvPopupCallback);
		if (forceOutMenu != null)
			popup.add(forceOutMenu);	
		
	}// addForcedInOut
	
	
    protected void addFlags() 
    {
		// Each of the three flag actions applies its flag to the current selection and then shows
		// the flags column, so the change is visible even if that column was hidden.
		JMenu menu = MenuUtil.createMenu("FlagsMarkResponses_MENU", true, false);
		
		Action action = new AbstractAction() 
        {				
			@Override
			public void actionPerformed(ActionEvent evt) 
            {				
				table.setSelectionFlagState(FlagEnum.FINISHED); 
                table.displayColumn(DisplaySettings.FLAGS_COL_NAME, true);
			}				
		};
		
		JMenuItem menuItem =  MenuUtil.createMenuItem("FlagsMarkCompleted", action); 
		menu.add(menuItem); 
		
		action = new AbstractAction() 
        {				
			@Override
			public void actionPerformed(ActionEvent evt) 
            {				
				table.setSelectionFlagState(FlagEnum.IMPORTANT); 
				table.displayColumn(DisplaySettings.FLAGS_COL_NAME, true);
			}				
		}; 
		
		menuItem =  MenuUtil.createMenuItem("FlagsMarkImportant", action); 
		menu.add(menuItem);
		
		menu.addSeparator(); 		
		action = new AbstractAction() 
        {				
			@Override
			public void actionPerformed(ActionEvent evt) 
            {				
				table.setSelectionFlagState(FlagEnum.UNMARKED); 
                table.displayColumn(DisplaySettings.FLAGS_COL_NAME, true);
			}				
		}; 		
		menuItem =  MenuUtil.createMenuItem("FlagsClearFlags", action); 
		menu.add(menuItem);
		
		popup.add(menu); 
	}
		
	
	/**
	 * @param bForceIn
	 * @param dvPopupCallback
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private JMenu createForcedInOutMenu(boolean bForceIn, DataViewPopupMenuFactory dvPopupCallback){

		// Categories come from the extraction manager's session here, not from getProject() as in
		// getCategories(); a null manager means no menu is added.
		CategoryManager categoryManager = table.getViewDataSelectionModel().getExtractionManager().getSession().getCategoryManager();
		if (categoryManager != null)
		{
			// Categories that are already forced in/out are removed before the menu is built, so
			// the menu, the IDs and the state array all refer to the same filtered list.
			Category[] categories = CategoryDefinitionsSupport
					.removeForcedInOutCategories(categoryManager.getCategoryDefinitions().getCategories());
			// A length is never negative, so this branch always runs once a category manager
			// exists, even with no categories.
			if (categories.length >= 0) {
				String[] categoryIDs = CategoryDefinitionsSupport.getCategoryFullNames(categories);
				
				DataViewCategoryHelper dvCatHelper = new DataViewCategoryHelper(table);
				// bForceState lines up by index with categories; the factory uses it to show which
				// ones are already forced.
				boolean[] bForceState = dvCatHelper.getForcedState(bForceIn, categoryIDs);
				JMenu forceMenu = null;
				
				if (bForceIn){
					forceMenu = RosettaPopupMenuFactory
					.createForceInMenu(table.getApplicationID(), Arrays.asList(categories), bForceState,
							dvPopupCallback, true);
				}
				else{
					forceMenu = RosettaPopupMenuFactory
					.createForceOutMenu(table.getApplicationID(), Arrays.asList(categories), bForceState,
							dvPopupCallback, true);
				}
				
				return forceMenu;
			}
		}
		return null;
	}

}// class
