/*
 * Builds the TLA view from four sub-panels set in nested split panes under a rules panel, and
 * keeps the pane-visibility menu check items in step with where the dividers sit. The constructor
 * creates the panes first. It then looks up the four check items in the TLA menubar and ties each
 * inner split pane to its pair; until that runs the item fields are null, which is why the
 * handlers test them. Menu commands reach the toggle methods through PanelActionHandler, which
 * setViewActive installs as the redirection target and removes again on deactivation. Divider
 * listeners keep the rules panel collapsed while it is hidden and uncheck the items whose side has
 * been dragged shut.
 */
package com.qualara.rosetta.ui.panel.tla;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.ViewDataSelectionModel;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.component.BasicSplitPane;
import com.qualara.rosetta.ui.help.HelpInfo;
import com.qualara.rosetta.ui.help.HelpManager;
import com.qualara.rosetta.ui.help.HelpURLManager;
import com.qualara.rosetta.ui.managers.RosettaActionManager;
import com.qualara.rosetta.ui.managers.RosettaToolbarMenuManager;
import com.qualara.rosetta.ui.panel.Data.DataViewPanel;
import com.qualara.rosetta.ui.panel.TLAViewPanel;
import com.qualara.rosetta.ui.panel.ViewsMasterPanel;
import com.qualara.rosetta.ui.util.MenuUtil;
import com.qualara.util.ui.SplitPaneHelper;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

