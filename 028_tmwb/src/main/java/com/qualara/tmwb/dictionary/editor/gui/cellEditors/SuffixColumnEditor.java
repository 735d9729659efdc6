/*
 * Edits a table cell holding a SuffixDataClass as one line of text. When editing starts, an undo
 * step is opened and each suffix name is escaped for the panel's delimiter and joined with
 * delimiter plus space; with delimiter "," the suffixes ing and a,b show as "ing, a\,b". Reading
 * the value splits on unescaped delimiters, trims and unescapes each piece, then writes the
 * suffixes back, fires a library-changed event and records the undo. getTableCellEditorComponent
 * must run before getCellEditorValue, because it sets the data object and library used there.
 */
package com.qualara.tmwb.dictionary.editor.gui.cellEditors;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjSuffix;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.SuffixDataClass;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.SuffixTable;
import com.qualara.tmwb.dictionary.editor.gui.events.LibraryChangedEvent;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * The suffix editor for the suffix table
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class SuffixColumnEditor extends DefaultCellEditor {
	private MainTextMiningPanel mainTextMiningPanel;
	private JTextField fTextField;
	
	/**
	 * Taken from the data object when editing starts so each new ProjSuffix belongs to the library
	 * of the edited row.
	 */
	private ProjectLibrary fCurrentLibrary = null;
	private SuffixDataClass fSuffixDataClass;
	
	private SuffixTable suffixTable;
	
	/**
	 * constructor.  Sets the textfield
	 */
	public SuffixColumnEditor(JTextField textField, SuffixTable suffixTable, MainTextMiningPanel mtmp) {
		super(textField);
		mainTextMiningPanel = mtmp;
		fTextField = textField;

		this.suffixTable = suffixTable;
				
		// Requires a double click to start editing a suffix cell.
		setClickCountToStart(2);
	}
	
	public void focusGained(FocusEvent e){
		return;
	}
	
	public void focusLost(FocusEvent e){
		// Commits rather than cancels, so leaving the field keeps the typed text.
		stopCellEditing();
	    return;
	}

	public boolean stopCellEditing() {
		// Its result is ignored; this method always returns true after clearing the table's
		// row-being-edited flag.
		super.stopCellEditing();
		
		suffixTable.setRowBeingEdit(false);
		
		return true;
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// Opened before the text is built so the undo step recorded in getCellEditorValue has a
		// matching start.
		suffixTable.startSuffixUndo();

		fSuffixDataClass = (SuffixDataClass)value;
		fCurrentLibrary = fSuffixDataClass.getLibrary();
		
		Vector suffixes = fSuffixDataClass.getSuffixes();
		String delim = mainTextMiningPanel.getDelimiter();
		
		// Cleared first so a row with no suffixes does not show the previous row's text.
		fTextField.setText("");

		if (suffixes.size() > 0){
			StringBuffer buffer = new StringBuffer();        		
			for (int i = 0; i < suffixes.size(); i++) {
				// Escaping keeps a delimiter inside a suffix name from being read as a separator
				// when the text is split again.
				buffer.append(CustomSpliter.backslashSeparator(((ProjSuffix)suffixes.get(i)).getSuffixName(), delim));
				if (i < suffixes.size() -1) buffer.append(delim + " ");
			}
			fTextField.setText(buffer.toString());     
		}
					
		return fTextField;
	}
	
	public Object getCellEditorValue() {
		String s = fTextField.getText();	
		String delim = mainTextMiningPanel.getDelimiter();

		// Splitting "ing, a\,b" on "," skips the escaped comma and gives "ing" and " a\,b".
		String[] arr = CustomSpliter.split(s, delim);
		
		Vector v = new Vector();
		for (int i = 0; i < arr.length; i++) {
			// Trim removes the space added after each delimiter; " a\,b" becomes "a\,b", then
			// unescapes to "a,b".
			String string = CustomSpliter.unbackslashSeparator(arr[i].trim(), delim);
		    // Pieces empty after trimming, such as those between two adjacent delimiters, are
		    // dropped.
		    if (string.length() > 0) {
			    v.add(new ProjSuffix(fCurrentLibrary,string));
		    }
		}		
		
		// The data object is changed in place, so the returned cell value is the same object the
		// table passed in.
		fSuffixDataClass.setSuffixes(v);
		
		//fire a library changed event
		mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, fSuffixDataClass.getLibrary()));
		
		//register the change for undo
		suffixTable.setSuffixUndo(v); 
		
		return fSuffixDataClass;
	}
}
