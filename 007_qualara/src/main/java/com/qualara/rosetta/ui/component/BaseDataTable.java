/*
 * Builds a Swing table whose real model is a TableSorter that wraps whatever model the caller
 * supplies, with a shared header renderer on each column and an optional row header beside it in a
 * scroll pane. Construction stores the wrap flag, then init installs an empty model, links the
 * sorter to the table header, hooks mouse listeners and adds the row header. Clicks on cells,
 * column headers and the row header switch the table between cell, column and row selection modes.
 * The sort helpers pick a comparator from ComparatorHelper and pass it to the sorter, and creating
 * a row header notifies registered RowHeaderChangeListeners.
 */
package com.qualara.rosetta.ui.component;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.util.PagingModel;
import com.qualara.rosetta.ui.accessibility.AccessibleTable;
import com.qualara.rosetta.ui.event.RowHeaderChangeEvent;
import com.qualara.rosetta.ui.event.RowHeaderChangeListener;
import com.qualara.rosetta.ui.model.TableSorter;
import com.qualara.util.ComparatorHelper;
import com.qualara.util.ui.component.PagedTableRowHeader;
import com.qualara.util.ui.component.TableRowHeader;

import java.awt.Point;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.ref.WeakReference;
import java.util.Comparator;
import java.util.Enumeration;

import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

@Copyright(value = "\r\n" + "\r\n"
        + "Licensed Materials - Property of Examplesoft\r\n"
        + "\r\n"
        + "Examplesoft Products: Text Analytics\r\n"
        + "\r\n"
        + "(C) Copyright Examplesoft Corp. 2003, 2011\r\n"
        + "\r\n"
        + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
        + "Schedule Contract with Examplesoft Corp.\r\n" + "\r\n")
public abstract class BaseDataTable extends AccessibleTable
{

	/**
	 * The flag is stored before init runs because init builds the column header renderer from it.
	 */
	public BaseDataTable(JScrollPane scrollPane, PagingModel model, boolean wrapColumnHeaders)
	{
		this.wrapColumnHeaders = wrapColumnHeaders;
		init(scrollPane, model);
	}

	/**
	 * Add listener for row header change events
	 * 
	 * @param l
	 */
	public void addRowHeaderChangeListener(RowHeaderChangeListener l)
	{
		// Listeners go into JComponent's listenerList keyed by their class;
		// fireRowHeaderStateChanged scans that list for this key.
		listenerList.add(RowHeaderChangeListener.class, l);
	}

	/**
	 * Remove listener for row header change events
	 * 
	 * @param l
	 */
	public void removeRowHeaderChangeListener(RowHeaderChangeListener l)
	{
		listenerList.remove(RowHeaderChangeListener.class, l);
	}

	private void init(JScrollPane scrollPane, PagingModel model)
	{
		this.columnRenderer = new DataModelColumnRenderer(wrapColumnHeaders);
		this.columnRenderer.setHorizontalAlignment(SwingConstants.LEFT);

		// The table starts in whole-column selection mode: no automatic column resizing, with cell
		// and row selection turned off.
		setAutoResizeMode(AUTO_RESIZE_OFF);
		setCellSelectionEnabled(false);
		setRowSelectionAllowed(false);
		setColumnSelectionAllowed(true);
		// Setting an empty model goes through the overridden setModel, so a TableSorter is the
		// table's model before getTableSorter is called on the next line.
		TableModel anEmptyModel = new DefaultTableModel();
		setModel(anEmptyModel);
		getTableSorter().setTableHeader(getTableHeader());

		getTableHeader().addMouseListener(new MouseAdapter() {
			public final void mouseClicked(MouseEvent mouseEvent)
			{
				onColumnHeaderMouseClicked(mouseEvent);
			}
		});
		addMouseListener(new MouseAdapter() {
			public final void mouseClicked(MouseEvent mouseEvent)
			{
				onCellMouseClicked(mouseEvent);
			}
		});

		// addRowHeader does nothing when scrollPane is null, so a table built without a pane has
		// no row header.
		addRowHeader(scrollPane, model);
	}

