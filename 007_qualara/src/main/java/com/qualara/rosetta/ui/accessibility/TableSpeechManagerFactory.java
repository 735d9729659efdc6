package com.qualara.rosetta.ui.accessibility;

import com.qualara.copyright.Copyright;

import javax.swing.JTable;

/**
 * Returns an instance of one of several speech managers depending on the
 * selection type.
 * 
 */
@Copyright
public class TableSpeechManagerFactory implements TableSelectionType
{

	/**
	 * One row header manager is shared by every speech manager below, so replacing it must go
	 * through setRowHeaderSpeechManager to reach all of them.
	 */
	RowHeaderSpeechManager rowHeaderSpeechManager = new RowHeaderSpeechManager();
	DefaultTableSpeechManager defaultSpeechManager = new DefaultTableSpeechManager(
			rowHeaderSpeechManager);
	DefaultSingleCellSpeechManager singleCellSpeechManager = new DefaultSingleCellSpeechManager(
			rowHeaderSpeechManager);
	DefaultSingleColumnSpeechManager singleColumnSpeechManager = new DefaultSingleColumnSpeechManager(
			rowHeaderSpeechManager);
	DefaultSingleRowSpeechManager singleRowSpeechManager = new DefaultSingleRowSpeechManager(
			rowHeaderSpeechManager);
	DefaultSingleBlockSpeechManager singleBlockSpeechManager = new DefaultSingleBlockSpeechManager(
			rowHeaderSpeechManager);

	public TableSpeechManagerFactory()
	{
	}

	/**
	 * Returns a speech manager based on the current selection
	 * 
	 * @param table
	 *            the table
	 */
	protected TableSpeech getSpeechManager(JTable table)
	{
		// The selection is classified fresh on every call, so the manager returned follows the
		// table's current selection.
		return getSpeechManager(getSelectionType(table));
	}

	/**
	 * Returns a speech manager based on the current selectionType
	 * 
	 * @param selectionType
	 *            0 single cell, 1 single column, 2 single row, 3 block; any
	 *            other value gives the default speech manager
	 */
	protected TableSpeech getSpeechManager(int selectionType)
	{
		// Returns the same shared instance for a given type, so callers must not keep state in it
		// per table.
		TableSpeech speechManager = null;
		switch (selectionType)
		{
		case 0:
			speechManager = singleCellSpeechManager;
			break;
		case 1:
			speechManager = singleColumnSpeechManager;
			break;
		case 2:
			speechManager = singleRowSpeechManager;
			break;
		case 3:
			speechManager = singleBlockSpeechManager;
			break;
		// Covers -1 (nothing selected) and 4 (irregular selection) as well as any other value.
		default:
			speechManager = defaultSpeechManager;
			break;
		}
		return speechManager;
	}

	/**
	 * Determines the selection type for the table. The selection type can be
	 * used to decide what kind of speech manager to return and then to
	 * verbalize the table accordingly.
	 * 
	 * @param table
	 *            the table
	 * @return int the selection type: -1 nothing selected, 0 single cell, 1
	 *         single column, 2 single row, 3 block, 4 anything else
	 */
	protected int getSelectionType(JTable table)
	{
		// Columns come from getSelectedColumns so that pure row selection counts as every column
		// selected; a full row then has many columns and falls through to the block test.
		int[] selectedColumns = getSelectedColumns(table);
		int[] selectedRows = table.getSelectedRows();
		int selectionType;

		// The order of tests matters: one row and one column is a single cell before it can match
		// the single column or single row cases.
		if (selectedRows.length == 0 && selectedColumns.length == 0)
			selectionType = -1;
		else if (selectedRows.length == 1 && selectedColumns.length == 1)
			selectionType = 0;
		else if (selectedColumns.length == 1 && isContiguous(selectedRows))
			selectionType = 1;
		else if (selectedRows.length == 1 && isContiguous(selectedColumns))
			selectionType = 2;
		else if (isBlockSelection(table, selectedRows, selectedColumns))
			selectionType = 3;
		else
			selectionType = 4;

		return selectionType;
	}

	/**
	 * Determines if the selection is a block... that is, rows and colums
	 * selected are contiguous and all cell in the bounding rectangle are
	 * selected.
	 * 
	 * @param table
	 *            the table
	 * @param rows
	 *            the rows in the selection
	 * @param cols
	 *            the columns in the selection
	 * @return boolean true if the selection is a block
	 */
	private boolean isBlockSelection(JTable table, int[] rows, int[] cols)
	{
		// The contiguity checks run first so the cell by cell scan is skipped for gapped
		// selections.
		return isContiguous(rows) && isContiguous(cols)
				&& areAllSelected(table, rows, cols);
	}

	/**
	 * Determines if all the numbers in the array are contiguous. Consider the
	 * array as a sequence of numbers where each number differs from the
	 * previous number by exactly one.
	 * 
	 * @param selectedColumns
	 *            the array of numbers to check
	 * @return true if the numbers are sequential
	 */
	private boolean isContiguous(int[] selectedColumns)
	{
		boolean isContigious = true;
		// Expects ascending order; an empty or one element array counts as contiguous. For example
		// 3,4,5 is true and 3,5 is false.
		for (int i = 0; i < selectedColumns.length; i++)
		{
			if (i + 1 >= selectedColumns.length)
				break;
			if (selectedColumns[i] + 1 != selectedColumns[i + 1])
			{
				isContigious = false;
				break;
			}
		}

		return isContigious;
	}

