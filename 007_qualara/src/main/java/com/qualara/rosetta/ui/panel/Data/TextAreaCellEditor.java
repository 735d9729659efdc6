/*
 * Turns a read-only, line-wrapping JTextArea into a table cell editor for DataViewTable, in place
 * of the text field DefaultCellEditor is built with. Each edit request loads the cell value into
 * that text area and installs a caret that becomes visible on focus.
 */
package com.qualara.rosetta.ui.panel.Data;

import com.qualara.copyright.Copyright;

import java.awt.Component;
import java.awt.event.FocusEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.DefaultCaret;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class TextAreaCellEditor extends DefaultCellEditor {

	DataViewTable dataViewTable;

	public TextAreaCellEditor(JTextArea textArea, DataViewTable table) {
		// DefaultCellEditor requires a component in its constructor; the text field set up here is
		// replaced by the text area a few lines below.
		super(new JTextField()); // should not use this one
		dataViewTable = table;
		textArea.setEditable(false);
		editorComponent = textArea;
		editorComponent.setOpaque(true);
		textArea.setLineWrap(true);
		setClickCountToStart(2); // double click to start editing
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		JTextArea editArea = (JTextArea) editorComponent;
		// A new caret is installed on every call and made visible on focus gain, since
		// DefaultCaret does not show itself in a non-editable component.
		editArea.setCaret(new DefaultCaret( ) {
			@Override
			public void focusGained(FocusEvent e) {
				super.focusGained(e);
				this.setVisible(true);
			}
		});
		DisplaySettings displaySettings = dataViewTable.getDisplaySettings();
		String columnName = displaySettings.getColumnName(column);
		// The leading space is added only to the response-id column when its type is 0, or to the
		// category count column of any type.
		if((displaySettings.getColumnType(column) == 0 && columnName.equalsIgnoreCase(DisplaySettings.RESPONSE_ID_COL_NAME)) || columnName.equalsIgnoreCase(DisplaySettings.CAT_COUNT_COL_NAME)){
            value = " " + value; //prevent left margin
		}
		// The cast requires the value to be a String or null here.
		editArea.setText( (String) value);
		return editArea;
	}
}
