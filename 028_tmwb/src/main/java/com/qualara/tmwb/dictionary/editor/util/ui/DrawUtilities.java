package com.qualara.tmwb.dictionary.editor.util.ui;

import com.qualara.copyright.Copyright;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.ColorModel;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;
import java.awt.image.RGBImageFilter;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicGraphicsUtils;

/**
 * This class contains useful drawing methods
 */
@Copyright("")
public class DrawUtilities
{
	/**
	 * @param aDrawingFrame
	 *            Rectangle
	 * @param aInsets
	 *            Dimension
	 * @return Rectangle
	 */
	public static Rectangle getInnerRect(Rectangle aDrawingFrame,
			Dimension aInsets)
	{
		Rectangle theClone = (Rectangle) aDrawingFrame.clone();

		theClone.grow(-aInsets.width, -aInsets.height);

		// The clone is shrunk on every side by the insets; e.g. a 100x50 frame with 5x5 insets
		// becomes 90x40 moved in by 5.
		theClone.setLocation(theClone.x, theClone.y);

		return theClone;
	}

	/**
	 * @param aGraphicsDevice
	 *            Graphics
	 * @param aColor
	 *            Color
	 * @param aPolygon
	 *            Rectangle
	 */
	public static void fillRect(Graphics aGraphicsDevice, Color aColor,
			Rectangle aPolygon)
	{
		aGraphicsDevice.setColor(aColor);
		aGraphicsDevice.fillRect(aPolygon.x, aPolygon.y, aPolygon.width,
				aPolygon.height);
	}

	/**
	 * @param aGraphicsDevice
	 *            Graphics
	 * @param aColor
	 *            Color
	 * @param aPolygon
	 *            Rectangle
	 */
	public static void drawRect(Graphics aGraphicsDevice, Color aColor,
			Rectangle aPolygon)
	{
		aGraphicsDevice.setColor(aColor);

		aGraphicsDevice.drawRect(aPolygon.x, aPolygon.y, aPolygon.width,
			aPolygon.height);
	}

	/**
	 * @param gfx
	 *            Graphics
	 * @param x
	 *            int
	 * @param y
	 *            int
	 * @param width
	 *            int
	 * @param height
	 *            int
	 */
	public static void drawDashedRect(Graphics gfx, int x, int y, int width,
			int height)
	{
		// hor. lines
		for (int i = x; i < x + width; i += 3)
		{
			gfx.drawLine(i, y, i + 1, y);

			gfx.drawLine(i, y + height - 1, i + 1, y + height - 1);
		}

		// ver. lines
		for (int i = y; i < y + height; i += 3)
		{
			gfx.drawLine(x, i, x, i + 1);

			gfx.drawLine(x + width - 1, i, x + width - 1, i + 1);
		}
	}

	/**
	 * @param g
	 *            Graphics
	 * @param x
	 *            int
	 * @param y
	 *            int
	 * @param length
	 *            int
	 */
	public static void drawDashedLine(Graphics g, int x, int y, int length)
	{
		// hor. lines
		for (int i = x; i < x + length; i += 3)
		{
			g.drawLine(i, y, i + 1, y);
		}
	}

	/**
	 * Paints a focus indicator if the component that is passed in currently has
	 * the keyboard focus otherwise does nothing.
	 * 
	 * @param g
	 *            Graphics
	 * @param b
	 *            JComponent
	 */
	public static void paintFocus(Graphics g, JComponent b)
	{
		if (b.hasFocus())
		{
			// This comes from the property used in ToggleButton as received
			// from the current LAF
			g.setColor(UIManager.getColor("ToggleButton.focus"));

			// The dashed focus outline follows the current clip, not the component bounds.
			Rectangle clip = g.getClipBounds();

			BasicGraphicsUtils.drawDashedRect(g, clip.x, clip.y, clip.width,
				clip.height);
		}
	}

	/**
	 * @param aGraphicsDevice
	 *            Graphics
	 * @param aStartX
	 *            int
	 * @param aStartY
	 *            int
	 * @param aDestX
	 *            int
	 * @param aDestY
	 *            int
	 */
	public static void drawBoxBetween(Graphics aGraphicsDevice, int aStartX,
			int aStartY, int aDestX, int aDestY)
	{
		// Min and abs let the corners be given in any order, as for a drag in any direction.
		aGraphicsDevice.drawRect(java.lang.Math.min(aStartX, aDestX),
			java.lang.Math.min(aStartY, aDestY), java.lang.Math.abs(aStartX
				- aDestX), java.lang.Math.abs(aStartY - aDestY));
	}

