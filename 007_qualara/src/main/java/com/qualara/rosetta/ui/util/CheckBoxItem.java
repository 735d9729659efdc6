package com.qualara.rosetta.ui.util;

import com.qualara.copyright.Copyright;

/**
 * 
 *   An item with a name and a checked state, for use with CheckBoxMenuItem.
 *
 */
@Copyright("(C) Copyright Example Corp.")
public class CheckBoxItem {

    /**
     * Also serves as the menu label when a CheckBoxMenuItem is built from this item.
     */
    private String itemName; // Name, as seen in menu
    private boolean state = false; // initialise to false

    /**
     * @param name The name of the menu item.
     */
    public CheckBoxItem(String name) {
        itemName = name;
    }

    /**
     * 
     * @return The name of this menu item.
     */
    public String getItemName() {
        return itemName;
    }

    //Set the name of the check box option
    public void setItemName(String sName) {
        itemName = sName;
    }

    //Set the check box option to this state
    public void setState(boolean bState) {
        // Changes only this item; a menu item already built from it does not pick up the change.
        state = bState;
    }

    //Get the state of this check box option
    public boolean getState() {
        return state;
    }
}
