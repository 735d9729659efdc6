/*
 * Draws a sort-state indicator of a given size, choosing the shape from the direction held by
 * ArrowIcon. Ascending paints an up arrow, descending a down arrow, and natural a flat sunken bar;
 * all are shaded from the component's background color. Any other direction value paints nothing.
 */
package com.qualara.util.ui;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.ui.ArrowIcon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

/**
 * Sort Icon.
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
public class SortIcon extends ArrowIcon {

    /**
     * The constructor passes its sort argument to ArrowIcon, and paintIcon compares the inherited
     * direction field against these values.
     */
    public static final int SORT_ASCENDING = 0;
    public static final int SORT_NATURAL = 1;
    public static final int SORT_DESCENDING = 2;

    public SortIcon( int size, int sort ) {
        super( size, sort );
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        Color bg = c.getBackground();
        Color highlight = bg.brighter();
        Color shadow = bg.darker();
        switch (direction) {
            case SORT_ASCENDING:
                drawUpArrow(bg, highlight, shadow, g, x, y);
                break;
            case SORT_NATURAL:
                drawBar(bg, g, x, y);
                break;
            case SORT_DESCENDING:
                drawDownArrow(bg, highlight, shadow, g, x, y);
        }
    }

    private void drawBar(Color bg, Graphics g, int xo, int yo) {
        // Example: with size 12 the bar is 4 high and starts 4 below yo, which centers it
        // vertically; draw3DRect with raised false shades it sunken, using brighter and darker
        // forms of the background set just before.
        final int barHeight = size / 3;
        g.setColor(bg);
        int yStart = yo + ( size - barHeight ) / 2;
        g.draw3DRect( xo, yStart, size, barHeight, false);
    }

}
