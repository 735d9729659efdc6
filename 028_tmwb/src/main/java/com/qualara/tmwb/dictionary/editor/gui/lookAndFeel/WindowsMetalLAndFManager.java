/*
 * Provides a shared manager that installs the cross-platform MetalLookAndFeel, with a
 * WindowsMetalTheme set as Metal's current theme. Its setup matches WindowsLAndFManager: a static
 * block registers the theme before creating the look and feel and the shared instance. Before
 * installing the look and feel, activateLookAndFeel also copies into UIManager the theme's combo
 * box and tabbed pane colours and the desktop scroll bar width.
 */
package com.qualara.tmwb.dictionary.editor.gui.lookAndFeel;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.WindowsMetalTheme;

import java.awt.Color;
import java.awt.Toolkit;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

import org.apache.commons.logging.LogFactory;

/**
 * 
 *         This is a Metal Look and Feel based on the current Windows Theme.  It is not an accurate
 *         representation, and neither is the WindowsLAndFManager.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class WindowsMetalLAndFManager extends LookAndFeelManager {
    private static LookAndFeel lookAndFeel;
    private static MetalTheme windowsMetalTheme;
    protected static final WindowsMetalLAndFManager fSharedInstance;

    static{
        windowsMetalTheme = new WindowsMetalTheme();
        // Because the theme setting is static, initializing WindowsLAndFManager afterwards
        // replaces this theme with that class's own WindowsMetalTheme instance.
        MetalLookAndFeel.setCurrentTheme(windowsMetalTheme);
        lookAndFeel = new MetalLookAndFeel();
        fSharedInstance = new WindowsMetalLAndFManager();
    }
    
    public WindowsMetalLAndFManager(){}
    
    public static WindowsMetalLAndFManager sharedInstance(){
        return fSharedInstance;
    }

    public LookAndFeel getLookAndFeel() {
        return lookAndFeel;
    }

    public Color getWindowTitleBackgroundColor() {
        return windowsMetalTheme.getMenuSelectedBackground();
    }

    public Color getWindowBackgroundColor() {
        return windowsMetalTheme.getWindowBackground();
    }

    public Color getWindowTextColor() {
        return windowsMetalTheme.getUserTextColor();
    }

    public Color get3DBackgroundColor() {
        return windowsMetalTheme.getControl();
    }
    
    public void activateLookAndFeel() {
        // First we prepare UI Manager with fonts
        super.prepareUIManagerWithFonts(windowsMetalTheme.getMenuTextFont(),
                                        windowsMetalTheme.getControlTextFont(),
                                        windowsMetalTheme.getControlTextFont());
        
        // These are developer-default entries, so they take precedence over the values Metal
        // derives from the theme once the look and feel is installed.
        UIManager.put("ComboBox.foreground", windowsMetalTheme.getUserTextColor());
        UIManager.put("ComboBox.background", windowsMetalTheme.getWindowBackground());
        UIManager.put("ComboBox.selectionForeground", windowsMetalTheme.getHighlightedTextColor());
        UIManager.put("ComboBox.selectionBackground", windowsMetalTheme.getTextHighlightColor());
        UIManager.put("TabbedPane.background", windowsMetalTheme.getControl());
        // The cast expects an Integer. A missing property gives null, which removes the key
        // instead of storing a value. A property of another type throws ClassCastException before
        // the look and feel is installed.
        UIManager.put("ScrollBar.width", (Integer)Toolkit.getDefaultToolkit().getDesktopProperty("win.scrollbar.width"));
        
        //Set the look and feel.
        try {
            // A failure is logged at debug level and ignored, leaving the earlier look and feel
            // active with these UIManager entries in place.
            UIManager.setLookAndFeel(lookAndFeel);
        } catch (Exception e) {
            LogFactory.getLog(this.getClass()).debug("", e);
        }
    
    }

}
