/*
 * Supplies the column header icons for the extraction term and type tables. A TableSorter wrapper
 * is unwrapped to reach the real model, whose class picks which column index gets which icon. The
 * four icons are loaded once into static fields, and all instances share them.
 */
package com.qualara.rosetta.ui.panel.Extract;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.component.renderers.AbstractTypedSortColumnRenderer;
import com.qualara.rosetta.ui.model.TableSorter;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.TableModel;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class ExtractModelColumnRenderer extends AbstractTypedSortColumnRenderer {

	public final static ImageIcon termImage = UILocale.getImage("ExtractPanel.DisplayTerms");
	public final static ImageIcon typeImage = UILocale.getImage("ExtractPanel.DisplayTypes");
	public final static ImageIcon globalImage = UILocale.getImage("ExtractPanel.globalCount");
	public final static ImageIcon docImage = UILocale.getImage("ExtractPanel.docCount");

	public ExtractModelColumnRenderer() {
		// Same as passing false, so the header text is not broken into lines.
		super(false);
	}

	public ExtractModelColumnRenderer(boolean break_lines) {
		super(break_lines);
	}

	/**
	 * getting the column icon for the given column
	 * 
	 * @see com.qualara.rosetta.ui.component.renderers.AbstractTypedSortColumnRenderer#getColumnIcon(javax.swing.JTable, int)
	 */
	public Icon getColumnIcon(JTable table, int colIndex) {
		Icon icon = null;
		TableModel tableModel = getTableModel(table);

		// getTableModel has already removed one sorter layer. This check removes a second layer
		// when one sorter wraps another.
		if (tableModel instanceof TableSorter) {
			tableModel = ((TableSorter) tableModel).getModel();
		}

		if (tableModel instanceof TermTableModel) {
			// For term tables, column 1 and any index above 4 get no icon. For example, index 2
			// gives globalImage and index 4 gives typeImage.
			switch (colIndex) {
			case 0:
				icon = termImage;
				break;
			case 2:
				icon = globalImage;
				break;
			case 3:
				icon = docImage;
				break;
			case 4:
				icon = typeImage;
				break;
			}
		} else if (tableModel instanceof TypeTableModel) {
			// Type tables only have icons at 0, 2 and 3. Index 4, which shows the type icon in a
			// term table, returns null here.
			switch (colIndex) {
			case 0:
				icon = typeImage;
				break;
			case 2:
				icon = globalImage;
				break;
			case 3:
				icon = docImage;
				break;
			}
		}

		// Null means this column has no icon, and this is what any model other than the two
		// handled types returns.
		return icon;
	}

	private TableModel getTableModel(JTable table) {
		TableModel tableModel = table.getModel();
		if (tableModel instanceof TableSorter) {
			tableModel = ((TableSorter) tableModel).getModel();
		}

		return tableModel;
	}

	public TableModel getTablemodel() {
		// Always null, since getColumnIcon reads the model from the JTable it is given instead.
		return null;
	}
}
