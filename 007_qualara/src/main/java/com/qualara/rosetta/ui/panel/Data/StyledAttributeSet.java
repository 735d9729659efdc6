/*
 * Builds an attribute set preset to an 11-point arial font, for use wherever a new
 * SimpleAttributeSet carrying that font is needed.
 */
package com.qualara.rosetta.ui.panel.Data;

import com.qualara.copyright.Copyright;

import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class StyledAttributeSet extends SimpleAttributeSet {
	public StyledAttributeSet() {
		super();
		// The shared default style is changed in place, so any text that uses the default
		// StyleContext's default style also gets these font settings.
		Style style = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);
		StyleConstants.setFontFamily(style, "arial");
		StyleConstants.setFontSize(style, 11);
		this.addAttributes(style);
	}
}
