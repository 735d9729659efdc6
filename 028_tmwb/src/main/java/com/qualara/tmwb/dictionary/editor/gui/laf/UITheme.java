/*
 * Read-only contract for a theme's fonts and colours; each getter returns one value of the look.
 * Fonts are typed as FontUIResource, so Swing treats them as look-and-feel defaults that a later
 * look change may replace.
 */
package com.qualara.tmwb.dictionary.editor.gui.laf;

import com.qualara.copyright.Copyright;
import java.awt.Color;

import javax.swing.plaf.FontUIResource;

/**
 * The fonts and colours of one look of the editor, read by the {@link LookAndFeelManager}.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public interface UITheme {

	public FontUIResource getDefaultLabelFont();

	public FontUIResource getDefaultBoldLabelFont();

	public Color getApplicationColor();

	public Color getWindowBackgroundColor();

	public Color getWindowTextColor();

	/**
	 * The custom window background and foreground getters form a pair meant to be used together.
	 */
	public Color getCustomWindowBackgroundColor1();

	public Color getCustomWindowForegroundColor1();

	public Color getPanelBackgroundColor1();

	public Color getAreaFocusBorderColor();
}
