/*
 * A scroll pane that shows a grid of strings in a non-editable JTable with spreadsheet-style
 * column names, shifted by a column offset. Each cell's background comes from the matching
 * CellType. A row header shows row numbers shifted by a row offset. With null or empty data the
 * constructor stops early and builds neither the table nor the row header.
 */
package com.qualara.rosetta.ui.codeFrameWizard.importwizard;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.surveydata.plugins.excel.ExcelUtil;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.prefs.UIPreferences;

import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

/**
 * Extends JScrollPane for a JTable of the Excel import wizard
 */
@Copyright(
		"\r\n\r\nLicensed Materials - Property of Northwind\r\n\r\nNorthwind Products: Text Analytics\r\n\r\n(C) Copyright Northwind Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Corp.\r\n\r\n")
public class ExcelPreviewTable extends JScrollPane {
	/**
	 * Indexed [row][column]; cellTypes is indexed the same way by the renderer, so it must be at
	 * least as large in both dimensions.
	 */
	private String[][] data; // [row][column]
	private CellType[][] cellTypes;
	private JTable contentTable;
	private ExcelPreviewRowNumberColumn rowColumn;
	int applicationID;
	UIPreferences uiPrefs;

	public ExcelPreviewTable( String [][] data, CellType[][] types, int columnOffset, int rowOffset, int applicationID)
	{
		this.data = data;
		this.cellTypes = types;
		this.applicationID = applicationID;
		// The data is still stored, so getData and getNumberRows reflect it, but contentTable
		// stays null.
		if( data == null || data.length == 0 )
			return;

		// The column count is taken from the first row alone.
		int numberColumns = data[0].length;
		String[] columnNames = getColumnNames( numberColumns, columnOffset );
		contentTable = new JTable( data, columnNames );
		setViewportView(contentTable);
		contentTable.getTableHeader().setReorderingAllowed(false);
		// Disabling the table stops user interaction, but changeSelection still works from code.
		contentTable.setEnabled(false);
		contentTable.setOpaque(false);
		// Preferences are fetched per table, and ExcelPreviewPanel builds a new table on each
		// update, so colours are re-read then.
		uiPrefs = BasicApplication.getUIPreferences();
		contentTable.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column ) {
				// keep the normal behaviour but change the background
				super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				// One renderer component is reused for every cell, so the background has to be set
				// again on each call.
				setBackground( cellTypes[row][column].getColor(uiPrefs) );
				return this;
			}
		});
		rowColumn = new ExcelPreviewRowNumberColumn(contentTable, rowOffset);
		rowColumn.setEnabled(false);
		setRowHeaderView(rowColumn);
		// Putting the row column's header in the upper-left corner keeps the column headers lined
		// up with the content.
		setCorner(JScrollPane.UPPER_LEFT_CORNER, rowColumn.getTableHeader());
	}

	public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend)
	{
		contentTable.changeSelection(rowIndex, columnIndex, toggle, extend);
	}

	private String[] getColumnNames(int size, int offset) {
		String columnNames[] = new String[size];
		// For example, with an offset of 2 the first column gets the name ExcelUtil gives for
		// index 2 instead of index 0.
		for( int i = 0; i < size; i++ )
			columnNames[i] = ExcelUtil.getColumnName(i + offset);
		return columnNames;
	}
	public int getNumberRows()
	{
		return data.length;
	}
	public String[][] getData() {
		return data;
	}

	public void setData(String[][] data) {
		this.data = data;
	}

	public CellType[][] getCellTypes() {
		return cellTypes;
	}

	public void setCellTypes(CellType[][] cellTypes) {
		this.cellTypes = cellTypes;
	}

	/**
	 * Table with row numbering and shift
	 */
	@Copyright(
			"\r\n\r\nLicensed Materials - Property of Northwind\r\n\r\nNorthwind Products: Text Analytics\r\n\r\n(C) Copyright Northwind Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Corp.\r\n\r\n")
	private class ExcelPreviewRowNumberColumn extends JTable {
		/**
		 * It shares the content table's model so that both have the same row count. Automatic
		 * column creation is off, so only the single column added below is shown.
		 */
		public ExcelPreviewRowNumberColumn( JTable table, final int offset ) {
			setAutoCreateColumnsFromModel(false);
			setModel(table.getModel()); // never needs to be reset since only row number is changed

			TableColumn column = new TableColumn(); // the only column shows the row number
			column.setHeaderValue(" ");
			addColumn(column);
			// The viewport is sized from the preferred size, so the header column stays 50 pixels
			// wide instead of stretching.
			getColumnModel().getColumn(0).setPreferredWidth(50);
			setPreferredScrollableViewportSize(getPreferredSize());

			column.setCellRenderer( new DefaultTableCellRenderer() {
				public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
					// The cell copies the colours and font of the table header so that the numbers
					// look like headers.
					if (table != null) {
						JTableHeader header = table.getTableHeader();
						if (header != null) {
							setForeground(header.getForeground());
							setBackground(header.getBackground());
							setFont(header.getFont());
							setHorizontalAlignment(CENTER);
						}
					}
					// The model value is ignored: row 0 shows "1" with offset 0, and "4" with
					// offset 3.
					setText(Integer.toString(row + 1 + offset));
					setBorder(UIManager.getBorder("TableHeader.cellBorder"));
					return this;
				}
			});
		}
	}
}
