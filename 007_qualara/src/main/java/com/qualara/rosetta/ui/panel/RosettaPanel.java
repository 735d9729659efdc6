/*
 * Builds the main analysis view: category tree, extract, visualization and data view panels sit in
 * nested split panes, under a rules editor that starts collapsed at the top of a vertical split,
 * all added as one card of a CardLayout. Four checkbox menu items from the Panes menu drive pane
 * visibility, and a listener on the outer divider unchecks them when a whole side collapses. The
 * inner PanelActionHandler gets the category rule commands from construction on, and the four pane
 * toggle commands only between setViewActive(true) and setViewActive(false). Rule commands open
 * the rules panel to about a quarter of the height, and doClosePanel collapses it and disables its
 * divider again.
 */
package com.qualara.rosetta.ui.panel;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.ViewDataSelectionModel;
import com.qualara.rosetta.ui.MainWindowFrame;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.component.BasicSplitPane;
import com.qualara.rosetta.ui.help.HelpManager;
import com.qualara.rosetta.ui.managers.RosettaActionManager;
import com.qualara.rosetta.ui.managers.RosettaToolbarMenuManager;
import com.qualara.rosetta.ui.panel.CategoryTree.MainCategoryTreePanel;
import com.qualara.rosetta.ui.panel.Data.DataViewPanel;
import com.qualara.rosetta.ui.panel.Extract.MainExtractPanel;
import com.qualara.rosetta.ui.panel.Rules.RulesPanel;
import com.qualara.rosetta.ui.panel.visualization.VisualizationPanel;
import com.qualara.rosetta.ui.util.MenuUtil;
import com.qualara.util.ui.SplitPaneHelper;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

