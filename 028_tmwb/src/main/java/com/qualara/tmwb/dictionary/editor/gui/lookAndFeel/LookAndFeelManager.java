/*
 * Defines the common base for look-and-feel managers. Subclasses supply a LookAndFeel, four window
 * colours and an activateLookAndFeel step, while this class records three default fonts and writes
 * them into UIManager. The constructor seeds the fonts from whatever UIManager reports when the
 * object is built. prepareUIManagerWithFonts replaces them and stores the same fonts under
 * per-component keys; the subclasses shown call it before installing their look and feel.
 */
package com.qualara.tmwb.dictionary.editor.gui.lookAndFeel;

import com.qualara.copyright.Copyright;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public abstract class LookAndFeelManager {
    private Font defaultMenuFont;
    private Font defaultLabelFont;
    private Font defaultBoldLabelFont;
    
    public LookAndFeelManager() {
        super(); 
        
        // Label.font must be present in UIManager at construction, because the bold variant calls
        // deriveFont on it; a null there throws NullPointerException.
        defaultMenuFont = UIManager.getFont("Menu.font");
        defaultLabelFont = UIManager.getFont("Label.font");
        defaultBoldLabelFont = UIManager.getFont("Label.font").deriveFont(Font.BOLD);
    }
    
    /**
     * The implementations in this package set the fonts first and then install getLookAndFeel
     * through UIManager.setLookAndFeel.
     */
    public abstract void activateLookAndFeel();
    
    public abstract LookAndFeel getLookAndFeel();
    
    public abstract Color getWindowTitleBackgroundColor();
    
    public abstract Color getWindowBackgroundColor();
    
    public abstract Color getWindowTextColor();
    
    public abstract Color get3DBackgroundColor();
	protected void setDefaultMenuFont(Font fDefaultMenuFont) {
		this.defaultMenuFont = fDefaultMenuFont;
	}
	public Font getDefaultMenuFont() {
		return defaultMenuFont;
	}
	protected void setDefaultLabelFont(Font fDefaultLabelFont) {
		this.defaultLabelFont = fDefaultLabelFont;
	}
	public Font getDefaultLabelFont() {
		return defaultLabelFont;
	}
	protected void setDefaultBoldLabelFont(Font fDefaultBoldLabelFont) {
		this.defaultBoldLabelFont = fDefaultBoldLabelFont;
	}
	public Font getDefaultBoldLabelFont() {
		return defaultBoldLabelFont;
	}
    /**
     * UIManager.put stores into the developer defaults, which UIManager consults before the
     * look-and-feel defaults. These fonts therefore still apply after a later setLookAndFeel call.
     */
    public void prepareUIManagerWithFonts(final Font menuFont, final Font labelFont, final Font boldLabelFont){
        setDefaultMenuFont(menuFont);
        setDefaultLabelFont(labelFont);
        setDefaultBoldLabelFont(boldLabelFont);
        // the fonts
        UIManager.put("Menu.font",              menuFont);
        UIManager.put("MenuBar.font",           menuFont);                        
        UIManager.put("MenuItem.font",          menuFont);
        UIManager.put("CheckBoxMenuItem.font",  menuFont);
        UIManager.put("RadioButtonMenuItem.font", menuFont);                       

        UIManager.put("TitledBorder.font",      labelFont);
        UIManager.put("Label.font",             labelFont);
        
        UIManager.put("Button.font",            labelFont);
        UIManager.put("EditorPane.font",        labelFont);
        UIManager.put("List.font",              labelFont);
        UIManager.put("Panel.font",             labelFont);
        UIManager.put("PasswordField.font",     labelFont);
        UIManager.put("ProgressBar.font",       labelFont);
        UIManager.put("Table.font",             labelFont);
        UIManager.put("TableHeader.font",       labelFont);        
        UIManager.put("TextArea.font",          labelFont);
        UIManager.put("TextField.font",         labelFont);
        UIManager.put("TextPane.font",          labelFont);
        UIManager.put("Tree.font",              labelFont);        

        // bold label font        
        UIManager.put("CheckBox.font",          boldLabelFont);
        // Check boxes, combo boxes, radio buttons, tabbed panes and toggle buttons take whatever
        // font the caller passed as boldLabelFont; its style is not changed here.
        UIManager.put("ComboBox.font",          boldLabelFont);                
        UIManager.put("RadioButton.font",       boldLabelFont);
        UIManager.put("TabbedPane.font",        boldLabelFont);
        UIManager.put("ToggleButton.font",      boldLabelFont);        
        // This entry is not a font: spinners get an empty border alongside the font settings.
        UIManager.put("Spinner.border",         BorderFactory.createEmptyBorder());
    }

}
