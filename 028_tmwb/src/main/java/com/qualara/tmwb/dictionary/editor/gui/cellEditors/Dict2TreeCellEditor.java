/*
 * A text field offered as a tree cell editor that never lets editing start, since isCellEditable
 * always returns false. Its only state is value, which stopCellEditing copies from the typed text
 * and getCellEditorValue returns. The editor component is the field itself, returned without
 * loading the node's text. Listener registration is ignored, so stopping or cancelling notifies no
 * one, and cancelling only empties the field.
 */
package com.qualara.tmwb.dictionary.editor.gui.cellEditors;

import com.qualara.copyright.Copyright;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.CellEditorListener;
import javax.swing.tree.TreeCellEditor;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class Dict2TreeCellEditor extends JTextField implements TreeCellEditor {
	
	String value = "";
	
	public void cancelCellEditing() {
		setText("");		
		return ;
	}

	public void addCellEditorListener(CellEditorListener listener) {
	}

	public Object getCellEditorValue() {
		return value;
	}

	public Component getTreeCellEditorComponent(JTree tree, Object node, boolean isSelected, boolean expanded, boolean leaf, int row) {
		return this;
	}

	public boolean isCellEditable(EventObject event) {
		return false;
	}

	public void removeCellEditorListener(CellEditorListener listener) {
	}

	public boolean shouldSelectCell(EventObject event) {
		return true;
	}

	public boolean stopCellEditing() {
		value = getText();
		return true;
	}

}
