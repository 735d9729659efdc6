/*
 * Builds and runs the main dictionary-editing panel. It is a Swing panel holding the library tree,
 * the term detail table, the exclude, pattern, substitution and suffix tables, the tool bars and
 * the status bar, and other editor classes reach it through its many getters. The constructor sets
 * language and encodings, blocks a second application instance, opens the database repository,
 * creates the listener managers and components, and lastly a ProjectManager, to which most open,
 * new, save and rename work is delegated. Table model listeners registered here keep status bar
 * counts current and forward each change as a builder event. Split-pane layout is stored as
 * fractions of pane size and turned back into pixel divider positions on resize.
 */
package com.qualara.tmwb.dictionary.editor.gui;

import com.qualara.copyright.Copyright;
import com.qualara.psapi.as.ClientEmbeddedASDelegate;
import com.qualara.tmwb.db2lm.LMInputGenerator;
import com.qualara.tmwb.dictionary.db_api.ConnectionManager;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.DictionaryRepository;
import com.qualara.tmwb.dictionary.db_api.LibraryInfo;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectInfo;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.db_api.ProjectPatterns;
import com.qualara.tmwb.dictionary.db_api.UserAccess;
import com.qualara.tmwb.dictionary.db_api.UserInfo;
import com.qualara.tmwb.dictionary.db_api.utils.EditFileUtils;
import com.qualara.tmwb.dictionary.editor.ASProtoHelper;
import com.qualara.tmwb.dictionary.editor.DataModelManager;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConstants;
import com.qualara.tmwb.dictionary.editor.builder_api.BuilderApi;
import com.qualara.tmwb.dictionary.editor.components.PreferenceManager;
import com.qualara.tmwb.dictionary.editor.dataClasses.EditPersistence;
import com.qualara.tmwb.dictionary.editor.dataClasses.InstallLibrariesList;
import com.qualara.tmwb.dictionary.editor.dataClasses.TemplateDataClass;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableBean;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableExcludeBean;
import com.qualara.tmwb.dictionary.editor.gui.components.JTablePatternBean;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableSubstitutionBean;
import com.qualara.tmwb.dictionary.editor.gui.components.JTreeBean;
import com.qualara.tmwb.dictionary.editor.gui.components.SuffixTable;
import com.qualara.tmwb.dictionary.editor.gui.components.SynonymOptionalTabbedPane;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.AddUserLibrariesDialogThread;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditAdvancedLibraryResources;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditAdvancedProjectResources;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditTLAPatterns;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.OptionsDisplayPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.ProjectPropertiesDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.SaveChangesDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.installLibrariesDialogs.InstallLibrariesDialog;
import com.qualara.tmwb.dictionary.editor.gui.events.BuilderChangedEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.BuilderChangedListener;
import com.qualara.tmwb.dictionary.editor.gui.events.BuilderListenerManager;
import com.qualara.tmwb.dictionary.editor.gui.events.LibraryChangedEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.LibraryChangedListener;
import com.qualara.tmwb.dictionary.editor.gui.events.LibraryListenerManager;
import com.qualara.tmwb.dictionary.editor.gui.events.SelectionChangedEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.SelectionListenerManager;
import com.qualara.tmwb.dictionary.editor.gui.events.SynonymActionListener;
import com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoListenerManager;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpManager;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.gui.importExport.ExportManager;
import com.qualara.tmwb.dictionary.editor.gui.menus.MainMenuBar;
import com.qualara.tmwb.dictionary.editor.gui.prefs.SessionPreferences;
import com.qualara.tmwb.dictionary.editor.gui.sounds.SoundHelper;
import com.qualara.tmwb.dictionary.editor.gui.toolBars.FindToolBar;
import com.qualara.tmwb.dictionary.editor.gui.toolBars.MainPanelFindToolBar;
import com.qualara.tmwb.dictionary.editor.gui.toolBars.TextMiningToolBar;
import com.qualara.tmwb.dictionary.editor.managers.ProjectManager;
import com.qualara.tmwb.dictionary.editor.session.prefs.UIPreferences;
import com.qualara.tmwb.dictionary.editor.tableModels.DetailTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.ExcludeTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.PatternTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.SubstitutionTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.SuffixTableModel;
import com.qualara.tmwb.dictionary.editor.treeModels.DictTreeDataModel;
import com.qualara.tmwb.dictionary.editor.util.LibraryUtilities;
import com.qualara.tmwb.dictionary.editor.util.RedoUndo;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.TreeUtilities;
import com.qualara.tmwb.dictionary.editor.util.Utils;
import com.qualara.tmwb.dictionary.editor.util.ui.URLHistoryHelper;
import com.qualara.tmwb.exceptions.BadPropertiesFileException;
import com.qualara.tmwb.exceptions.ConnectionManagerError;
import com.qualara.tmwb.exceptions.GenerateTypeCodeException;
import com.qualara.tmwb.exceptions.MatchTypeALLException;
import com.qualara.tmwb.exceptions.NoProjectFoundException;
import com.qualara.tmwb.exceptions.NoPropertiesFileException;
import com.qualara.tmwb.exceptions.UnexpectedMatchingType;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.net.ServerSocket;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.EventListenerList;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.tree.DefaultTreeSelectionModel;

import org.apache.commons.betwixt.io.BeanReader;
import org.apache.commons.logging.LogFactory;

/**
 * The panel implements LibraryChangedListener so that the constructor can register it with its own
 * LibraryListenerManager; library events fired by the tree listener therefore come back to
 * builderLibraryChangedEventOccurred in this same class.
 */
