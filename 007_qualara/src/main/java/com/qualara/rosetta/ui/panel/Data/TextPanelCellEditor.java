/*
 * Supplies a read-only JTextPane as the table cell editor and builds a new styled document for
 * each request, by column. Response text and categories come from DataViewTable's styled-document
 * builders, the file path is inserted as plain text, and other columns get an empty document. The
 * same caret, made visible on focus, is reused for every edit.
 */
package com.qualara.rosetta.ui.panel.Data;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ExtractionSettings;

import java.awt.Component;
import java.awt.event.FocusEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultCaret;
import javax.swing.text.DefaultStyledDocument;

import org.apache.logging.log4j.LogManager;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class TextPanelCellEditor extends DefaultCellEditor {
	/**
	 * Replaced in the constructor by a caret that becomes visible on focus.
	 */
	DefaultCaret myDefaultCaret = new DefaultCaret();
	DataViewTable dataViewTable;

	public TextPanelCellEditor(JTextPane textPane, DataViewTable table) {
		super(new JTextField()); // should not use this one
		dataViewTable = table;
		textPane.setEditable(false);
		editorComponent = textPane;
		editorComponent.setOpaque(true);
		setClickCountToStart(2); // double click to start editing
		myDefaultCaret = new DefaultCaret( ) {
			@Override
			public void focusGained(FocusEvent e) {
				super.focusGained(e);
				setVisible(true); // make caret visible
			}
		};
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		JTextPane editPane = (JTextPane) editorComponent;
		// Column numbers from DisplaySettings are compared with the model index, so reordered view
		// columns still map to the right kind of content.
		int columnIndex = table.convertColumnIndexToModel(column);
		DefaultStyledDocument doc = new DefaultStyledDocument();
		int responseTextCol = dataViewTable.getDisplaySettings().getColumnNumber(DisplaySettings.RESPONSE_TEXT_COL_NAME);
		int filePathCol = dataViewTable.getDisplaySettings().getColumnNumber(DisplaySettings.FILE_PATH_COL_NAME);
		int catCol = dataViewTable.getDisplaySettings().getColumnNumber(DisplaySettings.CATEGORIES_COL_NAME);
		if (columnIndex == responseTextCol) {
			String sText = (value == null) ? "" : value.toString();
			// Provide 100000 characters as max text limit to Text panel if method is web read.
			ExtractionSettings extractionSettings = dataViewTable.getSession().getExtractionManager().getExtractionSettings();
			// Only for the ReadWeb extraction method, text longer than 100000 characters is cut to
			// its first 99999 plus an ellipsis, which gives exactly 100000 characters.
			if(extractionSettings.getMethod().equals("ReadWeb") && sText.length() > 100000){
				char ellipses = '\u2026'; //this is the '...' character
				sText = sText.substring(0, 99999)+ellipses;
			}
			// The table returns the styled document for this row and text, which replaces the
			// empty one.
			doc = dataViewTable.getResponseStyledDocument(row, sText, false);
		}
		else if (columnIndex == filePathCol) {
			try {
				doc.insertString(doc.getLength(), (String) value, doc.getStyle("regular"));
			}
			catch (BadLocationException ble) {
				// A failed insert is only logged at debug level, and the document is still shown.
				LogManager.getLogger(getClass().getName()).debug("Couldn't insert formated text for file path pane.", ble);
			}
		}
		else if (columnIndex == catCol && (value instanceof String[])) {
			doc = dataViewTable.getCategoriesStyledDocument(row, (String[]) value);
		}
		// A new document on each call means no text carries over from the previously edited cell.
		editPane.setStyledDocument(doc);
		editPane.setCaret(myDefaultCaret);
		return editPane;
	}
}
