/*
 * Builds and holds the Swing menu bars for the text-mining tabs: a category bar, a builder bar, a
 * cluster bar, a TLA bar and a concept-map bar, each assembled from string arrays of command IDs.
 * The constructor first fills the subMenus map, which goes to MenuUtil.createDropdownMenu
 * alongside each command list, and then creates every bar. Menus built from command arrays pass
 * through createMenu so the shared MenuController can register them for focus-based enabling.
 * Standalone mode, read from the UIApp instance for applicationID, picks between the plain and
 * CLEM variants of the File, View and Category lists, and adds the Generate menus only outside
 * standalone. Later calls find items by command ID to relabel, select, enable, clear or refill
 * them, and dispose drops the references.
 */
package com.qualara.rosetta.ui.managers;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.MRUEntry;
import com.qualara.rosetta.ui.MenuController;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UISession;
import com.qualara.rosetta.ui.dialog.surveydata.core.ImportMenuItems;
import com.qualara.rosetta.ui.event.RecentFileActionListener;
import com.qualara.rosetta.ui.util.ActionTable;
import com.qualara.rosetta.ui.util.MenuAdapter;
import com.qualara.rosetta.ui.util.MenuUtil;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import org.apache.logging.log4j.LogManager;

@Copyright("\r\n\r\nLicensed Materials - Property of Acme Data Co.\r\n\r\nAcme Data Products: Example Suite\r\n\r\n(C) Copyright Acme Data Co. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Data Co.\r\n\r\n")
public class RosettaMenuManager extends RosettaActionManager
{

    /**
     * Menu IDs name each top-level dropdown; RECENT_PROJECTS_MENU, EXPORT_MENU, PRINT_MENU and
     * DATABASETOOLS_MENU also appear inside command arrays and are keys of the subMenus map, which
     * is how they become sub menus.
     */
    public final static String FILE_MENU				= "File_MENU"; //$NON-NLS-1$
    public final static String EDIT_MENU				= "Edit_MENU"; //$NON-NLS-1$
    public final static String VIEW_MENU				= "View_MENU"; //$NON-NLS-1$
    public final static String CLEM_GENERATE_MENU		= "CLEM_Generate_MENU"; //$NON-NLS-1$
    public final static String CATEGORY_MENU			= "Category_MENU"; //$NON-NLS-1$
    public final static String EXPORT_MENU				= "Export_MENU"; //$NON-NLS-1$
    public final static String PRINT_MENU				= "Print_MENU"; //$NON-NLS-1$
    public final static String RECENT_PROJECTS_MENU		= "RecentProjects_MENU"; //$NON-NLS-1$
    public final static String DATABASETOOLS_MENU		= "DatabaseTools_MENU"; //$NON-NLS-1$
    public final static String TOOLS_MENU				= "Tools_MENU"; //$NON-NLS-1$
    public final static String HELP_MENU				= "Help_MENU"; //$NON-NLS-1$

    // Menu items that should be enabled/disabled based on focus
    private static final String[] FOCUS_BASED_MENUTOOLBAR_ACTIONS 	= {"Delete"};
    /**
     * These IDs, like the rest of the FOCUS_BASED arrays, feed enableFocusBasedActions: an ID
     * containing _MENU is looked up as an item inside the given parent menu, and any other ID is
     * switched through setCommandEnabled, so these three view entries are toggled as commands.
     */
    private static final String[] FOCUS_BASED_VIEW_MENUS 			= {"DisplayData", "DisplayDataAndGraph", "ClusterDefinitionWindow"};
    private static final String[] FOCUS_BASED_FILE_MENUS 			= {"Properties"};
    /**
     * Mixes plain command IDs with _MENU IDs; disableFocusBasedMenus passes rosettaEditMenu as
     * parent, so AddToSynonym_MENU, AddToType_MENU and FlagsMarkResponses_MENU are disabled as
     * items of that menu, while Cut, Copy and the rest go through setCommandEnabled.
     */
    private static final String[] FOCUS_BASED_EDIT_MENUS 			= {"SelectAll", "Cut", "Copy", "Paste",
                                                                       "AddToSynonym_MENU", "AddToType_MENU", "FlagsMarkResponses_MENU", "ExcludeFromExtraction"};
    /**
     * Only AddAsAndRuleToCategory_MENU in this list carries the _MENU marker; every other category
     * entry is toggled by command ID.
     */
    private static final String[] FOCUS_BASED_CATEGORY_MENUS		= {"NewRule", "EditCategoryRule", "AddToCategoryDots",
                                                                       "AddAsAndRuleToCategory_MENU", "AddToRule", "AddEachToSeperateCategories",
                                                                       "CategoryProperties", "MergeCategories", "FlattenCategories",
                                                                       "CategoryScoring", "RenameCategory", "CategoryDefinition",
                                                                       "AddToAnnotation", "MoveToCategoryDots", "MoveTopLevel"};

    // Command IDs of each menu; "-" inserts a separator, IDs ending in _MENU name a sub menu
    protected static final String[] FILE_MENU_COMMANDS = {"TASOpenProject", "-",
    										 "TASSaveProject", "TASSaveProjectAs", "-",
                                             EXPORT_MENU, "-",
                                             "UpdateData", DATABASETOOLS_MENU, "-",
                                             PRINT_MENU, "-",
                                             "ProjectProperties", RECENT_PROJECTS_MENU, "-",
                                             "Exit"
                                             };
    
    
    /**
     * File commands used instead of FILE_MENU_COMMANDS when not standalone (see getFileCommands);
     * it has no separators and includes CodeFrame_MENU, which initSubMenuMap binds to
     * CODE_FRAME_MENU_COMMANDS.
     */
    protected static final String[] CLEM_FILE_MENU_COMMANDS = {"ClemUpdateModeling", "ClemGenerateModel",
            									"CodeFrame_MENU",
            									"ClemClose"};

    /**
     * Edit commands for the category bar only; the cluster and TLA bars use their two-item edit
     * lists.
     */
    protected static final String[] EDIT_MENU_COMMANDS = {"Undo", "Redo", "-", "Cut", "Copy", "Paste", "Delete", "-",
                                             "SelectAll", "-", "Find", "-", "AddToType_MENU", "AddToSynonym_MENU",
                                             "ExcludeFromExtraction"};

    /**
     * Contents of the Export_MENU sub menu, registered under EXPORT_MENU in initSubMenuMap; the
     * print and database-tools arrays below are bound the same way, and
     * DATABASETOOLS_MENU_COMMANDS is also used directly for the database dropdowns added to the
     * builder bar.
     */
    protected static final String[] EXPORT_MENU_COMMANDS = {"ExportSPSS", "ExportExcel", "ExportMR"};

    protected static final String[] DATABASETOOLS_MENU_COMMANDS = {"DatabaseBackup", "DatabaseRestore"};

    protected static final String[] PRINT_MENU_COMMANDS = {"PrintCategoryTree", "PrintVisualization"};

    /**
     * Single placeholder entry for sub menus whose content is set at run time: several _MENU keys
     * map to it, createEmptySubMenu builds from it, clearSubMenu puts back an InvalidMenu item,
     * and populateSubMenu replaces it.
     */
    protected static final String[] INVALID_MENU_COMMANDS = {"InvalidMenu"};

