package com.qualara.rosetta.ui.managers;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.util.ActionTable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.ImageIcon;

@Copyright(value = "\r\n\r\n" +
		"Licensed Materials - Property of Acme\r\n" +
		"\r\n" + 
		"Acme Products: Text Analytics\r\n" + 
		"\r\n" + 
		"(C) Copyright Acme Corp. 2003, 2011\r\n" + 
		"\r\n" + 
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
		"Schedule Contract with Acme Corp.\r\n" + 
		"\r\n")
public class RosettaActionManager
{
	/**
	 * Created during field initialisation, before the constructor body runs, so addCommandActions
	 * always has a table to fill.
	 */
	private ActionTable actionTable = new ActionTable();
	
	
	/**
	 * Each constant is both the command key passed to handlers and the UILocale key for label,
	 * icon, tooltip and access key, so changing a value changes both.
	 */
	public static final String CLEM_UPDATE_MODELING_NODE = "ClemUpdateModeling";
	public static final String CLEM_CLOSE_MENU = "ClemClose";
	public static final String CLEM_GENERATE_MODEL = "ClemGenerateModel";
	public static final String EXPORT_CODE_FRAME = "ExportCodeFrame";
	public static final String APPEND_CODE_FRAME = "AppendCodeFrame";
	public static final String IMPORT_TAP_FILE = "ImportTapFile";

    public static final String IMPORT_CODE_FRAME = "ImportCodeFrame";
    public static final String EXPORT_CATEGORIES_TO_EXCEL = "ExportCategoriesToExcel";
    public static final String AUTO_GENERATE_CODES = "AutoGenerateCodes";

    public static final String CLEM_GENERATE_MODELING_NODE = "ClemGenerateModeling";
	public static final String CLEM_SELECT_NODE = "ClemSelectNode";

	public static final String TAS_OPEN_PROJECT = "TASOpenProject";
	public static final String TAS_SAVE_PROJECT = "TASSaveProject";
	public static final String TAS_SAVE_PROJECT_AS = "TASSaveProjectAs";

	public static final String NEW_PROJECT = "NewProject";
	public static final String IMPORT = "Import";
	public static final String EXPORT_EXCEL = "ExportExcel";
	public static final String EXPORT_SPSS = "ExportSPSS";
	public static final String EXPORT_MR = "ExportMR";	
	public static final String EXIT = "Exit";
	public static final String PRINT_CATEGORY_TREE = "PrintCategoryTree";
	public static final String PRINT_VISUALIZATION = "PrintVisualization";
    public static final String DATABASE_BACKUP = "DatabaseBackup";
    public static final String DATABASE_RESTORE = "DatabaseRestore";
    public static final String DATABASE_BATCH_CONVERT = "DatabaseBatchConvert";
	public static final String MANAGE_PROPERTIES = "ManageProperties";	
	
	public static final String MERGE_CATEGORIES = "MergeCategories";
	public static final String FLATTEN_CATEGORIES = "FlattenCategories";
	public static final String MOVE_TOP_LEVEL = "MoveTopLevel";
	public static final String EXPORT_TAS = "ExportTAS";

	public static final String NEW_RULE = "NewRule";
	public static final String EDIT_RULE = "EditRule";
	public static final String ADD_TO_RULE = "AddToRule";	
	public static final String ADD_TO_CATEGORY_RULE = "AddToCategoryRule";
	public static final String CLOSE_CATEGORY_RULE = "CloseCategoryRule";
	public static final String ADD_TO_ANNOTATION = "AddToAnnotation";
	
	/** Edit properties menu */
	public static final String UNDO = "Undo";
	public static final String REDO = "Redo";
	public static final String SELECT_ALL = "SelectAll";
	public static final String CUT = "Cut";
	public static final String COPY = "Copy";
	public static final String PASTE = "Paste";
	public static final String DELETE = "Delete";
	public static final String PROPERTIES = "Properties";
	
	public static final String FIND = "Find";
	
	/** Delete all FORCE IN/OUT */
	public static final String DELETE_ALL_FORCE_IN = "DeleteAllForceIn";
	public static final String DELETE_ALL_FORCE_OUT = "DeleteAllForceOut";
		
	/** Bin actions */
	public static final String NEW_EMPTY_CATEGORY = "NewEmptyCategory";
	public static final String MOVE_TO_CATEGORY = "MoveToCategoryDots";
	public static final String ADD_TO_CATEGORY = "AddToCategoryDots";
	public static final String ADD_AND_RULE_TO_CATEGORY = "AddAndRuleToCategoryDots";
	
	/** Category properties */
	public static final String CATEGORY_PROPERTIES = "CategoryProperties";
	
	public static final String CATEGORY_TRAINING = "CategoryTraining";
	
	/** RULE DEFINITION actions */
	public static final String CREATE_CATEGORY_RULE = "CreateCategoryRule";
	public static final String EDIT_CATEGORY_RULE = "EditCategoryRule";
	public static final String ADD_EACH_TO_CAT = "AddEachToSeperateCategories";

	/**
	 * The _MENU, _CBMI and _RBMI suffixes are part of the key string, and UILocale lookups use
	 * them as they stand.
	 */
	public static final String FLAGS_MENU = "FlagsMarkResponses_MENU";
	public static final String FORCE_IN = "ForceIn_MENU";
	public static final String FORCE_OUT = "ForceOut_MENU";
	public static final String ADD_ALL_TO_CATEGORY_MENU = "AddAllToCategory_MENU";
	public static final String ADD_TO_ANNOTATION_MENU = "AddToAnnotation_MENU";
	public static final String CODE_FRAME_MENU = "CodeFrame_MENU";
	public static final String MANAGE_CATEGORIES_MENU = "ManageCategories_MENU";
	public static final String ADD_AND_RULE_TO_CAT_MENU = "AddAsAndRuleToCategory_MENU";
    public static final String ADD_TO_TYPE_MENU = "AddToType_MENU";
    public static final String ADD_TO_SYNONYM_MENU = "AddToSynonym_MENU";

	public static final String CLEM_PANES_MENU = "Panes_MENU";
	public static final String TLA_PANES_MENU = "TLAPanes_MENU";
	public static final String CLUSTER_PANES_MENU = "CusterPanes_MENU";
	public static final String CLEM_DATA_PANE_MENU = "DataPane_MENU";
	public static final String CATEGORY_PANE_MENU = "CategoryPane_MENU";	
	/**
	 * Same string as CLEM_DATA_PANE_MENU, so the two constants are interchangeable as keys.
	 */
	public static final String TLA_DATA_PANE_MENU = "DataPane_MENU";
	public static final String CLEM_EXTRACTION_PANE_MENU = "ExtractionPane_MENU";
	public static final String EXCLUDE_FROM_EXTRACTION = "ExcludeFromExtraction";
	public static final String CLEM_VISUALIZATION_PANE_MENU = "VisualizationPane_MENU";
	public static final String CAT_PANE_VISIBLE = "CategoriesPaneVisible_CBMI";
	public static final String CLEM_FULL_NAMES = "FullNames_CBMI";
	public static final String CLEM_ID = "ClemId_CBMI";
	public static final String CLEM_CATEGORIES = "ClemCategories_CBMI";
    public static final String CLEM_CATEGORIES_CODE = "ClemCategoriesCode_CBMI";
    public static final String CLEM_CATEGORIES_DESCRIPTORS = "ClemCategoriesDescriptors_CBMI";
	public static final String CLEM_CATEGORY_COUNTS = "ClemCategoryCounts_CBMI";
	public static final String CLEM_RELEVANCE_RANKS = "ClemRelevenceRanks_CBMI";
	public static final String CLEM_RESPONSE_FLAGS = "ClemResponseFlags_CBMI";
	public static final String CLEM_URL = "ClemURL_CBMI";
	public static final String EXTRACT_PANE_VISIBLE = "ExtractPaneVisible_CBMI";
	public static final String DATA_PANE_VISIBLE = "DataPaneVisible_CBMI";
	public static final String VIS_PANE_VISIBLE = "VisPaneVisible_CBMI";
	public static final String TLA_VIS_PANE_VISIBLE = "TLAVisPaneVisible_CBMI";
	public static final String CLUSTER_PANE_VISIBLE = "ClustersPaneVisible_CBMI";
    public static final String SHOW_TLA_TYPE_PATTERNS = "ShowTLATypePatterns_CBMI";
    public static final String SHOW_TLA_CONCEPT_PATTERNS = "ShowTLAConceptPatterns_CBMI";
	
