/*
 * A tree cell editor that passes all editing work to one DictTreeTextCellEditor. When the tree
 * asks for the editor component, the node's toString text is loaded into that field's value,
 * oldValue and visible text. Listeners are registered on the text field itself, so its Enter/Tab
 * handling reaches the tree directly. Value, editability, selection and stopping are forwarded
 * through currentEditor, which the constructor and every component request set to that same text
 * field.
 */
package com.qualara.tmwb.dictionary.editor.gui.cellEditors;

import com.qualara.copyright.Copyright;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.CellEditor;
import javax.swing.JTree;
import javax.swing.event.CellEditorListener;
import javax.swing.tree.TreeCellEditor;

/**
 * A cell editor for the dictionary tree.  It delegates the editing to a
 * DictTreeTextCellEditor, a text field that stops the editing and
 * notifies its listeners when enter or tab is typed.
 */

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class DictTreeCellEditor implements TreeCellEditor {
	
	/**
	 * Created once in the constructor and reused for every node, so text from one edit is replaced
	 * each time a new node is opened.
	 */
	DictTreeTextCellEditor textCellEditor = null;
	
	CellEditor currentEditor = null;
	
	/**
	 * Constructor
	 *
	 */
	public DictTreeCellEditor() {
		textCellEditor = new DictTreeTextCellEditor();
		currentEditor = textCellEditor;
	}
	
	public void addCellEditorListener(CellEditorListener listener) {
		textCellEditor.addCellEditorListener(listener);
	}

	/**
	 * Does nothing here, so a cancelled edit leaves the text field's value as loaded or last
	 * stopped.
	 */
	public void cancelCellEditing() {
	}

	public Object getCellEditorValue() {
		return currentEditor.getCellEditorValue();
	}

	public Component getTreeCellEditorComponent(JTree tree, Object node, boolean isSelected, boolean expanded, boolean leaf, int row) {
		// Reset on each call so later forwarded calls go to the editor whose text was just loaded.
		currentEditor = textCellEditor;
		// Assumes node is not null; the displayed label text becomes the starting value.
		String val = node.toString();
		textCellEditor.value = val;
		textCellEditor.oldValue = val;
		textCellEditor.setText(val);
		return (Component)currentEditor;
	}

	public boolean isCellEditable(EventObject event) {
		return currentEditor.isCellEditable(event);
	}

	public void removeCellEditorListener(CellEditorListener listener) {
		textCellEditor.removeCellEditorListener(listener);
	}

	public boolean shouldSelectCell(EventObject event) {
		return currentEditor.shouldSelectCell(event);
	}

	public boolean stopCellEditing() {
		return currentEditor.stopCellEditing();
	}

}
