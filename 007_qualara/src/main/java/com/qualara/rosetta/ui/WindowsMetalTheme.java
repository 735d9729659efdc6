/*
 * Supplies a Metal theme whose colours and fonts come from the desktop properties of the running
 * platform, read once when the class loads. The static block fills the static settings, and the
 * instance fields then wrap those values as ColorUIResource objects. Class initialisation finishes
 * before any constructor runs, so every instance sees the looked-up values. The overridden getters
 * only return these wrappers, so the palettes and the text and selection colours are fixed for
 * each instance. Fonts are wrapped lazily on first request, from the status font for most text and
 * from the menu font for menus.
 */
package com.qualara.rosetta.ui;

import com.qualara.copyright.Copyright;

import java.awt.Color;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.Toolkit;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.MetalTheme;

/**
 * The Windows theme for Metal L&F. Theme data is retrieved from the Operating System.
 */

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n")

public class WindowsMetalTheme extends MetalTheme 
{
		
	
	// Windows desktop settings
	private static final Font DEFAULT_FONT = new Font(Font.DIALOG, Font.PLAIN, 12);
	/**
	 * Assigned only by lookupWindowsSettings, and non-null afterwards because every lookup there
	 * has a fallback.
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
	 * Must complete before any instance exists, because the resource fields below read these
	 * statics at construction time; class initialisation in Java guarantees that order.
	 */
	static
	{
		lookupWindowsSettings();
	}
	
	
	// Color Resources
	
	private final ColorUIResource menuBackground = new ColorUIResource(menuBackgroundColor);
	private final ColorUIResource menuForeground = new ColorUIResource(menuForegroundColor);
	private final ColorUIResource windowBackground = new ColorUIResource(windowBackgroundColor);
	private final ColorUIResource textForeground = new ColorUIResource(windowTextColor);
	private final ColorUIResource selectionBackground = new ColorUIResource(highlightBackgroundColour);
	private final ColorUIResource selectionForeground = new ColorUIResource(highlightForegroundColour);
	
	/**
	 * Primary and secondary sets map to the same three 3D colours (dark shadow, shadow and face),
	 * so Metal draws its primary and secondary accents alike.
	 */
	private final ColorUIResource primary1 = new ColorUIResource(panelDarkShadowColour);
	private final ColorUIResource primary2 = new ColorUIResource(panelLightShadowColour);
	private final ColorUIResource primary3 = new ColorUIResource(panelBackgroundColour);
	
	private final ColorUIResource secondary1 = new ColorUIResource(panelDarkShadowColour);
	private final ColorUIResource secondary2 = new ColorUIResource(panelLightShadowColour);
	private final ColorUIResource secondary3 = new ColorUIResource(panelBackgroundColour);
	
	
	//  Font Resources
	private FontUIResource controlFontRes;
	/**
	 * Each font resource stays null until its getter is first called, which creates the wrapper
	 * once and returns that same object afterwards.
	 */
	private FontUIResource systemFontRes;
	private FontUIResource userFontRes;
	private FontUIResource menuFontRes;
	private FontUIResource smallFontRes;
	private FontUIResource windowFontRes;
	
	
	
	/**
	 * @see javax.swing.plaf.metal.MetalTheme#getName()
	 */
	@Override
	public String getName() {
		return "NativeMetal";
	}
	
	/**
	 * @see javax.swing.plaf.metal.MetalTheme#getPrimary1()
	 */
	@Override
	protected ColorUIResource getPrimary1(){
		return primary1;
	}

	/**
	 * @see javax.swing.plaf.metal.MetalTheme#getPrimary2()
	 */
	@Override
	protected ColorUIResource getPrimary2() {
		return primary2;
	}

	/**
	 * @see javax.swing.plaf.metal.MetalTheme#getPrimary3()
	 */
	@Override
	protected ColorUIResource getPrimary3() {
		return primary3;
	}

	/**
	 * @see javax.swing.plaf.metal.MetalTheme#getSecondary1()
	 */
	@Override
	protected ColorUIResource getSecondary1() {
		return secondary1;
	}

