package com.qualara.util.ui.component;

import com.qualara.copyright.Copyright;

import java.awt.Component;
import java.awt.Dimension;
import java.lang.ref.WeakReference;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;

/**
 * Render component for the list elements representing the row headers for a table
 * inside a scroll pane.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
class RowHeaderRenderer extends JLabel implements ListCellRenderer {


	private JTable getTable() {
		return (JTable)tableRef.get();
	}
	/**
	 * The table is held weakly so the renderer does not keep it alive; getTable returns null once
	 * it is collected.
	 */
	private WeakReference tableRef;

	/**
	 * Constructs a {@link RowHeaderRenderer} for the given table.
	 */
	public RowHeaderRenderer(JTable jtable) {
		tableRef = new WeakReference( jtable );
		// Requires a table with a header; a table with no header throws here.
		JTableHeader header = getTable().getTableHeader();
		setOpaque(true);
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		setHorizontalAlignment(CENTER);
		setForeground(header.getForeground());
		setBackground(header.getBackground());
		setFont(header.getFont());
	}


	/**
	 * Returns the component that will be used to render the list element
	 * from the JTableModel.
	 *
	 * @param list  The <code>JList</code> we're painting.
	 * @param value  The value returned by <code>list.getModel().getElementAt(index)</code>.
	 * @param index  The cells index.
	 * @param isSelected  True if the specified cell was selected.
	 * @param cellHasFocus  True if the specified cell has the focus.
	 * @return A component whose <code>paint()</code> method will render the specified value.
	 * @see JList
	 * @see ListSelectionModel
	 * @see ListModel
	 */
	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// Each header cell takes the height of its table row, so rows with different heights stay
		// aligned with the table.
		Dimension d = getPreferredSize();
		d.height = getTable().getRowHeight(index);
		setPreferredSize(d);
		// Rows are highlighted only in whole-row selection mode, matching the table's own
		// highlighting.
		if ( getTable().isRowSelected(index) &&
			 getTable().getRowSelectionAllowed() &&
			 !getTable().getCellSelectionEnabled()) {
			setForeground(getTable().getSelectionForeground());
			setBackground(getTable().getSelectionBackground());
		}
		else {
			setForeground(getTable().getTableHeader().getForeground());
			setBackground(getTable().getTableHeader().getBackground());
		}
		// Null values render as empty text.
		setText((value == null) ? "" : value.toString());
		return this;
	}

}
