/*
 * Starts drags from a DataViewTable. When a gesture is recognized on the drag component, it wraps
 * the table in a DataViewTableTransferable and starts the drag through RosettaDragSource.startDrag
 * with the dragMultiple cursor. The component the user drags from and the table that supplies the
 * data may differ; the one-argument constructor uses the table for both. alwaysCopy is forced on,
 * so on entering a target dragEnter shows dragMultipleCopy.
 */
package com.qualara.rosetta.ui.dragDrop;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.panel.Data.DataViewTable;

import java.awt.Cursor;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSourceListener;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class ResponseDragSource extends RosettaDragSource implements DragSourceListener, DragGestureListener
{

    private DataViewTable dvTable;

    /**
     * @param dvTable the table that is both the drag component and the data source
     * @param nActions
     */
    public ResponseDragSource(DataViewTable dvTable, int nActions)
    {
        this(dvTable, dvTable, nActions);
    }

    public ResponseDragSource(JComponent comp, DataViewTable dvTable, int nActions)
    {
        super(comp, nActions);
        this.dvTable = dvTable;
        alwaysCopy = true;
    }

    /* (non-Javadoc)
     * @see java.awt.dnd.DragGestureListener#dragGestureRecognized(java.awt.dnd.DragGestureEvent)
     */
    public void dragGestureRecognized(DragGestureEvent dge)
    {
        // to prevent false triggering of this handler
        // 1. do we have a handler?
        TransferHandler th = dvTable.getTransferHandler();
        // With no transfer handler on the table, no drag is started, so gestures on a table not
        // set up for transfer are ignored.
        if (th == null)
        {
            return;
        }
        DataViewTableTransferable transferable = new DataViewTableTransferable(dvTable);
        Cursor dragCursor = getCursor(th);

        startDrag(dge, dragCursor, transferable);
    }

    private Cursor getCursor(TransferHandler th)
    {
        // Always dragMultiple, whatever handler is passed.
        return dragMultiple;
    }
}
