package com.qualara.tmwb.dictionary.editor.gui.laf;

import java.awt.Color;
import java.awt.Font;

/**
 * The fonts and colours of a look and feel's theme that the application's own panels use.
 */
public interface UITheme {

	/** @return the default font for labels */
	Font getDefaultLabelFont();

	/** @return the default bold font for labels */
	Font getDefaultBoldLabelFont();

	/** @return the application colour */
	Color getApplicationColor();

	/** @return the window background colour */
	Color getWindowBackgroundColor();

	/** @return the window text colour */
	Color getWindowTextColor();

	/** @return the first custom window background colour */
	Color getCustomWindowBackgroundColor1();

	/** @return the first custom window foreground colour */
	Color getCustomWindowForegroundColor1();

	/** @return the first panel background colour */
	Color getPanelBackgroundColor1();

	/** @return the colour of the border around the focused area */
	Color getAreaFocusBorderColor();
}
