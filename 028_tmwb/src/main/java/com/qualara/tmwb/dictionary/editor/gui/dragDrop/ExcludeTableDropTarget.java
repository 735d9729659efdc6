/*
 * Accepts drops onto the exclude table's third column and turns them into table changes according
 * to the flavor carried. Exclude rows are reordered within the table, while terms, synonyms and
 * plain text are added as new rows at the drop row. The constructor registers this object as the
 * table's DropTarget listener. During a drag, dragOver marks the cell under the cursor through the
 * table's dragging flag and selection, and dragExit and drop both clear that state. Term drops
 * take their rows from the dictionary tree, where DetailTableTransferHandler stored them at export
 * time.
 */
package com.qualara.tmwb.dictionary.editor.gui.dragDrop;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.ExcludeDataClass;
import com.qualara.tmwb.dictionary.editor.dataClasses.SynonymDataClass;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableExcludeBean;
import com.qualara.tmwb.dictionary.editor.tableModels.ExcludeTableModel;

import java.awt.Color;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetContext;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import org.apache.commons.logging.LogFactory;

@Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\n\r\nExamplesoft Products: Text Analytics\r\n\r\n(C) Copyright Examplesoft Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplesoft Corp.\r\n\r\n")
public class ExcludeTableDropTarget implements DropTargetListener {
	DropTarget target;

	JTableExcludeBean targetTable;
	Color backGroundColor;
	private MainTextMiningPanel mainTextMiningPanel;

	public ExcludeTableDropTarget(JTableExcludeBean targetTable,
			MainTextMiningPanel mainTextMiningPanel) {
		this.mainTextMiningPanel = mainTextMiningPanel;
		this.targetTable = targetTable;
		// Captured once at construction and written back onto the table on every drop.
		backGroundColor = targetTable.getSelectionBackground();
		target = new DropTarget(this.targetTable, this);
	}

	public void dragEnter(DropTargetDragEvent event) {
		// Any action is accepted on entry; the per-cell decision is made in dragOver.
		event.acceptDrag(event.getDropAction());
	}

	public void dragOver(DropTargetDragEvent event) {
		int row = targetTable.rowAtPoint(event.getLocation());
		int column = targetTable.columnAtPoint(event.getLocation());
		// Tree-path drags are refused anywhere on this table, even over the third column.
		if (event.isDataFlavorSupported(TransferableTreeNode.TREE_PATH_FLAVOR)) {
			event.rejectDrag();
		}
		// only the third column accepts drops
		else if (column == 2) {
			targetTable.setIsDragging(true);
			// Selecting the cell under the cursor shows where the drop will land.
			targetTable.changeSelection(row, column, false, false);

			event.acceptDrag(event.getDropAction());
		} else {
			targetTable.clearSelection();
			targetTable.setIsDragging(false);
			event.rejectDrag();
		}
	}

	public void dragExit(DropTargetEvent event) {
		targetTable.clearSelection();
		targetTable.setIsDragging(false);

	}

	public void dropActionChanged(DropTargetDragEvent event) {

	}

	public void drop(DropTargetDropEvent event) {
		targetTable.setIsDragging(false);
		targetTable.clearSelection();
		Point p = event.getLocation();
		DropTargetContext context = event.getDropTargetContext();
		JTableExcludeBean target = (JTableExcludeBean) context.getComponent();
		target.setSelectionBackground(backGroundColor);
		int row = target.rowAtPoint(p);
		int column = target.columnAtPoint(p);
		// columnAtPoint returns -1 outside all columns, which also ends in rejectDrop.
		if (column == 2) {
			try {
				event.acceptDrop(event.getDropAction());
				Transferable tr = event.getTransferable();
				if (tr.isDataFlavorSupported(TransferableExclude.EXCLUDE_FLAVOR)) {
					ExcludeDataClass[] edcsArray = (ExcludeDataClass[]) tr.getTransferData(TransferableExclude.EXCLUDE_FLAVOR);

					for (int x = 0; x < edcsArray.length; x++) {
						// Moving onto row 0 is skipped, so exclude rows dropped there stay where
						// they are. Each move renumbers the rows, so every row after the first
						// goes right below the one moved before it and the rows keep their order.
						int to = (x == 0 || edcsArray[x - 1].getIndex() == 0) ? row
							: edcsArray[x - 1].getIndex() + (edcsArray[x].getIndex() > edcsArray[x - 1].getIndex() ? 1 : 0);
						if (row != 0)
							((ExcludeTableModel) target.getModel()).moveRow(edcsArray[x].getIndex(), to);
					}
				} else if (tr.isDataFlavorSupported(TransferableTerm.TERM_FLAVOR)) {
					// The transferable itself is not read here; the rows come from the dictionary
					// tree, filled when the drag started in the detail table.
					target.addRowsOfTermData(mainTextMiningPanel.getDictTree().getTermTableRow(), row);
				} else if (tr.isDataFlavorSupported(TransferableSynonym.SYNONYM_FLAVOR)) {
					SynonymDataClass[] edcsArray = (SynonymDataClass[]) tr.getTransferData(TransferableSynonym.SYNONYM_FLAVOR);
					target.addRowsOfSynonymData(edcsArray, row);
				} else if (tr.isDataFlavorSupported(DataFlavor.stringFlavor) &&
					tr.getTransferData(DataFlavor.stringFlavor) instanceof String) 
				{
					target.addRowsOfTextData((String) tr.getTransferData(DataFlavor.stringFlavor), row);
				}
				// Reached for every branch, including a transferable that matches none of the
				// flavors, in which case the drop is still reported complete with no rows changed.
				target.fireTableChanged();
				target.getFocus(row);
				event.dropComplete(true);
			} catch (Exception e) {
				// Any exception, such as a cast failure or data no longer available from
				// getTransferData, is logged at debug level and the drop is reported as failed
				// after it was accepted.
				LogFactory.getLog(getClass()).debug("", e);
				event.dropComplete(false);
			}
		} else
			event.rejectDrop();
	}
}
