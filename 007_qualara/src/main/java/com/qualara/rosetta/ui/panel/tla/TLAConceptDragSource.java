/*
 * Starts drags from a TLAConceptTable. When a drag gesture is recognized, the selected master
 * filters are wrapped in a MasterFilterTransferable. Its first flavor is named "concept", which
 * GenericDropTargetListener reads to decide whether to refuse the drop. The drag starts with a
 * cursor chosen by how many items are dragged. When the drag enters a compatible target, dragEnter
 * swaps the cursor and marks the drop zone as valid.
 */
package com.qualara.rosetta.ui.panel.tla;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.ui.dragDrop.MasterFilterTransferable;
import com.qualara.rosetta.ui.dragDrop.RosettaDragSource;

import java.awt.Cursor;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceListener;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\n")
public class TLAConceptDragSource extends RosettaDragSource implements DragSourceListener, DragGestureListener {

	 /**
	 * Constructor 
	 */
	public TLAConceptDragSource(TLAConceptTable conceptTable, int actions) {
		super(conceptTable, actions);
	}

	/**
	 * computed user selected items(s)
	 *
	 * @param event 
	 */
	public void dragGestureRecognized(DragGestureEvent event){
		Transferable transferable = null;
		
		// get selected rows
	    int rows[] = getTLAConceptTable().getSelectedRows();
	    // With no selected rows the gesture is ignored and no drag starts.
	    if (rows.length == 0) {
	    	return;
	    }
		// get dragged value objects
	    MasterFilter value[] = getTLAConceptTable().getSelectedMasterFilters();
		Cursor cursor = getCursor(value, event.getDragAction());
		transferable = new MasterFilterTransferable(value);
		DataFlavor flavor[] = transferable.getTransferDataFlavors();
		// The name is set on the flavor object held by this transferable, and drop targets read it
		// from flavors[0].
		flavor[0].setHumanPresentableName("concept");
		startDrag(event,cursor, transferable);
	}
	
	protected  Cursor getCursor(Object[] value, int dragAction) {
		Cursor cursor = null;
		// The choice depends only on the count. Three selected filters give dragMultiple; one
		// gives dragDotCopy.
		if (value.length > 1) {
			cursor = dragMultiple;
		}
		else {
			cursor = dragDotCopy;
		}
		return cursor;
	}
	
	private TLAConceptTable getTLAConceptTable() {
		// The constructor passes a TLAConceptTable to the superclass, which is what this cast
		// relies on.
		return (TLAConceptTable)component;
	}

	/**
	 * DragSourceDragEvent when drag enters a compatible drop target.
	 * This will change the cursor image.
	 * @param event DragSourceDragEvent
	 */
	public void dragEnter(DragSourceDragEvent event) {
		DragSourceContext context = event.getDragSourceContext();
		context.setCursor(dragEnterCursor);
		// The inherited flag records that the drag is over a target that accepted it.
		bInValidDropZone = true;
	}	

	
}
