/*
 * Builds a Metal theme whose colours and fonts come from the Windows desktop properties, or from
 * the current look and feel's defaults where the toolkit has none. The static block fills the
 * static fields once, when the class is first initialised. Each instance then wraps those values
 * in ColorUIResource fields at construction, and in FontUIResource fields on the first font
 * request. The MetalTheme and UITheme getters hand out these cached resources, mostly by
 * delegating to one another, and addCustomEntriesToTable lays a few extra defaults over Metal's.
 */
package com.qualara.rosetta.ui.laf;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.laf.UITheme;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.MetalTheme;

@Copyright
public class WindowsMetalUITheme extends MetalTheme implements UITheme
{
	/**
	 * Static, so every instance shares the values captured when the class was initialised; a later
	 * change to the desktop settings is not seen by instances created afterwards.
	 */
	private static Font menuFont;
	private static Font captionFont;
	private static Font smallFont;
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

	/**
	 * Instance colours depend on the static lookup having run first.
	 */
	private final ColorUIResource menuBackground = new ColorUIResource(menuBackgroundColor);
	private final ColorUIResource menuForeground = new ColorUIResource(menuForegroundColor);
	private final ColorUIResource windowBackground = new ColorUIResource(windowBackgroundColor);
	private final ColorUIResource textForeground = new ColorUIResource(windowTextColor);
	private final ColorUIResource selectionBackground = new ColorUIResource(highlightBackgroundColour);
	private final ColorUIResource selectionForeground = new ColorUIResource(highlightForegroundColour);

	/**
	 * Primary and secondary palettes use the same three 3D system colours, so Metal's accent
	 * shades and control shades coincide: 1 is the dark shadow, 2 the light shadow and 3 the face
	 * colour.
	 */
	private final ColorUIResource primary1 = new ColorUIResource(panelDarkShadowColour);
	private final ColorUIResource primary2 = new ColorUIResource(panelLightShadowColour);
	private final ColorUIResource primary3 = new ColorUIResource(panelBackgroundColour);

	/**
	 * MetalTheme.getControl returns getSecondary3, so the control colour, and
	 * getPanelBackgroundColor1 below, resolve to the 3D background colour.
	 */
	private final ColorUIResource secondary1 = new ColorUIResource(panelDarkShadowColour);
	private final ColorUIResource secondary2 = new ColorUIResource(panelLightShadowColour);
	private final ColorUIResource secondary3 = new ColorUIResource(panelBackgroundColour);

	/**
	 * Built lazily by the font getters and then reused, so each instance hands out one
	 * FontUIResource object per role; five of the six wrap smallFont and menuFontRes wraps
	 * menuFont.
	 */
	private FontUIResource controlFontRes;
	private FontUIResource systemFontRes;
	private FontUIResource userFontRes;
	private FontUIResource menuFontRes;
	private FontUIResource smallFontRes;
	private FontUIResource windowFontRes;

	/**
	 * The fallbacks come from UIManager, so they reflect whichever look and feel is installed at
	 * the moment this class is first initialised, not one installed later.
	 */
	static
	{
		lookupWindowsSettings();
	}

	public WindowsMetalUITheme()
	{
		super();
	}

	public String getName()
	{
		return "NativeMetal";
	}

	protected ColorUIResource getPrimary1()
	{
		return primary1;
	}

	protected ColorUIResource getPrimary2()
	{
		return primary2;
	}

	protected ColorUIResource getPrimary3()
	{
		return primary3;
	}

	protected ColorUIResource getSecondary1()
	{
		return secondary1;
	}

	protected ColorUIResource getSecondary2()
	{
		return secondary2;
	}

	protected ColorUIResource getSecondary3()
	{
		return secondary3;
	}

	/**
	 * All four text-colour roles return the same window text colour, so labels, controls and user
	 * text cannot be coloured differently under this theme.
	 */
	public ColorUIResource getUserTextColor()
	{
		return textForeground;
	}

	public ColorUIResource getSystemTextColor()
	{
		return textForeground;
	}

	public ColorUIResource getControlInfo()
	{
		return textForeground;
	}

	public ColorUIResource getPrimaryControlInfo()
	{
		return textForeground;
	}

	public ColorUIResource getWindowBackground()
	{
		return windowBackground;
	}

	public ColorUIResource getMenuBackground()
	{
		return menuBackground;
	}

	public ColorUIResource getMenuForeground()
	{
		return menuForeground;
	}

	/**
	 * Menu selection, accelerator selection and text highlight share the item highlight pair, so a
	 * selected menu item is coloured like selected text.
	 */
	public ColorUIResource getMenuSelectedBackground()
	{
		return selectionBackground;
	}

	public ColorUIResource getMenuSelectedForeground()
	{
		return selectionForeground;
	}

	public ColorUIResource getAcceleratorForeground()
	{
		return menuForeground;
	}

	public ColorUIResource getAcceleratorSelectedForeground()
	{
		return selectionForeground;
	}

	public ColorUIResource getTextHighlightColor()
	{
		return selectionBackground;
	}

	public ColorUIResource getHighlightedTextColor()
	{
		return selectionForeground;
	}

	public FontUIResource getControlTextFont()
	{
		// The first call wraps smallFont and later calls return the cached object, so callers
		// comparing by identity see the same resource.
		if (controlFontRes == null)
			controlFontRes = new FontUIResource(smallFont);

		return controlFontRes;
	}

	public FontUIResource getSystemTextFont()
	{
		if (systemFontRes == null)
			systemFontRes = new FontUIResource(smallFont);

		return systemFontRes;
	}