	/** Radio menu items */
	public static final String SHOW_EXTRACTED_TERMS = "ShowExtractedTerms_RBMI";
	public static final String SHOW_EXTRACTED_TYPES = "ShowExtractedTypes_RBMI";
	public static final String SHOW_ALL_CONCEPTS = "ShowAllConcepts_RBMI";
	public static final String SHOW_ALL_UNUSED_CONCEPTS = "ShowAllUnusedConcepts_RBMI";
	public static final String SHOW_EXTRACTED_TERMPATTERNS = "ShowExtractedTermPatterns_RBMI";
	public static final String SHOW_EXTRACTED_PATTERNS = "ShowExtractedPatterns_RBMI";
	
	public static final String DATA_COLUMNS_MENU = "DataColumns_MENU";
	public static final String CATEGORY_COLUMNS_MENU = "CategoryColumns_MENU";
		
	public static final String FIND_TOGGLE = "FindToggle_CBMI";	
	public static final String STATUSBAR_TOGGLE = "StatusBarToggle_CBMI";	
	
	public static final String CATEGORY_VIEW = "CategoryView";
	public static final String CLUSTER_VIEW = "ClusterView";
	public static final String TLA_VIEW = "TLAView";
	public static final String BUILDER_VIEW = "BuilderView";
	public static final String TLA_DISPLAY_DATA = "DisplayData";
	public static final String CLUSTER_DISPLAY_DATA = "ClusterDisplayData";
	public static final String CLUSTER_DEFINITION = "ClusterDefinitionWindow";
	public static final String RENAME_CATEGORY = "RenameCategory";
	
	public static final String CATEGORY_SCORING = "CategoryScoring";
	
	public static final String CATEGORY_CODE_MANAGER = "CategoryCodeManager";
	
	public static final String EXTRACT_CONCEPTS = "ExtractConcepts";
	public static final String EXTRACTION_SETTINGS = "ExtractionSettings";
	public static final String MAP_INDEX_SETTINGS = "MapIndexSettings";
	public static final String FILTER_CONCEPTS = "FilterConcepts";
	
	public static final String HIGHLIGHT_TOGGLE = "HighlightToggle_CBMI";
	
	public static final String SORT_ALLVIEW = "SortAllViewBy";
	public static final String SORT_CATEGORIES = "SortCategoriesBy";
	public static final String SORT_EXTRACTION = "SortExtractionBy";
	public static final String SORT_DATA = "SortDataBy";
	public static final String MANAGE_PROJECTS = "ManageProjects";
	public static final String MANAGE_LIBRARIES = "ManageLibraries";
	public static final String USER_OPTIONS = "UserPreferences";
	public static final String BUILD_CLUSTERS = "BuildClusters";
	public static final String DISPLAY_DATA_AND_GRAPH = "DisplayDataAndGraph";
	/**
	 * Same string as TLA_DISPLAY_DATA, so doDisplayData and doTLADisplayData send an identical
	 * command and handlers cannot tell them apart.
	 */
	public static final String DISPLAY_DATA = "DisplayData";	
	public static final String CATEGORY_DEFINITION = "CategoryDefinition";
	
	public static final String BUILD_CATEGORIES = "BuildCategories";
	public static final String BUILD_SETTINGS = "BuildSettings";
	public static final String EXTEND_SETTINGS = "ExtendSettings";
	public static final String EXTEND_CATEGORIES = "ExtendCategories";
	public static final String CLEAR_EXTEND_FLAGS = "ClearExtendFlags";
	public static final String CREATE_CATEGORIES = "CreateCategories_MENU";
	
	
	public static final String BASED_ON_FREQUENCY = "BasedOnFrequency";
	public static final String BASED_ON_LINGUISTICS = "BasedOnLinguistics";
	
	public static final String FLAGS_COMPLETED = "FlagsMarkCompleted";
	public static final String FLAGS_IMPORTANT = "FlagsMarkImportant";
	public static final String FLAGS_CLEAR = "FlagsClearFlags";
	public static final String MANUALCODING_CLEARALL = "ManualCoding_MENU";
	
	public static final String IMPORT_CATEGORIES = "ImportCategories";
	public static final String EXPORT_CATEGORIES = "ExportCategories";

	public static final String HELP = "Help";
	public static final String ACCESSIBILITY_HELP = "AccessibilityHelp";
	public static final String TIP_OF_THE_DAY = "TipOfTheDay";

	public static final String LICENSE_WIZARD = "LicenseWizard";
	
	public static final String INVALID_MENU = "InvalidMenu";

	public static final String PROJECT_PROPERTIES = "ProjectProperties";

	public static final String UPATE_DATA = "UpdateData";
	public static final String RESELECT_DATA_SOURCE = "ReselectDataSource";

	public static final String CREATE_CLUSTER = "CreateCluster";
	public static final String CREATE_TLA = "CreateTLA";

	public static final String VISUALIZATION_PANE_TOOLTIPS = "VisualizationPaneToolTips_CBMI";
	public static final String VISUALIZATION_PANE_EDITMODE = "VisualizationPaneEditMode_RBMI";
	public static final String VISUALIZATION_PANE_EXPLOREMODE = "VisualizationPaneExploreMode_RBMI";

	public static final String VISUALIZATION_PANE_GENERAL = "VisualizationPaneGeneral_CBMI";
	public static final String VISUALIZATION_PANE_COLOR = "VisualizationPaneColor_CBMI";
	public static final String VISUALIZATION_PANE_LINE = "VisualizationPaneLine_CBMI";
	public static final String VISUALIZATION_PANE_FONT = "VisualizationPaneFont_CBMI";
	public static final String VISUALIZATION_PANE_SYMBOL = "VisualizationPaneSymbol_CBMI";
	public static final String VISUALIZATION_PANE_PROPERTIES = "VisualizationPaneProperties_CBMI";
	public static final String VISUALIZATION_PANE_CATEGORIES = "VisualizationPaneCategories_CBMI";
	public static final String VISUALIZATION_PANE_INTERACTIONS = "VisualizationPaneInteractions_CBMI";

