/*
 * Shows the active question's documents in a sortable table and keeps the surrounding toolbar,
 * menus and split layout in step with the current extraction method and selection. The panel uses
 * a CardLayout with two cards: an info message card and a main data card holding the toolbar, the
 * scrollable table and a paging bar. When the view data selection model changes, the data card is
 * shown, the extraction method is copied from the selection, the text column heading is rewritten,
 * and for ReadPath or ReadWeb methods the table is placed in a horizontal split beside a
 * FileTextPanel. Display settings are never held here: every access resolves them through the
 * active question's view type (CATEGORY_VIEW, CLUSTER_VIEW or TLA_VIEW). Menu listeners enable
 * items and redirect commands to the inner action handler only when this panel is the frame's
 * active panel. Add-to-category actions go to the file text panel for ReadPath and to the table
 * otherwise.
 */
package com.qualara.rosetta.ui.panel.Data;

import com.ibm.spss.textanalytics.datadisplay.DataDisplayAPI;
import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.ExtractionSettings;
import com.qualara.rosetta.component.FlagEnum;
import com.qualara.rosetta.component.PreferenceManager;
import com.qualara.rosetta.component.Question;
import com.qualara.rosetta.component.category.event.CategoryChangeEvent;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryDefinitionsSupport;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.component.category.model.CategoryRulesElement;
import com.qualara.rosetta.component.util.PagingModel;
import com.qualara.rosetta.session.ViewDataSelectionModel;
import com.qualara.rosetta.session.managers.event.ManagerEvent;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.ui.MainUndoManager;
import com.qualara.rosetta.ui.MainWindowFrame;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UIClusterView;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UIProject;
import com.qualara.rosetta.ui.UIQuestion;
import com.qualara.rosetta.ui.UISession;
import com.qualara.rosetta.ui.UITLAView;
import com.qualara.rosetta.ui.ViewOptions;
import com.qualara.rosetta.ui.accessibility.AccessibleScrollPane;
import com.qualara.rosetta.ui.component.CategoryComboBox;
import com.qualara.rosetta.ui.component.CategoryDisplayPopupMenu;
import com.qualara.rosetta.ui.component.SimpleToolBar;
import com.qualara.rosetta.ui.dialog.MoreMenuItemsTreeDlg;
import com.qualara.rosetta.ui.help.HelpInfo;
import com.qualara.rosetta.ui.help.HelpURLManager;
import com.qualara.rosetta.ui.managers.RedirectCommand;
import com.qualara.rosetta.ui.managers.RosettaActionManager;
import com.qualara.rosetta.ui.managers.RosettaToolbarMenuManager;
import com.qualara.rosetta.ui.managers.SelectionInfo;
import com.qualara.rosetta.ui.model.DataViewTableModel;
import com.qualara.rosetta.ui.model.TableSorter;
import com.qualara.rosetta.ui.panel.Category.CategoryDefinitionsWindow;
import com.qualara.rosetta.ui.panel.CategoryTree.CategoryTree;
import com.qualara.rosetta.ui.panel.CategoryViewPanel;
import com.qualara.rosetta.ui.panel.InfoPanel;
import com.qualara.rosetta.ui.panel.PagingPanel;
import com.qualara.rosetta.ui.util.ComponentFocusFramer;
import com.qualara.rosetta.ui.util.MenuAdapter;
import com.qualara.rosetta.ui.util.MenuUtil;
import com.qualara.rosetta.ui.util.MoreDailogFactory;
import com.qualara.rosetta.ui.util.Request;
import com.qualara.rosetta.ui.util.RequestRunner;
import com.qualara.rosetta.ui.util.RosettaPopupMenuFactory;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.MenuEvent;

/**
 * DataViewPanel is chunk of UI around the core components of DataViewTable, FileTextPanel, InfoPanel
 */

@Copyright("Copyright notice")
public class DataViewPanel extends CategoryViewPanel {
    /**
     * The main table. It is package-visible so ResetFocus can return focus to it, and it is set to
     * null by dispose, after which processQuestionSelectionChanged returns at once.
     */
    DataViewTable dataViewTable;
    /**
     * Holds the table as its viewport view; SetupSplitPane moves it between the centre of the main
     * data card and the left side of the split pane.
     */
    private JScrollPane scrollPane;

    // helpers
    protected DataViewActionHandler dataViewActionHandler;
    /**
     * Both listeners dispatch the same four menus to the same process*MenuSelected methods; one is
     * registered against this component's focus, the other regardless of focus.
     */
    protected FocusMenuListener focusMenuListener;
    protected NonFocusMenuListener nonFocusMenuListener;

    protected JPanel subSelectionPanel;
    JLabel subSelectionText;
    /**
     * Built by the inherited createComponentFocusFramer and released in dispose.
     */
    private ComponentFocusFramer focusFramer;

    /**
     * Null unless the extraction method is a long-text one; created lazily by SetupSplitPane and
     * discarded when the method no longer needs it or the question changes.
     */
    protected JSplitPane splitPane;
    /**
     * Right-hand side of the split pane. It is created in the constructor but only added to the
     * layout when SetupSplitPane builds the split, and it shares the main table.
     */
    private FileTextPanel fileTextPanel;

    /**
     * Fraction of the available width given to the table when no divider position is saved.
     * Example: parent width 1000 and divider size 10 give (1000 - 10) * 0.60 = 594 pixels.
     */
    protected final static double DIVIDER_LOCATION_PERCENT = .60d;
    /**
     * Card names used both when adding the two cards and when switching between them with
     * CardLayout.show.
     */
    protected final static String MAIN_DATA_PANEL = "MAIN_DATA_PANEL";
    protected final static String INFO_PANEL = "INFO_PANEL";
    private JPanel mainDataPanel;
    private InfoPanel infoPanel;

    /**
     * The toolbar of add-to-category, full-names and highlight controls; its button states are
     * refreshed whenever the table selection settles.
     */
    protected DataToolBar toolbarPanel;

    /**
     * Bound to the extraction manager's document paging model, the same model handed to the table;
     * page moves go through PanelPagingHandler.
     */
    private PagingPanel pagingPanel;
    /**
     * Passed to the table, to each new table model and to the selection model on every view
     * selection change.
     */
    private boolean isConceptMap =false;

