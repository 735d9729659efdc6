/*
 * Shows a popup menu, moving it left of or above the requested point when it would run past the
 * screen edge. The check adds the invoker's screen position, the requested offset and the menu's
 * preferred size, and compares the total with the full screen size from the default Toolkit.
 */
package com.qualara.rosetta.ui.component;

import com.qualara.copyright.Copyright;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.JPopupMenu;

@Copyright(value = "\r\n" + "\r\n"
        + "Licensed Materials - Property of Examplesoft\r\n"
        + "\r\n"
        + "Examplesoft Products: Text Analytics\r\n"
        + "\r\n"
        + "(C) Copyright Examplesoft Corp. 2003, 2011\r\n"
        + "\r\n"
        + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
        + "Schedule Contract with Examplesoft Corp.\r\n" + "\r\n")
public class BasicPopupMenu extends JPopupMenu
{
	public BasicPopupMenu()
	{
	}

	public BasicPopupMenu(String label)
	{
		super(label);
	}

	/**
	 * Example: on a screen 1920 wide, an invoker at x 1800 with offset 50 and a menu 200 wide
	 * gives 2050, so x becomes -150 and the menu opens to the left of the point. The vertical
	 * check works the same way with heights.
	 */
	public void show(Component invoker, int x, int y)
	{
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension menuSize = getPreferredSize();
		Point invokerPoint = (invoker == null) ? new Point(x, y)
				: invoker.getLocationOnScreen();
		// check if we need to place the popup to the left of the invoker
		if (invokerPoint.x + x + menuSize.width > screenSize.width)
		{
			x -= menuSize.width;
		}
		// check if we need to place the popup above invoker
		if (invokerPoint.y + y + menuSize.height > screenSize.height)
		{
			y -= menuSize.height;
		}
		super.show(invoker, x, y);
	}

}
