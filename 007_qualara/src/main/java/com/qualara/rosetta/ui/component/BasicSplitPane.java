/*
 * Holds back a proportional divider location given before the first paint, because JSplitPane
 * turns the proportion into pixels from the current size, which has not been laid out yet; the
 * stored value is applied on the first paint.
 */
package com.qualara.rosetta.ui.component;

import com.qualara.copyright.Copyright;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JSplitPane;

@Copyright(value = "\r\n" + "\r\n"
        + "Licensed Materials - Property of Examplesoft\r\n"
        + "\r\n"
        + "Examplesoft Products: Text Analytics\r\n"
        + "\r\n"
        + "(C) Copyright Examplesoft Corp. 2003, 2011\r\n"
        + "\r\n"
        + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
        + "Schedule Contract with Examplesoft Corp.\r\n" + "\r\n")
public class BasicSplitPane extends JSplitPane
{
	public BasicSplitPane(int orientation, Component left, Component right)
	{
		super(orientation, left, right);
	}

	// A proportional location set before the first paint is stored and applied on that paint.
	public void setDividerLocation(double proportionalLocation)
	{
		// Each call before the first paint overwrites the stored value, so only the last one is
		// applied.
		if (!isPainted)
		{
			hasProportionalLocation = true;
			this.proportionalLocation = proportionalLocation;
		}
		else
		{
			super.setDividerLocation(proportionalLocation);
		}
	}

	public void paint(Graphics g)
	{
		if (!isPainted)
		{
			// The flag is set before applying the location so later paints skip this step and
			// later calls go straight to JSplitPane.
			isPainted = true;
			if (hasProportionalLocation)
			{
				super.setDividerLocation(proportionalLocation);
			}
		}
		super.paint(g);
	}

	/**
	 * Package-private state: whether the first paint has happened, and the deferred proportion
	 * with its flag.
	 */
	boolean isPainted = false;
	boolean hasProportionalLocation = false;
	double proportionalLocation;

}
