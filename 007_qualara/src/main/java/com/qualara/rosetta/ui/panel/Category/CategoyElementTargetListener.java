package com.qualara.rosetta.ui.panel.Category;

import com.qualara.rosetta.ui.clipboard.AbstractDropTargetListener;
import com.qualara.rosetta.ui.component.CategoryElementTable;
import com.qualara.rosetta.ui.dragDrop.RosettaFlavors;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * The drop target listener of a category's element table: extraction results (terms, types,
 * patterns) dropped on it are added to the table's category.
 */
public class CategoyElementTargetListener extends AbstractDropTargetListener {

	/**
	 * A weak reference, so the listener does not keep the table alive.
	 */
	private final WeakReference tableRef;

	public CategoyElementTargetListener(int applicationID, CategoryElementTable table) {
		super(applicationID);
		tableRef = new WeakReference(table);
	}

	private CategoryElementTable getTable() {
		return (CategoryElementTable) tableRef.get();
	}

	@Override
	public void dragEnter(DropTargetDragEvent dragEvent) {
		// Each drag event checks again, so a drag refused on entry also stays refused while it
		// moves over the table and after its action changes.
		if (canDrop(dragEvent)) {
			super.dragEnter(dragEvent);
		} else {
			dragEvent.rejectDrag();
		}
	}

	@Override
	public void dragOver(DropTargetDragEvent dragEvent) {
		if (canDrop(dragEvent)) {
			super.dragOver(dragEvent);
		} else {
			dragEvent.rejectDrag();
		}
	}

	@Override
	public void dropActionChanged(DropTargetDragEvent dragEvent) {
		if (canDrop(dragEvent)) {
			super.dropActionChanged(dragEvent);
		} else {
			dragEvent.rejectDrag();
		}
	}

	private boolean canDrop(DropTargetDragEvent evt) {
		// Once the table has been garbage-collected, every drag is refused; of the data flavors,
		// only master filters are accepted.
		return getTable() != null && evt.isDataFlavorSupported(RosettaFlavors.MASTER_FILTER_FLAVOR);
	}

	/**
	 * Master filters dragged from within the application are added to the table's category.
	 */
	@Override
	protected void handleLocalTransfer(DropTargetDropEvent dtde) throws IOException, UnsupportedFlavorException {
		Transferable transferable = dtde.getTransferable();
		// The table is held in a local so that it cannot be collected between the null check and
		// the paste.
		CategoryElementTable table = getTable();
		if (table != null && transferable.isDataFlavorSupported(RosettaFlavors.MASTER_FILTER_FLAVOR)) {
			// The drop is accepted before doPaste reads the dropped data, and only as a copy.
			dtde.acceptDrop(DnDConstants.ACTION_COPY);
			table.doPaste(transferable);
			dtde.dropComplete(true);
		} else {
			dtde.rejectDrop();
		}
	}

	/**
	 * Files are not dropped on a category.
	 */
	@Override
	protected void handleJavaFileListTransfer(DropTargetDropEvent dtde, Transferable tr) throws IOException,
			UnsupportedFlavorException {
		throw new UnsupportedFlavorException(DataFlavor.javaFileListFlavor);
	}
}
