/*
 * Supplies a JGoodies Plastic theme with a fixed six-colour palette, fonts picked by operating
 * system and locale, and the UITheme queries answered through a UIThemeHelper. All fonts come from
 * getFont0: getFontSet wraps it, and its point size comes from the static fontSizeHints that every
 * instance shares. Each colour and label-font query the helper serves calls back into this theme
 * or returns a fixed colour. When the look and feel installs the theme, addCustomEntriesToTable
 * runs the superclass first, resets the size hints to MIXED, registers this theme with
 * PlasticXPLookAndFeel, runs the helper and then writes its own scroll bar, tabbed pane and table
 * keys.
 */
package com.qualara.tmwb.dictionary.editor.gui.laf;

import com.jgoodies.looks.FontSet;
import com.jgoodies.looks.FontSets;
import com.jgoodies.looks.FontSizeHints;
import com.jgoodies.looks.LookUtils;
import com.jgoodies.looks.Options;
import com.jgoodies.looks.plastic.PlasticLookAndFeel;
import com.jgoodies.looks.plastic.PlasticTheme;
import com.jgoodies.looks.plastic.PlasticXPLookAndFeel;
import com.qualara.copyright.Copyright;

import java.awt.Color;
import java.awt.Font;
import java.util.Locale;

import javax.swing.UIDefaults;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;

@Copyright("Copyright (C) Example Corp.")
public class PlasticUITheme extends PlasticTheme implements UITheme {

    /**
     * Read only in getFont0(int), and only off macOS, where getLanguage is called on it, so it
     * must not be null there.
     */
    private Locale locale;
    /**
     * Built with overrideFonts false, so its addCustomEntriesToTable adds nothing and it serves
     * only colours and label fonts.
     */
    private final UIThemeHelper helper;
    /**
     * Filled lazily by getSubTextFont and then reused for the life of this instance.
     */
    private FontUIResource smallFont;
    /**
     * Static, so a change made through setFontSizeHints or addCustomEntriesToTable reaches every
     * instance's later getFont0() calls.
     */
    private static FontSizeHints fontSizeHints = FontSizeHints.MIXED;

    /**
     * Returned by getSecondary1 to getSecondary3; the trailing comments give each colour in hex.
     */
    private static final ColorUIResource secondary1 = new ColorUIResource(109, 125, 141); // [6D7D8D]
    private static final ColorUIResource secondary2 = new ColorUIResource(153, 153, 153); // [999999]
    private static final ColorUIResource secondary3 = new ColorUIResource(227, 226, 231); // [E3E2E7]

    /**
     * primary3 also serves as the menu selection background, and primary1 as the focus colour.
     */
    private static final ColorUIResource primary1 = new ColorUIResource(49, 98, 165); // [3162A5]
    private static final ColorUIResource primary2 = new ColorUIResource(198, 211, 214); // [C6D3D6]
    private static final ColorUIResource primary3 = new ColorUIResource(155, 199, 236); // [9BC7EC]