	public FontUIResource getUserTextFont()
	{
		if (userFontRes == null)
			userFontRes = new FontUIResource(smallFont);

		return userFontRes;
	}

	public FontUIResource getMenuTextFont()
	{
		if (menuFontRes == null)
			menuFontRes = new FontUIResource(menuFont);

		return menuFontRes;
	}

	public FontUIResource getWindowTitleFont()
	{
		if (windowFontRes == null)
			windowFontRes = new FontUIResource(smallFont);

		return windowFontRes;
	}

	public FontUIResource getSubTextFont()
	{
		if (smallFontRes == null)
			smallFontRes = new FontUIResource(smallFont);

		return smallFontRes;
	}

	public FontUIResource getDefaultLabelFont()
	{
		return getSystemTextFont();
	}

	/**
	 * Delegates to getControlTextFont, so bold labels get whatever style the status font has; no
	 * bold variant is derived here.
	 */
	public FontUIResource getDefaultBoldLabelFont()
	{
		return getControlTextFont();
	}

	/**
	 * The UITheme colour getters chain down to the Metal getters: application, stream canvas and
	 * custom window backgrounds all end at windowBackground, and their foregrounds end at
	 * textForeground through getUserTextColor.
	 */
	public Color getApplicationColor()
	{
		return getWindowBackgroundColor();
	}

	public Color getWindowBackgroundColor()
	{
		return getWindowBackground();
	}

	public Color getWindowTextColor()
	{
		return getUserTextColor();
	}

	public Color getStreamCanvasBackgroundColor()
	{
		return getWindowBackground();
	}

	public Color getStreamCanvasForegroundColor()
	{
		return getWindowTextColor();
	}

	public Color getCustomWindowBackgroundColor1()
	{
		return getWindowBackground();
	}

	public Color getCustomWindowForegroundColor1()
	{
		return getWindowTextColor();
	}

	public Color getPanelBackgroundColor1()
	{
		return getControl();
	}

	public Color getAreaFocusBorderColor()
	{
		// Fixed black regardless of the desktop, unlike the node focus border, which follows the
		// window text colour.
		return Color.black;
	}

	public Color getNodeFocusBorderColor()
	{
		return getWindowTextColor();
	}

	public void addCustomEntriesToTable(UIDefaults table)
	{
		// Metal installs its entries first, and putDefaults then replaces the six keys listed
		// below with this theme's values.
		super.addCustomEntriesToTable(table);

		// ScrollBar.width is read from the toolkit on every call rather than cached; where the
		// toolkit has no value, it repeats the current look and feel's own ScrollBar.width.
		Object[] uiDefaults =
		{
			"ComboBox.foreground", this.getUserTextColor(),
			"ComboBox.background", this.getWindowBackground(),
			"ComboBox.selectionForeground", this.getHighlightedTextColor(),
			"ComboBox.selectionBackground", this.getTextHighlightColor(),
			"TabbedPane.background", this.getControl(),
			"ScrollBar.width", desktopProperty(Toolkit.getDefaultToolkit(), "win.scrollbar.width", "ScrollBar.width"),
		};

		table.putDefaults(uiDefaults);
	}

	/**
	 * Lookup the windows settings.
	 */
	private static void lookupWindowsSettings()
	{
		// The casts assume each property holds a Font or a Color; a value of another type throws
		// ClassCastException during class initialisation, so the class fails to load.
		Toolkit tk = Toolkit.getDefaultToolkit();

		menuFont = (Font)desktopProperty(tk, "win.menu.font", "Menu.font");
		captionFont = (Font)desktopProperty(tk, "win.frame.captionFont", "InternalFrame.titleFont");
		smallFont = (Font)desktopProperty(tk, "win.status.font", "ToolTip.font");

		menuBackgroundColor = (Color)desktopProperty(tk, "win.menu.backgroundColor", "Menu.background");
		menuForegroundColor = (Color)desktopProperty(tk, "win.menu.textColor", "Menu.foreground");

		windowTextColor = (Color)desktopProperty(tk, "win.frame.textColor", "windowText");
		windowBackgroundColor = (Color)desktopProperty(tk, "win.frame.backgroundColor", "window");
		highlightBackgroundColour = (Color)desktopProperty(tk, "win.item.highlightColor", "textHighlight");
		highlightForegroundColour = (Color)desktopProperty(tk, "win.item.highlightTextColor", "textHighlightText");

		disabledTextColor = (Color)desktopProperty(tk, "win.frame.inactiveCaptionTextColor", "textInactiveText");

		panelBackgroundColour = (Color)desktopProperty(tk, "win.3d.backgroundColor", "control");
		panelHighlightColour = (Color)desktopProperty(tk, "win.3d.highlightColor", "controlLtHighlight");
		panelLightColour = (Color)desktopProperty(tk, "win.3d.lightColor", "controlHighlight");
		panelLightShadowColour = (Color)desktopProperty(tk, "win.3d.shadowColor", "controlShadow");
		panelDarkShadowColour = (Color)desktopProperty(tk, "win.3d.darkShadowColor", "controlDkShadow");
	}

	/**
	 * A Windows desktop property, or the current look and feel's default under metalKey where the
	 * toolkit has none (it is not Windows).
	 */
	private static Object desktopProperty(Toolkit tk, String name, String metalKey)
	{
		// A non-null desktop value wins even when the look and feel defines the key; if both
		// sources give null, null is returned.
		Object value = tk.getDesktopProperty(name);
		return value != null ? value : UIManager.get(metalKey);
	}
}
