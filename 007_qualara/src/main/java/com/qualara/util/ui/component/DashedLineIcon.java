package com.qualara.util.ui.component;

import com.qualara.copyright.Copyright;
import com.qualara.util.ui.DrawUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * a dashed horizontal line, drawn through the middle of the component
 */
@Copyright()
public class DashedLineIcon extends JComponent implements Icon
{
	/**
	 * @see javax.swing.Icon#paintIcon(Component, Graphics, int, int)
	 */
	public void paintIcon(Component c, Graphics g, int arg2, int arg3)
	{	
		g.setColor(Color.BLACK);
		// Sizes come from the component passed in, not from this one, so the line spans whatever
		// host is painting the icon.
		DrawUtilities.drawDashedLine(g, 0, c.getHeight()/2, c.getWidth());
	}
	
  /**
   * @see java.awt.Component#paint(Graphics)
   */
  public void paint(Graphics g)
  {
		super.paint(g);
    g.setColor(Color.BLACK);
  	// With a height of 7 the line is drawn at y 3, because integer division rounds down.
  	DrawUtilities.drawDashedLine(g, 0, getHeight()/2, getWidth());
  }
   
	/**
	 * @see javax.swing.Icon#getIconWidth()
	 */
	public int getIconWidth() { return getWidth(); }
  
	/**
	 * @see javax.swing.Icon#getIconHeight()
	 */
	public int getIconHeight() { return getHeight(); }  
}
