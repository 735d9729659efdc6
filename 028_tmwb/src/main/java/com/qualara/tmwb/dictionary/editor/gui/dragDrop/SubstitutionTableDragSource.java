/*
 * Starts AWT drags of synonym rows out of the substitution table. The constructor registers a
 * default gesture recognizer for the given actions on that table, so dragGestureRecognized runs
 * for each recognized gesture. That method copies the selected substitution rows into a
 * TransferableSynonym together with the selected column and starts the drag with itself as
 * listener. The remaining listener callbacks take no action.
 */
package com.qualara.tmwb.dictionary.editor.gui.dragDrop;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.SynonymDataClass;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableSubstitutionBean;
import com.qualara.tmwb.dictionary.editor.tableModels.SubstitutionTableModel;

import java.awt.Cursor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.event.InputEvent;

@Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\n\r\nExamplesoft Products: Text Analytics\r\n\r\n(C) Copyright Examplesoft Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplesoft Corp.\r\n\r\n")
public class SubstitutionTableDragSource implements DragSourceListener,
		DragGestureListener {
	DragSource source;
	DragGestureRecognizer recognizer;
	TransferableSynonym transferable;
	String oldString;
	JTableSubstitutionBean sourceTable;
	Cursor dragCursor;

	public SubstitutionTableDragSource(JTableSubstitutionBean sourcePatternTable, int actions, Cursor dragCursor) {
		this.sourceTable = sourcePatternTable;
		this.dragCursor = dragCursor;
		source = new DragSource();
		recognizer = source.createDefaultDragGestureRecognizer(sourceTable, actions, this);
	}

	public void dragGestureRecognized(DragGestureEvent dge) {

		StringBuffer pattern = new StringBuffer("");
		SubstitutionTableModel tableModel = (SubstitutionTableModel) sourceTable.getModel();
		int selectedColumn = sourceTable.getSelectedColumn();
		int selectedRow = sourceTable.getSelectedRow();
		int[] rows = sourceTable.getSelectedRows();
		int column = sourceTable.getSelectedColumn();
		SynonymDataClass[] sdcs;
		InputEvent ie = dge.getTriggerEvent();
		// a drag with the first mouse button carries only the first selected row
		if ((ie.getModifiers() & InputEvent.BUTTON1_MASK) > 0 )
		{
			// For example, with rows 2, 5 and 7 selected, a first-button drag carries only row 2,
			// while a drag with another button carries all three in selection order.
			sdcs = new SynonymDataClass[1];
		} else {
			sdcs = new SynonymDataClass[rows.length];
		}

		for (int x = 0; x < sdcs.length; x++) {
			sdcs[x] = tableModel.getSubstitutionData(rows[x]);
		}

		// The selected column travels with the rows, so the receiving side can tell which column
		// the drag began in.
		transferable = new TransferableSynonym(sdcs, column);

		source.startDrag(dge, dragCursor, transferable, this);
	} // dragGestureRecognized

	public void dragEnter(DragSourceDragEvent dsde) {
	} // dragEnter

	public void dragExit(DragSourceEvent dsde) {
	} // dragExit

	public void dragOver(DragSourceDragEvent dsde) {
	} // dragOver

	public void dropActionChanged(DragSourceDragEvent dsde) {
	} // dropActionChanged

	/**
	 * Called once at the end of every drag; the drag changes no table state here, so there is
	 * nothing to reset.
	 */
	public void dragDropEnd(DragSourceDropEvent dsde) {

		if (dsde.getDropSuccess() && dsde.getDropAction() == DnDConstants.ACTION_MOVE) {
		}
	} // dragDropEnd
}
