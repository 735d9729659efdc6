/*
 * Shared strings for writing HTML by hand: the output line break, table and row tags, attribute
 * prefixes ending in an equals sign, alignment keywords, font style names, and the
 * non-breaking-space entity used both as a space and as the marker for missing values.
 */
package com.qualara.util.web;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
public interface HTMLConstants {
	String NEW_LINE = "\r\n";
	
	String 	BR 			= "<BR>",
			BR_END 		= "</BR>",
			
			TR 			= "<TR>",
			TR_END 		= "</TR>",
			
			TD 			= "<TD>",
			TD_END 		= "</TD>",
			
			TABLE_START 	= "<TABLE>",
			TABLE_END 	= "</TABLE>",

			QUOTE		= "\"",

			ALIGN		= "ALIGN=",
			WIDTH		= "WIDTH=",
			HEIGHT		= "HEIGHT=",
			CENTER		= "CENTER",
			LEFT		= "LEFT",
			RIGHT		= "RIGHT",

			NORMAL_STYLE = "normal", ITALIC_STYLE = "italic", SPACE = "&nbsp;";
			
	String MISSING_STRING = new String ("&nbsp;");

	String HUNDRED_PERCENT = "100%";
}
