package com.qualara.rosetta.ui.util;

import com.qualara.copyright.Copyright;

import javax.swing.JCheckBoxMenuItem;

/**
 * 
 * Component to create a menu item with a check box.
 *
 */
@Copyright("(C) Copyright Example Corp.")
public class CheckBoxMenuItem extends JCheckBoxMenuItem {

    /**
     * Create a new check box item using item as the source of the text label.
     * @param item The item to be decorated as a menu item.
     */
    public CheckBoxMenuItem(CheckBoxItem item) {
        // The label is copied once at construction, so a later setItemName is not shown in the
        // menu.
        super(item.getItemName());
        // Kept so that handlers can get back to the backing item and its state.
        this.item = item;
    }
    private CheckBoxItem item;

    /**
     * Return the item.
     * @return the item
     */
    public CheckBoxItem getItem() {
        return item;
    }
}
