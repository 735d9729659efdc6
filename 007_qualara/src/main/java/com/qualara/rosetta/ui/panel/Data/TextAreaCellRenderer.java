package com.qualara.rosetta.ui.panel.Data;

import com.qualara.copyright.Copyright;
import com.qualara.util.io.LocalFileUtil;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.table.TableCellRenderer;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
class TextAreaCellRenderer extends JTextPane implements TableCellRenderer {
	DataViewTable dataViewTable;

	TextAreaCellRenderer(DataViewTable table) {
		super();
		dataViewTable = table;
		this.setEditable(true); // to make the caret visible.
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		if (isSelected) {
			super.setForeground(table.getSelectionForeground());
			super.setBackground(table.getSelectionBackground());
		}
		else {
			super.setForeground(table.getForeground());
			super.setBackground(table.getBackground());
		}
		setFont(table.getFont());
		// Setting the text to duplicate the effect of Drawing.
		if (value == null) {
			setText("");
			return this;
		}
		// Converts from the view index so a reordered column still maps to its display settings.
		int columnIndex = table.convertColumnIndexToModel(column);
		DisplaySettings displaySettings = dataViewTable.getDisplaySettings();
		String columnName = displaySettings.getColumnName(columnIndex);
		int filePathCol = displaySettings.getColumnNumber(DisplaySettings.FILE_PATH_COL_NAME);
		if (columnIndex == filePathCol && displaySettings.isFullNamesOn() == false) {
			// Shows only the file's base name and extension unless full names are turned on.
			value = LocalFileUtil.getBaseNameAndExtension((String) value);
		}
		if (hasFocus) {
			table.getAccessibleContext().setAccessibleName((String) value);
		}
		if (displaySettings.getColumnType(columnIndex) == 0
			&& (columnName.equalsIgnoreCase(DisplaySettings.RESPONSE_ID_COL_NAME) || columnName.equalsIgnoreCase(DisplaySettings.RELEVANCE_COL_NAME) || columnName
				.equalsIgnoreCase(DisplaySettings.CAT_COUNT_COL_NAME)))
			value = " " + value; //prevent left margin
		setText((String) value);
		if (hasFocus) {
			table.getAccessibleContext().setAccessibleName((String) value);
		}
		return this;
	}

	/*
	 * Override and test if the mouse event is on the File Path Column, then set the tool tip text to be the current file that is being showed. This will allow protection against files
	 * whose names are too long because using getFilePathAt will always return the whole path and not a truncated path.
	 */
	public String getToolTipText(MouseEvent event) {
		int column = dataViewTable.columnAtPoint(dataViewTable.getCurrentPoint());
		int filePathCol = dataViewTable.getDisplaySettings().getColumnNumber(DisplaySettings.FILE_PATH_COL_NAME);
		String toolTipText;
		if (column == filePathCol) {
			toolTipText = getFilePathAt(dataViewTable.getCurrentPoint());
		}
		else {
			toolTipText = super.getToolTipText(event);
		}
		return toolTipText;
	}

	private String getFilePathAt(Point pt) {
		int row = dataViewTable.rowAtPoint(pt);
		return dataViewTable.getDataTableModel().getFilePath(row);
	}
}
