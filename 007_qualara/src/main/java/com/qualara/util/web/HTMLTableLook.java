/*
 * Describes how an HTML table should look: the styles it needs, separate cell looks for the
 * corner, body, column header and row header cells, a table width given as a string, and integer
 * border, cell spacing and cell padding.
 */
package com.qualara.util.web;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
public interface HTMLTableLook {
	public StyleInfo[] getStyles ();
	
	public HTMLCellLook getCornerCellLook();
	public HTMLCellLook getBodyCellLook();
	public HTMLCellLook getColumnHeaderCellLook();
	public HTMLCellLook getRowHeaderCellLook();
	
	public String getWidth();
	public int getBorder();
	public int getCellSpacing();
	public int getCellPadding();
}