    /**
     * Category commands for standalone mode; getCategoryCommands selects between this and
     * CLEM_CATEGORY_MENU_COMMANDS.
     */
    protected static final String[] CATEGORY_MENU_COMMANDS = {"BuildCategories", "BuildSettings", "ExtendCategories",
                                                  "ExtendSettings", "CategoryScoring", "NewEmptyCategory", "RenameCategory",
                                                  "MergeCategories", "AddToCategoryDots", "AddEachToSeperateCategories", 
                                                  "AddAsAndRuleToCategory_MENU", "-", "NewRule", "EditCategoryRule", "-", "CategoryCodeManager",
                                                  "CategoryProperties"};

    /**
     * Category commands outside standalone mode; ForceIn_MENU and ForceOut_MENU map to the
     * placeholder, ManualCoding_MENU to DELETE_IN__CATEGORIES_COMMANDS and ManageCategories_MENU
     * to MANAGE_CATEGORIES_MENU_COMMANDS.
     */
    protected static final String[] CLEM_CATEGORY_MENU_COMMANDS = {"BuildCategories", "BuildSettings", "ExtendCategories", 
										  			  "ExtendSettings", "-", "CategoryScoring", "NewEmptyCategory", "RenameCategory",
										  			  "MergeCategories", "FlattenCategories", "-",
										  			  "AddToCategoryDots", "AddAndRuleToCategoryDots",
										  			  "AddEachToSeperateCategories", "AddToAnnotation", 
										  			  "MoveToCategoryDots", "MoveTopLevel", "-",
										  			  "NewRule", "EditCategoryRule", "-",
										  			  "ForceIn_MENU", "ForceOut_MENU", "ManualCoding_MENU", "-", 
										  			  "ManageCategories_MENU"};

    protected static final String[] FLAGS_COMMANDS = {"FlagsMarkCompleted", "FlagsMarkImportant", 
    												"-", "FlagsClearFlags" };

    /**
     * Tools commands for the category bar; the cluster and TLA bars have their own shorter lists,
     * which also end in UserPreferences.
     */
    protected static final String[] TOOLS_MENU_COMMANDS = {"ExtractConcepts", "ExtractionSettings", "FilterConcepts", "MapIndexSettings",
                                            "-", "UserPreferences"};

    protected static final String[] CREATE_CATEGORY_COMMANDS = {"BasedOnLinguistics", "BasedOnFrequency", "NewEmptyCategory"};

    protected static final String[] DELETE_IN__CATEGORIES_COMMANDS = {"DeleteAllForceIn", "DeleteAllForceOut"};
    
    /**
     * Standalone view list: the pane visibility check items sit directly in this menu, whereas
     * CLEM_VIEW_MENU_COMMANDS reaches them through the Panes_MENU sub menu.
     */
    protected static final String[] VIEW_MENU_COMMANDS = {"CategoryView", "ClusterView", "TLAView", 
	  													 "BuilderView", "-", "CategoriesPaneVisible_CBMI",
                                                          "ExtractPaneVisible_CBMI", "VisPaneVisible_CBMI", 
                                                          "DataPaneVisible_CBMI", "-", "ShowExtractedTerms_RBMI",
														  "ShowExtractedTypes_RBMI", "ShowExtractedTermPatterns_RBMI",
														  "ShowExtractedPatterns_RBMI", 
														  "-",
														  "DataColumns_MENU",
														  "-",
														  "FindToggle_CBMI",
														  "StatusBarToggle_CBMI"};


     /**
      * View list outside standalone mode; Panes_MENU, CategoryPane_MENU, DataPane_MENU,
      * ExtractionPane_MENU and VisualizationPane_MENU each expand through initSubMenuMap into the
      * CLEM pane arrays that follow.
      */
     protected static final String[] CLEM_VIEW_MENU_COMMANDS = {"CategoryView", "ClusterView", "TLAView",
    								"BuilderView", "-",
												"DisplayDataAndGraph", 
									         	"-",
                                                "CategoryDefinition",
                                                "ClusterDefinitionWindow",
                                                "Panes_MENU",
                                                "-",
                                                "CategoryPane_MENU",
									         	"DataPane_MENU",
                                             	"ExtractionPane_MENU",
                                             	"VisualizationPane_MENU"
                                             };

    protected static final String[] CODE_FRAME_MENU_COMMANDS = {"ExportCodeFrame", "AppendCodeFrame"};

     /**
      * Contents of ManageCategories_MENU, which appears only in the CLEM category menu.
      */
     protected static final String[] MANAGE_CATEGORIES_MENU_COMMANDS = {"ImportCodeFrame", "ExportCategoriesToExcel", "-",
    								"AutoGenerateCodes"};

     /**
      * Expanded for Panes_MENU in the CLEM view menu; these are the same pane check IDs the
      * standalone view lists directly, and initViewPanelMenu selects two of them.
      */
     protected static final String[] CLEM_PANES_MENU_COMMANDS = {"CategoriesPaneVisible_CBMI",
			"ExtractPaneVisible_CBMI",
			"VisPaneVisible_CBMI",
			"DataPaneVisible_CBMI",
	};

     /**
      * Contents of DataPane_MENU wherever a view list names it; manageDataPaneMenu may later
      * remove ClemResponseFlags_CBMI from the copies in the category, TLA and cluster view menus.
      */
     protected static final String[] CLEM_DATA_PANE_MENU_COMMANDS = {"HighlightToggle_CBMI",
			"FullNames_CBMI",
			"-",
			"ClemCategories_CBMI",
			"ClemCategoryCounts_CBMI",
			"ClemRelevenceRanks_CBMI",
			"ClemResponseFlags_CBMI"};

     protected static final String[] CLEM_CATEGORY_PANE_MENU_COMMANDS = {"ClemCategoriesCode_CBMI",
				"ClemCategoriesDescriptors_CBMI"};

     protected static final String[] CLEM_EXTRACTION_PANE_MENU_COMMANDS = {"ShowExtractedTerms_RBMI",
				"ShowExtractedTypes_RBMI"};

     protected static final String[] CLEM_VISUALIZATION_PANE_MENU_COMMANDS = {"VisualizationPaneToolTips_CBMI",
			"-",
			"VisualizationPaneEditMode_RBMI",
			"VisualizationPaneExploreMode_RBMI",
			"-",
			"VisualizationPaneGeneral_CBMI",
			"VisualizationPaneColor_CBMI",
			"VisualizationPaneLine_CBMI",
			"VisualizationPaneFont_CBMI",
			"VisualizationPaneSymbol_CBMI",
			"VisualizationPaneProperties_CBMI",
			"VisualizationPaneCategories_CBMI",
			"VisualizationPaneInteractions_CBMI",
	};

     /**
      * Generate commands added to the category, cluster and TLA bars only outside standalone mode;
      * the CLUSTER_ and TLA_ generate arrays hold the same two IDs, but the bar builders use this
      * one.
      */
     protected static final String[] CLEM_GENERATE_MENU_COMMANDS = {"ClemGenerateModel", "ClemGenerateModeling"};


