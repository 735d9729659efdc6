package com.qualara.rosetta.ui;

import com.qualara.copyright.Copyright;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

import org.apache.logging.log4j.LogManager;

/**
 * Static Manager for the Metal Look and Feel.
 * The Windows theme settings for Metal L&F are used and retrieved from the Operating System where possible.
 */

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n")

public class WindowsMetalLAndFManager extends LookAndFeelManager
{
	
	/**
	 * Holds the Metal look and feel built in the static block, once the Windows theme is current.
	 */
	private static LookAndFeel lookAndFeel;
	
	protected static  MetalTheme windowsMetalTheme = new WindowsMetalTheme();
	
	protected final static WindowsMetalLAndFManager fSharedInstance;
	
	/* static initializer */
	static{
		
		// The theme must be set before the MetalLookAndFeel is created and installed, or Metal
		// uses its default theme instead.
		MetalLookAndFeel.setCurrentTheme(windowsMetalTheme);
		
		lookAndFeel = new MetalLookAndFeel(); 
		
		// Created last, so the shared instance only exists once the theme and look and feel are
		// ready.
		fSharedInstance = new WindowsMetalLAndFManager();
	}
	
	
	public static WindowsMetalLAndFManager sharedInstance(){
		return fSharedInstance;
	}
	
	/**
	 *  @see com.qualara.rosetta.ui.LookAndFeelManager#getLookAndFeel()
	 */
	@Override
	public LookAndFeel getLookAndFeel() {
		return lookAndFeel;
	}
	
	@Override
	public Color getWindowTitleBackgroundColor()
	{
		return windowsMetalTheme.getMenuSelectedBackground();
	}
	

	@Override
	public Color getWindowBackgroundColor(){
		return windowsMetalTheme.getWindowBackground();
	}
	
	
	@Override
	public Color getWindowTextColor()
	{
		return windowsMetalTheme.getUserTextColor();
	}
	
	
	@Override
	public Color get3DBackgroundColor()
	{
		return windowsMetalTheme.getControl();
	}
	
	
	/**
	 * @see com.qualara.rosetta.ui.LookAndFeelManager#activateLookAndFeel()
	 */
	@Override
	public void activateLookAndFeel(){
		
		// Set the Default UI Font, it's size and the menufont if desired
		Font controlFont = windowsMetalTheme.getControlTextFont();
		// The control font is used for both remaining font slots, so the defaults and controls
		// share the Windows status font.
		prepareUIManagerWithFonts(windowsMetalTheme.getMenuTextFont(),controlFont,controlFont);
		
		// Desktop properties are null when the platform does not supply them, and the null is
		// stored in UIManager as is.
		Color c = (Color)Toolkit.getDefaultToolkit().getDesktopProperty("win.tooltip.backgroundColor");
        UIManager.put("ToolTip.background",c);
        
        c = (Color)Toolkit.getDefaultToolkit().getDesktopProperty("win.tooltip.textColor");
        UIManager.put("ToolTip.foreground",c);
        
		UIManager.put("ComboBox.foreground",windowsMetalTheme.getUserTextColor());
		UIManager.put("ComboBox.background",windowsMetalTheme.getWindowBackground());
		UIManager.put("ComboBox.selectionForeground",windowsMetalTheme.getHighlightedTextColor());
		UIManager.put("ComboBox.selectionBackground",windowsMetalTheme.getTextHighlightColor());
		 
	    // Get the scrollbar width from the desktop settings
		UIManager.put("ScrollBar.width",(Integer)Toolkit.getDefaultToolkit().getDesktopProperty("win.scrollbar.width"));
		
		// A failure to install is only logged at debug level, so the previous look and feel stays
		// active without any visible error.
		try {
			// Install the Metal L&F with the Windows theme
			UIManager.setLookAndFeel(lookAndFeel);
		} catch (Exception e) {
			LogManager.getLogger(getClass().getName()).debug( "",e );
		}
		 
		
	}
	
	
}
