package com.qualara.util.ui.component;

import com.qualara.rosetta.component.util.PagingModel;

import javax.swing.AbstractListModel;
import javax.swing.JTable;
import javax.swing.ListModel;

/**
 * An JList that displays the row header for a JTable. 
 */

public class PagedTableRowHeader extends TableRowHeader{

	/**
	 * Supplies page size and the one-based current page that number the header rows.
	 */
	private PagingModel pagingModel;
	/**
	 * Table whose current rows bound the number of header rows.
	 */
	private JTable table;
	/**
	 * Creates a PagedTableRowHeader
	 * 
	 * @param jtable =JTable for which the row headers are going to be generated
	 * @param pagingModel =PagingModel that defines the total row counts, page size, etc.
	 * @see com.qualara.rosetta.component.util.PagingModel
	 */
	public PagedTableRowHeader(JTable jtable, PagingModel pagingModel) {
		super(jtable);
		this.pagingModel = pagingModel;
		this.table = jtable;
	}

	@Override
	protected ListModel getHeaderModel(){

		return new AbstractListModel() {
				@Override
				public int getSize() { return Math.min(pagingModel.getPageSize(), table.getRowCount()); }

				@Override
				public Object getElementAt(int index) {
					// Rows are numbered across pages: with page size 50 on page 3, index 0 shows
					// 101.
					int i = pagingModel.getPageSize() * (pagingModel.getCurrentPage() - 1) + index + 1;
					return String.valueOf(i);
				}
		};

	}
}