	/** A map of commands used for redirecting an ActionHandler call to another handler */
	protected Map redirectionMap = new HashMap();

	/**
	 * Held weakly so this manager does not keep the master handler alive. get() returns null once
	 * that handler has been collected.
	 */
	private WeakReference actionHandlerRef;
	
	/**
	 * Constructor that registers the commands and keeps a weak reference to the master handler.
	 * 
	 * @param masterActionHandler
	 */
	public RosettaActionManager(ActionHandler masterActionHandler)
	{
		// Field initialisers for actionTable and ALL_ACTION_COMMANDS have already run by this
		// point.
		super();
		
		// Registration happens before the handler reference is stored. Registration only reads the
		// action table and command list, so the order does not matter to it.
		addCommandActions();

		actionHandlerRef = new WeakReference(masterActionHandler);
	}
	
	/**
	 * Gets the actionHandler.
	 * @return an ActionHandler instance.
	 */
	protected ActionHandler getActionHandler()
	{
		// Returns null after dispose has cleared the reference or after the handler has been
		// garbage collected.
		return (ActionHandler) actionHandlerRef.get();
	}

	/**
	 * Does the specified action command.
	 * 
	 * @param cmd a String defining the action command
	 */
	protected void doAction(String cmd)
	{
		// Redirection is looked up by exact command string. A command with no entry goes straight
		// to the master handler.
		ActionHandler redirectionHandler = (ActionHandler) redirectionMap.get(cmd);

		// Ask handler for client if redirected command
		if(redirectionHandler != null)
		{
			// Client returns false if cannot process action so get master to try
			if(!redirectionHandler.processActionCommand(cmd))
			{
				getActionHandler().processActionCommand(cmd);
			}
		}
		else
		{
			getActionHandler().processActionCommand(cmd);
		}
	}

	/**
	 * Does the specified dynamic action command.
	 * 
	 * @param cmd
	 * @param dynamicCommand
	 */
	protected void doDynamicAction(String cmd, String dynamicCommand)
	{
		// Are we using a special handler to process all fields of this command?
		ActionHandler redirectionHandler = (ActionHandler) redirectionMap.get(cmd);
		
		// The redirect handler is asked through processDynamicActionCommand with the dynamic part.
		// The master fallback receives the same dynamicCommand.
		if(redirectionHandler != null)
		{
			// Client returns false if cannot process action so get master to try
			if(!redirectionHandler.processDynamicActionCommand(cmd, dynamicCommand))
			{
				getActionHandler().processDynamicActionCommand(cmd, dynamicCommand);
			}
		}
		else
		{
			getActionHandler().processDynamicActionCommand(cmd, dynamicCommand);
		}
	}

	/**
	 * Does the specified action command with parameters.
	 * 
	 * @param cmd
	 * @param params
	 */
	protected void doParamAction(String cmd, Object[] params)
	{
		// Are we using a special handler to process all fields of this command?
		ActionHandler redirectionHandler = (ActionHandler) redirectionMap.get(cmd);
		
		// Ask handler for client if redirected command
		if(redirectionHandler != null)
		{
			// Client returns false if cannot process action so get master to try
			if(!redirectionHandler.processParamCommand(cmd, params))
			{
				getActionHandler().processParamCommand(cmd, params);
			}
		}
		else
		{
			getActionHandler().processParamCommand(cmd, params);
		}
	}

	/**
	 * Does the CategoryView command
	 */
	public void doCategoryView()
	{
		doAction(RosettaActionManager.CATEGORY_VIEW);
	}

	/**
	 * Does the ClusterView command
	 */
	public void doClusterView()
	{
		doAction(RosettaActionManager.CLUSTER_VIEW);
	}

	/**
	 * Does the TLAView command
	 */
	public void doTLAView()
	{
		doAction(RosettaActionManager.TLA_VIEW);
	}

	/**
	 * Does the BuilderView command
	 */
	public void doBuilderView()
	{
		doAction(RosettaActionManager.BUILDER_VIEW);
	}

	/**
	 * Does the cluster definition command
	 */
	public void doClusterDefinitionWindow()
	{
		doAction(RosettaActionManager.CLUSTER_DEFINITION);
	}

	/**
	 * Does the basic DisplayData command
	 */
	public void doDisplayData()
	{
		doAction(RosettaActionManager.DISPLAY_DATA);
	}

	/**
	 * Does the basic DisplayData command
	 */
	public void doTLADisplayData()
	{
		doAction(RosettaActionManager.DISPLAY_DATA);
	}
	
	/**
	 * Does the basic ClusterDisplayData command
	 */
	public void doClusterDisplayData()
	{
		doAction(RosettaActionManager.CLUSTER_DISPLAY_DATA);
	}

	/**
	 * Does the extracted terms command.
	 */
	public void doShowExtractedTerms_RBMI()
	{
		doAction(RosettaActionManager.SHOW_EXTRACTED_TERMS);
	}
	
	/**
	 * Does the extracted types command.
	 */
	public void doShowExtractedTypes_RBMI()
	{
		doAction(RosettaActionManager.SHOW_EXTRACTED_TYPES);	
	}	

	/**
	 * Does the extraction terms and patterns radio button.
	 */
	public void doShowExtractedTermPatterns_RBMI()
	{
		doAction(RosettaActionManager.SHOW_EXTRACTED_TERMPATTERNS);	
	}

	/**
	 * Does the the all concepts radio button.
	 */
	public void doShowAllConcepts_RBMI()
	{
		doAction(RosettaActionManager.SHOW_ALL_CONCEPTS);
	}

	/**
	 * Does the show all unused concepts radio button.
	 */
	public void doShowAllUnusedConcepts_RBMI()
	{
		doAction(RosettaActionManager.SHOW_ALL_UNUSED_CONCEPTS);
	}

	/**
	 * Does the show extracted patterns radio button.
	 */
	public void doShowExtractedPatterns_RBMI()
	{
		doAction(RosettaActionManager.SHOW_EXTRACTED_PATTERNS);
	}
	
	/**
	 * Does data columns menu command.
	 */
	public void doDataColumnsMenu()
	{
		doAction(RosettaActionManager.DATA_COLUMNS_MENU);
	}
	
	/**
	 * Does category columns menu command.
	 */
	public void doCategoryColumnsMenu()
	{
		doAction(RosettaActionManager.CATEGORY_COLUMNS_MENU);
	}	
	
	/**
	 * Does the highlight toggle command.
	 */
	public void doHighlightToggle_CBMI()
	{
		doAction(RosettaActionManager.HIGHLIGHT_TOGGLE);
	}
	
	/**
	 * Does the base the automatic creation of categories on frequency command.
	 */
	public void doBasedOnFrequency()
	{
		doAction(RosettaActionManager.BASED_ON_FREQUENCY);
	}
	
	/**
	 * Does the base the automatic creation of categories on linguistics command.
	 */
	public void doBasedOnLinguistics()
	{
		doAction(RosettaActionManager.BASED_ON_LINGUISTICS);
	}

	/**
	 * Does the mark as completed command.
	 */
	public void doFlagsMarkCompleted()
	{
		doAction(RosettaActionManager.FLAGS_COMPLETED);
	}
	
	/**
	 * Does the mark as important command.
	 */	
	public void doFlagsMarkImportant()
	{
		doAction(RosettaActionManager.FLAGS_IMPORTANT);
	}

