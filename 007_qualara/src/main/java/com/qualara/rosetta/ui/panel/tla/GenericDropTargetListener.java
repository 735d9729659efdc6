/*
 * Listens for drops on a JTable and refuses some drags before handing the rest to
 * AbstractDropTargetListener. The decision uses the human-presentable name of the first transfer
 * flavor, which TLAConceptDragSource sets to "concept", together with the type of the component
 * under the drag. File-list drops are refused by throwing UnsupportedFlavorException.
 */
package com.qualara.rosetta.ui.panel.tla;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.clipboard.AbstractDropTargetListener;
import com.qualara.rosetta.ui.panel.Extract.ExtractionTable;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.io.IOException;

import javax.swing.JTable;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\n")
public class GenericDropTargetListener extends AbstractDropTargetListener {

	private JTable table;
	/**
	 * Constructor
	 * 
	 */
	public GenericDropTargetListener(int applicationId, JTable table) {
		super(applicationId);
		this.table = table;
	}

	protected void handleJavaFileListTransfer(DropTargetDropEvent dtde,
			Transferable tr) throws IOException, UnsupportedFlavorException {
		throw new UnsupportedFlavorException(DataFlavor.javaFileListFlavor);

	}

	protected void handleLocalTransfer(DropTargetDropEvent event)
			throws IOException, UnsupportedFlavorException {
		event.getTransferable();
	}

	public void dragEnter(DropTargetDragEvent dragEvent) {
		DataFlavor[] flavors = dragEvent.getTransferable().getTransferDataFlavors();
		// Only the first flavor's name is checked; any further flavors the transferable offers are
		// ignored.
		String name = flavors[0].getHumanPresentableName();
		
		// A concept dragged over a TLATable, or a type dragged over a TLAConceptTable, is
		// rejected. For example, a drag started by TLAConceptDragSource is named "concept", so it
		// is refused over a TLATable.
		if ((name.equalsIgnoreCase("concept") && dragEvent.getDropTargetContext().getComponent() instanceof TLATable) ||
				(name.equalsIgnoreCase("type") && dragEvent.getDropTargetContext().getComponent() instanceof TLAConceptTable)) {
			rejectDrag(dragEvent);
			return;
		}
		
		// Any drag over an ExtractionTable is refused, whatever its flavor name.
		if (dragEvent.getDropTargetContext().getComponent() instanceof ExtractionTable) {
			rejectDrag(dragEvent);
			return;
		}
		
		// Drags that pass both checks get the base class's dragEnter handling.
		super.dragEnter(dragEvent);
	}

	public void dragOver(DropTargetDragEvent dragEvent) {
	}

	public void dropActionChanged(DropTargetDragEvent dragEvent) {
		// canDrop returns true in every case, so this always defers to the base class.
		if (canDrop(dragEvent) ) {
			super.dropActionChanged(dragEvent);
		}
		else {
			dragEvent.rejectDrag();
		}
	}

	public void dragExit(DropTargetEvent dte) {

	}
	
	private void rejectDrag(DropTargetDragEvent dtde) {
		dtde.rejectDrag();
	}
	
	/**
	 * Can this case of DropTargetDragEvent be accepted for dropping?
	 * 
	 * @param evt drag event
	 * @return true if this event can be accepted for dropping
	 */
	private boolean canDrop(DropTargetDragEvent evt){
		return true;
	}
}