     /**
      * Items that insertMenuItem places at the top of the builder's view menu, so that bar offers
      * the same view switches as the others; the trailing separator divides them from the
      * builder's own items.
      */
     protected static final String[] BUILDER_VIEW_MENU_COMMANDS = {"CategoryView", "ClusterView", "TLAView",
        "BuilderView", "-"};

     /**
      * Returns the static array itself, not a copy, so a caller that writes into it changes what
      * any later menu is built from.
      */
     public static String[] getBuilderViewMenuCommands() {
 		return BUILDER_VIEW_MENU_COMMANDS;
 	}

     /**
      * As with getBuilderViewMenuCommands, the live static array is handed out.
      */
     public static String[] getClemGenerateMenuCommands() {
		return CLEM_GENERATE_MENU_COMMANDS;
	}

	protected static final String[] HELP_MENU_COMMANDS = {"Help", "AccessibilityHelp"};

     protected static final String[] CLUSTER_EDIT_MENU_COMMANDS = {"SelectAll", "Copy"};

     /**
      * Cluster-tab view list, used whatever the mode; CusterPanes_MENU is the exact key
      * initSubMenuMap binds to CLUSTER_CLEM_PANE_MENU_COMMANDS, so the same string must be kept in
      * both places.
      */
     protected static final String[] CLUSTER_CLEM_VIEW_MENU_COMMANDS = {"CategoryView", "ClusterView", "TLAView",
		"BuilderView", "-", 
		"ClusterDefinitionWindow",
		"-",
		"CusterPanes_MENU",
		"-",
         "DataPane_MENU",
         "VisualizationPane_MENU"
      };

     /**
      * The concept-map bar has only a View menu, and it holds just the data and visualization pane
      * sub menus.
      */
     protected static final String[] CONCEPT_MAP_VIEW_MENU_COMMANDS = {
         "DataPane_MENU",
         "VisualizationPane_MENU"
      };

     protected static final String[] CLUSTER_CLEM_PANE_MENU_COMMANDS = {"ClustersPaneVisible_CBMI", 
			"VisPaneVisible_CBMI",
			"DataPaneVisible_CBMI"};

     protected static final String[] CLUSTER_CLEM_GENERATE_MENU_COMMANDS = {"ClemGenerateModel", "ClemGenerateModeling"};

     protected static final String[] CLUSTER_TOOLS_MENU_COMMANDS = {"BuildClusters", "-",
    																"UserPreferences"};

     protected static final String[] CLUSTER_HELP_MENU_COMMANDS = {"Help", "AccessibilityHelp"};

     protected static final String[] TLA_EDIT_MENU_COMMANDS = {"SelectAll", "Copy"};

     /**
      * The TLA-tab category menu carries only the add-to-category and annotation commands, no
      * build or rule commands.
      */
     protected static final String[] TLA_CLEM_CATEGORY_MENU_COMMANDS = {"AddToCategoryDots",
			"AddAndRuleToCategoryDots",
			"AddEachToSeperateCategories",
			"AddToAnnotation"};


   /**
    * TLA-tab view list; TLAPanes_MENU expands into TLA_PANES_MENU_COMMANDS.
    */
   protected static final String[] TLA_CLEM_VIEW_MENU_COMMANDS = {"CategoryView", "ClusterView", "TLAView",
		"BuilderView", "-", 
		"DisplayData",
		"-",
                "TLAPanes_MENU",
                "-",
         "DataPane_MENU",
         "VisualizationPane_MENU"
      };

   protected static final String[] TLA_PANES_MENU_COMMANDS = {"ShowTLATypePatterns_CBMI",
	"ShowTLAConceptPatterns_CBMI",
	"TLAVisPaneVisible_CBMI",
	"DataPaneVisible_CBMI"};

     protected static final String[] TLA_CLEM_GENERATE_MENU_COMMANDS = {"ClemGenerateModel", "ClemGenerateModeling"};

     protected static final String[] TLA_TOOLS_MENU_COMMANDS = {"ExtractConcepts", "ExtractionSettings",
		"FilterConcepts", "-", "UserPreferences"};

     protected static final String[] TLA_HELP_MENU_COMMANDS = {"Help", "AccessibilityHelp"};

     //main menu bar for category tab
    private JMenuBar rosettaMenubar;

    /* menu bar for builder tab */
    private JMenuBar builderMenubar;

    /* menu bar for cluster tab */
    private JMenuBar clusterMenubar;

    /* menu bar for TLA tab */
    private JMenuBar tlaMenubar;

    /* menu bar for concept map tab */
    private JMenuBar conceptMapMenubar;
    
    //sub menu hashtable
    private Hashtable subMenus = new Hashtable();

    //main menu bar menus
    private JMenu rosettaFileMenu;
    private JMenu rosettaEditMenu;
    private JMenu rosettaCategoryMenu;
    private JMenu rosettaToolsMenu;
    private JMenu rosettaViewMenu;
    private JMenu rosettaClemGenerateMenu;
    private JMenu rosettaHelpMenu;
    /**
     * The builder file and view menus are set only when the builder bar is built outside
     * editor-only mode; setFileSubMenuEnabled and setViewSubMenuEnabled update them together with
     * the category-bar menus.
     */
    private JMenu builderFileMenu;
    private JMenu builderViewMenu;

    // menu listener 
    private MenuController menuController = new MenuController();
    
    // application id
    protected int applicationID;

    /**
     * Cluster-tab menus, filled by createClusterMenuBar; clusterGenerateMenu stays null in
     * standalone mode.
     */
    private JMenu clusterFileMenu;
    private JMenu clusterEditMenu;
    private JMenu clusterCategoryMenu;
    private JMenu clusterToolsMenu;
    private JMenu clusterViewMenu;
    private JMenu clusterGenerateMenu;
    private JMenu clusterHelpMenu;

    /**
     * TLA-tab menus, filled by createTLAMenuBar; tlaGenerateMenu stays null in standalone mode.
     */
    private JMenu tlaFileMenu;
    private JMenu tlaEditMenu;
    private JMenu tlaCategoryMenu;
    private JMenu tlaToolsMenu;
    private JMenu tlaViewMenu;
    private JMenu tlaGenerateMenu;
    private JMenu tlaHelpMenu;
    private JMenu buildGenerateMenu;
    private JMenu conceptMapViewMenu;

    /**
     * Order matters here: applicationID must be stored before the bar builders call isStandalone,
     * and initSubMenuMap must run before any createMenu call, because each call hands the subMenus
     * map to MenuUtil to expand _MENU IDs.
     */
    public RosettaMenuManager(int applicationID, ActionHandler actionHandler)
    {
        super(actionHandler);

        this.applicationID = applicationID;

        initSubMenuMap();

        //create all the menu bars
        rosettaMenubar = createRosettaMenuBar();
        // All five bars are built eagerly, so the getters below only return fields and never build
        // a bar on demand.
        builderMenubar = createBuilderMenuBar();
        clusterMenubar = createClusterMenuBar();
        tlaMenubar = createTLAMenuBar();
        conceptMapMenubar = createConceptMapMenuBar();
    }
    

