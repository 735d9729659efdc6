/*
 * Connects the generic popup menus from RosettaPopupMenuFactory to one DataViewTable by
 * implementing their callback interfaces. Each callback turns a menu choice into an action on the
 * table's current selection. Most build a fresh DataViewCategoryHelper over the table and delegate
 * to it. Type and synonym calls go to BuilderAPIHelper with the selected text, and column and rule
 * calls go straight to the table. Force-in and force-out callbacks toggle: they read the current
 * forced state and write its opposite.
 */
package com.qualara.rosetta.ui.panel.Data;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.ui.util.BuilderAPIHelper;
import com.qualara.rosetta.ui.util.RosettaPopupMenuFactory;

@Copyright ("\r\n\r\n" + 
"Licensed Materials - Property of Examplesoft\r\n\r\n" + 
"Examplesoft Products: Text Analytics\r\n\r\n" + 
"(C) Copyright Examplesoft Corp. 2003, 2011\r\n\r\n" + 
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
"Schedule Contract with Examplesoft Corp.\r\n\r\n")
public class DataViewPopupMenuFactory implements RosettaPopupMenuFactory.AddToCategoryPopupMenuCallback,
   												 RosettaPopupMenuFactory.AddToTypesPopupMenuCallback,
   												 RosettaPopupMenuFactory.AddToSynonymsPopupMenuCallback,
   												 RosettaPopupMenuFactory.AddAndRuleToCategoryPopupMenuCallback,
												 RosettaPopupMenuFactory.ForceInPopupMenuCallback,
												 RosettaPopupMenuFactory.ForceOutPopupMenuCallback,
												 RosettaPopupMenuFactory.ForceInNewCatPopupMenuCallback,
												 RosettaPopupMenuFactory.ForceOutNewCatPopupMenuCallback,
												 RosettaPopupMenuFactory.DataColumnsPopupMenuCallback,
												 RosettaPopupMenuFactory.AddToAnnotationPopupMenuCallback
{
   												
   	// Set once in the constructor; callbacks read the selection and application ID from it when a
   	// menu item fires, not when the factory is built.
   	DataViewTable table;

    public DataViewPopupMenuFactory(DataViewTable table)
    {
    	this.table = table;
    }
    
	@Override
	public void doAddToAnnotation(String categoryID) {
		DataViewCategoryHelper dvCatHelper = new DataViewCategoryHelper(table);
		dvCatHelper.addToAnnotation(categoryID);
	}
	
	// Adds the selection to each category in array order, one helper call per ID; an empty array
	// does nothing.
	@Override
	public void doAddToAnnotation(String[] categoryIDs) {
		DataViewCategoryHelper dvCatHelper = new DataViewCategoryHelper(table);
	    int nNumCats = categoryIDs.length;
	    for (int i=0; i<nNumCats; i++){
	        String categoryID = categoryIDs[i]; 
	        dvCatHelper.addToAnnotation(categoryID);
	    }	    
	}
   	
	@Override
	public void doAddToCategory(String categoryID) {
	    // A null ID creates a new category through the helper instead of adding to an existing
	    // one.
	    if (categoryID == null) {
	    	createCategory();
	    }
	    else {
	    	addToCategory(categoryID);
	    }
	}
	
	@Override
	public void doAddToCategory(String[] categoryIDs) {
		// The array form keeps the same null rule; a non-null array adds the selection to each
		// named category in turn.
		if (categoryIDs == null){
	    	createCategory();
	    }
		else{
	    	int nNumCats = categoryIDs.length;
			for (int i=0; i<nNumCats; i++){
				String sCategory = categoryIDs[i];
				addToCategory(sCategory);
			}
		}		
	}
	
	@Override
	public void doAddTermsToType(String type) {
		// The current selected text is passed as a single-term array.
		BuilderAPIHelper.doAddTermsToType(table.getApplicationID(), 
				type, new String[] { table.getSelectedText() });
	}
	
	@Override
	public void doAddTermsToSynonym(String synonym) {
		BuilderAPIHelper.doAddTermsToSynonym(table.getApplicationID(), 
				synonym, new String[] { table.getSelectedText() });
	}
	
	
	// Both creation helpers return the new Category: createCategory serves a null ID in
	// doAddToCategory, and createEmptyCategory serves the new-category force callbacks.
	protected Category createCategory(){
		DataViewCategoryHelper dvCatHelper = new DataViewCategoryHelper(table);
		return dvCatHelper.createCategory(table.getApplicationID());
	}
	
	protected Category createEmptyCategory(int applicationID){
		DataViewCategoryHelper dvCatHelper = new DataViewCategoryHelper(table);
		return dvCatHelper.createEmptyCategory(applicationID);
	}
	
	protected void addToCategory(String sCatName) {

        DataViewCategoryHelper dvCatHelper = new DataViewCategoryHelper(table);
	    dvCatHelper.addToCategory(table.getApplicationID(), sCatName);
	}
	
	@Override
	public void doDisplayDataColumns(String dataColumn) {
		// Wraps the single column in a one-element array so both forms share the toggle loop.
		String[] columns = new String[1];
		columns[0] = dataColumn;
		doDisplayDataColumns(columns);
    }
    
	@Override
	public void doDisplayDataColumns(String[] changeColumns) {
		// Each name toggles that column's visibility, so a column listed twice ends where it
		// started.
		int nNumColumns = changeColumns.length;
		for (int i = 0; i < nNumColumns; i++) {
			String sColumn = changeColumns[i];
			table.toggleColumnDisplay(sColumn);
		}
	}

	@Override
	public void doAddAndRuleToCategory(String categoryID) {
		System.out.println("doAddAndRuleToCategory: "+categoryID);
		table.doAddAndRuleToCategory(categoryID);
	}

	@Override
	public void doForceIn(String categoryID) {
		System.out.println("doForceIn: " + categoryID);
	
        DataViewCategoryHelper dvCatHelper = new DataViewCategoryHelper(table);
        // Looks up the category's full name from its ID, reads whether it is forced in now, and
        // stores the opposite; for example true becomes false.
        boolean bForcedIn = dvCatHelper.getForcedState(true, table
                .getDataViewModel().getCategoryManager()
                .getCategoryDefinitions().getCategory(categoryID)
                .getFullName());

        dvCatHelper.changeForceInState(categoryID, !bForcedIn);
	}

	@Override
	public void doForceIn(String[] categoryIDs) {
		System.out.println("doForceIns: "+categoryIDs[0]);
        DataViewCategoryHelper dvCatHelper = new DataViewCategoryHelper(table);
        // Maps each ID to its full name first, so the helper returns one state per category in the
        // same order; index i of the result belongs to categoryIDs[i].
        String[] categoryNames = new String[categoryIDs.length];
        for (int ii= 0; ii<categoryIDs.length; ii++){
            categoryNames[ii] = table
                .getDataViewModel().getCategoryManager()
                .getCategoryDefinitions().getCategory(categoryIDs[ii])
                .getFullName();
        }
        boolean[] bForcedIn = dvCatHelper.getForcedState(true, categoryNames);
		
        int nNumCats = categoryIDs.length;
        for (int i=0; i<nNumCats; i++){
        	dvCatHelper.changeForceInState(categoryIDs[i], !bForcedIn[i]);        
        }
	}

	@Override
	public void doForceOut(String categoryID) {
		System.out.println("doForceOut: "+categoryID);
	     DataViewCategoryHelper dvCatHelper = new DataViewCategoryHelper(table);
	        // The same toggle as the single-ID doForceIn, applied to the forced-out state.
	        boolean bForcedOut = dvCatHelper.getForcedState(false, table
	                .getDataViewModel().getCategoryManager()
	                .getCategoryDefinitions().getCategory(categoryID)
	                .getFullName());

	        dvCatHelper.changeForceOutState(categoryID, !bForcedOut);
		}

	@Override
	public void doForceOut(String[] categoryIDs) {
		System.out.println("doForceOuts");
        DataViewCategoryHelper dvCatHelper = new DataViewCategoryHelper(table);
        String[] categoryNames = new String[categoryIDs.length];
        for (int ii= 0; ii<categoryIDs.length; ii++){
            categoryNames[ii] = table
                .getDataViewModel().getCategoryManager()
                .getCategoryDefinitions().getCategory(categoryIDs[ii])
                .getFullName();
        }
        // States come back in the order of categoryNames, so they match categoryIDs index for
        // index.
        boolean[] bForcedOut = dvCatHelper.getForcedState(false, categoryNames);
		
        int nNumCats = categoryIDs.length;
        for (int i=0; i<nNumCats; i++){
        	String categoryID = categoryIDs[i];
        	dvCatHelper.changeForceOutState(categoryID, !bForcedOut[i]);        
        }		
	}

	@Override
	public void doForceInNewCat() {
		System.out.println("doForceInNewCat");
		 // create a category
		Category category = createEmptyCategory(table.getApplicationID());
		String sCatId = category.getId();
		//force this category in
        doForceIn(sCatId);
	}

	@Override
	public void doForceOutNewCat() {
		System.out.println("doForceOutNewCat");
        // create a category
		Category category = createEmptyCategory(table.getApplicationID());
		String sCatId = category.getId();
		//force this category out
        doForceOut(sCatId);
	}
}
