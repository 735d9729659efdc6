/*
 * Drives an AWT-level drag of rows out of the exclude table. When a drag gesture is recognized, it
 * marks the table as dragging, snapshots the selected exclude rows and starts the drag with itself
 * as the source listener. dragDropEnd clears the dragging flag whatever the outcome. The
 * constructor only creates a DragSource and binds no gesture recognizer, so dragGestureRecognized
 * fires only when a recognizer is bound to this listener.
 */
package com.qualara.tmwb.dictionary.editor.gui.dragDrop;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.ExcludeDataClass;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableExcludeBean;
import com.qualara.tmwb.dictionary.editor.tableModels.ExcludeTableModel;

import java.awt.Cursor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;

@Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\n\r\nExamplesoft Products: Text Analytics\r\n\r\n(C) Copyright Examplesoft Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplesoft Corp.\r\n\r\n")
public class ExcludeTableDragSource implements DragSourceListener, DragGestureListener{
	private DragSource source;
	private TransferableExclude transferable;
	private JTableExcludeBean sourceTable;
	private Cursor dragCursor;
	
	public ExcludeTableDragSource(JTableExcludeBean JTable_, Cursor dc)
	{
		sourceTable = JTable_;
		dragCursor = dc;
		source = new DragSource();
	}

	public void dragGestureRecognized(DragGestureEvent event) {
		// The flag is set before startDrag so the table is marked for the whole drag; dragDropEnd
		// resets it.
		sourceTable.setDrag(true);
		ExcludeTableModel tableModel = (ExcludeTableModel) sourceTable.getModel();
		int[] rows = sourceTable.getSelectedRows();
		ExcludeDataClass[] edcs = new ExcludeDataClass[rows.length];
		for (int x = 0; x < edcs.length; x++) {
			edcs[x] = tableModel.getRow(rows[x]);
			// Each row records its own table index, which ExcludeTableDropTarget reads as the
			// source position when it reorders rows.
			edcs[x].setIndex(rows[x]);
		}
		transferable = new TransferableExclude(edcs);
		source.startDrag(event, dragCursor, transferable, this);
	}
	
	public void dragEnter(DragSourceDragEvent dsde) { 
	}

	public void dragExit(DragSourceEvent dse) {
	}

	public void dragOver(DragSourceDragEvent dsde) {
	}

	public void dropActionChanged(DragSourceDragEvent dsde) {
	}
	
	/**
	 * Called once at the end of every drag, whether or not it succeeded, which is why the flag is
	 * reset here first.
	 */
	public void dragDropEnd(DragSourceDropEvent dsde) { 
		sourceTable.setDrag(false);
		if (dsde.getDropSuccess()
				&& dsde.getDropAction() == DnDConstants.ACTION_MOVE) {
		}
	}
}