	/**
	 * @see javax.swing.plaf.metal.MetalTheme#getSecondary2()
	 */
	@Override
	protected ColorUIResource getSecondary2() {
		return secondary2;
	}

	/**
	 * @see javax.swing.plaf.metal.MetalTheme#getSecondary3()
	 */
	@Override
	protected ColorUIResource getSecondary3() {
		return secondary3;
	}

	/**
	 * @see javax.swing.plaf.metal.MetalTheme#getUserTextColor()
	 */
	@Override
	public ColorUIResource getUserTextColor() { 
		// One colour, the frame text colour, serves user text, system text and both control info
		// colours.
		return textForeground;
	}

	/**
	 * @see javax.swing.plaf.metal.MetalTheme#getSystemTextColor()
	 */
	@Override
	public ColorUIResource getSystemTextColor() {
		return textForeground;
	}

	/**
	 * @see javax.swing.plaf.metal.MetalTheme#getControlInfo()
	 */
	@Override
	public ColorUIResource getControlInfo() { 
		return textForeground;
	}

	/**
	 * @see javax.swing.plaf.metal.MetalTheme#getPrimaryControlInfo()
	 */
	@Override
	public ColorUIResource getPrimaryControlInfo() {
		return textForeground;
	}

	/**
	 * @see javax.swing.plaf.metal.MetalTheme#getWindowBackground()
	 */
	@Override
	public ColorUIResource getWindowBackground(){
		return windowBackground;
	}

	/**
	 * @see javax.swing.plaf.metal.MetalTheme#getMenuBackground()
	 */
	@Override
	public ColorUIResource getMenuBackground() {
		return menuBackground;
	}

	/**
	 * @see javax.swing.plaf.metal.MetalTheme#getMenuForeground()
	 */
	@Override
	public ColorUIResource getMenuForeground() { 
		return menuForeground;
	}

	/**
	 * @see javax.swing.plaf.metal.MetalTheme#getMenuSelectedBackground()
	 */
	@Override
	public ColorUIResource getMenuSelectedBackground(){
		// Menu selection, accelerator selection and text highlighting all share the item highlight
		// colour pair.
		return selectionBackground;
	}

	/**
	 * @see javax.swing.plaf.metal.MetalTheme#getMenuSelectedForeground()
	 */
	@Override
	public ColorUIResource getMenuSelectedForeground(){
		return selectionForeground;
	}

	/**
	 * @see javax.swing.plaf.metal.MetalTheme#getAcceleratorForeground()
	 */
	@Override
	public ColorUIResource getAcceleratorForeground(){
		// Accelerator text uses the menu text colour, so shortcuts match their menu items.
		return menuForeground;
	}

	/**
	 * @see javax.swing.plaf.metal.MetalTheme#getAcceleratorSelectedForeground()
	 */
	@Override
	public ColorUIResource getAcceleratorSelectedForeground(){
		return selectionForeground;
	}

	/**
	 * @see javax.swing.plaf.metal.MetalTheme#getTextHighlightColor()
	 */
	@Override
	public ColorUIResource getTextHighlightColor()	{
		return selectionBackground;
	}

	/**
	 * @see javax.swing.plaf.metal.MetalTheme#getHighlightedTextColor()
	 */
	@Override
	public ColorUIResource getHighlightedTextColor()
	{
		return selectionForeground;
	}

	/**
	 * @see javax.swing.plaf.metal.MetalTheme#getControlTextFont()
	 */
	@Override
	public FontUIResource getControlTextFont()
	{
		// Five of the six font getters wrap the status font; only getMenuTextFont uses the menu
		// font.
		if(controlFontRes==null)
			controlFontRes = new FontUIResource(smallFont);
		return controlFontRes;
	}

	/**
	 * @see javax.swing.plaf.metal.MetalTheme#getSystemTextFont()
	 */
	@Override
	public FontUIResource getSystemTextFont()
	{
		if(systemFontRes==null)
			systemFontRes = new FontUIResource(smallFont);
		return systemFontRes;
	}