    /**
     * Concept-map bar: a single View menu, also kept in conceptMapViewMenu.
     */
    private JMenuBar createConceptMapMenuBar() {
    	ActionTable actions = getActionTable();
    	JMenuBar menuBar = new JMenuBar();
    	
    	conceptMapViewMenu = createConceptMapViewMenu(actions);
    	menuBar.add(conceptMapViewMenu);
		return menuBar;
	}


    
    private JMenu createConceptMapViewMenu(ActionTable actions)
	{
	 //create view menu
        return createMenu(VIEW_MENU, CONCEPT_MAP_VIEW_MENU_COMMANDS, actions, subMenus);      
	}

	/**
	 * Cluster-tab bar: File, Edit, View, then Generate only outside standalone, then Tools and
	 * Help; the order of the add calls is the left-to-right order on the bar.
	 */
	private JMenuBar createClusterMenuBar()
    {
    	ActionTable actions = getActionTable();
    	JMenuBar menuBar = new JMenuBar();

    	// Each bar calls createFileMenu for its own File menu instance instead of sharing one,
    	// since a Swing component can belong to only one parent at a time.
    	clusterFileMenu = createFileMenu(actions);
        menuBar.add(clusterFileMenu);
        
        clusterEditMenu = createClusterEditMenu(actions);
        menuBar.add(clusterEditMenu);
        
        clusterViewMenu = createClusterViewMenu(actions);
        menuBar.add(clusterViewMenu);        
        
       if (!isStandalone()) {
			clusterGenerateMenu = createMenu(CLEM_GENERATE_MENU, CLEM_GENERATE_MENU_COMMANDS, actions, subMenus);
			menuBar.add(clusterGenerateMenu);
		}

        clusterToolsMenu = createClusterToolsMenu(actions);
        menuBar.add(clusterToolsMenu);        
        
        clusterHelpMenu = createClusterHelpMenu(actions);
        menuBar.add(clusterHelpMenu);
        
        return menuBar;
    }

    private JMenu createClusterEditMenu(ActionTable actions) {
    	return createMenu(EDIT_MENU, CLUSTER_EDIT_MENU_COMMANDS, actions, subMenus);      	
	}

    private JMenu createClusterToolsMenu(ActionTable actions) {
    	return createMenu(TOOLS_MENU, CLUSTER_TOOLS_MENU_COMMANDS, actions, subMenus);      	
	}
    
    private JMenu createClusterViewMenu(ActionTable actions)
	{
	 //create view menu
        return createMenu(VIEW_MENU, CLUSTER_CLEM_VIEW_MENU_COMMANDS, actions, subMenus);      
	}

    private JMenu createClusterHelpMenu(ActionTable actions) {
    	return createMenu(HELP_MENU, CLUSTER_HELP_MENU_COMMANDS, actions, subMenus);      	
	}

    
    /**
     * TLA-tab bar: built like the cluster bar, but with a Category menu placed after Generate and
     * before Tools.
     */
    private JMenuBar createTLAMenuBar()
    {
    	ActionTable actions = getActionTable();
    	JMenuBar menuBar = new JMenuBar();
    	
    	tlaFileMenu = createFileMenu(actions);
    	menuBar.add(tlaFileMenu);
       
        tlaEditMenu = createTLAEditMenu(actions);
        menuBar.add(tlaEditMenu);
        
        tlaViewMenu = createTLAViewMenu(actions);
        menuBar.add(tlaViewMenu);        
        
        if (!isStandalone()) {
			tlaGenerateMenu = createMenu(CLEM_GENERATE_MENU, CLEM_GENERATE_MENU_COMMANDS, actions, subMenus);
			menuBar.add(tlaGenerateMenu);
		}

        tlaCategoryMenu = createTLACategoryMenu(actions);
        menuBar.add(tlaCategoryMenu);        

        tlaToolsMenu = createTLAToolsMenu(actions);
        menuBar.add(tlaToolsMenu);        
        
        tlaHelpMenu = createTLAHelpMenu(actions);
        menuBar.add(tlaHelpMenu);
        
        return menuBar;
    }

    private JMenu createTLAEditMenu(ActionTable actions)
	{
    	return createMenu(EDIT_MENU, TLA_EDIT_MENU_COMMANDS, actions, subMenus);
	}
  
    private JMenu createTLACategoryMenu(ActionTable actions)
	{
	 //create category menu
        return createMenu(CATEGORY_MENU, TLA_CLEM_CATEGORY_MENU_COMMANDS, actions, subMenus);   
	}  

    
    private JMenu createTLAToolsMenu(ActionTable actions)
	{
	 //create tools menu
        return createMenu(TOOLS_MENU, TLA_TOOLS_MENU_COMMANDS, actions, subMenus);   
	}
   
    private JMenu createTLAViewMenu(ActionTable actions)
	{
	 //create view menu
        return createMenu(VIEW_MENU, TLA_CLEM_VIEW_MENU_COMMANDS, actions, subMenus);   
	}  

    private JMenu createTLAHelpMenu(ActionTable actions)
	{
	 //create help menu
        return createMenu(HELP_MENU, TLA_HELP_MENU_COMMANDS, actions, subMenus);   
	} 
    
    
    /**
     * Return whether we are running in standalone mode.
     * @return boolean
     */
    public boolean isStandalone() {
		// Queried on each call, but the menus are shaped by the value seen at construction, so a
		// later change of mode does not rebuild them.
		return UIApp.getUIApplication(applicationID).isStandalone();
	}

    /**
     * Get The Main Menu Bar
     * @return
     */
    public JMenuBar getCategoryMenubar()
    {
        return rosettaMenubar;
    }
    
    /**
     * Get Builder Menu Bar
     * @return
     */
    public JMenuBar getBuilderMenubar()
    {
        return builderMenubar;
    }
    
    /**
     * Get Cluster Menu Bar
     * @return
     */
    public JMenuBar getClusterMenubar()
    {
        return clusterMenubar;
    }
    
    /**
     * Get TLA Menu Bar
     * @return
     */
    public JMenuBar getTLAMenubar()
    {
        return tlaMenubar;
    }
    
    /**
     * Get Concept Map Menu Bar
     * @return
     */
    public JMenuBar getConceptMapMenubar()
    {
        return conceptMapMenubar;
    }
    
