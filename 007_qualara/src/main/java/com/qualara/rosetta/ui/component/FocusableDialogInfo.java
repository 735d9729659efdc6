/*
 * A FocusableLabel for dialog information text: it replaces the blank accessible fallback with a
 * localized no-information label and appends a localized description to the accessible name. Every
 * constructor passes through the three-argument one, so every instance gets both settings.
 */
package com.qualara.rosetta.ui.component;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;

import javax.swing.Icon;

@Copyright("\r\n\r\nLicensed Materials - Property of Exampleco\r\n\r\nExampleco Products: Text Analytics\r\n\r\n(C) Copyright Exampleco 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Exampleco.\r\n\r\n") public class FocusableDialogInfo extends FocusableLabel {

	public FocusableDialogInfo(String text, int horizontalAlignment) {
        this(text, null, horizontalAlignment);
    }

    
    public FocusableDialogInfo(String text) {
        this(text, null, LEADING);
    }

    
    public FocusableDialogInfo(Icon icon, int horizontalAlignment) {
    	this(null, icon, horizontalAlignment);
    }

    
    /**
     * Icon-only forms center the icon; text forms default to LEADING.
     */
    public FocusableDialogInfo(Icon image) {
    	this(null, image, CENTER);
    }

    
    public FocusableDialogInfo() {
        this("", null, LEADING);
    }
    
	public FocusableDialogInfo(String text, Icon icon, int horizontalAlignment){
		super(text, icon, horizontalAlignment);
		// Runs after the base constructor has done its tab-stop setup; a label with blank text is
		// announced with this localized label followed by the description.
		accessibleNoInfoText = UILocale.getLabel("No_Dialog_Info");
	}
	
	public String getComponentDescription(){
		return UILocale.getLabel("Accessible_information_text");
	}
	
}