//=========================================================================
/**
 * The RosettaPanel class is the main display panel for the Rosetta View.
 * This panel contains the Category, Extract, Visualization and Data View
 * panels, arranged in nested split panes, and the category rules panel
 * placed above them.
 * <p/>
 * The Category and Extract panels share the left split pane, the
 * Visualization and Data View panels share the right split pane.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class RosettaPanel extends CategoryViewPanel implements com.qualara.rosetta.ui.help.HelpManager.ComponentFocusManager, PropertyChangeListener {

    /**
     * Key codes registered with the help manager in setGoToPanelKeyShortcuts; noticeToSetFocus
     * switches on these same values to pick which pane receives focus.
     */
    public static final int CAT_FOCUS_KEY = 116;
    public static final int EXTRACT_FOCUS_KEY = 117;
    public static final int CAT_VIZ_FOCUS_KEY = 118;
    public static final int CAT_DATA_FOCUS_KEY = 119;
    /**
     * Card name under which mainAnalysisPanel is added to the CardLayout; it is the only card
     * added here, and only when the application is not editor-only.
     */
    public final String ANALYSIS_PANELS = "ANALYSIS_PANELS";

    /**
     * Left half of mainLeftRightPanel, with the category tree on top and the extract panel below.
     */
    private JSplitPane extractCatSplitPanel;
    /**
     * Horizontal split with extractCatSplitPanel on the left and visDataSplitPanel on the right;
     * the toggles hide a whole side by moving its divider to 0 or to 1.0.
     */
    private JSplitPane mainLeftRightPanel;
    /**
     * Right half of mainLeftRightPanel, with the visualization on top and the data view below.
     */
    private JSplitPane visDataSplitPanel;
    // split panel holding the category rules panel above the other panels
    private JSplitPane mainAnalysisPanel;
    /**
     * Checkbox items from the Panes menu, stored by handleExtractCatMenus and handleVisDataMenus;
     * they stay null in an editor-only application, so the toggle methods return early whenever
     * their pair is null.
     */
    private JMenuItem visMenuItem,
            dataMenuItem,
            catMenuItem,
            extractMenuItem;

    private String javaVersion = "1.5";
    /**
     * Owner view that doClosePanel calls so the rules panel is moved back into this panel.
     */
    private ViewsMasterPanel viewsMasterPanel;
    /**
     * The rule editor; it receives panelActionHandler as the callback it calls on close.
     */
    RulesPanel userRulesPanel;
    /**
     * BorderLayout wrapper around userRulesPanel that forms the top half of mainAnalysisPanel.
     */
    JPanel rulesPanel;
    VisualizationPanel visualizationPanel;
    MainExtractPanel extractPanel;
    DataViewPanel dataPanel;
    MainCategoryPanel categoryArea;
    /**
     * One handler serves the rules panel close callback and every command redirection set here; it
     * is created at declaration so the constructor can already pass it on.
     */
    protected PanelActionHandler panelActionHandler = new PanelActionHandler();

    public RosettaPanel(int applicationID, ViewsMasterPanel viewsMasterPanel) {
        super(applicationID);
        this.viewsMasterPanel = viewsMasterPanel;
        setLayout(new CardLayout());
        // Stores the id again after the superclass constructor; later calls here use this field to
        // create child panels and reach the help manager.
        this.applicationID = applicationID;

        // an editor-only application does not get the analysis panels
        if (!UIApp.getUIApplication(getSession().getApplicationID()).isEditorOnly()) {
            // create the components
            createPanelComponents();
            // get things synchronized with the menus
            initViewHandling();

            // add first card
            add(mainAnalysisPanel, ANALYSIS_PANELS);
        }
        // route the category rule commands to this panel
        RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
        // These two rule redirections are set once for the life of the panel, in editor-only mode
        // as well, while the pane toggle redirections come and go with setViewActive.
        toolbarMenuManager.setCommandRedirection("CreateCategoryRule", panelActionHandler);
        toolbarMenuManager.setCommandRedirection("EditCategoryRule", panelActionHandler);
    }

    /**
     * Define shortcut key for Go to Panel focus shift
     */
    private void setGoToPanelKeyShortcuts(int applicationID) {
        // Registers this panel once per key code so the help manager can call noticeToSetFocus
        // with the pressed key; setViewActive(false) removes all four with a single call.
        HelpManager helpManager = UIApp.getHelpManager(applicationID);
        helpManager.addComponentToFocusManager(this, CAT_FOCUS_KEY);
        helpManager.addComponentToFocusManager(this, EXTRACT_FOCUS_KEY);
        helpManager.addComponentToFocusManager(this, CAT_VIZ_FOCUS_KEY);
        helpManager.addComponentToFocusManager(this, CAT_DATA_FOCUS_KEY);
    }

    /**
     * Must run after createPanelComponents, because the autoSync calls at its end need the inner
     * split panes to exist.
     */
    private void initViewHandling() {
        // get the menu bar
        JMenuBar mb = getSession().getToolbarMenuManager().getCategoryMenubar();
        // get this Pane menu
        JMenu paneMenu = MenuUtil.getSubMenu(mb, "Panes_MENU");
        // Items are found by name inside the Panes menu of the category menu bar; the extract and
        // categories items are read as a pair, as are the visualization and data items.
        JMenuItem extractMenuItem = MenuUtil.getSubMenuItem(paneMenu, "ExtractPaneVisible_CBMI");
        JMenuItem catMenuItem = MenuUtil.getSubMenuItem(paneMenu, "CategoriesPaneVisible_CBMI");
        handleExtractCatMenus(extractMenuItem, catMenuItem);

        JMenuItem visMenuItem = MenuUtil.getSubMenuItem(paneMenu, "VisPaneVisible_CBMI");
        JMenuItem dataMenuItem = MenuUtil.getSubMenuItem(paneMenu, "DataPaneVisible_CBMI");
        handleVisDataMenus(visMenuItem, dataMenuItem);

        // associate the splitters with the corresponding menu checkboxes
        autoSyncECMenusWithSplitterLocation(catMenuItem, extractMenuItem);
        autoSyncVDMenusWithSplitterLocation(visMenuItem, dataMenuItem);
    }

    /**
     * Creates the four content panels, nests them in the three split panes, hooks the outer
     * divider listener and finally puts the rules panel on top of everything in mainAnalysisPanel.
     */
    private void createPanelComponents() {
        extractPanel = createExtractArea();
        categoryArea = createCategoryArea();

        javaVersion = System.getProperty("java.version");

        visualizationPanel = createVisualizationPanel();
        dataPanel = createDataPanel();

        // create the extract and show hide/resize capabilities
        extractCatSplitPanel = new BasicSplitPane(JSplitPane.VERTICAL_SPLIT, categoryArea, extractPanel);
        // Keeps the left side at least 325 pixels wide; the -1 height is passed through unchanged.
        extractCatSplitPanel.setMinimumSize(new Dimension(325, -1));
        extractCatSplitPanel.setOneTouchExpandable(true);
        // A weight of 0.5 shares extra space evenly on resize, and the proportional divider
        // location starts the split at the middle; the other two splits use the same pair of
        // settings.
        extractCatSplitPanel.setResizeWeight(0.5);
        extractCatSplitPanel.setDividerLocation(0.5);

        // create the visualization and data view and show hide/resize capabilities
        visDataSplitPanel = new BasicSplitPane(JSplitPane.VERTICAL_SPLIT, visualizationPanel, dataPanel);
        visDataSplitPanel.setOneTouchExpandable(true);
        visDataSplitPanel.setDividerLocation(0.5);
        visDataSplitPanel.setResizeWeight(0.5);

        mainLeftRightPanel =
                new BasicSplitPane(JSplitPane.HORIZONTAL_SPLIT, extractCatSplitPanel, visDataSplitPanel);

        mainLeftRightPanel.setOneTouchExpandable(true);
        mainLeftRightPanel.setResizeWeight(0.5);
        mainLeftRightPanel.setDividerLocation(0.5);

        // keep the pane menus in sync with the left/right divider
        mainLeftRightPanel.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                // Only outer divider moves matter here; other property changes of this split pane
                // are ignored.
                if (evt.getPropertyName() == "dividerLocation") {
                    int dividerLocation = ((Integer) evt.getNewValue()).intValue();
                    int minDividerLocation = mainLeftRightPanel.getMinimumDividerLocation();
                    int maxDividerLocation = mainLeftRightPanel.getMaximumDividerLocation();
                    // Past the maximum location the right side is collapsed, so both visualization
                    // and data items are unchecked; below the minimum the left side is collapsed,
                    // so category and extract are unchecked; in between, each pair is restored
                    // from its inner pane sizes.
                    if (dividerLocation > maxDividerLocation) {
                        if (visMenuItem != null && dataMenuItem != null) {
                            visMenuItem.setSelected(false);
                            dataMenuItem.setSelected(false);
                        }
                    } else if (dividerLocation < minDividerLocation) {

                        if (catMenuItem != null && extractMenuItem != null) {
                            catMenuItem.setSelected(false);
                            extractMenuItem.setSelected(false);
                        }
                    } else {
                        if (catMenuItem != null && extractMenuItem != null) {
                            SplitPaneHelper.syncCurrentSizesWithMenus(extractCatSplitPanel, catMenuItem, extractMenuItem);
                        }
                        if (visMenuItem != null && dataMenuItem != null) {
                            SplitPaneHelper.syncCurrentSizesWithMenus(visDataSplitPanel, visMenuItem, dataMenuItem);
                        }
                    }
                }
            }
        });

        rulesPanel = new JPanel(new BorderLayout());
        // The rules panel gets panelActionHandler, which implements RulesPanel.ClosePanel, so its
        // close action reaches doClosePanel.
        userRulesPanel = new RulesPanel(applicationID, panelActionHandler);
        rulesPanel.add(userRulesPanel);

        // Vertical split with the rules panel on top and the four-pane area below it.
        mainAnalysisPanel =
                new JSplitPane(JSplitPane.VERTICAL_SPLIT, rulesPanel, mainLeftRightPanel);

        // the rules panel starts collapsed
        rulesPanel.setMinimumSize(new Dimension(0, 0));
        mainAnalysisPanel.setDividerLocation(0);
        mainAnalysisPanel.setEnabled(false);
    }

    public JPanel getRulesPanel() {
        return rulesPanel;
    }

    public JSplitPane getMainAnalysisPanel() {
        return mainAnalysisPanel;
    }

    public MainCategoryPanel getCategoryArea() {
        return categoryArea;
    }

    /**
     * Any divider location above 1 counts as open; 0 or 1 counts as collapsed. As a side effect
     * rulesPanel visibility is set to match, so callers get both the answer and a consistent
     * panel.
     */
    public boolean isRulesPanelVisible() {
        int location = mainAnalysisPanel.getDividerLocation();
        boolean visible = (location > 1);
        rulesPanel.setVisible(visible); // set rules panel visibility to match the divider
        return visible;
    }

    public RulesPanel getUserRulesPanel() {
        return userRulesPanel;
    }

    /**
     * We need the menus to these two panes, so we can keep them in sync when
     * setting dividerlocations, etc
     */
    public void handleExtractCatMenus(JMenuItem extractMenuItem, JMenuItem catMenuItem) {
        // Stored pair is read by the outer divider listener, the toggle methods and
        // noticeToSetFocus.
        this.extractMenuItem = extractMenuItem;
        this.catMenuItem = catMenuItem;
    }

    /**
     * We need the menus to these two panes, so we can keep them in sync when
     * setting dividerlocations, etc
     */
    public void handleVisDataMenus(JMenuItem visMenuItem, JMenuItem dataMenuItem) {
        this.visMenuItem = visMenuItem;
        this.dataMenuItem = dataMenuItem;
    }

    /** Set the location of the divider in the Extract/Category split pane */
    public void setExtractCatSplitterLocation(int location) {
        extractCatSplitPanel.setDividerLocation(location);
    }

    /** Set the location of the divider in the Visualization/Data split pane */
    public void setVisDataSplitterLocation(int location) {
        visDataSplitPanel.setDividerLocation(location);
    }

    /**
     * Despite its name this moves the divider of mainLeftRightPanel in pixels;
     * toggleCategoriesPaneVisible passes 0 to collapse the left side.
     */
    public void setMainAnalysisSplitterLocation(int location) {
        mainLeftRightPanel.setDividerLocation(location);
    }

    /** Set the location of the divider in the main Left/Right split pane */
    public void setMainLeftRightSplitterLocation(double location) {
        // Proportional location; 1.0 pushes the divider fully right and hides the visualization
        // and data side, 0.5 centers it.
        mainLeftRightPanel.setDividerLocation(location);
    }

    /** Get the location of the divider in the Extract/Category split pane */
    public int getExtractCatSplitterLocation() {
        return extractCatSplitPanel.getDividerLocation();
    }
     /** Get the location of the divider in the Visualization/Data split pane */
    public int getVisDataSplitterLocation() {
        return visDataSplitPanel.getDividerLocation();
    }

    /**
     * Get the location of the divider in the main Left/Right split pane
     */
    public int getMainLeftRightSplitterLocation() {
        return mainLeftRightPanel.getDividerLocation();
    }

    /**
     * Create the extract data panel.
     */
    private MainExtractPanel createExtractArea() {
        return new MainExtractPanel(applicationID);
    }

    /**
     * create the category panel.
     */
    private MainCategoryPanel createCategoryArea() {
        // The category area is built as the tree panel.
        return new MainCategoryTreePanel(applicationID);
    }

    /**
     * creates the visualization panel
     */
    private VisualizationPanel createVisualizationPanel() {
        return new VisualizationPanel(applicationID);
    }

    /**
     * creates the data view panel.
     */
    private DataViewPanel createDataPanel() {
        return new DataViewPanel(applicationID, false, false, false);
    }

    //-------------------------------------------------------------------
    //- TOOLBAR MENU HANDLING
    //-------------------------------------------------------------------
    public void autoSyncECMenusWithSplitterLocation(JMenuItem menuCatPane, JMenuItem menuExtractPane) {
        // The category item is passed first and extract second, matching the top and bottom panes
        // of extractCatSplitPanel.
        SplitPaneHelper.autoSyncMenusWithSplitterLocationChange(
                extractCatSplitPanel, menuCatPane, menuExtractPane);
    }

    public void autoSyncVDMenusWithSplitterLocation(JMenuItem menuVisPane, JMenuItem menuDataPane) {
        SplitPaneHelper.autoSyncMenusWithSplitterLocationChange(
                visDataSplitPanel, menuVisPane, menuDataPane);
    }

    /**
     * Toggle the visibility of the extract pane.
     */
    public void toggleExtractPaneVisible() {
        // Null items mean the menus were never looked up (editor-only) or dispose has cleared
        // them, so there is nothing to toggle.
        if (catMenuItem == null || extractMenuItem == null) {
            return;
        }

        // The opposite side's menu items are passed as the list argument; the final boolean is
        // true when toggling the top pane (categories, visualization) and false for the bottom one
        // (extract, data).
        Vector listMenuItems = getVisDataMenuList();
        SplitPaneHelper.togglePaneVisible(extractCatSplitPanel, catMenuItem, extractMenuItem, listMenuItems, false);

        // With both left panes unchecked the outer divider goes to 0 and the left side disappears;
        // if each side still shows a pane, the outer split is reset when the left side had been
        // squeezed shut.
        if (!extractMenuItem.isSelected() && !catMenuItem.isSelected()) {
            mainLeftRightPanel.setDividerLocation(0);
        } else if (isOnePanelOnEachSideSelected()) {
            resetProjectPanelPrefferedSizes(true);
        }
    }

    public void toggleCategoriesPaneVisible() {
        if (catMenuItem == null || extractMenuItem == null) {
            return;
        }

        Vector listMenuItems = getVisDataMenuList();
        SplitPaneHelper.togglePaneVisible(extractCatSplitPanel, catMenuItem, extractMenuItem, listMenuItems, true);

        if (!extractMenuItem.isSelected() && !catMenuItem.isSelected()) {
            // Same outcome as in toggleExtractPaneVisible, reached through
            // setMainAnalysisSplitterLocation, which also moves the outer divider.
            setMainAnalysisSplitterLocation(0);
        } else if (isOnePanelOnEachSideSelected()) {
            resetProjectPanelPrefferedSizes(true);
        }
    }

    public void toggleDataPaneVisible() {
        if (visMenuItem == null || dataMenuItem == null) {
            return;
        }

        Vector listMenuItems = getCatExtractMenuList();
        SplitPaneHelper.togglePaneVisible(visDataSplitPanel, visMenuItem, dataMenuItem, listMenuItems, false);
        if (!visMenuItem.isSelected() && !dataMenuItem.isSelected()) {
            // With both right panes unchecked the outer divider goes fully right, hiding the right
            // side.
            setMainLeftRightSplitterLocation(1.0);
        } else if (isOnePanelOnEachSideSelected()) {
            // when switching panels, if necessary,
            // we have to reset the prefered size of the project view
            resetProjectPanelPrefferedSizes(false);
        }
    }

    public void toggleVisPaneVisible() {
        if (visMenuItem == null || dataMenuItem == null) {
            return;
        }

        Vector listMenuItems = getCatExtractMenuList();
        SplitPaneHelper.togglePaneVisible(visDataSplitPanel, visMenuItem, dataMenuItem, listMenuItems, true);
        if (!visMenuItem.isSelected() && !dataMenuItem.isSelected()) {
            setMainLeftRightSplitterLocation(1.0);
        } else if (isOnePanelOnEachSideSelected()) {
            // when switching panels, if necessary,
            // we have to reset the prefered size of the project view
            resetProjectPanelPrefferedSizes(false);
        }
    }

    /**
     * True when at least one pane on the left and at least one on the right is checked; all four
     * items are read.
     */
    private boolean isOnePanelOnEachSideSelected() {
        return (catMenuItem.isSelected()
                || extractMenuItem.isSelected())
                && (visMenuItem.isSelected()
                || dataMenuItem.isSelected());
    }

    /**
     * Returns an empty vector when either item is null, so callers never receive a partial pair.
     */
    private Vector getCatExtractMenuList() {
        Vector listMenuItems = new Vector();
        if (extractMenuItem != null && catMenuItem != null) {
            listMenuItems.add(extractMenuItem);
            listMenuItems.add(catMenuItem);
        }
        return listMenuItems;
    }

    public MainExtractPanel getMainExtractPanel() {
        return extractPanel;
    }

    public DataViewPanel getMainDataViewPanel() {
        return dataPanel;
    }

    public VisualizationPanel getVisualizationPanel() {
        return visualizationPanel;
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
     * Combined list in the order extract, categories, visualization, data.
     */
    private Vector getMainFourPanelList() {
        Vector listMenuItems = getCatExtractMenuList();
        listMenuItems.addAll(getVisDataMenuList());
        return listMenuItems;
    }
    // if the panel we did not have recently selected was not visible
    // because the project view was at its minimum/maxium size, we set main-left-right panel to its default sizes here
    private void resetProjectPanelPrefferedSizes(boolean checkLeft) {
        // Example: with checkLeft true and the divider at 0 while the minimum location is 325, the
        // divider is below the minimum, so the split is laid out again from the children's
        // preferred sizes; a divider inside the allowed range is left as it is.
        int dividerLocation = getMainLeftRightSplitterLocation();
        if ((checkLeft && dividerLocation < mainLeftRightPanel.getMinimumDividerLocation())
                || (!checkLeft && dividerLocation > mainLeftRightPanel.getMaximumDividerLocation())) {
            mainLeftRightPanel.resetToPreferredSizes();
        }
    }

    //-------------------------------------------------------------------
    //- END OF TOOLBAR MENU HANDLING
    //-------------------------------------------------------------------

    public void syncVisDataSplitterWithMenus(JMenuItem visMenuItem, JMenuItem dataMenuItem) {
        // Same registration as autoSyncVDMenusWithSplitterLocation, but with the items given here;
        // they are not stored in the fields.
        SplitPaneHelper.autoSyncMenusWithSplitterLocationChange(
                visDataSplitPanel, visMenuItem, dataMenuItem);
    }

    /**
     * Set focus as per key-shortcut
     */
    @Override
    public void noticeToSetFocus(int keyCode) {
        // For each key the pane's checkbox is checked first, then the toggle runs, because the
        // toggle code reads the checkbox states to lay out the panes; the visualization case calls
        // its toggle directly, the others go through the menu manager. Focus is given afterwards
        // in every case.
        switch (keyCode) {
            case CAT_FOCUS_KEY:
                if (!catMenuItem.isSelected()) {
                    getSession().getToolbarMenuManager().setSelectionState("CategoriesPaneVisible_CBMI", true);
                    getSession().getToolbarMenuManager().doCategoriesPaneVisible_CBMI();
                }
                categoryArea.setDefaultFocus();
                break;
            case EXTRACT_FOCUS_KEY:
                if (!extractMenuItem.isSelected()) {
                    getSession().getToolbarMenuManager().setSelectionState("ExtractPaneVisible_CBMI", true);
                    getSession().getToolbarMenuManager().doExtractPaneVisible_CBMI();
                }
                extractPanel.setDefaultFocus();
                break;
            case CAT_VIZ_FOCUS_KEY:
                if (!visMenuItem.isSelected()) {
                    getSession().getToolbarMenuManager().setSelectionState("VisPaneVisible_CBMI", true);
                    toggleVisPaneVisible();
                }
                visualizationPanel.setDefaultFocus();
                break;
            case CAT_DATA_FOCUS_KEY:
                if (!dataMenuItem.isSelected()) {
                    getSession().getToolbarMenuManager().setSelectionState("DataPaneVisible_CBMI", true);
                    getSession().getToolbarMenuManager().doDataPaneVisible_CBMI();
                }
                dataPanel.setDefaultFocus();
                break;
        }
    }

    

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Unless the rules panel is editing, a divider change collapses mainAnalysisPanel back to
        // 0 whenever it is open, using the same above-1 test as isRulesPanelVisible.
        if (evt.getPropertyName().equalsIgnoreCase("dividerLocation")) {
            if (!userRulesPanel.isEditing()) {
                int location = mainAnalysisPanel.getDividerLocation();
                if (location > 1) {
                    mainAnalysisPanel.setDividerLocation(0);
                }
            }
        }

    }

    /**
     * Mark View active or inactive; sets up or takes down the command
     * redirection for this panel.
     */
    public void setViewActive(boolean active) {
        // Activation focuses the category area, registers the focus keys and redirects the four
        // pane toggles to panelActionHandler; deactivation undoes both, while the rule command
        // redirections from the constructor stay in place.
        RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
        if (active) {
            if (categoryArea != null) {
                categoryArea.setDefaultFocus();
            }
            // Registration is repeated on each activation, matching the single removal done on
            // deactivation.
            setGoToPanelKeyShortcuts(applicationID);
            toolbarMenuManager.setCommandRedirection(
                    "CategoriesPaneVisible_CBMI", panelActionHandler);
            toolbarMenuManager.setCommandRedirection(
                    "ExtractPaneVisible_CBMI", panelActionHandler);
            toolbarMenuManager.setCommandRedirection(
                    "VisPaneVisible_CBMI", panelActionHandler);
            toolbarMenuManager.setCommandRedirection(
                    "DataPaneVisible_CBMI", panelActionHandler);
        } else {
            HelpManager helpManager = UIApp.getHelpManager(applicationID);
            helpManager.removeComponentFromFocusManager(this);

            toolbarMenuManager.removeCommandRedirection("CategoriesPaneVisible_CBMI");
            toolbarMenuManager.removeCommandRedirection("ExtractPaneVisible_CBMI");
            toolbarMenuManager.removeCommandRedirection("VisPaneVisible_CBMI");
            toolbarMenuManager.removeCommandRedirection("DataPaneVisible_CBMI");
        }
    }

    /**
     * Override of CategoryViewPanel.viewSelectionModelChanged()
     */
    @Override
    public void viewSelectionModelChanged(ViewDataSelectionModel viewDataSelectionModel) {
        // toggle the split panels so the user can see the change.
        autoOpen(mainLeftRightPanel);
        super.viewSelectionModelChanged(viewDataSelectionModel);
    }

    /**
     * Re-center the divider when the right side is nearly collapsed.
     */
    private void autoOpen(JSplitPane splitPane) {
        // Example: width 1000 and divider at 950 give 0.95, above 0.9, so the divider moves to the
        // middle; at 600 (0.6) nothing changes.
        double percentLocation = getSplitterPercentLocation(splitPane);
        if (percentLocation > 0.9) {
            splitPane.setDividerLocation(0.5);
        }
    }

    @Override
    public void dispose() {
        // Child panels are disposed through their own dispose before their references are dropped;
        // the null checks let this run when the panels were never built, as in editor-only mode.
        if (userRulesPanel != null) {
            userRulesPanel.dispose();
            userRulesPanel = null;
        }
        if (rulesPanel != null) {
            rulesPanel.removeAll();
            rulesPanel = null;
        }
        if (visMenuItem != null) {
            visMenuItem = null;
        }
        if (catMenuItem != null) {
            catMenuItem = null;
        }
        if (dataMenuItem != null) {
            dataMenuItem = null;
        }
        if (visualizationPanel != null) {
            visualizationPanel.dispose();
            visualizationPanel = null;
        }
        if (extractPanel != null) {
            extractPanel.dispose();
            extractPanel = null;
        }
        if (dataPanel != null) {
            dataPanel.dispose();
            dataPanel = null;
        }
        if (categoryArea != null) {
            categoryArea.dispose();
            categoryArea = null;
        }
        if (panelActionHandler != null) {
            panelActionHandler = null;
        }
        if (mainAnalysisPanel != null) {
            mainAnalysisPanel = null;
        }
        if (extractCatSplitPanel != null) {
            extractCatSplitPanel = null;
        }
        if (visDataSplitPanel != null) {
            visDataSplitPanel = null;
        }
        if (mainLeftRightPanel != null) {
            mainLeftRightPanel = null;
        }
        // Removes the card from this container once the fields are cleared.
        removeAll();
    }

    /**
     * Divider location as a fraction of the split pane width.
     */
    private double getSplitterPercentLocation(JSplitPane splitPane) {
        // Uses the width, so the result is meaningful for the horizontal outer split it is given;
        // at width 0 the double division yields infinity for a positive location, which autoOpen
        // treats as above 0.9, or NaN for location 0, which fails the test.
        Dimension dimension = splitPane.getSize();
        int location = splitPane.getDividerLocation();
        return location / dimension.getWidth();
    }

    /**
     * Handles the pane toggle and category rule commands redirected to this panel.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
    class PanelActionHandler extends RosettaActionManager.ActionAdapter implements RulesPanel.ClosePanel {
        /**
         * Each of the four pane commands goes to its toggle method; any other command returns
         * false so the caller knows it was not handled here.
         */
        public boolean processActionCommand(String command, Object[] params) {
            boolean processed = true;
            if (command == "CategoriesPaneVisible_CBMI") {
                toggleCategoriesPaneVisible();
            } else if (command == "ExtractPaneVisible_CBMI") {
                toggleExtractPaneVisible();
            } else if (command == "VisPaneVisible_CBMI") {
                toggleVisPaneVisible();
            } else if (command == "DataPaneVisible_CBMI") {
                toggleDataPaneVisible();
            } else {
                processed = false;
            }
            return processed;
        }

        @Override
        public boolean processParamCommand(String command, Object[] params) {
            if (command == "CreateCategoryRule") {
                doCreateCategoryRule(params);
                return true;
            }
            if (command == "EditCategoryRule") {
                doEditCreateCategoryRule(params);
                return true;
            }
            return false;
        }

        // params: category id, category element id, equation
        private void doEditCreateCategoryRule(Object[] params) {
            // Params must hold at least three Strings in the order category id, element id,
            // equation; other types or a shorter array end in a ClassCastException or an index
            // exception from the casts.
            String categoryID = (String) params[0];
            String categoryElementID = (String) params[1];
            String equation = (String) params[2];
            userRulesPanel.editCategoryRule(categoryID, categoryElementID, equation);
            // Opens the rules panel to about a quarter of the split height, enables the divider,
            // shows the panel and only then requests focus for the edit area, once it is visible.
            mainAnalysisPanel.setDividerLocation(0.25);
            mainAnalysisPanel.setEnabled(true);
            rulesPanel.setVisible(true);
            userRulesPanel.getEditArea().requestFocus();
        }

        // params: category id
        private void doCreateCategoryRule(Object[] params) {
            // Only the category id is read; the editor starts a new rule for that category and the
            // panel is opened the same way as for editing.
            String categoryID = (String) params[0];
            userRulesPanel.createCategoryRule(categoryID);
            mainAnalysisPanel.setDividerLocation(0.25);
            mainAnalysisPanel.setEnabled(true);
            rulesPanel.setVisible(true);
            userRulesPanel.getEditArea().requestFocus();
        }

        @Override
        public void doClosePanel() {
            // Called by the rules panel on close: the owner view takes the rules panel back, the
            // divider collapses to 0, the frame menus are enabled again and the divider is locked.
            viewsMasterPanel.moveRulesPanelToRosettaPanel();
            mainAnalysisPanel.setDividerLocation(0);
            ((MainWindowFrame) UIApp.getUIApplication(applicationID).getFrame()).enableMenus();
            mainAnalysisPanel.setEnabled(false);
        }
    }

    public void cancelRulesPanel() {
        // Delegates cancelling straight to the rule editor without checking whether the rules
        // panel is open.
        userRulesPanel.doCancel();
    }

    public boolean closeRulesPanel() {
        // A collapsed rules panel has nothing to save, so the result is true; otherwise it is
        // whatever closeAndSave returns.
        if (isRulesPanelVisible()) {
            return userRulesPanel.closeAndSave(true);
        }
        return true;
    }
}