    /**
     * Maps each _MENU ID that appears in a command array to the array that fills its sub menu.
     * RECENT_PROJECTS_MENU maps to an empty array because, in standalone mode,
     * RecentProjectsMenuListener fills it each time it is selected. Several IDs share
     * INVALID_MENU_COMMANDS as a placeholder.
     */
    private void initSubMenuMap()
    {
        subMenus.put(RECENT_PROJECTS_MENU, new String[0]);
        subMenus.put(EXPORT_MENU, EXPORT_MENU_COMMANDS);
        subMenus.put(PRINT_MENU, PRINT_MENU_COMMANDS);
        subMenus.put("FlagsMarkResponses_MENU", FLAGS_COMMANDS);
        subMenus.put("CreateCategories_MENU", CREATE_CATEGORY_COMMANDS);
        subMenus.put("ForceIn_MENU", INVALID_MENU_COMMANDS);
        subMenus.put("ForceOut_MENU", INVALID_MENU_COMMANDS);
        subMenus.put("ManualCoding_MENU", DELETE_IN__CATEGORIES_COMMANDS);
        subMenus.put(DATABASETOOLS_MENU, DATABASETOOLS_MENU_COMMANDS);
        subMenus.put("AddAsAndRuleToCategory_MENU", INVALID_MENU_COMMANDS);
        subMenus.put("AddToType_MENU", INVALID_MENU_COMMANDS);
        subMenus.put("AddToSynonym_MENU",INVALID_MENU_COMMANDS);
        subMenus.put("DataColumns_MENU",INVALID_MENU_COMMANDS);
        subMenus.put("Panes_MENU",CLEM_PANES_MENU_COMMANDS);
        subMenus.put("DataPane_MENU",CLEM_DATA_PANE_MENU_COMMANDS);
        subMenus.put("CategoryPane_MENU",CLEM_CATEGORY_PANE_MENU_COMMANDS);
        subMenus.put("VisualizationPane_MENU",CLEM_VISUALIZATION_PANE_MENU_COMMANDS);
        subMenus.put("ExtractionPane_MENU",CLEM_EXTRACTION_PANE_MENU_COMMANDS);
        subMenus.put("TLAPanes_MENU",TLA_PANES_MENU_COMMANDS);
        subMenus.put("CusterPanes_MENU",CLUSTER_CLEM_PANE_MENU_COMMANDS);
        subMenus.put("CodeFrame_MENU",CODE_FRAME_MENU_COMMANDS);
        subMenus.put("ManageCategories_MENU",MANAGE_CATEGORIES_MENU_COMMANDS);
    }

    
    /**
     * Session for this application ID, used by the editor-only check in createBuilderMenuBar and
     * by the recent-projects listener.
     */
    protected UISession getSession() {
		return UIApp.getUISession(applicationID);
	}
    
    /**
     * Create the main menu hierarchy
     *
     * @return JMenuBar - the main menu bar
     */
    public JMenuBar createRosettaMenuBar()
    {
        // Builds the category bar: File, Edit, View, Generate when not standalone, Category, Tools
        // and Help, in that order. The mode is read once into isStandalone, so every menu in this
        // bar uses the same variant.
        ActionTable actions = getActionTable();

        JMenuBar menuBar = new JMenuBar();

        // *** FILE ***

        rosettaFileMenu = createFileMenu(actions);
        menuBar.add(rosettaFileMenu);

        // *** EDIT ***

        rosettaEditMenu = createMenu(EDIT_MENU, EDIT_MENU_COMMANDS, actions, subMenus);
        menuBar.add(rosettaEditMenu);

        // *** VIEW ***

        boolean isStandalone = isStandalone();
		String[] commands = getViewCommands(isStandalone);
		rosettaViewMenu = createMenu(VIEW_MENU, commands, actions, subMenus);
        menuBar.add(rosettaViewMenu);

         // *** CLEM GENERATE ***

        if (!isStandalone) {
			rosettaClemGenerateMenu = createMenu(CLEM_GENERATE_MENU, CLEM_GENERATE_MENU_COMMANDS, actions, subMenus);
			menuBar.add(rosettaClemGenerateMenu);
		}
       
         // *** CATEGORIES ***

        commands = getCategoryCommands(isStandalone);
		rosettaCategoryMenu = createMenu(CATEGORY_MENU, commands, actions, subMenus);
        menuBar.add(rosettaCategoryMenu);

        // *** TOOLS ***

        rosettaToolsMenu = createMenu(TOOLS_MENU, TOOLS_MENU_COMMANDS, actions, subMenus);
        
        // use the library manager item supplied by the builder API
        MenuUtil.replaceMenuItem(rosettaToolsMenu, "ManageLibraries",
        		UIApp.getBuilderAPi(applicationID).createManageLibrariesMenuItem());
        menuBar.add(rosettaToolsMenu);
        
        // *** HELP ***

        rosettaHelpMenu = createMenu(HELP_MENU, HELP_MENU_COMMANDS, actions, null);
        // The Help menu above is built with a null sub menu map, which is enough because
        // HELP_MENU_COMMANDS holds no _MENU IDs.
        menuBar.add(rosettaHelpMenu);
        
        // Runs only after every menu of the bar exists, so the pane check items can be found and
        // start out selected.
        initViewPanelMenu(menuBar);
        return menuBar;
    }
    
    
    /**
     * With bUseIdField false, removes ClemResponseFlags_CBMI from the DataPane_MENU sub menu of
     * the category, TLA and cluster view menus; with true it changes nothing, and it never puts a
     * removed item back. A menu in which getSubMenu finds no DataPane_MENU is skipped, and the
     * concept-map View menu is not in the list.
     */
    public void manageDataPaneMenu(boolean bUseIdField) {
		Vector<JMenu> menus = new Vector<JMenu>();

		menus.add(getRosettaViewMenu());
		menus.add(getTlaViewMenu());
		menus.add(getClusterViewMenu());
		
		for (JMenu menu : menus) {
			JMenu subMenu = MenuUtil.getSubMenu(menu, "DataPane_MENU");
			if (subMenu != null) {
				if (!bUseIdField) {
					JMenuItem item = MenuUtil.getMenuItem(subMenu, "ClemResponseFlags_CBMI");

					if (item != null) {
						subMenu.remove(item);
					}
				}
			}			
		}
	}
    
    
    /**
     * Each of these three helpers returns the standalone array when standalone is true and the
     * CLEM array otherwise.
     */
    private String[] getCategoryCommands(boolean standalone)
	{
		return standalone ? CATEGORY_MENU_COMMANDS : CLEM_CATEGORY_MENU_COMMANDS;
	}

    private String[] getFileCommands(boolean standalone)
	{
		return standalone ? FILE_MENU_COMMANDS : CLEM_FILE_MENU_COMMANDS;
	}
    
    private String[] getViewCommands(boolean standalone)
	{
		return standalone ? VIEW_MENU_COMMANDS : CLEM_VIEW_MENU_COMMANDS;
	}
    
    /**
     * Overload with no sub menu map; the builder bar uses it for its Help menus.
     */
    private JMenu createMenu(String name, String[] commands, ActionTable actions)
    {
        return createMenu(name, commands, actions, null);
    }


    /**
     * Menus built here are registered with MenuController.registerFocusBasedMenu; a null result
     * from createDropdownMenu is returned unregistered.
     */
    private JMenu createMenu(String name, String[] commands, ActionTable actions, Map subMenus)
    {


        JMenu menu = MenuUtil.createDropdownMenu(name, actions, commands, subMenus);
        if (menu != null)
            menuController.registerFocusBasedMenu(menu);
        
        return menu;

    }

    /**
     * These listener methods forward to the one MenuController that also holds the registered
     * menus; dispose sets that field to null, so none of them may be called afterwards.
     */
    public void addDefaultMenuMaster(MenuController.DefaultMenuMaster menuMaster)
    {
        menuController.addDefaultMenuMaster(menuMaster);
    }

