/*
 * A Metal theme that supplies six fixed colours and six Dialog fonts, choosing bold or plain font
 * styles once, at construction. The font getters share one lazily built array, indexed by the font
 * constants and filled from four parallel tables. Label fonts and the application, window, panel
 * and focus colours are all delegated to a UIThemeHelper made with this theme. When the table of
 * UI defaults is built, the superclass entries go in first, then the helper's, then a few colour
 * overrides of this class's own.
 */
package com.qualara.tmwb.dictionary.editor.gui.laf;

import com.qualara.copyright.Copyright;

import java.awt.Color;
import java.awt.Font;

import javax.swing.UIDefaults;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * A new theme based on the Clementine GUI.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class ClementineUITheme extends DefaultMetalTheme implements UITheme {
	/**
	 * These six constants index the parallel tables fontNames, boldFontStyles, nonBoldFontStyles
	 * and fontSizes, which all hold six entries, so only 0 through 5 are valid; adding a font
	 * means extending every table in step.
	 */
	static final int CONTROL_TEXT_FONT = 0;
	static final int SYSTEM_TEXT_FONT = 1;
	static final int USER_TEXT_FONT = 2;
	static final int MENU_TEXT_FONT = 3;
	static final int WINDOW_TITLE_FONT = 4;
	static final int SUB_TEXT_FONT = 5;

	private final static String[] fontNames = { "Dialog", "Dialog", "Dialog", "Dialog", "Dialog", "Dialog" };
	/**
	 * With bold fonts requested, only index 0 (control text) and index 4 (window title) are bold;
	 * every other index stays plain.
	 */
	private final static int[] boldFontStyles = { Font.BOLD, Font.PLAIN, Font.PLAIN, Font.PLAIN, Font.BOLD,
			Font.PLAIN };

	private final static int[] nonBoldFontStyles = { Font.PLAIN, Font.PLAIN, Font.PLAIN, Font.PLAIN, Font.PLAIN,
			Font.PLAIN };

	/**
	 * Every font is 12 point except sub text at index 5, which is 10 point.
	 */
	private final static int[] fontSizes = { 12, 12, 12, 12, 12, 10 };

	private final boolean useBoldFonts;
	/**
	 * Stays null until the first font is asked for, then holds all six fonts for the life of the
	 * theme, so useBoldFonts cannot change afterwards.
	 */
	private FontUIResource[] fontResources;

	/**
	 * The Clementine primary 1 color, blue #498DC8.
	 */
	private final ColorUIResource clemPrimary1 = new ColorUIResource(0x49, 0x8D, 0xC8);

	/**
	 * The Clementine primary 2 color, user blue #3399CC.
	 */
	private final ColorUIResource clemPrimary2 = new ColorUIResource(0x33, 0x99, 0xCC);

	/**
	 * The Clementine primary 3 color, user blue #99CDE6.
	 */
	private final ColorUIResource clemPrimary3 = new ColorUIResource(0x99, 0xCD, 0xE6);

	/**
	 * The Clementine secondary 1 color, dark grey #666666.
	 */
	private final ColorUIResource clemSecondary1 = new ColorUIResource(0x66, 0x66, 0x66);

	/**
	 * The Clementine secondary 2 color, medium grey #999999.
	 */
	private final ColorUIResource clemSecondary2 = new ColorUIResource(0x99, 0x99, 0x99);

	/**
	 * The Clementine secondary 3 color, light grey #E0E0E0
	 */
	private final ColorUIResource clemSecondary3 = new ColorUIResource(0xE0, 0xE0, 0xE0);

	/**
	 * Helper that manages default behaviours.
	 */
	private final UIThemeHelper helper;

	/**
	 * Construct the theme, using bold fonts for some elements if requested.
	 */
	public ClementineUITheme(boolean useBoldFonts) {
		this.useBoldFonts = useBoldFonts;
		helper = new UIThemeHelper(this, true);
	}

	/**
	 * Returns the name of this theme.
	 */
	public String getName() {
		// The same name is returned whether bold fonts are used or not.
		return "ClementineTraditional";
	}

	/**
	 * @see javax.swing.plaf.metal.MetalTheme#getPrimary1
	 */
	protected javax.swing.plaf.ColorUIResource getPrimary1() {
		return clemPrimary1;
	}

	/**
	 * @see javax.swing.plaf.metal.MetalTheme#getPrimary2
	 */
	protected javax.swing.plaf.ColorUIResource getPrimary2() {
		return clemPrimary2;
	}

	/**
	 * @see javax.swing.plaf.metal.MetalTheme#getPrimary3
	 */
	protected javax.swing.plaf.ColorUIResource getPrimary3() {
		return clemPrimary3;
	}

	/**
	 * @see javax.swing.plaf.metal.MetalTheme#getSecondary1
	 */
	protected javax.swing.plaf.ColorUIResource getSecondary1() {
		return clemSecondary1;
	}

	/**
	 * @see javax.swing.plaf.metal.MetalTheme#getSecondary2
	 */
	protected javax.swing.plaf.ColorUIResource getSecondary2() {
		return clemSecondary2;
	}

	/**
	 * @see javax.swing.plaf.metal.MetalTheme#getSecondary3
	 */
	protected javax.swing.plaf.ColorUIResource getSecondary3() {
		return clemSecondary3;
	}

	/**
	 * @see javax.swing.plaf.metal.MetalTheme#getControlTextFont
	 */
	public FontUIResource getControlTextFont() {
		return getFont(CONTROL_TEXT_FONT);
	}

	/**
	 * @see javax.swing.plaf.metal.MetalTheme#getSystemTextFont
	 */
	public FontUIResource getSystemTextFont() {
		return getFont(SYSTEM_TEXT_FONT);
	}

	/**
	 * @see javax.swing.plaf.metal.MetalTheme#getUserTextFont
	 */
	public FontUIResource getUserTextFont() {
		return getFont(USER_TEXT_FONT);
	}

	/**
	 * @see javax.swing.plaf.metal.MetalTheme#getMenuTextFont
	 */
	public FontUIResource getMenuTextFont() {
		return getFont(MENU_TEXT_FONT);
	}

	/**
	 * @see javax.swing.plaf.metal.MetalTheme#getWindowTitleFont
	 */
	public FontUIResource getWindowTitleFont() {
		return getFont(WINDOW_TITLE_FONT);
	}

	/**
	 * @see javax.swing.plaf.metal.MetalTheme#getSubTextFont
	 */
	public FontUIResource getSubTextFont() {
		return getFont(SUB_TEXT_FONT);
	}

	private FontUIResource getFont(int index) {
		// The whole array is built on the first call, whichever index was asked for. For example,
		// with useBoldFonts true, index 4 becomes Dialog BOLD 12 and index 5 becomes Dialog PLAIN
		// 10; later calls reuse these same objects.
		if (fontResources == null) {
			fontResources = new FontUIResource[fontNames.length];
			for (int i = 0; i < fontNames.length; i++) {
				fontResources[i] = new FontUIResource(fontNames[i],
						useBoldFonts ? boldFontStyles[i] : nonBoldFontStyles[i], fontSizes[i]);
			}
		}
		// An index outside 0 to 5 throws ArrayIndexOutOfBoundsException.
		return fontResources[index];
	}

	/**
	 * @see UITheme#getDefaultLabelFont
	 */
	public FontUIResource getDefaultLabelFont() {
		return helper.getDefaultLabelFont();
	}

	/**
	 * @see UITheme#getDefaultBoldLabelFont
	 */
	public FontUIResource getDefaultBoldLabelFont() {
		return helper.getDefaultBoldLabelFont();
	}

	/**
	 * @see UITheme#getApplicationColor
	 */
	public Color getApplicationColor() {
		return helper.getApplicationColor();
	}

	/**
	 * @see UITheme#getWindowBackgroundColor
	 */
	public Color getWindowBackgroundColor() {
		return helper.getWindowBackgroundColor();
	}

	/**
	 * @see UITheme#getWindowTextColor
	 */
	public Color getWindowTextColor() {
		return helper.getWindowTextColor();
	}

	/**
	 * @see UITheme#getCustomWindowBackgroundColor1
	 */
	public Color getCustomWindowBackgroundColor1() {
		return helper.getCustomWindowBackgroundColor1();
	}

	/**
	 * @see UITheme#getCustomWindowForegroundColor1
	 */
	public Color getCustomWindowForegroundColor1() {
		return helper.getCustomWindowForegroundColor1();
	}

	/**
	 * @see UITheme#getPanelBackgroundColor1
	 */
	public Color getPanelBackgroundColor1() {
		return helper.getPanelBackgroundColor1();
	}

	/**
	 * @see UITheme#getAreaFocusBorderColor
	 */
	public Color getAreaFocusBorderColor() {
		return helper.getAreaFocusBorderColor();
	}

	/**
	 * @see javax.swing.plaf.metal.MetalTheme#addCustomEntriesToTable
	 */
	public void addCustomEntriesToTable(UIDefaults table) {
		// The superclass entries are put in first, then the helper's, then this class's own; a
		// later put replaces an earlier value under the same key, so the five keys below take
		// effect over any value the superclass or helper set for them.
		super.addCustomEntriesToTable(table);

		helper.addCustomEntriesToTable(table);

		// The array alternates key and value, so it must keep an even length; here tooltips get a
		// pale yellow (255, 255, 231), and labels, combo box text and titled border titles are set
		// to black on a white combo box background.
		Object[] defaults = { "ToolTip.background", new Color(255, 255, 231), "Label.foreground", Color.black,
				"ComboBox.foreground", Color.black, "ComboBox.background", Color.white, "TitledBorder.titleColor",
				Color.black };
		table.putDefaults(defaults);
	}
}
