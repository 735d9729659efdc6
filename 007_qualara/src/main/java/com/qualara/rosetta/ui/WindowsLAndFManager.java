package com.qualara.rosetta.ui;

import com.qualara.copyright.Copyright;
import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.Color;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

import org.apache.commons.logging.LogFactory;

/**
 * The Class WindowsLAndFManager supports the Windows Look and Feel
 * 
 */
@Copyright("\r\n\r\n" +
        "Licensed Materials - Property of Acme\r\n\r\n" +
        "Acme Products: Text Analytics\r\n\r\n" +
        "(C) Copyright Acme Ltd. 2003, 2011\r\n\r\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP" +
        "\r\n" + "Schedule Contract with Acme Ltd.\r\n\r\n")
public class WindowsLAndFManager extends LookAndFeelManager {

	/** The look and feel. */
	private static LookAndFeel lookAndFeel;

	/** The windows metal theme. */
	private static MetalTheme windowsMetalTheme = new WindowsMetalTheme();

	static {
		// The Metal theme is set before any Metal look and feel is built. It is also set here even
		// though this manager uses the Windows look and feel, and it replaces the global current
		// Metal theme.
		MetalLookAndFeel.setCurrentTheme(windowsMetalTheme);
		// WindowsLookAndFeel comes from a com.sun package, so it is only available on JDKs that
		// ship that class.
		lookAndFeel = new WindowsLookAndFeel();
	}

	/** The shared instance. */
	protected final static WindowsLAndFManager fSharedInstance = new WindowsLAndFManager();

	/**
	 * Shared instance.
	 * 
	 * @return the windows land f manager
	 */
	public static WindowsLAndFManager sharedInstance() {
		// A single instance is shared. It is created after the static block, so the look and feel
		// is ready first.
		return fSharedInstance;
	}

	/**
	 * Gets the look and feel.
	 * 
	 * @return the look and feel
	 */
	public LookAndFeel getLookAndFeel() {
		return lookAndFeel;
	}

	/**
	 * Gets the window title background color.
	 * 
	 * @return the window title background color
	 */
	public Color getWindowTitleBackgroundColor() {
		// The title background uses the selection highlight color of the theme.
		return windowsMetalTheme.getMenuSelectedBackground();
	}

	/**
	 * Gets the window background color.
	 * 
	 * @return the window background color
	 */
	public Color getWindowBackgroundColor() {
		return windowsMetalTheme.getWindowBackground();
	}

	/**
	 * Gets the window text color.
	 * 
	 * @return the window text color
	 */
	public Color getWindowTextColor() {
		return windowsMetalTheme.getUserTextColor();
	}

	/**
	 * Gets the 3 d background color.
	 * 
	 * @return the 3 d background color
	 */
	public Color get3DBackgroundColor() {
		return windowsMetalTheme.getControl();
	}

	/**
	 * Activate look and feel.
	 */
	public void activateLookAndFeel() {
		// The fonts are placed in the UIManager before the look and feel is installed.
		prepareUIManagerWithFonts(windowsMetalTheme.getMenuTextFont(),
				windowsMetalTheme.getControlTextFont(), windowsMetalTheme.getControlTextFont());
		try {
			UIManager.setLookAndFeel(lookAndFeel);
		} catch (Exception exception) {
			// Any failure to install the look and feel is only logged at debug level, and the
			// previous look and feel stays active.
			LogFactory.getLog(this.getClass()).debug("", exception);
		}
	}

}
