/*
 * Provides a shared manager that installs the platform WindowsLookAndFeel and answers colour and
 * font queries from a WindowsMetalTheme. The static block builds the theme, registers it as
 * Metal's current theme, creates the look and feel and then the shared instance, in that order.
 * activateLookAndFeel passes the theme's menu and control fonts to prepareUIManagerWithFonts and
 * then installs the look and feel.
 */
package com.qualara.tmwb.dictionary.editor.gui.lookAndFeel;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.WindowsMetalTheme;
import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.Color;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

import org.apache.commons.logging.LogFactory;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class WindowsLAndFManager extends LookAndFeelManager {
    private static LookAndFeel lookAndFeel;
    private static MetalTheme windowsMetalTheme;
    protected static final WindowsLAndFManager fSharedInstance;

    static{
        windowsMetalTheme = new WindowsMetalTheme();
        // setCurrentTheme is static and global, so whichever of this class and
        // WindowsMetalLAndFManager initializes last decides Metal's theme.
        MetalLookAndFeel.setCurrentTheme(windowsMetalTheme);
        lookAndFeel = new WindowsLookAndFeel();
        fSharedInstance = new WindowsLAndFManager();
    }
    
    public WindowsLAndFManager(){}
    
    public static WindowsLAndFManager sharedInstance(){
        return fSharedInstance;
    }

    public LookAndFeel getLookAndFeel() {
        return lookAndFeel;
    }

    /**
     * The title background reuses the theme's selected-menu background.
     */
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
    
    /**
     * The control text font serves as both the label font and the bold label font, so no bold
     * variant reaches UIManager here.
     */
    public void activateLookAndFeel() {
        // First we prepare UI Manager with fonts
        super.prepareUIManagerWithFonts(windowsMetalTheme.getMenuTextFont(),
                                        windowsMetalTheme.getControlTextFont(),
                                        windowsMetalTheme.getControlTextFont());
        
        //Set the look and feel.
        try {
            UIManager.setLookAndFeel(lookAndFeel);
        } catch (Exception e) {
            // A failure is logged at debug level only; the fonts already put into UIManager
            // remain.
            LogFactory.getLog(this.getClass()).debug("", e);
        }
    
    }

}