/**
 * Acts as the property listener on its own split panes and as the focus target for the go-to-panel
 * keys it registers with the help manager.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class TLAPanel extends TLAViewPanel implements PropertyChangeListener, HelpManager.ComponentFocusManager {

	// Panel Action Handler
	protected PanelActionHandler panelActionHandler = new PanelActionHandler();

    /**
     * Go-to-panel key codes: setGoToPanelKeyShortcuts registers each one for this panel, and
     * noticeToSetFocus switches on them to pick the sub-panel that gets focus.
     */
    public static final int TLA_TABLE_KEY = 116;
    public static final int TLA_CONCEPT_FOCUS_KEY = 117;
    public static final int TLA_VIZ_FOCUS_KEY = 118;
    public static final int TLA_DATA_FOCUS_KEY = 119;

    /**
     * Layout: mainAnalysisPanel stacks rulesPanel above mainLeftRightPanel, whose left side is
     * typeConceptSplitPanel (table over concept table) and whose right side is visDataSplitPanel
     * (visualization over data).
     */
    private JSplitPane mainLeftRightPanel;
    private JSplitPane visDataSplitPanel;
    private JSplitPane typeConceptSplitPanel;
    private TLADataPanel dataPanel;
    private TLATablePanel tlaTablePanel;
    private TLAConceptTablePanel conceptDataPanel; 
    private TLAVisualizationPanel tlaVisualizationPanel;
    /**
     * Check items from the TLA panes menu, found by name in initViewHandling; null until then, and
     * null again after dispose.
     */
    private JMenuItem typeMenuItem;
    private JMenuItem conceptMenuItem;
    private JMenuItem visMenuItem;
    private JMenuItem dataMenuItem;

    /**
     * Placed as the top component of the main vertical split and exposed through getTlaRulesPanel;
     * this class adds nothing to it.
     */
    private JPanel rulesPanel;
    private JSplitPane mainAnalysisPanel;
    

    // keep track of the containting Views panel for easy access to other stuff.
    private ViewsMasterPanel viewsMasterPanel;
    
    /**
     * Create a TLA Panel
     * @param applicationID the application ID this panel belongs to
     * @param viewsMasterPanel Master View panel for panel handling.
     */
    public TLAPanel( int applicationID, ViewsMasterPanel viewsMasterPanel ) {
    	super(applicationID);
    	this.viewsMasterPanel = viewsMasterPanel;
    	setLayout(new BorderLayout());

		// The components must exist before initViewHandling runs, because its auto-sync calls take
		// the inner split panes as arguments.
		createPanelComponents();	
		this.add(mainAnalysisPanel, BorderLayout.CENTER);
        initViewHandling();
    }
    
    private void createPanelComponents() {
    	rulesPanel = new JPanel(new BorderLayout());

		tlaVisualizationPanel = this.createVisualizationPanel();
        dataPanel = this.createDataPanel();      
        tlaTablePanel =  this.createTLATablePanel();
        conceptDataPanel = this.createTLAConceptTablePanel();
        
      // Asks for the visualization to take the upper 60%; a resize weight of 0.5 shares any later
      // extra space evenly between the two panes.
      visDataSplitPanel = new BasicSplitPane(JSplitPane.VERTICAL_SPLIT, tlaVisualizationPanel, dataPanel);
      visDataSplitPanel.setOneTouchExpandable( true );
      visDataSplitPanel.setDividerLocation(0.6);
      visDataSplitPanel.setResizeWeight( 0.5 ); 

      typeConceptSplitPanel = new BasicSplitPane(JSplitPane.VERTICAL_SPLIT, tlaTablePanel, conceptDataPanel);
      typeConceptSplitPanel.setOneTouchExpandable( true );
      typeConceptSplitPanel.setDividerLocation(0.5);
      typeConceptSplitPanel.setResizeWeight( 0.5 ); 

      mainLeftRightPanel = new BasicSplitPane(JSplitPane.HORIZONTAL_SPLIT, typeConceptSplitPanel, visDataSplitPanel);
      mainLeftRightPanel.setOneTouchExpandable(true);
      mainLeftRightPanel.setResizeWeight(0.5);
      // The left side asks for 45% of the width, and extra space is again split evenly.
      mainLeftRightPanel.setDividerLocation(0.45);

      mainAnalysisPanel = new BasicSplitPane(JSplitPane.VERTICAL_SPLIT, rulesPanel, mainLeftRightPanel);
      
      // Watches the outer divider. A location past the maximum means the right side is collapsed,
      // so the vis and data items are unchecked; a location below the minimum means the left side
      // is collapsed, so the type and concept items are unchecked. Anywhere between, each inner
      // pair is resynced from its split pane's current sizes. For example, with min 10 and max
      // 790, a move to 0 unchecks the type and concept items.
      mainLeftRightPanel.addPropertyChangeListener(new PropertyChangeListener() {
          public void propertyChange(PropertyChangeEvent evt) {
              if(evt.getPropertyName() == JSplitPane.DIVIDER_LOCATION_PROPERTY) {
                  int divLoc =  (Integer)evt.getNewValue();
                  int min = mainLeftRightPanel.getMinimumDividerLocation();
                  int max = mainLeftRightPanel.getMaximumDividerLocation();
                  
                  if (divLoc > max) {
                      if (visMenuItem != null && dataMenuItem != null){
                          visMenuItem.setSelected(false);
                          dataMenuItem.setSelected(false);    
                      }
                  }
                  else if (divLoc < min ) {
                      if (typeMenuItem != null && conceptMenuItem != null) {
                          typeMenuItem.setSelected(false);
                          conceptMenuItem.setSelected(false);    
                      }
                  }
                  else{
                	  if (typeMenuItem != null && conceptMenuItem != null) {
                		  SplitPaneHelper.syncCurrentSizesWithMenus(typeConceptSplitPanel, typeMenuItem, conceptMenuItem);
                      }
                	  if (visMenuItem != null && dataMenuItem != null) {
                		  SplitPaneHelper.syncCurrentSizesWithMenus(visDataSplitPanel, visMenuItem, dataMenuItem);
                      }
                  }
              }
          }
      });
      // add listener, so the rules panel stays collapsed while it is hidden
      mainLeftRightPanel.addPropertyChangeListener(this);
      // Registering on mainAnalysisPanel as well means a drag of the rules divider itself is
      // caught and undone while the rules panel is hidden.
      mainAnalysisPanel.addPropertyChangeListener(this);
    }
    
    public JSplitPane getMainAnalysisPanel() {
    	return mainAnalysisPanel;
    }

    public JPanel getTlaRulesPanel() {
        return rulesPanel;
    }
    
    /**
     * Registers this panel once for each go-to key; the help manager then calls noticeToSetFocus
     * with the key pressed. Called on every activation and undone by
     * removeComponentFromFocusManager in setViewActive(false).
     */
    private void setGoToPanelKeyShortcuts( int applicationID ) {
        // Register the go to panel keys
        HelpManager helpManager = UIApp.getHelpManager( applicationID );
        helpManager.addComponentToFocusManager( this, TLA_TABLE_KEY );     // holds the TLA table
        helpManager.addComponentToFocusManager( this, TLA_CONCEPT_FOCUS_KEY ); // Holds Concepts or Patterns
        helpManager.addComponentToFocusManager( this, TLA_VIZ_FOCUS_KEY ); // Holds visualization
        helpManager.addComponentToFocusManager( this, TLA_DATA_FOCUS_KEY ); // Holds Data
    }
    
    /**
     * The visualization, table and concept panels are given this panel as well as the application
     * ID; the data panel gets only the ID.
     */
    private TLAVisualizationPanel createVisualizationPanel() {
        return new TLAVisualizationPanel( applicationID, this );
    }
    
    private TLADataPanel createDataPanel() {
        return new TLADataPanel( applicationID );
    }
    
    public TLADataPanel getTLADataPanel() {
    	return dataPanel;
    }

    
    private TLATablePanel createTLATablePanel() {
    	return new TLATablePanel(applicationID, this);
    }
    
    private TLAConceptTablePanel createTLAConceptTablePanel() {
    	return new TLAConceptTablePanel(applicationID, this);
    }
    
    public TLAVisualizationPanel getVisualizationPanel() {
        return tlaVisualizationPanel;
    }
    
    /**
	 * Get help info for this panel
	 * 
	 * @param point to get info for
	 */
	public HelpInfo getHelpInfo( Point point ) {
		// The point is not consulted: the entry depends only on the runtime class, so a subclass
		// resolves its own help entry.
		HelpInfo helpInfo;

	    // get the helpInfo associated with this class                     
	    helpInfo = HelpURLManager.getInstance().getHelpInfoForClass( this.getClass() );
		
		return helpInfo;
	}
    
	public TLATablePanel getTLATablePanel() {
		return tlaTablePanel;
	}

	/**
	 * Does the View specific command related to 'Filter'.
	 *  
	 */
	private void doFilter() {
		// Filter, extract and extraction settings are all forwarded to the type table panel, and
		// they are reached only while setViewActive(true) has redirected those commands here.
		getTLATablePanel().doFilter();
	}

	/**
	 * Does the View specific command related to 'Extract'.
	 *  
	 */
	private void doExtraction() {
		getTLATablePanel().doExtraction();
	}

	/**
	 * Does the View specific command related to 'Extraction Settings'.
	 *  
	 */
	private void doExtractionSettings() {
		getTLATablePanel().doExtractionSettings();
	}
	
	public TLAConceptTablePanel getTLAConceptTablePanel() {
         return conceptDataPanel;
    }

    public ConceptVisualizationPanel getConceptVisualizationPanel()
    {
        // These three getters delegate to the visualization panel and fail if it has already been
        // disposed.
        return tlaVisualizationPanel.getConceptVisualizationPanel();
    }
    
    public TypeVisualizationPanel getTypeVisualizationPanel()
    {
        return tlaVisualizationPanel.getTypeVisualizationPanel();
    }

    public JTabbedPane getTabbedVisualizationPanel()
    {
        return tlaVisualizationPanel.getTabbedPanel();
    }
    
    // called when a watched splitter's divider moves; keeps the rules panel
    // collapsed while it is hidden.
    public void propertyChange(PropertyChangeEvent evt) {
    	// Handles divider events from both watched splitters. When the master panel reports the
    	// rules panel hidden, any rules divider above 1 is forced back to 0. That call fires
    	// another event, which then finds 0 and stops, so the guard keeps this from looping; a
    	// location of 0 or 1 is left as it is.
    	if( evt.getPropertyName().equalsIgnoreCase( "dividerLocation" ) ) {
			if (!viewsMasterPanel.getRosettaPanel().isRulesPanelVisible()) {
				// The rules panel is hidden, so keep it collapsed
				int location = mainAnalysisPanel.getDividerLocation();
				if( location > 1 ) {
					mainAnalysisPanel.setDividerLocation(0);
				}
			}
		}
	}
    
    /**
     * Finds the four check items by name in the panes submenu of the TLA menubar, then ties each
     * inner split pane's divider to its pair, so dragging updates the checks.
     */
    private void initViewHandling() 
    {
        JMenuBar mb = getSession().getToolbarMenuManager().getTLAMenubar();
        JMenu paneMenu = MenuUtil.getSubMenu( mb, "TLAPanes_MENU");

        typeMenuItem = MenuUtil.getSubMenuItem(paneMenu, "ShowTLATypePatterns_CBMI");
        conceptMenuItem = MenuUtil.getSubMenuItem(paneMenu, "ShowTLAConceptPatterns_CBMI");
        visMenuItem = MenuUtil.getSubMenuItem(paneMenu, "TLAVisPaneVisible_CBMI");
        dataMenuItem = MenuUtil.getSubMenuItem(paneMenu, "DataPaneVisible_CBMI");
        
        autoSyncECMenusWithSplitterLocation(typeMenuItem, conceptMenuItem);
        autoSyncVDMenusWithSplitterLocation(visMenuItem, dataMenuItem);
    }

    /**
     * Binds the two given items to typeConceptSplitPanel's divider through SplitPaneHelper; the
     * next method does the same for visDataSplitPanel.
     */
    public void autoSyncECMenusWithSplitterLocation(JMenuItem menuCatPane, JMenuItem menuExtractPane) {
    	SplitPaneHelper.autoSyncMenusWithSplitterLocationChange(typeConceptSplitPanel, menuCatPane, menuExtractPane);
    }

    public void autoSyncVDMenusWithSplitterLocation(JMenuItem menuVisPane, JMenuItem menuDataPane) {
    	SplitPaneHelper.autoSyncMenusWithSplitterLocationChange(visDataSplitPanel, menuVisPane, menuDataPane);     
    }

    /**
     * Toggles the type pane inside the left split, passing the right side's items as the other
     * group and true for this pane. If neither left item is checked afterwards, the outer divider
     * goes to 0 and the whole left side collapses. If each side has a checked item, the outer
     * split is restored only when its divider still sits below the minimum.
     */
    public void toggleTypePaneVisible() {
        if (typeMenuItem != null && conceptMenuItem != null) 
        {
            Vector listMenuItems = this.getVisDataMenuList();
            SplitPaneHelper.togglePaneVisible(typeConceptSplitPanel, typeMenuItem, conceptMenuItem, listMenuItems, true);
            if(!typeMenuItem.isSelected() && !conceptMenuItem.isSelected())
            {
                mainLeftRightPanel.setDividerLocation(0);
            }
            else
            {
                if (this.isOnePanelOnEachSideSelected())
                {
                    resetProjectPanelPrefferedSizes(true);      //true means left side   
                }
            }
        }
    }

    /**
     * Restores preferred sizes only when the outer divider is past the limit on the side being
     * checked: below the minimum for the left (true) or above the maximum for the right (false).
     * For example, with a minimum of 10, a divider at 0 with checkLeft true triggers the reset,
     * while a divider at 300 keeps the user's position.
     */
    private void resetProjectPanelPrefferedSizes(boolean checkLeft) {
        int dividerLocation = mainLeftRightPanel.getDividerLocation();
        if ((checkLeft && dividerLocation < mainLeftRightPanel.getMinimumDividerLocation()) || (!checkLeft && dividerLocation > mainLeftRightPanel.getMaximumDividerLocation())) {
            mainLeftRightPanel.resetToPreferredSizes();
        }
    }
    
    /**
     * True when each side of the outer split has at least one checked item; all four items must be
     * non-null here.
     */
    private boolean isOnePanelOnEachSideSelected() {
        return (typeMenuItem.isSelected() || conceptMenuItem.isSelected()) && (visMenuItem.isSelected() || dataMenuItem.isSelected());
    }

    /**
     * Returns an empty vector when either item is missing, so a right-side toggle then passes no
     * left-side items.
     */
    private Vector getTypeConceptMenuList() {
        Vector listMenuItems = new Vector();
        if (typeMenuItem != null && conceptMenuItem != null) 
        {
            listMenuItems.add(typeMenuItem);
            listMenuItems.add(conceptMenuItem);
        }
        return listMenuItems;
    }

    /**
     * Adds both items as they are, without a null check.
     */
    private Vector getVisDataMenuList() {
        Vector listMenuItems = new Vector();
        listMenuItems.add(visMenuItem);
        listMenuItems.add(dataMenuItem);
        return listMenuItems;
    }

    /**
     * Same flow as toggleTypePaneVisible, but passes false for the concept pane.
     */
    public void toggleConceptPaneVisible() 
    {
        if (typeMenuItem != null && conceptMenuItem != null) 
        {
            Vector listMenuItems = this.getVisDataMenuList();
            SplitPaneHelper.togglePaneVisible(typeConceptSplitPanel, typeMenuItem, conceptMenuItem, listMenuItems, false);
            if(!conceptMenuItem.isSelected() && !typeMenuItem.isSelected())
            {
                mainLeftRightPanel.setDividerLocation(0);
            }
            else
            {
                if (this.isOnePanelOnEachSideSelected())
                {
                    resetProjectPanelPrefferedSizes(true);      //true means left side   
                }
            }
        }
    }
    
    /**
     * Mirrors the left-side toggles for the right split. With neither vis nor data checked, the
     * outer divider goes to 1.0 and the right side collapses, and the reset test uses the maximum
     * instead of the minimum.
     */
    public void toggleDataPaneVisible() {
        if (visMenuItem != null && dataMenuItem != null) 
        {
            Vector listMenuItems = this.getTypeConceptMenuList();
            SplitPaneHelper.togglePaneVisible(visDataSplitPanel, visMenuItem, dataMenuItem, listMenuItems, false);
            if(!visMenuItem.isSelected() && !dataMenuItem.isSelected())
            {
                mainLeftRightPanel.setDividerLocation(1.0);
            }
            else
            {
                if (this.isOnePanelOnEachSideSelected())
                {
                    resetProjectPanelPrefferedSizes(false);     //false is right side
                }
            }
        }
    }

    /**
     * Same as toggleDataPaneVisible, with true for the visualization pane.
     */
    public void toggleVisPaneVisible() {
        if (visMenuItem != null && dataMenuItem != null) 
        {
            Vector listMenuItems = this.getTypeConceptMenuList();
            SplitPaneHelper.togglePaneVisible(visDataSplitPanel, visMenuItem, dataMenuItem, listMenuItems, true);
            if(!visMenuItem.isSelected() && !dataMenuItem.isSelected())
            {
                mainLeftRightPanel.setDividerLocation(1.0);
            }
            else
            {
                if (this.isOnePanelOnEachSideSelected())
                {
                    resetProjectPanelPrefferedSizes(false);     //false is right side
                }
            }
        }
    }

	/**
     * Returns the data panel of this view.
     */
    public DataViewPanel getMainDataViewPanel() 
    {
        return dataPanel;
    }

    /**
     * Handles - when the selected view changes
     */
    public void viewSelectionModelChanged(ViewDataSelectionModel viewDataSelectionModel)
    {
        // Reopens the outer and right-hand splitters if they are nearly closed, before the
        // superclass handles the new selection.
        autoOpen(mainLeftRightPanel);
        autoOpen(visDataSplitPanel);
        super.viewSelectionModelChanged(viewDataSelectionModel);
    }

    /**
     * This method checks the divider location of the given split pane; if it
     * lies beyond 90% of the width, the divider is moved to the middle.
     * 
     * @param splitPane the split pane specified by the client to be auto-opened if needs.
     */
    private void autoOpen(JSplitPane splitPane) {
        // For example, a pane 800 wide with its divider at 760 gives 0.95, which is above 0.9, so
        // the divider jumps to the middle; at 700 (0.875) it stays where it is.
        double percentLocation = this.getSplitterPercentLocation(splitPane);
        
        if (percentLocation > 0.9) 
        {
            splitPane.setDividerLocation(0.5);
        }
    }

    /**
     * Returns the position of the divider as a value between 0 and 1 (0 means left side and 1 means right side)
     * @param splitPane the split pane specified by the client
     * @return the divider location relative to the width of the split pane
     */
    private double getSplitterPercentLocation(JSplitPane splitPane)
    {   
        // Dividing the int location by the double width gives floating-point division. With a
        // width of 0, a positive location yields Infinity, so autoOpen recentres; a location of 0
        // yields NaN, which fails the > 0.9 test.
        Dimension dimension = splitPane.getSize();
        int location = splitPane.getDividerLocation();
        return location/dimension.getWidth();
    }

	/**
     * The focus is set to an appropriate subcomponent of this panel.
     * 
     * @param keyCode the go to panel key that was registered for this panel.
     */
	public void noticeToSetFocus( int keyCode ) {
		// For each key, a hidden target pane is first shown by setting its menu state and running
		// the matching command, and then focus moves into it; any other key matches no case and
		// does nothing.
		switch ( keyCode ) {
		case TLA_TABLE_KEY:
			// make sure menu items are up-to-date....
			if (!typeMenuItem.isSelected()) {
				getSession().getToolbarMenuManager().setSelectionState("CategoriesPaneVisible_CBMI", true);
				getSession().getToolbarMenuManager().doCategoriesPaneVisible_CBMI();
			}
			tlaTablePanel.requestFocusInWindow();
			break;
		case TLA_CONCEPT_FOCUS_KEY:
			// make sure menu items are up-to-date....
			if (!conceptMenuItem.isSelected()) {
				getSession().getToolbarMenuManager().setSelectionState("ExtractPaneVisible_CBMI", true);
				getSession().getToolbarMenuManager().doExtractPaneVisible_CBMI();
			}
			conceptDataPanel.requestFocusInWindow();
			break;
		case TLA_VIZ_FOCUS_KEY:
			// make sure menu items are up-to-date....
	        if (!visMenuItem.isSelected())
	        {
	            getSession().getToolbarMenuManager().setSelectionState("VisPaneVisible_CBMI", true);
                // The visualization menu item is checked and its toggle run, as the data case does
                // through its command.
                visMenuItem.setSelected(true);
                toggleVisPaneVisible();
            }
			tlaVisualizationPanel.setDefaultFocus();
			break;
		case TLA_DATA_FOCUS_KEY:
            // make sure menu items are up-to-date....
            if (!dataMenuItem.isSelected())
            {
                getSession().getToolbarMenuManager().setSelectionState("DataPaneVisible_CBMI", true);
                getSession().getToolbarMenuManager().doDataPaneVisible_CBMI();
            }
            dataPanel.setDefaultFocus();
            break;
		}
	}

    /**
     * Sets whether this view is active.
     * 
     * @param active true if view should be active
     */
	public void setViewActive(boolean active) 
    {
        // Activation and deactivation name the same seven commands, so each redirection installed
        // here is removed again on deactivation.
        RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
        
        if ( active ) 
        {
           
            // Focus keys are re-registered on every activation, and the type table gets the
            // default focus.
            this.setGoToPanelKeyShortcuts( applicationID );
            this.tlaTablePanel.setDefaultFocus();
            
            /*  Panel specific commands */
            toolbarMenuManager.setCommandRedirection("TLAVisPaneVisible_CBMI", panelActionHandler);
            toolbarMenuManager.setCommandRedirection("ShowTLATypePatterns_CBMI", panelActionHandler);
            toolbarMenuManager.setCommandRedirection("ShowTLAConceptPatterns_CBMI", panelActionHandler);
            toolbarMenuManager.setCommandRedirection("DataPaneVisible_CBMI", panelActionHandler);
            
            /*  Redirect commands to the predefined panel actions */
            toolbarMenuManager.setCommandRedirection("FilterConcepts", panelActionHandler);
            toolbarMenuManager.setCommandRedirection("ExtractConcepts", panelActionHandler);
            toolbarMenuManager.setCommandRedirection("ExtractionSettings", panelActionHandler);
            
        } else {
            
            // One call removes this panel from all the go-to keys it registered.
            HelpManager helpManager = UIApp.getHelpManager( applicationID );
            helpManager.removeComponentFromFocusManager( this );
            
            /*  Panel specific commands */
            toolbarMenuManager.removeCommandRedirection("TLAVisPaneVisible_CBMI");
            toolbarMenuManager.removeCommandRedirection("ShowTLATypePatterns_CBMI");
            toolbarMenuManager.removeCommandRedirection("ShowTLAConceptPatterns_CBMI");
            toolbarMenuManager.removeCommandRedirection("DataPaneVisible_CBMI");
            
            
            /*  Remove the redirections of the predefined panel actions */
            toolbarMenuManager.removeCommandRedirection("FilterConcepts");
            toolbarMenuManager.removeCommandRedirection("ExtractConcepts");
            toolbarMenuManager.removeCommandRedirection("ExtractionSettings");
        }
    }
    
    // Panel specific Action Handler
	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	class PanelActionHandler extends RosettaActionManager.ActionAdapter 
    {
		/**
		 * Maps each of the seven redirected command names to its toggle or table action and
		 * returns true; any other command returns false and is left unhandled here.
		 */
		public boolean processActionCommand(String command) 
        {
			boolean processed = true;
								
			if (command == "TLAVisPaneVisible_CBMI")
            {
                toggleVisPaneVisible();
            }
            else if (command == "ShowTLATypePatterns_CBMI")
            {
                toggleTypePaneVisible();
            }
            else if (command == "ShowTLAConceptPatterns_CBMI")
            {
                toggleConceptPaneVisible();
            }
            else if (command == "DataPaneVisible_CBMI")
            {
                toggleDataPaneVisible();
            }
            else if (command == "FilterConcepts") 
            {
                doFilter();									// Filter
            }
            else if (command == "ExtractConcepts") 
            {
                doExtraction();							// Extract
            }
            else if (command == "ExtractionSettings") 
            {
                doExtractionSettings();					// Extraction Settings
            } 
            else 
            {
                processed = false;
            }
            
            return ( processed );
		}		
	}
    
    /**
     * Superclass cleanup runs first, then each child panel is disposed and its field cleared; the
     * null checks make a second call skip those panels. removeAll detaches every child from this
     * container, and the menu items and handler stop being referenced from here.
     */
    public void dispose() {
    	// call super
    	super.dispose();
    	//clean up components
    	if (dataPanel != null) {
    		dataPanel.dispose();
    		dataPanel = null;
    	}
    	if (conceptDataPanel != null) {
    		conceptDataPanel.dispose();
    		conceptDataPanel = null;
    	}
    	if (tlaTablePanel != null) {
    		tlaTablePanel.dispose();
    		tlaTablePanel = null;
    	}
    	if (tlaVisualizationPanel != null) {
    		tlaVisualizationPanel.dispose();
    		tlaVisualizationPanel = null;
    	}
    	if( mainLeftRightPanel != null ) {
    		mainLeftRightPanel.removePropertyChangeListener(this);
    		mainLeftRightPanel = null;
    	}
    	this.removeAll();

    	visDataSplitPanel = null;
    	typeConceptSplitPanel = null;

    	// Panel Action Handler
    	panelActionHandler = null;
    	typeMenuItem = null;
    	conceptMenuItem = null;
    	visMenuItem = null;
    	dataMenuItem = null;
    }
}
