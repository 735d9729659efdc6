package com.qualara.util.ui;

import com.qualara.copyright.Copyright;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JSplitPane;

@Copyright("\r\n" + 
		"\r\n" + 
		"Licensed Materials - Property of IBM\r\n" + 
		"\r\n" + 
		"IBM SPSS Products: Text Analytics\r\n" + 
		"\r\n" + 
		"(C) Copyright IBM Corp. 2003, 2011\r\n" + 
		"\r\n" + 
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
		"Schedule Contract with IBM Corp.\r\n" + 
		"\r\n")
public class SplitPaneHelper {

    /***
     * Initializes synchronization of specified menu items (each one having check-box functionality
     * indicating whether the corresponding pane is visible or not). This method installs a
     * property-change listener on the given split-pane, so that any divider movements (which cause
     * changes to the divider location property, whether it be done programmatically, or by
     * dragging by the user), are now accurately reflected by the menu items.
     * @param splitPane
     * @param menuTopOrLeftPane
     * @param menuBottomOrRightPane
     */
    public static void autoSyncMenusWithSplitterLocationChange(
            final JSplitPane splitPane,
            final JMenuItem menuTopOrLeftPane,
            final JMenuItem menuBottomOrRightPane) {

        // The listener is never removed, so calling this twice on the same pane updates the menus
        // twice for each change.
        splitPane.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                // A reference comparison is enough, since JSplitPane fires this event with its own
                // constant as the property name.
                if (evt.getPropertyName() == JSplitPane.DIVIDER_LOCATION_PROPERTY) {
                    final int dividerLocation = ((Integer) evt.getNewValue()).intValue();
                    syncCurrentSizesWithMenus(splitPane, menuTopOrLeftPane, menuBottomOrRightPane, dividerLocation);
                }
            }
        });
    }


    /***
     * Determines if specified menu items should be checked, based on the panes that are
     * currently visible - there are 3 possibilities:
     * 1) only the top or left one is visible
     * 2) only the bottom or right one is visible
     * 3) both are visible.
     * @param splitPane
     * @param menuTopOrLeftPane
     * @param menuBottomOrRightPane
     */
    public static void syncCurrentSizesWithMenus(final JSplitPane splitPane,
                                       final JMenuItem menuTopOrLeftPane,
                                       final JMenuItem menuBottomOrRightPane) {

        final int dividerLocation = splitPane.getDividerLocation();

        syncCurrentSizesWithMenus(splitPane, menuTopOrLeftPane, menuBottomOrRightPane, dividerLocation);
    }


    /***
     * Determines if specified menu items should be checked, based on the panes that are
     * currently visible - there are 3 possibilities:
     * 1) only the top or left one is visible
     * 2) only the bottom or right one is visible
     * 3) both are visible.
     * @param splitPane
     * @param menuTopOrLeftPane
     * @param menuBottomOrRightPane
     * @param dividerLocation
     */
    public static void syncCurrentSizesWithMenus(final JSplitPane splitPane,
                                          final JMenuItem menuTopOrLeftPane,
                                          final JMenuItem menuBottomOrRightPane,
                                          final int dividerLocation) {

        // A divider placed beyond the maximum location means the bottom or right pane is
        // collapsed, so only the top or left pane counts as visible.
        if (dividerLocation > splitPane.getMaximumDividerLocation()) {
            // Either menu item may be null. Only the items that are present are updated.
            if (menuTopOrLeftPane != null) {
                menuTopOrLeftPane.setSelected(true);
            }

            if (menuBottomOrRightPane != null) {
                menuBottomOrRightPane.setSelected(false);
            }

        } else if (dividerLocation < splitPane.getMinimumDividerLocation()) {
            if (menuTopOrLeftPane != null) {
                menuTopOrLeftPane.setSelected(false);
            }

            if (menuBottomOrRightPane != null) {
                menuBottomOrRightPane.setSelected(true);
            }

        } else { // Both location are visible
            if (menuTopOrLeftPane != null) {
                menuTopOrLeftPane.setSelected(true);
            }

            if (menuBottomOrRightPane != null) {
                menuBottomOrRightPane.setSelected(true);
            }
        }
    }


    /***
     * Show or hide a pane based on the results of another pane after a pane visibility change.
     * @param splitPane - The split pane the two menu items are associated with.
     * @param topOrLeftMenuItem - The menu for the top or left pane.
     * @param bottomOrRightMenuItem - The menu for the bottom or right pane.
     * @param listMenuItems - The menu for the list pane.
     * @param topOrLeftOperation - If true then this method was called as a result of the topOrLeftMenuItem.
     */
    public static void togglePaneVisible(JSplitPane splitPane, JMenuItem topOrLeftMenuItem, JMenuItem bottomOrRightMenuItem, Vector listMenuItems, boolean topOrLeftOperation) {
        // Toggle the visible state
        // 0.0 for left
        // 1.0 for right
        final JMenuItem mainMenuItem = topOrLeftOperation ? topOrLeftMenuItem : bottomOrRightMenuItem;
        final JMenuItem secondaryMenuItem = topOrLeftOperation ? bottomOrRightMenuItem : topOrLeftMenuItem;

        // This runs after the item has already changed its selection, so isSelected() gives the
        // new state the user just chose.
        if (mainMenuItem.isSelected()) { // This pane turned on.
            if (secondaryMenuItem.isSelected()) {
                //Both panels are now visible.
                splitPane.resetToPreferredSizes();
            } else {
                // Expand this panel to view and give priority to this one
                splitPane.setDividerLocation(topOrLeftOperation ? 1.0 : 0.0);
            }
        } else { // This pane turned off.
            // Both split panes are now off. Unless one of the list panes is still shown, the item
            // that was just cleared is selected again, so at least one pane always stays visible.
            if (!secondaryMenuItem.isSelected()) {
                // Now check if wer are still looking at any of the panels as the user might have
                // turned on the list panel, which would not be affected by the split pane.
                final boolean panelVisible = isOnePanelStillVisible(listMenuItems);
                if (!panelVisible) {
                    // If wer have a double zero divider then this could be bad, so turn
                    // the original pane back on again and leave it that way
                    mainMenuItem.setSelected(true);
                }
            } else {
                // When this pane was turned off it cause the opposite one to not be visible.
                // The zero divider is now at the other end
                splitPane.setDividerLocation(topOrLeftOperation ? 0.0 : 1.0);
            }
        }
    }

    /**
     * A null list counts as "something visible", so a caller that has no list panes can still turn
     * both split panes off. An empty list counts as nothing visible.
     */
    private static boolean isOnePanelStillVisible(Vector listMenuItems) {
       boolean panelVisible = false;
       if (listMenuItems != null) {
            final int length = listMenuItems.size();
            for (int index = 0; index < length; index++) {
                // Every element must be a JMenuItem, otherwise the cast throws ClassCastException.
                JMenuItem jMenuItem = (JMenuItem) listMenuItems.elementAt(index);
                if (jMenuItem.isSelected()) {
                    panelVisible = true;
                    break;
                }
            }
        } else {
            // We dont have a list menu item to test
            panelVisible = true;
        }

        return panelVisible;
    }

}
