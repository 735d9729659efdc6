package com.qualara.util.ui;

import com.qualara.copyright.Copyright;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.ColorModel;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;
import java.awt.image.RGBImageFilter;

import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicGraphicsUtils;

@Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of IBM\r\n" + "\r\n" + "IBM SPSS Products: Text Analytics\r\n" + "\r\n" + "(C) Copyright IBM Corp. 2003, 2011\r\n" + "\r\n" + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + "Schedule Contract with IBM Corp.\r\n"
		+ "\r\n")
public class DrawUtilities {

	/**
	 * Returns a copy of the bounding Rectangle inset by the given margin.
	 * 
	 * @param rectBounding
	 *            The bounding Rectangle
	 * @param sizeMargin
	 *            Amount to inset the Rectangle by
	 * @return The inner Rectangle
	 */
	public static Rectangle getInnerRect(Rectangle rectBounding, Dimension sizeMargin) {
		//--- Create inner Rectangle and inset by margin ---
		Rectangle rect = (Rectangle) rectBounding.clone();
		// Shrinks each side by the margin. A 100x50 rect at (10,10) with a 5x5 margin becomes
		// 90x40 at (15,15). Margins larger than half the size give negative width or height.
		rect.grow(-sizeMargin.width, -sizeMargin.height);
		// Sets the location to its current value, so it has no effect.
		rect.setLocation(rect.x, rect.y);
		return rect;
	} // End getInnerRect()

	/**
	 * Fills a Rectangle with the given color.
	 * 
	 * @param graphics
	 *            Graphics context that to fill with
	 * @param color
	 *            The color that we want to fill with
	 * @param rectBounding
	 *            The bounding Rectangle
	 */
	public static void fillRect(Graphics graphics, Color color, Rectangle rectBounding) {
		//--- Fill rect with correct color ---
		graphics.setColor(color);
		graphics.fillRect(rectBounding.x, rectBounding.y, rectBounding.width, rectBounding.height);
	} // End fillRect()

	/**
	 * Draws an outline around a Rectangle with the given color.
	 * 
	 * @param graphics
	 *            Graphics context that to fill with
	 * @param color
	 *            The color that we want to fill with
	 * @param rectBounding
	 *            The bounding Rectangle
	 */
	public static void drawRect(Graphics graphics, Color color, Rectangle rectBounding) {
		//--- Draw outline around rectangle ---
		graphics.setColor(color);
		graphics.drawRect(rectBounding.x, rectBounding.y, rectBounding.width, rectBounding.height);
	} // End drawRect()

	/**
	 * Draws a dashed-lined rectangle.
	 * 
	 * @param g
	 *            graphics context.
	 * @param x
	 *            x coordinate to start the box
	 * @param y
	 *            y coordinate to start the box
	 * @param width
	 *            width of the box
	 * @param height
	 *            height of the box
	 */
	public static void drawDashedRect(Graphics g, int x, int y, int width, int height) {
		// Each dash is 2 pixels long with a 1-pixel gap, a step of 3. Opposite edges are drawn at
		// y+height-1 and x+width-1 so the box stays inside width x height.
		int vx, vy;
		// draw horizontal dashes
		for (vx = x; vx < (x + width); vx += 3) {
			// The last dash can reach x+width, one pixel past the right edge.
			g.drawLine(vx, y, vx + 1, y);
			g.drawLine(vx, y + height - 1, vx + 1, y + height - 1);
		}
		// draw vertical dashes
		for (vy = y; vy < (y + height); vy += 3) {
			g.drawLine(x, vy, x, vy + 1);
			g.drawLine(x + width - 1, vy, x + width - 1, vy + 1);
		}
	}

	/**
	 * Draws a dashed-lined
	 * 
	 * @param g
	 *            Graphics context
	 * @param x
	 *            x coordinate to start the line
	 * @param y
	 *            y coordinate to start the line
	 * @param width
	 *            width of the line
	 */
	public static void drawDashedLine(Graphics g, int x, int y, int width) {
		int vx;
		// draw dashes
		for (vx = x; vx < (x + width); vx += 3) {
			// Same 2-on/1-off pattern as drawDashedRect.
			g.drawLine(vx, y, vx + 1, y);
		}
	}

