package com.qualara.rosetta.ui.panel.Data;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ExtractionSettings;
import com.qualara.rosetta.session.model.DataViewModel;
import com.qualara.rosetta.session.model.TermInfo;
import com.qualara.rosetta.ui.model.DataViewTableModel;
import com.qualara.util.io.FileUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Comparator;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.DefaultStyledDocument;

/**
 * Renders each cell in the DataTabelView.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class TextPanelCellRenderer extends JTextPane
implements TableCellRenderer {
	DataViewTable dataViewTable;

	/**
	* Constructor of TextPanelCellRenderer
	* @param table DataView table of rosetta
	*/
	TextPanelCellRenderer(DataViewTable table) {
		this.dataViewTable = table;
		this.setEditable(true);
	}
	/**
	 * @return the text pane component for the cell with text, color and font styled versions with color emulated by coloring the text pane
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		// The one pane instance is reused for every cell, so colors and font are reset on each
		// call before any early return.
		if (isSelected) {
			super.setForeground(table.getSelectionForeground());
			super.setBackground(table.getSelectionBackground());
		} else {
			super.setForeground(table.getForeground());
			super.setBackground(table.getBackground());
		}

		setFont(table.getFont());

		// Weed out null data value:
		if (value == null) {
			// A null value returns the pane with its previous document still set, since the
			// document is only replaced further down.
			return this;
		}

		// The display-settings column numbers are compared in model space, so the view column must
		// be converted first or reordered columns would match the wrong data.
		int columnIndex = table.convertColumnIndexToModel(column);
		DefaultStyledDocument doc = new DefaultStyledDocument();

		int responseTextCol = dataViewTable.getDisplaySettings().getColumnNumber(DisplaySettings.RESPONSE_TEXT_COL_NAME);
		int filePathCol = dataViewTable.getDisplaySettings().getColumnNumber(DisplaySettings.FILE_PATH_COL_NAME);
		int catCol = dataViewTable.getDisplaySettings().getColumnNumber(DisplaySettings.CATEGORIES_COL_NAME);
		int flagCol = dataViewTable.getDisplaySettings().getColumnNumber(DisplaySettings.FLAGS_COL_NAME);

		if (columnIndex == responseTextCol) {
			String sText = value.toString();

			// Web extraction results can be huge; cut them off with an ellipsis
			ExtractionSettings extractionSettings = dataViewTable.getSession().getExtractionManager().getExtractionSettings();
			// Only "ReadWeb" extraction text longer than 100000 characters is cut. The result is
			// 99999 characters plus one ellipsis, giving 100000 in all.
			if (extractionSettings.getMethod().equals("ReadWeb") && sText.length() > 100000) {
				final char ellipses = '\u2026';
				sText = sText.substring(0, 99999) + ellipses;
			}

			// The document is built with the view row, not a sorter-converted index.
			doc = dataViewTable.getResponseStyledDocument( row, sText, isSelected );  
			if (hasFocus) {
				table.getAccessibleContext().setAccessibleName((String) value);
			}
			
			
		} else if (columnIndex == catCol && value instanceof String[]) {
			
			int catDisplayMode = dataViewTable.getDisplaySettings().getCategoryDisplayMode();

			// This rewrites the caller's array in place, so the shortened names persist in
			// whatever the model returned.
			for (int j = 0; j < ((String[]) value).length; j++) {
				String text = ((String[]) value)[j];
				if (catDisplayMode == 1) {
					((String[]) value)[j] = FileUtil.getShortFileName(text);
				} else if (catDisplayMode == 2) {
					((String[]) value)[j] = FileUtil.getBaseNameAndExtension(text);
				}
			}
			
			doc = dataViewTable.getCategoriesStyledDocument(row, ((String[]) value) );  
			
			if (hasFocus) {
				String[] cats = (String[]) value;
				// The categories are joined with single spaces and trimmed, so {"a","b"} becomes
				// "a b".
				String oneLine = "";

				/*add all categories to one line*/
				for (int i = 0; i < cats.length; i++) {
					oneLine = oneLine + cats[i] + " ";
				}

				oneLine = oneLine.trim();

				table.getAccessibleContext().setAccessibleName(oneLine);
			}
		}
		
		// Columns other than response text and categories get an empty document, so the pane
		// renders blank text for them.
		this.setStyledDocument(doc);

		// Evaluate Accessible Name
		if (columnIndex == responseTextCol) {
			// The cast assumes the response and file path values are Strings. Any other type
			// throws ClassCastException.
			this.getAccessibleContext().setAccessibleName((String) value);
		} else if (columnIndex == catCol) {
			this.getAccessibleContext().setAccessibleName(value.toString());
		} else if (columnIndex == filePathCol) {
			this.getAccessibleContext().setAccessibleName((String) value);
		} else if (columnIndex == flagCol) {
			this.getAccessibleContext().setAccessibleName(value.toString());
		}

		return this;
	}

	/**
	 * A tooltip is generated based on where the mouse is pointing on the Response text.  The trick here is to match the applicable
	 * term Type in the termInfoList with where the mouse is pointing in the response text.
	 * @return tooltip for the mouse point
	 */
	public String getToolTipText(MouseEvent event) {
		String toolTipText = "";

		// The table's stored current point decides the cell, not the event point. The event point
		// is in this renderer's coordinates and is only used for the text offset.
		int column = dataViewTable.columnAtPoint(dataViewTable.getCurrentPoint());
		int row = dataViewTable.rowAtPoint(dataViewTable.getCurrentPoint());
		
		int responseTextCol = dataViewTable.getDisplaySettings().getColumnNumber(DisplaySettings.RESPONSE_TEXT_COL_NAME);
		int flagCol = dataViewTable.getDisplaySettings().getColumnNumber(DisplaySettings.FLAGS_COL_NAME);
		int catCol = dataViewTable.getDisplaySettings().getColumnNumber(DisplaySettings.CATEGORIES_COL_NAME);

		if (column == responseTextCol) {
			toolTipText = getTypeForTheTermAt(event.getPoint());
		} else if (column == flagCol) {
			Object object = dataViewTable.getValueAt(row, column);
			if (object != null) {
				toolTipText = object.toString();
			}
		} else if (column == catCol) {
			toolTipText = dataViewTable.getCategoriesToolTip(row);
		} else {
			toolTipText = super.getToolTipText(event);
		}

		return toolTipText;
	}

	/**
	 * Calculate where the mouse pointer is located in the Document and check if there is a term
	 * associated with the cell.  If there is return the Term type else return nothing.
	 * Note that terms can overlap and one character can thus represent the beginning of
	 * different terms with different types.
	 */
	private String getTypeForTheTermAt(Point pt) {
		// We now need to get the type.  To begin we find the mouse position in the document
		int row = dataViewTable.rowAtPoint(dataViewTable.getCurrentPoint());
		DataViewTableModel dvtm = dataViewTable.getDataTableModel();		
		DataViewModel dataViewModel = dvtm.getDataViewModel();
		
		int realRow = dataViewTable.getTableSorter().getRealIndex(row);

		int responseTextCol = dataViewTable.getDisplaySettings().getColumnNumber(DisplaySettings.RESPONSE_TEXT_COL_NAME);

		// The cell rectangle uses realRow, the model index from the sorter, not the view row
		// returned by rowAtPoint.
		Rectangle cellRect = dataViewTable.getCellRect(realRow, responseTextCol, false);
		// Resize the pane to match the cell.  Otherwise viewToModel will convert our point
		// as if we have a single line of text with a depth based on the pt.y.  go figure.
		Dimension size = new Dimension(cellRect.width, cellRect.height);
		// This must precede viewToModel, which maps the point against the pane's current layout
		// size.
		setSize(size);
		int mousePos = viewToModel(pt);

		// We now have a mouse position so we can find a term associated with the doc position.
		List termInfoList = dataViewModel.getTermInfoList(dataViewTable, realRow);
		// getText() is whatever document the renderer last painted, so the offset is only
		// meaningful if that was this row's response cell.
		return dataViewTable.getTooltip(getText(), termInfoList, mousePos);
	}

	/**
	* Sorts, or compares terminfo based on length.
	* Expects that 2 arguments are going to be passed to the compare() method.
	*/
	class TermInfoLengthComparator implements Comparator {
		/**
		* Main method of the comparator. Compares the length of 2 TermInfo objects.
		* @return 1 if the first object has a shorter length, 0 if they are the same, -1 otherwise.
		*/
		public int compare(Object obj1, Object obj2) {
			// Expects taht 2 TermInfo Objects to be trasmitted.
			TermInfo c1 = (TermInfo) obj1;
			TermInfo c2 = (TermInfo) obj2;

			// 1 = first object is shorter than second object, 0 = objects have the same length, -1 = first object is longer than second object
			if (c1.getText().length() < c2.getText().length()) {
				// Longer text sorts first, which gives descending order by text length.
				return 1;
			} else if (c1.getText().length() == c2.getText().length()) {
				return 0;
			} else {
				return -1;
			}

		}
	}
}
