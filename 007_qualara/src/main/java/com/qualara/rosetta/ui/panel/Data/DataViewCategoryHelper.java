/*
 * Turns the data view table's current selection into MasterFilter arrays and uses them to create
 * categories, add to named categories, and set or clear the force-in and force-out flags of the
 * selected responses. There are two selection paths. When exactly one row is selected and the
 * table is editing, the filter is built from the highlighted text in that row. Otherwise it is
 * built from the whole selected rows through the inherited getFilterForResponses. Category changes
 * go through CategoryEditHelper and receive the data view model's undo manager. Each force change
 * made through a change... method ends with a table refresh.
 */
package com.qualara.rosetta.ui.panel.Data;

import com.ibm.spss.textanalytics.catbuilder.AbstractCategory;
import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.session.Project;
import com.qualara.rosetta.session.model.DataViewModel;
import com.qualara.rosetta.ui.CategoryEditHelper;
import com.qualara.rosetta.ui.MainUndoManager;
import com.qualara.rosetta.ui.UIEventInfo;
import com.qualara.rosetta.ui.model.DataViewTableModel;

@Copyright
public class DataViewCategoryHelper extends DataCategoryHelper
{

    private DataViewTable dataViewTable;

    public DataViewCategoryHelper(DataViewTable dvt)
    {
        dataViewTable = dvt;
    }

    public void AddToSeperateNewCategories(int applicationID)
    {
        int[] rows = dataViewTable.getRealSelectedRows();
        int nNumResponses = rows.length;
        // Uses the edit path only for a single row being edited; for example, two selected rows
        // while editing still take the whole-row path.
        if ((nNumResponses == 1) && dataViewTable.isEditing())
        {
            // This call passes rows[0] and the applicationID; the selected text comes from the
            // table.
            MasterFilter[] filter = getFilterForEditSelection(rows[0], applicationID);
            createSeperateCategory(filter, applicationID);
        }
        else
        {
            // If no rows are selected this filter is null, and the null is still passed on to
            // create separate categories.
            MasterFilter[] filter = getFilterForSelResponses(rows, applicationID);
            createSeperateCategory(filter, applicationID);
        }
    }

    protected void addToAnnotation(String sCategoryID)
    {
        dataViewTable.addToAnnotation(sCategoryID);
    }

    /**
     * Create a seperate category for each of the entries in the filter list
     * @param filter - the filters that define the contents of the categories to be created
     * @return always null
     */
    private Category createSeperateCategory(MasterFilter[] filter, int applicationID)
    {
        DataViewModel dataViewModel = dataViewTable.getDataViewModel();
        Project project = dataViewTable.getSession().getProjectAdministrator().getProject();
        MainUndoManager undoManager = dataViewModel.getUndoManager();
        CategoryManager categoryManager = project.getCategoryManager();
        Category category = null;

        if (filter == null)
        {
            // The cast picks the MasterFilter[] overload of addSeperateCategories.
            CategoryEditHelper.addSeperateCategories(undoManager, categoryManager, (MasterFilter[]) null, null);
        }
        else
        {
            CategoryEditHelper.addSeperateCategories(undoManager, categoryManager, filter, null);
        }
        return category;
    }

    protected void addToCategory(int applicationID, String sCatName)
    {
        int[] rows = dataViewTable.getRealSelectedRows();
        int nNumResponses = rows.length;

        boolean bSuccess = false;

        // Same selection rule as AddToSeperateNewCategories. The boolean result only records
        // whether the filter and the named category were found.
        if ((nNumResponses == 1) && dataViewTable.isEditing())
        {
            bSuccess = addToCategoryFromEditSelection(sCatName, rows[0], applicationID);
        }
        else
        {
            bSuccess = addToCategoryFromSelResponses(sCatName, rows, applicationID);
        }
    }

    /**
     * Unlike addToCategory, this never uses the edit selection; it always works on whole selected
     * rows, and it rebuilds the filter once for each category name.
     */
    protected void addToCategories(int applicationID, String[] sCatNames)
    {
        int[] rows = dataViewTable.getRealSelectedRows();

        int nNumCats = sCatNames.length;
        // An empty name array adds nothing.
        for (int i = 0; i < nNumCats; i++)
        {
            String sCatName = sCatNames[i];
            addToCategoryFromSelResponses(sCatName, rows, applicationID);
        }
    }

