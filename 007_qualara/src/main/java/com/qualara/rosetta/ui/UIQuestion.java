package com.qualara.rosetta.ui;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.CategoryView;
import com.qualara.rosetta.component.category.model.CategoryDefinitions;
import com.qualara.rosetta.component.category.model.stafs.CategoryDefinitionsSupport;
import com.qualara.rosetta.component.surveydata.core.model.IColumnMetaData;
import com.qualara.rosetta.session.prefs.QuestionPreferences;
import com.qualara.rosetta.ui.panel.Data.DisplaySettings;
import com.qualara.util.SortCriteria;

/**
 * The UIQuestion class is a subclass of Question that holds Q - UI related stuff, 
 * the MainUndoManager of the given instance as the CategoryTree and ConbinerList
 * UI models and stuff. Each question has its own in order to avoid reseting all
 * views when switching question.
 */
@Copyright()
public class UIQuestion extends CategoryView implements ViewUIHandler {

	// text mining panel state
	public static final int GENERAL_STATE = 0;
	/**
	 * Text mining panel state used while rules are being edited; GENERAL_STATE is the default.
	 */
	public static final int RULE_EDITING_STATE = 1;
	
	/**
	 * Each question owns its undo history, so switching the active question does not mix edits
	 * between questions.
	 */
	MainUndoManager undoManager = new MainUndoManager();
	QuestionPreferences questionPreference;
	DisplaySettings displaySettings;
    private String question;
    private String id;
    
    //response flag column identifiers
	public static final String FLAGS_COL_LABEL = UILocale.getLabel("Flags.responseFlags");
	public static final String FLAGS_FINISHED = UILocale.getLabel("Flags.finished");
	public static final String FLAGS_IMPORTANT = UILocale.getLabel("Flags.important");
		
	/**
	 * Default constructor
	 */
	public UIQuestion(){
		super();
	}
	
	/**
	 * Only this constructor creates DisplaySettings; a question made with the default constructor
	 * has none until setDisplaySettings is called.
	 */
	public UIQuestion(int inApplicationID) {
		this();
		setApplicationID(inApplicationID);
		displaySettings = new DisplaySettings(inApplicationID);
	}

	public void processMetaDataChange(IColumnMetaData columnMetaData) {
    	// Only variable type 0 is forwarded to the grid; other types are ignored here.
    	if (columnMetaData.getVariableType() == 0) {
    		processReferenceVariableChange(columnMetaData);
    	}		
	}
	
	/**
	 * Updates a column in the grid
	 * @param column
	 */
	public void processReferenceVariableChange(IColumnMetaData column){
		// May be null for a question built without an application ID or after dispose.
		if(displaySettings != null) {
			displaySettings.updateColumnInfo(column.getName(), column.getLabel(), column.isUseLabel());
		}
	}
	
	/**
	 * Returns the question information for this instance
	 * @return The question information associate to this class
	 */
	public String getQuestion() {
		return question;
	}

	/**
	 * Sets the question information for this instance
	 * @param inQuestion The new question information that associate to this
	 * instance
	 */
	public void setQuestion(String inQuestion) {
		question = inQuestion;
	}
	
	/**
	 * Returns the id of this question
	 * @return The id of this question
	 */
	public String getId() {
		return id;
	}
		
	/**
	 * Sets the id of this question
	 * @param id the new id of the question
	 */
	public void setId(String id) {
		this.id = id;
	}
	
	/**
	 * Sets the sort criteria to cache for this question.
	 * @param categorySortTypes
	 */
	public void setCategorySortPreference(SortCriteria categorySortTypes) {
		getQuestionPreference().setCategorySortPreference(categorySortTypes);
	}

	/**
	 * Gets the sort criteria stored for this question by the client.
	 * @return
	 */
	public SortCriteria getCategorySortPreference() {
		return getQuestionPreference().getCategorySortPreference();
	}
	
	/**
	 * Sets whether or not to sort the categories in ascending order
	 * @param ascendingSortOrder
	 */
	public void setCategorySortAscendingPreference(boolean ascendingSortOrder) {
		getQuestionPreference().setCategorySortAscendingPreference(ascendingSortOrder);
	}
	
	/**
	 * Gets the category sort order (ascending/descending) preference
	 * @return
	 */
	public boolean getCategorySortAscendingPreference() {
		return getQuestionPreference().getCategorySortAscendingPreference();
	}

	/**
	 * Sets the extract weight slider's splitter location to cache for this question.
	 * @param dividerLocation
	 */
	public void setExtractCatSplitterLocation(int dividerLocation){
		getQuestionPreference().setExtractCatSplitterLocation(dividerLocation);
	}
	
	public void setVisDataSplitterLocation(int dividerLocation){
		getQuestionPreference().setVisDataSplitterLocation(dividerLocation);
	}


	public void setProjectSplitterLocation(int dividerLocation) {
		
		getQuestionPreference().setProjectSplitterLocation(dividerLocation);
		
	}
	
	/**
	 * Gets the stored weight slider splitter location.
	 * @return the splitter location.
	 */
	public int getExtractCatSplitterLocation(){
		return getQuestionPreference().getExtractCatSplitterLocation();
	}

	public int getVisDataSplitterLocation(){
		return getQuestionPreference().getVisDataSplitterLocation();
	}


	public int getProjectSplitterLocation() {
		
		return getQuestionPreference().getProjectSplitterLocation();
		
	}


	/**
	 * Created lazily, so preference getters and setters work before any preferences are loaded and
	 * again after dispose.
	 */
	private QuestionPreferences getQuestionPreference(){
		 if(questionPreference == null){
			 questionPreference = new QuestionPreferences();
		 }
		 return questionPreference;
	}
	
	public MainUndoManager getUndoManager(){
		return undoManager;
	}

	public void setDisplaySettings(DisplaySettings inDisplaySettings){
		displaySettings = inDisplaySettings;
	}
	
	public DisplaySettings getDisplaySettings() {
		return displaySettings;
	}
	
	public void dispose(){
		// Edits are discarded before the base dispose runs; preferences and display settings are
		// released afterwards.
		undoManager.discardAllEdits();
		super.dispose();
		//set null
		if(questionPreference != null){
			questionPreference.dispose();
			questionPreference = null;
		}

		displaySettings = null;
	}

	@Override
	public CategoryDefinitions getCategoryDefinitions() {
		return getCategoryManager().getCategoryDefinitions();
	}
	
	public CategoryDefinitionsSupport getCategoryDefinitionsSupport() {
		// Casts without checking, so it throws ClassCastException unless the category manager
		// holds a CategoryDefinitionsSupport.
		return (CategoryDefinitionsSupport) getCategoryManager().getCategoryDefinitions();
	}
		
	public void setCategoryDefinitionsSupport(CategoryDefinitionsSupport cds) {
		getCategoryManager().setCategoryDefinitions(cds);
	}
}