	/**
	 * Draws a focus line inside the clip bounds of the graphics context.
	 * 
	 * @param graphics
	 *            Graphics context.
	 */
	public static void paintFocus(Graphics graphics) {
		//--- Paint focus rectangle ---
		Color focusColor = UIManager.getColor("ToggleButton.focus");
		graphics.setColor(focusColor);
		// getClipBounds returns null when no clip is set, and grow would then throw. The caller
		// must paint with a clip.
		Rectangle focusRect = graphics.getClipBounds();
		// Insets the focus ring 3 pixels from each clip edge.
		focusRect.grow(-3, -3);
		BasicGraphicsUtils.drawDashedRect(graphics, focusRect.x, focusRect.y, focusRect.width, focusRect.height);
	} // End paintFocus()

	/**
	 * Draws a focus line inside the clip bounds if the component has focus.
	 */
	public static void paintFocus(Graphics graphics, JComponent component, boolean forceFocus) {
		//--- Paint focus rectangle ---
		if (component.hasFocus()) {
			Color focusColor = UIManager.getColor("ToggleButton.focus");
			graphics.setColor(focusColor);
			Rectangle focusRect = graphics.getClipBounds();
			focusRect.grow(-3, -3);
			BasicGraphicsUtils.drawDashedRect(graphics, focusRect.x, focusRect.y, focusRect.width, focusRect.height);
		}
	} // End paintFocus()