    protected Category createCategory(int applicationID)
    {
        int[] rows = dataViewTable.getRealSelectedRows();
        Category category = null;

        int nNumResponses = rows.length;

        // With one row being edited, the new category is built from the highlighted text;
        // otherwise it is built from all selected rows.
        if ((nNumResponses == 1) && dataViewTable.isEditing())
        {
            category = createCategoryFromEditSelection(rows[0], applicationID);
        }
        else
        {
            category = createCategoryFromSelResponses(rows, applicationID);
        }
        return category;
    }

    public Category createCategoryFromSelResponses(int[] rows, int applicationID)
    {
        MasterFilter[] filter = getFilterForSelResponses(rows, applicationID);
        // A null filter means there are no rows, so no category is created and null is returned
        // instead of an empty category.
        if (filter == null)
        {
            return null;
        }

        return createCategory(filter, applicationID);
    }

    public boolean addToCategoryFromSelResponses(String sCategory, int[] rows, int applicationID)
    {
        // Returns false without changing anything when rows is empty.
        MasterFilter[] filter = getFilterForSelResponses(rows, applicationID);
        if (filter == null)
        {
            return false;
        }
        return addToCategory(filter, sCategory, applicationID);
    }

    public Category createCategoryFromEditSelection(int row, int applicationID)
    {
        // Called with the row and the applicationID, so the two-argument overload runs and the
        // selected text comes from the table.
        MasterFilter[] filter = getFilterForEditSelection(row, applicationID);
        // The filter can be null, and then no category is created.
        if (filter == null)
        {
            return null;
        }

        return createCategory(filter, applicationID);
    }

    /**
     * Adds the edit selection to a Category
     *
     * @param sCategory - the name of the category to add to
     * @param row - the row being edited
     * @return true if the elements were added to the category
     */
    public boolean addToCategoryFromEditSelection(String sCategory, int row, int applicationID)
    {
        MasterFilter[] filter = getFilterForEditSelection(row, applicationID);
        if (filter == null)
        {
            return false;
        }
        return addToCategory(filter, sCategory, applicationID);
    }

    /**
     * Create an empty Category
     */
    public Category createEmptyCategory(int applicationID)
    {
        // The cast picks the private createCategory below, whose null branch adds a category with
        // no filter elements.
        return createCategory((MasterFilter[]) null, applicationID);
    }

    /**
     * Reads the selection itself; an empty selection returns null rather than an empty array, and
     * callers treat null as nothing to add.
     */
    public MasterFilter[] getFilterForSelResponses(int applicationID)
    {
        int[] rows = dataViewTable.getRealSelectedRows();
        int nNumResponses = rows.length;
        if (nNumResponses == 0)
        {
            return null;
        }

        return getFilterForResponses(dataViewTable, rows, null, applicationID);
    }

    public MasterFilter[] getFilterForSelResponses(int[] rows, int applicationID)
    {
        int nNumResponses = rows.length;
        if (nNumResponses == 0)
        {
            return null;
        }

        return getFilterForResponses(dataViewTable, rows, null, applicationID);
    }

    public MasterFilter[] getFilterForEditSelection(int applicationID)
    {
        String sSelectedText = dataViewTable.getSelectedText();
        int row = dataViewTable.getRealSelectedRow();
        // Uses the table's single selected row and its highlighted text, wrapped as a one-row
        // request.
        return getFilterForResponse(row, sSelectedText, applicationID);
    }

    public MasterFilter[] getFilterForEditSelection(int row, int applicationID)
    {
        String sSelectedText = dataViewTable.getSelectedText();
        return getFilterForResponse(row, sSelectedText, applicationID);
    }

    /**
     * Supplies the inherited filter-building code with the extraction manager of the project held
     * by the table's session.
     */
    @Override
    ExtractionManager getExtractionManager()
    {
        Project project = dataViewTable.getSession().getProjectAdministrator().getProject();
        return project.getExtractionManager();
    }

    public MasterFilter[] getFilterForResponse(int row, String selectedText, int applicationID)
    {
        // Wraps one row in an array so single-row and multi-row requests share
        // getFilterForResponses; the non-null selectedText limits the filter to that text.
        return getFilterForResponses(dataViewTable, new int[] { row }, selectedText, applicationID);
    }

