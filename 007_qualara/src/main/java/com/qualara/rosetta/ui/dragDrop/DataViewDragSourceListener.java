package com.qualara.rosetta.ui.dragDrop;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.panel.Data.DataViewTable;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;

import javax.swing.SwingUtilities;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class DataViewDragSourceListener implements DragSourceListener
{
    DataViewTable dvTable;
    Cursor noDropCursor;
    Cursor dragEnterCursor = null;
    /**
     * True between dragEnter and dragExit; setCursor uses it to show the copy cursor.
     */
    boolean bInValidDropZone = false;
    /**
     * True until the first dragEnter or the first move outside the table; while true the caller's
     * own cursor is shown instead of the no-drop cursor. dragDropEnd resets it for the next drag.
     */
    boolean bInitDrag = true;

    public DataViewDragSourceListener( DataViewTable dvTable )
    {
        this.dvTable = dvTable;
        this.noDropCursor = DragSource.DefaultCopyNoDrop;
    }

    @Override
    public void dragEnter( DragSourceDragEvent dsde )
    {
        bInValidDropZone = true;
        bInitDrag = false;
    }

    /**
     * Return the copy variant of the cursor that was set when entering the drop zone.
     */
    public Cursor getDropZoneCursor()
    {
        // Cursors are compared by identity, so only the exact RosettaDragSource instances map to
        // their copy variants.
        if ( dragEnterCursor == RosettaDragSource.dragpattern )
        {
            return RosettaDragSource.dragpatternCopy;
        }
        else if ( dragEnterCursor == RosettaDragSource.dragTerm )
        {
            return RosettaDragSource.dragTermCopy;
        }
        else if ( dragEnterCursor == RosettaDragSource.dragType )
        {
            return RosettaDragSource.dragTypeCopy;
        }
        else if ( dragEnterCursor == RosettaDragSource.dragNonExtract )
        {
            return RosettaDragSource.dragNonExtractCopy;
        }
        // Any other cursor, including null before the first setCursor, falls back to the
        // multiple-items copy cursor.
        return RosettaDragSource.dragMultipleCopy;
    }

    @Override
    public void dragExit( DragSourceEvent dse )
    {
        bInValidDropZone = false;
    }

    @Override
    public void dragOver( DragSourceDragEvent dsde )
    {
    }

    @Override
    public void dropActionChanged( DragSourceDragEvent dsde )
    {
    }

    /**
     * Called from Drag & Drop Architecture.
     * Resets the drag state for the custom cursor paint
     */
    @Override
    public void dragDropEnd( DragSourceDropEvent event )
    {
        bInitDrag = true;
    }

    /**
     * Set the drag cursor depending on the drop zone and the drag position.
     */
    public void setCursor( DragSourceDragEvent dsde, Cursor cursor )
    {
        DragSourceContext dsc = dsde.getDragSourceContext();

        // First I need to find if the drag is inside the DataViewTable
        // Get the position of the drag end with respect to this table
        // Only if it is inside we must modify the drag cursors
        Point pt = dsde.getLocation();
        // convertPointFromScreen changes pt in place; the event location is in screen coordinates.
        SwingUtilities.convertPointFromScreen( pt, dvTable );
        // getBounds is in parent coordinates while pt is now table-relative, so this test only
        // lines up when the table sits at its parent's origin.
        Rectangle r = dvTable.getBounds();
        if ( !r.contains( pt ) )
        {
            bInitDrag = false;
        }

        if ( bInValidDropZone )
        {
            // The cursor is stored before getDropZoneCursor reads it to pick the copy variant.
            dragEnterCursor = cursor;
            dsc.setCursor( getDropZoneCursor() );
        }
        else
        {
            if ( !bInitDrag )
            {
                dsc.setCursor( noDropCursor );
            }
            else
            {
                dsc.setCursor( cursor );
            }
        }
    }
}
