/*
 * A text field cell editor that commits its own edits when Enter or Tab is typed. Typing either
 * key first copies the field text into value through stopCellEditing, then tells every registered
 * listener that editing stopped, so listeners that read getCellEditorValue see the new text.
 * Listeners are kept in a Vector. Cancelling only empties the field and notifies no one.
 */
package com.qualara.tmwb.dictionary.editor.gui.cellEditors;

import com.qualara.copyright.Copyright;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.CellEditor;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

/**
 * A text field cell editor for the dictionary tree.  It has a keyListener
 * for enter and tab which stops the editing and notifies the listeners.
 */

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class DictTreeTextCellEditor extends JTextField implements CellEditor {
	
	/**
	 * Holds the committed text; it changes only in stopCellEditing, not while the user types.
	 */
	String value = "";
	/**
	 * Set from outside by DictTreeCellEditor to the text the edit started with.
	 */
	String oldValue = "";
	
	Vector listeners = new Vector();
	
	/**
	 * Constructor
	 *
	 */
	public DictTreeTextCellEditor() {
		addKeyListener(new KeyAdapter() {
			
			public void keyTyped(KeyEvent e) {
				
				char ch = e.getKeyChar();
				if (( ch == '\n') || (ch == '\t')){
					// Must run before the listeners are fired, or they would read the previous
					// value.
					stopCellEditing();
					fireEditingStopped();
				}
			}
			
		});
		return;
	}
	
	public void cancelCellEditing() {
		setText("");		
		return ;
	}

	public void addCellEditorListener(CellEditorListener listener) {
		listeners.addElement(listener);
		return;
	}

	public Object getCellEditorValue() {
		return value;
	}

	public boolean isCellEditable(EventObject event) {
		return true;
	}

	public void removeCellEditorListener(CellEditorListener listener) {
		listeners.removeElement(listener);
	}

	public boolean shouldSelectCell(EventObject event) {
		return true;
	}

	public boolean stopCellEditing() {
		value = getText();
		return true;
	}
	
	protected void fireEditingStopped(){
		if (listeners.size() > 0){
			ChangeEvent event = new ChangeEvent(this);
			// Iterates from the end so a listener that removes itself during the callback does not
			// shift the index of one not yet called.
			for (int i = listeners.size()- 1; i >= 0; i--){
				((CellEditorListener)listeners.elementAt(i)).editingStopped(event);
			}
		}
	}

}
