package com.qualara.rosetta.session.table;

import com.qualara.copyright.Copyright;

import javax.swing.table.TableModel;

/**
 * Extension of the table model to offer tree table specific methods.
 *
 */
@Copyright
(
"\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n"
)
public interface TreeCellTableModel
    extends TableModel
{
    /**
     * Gives a tree cell renderer a string from the tree table model that
     * is typical of the longest string in a column and can be used to force
     * the editor and renderer to be a particular width.
     */
    public String getLongestLabel( int columnIndex );
}
