/*
 * Serves default answers to the UITheme queries for a wrapped MetalTheme: the label fonts and
 * panel colour are read from that theme, and the other colours are fixed. A static initializer
 * reads the Windows frame text and background colours from the desktop properties once, at class
 * load, and falls back to black and white when they are absent. Each instance wraps those two
 * colours for its combo box entries. addCustomEntriesToTable writes font and combo box defaults
 * only when the instance was built with overrideFonts set.
 */
package com.qualara.tmwb.dictionary.editor.gui.laf;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.session.prefs.UIPreferences;

import java.awt.Color;
import java.awt.Toolkit;

import javax.swing.UIDefaults;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.MetalTheme;

/**
 * A helper class to provide default implementations of the methods defined in
 * {@link com.qualara.tmwb.dictionary.editor.gui.laf.UITheme}.
 * 
 */
@Copyright("Copyright (C) Example Corp.")
public class UIThemeHelper implements UITheme {
    /**
     * Several methods call back into this theme, so a theme that delegates here must not answer
     * those same getters by calling the helper again.
     */
    private final MetalTheme theme;
    private final boolean overrideFonts;
    /**
     * Static and written only by lookupWindowsSettings, before any instance exists.
     */
    private static Color windowBackgroundColor;
    private static Color windowTextColor;

    /**
     * Instance initializers run after the static block, so both statics are already non-null here.
     */
    private final ColorUIResource windowBackground = new ColorUIResource(windowBackgroundColor);
    private final ColorUIResource textForeground = new ColorUIResource(windowTextColor);

    static {
        // Runs once per class load, so desktop colour changes made later are not picked up.
        lookupWindowsSettings();
    }

    public UIThemeHelper(MetalTheme theme, boolean overrideFonts) {
        this.theme = theme;
        this.overrideFonts = overrideFonts;
    }

    @Override
    public Color getApplicationColor() {
        // The application colour and the custom window background are both
        // UIPreferences.STAS_BLUE.
        return UIPreferences.STAS_BLUE;
    }

    @Override
    public FontUIResource getDefaultLabelFont() {
        return this.theme.getSystemTextFont();
    }

    @Override
    public FontUIResource getDefaultBoldLabelFont() {
        return this.theme.getControlTextFont();
    }

    @Override
    public Color getWindowBackgroundColor() {
        // A fixed white, not the desktop colour looked up at class load; that colour is used only
        // for the combo box.
        return Color.WHITE;
    }

    @Override
    public Color getWindowTextColor() {
        return Color.BLACK;
    }

    @Override
    public Color getCustomWindowForegroundColor1() {
        return Color.BLACK;
    }

    @Override
    public Color getCustomWindowBackgroundColor1() {
        return UIPreferences.STAS_BLUE;
    }

    @Override
    public Color getPanelBackgroundColor1() {
        // Follows the wrapped theme's control colour, so it changes with that theme's palette.
        return this.theme.getControl();
    }

    @Override
    public Color getAreaFocusBorderColor() {
        return Color.BLACK;
    }

    /**
     * Only acts when overrideFonts is true; menus get the menu font, most text components the
     * system font, and toggle-like controls the control font. Entries are alternating key and
     * value pairs. The combo box uses the window colours, and the theme's highlight colours for
     * its selection.
     */
    public void addCustomEntriesToTable(UIDefaults table) {
        // When false the table is left untouched; PlasticUITheme always passes false.
        if (overrideFonts) {
            FontUIResource menuFontUI = this.theme.getMenuTextFont();
            FontUIResource subTextFontUI = this.theme.getSystemTextFont();
            FontUIResource userTextFontUI = this.theme.getControlTextFont();

            // With no Windows desktop properties, the combo box shows black text on a white
            // background.
            table.putDefaults(new Object[] { "Menu.font", menuFontUI, "MenuBar.font", menuFontUI,
                    "MenuItem.font", menuFontUI, "CheckBoxMenuItem.font", menuFontUI,
                    "RadioButtonMenuItem.font", menuFontUI,
                    "TitledBorder.font", subTextFontUI, "Label.font", subTextFontUI, "Button.font",
                    subTextFontUI, "EditorPane.font", subTextFontUI, "List.font", subTextFontUI,
                    "Panel.font", subTextFontUI, "PasswordField.font", subTextFontUI,
                    "ProgressBar.font", subTextFontUI, "Table.font", subTextFontUI,
                    "TableHeader.font", subTextFontUI, "TextArea.font", subTextFontUI,
                    "TextField.font", subTextFontUI, "TextPane.font", subTextFontUI,
                    "Tree.font", subTextFontUI, "CheckBox.font", userTextFontUI,
                    "ComboBox.font", userTextFontUI, "RadioButton.font", userTextFontUI,
                    "TabbedPane.font", userTextFontUI, "ToggleButton.font", userTextFontUI,
                    "ComboBox.foreground", textForeground, "ComboBox.background", windowBackground,
                    "ComboBox.selectionForeground", this.theme.getHighlightedTextColor(),
                    "ComboBox.selectionBackground", this.theme.getTextHighlightColor(), });
        }
    }

    private static void lookupWindowsSettings() {
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        // getDesktopProperty returns null for an unknown name, so both values can be null at this
        // point.
        windowTextColor = (Color) toolkit.getDesktopProperty("win.frame.textColor");
        windowBackgroundColor = (Color) toolkit.getDesktopProperty("win.frame.backgroundColor");
        // These desktop properties exist only on Windows
        if (null == windowTextColor) {
            // The fallbacks keep the ColorUIResource fields built from these statics from getting
            // a null colour.
            windowTextColor = Color.BLACK;
        }
        if (null == windowBackgroundColor) {
            windowBackgroundColor = Color.WHITE;
        }
    }
}