	/**
	 * Returns true if all of the cells contained in the bounding box of the
	 * rows and columns are selected.
	 * 
	 * @param table
	 *            the table
	 * @param rows
	 *            the selected rows
	 * @param cols
	 *            the selected columns
	 * @return boolean true if all cells in the bounding box of the row and
	 *         column selection are in fact selected
	 */
	private boolean areAllSelected(JTable table, int[] rows, int[] cols)
	{
		boolean allSelected = true;

		// The break only leaves the inner loop, so the outer loop keeps scanning after a miss; the
		// result stays false once set.
		for (int row = 0; row < rows.length; row++)
		{
			for (int column = 0; column < cols.length; column++)
			{
				// Cost is rows times columns isCellSelected calls.
				if (!table.isCellSelected(rows[row], cols[column]))
				{
					allSelected = false;
					break;
				}
			}
		}

		return allSelected;
	}

	public DefaultTableSpeechManager getDefaultSpeechManager()
	{
		return defaultSpeechManager;
	}

	public void setDefaultSpeechManager(
			DefaultTableSpeechManager defaultSpeechManager)
	{
		this.defaultSpeechManager = defaultSpeechManager;
	}

	public DefaultSingleCellSpeechManager getSingleCellSpeechManager()
	{
		return singleCellSpeechManager;
	}

	public void setSingleCellSpeechManager(
			DefaultSingleCellSpeechManager singleCellSpeechManager)
	{
		this.singleCellSpeechManager = singleCellSpeechManager;
	}

	public DefaultSingleColumnSpeechManager getSingleColumnSpeechManager()
	{
		return singleColumnSpeechManager;
	}

	public void setSingleColumnSpeechManager(
			DefaultSingleColumnSpeechManager singleColumnSpeechManager)
	{
		this.singleColumnSpeechManager = singleColumnSpeechManager;
	}

	public DefaultSingleRowSpeechManager getSingleRowSpeechManager()
	{
		return singleRowSpeechManager;
	}

	public void setSingleRowSpeechManager(
			DefaultSingleRowSpeechManager singleRowSpeechManager)
	{
		this.singleRowSpeechManager = singleRowSpeechManager;
	}

	/**
	 * Only the column array is returned; the rows filled in for column selection mode are not used
	 * by the caller, which reads the table's rows again.
	 */
	public int[] getSelectedColumns(JTable table)
	{
		int[] selectedColumns = table.getSelectedColumns();

		int[] selectedRows = table.getSelectedRows();
		if (selectedRows.length > 0 && selectedColumns.length > 0)
		{
			// With cell selection on, the table's own selected columns are used unchanged.
			if (!table.getCellSelectionEnabled())
			{
				if (table.getRowSelectionAllowed())
				{
					// Row Selection!
					selectedColumns = new int[table.getColumnCount()];
					for (int i = 0; i < table.getColumnCount(); i++)
					{
						selectedColumns[i] = i;
					}
				}
				else if (table.getColumnSelectionAllowed())
				{
					selectedRows = new int[table.getRowCount()];
					// Column Selection!
					for (int i = 0; i < table.getRowCount(); i++)
					{
						selectedRows[i] = i;
					}
				}
			}
		}

		return selectedColumns;
	}

	public RowHeaderSpeechManager getRowHeaderSpeechManager()
	{
		return rowHeaderSpeechManager;
	}

	public void setRowHeaderSpeechManager(
			RowHeaderSpeechManager rowHeaderSpeechManager)
	{
		this.rowHeaderSpeechManager = rowHeaderSpeechManager;
		// Pushes the new row header manager to every dependent manager so they stay in step with
		// this field; fails with an exception after dispose, since those fields are null then.
		defaultSpeechManager.setRowHeaderSpeechManager(rowHeaderSpeechManager);
		singleCellSpeechManager
				.setRowHeaderSpeechManager(rowHeaderSpeechManager);
		singleColumnSpeechManager
				.setRowHeaderSpeechManager(rowHeaderSpeechManager);
		singleRowSpeechManager
				.setRowHeaderSpeechManager(rowHeaderSpeechManager);
		singleBlockSpeechManager
				.setRowHeaderSpeechManager(rowHeaderSpeechManager);
	}

	public void dispose()
	{
		// Each manager is disposed once and nulled, so a second dispose does nothing; the factory
		// cannot be used afterwards.
		if (this.rowHeaderSpeechManager != null)
		{
			this.rowHeaderSpeechManager.dispose();
			this.rowHeaderSpeechManager = null;
		}

		if (this.defaultSpeechManager != null)
		{
			this.defaultSpeechManager.dispose();
			this.defaultSpeechManager = null;
		}

		if (this.singleCellSpeechManager != null)
		{
			this.singleCellSpeechManager.dispose();
			this.singleCellSpeechManager = null;
		}

		if (this.singleColumnSpeechManager != null)
		{
			this.singleColumnSpeechManager.dispose();
			this.singleColumnSpeechManager = null;
		}

		if (this.singleRowSpeechManager != null)
		{
			this.singleRowSpeechManager.dispose();
			this.singleRowSpeechManager = null;
		}

		if (this.singleBlockSpeechManager != null)
		{
			this.singleBlockSpeechManager.dispose();
			this.singleBlockSpeechManager = null;
		}
	}

}
