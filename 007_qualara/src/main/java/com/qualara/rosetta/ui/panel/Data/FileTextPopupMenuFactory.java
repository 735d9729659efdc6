/*
 * Receives menu choices from the shared popup menu factory and turns them into edits on the data
 * view panel's current text selection. Category and annotation requests go through a new
 * FileTextCategoryHelper on each call. Type and synonym requests pass the selected text straight
 * to BuilderAPIHelper. Apart from the panel and an application ID, no state is kept, so one
 * instance can serve several menus.
 */
package com.qualara.rosetta.ui.panel.Data;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.ui.util.BuilderAPIHelper;
import com.qualara.rosetta.ui.util.RosettaPopupMenuFactory;

/**
 * The Rosetta Popup menu factory
 * 
 *
 */

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class FileTextPopupMenuFactory implements RosettaPopupMenuFactory.AddToCategoryPopupMenuCallback, RosettaPopupMenuFactory.AddToTypesPopupMenuCallback, RosettaPopupMenuFactory.AddToSynonymsPopupMenuCallback ,RosettaPopupMenuFactory.AddToAnnotationPopupMenuCallback
{
	FileTextPanel panel;
    /**
     * Used only by the annotation callbacks; the category, type and synonym paths use
     * panel.getApplicationID() instead.
     */
    private int applicationID;
	
	public FileTextPopupMenuFactory(FileTextPanel panel,int applicationID)
	{
        this.panel = panel;
        this.applicationID =applicationID;
    }

	
	@Override
	public void doAddToAnnotation(String categoryID)
	{
	   FileTextCategoryHelper dvCatHelper = new FileTextCategoryHelper(panel);
	   // A null category ID makes the helper first create an empty category, then open the name
	   // dialog with the selected text appended to its annotation.
	   dvCatHelper.addToAnnotation(categoryID,applicationID);
	   
	}

    @Override
    public void doAddToAnnotation(String[] categoryIDs)
    {
        FileTextCategoryHelper dvCatHelper = new FileTextCategoryHelper(panel);
        int nNumCats = categoryIDs.length;
        for(int i = 0; i < nNumCats;i++)
        {
            String categoryID  = categoryIDs[i];
	        // Each annotation in the multi-category case is made with the factory's application
	        // ID.
	        dvCatHelper.addToAnnotation(categoryID,applicationID);
        }

    }

	@Override
	public void doAddToCategory(String categoryID) {
		// A null ID means the user chose a new category, which is built from the filter for the
		// selected text in the selected row.
		if (categoryID == null) {
			createCategory();
		} else {
            addToCategory(categoryID);            
		}
    }
    @Override
    public void doAddToCategory(String[] categoryIDs) {
		// A null array creates one new category, and an empty array does nothing. A name with no
		// matching category is skipped silently by the helper.
		if (categoryIDs == null) {
			createCategory();
		} else {
            int nNumCats = categoryIDs.length;
            for(int i = 0; i < nNumCats;i++)
            {
                String sCategory  = categoryIDs[i];
			    addToCategory(sCategory);
            }
		}
	}
	
	@Override
	public void doAddTermsToType(String type)
    {
           // The selection is wrapped as a single term, so selecting "credit card" adds that one
           // phrase rather than two words.
           BuilderAPIHelper.doAddTermsToType(panel.getApplicationID(), type, new String[]{panel.getSelectedText()});
	}

	
	@Override
	public void doAddTermsToSynonym(String synonym)
    {
           BuilderAPIHelper.doAddTermsToSynonym(panel.getApplicationID(), synonym, new String[]{panel.getSelectedText()});
	}

	
    /**
     *  Create a new  category.
     * @return The new category.
     */
	protected Category createCategory(){
		FileTextCategoryHelper dvCatHelper = new FileTextCategoryHelper(panel);
		// May return null when the helper can build no filter from the selection.
		return dvCatHelper.createCategory(panel.getApplicationID());
	}

	/**
	 * Create a new empty category
	 * @param  applicationID The application identifier.
	 * @return Category The new category.
	 */
	protected Category createEmptyCategory(int applicationID){
		FileTextCategoryHelper dvCatHelper = new FileTextCategoryHelper(panel);
		return dvCatHelper.createEmptyCategory(applicationID);
		
	}
	
	/**
	 * Add to an existing category
	 * @param sCatName The category name.
	 */
	protected void addToCategory(String sCatName){
		FileTextCategoryHelper dvCatHelper = new FileTextCategoryHelper(panel);
		dvCatHelper.addToCategory(panel.getApplicationID(),sCatName);
	}
	
	
}
