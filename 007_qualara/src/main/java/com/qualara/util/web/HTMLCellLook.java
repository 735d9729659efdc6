/*
 * Describes the look of one HTML table cell as a style and an alignment string, both readable and
 * writable, with modifyCellLook taking another look as the modifying source.
 */
package com.qualara.util.web;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
public interface HTMLCellLook {
	StyleInfo getStyleInfo();	
	String getAlignment();
	
	void setStyleInfo(StyleInfo styleInfo);
	void setAlignment(String align);
	void modifyCellLook(HTMLCellLook modifySrcLook);
}
