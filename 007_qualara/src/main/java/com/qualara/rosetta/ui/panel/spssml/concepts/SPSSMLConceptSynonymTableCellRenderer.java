/*
 * Renders non-null cells as word-wrapping text areas and fits each row's height to the wrapped
 * text. Null values go to the wrapped accessible renderer instead. A new text area is built on
 * every call.
 */
package com.qualara.rosetta.ui.panel.spssml.concepts;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.accessibility.AccessibleDefaultTableCellRenderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

/**
 * This class is responsible for rendering cells of the concept synonym table
 * as wrapping text areas, adjusting the row height to fit the text.
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class SPSSMLConceptSynonymTableCellRenderer implements TableCellRenderer
{
	/**
	 * Fallback renderer, used only when the cell value is null.
	 */
	private final AccessibleDefaultTableCellRenderer renderer;
	/**
	 * One-pixel empty padding for cells without focus, shared by all instances.
	 */
	protected static Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);
	
	public SPSSMLConceptSynonymTableCellRenderer(AccessibleDefaultTableCellRenderer renderer)
	{
        this.renderer = renderer;
	}
	
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		JTextArea editor = null;
		if (value != null)
		{
			// The text is read back from the table at this row and column rather than from the
			// value argument, which serves only as a null check.
			editor = new JTextArea(table.getValueAt(row, column).toString());
			editor.setLineWrap(true);
			editor.setWrapStyleWord(true);

			// Dependant upon being selected, set foreground, background
			// and font to use.
			if (isSelected)
			{
				editor.setForeground(table.getSelectionForeground());
				editor.setBackground(table.getSelectionBackground());
			}
			else
			{
				editor.setForeground(table.getForeground());
				editor.setBackground(table.getBackground());
			}
			editor.setFont(table.getFont());

			// Use the table's focus border, and its focus colors for
			// editable cells.
			if (hasFocus)
			{
				Border focusCellBorder = UIManager.getBorder("Table.focusCellHighlightBorder");
				editor.setBorder(focusCellBorder);

				// For editable focused cells, the focus colors replace the selection or plain
				// colors set above.
				if (table.isCellEditable(row, column))
				{
					Color color = UIManager.getColor("Table.focusCellForeground");
					editor.setForeground(color);
					color = UIManager.getColor("Table.focusCellBackground");
					editor.setBackground(color);
				}
			}
			else
			{
				editor.setBorder(noFocusBorder);
			}
			// Fixing the width to the column width with unbounded height makes the preferred
			// height reflect the wrapped lines. For example, a text that wraps to three lines
			// reports the height of three lines plus the border.
			editor.setSize(table.getColumnModel().getColumn(column).getWidth(),Integer.MAX_VALUE);

			int preferredHeight = (int)editor.getPreferredSize().getHeight();
			// The row is resized only when its height differs from the text's height, so it can
			// grow or shrink.
			if (preferredHeight > table.getRowHeight(row))
			{
				table.setRowHeight(row, preferredHeight);
			}
			else if (preferredHeight < table.getRowHeight(row))
			{
				table.setRowHeight(row, preferredHeight);
			}
			return editor;
		}
		// Null values keep the default rendering and leave the row height unchanged.
		return renderer.getTableCellRendererComponent(table, value, isSelected,hasFocus, row, column);
	}
}
