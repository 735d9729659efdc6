/*
 * Builds a Metal theme whose colours and fonts come from desktop properties that the AWT toolkit
 * reports for Windows. A static initializer reads every setting once, when the class loads, into
 * static fields. Each instance then wraps those values in final ColorUIResource fields at
 * construction, and in FontUIResource objects created on first request. The protected primary and
 * secondary palette getters and the public text, menu and selection colour getters all return
 * these wrapped values. addCustomEntriesToTable adds a few combo box, tabbed pane and scroll bar
 * entries to the defaults table after Metal's own entries.
 */
package com.qualara.tmwb.dictionary.editor.gui.laf;

import com.qualara.copyright.Copyright;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.UIDefaults;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.MetalTheme;

/**
 * 
 *         This is a MetalTheme that uses the colours, fonts etc that the
 *         current MS-Windows theme uses.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
@SuppressWarnings("serial")
// no reason to make it serializable, it is not
public class WindowsMetalUITheme extends MetalTheme implements UITheme {

	/**
	 * Get window theme settings from Toolkit
	 */
	static {
		// Static initializers run in textual order, so this call runs before the declarations
		// below. Those fields have no initializer, so the values assigned here are kept. Giving
		// any of them an initializer, even = null, would overwrite the value read here.
		lookupWindowsSettings();
	}

	// --------------------------------------------------------------
	// Static Setting fields
	// --------------------------------------------------------------
	private static Font menuFont;
	private static Font captionFont;
	private static Font smallFont;

	/**
	 * Only lookupWindowsSettings fills these fields. A property the toolkit does not report leaves
	 * its field null, because a cast of null succeeds.
	 */
	private static Color menuBackgroundColor;
	private static Color menuForegroundColor;
	private static Color windowBackgroundColor;
	private static Color windowTextColor;
	private static Color disabledTextColor;

	private static Color panelBackgroundColour;
	private static Color panelHighlightColour;
	private static Color panelLightColour;
	private static Color panelLightShadowColour;
	private static Color panelDarkShadowColour;

	private static Color highlightBackgroundColour;
	private static Color highlightForegroundColour;

	// --------------------------------------------------------------
	// Final Color Resources
	// --------------------------------------------------------------

	private final ColorUIResource menuBackground = new ColorUIResource(
			menuBackgroundColor);
	/**
	 * Like every ColorUIResource field here, this is built when an instance is constructed. An
	 * instance therefore reflects the desktop colours captured at class load, not any later change
	 * to the desktop theme.
	 */
	private final ColorUIResource menuForeground = new ColorUIResource(
			menuForegroundColor);

	private final ColorUIResource windowBackground = new ColorUIResource(
			windowBackgroundColor);
	private final ColorUIResource textForeground = new ColorUIResource(
			windowTextColor);

	private final ColorUIResource selectionBackground = new ColorUIResource(
			highlightBackgroundColour);
	private final ColorUIResource selectionForeground = new ColorUIResource(
			highlightForegroundColour);

	/**
	 * The primary and secondary slots share the same three panel colours: dark shadow, light
	 * shadow and background. Metal therefore draws both its accent shades and its control shades
	 * from one grey 3D palette.
	 */
	private final ColorUIResource primary1 = new ColorUIResource(
			panelDarkShadowColour);
	private final ColorUIResource primary2 = new ColorUIResource(
			panelLightShadowColour);
	private final ColorUIResource primary3 = new ColorUIResource(
			panelBackgroundColour);
	private final ColorUIResource secondary1 = new ColorUIResource(
			panelDarkShadowColour);
	private final ColorUIResource secondary2 = new ColorUIResource(
			panelLightShadowColour);
	private final ColorUIResource secondary3 = new ColorUIResource(
			panelBackgroundColour);

	// --------------------------------------------------------------
	// Fonts
	// --------------------------------------------------------------
	private FontUIResource controlFontRes;
	/**
	 * Each font resource stays null until its getter first runs, and is then cached for the life
	 * of the instance. Every one except the menu font wraps the status font read from
	 * win.status.font.
	 */
	private FontUIResource systemFontRes;
	private FontUIResource userFontRes;
	private FontUIResource menuFontRes;
	private FontUIResource smallFontRes;
	private FontUIResource windowFontRes;

	public WindowsMetalUITheme() {
		super();
	}

	/** Complete the basics for a MetalTheme...
	 * @return String;
	 */
	@Override
	public String getName() {
		return "NativeMetal";
	}

	@Override
	protected ColorUIResource getPrimary1() {
		return primary1;
	}

	@Override
	protected ColorUIResource getPrimary2() {
		return primary2;
	}

	@Override
	protected ColorUIResource getPrimary3() {
		return primary3;
	}

	@Override
	protected ColorUIResource getSecondary1() {
		return secondary1;
	}

	@Override
	protected ColorUIResource getSecondary2() {
		return secondary2;
	}

	@Override
	protected ColorUIResource getSecondary3() {
		return secondary3;
	}

	/**
	 * User text
	 */
	public ColorUIResource getUserTextColor() {
		// User text, system text, control info and primary control info all resolve to the window
		// text colour read from win.frame.textColor.
		return textForeground;
	}

	/**
	 * System text
	 */
	public ColorUIResource getSystemTextColor() {
		return textForeground;
	}

	public ColorUIResource getControlInfo() {
		return textForeground;
	}

	public ColorUIResource getPrimaryControlInfo() {
		return textForeground;
	}

	public ColorUIResource getWindowBackground() {
		return windowBackground;
	}

	public ColorUIResource getMenuBackground() {
		return menuBackground;
	}

	public ColorUIResource getMenuForeground() {
		return menuForeground;
	}

	/**
	 * Selected menu items, selected accelerators and highlighted text all use the win.item
	 * highlight pair, so menu selection and text selection look alike.
	 */
	public ColorUIResource getMenuSelectedBackground() {
		return selectionBackground;
	}

	public ColorUIResource getMenuSelectedForeground() {
		return selectionForeground;
	}

	/**
	 * Unselected accelerators reuse the menu text colour rather than a separate shade.
	 */
	public ColorUIResource getAcceleratorForeground() {
		return menuForeground;
	}

	public ColorUIResource getAcceleratorSelectedForeground() {
		return selectionForeground;
	}

	public ColorUIResource getTextHighlightColor() {
		return selectionBackground;
	}

	public ColorUIResource getHighlightedTextColor() {
		return selectionForeground;
	}

	public FontUIResource getControlTextFont() {
		// The null check makes creation lazy. Later calls return the same cached resource, so
		// every component asking for the control font shares one object.
		if (controlFontRes == null) {
			controlFontRes = new FontUIResource(smallFont);
		}

		return controlFontRes;
	}

	public FontUIResource getSystemTextFont() {
		if (systemFontRes == null) {
			systemFontRes = new FontUIResource(smallFont);
		}

		return systemFontRes;
	}

	public FontUIResource getUserTextFont() {
		if (userFontRes == null) {
			userFontRes = new FontUIResource(smallFont);
		}

		return userFontRes;
	}

	public FontUIResource getMenuTextFont() {
		if (menuFontRes == null) {
			menuFontRes = new FontUIResource(menuFont);
		}

		return menuFontRes;
	}

	public FontUIResource getWindowTitleFont() {
		if (windowFontRes == null) {
			windowFontRes = new FontUIResource(smallFont);
		}

		return windowFontRes;
	}

	public FontUIResource getSubTextFont() {
		if (smallFontRes == null) {
			smallFontRes = new FontUIResource(smallFont);
		}

		return smallFontRes;
	}

	/**
	 * Delegates to the system text font, so labels share the cached system text FontUIResource.
	 */
	public FontUIResource getDefaultLabelFont() {
		return getSystemTextFont();
	}

	/**
	 * Returns the control text font unchanged; no bold style is derived here.
	 */
	public FontUIResource getDefaultBoldLabelFont() {
		return getControlTextFont();
	}

	/**
	 * The application, window and stream canvas colours chain through getWindowBackgroundColor to
	 * getWindowBackground, ending at the win.frame.backgroundColor value.
	 */
	public Color getApplicationColor() {
		return getWindowBackgroundColor();
	}

	public Color getWindowBackgroundColor() {
		return getWindowBackground();
	}

	public Color getWindowTextColor() {
		return getUserTextColor();
	}

	public Color getStreamCanvasBackgroundColor() {
		return getWindowBackground();
	}

	public Color getStreamCanvasForegroundColor() {
		return getWindowTextColor();
	}

	public Color getCustomWindowBackgroundColor1() {
		return getWindowBackground();
	}

	public Color getCustomWindowForegroundColor1() {
		return getWindowTextColor();
	}

	/**
	 * MetalTheme.getControl returns getSecondary3, so this yields the win.3d.backgroundColor panel
	 * colour.
	 */
	public Color getPanelBackgroundColor1() {
		return getControl();
	}

	/**
	 * Fixed black, independent of the desktop settings.
	 */
	public Color getAreaFocusBorderColor() {
		return Color.black;
	}

	public Color getNodeFocusBorderColor() {
		return getWindowTextColor();
	}

	@Override
	public void addCustomEntriesToTable(UIDefaults table) {
		// Metal's own entries go in first so that the putDefaults call below can replace any of
		// the same keys.
		super.addCustomEntriesToTable(table);
		// The array alternates key and value. ScrollBar.width is read from the toolkit on every
		// call, not from the cached statics. UIDefaults.putDefaults removes a key whose value is
		// null, so a missing win.scrollbar.width drops the entry instead of storing null.
		table.putDefaults(new Object[] {
				"ComboBox.foreground", getUserTextColor(),
				"ComboBox.background", getWindowBackground(),
				"ComboBox.selectionForeground", getHighlightedTextColor(),
				"ComboBox.selectionBackground", getTextHighlightColor(),
				"TabbedPane.background", getControl()	,
				"ScrollBar.width", Toolkit.getDefaultToolkit().getDesktopProperty(
						"win.scrollbar.width")			
			});
	}

	private static void lookupWindowsSettings() {
		// Each result is cast directly. A property of another type throws ClassCastException here,
		// which surfaces as ExceptionInInitializerError the first time the class is used.
		Toolkit toolkit = Toolkit.getDefaultToolkit();

		// get fonts
		menuFont = (Font) toolkit.getDesktopProperty("win.menu.font");
		captionFont = (Font) toolkit.getDesktopProperty("win.frame.captionFont");
		smallFont = (Font) toolkit.getDesktopProperty("win.status.font");

		// get colors
		menuBackgroundColor = (Color) toolkit.getDesktopProperty("win.menu.backgroundColor");
		menuForegroundColor = (Color) toolkit.getDesktopProperty("win.menu.textColor");
		windowTextColor = (Color) toolkit.getDesktopProperty("win.frame.textColor");
		windowBackgroundColor = (Color) toolkit.getDesktopProperty("win.frame.backgroundColor");

		highlightBackgroundColour = (Color) toolkit.getDesktopProperty("win.item.highlightColor");
		highlightForegroundColour = (Color) toolkit.getDesktopProperty("win.item.highlightTextColor");
		disabledTextColor = (Color) toolkit.getDesktopProperty("win.frame.inactiveCaptionTextColor");

		// Of these win.3d colours, the background, shadow and dark shadow entries are the ones the
		// instance fields wrap for the primary and secondary palette.
		panelBackgroundColour = (Color) toolkit.getDesktopProperty("win.3d.backgroundColor");
		panelHighlightColour = (Color) toolkit.getDesktopProperty("win.3d.highlightColor");
		panelLightColour = (Color) toolkit.getDesktopProperty("win.3d.lightColor");
		panelLightShadowColour = (Color) toolkit.getDesktopProperty("win.3d.shadowColor");
		panelDarkShadowColour = (Color) toolkit.getDesktopProperty("win.3d.darkShadowColor");

	}
}
