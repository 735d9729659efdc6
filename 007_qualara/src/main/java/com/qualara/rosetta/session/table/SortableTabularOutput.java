package com.qualara.rosetta.session.table;

import com.qualara.copyright.Copyright;

/**
* Interface to indicate that a Tabular Output supports sorting.
* Clients applying or removing sort order can query the outputs
* using the methods specified, rather than having to rely on the tabular output
* having a model which implements SortableTableModel.
*/
@Copyright
(
"\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n"
)
public interface SortableTabularOutput
{
    // Implementations define what the column index means and whether a negative value signals no
    // sort.
    public abstract int getSortColumn();
    public abstract void setSortColumn( int sortColumn );

    public abstract boolean getSortColumnAscending();
    public abstract void setSortAscending( boolean sortAscending );

    // Returns an Integer while the setter takes an int, so callers may need to handle null.
    public abstract Integer getSortOrder();
    public abstract void setSortOrder( int sortOrder );
}
