/*
 * Provides a shared manager that installs a Metal look and feel with a fixed blue and grey theme
 * and constant black-on-white window colours. activateLookAndFeel derives plain fonts from the
 * current menu item and label fonts, and bolds the control font when the flag is set. It hands
 * these fonts to prepareUIManagerWithFonts, sets tooltip, label, combo box and titled border
 * colours in UIManager, then installs the nested ClementineLookAndFeel. That look and feel makes
 * ClementineTheme the current Metal theme and loads option pane icons from Metal's own resources.
 */
package com.qualara.tmwb.dictionary.editor.gui.lookAndFeel;

import com.qualara.copyright.Copyright;

import java.awt.Color;
import java.awt.Font;

import javax.swing.LookAndFeel;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.apache.commons.logging.LogFactory;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class RosettaLAndFManager extends LookAndFeelManager {
    /**
     * Static initializers run in textual order, so the shared instance is built before lookAndFeel
     * and the disabled colours are assigned. Its constructor does not read them, and
     * getLookAndFeel reads the static only when it is called.
     */
    protected static final RosettaLAndFManager fSharedInstance = new RosettaLAndFManager();
    /**
     * Only activateLookAndFeel reads this flag, so a change takes effect on the next activation.
     */
    private boolean useBoldControlFonts = true;
    private static LookAndFeel lookAndFeel = new ClementineLookAndFeel();
    /**
     * Captured once from whatever look and feel is installed when this class loads.
     * activateLookAndFeel writes it back as a developer default, so the combo box disabled colours
     * keep these values after the switch.
     */
    private static Color DISABLED_BACKGROUND_COLOUR = UIManager.getColor("ComboBox.disabledBackground");
    private static Color DISABLED_FOREGROUND_COLOUR = UIManager.getColor("ComboBox.disabledForeground");
    
    public RosettaLAndFManager(){
        
    }
    
    public static RosettaLAndFManager sharedInstance(){
        return fSharedInstance;
    }

    public LookAndFeel getLookAndFeel() {
        return lookAndFeel;
    }

    /**
     * These colours are constants and do not follow the theme, unlike the Windows managers.
     */
    public Color getWindowTitleBackgroundColor() {
        return Color.BLACK;
    }

    public Color getWindowBackgroundColor() {
        return Color.white;
    }

    public Color getWindowTextColor() {
        return Color.black;
    }

    public Color get3DBackgroundColor() {
        return Color.gray;
    }

	/**
	 * @param bUseBoldControlFonts the useBoldControlFonts to set
	 */
	public void setUseBoldControlFonts(boolean bUseBoldControlFonts) {
		this.useBoldControlFonts = bUseBoldControlFonts;
	}
	/**
	 * @return the useBoldControlFonts
	 */
	public boolean getUseBoldControlFonts() {
		return useBoldControlFonts;
	}
    
    /**
     * The fonts are read from UIManager at call time. After a first activation Label.font holds
     * the plain font that prepareUIManagerWithFonts stored, so repeated calls derive from that
     * value. A null MenuItem.font or Label.font throws NullPointerException at deriveFont.
     */
    public void activateLookAndFeel() {
        // First we prepare UI Manager with fonts
        super.prepareUIManagerWithFonts(UIManager.getFont("MenuItem.font").deriveFont(Font.PLAIN),
                                        UIManager.getFont("Label.font").deriveFont(Font.PLAIN),
                                        UIManager.getFont("Label.font").deriveFont(getUseBoldControlFonts() ? Font.BOLD : Font.PLAIN));
        
        // These puts also go into the developer defaults, so they override the Metal values once
        // the look and feel below is installed.
        UIManager.put("ToolTip.background", new Color(0xffffe7));
        UIManager.put("Label.foreground", Color.black);
        
        UIManager.put("ComboBox.foreground", Color.black);
        UIManager.put("ComboBox.background", Color.white);
        UIManager.put("ComboBox.disabledBackground", DISABLED_BACKGROUND_COLOUR);
        UIManager.put("ComboBox.disabledForeground", DISABLED_FOREGROUND_COLOUR);
        
        UIManager.put("TitledBorder.titleColor", Color.black);
        
        //Set the look and feel.
        try {
            // If installation fails, the exception is logged at debug level and swallowed. The
            // previous look and feel stays active, but the fonts and colours put above remain in
            // UIManager.
            UIManager.setLookAndFeel(lookAndFeel);
            
          } catch (Exception e) {
              LogFactory.getLog(this.getClass()).debug("", e);
          }
        
    }

    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    static class ClementineLookAndFeel extends MetalLookAndFeel {
        public ClementineLookAndFeel() {
            super();
        }

        /**
         * Metal's defaults setup calls createDefaultTheme, so each setup makes a new
         * ClementineTheme the current theme. setCurrentTheme is static and affects every Metal
         * look and feel in the application.
         */
        protected void createDefaultTheme() {
            setCurrentTheme(new ClementineTheme());
        }

        /**
         * Option pane icons are loaded relative to the Metal look and feel class.
         */
		protected void initComponentDefaults(UIDefaults defaults) {
			super.initComponentDefaults(defaults);
			// The instance only supplies MetalLookAndFeel's class, so makeIcon resolves the icon
			// paths in Metal's package rather than in this nested class's package.
			MetalLookAndFeel stubLookFeel = new MetalLookAndFeel();
			// LookAndFeel.makeIcon returns a lazy value, so each image loads only when its key is
			// first looked up.
			defaults.putDefaults(new Object[] { 
				"OptionPane.errorIcon", LookAndFeel.makeIcon(stubLookFeel.getClass(), "icons/Error.gif"),  
				"OptionPane.informationIcon", LookAndFeel.makeIcon(stubLookFeel.getClass(), "icons/Inform.gif"),
				"OptionPane.warningIcon", LookAndFeel.makeIcon(stubLookFeel.getClass(), "icons/Warn.gif"),
				"OptionPane.questionIcon", LookAndFeel.makeIcon(stubLookFeel.getClass(), "icons/Question.gif")
				});
		}

    }

    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    static class ClementineTheme extends DefaultMetalTheme {
        /**
         * The primary colours are blues, which Metal uses for accents and selection. The secondary
         * ones are greys, and getControl returns secondary3 as the control background.
         */
        private final ColorUIResource clemPrimary1 = new ColorUIResource(0,
                102, 153); // 006699;

        private final ColorUIResource clemPrimary2 = new ColorUIResource(51,
                153, 204); // 3399CC;

        private final ColorUIResource clemPrimary3 = new ColorUIResource(153,
                205, 230); // 99CDE6;

        private final ColorUIResource clemSecondary1 = new ColorUIResource(102,
                102, 102);// 666666;

        private final ColorUIResource clemSecondary2 = new ColorUIResource(153,
                153, 153);// 999999;

        private final ColorUIResource clemSecondary3 = new ColorUIResource(204,
                204, 204);// CCCCCC;

        public ClementineTheme() {
            super();
        }

        /*
         * (non-Javadoc)
         * 
         * @see javax.swing.plaf.metal.DefaultMetalTheme#getPrimary1()
         */
        protected ColorUIResource getPrimary1() {
            return clemPrimary1;
        }

        /*
         * (non-Javadoc)
         * 
         * @see javax.swing.plaf.metal.DefaultMetalTheme#getPrimary2()
         */
        protected ColorUIResource getPrimary2() {
            return clemPrimary2;
        }

        /*
         * (non-Javadoc)
         * 
         * @see javax.swing.plaf.metal.DefaultMetalTheme#getPrimary3()
         */
        protected ColorUIResource getPrimary3() {
            return clemPrimary3;
        }

        /*
         * (non-Javadoc)
         * 
         * @see javax.swing.plaf.metal.DefaultMetalTheme#getSecondary1()
         */
        protected ColorUIResource getSecondary1() {
            return clemSecondary1;
        }

        /*
         * (non-Javadoc)
         * 
         * @see javax.swing.plaf.metal.DefaultMetalTheme#getSecondary2()
         */
        protected ColorUIResource getSecondary2() {
            return clemSecondary2;
        }

        /*
         * (non-Javadoc)
         * 
         * @see javax.swing.plaf.metal.DefaultMetalTheme#getSecondary3()
         */
        protected ColorUIResource getSecondary3() {
            return clemSecondary3;
        }
    }
}