    /*
     * Constructor for the DataViewPanel.
     *
     */
    public DataViewPanel(int applicationID, boolean isConceptMap, boolean isCluster, boolean isTLA)
    {
        // The base class stores applicationID, which the rest of the constructor and the inner
        // classes read.
        super(applicationID);
        dataViewTable= null;
        dataViewActionHandler = new DataViewActionHandler();

        focusMenuListener = new FocusMenuListener();
        nonFocusMenuListener = new NonFocusMenuListener();

        // The CardLayout must be installed before the two add calls below, because their
        // constraints are card names that only CardLayout understands.
        this.setLayout(new CardLayout());
        this.isConceptMap = isConceptMap;
        

        focusFramer = createComponentFocusFramer(applicationID);

        // Registration with the menu manager is what lets menu openings reach this panel; dispose
        // does not undo it.
        getSession().getToolbarMenuManager().addNonFocusBasedMenuListener(nonFocusMenuListener);
        getSession().getToolbarMenuManager().addFocusBasedMenuListener(this,focusMenuListener);

        // The label is styled and placed in its own panel, but the shown constructor adds neither
        // to any card.
        subSelectionText = new JLabel(UILocale.getLabel("DataViewPanel.subSelectionText"));
        subSelectionText.setFont(subSelectionText.getFont().deriveFont(Font.BOLD)); //Bold style
        subSelectionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        subSelectionPanel.add(subSelectionText);


        // Main data panel.
        mainDataPanel = new JPanel(new BorderLayout());
        toolbarPanel = new DataToolBar(applicationID);
        mainDataPanel.add(toolbarPanel, BorderLayout.NORTH);

        // Paging panel and table share the document paging model, so a page move through
        // PanelPagingHandler changes the rows the table shows.
        pagingPanel = new PagingPanel(getExtractionManager().getDocPagingModel(),
                new PanelPagingHandler());
      mainDataPanel.add(pagingPanel, BorderLayout.SOUTH);


        // Table.
         infoPanel = new InfoPanel("CategoryView.defaultDataInfoMsg");

        scrollPane = new AccessibleScrollPane();
        dataViewTable = new DataViewTable(applicationID,
                scrollPane, getExtractionManager().getDocPagingModel(), this.isConceptMap,isCluster, isTLA);
        // Button enabling depends on how many rows are selected, so it is recomputed on every
        // settled selection change.
        dataViewTable.getSelectionModel().addListSelectionListener(
            new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                	/* Ignore intermediate events while the selection is still adjusting */
                	if (!e.getValueIsAdjusting()) {
                		// Skipping adjusting events avoids recomputing button state on every step
                		// of a mouse drag selection.
                		toolbarPanel.enableToolbarButtons();
                	}
                }
            });
      
        // The table keeps a back reference so it can call into this panel.
        dataViewTable.setDataViewPanel(this);
        scrollPane.setViewportView(dataViewTable);
        mainDataPanel.add(scrollPane, BorderLayout.CENTER);
        // The main data card is registered under MAIN_DATA_PANEL; viewSelectionModelChanged
        // switches to it.
        add(mainDataPanel,MAIN_DATA_PANEL);

        JPanel labelPanel = new JPanel( new BorderLayout());
        labelPanel.add(infoPanel, BorderLayout.CENTER);
        // The info panel is wrapped in a BorderLayout panel so it fills the whole card.
        add(labelPanel,INFO_PANEL);

        // Show the info card first.
        CardLayout cardLayout = (CardLayout) this.getLayout();
        // The info card stays visible until a view selection model change brings up the data card.
        cardLayout.show(this, INFO_PANEL);
        // The file text panel reads from the same table; it is given this panel's background so it
        // blends in once added to the split pane.
        fileTextPanel = new FileTextPanel(dataViewTable,applicationID);
        fileTextPanel.setBackground(this.getBackground());
        
    }
    
    /**
     * Replaces the text of the message shown on the info card.
     */
    public void setInfoPanelMessage( String  infoPanelMessage){
        infoPanel.setText(infoPanelMessage);
    }


    /**
     * The point is ignored; help is looked up by runtime class, so a subclass resolves to its own
     * help entry.
     */
    public HelpInfo getHelpInfo(Point point) {
        return HelpURLManager.getInstance().getHelpInfoForClass(this.getClass());
    }


    /**
     * Resolved through the session on every call rather than cached, so it follows the session's
     * current extraction manager.
     */
    public ExtractionManager getExtractionManager(){
         ExtractionManager extractionManager;
         extractionManager =  getSession().getExtractionManager();
         return extractionManager;
    }

    /**
     * Reads the "ui" preference group, which supplies DISPLAY_LIMIT for column headings.
     */
    private UIPreferences getUIPreferences() {
        UIPreferences uiPrefs = null;
        uiPrefs = (UIPreferences) PreferenceManager.getInstance().getUserPreferences(
        "ui");
        return uiPrefs;
    }


    /**
     * Assumes an active question exists; with none, getActiveQuestion returns null and this call
     * fails.
     */
    public ViewDataSelectionModel getViewDataSelectionModel(){
         ViewDataSelectionModel  viewDataSelectionModel;
         viewDataSelectionModel = getSession().getActiveQuestion().getViewDataSelectionModel();

         return viewDataSelectionModel;
    }


   
    /**
     * Extraction settings of the session's current extraction manager; several methods read
     * getMethod from them to tell ReadPath, ReadText and ReadWeb apart.
     */
    protected ExtractionSettings getExtractionSettings() {
        return getSession().getExtractionManager().getExtractionSettings();
    }


    /**
     * Turn highlighting on/off.
     *
     */
    public void setHighlightOn(boolean highlightOn)
     {
         // Writes only when the value actually changes. With no display settings isHighlightOn
         // reports false, and the write is skipped because getDisplaySettings is null again.
         if (isHighlightOn() != highlightOn)
         {
             DisplaySettings displaySettings;
             displaySettings = getDisplaySettings();
             if (displaySettings != null){
                 displaySettings.setHighlightOn(highlightOn);
             }
         }
     }

    /**
     * Is highlighting on?
     */
    public boolean isHighlightOn()
    {
        // Reports false when there is no active question or its view type is not one of the three
        // known types.
        boolean  bHighlightOn;
        bHighlightOn = false;
        DisplaySettings displaySettings;
        displaySettings = getDisplaySettings();
        if (displaySettings != null){
             bHighlightOn = displaySettings.isHighlightOn();
        }

        return bHighlightOn;
    }


    /**
     * Toggle highlighting on or off.
     */

    public void toggleHighlightOn()
    {
        // Toggles in the display settings of the active view; does nothing when no settings
        // resolve.
        DisplaySettings displaySettings;
        displaySettings = getDisplaySettings();
        if (displaySettings != null){
             displaySettings.toggleHighlightOn();
        }

    }


    /**
     * Turn full names  on/off.
     *
     */
    public void  setFullNamesOn(boolean fullNamesOn)
     {
        // Same pattern as setHighlightOn: compare first, then write only into existing display
        // settings.
        if (isFullNamesOn() != fullNamesOn){
            DisplaySettings displaySettings;
            displaySettings = getDisplaySettings();
            if (displaySettings != null){
                 displaySettings.setFullNamesOn(fullNamesOn);
            }
        }
     }

    /**
     * Is full names on?
     */
    public boolean  isFullNamesOn()
    {
        // False when no display settings resolve for the active view.
        boolean  bFullNamesOn;
        bFullNamesOn = false;
        DisplaySettings displaySettings;
        displaySettings = getDisplaySettings();
        if (displaySettings != null){
             bFullNamesOn = displaySettings.isFullNamesOn();
           }

        return bFullNamesOn;
   }


    /**
     * Toggle fullnames option
     */
    public void toggleFullNamesOn( )
    {
        // Flips the full-names flag in the active view's display settings; doFullNames then
        // resyncs the toolbar button.
        DisplaySettings displaySettings;
        displaySettings = getDisplaySettings();
        if (displaySettings != null){
            displaySettings.toggleFullNamesOn();
        }

    }


    /**
     * A column counts as visible when the table currently contains it; the four helpers below feed
     * menu check states and the data display config.
     */
    public boolean isCategoriesColVisible()
    {
        return dataViewTable.columnExists(DisplaySettings.CATEGORIES_COL_NAME);
    }

    public boolean isRelevanceRankColVisible()
    {
        return dataViewTable.columnExists(DisplaySettings.RELEVANCE_COL_NAME);
    }
     public boolean isCategoryCountColVisible()
    {
        return dataViewTable.columnExists(DisplaySettings.CAT_COUNT_COL_NAME);
    }
    public boolean isResponseFlagsColVisible()
    {
        return dataViewTable.columnExists(DisplaySettings.FLAGS_COL_NAME);
    }


    /**
     * Builds the export or display configuration from current table state: whether categories and
     * relevance are shown, plus the sort field and order derived from the table sorter.
     */
    public DataDisplayAPI.DataDisplayConfig getDataDisplayConfig()
    {
        DataDisplayAPI.DataDisplayConfig config = new DataDisplayAPI.DataDisplayConfig();
        boolean                 bScoringNeeded;
        int                     order;
        TableSorter             sorter;
        int                     column;

        // While category scoring is still pending, both category and relevance output are switched
        // off.
        bScoringNeeded = getSession().getCategoryManager().getScoringNeeded();
        int nbCategories = getSession().getCategoryManager().getNbCategories();
        
        // Example: categories column shown, scoring done and 3 categories gives true; the same
        // with 0 categories gives false.
        config.setShowCategories(isCategoriesColVisible() && !bScoringNeeded && nbCategories!=0);
        config.setShowRelevance(!bScoringNeeded);

        // The sorter reports 0 for ascending, 1 for unsorted and 2 for descending.
        sorter = dataViewTable.getTableSorter();
        order = sorter.getSortOrder();
        // 0 = ascending, 1 = not sorted, 2 = descending
        switch (order){
            case 0:
                config.setSortOrder(DataDisplayAPI.DataDisplaySortConfig.Order.ascending);
                break;
            case 1:
                // Unsorted leaves the order untouched and clears the sort field; the column
                // mapping below is then skipped.
                config.setSortField(DataDisplayAPI.DataDisplaySortConfig.Field.NONE);
                break;
            case 2:
                config.setSortOrder(DataDisplayAPI.DataDisplaySortConfig.Order.descending);
                break;
            default:
                // Any other order code clears the field, but since it is not 1 the column mapping
                // below still runs and overwrites it.
                config.setSortField(DataDisplayAPI.DataDisplaySortConfig.Field.NONE);
                break;
        }
        // For a sorted table the sort field is derived from the sorted column's name in the
        // display settings.
        if (order != 1){
            column = sorter.getSortColumn();
            String colName = getDisplaySettings().getColumnName(column);
            // An empty name on column 0 is treated as the response id column.
            if (colName != null && colName.isEmpty() && column == 0){
                config.setSortField(DataDisplayAPI.DataDisplaySortConfig.Field.documentUserId);
            }
            else if (colName == null){
                // A column index with no name in the display settings leaves the field unset
                // (NONE).
                config.setSortField(DataDisplayAPI.DataDisplaySortConfig.Field.NONE);
            }
            else if (colName.equals(DisplaySettings.RESPONSE_ID_COL_NAME)){
                config.setSortField(DataDisplayAPI.DataDisplaySortConfig.Field.documentUserId);
            }
            else if (colName.equals(DisplaySettings.FILE_PATH_COL_NAME) || 
            		 colName.equals(DisplaySettings.RESPONSE_TEXT_COL_NAME)){
                // File path and response text both sort on the document itself.
                config.setSortField(DataDisplayAPI.DataDisplaySortConfig.Field.document);
            }
            else if (colName.equals(DisplaySettings.CATEGORIES_COL_NAME)){
                config.setSortField(DataDisplayAPI.DataDisplaySortConfig.Field.category);
            }
            else if (colName.equals(DisplaySettings.CAT_COUNT_COL_NAME)){
                config.setSortField(DataDisplayAPI.DataDisplaySortConfig.Field.nbCategory);
            }
            else if (colName.equals(DisplaySettings.RELEVANCE_COL_NAME)){
                config.setSortField(DataDisplayAPI.DataDisplaySortConfig.Field.relevance);
            }
            else if (colName.equals(DisplaySettings.FLAGS_COL_NAME)){
                config.setSortField(DataDisplayAPI.DataDisplaySortConfig.Field.documentFlag);
            }
            else {
                // Unrecognised column names fall back to NONE, so sorting on them is not passed
                // on.
                config.setSortField(DataDisplayAPI.DataDisplaySortConfig.Field.NONE);
            }
        }

        // Example: descending sort on the relevance column gives order descending and field
        // relevance.
        return config;
    }

    

    /**
     * Exposes the toolbar so callers can reach its buttons and refresh methods.
     */
    public DataToolBar getToolBarPanel() {
        return toolbarPanel;
    }

    /**
     * Notification that the view data selection model has changed.
     */

    public void viewSelectionModelChanged(
            ViewDataSelectionModel viewDataSelectionModel) {


        // Nothing to do when the concept data panel is displayed.
        if(viewDataSelectionModel.getSelectionInfo().isDisplayConceptDataPanel()){
            // The concept data panel handles its own display, so this table is left untouched.
            return;
        }

        // Display the table panel.
        CardLayout cardLayout = (CardLayout) this.getLayout();
        // A selection model update means there is data to show, so the data card replaces the info
        // card.
        cardLayout.show(this, MAIN_DATA_PANEL);
        // Manange the undo manager.
        UISession session = getSession();
        MainUndoManager undoManager = session.getActiveUndoManager();
        // Undo edits marked for deletion on selection are dropped each time the selection model
        // changes.
        undoManager.removeDeleteOnSelectionEdits();
        // Sync the extraction method with the view.
        ExtractionSettings extractionSettings = getExtractionSettings();
        if (extractionSettings != null) {
            // The selection's method is copied into the extraction settings, so every later
            // ReadPath or ReadWeb check in this panel reflects the current selection.
            extractionSettings.setMethod(viewDataSelectionModel.getMethod());
        }

        // Only the ReadPath method counts as file-based data.
        boolean isFileBaseData = extractionSettings != null
                && extractionSettings.getMethod().equals("ReadPath");


        // The full-names button is shown only for file-based data, and its pressed state is taken
        // from the active view's display settings.
        toolbarPanel.fullNamesButton.setVisible(isFileBaseData);
        toolbarPanel.fullNamesButton.setSelected(getDisplaySettings().isFullNamesOn());

        // Column headings are rewritten before the table is refreshed below.
        changeColumnHeadings( viewDataSelectionModel);
        viewDataSelectionModel.setConceptMap(isConceptMap);

        SelectionInfo selectionInfo = viewDataSelectionModel.getSelectionInfo();
        // The table refresh and split layout happen only when the model carries selection info;
        // SetupSplitPane(false) means this is not a question change, so a long-text method gets
        // its split.
        if(selectionInfo!=null){
            getTable().viewSelectionModelChanged(viewDataSelectionModel);
            SetupSplitPane(false);
        }
    }

    /**
     * Any selection change returns to the info card until the next view selection model update
     * shows the data card again.
     */
    public void selectionChanged(SelectionInfo selectionInfo) {

        CardLayout cardLayout = (CardLayout) this.getLayout();

        cardLayout.show(this, INFO_PANEL);


    }

    /**
     * Renames and labels the first column whose name is response text or file path, according to
     * the extraction method; it returns after handling that column.
     */
    protected void  changeColumnHeadings(  ViewDataSelectionModel  viewDataSelectionModel){
         ExtractionSettings extractionSettings = getExtractionSettings();
         DisplaySettings displaySettings = getDisplaySettings();

         if (displaySettings != null){

             // The column info list is untyped, so each entry is cast to ColumnInfo.
             Vector columnInfoList = displaySettings.getColumnInfoList();

             for (int i=0; i < columnInfoList.size(); i++)
             {
                 ColumnInfo colInfo = (ColumnInfo) columnInfoList.get(i);
                 // The name comparison ignores case, so either form of the text or path column
                 // name matches.
                 if (colInfo.columnName.equalsIgnoreCase(DisplaySettings.RESPONSE_TEXT_COL_NAME) 
                	 || colInfo.columnName.equalsIgnoreCase(DisplaySettings.FILE_PATH_COL_NAME)) 
                 {
                     // ReadText and ReadWeb show a text column labelled with the text field name
                     // and a row count.
                     if (extractionSettings.getMethod().equalsIgnoreCase("ReadText") ||
                    	 extractionSettings.getMethod().equalsIgnoreCase("ReadWeb"))
                     {
                         long rowCount = viewDataSelectionModel.getTotalDocCount();
                         UIPreferences uiPrefs = getUIPreferences();
                         // DISPLAY_LIMIT caps the count shown in the heading.
                         int maxRows = uiPrefs.getIntegerPreference("DISPLAY_LIMIT");
                         String columnHeading = "";
                         String textField = extractionSettings.getTextField();
                         // A missing or empty text field name is replaced by a placeholder label.
                         if (textField == null || textField.equals("")){
                             textField = "<Text field>";
                         }
                        
                         // Example: DISPLAY_LIMIT 500 with 1200 documents gives "field (500 - "
                         // plus the max-documents name and ")"; 42 documents give "field (42)". A
                         // count equal to the limit also takes the capped form.
                         if (rowCount >= maxRows){
                             columnHeading += textField + " (" + 
                                              String.valueOf(maxRows) + " - " + DisplaySettings.MAX_DOCUMENTS_NAME + ")";
                         }
                         else{
                             columnHeading += textField + " (" + String.valueOf(rowCount) + ")";

                         }
                         // The column is renamed to the response text name, so a column that was
                         // the file path column becomes the text column.
                         colInfo.setColumnName(DisplaySettings.RESPONSE_TEXT_COL_NAME);
                         colInfo.setColumnlLabel(columnHeading);
                         colInfo.setUseLabel(true);
                         return;
                     }
                     else if (extractionSettings.getMethod().equalsIgnoreCase("ReadPath"))
                     {
                         // ReadPath turns the column into the file path column and clears its
                         // custom label.
                         colInfo.setColumnName(DisplaySettings.FILE_PATH_COL_NAME);
                         colInfo.setColumnlLabel("");
                         colInfo.setUseLabel(false);
                         // Any other method leaves the matched column as it is and the loop
                         // continues to later columns.
                         return;
                     }
                 }
             }
        }
     }

    /**
     * Lays out the data card: long-text methods (ReadPath, ReadWeb) get a horizontal split of
     * table and file text, anything else or a question change gets the plain scrolling table.
     */
    protected void  SetupSplitPane(boolean bQuestionSelectionChange){

        DisplaySettings displaySettings;
        boolean isLongText = false;

        ExtractionSettings extractionSettings = getExtractionSettings();

        if (extractionSettings.getMethod().equals("ReadPath") || 
        	extractionSettings.getMethod().equals("ReadWeb"))
        {
            isLongText = true;
        }



        // A question change always takes the plain-table branch, tearing down any split even for
        // long text.
        if (isLongText && !bQuestionSelectionChange)
        {
             displaySettings = getDisplaySettings();
             // First use builds the split; later calls only restore the divider and refresh the
             // text shown.
             if (splitPane == null){

                 // The scroll pane must leave the main card before it becomes the split pane's
                 // left component.
                 mainDataPanel.remove(scrollPane);

                 splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, scrollPane, fileTextPanel);

                 splitPane.setOneTouchExpandable(true);
                  
                 // Each divider move is saved into the active view's display settings so the
                 // position can be restored after the split is rebuilt.
                 splitPane.addPropertyChangeListener("dividerLocation",
                     new PropertyChangeListener() {    
                            public void propertyChange(PropertyChangeEvent propertyChangeEvent) {                
                            	DisplaySettings displaySettings = getDisplaySettings();
                            	if (displaySettings != null){
                                    displaySettings.setlastDividerLocation((Integer) propertyChangeEvent.getNewValue());
                            	}
                            }
                     });
                 
                 mainDataPanel.add(splitPane);
                
                  
                 // This code requires the panel's parent to be a JSplitPane; its width and divider
                 // size size the first divider position.
                 int width = this.getParent().getWidth();
                 int dividerSize = ((JSplitPane) this.getParent()).getDividerSize(); 
                 if (displaySettings != null){
                     // A saved location of -1 means none has been stored, so the default fraction
                     // of the width is computed and saved first.
                     if (displaySettings.getlastDividerLocation() == -1)
                     {
                     	displaySettings.setlastDividerLocation((int)  ((width - dividerSize) * DIVIDER_LOCATION_PERCENT));
                     }    
                     splitPane.setDividerLocation(displaySettings.getlastDividerLocation());
                 }
                 
                 // The file text panel is bound to the table only when the split is first built.
                 fileTextPanel.initialize(getTable());
                 this.validate();
             }
             else{
            	  // On reuse the saved divider position is reapplied and the file text is
            	  // redisplayed for the table's currently selected cell.
            	  if (displaySettings != null){
                      splitPane.setDividerLocation(displaySettings.getlastDividerLocation());
            	  }
                  fileTextPanel.displayFilesSourceAndTranslatedText(dataViewTable.getSelectedRow(), dataViewTable.getSelectedColumn());
                  this.validate();
             }
        }
        else{
             // Without long text the split pane is dropped and the field cleared, so the next
             // long-text call builds a fresh one.
             if (splitPane != null)
             {
             	  mainDataPanel.remove(splitPane);
             	  splitPane = null;
             }
             
             // Adding the scroll pane back to the centre also takes it out of any earlier split
             // pane, since a Swing component has one parent at a time.
             if (!isChildComponent(this.scrollPane)){
            	 mainDataPanel.add(scrollPane,BorderLayout.CENTER);
             }
             this.validate();
        }
    }



    /**
     * Compares by identity against this panel's direct children only, not against components
     * nested in the cards.
     */
    protected boolean isChildComponent(Component theComponent){

        boolean foundComponet = false;
        int index;

        Component[] components = this.getComponents();
        for (index = 0; index < components.length; index++){
            if (components[index] == theComponent){
               foundComponet = true;
               break;
            }
        }
        return foundComponet;
    }

    /**
     * After the base class handles the new project, the toolbar button state is recomputed.
     */
    protected void processNewProject(){
        super.processNewProject();
        toolbarPanel.updateToolBars();
        toolbarPanel.processCategoryChange();
    }
   

    /**
     * Notification that the selected question has changed.
     */
    protected void processQuestionSelectionChanged(ManagerEvent event){

      // After dispose the table is gone, so question changes are ignored.
      if(dataViewTable ==null){
          return;
      }
      int dataColumnIndex;
      DisplaySettings displaySettings;
      
      Question oldQuestion = (Question) event.getOldSelection();
      Question currentQuestion = (Question) event.getNewSelection();

      // With a newly selected question the table is rebound to that view's display settings; with
      // none only the data columns are updated.
      if (currentQuestion != null){

    	  // A long-text column index of -1 means the table has no data column yet, so a fresh
    	  // table model is created for it.
    	  dataColumnIndex = dataViewTable.getLongTextColumn();
       
          displaySettings = getDisplaySettings();
          // Display settings are created and initialised lazily the first time a view has none,
          // then stored back into that view.
          if (displaySettings == null){
        	  displaySettings = new DisplaySettings(applicationID);
  		      displaySettings.initialize();
  		      setDisplaySettings(displaySettings );
          }
          // The table always receives the view's settings before its model is set, so a new model
          // is built on the same settings.
          getTable().setDisplaySettings(displaySettings); 
     
          if (dataColumnIndex == -1){
       	      DataViewTableModel dataViewTableModel = new DataViewTableModel( applicationID, displaySettings, this.isConceptMap);
              getTable().setTableModel(dataViewTableModel);
           }
          else{
    	     getTable().setTableModel();
          }
    	 
          updateDataColumns(true);
      }
      else{

    	  updateDataColumns(false);
      }

      // Questions are compared by reference; a different question removes the split, the same one
      // may keep or build it.
      SetupSplitPane(currentQuestion != oldQuestion);
    }     

    /**
     * The project's category view, cast to UIQuestion so display settings can be read and written
     * on it.
     */
    private UIQuestion getCategoryView(){
    	UIProject        project;
        UIQuestion       categoryView;

        project = getSession().getActiveUIProject();
        categoryView = (UIQuestion)project.getUIQuestionManager().getCategoryView();

        return  categoryView;
    }
    /**
     * TLA and cluster views are reached through the project administrator's project rather than
     * the active project used for the category view.
     */
    private Question getTLAView() {

        return getSession().getUIProjectAdministrator().getUIProject().getUIQuestionManager().getTLAView();
    }
    private Question getClusterView() {

        return getSession().getUIProjectAdministrator().getUIProject().getUIQuestionManager().getClusterView();
    }

    /**
     * Stores the settings on the view matching the active question's type; no active question or
     * another type stores nothing.
     */
    protected void setDisplaySettings(DisplaySettings  displaySettings ){
        Question  question ;
        question = getSession().getActiveQuestion();
        String sText = "";

        if (question != null){
            sText = question.getViewType();

            if (sText.equals("CATEGORY_VIEW")){
            	UIQuestion categoryView = getCategoryView();
                categoryView.setDisplaySettings(displaySettings);
            }
            
            else if (sText.equals("CLUSTER_VIEW")){
                UIClusterView clusterView = (UIClusterView) getClusterView();
                clusterView.setDisplaySettings(displaySettings);
            }
            
            else if (sText.equals("TLA_VIEW")){
                UITLAView tlaView = (UITLAView) getTLAView();
               tlaView.setDisplaySettings(displaySettings);
            }
        }
    }

    /**
     * Display settings live on the views, not on this panel, so every caller sees the settings of
     * whichever view type is currently active; null for no question or an unknown type.
     */
    protected DisplaySettings getDisplaySettings(){
    	DisplaySettings displaySettings;
        Question question;
        displaySettings = null;
        question = getSession().getActiveQuestion();
        String sText = "";

        if (question != null){
            sText = question.getViewType();

            if (sText.equals("CATEGORY_VIEW")){
            	UIQuestion categoryView = getCategoryView();
                displaySettings = categoryView.getDisplaySettings();
            }
            
            else if (sText.equals("CLUSTER_VIEW")){
                UIClusterView clusterView = (UIClusterView) getClusterView();
                displaySettings = clusterView.getDisplaySettings();
            }
            
            else if (sText.equals("TLA_VIEW")){
                UITLAView tlaView = (UITLAView) getTLAView();
                displaySettings = tlaView.getDisplaySettings();
            }
        }
        return displaySettings;
    }

    /**
     * Empty string when no question is active, so each is*CurrentView check below returns false in
     * that case.
     */
    protected   String  getCurrentViewType(){
        Question  question ;
        String     viewType;
        viewType = "";
        question = getSession().getActiveQuestion();
        if (question != null){
            viewType = question.getViewType();
        }
        return viewType;
    }

     protected   boolean  isCategoryCurrentView(){
        boolean  isCategoryView;
        isCategoryView =getCurrentViewType().equals("CATEGORY_VIEW");
        return isCategoryView;
    }

    protected boolean  isClusterCurrentView(){
        boolean  isClusterView;
        isClusterView =getCurrentViewType().equals("CLUSTER_VIEW");
        return isClusterView;
    }

    protected boolean  isTlaCurrentView(){
        boolean  isTLAView;
        isTLAView =getCurrentViewType().equals("TLA_VIEW");
        return isTLAView;
    }

    /**
     * Return the MAIN DataViewTable for this context.
     */
    public DataViewTable getTable() {
        return dataViewTable;
    }
 
    /**
     * Score changes are passed straight to the table.
     */
    public void processCategoryScoresChanged() {
        getTable().processCategoryScoresChanged();
    }


    /**
     * Rebuilds the force-in, force-out and add-to-annotation submenus of the current view's
     * category menu for the current table selection; file-based data or no selection leaves them
     * untouched.
     */
    private void insertDynamicCategoryMenus() {

        ExtractionSettings extractionSettings = getExtractionSettings();
        int rowCount = dataViewTable.getSelectedRowCount();
        boolean isFileBased = extractionSettings.getMethod().equals(
                "ReadPath");
        //make sure category menu populated
        RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
        // Called only so the category menu exists before it is modified; the return value is not
        // used.
        toolbarMenuManager.getRosettaCategoryMenu();

        // Get the update the forced in menu and forced out menu
        // to disable or enable if categories exist.
        boolean hasSelection;
        // File-based data needs exactly one selected row; other data needs one or more. Example: 3
        // rows selected counts as a selection for ReadText but not for ReadPath.
        if (isFileBased) {
            hasSelection = (dataViewTable != null) ? rowCount == 1 : false;
        } else {
            hasSelection = (dataViewTable != null) ? rowCount > 0 : false;
        }
        // get the forced in/out menu
        if (hasSelection && !isFileBased){
        	DataViewPopupMenuFactory dvPopupCallback;
            JMenu theCategoryMenu;
            CategoryManager categoryManager;

        	dvPopupCallback = new DataViewPopupMenuFactory(getTable());
            theCategoryMenu = getCurrentCategoryMenu();

        	categoryManager = getSession().getCategoryManager();
            if (categoryManager != null){

            	Category[] categories = categoryManager.getCategoryDefinitions().getCategories();
                if (categories.length >= 0) {
                    //setup force in menu
                    try {
                        // Force-in and force-out menus are rebuilt only when the node uses an id
                        // field; an IOException from that check leaves the old menus in place.
                        if(getSession().getClemNode().useIdField()) {
                            MenuUtil.replaceMenu(theCategoryMenu, "ForceIn_MENU", createForcedInOutMenu(true, dvPopupCallback));

                            //setup the force out menu
                            MenuUtil.replaceMenu(theCategoryMenu, "ForceOut_MENU", createForcedInOutMenu(false, dvPopupCallback));
                        }
                    } catch (IOException e) {
                        
                    }


                    // The annotation submenu is rebuilt whether or not an id field is used.
                    JMenu addAnnotationToCategoryMenu = RosettaPopupMenuFactory.createAddToAnnotationMenu(
                            applicationID, categoryManager, false, dvPopupCallback, true);

                    MenuUtil.replaceMenu(theCategoryMenu, "AddToAnnotation_MENU", addAnnotationToCategoryMenu);
                }
            }

        }

    }

    /**
     * Builds a force-in or force-out menu over the categories that remain after forced in/out
     * categories are removed, with each item's check state taken from the current selection; null
     * when there is no category manager.
     */
    JMenu createForcedInOutMenu(boolean bForceIn, DataViewPopupMenuFactory dvPopupCallback) {

        JMenu forceMenu;

        CategoryManager categoryManager = getSession().getCategoryManager();
        if (categoryManager != null) {

            Category[] categories = CategoryDefinitionsSupport.
                    removeForcedInOutCategories(categoryManager.getCategoryDefinitions().getCategories());
            if (categories.length >= 0) {

                String[] categoryIDs = CategoryDefinitionsSupport.getCategoryIDS(categories);
                DataViewCategoryHelper dvCatHelper = new DataViewCategoryHelper(getTable());
                // The forced states come back as an array parallel to categoryIDs, so item i of
                // the menu matches category i.
                boolean[] bForceState = dvCatHelper.getForcedState(bForceIn, categoryIDs);
                forceMenu = null;
                if (bForceIn) {
                    forceMenu = RosettaPopupMenuFactory.createForceInMenu(applicationID,
                            Arrays.asList(categories), bForceState, dvPopupCallback, true);
                } else {
                    forceMenu = RosettaPopupMenuFactory.createForceOutMenu(applicationID,
                            Arrays.asList(categories), bForceState, dvPopupCallback, true);
                }
                return forceMenu;
            }
        }
        return null;
    }



    /**
     * Update the data columns in the data view panel.
     */
    public void updateDataColumns(boolean bProjectOpen){

    }

    /*
     * Test if the rules side of card layout is currently visible.
     */
    public static boolean isRulesPanelVisible(int applicationID){
        MainWindowFrame    globalFrame;
        globalFrame = (MainWindowFrame) UIApp.getUIApplication(applicationID).getFrame();
        return globalFrame.getRosettaPanel().isRulesPanelVisible();
    }

      /*
     *  Get the panel that matches the active view
     */
    static DataViewPanel getActivePanel(int applicationID){
        MainWindowFrame    globalFrame;
        globalFrame = (MainWindowFrame) UIApp.getUIApplication(applicationID).getFrame();
        ViewOptions v;
        v =  globalFrame.getActiveView();

        if(v.equals(ViewOptions.CATEGORY_VIEW)){
            return globalFrame.getRosettaPanel().getMainDataViewPanel();
        }
        else if (v.equals(ViewOptions.TLA_VIEW)){
            return globalFrame.getTLAPanel().getMainDataViewPanel();
        }
        else if (v.equals(ViewOptions.CLUSTER_VIEW)){
            return globalFrame.getClusterPanel().getMainDataViewPanel();
        }
        return null;
    }


    /**
     * Export and append of the code frame are enabled only when an active project has at least one
     * category.
     */
    private void processFileMenuSelected(){

        // The active panel should have the acitve accellerator.
        if (this != getActivePanel(applicationID)) {
            // Each view's panel receives the same menu events, so only the active one updates
            // menus.
            return;
        }

        UIProject      project;

        RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
        project =  getSession().getActiveUIProject();

        boolean enabled = (      project != null
        	    && project.getCategoryManager().getCategoryDefinitions().getNumberOfCategories() > 0);
        toolbarMenuManager.setCommandEnabled("ExportCodeFrame", enabled );
       	toolbarMenuManager.setCommandEnabled("AppendCodeFrame", enabled );
   	     
    }

    /*
     * The Edit Menu is about to popup.  Only enable items if this data view panel is the active one
     */
    private void processEditMenuSelected(){

        // The active panel should have the acitve accellerator.
        if (this != getActivePanel(applicationID)) {
            return;
        }
    	
        // add the redirect accelerators
        RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
        // Registers the handler's command list with the manager so those commands are delivered to
        // this panel while its menu is used.
        if (toolbarMenuManager != null && dataViewActionHandler != null) {
            toolbarMenuManager.setCommandRedirection(
                    dataViewActionHandler.getRedirectedCommands(),
                    dataViewActionHandler, true);

            // Edit items are enabled only after the redirection is in place.
            enableEditMenus();
        }
    }

    private void processViewMenuSelected() {

        // The active panel should have the acitve accellerator.
        if (this != getActivePanel(applicationID)) {
            return;
        }
        
        // add the redirect accelerators
        RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
        if (toolbarMenuManager != null && dataViewActionHandler != null) {
            toolbarMenuManager.setCommandRedirection(
                    dataViewActionHandler.getRedirectedCommands(),
                    dataViewActionHandler, true);

            enableViewMenus();
            // The data columns are refreshed each time the View menu opens.
            updateDataColumns(true);
        }

    }

    private void processCategoryMenuSelected() {

        // The active panel should have the acitve accellerator.
        if (this != getActivePanel(applicationID)) {
            return;
        }

        //add the redirect accelerators
        RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
        if (toolbarMenuManager != null && dataViewActionHandler != null) {

            toolbarMenuManager.setCommandRedirection(
                    dataViewActionHandler.getRedirectedCommands(),
                    dataViewActionHandler, true);

            //insert the dynamic menus
            insertDynamicCategoryMenus();
            //enable based on state
            enableCategoryMenus();
        }
    }

    /**
     * Enables the add-to-synonym, add-to-type and exclude items only for an edited response cell
     * with non-blank selected text, and turns Select All off in that case.
     */
    private void enableEditMenus() {

        //initialize the flags
        boolean enableAddToType = false;
        boolean enableAddToSynonym = false;
        boolean enableExclude = false;
        boolean enableSelectAll = true;
        // Example: a response cell in edit mode with "price" selected enables the three term
        // items; the same cell not in edit mode leaves them disabled and Select All enabled.
        if (isCategoryRelatedSelection() && // if selection is
                isTermOnlySelection() && // a term or somthing with a term
                !noSelection() // and there is one!
                ) {
            //flip the flags to enabled
            enableAddToType = true;
            enableAddToSynonym = true;
            enableExclude = true;
            //turn off the select all command
            enableSelectAll = false;
        }
        RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
        JMenu editMenu = getSession().getToolbarMenuManager().getRosettaEditMenu();
        JMenuItem menuItem = MenuUtil.getMenuItem(editMenu, "AddToSynonym_MENU");
        menuItem.setEnabled(enableAddToSynonym);
        menuItem = MenuUtil.getMenuItem(editMenu, "AddToType_MENU");
        menuItem.setEnabled(enableAddToType);
        // Copy is enabled whatever the selection.
        toolbarMenuManager.setCommandEnabled("Copy", true);

        toolbarMenuManager.setCommandEnabled("SelectAll", enableSelectAll);
        toolbarMenuManager.setCommandEnabled("ExcludeFromExtraction", enableExclude);
        if ((enableExclude)) {
            //enable the command
            toolbarMenuManager.setCommandEnabled(
                    "ExcludeFromExtraction",
                    true);
        }

        // Anything selected enables the flags
        menuItem = MenuUtil.getMenuItem(editMenu, "FlagsMarkResponses_MENU");
        if( menuItem!=null){
            // Flagging applies to whole rows, so any selected row enables it; the item may be
            // absent, hence the null check.
            menuItem.setEnabled(getTable().getSelectedRowCount()>0);
        }

    }

    /**
     * True only while the table is editing and its selected text is null or blank; outside edit
     * mode it returns false.
     */
    private boolean noSelection() {
        if (dataViewTable.isEditing()) {

            return
                    null == dataViewTable.getSelectedText() ||
                    dataViewTable.getSelectedText().trim().isEmpty();
        }
        return false;
    }

    /*
     * Enable/disable list for category menu with table in focus
     */
    private void enableCategoryMenus() {

        // Category items are changed only while the table is visible; otherwise the menu keeps its
        // previous state.
        if (dataViewTable.isVisible()) {
            RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
            // Get the update the forced in menu and forced out menu
            // to disable or enable if categories exist.
            boolean enableAddToCategory = false;
            boolean enableAddAndRuleToCategories = false;
            boolean enableAddEachToSeperateCategories = false;
            boolean enableAddToAnnotation = false;
            boolean enableMoveToCategory = false;
            boolean enableForceInForceOut = false;
            boolean enableClearAll = false;

            enableEditRule();

            int rowCount = dataViewTable.getSelectedRowCount();
            boolean isFileBased = getExtractionSettings().getMethod().equals(
                    "ReadPath");
            boolean hasSelection;
            // The same selection rule as the dynamic menus: exactly one row for ReadPath, at least
            // one row otherwise.
            if (isFileBased) {
                hasSelection = (dataViewTable != null) ? rowCount == 1 : false;

            } else {
                hasSelection = (dataViewTable != null) ? rowCount > 0 : false;
            }
            if (hasSelection) {
                enableAddToCategory = true;
                if (!isFileBased) {
                    // The add-as-rule option is offered only for non-file data and only when the
                    // table says the selection can form a rule.
                    enableAddAndRuleToCategories = dataViewTable.canAddAsRule();
                }
                
                enableAddEachToSeperateCategories = true;
                enableAddToAnnotation = true;

                // force in/out and manual coding only apply when an id field is used
                
                try {
                    // Force-in/out and manual coding need an id field; an IOException from the
                    // check leaves them disabled.
                    if( getSession().getClemNode().useIdField()){
                        enableForceInForceOut = true;
                        enableClearAll = true;
                    }
                } catch (IOException e) {
      
                }
                
            }

            JMenu theCategoryMenu;
            theCategoryMenu = getCurrentCategoryMenu();
            JMenuItem menuItem;
            menuItem = MenuUtil.getMenuItem(theCategoryMenu, "AddAndRuleToCategoryDots");
            // Each menu item is looked up by name and may be missing from this view's menu, hence
            // the null checks.
            if (menuItem != null ){
                menuItem.setEnabled(enableAddAndRuleToCategories);
            }
            menuItem = MenuUtil.getMenuItem(theCategoryMenu, "AddEachToSeperateCategories");
            if (menuItem != null ){
                menuItem.setEnabled(enableAddEachToSeperateCategories);
            }

            menuItem = MenuUtil.getMenuItem(theCategoryMenu, "AddToAnnotation_MENU");
            if (menuItem != null ){
                menuItem.setEnabled(enableAddToAnnotation);
            }

            menuItem = MenuUtil.getMenuItem(theCategoryMenu, "ForceIn_MENU");
            if (menuItem != null ){
                menuItem.setEnabled(enableForceInForceOut);
            }

            menuItem = MenuUtil.getMenuItem(theCategoryMenu, "ForceOut_MENU");
            if (menuItem != null ){
                menuItem.setEnabled(enableForceInForceOut);
            }

            menuItem = MenuUtil.getMenuItem(theCategoryMenu, "ManualCoding_MENU");
            if (menuItem != null ){
                menuItem.setEnabled(enableClearAll);
            }

            menuItem = MenuUtil.getMenuItem(theCategoryMenu, "MoveToCategoryDots");
            if (menuItem != null ){
                menuItem.setEnabled(enableMoveToCategory);
            }

            // AddToRule is disabled whenever the category menu opens.
            toolbarMenuManager.setCommandEnabled("AddToRule", false);
            toolbarMenuManager.setCommandEnabled("AddEachToSeperateCategories", enableAddEachToSeperateCategories);
            toolbarMenuManager.setCommandEnabled("AddAndRuleToCategoryDots", enableAddAndRuleToCategories);
            toolbarMenuManager.setCommandEnabled(
                    "AddToCategoryDots", enableAddToCategory);
            toolbarMenuManager.setCommandEnabled(
                    "AddToAnnotation", enableAddToAnnotation);

            toolbarMenuManager.setCommandEnabled(
                    "MoveToCategoryDots", enableMoveToCategory);

            UIProject      project;

            project =  getSession().getActiveUIProject();
            // Export to Excel and auto-generate codes need at least one category in the active
            // project.
            boolean enabled = (      project != null
            	    && project.getCategoryManager().getCategoryDefinitions().getNumberOfCategories() > 0);

            //Enabled Export to Excel Action
            toolbarMenuManager.setCommandEnabled("ExportCategoriesToExcel", enabled );

            //Enabled AutoGenerate Codes Action
            toolbarMenuManager.setCommandEnabled("AutoGenerateCodes", enabled );
        }
    }

    /**
     * Walks from the main frame to the category tree's definitions window and reports true when
     * the first selected category element is a rules element; false when no definitions window is
     * open.
     */
    private boolean enableEditRule() {
        boolean enableEditRule = false;

        CategoryTree categoryTree = (CategoryTree)((MainWindowFrame) UIApp.getUIApplication(applicationID).
                getFrame()).getRosettaPanel().getCategoryArea().getCategoryPanel().getTreeTable().getTree();
        CategoryDefinitionsWindow categoryDefinitions = categoryTree.getCategoryDefinitionsWindow();

        if (categoryDefinitions != null) {
            CategoryElement[] categoryElements = categoryDefinitions.getCategoryElementTable().getSelectedCategoryElements();

            if (categoryElements.length > 0 && categoryElements[0] instanceof CategoryRulesElement) {
                enableEditRule = true;
            }
        }
        return enableEditRule;
    }
  /* Enable the data pane view commands when the table is visible
     */
    private void enableViewMenus() {

        // The data pane items live in the DataPane_MENU submenu of the current view's View menu.
        JMenu theViewMenu = getCurrentViewMenu();
        JMenu dataPaneMenu;
        dataPaneMenu =  MenuUtil.getSubMenu(theViewMenu, "DataPane_MENU");

        // Nothing changes when that submenu is missing or the table is hidden.
        if(dataPaneMenu != null && dataViewTable.isVisible()){
            RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
            boolean enableCategoriesColVisible = false;
            boolean enableFullNames= false;
            boolean enableHighlightToggle = false;

            boolean extractionProcessDone =
                    getSession().getExtractionManager().isExtractionProcessDone();

            boolean isFileBased = getExtractionSettings().getMethod().equals(
                     "ReadPath");


            KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();

            // Column toggles are offered only after extraction has finished.
            enableCategoriesColVisible =extractionProcessDone;
         	
         	// Full names also require file-based data and an enabled toolbar button; highlight
         	// only requires the button to be enabled.
         	if (toolbarPanel.fullNamesButton.isEnabled()){
                enableFullNames =extractionProcessDone && isFileBased;
         	}
         	else{
         		enableFullNames = false;
         	}
         	
         	if (toolbarPanel.highlightToggleButton.isEnabled()){
         		enableHighlightToggle = extractionProcessDone;
         	}
         	else{
         		enableHighlightToggle = false;
         	}
                     
            JMenuItem menuItem;
            menuItem = MenuUtil.getMenuItem(dataPaneMenu, "ClemCategories_CBMI");
            if( menuItem !=null){
                menuItem.setEnabled(enableCategoriesColVisible);
            }
            menuItem = MenuUtil.getMenuItem(dataPaneMenu, "ClemRelevenceRanks_CBMI");
            if(menuItem !=null){
                menuItem.setEnabled(enableCategoriesColVisible);
            }
           menuItem = MenuUtil.getMenuItem(dataPaneMenu, "ClemCategoryCounts_CBMI");
            if(menuItem !=null){
                menuItem.setEnabled(enableCategoriesColVisible);
            }
            menuItem = MenuUtil.getMenuItem(dataPaneMenu, "ClemResponseFlags_CBMI");
            if(menuItem !=null){
                menuItem.setEnabled(enableCategoriesColVisible);
            }
            menuItem = MenuUtil.getMenuItem(dataPaneMenu, "FullNames_CBMI");
            if(menuItem !=null){
                menuItem.setEnabled(enableFullNames);
            }
            menuItem = MenuUtil.getMenuItem(dataPaneMenu, "HighlightToggle_CBMI");
            if(menuItem !=null){
                menuItem.setEnabled(enableHighlightToggle);
            }

            // Check marks mirror what the table really shows, since column visibility is read from
            // the table itself.
            toolbarMenuManager.setSubMenuSelectionState( dataPaneMenu,"ClemCategories_CBMI", isCategoriesColVisible());
            toolbarMenuManager.setSubMenuSelectionState( dataPaneMenu,"ClemRelevenceRanks_CBMI", isRelevanceRankColVisible());
            toolbarMenuManager.setSubMenuSelectionState( dataPaneMenu,"ClemCategoryCounts_CBMI", isCategoryCountColVisible());
            toolbarMenuManager.setSubMenuSelectionState( dataPaneMenu,"ClemRelevenceRanks_CBMI", isRelevanceRankColVisible());
            toolbarMenuManager.setSubMenuSelectionState( dataPaneMenu,"ClemResponseFlags_CBMI", isResponseFlagsColVisible());
            toolbarMenuManager.setSubMenuSelectionState( dataPaneMenu,"HighlightToggle_CBMI", isHighlightOn());
           
        }
    }

    /**
     * Picks the category menu that belongs to the active question's view type; null when no
     * question is active or the type is unknown.
     */
    private JMenu getCurrentCategoryMenu() {
        JMenu menu = null;
        Question question = getSession().getActiveQuestion();
        if (question != null) {
            String sText = question.getViewType();

            if (sText.equals("CATEGORY_VIEW")) {
                menu = getSession().getToolbarMenuManager().getRosettaCategoryMenu();
            } else if (sText.equals("TLA_VIEW")) {
                menu = getSession().getToolbarMenuManager().getTLACategoryMenu();
            } else if (sText.equals("CLUSTER_VIEW")) {
                menu = getSession().getToolbarMenuManager().getClusterCategoryMenu();
            }
        }
        return menu;
    }

    /**
     * Same choice as the category menu, for the View menu.
     */
    private JMenu getCurrentViewMenu() {
        JMenu menu = null;
        Question question = getSession().getActiveQuestion();
        if (question != null) {
            String sText = question.getViewType();

            if (sText.equals("CATEGORY_VIEW")) {
                menu = getSession().getToolbarMenuManager().getRosettaViewMenu();
            } else if (sText.equals("TLA_VIEW")) {
                menu = getSession().getToolbarMenuManager().getTlaViewMenu();
            } else if (sText.equals("CLUSTER_VIEW")) {
                menu = getSession().getToolbarMenuManager().getClusterViewMenu();
            }
        }
        return menu;
    }

    /**
     * Only response cell selections count as category-related.
     */
    private boolean isCategoryRelatedSelection() {
        /* Only the response cell selections are valid. */
        if (getTable().isResponseCellSelected()) {
            return true;
        }
        return false;
    }

    /**
     * A term-only selection is a response cell in edit mode, where text inside the cell can be
     * selected.
     */
    private boolean isTermOnlySelection() {
        /* Only the response cell selections are valid. */
        if (getTable().isResponseCellSelected() && getTable().isInEditMode()) {
            return true;
        }
        return false;
    }

    /**
     * A category change refreshes the toolbar.
     */
    public void processCategoryEvent(CategoryChangeEvent categoryEvt) {

        //Let the data tool bar know that a cat is added so we can rebuild if we need to    
        toolbarPanel.processCategoryChange();
        toolbarPanel.updateToolBars();

    }

    /**
     * Looks up the new empty category item in the Edit menu and sets its enabled state when
     * present.
     */
    private void enableNewEmptyCat(boolean enable) {
        // Enable or disable the new empty category menu item
        RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
        JMenu catMenu = toolbarMenuManager.getRosettaEditMenu();
        JMenuItem menuItem = MenuUtil.getMenuItem(catMenu,
                "NewEmptyCategory");
        if (menuItem != null) {
            menuItem.setEnabled(enable);
        }
    }

    /**
     * Default focus goes to the table.
     */
    public void setDefaultFocus() {
        getTable().requestFocusInWindow();
    }

    //---------------------inner class instances
      /*
     * Menu listener registered independently of focus
     */

    @Copyright("Copyright notice")
    class NonFocusMenuListener extends MenuAdapter {

         /**
          * Routes menu openings by the menu's action command; menus other than Edit, Category,
          * View and File are ignored.
          */
         public void menuSelected(MenuEvent e){
             if (MenuUtil.sourceActionCommandEquals(e, "Edit_MENU")) {
                 processEditMenuSelected();
             } else if (MenuUtil.sourceActionCommandEquals(e, "Category_MENU")) {
                 processCategoryMenuSelected();
             } else if (MenuUtil.sourceActionCommandEquals(e, "View_MENU")) {
                 processViewMenuSelected();
             }else if (MenuUtil.sourceActionCommandEquals(e, "File_MENU")) {

                processFileMenuSelected();
            }

         }
    }


    @Copyright("Copyright notice")
    class FocusMenuListener extends MenuAdapter {

        /**
         * Same routing as the non-focus listener; this instance is registered against this panel's
         * focus.
         */
        public void menuSelected(MenuEvent e) {

            if (MenuUtil.sourceActionCommandEquals(e, "Edit_MENU")) {
                processEditMenuSelected();
            } else if (MenuUtil.sourceActionCommandEquals(e, "Category_MENU")) {
                processCategoryMenuSelected();
            } else if (MenuUtil.sourceActionCommandEquals(e, "View_MENU")) {
                processViewMenuSelected();
            }else if (MenuUtil.sourceActionCommandEquals(e, "File_MENU")) {

                processFileMenuSelected();
            }

        }
    }

    /*
     * The ActionHandler for the Data View actions.
     */

    @Copyright("Copyright notice")
    class DataViewActionHandler extends RosettaActionManager.ActionAdapter {
        /**
         * Commands the menu manager forwards to this handler while this panel's menus are active;
         * processActionCommand handles each of them.
         */
        final RedirectCommand[] redirectedCommands = new RedirectCommand[]{
            new RedirectCommand("SelectAll", true),
            new RedirectCommand("Copy", true),

            new RedirectCommand("ExcludeFromExtraction", true),
            new RedirectCommand("AddToRule", true),

            new RedirectCommand("ClemCategories_CBMI", true),
            new RedirectCommand("ClemRelevenceRanks_CBMI", true),
            new RedirectCommand("ClemCategoryCounts_CBMI", true),
            new RedirectCommand("ClemCategoryCounts_CBMI", true),
            new RedirectCommand("ClemResponseFlags_CBMI", true),
            
            new RedirectCommand("AddToCategoryDots", true),
            new RedirectCommand("AddToAnnotation", true),
            new RedirectCommand("AddAndRuleToCategoryDots", true),

			new RedirectCommand("FullNames_CBMI", true),
            new RedirectCommand("HighlightToggle_CBMI", true)
        };

        public RedirectCommand[] getRedirectedCommands() {
            return redirectedCommands;
        }

        /**
         * Handle a redirected action command.
         */
        public boolean processActionCommand(String command) {

            // Table commands act on this panel's table; column toggles further down act on the
            // active panel's table.
            if (command.equals("SelectAll")) {
                getTable().selectAll();
            } else if (command.equals("Copy")) {
            getTable().doCopy();
            } else if (command.equals("ExcludeFromExtraction")) {
                String sSelectedText;

                sSelectedText = getTable().getSelectedText();
                String []terms  = new String[1];
                terms[0] = sSelectedText;
                 // The selected text is sent as a single-term array to the builder API's exclude
                 // command.
                 UIApp.getBuilderAPi(applicationID).createExcludeFromTerm(terms);
            } else if (command.equals("AddToRule")) {
                getTable().doAddRule();
            } else if (command == "FlagsMarkCompleted") {
                // Flag commands set the flag on the selected rows and then make sure the flags
                // column is shown.
                doSetFlagState(FlagEnum.FINISHED);
            } else if (command == "FlagsMarkImportant") {
                doSetFlagState(FlagEnum.IMPORTANT);
            } else if (command == "FlagsClearFlags") {
                doSetFlagState(FlagEnum.UNMARKED);

            } else if (command.equals("AddEachToSeperateCategories")) {
                doAddToSeperateNewCategories();
            } else if (command.equals("AddToCategoryDots")) {
                doAddToCategory();
            } else if (command.equals("AddToAnnotation")) {
                doAddToAnnotation();
            } else if (command.equals("AddAndRuleToCategoryDots")) {
            	getTable().doAddAndRuleToCategory();
            } else {

                // Column toggles apply to whichever panel is active; with no active panel the
                // command is not handled.
                DataViewPanel currentPanel = getActivePanel(applicationID);
                if (currentPanel == null) {
                    return false;
                }

                if (command.equals("ClemCategories_CBMI")) {
                    currentPanel.getTable().displayColumn(DisplaySettings.CATEGORIES_COL_NAME,
                            !currentPanel.isCategoriesColVisible());
                } else if (command.equals("ClemRelevenceRanks_CBMI")) {
                    currentPanel.getTable().doToggleRelvanceColumn();
                } else if (command.equals("ClemCategoryCounts_CBMI")) {
                    currentPanel.getTable().doToggleCategoriesCountColumn();
                } else if (command.equals("ClemResponseFlags_CBMI")) {
                    currentPanel.getTable().doToggleResponseFlagsColumn();

                } else if (command.equals("FullNames_CBMI")) {
                    currentPanel.doFullNames();
                } 
            }

            // Every path reaches this return, so the caller always receives false.
            return false;
        }

       /**
        * Showing the flags column afterwards makes the new flag visible at once.
        */
       private void doSetFlagState(FlagEnum flagEnum) {
            getTable().setSelectionFlagState(flagEnum);
            getTable().displayColumn(DisplaySettings.FLAGS_COL_NAME,true);
        }
    }

    
    @Copyright("Copyright notice")
    public class DataToolBar extends JPanel {
        /**
         * Buttons whose enabled state enableToolbarButtons recalculates from the table selection.
         */
        JButton addAsSeperateCatsButton;
        JButton addToCategoryButton;
        JButton addAndRuleToCategoryButton;

        CategoryDisplayPopupMenu displayOptionsComboBox;
    	/**
    	 * The toggle buttons are public because viewSelectionModelChanged and enableViewMenus read
    	 * and set them directly.
    	 */
    	public JToggleButton highlightToggleButton;
    	public JToggleButton fullNamesButton;

    	public JButton getAddAsSeperateCatsButton() {
            return addAsSeperateCatsButton;
        }
    	
     	public JButton getAddAndRuleToCategoryComboBox() {
        	return addToCategoryButton;
        }

    	public JButton getAddToCategoryComboBox() {
            return addAndRuleToCategoryButton;
        }


    	public JToggleButton getHighlightToggleButton() {
            return highlightToggleButton;
        }

        public JToggleButton getFullNamesButton() {
            return fullNamesButton;
        }
    	
        /**
         * The constructor argument is not used; createLeftPanel reads the outer panel's
         * applicationID.
         */
        public DataToolBar(int applicationID) {
            this.setLayout(new BorderLayout());
            initToolBar();
        }

        private void initToolBar() {

            JToolBar leftPanel =  createLeftPanel();
            add(leftPanel, BorderLayout.CENTER);
        }


        /**
         * Builds the toolbar row; each add action records whether the table had focus and restores
         * it afterwards through ResetFocus.
         */
        private JToolBar createLeftPanel() {

            JToolBar leftPanel = new SimpleToolBar(applicationID);
            leftPanel.setLayout(new FlowLayout(FlowLayout.LEFT));


            addToCategoryButton = new JButton(UILocale.getImage("AddToCat"));
            addToCategoryButton.setToolTipText(UILocale.getTooltip("AddToCat"));
            addToCategoryButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    // Focus ownership is captured before the action because the action may open a
                    // dialog that takes focus.
                    ResetFocus resetFocus = new ResetFocus(DataViewPanel.this , dataViewTable.isFocusOwner());
                    doAddToCategory();
                    // invokeLater runs the focus restore after the current event and any dialog it
                    // opened have been handled.
                    SwingUtilities.invokeLater(resetFocus);
                    }
            });

            leftPanel.add(addToCategoryButton);

            addAndRuleToCategoryButton = new JButton(UILocale.getImage("AddAndRuleToCat"));
            addAndRuleToCategoryButton.setToolTipText(UILocale.getTooltip("AddAndRuleToCat"));
            addAndRuleToCategoryButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    ResetFocus resetFocus = new ResetFocus(DataViewPanel.this , dataViewTable.isFocusOwner());
                    // The AND-rule action always goes to the table, whatever the extraction
                    // method.
                    dataViewTable.doAddAndRuleToCategory();
                    SwingUtilities.invokeLater(resetFocus);
                    
                    }
            });
            leftPanel.add(addAndRuleToCategoryButton);

          AbstractAction addAsSeperateCatsAction = new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                    ResetFocus resetFocus = new ResetFocus(DataViewPanel.this , dataViewTable.isFocusOwner());
                    doAddToSeperateNewCategories();
                    SwingUtilities.invokeLater(resetFocus);
                    
                }
            };

            addAsSeperateCatsButton = new JButton(UILocale.getImage("ExtractPanel.addToNewCats"));
            addAsSeperateCatsButton.setToolTipText(UILocale.getTooltip("ExtractPanel.addToNewCats"));
            addAsSeperateCatsButton.addActionListener(addAsSeperateCatsAction);
            leftPanel.add(addAsSeperateCatsButton);

            AbstractAction fullNamesAction = new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
               // Toggles full names and resyncs the button from the stored setting.
               doFullNames();
                 
                }
            };                                                                
            fullNamesButton = new JToggleButton(UILocale.getImage("FullNames_CBMI"));
            fullNamesButton.setToolTipText(UILocale.getTooltip("FullNames_CBMI"));
            fullNamesButton.addActionListener(fullNamesAction);
            leftPanel.add(fullNamesButton);

            AbstractAction highlightToggleAction = new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
               doHighlightToggle();
                
                }
            };
            highlightToggleButton = new JToggleButton(UILocale.getImage("HighlightToggle_CBMI"));
            highlightToggleButton.setToolTipText(UILocale.getTooltip("HighlightToggle_CBMI"));
            highlightToggleButton.addActionListener(highlightToggleAction);
            leftPanel.add(highlightToggleButton);


     // -------------------------------------   display options
            displayOptionsComboBox = new CategoryDisplayPopupMenu(applicationID, "WebGraph.DisplayOptions",
                    new CategoryComboBox.CategoryComboCallBack() {

                        // The chosen display option string is mapped to a category display mode.
                        public void processCategoryComboSelection(String categoryDisplay) {
                            doChangeCategoryDisplay(categoryDisplay);
                        }
                    });

            leftPanel.add(displayOptionsComboBox);


        add(leftPanel, BorderLayout.CENTER);
        return leftPanel;
    }

 
        /**
         * Recomputes toolbar state from the current selection and extraction method.
         */
        public void enableToolbarButtons() {
            
            ExtractionSettings extractionSettings = getExtractionSettings();
            int rowCount = dataViewTable.getSelectedRowCount();
            boolean isFileBased = extractionSettings.getMethod().equals(
                    "ReadPath");
            boolean hasSelection;
            if (isFileBased) {
                // Example: ReadPath with 2 rows selected disables the add buttons; ReadText with 2
                // rows enables them.
                hasSelection = (dataViewTable != null) ? rowCount == 1 : false;
                // The full-names button is enabled and synced only for file-based data; for other
                // methods its state is left as it was.
                fullNamesButton.setEnabled(true);
                fullNamesButton.setSelected(isFullNamesOn());
                
            } else {
                hasSelection = (dataViewTable != null) ? rowCount > 0 : false;
            }
            addAsSeperateCatsButton.setEnabled(hasSelection);
            addToCategoryButton.setEnabled(hasSelection);
            
           
            if (hasSelection) {
            	 // The AND-rule button additionally needs the table to accept the selection as a
            	 // rule.
            	 if (dataViewTable.canAddAsRule()){
            		 addAndRuleToCategoryButton.setEnabled(true);
            	 }
                 else{
                	 addAndRuleToCategoryButton.setEnabled(false);
                 }
            }
            else{
            		addAndRuleToCategoryButton.setEnabled(false);
            }

            // Highlighting is always enabled and its pressed state follows the display settings.
            highlightToggleButton.setEnabled(true);
            highlightToggleButton.setSelected(isHighlightOn());
 
        }



        /**
         * Toolbar refresh is the same as recomputing button state.
         */
        public void updateToolBars() {

             enableToolbarButtons();
        }



        public void processCategoryChange() {
        }
       
    }

    /**
     * Releases the table, file text panel and focus framer and empties the containers; fields are
     * nulled so later calls such as processQuestionSelectionChanged can tell the panel is
     * disposed.
     */
    public void dispose(){
        super.dispose();
        if(dataViewTable != null){
            dataViewTable.dispose();
            dataViewTable = null;
        }
        
        if(fileTextPanel != null){
            fileTextPanel.dispose();
            fileTextPanel = null;
        }
        if(focusFramer !=null){
            focusFramer.dispose();
            focusFramer = null;
        }
        if(mainDataPanel != null){
            mainDataPanel.removeAll();
            mainDataPanel = null;
        }
        if(scrollPane !=null){
            scrollPane.removeAll();
            scrollPane = null;
        }
        if(splitPane !=null){
            splitPane.removeAll();
            splitPane = null;
        }
        if(infoPanel !=null){
            infoPanel.removeAll();
            infoPanel = null;
        }
        // Menu listeners are only dereferenced here; they are not unregistered from the menu
        // manager.
        toolbarPanel = null;
        dataViewActionHandler = null;
        focusMenuListener = null;
        nonFocusMenuListener = null;
        subSelectionPanel = null;
        subSelectionText = null;

    }
    /**
     * The button state is read back from the settings instead of being flipped, so it stays false
     * when no settings exist.
     */
    public void doFullNames() {
        toggleFullNamesOn();
        toolbarPanel.getFullNamesButton().setSelected(isFullNamesOn());
    }

	/**
	 * Same pattern as doFullNames for highlighting.
	 */
	public void doHighlightToggle(){
        toggleHighlightOn();
		toolbarPanel.getHighlightToggleButton().setSelected(isHighlightOn());
	}

    /**
     * ReadPath data is added from the file text panel; every other method adds from the table.
     */
    public void doAddToSeperateNewCategories() {
        boolean isFileBased = getExtractionSettings().getMethod().equals(
                "ReadPath");
        if (isFileBased) {
            fileTextPanel.doAddToSeperateNewCategories();
        }
        else{
            dataViewTable.doAddToSeperateNewCategories();

        }
    }

    /**
     * Shows a category picker over all defined categories; on OK the selected value is taken as a
     * category id and added through the single-argument overload.
     */
    public void doAddToCategory() {
        Category[] cats = getSession().getCategoryManager().getCategoryDefinitions().getCategories();
        List<Category> catList = Arrays.asList(cats);

        MoreMenuItemsTreeDlg dlg =
                new MoreDailogFactory.CategoryMoreMenuItemsDlg(UIApp.getDialogFrame(this.applicationID),
                1, null, catList, true);
        dlg.setVisible(true);
        if (dlg.getValue() == MoreMenuItemsTreeDlg.OK_OPTION) {
            Object ids = dlg.getSelectedValue();
            doAddToCategory((String) ids);
        }
    }

    /**
     * Same file-based routing as doAddToSeperateNewCategories.
     */
    public void doAddToCategory(String categoryID) {
        boolean isFileBased = getExtractionSettings().getMethod().equals(
                "ReadPath");
        if (isFileBased) {
            fileTextPanel.doAddToCategory(categoryID);
        }
        else{
            dataViewTable.doAddToCategory(categoryID);

        }
       
    }

    /**
     * Same picker flow as doAddToCategory, but the chosen category receives an annotation.
     */
    public void doAddToAnnotation() {
        Category[] cats = getSession().getCategoryManager().getCategoryDefinitions().getCategories();
        List<Category> catList = Arrays.asList(cats);

        MoreMenuItemsTreeDlg dlg =
                new MoreDailogFactory.CategoryMoreMenuItemsDlg(UIApp.getDialogFrame(this.applicationID),
                11, null, catList, true);
        dlg.setVisible(true);
        if (dlg.getValue() == MoreMenuItemsTreeDlg.OK_OPTION) {
            Object ids = dlg.getSelectedValue();
            doAddToAnnotation((String) ids);
        }
    }

    /**
     * ReadPath data is annotated from the file text panel, other methods from the table.
     */
    public void doAddToAnnotation(String categoryID) {
        boolean isFileBased = getExtractionSettings().getMethod().equals(
                "ReadPath");
        if (isFileBased) {
            fileTextPanel.doAddToAnnotation(categoryID);
        }
        else{
            dataViewTable.doAddToAnnotation(categoryID);
            
        }

    }
    
	/**
	 * Full, short and bottom category paths map to modes 0, 1 and 2; an unmatched string keeps the
	 * current mode, yet updateCategoryDisplayMode still runs.
	 */
	public void doChangeCategoryDisplay(String categoryDisplay){	 
		if (categoryDisplay.equalsIgnoreCase(CategoryDisplayPopupMenu.FULL_CATEGORY_PATH)){
			getDisplaySettings().setCategoryDisplayMode(0);
		}
		else if (categoryDisplay.equalsIgnoreCase(CategoryDisplayPopupMenu.SHORT_CATEGORY_PATH)){
			getDisplaySettings().setCategoryDisplayMode(1);
		}
		else if (categoryDisplay.equalsIgnoreCase(CategoryDisplayPopupMenu.BOTTOM_CATEGORY_PATH)){
				getDisplaySettings().setCategoryDisplayMode(2);
		}
		
		getDisplaySettings().updateCategoryDisplayMode();
	}


        /**
         * Moves the paging model to a page when run by the RequestRunner; completion ignores both
         * the result and any error.
         */
        class PageRequest implements Request {

            private PagingModel pagingModel;
            private int page;


            PageRequest(PagingModel pagingModel, int page) {
                this.pagingModel = pagingModel;
                this.page = page;
            }

            public Object execute() throws Throwable {
                pagingModel.moveToPage(page);
                return null;
            }

            public void completed(Object value, Throwable throwable) {
            }
        }

     /**
      * Handles page requests from the paging panel by clamping the page and running the move
      * through a RequestRunner.
      */
     class PanelPagingHandler implements PagingModel.MoveHandler {

            private RequestRunner runner = new RequestRunner();

            protected PagingModel getDelegatePagingModel() {
                return getExtractionManager().getDocPagingModel();
            }

            protected void invokePageRequest(PagingModel pagingModel, int page) {
                // Clamps to 1..pageCount. Example: with 5 pages, 0 becomes 1 and 9 becomes 5; with
                // 0 pages the result is 0.
                page = Math.min(Math.max(page, 1), pagingModel.getPageCount());

                // Trigger the paging request.
                PageRequest request = new PageRequest(pagingModel, page);
                runner.invoke(request);
            }

            public void pageChangeRequested(PagingModel pagingModel, int page) {
                invokePageRequest(pagingModel, page);
            }
        }
    

}
