/*
 * Lets the user drag rows of the extraction table as master filters. When a drag gesture is
 * recognized, the value in column 0 of each selected row is collected, each is turned into its
 * MasterFilter, and all of them are wrapped in one MasterFilterTransferable. The drag then starts
 * with a cursor chosen from how many rows are selected and what they hold.
 */
package com.qualara.rosetta.ui.panel.Extract;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.session.MasterFilterUserObject;
import com.qualara.rosetta.ui.dragDrop.MasterFilterTransferable;
import com.qualara.rosetta.ui.dragDrop.RosettaDragSource;

import java.awt.Cursor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSourceListener;

/*
 * Provides transferable output for dragging nodes of the Extraction Results
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class ExtractDragSource extends RosettaDragSource implements DragSourceListener, DragGestureListener {
	private MasterFilterTransferable transferable;

	public ExtractDragSource(ExtractionTable tree, int actions) {
		super(tree, actions);
	}

	/* ---start RosettaDragSource implementation--- */
	public void dragGestureRecognized(DragGestureEvent dge) {
		int[] allSelectedRows = getExtractTable().getSelectedRows();
		// An empty selection must stop here, because getCursor reads value[0] and would fail on an
		// empty array.
		if (allSelectedRows.length == 0) { // none selected so no drag gesture
			return;
		}
		Object[] nodes = new Object[allSelectedRows.length];
		for (int i = 0; i < allSelectedRows.length; i++) {
			// Column 0 holds the node object for the row, whatever column the user actually
			// pressed on.
			Object v = getExtractTable().getValueAt(allSelectedRows[i], 0);
			nodes[i] = v;
		}

		Cursor dragCursor = getCursor(nodes, dge.getDragAction());

		Transferable transferable = null;

		MasterFilter[] filter = new MasterFilter[nodes.length];

		for (int k = 0; k < nodes.length; k++) {
			// Every collected value is cast, so each selected row's column-0 value must be a
			// MasterFilterUserObject.
			filter[k] = ((MasterFilterUserObject) nodes[k]).getFilter();
		}

		transferable = new MasterFilterTransferable(filter);
		startDrag(dge, dragCursor, transferable);
	}

	protected Cursor getCursor(Object[] value, int dragAction) {
		Cursor dragCursor = null;
		// Two or more rows always give the multiple-item cursor. A single MasterFilterUserObject
		// gets a cursor that depends on the drag action, and any other single value falls back to
		// the multiple-item cursor.
		if (value.length > 1) {
			dragCursor = dragMultiple;
		} else if (value[0] instanceof MasterFilterUserObject) {
			dragCursor = getMasterFilterCursor((MasterFilterUserObject) value[0], dragAction);
		} else {
			dragCursor = dragMultiple;
		}
		return dragCursor;
	}

	private ExtractionTable getExtractTable() {
		// The component set by the superclass constructor is the table passed in, so this cast
		// holds.
		return (ExtractionTable) component;
	}
	/* ---end RosettaDragSource implementation--- */
}