	/**
	 * Does the clear flags type command.
	 */		
	public void doFlagsClearFlags()
	{
		doAction(RosettaActionManager.FLAGS_CLEAR);
	}
	
	/**
	 * Does the build categories command.
	 */
	public void doBuildCategories()
	{
		doAction(RosettaActionManager.BUILD_CATEGORIES);
	}
	
	/**
	 * Does the extend categories command.
	 */
	public void doExtendCategories()
	{
		doAction(RosettaActionManager.EXTEND_CATEGORIES);
	}
	
	/**
	 * Does the clear the extend flags command.
	 */
	public void doClearExtendFlags()
	{
		doAction(RosettaActionManager.CLEAR_EXTEND_FLAGS);
	}
	
	/**
	 * Does the build settings command.
	 */	
	public void doBuildSettings()
	{
		doAction(RosettaActionManager.BUILD_SETTINGS);
	}
	
	/**
	 * Does the extend settings command.
	 */	
	public void doExtendSettings()
	{
		doAction(RosettaActionManager.EXTEND_SETTINGS);
	}
	
	/**
	 * Does the categorize and score command.
	 */
	public void doCategoryScoring()
	{
		doAction(RosettaActionManager.CATEGORY_SCORING);
	}
	
	/**
	 * Does the rename category command.
	 */
	public void doRenameCategory()
	{
		doAction(RosettaActionManager.RENAME_CATEGORY);
	}
	
	/**
	 * Does the display data and graph command.
	 */
	public void doDisplayDataAndGraph()
	{
		doAction(RosettaActionManager.DISPLAY_DATA_AND_GRAPH);
	}
	
	/**
	 * Does the category definition command.
	 */
	public void doCategoryDefinition()
	{
		doAction(RosettaActionManager.CATEGORY_DEFINITION);
	}
	
	/**
	 * Does the delete all force in command.
	 */
	public void doDeleteAllForceIn()
	{
		doAction(RosettaActionManager.DELETE_ALL_FORCE_IN);
	}	
	
	/**
	 * Does the delete all force out command.
	 */
	public void doDeleteAllForceOut()
	{
		doAction(RosettaActionManager.DELETE_ALL_FORCE_OUT);
	}
	
	/**
	 * Does the statusbar toggle command.
	 */
	public void doStatusBarToggle_CBMI()
	{
		doAction(RosettaActionManager.STATUSBAR_TOGGLE);
	}
	
	/**
	 * Does the category code manager menu command.
	 */
	public void doCategoryCodeManager()
	{
		doAction(RosettaActionManager.CATEGORY_CODE_MANAGER);
	}

	/**
	 * Does the Extract concepts command.
	 */
	public void doExtractConcepts()
	{
		doAction(RosettaActionManager.EXTRACT_CONCEPTS);
	}

	/**
	 * Does the Extraction settings command.
	 */
	public void doExtractionSettings()
	{
		doAction(RosettaActionManager.EXTRACTION_SETTINGS);
	}

	/**
	 * Does the map index settings command.
	 */
	public void doMapIndexSettings()
	{
		doAction(RosettaActionManager.MAP_INDEX_SETTINGS);
	}

	/**
	 * Does the filter concepts command.
	 */
	public void doFilterConcepts()
	{
		doAction(RosettaActionManager.FILTER_CONCEPTS);
	}

	/**
	 * Does the new project command.
	 */
	public void doNewProject()
	{
		doAction(RosettaActionManager.NEW_PROJECT);
	}

	/**
	 * Does the manage project's properties command
	 */
	public void doProjectProperties()
	{
		doAction(RosettaActionManager.PROJECT_PROPERTIES);
	}
	
	/**
	 * Does the exit message.
	 */
	public void doExit()
	{
		doAction(RosettaActionManager.EXIT);
	}
	
	/**
	 * Does the new category rule command.
	 */
	public void doNewRule()
	{
		doAction(RosettaActionManager.NEW_RULE);
	}
	
	/**
	 * Does the edit rule command for a specific category.
	 */
	public void doEditCategoryRule()
	{
		doAction(RosettaActionManager.EDIT_CATEGORY_RULE);
	}
	
	/**
	 * Does add to rule command.
	 */
	public void doAddToRule()
	{
		doAction(RosettaActionManager.ADD_TO_RULE);
	}

	/**
	 * Does add each term to seperate category command.
	 */
	public void doAddEachToSeperateCategories()
	{
		doAction(RosettaActionManager.ADD_EACH_TO_CAT);
	}

	/**
	 * Does the close category rule command.
	 */
	public void doCloseCategoryRule()
	{
		doAction(RosettaActionManager.CLOSE_CATEGORY_RULE);
	}

	/**
	 * Does the undo command.
	 */
	public void doUndo()
	{
		doAction(RosettaActionManager.UNDO);
	}
	
	/**
	 * Does the redo command.
	 */
	public void doRedo()
	{
		doAction(RosettaActionManager.REDO);
	}

	/**
	 * Does the help command.
	 */
	public void doHelp()
	{
		doAction(RosettaActionManager.HELP);
	}

	/**
	 * Does the accessibility help command.
	 */
	public void doAccessibilityHelp()
	{
		doAction(RosettaActionManager.ACCESSIBILITY_HELP);
	}
	
	/**
	 * Does the tip of the day command.
	 */
	public void doTipOfTheDay()
	{
		doAction(RosettaActionManager.TIP_OF_THE_DAY);
	}

	/**
	 * Does the license wizard command.
	 */
	public void doLicenseWizard()
	{
		doAction(RosettaActionManager.LICENSE_WIZARD);
	}

	/**
	 * Does the select all command.
	 */
	public void doSelectAll()
	{
		doAction(RosettaActionManager.SELECT_ALL);
	}
	
	/**
	 * Does the cut command.
	 */
	public void doCut()
	{
		doAction(RosettaActionManager.CUT);
	}
	
	/**
	 * Does the copy command.
	 */
	public void doCopy()
	{
		doAction(RosettaActionManager.COPY);
	}
	
	/**
	 * Does the paste command.
	 */
	public void doPaste()
	{
		doAction(RosettaActionManager.PASTE);
	}
	
	/**
	 * Does the delete command.
	 */
	public void doDelete()
	{
		doAction(RosettaActionManager.DELETE);
	}
	
	/**
	 * Does the properties command.
	 */
	public void doProperties()
	{
		doAction(RosettaActionManager.PROPERTIES);
	}
	
	/**
	 * Does the new empty category command.
	 */
	public void doNewEmptyCategory()
	{
		doAction(RosettaActionManager.NEW_EMPTY_CATEGORY);
	}
	
	/**
	 * Does the add selected terms to category with dialog command.
	 */
	public void doAddToCategoryDots()
	{
		doAction(RosettaActionManager.ADD_TO_CATEGORY);
	}	

	/**
	 * Does the add selected terms as a rule to category with dialog command.
	 */
	public void doAddAndRuleToCategoryDots()
	{
		doAction(RosettaActionManager.ADD_AND_RULE_TO_CATEGORY);
	}	
	
	/**
	 * Does the move selected terms to category with dialog command.
	 */
	public void doMoveToCategoryDots()
	{
		doAction(RosettaActionManager.MOVE_TO_CATEGORY);
	}
	
