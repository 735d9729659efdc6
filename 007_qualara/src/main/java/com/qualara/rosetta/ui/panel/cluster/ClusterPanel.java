/*
 * Builds the cluster view as nested Swing split panes: a rules panel sits above a horizontal
 * split, which puts the cluster table on the left and a vertical split of visualization over data
 * on the right. Three checkbox items from the session's cluster menu bar are kept in step with the
 * divider positions. Pane commands sent to the inner action handler show or hide panes by moving
 * dividers. F5, F7 and F8 are registered with the help manager, and noticeToSetFocus reveals the
 * matching pane and focuses it. setViewActive installs or removes those shortcuts and command
 * redirections, and dispose releases the child panels and clears the menu references.
 */
package com.qualara.rosetta.ui.panel.cluster;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.ViewDataSelectionModel;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.component.BasicSplitPane;
import com.qualara.rosetta.ui.help.HelpInfo;
import com.qualara.rosetta.ui.help.HelpManager;
import com.qualara.rosetta.ui.managers.RosettaActionManager;
import com.qualara.rosetta.ui.managers.RosettaToolbarMenuManager;
import com.qualara.rosetta.ui.panel.ClusterViewPanel;
import com.qualara.rosetta.ui.panel.Data.DataViewPanel;
import com.qualara.rosetta.ui.panel.ViewsMasterPanel;
import com.qualara.rosetta.ui.util.MenuUtil;
import com.qualara.util.ui.SplitPaneHelper;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