    public void setDefaultMenuListener(MenuListener menuListener)
    {
        menuController.setDefaultMenuListener(menuListener);
    }

    public void addNonFocusBasedMenuListener(MenuListener menuListener)
    {
        menuController.addNonFocusBasedMenuListener(menuListener);
    }
    public void removeNonFocusBasedMenuListener(MenuListener menuListener)
    {
        menuController.removeNonFocusBasedMenuListener(menuListener);
    }

    public void addFocusBasedMenuListener(Component parent, MenuListener menuListener)
    {
        menuController.addFocusBasedMenuListener(parent, menuListener);
    }
    public void removeFocusBasedMenuListener(Component parent)
    {
        menuController.removeFocusBasedMenuListener(parent);
    }

    
    private JMenu createBackupMenu(ActionTable actions)
    { 
         return createMenu(DATABASETOOLS_MENU, DATABASETOOLS_MENU_COMMANDS, actions, subMenus);
    }


    /**
     * The mode decides both the command list and the extras: standalone adds the Import Data and
     * New Project sub menus and a recent-projects listener, while CLEM mode adds New Project only
     * when the application reports isStandAloneUsingClemMenus.
     */
    private JMenu createFileMenu(ActionTable actions)
    {
    	boolean isStandalone = isStandalone();
		String[] commands = getFileCommands(isStandalone);
    	JMenu fileMenu = createMenu(FILE_MENU, commands, actions, subMenus);

       
        // Import is inserted at position 5 before New Project goes in at 0, so the 5 counts
        // against the menu as built from FILE_MENU_COMMANDS; if each entry, separators included,
        // yields one component, that is just before Export_MENU, and the later insert shifts the
        // import menu to position 6.
        if (isStandalone) {
        	// IMPORT DATA
            fileMenu.insert(createImportMenu(), 5);
            	
            	// NEW PROJECT
            fileMenu.insert(createNewProjectMenu(), 0);
            
            // RECENT PROJECTS
            JMenu recentProjectsMenu = MenuUtil.getSubMenu(fileMenu, RECENT_PROJECTS_MENU);
            // getSubMenu's result is used without a null check, so RECENT_PROJECTS_MENU must stay
            // in FILE_MENU_COMMANDS.
            recentProjectsMenu.setIcon(UILocale.getImage("BlankIcon"));
            recentProjectsMenu.addMenuListener(new RecentProjectsMenuListener());
        } else{
            // A CLEM-mode application that reports isStandAloneUsingClemMenus still gets New
            // Project at the top, but no import menu and no recent projects handling.
            if(UIApp.getUIApplication(applicationID).isStandAloneUsingClemMenus())
        	fileMenu.insert(createNewProjectMenu(), 0);
        }

        return fileMenu;
    }

    

