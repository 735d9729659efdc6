/*
 * Builds a compact sort chooser: a toolbar with one button that shows the icon of the current sort
 * choice and an arrow button that opens a popup listing every choice as an icon menu item. The
 * choices come from one static SortComboBoxData shared by all instances. Both button and menu
 * icons are looked up by item name through UILocale. Picking a menu item, or calling
 * setSelectedIndexNoActionEvent, goes through processSelection, which swaps the first button's
 * icon and records the index. updateModel must run before the arrow button is first pressed,
 * because the popup is built only there.
 */
package com.qualara.rosetta.ui.component;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Sample Suite\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class CategorySortPopupMenu extends JPanel {
    /**
     * Public sort codes with the values 0 to 4, the same range as the positions in
     * sortComboxBoxItems.
     */
    public static final int SORT_BY_FREQUENCY_DESCENDING = 0;
    public static final int SORT_BY_FREQUENCY_ASCENDING = 1;
    public static final int SORT_BY_NAME_ASCENDING = 2;
    public static final int SORT_BY_NAME_DESCENDING = 3;
    public static final int SORT_BY_USER_DEFINED = 4;

    /**
     * Item names used as keys for UILocale.getImage; their order fixes each choice's index in the
     * popup and in selectedIndex.
     */
    private static final String[] sortComboxBoxItems = { "SortFreqDn", "SortFreqUp", "SortAlphaUp", "SortAlphaDn", "SortUserDefined" };
    /**
     * Handed to SortComboBoxData beside the names, one entry per name, each entry being 0 or 1.
     */
    private static final int[] sortDir = { SORT_BY_FREQUENCY_DESCENDING, SORT_BY_FREQUENCY_ASCENDING, SORT_BY_FREQUENCY_ASCENDING, SORT_BY_FREQUENCY_DESCENDING, SORT_BY_FREQUENCY_ASCENDING };
    private static final String DOWN_ARROW = "SortDownArrow";

    /**
     * Starts at 0 to match btn1, which is built with the icon of item 0.
     */
    private int selectedIndex = 0;
    /**
     * Static, so every instance reads the same names in the same order.
     */
    private static final SortComboBoxData sortComboBoxData = new SortComboBoxData(sortComboxBoxItems, sortDir);
    /**
     * Null until updateModel runs; the arrow button's listener shows it, so a click before that
     * call would fail on null.
     */
    private JPopupMenu popupMenu;
    private int applicationID;
    private MenuItemActionListener menuItemActionListener;
    private JButton btn1;
    private JButton btn2;
    
    public CategorySortPopupMenu(int applicationID) {
        JToolBar tb = new JToolBar();
        // Zero gaps keep the toolbar flush against the left edge of the panel.
        setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
        
        this.btn1 = new JButton(UILocale.getImage(sortComboBoxData.getItem(0)));
        this.btn2 = new JButton(UILocale.getImage(DOWN_ARROW));
        tb.add(this.btn1);
        tb.add(this.btn2);
        add(tb);
        
        this.applicationID = applicationID;
        // Must follow the button setup, because the listener is attached to btn2.
        addListener();
        
        // Hovering over the panel draws a black line border around it, and leaving swaps in an
        // empty border.
        this.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent e) {
                setBorder( BorderFactory.createLineBorder(Color.BLACK) );
            }
            public void mouseExited(MouseEvent e) {
                setBorder(BorderFactory.createEmptyBorder());
            }
        });
    }

    /**
     * Builds a fresh popup on each call, so it can also be called again to rebuild the menu.
     */
    public void updateModel() {
        setPopupMenu();
    }
    
    /**
     * Passes the flag to both buttons as well as the panel; a disabled arrow button cannot open
     * the popup.
     */
    public void setEnabled(boolean hasSelection) {
        this.btn1.setEnabled(hasSelection);
        this.btn2.setEnabled(hasSelection);
        super.setEnabled(hasSelection);
    }
    
    /**
     * Changes only the icon and the stored index; no event is fired, which is why
     * setSelectedIndexNoActionEvent can call it directly.
     */
    private void processSelection(int index) {
        this.btn1.setIcon(UILocale.getImage(sortComboBoxData.getItem(index)));
        this.selectedIndex = index;
    }
    
    private void setPopupMenu() {
        popupMenu = new JPopupMenu();
        
        // Each rebuild creates a new listener that every menu item of the new popup shares.
        if(this.menuItemActionListener!=null) {
            this.menuItemActionListener = null;
        }
        this.menuItemActionListener = new MenuItemActionListener();
        
        for (int i = 0; i < sortComboBoxData.getItemCount(); i++) {
            JMenuItem mi = null;
            mi = new JMenuItem(UILocale.getImage(sortComboBoxData.getItem(i)));
            // The command is the item's index as text, for example "2" for the third item, which
            // MenuItemActionListener parses back into the index.
            mi.setActionCommand("" + i);
            mi.addActionListener(this.menuItemActionListener);

            popupMenu.add(mi);
        }
    }

    private void addListener() {
        this.btn2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The popup starts at x 0 and y equal to the button height, just below btn2, and
                // is flipped left or up when the size taken from this panel's preferred size would
                // run past the screen edge.
                Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
                Dimension menuSize = CategorySortPopupMenu.this.getPreferredSize();
                Dimension d = CategorySortPopupMenu.this.btn2.getSize();
                                    
                int x = 0;
                int y = d.height;
                                                        
                Point invokerPos = CategorySortPopupMenu.this.btn2.getLocationOnScreen();
                                                        
                if(invokerPos.x + x + menuSize.width > screenSize.width) {
                    x -= menuSize.width;
                }
                
                // Example: a button 20 high at screen y 1050 on a 1080-high screen, with a
                // preferred height of 40, gives 1050 + 20 + 40 > 1080, so y becomes 20 - 40 = -20
                // and the popup opens above the button.
                if(invokerPos.y + y + menuSize.height > screenSize.height){
                    y -= menuSize.height;        
                }
                                                        
                popupMenu.show(CategorySortPopupMenu.this.btn2,x,y);
            }
        });
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
    
    /**
     * Takes the same path as a menu pick: the icon and index change without a menu action.
     */
    public void setSelectedIndexNoActionEvent(int anIndex) {
        processSelection(anIndex);
    }
    
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Sample Suite\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    class MenuItemActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            String action = e.getActionCommand();

            // The command always holds decimal digits set in setPopupMenu, so the parse yields the
            // item's index.
            processSelection(Integer.valueOf(action));
        }
    }

    /**
     * Interface for callback
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Sample Suite\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    public interface CategoryComboCallBack {
         public void processCategoryComboSelection(String selection);
    }
}