	/**
	 * Does the category properties command.
	 */
	public void doCategoryProperties()
	{
		doAction(RosettaActionManager.CATEGORY_PROPERTIES);
	}
	
	/**
	 * Does the find command.
	 */
	public void doFind()
	{
		doAction(RosettaActionManager.FIND);
	}
	
	/**
	 * Does the exclude from extraction command.
	 */
	public void doExcludeFromExtraction()
	{
		doAction(RosettaActionManager.EXCLUDE_FROM_EXTRACTION);
	}
	
	/**
	 * Does the export to excel command.
	 */
	public void doExportExcel()
	{
		doAction(RosettaActionManager.EXPORT_EXCEL);
	}

	/**
	 * Does the ExportSPSS command.
	 */	
	public void doExportSPSS()
	{
		doAction(RosettaActionManager.EXPORT_SPSS);
	}

	/**
	 * Does the ExportMR command.
	 */	
	public void doExportMR()
	{
		doAction(RosettaActionManager.EXPORT_MR);
	}
	
	/**
	 * Does the Update data command.
	 */	
	public void doUpdateData()
	{
		doAction(RosettaActionManager.UPATE_DATA);
	}
	
	/**
	 * Does the reselect data sourcec command.
	 */	
	public void doReselectDataSource()
	{
		doAction(RosettaActionManager.RESELECT_DATA_SOURCE);
	}
	
	/**
	 * Does build clusters command.
	 */	
	public void doBuildClusters()
	{
		doAction(RosettaActionManager.BUILD_CLUSTERS);
	}
	
	/**
	 * Does user options command.
	 */	
	public void doUserPreferences()
	{
		doAction(RosettaActionManager.USER_OPTIONS);
	}
	
	/**
	 * Does manage projects command.
	 */	
	public void doManageProjects()
	{
		doAction(RosettaActionManager.MANAGE_PROJECTS);
	}
	
	/**
	 * Does the extraction pane visible command.
	 */
	public void doExtractPaneVisible_CBMI()
	{
		doAction(RosettaActionManager.EXTRACT_PANE_VISIBLE);
	}
	
	/**
	 * Does the categories pane visible command.
	 */
	public void doCategoriesPaneVisible_CBMI()
	{
		doAction(RosettaActionManager.CAT_PANE_VISIBLE);
	}
	
	/**
	 * Does the full names command.
	 */
	public void doFullNames_CBMI()
	{
		doAction(RosettaActionManager.CLEM_FULL_NAMES);
	}	
	
	/**
	 * Does the ClemId command.
	 */
	public void doClemId_CBMI()
	{
		doAction(RosettaActionManager.CLEM_ID);
	}	

	/**
	 * Does the CU categories command
	 */
	public void doClemCategories_CBMI()
	{
		doAction(RosettaActionManager.CLEM_CATEGORIES);
	}
	
	/**
	 * Does the CU Categories Code command
	 */
	public void doClemCategoriesCode_CBMI()
	{
		doAction(RosettaActionManager.CLEM_CATEGORIES_CODE);
	}

	/**
	 * Does the CU Categories Descriptor command
	 */
	public void doClemCategoriesDescriptors_CBMI()
	{
		doAction(RosettaActionManager.CLEM_CATEGORIES_DESCRIPTORS);
	}
	
	/**
	 * Does the CU Category Counts command
	 */
	public void doClemCategoryCounts_CBMI()
	{
		doAction(RosettaActionManager.CLEM_CATEGORY_COUNTS);
	}
	
	/**
	 * Does the CU relevence ranks command
	 */
	public void doClemRelevenceRanks_CBMI()
	{
		doAction(RosettaActionManager.CLEM_RELEVANCE_RANKS);
	}
	
	/**
	 * Does the CU response flags command
	 */
	public void doClemResponseFlags_CBMI()
	{
		doAction(RosettaActionManager.CLEM_RESPONSE_FLAGS);
	}
	
	/**
	 * Does the URL field command
	 */
	public void doClemURL_CBMI()
	{
		doAction(RosettaActionManager.CLEM_URL);
	}

	/**
	 * Does the data pane visible command.
	 */
	public void doDataPaneVisible_CBMI()
	{
		doAction(RosettaActionManager.DATA_PANE_VISIBLE);
	}

	/**
	 * Does the visualization pane visible command.
	 */
	public void doVisPaneVisible_CBMI()
	{
		doAction(RosettaActionManager.VIS_PANE_VISIBLE);
	}
	
	/**
	 * Does the timeline pane visible command.
	 */
	public void doTLAVisPaneVisible_CBMI()
	{
		doAction(RosettaActionManager.TLA_VIS_PANE_VISIBLE);
	}
	
	/**
	 * Does the cluster pane visible command.
	 */
	public void doClustersPaneVisible_CBMI()
	{
		doAction(RosettaActionManager.CLUSTER_PANE_VISIBLE);
	}
	
	/**
	 * Does find text box toggle command.
	 */
	public void doFindToggle_CBMI()
	{
		doAction(RosettaActionManager.FIND_TOGGLE);
	}
	
	/**
	 * Does print category tree command.
	 */
	public void doPrintCategoryTree()
	{
		doAction(RosettaActionManager.PRINT_CATEGORY_TREE);
	}

	/**
	 * Does print visualization command.
	 */
	public void doPrintVisualization()
	{
		doAction(RosettaActionManager.PRINT_VISUALIZATION);
	}

    /**
     * Backup database
     *
     */
    public void doDatabaseBackup()
    {
        doAction(RosettaActionManager.DATABASE_BACKUP);
    }

    /**
     * Restore database
     *
     */
    public void doDatabaseRestore()
    {
        doAction(RosettaActionManager.DATABASE_RESTORE);
    }

    /**
     * Does the database batch convert command
     *
     */
    public void doDatabaseBatchConvert()
    {
        doAction(RosettaActionManager.DATABASE_BATCH_CONVERT);
    }

	/**
	 * Manage project properties command.
	 */
	public void doManageProperties()
	{
		doAction(RosettaActionManager.MANAGE_PROPERTIES);
	}

	/**
	 * Does merge categories command.
	 */
	public void doMergeCategories()
	{
		doAction(RosettaActionManager.MERGE_CATEGORIES);
	}

	/**
	 * Does flatten categories command.
	 */
	public void doFlattenCategories()
	{
		doAction(RosettaActionManager.FLATTEN_CATEGORIES);
	}

	/**
	 * Does move top category command.
	 */
	public void doMoveTopCategory()
	{
		doAction(RosettaActionManager.MOVE_TOP_LEVEL);
	}

	/**
	 * Does the open Text Analytics for Surveys project.
	 */
	public void doTASOpenProject()
	{
		doAction(RosettaActionManager.TAS_OPEN_PROJECT);
	}

	/**
	 * Does the save Text Analytics for Surveys project.
	 */
	public void doTASSaveProject()
	{
		doAction(RosettaActionManager.TAS_SAVE_PROJECT);
	}

	/**
	 * Does the save as Text Analytics for Surveys project.
	 */
	public void doTASSaveProjectAs()
	{
		doAction(RosettaActionManager.TAS_SAVE_PROJECT_AS);
	}

