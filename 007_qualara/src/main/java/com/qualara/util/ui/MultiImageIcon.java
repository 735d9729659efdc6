/*
 * Lays several icons side by side as one Swing Icon. Each non-null icon is painted at an x offset
 * that advances by its width; the total width is the sum of the widths and the height is that of
 * the tallest member. Null entries are skipped in all three methods and take no space, so an empty
 * or all-null array gives a 0 by 0 icon.
 */
package com.qualara.util.ui;

import com.qualara.copyright.Copyright;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * An Icon type which is the composition of others
 */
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
public class MultiImageIcon implements Icon {

    /**
     * Holds the array reference passed to the constructor, so later changes to that array's
     * elements alter what is painted and measured.
     */
    private Icon[] icons;

    public MultiImageIcon(Icon[] icons) {
        this.icons = icons;
    }

    /**
     * All members share the top edge y and are not centered vertically; for example, widths 16 and
     * 8 painted at x=10 start at 10 and 26.
     */
    public void paintIcon(Component c, Graphics g, int x, int y) {
        int xPos = x;
        final int length = icons.length;
        for (int index = 0; index < length; index++) {
            Icon icon = icons[index];
            if (icon != null) {
                icon.paintIcon(c, g, xPos, y);
                xPos += icon.getIconWidth();
            }
        }
    }

    public int getIconWidth() {
        int width = 0;
        final int length = icons.length;
        for (int index = 0; index < length; index++) {
            Icon icon = icons[index];
            if (icon != null) {
                width += icon.getIconWidth();
            }
        }
        return width;
    }

    public int getIconHeight() {
        int height = 0;
        final int length = icons.length;
        for (int index = 0; index < length; index++) {
            Icon icon = icons[index];
            if (icon != null) {
                // Example: member heights 16 and 20 give 20, the tallest, not their sum.
                height = Math.max(height, icon.getIconHeight());
            }
        }
        return height;
    }

}