	/**
	 * Any button but the right one turns on cell selection. A right click on a cell that is
	 * already selected returns at once, so a multi-cell selection survives; otherwise the
	 * selection is cleared and only the clicked spot is selected, as a whole row through the row
	 * header when no column lies under the x position (index -1), or as a single cell.
	 */
	protected void onCellMouseClicked(MouseEvent ev)
	{
		if (ev.getButton() != MouseEvent.BUTTON3)
		{ // any click manipulation except right button.
			this.setCellSelectionEnabled(true);
		}
		else // right button: select the clicked cell or row
		{
			int nRightClickRow = rowAtPoint(new Point(ev.getX(), ev.getY()));
			TableColumnModel viewModel = getColumnModel();
			int viewColumn = viewModel.getColumnIndexAtX(ev.getX());
			// Check if this is a selected cell.
			// We want to leave multiple selections alone.
			if (isCellSelected(nRightClickRow, viewColumn))
			{
				return;
			}
			clearSelection();
			if (viewColumn == -1)
			{
				TableRowHeader header = getTableRowHeader();
				header.getSelectionModel().setSelectionInterval(
						nRightClickRow, nRightClickRow);
			}
			else
			{
				setCellSelectionEnabled(true);
				changeSelection(nRightClickRow, viewColumn, false, false);
			}
		}
	}

	/**
	 * Switches to whole-column selection and selects only the clicked column; a click past the
	 * last column gives index -1 and changes nothing. The view index is used as is, with no
	 * conversion to a model index.
	 */
	protected void onColumnHeaderMouseClicked(MouseEvent ev)
	{
		TableColumnModel viewModel = getColumnModel();
		int viewColumn = viewModel.getColumnIndexAtX(ev.getX());
		if (viewColumn != -1)
		{
			int column = viewColumn;
			setCellSelectionEnabled(false);
			setRowSelectionAllowed(false);
			setColumnSelectionAllowed(true);
			setColumnSelectionInterval(column, column);
		}
	}

	/**
	 * Switches to whole-row selection. A right click on an unselected row makes it the only
	 * selected row, while a right click on a selected row keeps the current selection; the header
	 * is repainted in every case so its highlight matches.
	 */
	protected void onRowHeaderMouseClicked(MouseEvent e)
	{
		setCellSelectionEnabled(false);
		setColumnSelectionAllowed(false);
		setRowSelectionAllowed(true);

		if (e.getButton() == MouseEvent.BUTTON3)
		{
			int nRightClickRow = rowAtPoint(new Point(e.getX(), e.getY()));
			if (!isRowSelected(nRightClickRow))
			{
				getTableRowHeader().getSelectionModel().setSelectionInterval(
						nRightClickRow, nRightClickRow);
			}
		}
		getTableRowHeader().repaint();
	}

	/**
	 * Cell selection counts as on only when both row and column selection are allowed, and the
	 * method changes nothing unless the requested state differs from that. Example: with rows
	 * allowed and columns not, the current state is off, so false does nothing and true allows
	 * both. On a change, both flags take the new value and a property change is fired carrying the
	 * previous value of JTable's cellSelectionEnabled field.
	 */
	public void setCellSelectionEnabled(boolean cellSelectionEnabled)
	{
		boolean bCellSelectionEnabled = getRowSelectionAllowed()
				&& getColumnSelectionAllowed();
		if ((cellSelectionEnabled && !bCellSelectionEnabled)
				|| (!cellSelectionEnabled && bCellSelectionEnabled))
		{
			setRowSelectionAllowed(cellSelectionEnabled);
			setColumnSelectionAllowed(cellSelectionEnabled);
			boolean old = this.cellSelectionEnabled;
			this.cellSelectionEnabled = cellSelectionEnabled;
			firePropertyChange("cellSelectionEnabled", old,
					cellSelectionEnabled);
		}
	}

	/**
	 * Wraps the given model in the table sorter, see {@link #setTableModel(TableModel)}.
	 */
	public void setModel(TableModel data)
	{
		setTableModel(data);
	}

	/**
	 * The TableSorter is created only when no model exists yet; later calls keep the same sorter
	 * and just swap the model inside it. Header renderers are applied again afterwards because the
	 * column set may have been rebuilt from the new model.
	 */
	public void setTableModel(TableModel data)
	{
		if (super.getModel() == null)
		{
			TableSorter tdm = new TableSorter();
			super.setModel(tdm);
		}
		TableSorter model = (TableSorter) super.getModel();
		model.setModel(data);
		addHeaderRenderers();
	}