	/**
	 * Draws a dashed rectangle spanning the two given corner points.
	 * 
	 * @param aGraphicsDevice
	 *            Graphics
	 * @param aStartX
	 *            int
	 * @param aStartY
	 *            int
	 * @param aDestX
	 *            int
	 * @param aDestY
	 *            int
	 */
	public static void drawDashedRectBetween(Graphics aGraphicsDevice,
			int aStartX, int aStartY, int aDestX, int aDestY)
	{
		drawDashedRect(aGraphicsDevice, java.lang.Math.min(aStartX, aDestX),
			java.lang.Math.min(aStartY, aDestY),
			java.lang.Math.abs(aStartX - aDestX),
			java.lang.Math.abs(aStartY - aDestY));
	}

	/**
	 * Draws a dashed outline of the given rectangle.
	 * 
	 * Note: this method will draw nothing if given null rectangle
	 * 
	 * @param aGraphicsDevice
	 *            Graphics
	 * @param aRectangle
	 *            Rectangle
	 */
	public static void drawDashedRectBetween(Graphics aGraphicsDevice,
			Rectangle aRectangle)
	{
		if (aRectangle != null)
		{
			drawDashedRect(aGraphicsDevice, aRectangle.x, aRectangle.y,
					aRectangle.width, aRectangle.height);
		}
	}

	/**
	 * Creates the rectangle spanning the two given corner points.
	 * 
	 * @param aStartX
	 *            int
	 * @param aStartY
	 *            int
	 * @param aDestX
	 *            int
	 * @param aDestY
	 *            int
	 * @return Rectangle
	 */
	public static Rectangle createRectangle(int aStartX, int aStartY,
			int aDestX, int aDestY)
	{
		return new Rectangle(java.lang.Math.min(aStartX, aDestX),
				java.lang.Math.min(aStartY, aDestY),
				java.lang.Math.abs(aStartX - aDestX),
				java.lang.Math.abs(aStartY - aDestY));
	}

	/**
	 * Return the supplied background color if it is different from the
	 * foreground color Otherwise, return an appropriate color.
	 * 
	 * @param aForeground
	 *            the foreground color
	 * @param aBackground
	 *            the background color
	 * @return Color
	 */
	public static Color convertIfColorEqualsBackground(Color aForeground,
			Color aBackground)
	{
		Color theNewBackground = aBackground;

		// Only an exact match is changed; black becomes white and anything else is darkened twice
		// for contrast.
		if (aBackground.equals(aForeground))
		{
			if (aBackground.equals(Color.black))
			{
				theNewBackground = Color.white;
			}
			else
			{
				theNewBackground = aBackground.darker().darker();
			}
		}
		return theNewBackground;
	}

	/**
	 * @param aInputImage
	 *            ImageIcon
	 * @return ImageIcon
	 */
	public static ImageIcon createLightenedImageIcon(ImageIcon aInputImage)
	{
		return new ImageIcon(createLightenedImage(aInputImage.getImage()));
	}

	/**
	 * @param aInputImage
	 *            Image
	 * @return Image
	 */
	public static Image createLightenedImage(Image aInputImage)
	{
		TransFilter theFilter = new TransFilter();

		ImageProducer theProducer = new FilteredImageSource(aInputImage
				.getSource(), theFilter);

		return Toolkit.getDefaultToolkit().createImage(theProducer);
	}

	/**
	 * Image filter that lightens the color of each pixel.
	 */
	@Copyright("")
	static class TransFilter extends RGBImageFilter
	{
		/**
		 * transparency.
		 */
		int transparency;

		/**
		 * Trans Filter.
		 */
		public TransFilter()
		{
			super();

			// Self-assignment leaves the field at its default of zero.
			transparency = transparency;
		}

		/**
		 * @param x
		 *            int
		 * @param y
		 *            int
		 * @param rgb
		 *            int
		 * @return int
		 */
		public int filterRGB(int x, int y, int rgb)
		{
			ColorModel theDefaultModel = ColorModel.getRGBdefault();

			Color theResult = null;

			int r = theDefaultModel.getRed(rgb);

			r = lightenColor(r);

			int g = theDefaultModel.getGreen(rgb);

			g = lightenColor(g);

			int b = theDefaultModel.getBlue(rgb);

			b = lightenColor(b);

			// The source alpha is kept, so transparent pixels stay transparent.
			theResult = new Color(r, g, b, theDefaultModel.getAlpha(rgb));

			rgb = theResult.getRGB();

			return rgb;
		}

		/**
		 * @param aCurrentColor
		 *            int
		 * @return int
		 */
		private int lightenColor(int aCurrentColor)
		{
			// Moves each channel halfway toward 255; e.g. 100 becomes 177 and 255 stays 255.
			return (Math.min(255, aCurrentColor + (255 - aCurrentColor) / 2));
		}
	}
}
