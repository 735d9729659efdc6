/*
 * Renders table columns with an icon chosen from the data model behind the table. It first unwraps
 * a TableSorter to reach that model, then asks the model about the column in a fixed order and
 * returns the icon for the first test that matches. The wrap flag is handed to
 * AbstractTypedSortColumnRenderer.
 */
package com.qualara.rosetta.ui.component;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.component.renderers.AbstractTypedSortColumnRenderer;
import com.qualara.rosetta.ui.model.BaseDataTableModel;
import com.qualara.rosetta.ui.model.DataViewTableModel;
import com.qualara.rosetta.ui.model.TableSorter;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.TableModel;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Sample Suite\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class DataModelColumnRenderer extends AbstractTypedSortColumnRenderer {

	/**
	 * The no-argument form passes false for wrap.
	 */
	public DataModelColumnRenderer() {
		super(false);
	}
	public DataModelColumnRenderer(boolean wrap) {
		super(wrap);
	}

	/**
	 * The order matters: a column that is both a question and an ID gets the question icon. The
	 * result is null when the model is not a BaseDataTableModel or no test matches, and the
	 * category test applies only to a DataViewTableModel.
	 */
	public Icon getColumnIcon(JTable table, int colIndex) {
		Icon icon = null;
		TableModel tableModel = getTableModel(table);
		if(tableModel instanceof BaseDataTableModel){
			BaseDataTableModel dataModel = (BaseDataTableModel)tableModel;
			if(dataModel.isQuestion(colIndex)){
				icon = UILocale.getImage("AllDataView.questioncolum");
			}else if(dataModel.isID(colIndex)){
				icon = UILocale.getImage("AllDataView.idcolum");
			}else if(dataModel.isReference(colIndex)){
				icon = UILocale.getImage("AllDataView.refcolum");
			}else if(dataModel instanceof DataViewTableModel && ((DataViewTableModel)dataModel).isCategory(colIndex)){
				icon = UILocale.getImage("CategoryPanel.DisplayCategory");
			}
		}
		return icon;
	}
	/**
	 * Unwraps one level only: a TableSorter gives its inner model, and any other model is returned
	 * as it is.
	 */
	private TableModel getTableModel(JTable table){
		TableModel tableModel = table.getModel();
		return ((tableModel instanceof TableSorter) ? ((TableSorter)tableModel).getModel() : tableModel);
	}

	/**
	 * Always returns null and does not use getTableModel.
	 */
	public TableModel getTablemodel() {
		
		return null;
	}
}
