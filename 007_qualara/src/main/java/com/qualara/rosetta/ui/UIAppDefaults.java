/*
 * Builds the application's default UI property set: fixed product image and resource paths, plus
 * colours and a focus-border size taken from the current look-and-feel theme. The constructor
 * stores the LookAndFeelManager and then fills every default, so the theme is consulted once
 * during construction. A later theme change reaches these values only through refresh. dispose
 * drops the manager, after which no theme can be read.
 */
package com.qualara.rosetta.ui;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.BasicProperties;
import com.qualara.tmwb.dictionary.editor.gui.laf.LookAndFeelManager;
import com.qualara.tmwb.dictionary.editor.gui.laf.UITheme;

import java.awt.Color;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Corp. Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")

public class UIAppDefaults extends BasicProperties {

    public UIAppDefaults(LookAndFeelManager lookAndFeelManager) {
        // Must be assigned before initialiseDefaults runs, because the theme lookup dereferences
        // this manager; a null manager fails with a NullPointerException during construction.
        this.lookAndFeelManager = lookAndFeelManager;
        initialiseDefaults();
    }

    public LookAndFeelManager getLookAndFeelManager() {
        return lookAndFeelManager;
    }

    private void initialiseDefaults() {

        // Image entries are slash-separated resource paths; the product properties entry below is
        // a dotted name instead.
        defineProperty(UIApplicationConstants.PRODUCT_ICON,
                "com/qualara/rosetta/resources/session/images/rosetta_sm.gif");
        defineProperty(UIApplicationConstants.PRODUCT_LOGO,
                "com/qualara/rosetta/resources/session/images/rosetta_sm.gif");
        defineProperty(UIApplicationConstants.PRODUCT_LOGO_STANDARD,
                "com/qualara/rosetta/resources/session/images/clemlogo_lg.gif");
        defineProperty(UIApplicationConstants.PRODUCT_LOGO_LARGE,
                "com/qualara/rosetta/resources/session/images/rosettalogo_xl.gif");
        defineProperty(UIApplicationConstants.PRODUCT_PROPERTIES_PATH,  "com.qualara.rosetta.resources.ui.rosetta");
        defineProperty(UIApplicationConstants.PRODUCT_NAME_IMAGE_STANDARD,
                "com/qualara/rosetta/resources/session/images/rosettaword.gif");
        defineProperty(UIApplicationConstants.PRODUCT_NAME_IMAGE_LARGE,
                "com/qualara/rosetta/resources/session/images/rosettaword.gif");
        defineProperty(UIApplicationConstants.PRODUCT_ABOUT_IMAGE,
                "com/qualara/rosetta/resources/session/images/rosetta_about.gif");

        initUIPrefs();

        resetForLookAndFeel();
    }

    private void initUIPrefs() {
    }

	private void resetForRosettaLookAndFeel() {
        defineProperty(UIApplicationConstants.FOCUS_AREA_BORDER_SIZE, 2);
        defineProperty(UIApplicationConstants.FOCUS_AREA_BORDER_COLOR, Color.black);
	}

    // Re-reads the theme-dependent colours from the current look and feel.
    private void resetForLookAndFeel() {

        // The colours come from whatever theme object the manager returns at call time, while the
        // border size is fixed at 2 whatever the theme.
        final UITheme uiTheme = lookAndFeelManager.getUITheme();

        defineProperty(UIApplicationConstants.APPLICATION_COLOUR,
                uiTheme.getApplicationColor());
        defineProperty(UIApplicationConstants.CUSTOM_WINDOW_BG_COLOR_1,
                uiTheme.getCustomWindowBackgroundColor1());
        defineProperty(UIApplicationConstants.CUSTOM_WINDOW_FOREGROUND_COLOR_1,
                uiTheme.getCustomWindowForegroundColor1());
        defineProperty(UIApplicationConstants.CUSTOM_PANEL_BG_COLOR_1,
                uiTheme.getPanelBackgroundColor1());
        defineProperty(UIApplicationConstants.FOCUS_AREA_BORDER_COLOR,
                uiTheme.getAreaFocusBorderColor());
        defineProperty(UIApplicationConstants.FOCUS_AREA_BORDER_SIZE,
                2);
    }

    /**
     * The product image paths set at construction are left as they are. This needs the manager, so
     * it must not be called after dispose.
     */
    public void refresh() {
        resetForLookAndFeel();
	}


    public void dispose() {
        if (lookAndFeelManager != null) {
            lookAndFeelManager = null;
        }
    }

    /**
     * Protected, so subclasses can read or replace the manager; it is null after dispose.
     */
    protected LookAndFeelManager lookAndFeelManager;

}
