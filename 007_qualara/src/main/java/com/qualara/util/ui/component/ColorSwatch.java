/*
 * A JLabel that is its own Icon, keeping its color as the label's background. paint hands off to
 * paintIcon, which fills the component's current bounds with that color and, when drawBorder is
 * set, outlines it in black. Icon width and height come from the bounds, so the swatch is as large
 * as layout makes it.
 */
package com.qualara.util.ui.component;

import com.qualara.copyright.Copyright;
import com.qualara.util.ui.DrawUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * A color swatch is really a simple JLabel that is its own icon, drawing the provided color
 * and, optionally, a border.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ColorSwatch extends JLabel implements Icon {

    boolean drawBorder = true;

    public ColorSwatch(Color color) {
        this(color, null);
    }

    /**
     * A null dim leaves the size to the normal Swing layout defaults.
     */
    public ColorSwatch(Color color, Dimension dim) {
        setBackground(color);
        if (dim != null) {
            setSize(dim);
            setPreferredSize(dim);
            setMinimumSize(dim);
        }
    }

    public void setDrawBorder(boolean drawBorder) {
        this.drawBorder = drawBorder;
    }
    
    /**
     * The color is the background property, so setBackground also changes what this returns.
     */
    public Color getColor() {
        return this.getBackground();
    }

    @Override
	public void paint(Graphics graphics) {
        paintIcon(this, graphics, 0, 0);
    }

    @Override
	public int getIconWidth() {
        return getBounds().width;
    }

    @Override
	public int getIconHeight() {
        return getBounds().height;
    }

    @Override
	public void paintIcon(Component c, Graphics graphics, int xPos, int yPos) {
        int width = getIconWidth();
        int height = getIconHeight();
        if (this.drawBorder) {
	        Rectangle rect = new Rectangle(0, 0 , width, height);
	        DrawUtilities.fillRect(graphics, getBackground(), rect);
			// The outline is one pixel smaller than the fill in each direction, e.g. 19x9 for a
			// 20x10 swatch.
			Rectangle borderRect = new Rectangle(0, 0, width-1, height-1);
			DrawUtilities.drawRect(graphics, Color.black, borderRect);
        } else {
	        // Without a border, the fill starts at the given offset rather than at the origin.
	        Rectangle rect = new Rectangle(xPos, yPos, getIconWidth(), getIconHeight());
	        DrawUtilities.fillRect(graphics, getBackground(), rect);
        }
    }
}
