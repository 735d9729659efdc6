package com.qualara.tmwb.buildnode.dialogs.templatetable;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.tmwb.buildnode.dialogs.TemplateInfo;

import javax.swing.table.AbstractTableModel;

/**
 * Table Model for the templates table in the template dialog
 */
@Copyright()
public class TemplateTableModel extends AbstractTableModel {

	/**
	 * Create an instance of a TemplateTableModel
	 * 
	 * @param templateInfoList
	 *            the list of templates.
	 */
	public TemplateTableModel(TemplateInfo[] templateInfoList) {

		// The array is held as given, not copied, so later changes to its elements show in the
		// table; a null array makes getRowCount throw.
		this.templateInfoList = templateInfoList;
	}

	/**
	 * Returns the name of the column at <code>column</code>.
	 * 
	 * @param column
	 *            the column being queried
	 * @return the label of the column
	 * 
	 */
	public String getColumnName(int column) {
		// Column must be 0 to 6; anything outside throws ArrayIndexOutOfBoundsException from the
		// label array.
		return columnNames[column];
	}

	/**
	 * Returns the number of rows in the model. A <code>JTable</code> uses this
	 * method to determine how many rows it should display. This method should
	 * be quick, as it is called frequently during rendering.
	 * 
	 * 
	 * @return the number of rows in the model
	 * 
	 */
	public int getRowCount() {
		// Row count follows the array held now; after setTemplateInfoList no table event is fired
		// here, so the caller must notify listeners.
		return templateInfoList.length;
	}

	/**
	 * Returns the number of columns in the model.
	 * 
	 * @return the number of columns in the model
	 * 
	 */
	public int getColumnCount() {
		return columnNames.length;
	}

	/**
	 * Sets the array of templates to be shown in the table.
	 * 
	 * @param templateInfoList
	 *            Sets the contents of the table.
	 * 
	 */
	public void setTemplateInfoList(TemplateInfo[] templateInfoList) {
		this.templateInfoList = templateInfoList;
	}

	/**
	 * Returns the value for the cell at <code>columnIndex</code> and
	 * <code>rowIndex</code>.
	 * 
	 * @param rowIndex
	 *            the row whose value is to be looked up
	 * @param columnIndex
	 *            the column whose value is to be looked up
	 * @return the value Object at the specified cell
	 * 
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		// A row of -1 gives null rather than an index error, as when no row is selected.
		if (rowIndex == -1)
			return null;

		// Case numbers must stay in step with the order of columnNames; reordering one without the
		// other mislabels the data.
		switch (columnIndex) {
		case 0: // "Template",
			return templateInfoList[rowIndex].getName();

		case 1: // "Owner"
			return templateInfoList[rowIndex].getOwner();
		case 2: // "Version"
			return templateInfoList[rowIndex].getVersion();
		case 3: // "Date"
			// Throws NullPointerException if a template has no date/time.
			return templateInfoList[rowIndex].getDateTime().toString();
		case 4: // "Annotation"
			return templateInfoList[rowIndex].getAnnotation();
		case 5: // "TLA"

			// Boxed so the table sees a Boolean object for this column.
			return new Boolean(templateInfoList[rowIndex].isTLA());
		case 6: // "Language"
			return templateInfoList[rowIndex].getLanguage();

		default:
			return null;
		}

	}

	/**
	 * Always returns false.
	 * 
	 * @return false
	 * 
	 */
	public boolean isCellEditable() {
		// This has no row and column parameters, so it does not override
		// AbstractTableModel.isCellEditable(int, int); the inherited version is the one the table
		// calls.
		return false;
	}

	TemplateInfo[] templateInfoList;
	/**
	 * Labels are looked up once per model instance, when it is created, so a later locale change
	 * does not reach an existing table.
	 */
	String[] columnNames = { // "Template",
	UILocale.getLabel("buildnode.TemplateColumnTemplate"),

	// "Owner"
	UILocale.getLabel("buildnode.TemplateColumnOwner"),

	// "Version"
	UILocale.getLabel("buildnode.TemplateColumnVersion"),

	// "Date"
	UILocale.getLabel("buildnode.TemplateColumnDate"),

	// "Annotation"
	UILocale.getLabel("buildnode.TemplateColumnAnnotation"),

	// "TLA"
	UILocale.getLabel("buildnode.TemplateColumnTLA"),

	// "Language"
	UILocale.getLabel("buildnode.TemplateColumnLanguage")

	};
}
