/*
 * Supplies a Swing table of survey responses, one row per response in the current slice of a
 * ViewDataSelectionModel, with the columns described by DisplaySettings. Cells for the built-in
 * columns (ID, text, file path, categories, category count, flag and relevance) are read on demand
 * from the selection model and its CategoryAssignments. getSortValueAt turns category and
 * relevance cells into forms that sort as values. Column methods need display settings to be set,
 * and the row count is 0 while no selection model is present. Before each read, the selection
 * model is given this table's concept-map setting so that the read reflects it.
 */
package com.qualara.rosetta.ui.model;

import com.ibm.spss.textanalytics.catbuilder.AbstractCategory;
import com.ibm.spss.textanalytics.docflag.DocFlagAPI;
import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.FlagEnum;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryAssignments;
import com.qualara.rosetta.component.surveydata.core.model.DataException;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.Project;
import com.qualara.rosetta.session.QuestionDataHelper;
import com.qualara.rosetta.session.ViewDataSelectionModel;
import com.qualara.rosetta.session.model.DataViewModel;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.session.table.SortableTableModel;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UISession;
import com.qualara.rosetta.ui.panel.Data.DisplaySettings;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;

/** TABLE MODEL FOR CASE DATA **/

@Copyright
public class DataViewTableModel extends BaseDataTableModel implements
                                                          SortableTableModel
{
  private DisplaySettings displaySettings;
  private DataViewModel dataViewModel;
  
  /**
   * Used by getSession to find the UI session and passed to the DataViewModel; the category
   * lookups treat a negative value as having no categories.
   */
  int applicationID;
  
  /**
   * Supplies every row, cell value, category assignment and flag shown in the table;
   * displaySettings only decides which columns exist and their names and types.
   */
  private ViewDataSelectionModel viewDataSelectionModel;
  
  /**
   * Reapplied to the selection model before each of its reads, so that answers follow this table's
   * concept-map mode rather than whichever mode was set last.
   */
  private boolean isConceptMap = false;
  
  /**
   * Disposes the DataViewModel created by the constructor; nothing else is released here.
   */
  public void dispose()
  {
    dataViewModel.dispose();
  }
  
  /**
   * With no selection model, getRowCount reports 0, so getValueAt returns null for every cell.
   */
  public DataViewTableModel(int applicationID, DisplaySettings displaySettings, boolean isConceptMap)
  {
    this.applicationID = applicationID;
    this.isConceptMap = isConceptMap;
    setDisplaySettings(displaySettings);
    dataViewModel = new DataViewModel(applicationID, getSession().getExtractionManager());
  }
  
  /**
   * Leaves display settings unset, so setDisplaySettings must be called before any column method,
   * since those all read displaySettings.
   */
  public DataViewTableModel(int applicationID, ViewDataSelectionModel viewDataSelectionModel, boolean isConceptMap)
  {
    this.applicationID = applicationID;
    this.viewDataSelectionModel = viewDataSelectionModel;
    this.isConceptMap = isConceptMap;
    dataViewModel = new DataViewModel(applicationID, getSession().getExtractionManager());
  }
  
  protected UISession getSession()
  {
    return UIApp.getUISession(applicationID);
  }
  
  public void setDisplaySettings (DisplaySettings displaySettings)
  {
    this.displaySettings = displaySettings;
  }
  
  public DisplaySettings getDisplaySettings ()
  {
    return displaySettings;
  }
  
  public DataViewModel getDataViewModel()
  {
    return dataViewModel;
  }
  
  /**
   * The row count is the size of the current slice, not of the whole data set.
   */
  public final int getRowCount( )
  {
    if ( viewDataSelectionModel != null)
    {
      viewDataSelectionModel.setConceptMap(isConceptMap);
    }
    return viewDataSelectionModel != null ? viewDataSelectionModel.getSliceRowCount() : 0;
  }

  public final int getColumnCount()
  {
    return displaySettings.getColumnCount();
  }
  
  /**
   * Returns the display name, not the internal column name, so isCellEditable and
   * getVariableType(int) compare display names, while getValueAt and getColumnClass use
   * displaySettings.getColumnName.
   */
  public final String getColumnName(int columnIndex)
  {    
    return displaySettings.getColumnDisplayName(columnIndex);
  }
  
  final public String getColumnDisplayName(int columnIndex)
  {
    return displaySettings.getColumnDisplayName(columnIndex);
  }

  /**
   * The categories column holds arrays of names, so it reports String[]; any other column is
   * resolved by its internal name through getVariableClass.
   */
  public final Class getColumnClass(int columnIndex)
  {
    final String sColName = displaySettings.getColumnName(columnIndex);

    if (sColName.equals(DisplaySettings.CATEGORIES_COL_NAME) )
    {
      return String[].class;
    }
    else
    {
      return getVariableClass(sColName);
    }
  }

  /**
   * This function mocks what getColumnClass does
   * @param varName the variable (column) name
   * @return Class object representing the var
   */
  public Class getVariableClass(String varName)
  {
    
    // The built-in text columns are always String and need no lookup in the selection model.
    if(varName.equals(DisplaySettings.RESPONSE_TEXT_COL_NAME) || 
       varName.equals(DisplaySettings.FILE_PATH_COL_NAME))
      return String.class;
    
    if(varName.equals(DisplaySettings.RELEVANCE_COL_NAME))
      return String.class;
    
    if(varName.equals(DisplaySettings.CAT_COUNT_COL_NAME))
      return String.class;
    
    if(varName.equals(DisplaySettings.RESPONSE_ID_COL_NAME))
      return String.class;
    
    // Any other name is treated as a data variable: its column index in the slice is looked up,
    // and QuestionDataHelper maps that column to a class.
    viewDataSelectionModel.setConceptMap(isConceptMap);
    int columnIndex = viewDataSelectionModel.getColumnIndex(varName);
    
    return QuestionDataHelper.getVariableClass(viewDataSelectionModel, columnIndex);
  }

  public String getVariableType(String varName)
  {
    Class varClass = getVariableClass(varName);
    
    return varClass.getName();
  }
  
  public String getVariableType(int colIndex)
  {
    String varName = getColumnName(colIndex);
    return getVariableType(varName);
  }
  
  /**
   * Only the flags column reports itself as not editable.
   */
  public final boolean isCellEditable(int rowIndex, int columnIndex)
  {
    final String sColName = getColumnName(columnIndex);
    
    if ( sColName.equals(DisplaySettings.FLAGS_COL_NAME) )
    {
      return false;
    }
    else
    {
      return true;
    }
  }
  
  /**
   * A missing SCORE_ON_DISPLAY preference counts as true, so scores show unless the preference is
   * set to false.
   */
  private boolean isScoreOnDisplay()
  {
    final UIPreferences uiPrefs = BasicApplication.getUIPreferences();
    final Boolean scoreOnDisplay = uiPrefs.getBooleanPreference("SCORE_ON_DISPLAY");
    return scoreOnDisplay != null? scoreOnDisplay.booleanValue() : true;
  }
  
  /**
   * Returns null for an out-of-range cell, and "" for a column whose type is not 0 or whose name
   * matches no built-in column; type 0 marks the built-in columns, which are told apart by name,
   * ignoring case.
   */
  public final Object getValueAt( int rowIndex, int colIndex )
  {
    Object value = null;
    
    if ( colIndex < 0 || colIndex >= getColumnCount() || rowIndex < 0 ||
        rowIndex >= getRowCount() )
    {
      return value;
    }
    
    
    // The response ID is fetched once up front because the categories, count and relevance columns
    // are all keyed by it rather than by row index.
    final String sResponseID = getResponseID(rowIndex);
    
    final String columnName = displaySettings.getColumnName(colIndex);
    
    value = "";  // default value for all colums
    switch(displaySettings.getColumnType(colIndex)){
      case 0 :
        if (columnName.equalsIgnoreCase(DisplaySettings.RESPONSE_ID_COL_NAME)){  // ID
          value = sResponseID;
          value = value != null ? value : "";
        } else if (columnName.equalsIgnoreCase(DisplaySettings.RESPONSE_TEXT_COL_NAME)){  //TEXT
          value = getResponseShortDocumentText( rowIndex );
          value = value != null ? value : "";
        } else if ( columnName.equalsIgnoreCase(DisplaySettings.FILE_PATH_COL_NAME) ) {
          value = getFilePath( rowIndex );
        } else if ( columnName.equalsIgnoreCase(DisplaySettings.CATEGORIES_COL_NAME)) {  // CATEGORY
          String[] categories = getCategoryArrayForDisplay(sResponseID);
          value = categories != null ? categories  : new String[]{""};
        } else if ( columnName.equalsIgnoreCase(DisplaySettings.CAT_COUNT_COL_NAME)) {  // CATEGORY COUNT
          // With scores shown, the count is the number of assigned categories, so three
          // assignments give "3"; with scores hidden the cell is "-".
          if(isScoreOnDisplay()){
            String[] categories = getCategoriesForResponse( applicationID, sResponseID );
            value = categories != null? String.valueOf(categories.length) : "";     
          }else{
            value = new String("-");
          }
        } else if ( columnName.equalsIgnoreCase(DisplaySettings.FLAGS_COL_NAME)) {  // FLAG
          // Maps the flag string to a FlagEnum: COMPLETE becomes FINISHED, IMPORTANT stays
          // IMPORTANT, and anything else, including "", is UNMARKED.
          final String s = getDocumentFlag(rowIndex);
          value = FlagEnum.UNMARKED;
          if (s.compareTo(DocFlagAPI.DocFlags.COMPLETE.toString())==0)
            value = FlagEnum.FINISHED;
          else if (s.compareTo(DocFlagAPI.DocFlags.IMPORTANT.toString())==0)
            value = FlagEnum.IMPORTANT;
        } else if ( columnName.equalsIgnoreCase(DisplaySettings.RELEVANCE_COL_NAME)) {
          // Relevance is shown only when scores are on, exactly one category is selected and a
          // rank exists for this response; otherwise the cell is "-".
          if(!isScoreOnDisplay()){
            value = new String("-");
          } else {
            final String relevance = getRelevanceForDisplay(sResponseID);
            if(relevance == null){
              return new String("-");
            }
            
            value = new String(relevance);
          }
        }
        
        break;
      default :
        break;
    }
    
    return value;
    
  }
  
  

  /**
   * Returns the categories assigned to the given response-id.
   */
  public String[] getCategoriesForResponse( int applicationID, String sResponseId )
  {
    // A negative application ID yields an empty array without touching the selection model;
    // otherwise the names come from CategoryAssignments in whatever order it returns them.
    if ( applicationID < 0 )
    {
      return new String[0];
    }
    
    viewDataSelectionModel.setConceptMap(isConceptMap);
    final CategoryAssignments catAssign = viewDataSelectionModel.getCategoryAssignment();
    
    return catAssign.getCategoriesByResponse(sResponseId);
  }


  /**
   * Returns the categories assigned to the given response-id, ordered by
   * relevance.
   */
  public String[] getCategoriesForResponseOrderedByRelevance(
    int applicationID, String sResponseId )
  {
    String[] sCats = null;
    
    if ( applicationID < 0 )
    {
      sCats = new String[0];
      return sCats;
    }
    
    viewDataSelectionModel.setConceptMap(isConceptMap);
    final CategoryAssignments catAssign = viewDataSelectionModel.getCategoryAssignment();
    sCats = catAssign.getCategoriesForResponseOrderedByRelevance(sResponseId);
  
    return sCats;
  }
  
  
  /**
   * Implementation of method in SortableTableModel interface.
   */
  public Class getSortColumnClass( int columnIndex )
  {
    return getColumnClass(columnIndex);
  }

  
  /**
   * Starts from the displayed cell value and, for two columns, converts it so that sorting
   * compares values: category names become display names and relevance text becomes an Integer.
   */
  public Object getSortValueAt( int rowIndex, int columnIndex )
  {
    final String columnName = displaySettings.getColumnName(columnIndex);
    
    final Object value = getValueAt(rowIndex, columnIndex);
    
    switch(displaySettings.getColumnType(columnIndex)){
      
      case 0 :
        if (columnName.equalsIgnoreCase(DisplaySettings.CATEGORIES_COL_NAME)) {  // CATEGORY
          // The cast holds because getValueAt always returns an array for this column,
          // substituting {""} when there are no categories.
          final Project project = getSession().getProjectAdministrator().getProject();
          final CategoryManager categoryManager = project.getCategoryManager();
          return categoryManager.convertCategoryNamesToDisplayNames((String[])value);
        } else if ( columnName.equalsIgnoreCase(DisplaySettings.RELEVANCE_COL_NAME)) {
          // Relevance "-" sorts as 0, and a trailing "=" is dropped before parsing, so "12=" sorts
          // as 12; any other text must parse as an integer, or Integer.valueOf throws.
          String val = (String) value;
          if(val.equals("-"))
            return 0;
          if(val.endsWith("="))
            val = val.substring(0, val.length() -1);
          
          return Integer.valueOf(val);
        }
        break;
      default :
        break;
    }  
      
    return value;
    
  }
  
  /**
   * Copies the relevance-ordered names into one list of regular, then forced-in, then
   * search-forced-in entries. It returns null rather than an empty array when that list is empty,
   * so that getValueAt can substitute {""}.
   */
  private String[] getCategoryArrayForDisplay(String sResponseID){
    
    String[] catArray =  getCategoriesForResponseOrderedByRelevance(applicationID, sResponseID);
    
    //emtpy cats shouldn't be sent down to the client

    final ArrayList searchForcedInCats = new ArrayList ();
    final ArrayList forcedInCats = new ArrayList ();
    final ArrayList regularCats = new ArrayList ();

    for ( int i = 0; i < catArray.length; ++i ) {
      final String sCategory = catArray[i];
      regularCats.add( sCategory );
    }
    
    final ArrayList allCats = new ArrayList ();
    allCats.addAll(regularCats);
    allCats.addAll(forcedInCats);
    allCats.addAll(searchForcedInCats);

    final int nNumCats = allCats.size();
    
    if ( nNumCats == 0 ) {
      return null;
    }
    
    catArray = (String[])allCats.toArray( new String[allCats.size()] );
    return catArray;
    
  }
  
  /**
   * Relevance is only given for a single selected category, so any other selection, or a missing
   * rank, gives null, which getValueAt shows as "-".
   */
  private String getRelevanceForDisplay(String sResponseID){
    
    viewDataSelectionModel.setConceptMap(isConceptMap);
    Category[] categories = viewDataSelectionModel.getSelectedCategories();
    if(categories == null || categories.length != 1)
      return null;
    
    String relevance = getRelevanceRank(sResponseID, categories[0].getFullName());
    if(relevance == null)
      return null;
    
    return relevance;
  }

  public String getRelevanceRank( String sResponseId, String sCategory )
  {
    String relevance = null;
    viewDataSelectionModel.setConceptMap(isConceptMap);
    final CategoryAssignments catAssign = viewDataSelectionModel.getCategoryAssignment();
    relevance = catAssign.getRelevanceRank( sResponseId, sCategory);

    return relevance;
  }
  
  /**
   * Returns the force flag string that CategoryAssignments holds for this response and category;
   * the two isForced methods compare it with the CategorySort FORCEIN and FORCEOUT names.
   */
  public String getForceFlag( String sResponseId, String sCategory )
  {
    String forceFlag = null;
    viewDataSelectionModel.setConceptMap(isConceptMap);
    final CategoryAssignments catAssign = viewDataSelectionModel.getCategoryAssignment();
    forceFlag = catAssign.getForceFlag( sResponseId, sCategory);

    return forceFlag;
  }
  
  public boolean isForcedInCategory( String sResponseId, String sCategory )
  {
     final String forceFlag = getForceFlag( sResponseId, sCategory);
     return forceFlag.compareTo(AbstractCategory.CategorySort.FORCEIN.toString()) == 0;
  }
  
  public boolean isForcedOutCategory( String sResponseId, String sCategory )
  {
     final String forceFlag = getForceFlag( sResponseId, sCategory);
     return forceFlag.compareTo(AbstractCategory.CategorySort.FORCEOUT.toString()) == 0;
  }
  
  
  public boolean isQuestion(int colIndex)
  {
    displaySettings.getColumnType(colIndex);
    
    // True only for the type-0 column whose name is the response-text name.
    final String columnName = displaySettings.getColumnName(colIndex);
    
    if ( columnName != null ) {
      return (displaySettings.getColumnType(colIndex)==0) && columnName.equals( DisplaySettings.RESPONSE_TEXT_COL_NAME ); 
    } else {
      return false;
    }
  }
  
  /**
   * Indicates whether the specified column is a file path; i.e., the column that
   * displays the document file paths when displaying data by document.
   */
  public boolean isFilePath( int colIndex )
  {
    return displaySettings.getColumnType(colIndex)== 0
        && displaySettings.getColumnName(colIndex).equals(
          DisplaySettings.FILE_PATH_COL_NAME );
  }
  
  public boolean isID(int colIndex)
  {
    if(displaySettings.getColumnName(colIndex) != null){
    return displaySettings.getColumnType(colIndex) == 0
        && displaySettings.getColumnName(colIndex).equals( DisplaySettings.RESPONSE_ID_COL_NAME );
    }
    else{
      return false;
    }
  }
  public boolean isCategory(int colIndex)
  {
    if(displaySettings.getColumnName(colIndex) != null){
    return displaySettings.getColumnName(colIndex).equals(DisplaySettings.CATEGORIES_COL_NAME );
    }
    else{
      return false;
    }
  }
  /**
   * A type-1 column counts as a reference, whatever its name.
   */
  public boolean isReference(int colIndex)
  {
    return displaySettings.getColumnType(colIndex)==1;
  }

  public List getCategories( int row )
  {
    return new ArrayList();
  }

  public void setValueAt( Object aValue, int rowIndex, int columnIndex )
  {
  }
  
  public String[] getUserDefinedColumnNames() {
    return displaySettings.getUserDefinedColumnNames();
  }
  
  
  /**
   * Reads the ID column of the current slice at this row; a DataException is logged at debug level
   * and yields "", as do a null value and a missing selection model.
   */
  public String getResponseID( int rowIndex )
  {
    String responseID = "";
    try {      
      if(viewDataSelectionModel != null){
        viewDataSelectionModel.setConceptMap(isConceptMap);
        final int idColumn = viewDataSelectionModel.getIdColumnIndex();
        final Object id = viewDataSelectionModel.getSliceValueAt(rowIndex, idColumn);
        responseID = id != null ? id.toString() : "";
      }
    }
    catch ( DataException e ) {
      LogManager.getLogger( this.getClass().getName() ).debug( "", e );
    }
    
    return responseID;
  }
  
  
  public String getResponseShortDocumentText( int row )
  {
    String sShortText = "";
    
    if(viewDataSelectionModel != null)
      viewDataSelectionModel.setConceptMap(isConceptMap);

    // Reads the slice's long-text column through getShortDocumentText.
    sShortText = getShortDocumentText(row , viewDataSelectionModel.getLongTextColumn());
    
    return sShortText;
  }

  
  /**
   * A negative column index gives "" without a read, and a failed read is logged at debug level
   * and also gives "".
   */
  public String getShortDocumentText( int row, int col)
  {
    String sShortDocumentText = "";
    
    try {
      if(viewDataSelectionModel != null){
        viewDataSelectionModel.setConceptMap(isConceptMap);
        sShortDocumentText = col >= 0 ? (String)viewDataSelectionModel.getSliceValueAt(row, col) : "";
      }
    } catch (DataException e) {
      LogManager.getLogger( this.getClass().getName() ).debug( "", e );
    }
    return sShortDocumentText;
  }
  
  public String getDocumentFlag(int row)
  {
    // Stays "" without a selection model, which getValueAt maps to UNMARKED.
    String sDocumentFlag = "";
    
    if(viewDataSelectionModel != null){
      viewDataSelectionModel.setConceptMap(isConceptMap);
      sDocumentFlag = viewDataSelectionModel.getDocumentFlag(row);
    }
    
    return sDocumentFlag;
  }
  
  public String setDocumentFlag(int row, String documentFlag)
  {
    String sDocumentFlag = "";
    
    if(viewDataSelectionModel != null){
      viewDataSelectionModel.setConceptMap(isConceptMap);
      viewDataSelectionModel.setDocumentFlag(row, documentFlag);
    }

    return sDocumentFlag;
  }
  
  /**
   * Returns the file path based on the row passed in, when displaying data by
   * document. Otherwise return an empty string.
   */
  public String getFilePath( int row )
  {
    String sText = "";
    if ( viewDataSelectionModel != null )
    {
      viewDataSelectionModel.setConceptMap( isConceptMap );
      // The file-path column is found by name in the slice; when its index is negative or the read
      // fails, "" is returned.
      final int col = viewDataSelectionModel
          .getColumnIndex( DisplaySettings.FILE_PATH_COL_NAME );

      try
      {
        sText = col >= 0 ?
          (String)viewDataSelectionModel.getSliceValueAt( row, col )
          : sText;
      }
      catch ( DataException e )
      {
        LogManager
          .getLogger( this.getClass().getName() ).debug( "", e );
      }
    }
    return sText;
  }
  
  public ViewDataSelectionModel getViewDataSelectionModel()
  {
    return viewDataSelectionModel;
  }
  
  
  /**
   * Asks the selection model to change to page 1 of the extraction manager's document paging
   * model; it does nothing without a selection model or an extraction manager.
   */
  public void getDataFromServer()
  {
    if ( viewDataSelectionModel != null &&
        getSession().getExtractionManager() != null)
    {
      viewDataSelectionModel.changePage(getSession().getExtractionManager().getDocPagingModel(), 1);
    }
  }
}
