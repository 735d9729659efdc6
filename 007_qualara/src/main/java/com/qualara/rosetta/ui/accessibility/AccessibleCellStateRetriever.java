/*
 * Lets a table renderer report extra accessible state text for one cell, identified by its row and
 * column.
 */
package com.qualara.rosetta.ui.accessibility;

import com.qualara.copyright.Copyright;

import javax.swing.JTable;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n")

public interface AccessibleCellStateRetriever {

	public String getAccessibleStateInfo(JTable table, int row,int col );
}