@Copyright(
      "\r\n\r\n" + "Licensed Materials - Property of Example Corp\r\n\r\n"
            + "Example Products: Text Analytics\r\n\r\n"
            
            + "(C) Copyright Example Corp. 2003, 2011\r\n\r\n"
            + "US Government Users Restricted Rights - Use, duplication or disclosure "
            + "restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
@SuppressWarnings({ "serial","deprecation" })
public class MainTextMiningPanel extends javax.swing.JPanel implements ApplicationConstants,
		LibraryChangedListener, Serializable {
	// Internal language code. Japanese is stored as "jp" rather than "ja", and the language
	// branches in this class test for "jp" alone.
	private String language="en";
	private static String[] languageLicenses=null;
	// Display labels for the ten match options, translated in the constructor. Slot 9 stays null
	// when the language is jp. The array is static, so each new panel overwrites the labels that
	// every other panel sees.
	public static String[] defaultMatches = new String[10];
	// Untranslated keys in the same order as defaultMatches, so an index picked from the
	// translated list maps directly to its key.
	public static String[] defaultGenericMatches = new String[10];	
	// Name of the template that newDefaultProject opens; static, so setDefaultTemplate changes it
	// for every panel.
	public static String defaultTemplate="Basic Resources (English)";
	private static String defaultProjectName;
	// held for the life of the process: an unreferenced socket is closed when it is collected
	private static ServerSocket instanceSocket;
	// Translated labels for the three apply modes; getDictApplyFromIndex and getDictApplyIndex
	// convert between these labels and the 1-based indexes 1 to 3.
	public static String[] defaultDictApply= new String[3];
	private boolean editorOnly = false;
	private boolean showSwitchResourcesWarning = true;
	private BuilderApi api;
	private String lastImportExportDirectory =
		ApplicationConfig.getInstance().getApplicationHome();
    // Default file encodings. A Japanese language switches input to utf8 and output to Shift_JIS,
    // both in the constructor and in switchLanguages.
    private String inputFileEncoding="ISO-8859-1";
    private String outputFileEncoding="ISO-8859-1";
    private EditPersistence editPersistence=null;
    private StringBuffer[] comboBoxBuffer;
    private ProjectLibrary selectedLibrary = null;
    private boolean isUserCoreLibrary = false;
    private Vector applicationProperties;
    public static final int MAX_MENUITEMS = 20;
    public static final int TABLE_BLANK_ROW = 0;
    private Vector vJPSimplifiedPOS;
    private String selectedTemplate;
    private URLHistoryHelper urlHistoryHelper = new URLHistoryHelper();
    private java.util.List recentDictionarayProjects;
    // Cap passed, through getProjectmaxsize, to URLHistoryHelper.addToRecentProjects when a
    // renamed project is added to the recent list.
    private final static int projectMaxSize=10;
	
	// Cached resources dialog. Every project open or creation sets it to null before calling
	// mainMenuBar.editResources, so the dialog is rebuilt for the project that is now open.
	private EditAdvancedProjectResources editDialog = null;
	private EditAdvancedLibraryResources editAdvancedLibraryResources = null;

	private JTreeBean dictTree;

	private JTableBean dictDetailTable;

	private com.qualara.tmwb.dictionary.editor.gui.components.JTableExcludeBean 
			excludeTable;

	private com.qualara.tmwb.dictionary.editor.gui.components.JTablePatternBean 
			patternTable;

	private com.qualara.tmwb.dictionary.editor.gui.components.JTableSubstitutionBean 
			substitutionTable;

	private com.qualara.tmwb.dictionary.editor.gui.components.SuffixTable suffixTable;

	private JPanel dictDetailPanel;

	private JScrollPane dictDetailScrollPane;

	private JScrollPane libraryTreeScrollPane;

	private JSplitPane dictFilterSplitPane;

	private JSplitPane dictRelaSplitPane;

	private MainPanelFindToolBar findToolBar1;

	private MainMenuBar mainMenuBar;

	private com.qualara.tmwb.dictionary.editor.gui.components.JStatusBarPanel jStatusBarPanel;

	private JScrollPane patternScrollPane;

	private JSplitPane relationTargetSplitPane;

	private JScrollPane substitutionScrollPane;
		
	private SynonymOptionalTabbedPane synonymOptionalTabbedPane;

	private TextMiningToolBar textMiningToolBar1;

	private JSplitPane treeDictSplitPanel;
	
	private JScrollPane excludeScrollPane;

	private RedoUndo redoUndo = null;	

	private ResourceBundle labels = null;

	// Saved divider positions in pixels, used to restore a pane when it is shown again after being
	// hidden; zero means that nothing has been saved yet.
	private int relaTargetPatternDividerLocation = 0;

	private int relaTargetSubDividerLocation = 0;

	private int relaTargetPatternBothDividerLocation = 0;

	private int relaTargetSubBothDividerLocation = 0;

	private int compileSplitPaneLocation = 0;

	private int dictFilterSplitPaneLocation = 0;

	private int dictRelaSplitPaneLocation = 0;

	private int treeDictSplitPanelLocation = 0;

	private int treeSplitPanelLocation = 0;

	private String sSearchString = "";

	private String sHighlightedString = "";

	// Divider positions kept as fractions: the exclude split at 82 percent of the width, the tree
	// at 20 percent of the left part, and the substitution split at 70 percent of the height.
	// setSplitPanePercentage refreshes them from the live dividers, and getSplitPanePercentage
	// turns them into the pixel fields below.
	private double dDictExclude = .82;

	private double dTreeDict = .2;

	private double dDictSubstitution = .7;

	// Pixel divider positions derived from the fractions above and applied by adjustSplitWindows.
	private int iDictExclude;

	private int iTreeDict;

	private int iDictSubstitution;

	private boolean isApplication = true;
	private boolean useCoreLibrary = false;
	private boolean useOpinionsLibrary = false;

	private JFrame mainFrame = null;

	private Color currentTypeColor = Color.yellow;

	private Component lastFocusComponent = null;
	
	private Component currentFocusComponent = null;

	private SoundHelper soundHelper = new SoundHelper();
	
	DictTreeDataModel debugDataModel;
	
	private ConnectionManager dbConnectionManager;
	private DictionaryRepository dictionaryRepository;
	
	private EventListenerList libraryListenerList = new EventListenerList();
	
	private HelpManager helpManager;

	// Packed RGB default for type colours; loadPreferences replaces it with the RGB value of the
	// ColorStripedTable2 preference.
	private int defaultTypeColor = 0x003333ff;

	private Color highlightBackGroundColor = Color.yellow.brighter();

	private Color stripedTable1Color = Color.cyan;
	private Color stripedTable2Color = Color.yellow;
	
	private String delimiterString = ",";
	
	private boolean useDefaultTypeColors = true;

	private int defaultGap = 5;
	// True only while the constructor runs; updateProject and formComponentResized return at once
	// while it is set.
	private boolean initializing = false;

	private UndoRedoListenerManager undoRedoListenerManager;
	private BuilderListenerManager builderListenerManager;
	private SelectionListenerManager selectionListenerManager;
	private LibraryListenerManager libraryListenerManager;
	private ProjectManager projectManager;
	private java.util.List defaultLibraries=new java.util.Vector();
	private java.awt.Font mainFont = null;

	// Gate checked by fireBuilderChangedEvent; dispose clears it so that the teardown steps do not
	// notify builder listeners.
	private boolean fireBuilderChangeEvent = true;
	private boolean findPressed = false;
	MainTextMiningPanelTabbedPane mainTextMiningPanelTabbedPane;
	
	ASProtoHelper asProtoHelper=null;
	
	/** Creates new form MainTextMiningPanel */
	public MainTextMiningPanel(String lang, String country, String variant,
			JFrame mainFrame, boolean application, boolean useCoreLibrary,
			boolean useOpinionsLibrary, Font fnt,boolean isRunningWithClementine,
			boolean isOnPublishDictionaryFlow, boolean editorOnly,
			MainTextMiningPanelTabbedPane mainTextMiningPanelTabbedPane,
			ClientEmbeddedASDelegate delegate) {
		
		
		// The order of the steps matters. Language and font come first, then the resource bundle
		// that Translator uses for every label below, then the database, then the components, and
		// last the ProjectManager, which takes the repository and works on the tables.
		this.mainTextMiningPanelTabbedPane = mainTextMiningPanelTabbedPane;
		this.editorOnly = editorOnly;
		
		// PROTO CODE
		asProtoHelper = new ASProtoHelper(delegate);
		
		// END PROTO
		
		
		Locale locale = new Locale(lang, country);
		// A null font falls back to the panel's own font; for ja, a Japanese-capable font of the
		// same size replaces it.
		mainFont = fnt == null ? getFont() : fnt;
		if (lang.equalsIgnoreCase("ja"))
			mainFont = new Font("MS Gothic", Font.PLAIN, mainFont.getSize());
		// Both jp and ja become language jp. The field is assigned before switchLanguages runs, so
		// that call sees jp on both sides and returns at once. Swapping the two steps would make
		// it dispose a project whose tree has not been built yet.
		if (lang.equalsIgnoreCase("jp") || lang.equalsIgnoreCase("ja")) {
			this.inputFileEncoding="utf8";
			this.outputFileEncoding="Shift_JIS";
			language="jp";
			switchLanguages(language);
		}
		// Labels come from the locale built from lang and country. Translator keeps the bundle
		// statically, so every translate call after this line uses it.
		labels = ResourceBundle.getBundle(
				"com.qualara.tmwb.dictionary.editor.resources.LabelsBundle",
				locale);
		Translator.setResourceBundle(labels);
		if (application) {
			try {
				// the bound port keeps a second application instance from starting
				instanceSocket = new ServerSocket(7457);
			} catch (Exception ex) {
				// Binding fails when another process already holds the port; the user is told, and
				// the process exits with status 0 before anything else is built.
				javax.swing.JOptionPane
						.showMessageDialog(
								this,
								Translator
										.translate("AnotherInstanceTextMiningBuilderRunning"),
								Translator.translate("Error"),
								javax.swing.JOptionPane.ERROR_MESSAGE);
				System.exit(0);
			}
		}
		
			// The index order here must match defaultGenericMatches below. For jp, slot 9 is left
			// null, so code that reads defaultMatches gets only nine usable entries in that case.
			defaultMatches[0] = Translator.translate("EntireTerm");
			defaultMatches[1] = Translator.translate("Start");
			defaultMatches[2] = Translator.translate("End");
			defaultMatches[3] = Translator.translate("Any");
			defaultMatches[4] = Translator.translate("StartOrEnd");
			defaultMatches[5] = Translator.translate("EntireAndStart");
			defaultMatches[6] = Translator.translate("EntireAndEnd");
			defaultMatches[7] = Translator.translate("EntireAndAny");
			defaultMatches[8] = Translator.translate("EntireAnd(StartOrEND)");
			if (!getLanguage().equalsIgnoreCase("jp")) {
				defaultMatches[9] = Translator.translate("Entire(noCompounds)");
			}
		
		defaultGenericMatches[0]="EntireTerm";
		defaultGenericMatches[1]="Start";
		defaultGenericMatches[2]="End";
		defaultGenericMatches[3]="Any";
		defaultGenericMatches[4]="StartOrEnd";
		defaultGenericMatches[5]="EntireAndStart";
		defaultGenericMatches[6]="EntireAndEnd";
		defaultGenericMatches[7]="EntireAndAny";
		defaultGenericMatches[8]="EntireAnd(StartOrEND)";
		if (!getLanguage().equalsIgnoreCase("jp")){
			defaultGenericMatches[9]="Entire(noCompounds)";
		}
		defaultDictApply[0]=Translator.translate("Apply_All");
		defaultDictApply[1]=Translator.translate("Apply_Keyword");
		defaultDictApply[2]=Translator.translate("Apply_Emotion");
		
		// BuilderApi receives this panel before the repository and components exist.
		api = new BuilderApi(this);

		// From here until the end of the constructor, updateProject and resize handling are
		// suppressed.
		initializing = true;

		this.isApplication = application;
		this.useCoreLibrary = useCoreLibrary;
		this.useOpinionsLibrary = useOpinionsLibrary;

		this.mainFrame = mainFrame;
		new TheIcons();
		// Read later through the static getDefaultProjectName, and used by newProjectProperties
		// and newProject as the fallback project name.
		defaultProjectName = Translator
				.translate("MainTextMiningPanel.defaultProjectName");
		// Only a real frame gets the closing listener; embedded use passes a null frame.
		if (mainFrame != null) {
			setClosingActionListener(mainFrame);
			}
		
				try {			
					// The connection manager and the repository are created together, and
					// pingDatabase then checks that the database in the configured directory
					// answers. A ConnectionManagerError ends the process only in application mode;
					// in embedded use, construction continues after the message.
					createDbConnectionManager(ApplicationConfig.getInstance().getDatabaseDir());
					dictionaryRepository.pingDatabase(ApplicationConfig.getInstance().getDatabaseDir());
				} catch (ConnectionManagerError e) {
					javax.swing.JOptionPane
							.showMessageDialog(this,
									Translator.translate("dbPropertyFileError"),
									Translator.translate("Error"),
									javax.swing.JOptionPane.ERROR_MESSAGE);
					if (isApplication) {					
						mainFrame.dispose();
						System.exit(0);
					}
				} catch (SQLException e) {
					// SQL failures are logged at debug level only, then reported in a dialog; the
					// process exits only in application mode.
					LogFactory.getLog(getClass()).debug("", e);					
					javax.swing.JOptionPane.showMessageDialog(this, Translator
							.translate("cannotAccessDB"), Translator
							.translate("TEXT_MINING_BUILDER"),
							javax.swing.JOptionPane.ERROR_MESSAGE);
					if (isApplication)
						System.exit(0);
				}
		// The listener managers must exist before the components are built, and the panel
		// registers itself as a library listener right away.
		initJPVectors();
		undoRedoListenerManager = new UndoRedoListenerManager();
		builderListenerManager = new BuilderListenerManager();
		selectionListenerManager = new SelectionListenerManager();
		libraryListenerManager = new LibraryListenerManager();
		libraryListenerManager.addLibraryListener(this);		
		redoUndo = new RedoUndo();
		// The tree is created here, before initComponents, because initComponents places it in the
		// library scroll pane.
		dictTree = new JTreeBean(dbConnectionManager, this);

		initComponents();
		// Two tabs exist only when the substitution pane stays inside the tabbed pane. For jp,
		// initComponents moves it out and leaves one tab, so the titles are set only in the other
		// case.
		if (!getLanguage().equalsIgnoreCase("jp")) {
			synonymOptionalTabbedPane.setTitleAt(0, Translator
					.translate("synonyms"));
			synonymOptionalTabbedPane.setTitleAt(1, Translator
					.translate("optionalElements"));
		}

		// The find bar starts hidden; findActionPerformed and setFindToolBar make it visible.
		findToolBar1.setVisible(false);

		String languageName = getLanguageShortName();
		// The help language comes from the JVM default locale, which can differ from the lang
		// argument.
		HelpUtils hu = new HelpUtils(languageName);
		helpManager = new HelpManager();
		// Help registration needs the components that initComponents created.
		registerHelpComponent();

		initDataTables();
		
		// ProjectManager is created last because it relies on the repository and on the tables set
		// up just above.
		projectManager = new ProjectManager(this, dictionaryRepository,
				useOpinionsLibrary, useCoreLibrary);

		
		// Only embedded use, not the application, checks the shipped libraries at this point in
		// start-up.
		if (application == false){// check on status of shipped libraries.
			try {
				dictionaryRepository.getProjectAccess().isUpdateTemplateNeeded();
			} catch (SQLException e) {
				LogFactory.getLog(getClass())
				.debug("", e);
			}		
			checkShippedLibraries(false);
		}
		initializing = false;
	}
	
	// Reads the toolkit's high-contrast desktop property. The property is null where the toolkit
	// does not define it, and null yields false.
	public static boolean isWinHighContrastMode() {
		return (java.lang.Boolean) java.awt.Toolkit.getDefaultToolkit()
				.getDesktopProperty("win.highContrast.on") == null ? false
				: (Boolean) java.awt.Toolkit.getDefaultToolkit()
						.getDesktopProperty("win.highContrast.on");
	}
	
	// Acts only when exactly one of the current and the new language is jp. A change from en to
	// fr, for example, returns without touching anything, including the language field, which
	// setLanguage then assigns. A real switch disposes the current project, swaps the encodings,
	// rearranges the bottom pane, and rebuilds the bars, menus and tables in the new language.
	public void switchLanguages(String lang) {
		boolean needConvert=false;
		
		if (this.language.equalsIgnoreCase("jp") && (lang.equalsIgnoreCase("jp")))
			return;
		if (this.language.equalsIgnoreCase("jp") || (lang.equalsIgnoreCase("jp"))){
			needConvert=true;
		}
		if (!needConvert){
			return;
		}
		
		disposeProject(true);
		  
		this.language=lang;
		if (this.language.equalsIgnoreCase("jp")) {
			this.inputFileEncoding="utf8";
			this.outputFileEncoding="Shift_JIS";			
			// For jp, the substitution pane becomes the split pane's direct child. A Swing
			// component has only one parent, so this removes it from the tabbed pane, which is why
			// the other branch inserts it again.
			dictRelaSplitPane.setRightComponent(substitutionScrollPane);
		} else {
			this.inputFileEncoding="ISO-8859-1";
			this.outputFileEncoding="ISO-8859-1";			
			// A single remaining tab means that a jp switch took the substitution pane out. It is
			// put back at index 0, and both tabs are given their titles again.
			if (synonymOptionalTabbedPane.getTabCount() == 1) {
				synonymOptionalTabbedPane.insertTab("tab1", null,
						substitutionScrollPane, null, 0);
				synonymOptionalTabbedPane.setTitleAt(0, Translator
						.translate("synonyms"));
				synonymOptionalTabbedPane.setTitleAt(1, Translator
						.translate("optionalElements"));
				synonymOptionalTabbedPane.setSelectedIndex(0);
			}
			dictRelaSplitPane.setRightComponent(synonymOptionalTabbedPane);			
		}
		
		// Rebuild order: tool bar and menus first, then the tabbed container and the detail table,
		// then the table models through initDataTables.
		initToolAndMenuBar();
		textMiningToolBar1.switchLanguages();
		mainMenuBar.switchLanguages();
		mainTextMiningPanelTabbedPane.switchLanguages();
		dictDetailTable.switchLanguages();
		String languageName = getLanguageShortName();
		HelpUtils hu = new HelpUtils(languageName);	
		
		initDataTables();
	}//end switchLanguages

	public void createDbConnectionManager(String aDBPath)
			throws ConnectionManagerError {
		// Replaces both the connection manager and the repository that wraps it, so the two always
		// refer to the same database. If the ConnectionManager constructor throws, neither field
		// changes.
		dbConnectionManager = new ConnectionManager("db", ApplicationConfig
				.getInstance().getApplicationHome(), aDBPath, ApplicationConfig
				.getInstance().getDatabaseName());
		dictionaryRepository = new DictionaryRepository(dbConnectionManager);
	}
	
	// Drops both references; the repository must not be used again until createDbConnectionManager
	// runs.
	public void removeDbConnectionManager() throws ConnectionManagerError {		
		dbConnectionManager = null;
		dictionaryRepository = null;
	}

	public HelpManager getHelpManager() {
		return helpManager;
	}

	public MainTextMiningPanelTabbedPane getMainTextMiningPanelTabbedPane() {
		return mainTextMiningPanelTabbedPane;
	}
	
	public static String getLanguageShortName() {
		// Returns the JVM default locale's language code, such as en, independent of the panel's
		// language field.
		String languageName = null;
		Locale locale = Locale.getDefault();
		String mlc = locale.getCountry();
		String mll = locale.getLanguage();
		languageName = mll;
		return languageName;
	}

	public void dispose() {
		// Tears the panel down for good. Builder listeners are cleared and event firing is
		// switched off first, so disposing the project and opening the dummy project notify no
		// one. Afterwards getProject returns null because projectManager is null, and methods that
		// use the nulled components must not be called.
		getRedoUndo().clearRedoVector();
		getRedoUndo().clearUndoVector();
		if(getEditDialog() != null){
			getEditDialog().unRegisterAWTKeylistener();
		}
		builderListenerManager.clearListener();
		fireBuilderChangeEvent = false;

		disposeProject(true);
		projectManager.openDummyProject();
		selectionListenerManager.clearListener();
		selectionListenerManager = null;
		libraryListenerManager.clearListener();
		libraryListenerManager = null;
		undoRedoListenerManager.clearListeners();
		undoRedoListenerManager = null;
		dictTree.dispose(false);
		dictTree = null;
		getRedoUndo().clearRedoVector();
		getRedoUndo().clearUndoVector();
		dictDetailTable.dispose(false);
		dictDetailTable = null;
		substitutionTable.dispose();
		substitutionTable = null;
		
		projectManager.dispose();
		projectManager = null;
		builderListenerManager = null;
		helpManager.removeKeyListener();
		helpManager = null;		
		editDialog = null;
		editAdvancedLibraryResources = null;
		urlHistoryHelper = null;
		excludeTable = null;
		patternTable = null;
		suffixTable = null;
		textMiningToolBar1.dispose();
		textMiningToolBar1 = null;
		findToolBar1 = null;
	}
	
	public void disposeProject(boolean destroyingPanel) {
		// Releases the current project's view state: the tree and detail table content and all
		// undo and redo history. It also forgets the cached edit dialogs so they are rebuilt for
		// the next project. destroyingPanel is passed through to the tree and the detail table.
		dictTree.dispose(destroyingPanel);
		getRedoUndo().clearRedoVector();
		getRedoUndo().clearUndoVector();
		editDialog = null;
		editAdvancedLibraryResources = null;
		dictDetailTable.dispose(destroyingPanel);
		substitutionTable.dispose();
		
	}
	
	public void addTemplates(){	 
		// Imports each of the five named template files that exists under the TMB folder of the
		// application home. Every imported project is then stored as a template owned by the
		// install marker, with an empty DB name. Missing files are skipped. An exception while
		// saving is logged at debug level and ends the loop, so the later templates are not saved.
		Vector importedProjects = new Vector();
		String[] TEMPLATES = 
  	 	{"Opinions.xml","Security Intelligence.xml","Genomics.xml","STAfS.xml",
  		"Default Resources.xml"};
		for (int i=0; i<TEMPLATES.length; i++){
			String fullname = ApplicationConfig.getInstance().getApplicationHome()+
			System.getProperty("file.separator")+"TMB" +
			System.getProperty("file.separator")+TEMPLATES[i];
			File importFile = new File(fullname);		     
			if (importFile.exists()){			
				Project importingProject = ExportManager.importTemplate(importFile, this);
				importedProjects.add(importingProject);
			}
		}		
		try {
		if(importedProjects != null){
	        for (int i = 0; i < importedProjects.size(); i++) {
	           Project project = (Project)importedProjects.elementAt(i);
	           setOwner(project,"(SPSS_INSTALL)");
	           project.setIsTemplate(true);
	           project.setDBName("");
	           dictionaryRepository.saveProject(project);            
	        }
		}
		} catch (Exception e){LogFactory.getLog(getClass()).debug("", e);}
	}//end addTemplates
	
	public void checkShippedLibraries(boolean underDebugMode) {		
		// Decides, from the current OS user's record, whether shipped libraries and templates need
		// adding. An unknown user is created, and both updates are flagged. A known user is
		// updated only if its shipped-libraries flag is set, with the template update taken from
		// its own flag. The record is then written with the libraries flag false, so the next
		// start skips this work.
		boolean updateShippedTemplatesNecessary = false;
    	boolean updateNeeded = false;
    	try {
    		UserAccess userAccess = new UserAccess(getConnectionManager());
    		String lastUser = System.getProperty("user.name");
			UserInfo ui = userAccess.getUserInfo(lastUser);			
			if (ui == null){
				userAccess.addUser(lastUser);							
				updateNeeded = true;
				updateShippedTemplatesNecessary = true;
			} else if (ui.getShippedLibrariesUpdateNeeded() ){
				updateNeeded = true;
				updateShippedTemplatesNecessary = ui.getShippedTemplatesUpdateNeeded();
			}
			if (updateNeeded){
				// Casts the frame to MainFrame, so any non-null frame reaching this point must be
				// one; underDebugMode only suppresses the splash status.
				if((mainFrame != null) && (!underDebugMode))
					((MainFrame)mainFrame).setSplashStatusVisible();
				// The progress object is built with this panel, and the user record is reset right
				// after it.
				AddUserLibrariesDialogThread addUserLibrariesDialogThread =
					new AddUserLibrariesDialogThread(
				null,
				Translator.translate("GenericProgressBar.PleaseWaitAddingLibraries")
				,this );
				userAccess.updateUser(lastUser,false,updateShippedTemplatesNecessary);
			}
		} catch (SQLException e) {	
			// After the message, a database error ends the process in application mode only.
			DBUtils.handleSQLException(e, Translator.translate("cannotAccessDB"));
			if (isApplication)
				System.exit(0);
		}
	 }//end checkShippedLibraries
	
	/**
	 * Compares template project library names to shipped libraries from user and syncs the dates
	 */
	public void syncTemplateLibraryDatesWithUserShippedDates(String lastUser) throws SQLException{
		// Works in three nested loops: every template project, every special shipped library in
		// it, and every shipped library owned by lastUser. Each name match, ignoring case, copies
		// the user's library date onto the template's library. With 3 templates of 4 shipped
		// libraries each and 10 user libraries, 120 name comparisons run. The repository's
		// templates-being-updated flag is set before the loops and cleared after them.
		LibraryInfo[] shippedFromLastUser = DBUtils.getAllShippedLibrariesByOwner(lastUser, this);
		ProjectInfo[] infoList = dictionaryRepository.getTemplateInfoList();			
		dictionaryRepository.getProjectAccess().setIsTemplatesBeingUpdated(true);
		for (int x=0;x<infoList.length;x++){
			Project templateProject = dictionaryRepository.getProject(infoList[x].getProjectName(), 
					infoList[x].getOwner(), 
					infoList[x].getIsTemplate(),
					getProjectManager());
			Vector libraries = templateProject.getLibraries();
			int y = 0;
			for (int z=0;z<libraries.size();z++){
				y = 0;
				ProjectLibrary projectLibrary = (ProjectLibrary)libraries.get(z);
				if (projectLibrary.isSpecialShipped()){
					while (y < shippedFromLastUser.length){
						String libraryNameFound = shippedFromLastUser[y].getLibraryName();
						if (projectLibrary.getLibraryName().equalsIgnoreCase(libraryNameFound)){
							// sync.
							DBUtils.updateLibraryDateTime(shippedFromLastUser[y].getDateTime(), templateProject.getProjectName(), templateProject.getOwner(), 
									projectLibrary.getLibraryName(), templateProject.getIsTemplate(), this);
						}					
						y++;
					}// end while y 	
				}//end if isSpecialShipped					
			}//end for z					
		}//end for x
		dictionaryRepository.getProjectAccess().setIsTemplatesBeingUpdated(false);
	}//end syncTemplateLibraryDatesWithUserShippedDates
	
	private void addUserLibraries(String lastUser)  throws SQLException{	
	
		// Compares the pristine shipped library list with the libraries that lastUser has
		// published. A name clash, ignoring case, with a user library whose last project is the
		// install marker is not a conflict. Any other clash becomes an InstallLibrariesList entry
		// preset to install. With at least one conflict, showConflictDialog decides; with none,
		// each shipped library is added through checkAddUserShippedLibrary.
		Vector dupNames=new Vector();
		Vector sameOwnerNames=new Vector();
		LibraryInfo[] shippedLibraries = DBUtils.getVirginShippedLibraryInfoList(this);		
		LibraryInfo[] user_libraries=DBUtils.getAllPublishedLibrariesByOwner(lastUser, this);		
		for (int i=0;i<shippedLibraries.length;i++) {
			String currentName=shippedLibraries[i].getLibraryName();
			for (int j=0;j<user_libraries.length;j++) {
				if (currentName.equalsIgnoreCase(user_libraries[j].getLibraryName())) {
					if (user_libraries[j].getLastProject().equals("(SPSS Install)")){
						sameOwnerNames.add(currentName);
					} else {
						InstallLibrariesList install=new InstallLibrariesList(currentName,
								true,false,"");
						dupNames.add(install);
					}
				}
			}
		}
		if (dupNames.size()>0) {
			showConflictDialog(dupNames,shippedLibraries,lastUser);			
		} else {
			for (int i=0;i<shippedLibraries.length;i++) {
				LibraryUtilities.checkAddUserShippedLibrary(shippedLibraries[i].getLibraryName(),this);
			}
		}
	}
	public void setProjectName(String projectName) {
		// Renames the open project and refreshes the detail table; changeProjectName renames
		// without the refresh.
		getProject().setProjectName(projectName);
		getDictTree().updateDetailTable(false);
	}
	private void addTemplates(String lastUser) throws SQLException,IOException {				
		
		// Application only. When the repository holds no templates at all, each file in TEMPLATES
		// is imported from the templates folder, and its special shipped libraries are stored as
		// shipped with an empty owner. The project is then saved as a template owned by the
		// install marker. If any templates exist, nothing happens.
		if (isApplication) {
			ProjectInfo[] infoList = dictionaryRepository.getTemplateInfoList();
			if ((infoList==null) || (infoList.length==0)) {
			
				String applicationHome = ApplicationConfig.getInstance()
									.getApplicationHome();				             
	           	String fs = System.getProperty("file.separator");
	           	for (int i=0; i<TEMPLATES.length; i++){	           		
	           		Vector imported=ExportManager.getImportProjects(applicationHome+fs+"templates"+fs+ TEMPLATES[i], true, this);	           	
	           		if (imported!=null) {
			        	// Only the first project of each import is used; any other projects in the
			        	// same file are ignored.
			        	Project project = (Project)imported.get(0);
			        	Vector curLibraries=project.getLibraries();	           			
			        	for (int j=0;j<curLibraries.size();j++) {	   		
							ProjectLibrary curLibrary = (ProjectLibrary)curLibraries.get(j);					
							if (curLibrary.isSpecialShipped()){
									// The owner is cleared before insertShippedLibrary stores the
									// library.
									curLibrary.setLibraryOwner("");
									getDictionaryRepository()
											.insertShippedLibrary(curLibrary);
							}//end if
						}//end for j				   
			        	setOwner(project,"(SPSS Install)");				        
			        	project.setIsTemplate(true);
			        	project.setDBName("");
			        	getDictionaryRepository().saveProject(project);	           			
	           		}//end if imported not null
	           	}//end for i
            }
		}
	}

     
	private void setOwner(Project project,String lastUser) {		
		// Sets the owner on the project and, through the two-argument setProjectClean, on every
		// library; modified flags are left as they are.
		project.setOwner(lastUser);        
        setProjectClean(project, lastUser);
	}
	
	public void showConflictDialog(Vector dupNames,LibraryInfo[] shippedLibraries,String lastUser) throws SQLException{
		// Shows the modal conflict dialog. A return value other than 0 counts as cancel and exits
		// in application mode. Otherwise each shipped library is matched, ignoring case, with the
		// first install entry of the same name. found records whether the user's existing library
		// now stands in for the shipped one.
		InstallLibrariesDialog dialog=
			new InstallLibrariesDialog(this,true,dupNames);
		Toolkit toolkit = getToolkit();
		Dimension screenSize = toolkit.getScreenSize();
		dialog.setLocation(Utils.getCenterLocation(dialog, screenSize));
		dialog.setVisible(true);
		if (dialog.getReturnValue()==0) {
			InstallLibrariesList[] toInstall = dialog.getInstallList();			
			for (int i=0;i<shippedLibraries.length;i++) {
				boolean found=false;
				
				String currentName=shippedLibraries[i].getLibraryName();
				for (int j=0;j<toInstall.length;j++) {
					if (toInstall[j].getLibraryName().equalsIgnoreCase(currentName)) {
						// Publish-new and install-with-rename both move the user's library aside:
						// it is unlinked from its projects, renamed and marked as not shipped.
						// Those projects are then relinked to the library looked up under its new
						// name. found stays false, so a fresh shipped copy is installed under the
						// original name afterwards.
						if (toInstall[j].getPublishNewLibrary()){
							Vector previousProjects = ProjectManager.removeLibrariesFromProject(
									getDictionaryRepository().getLibrary(currentName, lastUser), lastUser, this);							
							LibraryUtilities.renameLibrary(currentName,toInstall[j].getPublishLibraryName(),this);							
							getDictionaryRepository().setAsShippedLibrary(toInstall[j].getPublishLibraryName(),lastUser,false);
							// reconnect previous project links to renamed library name here.	
							ProjectManager.insertLibraryIntoProjects(
									previousProjects,
									getDictionaryRepository().getLibrary(
											toInstall[j].getPublishLibraryName(), 
											lastUser),
									this);
						}
						else if (toInstall[j].getInstall() && toInstall[j].getOverWrite()) {
							// Overwrite replaces the user's library with a recreated shipped one;
							// found is set so that no second copy is added.
							getDictionaryRepository().deleteLibrary(currentName,lastUser);
							getDictionaryRepository().recreateShippedLibrary(this,currentName,lastUser);
							found=true;
						} else if (toInstall[j].getInstall()) {
							Vector previousProjects = ProjectManager.removeLibrariesFromProject(
									getDictionaryRepository().getLibrary(currentName, lastUser), lastUser, this);							
							LibraryUtilities.renameLibrary(currentName,toInstall[j].getRename(),this);							
							getDictionaryRepository().setAsShippedLibrary(toInstall[j].getRename(),lastUser,false);
							// reconnect previous project links to renamed library name here.	
							ProjectManager.insertLibraryIntoProjects(
									previousProjects,
									getDictionaryRepository().getLibrary(
											toInstall[j].getRename(), 
											lastUser),
									this);							
						} else {// don't install, keep existing library
							// Declining to install keeps the user's library and marks it as the
							// shipped one.
							getDictionaryRepository().setAsShippedLibrary(currentName,lastUser,true);							
							found=true;
						}
						break;
					} 
				}
				
				// Shipped libraries that have no entry in the dialog list also reach this step and
				// are installed directly.
				if (!found){ // shipped library neither kept nor recreated, install it.
					LibraryUtilities.checkAddUserShippedLibrary(currentName, this);
				}
			}
		} else {
			if (isApplication)
				System.exit(0);
		}		
	}//end showConflictDialog
	
	public JFrame getMainFrame() {
		return mainFrame;
	}
	
	public DictionaryRepository getDictionaryRepository() {
		return dictionaryRepository;
	}

	public void initDataTables() {		
		setUpTables();
	}

	/**
	 * Builds the tool bars, the split panes with their tables and the status bar.
	 */
	private void initComponents() {
		// The menu bar, both tool bars, every table and the status bar are created before any
		// layout is done, because the split panes below are wired from these instances.
		mainMenuBar = new MainMenuBar(this);

		textMiningToolBar1 = new TextMiningToolBar(this);
		findToolBar1 = new MainPanelFindToolBar(this);
		JPanel contentPanel = new JPanel();
		dictDetailPanel = new JPanel();
		dictDetailScrollPane = new JScrollPane();
		dictDetailTable = new JTableBean(this);
		dictFilterSplitPane = new JSplitPane();
		dictRelaSplitPane = new JSplitPane();
		treeDictSplitPanel = new JSplitPane();
		libraryTreeScrollPane = new JScrollPane();
		relationTargetSplitPane = new JSplitPane();
		synonymOptionalTabbedPane = new SynonymOptionalTabbedPane(this);
		substitutionScrollPane = new JScrollPane();
		JScrollPane suffixScrollPane = new JScrollPane();
		substitutionTable = new JTableSubstitutionBean(this);
		suffixTable = new SuffixTable(this);
		patternScrollPane = new JScrollPane();
		patternTable = new JTablePatternBean(this);
		excludeScrollPane = new JScrollPane();
		excludeTable = new JTableExcludeBean(this);
		jStatusBarPanel = new com.qualara.tmwb.dictionary.editor.gui.components.JStatusBarPanel(
				labels, this);

		// Components stack vertically: main tool bar, find bar, the content panel holding all
		// split panes, and the status bar.
		setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.Y_AXIS));
		LookAndFeel current = UIManager.getLookAndFeel();
		String currentName = current.getName();
		// Bar heights in pixels. The default is 28 for both. Under a Metal-derived look and feel,
		// the one theme matched by name gets 32 and 28, and any other gets 38 and 35.
		int toolbarHeight=28;
		int findbarHeight=28;
		if (current instanceof MetalLookAndFeel) {
			if (currentName.equals("JGoodies Plastic XP")) {
				toolbarHeight=32;
				findbarHeight=28;
			} else {
				toolbarHeight=38;
				findbarHeight=35;
			}
		}
		// Using 5000 as the width for the minimum, preferred and maximum sizes lets BoxLayout
		// stretch the bar across the panel while its height stays fixed.
		textMiningToolBar1.setMaximumSize(new Dimension(5000, toolbarHeight));		
		textMiningToolBar1.setPreferredSize(new Dimension(5000, toolbarHeight));
		textMiningToolBar1.setMinimumSize(new Dimension(5000, toolbarHeight));
		add(textMiningToolBar1);
		findToolBar1.setMaximumSize(new Dimension(5000, findbarHeight));
		findToolBar1.setPreferredSize(new Dimension(5000, findbarHeight));
		findToolBar1.setMinimumSize(new Dimension(5000, findbarHeight));
		
		add(findToolBar1);

		contentPanel.setLayout(new BorderLayout());

		dictDetailPanel.setLayout(new BorderLayout());
		TitledBorder tb = new TitledBorder(Translator
				.translate("Templates.Resources"));
		tb.setTitleColor(UIManager.getColor("TitledBorder.titleColor"));
		dictDetailPanel.setBorder(tb);

		dictDetailScrollPane.setBorder(new LineBorder(UIManager
				.getColor("TableHeader.background"), 2));
		dictDetailScrollPane.setViewportView(dictDetailTable);
		dictDetailPanel.add(dictDetailScrollPane, BorderLayout.CENTER);

		// treeDictSplitPanel has the library tree on the left and the detail table on the right; a
		// quarter of any extra width goes to the tree.
		treeDictSplitPanel.setBorder(null);
		treeDictSplitPanel.setOneTouchExpandable(true);
		treeDictSplitPanel.setResizeWeight(.25D);
		treeDictSplitPanel.setDividerLocation(.25D);
		treeDictSplitPanel.setVerifyInputWhenFocusTarget(false);

		treeDictSplitPanel.setRightComponent(dictDetailPanel);

		// dictFilterSplitPane puts everything else on the left and the exclude table on the right,
		// starting at 80 percent.
		dictFilterSplitPane.setBorder(null);
		dictFilterSplitPane.setDividerLocation(.8);
		dictFilterSplitPane.setResizeWeight(.8);
		dictFilterSplitPane.setOneTouchExpandable(true);

		// dictRelaSplitPane splits vertically, with the tree and details above and substitutions
		// below, starting at 75 percent of the height.
		dictRelaSplitPane.setBorder(null);
		dictRelaSplitPane.setDividerLocation(.75);
		dictRelaSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
		dictRelaSplitPane.setResizeWeight(.75F);
		dictRelaSplitPane.setOneTouchExpandable(true);

		libraryTreeScrollPane.setBorder(new LineBorder(UIManager
				.getColor("TableHeader.background"), 2));
		libraryTreeScrollPane.setViewportView(dictTree);
		
		treeDictSplitPanel.setLeftComponent(libraryTreeScrollPane);
		dictRelaSplitPane.setLeftComponent(treeDictSplitPanel);

		// relationTargetSplitPane first receives the pattern pane and the tabbed pane. Setting the
		// tabbed pane as dictRelaSplitPane's child further down moves it there, since a component
		// has only one parent.
		relationTargetSplitPane.setBorder(null);
		synonymOptionalTabbedPane.updateUI();
		relationTargetSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
		synonymOptionalTabbedPane.setTabPlacement(javax.swing.JTabbedPane.BOTTOM);
		substitutionScrollPane.setViewportView(substitutionTable);
		// Tab 0 holds substitutions and tab 1 holds suffixes; the constructor and switchLanguages
		// set the tab titles by these indexes.
		synonymOptionalTabbedPane.addTab("tab1", substitutionScrollPane);
		suffixScrollPane.setViewportView(suffixTable);
		synonymOptionalTabbedPane.addTab("tab2", suffixScrollPane);
		suffixScrollPane.setBorder(new LineBorder(UIManager
				.getColor("TableHeader.background"), 2));
		relationTargetSplitPane.setRightComponent(synonymOptionalTabbedPane);
		
		patternScrollPane.setBorder(new LineBorder(UIManager
				.getColor("TableHeader.background"), 2));
		patternScrollPane.setViewportView(patternTable);
		relationTargetSplitPane.setLeftComponent(patternScrollPane);

		// For jp, the bare substitution pane takes the tabbed pane's place, which leaves the
		// tabbed pane holding only the suffix tab.
		if (!getLanguage().equalsIgnoreCase("jp"))
			dictRelaSplitPane.setRightComponent(synonymOptionalTabbedPane);
		else
			dictRelaSplitPane.setRightComponent(substitutionScrollPane);
		dictFilterSplitPane.setLeftComponent(dictRelaSplitPane);

		excludeScrollPane.setBorder(new LineBorder(UIManager
				.getColor("TableHeader.background"), 2));
		excludeScrollPane.setViewportView(excludeTable);
		dictFilterSplitPane.setRightComponent(excludeScrollPane);

		contentPanel.add(dictFilterSplitPane, BorderLayout.CENTER);
		add(contentPanel);

		add(jStatusBarPanel);
	} // end initComponents

	public void findActionPerformed() {
		// Shows the find bar, brings the menu item and the tool bar button into line, and moves
		// focus to the search field.
		setFindToolBarVisible(true);
		setFindBar(true);
		textMiningToolBar1.enableSearchButton(true);
		findToolBar1.setFocusToTextField();
	}
	
	public void setFindToolBar(boolean isFindPressed){
		// Puts every find indicator into the same state; unlike findActionPerformed, it does not
		// move focus.
		findPressed =isFindPressed;
		setFindToolBarVisible(isFindPressed);
		setFindBar(isFindPressed);
		textMiningToolBar1.enableSearchButton(isFindPressed);
	}
	
	public void editPropertiesActionPerformed(java.awt.event.ActionEvent evt) {
	}// end editPropertiesActionPerformed

	public void changeProjectName(String projectName) {
		getProject().setProjectName(projectName);
	}
	
	public void propertiesActionPerformed(java.awt.event.ActionEvent evt) {
		// Edits the open project's properties in a modal dialog, where value 0 means accepted. The
		// annotation is always taken. The name is taken only when it differs ignoring case and
		// isDuplicateName raises no blocking clash; the frame title and the recent-projects list
		// then follow. Renaming Foo to foo is therefore ignored.
		Frame frame = Utils.getFrame(this);
		Project current = getProject();
		ProjectPropertiesDialog pd = new ProjectPropertiesDialog(frame, true,
				current, Translator.translate("ProjectProperties"), false, this);
		pd.setSize(550, 300);
		pd.setFields(current);
		Toolkit toolkit = getToolkit();
		Dimension screenSize = toolkit.getScreenSize();
		pd.setLocation(Utils.getCenterLocation(pd, screenSize));
		pd.setVisible(true);
		if (pd.getValue() == 0) {
			current.setProjectAnnotation(pd.getProjectAnnotation());
			String newName = pd.getProjectName();
			if ((!current.getProjectName().equalsIgnoreCase(newName))
					&& !isDuplicateName(newName)) {
				current.setProjectName(newName);
				if (isApplication) {
					mainFrame.setTitle(newName + " - Text Mining Builder");
				} //end if
				if(isApplication()){
				//add to recentProjects
				URLHistoryHelper.addToRecentProjects(current, 
						getRecentDictionarayProjects(), getProjectmaxsize(), this);
				}
			} //end if 
		}// pd.getValue()

	}// end propertiesActionPerformed

	public boolean isDuplicateName(String newName) {
		// Looks for newName, ignoring case, among the OS user's projects. On a match the user
		// decides: OK allows overwriting and returns false, while Cancel or closing the dialog
		// returns true. No match returns false, and so does a database error after its message,
		// which lets the name through.
		boolean isDuplicate = false;
		try {
			ProjectInfo[] infoList= dictionaryRepository
					.getProjectInfoListByOwner(System.getProperty("user.name"));
			for (int i = 0; i < infoList.length; i++) {				
				if (infoList[i].getProjectName().equalsIgnoreCase(newName)) {
					Object[] options = { Translator.translate("ok"),
							Translator.translate("cancel") };
					int choice = javax.swing.JOptionPane.showOptionDialog(
							Utils.getFrame(this),Translator.translate("ProjectExistsDoYouOverwrite"), Translator.translate("Warning"),
							javax.swing.JOptionPane.DEFAULT_OPTION,
							javax.swing.JOptionPane.WARNING_MESSAGE, null,
							options, options[0]);
					if (choice == javax.swing.JOptionPane.OK_OPTION)
						return false;
					else
						return true;
				}
			}
		} catch (SQLException ex) {
			DBUtils.handleSQLException(ex, Translator.translate("cannotAccessDB"));		    
		    return false;
		}
		return isDuplicate;
	} // end isDuplicateName

	public TemplateDataClass newProjectProperties() {
		// Asks for the new project's name, annotation and template. Returns null when the dialog
		// is cancelled, or when the name clashes and the user declines overwriting; otherwise
		// returns a TemplateDataClass filled from the dialog.
		TemplateDataClass out = new TemplateDataClass();
		String templatePropertiesArray[] = new String[4];
		Frame frame = Utils.getFrame(this);
		Project current = getProject();
		ProjectPropertiesDialog pd = new ProjectPropertiesDialog(frame, true,
				null, Translator.translate("MainTextMiningPanel.NewProject"),
				true, this);
		pd.setSize(550, 317);
		pd.setProjectName(defaultProjectName);
		Toolkit toolkit = getToolkit();
		Dimension screenSize = toolkit.getScreenSize();
		pd.setLocation(Utils.getCenterLocation(pd, screenSize));
		pd.setVisible(true);
		if (pd.getValue() == 0
				&& !isDuplicateName(pd.getProjectName())) {
			out.setProjectName(pd.getProjectName());
			out.setTemplateAnnotation(pd.getProjectAnnotation());
			out.setTemplateName(pd.getTemplateType());
			out.setTemplateOwner(pd.getTemplateOwner());
			return out;
		} else
			return null;
	} // end newProjectProperties

	public ConnectionManager getConnectionManager() {
		return dbConnectionManager;
	}

	// PROTO HELPER METHOD
	public ASProtoHelper getASProtoHelper(){
		return asProtoHelper;
	}
	
	public void updateProject(boolean updateProjectTimestamp) {
		// Does nothing during construction. Otherwise it delegates to ProjectManager, then drops
		// all undo and redo history and disables both buttons.
		if (initializing)
			return;
		projectManager.updateProject(updateProjectTimestamp);
		redoUndo.clearRedoVector();
		redoUndo.clearUndoVector();
		
		textMiningToolBar1.undoButton.setEnabled(false);
		textMiningToolBar1.redoButton.setEnabled(false);
	}

	public  DataModelManager getDataModelManager() {
		return projectManager.getDataModelManager();
	}

	public void updateProject(boolean updateProjectTimestamp,
			ProjectLibrary library) {
		if (initializing)
			return;
		projectManager.updateProject(updateProjectTimestamp, library);
		redoUndo.clearRedoVector();
		redoUndo.clearUndoVector();
		textMiningToolBar1.undoButton.setEnabled(false);
		textMiningToolBar1.redoButton.setEnabled(false);
	}

	public Project getProject() {
		// Returns null after dispose, because projectManager is then null.
		if (projectManager != null)
			return projectManager.getProject();
		else
			return null;
	}

	public ProjectLibrary getNamedLibrary(String libraryName) {
		// Searches only the selected libraries and returns the first name match ignoring case, or
		// null if there is none.
		ProjectLibrary out=null;
		Vector libraries=getProject().getSelectedLibraries();
		for (int i=0;i<libraries.size();i++) {
			if (((ProjectLibrary)libraries.get(i)).
					getLibraryName().equalsIgnoreCase(libraryName)) {
				out=(ProjectLibrary)libraries.get(i);
				break;
			}
		}
		return out;
	}
	
	public boolean isApplication() {
		return isApplication;
	}

	public void updateLibraryActionPerformed(java.awt.event.ActionEvent evt) {
		LibraryUtilities.updateLibraryActionPerformed(this);
		repaint();
	} // end update LibraryAction Performed

	public boolean publishLibraryActionPerformed() {
		boolean out=LibraryUtilities.publishLibraryActionPerformed(this);
		repaint();
		return out;
	} // end publishLibraryActionPerformed

	public boolean exitActionPerformed() {
		// Returns the result of ProjectManager's saveChangesOnExit without showing the save
		// dialog.
		return saveChangesOnExit();
	} // end exitActionPerformed()

	public void setColor(Color color) {
		// Stores the colour on the panel and its packed RGB value on the project.
		setCurrentTypeColor(color);
		getProject().setDefaultTypeColor(color.getRGB());
	}//end setColor
	
	public Project openThisProject(Project theProject) {		
		// Opens an already loaded Project through ProjectManager; null means it could not be
		// opened, and nothing else changes. On success, forced terms are checked again. In the
		// application, or whenever isSTAfS() is false, the resources dialog is reset for the new
		// project. Only the application sets the frame title.
		Project project =projectManager.openThisProject(theProject); 
		if (project==null)
			return null;
		
		dictTree.checkForcedTermsForAddLibrary(null, false, false);
		if (isApplication) {
			editDialog = null;
			mainMenuBar.editResources(project, false);
			mainFrame.setTitle(project.getProjectName() + " - Text Mining Builder");
		} else if (!ApplicationConfig.getInstance().isSTAfS()) {
			editDialog = null;
			mainMenuBar.editResources(project, false);
		}
		
		
		return project;
	}
	
	public Project openProject(String iProjectName, String iProjectOwner) {
		// Opens a project by name and owner with timestamp updates switched off, and marks it
		// unmodified. Timestamp updates are switched back on before the project is returned.
		getProjectManager().setIsUpdateTimeStamp(false);		
		Project project = projectManager.openProject(iProjectName, iProjectOwner,
				true);
		if (project==null)
			return null;		
		dictTree.checkForcedTermsForAddLibrary(null, false, false);
		project.setModified(false);
		if (isApplication) {
			editDialog = null;
			mainMenuBar.editResources(project, false);
			mainFrame.setTitle(project.getProjectName() + " - Text Mining Builder");
		} else if (!ApplicationConfig.getInstance().isSTAfS()) {
			editDialog = null;
			mainMenuBar.editResources(project, false);
		}
		getProjectManager().setIsUpdateTimeStamp(true);
		return project;

	}

	public void setProject(Project aProject) {
		// Installs the given project. Its export language sets the panel language first, and a
		// switch to or from jp rebuilds the view. Every library then gets the OS user as owner,
		// and all modified flags are cleared.
		setLanguage(LMInputGenerator.getAbbLanguage(aProject.getExportLanguage()));
		getProjectManager().setProject(aProject);
		setProjectLibraryOwner(aProject, System.getProperty("user.name"));
		setProjectClean(aProject);
		//reset these resources since a new project is being opened
		editDialog = null;
		mainMenuBar.editResources(aProject, false);
	}
	
	private void setProjectClean(Project aProject){ 
		// Marks the project and each of its libraries unmodified; owners are not touched.
		aProject.setModified(false);
		java.util.Vector libraries = aProject.getLibraries();
		for (int i=0; i < libraries.size(); i++){
			((ProjectLibrary)libraries.get(i)).setModified(false);
		}
	}//end setProjectClean
	
	public boolean openActionPerformed(java.awt.event.ActionEvent evt,boolean isNonEditor) {
		
		// Runs the open dialog through ProjectManager; isNonEditor is passed on to editResources
		// only in the application branch.
		boolean out=projectManager.openActionPerformed(evt,isNonEditor);
		if (out) {
			if (isApplication) {
				editDialog = null;
				mainMenuBar.editResources(projectManager.getProject(), isNonEditor);
				mainFrame.setTitle(projectManager.getProject().getProjectName()
						+ " - Text Mining Builder");
			} else if (!ApplicationConfig.getInstance().isSTAfS()) {
				editDialog = null;
				mainMenuBar.editResources(projectManager.getProject(), false);
			}
		}
		return out;

	}
	private void formComponentResized() {
		// Captures the current dividers as fractions, then reapplies them as pixels for the new
		// size; ignored during construction.
		if (initializing)
			return;
		setSplitPanePercentage();
		adjustSplitWindows();
	}

	public boolean saveChangesOnExit() {		
		return projectManager.saveChangesOnExit();
	} // end saveChangesOnExit

	public boolean saveChangesOnExitDialog() {	
		// Returns true to stop the close. TLA edits are saved first. If
		// ProjectManager.saveChangesOnExit returns true, the save dialog decides: anything but OK
		// cancels the close, while OK runs the selected publish and save steps and lets closing
		// continue. Otherwise it returns false at once.
		mainTextMiningPanelTabbedPane.saveTLAChanges();
		if (projectManager.saveChangesOnExit()) {			
			SaveChangesDialog scd = 
				new SaveChangesDialog(getFrame(), true, getProject().getProjectName());
			Toolkit toolkit = getToolkit();
			Dimension screenSize = toolkit.getScreenSize();
			scd.setLocation(Utils.getCenterLocation(scd, screenSize));
			scd.setVisible(true);
			if (scd.getValue() != javax.swing.JOptionPane.OK_OPTION) {
				return true;
			} else {
				if (scd.isPublishLibrariesSelected()) {
					publishLibraryActionPerformed();
				}
				if (scd.isProjectSaveSelected())
					saveActionPerformed(null);
				return false;
			}
		} else
			return false;
		
	} // end saveChangesOnExitDialog

	public void saveActionPerformed(java.awt.event.ActionEvent evt) {		
		projectManager.saveActionPerformed(evt);
	} // end saveActionPerformed

	public boolean changeProjectName(String oldProjectName,
			String newProjectName) {		
		return projectManager.changeProjectName(oldProjectName, newProjectName);
	} // end changeProjectName
	
	public boolean renameProjectFromBuilderApi(Project aProject,
			String newProjectName) throws SQLException{	
		return projectManager.renameProjectFromBuilderApi(aProject,newProjectName);
	}
	
	public boolean renameProject(Project iProject, String iNewName, boolean updateExistingTmbFlag)throws SQLException{
		return projectManager.renameProject(iProject, iNewName, updateExistingTmbFlag);			
	}//end renameProject
	
	public boolean saveProject(Project iProject, String iNewName,boolean resetUserDBFile)throws SQLException{		
		return projectManager.saveProject(iProject, iNewName, resetUserDBFile);				
	}//end saveProject
	// The two-argument form always passes true for resetting the user DB file.
	public boolean saveProject(Project iProject, String iNewName)throws SQLException{
		return projectManager.saveProject(iProject, iNewName,true);	
	}//end saveProject
	
	public boolean manageDuplicateDBProjectName(Project aProject,
			String newProjectName,boolean isSave){
		return projectManager.manageDuplicateDBProjectName(aProject, 
				newProjectName, isSave);
	}//end manageDuplicateDBProjectName
	
	public boolean manageDuplicateDBProjectName(Project aProject,
			String newProjectName) {
		return projectManager.manageDuplicateDBProjectName(aProject, 
				newProjectName);		
	} // end manageDuplicateDBProjectName

	public boolean manageDuplicateNewProjectName(Project aProject,
			String newProjectName,boolean isSave){
		return projectManager.manageDuplicateNewProjectName(aProject, newProjectName, isSave);		

	}//end manageDuplicateNewProjectName
	
	// Passes isSave as true.
	public boolean manageDuplicateNewProjectName(Project aProject,
			String newProjectName) {
		return projectManager.manageDuplicateNewProjectName(aProject, newProjectName, true);		
	} // end manageDuplicateNewProjectName

	public void setEditPaste(boolean value) {
		mainMenuBar.setEditPaste(value);
	} // end setEditPaste(boolean value)

	public void initToolAndMenuBar() {
		mainMenuBar.initToolAndMenuBar();
	} // end initToolAndMenuBar

	public TextMiningToolBar getTextMiningToolBar() {
		return textMiningToolBar1;
	} // end getTextMiningToolBar()

	public void addDataToDictTree(final DataModelManager modelManager, boolean init, boolean goal) {
		// Loads the model's term tree into the tree component, forces single selection and selects
		// row 1. It then hooks the change listener and refreshes all five status bar counts from
		// the live table models.
		if (init)
			initToolAndMenuBar();
		dictTree.addDataToDictionaryTree(modelManager.getTermTreeDataModel(),
				modelManager.getTermHashtable(), modelManager.getTypeHashtable(),
				modelManager.getLibraryNames(), goal, init);
		// Each call installs a fresh selection model in place of the one the tree had.
		DefaultTreeSelectionModel dtsm = new DefaultTreeSelectionModel();
		dtsm.setSelectionMode(javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION);
		dictTree.setSelectionModel(dtsm);
		dictTree.setSelectionRow(1);		
		// Each call adds another listener, so loading the same model twice doubles the events it
		// produces.
		setTreeModelListener(modelManager.getTermTreeDataModel());
		updateLibTypesTermsForStatusBar();
		int[] rowSubstitutionInfo = ((SubstitutionTableModel) substitutionTable
				.getModel()).getSubstitutionCount();
		jStatusBarPanel.updateSubstitutes(rowSubstitutionInfo);
		int[] rowPatternInfo = ((PatternTableModel) patternTable.getModel())
				.getPatternCount();
		jStatusBarPanel.updatePatterns(rowPatternInfo);
		int[] rowExcludeInfo = ((ExcludeTableModel) excludeTable.getModel())
				.getExcludeCount();
		jStatusBarPanel.updateExcludes(rowExcludeInfo);
		int[] rowSuffixInfo = ((SuffixTableModel) suffixTable
				.getModel()).getSuffixCount();
		jStatusBarPanel.updateSuffixes(rowSuffixInfo);
	} // end addDataToDictTree

	private void setTreeModelListener(DictTreeDataModel treeModel) {
		// Reacts only to node changes. It fires builder event 13 with the path, then a library
		// event for the library named by the path, and finally updates the counts and repaints.
		// Inserts, removals and structure changes are ignored.
		treeModel.addTreeModelListener(new javax.swing.event.TreeModelListener() {
			public void treeNodesChanged(javax.swing.event.TreeModelEvent e) {
				javax.swing.tree.TreePath path = e.getTreePath();
				fireBuilderChangedEvent(
					new BuilderChangedEvent(13, 
							path, dictTree,null));
				// Inside the anonymous class, this is the listener, so the library event's source
				// is the listener rather than the panel.
				fireLibraryChangedEvent(
						new LibraryChangedEvent(this, LibraryUtilities.getProjectLibraryName(MainTextMiningPanel.this,TreeUtilities.getNameFromPath(path))));
				updateLibTypesTermsForStatusBar();
				repaint();				
			}
			public void treeNodesInserted(javax.swing.event.TreeModelEvent e) {
			}
			public void treeNodesRemoved(javax.swing.event.TreeModelEvent e) {
			}
			public void treeStructureChanged(javax.swing.event.TreeModelEvent e) {
			}
		});

	} // end setTreeModelListener

	public void updateLibTypesTermsForStatusBar() {
		jStatusBarPanel.updateLibTypesTerms(getDictTree().getLibTypesTermsCount());
	} // end updateLibTypeTermForStatusBar

	public com.qualara.tmwb.dictionary.editor.gui.components.JStatusBarPanel getStatusBarPanel() {
		return jStatusBarPanel;
	} // end getStatusBarPanel()

	public void adjustSplitWindows() {
		// Recomputes pixel positions from the stored fractions and the current sizes, then applies
		// them to the three dividers.
		getSplitPanePercentage();
		dictFilterSplitPane.setDividerLocation(iDictExclude);
		treeDictSplitPanel.setDividerLocation(iTreeDict);
		dictRelaSplitPane.setDividerLocation(iDictSubstitution);
	}

	public void dictDetailScrollPaneSetVisible(boolean display) {
		// Saves the tree divider before hiding the details and restores it on show; the pixel
		// targets are then recomputed from the stored fractions.
		if (!display)
			treeDictSplitPanelLocation = treeDictSplitPanel.getDividerLocation();
		else
			treeDictSplitPanel.setDividerLocation(treeDictSplitPanelLocation);

		dictDetailScrollPane.setVisible(display);
		this.validate();
		getSplitPanePercentage();
	}

	public void libraryTreePaneSetVisible(boolean display) {
		// Uses its own saved field, separate from the one used for the detail pane, so hiding the
		// tree and hiding the details each keep their own divider position.
		if (!display)
			treeSplitPanelLocation = treeDictSplitPanel.getDividerLocation();
		else
			treeDictSplitPanel.setDividerLocation(treeSplitPanelLocation);
		libraryTreeScrollPane.setVisible(display);
		this.validate();
		getSplitPanePercentage();
	}

	public void excludeScrollPaneSetVisible(boolean display) {
		// Hiding saves the divider and sets it to that same value. Showing restores it, falling
		// back to 777 pixels when nothing positive has been saved, as on a first show.
		if (!display){
			dictFilterSplitPaneLocation = dictFilterSplitPane.getDividerLocation();
		} else {
			if(dictFilterSplitPaneLocation <=0)// put back it's initial location
				dictFilterSplitPaneLocation = 777;
		}		
		dictFilterSplitPane.setDividerLocation(dictFilterSplitPaneLocation);
		excludeScrollPane.setVisible(display);
		this.validate();
		getSplitPanePercentage();
	}

	public void patternScrollPaneSetVisible(boolean display) {
		
		// Hiding always saves the pattern divider and the bottom divider. If the synonym pane is
		// already hidden, the whole relation split pane is hidden too, with its divider saved
		// separately. Showing restores the pattern divider; with the synonym pane hidden it also
		// restores the saved pair, shows both panes and returns early. In every other case only
		// the pattern pane's visibility changes.
		if (!display) {

			relaTargetPatternDividerLocation = relationTargetSplitPane
					.getDividerLocation();

			dictRelaSplitPaneLocation = dictRelaSplitPane.getDividerLocation();

			if (!synonymOptionalTabbedPane.isVisible()) {
				relaTargetPatternBothDividerLocation = relationTargetSplitPane
						.getDividerLocation();

				patternScrollPane.setVisible(display);
				relationTargetSplitPane.setVisible(display);
				this.validate();
			} 
		} else {		
		
			relationTargetSplitPane
					.setDividerLocation(relaTargetPatternDividerLocation);
			if (!synonymOptionalTabbedPane.isVisible()) {
				relationTargetSplitPane
						.setDividerLocation(relaTargetPatternBothDividerLocation);
				dictRelaSplitPane.setDividerLocation(dictRelaSplitPaneLocation);
				patternScrollPane.setVisible(display);
				relationTargetSplitPane.setVisible(display);
				this.validate();
				getSplitPanePercentage();
				return;}
			

		}

		patternScrollPane.setVisible(display);
		this.validate();
		getSplitPanePercentage();
	}

	public void substitutionTabbedPaneSetVisible(boolean display) {
		// Hiding saves the bottom divider in two fields; showing restores it, defaulting to 350
		// pixels when nothing was saved.
		if (!display) {
			relaTargetSubDividerLocation = dictRelaSplitPane
					.getDividerLocation();
			dictRelaSplitPaneLocation = dictRelaSplitPane.getDividerLocation();
		} else {
			if(relaTargetSubDividerLocation <=0)// put back it's initial location
				relaTargetSubDividerLocation = 350;
			dictRelaSplitPane.setDividerLocation(relaTargetSubDividerLocation);

		}

		synonymOptionalTabbedPane.setVisible(display);
		this.validate();
		getSplitPanePercentage();
	}

	public void statusbarSetVisible(boolean display) {
		jStatusBarPanel.setVisible(display);
	}
	private void getSplitPanePercentage() {
		// Turns fractions into pixels. With the exclude split 1000 wide, the bottom split 600 high
		// and the default fractions: the exclude divider is 1000 × .82 = 820, the tree divider is
		// 820 × .2 = 164 (based on the left part's width), and the substitution divider is 600 ×
		// .7 = 420. While the window has no width yet, it returns and keeps the old values.
		Dimension friSize = dictFilterSplitPane.getSize();
		Dimension rtSize = dictRelaSplitPane.getSize();
		if (friSize.width < 1) // window not yet setup!
			return;
		double frWidth = (double) friSize.width;
		double ddWidth = friSize.width * dDictExclude;
		double rtHeight = rtSize.height;

		iDictExclude = (int) (frWidth * dDictExclude);
		iTreeDict = (int) (ddWidth * dTreeDict);
		iDictSubstitution = (int) (rtHeight * dDictSubstitution);

	}

	/**
	 * Stores the current divider locations of the split panes as fractions
	 * of the split pane sizes.
	 */
	public void setSplitPanePercentage() {
		// Reverse of getSplitPanePercentage: it reads each divider and divides by its pane's size,
		// so a divider at 820 in a pane 1000 wide gives .82. There is no size guard here; a zero
		// size yields Infinity or NaN in double arithmetic rather than an exception.
		Dimension friSize = dictFilterSplitPane.getSize();
		Dimension ddsSize = treeDictSplitPanel.getSize();
		Dimension rtSize = dictRelaSplitPane.getSize();
		double frWidth = (double) friSize.width;
		double ddWidth = (double) ddsSize.width;
		double rtHeight = (double) rtSize.height;

		iDictExclude = dictFilterSplitPane.getDividerLocation();
		iTreeDict = treeDictSplitPanel.getDividerLocation();
		iDictSubstitution = dictRelaSplitPane.getDividerLocation();

		dDictExclude = (double) iDictExclude / frWidth;
		dTreeDict = (double) iTreeDict / ddWidth;
		dDictSubstitution = (double) iDictSubstitution / rtHeight;

	}

	public double getDictExcludeValue() {
		return dDictExclude;
	}

	public double getTreeDictValue() {
		return dTreeDict;
	}

	public double getDictSubstitutionValue() {
		return dDictSubstitution;
	}

	public void setDictExcludeValue(double val) {
		// A value of 0.98 or more also unticks the exclude check box in the menu; lower values
		// leave the check box alone.
		dDictExclude = val;
		if (val >= 0.98)
			changeStateExcludedCheckBox(false);
	}

	public void setTreeDictValue(double val) {
		dTreeDict = val;
	}

	public void setDictSubstitutionValue(double val) {
		// A value of 0.98 or more also unticks the substitutions check box in the menu.
		dDictSubstitution = val;
		if (val >= 0.98)
			changeStateSubstitutionsCheckBox(false);

	}
	public void changeStateTypesCheckBox(boolean value) {
		mainMenuBar.changeStateTypesCheckBox(value);
	}

	public void changeStateExcludedCheckBox(boolean value) {
		mainMenuBar.changeStateExcludedCheckBox(value);
	}

	public void changeStateSubstitutionsCheckBox(boolean value) {
		mainMenuBar.changeStateSubstitutionsCheckBox(value);
	}

	public void setUpModels(boolean goal,boolean isDefaultProject) {
		// After ProjectManager rebuilds the models, the synonym menus in the menu bar and in the
		// detail table are rebuilt, and so is the library menu.
		projectManager.setUpModels(goal,isDefaultProject);
		    mainMenuBar.reCreateSynonymMenu();
			dictDetailTable.reCreateSynonymMenu();
			populateLibraryMenu();
		repaint();
	}

	public void setUpTables() {
		// dict tree data
		dictTree.setUpTable();
		// dict detail data
		dictDetailTable.setUpTable();
		excludeTable.setUpTable();
		substitutionTable.setUpTable();
		patternTable.setUpTable();
		// disable the relevant edit menu items
		textMiningToolBar1.undoButton.setEnabled(false);
		textMiningToolBar1.redoButton.setEnabled(false);
	}

	public JTreeBean getDictTree() {
		return dictTree;
	}

	public JTableBean getDictDetailTable() {
		return dictDetailTable;
	}

	public com.qualara.tmwb.dictionary.editor.gui.components.JTableExcludeBean 
			getExcludeTable() {
		return excludeTable;
	}

	public com.qualara.tmwb.dictionary.editor.gui.components.JTablePatternBean 
			getPatternTable() {
		return patternTable;
	}

	public com.qualara.tmwb.dictionary.editor.gui.components.JTableSubstitutionBean 
			getSubstitutionTable() {
		return substitutionTable;
	}

	public com.qualara.tmwb.dictionary.editor.gui.components.SuffixTable getSuffixTable() {
		return suffixTable;
	}

	public JScrollPane getSubstitutionScrollPane() {
		return substitutionScrollPane;
	}

	public JScrollPane getPatternScrollPane() {
		return patternScrollPane;
	}

	public RedoUndo getRedoUndo() {
		return redoUndo;
	}

	public MainMenuBar getMenuBar() {
		return mainMenuBar;
	}

	public ResourceBundle getResourceBundle() {
		return labels;
	}

	public TextMiningToolBar getMenuToolBar() {
		return textMiningToolBar1;
	}

	public JPanel getDictDetailPanel() {
		return dictDetailPanel;
	}
	
	public FindToolBar getFindToolBar(){
		return findToolBar1;
	}

	public Project newProject(String iProjectName) {		
		// Creates a named empty project through ProjectManager, refreshes the counts and forced
		// terms, resets the resources dialog where it applies, and finally clears every modified
		// flag so the new project starts clean.
		Project project = projectManager.newProject(iProjectName, isApplication);
		updateLibTypesTermsForStatusBar();
		dictTree.checkForcedTermsForAddLibrary(null, false, false);
		if (isApplication) {
			mainFrame.setTitle(project.getProjectName() + " - Text Mining Builder");
			editDialog = null;
			mainMenuBar.editResources(project, false);
		} else if (!ApplicationConfig.getInstance().isSTAfS()) {
			editDialog = null;
			mainMenuBar.editResources(project, false);
		}
		repaint();
		setProjectClean(project);
		return project;
	}

	/**
	 * Opens the default template as a new project.
	 * 
	 * @return the new project
	 */
	public Project newDefaultProject() {
		// Opens the default template for the OS user as the new project. A template without a
		// language gets one derived from its export language: French gives fr, and an unknown name
		// gives en. Linguistic files are fetched for it before it is marked clean.
		String templateName = getDefaultTemplate();
		Project templateProject = projectManager.openDefaultTemplate(
				templateName, System.getProperty("user.name"));
		String lang = templateProject.getLanguage();
		if(lang == null || lang.equals("")){
			templateProject.setLanguage(getLanguageCodeName(templateProject.getExportLanguage()));
		}
		updateLibTypesTermsForStatusBar();
		dictTree.checkForcedTermsForAddLibrary(null, false, false);		
		editDialog = null;	
		mainMenuBar.editResources(templateProject, false);
		
		
		if (isApplication) {
			mainFrame.setTitle(templateProject.getProjectName() +
					" - Text Mining Builder");
		}
		EditFileUtils.getLingFilesForProject(templateProject,this.getConnectionManager());
		repaint();
		setProjectClean(templateProject);
		return templateProject;	
	}
	
	public void updateEditDialog() {
		// Takes the project from BuilderApi rather than from ProjectManager, and rebuilds the
		// resources dialog for it.
		Project project=getApi().getProject();
		editDialog = null;
		mainMenuBar.editResources(project, false);
	}//end updateEditDialog
	
	
	
	public void newProject(boolean useDefaultProject) {
			
		// There are two paths. In the application, without the default flag, the properties dialog
		// runs first, and cancelling returns. A template other than the default project is opened,
		// turned into an ordinary project owned by the OS user, and the method ends there. Every
		// other case replaces ProjectManager with a new instance, lets it create the project, then
		// updates the title, menus and focus.
		Object newDictProperties = null;
		TemplateDataClass out = null;		
		if (isApplication && !useDefaultProject){
			out = newProjectProperties();
			if (out==null) return;

			// The comparison is against the translated default-project label, so it follows the UI
			// language.
			if (!out.getTemplateName().equalsIgnoreCase(Translator.translate("DefaultProject"))) {

				Project newProject = projectManager.openProject(out.getTemplateName(), out.getTemplateOwner(), true);	
				if(newProject != null){

					// The project is flagged as a template while getLingFilesForProject runs; the
					// flag is cleared below together with an empty DB name.
					newProject.setIsTemplate(true);
					EditFileUtils.getLingFilesForProject(newProject,this.getConnectionManager()); 
					// isDuplicateName may prompt again; if the user declines, the default project
					// name replaces the chosen one.
					if (this.isDuplicateName(out.getProjectName())) {
						out.setProjectName(defaultProjectName);
					}
					newProject.setProjectAnnotation(out.getTemplateAnnotation());
					newProject.setProjectName(out.getProjectName());
					setProjectLibraryOwner(newProject, System.getProperty("user.name"));	
					newProject.setIsTemplate(false);			
					newProject.setDBName("");
					mainFrame.setTitle(out.getProjectName() + " - Text Mining Builder");
					newProject.setUnmodifiedRecursively();	
					if (isApplication) {
                        newProject.setAppOwner("TMB");
						editDialog = null;
						mainMenuBar.editResources(newProject, false);
					}
					repaint();
				}				
				return;}
		}
		// The new ProjectManager replaces the previous one along with any state that one held.
		projectManager = new ProjectManager(this, dictionaryRepository,
				useOpinionsLibrary, useCoreLibrary);
		projectManager.newProject(isApplication, useDefaultProject);
		updateLibTypesTermsForStatusBar();
		dictTree.checkForcedTermsForAddLibrary(null, false, false);
		projectManager.getProject().setUnmodifiedRecursively();
		if (isApplication && !useDefaultProject &&  out!=null) {
			editDialog = null;
			mainMenuBar.editResources(projectManager.getProject(), false);
			projectManager.getProject().setProjectName(out.getProjectName());
			projectManager.getProject().setProjectAnnotation(out.getTemplateAnnotation());
		}
		if (isApplication) {
			editDialog = null;
			mainMenuBar.editResources(projectManager.getProject(), false);
			mainFrame.setTitle(projectManager.getProject().getProjectName() + " - Text Mining Builder");
			setLastFocusComponent(getDictTree());
			getDictTree().requestFocus();
		} else if (!ApplicationConfig.getInstance().isSTAfS()) {
			editDialog = null;
			mainMenuBar.editResources(projectManager.getProject(), false);
		}
		repaint();
	} // end newProject

	private void setProjectLibraryOwner(Project aProject, String lastUser){
		// Sets the project owner and, through setProjectClean, the owner of every library.
		aProject.setOwner(lastUser);
 		setProjectClean(aProject,lastUser);
		
	}
	private void setProjectClean(Project aProject, String lastUser){
		// Assigns lastUser as the owner of every library; modified flags are not touched.
		java.util.Vector libraries = aProject.getLibraries();
		for (int i=0; i < libraries.size(); i++){
			((ProjectLibrary)libraries.get(i)).setLibraryOwner(lastUser);		
		}		
	}//end setProjectClean
	public ProjectManager getProjectManager() {
		return projectManager;
	}

	public String getHighlightString() {
		return sHighlightedString;
	}

	public void setHighlightString(String searchString) {
		sHighlightedString = searchString;
	}
	
	public String getSearchString() {
		return sSearchString;
	}

	public void setSearchString(String searchString) {
		sSearchString = searchString;
	}
	
	public boolean getBooleanHighlight() {
		return mainMenuBar.getBooleanHighlight();
	}//getBooleanHighlight

	public void setFindToolBarVisible(boolean value) {
		// Also records findPressed, so isFindPressed follows the bar's visibility.
		findPressed = value;
		findToolBar1.setVisible(value);
	}//setFindToolBarVisible

	public void setLastFocusComponent(Component focusOwner) {
		lastFocusComponent = focusOwner;
	}

	public Component getLastFocusComponent() {
		return lastFocusComponent;
	} //getLast

	public void setCurrentFocusComponent(Component focusOwner) {
		currentFocusComponent = focusOwner;
	} 
	public Component getCurrentFocusComponent() {
		return currentFocusComponent;
	}
	
	public void setMenuRedoButton(boolean mode) {
		// Keeps the menu item and the tool bar button in the same state.
		mainMenuBar.setMenuRedoButton(mode);
		textMiningToolBar1.redoButton.setEnabled(mode);
	}

	public void setMenuUndoButton(boolean mode) {
		mainMenuBar.setMenuUndoButton(mode);
		textMiningToolBar1.undoButton.setEnabled(mode);
	}

	public void setFindButton(boolean mode) {
		mainMenuBar.setFindBar(mode);
		textMiningToolBar1.getFindButton().setSelected(mode);
	}

	public boolean isFindPressed(){
		return findPressed;
	}
	
	public void setForcedTermButtons() {
		// Enables the forced-term controls in the menu and the status bar only while the tree
		// reports at least one forced term.
		if (dictTree.getForcedTermCount() > 0) {
			mainMenuBar.setForcedTermButtons(true);
			jStatusBarPanel.setForcedTermsButton(true);
		} else {
			mainMenuBar.setForcedTermButtons(false);
			jStatusBarPanel.setForcedTermsButton(false);
		}
	}

	public void editForcedTermsSetEnabled(boolean mode) {
		mainMenuBar.editForcedTermsSetEnabled(mode);
	}
	public void setMenu(Component menu, int position){
		mainMenuBar.setMenu(menu, position);
	}
	public void populateLibraryMenu(){
		mainMenuBar.populateLibraryMenu();
	}
	public void setHighlightMode(boolean mode) {
		// Updates the menu, the tool bar toggle and its tooltip together, then repaints so that
		// highlighting takes effect.
		mainMenuBar.setHighlightMode(mode);
		getMenuToolBar().setHighlightButton(mode);
		if (mode) 
			getMenuToolBar().getHighlightButton().setToolTipText(Translator.translate("HighlightModeOn"));
		else
			getMenuToolBar().getHighlightButton().setToolTipText(Translator.translate("HighlightModeOff"));			
		repaint();
	}

	public boolean getHighlightMode() {
		return mainMenuBar.getHighlightMode();
	}

	public void setCurrentTypeColor(Color color) {
		currentTypeColor = color;
	}

	public Color getCurrentTypeColor() {
		return currentTypeColor;
	}

	public void clearSelectionFromTables(Component actualSource) {
		// Broadcasts a selection event whose source is actualSource to every registered selection
		// listener.
		selectionListenerManager.fireSelectionEvent(
				new SelectionChangedEvent(this, actualSource));
	}
	
	/**
	 * Set a TableModelListener for the termDetailTable- whenever the table
	 * changes the panel is repainted and a builder changed event is fired.
	 */
	public void setTermTableModelListener(DetailTableModel detailTableModel) {
		detailTableModel.addTableModelListener(new javax.swing.event.TableModelListener() {
			public void tableChanged(javax.swing.event.TableModelEvent e) {
				// Event 18 carries the table event type as an Integer; the local type variable is
				// not part of the event.
				int type = e.getType();								
				repaint();
				fireBuilderChangedEvent(
						new BuilderChangedEvent(18,
								new Integer(e.getType()),dictDetailTable,null));	
				
			}
		});

	} // end setTermTableModelListener

	/**
	 * Set a TableModelListener for the excludeTable- whenever the table
	 * changes the status bar counts are updated and a builder changed event is fired.
	 */
	public void setExcludeTableModelListener(ExcludeTableModel excludeTableModel) {
		excludeTableModel
				.addTableModelListener(new javax.swing.event.TableModelListener() {
					public void tableChanged(javax.swing.event.TableModelEvent e) {
						// Each change recounts the exclude rows from the live model before the
						// status bar and the event are updated.
						int[] rowExcludeInfo = ((ExcludeTableModel) excludeTable
								.getModel()).getExcludeCount();
						jStatusBarPanel.updateExcludes(rowExcludeInfo);
						repaint();
						fireBuilderChangedEvent(
								new BuilderChangedEvent(14,
										new Integer(e.getType()),excludeTable,null));
					}//end tableChanged
				});

	}//end setExcludeTableModelListener
	
	/**
	 * Set a TableModelListener for the suffixTable- whenever the table
	 * changes the status bar counts are updated and a builder changed event is fired.
	 */
	public void setSuffixTableModelListener(SuffixTableModel suffixTableModel) {
		suffixTableModel
				.addTableModelListener(new javax.swing.event.TableModelListener() {
					public void tableChanged(javax.swing.event.TableModelEvent e) {						
						// Each change recounts suffixes from the live model, then fires event 16.
						int[] rowSuffixInfo = ((SuffixTableModel) suffixTable
								.getModel()).getSuffixCount();												
						jStatusBarPanel.updateSuffixes(rowSuffixInfo);
						repaint();
						fireBuilderChangedEvent(
								new BuilderChangedEvent(16,
										new Integer(e.getType()),suffixTable,null));
											}//end tableChanged
				});
	}//end setSuffixTableModelListener
	
	public void setSubstitutionTableModelListener(
			final SubstitutionTableModel substitutionTableModel) {
		substitutionTableModel
				.addTableModelListener(new javax.swing.event.TableModelListener() {
					public void tableChanged(javax.swing.event.TableModelEvent e) {
						// Besides recounting, this rebuilds both synonym menus on every change to
						// the substitution model.
						int[] rowSubstitutionInfo = ((SubstitutionTableModel) substitutionTable
								.getModel()).getSubstitutionCount();
						jStatusBarPanel.updateSubstitutes(rowSubstitutionInfo);
						mainMenuBar.reCreateSynonymMenu();
						dictDetailTable.reCreateSynonymMenu();
						
						repaint();
						fireBuilderChangedEvent(new BuilderChangedEvent(15,
								new Integer(e.getType()), substitutionTable, null));
					}//end tableChanged
				});
		
	}//end setSubstitutionTableModelListener

	public ProjectLibrary getFirstLibrary() {
		// Returns the first library of the project regardless of selection, or null for a project
		// without libraries.
		Vector libraries = projectManager.getProject().getLibraries();
		if (libraries.isEmpty())
			return null;
		return (ProjectLibrary) libraries.get(0);
	}

	public int getDefaultTypeColor() {
		return defaultTypeColor;
	}

	public int getDefaultGap() {
		return defaultGap;
	}

	private boolean mainTextMiningPanelClosing() {
		return !saveChangesOnExitDialog();
	}

	public void shutDown() {
		// Closes only when saveChangesOnExitDialog raises no veto. In the application it stores
		// the split fractions, saves preferences through MainFrame, disposes the frame and exits.
		// In embedded use, an allowed close does nothing more here.
		if (mainTextMiningPanelClosing()) {
			if (isApplication == true) {
				setSplitPanePercentage();
				((MainFrame) mainFrame).savePreferences(this);			
				mainFrame.dispose();
				System.exit(0);
			}
		}// end if mainTextMiningPanelClosing()
	}

	private void setClosingActionListener(JFrame mainFrame) {
		// The frame ignores its close button, so every close goes through shutDown and its save
		// prompt.
		mainFrame
				.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		mainFrame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				shutDown();
			}
		});
	}

	private void registerHelpComponent() {
		// The two arrays are parallel, with 11 entries each: component i gets help id i. Adding a
		// component means adding its id at the same index.
		Component[] components = { this, dictTree, dictDetailTable,
				excludeTable, patternTable, substitutionTable, suffixTable,
                mainMenuBar, textMiningToolBar1, jStatusBarPanel, findToolBar1};
		String[] helpIds = { "wb_intro", "wb_library_type",
				"wb_intro", "wb_library_exclude",
				"wb_library_pattern", "wb_library_subs",
				"wb_intro", "wb_intro", "wb_intro",
				"wb_proj_statusbar", "wb_intro_find" };		
		helpManager.registerHelpComponent(components, helpIds);
	}

	public void addBuilderChangedEventListener(
			BuilderChangedListener listener) {
		builderListenerManager.addBuilderListener(listener);
	}//end addBuilderChangedEventListener
	
	public void removeBuilderChangedEventListener(
			BuilderChangedListener listener) {
		builderListenerManager.removeBuilderListener(listener);
	}//end removeBuilderChangedEventListener

	public void fireBuilderChangedEvent(
			BuilderChangedEvent event) {
		// Events are dropped while the flag is off, as it is after dispose.
		if (fireBuilderChangeEvent == true)
			builderListenerManager.fireBuilderEvent(event);
	}//end fireBuilderChangedEvent

	public void builderLibraryChangedEventOccurred(LibraryChangedEvent event) {
		// Handles library events from this panel's own manager. The library's published status is
		// read again, and its date is set to now, truncated to whole seconds with nanos zero. Its
		// sense count is recalculated, and when the advanced library dialog exists its combo boxes
		// are refilled. Events that carry no library are ignored.
		ProjectLibrary projectLibrary=event.getProjectLibrary();
		if (projectLibrary!=null) {
			//validate library status here
			int status=DBUtils.getLibraryStatus(
					projectLibrary,this);
			projectLibrary.setPublishedStatus(status);
			Timestamp tmp=new Timestamp(Calendar.getInstance().getTimeInMillis());
			tmp.setNanos(0);
			projectLibrary.setLibraryDateTime(tmp);
			getDictTree().calculateSenseCount(projectLibrary);
			if (editAdvancedLibraryResources!=null)
				editAdvancedLibraryResources.populateComboBoxes();
		}
		
	}//end builderLibraryChangedEventOccurred

	public boolean isTLA(){
		// jp always gives true. Otherwise the result is false when the pattern-for-extraction
		// value starts with None or with the none key that setDynPos writes, and true for any
		// library name.
		if (getLanguage().equalsIgnoreCase("jp")){
			return true;
		} else {
			if (getProject().getPatternForExtraction().startsWith("None")||
					getProject().getPatternForExtraction().startsWith("EditAdvancedLibraryResources.none")){
				return false;
			} else {
				return true;
			}
		}
	}//end isTLA
	
	public void setDynPos() {
		// Chooses the pattern library. Among the selected libraries that have patterns, it takes
		// the first in library order whose first pattern has data. For example, selected A (first
		// pattern empty) followed by B and C (both with data) gives B. Libraries with no patterns
		// are skipped. When none qualifies, the none key is stored, which makes isTLA false for
		// languages other than jp.
		Project project=getProject();
		HashMap selectedDyns=new HashMap();
		java.util.ArrayList libArray=new  java.util.ArrayList();
		boolean foundPos=false;
		Vector lib = project.getLibraries();
		for (int i=0;i<lib.size();i++) {
			ProjectLibrary pl=(ProjectLibrary)lib.get(i);
			if (pl.isSelected()) {
				Vector patterns=pl.getLibraryPatterns();
				if (patterns.size()>0) {
					ProjectPatterns pp=(ProjectPatterns)patterns.get(0);
					if (pp.getPatternData().length()>0) {
						selectedDyns.put(pl.getLibraryName(),new Boolean(true));
						foundPos=true;
					} else {
						selectedDyns.put(pl.getLibraryName(),new Boolean(false));
					}
					libArray.add(pl.getLibraryName());
				}
			}
		}
		Object selected=null;
		if (foundPos) {
			String chosen=null;
			for (int i=0;i<libArray.size();i++) {
				String key=(String)libArray.get(i);
				if (((Boolean)selectedDyns.get(key)).booleanValue()&&
						(chosen==null)) {
					chosen=key;
				}
			}
			if (chosen!=null)
				project.setPatternForExtraction(chosen);
		} else {
			project.setPatternForExtraction("EditAdvancedLibraryResources.none");
		}
	}//end setDynPos()

	public void fireSelectionChangedEvent(SelectionChangedEvent evt) {
		selectionListenerManager.fireSelectionEvent(evt);
	}
	
	public void fireLibraryChangedEvent(LibraryChangedEvent evt) {
		libraryListenerManager.fireLibraryEvent(evt);
	}
	
	public SynonymOptionalTabbedPane getSynonymOptionalTabbedPane() {
		return synonymOptionalTabbedPane;
	}

	public java.awt.Frame getFrame() {
		return com.qualara.tmwb.dictionary.editor.util.Utils.getFrame(this);
	}
	
	public void createSynonymSubMenu(javax.swing.JMenu menu) {
		SynonymActionListener listener = new SynonymActionListener(this);
		// The New item is always added; the separator and the synonym entries follow only when
		// BuilderApi returns at least one synonym.
		javax.swing.JMenuItem itemNew = new javax.swing.JMenuItem(Translator
				.translate("DataViewContext_NewSyn"));
		itemNew.addActionListener(listener);
		itemNew.setActionCommand(Translator.translate("DataViewContext_NewSyn"));
		menu.add(itemNew);
		java.util.List vec = api.getSynonyms();
		if (vec.isEmpty())
			return;
		menu.addSeparator();
		addMoreMenuItems(menu, vec, listener);
	} // end createSynonymSubMenu
	
	protected void addMoreMenuItem(javax.swing.JMenu menu, ActionListener listener) {
		menu.addSeparator();
		javax.swing.JMenuItem itemMore = new javax.swing.JMenuItem(Translator
				.translate("DataViewContext_More"));
		itemMore.addActionListener(listener);
		itemMore.setActionCommand(Translator.translate("DataViewContext_More"));
		menu.add(itemMore);
	} // end addMoreMenuItem

	/**
	 * Add a list of JMenuItems that represent items in the given list
	 * 
	 * @param vec
	 *            the list of item names
	 */
	protected void addMoreMenuItems(javax.swing.JMenu menu, java.util.List vec, ActionListener listener) {
		// Shows at most MAX_MENUITEMS + 1 entries followed by the More item. 25 names give 21
		// items (indexes 0 to 20) plus More; 5 names give 5 items plus More. Each entry is cast to
		// String.
		int numItems = vec.size();
		if (numItems > MAX_MENUITEMS) {
			numItems = MAX_MENUITEMS + 1;
		}

		int fromIndex = 0;
		javax.swing.JMenuItem itemNode[] = new javax.swing.JMenuItem[numItems];
		for (int i = fromIndex; i < numItems; ++i) {
			Object obj = vec.get(i);
			String canonString = (String) obj;
			itemNode[i] = new javax.swing.JMenuItem(canonString);
			itemNode[i].addActionListener(listener);
			itemNode[i].setActionCommand(canonString);
			menu.add(itemNode[i]);
		}
		addMoreMenuItem(menu, listener);
	} // end addMoreMenuItems
	
	public void updateStatusAllLibraries(){
		// Reads every library's published status again; if any returns 1, the library update
		// action runs once after the loop.
		Vector libraries=getProject().getLibraries();
		boolean changed=false;
		
		for (int i=0;i<libraries.size();i++) {
			int val=DBUtils.getLibraryStatus(
					(ProjectLibrary)libraries.elementAt(i),this);
			((ProjectLibrary)libraries.elementAt(i)).setPublishedStatus(val);
			if (val==1)
				changed=true;
		}
		if (changed) {
			updateLibraryActionPerformed(null);
		}
		
	}//end updateStatusAllLibraries
	
		
	public void setFocusLastComponent(){
		// Falls back to the tree when no component has been recorded.
		if (lastFocusComponent != null){			
			   lastFocusComponent.requestFocusInWindow();
		}else{			
			dictTree.requestFocusInWindow();
		}
	}//end setFocus
	
	public void loadPreferences() {
		// Reads the ui preference set: sounds, highlight colour, delimiter and both stripe
		// colours. The default type colour is taken from the RGB value of the second stripe
		// colour.
		UIPreferences uiPrefs = (UIPreferences)
		PreferenceManager.getInstance(this).getUserPreferences("ui");
		setSounds(uiPrefs);
	    setHighlightBackgroundColor(uiPrefs
	    		.getColorPreference("ColorHighlightBackground"));
	    setDefaultTypeColor(uiPrefs
	    		.getColorPreference("ColorStripedTable2")
				.getRGB());
	   setDelimiter(uiPrefs
	    		.getStringPreference("Delimiter"));
	   setStripedTable1Color(uiPrefs.getColorPreference("ColorStripedTable1"));
	   setStripedTable2Color(uiPrefs.getColorPreference("ColorStripedTable2"));
	}//end loadPreferences
	
	public SoundHelper getSoundHelper(){
		return soundHelper;
	}//end getSoundHelper
	
	public void setSounds(UIPreferences uiPrefs) {
		String sDelete = uiPrefs.getSoundPreference("SoundDelete");
		String sCut = uiPrefs.getSoundPreference("SoundCut");
		String sCopy = uiPrefs.getSoundPreference("SoundCopy");
		String sPaste = uiPrefs.getSoundPreference("SoundPasteAdd");
		// The fifth sound slot is given no file.
		soundHelper.setSoundFiles(sCut, sCopy, sPaste, sDelete, null);
	}//end setSounds

	public void setDefaultTypeColor(int defaultTypeColor) {
		this.defaultTypeColor = defaultTypeColor;
	}//end setDefaultTypeColor

	public Color getHighlightBackGroundColor() {
		return highlightBackGroundColor;
	}//getHighlightBackGroundColor

	public void setHighlightBackgroundColor(Color highlightBackgound) {
		this.highlightBackGroundColor = highlightBackgound;
	}//setHighlightBackgroundColor

	public Color getStripedTable1Color() {
		return stripedTable1Color;
	}//end getStripedTable1Color

	public void setStripedTable1Color(Color color) {
		this.stripedTable1Color = color;
	}//setStripedTable1Color
	
	public Color getStripedTable2Color() {
		return stripedTable2Color;
	}//end getStripedTable2Color

	public void setStripedTable2Color(Color color) {
		this.stripedTable2Color = color;
	}//setStripedTable2Color
	public String getDelimiter() {
		return delimiterString;
	}//end getDelimiter
	
	public void setDelimiter(String delimiter) {
		this.delimiterString = delimiter;
	}//end setDelimiter
	
	
	public boolean getUseDefaultTypeColors() {
		return useDefaultTypeColors;
	}//end getUseDefaultTypeColor

	public void setUseDefaultTypeColors(Boolean useDefaultTypeColors) {
		this.useDefaultTypeColors = useDefaultTypeColors.booleanValue();
	}//setUseDefaultTypeColors
	
	public void setFindBar(boolean isFindBarVisible){
		mainMenuBar.setFindBar(isFindBarVisible);		
	}
	
	public UndoRedoListenerManager getUndoRedoListenerManager() {
		return undoRedoListenerManager;
	}//end Function
	public SelectionListenerManager  getSelectionListenerManager() {
		return selectionListenerManager;
	}//end Function
	public com.qualara.tmwb.dictionary.editor.gui.menus.MainMenuBar getMainMenuBar() {
		return  mainMenuBar;
	}//end Function
	
	public EditAdvancedProjectResources getEditDialog(){
		return editDialog;
	}//end getEditDialog

	public void setEditDialog(EditAdvancedProjectResources dialog){
		this.editDialog = dialog;
	}//end setEditDialog
	
	public EditTLAPatterns  getEditTLAPatterns(){
		if(mainTextMiningPanelTabbedPane != null)
			return mainTextMiningPanelTabbedPane.getEditTLAPatterns();
		else return null;
	}//end getEditTLAPatterns
	
	

	public URLHistoryHelper getUrlHistoryHelper() {
		return urlHistoryHelper;
	}
	
	public java.util.List getRecentDictionarayProjects() {
		return recentDictionarayProjects;
	}
	
	public java.util.List getDefaultLibraries() {
		return defaultLibraries;
	}
	
	public static int getProjectmaxsize() {
		return projectMaxSize;
	}
	
	public javax.swing.JPanel getOptionsDisplayPanel() {
		return new OptionsDisplayPanel(this);
	}//end getOptionsDisplayPanel
	
	public void setDefaultTemplate (String template) {
		defaultTemplate=template;
	}//end setDefaultTemplate
	
	public String getDefaultTemplate () {
		return defaultTemplate;
	}//end getDefaultTemplate
	
	
	public void setDefaultLibrary(String name,boolean isShipped) {
		// Keeps the names unique: a shipped library is added only when absent, and a non-shipped
		// one is removed.
		if (isShipped) {
			if (!defaultLibraries.contains(name)) {
				defaultLibraries.add(name);
			}
		} else {
			defaultLibraries.remove(name);
		}
		
	}
	

	public void setRecentDictionarayProjects(java.util.List recentDictionarayProjects) {
		this.recentDictionarayProjects = recentDictionarayProjects;
	}
	
	public void setDefaultLibraries(java.util.List defaultLibraries) {
		// Adopts the caller's list object itself. A pending setIsUseCoreLibrary(true) is consumed
		// here: Core Library is appended once and the flag is reset, so that call must come before
		// this one.
		this.defaultLibraries = defaultLibraries;
		if (isUserCoreLibrary) {
			isUserCoreLibrary=false;			
			this.defaultLibraries.add("Core Library");			
		}
	}

	public Vector getApplicationProperties() {
		return applicationProperties;
	}
	
	public void setApplicationProperties(Vector properties) {
		applicationProperties=properties;
	}
	
	public SessionPreferences getSessionPreferences() {
		return (SessionPreferences)
		PreferenceManager.getInstance(this).getUserPreferences("session");
	}//end getSessionPreferences
	public static String getDefaultProjectName(){
		return defaultProjectName;
		
	}//end getDefaultProjectName
	
	public void setIsUseCoreLibrary(boolean isUse) {
		isUserCoreLibrary=isUse;
	}//end setIsUseCoreLibrary
	
	public void setSelectedLibrary(ProjectLibrary library) {
		selectedLibrary=library;
	}//end setSelectedLibrary
	
	public ProjectLibrary getSelectedLibrary() {
		return selectedLibrary;
	}//end getSelectedLibrary
	
	public String getSelectedTemplate(){
		return selectedTemplate;
	}//end getSelectedTemplate

	public void setSelectedTemplate(String selectedTemplate){
		this.selectedTemplate = selectedTemplate;
		
	}//end setSelectedTemplate
	
	public EditPersistence getEditPersistence() {
		return editPersistence;
	}
	
	public void setEditPersistence(EditPersistence value) {
		editPersistence=value;
	}
	
	public EditAdvancedLibraryResources getEditAdvancedLibraryResources() {
		return editAdvancedLibraryResources;
	}
	
	public void setEditAdvancedLibraryResources(EditAdvancedLibraryResources libRes) {
		editAdvancedLibraryResources=libRes;
	}
	
	public void saveComboxBoxText(StringBuffer[] text) {
		
		comboBoxBuffer=text;
		
	}
	
	public StringBuffer[] geteComboxBoxText() {
		
		
		
		return comboBoxBuffer;
	}
	
	public java.awt.Font getMainFont() {
		return mainFont == null ? getFont() : mainFont;
	}
	public String getInputFileEncoding() {
		return inputFileEncoding;
	}
	
	public String getOutputFileEncoding() {
		return outputFileEncoding;
	}
	
	public String getLanguage() {		
		return language;
	}//end getLanguage
	
	public void setLanguage(String aLanguage) {		
		// switchLanguages handles changes to and from jp; the assignment after it covers every
		// other change, which switchLanguages leaves unset.
		switchLanguages(aLanguage);
		this.language=aLanguage;
	}//end setLanguage
	
	private boolean checkLanguages(String aLanguage) {		
		// True when the repository lists at least one pristine shipped library.
		boolean out=false;		
		LibraryInfo[] shippedLibraries = DBUtils.getVirginShippedLibraryInfoList(this);
		if ((shippedLibraries != null) && (shippedLibraries.length > 0)) {
			out=true;
		}
		return out;
	}//end checkLanguages
	
	public void setLanguage(String aLanguage,String[] licenses,boolean isNewProject) {
		// Sets the language and the static licenses. When checkLanguages finds no shipped library,
		// it shows an error and exits the process in both application and embedded use.
		setLanguage(aLanguage);		
		languageLicenses=licenses;
		if (!checkLanguages(getLanguageFullName(this.language))) {						
			javax.swing.JOptionPane.showMessageDialog(this,Translator.translate("LicenseDoesNotMatchLanguage"),
				Translator.translate("Error"),		    		   
				javax.swing.JOptionPane.ERROR_MESSAGE);
			System.exit(0);	
		}
	}//end setLanguage
	
	public boolean hasUnlicensedTemplates() {		
		// Outside isSTAfS() this is always true. Otherwise it is true only if some template is
		// shipped, and a database error gives false after its message.
		boolean out=false;		
		try {
			if (!ApplicationConfig.getInstance().isSTAfS())
				return true;
			ProjectInfo[] infoList =  
				getDictionaryRepository().getTemplateInfoList();
			for (int i=0;i<infoList.length;i++) {
				if (infoList[i].getIsShipped()){
					out=true;
					break;
				}
			}
		} catch (SQLException ex) {        	
            DBUtils.handleSQLException(ex, Translator.translate("cannotAccessDB"));
            return false;
        }
		return out;
	}//end hasUnlicensedTemplates

	public BuilderApi getApi() {
			return api;
    }//end getApi
	
	public String getLastImportExportDirectory()
	{
		return this.lastImportExportDirectory;
	}
	
	public void setLastImportExportDirectory(String aDir)
	{
		this.lastImportExportDirectory = aDir;
	}
	
	public Project doBetwixtImportProject(String aProjectString){
		
        // Parses the XML into a Project, prepares type lists for libraries whose language is
        // japanese, and installs the project with setProject. It returns getProject(), so a parse
        // failure returns the project already open rather than null.
        Project aProject= doBetwixtImportProjectStatic(aProjectString);

		if (aProject!=null) {
			Vector libraries=aProject.getLibraries();
			for (int i=0;i<libraries.size();i++) {
				ProjectLibrary pl=(ProjectLibrary)libraries.get(i);
				if (pl.getLanguage().equalsIgnoreCase("japanese")) {
					pl.initJapaneseTypeList();
				}
			}
			setProject( aProject);
		}
		
      	return getProject();
	}//end doBetwixtImportProject

	public static Project doBetwixtImportProjectStatic(String aProjectString){
		// Returns null when any step throws, and the exception is logged at debug level. The
		// mapping file named by Project.betwixtMappingFile must be readable for any import to
		// succeed.
		Project aProject=null;
		try {
        	BufferedReader reader = new BufferedReader(new StringReader(aProjectString));
            BeanReader beanReader = new BeanReader();
            // external entities in the project XML are not resolved
            beanReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            beanReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

            // Primitive properties are read from elements rather than attributes, and collections
            // are expected wrapped in an element.
            beanReader.getXMLIntrospector().getConfiguration().setAttributesForPrimitives(false);
            beanReader.getXMLIntrospector().getConfiguration().setWrapCollectionsInElement(true);
            
        	File betwixt = new File(Project.betwixtMappingFile);    		
            beanReader.registerMultiMapping(
                    new org.xml.sax.InputSource(
                            new java.io.FileInputStream(betwixt)));
                           
            aProject = (Project)beanReader.parse(reader);
            beanReader.clear();
            beanReader = null;
			
			reader.close();
			reader = null;
			
		} catch (Exception ex){
			LogFactory.getLog(MainTextMiningPanel.class).debug("", ex);
		}
		return aProject;
		
	}//end doBetwixtImportProjectStatic
	public String doBetwixtExportProject() {
		Project aProject = getProject(); 
		// Serialises the open project to XML through the repository's project access.
		return dictionaryRepository.getProjectAccess().getProjectBetwixtXML(aProject);
		
	}//end doBetwixtExportProject
	
	  protected void processKeyEvent( KeyEvent e ){
		    // Alt+P without Ctrl, if the event is not already consumed, is consumed here and
		    // triggers getSPSSML on the menu bar; normal processing still follows.
		    if( !e.isControlDown() && e.isAltDown() && e.getKeyCode() == KeyEvent.VK_P &&
		    		!e.isConsumed()){
		      	e.consume();
		      	getMainMenuBar().getSPSSML();
		    }
		    super.processKeyEvent(e);
		  }
	
	public boolean isShowSwitchResourcesWarning() {
		return showSwitchResourcesWarning;
	}//end isShowSwitchResourcesWarning
	
	public void setShowSwitchResourcesWarning(boolean showSwitchResourcesWarning) {
		this.showSwitchResourcesWarning = showSwitchResourcesWarning;
	}//end setShowSwitchResourcesWarning
	
	public void setFireBuilderChangeEvent(boolean fireBuilderChangeEvent) {
		this.fireBuilderChangeEvent = fireBuilderChangeEvent;
	}//end setFireBuilderChangeEvent

	
	public String getCurrentTemplateAsSPSSML(boolean skipDupLang,
			                                 StringBuffer langBuffer,
			                                 boolean includeEntireDict) {
		// Passes spssmlOnly as true.
		return getCurrentTemplateAsSPSSML(skipDupLang, langBuffer,  
				                          includeEntireDict,true);
	}
	
	public String getCurrentTemplateAsSPSSML(boolean skipDupLang,
                                             StringBuffer langBuffer,
                                             boolean includeEntireDict,
                                             boolean spssmlOnly) {
		// Generates the language model text for the in-memory project into a buffer. Each listed
		// exception is logged at debug level, and whatever was written so far is returned, so a
		// failure can give an empty string.
		StringBuffer tempBuffer=new StringBuffer("");
		
		String dirPath = ApplicationConfig.getInstance().getApplicationHome();
		LMInputGenerator lmg=null;
		try {
			lmg =  new LMInputGenerator(
					getProject(), 
					getConnectionManager(), dirPath, "STAfS",this);
			lmg.generateLMFilesFromMemory(
					1,tempBuffer,langBuffer, 
					skipDupLang, false, null, null, includeEntireDict, spssmlOnly);
		} catch (IOException e) { 
			LogFactory.getLog(this.getClass()).debug("", e);
		} catch (SQLException e1) { 
			LogFactory.getLog(this.getClass()).debug("", e1);
		} catch (MatchTypeALLException e2) { 
			LogFactory.getLog(this.getClass()).debug("", e2);
		} catch (UnexpectedMatchingType e3) { 
			LogFactory.getLog(this.getClass()).debug("", e3);
		} catch (GenerateTypeCodeException e4) { 
			LogFactory.getLog(this.getClass()).debug("", e4);
		} catch (NoProjectFoundException e5) { 
			LogFactory.getLog(this.getClass()).debug("", e5);
		} catch (NoPropertiesFileException e6) { 
			LogFactory.getLog(this.getClass()).debug("", e6);
		} catch (BadPropertiesFileException e7) { 
			LogFactory.getLog(this.getClass()).debug("", e7);
		} 
		
		return tempBuffer.toString();
	}
	
	public boolean isEditorOnly() {
		return editorOnly;
	}

	public static void showTemplateLanguageError(java.awt.Frame parent) {
		javax.swing.JOptionPane.showMessageDialog(
				Utils.getFrame(parent), 
				Translator.translate("Import.DifferentLanguage"), 
				Translator.translate("Import.DifferentLanguageTitle"), 
				javax.swing.JOptionPane.ERROR_MESSAGE);		
	}//end showTemplateLanguageError
	
	public static String getLanguageFullName(String language){
		// Maps internal codes to full names, with jp rather than ja for Japanese. Unknown codes
		// give English, and a null argument throws NullPointerException.
		String out="English";		
		if (language.equalsIgnoreCase("en")) out="English";
		else if (language.equalsIgnoreCase("fr")) out="French";
		else if (language.equalsIgnoreCase("de")) out="German";
		else if (language.equalsIgnoreCase("es")) out="Spanish";
		else if (language.equalsIgnoreCase("nl")) out="Dutch";
		else if (language.equalsIgnoreCase("jp")) out="Japanese";		
		return out;
	}//end getLanguageFullName
	
	public static String getLanguageCodeName(String language) {
		// Inverse of getLanguageFullName: unknown names give en, and Japanese gives jp.
		String out="en";		
		if (language.equalsIgnoreCase("English")) out="en";
		else if (language.equalsIgnoreCase("French")) out="fr";
		else if (language.equalsIgnoreCase("German")) out="de";
		else if (language.equalsIgnoreCase("Spanish")) out="es";
		else if (language.equalsIgnoreCase("Dutch")) out="nl";
		else if (language.equalsIgnoreCase("Japanese")) out="jp";		
		return out;
	}//end getLanguageCodeName

	private void initJPVectors() {
		vJPSimplifiedPOS=new Vector();
	}
	public Vector getJPSimplifiedPOS() {
		return vJPSimplifiedPOS;
	}//end getJPSimplifiedPOS
	public String getDictApplyFromIndex(int index) {	
		// 1-based: index 2 gives defaultDictApply[1], while 0, 4 or any negative index gives an
		// empty string.
		String out=""; 
		if ((index>=1)&&(index<=3)) { 
			out=defaultDictApply[index-1];
		}
		return out;
	}
	
	public int getDictApplyIndex(String aType) {
		// Inverse of getDictApplyFromIndex, matched ignoring case against the translated labels.
		// Unknown text gives 0, so a label stored under another UI language also maps to 0.
		int out=0;
		
		if (aType.equalsIgnoreCase(defaultDictApply[0])) out=1;
		else if (aType.equalsIgnoreCase(defaultDictApply[1])) out=2;
		else if (aType.equalsIgnoreCase(defaultDictApply[2])) out=3;
		
		return out;
	}//end getDictApplyIndex
}//end public class MainTextMiningPanel
