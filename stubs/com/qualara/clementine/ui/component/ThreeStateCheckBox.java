/*
 * Stand-in for ThreeStateCheckBox of the host modelling program's UI components, in which the
 * workbench runs as a plug-in: a check box that shows checked (0), unchecked (1) or partly
 * checked (2).
 */
package com.qualara.clementine.ui.component;

import java.awt.Graphics;

import javax.swing.JCheckBox;

public class ThreeStateCheckBox extends JCheckBox {

	private int state = 1;

	public void setState(int state) {
		this.state = state;
		setSelected(state != 1);
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (state == 2) {
			// a partly checked box is drawn checked with a bar across it
			g.setColor(getForeground());
			int y = getHeight() / 2;
			g.fillRect(getInsets().left + 3, y - 1, getHeight() - 8, 2);
		}
	}
}