	/**
	 * Does new project dynamic command to load/import data file.
	 *
	 * @param actionCommand is a String containing the data file info
	 */
	public void doNewProject(String actionCommand)
	{
		// Overloads the no-argument doNewProject. This version goes through the dynamic path with
		// the data file info as the second argument.
		doDynamicAction(RosettaActionManager.NEW_PROJECT, actionCommand);
	}
	
	/**
	 * Does the import data dynamic command to load/import data file into current project.
	 *
	 * @param actionCommand is a String containing the data file info
	 */
	public void doImportData(String actionCommand)
	{
		doDynamicAction(RosettaActionManager.IMPORT, actionCommand);
	}

	/**
	 * Does the set user options command with tab id.
	 */
	public void doUserPreferences(int tabID)
	{
		// The int is autoboxed into a one-element Integer array. For example, tab 2 becomes {2}.
		doParamAction(RosettaActionManager.USER_OPTIONS, new Integer[] {tabID});
	}

	/**
	 * Does the create category rule action.
	 * 
	 * @param params
	 */
	public void doCreateCategoryRule(Object[] params)
	{
		doParamAction(RosettaActionManager.CREATE_CATEGORY_RULE, params);
	}

	/**
	 * Does the edit category rule command.
	 *
	 * @param params
	 */
	public void doEditCategoryRule(Object[] params)
	{
		doParamAction(RosettaActionManager.EDIT_CATEGORY_RULE, params);
	}

	/**
	 * Does the add to category rule action.
	 * 
	 * @param params
	 */
	public void doAddToCategoryRule(Object[] params)
	{
		doParamAction(RosettaActionManager.ADD_TO_CATEGORY_RULE, params);
	}

	/**
	 * Does the clem update modeling node command.
	 */
	public void doClemUpdateModeling()
	{
		doAction(RosettaActionManager.CLEM_UPDATE_MODELING_NODE);
	}

    /**
     * Does the clem close command.
     */
    public void doClemClose()
    {
        doAction(RosettaActionManager.CLEM_CLOSE_MENU);

    }

    /**
     * Generate the model from within clem
     *
     */
    public void doClemGenerateModel()
    {
        doAction(RosettaActionManager.CLEM_GENERATE_MODEL);
    }

    /**
     * Export code frame from the display data window
     *
     */
    public void doExportCodeFrame()
    {
        doAction(RosettaActionManager.EXPORT_CODE_FRAME);
    }

    /**
     * Append code frame from the display data window
     *
     */
    public void doAppendCodeFrame()
    {
        doAction(RosettaActionManager.APPEND_CODE_FRAME);
    }

    /**
     * Import tapfile
     *
     */
    public void doImportTapFile()
    {
        doAction(RosettaActionManager.IMPORT_TAP_FILE);
    }

    /**
     * Import code frame from the display data window
     *
     */
    public void doImportCodeFrame()
    {
        doAction(RosettaActionManager.IMPORT_CODE_FRAME);
    }

    /**
     * Export categories to desktop excel
     *
     */
    public void doExportCategoriesToExcel()
    {
        doAction(RosettaActionManager.EXPORT_CATEGORIES_TO_EXCEL);
    }

    /**
     * Automatically generate codes from the selected data
     *
     */
    public void doAutoGenerateCodes()
    {
        doAction(RosettaActionManager.AUTO_GENERATE_CODES);
    }

    /**
	 * Does the clem generate modeling node command.
	 */
	public void doClemGenerateModeling()
	{
		doAction(RosettaActionManager.CLEM_GENERATE_MODELING_NODE);
	}

	/**
	 * Does the clem select node command
	 */
	public void doClemSelectNode()
	{
		doAction(RosettaActionManager.CLEM_SELECT_NODE);
	}

	/**
	 * Does the create cluster command.
	 */
	public void doCreateCluster()
	{
		doAction(RosettaActionManager.CREATE_CLUSTER);
	}

	/**
	 * Does the create timeline command
	 */
	public void doCreateTLA()
	{
		doAction(RosettaActionManager.CREATE_TLA);
	}
	
	/**
	 * Does the show persisted Type patterns command
	 */
	public void doShowTLATypePatterns_CBMI()
	{
		doAction(RosettaActionManager.SHOW_TLA_TYPE_PATTERNS);
	}
	
	/**
	 * Does the show persisted related concept patterns command
	 */
	public void doShowTLAConceptPatterns_CBMI()
	{
		doAction(RosettaActionManager.SHOW_TLA_CONCEPT_PATTERNS);
	}

	/**
	 * Does the add to annotation command
	 */
	public void doAddToAnnotation()
	{
		doAction(RosettaActionManager.ADD_TO_ANNOTATION);
	}

	/**
	 * Does the visualization pane tooltips command
	 */
	public void doVisualizationPaneToolTips_CBMI()
	{
		doAction(RosettaActionManager.VISUALIZATION_PANE_TOOLTIPS);
	}

	/**
	 * Does the visualization pane edit mode command
	 */
	public void doVisualizationPaneEditMode_RBMI()
	{
		doAction(RosettaActionManager.VISUALIZATION_PANE_EDITMODE);
	}

	/**
	 * Does the visualization pane explore mode command
	 */
	public void doVisualizationPaneExploreMode_RBMI()
	{
		doAction(RosettaActionManager.VISUALIZATION_PANE_EXPLOREMODE);
	}

	/**
	 * Does the visualization pane general mode command
	 */
	public void doVisualizationPaneGeneral_CBMI()
	{
		doAction(RosettaActionManager.VISUALIZATION_PANE_GENERAL);
	}

	/**
	 * Does the visualization pane color mode command
	 */
	public void doVisualizationPaneColor_CBMI()
	{
		doAction(RosettaActionManager.VISUALIZATION_PANE_COLOR);
	}

	/**
	 * Does the visualization pane line mode command
	 */
	public void doVisualizationPaneLine_CBMI()
	{
		doAction(RosettaActionManager.VISUALIZATION_PANE_LINE);
	}

	/**
	 * Does the visualization pane font mode command
	 */
	public void doVisualizationPaneFont_CBMI()
	{
		doAction(RosettaActionManager.VISUALIZATION_PANE_FONT);
	}

	/**
	 * Does the visualization pane symbol mode command
	 */
	public void doVisualizationPaneSymbol_CBMI()
	{
		doAction(RosettaActionManager.VISUALIZATION_PANE_SYMBOL);
	}

	/**
	 * Does the visualization pane properties mode command
	 */
	public void doVisualizationPaneProperties_CBMI()
	{
		doAction(RosettaActionManager.VISUALIZATION_PANE_PROPERTIES);
	}

	/**
	 * Does the visualization pane categories mode command
	 */
	public void doVisualizationPaneCategories_CBMI()
	{
		doAction(RosettaActionManager.VISUALIZATION_PANE_CATEGORIES);
	}

	/**
	 * Does the visualization pane interactions mode command
	 */
	public void doVisualizationPaneInteractions_CBMI()
	{
		doAction(RosettaActionManager.VISUALIZATION_PANE_INTERACTIONS);
	}

