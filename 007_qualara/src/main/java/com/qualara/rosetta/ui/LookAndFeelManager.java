package com.qualara.rosetta.ui;

import com.qualara.copyright.Copyright;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

/**
 * Abstract class which is the basis for the look and feel of the application.
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public abstract class LookAndFeelManager {

    // default fonts taken from the current UIManager settings
    private Font defaultMenuFont = UIManager.getFont("Menu.font");
    /**
     * These defaults are read from UIManager when the object is constructed, so they reflect
     * whatever look and feel is installed at that moment.
     */
    private Font defaultLabelFont = UIManager.getFont("Label.font");
    /**
     * Throws NullPointerException during construction if no Label.font is registered.
     */
    private Font defaultBoldLabelFont = UIManager.getFont("Label.font").deriveFont(Font.BOLD);

    public abstract void activateLookAndFeel();

    public abstract LookAndFeel getLookAndFeel();

    /** Provide a color for the background of the application activated window title bar */
    public abstract Color getWindowTitleBackgroundColor();

    /** Provide the standard window background color */
    public abstract Color getWindowBackgroundColor();

    /** Provide the standard window text color */
    public abstract Color getWindowTextColor();

    /** Provide the color associated with standard 3D colors */
    public abstract Color get3DBackgroundColor();

    protected void setDefaultMenuFont(final Font aDefaultMenuFont) {
        defaultMenuFont = aDefaultMenuFont;
    }

    public Font getDefaultMenuFont() {
        return defaultMenuFont;
    }

    protected void setDefaultLabelFont(final Font aFont) {
        defaultLabelFont = aFont;
    }

    public Font getDefaultLabelFont() {
        return defaultLabelFont;
    }

    protected void setDefaultBoldLabelFont(final Font aFont) {
        defaultBoldLabelFont = aFont;
    }

    public Font getDefaultBoldLabelFont() {
        return defaultBoldLabelFont;
    }

    /**
     * Provide a method to set up all of the necessary fonts in a consistent manner across
     * components.
     */
    public void prepareUIManagerWithFonts(final Font aMenuFont, final Font aLabelFont, final Font aDefaultBoldLabelFont) {

      setDefaultMenuFont(aMenuFont);
      setDefaultLabelFont(aLabelFont);
      setDefaultBoldLabelFont(aDefaultBoldLabelFont);

      // Menu-related keys take the menu font.
      UIManager.put("Menu.font", aMenuFont);
      UIManager.put("MenuBar.font", aMenuFont);
      UIManager.put("MenuItem.font", aMenuFont);
      UIManager.put("CheckBoxMenuItem.font", aMenuFont);
      UIManager.put("RadioButtonMenuItem.font", aMenuFont);

      UIManager.put("TitledBorder.font", aLabelFont);

      // Text, list, table and tree keys take the plain label font.
      UIManager.put("Label.font", aLabelFont);
      UIManager.put("Button.font", aLabelFont);
      UIManager.put("EditorPane.font", aLabelFont);
      UIManager.put("List.font", aLabelFont);
      UIManager.put("Panel.font", aLabelFont);
      UIManager.put("PasswordField.font", aLabelFont);
      UIManager.put("ProgressBar.font", aLabelFont);
      UIManager.put("Table.font", aLabelFont);
      UIManager.put("TableHeader.font", aLabelFont);
      UIManager.put("TextArea.font", aLabelFont);
      UIManager.put("TextField.font", aLabelFont);
      UIManager.put("TextPane.font", aLabelFont);
      UIManager.put("Tree.font", aLabelFont);

      // Check boxes, combo boxes, radio buttons, tabs and toggle buttons take the bold font rather
      // than the plain one.
      UIManager.put("CheckBox.font", aDefaultBoldLabelFont);
      UIManager.put("ComboBox.font", aDefaultBoldLabelFont);
      UIManager.put("RadioButton.font", aDefaultBoldLabelFont);
      UIManager.put("TabbedPane.font", aDefaultBoldLabelFont);
      UIManager.put("ToggleButton.font", aDefaultBoldLabelFont);

      // spinners start with an empty border
      UIManager.put("Spinner.border", BorderFactory.createEmptyBorder());

    }

}
