/*
 * Starts drags of the master filters selected in a TLATable. When a drag gesture is recognized
 * with at least one row selected, it wraps the selected filters in a MasterFilterTransferable,
 * picks a cursor by how many filters there are, names the first data flavor, and calls startDrag.
 * When the drag enters a target, the cursor switches to the enter cursor and the drop zone is
 * marked valid.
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

/**
 * This class implements a drag source for a TLA table.
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class TLADragSource extends RosettaDragSource implements DragSourceListener,
    DragGestureListener {
  private MasterFilterTransferable transferable;

  public TLADragSource(TLATable table, int actions) {
    super(table, actions);
  }

  /**
   * Event handler method for the DragGestureEvent.
   * 
   * 
   * @param event
   *          the event to act upon
   */
  public void dragGestureRecognized(DragGestureEvent event) {
    // The rows are only checked for emptiness; the dragged data comes from
    // getSelectedMasterFilters.
    int[] allSelectedRows = getTLATable().getSelectedRows();

    if (allSelectedRows.length == 0)
      return;

    Transferable transferable = null;
    MasterFilter[] filter = getTLATable().getSelectedMasterFilters();
    // The cursor depends only on the filter count; the drag action is passed along but getCursor
    // does not use it.
    Cursor dragCursor = getCursor(filter, event.getDragAction());
    transferable = new MasterFilterTransferable(filter);
    DataFlavor[] flavors = transferable.getTransferDataFlavors();
    flavors[0].setHumanPresentableName("type");
    startDrag(event, dragCursor, transferable);
  }

  public Cursor convertToCopyCursor(Cursor currentCursor) {
    return currentCursor;
  }

  /**
   * Example: two selected filters give dragMultiple, one gives dragpatternCopy, and an empty array
   * also gives dragpatternCopy.
   */
  protected Cursor getCursor(Object[] value, int dragAction) {
    Cursor dragCursor = null;
    if (value.length > 1)
      dragCursor = dragMultiple;
    else
      dragCursor = dragpatternCopy;

    return dragCursor;
  }

  private TLATable getTLATable() {
    // component is inherited; the cast assumes it holds the TLATable given to the constructor.
    return (TLATable) component;
  }

  /*
   * Adjust the drag cursor
   */
  public void dragEnter(DragSourceDragEvent dsde) {
    // Sets the cursor on the drag source context and records that the pointer is over a valid drop
    // zone.
    DragSourceContext dsc = dsde.getDragSourceContext();
    dsc.setCursor(dragEnterCursor);
    bInValidDropZone = true;
  }
}
