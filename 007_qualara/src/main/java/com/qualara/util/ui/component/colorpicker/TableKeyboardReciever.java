package com.qualara.util.ui.component.colorpicker;

/**
 * A component laid out as a grid of cells that a TableKeyboardManager drives from the keyboard:
 * it tells the grid size and takes the active and the selected cell.
 */
public interface TableKeyboardReciever {

	/** number of columns in the grid */
	int getColumnCount();

	/** number of rows in the grid */
	int getRowCount();

	/** marks the cell at row and column as the active (keyboard) cell */
	void setCellActive(int row, int col);

	/** selects the cell at row and column */
	void setSelection(int row, int col);
}