	/**
	 * @see javax.swing.plaf.metal.MetalTheme#getUserTextFont()
	 */
	@Override
	public FontUIResource getUserTextFont(){
		if(userFontRes==null)
			userFontRes = new FontUIResource(smallFont);
		return userFontRes;
	}

	/**
	 * @see javax.swing.plaf.metal.MetalTheme#getMenuTextFont()
	 */
	@Override
	public FontUIResource getMenuTextFont()
	{
		if(menuFontRes==null)
			menuFontRes = new FontUIResource(menuFont);
		
		return menuFontRes;
	}

	
	/**
	 * @see javax.swing.plaf.metal.MetalTheme#getWindowTitleFont()
	 */
	@Override
	public FontUIResource getWindowTitleFont(){
		// Window titles use the status font as well.
		if(windowFontRes==null)
			windowFontRes = new FontUIResource(smallFont);
		return windowFontRes;
	}
	
	
	/**
	 * @see javax.swing.plaf.metal.MetalTheme#getSubTextFont()
	 */
	@Override
	public FontUIResource getSubTextFont(){
		if(smallFontRes==null)
			smallFontRes = new FontUIResource(smallFont);
		return smallFontRes;
	}

	
	/**
	 * The desktop property of this name, or the fallback where the platform has none (the win.*
	 * properties exist only on Windows).
	 */
	private static Object desktopProperty(Toolkit tk, String name, Object fallback) {
		// Only a null result triggers the fallback; a present value is returned as is, and the
		// caller's cast expects it to be a Font or Color.
		Object value = tk.getDesktopProperty(name);
		return value != null ? value : fallback;
	}

	/**
	 * Reads all settings once per class load. Any property the platform lacks takes the plain
	 * system value.
	 */
	private static void lookupWindowsSettings(){
	
		Toolkit tk = Toolkit.getDefaultToolkit();

		// Fonts fall back to a plain 12-point Dialog font.
		menuFont = (Font)desktopProperty(tk, "win.menu.font", DEFAULT_FONT);
		captionFont = (Font)desktopProperty(tk, "win.frame.captionFont", DEFAULT_FONT);
		smallFont = (Font)desktopProperty(tk, "win.status.font", DEFAULT_FONT);
		
		// Colours fall back to the matching java.awt.SystemColor, so on a platform without win.*
		// properties the theme still gets values from the system palette.
		menuBackgroundColor = (Color)desktopProperty(tk, "win.menu.backgroundColor", SystemColor.menu);
		menuForegroundColor = (Color)desktopProperty(tk, "win.menu.textColor", SystemColor.menuText);
		windowTextColor = (Color)desktopProperty(tk, "win.frame.textColor", SystemColor.windowText);
		windowBackgroundColor = (Color)desktopProperty(tk, "win.frame.backgroundColor", SystemColor.window);
		
		// The item highlight pair becomes the selection background and foreground used for menus
		// and text.
		highlightBackgroundColour = (Color)desktopProperty(tk, "win.item.highlightColor", SystemColor.textHighlight);
		highlightForegroundColour = (Color)desktopProperty(tk, "win.item.highlightTextColor", SystemColor.textHighlightText);
		disabledTextColor = (Color)desktopProperty(tk, "win.frame.inactiveCaptionTextColor", SystemColor.inactiveCaptionText);
		
		// The 3D colours feed both palettes: the face colour for the third entry, the shadow for
		// the second and the dark shadow for the first.
		panelBackgroundColour = (Color)desktopProperty(tk, "win.3d.backgroundColor", SystemColor.control);
		panelHighlightColour = (Color)desktopProperty(tk, "win.3d.highlightColor", SystemColor.controlLtHighlight);
		panelLightColour = (Color)desktopProperty(tk, "win.3d.lightColor", SystemColor.controlHighlight);
		panelLightShadowColour = (Color)desktopProperty(tk, "win.3d.shadowColor", SystemColor.controlShadow);
		panelDarkShadowColour = (Color)desktopProperty(tk, "win.3d.darkShadowColor", SystemColor.controlDkShadow);	
		
		
	}



	
	
}
