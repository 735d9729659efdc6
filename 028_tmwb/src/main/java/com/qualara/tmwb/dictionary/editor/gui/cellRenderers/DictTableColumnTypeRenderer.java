/*
 * Shows a tree node's path text in a table cell. When the cell value is a DefaultMutableTreeNode,
 * the cell shows what treeList reports as the node's path, after one leading space; any other
 * value, null included, leaves the cell empty. Selection colors and the rest of the cell setup
 * still come from the superclass call.
 */
package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.components.JTreeBean;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class DictTableColumnTypeRenderer extends DefaultTableCellRenderer
{
	JTreeBean treeList;

	/**
	 * Constructor for DictTableColumnTypeRenderer
	 */
	public DictTableColumnTypeRenderer(JTreeBean treeList)
	{
		super();
        setOpaque(true);
        this.treeList = treeList;
        setFont(new Font("Dialog", Font.PLAIN, 12));
	}
	
	/**
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(JTable, Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		// Starts empty, so every value that is not a tree node ends with empty text, because the
		// setText below overwrites whatever the superclass set.
		String theText = "";
        
		if ( value == null )
			setText(theText);
        
		if (value instanceof DefaultMutableTreeNode)
		{
			// The path result is joined by string concatenation, so a null result shows as "
			// null".
			theText = " " + treeList.getPathsForNode((DefaultMutableTreeNode) value);
		}
        
        setText(theText);
        
		return this;
	}
}