	/**
	 * An array of all command strings
	 */
	public final String[] ALL_ACTION_COMMANDS = 
	{
		TAS_OPEN_PROJECT, 
		TAS_SAVE_PROJECT, 
		TAS_SAVE_PROJECT_AS,
		NEW_PROJECT,
		
		PRINT_CATEGORY_TREE,
		
		CODE_FRAME_MENU,
		UNDO,
		REDO,
		SELECT_ALL,
		CUT,
		COPY,
		PASTE,
		DELETE,
		PROPERTIES,
		FIND,
		EXCLUDE_FROM_EXTRACTION,

		CLOSE_CATEGORY_RULE,
		FLAGS_COMPLETED,
		FLAGS_IMPORTANT,
		FLAGS_CLEAR,
		BASED_ON_FREQUENCY,
		BASED_ON_LINGUISTICS,
		NEW_EMPTY_CATEGORY,

		MOVE_TO_CATEGORY,
		ADD_TO_CATEGORY,
		MERGE_CATEGORIES,
		FLATTEN_CATEGORIES,
        MOVE_TOP_LEVEL,
            
		BUILD_CATEGORIES,
		BUILD_SETTINGS,
		EXTEND_CATEGORIES,
		CLEAR_EXTEND_FLAGS,
		EXTEND_SETTINGS,

		CREATE_CATEGORY_RULE,
		NEW_RULE,
		EDIT_CATEGORY_RULE,
		DELETE_ALL_FORCE_IN,
		DELETE_ALL_FORCE_OUT,
		ADD_TO_RULE,
		ADD_TO_ANNOTATION,
		CATEGORY_PROPERTIES,
		DISPLAY_DATA_AND_GRAPH,
		CATEGORY_DEFINITION,
		ADD_EACH_TO_CAT,
		ADD_AND_RULE_TO_CATEGORY,

		STATUSBAR_TOGGLE,
		PROJECT_PROPERTIES,
		
		UPATE_DATA,
		RESELECT_DATA_SOURCE,
		
		EXPORT_EXCEL,
		EXPORT_SPSS,
		EXPORT_MR,
			
		EXTRACT_PANE_VISIBLE,
		CAT_PANE_VISIBLE,
		VIS_PANE_VISIBLE,
		TLA_VIS_PANE_VISIBLE,
		CLUSTER_PANE_VISIBLE,
		DATA_PANE_VISIBLE,
		
		CLEM_FULL_NAMES,
		CLEM_ID,
		CLEM_CATEGORIES,
		CLEM_CATEGORIES_CODE,
		CLEM_CATEGORIES_DESCRIPTORS,
		CLEM_CATEGORY_COUNTS,
		CLEM_RELEVANCE_RANKS,
		CLEM_RESPONSE_FLAGS,
		CLEM_URL,
		
		CATEGORY_VIEW,
		CLUSTER_VIEW,
		TLA_VIEW,
		BUILDER_VIEW,
		TLA_DISPLAY_DATA,
		CLUSTER_DISPLAY_DATA,
		EXIT,
		USER_OPTIONS,
		BUILD_CLUSTERS,
		MANAGE_PROJECTS,
		
		HELP,
		ACCESSIBILITY_HELP,
		TIP_OF_THE_DAY,
		LICENSE_WIZARD,
		
		FIND_TOGGLE,
		
		SHOW_EXTRACTED_TERMS,
		SHOW_EXTRACTED_TYPES,
		SHOW_ALL_CONCEPTS,
		SHOW_ALL_UNUSED_CONCEPTS,
		SHOW_EXTRACTED_TERMPATTERNS,
		SHOW_EXTRACTED_PATTERNS,
		
		DATA_COLUMNS_MENU,
		CATEGORY_COLUMNS_MENU,
		
		DISPLAY_DATA,
		CLUSTER_DEFINITION,
		CATEGORY_CODE_MANAGER,
		CATEGORY_SCORING,
		RENAME_CATEGORY,
		EXTRACT_CONCEPTS,
		EXTRACTION_SETTINGS,
		MAP_INDEX_SETTINGS,
		FILTER_CONCEPTS,
		HIGHLIGHT_TOGGLE,
        DATABASE_BACKUP,
        DATABASE_RESTORE,
        DATABASE_BATCH_CONVERT,
		MANAGE_PROPERTIES,
		PRINT_VISUALIZATION,

        CLEM_UPDATE_MODELING_NODE,
        CLEM_CLOSE_MENU,
        CLEM_GENERATE_MODEL,
        EXPORT_CODE_FRAME,
        APPEND_CODE_FRAME,
        IMPORT_TAP_FILE,
        IMPORT_CODE_FRAME,
        EXPORT_CATEGORIES_TO_EXCEL,
        AUTO_GENERATE_CODES,
        CLEM_GENERATE_MODELING_NODE,
        CLEM_SELECT_NODE,

		CREATE_CLUSTER,
		CREATE_TLA,
		
		SHOW_TLA_TYPE_PATTERNS,
		SHOW_TLA_CONCEPT_PATTERNS,

		VISUALIZATION_PANE_TOOLTIPS,
		VISUALIZATION_PANE_EDITMODE,
		VISUALIZATION_PANE_EXPLOREMODE,
		
		VISUALIZATION_PANE_GENERAL,
		VISUALIZATION_PANE_COLOR,
		VISUALIZATION_PANE_LINE,
		VISUALIZATION_PANE_FONT,
		VISUALIZATION_PANE_SYMBOL,
		VISUALIZATION_PANE_PROPERTIES,
		VISUALIZATION_PANE_CATEGORIES,
		VISUALIZATION_PANE_INTERACTIONS
	};
	
	/**
	 * The master ActionHandler instance responsible for acting on the action commands.
	 */
	protected ActionHandler masterActionHandler;

	/**
	 * Sets the command to be redirected to another action handler that will process the command.
	 * 
	 * @param cmd as String defining the action command.
	 * @param redirectionHandler as an ActionHandler implementation instance that processes the command.
	 */
	public void setCommandRedirection(String cmd, ActionHandler redirectionHandler)
	{
		// Replaces any existing redirection for cmd. A null handler is stored, but doAction then
		// treats the command as not redirected.
		redirectionMap.put(cmd, redirectionHandler);
	}		
	
	/**
	 * Sets the commands that need to be redirected to another action handler that will process the command.
	 * Typically used in situations where MDI child windows process the command.  Typically the child window with 
	 * focus shall process the commands.
	 * 
	 * @param redirectCommands an array of RedirectCommand instances.
	 * @param actionAdapter as an ActionAdapter instance that processes the command.
	 * @param focusBasedOnly is a boolean value determinate whether to redirect or not.
	 */
	public void setCommandRedirection(RedirectCommand[] redirectCommands, ActionAdapter actionAdapter, boolean focusBasedOnly)
	{
		// Only redirect focus-based cmds?
		for(int index = 0; index < redirectCommands.length; ++index)
		{
			RedirectCommand redirectedCommands = redirectCommands[index];
			
			// Each matching command is mapped to the same adapter, replacing any earlier
			// redirection for it.
			if(redirectedCommands.isFocusBased() || !focusBasedOnly)
			{
				setCommandRedirection(redirectedCommands.getActionCommand(), actionAdapter);
			}
		}
	}	

	/**
	 * Removes the redirected command from the redirected commands map
	 * 
	 * @param cmd as String defining the action command.
	 */
	public void removeCommandRedirection(String cmd)
	{
		redirectionMap.remove(cmd);
	}	