    /**
     * Create a category from the specified data filter
     */
    private Category createCategory(MasterFilter[] filter, int applicationID)
    {
        DataViewModel dataViewModel = dataViewTable.getDataViewModel();
        Project project = dataViewTable.getSession().getProjectAdministrator().getProject();
        MainUndoManager undoManager = dataViewModel.getUndoManager();
        CategoryManager categoryManager = project.getCategoryManager();
        Category category = null;

        // The null branch casts to a single MasterFilter so that the other addCategory overload is
        // chosen.
        if (filter == null)
        {
            category = CategoryEditHelper.addCategory(undoManager, categoryManager, (MasterFilter) null, new UIEventInfo(
                    false, false), null, true);
        }
        else
        {
            category = CategoryEditHelper.addCategory(undoManager, categoryManager, filter, new UIEventInfo(false, false),
                    null, true);
        }
        return category;
    }

    /**
     * Add the elements of the specified filter to a named category
     * @param filter - the elements to add
     * @param sCategory - the name of the category to add to
     * @return true if the elements were added
     */
    private boolean addToCategory(MasterFilter[] filter, String sCategory, int applicationID)
    {
        Project project = dataViewTable.getSession().getProjectAdministrator().getProject();
        // The category is looked up by name in the project's category definitions, and an unknown
        // name returns false before anything changes.
        Category category = project.getCategoryManager().getCategoryDefinitions().getCategory(sCategory);
        if (category == null)
        {
            return false;
        }

        if (filter == null)
        {
            return false;
        }

        DataViewModel dataViewModel = dataViewTable.getDataViewModel();
        MainUndoManager undoManager = dataViewModel.getUndoManager();

        // The elements are added through the undo manager of the data view model.
        CategoryEditHelper.addElements(undoManager, project.getCategoryManager(), category, filter, new UIEventInfo(
                false, false), false);

        return true;
    }

    public boolean[] getForcedState(boolean bForceIn, String[] sCategory)
    {
        int nNumCategories = sCategory.length;
        // The result is parallel to sCategory, so bState[i] answers for sCategory[i].
        boolean[] bState = new boolean[nNumCategories];
        for (int i = 0; i < nNumCategories; i++)
        {
            bState[i] = getForcedState(bForceIn, sCategory[i]);
        }
        return bState;
    }

    /**
     * Returns true only if every selected response carries the requested flag for the category. It
     * stops at the first response that does not, and an empty selection gives false. Example: with
     * three selected responses where the second is not forced, the loop ends at sel = 1 and
     * returns false.
     */
    public boolean getForcedState(boolean bForceIn, String sCategory)
    {
        boolean bSelForced = false;
        String[] sSelResponses = dataViewTable.getSelectedResponseIds();
        int nNumSelResponses = sSelResponses.length;
        for (int sel = 0; sel < nNumSelResponses; sel++)
        {
            String sSelResponse = sSelResponses[sel];
            bSelForced = getForcedState(bForceIn, sCategory, sSelResponse);
            if (!bSelForced)
            {
                break;
            }
        }

        return bSelForced;
    }

    public boolean getForcedState(boolean bForceIn, String sCategory, String sResponseId)
    {
        DataViewTableModel dataViewTableModel = dataViewTable.getDataTableModel();
        // The flag is compared with the text of the FORCEIN or FORCEOUT enum constant, and
        // compareTo equal to 0 means an exact match. forceFlag must be non-null here, or compareTo
        // throws a NullPointerException.
        String forceFlag = dataViewTableModel.getForceFlag(sResponseId, sCategory);

        if (bForceIn && (forceFlag.compareTo(AbstractCategory.CategorySort.FORCEIN.toString()) == 0))
        {
            return true;
        }

        // bForceIn picks which flag is tested, so a response that is forced in gives false when
        // bForceIn is false.
        if (!bForceIn && (forceFlag.compareTo(AbstractCategory.CategorySort.FORCEOUT.toString()) == 0))
        {
            return true;
        }
        return false;
    }

    public void changeForceInState(String sCategoryName, boolean bForceIn)
    {
        String[] sResponseIds = dataViewTable.getSelectedResponseIds();

        // true sets the force-in flag on every selected response, and false clears it.
        if (bForceIn)
        {
            forceIntoCategory(sResponseIds, sCategoryName);
        }
        else
        {
            removeForceIntoCategory(sResponseIds, sCategoryName);
        }

        // The refresh lets the table show the changed flags.
        dataViewTable.refresh();
    }

