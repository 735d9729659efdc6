package com.qualara.rosetta.session.table;

import com.qualara.copyright.Copyright;

/**
 * A sortable model allows information to be extracted in such a way that it is
 * appropriate for sorting rather than display.
 */
@Copyright
(
"\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n"
)
public interface SortableTableModel
{
    /**
     * Returns the object at the specified location in the table.
     */
    public Object getSortValueAt( int rowIndex, int columnIndex );

    /**
     * Returns the class of the specified column.
     */
    public Class getSortColumnClass( int columnIndex );
}