	/**
	 * Removes the commands that were redirected to another action handler.
	 * 
	 * @param redirectCommands an array of RedirectCommand instances.
	 * @param actionAdapter as an ActionAdapter instance that processes the commands.
	 * @param focusBasedOnly is a boolean value determining whether to remove only focus-based commands.
	 */
	public void removeCommandRedirection(RedirectCommand[] redirectCommands, ActionAdapter actionAdapter, boolean focusBasedOnly)
	{
		// Only remove focus-based cmds?
		for(int index = 0; index < redirectCommands.length; ++index)
		{
			RedirectCommand redirectedCommands = redirectCommands[index];
			
			if(redirectedCommands.isFocusBased() || !focusBasedOnly)
			{
				removeCommandRedirection(redirectedCommands.getActionCommand());
			}
		}
	}	

	/**
	 * Registers all the commmands held in this command manager.	
	 */
	protected void addCommandActions()
	{
		ActionTable actions = getActionTable();
		
		// Add all commands to action table
		if(actions.size() == 0)
		{
			actions.addCommandActions(ALL_ACTION_COMMANDS, this);
		}
	}
	
	/**
	 * Enables or disables the command action.
	 * 
	 * @param cmd a String defining the action command
	 * @param enabled a boolean value determining if action is enabled
	 */
	public void setCommandEnabled(String cmd, boolean enabled)
	{
		getActionTable().setCommandEnabled(cmd, enabled);
	}
	
	/**
	 * Queries whether the command is enabled or not.
	 * 
	 * @param cmd is a String defining the action command to query against
	 * @return boolean value for enabled state
	 */
	public boolean isCommandEnabled(String cmd)
	{
		return getActionTable().isCommandEnabled(cmd);
	}
	
	/**
	 * Gets the action table for this command manager.
	 * 
	 * @return an ActionTable instance.
	 */
	protected ActionTable getActionTable()
	{
		return actionTable;
	}
	
	/**
	 * Gets the registered action with the command.
	 * 
	 * @param cmd as String defining the action command
	 * @return an Action instance
	 */
	public Action getAction(String cmd)
	{
		return getActionTable().getAction(cmd);
	}
	
	/**
	 * Gets the registered label corresponding to the command.
	 * 
	 * @param cmd as String defining the action command
	 * @return a String instance
	 */
	public String getActionLabel(String cmd)
	{
		// Labels, icons, tooltips and access keys come from UILocale keyed by the command string,
		// not from the action table.
		return UILocale.getLabel(cmd);
	}
	
	/**
	 * Gets the registered icon corresponding to the command resource.
	 * 
	 * @param cmd as String defining the action command
	 * @return an ImageIcon instance
	 */
	public ImageIcon getActionIcon(String cmd)
	{
		return UILocale.getImage(cmd);
	}
	
	/**
	 * Gets the registered tooltip corresponding to the command.
	 * 
	 * @param cmd as String defining the action command
	 * @return a String instance
	 */
	public String getActionTooltip(String cmd)
	{
		return UILocale.getTooltip(cmd);
	}
	
	/**
	 * Gets the registered mnuemonic key character associated with command.
	 * 
	 * @param cmd as String defining the action command
	 * @return an Integer instance
	 */
	public Integer getActionMnuemonic(String cmd)
	{
		return UILocale.getAccessKey(cmd);
	}
	
	/**
	 * Disposes of this manager
	 */
	public void dispose()
	{
		// Each field is cleared and then set to null. The null checks let dispose run more than
		// once.
		if(redirectionMap != null)
		{
			redirectionMap.clear();		
			redirectionMap = null;
		}
		
		if(actionHandlerRef != null)
		{
			// Clearing only drops this manager's reference. The handler object itself is
			// untouched.
			actionHandlerRef.clear();		
			actionHandlerRef = null;
		}
		
		if(actionTable != null)
		{
			actionTable.clear();
			actionTable = null;
		}
	}
	
	/**
	 * Interface that receives action commands.
	 */
	@Copyright(value = "\r\n\r\n" +
			"Licensed Materials - Property of Acme\r\n" +
			"\r\n" + 
			"Acme Products: Text Analytics\r\n" + 
			"\r\n" + 
			"(C) Copyright Acme Corp. 2003, 2011\r\n" + 
			"\r\n" + 
			"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
			"Schedule Contract with Acme Corp.\r\n" + 
			"\r\n")	
	public interface ActionHandler
	{
		/**
		 * Handles the action command.
		 * 
		 * @param cmd a String defining the command.
		 * @return a boolean to indicate success or failure
		 */
		public boolean processActionCommand(String cmd);

		/**
		 * Handles the action command with File details.
		 * 
		 * @param cmd a String defining the command.
		 * @param file is a File instance pointing to the file to perform action upon.
		 * @return a boolean to indicate success or failure
		 */
		public boolean processFileCommand(String cmd, File file);

		/**
		 * Handles dynamic action commands with String parameters.
		 * 
		 * @param cmd a String defining the command.
		 * @param dynamicCmd a String defining the dynamic commands.
		 * @return a boolean to indicate success or failure
		 */
		public boolean processDynamicActionCommand(String cmd, String dynamicCmd);

		/**
		 * Handles action commands with multiple parameters.
		 * 
		 * @param cmd a String defining the command.
		 * @param params a variable array of parameters or argument list.
		 * @return a boolean to indicate success or failure
		 */
		public boolean processParamCommand(String cmd, Object[] params);
	}
	
	/**
	 * Adapter class that handles action commands.
	 */
	@Copyright(value = "\r\n\r\n" +
			"Licensed Materials - Property of Acme\r\n" +
			"\r\n" + 
			"Acme Products: Text Analytics\r\n" + 
			"\r\n" + 
			"(C) Copyright Acme Corp. 2003, 2011\r\n" + 
			"\r\n" + 
			"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
			"Schedule Contract with Acme Corp.\r\n" + 
			"\r\n")	
	public static class ActionAdapter implements ActionHandler
	{
		/**
		 * Handles the action command.
		 * 
		 * @param cmd a String defining the command.
		 * @return a boolean to indicate success or failure
		 */
		public boolean processActionCommand(String cmd)
		{
			// false means the command was not processed, which makes the manager fall back to the
			// master handler.
			return false;
		}
	
		/**
		 * Handles the action command with File details.
		 * 
		 * @param cmd a String defining the command.
		 * @param file is a File instance pointing to the file to perform action upon.
		 * @return a boolean to indicate success or failure
		 */
		public boolean processFileCommand(String cmd, File file)
		{
			return false;
		}
		
		/**
		 * Handles dynamic action commands with String parameters.
		 * 
		 * @param cmd a String defining the command.
		 * @param dynamicCmd a String defining the dynamic commands.
		 * @return a boolean to indicate success or failure
		 */
		public boolean processDynamicActionCommand(String cmd, String dynamicCmd)
		{
			return false;
		}
	
		/**
		 * Handles action commands with multiple parameters.
		 * 
		 * @param cmd a String defining the command.
		 * @param params a variable array of parameters or argument list.
		 * @return a boolean to indicate success or failure
		 */
		public boolean processParamCommand(String cmd, Object[] params)
		{
			return false;
		}

		/**
		 * Resets any data relating to the current action; does nothing by default.
		 */
		public void resetDefaultStates() {}
	}
}
