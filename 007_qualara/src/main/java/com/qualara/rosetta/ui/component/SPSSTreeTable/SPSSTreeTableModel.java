package com.qualara.rosetta.ui.component.SPSSTreeTable;

import com.qualara.copyright.Copyright;

import javax.swing.tree.TreeModel;

/**
 * This is a tree model that also describes columns, so that each visible node fills one table row.
 * The column whose class is SPSSTreeTableModel.class is drawn by the tree, and the other columns
 * come from getValueAt.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public interface SPSSTreeTableModel extends TreeModel {
    /**
     * Returns the number of availible columns.
     */
    public int getColumnCount();

    /**
     * Returns the name for the column number <code>column</code>.
     */
    public String getColumnName(int column);

    /**
     * Returns the type for the column number <code>column</code>.
     */
    public Class getColumnClass(int column);

    /**
     * Returns the value to be displayed for node <code>node</code>,
     * at column number <code>column</code> and row <code>row</code>.
     */
    public Object getValueAt(Object node, int column, int row);

    /**
     * Indicates whether the the value for node <code>node</code>,
     * at column number <code>column</code> is editable.
     */
    public boolean isCellEditable(Object node, int column);

    /**
     * Sets the value for node <code>node</code>,
     * at column number <code>column</code>.
     */
    public void setValueAt(Object aValue, Object node, int column);
}
