package com.qualara.tmwb.dictionary.editor.util.ui;

import com.qualara.copyright.Copyright;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * A label that paints itself as a filled color rectangle.
 */
@Copyright("")
public class ColorSwatch extends JLabel implements Icon
{
	/**
	 * drawBorder.
	 */
	boolean drawBorder = true;

	/**
	 * @param aColor
	 *            Color
	 */
	public ColorSwatch(Color aColor)
	{
		super();

		this.setBackground(aColor);
	}

	/**
	 * @param aColor
	 *            Color
	 * @param aSize
	 *            Dimension
	 */
	public ColorSwatch(Color aColor, Dimension aSize)
	{
		this(aColor);

		if (aSize != null)
		{
			this.setSize(aSize);

			this.setPreferredSize(aSize);

			this.setMinimumSize(aSize);
		}
	}

	/**
	 * @param aDrawBorder
	 *            boolean
	 */
	public void setDrawBorder(boolean aDrawBorder)
	{
		drawBorder = aDrawBorder;
	}

	/**
	 * @return Color
	 */
	public Color getColor()
	{
		return this.getBackground();
	}

	/**
	 * @param aGraphicsDevice
	 *            Graphics
	 */
	public void paint(Graphics aGraphicsDevice)
	{
		// The swatch is drawn at the component's own origin, filling its bounds.
		Rectangle theBounds = this.getBounds();

		this.paintIcon(this, aGraphicsDevice, 0, 0);
	}

	/**
	 * @return int
	 */
	public int getIconWidth()
	{
		// Icon size follows the component's current bounds, so it is zero before layout.
		return this.getBounds().width;
	}

	/**
	 * @return int
	 */
	public int getIconHeight()
	{
		return this.getBounds().height;
	}

	/**
	 * @param aComponent
	 *            Component
	 * @param aGraphicsDevice
	 *            Graphics
	 * @param aXCoordinate
	 *            int
	 * @param aYCoordinate
	 *            int
	 */
	public void paintIcon(Component aComponent, Graphics aGraphicsDevice,
			int aXCoordinate, int aYCoordinate)
	{
		int theWidth = this.getIconWidth();
		int theHeight = this.getIconHeight();
		if (drawBorder)
		{
			// The fill is inset one pixel and the outline drawn one short, since drawRect covers
			// width plus one pixels.
			Rectangle theSwatch = new Rectangle(
					aXCoordinate + 1,
					aYCoordinate + 1,
					theWidth - 2, theHeight - 2);

			DrawUtilities.fillRect(aGraphicsDevice, this.getBackground(),
					theSwatch);

			theSwatch = new Rectangle(aXCoordinate, aYCoordinate,
					theWidth - 1, theHeight - 1);

			DrawUtilities.drawRect(aGraphicsDevice, Color.black, theSwatch);
		}
		else
		{
			Rectangle theSwatch = new Rectangle(aXCoordinate, aYCoordinate,
					this.getIconWidth(), this.getIconHeight());

			DrawUtilities.fillRect(aGraphicsDevice, this.getBackground(),
					theSwatch);
		}
	}
}
