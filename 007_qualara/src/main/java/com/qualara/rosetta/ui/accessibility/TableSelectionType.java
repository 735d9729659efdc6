/*
 * Integer codes classifying a table selection, from -1 for no selection through a single cell,
 * one-column or one-row runs and rectangular blocks up to 4 for scattered cells;
 * TableAccessibilityHelper implements this interface, so it can use the codes unqualified.
 */
package com.qualara.rosetta.ui.accessibility;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public interface TableSelectionType {
    int NO_SELECTION=-1;
    int SINGLE_CELL_SELECTION=0;
    int CONTIGUOUS_SINGLE_COLUMN_SELECTION=1;
    int CONTIGUOUS_SINGLE_ROW_SELECTION=2;
    int BLOCK_SELECTION=3;
    int NON_CONTIGUOUS_SELECTION =4;
}
