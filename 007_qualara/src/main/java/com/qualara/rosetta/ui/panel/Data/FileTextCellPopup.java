package com.qualara.rosetta.ui.panel.Data;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.session.Project;

import java.util.Arrays;
import java.util.List;

/**
 *
 * The class creates the Mouse Popup for the
 * DataView text and Category Cells.
 * 
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class FileTextCellPopup extends FileTextSortPopup
    {
	
     /**
      * Constructor
      * @param table The {@link FileTextPanel FileTextPanel} for which we are using the popup.
      * @param x The x click of Mouse
      * @param y The y postion of mouse.
      * @param applicationsID The application identifier.
      */
    public FileTextCellPopup(FileTextPanel table,int x, int y,int applicationsID)
     {
        super(table, x,y,applicationsID);
     }

    
    /**
     * Add the menu items that the UI
     * Expects
     */
    @Override
    protected void addMenuItems()
    {
        // Lists category, annotation, rule and clipboard items; subclasses override this to add or
        // remove entries.
        addToCategory();
        popup.addSeparator();
        addToAnnotation();
        popup.addSeparator();
        addRule();
        popup.addSeparator();
        addSelectAll();
        addCopy();
        popup.addSeparator();
    }

    
    /**
     * Get a list of the category names.
     * @return The category names list.
     */
    protected List getCategoryNames()
    {
        CategoryManager catManager = getProject().getCategoryManager();
        String[] sCatNames = catManager.getCategoryNames();
        // The list is a fixed-size view over the array; adding or removing items throws.
        return Arrays.asList(sCatNames);
    }
    
    
    public Project getProject()
    {
    	// The project comes from the UI project administrator, unlike the helper, which uses the
    	// session's project administrator.
    	return panel.getSession().getUIProjectAdministrator().getProject();
    	
    }

    /**
     * Get the categories of the project.
     * @return The category list.
     */
    protected List getCategories()
    {
        CategoryManager catManager = getProject().getCategoryManager();
        // Fixed-size list backed by the category array, in the order the definitions return.
        return Arrays.asList(catManager.getCategoryDefinitions().getCategories());
    }

    
    /**
     * Get the state of the list 
     * items. Not selected by default.
     * @param items The items.
     * @param sType The item type.
     * @return The state.
     */
    protected boolean[] getState(List items,String sType)
    {
       int nNumItems = items.size();
       // A new boolean array already starts all false; the loop only makes the default explicit.
       // sType is not used.
       boolean[] bState = new boolean[nNumItems];
       for(int i = 0; i < nNumItems;i++)
       {
           bState[i] = false;
       }
       return bState;
    }
    
}
