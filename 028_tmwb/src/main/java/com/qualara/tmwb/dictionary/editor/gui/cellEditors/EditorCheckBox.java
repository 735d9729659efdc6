/*
 * A cell editor for checkbox cells that holds no state and reports the string "true" as its value
 * on every call, whatever the user did. Listeners are discarded when added, so stopping or
 * cancelling notifies no one. Every cell counts as editable and selectable, and stopping always
 * succeeds.
 */
package com.qualara.tmwb.dictionary.editor.gui.cellEditors;

import com.qualara.copyright.Copyright;

import java.util.EventObject;

import javax.swing.CellEditor;
import javax.swing.event.CellEditorListener;

/**
 * We are going to use primitive checkboxes with all functions turned off
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class EditorCheckBox implements CellEditor {

     public EditorCheckBox() {
 	super();
     }

     /**
      * The value is always "true"
      */
     public Object getCellEditorValue() {
       return "true";
     }

     public void cancelCellEditing() {
 	  return;
     }

     public void addCellEditorListener(CellEditorListener l) {
 	  return;
     }

     public void removeCellEditorListener(CellEditorListener l) {
	  return;
     }

     public boolean shouldSelectCell(EventObject evt) {
	 return true;
     }

     public boolean stopCellEditing() {
	 return true;
     }

     public boolean isCellEditable(EventObject anEvent) {
	 return true;
     }
}
