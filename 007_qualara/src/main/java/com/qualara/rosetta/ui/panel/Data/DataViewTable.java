/*
 * Shows text-analysis responses in a Swing table with their categories, flags and user columns,
 * and handles cell editing, styled rendering, find, copy, drag and category actions on them. The
 * constructor builds the editors, drag support, key bindings and a first model from the display
 * settings. viewSelectionModelChanged later installs a new DataViewTableModel, rebuilds the
 * columns from DisplaySettings and reapplies the saved sort. Response and category cells draw from
 * styled documents cached by response ID, and those caches are cleared whenever the model, the
 * colors or the display settings change. Row heights are computed per view row and kept in a map
 * that lookups by y position rely on.
 */
package com.qualara.rosetta.ui.panel.Data;

import com.ibm.spss.textanalytics.utils.XMLUtils;
import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.ExtractionSettings;
import com.qualara.rosetta.component.FlagEnum;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryDefinitions;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.component.category.model.CategoryRulesElement;
import com.qualara.rosetta.component.event.PropertySetEvent;
import com.qualara.rosetta.component.event.PropertySetListener;
import com.qualara.rosetta.component.extraction.ExtractionManagerImp;
import com.qualara.rosetta.component.util.ComponentUtil;
import com.qualara.rosetta.component.util.PagingModel;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.ViewDataSelectionModel;
import com.qualara.rosetta.session.managers.QuestionManager;
import com.qualara.rosetta.session.model.DataViewModel;
import com.qualara.rosetta.session.model.TermInfo;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.ui.CategoryEditHelper;
import com.qualara.rosetta.ui.MainUndoManager;
import com.qualara.rosetta.ui.MainWindowFrame;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UIEventInfo;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UIQuestion;
import com.qualara.rosetta.ui.UISession;
import com.qualara.tmwb.dictionary.editor.gui.accessibility.AccessibleOptionPane;
import com.qualara.rosetta.ui.clipboard.TableClipBoardManager;
import com.qualara.rosetta.ui.component.BaseDataTable;
import com.qualara.rosetta.ui.dialog.CategoryNameDialog;
import com.qualara.rosetta.ui.dialog.MoreMenuItemsTreeDlg;
import com.qualara.rosetta.ui.dragDrop.DataViewDragSourceListener;
import com.qualara.rosetta.ui.dragDrop.DataViewDragSourceMotionListener;
import com.qualara.rosetta.ui.dragDrop.MasterFilterTransferable;
import com.qualara.rosetta.ui.dragDrop.ResponseDragSource;
import com.qualara.rosetta.ui.dragDrop.ResponseIdTransferHandler;
import com.qualara.rosetta.ui.event.CategoryDisplayChangeEvent;
import com.qualara.rosetta.ui.event.FullNamesChangeEvent;
import com.qualara.rosetta.ui.event.FullNamesListener;
import com.qualara.rosetta.ui.event.HighlightTextChangeEvent;
import com.qualara.rosetta.ui.event.HighlightTextListener;
import com.qualara.rosetta.ui.managers.FindManager;
import com.qualara.rosetta.ui.managers.RedirectCommand;
import com.qualara.rosetta.ui.managers.RosettaActionManager;
import com.qualara.rosetta.ui.managers.RosettaToolbarMenuManager;
import com.qualara.rosetta.ui.managers.SelectionInfo;
import com.qualara.rosetta.ui.managers.UIProjectAdministrator;
import com.qualara.rosetta.ui.model.DataViewTableModel;
import com.qualara.rosetta.ui.model.TableSorter;
import com.qualara.rosetta.ui.util.ControlUtil;
import com.qualara.rosetta.ui.util.MenuUtil;
import com.qualara.rosetta.ui.util.MoreDailogFactory;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.util.ui.TableUtilities;
import com.qualara.util.ui.component.TableRowHeader;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.dnd.DragSource;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.apache.logging.log4j.LogManager;

