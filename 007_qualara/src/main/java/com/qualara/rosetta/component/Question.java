package com.qualara.rosetta.component;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.model.CategoryDefinitions;
import com.qualara.rosetta.component.event.ListenerList;
import com.qualara.rosetta.component.event.QuestionListener;
import com.qualara.rosetta.component.surveydata.core.model.DataException;
import com.qualara.rosetta.session.ViewDataSelectionModel;
import com.qualara.rosetta.session.event.ViewDataSelectionModelListener;
import com.qualara.rosetta.ui.UILocale;

/**
 * Question
 * This is a class that encapsulates a particular instance of a Question (only categorization
 * and/or coding)
 */
@Copyright(
                      "\r\n" + //
                      "\r\n" + //
                      "Licensed Materials - Property of Example Corp\r\n" + //
                      "\r\n" + //
                      "Example Products: Text Analytics\r\n" + //
                      "\r\n" + //
                      "(C) Copyright Example Corp. 2003, 2011\r\n" + //
                      "\r\n" + //
                      "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + //
                      "Schedule Contract with Example Corp.\r\n" + //
                      "\r\n" //
)
public class Question {
  
  /**
   * Constant identifying material selected in the category view
   */
  public static final String CATEGORY_VIEW = "CATEGORY_VIEW";
  
  /**
   * Constant identifying material selected in the view by cluster
   */
  public static final String CLUSTER_VIEW = "CLUSTER_VIEW";
  
  /**
   * Constant identifying material selected in the TLA view
   */
  public static final String TLA_VIEW = "TLA_VIEW";

  /**
   * Localized label of the response flags
   */
  public static final String FLAGS_REFERENCE = UILocale.getLabel("Flags.responseFlags");

  /**
   * An empty string means no flag is set; finished and important use "1" and "2".
   */
  public static final String FLAG_UNMARKED = "";

  public static final String FLAG_FINISHED = "1";

  public static final String FLAG_IMPORTANT = "2";

  /**
   * Starts with application id -1 until setApplicationID or the int constructor supplies one.
   */
  ViewDataSelectionModel      viewDataSelectionModel  = new ViewDataSelectionModel(-1);

  private ListenerList questionListeners = new ListenerList();
 
  private CategoryManager        categoryManager;
  /**
   * The settings to use the next time a category is created from this column.
   */
  private CreateCategorySettings createCategorySettings = new CreateCategorySettings();
 
  /**
   * The unique id of the question
   */
  protected int applicationID;

  /**
   * The type of view in which a question was created
   */
  protected String viewType = CATEGORY_VIEW;

  /**
   * Creates a new instance of Question
   */
  public Question() {
    // Default ctor.
  }
 
 
  /**
   * Prepares this Question object for use in the category view.
   * 
   * @param applicationID
   *          - the id of the question
   */

  public Question(int applicationID) {
    this(applicationID, CATEGORY_VIEW);
  }
  /**
   * Prepares this Question object for use.
   * 
   * @param applicationID
   *          - the id of the question
   * @param viewType
   *          - the viewType in which a question was created
   */
  public Question(int applicationID, String viewType) {
    // Runs the field initializers before viewType and the id are applied.
    this();
    
    this.viewType = viewType;
    
    setApplicationID(applicationID);    
  }
   
  public void setApplicationID(int applicationID)
  {
    this.applicationID = applicationID;
    
    // Keeps the selection model's id in step with this question's id.
    viewDataSelectionModel.setApplicationID(applicationID);
  }

  /**
   * @return the selection model for this columns data view
   */
  public ViewDataSelectionModel getViewDataSelectionModel() {
    return viewDataSelectionModel;
  }

  /**
   * Adds a selection listener to the view data selection model.
   */
  public void addViewDataSelectionModelListener(ViewDataSelectionModelListener l) {
    viewDataSelectionModel.addSelectionListener(l);
  }

  /**
    * Removes a selection listener from the view data selection model.
    */
  public void removeViewDataSelectionModelListener(ViewDataSelectionModelListener l) {
    viewDataSelectionModel.removeSelectionListener(l);
  }

  public void addQuestionListener(QuestionListener l) {
    questionListeners.add(l);
  }

  public void removeQuestionListener(QuestionListener l) {
    questionListeners.remove(l);
  }

  public void fireUIStateChange() {
    // The listener array is captured first, so a listener removed during a notification still
    // receives this event.
    Object[] list = questionListeners.getListeners();
    for (int i = 0; list != null && i < list.length; i++) {
      QuestionListener questionListener = (QuestionListener)list[i];
      questionListener.uiStateChange();
    }
  }

  public void fireViewModelChange() {
    Object[] list = questionListeners.getListeners();
    for (int i = 0; list != null && i < list.length; i++) {
      QuestionListener questionListener = (QuestionListener)list[i];
      questionListener.viewModelChange();
    }
  }

  
  /**
   * After dispose the listener list is null, so adding or removing a listener, or firing an event,
   * throws NullPointerException.
   */
  public void dispose() {
    if (questionListeners != null) {
      questionListeners.clear();
      questionListeners = null;
    }
    
    viewDataSelectionModel.dispose();
    viewType = null;
  }
    
  public String getViewType()
  {
    return viewType;
  }


 /**
  * This method returns the response id at a row in the question
  * @param row
  * @return
 * @throws DataException 
  */
 public String getResponseId(int row) throws DataException {
    String stringValue = null;
    // Returns null when the id cell is null.
    if (viewDataSelectionModel != null) {
    int idColumn = viewDataSelectionModel.getIdColumnIndex();
      Object id = viewDataSelectionModel.getValueAt(row, idColumn);    
      if (id != null) {
       stringValue = id.toString();
      }
    }
    return stringValue;
 }

 /**
  * @return unique id which identifies the question
  */
public int getApplicationID() {
  return applicationID;
}
  
  /**
   * Currently does nothing.
   * 
   * @param b
   */
  public void setActive(boolean b) {
    
  }


  public CreateCategorySettings getCreateCategorySettings()
  {
      return createCategorySettings;
  }

  public void setCreateCategorySettings(CreateCategorySettings createCategorySettings)
  {
      this.createCategorySettings = createCategorySettings;
  }

  /**
   * Created lazily on first use, so the category getters and setters never see a null manager.
   */
  public CategoryManager getCategoryManager() {
    if (null == categoryManager) {
      categoryManager = new CategoryManager();
    }
    
    return categoryManager;
  }
  
  public CategoryDefinitions getCategoryDefinitions() {
    return getCategoryManager().getCategoryDefinitions();
  }
  
  public void setCategoryDefinitions(CategoryDefinitions defs) {
    getCategoryManager().setCategoryDefinitions(defs);
  }
}
