package com.qualara.tmwb.dictionary.editor.util.ui;

import com.qualara.copyright.Copyright;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Simple class that draws arrows
 */
@Copyright("")
public class ArrowIcon implements Icon
{
	/**
	 * UP.
	 */
	public static final int UP = 0;

	/**
	 * DOWN.
	 */
	public static final int DOWN = 1;

	/**
	 * LEFT.
	 */
	public static final int LEFT = 2;

	/**
	 * RIGHT.
	 */
	public static final int RIGHT = 3;

	/**
	 * size.
	 */
	protected int size;

	/**
	 * Direction.
	 */
	protected int direction;

	/**
	 * @param aSize
	 *            int
	 * @param aDirection
	 *            int
	 */
	public ArrowIcon(int aSize, int aDirection)
	{
		size = aSize;
		direction = aDirection;
	}

	/**
	 * @param c
	 *            Component
	 * @param g
	 *            Graphics
	 * @param x
	 *            int
	 * @param y
	 *            int
	 */
	public void paintIcon(Component c, Graphics g, int x, int y)
	{
		Color color = c.getBackground();

		Color light = color.brighter();

		Color shade = color.darker();

		// Only UP and DOWN are drawn; any other direction paints nothing.
		switch (direction)
		{
			case UP:
				drawUpArrow(color, light, shade, g, x, y);
				break;

			case DOWN:
				drawDownArrow(size, color, light, shade, g, x, y);
				break;
		}
	}

	/**
	 * @return int
	 */
	public int getIconWidth()
	{
		return size;
	}

	/**
	 * @return int
	 */
	public int getIconHeight()
	{
		return size;
	}

	/**
	 * @param color
	 *            Color
	 * @param light
	 *            Color
	 * @param shade
	 *            Color
	 * @param g
	 *            Graphics
	 * @param x
	 *            int
	 * @param y
	 *            int
	 */
	public void drawDownArrow(Color color, Color light, Color shade,
			Graphics g, int x, int y)
	{
		drawDownArrow(size, color, light, shade, g, x, y);
	}

	/**
	 * 
	 * @param aSize
	 *            int
	 * @param aColor
	 *            Color
	 * @param aLightColor
	 *            Color
	 * @param aShadeColor
	 *            Color
	 * @param aGraphics
	 *            Graphics
	 * @param aXCoordinate
	 *            int
	 * @param aYCoordinate
	 *            int
	 */
	public static void drawDownArrow(int aSize, Color aColor,
			Color aLightColor, Color aShadeColor, Graphics aGraphics,
			int aXCoordinate, int aYCoordinate)
	{
		aGraphics.setColor(aShadeColor);

		aGraphics.drawLine(aXCoordinate, aYCoordinate,
				aXCoordinate + aSize - 1, aYCoordinate);

		aGraphics.drawLine(aXCoordinate, aYCoordinate + 1, aXCoordinate + aSize
			- 3, aYCoordinate + 1);

		aGraphics.setColor(aLightColor);

		aGraphics
			.drawLine(aXCoordinate + aSize - 2, aYCoordinate + 1, aXCoordinate
				+ aSize - 1, aYCoordinate + 1);

		int x2 = aXCoordinate + 1;
		int y2 = aYCoordinate + 2;
		int extent = aSize - 6;

		// Each pass draws a two-pixel-high row and narrows it by two, so a size of 10 gives four
		// rows starting with a fill width of 4.
		for (y2 = aYCoordinate + 2; y2 + 1 < aYCoordinate + aSize; y2 += 2)
		{
			aGraphics.setColor(aShadeColor);
			aGraphics.drawLine(x2, y2, x2 + 1, y2);
			aGraphics.drawLine(x2, y2 + 1, x2 + 1, y2 + 1);

			if (0 < extent)
			{
				aGraphics.setColor(aColor);

				aGraphics.drawLine(x2 + 2, y2, x2 + 1 + extent, y2);

				aGraphics.drawLine(x2 + 2, y2 + 1, x2 + 1 + extent, y2 + 1);
			}

			aGraphics.setColor(aLightColor);

			aGraphics.drawLine(x2 + extent + 2, y2, x2 + extent + 3, y2);

			aGraphics.drawLine(x2 + extent + 2, y2 + 1, x2 + extent + 3, y2 + 1);

			x2++;
			extent -= 2;
		}

		aGraphics.setColor(aShadeColor);

		// Single shaded pixel closing the tip at the bottom centre.
		aGraphics.drawLine(aXCoordinate + aSize / 2, aYCoordinate + aSize - 1,
				aXCoordinate + aSize / 2, aYCoordinate + aSize - 1);
	}

	/**
	 * Draw the up-arrow.
	 * 
	 * @param bg
	 *            Color
	 * @param light
	 *            Color
	 * @param shade
	 *            Color
	 * @param g
	 *            Graphics
	 * @param x
	 *            int
	 * @param y
	 *            int
	 */
	protected void drawUpArrow(Color bg, Color light, Color shade, Graphics g,
			int x, int y)
	{
		g.setColor(shade);
		int mid, i, j;
		j = 0;
		mid = x + size / 2;

		g.drawLine(mid, y, mid, y);
		mid--;
		i = y + 1;
		// Rows stop three pixels short of the bottom, leaving room for the base lines drawn below.
		while (i + 3 < y + size)
		{
			g.setColor(shade);
			g.drawLine(mid, i, mid + 1, i);
			g.drawLine(mid, i + 1, mid + 1, i + 1);
			if (0 < j)
			{
				g.setColor(bg);
				g.drawLine(mid + 2, i, mid + 1 + j, i);
				g.drawLine(mid + 2, i + 1, mid + 1 + j, i + 1);
			}
			g.setColor(light);
			g.drawLine(mid + j + 2, i, mid + j + 3, i);
			g.drawLine(mid + j + 2, i + 1, mid + j + 3, i + 1);
			mid--;
			i += 2;
			j += 2;
		}

		g.setColor(shade);
		// The base is drawn after the loop so it overlays the last row's edges.
		g.drawLine(x, y + size - 3, x + 1, y + size - 3);
		g.setColor(light);
		g.drawLine(x + 2, y + size - 2, x + size - 1, y + size - 2);
		g.drawLine(x, y + size - 1, x + size, y + size - 1);
	}
}
