/*
 * Turns drags of excludes or suffixes onto a detail table into added terms. It accepts a drag only
 * when it offers the exclude or suffix data flavour. While the pointer moves over the table, it
 * marks the table as dragging with an inside drop type and selects the row under the pointer. On
 * drop it reads the dragged array and hands it, with that row, to the table, whose boolean result
 * completes the drop. The dragging flag is cleared on exit and on drop, and the table is repainted
 * after each.
 */
package com.qualara.tmwb.dictionary.editor.gui.dragDrop;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.ExcludeDataClass;
import com.qualara.tmwb.dictionary.editor.dataClasses.SuffixDataClass;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableBean;

import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import org.apache.commons.logging.LogFactory;

/**
 * Drops on the term (detail) table: excludes and suffixes dragged from their tables are added
 * as terms of the type shown, from the row dropped on.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class DetailTableDropTarget implements DropTargetListener {

	DropTarget target;
	JTableBean targetTable;
	private MainTextMiningPanel mainTextMiningPanel;

	public DetailTableDropTarget(JTableBean targetTable, MainTextMiningPanel mainTextMiningPanel) {
		this.mainTextMiningPanel = mainTextMiningPanel;
		this.targetTable = targetTable;
		// Creating the DropTarget binds this listener to the table; the field only keeps that
		// reference.
		target = new DropTarget(this.targetTable, this);
	}

	/**
	 * A drag offering both flavours is accepted as well; the drop then takes the exclude branch
	 * first.
	 */
	private boolean isAccepted(DropTargetDragEvent event) {
		return event.isDataFlavorSupported(TransferableExclude.EXCLUDE_FLAVOR)
				|| event.isDataFlavorSupported(TransferableSuffix.SUFFIX_FLAVOR);
	}

	public void dragEnter(DropTargetDragEvent event) {
		if (isAccepted(event))
			event.acceptDrag(event.getDropAction());
		else
			event.rejectDrag();
	}

	public void dragOver(DropTargetDragEvent event) {
		if (!isAccepted(event)) {
			event.rejectDrag();
			return;
		}
		// A negative row means the pointer is not over a row; the drag is still accepted, only no
		// row gets selected.
		int row = targetTable.rowAtPoint(event.getLocation());
		targetTable.setIsDragging(true);
		targetTable.setDropType(JTableBean.DROPTYPE_INSIDE);
		if (row >= 0)
			targetTable.changeSelection(row, 0, false, false);
		event.acceptDrag(event.getDropAction());
	}

	public void dragExit(DropTargetEvent event) {
		targetTable.setIsDragging(false);
		targetTable.repaint();
	}

	public void dropActionChanged(DropTargetDragEvent event) {
	}

	public void drop(DropTargetDropEvent event) {
		targetTable.setIsDragging(false);
		// The row may be negative, for example when dropping below the last row; it is passed to
		// the add methods unchanged.
		int row = targetTable.rowAtPoint(event.getLocation());
		try {
			if (event.isDataFlavorSupported(TransferableExclude.EXCLUDE_FLAVOR)) {
				// The drop has to be accepted before its transfer data is read.
				event.acceptDrop(event.getDropAction());
				ExcludeDataClass[] edcs = (ExcludeDataClass[]) event.getTransferable().getTransferData(TransferableExclude.EXCLUDE_FLAVOR);
				event.dropComplete(targetTable.addDataFlavorExclude(edcs, row));
			} else if (event.isDataFlavorSupported(TransferableSuffix.SUFFIX_FLAVOR)) {
				event.acceptDrop(event.getDropAction());
				SuffixDataClass[] sdcs = (SuffixDataClass[]) event.getTransferable().getTransferData(TransferableSuffix.SUFFIX_FLAVOR);
				event.dropComplete(targetTable.addDataFlavorSuffix(sdcs, row));
			} else {
				event.rejectDrop();
			}
		} catch (Exception e) {
			// A failure while reading the data or adding it is logged at debug level and reported
			// as a failed drop, so the source sees no completed transfer.
			LogFactory.getLog(getClass()).debug("", e);
			event.dropComplete(false);
		}
		targetTable.repaint();
	}
}
