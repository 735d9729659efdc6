package com.qualara.rosetta.ui.panel.Rules;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.clipboard.AbstractDropTargetListener;
import com.qualara.rosetta.ui.dragDrop.InvalidTranasferable;
import com.qualara.rosetta.ui.dragDrop.RosettaFlavors;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Listener used to transfer text into the Rules text editor.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Inc. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Inc.\r\n\r\n")
public class RulesDropTargetListener extends AbstractDropTargetListener {

    /**
     * Weak reference to the rules edit area that receives dropped data.
     */
    final WeakReference panelRef;
    
    /**
     * The edit area is held weakly, so this listener does not keep a closed editor alive.
     */
    public RulesDropTargetListener(int applicationID, RulesEditArea editArea) {
        super(applicationID);

        // Once the edit area is collected, getRulesEditArea returns null and a later paste would
        // dereference it.
        panelRef = new WeakReference(editArea);
    }
    
    /**
     * Handles a file list transferable by throwing an unsupported file list flavor.
     * @param dtde the DND drop event to pass to the transfer handler
     * @param tr the transferable to throw the file list flavor for
     * @throws IOException if the transfer handler fails to perform the drop command
     * @throws UnsupportedFlavorException because we don't support file lists
     */
    @Override
    protected void handleJavaFileListTransfer(final DropTargetDropEvent dtde, final Transferable tr) 
        throws IOException, UnsupportedFlavorException 
    {
        // File-list drops are refused by throwing, which leaves it to the base class to handle the
        // failure.
        throw new UnsupportedFlavorException(DataFlavor.javaFileListFlavor);
    }
    
    /**
     * Handles a local transfer by pasting the transferable into the rules edit area.
     * @param event the DropTargetDropEvent to handle.
     * @throws IOException if the transfer handler fails to perform the drop command
     * @throws UnsupportedFlavorException if local transfers don't work
     */
    @Override
    protected void handleLocalTransfer(final DropTargetDropEvent event) 
        throws IOException, UnsupportedFlavorException 
    {
        // Local drops go through the same paste path as clipboard paste, so both share one flavor
        // handling.
        final Transferable transferable = event.getTransferable();
        getRulesEditArea().doPaste(transferable);
    }
    
    /**
     * @return the rules edit area on which to perform the paste.
     */
    private RulesEditArea getRulesEditArea(){
    	return (RulesEditArea)panelRef.get();
    }
    
    /**
     * @see java.awt.dnd.DropTargetListener#dragEnter(DropTargetDragEvent)
     */
    @Override
    public void dragEnter(final DropTargetDragEvent dragEvent) {
        if (canDrop(dragEvent)) {
            // Drags are accepted as copy only before the base class sees the enter event.
            dragEvent.acceptDrag(DnDConstants.ACTION_COPY);
            super.dragEnter(dragEvent);
        } else {
            // The drag is rejected when canDrop returns false, which the current canDrop never
            // does.
            rejectDrag(dragEvent);
        }
    }

    /**
     * @see java.awt.dnd.DropTargetListener#dragOver(DropTargetDragEvent)
     */
    @Override
    public void dragOver(final DropTargetDragEvent dragEvent) {
    }

    /**
     * @see java.awt.dnd.DropTargetListener#dropActionChanged(DropTargetDragEvent)
     */
    @Override
    public void dropActionChanged(final DropTargetDragEvent dragEvent) {
        // A change of drop action is checked again, with the same rule as on enter.
        if (canDrop(dragEvent)) {
            super.dropActionChanged(dragEvent);
        } else {
            dragEvent.rejectDrag();
        }
    }

    /**
     * @see java.awt.dnd.DropTargetListener#dragExit(DropTargetEvent)
     */
    @Override
    public void dragExit (DropTargetEvent dte){
    }
    
    /**
     * Rejects the dragEvent.
     *
     * @param dragEvent the event to reject.
     */
    private void rejectDrag(final DropTargetDragEvent dragEvent) {
        dragEvent.rejectDrag();
    }
    
    /**
     * Determines if the specified drag source will drop data on this component given
     * the current drag data flavors and this component's drop source.
     *
     * @param evt the DropTargetDragEvent
     * @return true if the data can be dropped on the current component; false otherwise.
     */
    private boolean canDrop(DropTargetDragEvent evt) {
        // Starts as true and is never changed, so every drag is accepted whatever flavors it
        // offers.
        boolean canDrop = true;

        // The flavor checks do not affect the result; drops are always accepted.
        evt.isDataFlavorSupported(InvalidTranasferable.INVALID_FLAVOR);
        evt.isDataFlavorSupported(RosettaFlavors.RESPONSE_ID_FLAVOR);

        return canDrop;
    }
}
