package com.qualara.rosetta.ui.panel.Data;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.MasterFilterFactory;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryDefinitions;
import com.qualara.rosetta.session.Project;
import com.qualara.rosetta.session.model.DataViewModel;
import com.qualara.rosetta.ui.CategoryEditHelper;
import com.qualara.rosetta.ui.MainUndoManager;
import com.qualara.rosetta.ui.UIEventInfo;
import com.qualara.rosetta.ui.dialog.CategoryNameDialog;

/**
 * Helper class for categories.
 *
 *This supports creating categories {@link com.qualara.rosetta.component.category.model.Category Category},
 * from table selections, or
 * createing a new category , or adding to a existing category.
 *
 */

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class FileTextCategoryHelper extends DataCategoryHelper
{

    private FileTextPanel panel;

   public FileTextCategoryHelper(FileTextPanel dvt)
   {
       panel  = dvt;
   }



    /**
     * Add selected terms to the given annotation
     * @param categoryName The category for the annotation
     * @param applicationID  The application identifier
     */
    protected void addToAnnotation(String categoryName,int applicationID)
    {
        // Create an empty category if none was given

        if(categoryName == null)
        {
           // With no category named, an empty category is created first so the annotation dialog
           // always has a category to edit.
           Category category = createEmptyCategory(applicationID);
           categoryName = category.getName();
        }

        // Null selection becomes an empty string so the appended text below never reads "null".
        String sText = panel.getSelectedText();
        if(sText == null)
            sText = "";

        CategoryManager categoryManager = panel.getSession().getCategoryManager();
        CategoryDefinitions cd = categoryManager.getCategoryDefinitions();
        // The category is looked up by name; a name not in the definitions yields whatever
        // getCategory returns for a miss, and the dialog receives that.
        Category category = cd.getCategory(categoryName);
        CategoryNameDialog dialog = new CategoryNameDialog(panel.getSession().getApplicationID(),
                category, null);

        String annotation = dialog.getAnnotation();
        // add 2 new lines before the highlited text
        annotation =  annotation+"\n\n"+sText;
        dialog.setAnnontation(annotation);
        // Edits are applied by the dialog itself; this method only pre-fills it.
        dialog.setVisible(true);

    }

    /**
     * Add to the given category.
     * @param applicationID The applicationID,
     * @param sCatName      The category name.
     */
    protected void addToCategory(int applicationID,String sCatName)
    {
       addToCategoryFromEditSelection(applicationID, sCatName);
    }

    protected void addToCategories(int applicationID,String[] sCatNames)
    {
        // Loops over the names but performs no action with them, so calling this changes nothing.
        int nNumCats = sCatNames.length;
        for(int i = 0;i < nNumCats;i++)
        {
            String sCatName = sCatNames[i];
        }
    }

    /**
     * Create a new  category.
     * @param applicationID The application identifier.
     * @return The new category.
     */
    protected Category createCategory(int applicationID)
    {
        Category category = null;
        // Returns null when the edit selection yields no filter.
        category = createCategoryFromEditSelection(applicationID);
        return category;
    }

    
    /**
     * Create a new category from the Edit Selection
     * which corresponds to the selection made in the
     * given column.
     * @param applicationID The application identifier.
     * @return The new category.
     */
    public Category createCategoryFromEditSelection(int applicationID)
    {
        MasterFilter[] filter = getFilterForEditSelection(applicationID);
        // No filter means nothing usable was selected, so no category is created.
        if(filter == null)
            return null;
        return createCategory(filter, applicationID);

    }


    public boolean addToCategoryFromEditSelection( int applicationID,String sCategory)
    {

        MasterFilter[] filter = getFilterForEditSelection(applicationID);
        // Returns false without touching categories when the selection gives no filter.
        if(filter == null)
            return false;
        return addToCategory(filter, sCategory);
    }


    /**
     * return a new empty category
     * @param applicationID the application identifier
     * @return  the category
     */
    public Category createEmptyCategory(int applicationID)
    {
        // A null filter is what makes the private createCategory add a category with no elements.
        return createCategory(null, applicationID);
    }

    /**
     * Get the selected text as a {@link com.qualara.rosetta.component.MasterFilter  MasterFilter}.
     * This is used to add the term to a category
     * @param applicationID  Thr application identifier
     * @return The filter
     */
    public MasterFilter[] getFilterForEditSelection(int applicationID)
    {
       String sSelectedText = panel.getSelectedText();
       // The filter is built from the selected text within the current selected row only.
       return getFilterForResponse( applicationID,sSelectedText);


    }



    /**
     * gets the extraction manager
     * @return The  {@link com.qualara.rosetta.component.ExtractionManager ExtractionManager }.
     */
    @Override
    ExtractionManager getExtractionManager()
    {
        Project project = panel.getSession().getProjectAdministrator().getProject();
        return project.getExtractionManager();
    }


    /**
     * Get the {@link com.qualara.rosetta.component.MasterFilter MasterFilter}s
     * for the given text <b>in the selected row</b>.
     *
     * @param applicationID The application identifier.
     * @param selectedText The string to create the filter from
     * @return The MasterFilters.
     */
    public MasterFilter[] getFilterForResponse( int applicationID,String selectedText)
    {
       // The real row index is used, so the lookup follows the model row rather than the visible
       // position.
       int row = panel.getDataViewTable().getRealSelectedRow();
       return getFilterForResponses(panel.getDataViewTable(),new int[]{row},selectedText,applicationID);
    }

    /**
     * Get a {@link com.qualara.rosetta.component.MasterFilter MasterFilter}
     * for the given text.
     *
     * @param sText the text
     * @param id The identifier for the filter.
     * @return the MasterFilter
     */
    @Override
    public MasterFilter getFilterForText(String sText,String id)
    {
        ExtractionManager extractionMgr = getExtractionManager();
        return MasterFilterFactory.createMasterFilterForText(extractionMgr, sText,id);
    }


    /**
     * Create a new category. Used by other methods to
     * create the category
     * @param filter  The filter(s) to use.
     * @param applicationID The application identifier.
     * @return The new category.
     */
    private Category createCategory( MasterFilter[] filter,  int applicationID)
    {
        // The undo manager comes from the data view model, so the new category can be undone from
        // this view.
        DataViewModel dataViewModel = panel.dataViewTable.getDataViewModel();
        Project project = panel.getSession().getProjectAdministrator().getProject();
        MainUndoManager undoManager = dataViewModel.getUndoManager();
        CategoryManager categoryManager = project.getCategoryManager();
        Category category = null;
        if (filter == null)
        {
            // The null is cast to a single MasterFilter to pick the single-filter overload of
            // addCategory.
            category = CategoryEditHelper.addCategory(undoManager,categoryManager,(MasterFilter)null,new UIEventInfo(false,false),null,true);
           
        }
        else
        {
        	category = CategoryEditHelper.addCategory(undoManager,categoryManager,filter,new UIEventInfo(false,false),null,true);      
        }
        return category;
    }


    /**
     * Used by other classes to add the element
     * to the category
     * @param filter The filter to use
     * @param sCategory The category to add to
     * @return True if the element was added.
     */
    private boolean addToCategory( MasterFilter[] filter,String sCategory)
    {
        Project project = panel.getSession().getProjectAdministrator().getProject();
        Category category = project.getCategoryManager().getCategoryDefinitions().getCategory(sCategory);
        // An unknown category name is reported as false rather than creating a category.
        if (category == null)
        {
            return false;
        }
        if (filter == null)
        {
            return false;
        }
        DataViewModel dataViewModel = panel.dataViewTable.getDataViewModel();
        MainUndoManager undoManager = dataViewModel.getUndoManager();
        // Elements are added through the undo manager so the addition can be undone.
        CategoryEditHelper.addElements(undoManager,project.getCategoryManager(),category,filter,new UIEventInfo(false,false),false);

        return true;
    }

    /**
     * Add the selection to separate new categories
     * @param applicationID The application identifier.
     */
    public void addToSeperateNewCategories(int applicationID)
    {
        MasterFilter[] filter = getFilterForEditSelection(applicationID);
        
        // Returns early when nothing is selected, so the null branch below is never reached from
        // here.
        if(filter == null)
        	return;
        Project project = panel.getSession().getProjectAdministrator().getProject();
        MainUndoManager undoManager = panel.getDataViewTable().getDataViewModel().getUndoManager();
        CategoryManager categoryManager = project.getCategoryManager();
        Category category = null;
        // Create the category
        if (filter == null)
        {
            CategoryEditHelper.addSeperateCategories(undoManager,categoryManager,(MasterFilter[])null,null);
        }
        else
        {
            // Each filter becomes its own new category rather than all going into one.
            CategoryEditHelper.addSeperateCategories(undoManager,categoryManager,filter,null);
        }
    }

}