	/**
	 * Draws a rectangle starting at x1, y1 and ending at x2, y2.
	 * 
	 * @param g
	 *            Graphics context.
	 * @param x1
	 *            x coordinate.
	 * @param y1
	 *            y coordinate.
	 * @param x2
	 *            x coordinate.
	 * @param y2
	 *            y coordinate.
	 */
	public static void drawBoxBetween(Graphics g, int x1, int y1, int x2, int y2) {
		// Normalises the corners so either point may come first. Graphics.drawRect covers width+1
		// by height+1 pixels.
		g.drawRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x1 - x2), Math.abs(y1 - y2));
	}

	/**
	 * Draws a dotted rectangle starting at x1,y1 and ending at x2,y2.
	 * 
	 * @param g
	 *            Graphics context.
	 * @param x1
	 *            x coordinate.
	 * @param y1
	 *            y coordinat.
	 * @param x2
	 *            x coordinate.
	 * @param y2
	 *            y coordinate.
	 */
	public static void drawDashedRectBetween(Graphics g, int x1, int y1, int x2, int y2) {
		// Unlike drawBoxBetween, this stays within abs(x1-x2) by abs(y1-y2), because
		// drawDashedRect insets its far edges by 1.
		drawDashedRect(g, Math.min(x1, x2), Math.min(y1, y2), Math.abs(x1 - x2), Math.abs(y1 - y2));
	}

	/**
	 * Draws a dotted rectangle within the dimensions of the input rectangle.
	 */
	public static void drawDashedRectBetween(Graphics g, Rectangle rect) {
		// A null rectangle draws nothing.
		if (rect != null)
			drawDashedRect(g, rect.x, rect.y, rect.width, rect.height);
	}

	/**
	 * Creates a Rectangle given 2 points and normalising it so that none of the values are negative.
	 * 
	 * @param x1
	 *            X coordinate for the first point.
	 * @param y1
	 *            Y coordinate for the first point.
	 * @param x2
	 *            X coordinate for the second point.
	 * @param y2
	 *            Y coordinate for the second point.
	 * @return New Rectangle.
	 */
	public static Rectangle createRectangle(int x1, int y1, int x2, int y2) {
		//--- Normalise and return Rectangle ---
		return new Rectangle(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x1 - x2), Math.abs(y1 - y2));
	} // End createRectangle()

	/**
	 * Picks a color that stands out from the background when the given color matches it.
	 * 
	 * @param backgroundColor
	 *            The background color
	 * @param color
	 *            The color to compare with the background
	 * @return Black if the colors don't match; if they match, white for black or a darker shade of the color otherwise
	 */
	public static Color convertIfColorEqualsBackground(Color backgroundColor, Color color) {
		//---  Adjust colors when matching ---
		Color returnColor = Color.BLACK;

		// handle null exception and set color appropriately
		if ((color != null) && (color.equals(backgroundColor))) {
			// Black is special-cased because darker() on black stays black and would still match
			// the background.
			if (color.equals(Color.black))
				returnColor = Color.white;
			else
				returnColor = color.darker().darker();
		}
		return returnColor;
	} // End convertIfColorEqualsBackground()

	/**
	 * Creates a lightened copy of the given icon.
	 * 
	 * @param imageIcon
	 *            Icon to lighten
	 * @return Lightened icon
	 */
	public static ImageIcon createLightenedImageIcon(ImageIcon imageIcon) {
		// The result is built asynchronously by the Toolkit, so its size may not be known right
		// away.
		return new ImageIcon(createLightenedImage(imageIcon.getImage()));
	} // End createLightenedImageIcon()

	/*
	 * Creates a lightened copy of the given image.
	 */
	public static Image createLightenedImage(Image image) {
		ImageFilter filter = new TransFilter();
		ImageProducer producer = new FilteredImageSource(image.getSource(), filter);
		return Toolkit.getDefaultToolkit().createImage(producer);
	} // End createLightenedImage()

	/**
	 * Generates a disabled icon for a given icon.
	 * 
	 * @param imageIcon
	 *            ImageIcon to be generated.
	 * @return Disabled icon corresponding to imageIcon.
	 */
	public static Icon createDisabledIcon(ImageIcon imageIcon) {
		// Gray version produced by Swing's GrayFilter, which is used for disabled icons.
		Image grayImage = GrayFilter.createDisabledImage(imageIcon.getImage());
		return new ImageIcon(grayImage);
	} // End createDisabledIcon()

	@Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of IBM\r\n" + "\r\n" + "IBM SPSS Products: Text Analytics\r\n" + "\r\n" + "(C) Copyright IBM Corp. 2003, 2011\r\n" + "\r\n" + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+ "Schedule Contract with IBM Corp.\r\n" + "\r\n")
	static class TransFilter extends RGBImageFilter {
		/**
		 * Never set to anything but its default of 0, and filterRGB does not read it.
		 */
		int transparency;

		public TransFilter() {
			//--- Setup transparency ---
			transparency = transparency;
		} // End TransFilter()

		//--- Override the method in the	super class ---
		@Override
		public int filterRGB(int x, int y, int pixel) {
			// Get default color model to retrieve RGB values.
			ColorModel model = ColorModel.getRGBdefault();

			// Make a new color object with the lightened RGB values
			// extracted from pixel
			ImageIcon image = null;

			// The alpha channel is kept, so transparent pixels stay transparent.
			int red = lightenColor(model.getRed(pixel));
			int green = lightenColor(model.getGreen(pixel));
			int blue = lightenColor(model.getBlue(pixel));
			Color color = new Color(red, green, blue, model.getAlpha(pixel));

			// Return the color.
			return color.getRGB();
		} // End filterRGB()

		/**
		 * Helper function: lighten the color component by brightening.
		 * 
		 * @param color
		 *            int
		 * @return int
		 */
		private int lightenColor(int color) {
			// Brightening the color component. I use the (255-c)/2+c trick.
			color += (255 - color) / 2;
			// Halves the distance to 255. For example, 100 becomes 100 + 155/2 = 177 and 255 stays
			// 255, so the min never clamps for 0..255 input.
			color = Math.min(255, color);

			// Return the new color value.
			return color;
		} // End lightenColor()
	} // End TransFilter

}