    /**
     * Instantiates a new plastic ui theme.
     * 
     * @param locale
     *            The locale.
     */
    public PlasticUITheme(Locale locale) {
        this.locale = locale;
        helper = new UIThemeHelper(this, false);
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
     * Returns the primary3 color, which indicates a selected and focused menu
     * item.
     * 
     * @return the primary3 color, which indicates a selected and focused menu
     *         item
     */
    public ColorUIResource getMenuItemSelectedBackground() {
        return getPrimary3();
    }

    /**
     * Returns the primary3 color, which indicates a selected and focused menu
     * item.
     * 
     * @return the primary3 color, which indicates a selected and focused menu
     *         item
     */
    @Override
    public ColorUIResource getMenuSelectedBackground() {
        // The menu and the menu item both return primary3, so their selection backgrounds stay the
        // same.
        return getPrimary3();
    }

    @Override
    public ColorUIResource getFocusColor() {
        return primary1;
    }

    /**
     * The fonts of the look (Looks 2) all come from getFont0().
     */
    @Override
    protected FontSet getFontSet() {
        // The size is read from fontSizeHints each time this is called, not fixed at construction.
        return FontSets.createDefaultFontSet(getFont0());
    }

    /**
     * A value set here is overwritten with MIXED the next time addCustomEntriesToTable runs.
     */
    public static void setFontSizeHints(FontSizeHints hints) {
        fontSizeHints = hints;
    }

    protected Font getFont0() {
        return getFont0(fontSizeHints.controlFontSize());
    }

    protected Font getFont0(int fontSize) {
        // On macOS the fontSize argument is ignored and the Plastic font policy's control font is
        // used.
        if (LookUtils.IS_OS_MAC) {
            return PlasticLookAndFeel.getFontPolicy().getFontSet("Plastic", null).getControlFont();
        } else {
            // For example, a ja_JP locale with size 11 yields MS Gothic plain 11; any other
            // language yields the logical SansSerif font.
            if (locale.getLanguage().equalsIgnoreCase("ja")) {
                return new Font("MS Gothic", Font.PLAIN, fontSize);
            } else {
                return new Font("SansSerif", Font.PLAIN, fontSize);
            }
        }
    }

    @Override
    public FontUIResource getSubTextFont() {
        // Built once at 11 points; later changes to fontSizeHints do not resize it.
        if (null == smallFont) {
            smallFont = new FontUIResource(getFont0(11));
        }
        return smallFont;
    }

    @Override
    public FontUIResource getSystemTextFont() {
        // The system and user text fonts are both the control text font.
        return getControlTextFont();
    }

    @Override
    public FontUIResource getUserTextFont() {
        return getControlTextFont();
    }

    @Override
    public String getName() {
        return "ClementinePlastic";
    }

    /* (non-Javadoc)
     * @see com.qualara.tmwb.dictionary.editor.gui.laf.UITheme#getDefaultLabelFont()
     */
    @Override
    public FontUIResource getDefaultLabelFont() {
        // The helper asks this theme for getSystemTextFont, which returns the control text font.
        return helper.getDefaultLabelFont();
    }

    /* (non-Javadoc)
     * @see com.qualara.tmwb.dictionary.editor.gui.laf.UITheme#getDefaultBoldLabelFont()
     */
    @Override
    public FontUIResource getDefaultBoldLabelFont() {
        // The helper returns this theme's control text font, so here it matches the default label
        // font.
        return helper.getDefaultBoldLabelFont();
    }

    /* (non-Javadoc)
     * @see com.qualara.tmwb.dictionary.editor.gui.laf.UITheme#getApplicationColor()
     */
    @Override
    public Color getApplicationColor() {
        // These colour getters return the helper's values, which are fixed, apart from the panel
        // colour, which is this theme's control colour.
        return helper.getApplicationColor();
    }

    @Override
    public Color getWindowBackgroundColor() {
        return helper.getWindowBackgroundColor();
    }

    @Override
    public Color getWindowTextColor() {
        return helper.getWindowTextColor();
    }

    @Override
    public Color getCustomWindowBackgroundColor1() {
        return helper.getCustomWindowBackgroundColor1();
    }

    @Override
    public Color getCustomWindowForegroundColor1() {
        return helper.getCustomWindowForegroundColor1();
    }

    @Override
    public Color getPanelBackgroundColor1() {
        return helper.getPanelBackgroundColor1();
    }

    @Override
    public Color getAreaFocusBorderColor() {
        return helper.getAreaFocusBorderColor();
    }

    @Override
    public void addCustomEntriesToTable(UIDefaults table) {
        // Runs first so the entries below replace any defaults the superclass writes for the same
        // keys.
        super.addCustomEntriesToTable(table);
        // Switches the font size hints to MIXED; they are shared by every PlasticUITheme in the
        // process, not just this table.
        fontSizeHints = FontSizeHints.MIXED;
        // Makes this instance the current theme of PlasticXPLookAndFeel.
        PlasticXPLookAndFeel.setMyCurrentTheme(this);

        // Adds no entries, because the helper was created with overrideFonts false.
        helper.addCustomEntriesToTable(table);

        // Alternating key and value pairs; the thumb highlight has the same RGB as primary2.
        Object[] uiDefaults = new Object[] { "ScrollBar.maxBumpsWidth",
                new Integer(15), "ScrollBar.thumbShadow",
                new Color(102, 134, 142), "ScrollBar.thumbHighlight",
                new Color(198, 211, 214), "TabbedPane.selectGradient",
                new Color(0xFFD679), "Table.noFocusSelectionForeground",
                new Color(0xd4d4d4) };
        // Values already in the table under these keys are replaced.
        table.putDefaults(uiDefaults);
    }
}
