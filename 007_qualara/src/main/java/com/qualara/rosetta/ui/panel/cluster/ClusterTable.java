package com.qualara.rosetta.ui.panel.cluster;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.ClusterDataModel;
import com.qualara.rosetta.component.ClusterInfo;
import com.qualara.rosetta.component.ClusterView;
import com.qualara.rosetta.component.event.PropertySetEvent;
import com.qualara.rosetta.component.event.PropertySetListener;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.clipboard.TableClipBoardManager;
import com.qualara.rosetta.ui.component.MainWindowSortTable;
import com.qualara.rosetta.ui.component.renderers.ExtractionNeededRenderer;
import com.qualara.rosetta.ui.dialog.CreateClustersDialog;
import com.qualara.rosetta.ui.managers.ClusterSelectionInfo;
import com.qualara.rosetta.ui.managers.RedirectCommand;
import com.qualara.rosetta.ui.managers.RosettaActionManager;
import com.qualara.rosetta.ui.managers.RosettaToolbarMenuManager;
import com.qualara.rosetta.ui.managers.SelectionInfo;
import com.qualara.rosetta.ui.util.MenuAdapter;
import com.qualara.rosetta.ui.util.MenuUtil;
import com.qualara.util.ui.TableUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.MenuEvent;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * This class is the table that will display the clusters currently available.
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ClusterTable 
    extends MainWindowSortTable
{
    /**
     * local copy of application id
     */
    int applicationID;
    /**
     * helper cluster definintion window, launched through a double click
     * on table
     */
    private ClusterDefinitionsWindow clusterDefinitionsWindow;
    
    /**
     * the initlal boundary for the cluster definition window when it is 
     * initially brought up in a given session
     */
    private Rectangle clusterDefWindoRect;
    
    /**
     * renders cells based off user preference for color of text that
     * needs to be extracted
     */
    final ExtractionNeededRenderer extractionNeededRenderer = 
        new ExtractionNeededRenderer();
    
    /**
     * Special renderer for displaying some text and an icon in cluster name column
     */
    final ClusterNameRenderer clusterNameRenderer = 
        new ClusterNameRenderer();
    
    /**
     * special renderer for showing satelite cluster stars
     */
    final SatCellRenderer satCellRenderer =
        new SatCellRenderer();
    
    
    /**
     * icon used for showing cluster images
     */
    public static final ImageIcon  clusterImage = 
        UILocale.getImage("ClusterTable.cluster");
    
    /**
     * icon used for showing cluster satelite (star) images
     */
    public static final ImageIcon satImage = 
        UILocale.getImage("ClusterTable.cluster_sat");

    // -----------------------------------------------------------------------------
    // Action relative instance fields
    // -----------------------------------------------------------------------------
    /**
     * @see ClusterActionHandler
     */
    private ClusterActionHandler clusterActionHandler =
        new ClusterActionHandler();

    protected FocusMenuListener focusMenuListener =
        new FocusMenuListener();

    protected NonFocusMenuListener nonFocusMenuListener =
        new NonFocusMenuListener();
    
    /** responsible for copy operations */
    private TableClipBoardManager tableClipBoardManager;

    private Point clusterConceptWindowLocation;


    /**
     * main constructor
     * @param applicationID the application id
     */
    public ClusterTable (int applicationID)
    {
        super(applicationID);
        this.applicationID = applicationID;
        
        tableClipBoardManager =
            new TableClipBoardManager(this);
        
        setSortTableModel(new ClusterTableModel(applicationID, null));
            
        getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {

            public void valueChanged(ListSelectionEvent e)
            {
                // Skips the events fired while a drag or shift-extend is in progress, so listeners
                // of the view selection model hear one notification per finished selection.
                if(!e.getValueIsAdjusting())
                {
                    processSelection();
                }
            }
            
        });

        // listeners to manage toolbar menus based on list focus
        getSession().getToolbarMenuManager().addNonFocusBasedMenuListener(nonFocusMenuListener);
        getSession().getToolbarMenuManager().addFocusBasedMenuListener(this,focusMenuListener);
        
        this.addFocusListener(new FocusAdapter(){
            public void focusGained(FocusEvent e)
            {
                // Temporary focus changes, such as opening a menu or popup, are ignored so that
                // the clipboard buttons stay in this table's state while its menus are used.
                if(!e.isTemporary())
                {
                    setCommandRedirection();
                    enableToolbarButtons();
                }
            }
            
            public void focusLost(FocusEvent e)
            {
                if(!e.isTemporary())
                {
                    // Switches off the clipboard commands when permanent focus leaves, so that
                    // toolbar buttons do not act on this table while another component owns them.
                    disableToolbarButtons();
                }
            }
        });
        
        setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        
        UIPreferences uiPrefs =
            BasicApplication.getUIPreferences();
        Color color = uiPrefs.getColorPreference("ColorHighlightBackgroundText");
        // The highlight colour is pushed into all three renderers because each one paints its own
        // cells. The listener below keeps them in step when the preference changes.
        setRenderersExtractionNeededColor(color);
        
        listenToUIPreferenceChanges();
        
        getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        setRowSelectionAllowed(true);
        setColumnSelectionAllowed(false);
        
        // Only the first, cluster name column gets a wider preferred width, 200 pixels;
        // AUTO_RESIZE_ALL_COLUMNS still shares any extra width among all columns.
        TableColumn col = getColumn(getColumnName(0));
        col.setPreferredWidth(200);

    }
    

    private void setRenderersExtractionNeededColor(Color color)
    {
        extractionNeededRenderer.setColorExtractionNeeded(color);
        clusterNameRenderer.setColorExtractionNeeded(color);
        satCellRenderer.setColorExtractionNeeded(color);
    }
    /**
     * Listen for changes in UI color preference and repaint table as change occurs.
     * This is a permanent listener that will not be removed before class destruction.   
     */
    private void listenToUIPreferenceChanges()
    {
        BasicApplication.getUIPreferences().addPropertySetListener(new PropertySetListener() {
            public void propertySetChanged(PropertySetEvent event)
            {
                // Both property names are checked independently, so one event naming both repaints
                // twice.
                if (event.getProperties().contains("UseDefaultTypeColors"))
                {
                    repaint();
                }
                if (event.getProperties().contains("ColorHighlightBackgroundText"))
                {
                    Color color = BasicApplication.getUIPreferences().getColorPreference("ColorHighlightBackgroundText");
                    setRenderersExtractionNeededColor(color);
                    repaint();
                }
            }
        });
    }    

    /**
     * utility method to disable toolbar clipboard buttons
     */
    private void disableToolbarButtons()
    {
        RosettaToolbarMenuManager toolbarMenuManager =
            getSession().getToolbarMenuManager();
        
        toolbarMenuManager.setCommandEnabled("Delete", false);
        toolbarMenuManager.setCommandEnabled("Cut", false);
        toolbarMenuManager.setCommandEnabled("Copy", false);
        toolbarMenuManager.setCommandEnabled("Paste", false);
    }
    
    /**
     * utility method to enable toolbar clipboard buttons
     */
    private void enableToolbarButtons()
    {
        enableClipboardMenus();
    }
    
    /**
     * Enable menus based on selection in table
     */
    protected void enableClipboardMenus()
    {
        RosettaToolbarMenuManager toolbarMenuManager =
            getSession().getToolbarMenuManager();
        
        boolean hasSelection = hasSelection();
        // Cut and Delete stay off whatever the selection is; only Copy follows the selection and
        // Paste follows the clipboard manager.
        toolbarMenuManager.setCommandEnabled("Cut", false);
        toolbarMenuManager.setCommandEnabled("Copy", hasSelection);
        toolbarMenuManager.setCommandEnabled("Paste", tableClipBoardManager.canPaste());
        toolbarMenuManager.setCommandEnabled("Delete", false);
    }
    

    
    /**
     * Handle a selection within the table
     */
    private void processSelection()
    {
        // since table supports sorting index returned by JTable must be
        // mapped to model to get correct value
        int [] rows = getSelectedRows();
        ClusterTableModel clusterTableModel =
            getClusterTableModel();
        
        ArrayList list =
            new ArrayList();

        
        // View indices from getSelectedRows follow the sort order, so each is mapped through the
        // sorter before reading the model. Without it, a sorted table would report the wrong
        // clusters.
        for (int index = 0; index < rows.length; ++index)
        {
            int row = rows[index];
            // since table supports sorting
            // map to row index of actual model
            int realRow =
                getTableSorter().getRealIndex(row);
            ClusterInfo clusterInfo =
                clusterTableModel.getClusterInfoAt(realRow);
            list.add(clusterInfo.getClusterName());
        }
        
        // An empty selection is sent as null rather than as an empty name array; receivers such as
        // processSelectionNotification treat null as "nothing selected here".
        if (list.size() > 0)
        {
            String[] clusterNames =
                (String[])list.toArray(new String[list.size()]);
            
            ClusterSelectionInfo selectionInfo =
                new ClusterSelectionInfo(clusterNames,clusterTableModel.getClusterDataModel());
            // Tags the selection with this table so that processSelectionNotification can tell its
            // own notification from one raised by another view.
            selectionInfo.setParentData(this);
            getClusterView().getViewDataSelectionModel().notifySelection(selectionInfo);
            
        }
        else
        {
            // no clusters selected
            getClusterView().getViewDataSelectionModel().notifySelection(null);
        }
    }
    
    /**
     * user has selected Cluster Category menu
     * process to enable/disable certain actions
     */
    private void processCategoryMenuSelected()
    {
        setCommandRedirection();
        CategoryManager categoryManager =
            getSession().getCategoryManager();
        categoryManager.getCategoryDefinitions().getCategories();
        
        JMenu editMenu =
            getSession().getToolbarMenuManager().getClusterCategoryMenu();
        
        JMenuItem menuItem =
            MenuUtil.getMenuItem(editMenu, "AddAndRuleToCategoryDots");
        menuItem.setEnabled(false);
            
        menuItem =
            MenuUtil.getMenuItem(editMenu, "AddEachToSeperateCategories");
        menuItem.setEnabled(false);

        menuItem =
            MenuUtil.getMenuItem(editMenu, "AddToAnnotation_MENU");
        // This item may be absent from the menu, so it alone is null-checked; the two items above
        // are assumed to exist.
        if (menuItem != null)
        {
            menuItem.setEnabled(false);
        }
    }
    
    /**
     * helper method to get the cluster view from current application session
     * @return cluster view
     */
    private ClusterView getClusterView()
    {
        return (ClusterView)
            BasicApplication.getSession(applicationID).getProjectAdministrator().getProject().
                getQuestionManager().getClusterView();
    }

    
    /** 
     * Listen for 'i' key pressed event to bring up {@link ClusterDefinitionsWindow}. Bring
     * up window if selection is made in table.
     */
    protected void processKeyEvent (KeyEvent event)
    {
        if(event.getID() == KeyEvent.KEY_PRESSED)
        {
            // The key is acted on before the base class sees it. The window opens only when a row
            // is selected.
            if (event.getKeyCode() == KeyEvent.VK_I)
            {                
                boolean enabledClusterDefintion = isClusterDefinitionEnabled();
                
                if (enabledClusterDefintion) 
                {
                    doLaunchClusterDefinitionWindow();
                }
            }
        }
        super.processKeyEvent(event);
    }
    
    /**
     * factory method to create a cell renderer based off col and row
     * specified
     * @param row the row of cell
     * @param col the col of cell
     * @return TableCellRenderer renderer to render cell
     */
    public TableCellRenderer getCellRenderer(int row, int col) 
    {
        TableCellRenderer renderer = super.getCellRenderer(row, col);
         
        // Column 0 shows the cluster name with an icon and column 4 the satellite star; every
        // other column, including any added later, gets the plain extraction-needed renderer. The
        // base renderer fetched above is always replaced.
        switch(col)
        {
            case 0:
                renderer = clusterNameRenderer;
                break;
            case 4:
                renderer = satCellRenderer;
                break;
            default:
                renderer = extractionNeededRenderer;
                break;
        }
        
        return renderer;
    }
    /**
     * Left empty on purpose: the base class would set column renderers from its own constructor,
     * before this class's renderer fields are initialised. Column renderers here come from
     * getCellRenderer instead.
     */
    @Override
    protected void initColRenderers()
    {
        // base class stuff can't run since cluster renderers are created in the constructor
        // happens too early 
    }
    /**
     * set the underlying cluster data model
     * @param clusterDataModel cluster data model
     */
    public void setClusterDataModel(ClusterDataModel clusterDataModel)
    {
        // Replacing the model clears the row selection without a selection event reaching the
        // view, so processSelection is called by hand to report the now-empty selection.
        setSortTableModel(new ClusterTableModel(applicationID, clusterDataModel));
        
        // selection cleared by table model
        // need to inform selection mode so that
        // status will update accordingly
        processSelection();
    }
    
    /**
     * access to the cluster table model
     * @return ClusterTableModel cluster table model
     */
    public ClusterTableModel getClusterTableModel()
    {
        return (ClusterTableModel)getTableSorter().getModel();
    }
    
    /**
     * Overridden to display {@link ClusterDefinitionsWindow}
     * if double-click event occurs
     * @param event mouse event to process
     */
    protected void processMouseEvent(MouseEvent event)
    {
        // Both clicks of a double click arrive here; only the event with click count 2 acts.
        // Clicking empty space below the rows gives row -1 and opens nothing, but the event is
        // still consumed.
        if (event.getClickCount() == 2)
        {
            // double click brings up window
            
            Point point =
                event.getPoint();
            
            int row =
                rowAtPoint(point);
            if (row != -1)
            {
                // since table supports sorting 
                // map back to model index for 
                // row
                int realRow =
                    getTableSorter().getRealIndex(row);
                ClusterInfo clusterInfo =
                    getClusterTableModel().getClusterInfoAt(realRow);
                if (clusterInfo != null)
                {
                    doLaunchClusterDefinitionWindow(clusterInfo);
                }
            }
            event.consume();
        }
        // even if consumed pass on to base class i.e. needed for 
        // popup menu
        super.processMouseEvent(event);
    }
    
    
    /**
     * launch cluster definition window based off current
     * table selection
     */
    private void doLaunchClusterDefinitionWindow()
    {
        int [] rows = getSelectedRows();
        
        // use the first selected row if one exists
        if (rows.length > 0)
        {
            // since table supports sorting
            // map to row index of actual model
            int realRow =
                getTableSorter().getRealIndex(rows[0]);
            ClusterInfo clusterInfo =
                getClusterTableModel().getClusterInfoAt(realRow);
            if (clusterInfo != null)
            {
                doLaunchClusterDefinitionWindow(clusterInfo);
            }
            
            // This second call runs on every path, so a non-null cluster opens or updates the
            // window twice, and a null cluster still reaches
            // doLaunchClusterDefinitionWindow(ClusterInfo).
            doLaunchClusterDefinitionWindow(clusterInfo);
        }
    }
    
    /**
     * method to launch cluster definition window for the
     * given cluster
     * @param clusterInfo cluster info
     */    
    private void doLaunchClusterDefinitionWindow(ClusterInfo clusterInfo)
    {
        // Only one definitions window exists at a time. A later launch reuses it and just switches
        // the active cluster.
        if (clusterDefinitionsWindow == null)
        {
            clusterDefinitionsWindow =
                createClusterDefinitionsWindow(clusterInfo);
            
        }
        else
        {
            clusterDefinitionsWindow.setActiveCluster(clusterInfo);
        }
        
        clusterDefinitionsWindow.setVisible(true);
        
        
    }

    /**
     * factory method for creating cluster window descriptor
     * @param clusterInfo the selected cluster information
     * @return ClusterDefinitionsWindow return created descriptor window
     */
    private ClusterDefinitionsWindow createClusterDefinitionsWindow(ClusterInfo clusterInfo)
    {
           
        // The bounds saved when the window last closed take priority; the default rectangle is
        // computed only the first time.
        clusterDefWindoRect =
            ((clusterDefWindoRect != null) ?
            clusterDefWindoRect : getDefaultRect());
            
        ClusterTableModel clusterTableModel =
            getClusterTableModel();
        
        clusterDefinitionsWindow =
            new ClusterDefinitionsWindow(applicationID,
                clusterTableModel.getClusterDataModel(), clusterInfo,clusterDefWindoRect);
        
        clusterDefinitionsWindow.addWindowListener(new WindowAdapter ()
            {
                public void windowClosing(WindowEvent event)
                {
                    processWindowClosing();
                }
            });
        
        return clusterDefinitionsWindow;
    }
    
    /**
     * @return default bounds for the cluster definitions window
     */
    private Rectangle getDefaultRect()
    {
        JViewport viewport =
            TableUtilities.getViewPortParent(this);
        
        // Places the window 25 pixels to the right of the table's right edge and 75 pixels above
        // its top, then converts that to screen coordinates. The size is 425 by 450 pixels.
        Point point =
            new Point(this.getWidth()+25, -75); //from the left side of right column
           
        SwingUtilities.convertPointToScreen(point, viewport);
        
        return new Rectangle(point.x,point.y, 425, 450);
    }    


    
    /**
     * process window closing. Cache off the location
     * so that the window can be shown at same location
     * if it it is shown again.
     */
    private void processWindowClosing()
    {
        // Saves both position and size before the reference is dropped, so the next window created
        // reopens with the same bounds.
        Point point =
            clusterDefinitionsWindow.getLocation();
        clusterDefWindoRect = new java.awt.Rectangle (point.x, point.y,
                clusterDefinitionsWindow.getWidth(),clusterDefinitionsWindow.getHeight());
        // Nulling the field makes the next launch build a new window instead of reusing this one.
        clusterDefinitionsWindow = null;
    }

        
    /**
     * method to cleanup or close Descriptors Window
     */
    private void closeDescriptorsWindow()
    {
        if (clusterDefinitionsWindow != null)
        {
            // Hiding does not fire windowClosing, so the bounds are saved and the field cleared by
            // hand here.
            clusterDefinitionsWindow.setVisible(false);
            processWindowClosing();
        }
    }

    
    /**
     * notification that hides cluster related window elements when 
     * cluster view representation is not shown
     * @param viewShown indicates whether cluster view is shown or not
     */
    public void processClusterViewVisibilityChange(boolean viewShown)
    {
        if(!viewShown)
        {
            if ( clusterDefinitionsWindow != null)
            {
                // Only hides the window; the reference and its bounds are kept, so the next launch
                // shows the same window again.
                clusterDefinitionsWindow.setVisible(false);
            }
        }
    }
    
    /**
     * indicate to the renderers whether extraction is needed, this will determine
     * the way in which whose tables cells will be rendered.
     * @param extractionAdvised on extraction is needed, false otherwise
     */
    public void extractionAdvised(boolean extractionAdvised)
    {
        this.extractionNeededRenderer.setExtractionAdvised(extractionAdvised);
        this.clusterNameRenderer.setExtractionAdvised(extractionAdvised);
        this.satCellRenderer.setExtractionAdvised(extractionAdvised);
        this.repaint();
    }
    
    /**
     * method to handle copy clipboard operation
     */
    public void doCopy()
    {
        tableClipBoardManager.doCopy();
        requestFocus();
    }
    
    /**
     * method to handle select all operation
     */
    public void doSelectAll()
    {
        tableClipBoardManager.doSelectAll();
    }

    
    public void doBuildClusters()
    {
        ClusterView clusterView =
            (ClusterView)
            BasicApplication.getSession(applicationID).getProjectAdministrator().getProject().getQuestionManager().getClusterView();
        CreateClustersDialog createClustersDialog =
            new CreateClustersDialog(applicationID, UIApp.getDialogFrame(applicationID),clusterView.getClusterSettings());
        createClustersDialog.setVisible(true);
        //Only close if okay selected                
        int howClosed = createClustersDialog.getHowClosedOption();
        // Existing definitions windows are closed only when the dialog returns option 0; any other
        // way of closing leaves them open.
        if( 0 == howClosed )
        {
            closeDescriptorsWindow();
        }
    }

    
    /**
     * process the edit menu is selected
     * i.e. disable/enable menu items based on 
     * state
     */
    private void processEditMenuSelected()
    {
        setCommandRedirection();
        enableEditMenus();
    }
    
    /**
     * Process View menu selection by enabling  or disabling toolbar buttons, 
     * commands, etc., as required.
     */
    private void processViewMenuSelected()
    {
       setCommandRedirection();
       enableViewMenus();
    }
    
    /**
     * user has selected tools menu
     * process to enable/disbale menu items
     */
    private void processToolsMenuSelected()
    {
        setCommandRedirection();
        enableToolMenus();
    }
    
    /**
     * enable the appropriate tool menus
     * i.e. build clusters.
     */
    private void enableToolMenus()
    {
         RosettaToolbarMenuManager toolbarMenuManager =
            getSession().getToolbarMenuManager();
        toolbarMenuManager.setCommandEnabled("BuildClusters", true);
    }

    /**
     * enable the appropriate edit menus
     * i.e. select all/copy
     */
    private void enableEditMenus()
    {
        RosettaToolbarMenuManager toolbarMenuManager =
           getSession().getToolbarMenuManager();
        toolbarMenuManager.setCommandEnabled("SelectAll",true);

        boolean hasSelection =
            hasSelection();

        toolbarMenuManager.setCommandEnabled("Copy", hasSelection);

    }
    
    /**
     * convenience method to
     * check for selection in table
     * @return true if selection exists, false otherwise
     */
    private boolean hasSelection()
    {
        int [] rows = getSelectedRows();
        
        return (rows.length > 0);
    }
    
    /**
     * enable view menus
     * i.e. show cluster window
     */
    private void enableViewMenus()
    {

       boolean enabledClusterDefintion = isClusterDefinitionEnabled();

       RosettaToolbarMenuManager toolbarMenuManager =
           getSession().getToolbarMenuManager();
       
       toolbarMenuManager.setCommandEnabled("ClusterDefinitionWindow", enabledClusterDefintion);
    }
    
    /**
     * convenience method to test if cluster definintion is enabled
     * @return boolean true if enabled, false otherwise
     */
    private boolean isClusterDefinitionEnabled()
    {
        return hasSelection();
    }
    
    /**
     * initialize command redirection and enable as appropriate
     * by this table
     */
    private void setCommandRedirection()
    {
       RosettaToolbarMenuManager toolbarMenuManager =
           getSession().getToolbarMenuManager();
       // Routes the listed commands to this table's action handler. It runs on every menu open and
       // on focus gain, so this table wins the commands whenever it is active.
       toolbarMenuManager.setCommandRedirection(clusterActionHandler.getRedirectedCommands(),
               clusterActionHandler,true);
    }
    
    public void processSelectionNotification(SelectionInfo selectionInfo)
    {
        // A selection made elsewhere, or a null selection, clears this table's rows, so only one
        // view holds a selection at a time. A notification this table raised itself leaves its
        // rows untouched.
        if (selectionInfo == null ||
                selectionInfo.getParentData() != this)
        {
            clearSelection();
        }
    }
    
    /**
     * Just closes any cluster - related window and gets rid of
     * the underlying model
     */
    public void clearTable()
    {
        closeDescriptorsWindow();        
        
        // Remove previous data from table
        ClusterView clusterView =
            (ClusterView)
            BasicApplication.getSession(applicationID).getProjectAdministrator().getProject().getQuestionManager().getClusterView();
        // Clearing is done by giving the view a new, empty data model rather than by emptying the
        // table directly.
        ClusterDataModel dataModel =  new ClusterDataModel();
        clusterView.setClusterDataModel(dataModel);
    }
    
    
    /**
     * special renderer for displaying the cluster name and an icon in the name column
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    public static class ClusterNameRenderer 
        extends ExtractionNeededRenderer
    {
        public Component getTableCellRendererComponent(JTable table,
                                                       Object value,
                                                       boolean isSelected,
                                                       boolean hasFocus,
                                                       int row,
                                                       int col)
        {
            super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,col);
            // A null value keeps whatever text and icon the base renderer set, and gets no cluster
            // icon.
            if(value != null )
            {
                setText(value.toString());
                setIcon(ClusterTable.clusterImage);
                // align text to left edge of cell
                setHorizontalAlignment(SwingConstants.LEFT);

            }
            
            return this;
        } 
    }
    
    /**
     * special renderer for displaying center or satelite cluster star i.e. "*"
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    public static class SatCellRenderer 
    extends ExtractionNeededRenderer
    {
        public Component getTableCellRendererComponent(JTable table,
                                             Object value,
                                             boolean isSelected,
                                             boolean hasFocus,
                                             int row,
                                             int col)
        {
            super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,col);
            if(value != null )
            {
                // Column values must be Boolean; any other type throws a ClassCastException here.
                Boolean sat =
                    (Boolean)value;
                if(sat.booleanValue())
                {
                    setIcon(ClusterTable.satImage);
                }
                else
                {
                    setIcon(null);
                }
                
            }
            
            // The text is always a single space, so only the icon shows. A null value leaves the
            // icon from the last cell this shared renderer painted.
            setText(" ");
            
            // need to center cell
            setHorizontalAlignment(SwingConstants.CENTER);
            setVerticalAlignment(SwingConstants.CENTER);
            
            return this;
        }
    }
    
    //
    // Inner Classes
    //
    /**
     * Helper listener class for handling menu selections in non-focus based menus i.e. Tools
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    class NonFocusMenuListener extends MenuAdapter {

        public void menuSelected(MenuEvent e) 
        {
            // Tools is a non-focus menu, so Build Clusters is enabled even when this table does
            // not have focus.
            if (MenuUtil.sourceActionCommandEquals(e ,"Tools_MENU"))
            {
                    processToolsMenuSelected();
            }
        }
    }
    /**
     * Helper listener class for handling menu selections in focus based menus i.e. Edit
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    class FocusMenuListener extends MenuAdapter {

        public void menuSelected(MenuEvent e) {
            if (MenuUtil.sourceActionCommandEquals(e, "Edit_MENU"))
            {
                    processEditMenuSelected();
            }
            else
                if(MenuUtil.sourceActionCommandEquals(e,"View_MENU"))
                {
                    processViewMenuSelected();
                }
                else 
                    if (MenuUtil.sourceActionCommandEquals(e,"Category_MENU"))
                    {
                        processCategoryMenuSelected();
                    }
        }
    }
    
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    class ClusterActionHandler extends RosettaActionManager.ActionAdapter
    {

        final RedirectCommand[] redirectedCommands =
        {
                new RedirectCommand("SelectAll",true),
                new RedirectCommand("Copy",true),
                new RedirectCommand("ClusterDefinitionWindow",true),
                new RedirectCommand("BuildClusters",true)
        };
        
        public ClusterActionHandler()
        {
        }

        public RedirectCommand[] getRedirectedCommands()
        {
            return redirectedCommands;
        }
        
        public boolean processActionCommand(String aCommand)
        {
            // Commands are compared with ==, by reference, so only the same String instance
            // matches; an equal string built at run time falls through every branch. Compile-time
            // literals like these are interned, so a caller passing the literal "Copy" matches.
            if (aCommand == "SelectAll")
            {
                ClusterTable.this.doSelectAll();
            }
            else
            {
                if (aCommand == "Copy")
                {
                    ClusterTable.this.doCopy();
                }
                else
                {
                    if (aCommand == "ClusterDefinitionWindow")
                    {
                        ClusterTable.this.doLaunchClusterDefinitionWindow();
                    }
                    else
                    {
                        if (aCommand == "BuildClusters")
                        {
                            ClusterTable.this.doBuildClusters();
                        }
                    }
                }
            }            
            // Returns true for every command, including ones matched by no branch above.
            return true;
        }
    }
    @Override
    public void dispose()
    {
        // The base class is disposed first, then owned helpers are released. Listeners registered
        // with the session and the preferences are not removed here.
        super.dispose();
        if (tableClipBoardManager != null)
        {
            tableClipBoardManager.dispose();
            tableClipBoardManager = null;
        }
        if(clusterDefinitionsWindow != null)
        {
            clusterDefinitionsWindow.dispose();
            clusterDefinitionsWindow = null;
        }
        clusterActionHandler = null;
        clusterDefWindoRect = null;
        clusterConceptWindowLocation = null;
        focusMenuListener = null;
        nonFocusMenuListener = null;
    }
}