    public void changeForceOutState(String sCategoryName, boolean bForceOut)
    {
        String[] sResponseIds = dataViewTable.getSelectedResponseIds();

        // true sets the force-out flag on every selected response, and false clears it.
        if (bForceOut)
        {
            forceOutOfCategory(sResponseIds, sCategoryName);
        }
        else
        {
            removeForceOutOfCategory(sResponseIds, sCategoryName);
        }
        dataViewTable.refresh();
    }

    public void forceIntoCategory(String sResponseId, String sCategoryName)
    {
        // A single response is wrapped in a one-element array so it shares the array path.
        forceIntoCategory(new String[] { sResponseId }, sCategoryName);
    }

    public void forceIntoCategory(String[] sResponseIds, String sCategoryName)
    {
        DataViewModel dataViewModel = dataViewTable.getDataViewModel();
        MainUndoManager undoManager = dataViewModel.getUndoManager();
        CategoryManager categoryManager = dataViewModel.getCategoryManager();
        UIEventInfo uiEventInfo = new UIEventInfo(false, false);

        // The first argument true selects force-in. Unlike the category creation methods, the
        // category manager comes from the data view model instead of the project.
        CategoryEditHelper.forceInOutCategory(true, undoManager, categoryManager, dataViewTable, sResponseIds,
                sCategoryName, uiEventInfo);
    }

    public void removeForceIntoCategory(String sResponseId, String sCategoryName)
    {
        DataViewModel dataViewModel = dataViewTable.getDataViewModel();
        MainUndoManager undoManager = dataViewModel.getUndoManager();
        CategoryManager categoryManager = dataViewModel.getCategoryManager();

        // Single-response form that calls the seven-argument overload with null as the last
        // argument. The array form below calls a different, six-argument overload.
        CategoryEditHelper.removeForceInOutCategory(true, undoManager, categoryManager, dataViewTable, sResponseId,
                sCategoryName, null);
    }

    public void removeForceIntoCategory(String[] sResponseIds, String sCategoryName)
    {
        DataViewModel dataViewModel = dataViewTable.getDataViewModel();
        MainUndoManager undoManager = dataViewModel.getUndoManager();
        CategoryManager categoryManager = dataViewModel.getCategoryManager();

        CategoryEditHelper.removeForceInOutCategory(true, undoManager, categoryManager, dataViewTable, sResponseIds,
                sCategoryName);
    }

    public void forceOutOfCategory(String sResponseId, String sCategoryName)
    {
        forceOutOfCategory(new String[] { sResponseId }, sCategoryName);
    }

    public void forceOutOfCategory(String[] sResponseIds, String sCategoryName)
    {
        DataViewModel dataViewModel = dataViewTable.getDataViewModel();
        MainUndoManager undoManager = dataViewModel.getUndoManager();
        CategoryManager categoryManager = dataViewModel.getCategoryManager();

        // The first argument false selects force-out; otherwise this matches forceIntoCategory.
        CategoryEditHelper.forceInOutCategory(false, undoManager, categoryManager, dataViewTable, sResponseIds,
                sCategoryName, new UIEventInfo(false, false));
    }

    public void removeForceOutOfCategory(String sResponseId, String sCategoryName)
    {
        DataViewModel dataViewModel = dataViewTable.getDataViewModel();
        MainUndoManager undoManager = dataViewModel.getUndoManager();
        CategoryManager categoryManager = dataViewModel.getCategoryManager();

        // false selects the force-out flag, and null is passed as the last argument, as in the
        // single-response force-in removal.
        CategoryEditHelper.removeForceInOutCategory(false, undoManager, categoryManager, dataViewTable, sResponseId,
                sCategoryName, null);
    }

    public void removeForceOutOfCategory(String[] sResponseIds, String sCategoryName)
    {
        DataViewModel dataViewModel = dataViewTable.getDataViewModel();
        MainUndoManager undoManager = dataViewModel.getUndoManager();
        CategoryManager categoryManager = dataViewModel.getCategoryManager();

        // The array form calls the six-argument overload, as removeForceIntoCategory does for
        // arrays.
        CategoryEditHelper.removeForceInOutCategory(false, undoManager, categoryManager, dataViewTable, sResponseIds,
                sCategoryName);
    }
}
