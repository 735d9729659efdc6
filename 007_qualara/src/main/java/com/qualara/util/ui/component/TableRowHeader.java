package com.qualara.util.ui.component;

import com.qualara.copyright.Copyright;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.ref.WeakReference;

import javax.swing.AbstractListModel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * An JList that displays the row header for a JTable.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class TableRowHeader extends JList {
	/**
	 * The table is held weakly; once collected, getTable returns null and every use here throws.
	 */
	private JTable getTable() {
		return (JTable)tableRef.get();
	}
	private WeakReference tableRef;

	private TableSelectionListener tableSelectionListener;

	/**
	 * Creates a TableRowHeader
	 *
	 * @param jtable =JTable for which the row headers are going to be generated
	 *
	 */
	public TableRowHeader(JTable jtable) {
		tableRef = new WeakReference( jtable );
		// Subclasses override getHeaderModel; it is called from this constructor, before their own
		// fields are assigned.
		ListModel rowHeaderModel = getHeaderModel();
		setModel(rowHeaderModel);
		// Header width is fixed at fifty pixels whatever the row numbers need.
		setFixedCellWidth(50);
		setCellRenderer(new RowHeaderRenderer(getTable()));
		setBackground(getTable().getTableHeader().getBackground());

		addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// Header clicks select table rows only when the table is in pure row selection
				// mode.
				if (getTable().getRowSelectionAllowed() &&
					!getTable().getCellSelectionEnabled() &&
					!getTable().getColumnSelectionAllowed()) {
					int minSelectionIndex = getMinSelectionIndex();
					int maxSelectionIndex = getMaxSelectionIndex();
					if (minSelectionIndex >= 0 && maxSelectionIndex >= 0) {
						getTable().setRowSelectionInterval(minSelectionIndex, maxSelectionIndex);
					} else {
						//clear row header, table, and cell selection
						clearSelection();
						getTable().clearSelection();
					}
				}
			}
		});
		// Repaints the header when the table selection changes, so its highlight follows the
		// table.
		tableSelectionListener = new TableSelectionListener(this);
		getTable().getSelectionModel().addListSelectionListener(tableSelectionListener);
		// Tells the header list when table rows come or go, so its size and layout follow the table.
		getTable().getModel().addTableModelListener(new TableModelListener() {
			@Override
			public void tableChanged(TableModelEvent e) {
				ListModel headerModel = getModel();
				ListDataEvent changed = new ListDataEvent(headerModel, ListDataEvent.CONTENTS_CHANGED, 0, headerModel.getSize());
				for (ListDataListener listener : ((AbstractListModel) headerModel).getListDataListeners()) {
					listener.contentsChanged(changed);
				}
			}
		});
	}

	protected ListModel getHeaderModel() {
		return new AbstractListModel() {
			@Override
			public int getSize() { return getTable().getModel().getRowCount(); }
			@Override
			public Object getElementAt(int index) { return String.valueOf(index + 1); }
		};
	}

	/**
	 * The right arrow key switches the table to cell selection in the first column;
	 * all other key events are passed to the table.
	 *
	 * @param e the KeyEvent
	 */
	@Override
	protected void processKeyEvent(KeyEvent e)	{
		if (e.getKeyCode() == KeyEvent.VK_RIGHT &&
			!getTable().getCellSelectionEnabled() &&
			!getTable().getColumnSelectionAllowed()) {
			// With no row selected, the first row is used.
			int firstSelectedRow = getTable().getSelectedRow();
			if (firstSelectedRow < 0) {
				firstSelectedRow = 0;
			}
			// The table is moved into single-cell selection at the chosen row and first column,
			// leaving header-driven row selection.
			getTable().clearSelection();
			getTable().setCellSelectionEnabled(true);
			getTable().setRowSelectionInterval(firstSelectedRow, firstSelectedRow);
			getTable().setColumnSelectionInterval(0, 0);
		} else {
			getTable().dispatchEvent(e);
		}
   }

    /**
     * Forward mouse motion events on to the table.
     */
    @Override
    protected void processMouseMotionEvent(MouseEvent e)	{
    	super.processMouseMotionEvent(e);
    	// The header handles the event first, then the table receives the same event.
    	getTable().dispatchEvent(e);
    }


	/**
	 * Remove the tableSelectionListener from the table when this TableRowHeader
	 * is finalized.
	 *
	 */
	@Override
	protected void finalize() throws Throwable {
        // Runs only if the table is still reachable; otherwise getTable returns null and this
        // throws.
        getTable().getSelectionModel().removeListSelectionListener(tableSelectionListener);
		super.finalize();
	}

}