/*
 * ClusterPanel.java - the Cluster Panel composite. It houses the requisite JSplitPanes and related attributes.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\n")
public class ClusterPanel
    extends ClusterViewPanel
    implements HelpManager.ComponentFocusManager, java.beans.PropertyChangeListener {
  /**
   * Maps the three pane command strings to the toggle methods; setViewActive registers it as the
   * redirection target for those commands while the view is active.
   */
  protected PanelActionHandler panelActionHandler = new PanelActionHandler();

  /**
   * These three codes match the literal keys registered in setGoToPanelKeyShortcuts and handled in
   * noticeToSetFocus.
   */
  public static final int CLUSTER_FOCUS_KEY = KeyEvent.VK_F5;
  public static final int CLUSTER_VIZ_FOCUS_KEY = KeyEvent.VK_F7;
  public static final int CLUSTER_DATA_FOCUS_KEY = KeyEvent.VK_F8;

  private JSplitPane mainLeftRightPanel; // Divides the data panel and visualization panel from the Cluster panel.
  private JSplitPane visDataSplitPanel; // Divides the visualization panel from the data panel.
  private JMenuItem visMenuItem; // Visualization panel visible checkbox menu item.
  private JMenuItem dataMenuItem; // Data Pane visible checkbox menu item.
  private JMenuItem clusterMenuItem; // Clusters Pane visible menu item
  private ClusterDataPanel dataPanel;
  private ClusterVisualizationPanel visualizationPanel;
  private ClusterTablePanel clusterTablePanel;
  private JSplitPane mainAnalysisPanel; // Splitter between the rules panel and the three split panes

  private JPanel rulesPanel;

  private ViewsMasterPanel viewsMasterPanel;

  public ClusterPanel(int applicationID, ViewsMasterPanel viewsMasterPanel) {
    super(applicationID);

    setLayout(new BorderLayout());
    this.viewsMasterPanel = viewsMasterPanel;

    // The split panes must exist before initViewHandling, which attaches the menu synchronisation
    // to mainLeftRightPanel and visDataSplitPanel.
    createPanelComponents(); // Instantiate and arrange the three main components.
    initViewHandling();
    add(mainAnalysisPanel, BorderLayout.CENTER);

    setGoToPanelKeyShortcuts(applicationID);
  }

  private void setGoToPanelKeyShortcuts(int applicationID) {
    HelpManager helpManager = UIApp.getHelpManager(applicationID);
    // Each key is registered against this panel; noticeToSetFocus handles these three codes.
    helpManager.addComponentToFocusManager(this, KeyEvent.VK_F5);
    helpManager.addComponentToFocusManager(this, KeyEvent.VK_F7);
    helpManager.addComponentToFocusManager(this, KeyEvent.VK_F8);
  }

  /*
   * Instantiate and arrange the three main components.
   */
  private void createPanelComponents() {
    visualizationPanel = createVisualizationPanel();
    dataPanel = createDataPanel();
    // The data pane starts hidden; viewSelectionModelChanged makes it visible once a selection
    // arrives.
    dataPanel.setVisible(false);
    clusterTablePanel = createClusterTablePanel();

    // Create a split pane relationship between the data panel and the visualization panel.
    this.visDataSplitPanel = new BasicSplitPane(JSplitPane.VERTICAL_SPLIT, visualizationPanel, dataPanel);
    visDataSplitPanel.setOneTouchExpandable(true);
    // A proportion just under 1.0 puts the divider almost at the bottom, so the data pane starts
    // collapsed beneath the visualization.
    visDataSplitPanel.setDividerLocation(1.0 - 0.0001);
    // A resize weight of 0.5 shares extra space equally between the top and bottom panes when the
    // split is resized.
    visDataSplitPanel.setResizeWeight(0.5);

    // Create the split pane relationship between the Cluster Table panel and the visDataSplitPanel.
    this.mainLeftRightPanel = new BasicSplitPane(JSplitPane.HORIZONTAL_SPLIT, clusterTablePanel, visDataSplitPanel);
    mainLeftRightPanel.setOneTouchExpandable(true);
    mainLeftRightPanel.setResizeWeight(0.5);
    mainLeftRightPanel.setDividerLocation(0.5);

    rulesPanel = new JPanel(new BorderLayout());

    // Create the split pane relationship between the Rules panel and the above three panels as a group
    mainAnalysisPanel = new BasicSplitPane(JSplitPane.VERTICAL_SPLIT, rulesPanel, mainLeftRightPanel);
    mainLeftRightPanel.addPropertyChangeListener(new PropertyChangeListener() {

      public void propertyChange(PropertyChangeEvent evt) {
        // When the left-right divider is dragged past its maximum, the right side is fully
        // collapsed, so both the vis and data items are unchecked; otherwise their check states
        // are recomputed from visDataSplitPanel's current sizes.
        if (evt.getPropertyName() == JSplitPane.DIVIDER_LOCATION_PROPERTY) {
          int loc = ((Integer) evt.getNewValue()).intValue();

          int min = mainLeftRightPanel.getMinimumDividerLocation();
          int max = mainLeftRightPanel.getMaximumDividerLocation();

          if (loc > max) {
            // The menu items stay null until initViewHandling runs, and again after dispose, so
            // divider events outside that window change nothing.
            if (visMenuItem != null && dataMenuItem != null) {
              // Setting applicationPanel max divider location to the whole pane case (removing all views)
              visMenuItem.setSelected(false);
              dataMenuItem.setSelected(false);
            }
          } else {
            if (visMenuItem != null && dataMenuItem != null) {
              SplitPaneHelper.syncCurrentSizesWithMenus(visDataSplitPanel, visMenuItem, dataMenuItem);
            }
          }
        }
      }
    });

    // Divider moves on the outer split are handled by propertyChange below, which keeps the rules
    // pane shut while it is meant to be hidden.
    mainAnalysisPanel.addPropertyChangeListener(this);
  }

  // hard coded to remove the rules pane
  public void propertyChange(PropertyChangeEvent evt) {
    if (evt.getPropertyName().equalsIgnoreCase(JSplitPane.DIVIDER_LOCATION_PROPERTY)) {
      // While the rules panel is marked hidden, any divider position above 1 snaps back to 0. For
      // example, a drag to 120 resets to 0. The event fired by that reset carries 0, so it does
      // not trigger a second reset.
      if (!viewsMasterPanel.getRosettaPanel().isRulesPanelVisible()) {
        int dividerLocation = mainAnalysisPanel.getDividerLocation();
        if (dividerLocation > 1) {
          mainAnalysisPanel.setDividerLocation(0);
        }
      }
    }
  }

  /**
   * Returns the split pane in the cluster panel that divides the panel horizontally into the controls on top and the
   * main window partitions below.
   */
  public JSplitPane getMainAnalysisPanel() {
    return mainAnalysisPanel;
  }

  /**
   * Returns the panel where we put the text and controls relating to node rules.
   */
  public JPanel getClusterRulesPanel() {
    return rulesPanel;
  }

  public DataViewPanel getMainDataViewPanel() {
    return dataPanel;
  }

  public ClusterVisualizationPanel getVisualizationPanel() {
    return visualizationPanel;
  }

  private void initViewHandling() {

    JMenuBar mb = getSession().getToolbarMenuManager().getClusterMenubar();
    // Each menu and item is looked up by its string name; the names must match those used by the
    // toolbar menu manager and the command redirections in setViewActive.
    JMenu paneMenu = MenuUtil.getSubMenu(mb, "CusterPanes_MENU");

    clusterMenuItem = MenuUtil.getSubMenuItem(paneMenu, "ClustersPaneVisible_CBMI");
    visMenuItem = MenuUtil.getSubMenuItem(paneMenu, "VisPaneVisible_CBMI");
    dataMenuItem = MenuUtil.getSubMenuItem(paneMenu, "DataPaneVisible_CBMI");

    // The cluster item follows only mainLeftRightPanel, passing null for a second item. The vis
    // and data items follow visDataSplitPanel.
    SplitPaneHelper.autoSyncMenusWithSplitterLocationChange(mainLeftRightPanel, clusterMenuItem, null);

    autoSyncVDMenusWithSplitterLocation(visMenuItem, dataMenuItem);
  }

  public void autoSyncVDMenusWithSplitterLocation(JMenuItem menuVisPane, JMenuItem menuDataPane) {
    SplitPaneHelper.autoSyncMenusWithSplitterLocationChange(visDataSplitPanel, menuVisPane, menuDataPane);
  }

  private ClusterVisualizationPanel createVisualizationPanel() {

    return new ClusterVisualizationPanel(applicationID);
  }

  private ClusterDataPanel createDataPanel() {

    return new ClusterDataPanel(applicationID);
  }

  private ClusterTablePanel createClusterTablePanel() {
    return new ClusterTablePanel(applicationID);
  }

  public HelpInfo getHelpInfo(Point mousePosPerScreen) {
    return null;
  }

  /**
   * Takes a proportion of the split's size, from 0 to 1. Swing's double overload rejects values
   * outside that range.
   */
  public void setMainLeftRightSplitterLocation(double splitterPercentLocation) {
    mainLeftRightPanel.setDividerLocation(splitterPercentLocation);
  }

  private void toggleClusterPaneVisible() {

    if (clusterMenuItem.isSelected()) {
      // Checked places the divider at the midpoint. Unchecked moves it to 0, which collapses the
      // cluster table on the left.
      setMainLeftRightSplitterLocation(.5);
    } else {
      setMainLeftRightSplitterLocation(0);
    }
    // Moving the outer divider changes the right side's space, so the vis and data menu
    // synchronisation is run again.
    autoSyncVDMenusWithSplitterLocation(visMenuItem, dataMenuItem);

  }

  public void toggleDataPaneVisible() {
    // Returns early until initViewHandling has found the menu items, and again after dispose
    // clears them.
    if ((visMenuItem == null) || (dataMenuItem == null)) {
      return;
    }
    // toggleVisPaneVisible passes the same arguments; SplitPaneHelper works from the split pane
    // and the two items' current states.
    SplitPaneHelper.togglePaneVisible(
        visDataSplitPanel,
        visMenuItem,
        dataMenuItem,
        null,
        true);
    // With both right-hand panes unchecked, the outer divider moves to 1 and hides the whole right
    // side. If at least one is checked, preferred sizes are restored only when that side was left
    // collapsed.
    if (!visMenuItem.isSelected() && !dataMenuItem.isSelected()) {
      setMainLeftRightSplitterLocation(1);
    } else if (isOnePanelOnEachSideSelected()) {
      resetProjectPanelPrefferedSizes(false); // reset to previous locations
    }
  }

  public void toggleVisPaneVisible() {
    if ((visMenuItem == null) || (dataMenuItem == null)) {
      return;
    }
    SplitPaneHelper.togglePaneVisible(
        visDataSplitPanel,
        visMenuItem,
        dataMenuItem,
        null,
        true);
    if (!visMenuItem.isSelected() && !dataMenuItem.isSelected()) {
      setMainLeftRightSplitterLocation(1);
    } else if (isOnePanelOnEachSideSelected()) {
      resetProjectPanelPrefferedSizes(false); // reset to previous locations
    }

  }

  /**
   * With hiddenLeft true, the reset runs only when the divider is below its minimum, meaning the
   * left pane is collapsed. With false, it runs only when the divider is beyond its maximum,
   * meaning the right pane is collapsed. Both callers here pass false.
   */
  private void resetProjectPanelPrefferedSizes(boolean hiddenLeft) {
    int mainLeftRightPanelSplitterLocation = getMainLeftRightSplitterLocation();
    if ((hiddenLeft && mainLeftRightPanelSplitterLocation < mainLeftRightPanel.getMinimumDividerLocation())
        || (!hiddenLeft && mainLeftRightPanelSplitterLocation > mainLeftRightPanel.getMaximumDividerLocation())) {

      mainLeftRightPanel.resetToPreferredSizes();
    }
  }

  /**
   * Returns the divider position in pixels, unlike setMainLeftRightSplitterLocation, which takes a
   * proportion.
   */
  public int getMainLeftRightSplitterLocation() {

    return (mainLeftRightPanel.getDividerLocation());
  }

  /**
   * Understands if one or more of the top panels are selected as visible
   */
  private boolean isOnePanelOnEachSideSelected() {
    // True when at least one of the vis and data items is checked.
    return (visMenuItem.isSelected() || dataMenuItem.isSelected());
  }

  public void viewSelectionModelChanged(ViewDataSelectionModel viewDataSelectionModel) {
    // New data opens any split that is nearly collapsed before the superclass handles the
    // selection.
    autoOpen(mainLeftRightPanel);
    autoOpen(visDataSplitPanel);

    dataPanel.setVisible(true);

    super.viewSelectionModelChanged(viewDataSelectionModel);
  }

  private void autoOpen(JSplitPane pnl) {
    double location = getSplitterPercentLocation(pnl);
    // For example, a vertical split 400 pixels high with its divider at 396 gives 0.99, so the
    // divider moves to the middle. At 200 it gives 0.5 and the divider is left alone.
    if (location > .9) {
      pnl.setDividerLocation(.5);
    }
  }

  private double getSplitterPercentLocation(JSplitPane pnl) {
    Dimension d = pnl.getSize();
    int location = pnl.getDividerLocation();

    // the divider of a vertical split moves along the height
    double size = pnl.getOrientation() == JSplitPane.VERTICAL_SPLIT ? d.getHeight() : d.getWidth();
    return location / size;
  }

  public void setViewActive(boolean active) {
    RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
    // Activation registers the shortcut keys, focuses the cluster table and routes the three pane
    // commands here. Deactivation removes each of these in the same way.
    if (active) {
      setGoToPanelKeyShortcuts(applicationID);

      if (clusterTablePanel != null) {
        clusterTablePanel.setDefaultFocus();
      }
      toolbarMenuManager.setCommandRedirection("ClustersPaneVisible_CBMI", panelActionHandler);
      toolbarMenuManager.setCommandRedirection("VisPaneVisible_CBMI", panelActionHandler);
      toolbarMenuManager.setCommandRedirection("DataPaneVisible_CBMI", panelActionHandler);
    } else {
      HelpManager helpManager = UIApp.getHelpManager(applicationID);
      helpManager.removeComponentFromFocusManager(this);
      toolbarMenuManager.removeCommandRedirection("ClustersPaneVisible_CBMI");
      toolbarMenuManager.removeCommandRedirection("VisPaneVisible_CBMI");
      toolbarMenuManager.removeCommandRedirection("DataPaneVisible_CBMI");
    }
  }

  /**
   * Respond by requesting focus for the top level component.
   */
  public void noticeToSetFocus(int keyCode) {

    switch (keyCode) {
    case KeyEvent.VK_F5:
      // If the cluster pane is unchecked, its state is set through the toolbar manager and on this
      // panel's own item, and the divider then moves to the midpoint.
      if (!clusterMenuItem.isSelected()) {
        getSession().getToolbarMenuManager().setSelectionState(
            "ClustersPaneVisible_CBMI",
            true);
        // setSelectionState only reaches the category menu bar, so this panel's own item is
        // checked here before its toggle runs.
        clusterMenuItem.setSelected(true);
        toggleClusterPaneVisible();
      }
      clusterTablePanel.requestFocusInWindow();
      break;
    case KeyEvent.VK_F7:
      // The same sequence as F5, applied to the visualization pane, before focus moves into it.
      if (!visMenuItem.isSelected()) {
        getSession().getToolbarMenuManager().setSelectionState("VisPaneVisible_CBMI", true);
        visMenuItem.setSelected(true);
        toggleVisPaneVisible();
      }
      visualizationPanel.setDefaultFocus();
      break;
    case KeyEvent.VK_F8:
      if (!dataMenuItem.isSelected()) {
        // Unlike F5 and F7, this branch does not check the item or call a local toggle. It asks
        // the toolbar manager to run its data-pane command.
        getSession().getToolbarMenuManager().setSelectionState("DataPaneVisible_CBMI", true);
        getSession().getToolbarMenuManager().doDataPaneVisible_CBMI();
      }
      dataPanel.setDefaultFocus();
      break;
    }
  }

  @Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\n")
  class PanelActionHandler
      extends RosettaActionManager.ActionAdapter

  {
    public boolean processActionCommand(String actionCommand) {
      boolean rc = true;

      // Returns false for any command other than the three pane commands, which tells the caller
      // it was not handled here.
      if (actionCommand == "ClustersPaneVisible_CBMI") {
        ClusterPanel.this.toggleClusterPaneVisible();
      } else if (actionCommand == "VisPaneVisible_CBMI") {
        ClusterPanel.this.toggleVisPaneVisible();
      } else if (actionCommand == "DataPaneVisible_CBMI") {
        ClusterPanel.this.toggleDataPaneVisible();
      } else {
        rc = false;
      }

      return rc;
    }

  }// end PanelActionHandler class

  public void dispose() {
    // The superclass is disposed first. Each child is then disposed once and nulled, so a repeated
    // call skips it.
    super.dispose();

    if (dataPanel != null) {
      dataPanel.dispose();
      dataPanel = null;
    }

    if (clusterTablePanel != null) {
      clusterTablePanel.dispose();
      clusterTablePanel = null;
    }

    if (visualizationPanel != null) {
      visualizationPanel.dispose();
      visualizationPanel = null;
    }

    removeAll();

    mainLeftRightPanel = null;
    visDataSplitPanel = null;

    panelActionHandler = null;
    // With these null, toggleDataPaneVisible and toggleVisPaneVisible return early, and the
    // divider listener stops updating the menus.
    visMenuItem = dataMenuItem = clusterMenuItem = null;
  }
}