/**
 * Customized JTable for all data view
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class DataViewTable extends BaseDataTable implements FindManager.FindHandler,
		HighlightTextListener, FullNamesListener, CategoryDisplayListener {

	/**
	 * Receives the toolbar commands redirected to this table; the focus listener in the
	 * constructor installs it on each non-temporary focus gain.
	 */
	protected TableActionHandler tableActionHandler = new TableActionHandler();

	/**
	 * Handles the commands redirected to this table while it has focus
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	class TableActionHandler extends RosettaActionManager.ActionAdapter {

		/**
		 * Copy is the only command listed, so it is the only one the toolbar sends to this
		 * handler; the boolean is handed to RedirectCommand as is.
		 */
		final RedirectCommand[] redirectedCommands = {
		new RedirectCommand("Copy", true) };

		public RedirectCommand[] getRedirectedCommands() {
			return redirectedCommands;
		}

		@Override
		public boolean processActionCommand(String command) {

			// Every command is reported as handled by returning true, but only "Copy" does any
			// work, running the same doCopy path that Ctrl+C and the editors' copy shortcut use.
			if (command.equals("Copy")) {
				doCopy();
			}

			return true;
		}
	}

	protected void processMouseMotionEvent(MouseEvent e) {
		super.processMouseMotionEvent(e);
	}

	// -----------------------------------------------------------
	// Fields
	// -----------------------------------------------------------
	public static final String CONTEXT_MENU_ACTION = "CONTEXT_MENU_ACTION";
	/**
	 * These names, together with CONTEXT_MENU_ACTION, are the keys under which the keyboard
	 * registration methods bind their actions into the cell editors.
	 */
	public static final String TAB_ESCAPE_ACTION = "TAB_ESCAPE_ACTION";
	public static final String COPY_ACTION = "COPY_ACTION";

	/**
	 * Application-wide AWT key listener created in initListeners; it cancels editing when TAB is
	 * pressed in any of the four text editors.
	 */
	protected MyKeyEventListener fKeyEventListener;

	/**
	 * Set from outside after construction; the response editor's caret listener only reads it, and
	 * skips the toolbar update while it is still null.
	 */
	protected DataViewPanel dataViewPanel;

	public void setDataViewPanel(DataViewPanel dataViewPanel) {
		this.dataViewPanel = dataViewPanel;
	}

	/**
	 * Empty border used when a cell has no focus
	 */
	protected static Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);

	/** the enclosing scroll pane */
	private JScrollPane scrollPane;
	/** saved current sort info */
	private CurrentSortInfo currentSortInfo;
	/** the row header for the outer column */
	protected TableRowHeader rowHeader;
	/** row heights by row index */
	private HashMap<Integer,Integer> rowHeightMap;
	/** map maps response IDs to their styled text */
	private HashMap responseStyledDocumentMap;
	/** Display settings for this data view */
	private DisplaySettings displaySettings;
	/** Editor panel for text user defined and categories columns */
	private JTextPane editorTextPane;
	/** Editor panel for response text column */
	private JTextPane responseEditorTextPane;
	/** Editor panel for source text */
	public JTextPane sourceEditorTextPane;
	/** Editor panel for file path column */
	private JTextPane filePathEditorTextArea;
	/** Editor panel */
	private JTextArea editorTextArea;
	/** Response ID transfer handler */
	private ResponseIdTransferHandler responseIdTransferHandler;
	/** map maps category IDs to their styled category document */
	private HashMap categoriesStyledDocumentMap;
	/** Type colors by type name; null until first requested */
	private HashMap typeColorMap = null;
	/** The current mouse position (used for tool tips) */
	private Point currentPoint = new Point(0, 0);
	/** The last position where the mouse was clicked */
	private Point currentClickedPoint = new Point(0, 0);
	/** Yellow highlighter color */
	private Color highlightColor = java.awt.Color.yellow;
	/** The color of the regular text in the response text column */
	private Color nonExtractedTermColor = SystemColor.textText;
	/** Handler for find and finding for "DataPanel" location */
	private FindHelper findHelper;
	/**
	 * Chooses the UI session, component utilities, dialog frame and sound helper that the rest of
	 * the class looks up.
	 */
	private int applicationID;
	private ComponentUtil componentUtil;
	/**
	 * These three mode flags decide whether find support exists: when any of them is true the find
	 * helper is never created and the table is not registered as a find location.
	 */
	private boolean isConceptMap = false;

	private boolean isCluster = false;

	private boolean isTLA = false;

	/**
	 * Kept in a field so dispose can remove the same listener object from the UI preferences.
	 */
	private PropertySetListener propertySetListener;

	private boolean bHighlightedKit = false;

	/**
	 * Kept for setRowHeight, which hands it to addRowHeader each time it rebuilds the row header.
	 */
	private PagingModel pagingModel;

	// -----------------------------------------------------------
	// Constructor and basic methods
	// -----------------------------------------------------------

	/**
	 * Constructor
	 * 
	 * @param applicationID
	 * @param pane
	 *            the enclosing scroll pane
	 * @param isConceptMap
	 *            true if this is a concept map
	 */
	public DataViewTable(int applicationID, JScrollPane pane,
			PagingModel pagingModel, boolean isConceptMap, boolean isCluster,
			boolean isTLA) {

		// Java runs the base constructor before any field initializer or assignment in this class,
		// so base-class code run during super sees fields such as tableActionHandler still null.
		super(pane, pagingModel, false);

		this.applicationID = applicationID;

		componentUtil = ComponentUtil.getInstance(applicationID);

		this.isConceptMap = isConceptMap;
		this.isCluster = isCluster;
		this.isTLA = isTLA;

		this.scrollPane = pane;

		this.pagingModel = pagingModel;

		// A non-temporary focus gain routes the redirected toolbar commands to tableActionHandler;
		// temporary focus changes leave the routing as it was.
		addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				if (!e.isTemporary()) {
					RosettaToolbarMenuManager toolbarMenuManager = getSession()
							.getToolbarMenuManager();
					toolbarMenuManager.setCommandRedirection(tableActionHandler
							.getRedirectedCommands(), tableActionHandler, true);
				}
			}

			public void focusLost(FocusEvent e) {
			}
		});

		// findHelper has to exist before initializeTable runs, because initializeTable resets it
		// under this same condition; in the other modes it stays null, which tableChanged and
		// setModel check before using it.
		if (!isConceptMap && !isCluster && !isTLA) { // Disable "find" for
														// concept
			// map
			findHelper = new FindHelper(this);
			getSession().getFindManager().registerFindLocation(
					FindManager.FindLocation.DATA_PANEL, this);
		}

		// Registers the UI preference listener that reacts to type color and text color changes;
		// dispose removes it again.
		listenToUIPreferenceChanges();

		// initializeTable must run before initListeners, because initListeners attaches mouse
		// listeners to the editor components that initializeTable creates.
		initializeTable();

		initListeners();
	}

	public int getApplicationID() {
		return applicationID;
	}

	/**
	 * Repaint the table if the model is modified
	 * 
	 * @param e
	 *            the table model event.
	 */
	public void tableChanged(TableModelEvent e) {
		// Cached styled documents are keyed by response ID and may no longer match the data, so
		// they are dropped before the base class handles the change, and the find position
		// restarts because rows may have moved.
		clearAllStyles();
		super.tableChanged(e);
		if (findHelper != null)
			findHelper.reset();
	}

	/**
	 * Sets up colors, editors, drag and drop, keyboard actions and the initial
	 * table model.
	 */
	public void initializeTable() {
		// Display settings that already exist are kept, so calling this method again does not lose
		// the configured columns.
		if (displaySettings == null)
			displaySettings = new DisplaySettings(applicationID);

		// In high contrast mode the system colors are used and the preferences are ignored;
		// otherwise both colors come from the UI preferences, and keep their field defaults when
		// no preferences object exists.
		if (UIPreferences.isWinHighContrastMode()) {
			highlightColor = SystemColor.textHighlight;
			nonExtractedTermColor = SystemColor.textText;
		} else {
			UIPreferences uiPref = BasicApplication.getUIPreferences();
			if (uiPref != null) {
				highlightColor = uiPref
						.getColorPreference("ColorHighlightBackground");
				nonExtractedTermColor = uiPref
						.getColorPreference("ColorNonExtractedText");
			}
		}
		// New empty caches replace any old ones, so calling this method again also discards every
		// cached style and row height.
		responseStyledDocumentMap = new HashMap();
		categoriesStyledDocumentMap = new HashMap();
		rowHeightMap = new HashMap<>();
		// Columns cannot be dragged into a new order and are never created from the model;
		// initializeColumnModel builds them from DisplaySettings so that view order matches
		// settings order.
		getTableHeader().setReorderingAllowed(false);

		setAutoResizeMode(AUTO_RESIZE_ALL_COLUMNS);
		setAutoCreateColumnsFromModel(false);
		setColumnModel(new DefaultTableColumnModel());

		// One editor component of each kind is shared by every cell of the columns that use it;
		// they must exist before initDragSettings and the keyboard registration below configure
		// them.
		editorTextArea = new JTextArea();
		editorTextPane = new JTextPane();
		responseEditorTextPane = new JTextPane();
		sourceEditorTextPane = new JTextPane();
		filePathEditorTextArea = new JTextPane();

		initDragSettings();
		registerTextPaneKeyboardActions(); // NOTE: This must be invoked before
		// initializeColumnModel
		registerTextAreaKeyboardActions();

		// Same condition as in the constructor, so findHelper is non-null whenever this reset
		// runs.
		if (!isConceptMap && !isCluster && !isTLA) {
			findHelper.reset();
		}

		// A fresh sort record starts with column 0, a null comparator and order 0;
		// processSelection overwrites it from the sorter before it replaces the model.
		currentSortInfo = new CurrentSortInfo();
		// The first model is built from the display settings alone; the real data selection
		// arrives later through viewSelectionModelChanged.
		DataViewTableModel dataViewTableModel = new DataViewTableModel(
				applicationID, displaySettings, isConceptMap);
		setTableModel(dataViewTableModel);

	}

	/**
	 * Adds the display settings listeners, the global key listener and the
	 * mouse listeners of the cell editors.
	 */
	public void initListeners() {
		// Depends on initializeTable having created the display settings; with none, both listener
		// methods do nothing.
		initDisplaySettingsListeners();

		// The listener is added to the default Toolkit, so it receives the key events of the whole
		// application, and its own check limits it to TAB in this table's editors.
		fKeyEventListener = new MyKeyEventListener();
		// trap the TAB key in the cell editors
		Toolkit.getDefaultToolkit().addAWTEventListener(fKeyEventListener,
				AWTEvent.KEY_EVENT_MASK);

		// The plain text editors send right clicks straight to the cell popup, while the styled
		// panes go through onEditorPaneMouseClicked, which shows the edit popup when a response
		// cell is selected.
		editorTextArea.addMouseListener(new MouseAdapter() {
			public final void mouseClicked(MouseEvent mouseEvent) {
				onEditorTextMouseClicked(mouseEvent);
			}
		});

		editorTextPane.addMouseListener(new MouseAdapter() {
			public final void mouseClicked(MouseEvent mouseEvent) {
				onEditorPaneMouseClicked(mouseEvent);
			}
		});

		responseEditorTextPane.addMouseListener(new MouseAdapter() {
			public final void mouseClicked(MouseEvent mouseEvent) {
				onEditorPaneMouseClicked(mouseEvent);
			}
		});

		sourceEditorTextPane.addMouseListener(new MouseAdapter() {
			public final void mouseClicked(MouseEvent mouseEvent) {
				onEditorPaneMouseClicked(mouseEvent);
			}
		});

		filePathEditorTextArea.addMouseListener(new MouseAdapter() {
			public final void mouseClicked(MouseEvent mouseEvent) {
				onEditorTextMouseClicked(mouseEvent);
			}
		});

		(this.getColumnModel()).addColumnModelListener(new TableColumnModelListener() {
			public void columnMarginChanged(ChangeEvent event) {
			}

			public void columnSelectionChanged(ListSelectionEvent event) {
			}

			public void columnAdded(TableColumnModelEvent event) {
			}

			public void columnMoved(TableColumnModelEvent event) {
			}

			public void columnRemoved(TableColumnModelEvent event) {
			}
		});
	}

	/**
	 * Call this to add listener to Display Settings when initListeners() has
	 * already been called but a new Display settings object has been created
	 */
	protected void initDisplaySettingsListeners() {
		// Order matters: initHighlightTextListener removes the category-display registration and
		// initFullNamesListener adds it back, so after both calls this table is registered exactly
		// once for each of the three listener kinds, however often this runs.
		initHighlightTextListener();
		initFullNamesListener();
	}
	
	/**
	 * Removing before adding keeps repeated calls, such as the one from viewSelectionModelChanged,
	 * from registering this table twice.
	 */
	protected void initHighlightTextListener() {
		DisplaySettings displaySettings = getDisplaySettings();
		if (displaySettings != null) {
			displaySettings.removeHighlightTextListener(this);
			displaySettings.addHighlightTextListener(this);
			displaySettings.removeCategoryDisplayListener(this);
		}
	}

	protected void initFullNamesListener() {
		DisplaySettings displaySettings = getDisplaySettings();
		if (displaySettings != null) {
			displaySettings.removeFullNamesListener(this);
			displaySettings.addFullNamesListener(this);
			displaySettings.addCategoryDisplayListener(this);
		}
	}

	/**
	 * implementation of HighlightTextListener.highlightTextStateChanged
	 */
	public void highlightTextStateChanged(HighlightTextChangeEvent e) {
		// Cached response documents carry the highlight styling, so they are dropped and rebuilt
		// on the next paint; category documents are kept.
		clearResponseStyle();
		repaint();
	}

	/**
	 * implementation of FullNamesListener.fullNamesStateChanged
	 */
	public void fullNamesStateChanged(FullNamesChangeEvent e) {
		// Only the response document cache is dropped, so the next paint rebuilds response cells
		// with the new setting while category cells keep their cached documents.
		clearResponseStyle();
		repaint();
	}

	public void categoryDisplayStateChanged(CategoryDisplayChangeEvent e) {
		// Only category documents are dropped here; response documents stay cached.
		clearCategoryStyle();
		repaint();
	}

	/**
	 * Set the default highlight color after change the UI prefernce Highlight
	 * Color
	 */
	protected void resetDefaultHighlightColor() {
		// Unlike the preference listener, this does not check high contrast mode and does not
		// clear the response cache, so documents already cached keep the old color until a clear
		// method runs.
		UIPreferences uiPref = BasicApplication.getUIPreferences();
		if (uiPref != null) {
			highlightColor = uiPref
					.getColorPreference("ColorHighlightBackground");
		}
	}

	/**
	 * Set up drag and drop.
	 */
	protected void initDragSettings() {
		// Add DnD function
		responseIdTransferHandler = new ResponseIdTransferHandler(this);
		// The drag source object is not kept in a field; 3 is passed through as is.
		new ResponseDragSource(this, 3);

		// The response editor gets its own transfer handler so text can be dragged out of a
		// response while it is being edited; the table's own handler is chosen per column in
		// onCellMouseDragged.
		responseEditorTextPane.setDragEnabled(true);
		final ResponseIdTransferHandler editorTransferHandler = new ResponseIdTransferHandler(
				this);
		responseEditorTextPane.setTransferHandler(editorTransferHandler);

		// These listeners go on the JVM-wide default drag source, so they are told about drags
		// started anywhere in the application, not only in this table.
		DragSource defaultDragSource = DragSource.getDefaultDragSource();
		final DataViewDragSourceListener dvDragSourceListener = new DataViewDragSourceListener(
				this);
		defaultDragSource.addDragSourceListener(dvDragSourceListener);

		final DataViewDragSourceMotionListener dvDragSourceMotionListener = new DataViewDragSourceMotionListener(
				this, dvDragSourceListener);
		defaultDragSource
				.addDragSourceMotionListener(dvDragSourceMotionListener);


	}

	/**
	 * Every focus gain, temporary or not, enables the toolbar Copy command before the base class
	 * handles the event.
	 */
	protected void processFocusEvent(FocusEvent e) {
		if (e.getID() == FocusEvent.FOCUS_GAINED) {
			final RosettaToolbarMenuManager toolbarMenuManager = getSession()
					.getToolbarMenuManager();
			toolbarMenuManager.setCommandEnabled("Copy", true);
		}
		super.processFocusEvent(e);
	}

	// --------------------------------------------------------------
	// Getter and Setters
	// --------------------------------------------------------------
	protected BaseDataTable createPrintableTable(JScrollPane scrollPane,
			PagingModel pagingModel) {
		// A printable copy is a new table with the same application ID and mode flags, so it
		// builds its own editors, listeners and initial model.
		return new DataViewTable(applicationID, scrollPane, pagingModel,
				isConceptMap, isCluster, isTLA);
	}

	/**
	 * Set display settings for this data view
	 * 
	 * @param displaySettings
	 */
	public void setDisplaySettings(DisplaySettings displaySettings) {
		// Only replaces the field; the installed model and the registered listeners keep the old
		// settings until setModel or initDisplaySettingsListeners runs again.
		this.displaySettings = displaySettings;
	}

	/**
	 * Return the display settings for this data view
	 * 
	 * @return displaySettings
	 */
	public DisplaySettings getDisplaySettings() {
		return displaySettings;
	}

	/**
	 * Set the data model, passing it the display settings and clearing the
	 * cached styles.
	 */
	public void setModel(DataViewTableModel dataModel) {

		// The model receives this table's display settings before the base class installs it, then
		// cached styles and the find position are reset because the rows may differ.
		dataModel.setDisplaySettings(displaySettings);
		super.setModel(dataModel);
		clearAllStyles();
		if (findHelper != null)
			findHelper.reset();

	}

	/**
	 * Return the real model for the data model
	 * 
	 * @return The DataViewTableModel
	 */
	public DataViewTableModel getDataTableModel() {
		// The installed model is a TableSorter wrapping the DataViewTableModel; null is returned
		// when no model is installed.
		TableSorter tableSorter = (TableSorter) this.getModel();
		if (tableSorter != null) {
			return (DataViewTableModel) tableSorter.getModel();
		}
		return null;
	}

	/**
	 * Return the current SelectionInfo;
	 * 
	 * @return the current SelectionInfo
	 */
	protected SelectionInfo getCurrentSelectionInfo() {
		// Returns null when there is no data model or no selection model; otherwise the
		// concept-map flag is set before the selection info is read.
		SelectionInfo selectionInfo = null;
		ViewDataSelectionModel viewDataSelectionModel = getViewDataSelectionModel();
		if (viewDataSelectionModel != null) {
			viewDataSelectionModel.setConceptMap(this.isConceptMap);
			selectionInfo = viewDataSelectionModel.getSelectionInfo();
		}
		return selectionInfo;
	}

	/**
	 * Return ViewDataSelectionModel.
	 * 
	 * @return ViewDataSelectionModel.
	 */
	public ViewDataSelectionModel getViewDataSelectionModel() {
		// Every call pushes this table's concept-map flag into the selection model before
		// returning it, so later calls on that model answer for this table's mode.
		ViewDataSelectionModel viewDataSelectionModel = null;

		DataViewTableModel dataViewTableModel = getDataTableModel();

		if (dataViewTableModel != null) {
			viewDataSelectionModel = dataViewTableModel
					.getViewDataSelectionModel();

			if (viewDataSelectionModel != null) {
				viewDataSelectionModel.setConceptMap(this.isConceptMap);
			}
		}
		return viewDataSelectionModel;
	}

	/**
	 * Return DataViewModel that is from real Model
	 * 
	 * @return The DataViewTableModel
	 */
	public DataViewModel getDataViewModel() {
		// Precondition: a data model must be installed, since getDataTableModel returns null
		// otherwise and the next call would throw NullPointerException.
		DataViewTableModel dvtm = getDataTableModel();
		return dvtm.getDataViewModel();
	}

	/**
	 * Fill up the table model with the actual data from the Projecct. Should be
	 * called only after the DataViewModel is set
	 */
	public void setTableModel() {
		processSelection(null);
	}

	/**
	 * Get Rosetta session
	 * 
	 * @return Rosetta session
	 */
	public UISession getSession() {
		return (UIApp.getUISession(applicationID));
	}

	/**
	 * set column information of the table
	 */
	public void setColumnModel() {
		// With no columns configured the display settings initialize themselves and no columns are
		// built here; otherwise every configured column is rebuilt from scratch.
		if (displaySettings.getColumnCount() == 0) {
			displaySettings.initialize();
		} else {
			initializeColumnModel();
		}
	}

	/**
	 * Append the selected text of the selected response to the annotation of
	 * the given category, creating an empty category when none is given.
	 */
	public void addToAnnotation(String categoryName) {
		// A null category name first creates an empty category and takes its name, so the
		// annotation dialog always has a category to edit.
		DataViewCategoryHelper dvCatHelper = new DataViewCategoryHelper(this);
		if (categoryName == null) {
			Category category = dvCatHelper.createEmptyCategory(applicationID);
			categoryName = category.getName();
		}
		String sText = null;
		// The text is the response editor's selection while a response cell is edited, otherwise
		// the selected cell's text; markup is stripped and a missing selection becomes an empty
		// string.
		if (isEditing() && isResponseCellSelected()) {
			sText = this.getSelectedText();
		} else {
			sText = getSelectedTextFromSelectedCell();
		}
		if (sText == null) {
			sText = "";
		} else {
			sText = XMLUtils.stripTags(sText);
		}
		// The selected row's response ID prefixes the text: ID "R7" with text "late delivery"
		// gives "R7:late delivery", which is appended after a blank line to the category's current
		// annotation shown in the dialog.
		Object value = getValueAt(getSelectedRow(), getDisplaySettings()
				.getColumnNumber(DisplaySettings.RESPONSE_ID_COL_NAME));

		if (value == null) {
			value = sText;
		} else {
			value = value + ":" + sText;
		}

		CategoryManager categoryManager = getSession().getCategoryManager();
		CategoryDefinitions cd = categoryManager.getCategoryDefinitions();

		Category category = cd.getCategory(categoryName);

		CategoryNameDialog dialog = new CategoryNameDialog(applicationID,
				category, null);

		String annotation = dialog.getAnnotation();
		annotation = annotation + "\n" + "\n" + value;
		dialog.setAnnontation(annotation);
		dialog.setVisible(true);
	}

	/**
	 * Initialize table column models
	 */
	private void initializeColumnModel() {
		// A new empty column model replaces the old one, so every column, renderer and editor is
		// recreated, and each TableColumn takes its settings index as its model index.
		setColumnModel(new DefaultTableColumnModel());
		int totalColumns = displaySettings.getColumnCount();
		FontMetrics fm = getFontMetrics(getFont());
		// Minimum widths are multiples of the sample character's pixel width: at 12 pixels the
		// response text column gets 120 and most other columns 60.
		int charWidth = fm.stringWidth(String.valueOf("ゴ"));
		for (int iCol = 0; iCol < totalColumns; iCol++) {
			String colName = displaySettings.getColumnName(iCol);
			int colWidth = displaySettings.getColumnWidth(iCol);

			// Type 0 marks built-in columns and type 1 user-defined ones; any other type gets no
			// TableColumn at all.
			switch (displaySettings.getColumnType(iCol)) {
			case 0: // built-in column
				if (colName
						.equals(DisplaySettings.RESPONSE_TEXT_COL_NAME)) {
					TextPanelCellEditor responseTextPanelCellEditor = new TextPanelCellEditor(
							responseEditorTextPane, this);

					// Each caret move in the response editor re-runs the toolbar's button
					// enabling, so actions that depend on the selected text follow the selection
					// made while editing.
					responseTextPanelCellEditor.myDefaultCaret
							.addChangeListener(new ChangeListener() {
								public void stateChanged(ChangeEvent e) {
									if (dataViewPanel != null)
										dataViewPanel.getToolBarPanel()
												.enableToolbarButtons();
								}
							});

					TableColumn responseTextColumn = new TableColumn(iCol,
							colWidth, new TextPanelCellRenderer(this),
							responseTextPanelCellEditor);
					responseTextColumn.setMinWidth(charWidth * 10);
					addColumn(responseTextColumn);
				} else if (colName
						.equals(DisplaySettings.FILE_PATH_COL_NAME)) {
					// File paths render as plain text but are edited in a text pane, and the
					// column has no minimum width.
					TableColumn filePathColumn = new TableColumn(iCol,
							colWidth, new TextAreaCellRenderer(this),
							new TextPanelCellEditor(filePathEditorTextArea, this));
					filePathColumn.setMinWidth(charWidth * 0);
					addColumn(filePathColumn);
				} else if (colName
						.equals(DisplaySettings.CATEGORIES_COL_NAME)) {

					TableColumn catColumn = new TableColumn(iCol, colWidth,
							new TextPanelCellRenderer(this),
							new TextPanelCellEditor(editorTextPane, this));
					// Consider the width of category icon.
					catColumn.setMinWidth(charWidth * 5);
					addColumn(catColumn);
				} else {
					// The flags column uses ProgressRenderer and has no cell editor; flags change
					// through clicks and the Space key instead.
					if (displaySettings.getColumnName(iCol).equals(
							DisplaySettings.FLAGS_COL_NAME)) {
						TableColumn catColumn = new TableColumn(iCol, displaySettings
								.getColumnWidth(iCol),
								new ProgressRenderer(), null);
						catColumn.setMinWidth(charWidth * 5);
						addColumn(catColumn);
					} else {
						TableColumn otherColumn = new TableColumn(iCol,
								colWidth, new TextAreaCellRenderer(this),
								new TextAreaCellEditor(editorTextArea, this));
						otherColumn.setMinWidth(charWidth * 5);
						addColumn(otherColumn);
					}
				}
				break;
			// User-defined columns render and edit as plain text, all sharing editorTextArea.
			case 1: // user defined column
				TableColumn userDefined = new TableColumn(iCol, colWidth,
						new TextAreaCellRenderer(this), new TextAreaCellEditor(
								editorTextArea, this));
				userDefined.setMinWidth(charWidth * 5);
				addColumn(userDefined);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Add the given column to the display settings and to the column model
	 * 
	 * @param colName
	 *            - name of the column to be added.
	 * @param colLabel
	 *            - label of the column.
	 * @param useLabel
	 *            - whether the label is used.
	 * @param colType
	 *            - type of the column.
	 */
	public void addColumn(String colName, String colLabel, boolean useLabel,
			int colType) {
		// Adds the column to the display settings with a starting width, builds its TableColumn,
		// reinstalls the model and, for ordinary columns, stores a width that fits the header and
		// current values before re-sorting and marking the project dirty.
		FontMetrics fm = getFontMetrics(getFont());
		// Before the add this is the index of the last existing column, and the icon width is read
		// from that column; after the increment below it becomes the new column's index, so with 4
		// columns the icon comes from column 3 and the new column gets index 4.
		int columnIndex = getDataTableModel().getDisplaySettings()
				.getColumnCount() - 1;
		int iconWidth = 0;
		Icon icon = columnRenderer.getColumnIcon(this, columnIndex);
		if (icon != null)
			iconWidth = icon.getIconWidth();
		int textWidth = fm.stringWidth(colName);

		// Starting widths: the flags column gets its icon width plus 4, the categories column a
		// fixed 180, any other column its icon width plus the pixel width of its name.
		if (colName.equals(DisplaySettings.FLAGS_COL_NAME)) {
			iconWidth = UILocale.getImage("AllDataView.progressColumn")
					.getIconWidth();
			getDataTableModel().getDisplaySettings().addColumn(colName,
					colLabel, useLabel, colType, iconWidth + 4);
		} else if (colName.equals(DisplaySettings.CATEGORIES_COL_NAME)) {
			getDataTableModel().getDisplaySettings().addColumn(colName,
					colLabel, useLabel, colType, 180);
		} else {
			getDataTableModel().getDisplaySettings().addColumn(colName,
					colLabel, useLabel, colType, iconWidth + textWidth);
		}

		TableColumn newColumn = null;
		columnIndex++;

		if (colName.equals(DisplaySettings.FLAGS_COL_NAME)) {
			iconWidth = UILocale.getImage("AllDataView.progressColumn")
					.getIconWidth();
			// The flags column's minimum width is the progress icon width, so the icon is not
			// clipped.
			newColumn = new TableColumn(columnIndex, displaySettings.getColumnWidth(columnIndex),
					new ProgressRenderer(), null);
			newColumn.setMinWidth(iconWidth);
			addColumn(newColumn);
		} else if (colName.equals(DisplaySettings.CATEGORIES_COL_NAME)) {
			int charWidth = fm.stringWidth(String.valueOf("ゴ"));
			int colWidth = getDataTableModel().getDisplaySettings()
					.getColumnWidth(columnIndex);
			newColumn = new TableColumn(columnIndex, colWidth,
					new TextPanelCellRenderer(this),
					new TextPanelCellEditor(editorTextPane, this));
			newColumn.setMinWidth(charWidth * 5);
			addColumn(newColumn);
		} else {
			// Ordinary columns start at the pixel width of their name; the measured width is
			// written back to the display settings below.
			newColumn = new TableColumn(columnIndex,
					fm.stringWidth(colName), new TextAreaCellRenderer(this),
					new TextAreaCellEditor(editorTextArea, this));
			addColumn(newColumn);
		}
		// Reinstalling the model makes the table pick up the new column and also clears cached
		// styles and the find position.
		setModel(getDataTableModel());

		if (!colName.equals(DisplaySettings.CATEGORIES_COL_NAME)
				&& !colName.equals(DisplaySettings.FLAGS_COL_NAME)) {
			// Adjust column width.
			int prefWidth = calculateColumnWidth(fm, newColumn, columnIndex);
			int newIndex = getDataTableModel().getDisplaySettings()
					.getColumnNumber(colName);
			if (newIndex != -1) {
				getDataTableModel().getDisplaySettings().setColumnWidth(
						newIndex, prefWidth);
			}
		}
		// refreshView re-sorts, and re-sorting recomputes every row height for the new layout; the
		// project is then marked dirty.
		refreshView();
		getSession().getActiveUIProject().setDirty(true);
	}

	/**
	 * Calculate the preferred width of a column from its header and values,
	 * limited to the width of 30 characters.
	 * 
	 * @param fm
	 * @param newColumn
	 * @param columnIndex
	 * @return the preferred width
	 */
	private int calculateColumnWidth(FontMetrics fm, TableColumn newColumn,
			int columnIndex) {

		// The result is capped at 30 sample characters: at 12 pixels per character the cap is 360,
		// a 70-pixel header gives 120, a 200-pixel value raises it to 200 and a 500-pixel value is
		// held at 360.
		int maxWidth = fm.stringWidth(String.valueOf("ゴ")) * 30;

		// Get header cell width
		int headerWidth = 0;
		// When the column has no header renderer of its own, the table header's default renderer
		// measures the header value.
		TableCellRenderer headerRenderer = newColumn.getHeaderRenderer();
		if (headerRenderer == null)
			headerRenderer = getTableHeader().getDefaultRenderer();
		Component comp = headerRenderer.getTableCellRendererComponent(this,
				newColumn.getHeaderValue(), false, false, 0, 0);
		headerWidth = comp.getPreferredSize().width;
		headerWidth += 50;
		int prefWidth = Math.min(maxWidth, headerWidth);

		// A value may be a String array, as in the categories column, or a String; the widest
		// entry wins but never exceeds the cap, and null values are skipped.
		for (int row = 0; row < getRowCount(); row++) {
			Object obj = getValueAt(row, columnIndex);
			if (obj != null) {
				if (obj instanceof String[]) {
					String[] values = (String[]) obj;
					if (values != null) {
						for (int i = 0; i < values.length; i++) {
							String value = values[i];
							int valueWidth = fm.stringWidth(value);

							prefWidth = Math.min(maxWidth, Math.max(prefWidth,
									valueWidth));
						}
					}
				} else {
					String value = (String) getValueAt(row, columnIndex);
					if (value != null) {
						int valueWidth = fm.stringWidth(value);
						prefWidth = Math.min(maxWidth, Math.max(prefWidth,
								valueWidth));
					}
				}
			}
		}

		return prefWidth;
	}

	/**
	 * Return whether the column exists
	 * 
	 * @param columnName
	 * @return true if the column is in the display settings
	 */
	public boolean columnExists(String columnName) {
		// Checks the display settings of the installed data model.
		return (getDataTableModel().getDisplaySettings()
				.columnExists(columnName));
	}

	/**
	 * Remove the given column from the the column model
	 * 
	 * @param columnName
	 *            - column to be removed.
	 */
	public void removeColumn(String columnName) {
		// Remove the column from the real MODEL
		int columnToBeRemoved = getDataTableModel().getDisplaySettings()
				.removeColumn(columnName);
		// The assertion only runs when assertions are enabled; in every case an index below 0 or
		// past the last view column returns here without touching the column model.
		assert (columnToBeRemoved > -1);
		// Remove the column from the local model
		final TableColumnModel columnModel = this.getColumnModel();
		if (columnToBeRemoved < 0
				|| columnToBeRemoved >= columnModel.getColumnCount()) {
			return;
		}

		TableColumn currentColumn;
		currentColumn = columnModel.getColumn(columnToBeRemoved);

		// Columns after the removed one have their model index lowered by one so they keep
		// pointing at the same data: removing column 2 of 5 gives the old columns 3 and 4 model
		// indices 2 and 3. This relies on view order matching model order.
		for (int mIndex = currentColumn.getModelIndex() + 1; mIndex < this
				.getColumnModel().getColumnCount(); mIndex++) {
			TableColumn tableColumn = columnModel.getColumn(mIndex);
			tableColumn.setModelIndex(mIndex - 1);
		}

		removeColumn(currentColumn);

		// Reinstalling the model refreshes the table's view of the columns, and heights are
		// recomputed because the removed column may have set them.
		setModel(getDataTableModel());
		setRowHeight();
		getSession().getActiveUIProject().setDirty(true);
	}

	/**
	 * Sort the column at the given column index. Also sort the underlying data
	 * table
	 * 
	 * @param column -
	 *            column to be sorted.
	 */
	public void sortColumn(int column, Comparator comparator, int sortOrder) {

		super.sortColumn(column, comparator, sortOrder);
		// The header is revalidated and repainted so it redraws for the new sort.
		getTableHeader().revalidate();
		getTableHeader().repaint();
	}

	// --------------------------------------------------------------
	// TableColumnModelListener
	// --------------------------------------------------------------
	/**
	 * Tells listeners that a column margin changed.
	 * 
	 * @param e
	 *            the change event
	 */
	public void columnMarginChanged(ChangeEvent e) {
		// If editing, turn off cell editor when
		// column width has changed.
		if (isEditing()) {
			// An open editor is removed rather than resized when a column width changes.
			removeEditor();
		}

		// the column width may have changed, so
		// update the row heights of the table
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Row heights depend on column widths; the task is queued with invokeLater, so
				// super.columnMarginChanged below runs first and the heights are measured against
				// the new widths.
				setRowHeight();
			}
		});

		super.columnMarginChanged(e);
	}

	/**
	 * Set the default row height
	 */
	public void setRowHeight() {
		// With no rows the row header is removed and the height map emptied; otherwise heights are
		// recomputed and a new row header is built with a fresh transfer handler of type 3, the
		// same type onCellMouseDragged uses for the response ID column.
		if (getRowCount() == 0) {
			scrollPane.setRowHeaderView(null);
			setRowHeightMap();
			return;
		}
		setRowHeightMap();
		rowHeader = addRowHeader(scrollPane, pagingModel);
		ResponseIdTransferHandler rowHeaderTransferHandler = new ResponseIdTransferHandler(
				this);
		rowHeader.setTransferHandler(rowHeaderTransferHandler);
		rowHeaderTransferHandler
				.setHandlerType(3);
	}

	private void setRowHeightMap() {

		// The map is cleared first, so every row's height is recomputed on each call; heights are
		// stored by view row index, which getRowIndexAtY walks to turn a y position into a row.
		if (rowHeightMap != null) {
			rowHeightMap.clear();
			int nNumRows = getRowCount();

			for (int row = 0; row < nNumRows; row++) {
				Integer currentRow = row;
				Integer currentRowHeight = rowHeightMap
						.get(currentRow);
				if (currentRowHeight == null) {
					currentRowHeight = calculateRowHeight(row);
					rowHeightMap.put(currentRow, currentRowHeight);
				}
				super.setRowHeight(row, currentRowHeight.intValue());
			}
		}
	}

	/**
	 * The cast requires the session's extraction manager to be an ExtractionManagerImp.
	 */
	public ExtractionManagerImp getExtractionManager() {
		UISession session = UIApp.getUISession(applicationID);
		return (ExtractionManagerImp) session.getExtractionManager();
	}

	/**
	 * Calculate row height.
	 * 
	 * @param row
	 *            - the row index.
	 * @return the row height.
	 */
	private Integer calculateRowHeight(int row) {
		// The height is driven by whichever needs more lines, the response column or the
		// categories column.
		FontMetrics fm = getFontMetrics(getFont());

		int nDisplayLines = 0;
		// Get response text lines
		int nResponseDisplayLines = getNumLinesForColumnDisplay(row, fm,
				DisplaySettings.RESPONSE_TEXT_COL_NAME);
		// Get File path lines
		int nFilePathDisplayLines = 1;

		// When the extraction method is "ReadPath" the response text is not measured and one line
		// is assumed, before the categories may raise the count.
		ExtractionSettings extractionSettings = getSession()
				.getExtractionManager().getExtractionSettings();
		if (extractionSettings.getMethod().equals("ReadPath")) {
			nDisplayLines = nFilePathDisplayLines;
		} else {
			nDisplayLines = nResponseDisplayLines;
		}

		// Get category lines
		int nCatsDisplayLines = getNumLinesForCategoryColumnDisplay(row, fm,
				DisplaySettings.CATEGORIES_COL_NAME);

		if (nCatsDisplayLines > nDisplayLines) {
			nDisplayLines = nCatsDisplayLines;
		}

		// Scale row height.
		int nSingleLineRowHeight = 0;
		// One line's height is the larger of the font's ascent plus descent plus leading plus 4
		// and the table's rowHeight.
		int nFontHeight = fm.getMaxAscent() + fm.getMaxDescent()
				+ fm.getLeading() + 4;
		if (nFontHeight > rowHeight)
			nSingleLineRowHeight = nFontHeight;
		else
			nSingleLineRowHeight = rowHeight;

		// Each line beyond the first takes 2 pixels off: 3 lines at 20 pixels give 60 − 4 = 56.
		int nFudgeFactor = (nDisplayLines - 1) * 2;
		nDisplayLines = nDisplayLines * nSingleLineRowHeight - nFudgeFactor;

		return nDisplayLines;
	}

	static String[] getMultiLineTextArray(String text) {

		// Splits on newlines; String.split drops trailing empty pieces, so "a\n\nb" gives three
		// pieces while "a\n" gives one.
		return text.split("\\n");

	}

	/**
	 * Gets the number of lines for response text cells.
	 * 
	 * @param row
	 *            - the row index.
	 * @param fm-
	 *            font metrics.
	 * @param colName
	 *            - column to be adjusted.
	 * @return the number of lines.
	 */
	private int getNumLinesForColumnDisplay(int row, final FontMetrics fm,
			final String colName) {
		int nDisplayLines = 0;
		int columnWidth = 0;
		final TableColumnModel tcm = getColumnModel();
		int col = displaySettings.getColumnNumber(colName);
		// A column missing from the settings gives 0 lines, and so does a null cell value; the
		// settings index is also used as the view column index here.
		if (col != -1) {
			TableColumn tc = tcm.getColumn(col);
			columnWidth = tc.getWidth();

			String columnText = (String) getValueAt(row, displaySettings.getColumnNumber(colName));

			if (columnText != null) {
				// Markup is removed before measuring so tags do not count toward the width.
				columnText = parseHTML(columnText);
				ExtractionSettings extractionSettings = getSession()
						.getExtractionManager().getExtractionSettings();
				// Web-read text longer than 100000 characters is cut to its first 99999 characters
				// plus an ellipsis before measuring, bounding the work per row.
				if (extractionSettings.getMethod().equals(
						"ReadWeb")
						&& columnText.length() > 100000) {
					final char ellipses = '\u2026';
					columnText = columnText.substring(0, 99999) + ellipses;
				}

				String[] sTextArray = getMultiLineTextArray(columnText);

				int nNumLineBreaks = sTextArray.length;
				// Each newline-separated piece is wrapped separately by DataViewUtil.getLineCount
				// within the cell width less one sample character, the counts are summed, and
				// non-null text always counts as at least one line.
				for (int nLine = 0; nLine < nNumLineBreaks; nLine++) {
					String sText = sTextArray[nLine];

					Rectangle rect = getCellRect(row, displaySettings.getColumnNumber(colName), false);
					int rowWidth = rect.width;
					nDisplayLines += DataViewUtil.getLineCount(rowWidth - fm.stringWidth(String.valueOf("ゴ")), new StringBuffer(sText), fm);
				}
				nDisplayLines = (nDisplayLines >= 1) ? nDisplayLines : 1;
			}
		}
		return nDisplayLines;
	}

	/**
	 * Gets the number of lines for category text cells.
	 * 
	 * @param row
	 *            - the row index.
	 * @param fm-
	 *            font metrics.
	 * @param colName
	 *            - column to be adjusted.
	 * @return the number of lines.
	 */
	private int getNumLinesForCategoryColumnDisplay(int row,
			final FontMetrics fm, final String colName) {
		int nDisplayLines = 0;
		int columnWidth = 0;
		final TableColumnModel tcm = getColumnModel();
		int col = displaySettings.getColumnNumber(colName);
		if (col != -1) {
			TableColumn tc = tcm.getColumn(col);
			columnWidth = tc.getWidth();

			// The categories cell holds an array with one category per line; each entry is
			// measured with five leading spaces, the same room createCategoriesStyledDocumnet
			// leaves for the icon. A null array would throw here, so the cell must hold an array
			// whenever the column exists.
			String[] sTextArray = (String[]) getValueAt(
					row, displaySettings.getColumnNumber(colName));
			int nNumLineBreaks = sTextArray.length;
			Rectangle rect = getCellRect(row, displaySettings
					.getColumnNumber(colName), false);
			int rowWidth = rect.width;

			for (int nLine = 0; nLine < nNumLineBreaks; nLine++) {
				String sText = sTextArray[nLine];
				StringBuffer sb = new StringBuffer();
				sb.append("     ");
				sb.append(sText);
				nDisplayLines += DataViewUtil.getLineCount(rowWidth - fm.stringWidth(String.valueOf("ゴ")), sb, fm);
			}
			nDisplayLines = (nDisplayLines >= 1) ? nDisplayLines : 1;
		}
		return nDisplayLines;
	}

	/**
	 * Gets the type color given the type name. The map of type colors is built
	 * from the selected libraries on the first call.
	 * 
	 * @param typename
	 *            - the type name.
	 * @return the color.
	 */
	public Color getTypeColor(String typename) {
		// The map is built once, on first use, from the types of every selected library; a type
		// name found in several libraries keeps the last color put. Unknown names return null,
		// which callers treat as having no type color.
		if (typeColorMap == null) {
			typeColorMap = new HashMap();

			Project proj = UIApp.getMainTextMinningPanel(getApplicationID())
					.getProject();
			Vector libraries = proj.getSelectedLibraries();

			for (int i = 0; i < libraries.size(); i++) {
				ProjectLibrary library = (ProjectLibrary) (libraries.get(i));
				Vector types = library.getTypeList();

				for (int j = 0; j < types.size(); j++) {
					ProjType type = (ProjType) (types.get(j));
					typeColorMap.put(type.getTypeName(), new Color(type
							.getTypeColor()));
				}
			}
		}

		return (Color) typeColorMap.get(typename);
	}

	/**
	 * Method of getting type names (tool tips) on responses.
	 * 
	 * @param text -
	 *            the response text.
	 * @param termInfoList-
	 *            the terms of the response.
	 * @param mousePos-
	 *            the text position under the mouse.
	 */
	public String getTooltip(String text, List termInfoList, int mousePos) {
		// The list is assumed to be ordered by offset, since the loop stops at the first term
		// starting after the mouse. The end is inclusive: a term at offset 5 with length 3 matches
		// positions 5 through 8. An empty tooltip gives null.
		int i = 0;
		while (i < termInfoList.size()) {
			TermInfo termInfo = (TermInfo) (termInfoList.get(i));

			if (termInfo.getOffset() > mousePos)
				break;

			if (mousePos <= termInfo.getOffset() + termInfo.getLength()) {
				if (termInfo.getToolTip().length() != 0)
					return termInfo.getToolTip();
				else
					return null;
			}
			i++;
		}
		return null;
	}

	public ResponseStyledDocument getResponseStyledDocument(final int row,
			String responseText, final boolean isSelected) {
		DataViewTableModel dvtm = getDataTableModel();
		String responseId = dvtm.getResponseID(row);

		// Before extraction the response is plain unstyled text, built fresh on every call and
		// never cached.
		if (!dvtm.getDataViewModel().isExtractionDone()) {

			ResponseStyledDocument styledDocument = new ResponseStyledDocument();
			try {
				styledDocument.insertString(0, parseHTML(responseText.toString()),
						new StyledAttributeSet());
			} catch (Exception e) {
			}

			return styledDocument;
		}

		ResponseStyledDocument styledDoc = (ResponseStyledDocument) (responseStyledDocumentMap
				.get(responseId));
		// Selected rows use different colors, so their documents are built on each call and not
		// stored; unselected ones are cached by response ID until one of the clear methods runs.
		if (isSelected) {
			// Do not cache selected document
			styledDoc = createResponseStyledDocumnet(row, responseText,
					isSelected);
		} else if (styledDoc == null) {
			styledDoc = createResponseStyledDocumnet(row, responseText,
					false);
			responseStyledDocumentMap.put(responseId, styledDoc);
		}
		return styledDoc;
	}

	public String insertTypeNamesIntoResponse(final int row,
			String responseText, final boolean isSelected) {
		StringBuilder sb = new StringBuilder();

		DataViewTableModel dvtm = getDataTableModel();
		DataViewModel dataViewModel = dvtm.getDataViewModel();
		// The view row is turned into the model row before the term lookup, since term lists are
		// fetched by model row.
		int realRow = getTableSorter().getRealIndex(row);
		List termInfoList = dataViewModel.getTermInfoList(this, realRow);
		// Locations of different terms interleave, so the labels are collected and placed in
		// ascending position, each right after its term.
		List<TypeNameStart> insertList = new ArrayList<TypeNameStart>();
		for (int i = 0; i < termInfoList.size(); i++) {
			TermInfo termInfo = (TermInfo) (termInfoList.get(i));

			String termText = termInfo.getText();
			String typeName = termInfo.getType();

			// Labels are only queued when highlighting is on and the term is highlighted, one per
			// occurrence, placed right after the term's end.
			if ((isHighlightOn()) && (termInfo.isHighlighted())) {
				List locationList = termInfo.getLocationList();
				int termLength = termText.length();

				for (int index = 0; index < locationList.size(); index++) {
					Integer loc = (Integer) (locationList.get(index));
					insertList.add(new TypeNameStart(" <" + typeName + "> ", loc.intValue() + termLength));
				}
			}

		}

		// After sorting by position the text is copied in pieces with each label between them:
		// "red car" with term "red" of type Color at offset 0 gives one label at 3 and the result
		// "red <Color>  car".
		Collections.sort(insertList);
		int lastStart = 0;
		for (TypeNameStart ts : insertList) {
			sb.append(responseText.substring(lastStart, ts.start));
			sb.append(ts.typeName);
			lastStart = ts.start;
		}
		sb.append(responseText.substring(lastStart));

		dataViewModel.updateTermInfoList(this, realRow);
		return sb.toString();
	}

	public String parseHTML(String html) {
		StringBuffer bf = new StringBuffer();
		int end = -1;
		for (int ii = 0; ii < html.length(); ii++) {
			switch (html.charAt(ii)) {
			case '<':
				end = html.indexOf('>', ii);
				// An unclosed '<' makes the method return the whole input unchanged, so "a<b"
				// stays "a<b"; otherwise everything from '<' through the next '>' is dropped, so
				// "a<b>c" gives "ac".
				if (end == -1) {
					LogManager.getLogger(getClass().getName()).debug("Bad formatted html: " + html);
					return html;
				}
				ii = end;
				break;
			default:
				bf.append(html.charAt(ii));
			}
		}
		return bf.toString();
	}

	public ResponseStyledDocument createResponseStyledDocumnet(final int row,
			String responseText, final boolean isSelected) {
		DataViewTableModel dvtm = getDataTableModel();
		DataViewModel dataViewModel = dvtm.getDataViewModel();
		int realRow = getTableSorter().getRealIndex(row);
		List termInfoList = dataViewModel.getTermInfoList(this, realRow);
		return createResponseStyledDocumnet(responseText, termInfoList,
				isSelected);
	}

	public ResponseStyledDocument createResponseStyledDocumnet(
			String responseText, List termInfoList, boolean selected) {
		// Text outside terms uses the non-extracted color, or a darker selection foreground when
		// the row is selected; in high contrast mode it also gets the system text background and
		// the table's font size.
		Color nonExtractedTermColor = getNonExtractedTermColor();
		final boolean disableTypeColors = isDisableTypeColors();
		final boolean highContrastMode = UIPreferences.isWinHighContrastMode();

		if (selected) {
			nonExtractedTermColor = getSelectionForeground().darker();
		}

		ResponseStyledDocument styledDocument = new ResponseStyledDocument();

		try {
			// The response is inserted once with markup removed, and the term offsets below are
			// applied to this stripped text, so they must be positions within it.
			SimpleAttributeSet responseAttr = new StyledAttributeSet();

			StyleConstants.setForeground(responseAttr, nonExtractedTermColor);
			UIPreferences uiPrefs = BasicApplication.getUIPreferences();

			if (highContrastMode) {
				StyleConstants.setBackground(responseAttr, SystemColor.text);
				StyleConstants.setFontSize(responseAttr, getFont().getSize());
			}
			styledDocument.insertString(0, parseHTML(responseText), responseAttr);
		} catch (Exception e) {
			LogManager.getLogger(getClass().getName()).debug(
					"Couldn't insert formatted text for response into text pane.", e);
		}

		Color termColor = getSelectionForeground().brighter();
		List<TypeNameStart> insertList = new ArrayList<TypeNameStart>();
		for (int i = 0; i < termInfoList.size(); i++) {
			TermInfo termInfo = (TermInfo) (termInfoList.get(i));
			String termType = termInfo.getTypeName();
			SimpleAttributeSet attr = new SimpleAttributeSet();
			boolean isHighlightedTerm = isHighlightOn() && termInfo.isHighlighted();

			// A term's color is its type color when the libraries define one, else the brighter
			// selection foreground; with type colors disabled every term uses the system text
			// color and is italic unless the row is selected.
			termColor = getSelectionForeground().brighter();
			Color color = getTypeColor(termInfo.getTypeName());
			if (color != null)
				termColor = color;

			if (disableTypeColors)
				termColor = SystemColor.textText;

			// Type colors accordingly.
			StyleConstants.setForeground(attr, termColor);

			if (disableTypeColors && !selected) {
				StyleConstants.setItalic(attr, true);
			}

			// Highlighted terms are underlined when type colors are disabled and get the highlight
			// background otherwise, so highlighting stays visible without color.
			if (isHighlightedTerm) {
				if (disableTypeColors) {
					StyleConstants.setUnderline(attr, true);
				}
				else {
					StyleConstants.setBackground(attr,
							getHighlightColor(-1));
				}
			}

			int offset = termInfo.getOffset();
			int length = termInfo.getLength();

			// Passing false merges these attributes into the base attributes instead of replacing
			// them.
			styledDocument.setCharacterAttributes(offset, length, attr, false);

			// Type name labels are only queued when type colors are off and the term is
			// highlighted, giving a text cue where the color would be.
			if (disableTypeColors && isHighlightedTerm) {
				String insert = " <" + termType + "> ";
				insertList.add(new TypeNameStart(insert, offset + length));
			}
		}

		// Each inserted label shifts later text right, so the offset adds up the inserted lengths:
		// with two 5-character labels at positions 3 and 10, the second is inserted at 15.
		if (disableTypeColors && !insertList.isEmpty()) {
			Collections.sort(insertList);
			int offset = 0;
			for (TypeNameStart ts : insertList) {
				int start = ts.start + offset;
				String insertText = ts.typeName;


				try {
					SimpleAttributeSet responseAttr = new StyledAttributeSet();

					StyleConstants.setForeground(responseAttr, nonExtractedTermColor);
					if (highContrastMode) {
						StyleConstants.setFontSize(responseAttr,
								getFont().getSize());
					}
					styledDocument.insertString(start, insertText,
							responseAttr);
				} catch (Exception e) {
					LogManager
							.getLogger(getClass().getName())
							.debug(
									"Couldn't insert formatted text for response into text pane.",
									e);
				}

				offset += ts.typeName.length();
			}
		}

		return styledDocument;
	}

	/**
	 * A label and the position it goes after; ordering uses only the position, and because
	 * Collections.sort is stable, labels at the same position keep the order they were added in.
	 */
	private static class TypeNameStart implements Comparable {
		int start;
		String typeName;

		public TypeNameStart(String typeName, int start) {
			this.start = start;
			this.typeName = typeName;
		}

		public int compareTo(Object o) {
			TypeNameStart other = (TypeNameStart) o;
			return start > other.start ? 1 : start == other.start ? 0 : -1;
		}
	}

	/**
	 * Type colors count as disabled only when the "UseDefaultTypeColors" preference is present and
	 * false; when it is missing they stay on. UI preferences must exist.
	 */
	boolean isDisableTypeColors() {
		UIPreferences uiPrefs = BasicApplication.getUIPreferences();
		Boolean useDefaultTypeColors = uiPrefs
				.getBooleanPreference("UseDefaultTypeColors");
		if (useDefaultTypeColors != null) {
			return !useDefaultTypeColors.booleanValue();
		}
		else {
			return false;
		}
	}

	/**
	 * Highlight the terms according to the current selection.
	 * 
	 * @param dataViewModel
	 * @param row
	 * @param termInfoList
	 */
	private void applyHighlighting(DataViewModel dataViewModel, int row,
			List termInfoList) {
		dataViewModel.highLightAccordingSelection(this, termInfoList, row,
				getCurrentSelectionInfo());
	}

	private Color getHighlightColor(int row) {
		return highlightColor;
	}

	/**
	 * Builds an HTML tooltip with one category per line: forced-in categories are prefixed "+",
	 * forced-out "-", and each shows the category's ID when it is defined or the raw cell value
	 * otherwise. With no categories the result is an empty string.
	 */
	public String getCategoriesToolTip(int row) {
		StringBuffer sb = new StringBuffer();

		String responseId = getDataTableModel().getResponseID(row);

		int catCol = getDisplaySettings().getColumnNumber(
				DisplaySettings.CATEGORIES_COL_NAME);
		String[] categories = (String[]) getValueAt(row, catCol);

		if (categories != null) {
			sb.append("<html>");

			for (int index = 0; index < categories.length; index++) {
				if (index != 0)
					sb.append("<br>");

				com.qualara.rosetta.session.Project project = getSession().getProjectAdministrator()
						.getProject();
				CategoryManager categoryManager = project.getCategoryManager();
				Category category = categoryManager.getCategoryDefinitions()
						.getCategory(categories[index]);
				String catName = category != null ? category.getId()
						: categories[index];
				if (getDataTableModel().isForcedInCategory(responseId,
						categories[index]))
					sb.append("+");
				else if (getDataTableModel().isForcedOutCategory(responseId,
						categories[index]))
					sb.append("-");
				sb.append(catName);

			}
		}

		return sb.toString();
	}

	public CategoriesStyledDocument getCategoriesStyledDocument(int row,
			String[] categories) {
		// Category documents are cached by response ID regardless of selection, unlike response
		// documents; categoryDisplayStateChanged and the model-change paths clear them.
		String responseId = getDataTableModel().getResponseID(row);
		CategoriesStyledDocument catStyledDoc = (CategoriesStyledDocument) (categoriesStyledDocumentMap
				.get(responseId));
		if (catStyledDoc == null) {
			catStyledDoc = createCategoriesStyledDocumnet(responseId,
					categories);
			categoriesStyledDocumentMap.put(responseId, catStyledDoc);
		}
		return catStyledDoc;
	}

	private CategoriesStyledDocument createCategoriesStyledDocumnet(
			String responseId, String[] categories) {

		// Each category line is five spaces in an icon style (forced in, forced out or regular),
		// then the name and a newline; getNumLinesForCategoryColumnDisplay counts the same five
		// spaces. A failed insert is logged and the partly filled document is returned.
		CategoriesStyledDocument doc = new CategoriesStyledDocument(getFont());
		FontMetrics fm = getFontMetrics(getFont());
		int catCol = getDisplaySettings().getColumnNumber(
				DisplaySettings.CATEGORIES_COL_NAME);
		final TableColumnModel tcm = getColumnModel();
		TableColumn tc = tcm.getColumn(catCol);
		int categoryColumnWidth = tc.getPreferredWidth()
				- fm.stringWidth("     ");

		try {
			for (int index = 0; index < categories.length; index++) {
				com.qualara.rosetta.session.Project project = getSession().getProjectAdministrator()
						.getProject();
				CategoryManager categoryManager = project.getCategoryManager();
				Category category = categoryManager.getCategoryDefinitions()
						.getCategory(categories[index]);
				String catName = category != null ? category.getId()
						: categories[index];
				String truncatedCat = null;
				truncatedCat = catName;
				if (getDataTableModel().isForcedInCategory(responseId,
						categories[index]))
					doc.insertString(doc.getLength(), "     ", doc
							.getStyle("forcein_icon"));
				else if (getDataTableModel().isForcedOutCategory(responseId,
						categories[index]))
					doc.insertString(doc.getLength(), "     ", doc
							.getStyle("forceout_icon"));
				else
					doc.insertString(doc.getLength(), "     ", doc
							.getStyle("regular"));

				doc.insertString(doc.getLength(), truncatedCat, doc
						.getStyle("regular"));
				doc.insertString(doc.getLength(),
						"\n", doc.getStyle("regular"));

			}
		} catch (BadLocationException ble) {
			LogManager.getLogger(getClass().getName()).debug(
					"Couldn't insert formated text for category into text pane.",
					ble);
		}

		return doc;
	}

	/**
	 * Drops both caches; each clear method tolerates a map that dispose has already set to null.
	 */
	private void clearAllStyles() {
		clearResponseStyle();
		clearCategoryStyle();

	}

	private void clearResponseStyle() {
		if (responseStyledDocumentMap != null)
			responseStyledDocumentMap.clear();
	}

	private void clearCategoryStyle() {
		if (categoriesStyledDocumentMap != null)
			categoriesStyledDocumentMap.clear();
	}

	public void viewSelectionModelChanged(
			ViewDataSelectionModel viewDataSelectionModel) {
		// A selection that uses document flags forces the flags column to be shown before the
		// model is rebuilt.
		if (viewDataSelectionModel.isUseDocFlag()) {
			displayColumn(DisplaySettings.FLAGS_COL_NAME, true);
		}
		viewDataSelectionModel.setConceptMap(isConceptMap);
		processSelection(viewDataSelectionModel);
		
		// Listeners are registered again on the current display settings after the rebuild;
		// removing before adding keeps a single registration.
		initDisplaySettingsListeners();
		
		repaint();
	}

	private void processSelection(
			final ViewDataSelectionModel viewDataSelectionModel) {
		// Without a selection model nothing changes; setTableModel() passes null and so reaches
		// this return.
		if (viewDataSelectionModel == null) {
			return;
		}
		DataViewTableModel tableModel;
		final TableSorter tableSorter = getTableSorter();
		// The sort column, its comparator and the order are saved before the model is replaced,
		// and refreshCurrentSort reapplies them afterwards; the comparator is only read when the
		// sorter has columns.
		if (tableSorter != null) {
			currentSortInfo.sortedColumn = tableSorter.getSortColumn();
			int colCount = tableSorter.getColumnCount();
			if (colCount > 0) {
				currentSortInfo.comparator = tableSorter
						.getColumnComparator(currentSortInfo.sortedColumn);
			}
			currentSortInfo.sortOrder = tableSorter.getSortOrder();
		}
		viewDataSelectionModel.setConceptMap(isConceptMap);
		tableModel = new DataViewTableModel(applicationID,
				viewDataSelectionModel, isConceptMap);
		setModel(tableModel);
		// Order matters: the new model is installed before setColumnModel builds columns from the
		// settings, and the sort runs last so it sorts the new rows.
		setColumnModel();
		refreshCurrentSort();
	}

	public void processCategoryScoresChanged() {
		// After category scores change the table repaints, scrolls the last clicked cell to the
		// center and nudges the scroll bar so the view redraws.
		Point point = getCurrentClickedPoint();
		int nRow = rowAtPoint(point);
		int nColumn = columnAtPoint(point);
		repaint();
		DataViewUtil.scrollToCenter(this, nRow, nColumn);
		refreshScrollBar();
	}

	public void refreshView() {
		refreshCurrentSort();
		repaint();
	}

	/**
	 * resort table using current settings
	 */
	public void refreshCurrentSort() {
		TableSorter tableSorter = getTableSorter();
		if (currentSortInfo != null
				&& tableSorter != null) {
			// The comparator is set on the sorter before setModel so the re-sort uses it; row
			// heights are recomputed last because they are stored by view row, which sorting
			// reorders.
			tableSorter.setColumnComparator(currentSortInfo.comparator,
					currentSortInfo.sortedColumn);
			tableSorter.setModel(getDataTableModel(),
					currentSortInfo.sortedColumn, currentSortInfo.sortOrder);
			super.sortColumn(currentSortInfo.sortedColumn,
					currentSortInfo.comparator, currentSortInfo.sortOrder);
			setRowHeight();
		}
	}

	/**
	 * Return whether terms are highlighted in the responses.
	 * 
	 * @return true if highlighting is on.
	 */
	protected boolean isHighlightOn() {
		return (displaySettings.isHighlightOn());
	}

	/**
	 * Set the highlight color.
	 * 
	 * @param color
	 *            the new highlight color.
	 */
	public void setHighlightColor(final Color color) {
		// Changing either color drops the cached response documents so the next paint uses the new
		// color; callers repaint themselves.
		highlightColor = color;
		clearResponseStyle();
	}

	/**
	 * Return the highlight color.
	 * 
	 * @return the highlight color.
	 */
	public Color getDefaultHighlightColor() {
		return highlightColor;
	}

	/**
	 * Set the color of the non extracted text.
	 * 
	 * @param color
	 *            the new color.
	 */
	public void setNonExtractedTermColor(final Color color) {
		nonExtractedTermColor = color;
		clearResponseStyle();
	}

	/**
	 * Return the value of nonExtractedTermColor.
	 * 
	 * @return the value of nonExtractedTermColor.
	 */
	public Color getNonExtractedTermColor() {
		return nonExtractedTermColor;
	}

	/**
	 * Query the current selection to find out what text should be found.
	 */
	public String queryForFindText() {
		// Selected text containing a line break is replaced by an empty string, and the find
		// helper is reset; findHelper only exists when none of the three mode flags is set.
		String selectedText = getSelectedTextFromSelectedCell();

		if (selectedText != null) {
			int nIllegalCharIndex = selectedText.indexOf("\n");
			if (nIllegalCharIndex != -1) {
				selectedText = "";
			}
		}

		findHelper.reset();
		return selectedText;
	}

	public void findNext(String text, boolean matchCase, boolean matchAnyString) {
		find(text, matchCase, matchAnyString, true);
	}

	public void findPrevious(String text, boolean matchCase,
			boolean matchAnyString) {
		find(text, matchCase, matchAnyString, false);
	}

	private void find(String text, boolean matchCase, boolean matchAnyString,
			boolean forward) {
		// The helper gets the text, direction and options before each search; with no match a
		// warning naming the text appears and the method returns.
		findHelper.resetFindIfDifferent(text, forward, matchCase,
				matchAnyString, -1);
		boolean found = findHelper.find();
		if (!found) {
			AccessibleOptionPane.showMessageDialog(UIApp.getDialogFrame(applicationID),
					UILocale.getMessage("DataView.textNotFound", text),
					UILocale.getLabel("DataView_findWarningTitle"),
					JOptionPane.WARNING_MESSAGE);
			return;
		}

		JMenuBar mb = getSession().getToolbarMenuManager()
				.getCategoryMenubar();
		// When a match is found and the data pane menu item exists but is unchecked, doClick fires
		// its action as a user click would.
		final JMenuItem menuItem = MenuUtil.getMenuItem(mb,
				"DataPaneVisible_CBMI");
		final JCheckBoxMenuItem cb = (JCheckBoxMenuItem) menuItem;
		if (cb != null && !cb.isSelected())
			cb.doClick();
	}

	private Component getMessageDlgParent() {
		Container container = this.getParent();
		return container != null ? container : this;
	}

	/**
	 * Remembers the mouse position and returns the tool tip of the table.
	 * 
	 * @param event
	 *            - mouse position.
	 */
	public String getToolTipText(MouseEvent event) {
		// The mouse position is recorded for cell renderers before the base class computes the
		// tooltip.
		currentPoint = event.getPoint();

		return super.getToolTipText(event);
	}

	public Point getCurrentPoint() {
		return currentPoint;
	}

	public Point getCurrentClickedPoint() {
		return currentClickedPoint;
	}

	/**
	 * Listens for UI Preferences changes (Type color sets).
	 */
	private void listenToUIPreferenceChanges() {
		// Listen for Default Type Color changes
		propertySetListener = new PropertySetListener() {
			// A change to type color use counts as a change; the highlight and non-extracted
			// colors are applied only outside high contrast mode and only when their RGB differs
			// from the current one. Any change repaints, and the style caches are cleared once the
			// event ends its group.
			public void propertySetChanged(PropertySetEvent event) {
				boolean uiPrefChanged = false;

				if (event.getProperties().contains(
						"UseDefaultTypeColors")) {
					uiPrefChanged = true;
				}
				if (event.getProperties().contains(
						"ColorHighlightBackground")
						&& !UIPreferences.isWinHighContrastMode()) {
					Color color = BasicApplication.getUIPreferences()
							.getColorPreference(
									"ColorHighlightBackground");
					if (color != null
							&& getDefaultHighlightColor() != null
							&& color.getRGB() != getDefaultHighlightColor()
									.getRGB()) {
						setHighlightColor(color);
						uiPrefChanged = true;
					}
				}
				if (event.getProperties().contains(
						"ColorNonExtractedText")
						&& !UIPreferences.isWinHighContrastMode()) {
					Color color = BasicApplication.getUIPreferences()
							.getColorPreference(
									"ColorNonExtractedText");
					if (color != null
							&& getNonExtractedTermColor() != null
							&& color.getRGB() != getNonExtractedTermColor()
									.getRGB()) {
						setNonExtractedTermColor(color);
						uiPrefChanged = true;
					}
				}

				if (uiPrefChanged) {
					repaint();
					if (event.isEndGroup()) {
						clearAllStyles();
					}
				}
			}
		};
		BasicApplication.getUIPreferences().addPropertySetListener(
				propertySetListener);
	}

	private void registerTextAreaKeyboardActions() {

		// Shift+F10 in the plain text editor opens the popup that matches the table's current
		// selection mode.
		Action action = new AbstractAction(CONTEXT_MENU_ACTION) {
			public void actionPerformed(ActionEvent evt) {
				doPopupMenu();
			}
		};

		KeyStroke[] keyStrokes = { KeyStroke
				.getKeyStroke(KeyEvent.VK_F10, KeyEvent.SHIFT_MASK), };
		ControlUtil.registerKeyboardAction(editorTextArea, CONTEXT_MENU_ACTION, action,
				keyStrokes);

	}

	private void registerTextPaneKeyboardActions() {
		// TAB, Ctrl+TAB and Escape in the styled editors cancel editing, discarding the edit, and
		// move focus back to the table.
		Action action = new AbstractAction(TAB_ESCAPE_ACTION) {
			public void actionPerformed(ActionEvent evt) {
				// this special handler just handles Escape and Tab
				// to cancel cell editing
				// For Tab, we also return focus to the table
				cancelEditing();
				requestFocusInWindow();
			}
		};

		// Replace TAB key stroke
		KeyStroke[] keyStrokes = { KeyStroke.getKeyStroke(KeyEvent.VK_TAB,
				KeyEvent.CTRL_MASK), KeyStroke.getKeyStroke(
				KeyEvent.VK_TAB, 0), // The ESCAPE key
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), };
		ControlUtil.registerKeyboardAction(editorTextPane, TAB_ESCAPE_ACTION, action,
				keyStrokes);
		ControlUtil.registerKeyboardAction(responseEditorTextPane,
				TAB_ESCAPE_ACTION, action, keyStrokes);
		ControlUtil.registerKeyboardAction(sourceEditorTextPane,
				TAB_ESCAPE_ACTION, action, keyStrokes);

		// Replace context menu keystroke
		action = new AbstractAction(CONTEXT_MENU_ACTION) {
			public void actionPerformed(ActionEvent evt) {
				doPopupMenu();
			}
		};
		keyStrokes = new KeyStroke[] { KeyStroke.getKeyStroke(KeyEvent.VK_F10,
				KeyEvent.SHIFT_MASK) };
		ControlUtil.registerKeyboardAction(editorTextPane, CONTEXT_MENU_ACTION, action,
				keyStrokes);
		ControlUtil.registerKeyboardAction(responseEditorTextPane,
				CONTEXT_MENU_ACTION, action, keyStrokes);
		ControlUtil.registerKeyboardAction(sourceEditorTextPane,
				CONTEXT_MENU_ACTION, action, keyStrokes);

		// Replace copy keystroke
		action = new AbstractAction(COPY_ACTION) {
			public void actionPerformed(ActionEvent evt) {
				doCopy();
			}
		};
		// The copy shortcut comes from the locale settings and runs doCopy, so copying inside a
		// styled editor also attaches the response filters.
		keyStrokes = new KeyStroke[] { UILocale.getShortcut("Copy") };
		ControlUtil.registerKeyboardAction(editorTextPane, COPY_ACTION, action,
				keyStrokes);
		ControlUtil.registerKeyboardAction(responseEditorTextPane, COPY_ACTION,
				action, keyStrokes);
		ControlUtil.registerKeyboardAction(sourceEditorTextPane, COPY_ACTION,
				action, keyStrokes);

	}

	// -----------------------
	// Action commands
	// -----------------------

	public void doSelectAll() {
		selectAll();
	}

	public void doFind() {
		RosettaToolbarMenuManager toolbarMenuManager = getSession()
				.getToolbarMenuManager();
		// Toggles the find toolbar, then fills it with the selected cell's text when there is any.
		toolbarMenuManager.doFindToggle_CBMI();
		String text = queryForFindText();
		if (text != null && text.length() > 0)
			toolbarMenuManager.getFindToolbar().setFindText(text);
	}

	public void doCopy() {
		String sText = null;

		// While a response cell is edited the clipboard gets the editor's selected text, otherwise
		// a text form of the selected cells; markup is stripped either way.
		if (isEditing() && isResponseCellSelected()) {
			sText = getSelectedText();
		} else {
			sText = TableClipBoardManager.getSelectedStringRepresentation(this,
					false);
		}
		sText = XMLUtils.stripTags(sText);

		MasterFilter[] masterFilters = null;

		// Filters are attached only when a response cell counts as selected, which is every time
		// in row-only mode; they come from the editor selection while editing, else from the
		// selected responses.
		if (isResponseCellSelected()) {
			DataViewCategoryHelper dvCatHelper = new DataViewCategoryHelper(
					this);
			if (isEditing() && isResponseCellSelected()) {
				masterFilters = dvCatHelper
						.getFilterForEditSelection(applicationID);
			} else {
				masterFilters = dvCatHelper
						.getFilterForSelResponses(applicationID);
			}
		}

		DataViewTransferable transferable = new DataViewTransferable(sText,
				masterFilters);

		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(
				transferable, null);
		UIApp.getSoundHelper(applicationID).playCopySound();
	}

	public void doAddRule() {
		// Works on model rows; a single row being edited takes its filters from the editor
		// selection, and the rules panel only receives a paste when more than one filter results.
		int[] rows = getRealSelectedRows();
		if (rows.length > 0) {
			DataViewCategoryHelper dvCatHelper = new DataViewCategoryHelper(
					this);
			MasterFilter[] masterFilters;
			int nNumResponses = rows.length;
			if (nNumResponses == 1 && this.isEditing()) {
				masterFilters = dvCatHelper
						.getFilterForEditSelection(applicationID);
			} else {
				masterFilters = dvCatHelper.getFilterForSelResponses(rows,
						applicationID);
			}
			if (masterFilters != null && masterFilters.length > 1) {
				MasterFilterTransferable masterFilterTransferable = new MasterFilterTransferable(
						masterFilters);
				((MainWindowFrame) UIApp.getUIApplication(applicationID)
						.getFrame()).getRosettaPanel().getUserRulesPanel()
						.doPaste(masterFilterTransferable);

			}
		}
	}

	public void doToggleCategoriesColumn() {
		toggleColumnDisplay(DisplaySettings.CATEGORIES_COL_NAME);
	}
	
	public void doToggleRelvanceColumn() {
		toggleColumnDisplay(DisplaySettings.RELEVANCE_COL_NAME);
	}

	public void doToggleResponseFlagsColumn() {
		toggleColumnDisplay(DisplaySettings.FLAGS_COL_NAME);
	}

	public void doToggleCategoriesCountColumn() {
		toggleColumnDisplay(DisplaySettings.CAT_COUNT_COL_NAME);
	}

	private UIQuestion getCategoryView() {
		QuestionManager questionManager = ((UIProjectAdministrator) getSession()
				.getProjectAdministrator()).getProject()
				.getQuestionManager();
		return (UIQuestion) questionManager.getCategoryView();

	}

	/**
	 * Uses the same filter choice as doAddRule and returns true exactly when doAddRule would reach
	 * its paste step with the same selection and edit state.
	 */
	public boolean canAddAsRule() {
		boolean canAdd = false;
		int[] rows = getRealSelectedRows();
		if (rows.length > 0) {
			DataViewCategoryHelper dvCatHelper = new DataViewCategoryHelper(
					this);
			MasterFilter[] masterFilters;
			int nNumResponses = rows.length;
			if (nNumResponses == 1 && this.isEditing()) {
				masterFilters = dvCatHelper
						.getFilterForEditSelection(applicationID);
			} else {
				masterFilters = dvCatHelper.getFilterForSelResponses(rows,
						applicationID);
			}
			if (masterFilters != null && masterFilters.length > 1) {
				canAdd = true;
			}
		}
		return canAdd;
	}

	public void doAddAndRuleToCategory() {
		Category[] cats = getSession().getCategoryManager()
				.getCategoryDefinitions().getCategories();
		List<Category> catList = Arrays.asList(cats);

		MoreMenuItemsTreeDlg dlg = new MoreDailogFactory.CategoryMoreMenuItemsDlg(
				UIApp.getDialogFrame(applicationID), 10, null,
				catList, true);
		dlg.setVisible(true);
		if (dlg.getValue() == MoreMenuItemsTreeDlg.OK_OPTION) {
			Object ids = dlg.getSelectedValue();
			doAddAndRuleToCategory((String) ids);
		}

	}

	/**
	 * An AND rule is built from the selection's filters when more than one results; a null ID
	 * creates a new category holding the rule, otherwise the rule is added to the found category,
	 * both through the category view's undo manager.
	 */
	public void doAddAndRuleToCategory(String categoryID) {
		int[] rows = getRealSelectedRows();
		if (rows.length > 0) {
			DataViewCategoryHelper dvCatHelper = new DataViewCategoryHelper(
					this);
			MasterFilter[] masterFilters;
			int nNumResponses = rows.length;
			if (nNumResponses == 1 && this.isEditing()) {
				masterFilters = dvCatHelper
						.getFilterForEditSelection(applicationID);
			} else {
				masterFilters = dvCatHelper.getFilterForSelResponses(rows,
						applicationID);
			}
			if (masterFilters != null && masterFilters.length > 1) {

				UIQuestion question = getCategoryView();
				MainUndoManager undoManager = question.getUndoManager();

				CategoryManager categoryManager = getSession()
						.getCategoryManager();
				CategoryRulesElement rulesElement = CategoryRulesElement
						.createAndRule(masterFilters);
				Category category = categoryManager.getCategoryDefinitions()
						.findCategory(categoryID);
				if (categoryID == null) {
					CategoryEditHelper.addCategory(undoManager, categoryManager,
						new CategoryElement[] { rulesElement }, null, null,
						Boolean.valueOf(true/* includeRules */));
				} else {
					CategoryEditHelper.addElements(undoManager, categoryManager,
						category, new CategoryElement[] { rulesElement },
						new UIEventInfo(true, false),
						false/* isIncludeRelation */);
				}
			}
		}
	}

	public void doAddToCategory() {
		Category[] cats = getSession().getCategoryManager()
				.getCategoryDefinitions().getCategories();
		List<Category> catList = Arrays.asList(cats);

		MoreMenuItemsTreeDlg dlg = new MoreDailogFactory.CategoryMoreMenuItemsDlg(
				UIApp.getDialogFrame(applicationID),
				1, null, catList, true);
		dlg.setVisible(true);
		// On OK the chosen value, cast to String, goes to the one-argument overload; any other
		// result does nothing.
		if (dlg.getValue() == MoreMenuItemsTreeDlg.OK_OPTION) {
			Object ids = dlg.getSelectedValue();
			doAddToCategory((String) ids);
		}

	}

	public void doAddToAnnotation() {
		Category[] cats = getSession().getCategoryManager()
				.getCategoryDefinitions().getCategories();
		java.util.List<Category> catList = java.util.Arrays.asList(cats);

		MoreMenuItemsTreeDlg dlg = new MoreDailogFactory.CategoryMoreMenuItemsDlg(
				UIApp.getDialogFrame(applicationID),
				11, null, catList, true);
		dlg.setVisible(true);
		if (dlg.getValue() == MoreMenuItemsTreeDlg.OK_OPTION) {
			Object ids = dlg.getSelectedValue();
			doAddToAnnotation((String) ids);
		}
	}

	public void doAddToCategory(String categoryID) {
		DataViewCategoryHelper dvCatHelper = new DataViewCategoryHelper(this);

		// A null ID creates a new category from the selection; otherwise the selection is added to
		// the category with that ID.
		if (categoryID == null) {
			dvCatHelper.createCategory(applicationID);
		} else {
			dvCatHelper.addToCategory(applicationID, categoryID);
		}

	}

	public void doAddToAnnotation(String categoryID) {
		DataViewCategoryHelper dvCatHelper = new DataViewCategoryHelper(this);
		addToAnnotation(categoryID);
	}

	public void doAddToSeperateNewCategories() {
		DataViewCategoryHelper dvCatHelper = new DataViewCategoryHelper(this);
		dvCatHelper.AddToSeperateNewCategories(applicationID);
	}

	/**
	 * Get reference to which column the mouse is pointing
	 */
	public int getSelectedColumn(int xCoordinate) {
		// Turns an x position into a view column and then a model column; -1 when x is outside
		// every column.
		final TableColumnModel columnModel = getColumnModel();
		final int viewColumn = columnModel.getColumnIndexAtX(xCoordinate);
		if (viewColumn == -1)
			return -1;
		return convertColumnIndexToModel(viewColumn);
	}

	/**
	 * Get reference to which row the mouse is pointing
	 */
	public int getSelectedRow(int yCoordinate) {
		return getRowIndexAtY(yCoordinate);
	}

	/**
	 * True only in row-only selection mode; when both or neither selection kinds are allowed, this
	 * and isColumnSelected both return false.
	 */
	public boolean isRowSelected() {
		boolean bColumnSelection = getColumnSelectionAllowed();
		boolean bRowSelection = getRowSelectionAllowed();
		if (bRowSelection && !bColumnSelection)
			return true;
		return false;
	}

	public boolean isColumnSelected() {
		boolean bColumnSelection = getColumnSelectionAllowed();
		boolean bRowSelection = getRowSelectionAllowed();
		if (bColumnSelection && !bRowSelection)
			return true;
		return false;
	}

	/**
	 * The response column is taken to be display column 1 and is matched by its display name.
	 */
	public boolean isResponseCellSelected() {
		String sColumnDisplayName = displaySettings
				.getColumnDisplayName(1);
		return isCellSelected(sColumnDisplayName);
	}

	public boolean isFilePathCellSelected() {
		return isCellSelected(DisplaySettings.FILE_PATH_COL_NAME);
	}

	/**
	 * In row-only mode every column counts as selected; otherwise the given name is compared with
	 * the names of the selected view columns.
	 */
	public boolean isCellSelected(String columnName) {
		if (isRowSelected())
			return true;

		final int[] nColumns = getSelectedColumns();
		int nNumColumns = nColumns.length;
		for (int i = 0; i < nNumColumns; i++) {
			int nColumn = nColumns[i];
			String sColumnName = getColumnName(nColumn);
			if (sColumnName.equals(columnName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Adds stored heights from the top: heights 20 and 40 put y=30 in row 1 and y=60 past the end,
	 * giving -1. It depends on the map that setRowHeight fills.
	 */
	public int getRowIndexAtY(int yCoordinate) {
		int nNumRows = rowHeightMap.size();
		int nRunningY = 0;
		for (int currentRow = 0; currentRow < nNumRows; currentRow++) {

			int nRowHeight = rowHeightMap.get(currentRow).intValue();
			nRunningY += nRowHeight;
			if (yCoordinate < nRunningY) {
				return currentRow;
			}
		}
		return -1;
	}

	/**
	 * get selected text
	 */
	public String getSelectedText() {
		return responseEditorTextPane.getSelectedText();
	}

	/**
	 * get selected text
	 */
	public String getSourceSelectedText() {
		return sourceEditorTextPane.getSelectedText();
	}

	/**
	 * get response Id selected
	 */
	public String getSelectedResponseId() {
		return getDataTableModel().getResponseID(getSelectedRow());
	}

	/**
	 * get response text from selected cell
	 */
	public String getSelectedColumnText(String colName) {
		return getSelectedColumnTextByRow(colName, getSelectedRow());
	}

	public String getSelectedColumnTextByRow(String colName, int aRow) {
		String sText = "";

		// A row out of range gives an empty string, while a null cell value gives null.
		if (aRow >= 0 && aRow < getRowCount())
			sText = (String) getValueAt(aRow, displaySettings
					.getColumnNumber(colName));
		return sText;
	}

	public Frame getFrame() {
		return UIApp.getDialogFrame(applicationID);
	}

	public void refresh() {
		setRowHeight();
		resizeAndRepaint();
	}

	public List getTermInfosInResponse(final int row,
			final boolean bUseEntireResponse) {
		DataViewModel dataViewModel = getDataViewModel();
		List termInfoList = dataViewModel.getTermInfoList(this, row);
		// With bUseEntireResponse every term is returned; otherwise only terms with an occurrence
		// overlapping the response editor's selection, end inclusive, so "cat" at 10 spans 10 to
		// 12 and overlaps a selection of 11 to 20. A term is added once per overlapping occurrence
		// and may repeat, and the row is passed to the model as given.
		if (bUseEntireResponse) {
			return termInfoList;
		}

		final int nSelStart = responseEditorTextPane.getSelectionStart();
		final int nSelEnd = responseEditorTextPane.getSelectionEnd();
		final int nTerms = termInfoList.size();
		List selTermInfoList = new ArrayList(nTerms);
		for (int i = 0; i < nTerms; i++) {
			TermInfo termInfo = (TermInfo) (termInfoList.get(i));
			List locations = termInfo.getLocationList();
			int nNumOccurrences = locations.size();
			for (int j = 0; j < nNumOccurrences; j++) {
				Integer iStartPos = (Integer) locations.get(j);
				int nTermStartPos = iStartPos.intValue();
				String termText = termInfo.getText();
				int nTermEndPos = nTermStartPos + termText.length() - 1;
				// true if the term start, the term end, or both intersect with
				// the region between the selection start and end.
				if ((nTermStartPos <= nSelStart && nTermEndPos >= nSelStart)
						|| (nTermStartPos <= nSelEnd && nTermEndPos >= nSelEnd)
						|| (nTermStartPos >= nSelStart && nTermEndPos <= nSelEnd)) {
					selTermInfoList.add(termInfo);
				}
			}
		}

		return selTermInfoList;

	}

	/**
	 * Shows the cell popup menu for the built-in columns, and for other
	 * columns only when they are reference columns.
	 * 
	 * @param component
	 *            - the component.
	 * @param x
	 *            - x position.
	 * @param y
	 *            - y position.
	 */
	protected void displayCellPopup(Component component, int x, int y) {
		// The cell popup appears for the response ID, response text, file path, category count and
		// categories columns, and for reference columns; any other column shows nothing.
		int nColumn = getSelectedColumn(x);
		DataViewTableModel dvtm = getDataTableModel();
		String colName = displaySettings.getColumnName(nColumn);
		if (colName.equals(DisplaySettings.RESPONSE_ID_COL_NAME)
				|| colName.equals(DisplaySettings.RESPONSE_TEXT_COL_NAME)
				|| colName.equals(DisplaySettings.FILE_PATH_COL_NAME)
				|| colName.equals(DisplaySettings.CAT_COUNT_COL_NAME)
				|| colName.equals(DisplaySettings.CATEGORIES_COL_NAME)) {
			createCellPopup(component, x, y);
		} else if (dvtm.isReference(nColumn)) {
			createCellPopup(component, x, y);
		}
	}

	/**
	 * Create a popup menu.
	 * 
	 * @param component
	 *            - the component.
	 * @param x
	 *            - x position.
	 * @param y
	 *            - y position.
	 */
	protected void createCellPopup(Component component, final int x, final int y) {
		DataViewCellPopup dvPopup = new DataViewCellPopup(this, x, y);
		dvPopup.showPopup(component);
	}

	/**
	 * Create a popup menu to show sort options.
	 * 
	 * @param component
	 *            - the component.
	 * @param x
	 *            - x position.
	 * @param y
	 *            - y position.
	 */
	protected void createSortPopup(Component component, final int x, final int y) {
		DataViewSortPopup dvPopup = new DataViewSortPopup(this, x, y);
		dvPopup.showPopup(component);
	}

	/**
	 * Create a popup menu for row header.
	 * 
	 * @param component
	 *            - the component.
	 * @param x
	 *            - x position.
	 * @param y
	 *            - y position.
	 */
	protected void createRowPopup(Component component, final int x, final int y) {
		DataViewRowHeaderPopup dvPopup = new DataViewRowHeaderPopup(this, x, y);
		dvPopup.showPopup(component);
	}

	/**
	 * Create a popup menu.
	 * 
	 * @param component
	 *            - the component.
	 * @param x
	 *            - x position.
	 * @param y
	 *            - y position.
	 */
	protected void createColumnPopup(Component component, final int x, final int y) {
		DataViewColumnHeaderPopup dvPopup = new DataViewColumnHeaderPopup(this,
				x, y);
		dvPopup.showPopup(component);
	}

	/**
	 * Create a popup menu for response cell.
	 * 
	 * @param component
	 *            - the component.
	 * @param x
	 *            - x position.
	 * @param y
	 *            - y position.
	 */
	protected void createEditPopup(Component component, final int x, final int y) {
		DataViewEditPopup dvepPopup = new DataViewEditPopup(this, x, y);
		dvepPopup.showPopup(component);
	}

	/**
	 * Get selected response Ids.
	 */
	public String[] getSelectedResponseIds() {
		// Rows are read through the table, so the IDs follow the order of the sorted view.
		int[] rows = this.getSelectedRows();
		String[] selectedIDs = new String[rows.length];
		for (int i = 0; i < rows.length; i++) {
			int selRow = rows[i];
			String rowID = (String) getValueAt(selRow, displaySettings
					.getColumnNumber(DisplaySettings.RESPONSE_ID_COL_NAME));
			selectedIDs[i] = rowID;
		}
		return selectedIDs;
	}

	/**
	 * Get the document Ids of the selected rows.
	 */
	public String[] getSelectedDocIds() {
		int[] rows = this.getSelectedRows();
		String[] selectedIDs = new String[rows.length];
		for (int i = 0; i < rows.length; i++) {
			int selRow = rows[i];
			String rowID = (String) getValueAt(selRow, displaySettings
					.getColumnNumber(DisplaySettings.RESPONSE_ID_COL_NAME));
			// Each response ID is mapped to its document ID through the selection model and then
			// turned into a string.
			selectedIDs[i] = String.valueOf(getViewDataSelectionModel()
					.getDocIdFromSelectionID(rowID));
		}
		return selectedIDs;
	}

	/**
	 * Process mosue clicked event.
	 * 
	 * @param column
	 *            - column index.
	 */
	private void onCell(MouseEvent e, Point point, int column) {
		if (e.getClickCount() == 1) {
			int row = rowAtPoint(point);
			if (getColumnName(column)
					.equals(DisplaySettings.FLAGS_COL_NAME)) {
				FlagEnum flagEnum = getNextProgressFlag(row);
				setSelectionFlagState(flagEnum);
				repaint();
			}
		}
	}

	/**
	 * Process mosue clicked event.
	 * 
	 * @param column
	 *            - column index.
	 */
	private void processFlagSelection(MouseEvent e, Point point, int column) {
		// A single click on a flags cell gives every selected row the flag that follows the
		// clicked row's current flag.
		if (e.getClickCount() == 1) {
			int row = rowAtPoint(point);
			if (getColumnName(column)
					.equals(DisplaySettings.FLAGS_COL_NAME)) {
				FlagEnum flagEnum = getNextProgressFlag(row);
				setSelectionFlagState(flagEnum);
				repaint();
			}
		}
	}

	/**
	 * The cast requires the flags column to hold FlagEnum values or null.
	 */
	private FlagEnum getNextProgressFlag(final int row) {
		int flagColumn = getDisplaySettings().getColumnNumber(
				DisplaySettings.FLAGS_COL_NAME);
		FlagEnum currentflag = (FlagEnum) getValueAt(
				row, flagColumn);
		return getNextProgressFlag(currentflag);
	}

	/**
	 * Every selected row receives the same flag through CategoryEditHelper with the model's undo
	 * manager, so the change can be undone.
	 */
	public void setSelectionFlagState(FlagEnum flag) {
		int flagColumn = getDisplaySettings().getColumnNumber(
				DisplaySettings.FLAGS_COL_NAME);
		int[] selectedRows = getSelectedRows();
		String[] selectedDocIDs = getSelectedDocIds();
		DataViewModel dataViewModel = getDataViewModel();
		MainUndoManager undoManager = dataViewModel.getUndoManager();
		CategoryManager categoryManager = dataViewModel.getCategoryManager();
		CategoryEditHelper.setDataTableFlagState(undoManager, categoryManager,
				this, selectedRows, selectedDocIDs, flagColumn, flag);
	}

	public void selectResponse(String responseID) {
		int row = findRow(responseID);
		getTableRowHeader().getSelectionModel()
				.setSelectionInterval(row, row);
	}

	public void selectResponses(String[] responseIDs) {
		Integer[] rows = findRows(responseIDs);
		for (int index = 0; index < rows.length; index++) {
			getTableRowHeader().getSelectionModel().setSelectionInterval(
					rows[index], rows[index]);
		}
	}

	/**
	 * Response IDs that are not in the table are skipped, so the result may be shorter than the
	 * input.
	 */
	public Integer[] findRows(String[] responseIDs) {
		ArrayList list = new ArrayList();

		for (int index = 0; index < responseIDs.length; index++) {
			String responseID = responseIDs[index];
			int foundRow = findRow(responseID);
			if (foundRow != -1)
				list.add(Integer.valueOf(foundRow));
		}

		return (Integer[]) list.toArray(new Integer[list.size()]);
	}

	public int findRow(String responseID) {
		int foundRow = -1;

		// Linear search over view rows comparing response IDs; -1 when absent.
		for (int row = 0; row < getRowCount(); row++) {
			String tableID = getDataTableModel().getResponseID(row);

			if (tableID.equals(responseID)) {
				foundRow = row;
				break;
			}
		}

		return foundRow;
	}

	public void selectRow(int nRow) {
		getTableRowHeader().getSelectionModel()
				.setSelectionInterval(nRow, nRow);
	}

	/**
	 * Get next progress flag according to the current flag
	 * 
	 * @param lastFlag
	 * @return the next flag
	 */
	protected FlagEnum getNextProgressFlag(final FlagEnum lastFlag) {
		// Cycles UNMARKED to FINISHED to IMPORTANT and back to UNMARKED; any other value, null
		// included, gives UNMARKED.
		FlagEnum nextFlag = FlagEnum.UNMARKED;
		if (lastFlag == FlagEnum.UNMARKED) {
			nextFlag = FlagEnum.FINISHED;
		} else if (lastFlag == FlagEnum.FINISHED) {
			nextFlag = FlagEnum.IMPORTANT;
		} else if (lastFlag == FlagEnum.IMPORTANT) {
			nextFlag = FlagEnum.UNMARKED;
		}
		return nextFlag;
	}

	/**
	 * Show or hide the given column. A shown column that is to be hidden is
	 * removed; a hidden column that is to be shown is added.
	 * 
	 * @param columnName
	 *            - name of the column.
	 * @param setVisible
	 *            - indicates whether this column should be visible during view
	 */
	public void displayColumn(final String columnName, final boolean setVisible) {
		displayColumn(columnName, null, false, setVisible);
	}

	public void displayColumn(final String columnName, final String columnLabel,
			final boolean useLabel, final boolean setVisible) {

		// Nothing happens when the request matches the current state; a newly shown column takes
		// its type from DataColumns.getColumnInfo.
		DataColumns dataColumns = new DataColumns(this);

		boolean columnExists = true;
		columnExists = this.columnExists(columnName);
		if (!setVisible && columnExists) {
			removeColumn(columnName);
		} else if (setVisible && !columnExists) {
			int nColumnInfo = dataColumns.getColumnInfo(columnName);
			addColumn(columnName, columnLabel, useLabel, nColumnInfo);
		}
	}

	public void toggleColumnDisplay(String columnName) {
		if (this.columnExists(columnName)) {
			removeColumn(columnName);
		} else {
			addColumn(columnName, label, false, 0);
		}
	}

	private boolean isSelectedRow(int clickedRow) {
		int[] rows = this.getSelectedRows();
		boolean selected = false;
		for (int index = 0; index < rows.length; index++) {
			int selectedRow = rows[index];
			if (selectedRow == clickedRow) {
				selected = true;
				break;
			}
		}
		return selected;
	}

	/**
	 * Shows the cell popup on a right click, and advances the progress flag
	 * on a left click in the flags column.
	 */
	protected void onCellMouseClicked(MouseEvent mouseEvent) {

		// The click point is stored for later popups and for processCategoryScoresChanged, and the
		// clicked row's selection state is read only after the base class has handled the click.
		currentClickedPoint = mouseEvent.getPoint();
		int clickedRow;
		boolean isSelected;
		super.onCellMouseClicked(mouseEvent);
		clickedRow = rowAtPoint(currentClickedPoint);
		isSelected = isSelectedRow(clickedRow);

		/* If left mouse button restrict to clicking on flag column */
		final int column = columnAtPoint(currentClickedPoint);
		String colName = getColumnName(column);

		// The right button opens the cell popup; a left click on a flags cell changes flags only
		// when exactly one row is selected or the clicked row is part of the selection.
		if (mouseEvent.getButton() == MouseEvent.BUTTON3) {
			// check column type to see if we should display popup menu
			displayCellPopup(mouseEvent.getComponent(), mouseEvent.getX(),
					mouseEvent.getY());
		} else if (mouseEvent.getID() == MouseEvent.MOUSE_CLICKED
				&& colName.equals(DisplaySettings.FLAGS_COL_NAME)) {
			if (SwingUtilities.isLeftMouseButton(mouseEvent)) {
				int[] rows = getSelectedRows();
				if (rows.length == 1 || isSelected) {
					processFlagSelection(mouseEvent, currentClickedPoint, column);
				}
			}
		}

	}

	/**
	 * Sets the transfer handler according to the column being dragged.
	 * 
	 * @param mouseEvent
	 *            - the MouseEvent
	 */
	protected void onCellMouseDragged(MouseEvent mouseEvent) {

		currentClickedPoint = mouseEvent.getPoint();

		// The drag handler follows the column under the mouse: the response ID and response text
		// columns use the shared handler with types 3 and 2, any other column clears it. The event
		// is consumed.
		int nColumn = this.getSelectedColumn(mouseEvent.getX());
		DataViewTableModel dvtm = getDataTableModel();
		String sName = dvtm.getColumnName(nColumn);

		if (sName == null) {
			this.setTransferHandler(null);
		} else if (sName.equals(DisplaySettings.RESPONSE_ID_COL_NAME)) {
			setTransferHandler(responseIdTransferHandler);
			responseIdTransferHandler
					.setHandlerType(3);
		} else if (sName.equals(DisplaySettings.RESPONSE_TEXT_COL_NAME)) {
			setTransferHandler(responseIdTransferHandler);
			responseIdTransferHandler
					.setHandlerType(2);
		} else {
			this.setTransferHandler(null);
		}
		mouseEvent.consume();
	}

	/**
	 * Shows the row header popup on a right click.
	 * 
	 * @param mouseEvent
	 *            MouseEvent
	 */
	protected void onRowHeaderMouseClicked(MouseEvent mouseEvent) {

		// The click point is stored and the base class runs first; a right click then opens the
		// row popup.
		currentClickedPoint = mouseEvent.getPoint();

		super.onRowHeaderMouseClicked(mouseEvent);
		if (mouseEvent.getButton() == MouseEvent.BUTTON3) {
			createRowPopup(mouseEvent.getComponent(), mouseEvent.getX(),
					mouseEvent.getY());
		}
	}

	/**
	 * Shows the column header popup on a right click, otherwise lets the base
	 * class handle the click.
	 * 
	 * @param mouseEvent
	 *            MouseEvent
	 */
	protected void onColumnHeaderMouseClicked(MouseEvent mouseEvent) {
		currentClickedPoint = mouseEvent.getPoint();
		if (mouseEvent.getButton() == MouseEvent.BUTTON3) {
			createColumnPopup(mouseEvent.getComponent(), mouseEvent.getX(),
					mouseEvent.getY());
		} else {
			super.onColumnHeaderMouseClicked(mouseEvent);
		}
		
		// After any header click, rows are measured again and the scroll bar is nudged so the view
		// redraws.
		this.refresh();
		refreshScrollBar();
	}

	private void refreshScrollBar() {
		// Sets value+1 and then value−1; the scroll model clamps both to its range, so the bar
		// ends one unit below its starting value unless it was already at the minimum.
		int value = scrollPane.getVerticalScrollBar().getModel().getValue();
		scrollPane.getVerticalScrollBar().getModel().setValue(value + 1);
		scrollPane.getVerticalScrollBar().getModel().setValue(value - 1);
	}

	private void onEditorTextMouseClicked(MouseEvent mouseEvent) {
		currentClickedPoint = mouseEvent.getPoint();
		if (mouseEvent.getButton() == MouseEvent.BUTTON3) {
			createCellPopup(mouseEvent.getComponent(), mouseEvent.getX(),
					mouseEvent.getY());
		}
	}

	public void onEditorPaneMouseClicked(MouseEvent mouseEvent) {
		currentClickedPoint = mouseEvent.getPoint();
		if (mouseEvent.getButton() == MouseEvent.BUTTON3) {
			if (isResponseCellSelected()) {
				createEditPopup(mouseEvent.getComponent(), mouseEvent.getX(),
						mouseEvent.getY());
			} else {
				createCellPopup(mouseEvent.getComponent(), mouseEvent.getX(),
						mouseEvent.getY());
			}
		}
	}

	public String getSelectedTextFromSelectedCell() {

		String selectedText = null;
		// While a cell is edited, the editor belonging to the selected column supplies the text;
		// when that gives null and exactly one cell is selected, the cell value is used: text for
		// response and file path, the first category for categories, empty for others. The result
		// is never null.
		final int currentColumn = getSelectedColumn();
		final int editingColumn = getEditingColumn();
		final int editingRow = getEditingRow();

		if (editingRow > -1 && editingColumn > -1 && currentColumn > -1) {

			switch (displaySettings.getColumnType(currentColumn)) {
			case 0: // built-in column
				if (displaySettings.getColumnName(currentColumn).equals(
						DisplaySettings.RESPONSE_TEXT_COL_NAME)) {
					selectedText = responseEditorTextPane.getSelectedText();
				} else if (displaySettings.getColumnName(currentColumn)
						.equals(DisplaySettings.FILE_PATH_COL_NAME)) {
					selectedText = filePathEditorTextArea.getSelectedText();
				} else if (displaySettings.getColumnName(currentColumn).equals(
						DisplaySettings.CATEGORIES_COL_NAME)) {
					selectedText = editorTextPane.getSelectedText();
				} else {
					selectedText = "";
				}
				break;
			case 1: // user defined column
				selectedText = editorTextArea.getSelectedText();
				break;
			default:
				break;
			}
		}

		if (selectedText == null && getSelectedColumnCount() == 1
				&& getSelectedRowCount() == 1 && getSelectedRow() > -1
				&& getSelectedColumn() > -1) {
			String colName = displaySettings.getColumnName(currentColumn);

			if (colName.equals(DisplaySettings.RESPONSE_TEXT_COL_NAME)
					|| colName
							.equals(DisplaySettings.FILE_PATH_COL_NAME)) {
				Object o = getValueAt(getSelectedRow(), getSelectedColumn());
				if (o instanceof String) {
					selectedText = (String) o;
				}
			} else if (colName.equals(DisplaySettings.CATEGORIES_COL_NAME)) {
				String[] categories = (String[]) getValueAt(getSelectedRow(),
						getSelectedColumn());
				if (categories != null && categories.length > 0)
					selectedText = categories[0];
			} else
				selectedText = "";
		}

		return selectedText != null ? selectedText : "";
	}

	protected void processKeyEvent(KeyEvent event) {
		// Typed and released events go straight to the base class; pressed events are checked for
		// shortcuts first and then also handed to the base class.
		if (event.getID() == KeyEvent.KEY_TYPED) {
			super.processKeyEvent(event);
		} else if (event.getID() == KeyEvent.KEY_RELEASED) {
			super.processKeyEvent(event);
		} else if (event.getID() == KeyEvent.KEY_PRESSED) {
			if (event.isShiftDown() && event.getKeyCode() == KeyEvent.VK_F10) {
				doPopupMenu();
				event.consume();
			} else if (event.isControlDown()
					&& event.getKeyCode() == KeyEvent.VK_C) {
				doCopy();
				event.consume();
			} else if (event.isAltDown()
					&& (event.getKeyCode() == KeyEvent.VK_F
							|| event.getKeyCode() == KeyEvent.VK_E
							|| event.getKeyCode() == KeyEvent.VK_V
							|| event.getKeyCode() == KeyEvent.VK_T || event
							.getKeyCode() == KeyEvent.VK_H)) {
				// Alt with F, E, V, T or H cancels any edit in progress; the event still goes on
				// to the base class below.
				cancelEditing();
			} else if (event.getKeyCode() == KeyEvent.VK_SPACE) {
				// Space advances the anchor row's flag only when that row is selected and the
				// flags column is the single selected column; the new flag goes to every selected
				// row.
				int flagColumn = getDisplaySettings().getColumnNumber(
						DisplaySettings.FLAGS_COL_NAME);
				int anchorRow = getSelectionModel().getAnchorSelectionIndex();
				if (isRowSelected(anchorRow) && isColumnSelected(flagColumn) && getSelectedColumns().length == 1) {
					FlagEnum flagEnum = getNextProgressFlag(anchorRow);
					setSelectionFlagState(flagEnum);
				}
			}
			super.processKeyEvent(event);
		}
	}

	private void cancelEditing() {
		// Cancelling discards the value typed into the editor.
		if (isEditing()) {
			TableCellEditor tableCellEditor = getCellEditor();
			if (tableCellEditor != null) {
				tableCellEditor.cancelCellEditing();
			}
		}
	}

	private void doPopupMenu() {
		// The popup kind follows the selection mode at the spot TableUtilities computes: row
		// popup, column popup, or the cell popup when both or neither kinds are allowed.
		Point point = TableUtilities.getPopupDisplayLocation(this);
		boolean bColumnSelection = getColumnSelectionAllowed();
		boolean bRowSelection = getRowSelectionAllowed();
		if (bRowSelection && !bColumnSelection) {
			createRowPopup(this, point.x, point.y);
		} else if (bColumnSelection && !bRowSelection) {
			createColumnPopup(this, point.x, point.y);
		} else {
			// else default we assume cell actions
			displayCellPopup(this, point.x, point.y);
		}
	}

	public boolean isInEditMode() {
		return isEditing();
	}

	/**
	 * Inform the table that the set of available user defined columns has
	 * changed. So it can remove columns that are no longer present.
	 * 
	 * @param newUserDefinedColumns -
	 *            a list of String giving the names of the new user defined
	 *            columns.
	 */
	public void removeLostUserDefinedColumns(final List newUserDefinedColumns) {

		// Each current user-defined column that is missing from the new list is removed; names
		// present in both stay.
		String[] currentUserDefinedColumnNames = getDataTableModel()
				.getUserDefinedColumnNames();
		for (int index = 0; index < currentUserDefinedColumnNames.length; index++) {
			String currentColumnName = currentUserDefinedColumnNames[index];
			if (!newUserDefinedColumns.contains(currentColumnName)) {
				removeColumn(currentColumnName);
			}
		}
	}

	public List getAllReferenceVars() {
		// An empty list is returned when there is no selection model.
		List list = new ArrayList();
		ViewDataSelectionModel viewDataSelectionModel = getViewDataSelectionModel();
		
		if (viewDataSelectionModel != null) {
			viewDataSelectionModel.setConceptMap(isConceptMap);
			list = viewDataSelectionModel.getReferenceVariables();
		}
		return list;
	}

	public int getLongTextColumn() {
		ViewDataSelectionModel viewDataSelectionModel = getViewDataSelectionModel();
		if (viewDataSelectionModel != null) {
			viewDataSelectionModel.setConceptMap(isConceptMap);
		}
		
		// -1 when there is no selection model.
		return viewDataSelectionModel != null ? viewDataSelectionModel
				.getLongTextColumn() : -1;
	}

	public int getShortTextColumn() {
		ViewDataSelectionModel viewDataSelectionModel = getViewDataSelectionModel();
		if (viewDataSelectionModel != null) {
			viewDataSelectionModel.setConceptMap(isConceptMap);
		}
		
		return viewDataSelectionModel != null ? viewDataSelectionModel
				.getShortTextColumn() : -1;
	}

	public int[] getRealSelectedRows() {
		// getSelectedRows returns a new array, which is overwritten in place with the sorter's
		// model indices.
		int[] rows = this.getSelectedRows();
		for (int i = 0; i < rows.length; i++) {
			rows[i] = getTableSorter().getRealIndex(rows[i]);
		}
		return rows;
	}

	public int getRealSelectedRow() {
		return getTableSorter().getRealIndex(this.getSelectedRow());
	}

	public boolean isConceptMap() {
		return isConceptMap;
	}

	public void setConceptMap(boolean conceptMap) {
		isConceptMap = conceptMap;
	}

	// --------------------------------------------------------------
	// Private classes
	// --------------------------------------------------------------
	/**
	 * Saved current sort info
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	private class CurrentSortInfo {
		/** the column being sorted */
		int sortedColumn;
		/** the current comparator */
		Comparator comparator;
		/** sort order */
		int sortOrder;
	}
	
	/**
	 * Cancels editing and returns focus to the table when TAB is pressed in a
	 * cell editor.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	class MyKeyEventListener implements AWTEventListener {
		public MyKeyEventListener() {
		}

		/**
		 * Runs for every key event in the application but acts only on TAB pressed in one of the
		 * four editors, cancelling the edit, moving focus back to the table and consuming the
		 * event.
		 */
		public void eventDispatched(AWTEvent event) {
			if (event.getID() == KeyEvent.KEY_PRESSED
					&& ((KeyEvent) event).getKeyCode() == KeyEvent.VK_TAB
					&& (event.getSource() == editorTextArea
							|| event.getSource() == editorTextPane
							|| event.getSource() == responseEditorTextPane
							|| event.getSource() == sourceEditorTextPane)) {
				cancelEditing();
				requestFocusInWindow();
				((KeyEvent) event).consume();
			}
		}
	}


	/**
	 * Renderer for Progress column
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	class ProgressRenderer extends DefaultTableCellRenderer {

		/**
		 * Holds the name of the last non-null flag rendered; one renderer draws every cell, so
		 * getToolTipText returns the value from whichever cell was rendered last.
		 */
		String tooltip = "";

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {

			super.getTableCellRendererComponent(table, value, isSelected,
					hasFocus, row, column);


			// Every cell shows the UNMARKED label as text, and the flag shows only through the
			// icon: FINISHED and IMPORTANT get their images, other values none.
			if (value != null) {
				this.setText(FlagEnum.UNMARKED.getLabel());
				FlagEnum flagEnum = (FlagEnum) value;
				if (flagEnum.equals(FlagEnum.FINISHED)) {
					this.setIcon(UILocale.getImage("Flags.finished"));

				} else if (flagEnum.equals(FlagEnum.IMPORTANT)) {
					this.setIcon(UILocale.getImage("Flags.important"));

				} else {
					this.setIcon(null);
				}

				tooltip = flagEnum.toString();
			} else {
				this.setText(FlagEnum.UNMARKED.getLabel());
			}

			this.setHorizontalAlignment(SwingConstants.CENTER);
			
			return this;
		}

		public String getToolTipText() {
			return tooltip;
		}
	}

	/**
	 * Dispose all members. 
	 */
	public void dispose() {
		// The preference listener is removed first so no callback touches the fields nulled below;
		// the caches are cleared and nulled, which the clear methods tolerate.
		if (propertySetListener != null) {
			BasicApplication.getUIPreferences().removePropertySetListener(
					propertySetListener);
			propertySetListener = null;
		}
		if (rowHeightMap != null) {
			rowHeightMap.clear();
			rowHeightMap = null;
		}
		if (responseStyledDocumentMap != null) {
			responseStyledDocumentMap.clear();
			responseStyledDocumentMap = null;
		}
		if (categoriesStyledDocumentMap != null) {
			categoriesStyledDocumentMap.clear();
			categoriesStyledDocumentMap = null;
		}
		
		// Needs an installed model, which is disposed before the remaining fields are dropped.
		getDataTableModel().dispose();
		
		scrollPane = null;
		currentSortInfo = null;
		rowHeader = null;
		displaySettings = null;
		editorTextPane = null;
		responseEditorTextPane = null;
		sourceEditorTextPane = null;
		filePathEditorTextArea = null;
		responseIdTransferHandler = null;
		editorTextArea = null;
		currentPoint = null;
		currentClickedPoint = null;
		highlightColor = null;
		nonExtractedTermColor = null;
		findHelper = null;
		tableActionHandler = null;
		
	}
}
