/*
 * Lets the substitution table accept drops of exclude entries, terms or plain text into columns 2
 * and 3. It refuses any drag that offers synonym or tree-path data. The constructor binds a new
 * DropTarget to the table with this object as listener and records the table's selection
 * background. dragEnter highlights the cell under the pointer and sets the table's dragging flag,
 * and dragExit and drop clear both. drop picks the first usable flavor in the order exclude, term,
 * string, and passes the data with the row and column to the matching add method on the table. It
 * then refreshes the table and focuses that row.
 */
package com.qualara.tmwb.dictionary.editor.gui.dragDrop;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.ExcludeDataClass;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableSubstitutionBean;

import java.awt.Color;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class handles drop of elements onto the Substitution Table.
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\n\r\nExamplesoft SPSS Products: Text Analytics\r\n\r\n(C) Copyright Examplesoft Inc. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplesoft Inc.\r\n\r\n")
public class SubstitutionTableDropTarget implements DropTargetListener {

	/**
	 * Holds the DropTarget made in the constructor; building it on the table with this listener is
	 * what routes drag and drop events on the table to these callbacks.
	 */
	DropTarget target;
	JTableSubstitutionBean substitutionsTable;
	/**
	 * Selection background read at construction; drop sets it back on the table before it works
	 * out the target cell.
	 */
	Color backGroundColor;
	private MainTextMiningPanel mainTextMiningPanel;

	public SubstitutionTableDropTarget(JTableSubstitutionBean substitutionsTable, MainTextMiningPanel mainTextMiningPanel) {
		this.mainTextMiningPanel = mainTextMiningPanel;
		this.substitutionsTable = substitutionsTable;
		this.backGroundColor = substitutionsTable.getSelectionBackground();
		target = new DropTarget(this.substitutionsTable, this);
	}

	public void dragEnter(DropTargetDragEvent event) {

		// Refusing these two flavors means rows dragged out of this table, which
		// SubstitutionTransferHandler packs as synonym data, are never accepted back here.
		if (event.isDataFlavorSupported(TransferableSynonym.SYNONYM_FLAVOR) || event.isDataFlavorSupported(TransferableTreeNode.TREE_PATH_FLAVOR)) {
			event.rejectDrag();
		} else {
			int nRow = substitutionsTable.rowAtPoint(event.getLocation());
			int nColumn = substitutionsTable.columnAtPoint(event.getLocation());
			// Column 3 is highlighted only below row 0; a pointer over row 0 of column 3 falls to
			// the last branch, which accepts the drag but selects nothing. Column 2 is highlighted
			// on any row.
			if (nColumn == 3 && nRow != 0) {
				substitutionsTable.setIsDragging(true);
				substitutionsTable.changeSelection(nRow, nColumn, false, false);
				event.acceptDrag(event.getDropAction());
			} else if (nColumn == 2) {
				substitutionsTable.setIsDragging(true);
				substitutionsTable.changeSelection(nRow, nColumn, false, false);
				event.acceptDrag(event.getDropAction());
			} else {
				// Other columns still accept the drag here, with no highlight; drop rejects them
				// later.
				substitutionsTable.clearSelection();
				substitutionsTable.setIsDragging(false);
				event.acceptDrag(event.getDropAction());
			}
		}
	}

	/**
	 * The highlight is set only on entry, so moving the pointer to another cell does not move it.
	 */
	public void dragOver(DropTargetDragEvent event) {
	}

	public void dragExit(DropTargetEvent event) {
		substitutionsTable.setIsDragging(false);
		substitutionsTable.clearSelection();
	}

	public void dropActionChanged(DropTargetDragEvent event) {
	}

	public void drop(DropTargetDropEvent event) {
		// Synonym and tree-path data are ignored here too, and the method returns before it
		// changes the table's state.
		if (event.isDataFlavorSupported(TransferableSynonym.SYNONYM_FLAVOR) || event.isDataFlavorSupported(TransferableTreeNode.TREE_PATH_FLAVOR)) {
			return;
		}

		substitutionsTable.setIsDragging(false);
		substitutionsTable.clearSelection();
		Point pt = event.getLocation();
		// The drop context's component is the table this DropTarget was built on, so this is the
		// same table as the field.
		JTableSubstitutionBean tSubstitutionTable = (JTableSubstitutionBean) event.getDropTargetContext().getComponent();
		tSubstitutionTable.setSelectionBackground(backGroundColor);
		int nRow = tSubstitutionTable.rowAtPoint(pt);
		// A drop on row 0 is moved to row 1; for example, text dropped on the first row of column
		// 2 is added at row 1.
		if (nRow == 0)
			nRow++;
		int nColumn = tSubstitutionTable.columnAtPoint(pt);
		// Only columns 2 and 3 take a drop; any other column gets rejectDrop.
		if (nColumn == 2 || nColumn == 3) {
			try {
				event.acceptDrop(event.getDropAction());
				Transferable transferable = event.getTransferable();

				// A transferable offering several flavors is handled by the first match, so
				// TransferableExclude, which also offers text, arrives as ExcludeDataClass objects
				// rather than as a string.
				if (transferable.isDataFlavorSupported(TransferableExclude.EXCLUDE_FLAVOR)) {
					Object transferData = transferable.getTransferData(TransferableExclude.EXCLUDE_FLAVOR);
					ExcludeDataClass[] actions = (ExcludeDataClass[]) transferData;

					tSubstitutionTable.addDataFlavorExclude(actions, nRow, nColumn);
				} else if (transferable.isDataFlavorSupported(TransferableTerm.TERM_FLAVOR)) {
					// For a term drop the transferable's data is not read; the row comes from the
					// dictionary tree's current term table row.
					tSubstitutionTable.addDataFlavorTerm(mainTextMiningPanel.getDictTree().getTermTableRow(), nRow, nColumn);
				} else {
					DataFlavor stringFlavor = DataFlavor.stringFlavor;
					if (transferable.isDataFlavorSupported(stringFlavor)) {
						Object transferData = transferable.getTransferData(stringFlavor);

						if (transferData instanceof String) {

							tSubstitutionTable.addDataFlavorText((String) transferData, nRow, nColumn);
						} else {
							// A value under the string flavor that is not a String ends the drop
							// as failed, and the table is not refreshed.
							event.dropComplete(false);
							return;
						}
					} else {
						event.dropComplete(false);
						return;
					}
				}
				// Reached only after one of the three add calls; the table refreshes, focus moves
				// to the target row, and only then is success reported.
				tSubstitutionTable.fireTableChanged();
				tSubstitutionTable.getFocus(nRow);
				event.dropComplete(true);
			} catch (Exception e) {
				Log log = LogFactory.getLog(getClass());
				log.debug("", e);
				event.dropComplete(false);
			}
		} else {
			event.rejectDrop();
		}
	}
}