	/**
	 * Only the columns present now get the shared renderer; columns added later lack it until this
	 * runs again.
	 */
	private void addHeaderRenderers()
	{
		Enumeration columns = getColumnModel().getColumns();
		while (columns.hasMoreElements())
		{
			TableColumn col = (TableColumn) columns.nextElement();
			col.setHeaderRenderer(this.columnRenderer);
		}
	}

	/**
	 * Returns null and does nothing when pane is null. A PagingModel gives a PagedTableRowHeader,
	 * otherwise a plain TableRowHeader. Listeners hear about the new header before its own
	 * selection and mouse listeners are attached.
	 */
	public TableRowHeader addRowHeader(JScrollPane pane, PagingModel model)
	{
		TableRowHeader rowHeader = null;
		if (pane != null)
		{
			if (model != null)
			{
				rowHeader = new PagedTableRowHeader(this, model);
			}
			else
			{
				rowHeader = new TableRowHeader(this);
			}
			// The table keeps the header only through this weak reference; the scroll pane's row
			// header view is what keeps it reachable.
			rowHeaderRef = new WeakReference(rowHeader);

			// Fire a notify event to tell listeners
			fireRowHeaderStateChanged();

			rowHeader
					.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
						/**
						 * Called whenever the value of the selection changes.
						 * 
						 * @param e
						 *            the event that characterizes the change.
						 */
						public void valueChanged(
								javax.swing.event.ListSelectionEvent e)
						{
							// Any selection change in the row header puts the table into whole-row
							// mode.
							setCellSelectionEnabled(false);
							setColumnSelectionAllowed(false);
							setRowSelectionAllowed(true);
						}

					});
			rowHeader.addMouseListener(new MouseAdapter() {
				public final void mouseClicked(MouseEvent mouseEvent)
				{
					onRowHeaderMouseClicked(mouseEvent);
				}
			});
			// The header goes beside the rows and this table becomes the viewport view.
			pane.setRowHeaderView(rowHeader);
			pane.setViewportView(this);
		}
		return rowHeader;
	}

	/**
	 * Sort the specified column as a Flag.
	 * 
	 * @param column
	 * @param asc
	 */
	public void sortColumnAsFlag(int column, int asc)
	{
		sortColumn(column, ComparatorHelper.getFlagComparator(), asc);
	}

	/**
	 * Sort the table column as a number
	 * 
	 * @param column
	 * @param asc
	 */
	public void sortColumnAsNumber(int column, int asc)
	{
		sortColumn(column, ComparatorHelper.getDoubleComparator(), asc);
	}

	/**
	 * Sort the table column as a string
	 * 
	 * @param column
	 * @param asc
	 */
	public void sortColumnAsString(int column, int asc)
	{
		sortColumn(column, ComparatorHelper.getCaseInsensitiveStringComparator(), asc);
	}

	/**
	 * Sort the table column by the String length
	 * 
	 * @param column
	 * @param asc
	 */
	public void sortColumnByLength(int column, int asc)
	{
		sortColumn(column, ComparatorHelper.getTextSizeComparator(), asc);
	}

	/**
	 * Sort the table by column using the given comparator
	 * 
	 * @param column
	 * @param comparator
	 * @param asc
	 */
	public void sortColumn(int column, Comparator comparator, int asc)
	{
		// The comparator is set first so the sort that follows uses it; asc goes unchanged to the
		// sorter. The header is invalidated and repainted so it is redrawn after the sort.
		getTableSorter().setColumnComparator(comparator, column);
		getTableSorter().sortTableColumn(column, asc);
		this.getTableHeader().invalidate();
		this.getTableHeader().repaint();
	}

	public boolean isSortAscending()
	{
		TableSorter model = getTableSorter();
		return model.isAscending();
	}

	public boolean isSortDescending()
	{
		TableSorter model = getTableSorter();
		return model.isDescending();
	}

	public boolean isSortNaturalOrder()
	{
		TableSorter model = getTableSorter();
		return model.isNaturalOrder();
	}

	public TableSorter getTableSorter()
	{
		// Returns null when there is no model; otherwise the cast needs the model to be the
		// TableSorter installed by setTableModel.
		TableModel dm = this.getModel();
		return (dm != null) ? (TableSorter) this.getModel() : null;
	}

	public boolean isSortingAsString(int column)
	{
		Comparator comparator = getSortComparator(column);
		// A column with no comparator (null) counts as string sorting, as do both string
		// comparators. Comparisons are by identity, so only the helper's own comparator instances
		// match.
		return (null == comparator || comparator == ComparatorHelper.getSringComparator()
				|| comparator == ComparatorHelper.getCaseInsensitiveStringComparator());
	}

	public boolean isSortingAsNumber(int column)
	{
		Comparator comparator = getSortComparator(column);
		return (comparator == ComparatorHelper.getDoubleComparator());
	}

	public boolean isSortingByLength(int column)
	{
		Comparator comparator = getSortComparator(column);
		return (comparator == ComparatorHelper.getTextSizeComparator());
	}

	public Comparator getSortComparator(int column)
	{
		return getTableSorter().getColumnComparator(column);
	}

	/**
	 * Get the table model within the sorter.
	 */
	public TableModel getTableModel()
	{
		// Returns the caller's model inside the sorter, whereas getModel returns the sorter
		// itself.
		TableSorter model = (TableSorter) getModel();
		return model.getModel();
	}

	public void setSortComparator(int column, Comparator comp)
	{
		getTableSorter().setColumnComparator(comp, column);
	}

	/**
	 * Does nothing here; subclasses can override it.
	 */
	public void refresh()
	{

	}

	public boolean isWrapColumnHeaders()
	{
		return wrapColumnHeaders;
	}

	/**
	 * A new renderer is built rather than changing the old one, then installed both as the header
	 * default and on every existing column, because a renderer set on a column is used in place of
	 * the default.
	 */
	public void setWrapColumnHeaders(boolean b)
	{
		wrapColumnHeaders = b;
		columnRenderer = new DataModelColumnRenderer(wrapColumnHeaders);
		columnRenderer.setHorizontalAlignment(SwingConstants.LEFT);

		getTableHeader().setDefaultRenderer(columnRenderer);

		// Set the column renderer for each column
		TableColumnModel columnModel = this.getTableHeader().getColumnModel();
		Enumeration columnEnum = columnModel.getColumns();
		while (columnEnum.hasMoreElements())
		{
			TableColumn col = (TableColumn) columnEnum.nextElement();
			col.setHeaderRenderer(columnRenderer);
		}

		// Lays out and repaints the table so the new renderer takes effect.
		resizeAndRepaint();
	}

	/**
	 * On gaining focus, row selection is turned off first, so the following
	 * setCellSelectionEnabled(true) sees cell selection as off and allows both rows and columns.
	 */
	protected void processFocusEvent(FocusEvent e)
	{
		if (e.getID() == FocusEvent.FOCUS_GAINED)
		{
			setRowSelectionAllowed(false);
			setCellSelectionEnabled(true);
		}
		super.processFocusEvent(e);
	}

	/**
	 * The listener array alternates class and listener, hence the step of two starting from the
	 * end. Each matching listener gets a newly created event holding the current row header, and
	 * the latest one is kept in rowHeaderChangeEvent.
	 */
	protected void fireRowHeaderStateChanged()
	{
		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length - 2; i >= 0; i -= 2)
		{
			if (listeners[i] == RowHeaderChangeListener.class)
			{
				rowHeaderChangeEvent = new RowHeaderChangeEvent(
						getTableRowHeader());
				((RowHeaderChangeListener) listeners[i + 1])
						.RowHeaderStateChanged(rowHeaderChangeEvent);
			}
		}
	}

	/**
	 * Returns null once the header has been garbage collected; rowHeaderRef is set only by
	 * addRowHeader with a non-null pane.
	 */
	public TableRowHeader getTableRowHeader()
	{
		WeakReference ref = rowHeaderRef;
		return (TableRowHeader) ref.get();
	}

	/**
	 * Shared header renderer for all columns; setWrapColumnHeaders replaces it.
	 */
	protected DataModelColumnRenderer columnRenderer;
	private WeakReference rowHeaderRef;
	private boolean wrapColumnHeaders;

	// Used for fire notifies to the RowHeaderChange listeners
	protected transient RowHeaderChangeEvent rowHeaderChangeEvent = null;
}