    /**
     * Builds the New Project sub menu from the same ImportMenuItems entries as createImportMenu;
     * only the listener differs, passing the chosen item's action command to doNewProject instead
     * of doImportData. The mnemonic is set only when the locale defines an access key.
     */
    private JMenu createNewProjectMenu() {
		JMenu menu = new JMenu(UILocale.getLabel("NewProject"));
		menu.setIcon(UILocale.getImage("NewProjectNoArrow"));
	    Integer accessKey = UILocale.getAccessKey("NewProject");
	    if (accessKey != null) {
			menu.setMnemonic(accessKey.intValue());
		}

		ActionListener importActionListener = new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
			    doNewProject(e.getActionCommand());
			}
		    };

		JMenuItem[] openItems = ImportMenuItems.getMenuItems(applicationID, null, importActionListener);

		for (int i=0; i<openItems.length; i++)
	    {
	        menu.add(openItems[i]);
	    }

		return menu;
	}


    /**
     * Relabels the item only in the category and builder bars; the cluster, TLA and concept-map
     * bars keep their text, and a bar without the item is skipped.
     */
    public void setMenuItemText(String cmd, String text) {
		JMenuItem menuItem;
		menuItem = MenuUtil.getMenuItem(rosettaMenubar, cmd);
		if (menuItem != null) {
			menuItem.setText(text);
		}

		menuItem = MenuUtil.getMenuItem(builderMenubar, cmd);
		if (menuItem != null) {
			menuItem.setText(text);
		}
	}

    /**
     * Selection is changed only in the category bar; other bars holding the same command ID are
     * left as they are.
     */
    public void setRosettaMenuItemSelected(String cmd, boolean selected) {
    	JMenuItem menuItem;
		menuItem = MenuUtil.getMenuItem(getCategoryMenubar(), cmd);
		if (menuItem != null) {
			menuItem.setSelected(selected);
		}

	}


    /**
     * Both pane check items start selected; when an ID is not found in this bar, that item is
     * skipped.
     */
    private void initViewPanelMenu(JMenuBar menuBar)
    {
        // Display State Panes
        JMenuItem menuItem = MenuUtil.getMenuItem(menuBar, "ExtractPaneVisible_CBMI");
        if (menuItem != null)
            menuItem.setSelected(true);

        // Display State Panes
        menuItem = MenuUtil.getMenuItem(menuBar, "CategoriesPaneVisible_CBMI");
        if (menuItem != null)
            menuItem.setSelected(true);
    }

    /**
     * @return the IMPORT DATA menu
     */
    private JMenu createImportMenu() {

		// Each item's action command goes to doImportData, so the command strings from
		// ImportMenuItems are what tell it which item was chosen.
		JMenu importMenu = new JMenu(UILocale.getLabel("ImportData"));
		importMenu.setIcon(UILocale.getImage("BlankIcon"));
	    Integer accessKey = UILocale.getAccessKey("ImportData");
	    if (accessKey != null) {
			importMenu.setMnemonic(accessKey.intValue());
		}

		ActionListener importActionListener = new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
			    doImportData(e.getActionCommand());
			}
		    };

		JMenuItem[] openItems = ImportMenuItems.getMenuItems(applicationID, null, importActionListener);

		for (int i=0; i<openItems.length; i++)
	    {
	        importMenu.add(openItems[i]);
	    }

		return importMenu;
	}


    /**
     * @return the menu bar
     */
    private JMenuBar createBuilderMenuBar() {

        
    	// Starts from the bar supplied by the builder API; in editor-only mode that bar is
    	// extended in place and returned, otherwise its menus are moved onto a new bar that also
    	// gets this class's File and Help menus.
    	JMenuBar builderMenuBar = UIApp.getBuilderAPi(applicationID).getTextMiningMenu();
        
        ActionTable actions = getActionTable();
        
        // Editor-only is checked through the session's application ID, not the applicationID
        // field.
        if ( UIApp.getUIApplication(getSession().getApplicationID()).isEditorOnly()) {
            
            createBackupMenu(actions);        
            
            // Menu indexes 0 and 3 and insert position 13 depend on the layout of the bar the
            // builder API returns.
            JMenu f = builderMenuBar.getMenu(0);
            Action action = actions.getAction("ClemClose");
            JMenuItem close = MenuUtil.createMenuItem("ClemClose", action);
            f.add(close);
            
            JMenu resourceMenu = builderMenuBar.getMenu(3);
             
       	     //add db backup menu
 		   JMenu databaseMenu = createMenu(DATABASETOOLS_MENU, DATABASETOOLS_MENU_COMMANDS, actions, subMenus);
 		   resourceMenu.insert(databaseMenu, 13);
 		   
 		  //add help menu
 		   builderMenuBar.add(createMenu(HELP_MENU, HELP_MENU_COMMANDS, actions));
        }
        else {
    	 //create menubar
    	 JMenuBar newMenuBar = new JMenuBar();
       
        // *** FILE ***
    	 builderFileMenu = createFileMenu(actions);
         newMenuBar.add(builderFileMenu);        
         
         // JMenuBar.add reparents a menu and removes it from the builder bar, so each later
         // getMenu(1) returns the next builder menu: this call moves the builder's second menu,
         // and the view, resource and tools menus that follow are its third, fourth and fifth. The
         // builder's first menu stays behind on the discarded bar.
         newMenuBar.add(builderMenuBar.getMenu(1));
        
        //create view menu
         JMenu viewMenu =  builderMenuBar.getMenu(1);
         builderViewMenu = viewMenu;
         // Puts the view-switch commands at position 0 of that menu and keeps it as
         // builderViewMenu for setViewSubMenuEnabled.
         MenuUtil.insertMenuItem(viewMenu, actions, 
     			BUILDER_VIEW_MENU_COMMANDS, null, 0);

         newMenuBar.add(viewMenu);
       
         //create resources menu
         
         JMenu resourceMenu = builderMenuBar.getMenu(1);         
  	    
  	     //add db backup menu
		   JMenu databaseMenu = createMenu(DATABASETOOLS_MENU, DATABASETOOLS_MENU_COMMANDS, actions, subMenus);
  		   // Position 15 depends on the resource menu's own item count; the editor-only branch
  		   // uses 13 against a different menu index.
  		   resourceMenu.insert(databaseMenu, 15);
         newMenuBar.add(resourceMenu);
  
         //create tools menu
         JMenu toolsMenu =  builderMenuBar.getMenu(1);
         // UserPreferences is appended after a separator, giving this tools menu the same options
         // entry the other bars list.
         JMenuItem optionsItem = MenuUtil.createMenuItem("UserPreferences", actions, null);
         toolsMenu.addSeparator();
         toolsMenu.add(optionsItem);
         newMenuBar.add(toolsMenu);
         //add help menu
         newMenuBar.add(createMenu(HELP_MENU, HELP_MENU_COMMANDS, actions));
         return newMenuBar;
        }
        // Reached only in editor-only mode, because the other branch has already returned the new
        // bar.
        return builderMenuBar;
    }

    /**
     * Both overrides only delegate to the superclass.
     */
    public void doCategoryView() {
    	super.doCategoryView();
    }
    
    public void doBuilderView() {
		super.doBuilderView();
	}
    
    /**
	 * @return Returns the rosettaEditMenu.
	 */
	public JMenu getRosettaEditMenu() {
		return rosettaEditMenu;
	}
	 
	public JMenu getTLAEditMenu() {
		 return tlaEditMenu;
	 }
	 
	 public JMenu getTLAToolsMenu() {
		 return tlaToolsMenu;
	 }
	 
	public JMenu getRosettaCategoryMenu() {
		return rosettaCategoryMenu;
	}
	 
	public JMenu getTLACategoryMenu() {  
		 return tlaCategoryMenu;
	 }
	
	public JMenu getClusterCategoryMenu() {
		return clusterCategoryMenu;
	}

	 /**
	 * @return Returns the rosettaFileMenu.
	 */
	public JMenu getRosettaFileMenu() {
		return rosettaFileMenu;
	}

	 /**
	 * @return Returns the rosettaHelpMenu.
	 */
	public JMenu getRosettaHelpMenu() {
		return rosettaHelpMenu;
	}

	
	public JMenu getRosettaToolsMenu() {
		return rosettaToolsMenu;
	}
	/**
	 * @return Returns the rosettaViewMenu.
	 */
	public JMenu getRosettaViewMenu() {
		return rosettaViewMenu;
	}
	
	public JMenu getClusterViewMenu() {
		return clusterViewMenu;
	}

	public JMenu getTlaViewMenu() {
		return tlaViewMenu;
	}


	public void setFileSubMenuEnabled(String cmd, boolean enable) {
		setSubMenuEnabled(rosettaFileMenu, builderFileMenu, cmd, enable);
	}


	public void setViewSubMenuEnabled(String cmd, boolean enable) {
		setSubMenuEnabled(rosettaViewMenu, builderViewMenu, cmd, enable);
	}

	/**
	 * Applies the same enabled state to the matching item in each of the two menus; an item
	 * missing from one menu is skipped while the other is still updated.
	 */
	private void setSubMenuEnabled(JMenu rosettaMenu, JMenu builderMenu, String cmd, boolean enable) {
		
		JMenuItem menuItem;
		menuItem = MenuUtil.getMenuItem(rosettaMenu, cmd);
		if (menuItem != null) {
			menuItem.setEnabled(enable);
		}

		menuItem = MenuUtil.getMenuItem(builderMenu, cmd);
		if (menuItem != null) {
			menuItem.setEnabled(enable);
		}

	}

    /**
     * Makes a dropdown whose only content is the InvalidMenu placeholder; unlike menus from
     * createMenu, it is not registered with MenuController.
     */
    public JMenu createEmptySubMenu(String id)
	{
    	return MenuUtil.createDropdownMenu(id, getActionTable(), INVALID_MENU_COMMANDS, null, true, true);
	}
    
    
    /**
     * Empties the named sub menu and puts the single InvalidMenu placeholder back, so the menu
     * keeps one item; the sub menu must exist, since getSubMenu's result is used unchecked.
     */
    public void clearSubMenu(JMenu menu, String id)
	{
    	JMenu subMenu = MenuUtil.getSubMenu(menu, id);
		subMenu.removeAll();
		JMenuItem invalidMenu = MenuUtil.createMenuItem("InvalidMenu", getActionTable());
		subMenu.add(invalidMenu);
	}


    /**
     * Replaces the sub menu's items with one item per entry of items, paired by index with
     * actions; actions must be at least as long as items, otherwise an
     * ArrayIndexOutOfBoundsException stops the loop with the earlier items already added. For
     * example, items {"A","B"} with two actions give two items, each passing its string as both of
     * the first two arguments of createOneMenuItem. An empty items array leaves the sub menu with
     * no items, unlike clearSubMenu.
     */
    public void populateSubMenu(JMenu menu, String id, String[] items, Action[] actions)
	{
    	JMenu subMenu = MenuUtil.getSubMenu(menu, id);
		subMenu.removeAll();

		for(int index = 0 ; index < items.length; ++index)
		{
			JMenuItem menuItem = MenuUtil.createOneMenuItem(items[index], items[index], actions[index]);
			subMenu.add(menuItem);
		}
	}
	/**
	 * Set menu item selection state
	 * @param cmd
	 * @param selected
	 */
	public void setSelectionState(String cmd, boolean selected) {	
		JMenuItem findMenu;
		// Searches only the category bar, as setRosettaMenuItemSelected does.
		findMenu = MenuUtil.getMenuItem(getCategoryMenubar(), cmd);
		if (findMenu != null) {
			findMenu.setSelected(selected);
		}
		
	}
	
	/**
	 * Set menu item selection state
	 * @param cmd
	 * @param selected
	 */
	public void setSubMenuSelectionState(JMenu menu, String cmd, boolean selected) {	
		JMenuItem findMenu;
		// Uses getSubMenuItem on the menu passed in, so the caller decides which bar's menu is
		// searched.
		findMenu = MenuUtil.getSubMenuItem(menu, cmd);
		if (findMenu != null) {
			findMenu.setSelected(selected);
		}
		
	}
	
	/**
     * Release the menus and menu bars
     */
    public void dispose()
    {
        // Superclass cleanup runs first; then the map and the menu references are dropped, so the
        // getters for the fields cleared here return null afterwards, and createMenu and the
        // listener methods can no longer be used.
        super.dispose();

        if (subMenus != null)
        {
            subMenus.clear();
            subMenus = null;
        }
    	
    	rosettaMenubar = null;
    	rosettaMenubar = null;
    	builderMenubar = null;
    	clusterMenubar = null;
    	tlaMenubar = null;
    	rosettaFileMenu = null;
    	rosettaEditMenu = null;
    	rosettaCategoryMenu = null;
    	rosettaToolsMenu = null;
    	rosettaViewMenu = null;
    	rosettaClemGenerateMenu = null;
    	rosettaHelpMenu = null;
    	builderFileMenu = null;
    	builderViewMenu = null;
        menuController = null;
    
    	clusterFileMenu = null;
    	clusterEditMenu = null;
    	clusterCategoryMenu = null;
    	clusterToolsMenu = null;
    	clusterViewMenu = null;
    	clusterGenerateMenu = null;
    	clusterHelpMenu = null;

    	tlaFileMenu = null;
    	tlaEditMenu = null;
    	tlaCategoryMenu = null;
    	tlaToolsMenu = null;
    	tlaViewMenu = null;
    	tlaGenerateMenu = null;
    	tlaHelpMenu = null;
    	buildGenerateMenu = null;
    }


    /**
     * RecentProjectsActionListener - handles menu selection of a Recent Project
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Acme Data Co.\r\n\r\nAcme Data Products: Example Suite\r\n\r\n(C) Copyright Acme Data Co. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Data Co.\r\n\r\n")
    public class RecentProjectsActionListener extends RecentFileActionListener
    {
        /**
         * Must be set through setEntry before actionPerformed runs, since it is read there without
         * a null check.
         */
        private MRUEntry entry = null;

        public void setEntry(MRUEntry entry)
        {
            this.entry = entry;
        }

        public void actionPerformed(ActionEvent e)
        {

            // Only file entries are acted on; an entry that is not a file is ignored. A file entry
            // is opened by sending TASOpenProject with its file to the manager's ActionHandler.
            if (entry.isFile())
            {

                RosettaMenuManager.this.getActionHandler().processFileCommand("TASOpenProject", entry.getFile());
            }

        }
    }


    @Copyright("\r\n\r\nLicensed Materials - Property of Acme Data Co.\r\n\r\nAcme Data Products: Example Suite\r\n\r\n(C) Copyright Acme Data Co. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Data Co.\r\n\r\n")
    class RecentProjectsMenuListener extends MenuAdapter
    {

        /*
         (non-Javadoc)
         * @see javax.swing.event.MenuListener#menuSelected(javax.swing.event.MenuEvent)
         */
        public void menuSelected(MenuEvent e)
        {
            // The cast assumes the listener is attached to a menu item, as createFileMenu does
            // with the recent-projects JMenu.
            JMenuItem sourceMenu = (JMenuItem) e.getSource();

            // Acts only when the selected menu's action command is RECENT_PROJECTS_MENU.
            if (sourceMenu.getActionCommand().equals(RECENT_PROJECTS_MENU))
            {

                // The list is read fresh from the project administrator on every selection, so the
                // sub menu follows the current recent projects.
                List recentProjects = RosettaMenuManager.this.getSession().getUIProjectAdministrator().getRecentProjects();
                Iterator recentProjectsIterator = recentProjects.iterator();

                List recentProjectListeners = new ArrayList();

                // one listener per recent project entry
                while (recentProjectsIterator.hasNext())
                {
                    // The entry value is discarded; only the count matters. For example, three
                    // recent projects give a three-element listener array, and each new listener
                    // starts with no entry set.
                    recentProjectsIterator.next();
                    recentProjectListeners.add(new RecentProjectsActionListener());

                }

                // New listener instances are made on every selection, so no entry set during an
                // earlier selection carries over.
                MenuUtil.createRecentProjectsMenu((JMenu) sourceMenu, recentProjects, (RecentProjectsActionListener[]) recentProjectListeners.toArray(new RecentProjectsActionListener[0]));

            }

        }
    }

    /**
     * Disables menu and toolbar items that are only to be enabled if there is a focus component, i.e., a category/category Rule is selected.
     *
     */
    public void disableFocusBasedMenus()
    {
        // Passed with no parent because Delete has no _MENU marker and so goes straight to
        // setCommandEnabled; the next four calls pass the category-bar menus that hold the _MENU
        // items, so the cluster and TLA menus are not searched.
        enableFocusBasedActions(null, FOCUS_BASED_MENUTOOLBAR_ACTIONS, false);
        enableFocusBasedActions(rosettaViewMenu, FOCUS_BASED_VIEW_MENUS, false);
        enableFocusBasedActions(rosettaFileMenu, FOCUS_BASED_FILE_MENUS, false);
        enableFocusBasedActions(rosettaEditMenu, FOCUS_BASED_EDIT_MENUS, false);
        enableFocusBasedActions(rosettaCategoryMenu, FOCUS_BASED_CATEGORY_MENUS, false);
    }


    /**
     * Splits IDs by the _MENU marker, matched anywhere in the ID by indexOf: such an ID is found
     * with getMenuItem under parentMenu and enabled directly, and with a null parent the ID is
     * only logged at debug level and skipped. Every other ID goes to setCommandEnabled. For
     * example, FOCUS_BASED_EDIT_MENUS with rosettaEditMenu disables AddToType_MENU as a menu item
     * but Cut through its command.
     */
    private void enableFocusBasedActions(JMenu parentMenu, String[] actions, boolean enable)
    {
        for (int i = 0; i < actions.length; i++)
        {
            if (actions[i].indexOf("_MENU") >= 0)
            {
                if (parentMenu != null)
                {
                    JMenuItem menuItem = MenuUtil.getMenuItem(parentMenu, actions[i]);
                    if (menuItem != null)
                        menuItem.setEnabled(enable);
                }
                else
                    LogManager.getLogger(this.getClass().getName()).debug("RosettaMenuManager.enableFocusBasedActions: need parent menu");
            }
            else
            {
                setCommandEnabled(actions[i], enable);
            }
        }
    }
}
