package com.qualara.tmwb.dictionary.editor.gui.laf;

import com.qualara.copyright.Copyright;

import java.awt.Color;
import java.awt.Font;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;

import org.apache.commons.logging.LogFactory;

/**
 * The LookAndFeelManager holds the current L&F and UITheme and activates the
 * L&F.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public final class LookAndFeelManager {
	/**
	 * The theme for the current L&F.
	 */
	private UITheme uiTheme;
	/**
	 * The current look and feel.
	 */
	private LookAndFeel lookAndFeel;

	/**
	 * Returns the default font for labels.
	 * 
	 * @return Font The label font.
	 */
	public Font getDefaultLabelFont() {
		// This and every other delegating getter need setUITheme to have been called first.
		// Otherwise uiTheme is null and a NullPointerException is thrown.
		return uiTheme.getDefaultLabelFont();
	}

	/**
	 * Returns the default bold font for labels.
	 * 
	 * @return Font The bold label font.
	 */
	public Font getDefaultBoldLabelFont() {
		return uiTheme.getDefaultBoldLabelFont();
	}

	/**
	 * Returns the default color for the application.
	 * 
	 * @return Color The color to be used as the primary background color for the
	 *         application.
	 */
	public Color getApplicationColor() {
		return uiTheme.getApplicationColor();
	}

	/**
	 * Returns the background color for windows that can display components.
	 * 
	 * @return Color The color to be used as the background color for windows.
	 */
	public Color getWindowBackgroundColor() {
		return uiTheme.getWindowBackgroundColor();
	}

	/**
	 * Returns the text color suitable for use on the window background. See also
	 * getWindowBackgroundColor().
	 * 
	 * @return Color The color to be used for components when they are shown on the
	 *         the window background.
	 */
	public Color getWindowTextColor() {
		return uiTheme.getWindowTextColor();
	}

	/**
	 * Returns a custom color that could be used for panel background.
	 * 
	 * @return Color The first custom color for panel background
	 */
	public Color getCustomWindowBackgroundColor1() {
		return uiTheme.getCustomWindowBackgroundColor1();
	}

	/**
	 * Returns a custom color that could be used for panel foreground.
	 * 
	 * @return Color The first custom color for panel foreground
	 */
	public Color getCustomWindowForegroundColor1() {
		return uiTheme.getCustomWindowForegroundColor1();
	}

	/**
	 * Returns a custom color that could be used for panel background.
	 * 
	 * @return Color The first custom color for panel background
	 */
	public Color getPanelBackgroundColor1() {
		return uiTheme.getPanelBackgroundColor1();
	}

	/**
	 * Returns the color to use for component borders when a component is given
	 * focus.
	 * 
	 * @return Color The border color for a component when focussed.
	 */
	public Color getAreaFocusBorderColor() {
		return uiTheme.getAreaFocusBorderColor();
	}

	/**
	 * Returns the UITheme.
	 * 
	 * @return UITheme The UITheme
	 */
	public UITheme getUITheme() {
		return uiTheme;
	}

	/**
	 * Sets the UITheme.
	 * 
	 * @param uiTheme
	 *            The new UITheme.
	 */
	public void setUITheme(UITheme uiTheme) {
		// Only stores the theme. It does not activate anything, and it is not checked against the
		// current look and feel.
		this.uiTheme = uiTheme;
	}

	/**
	 * Returns the LookAndFeel.
	 * 
	 * @return LookAndFeel The LookAndFeel
	 */
	public LookAndFeel getLookAndFeel() {
		return lookAndFeel;
	}

	/**
	 * Sets the LookAndFeel.
	 * 
	 * @param lookAndFeel
	 *            The new LookAndFeel.
	 */
	public void setLookAndFeel(LookAndFeel lookAndFeel) {
		// Takes effect only when activateLookAndFeel is called.
		this.lookAndFeel = lookAndFeel;
	}

	/**
	 * Activates the LookAndFeel.
	 */
	public void activateLookAndFeel() {
		try {
			// Components that already exist are not updated by this call. They keep their old UI
			// delegates until they are refreshed.
			UIManager.setLookAndFeel(lookAndFeel);
		} catch (Exception e) {
			// A failure is only logged at debug level and the caller is not told. The previously
			// installed look and feel stays active.
			LogFactory.getLog(getClass()).debug("", e);
		}
	}
}
