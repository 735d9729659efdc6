/*
 * Contract for objects that render one cell of a Swing TableModel as HTML text for a given row and
 * column using a data format manager, report the styles they need, and hold a replaceable cell
 * look.
 */
package com.qualara.util.web;

import com.qualara.copyright.Copyright;

import javax.swing.table.TableModel;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
public interface HTMLCellOutputer {

	public StyleInfo[] getStyles();

	public String getTableCellHTMLText(TableModel tableModel, HTMLDataFormatManager dataFormatManager, int row, int col);

	void setCellLook(HTMLCellLook cellLook);

	HTMLCellLook getCellLook();
}
