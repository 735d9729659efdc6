package com.qualara.rosetta.ui.dragDrop;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.panel.Data.DataViewTable;

import java.awt.Cursor;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceMotionListener;
import java.util.List;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class DataViewDragSourceMotionListener implements DragSourceMotionListener
{
    DataViewTable dvTable;
    DataViewDragSourceListener myDragSourceListener;

    public DataViewDragSourceMotionListener( DataViewTable dvTable, DataViewDragSourceListener dsListener )
    {
        this.dvTable = dvTable;
        this.myDragSourceListener = dsListener;
    }

    @Override
    public void dragMouseMoved( DragSourceDragEvent dsde )
    {
        DragSourceContext context = dsde.getDragSourceContext();
        // Drags from cell editors carry a different source component and keep the default cursor.
        if ( !( context.getComponent() instanceof DataViewTable ) )
        {
            return; // We donot handle edit cells DnD
        }

        // Initiate custom paint only for MasterFilterTransferable
        if ( !( dsde.getDragSourceContext().getTransferable() instanceof MasterFilterTransferable ) )
        {
            return;
        }

        Cursor cursor = getEditCursor();
        myDragSourceListener.setCursor( dsde, cursor );
    }

    /**
     * Choose the drag cursor from the number of terms in the selected row.
     */
    private Cursor getEditCursor()
    {
        // Get the cell where mouse button press happened
        int row = dvTable.getSelectedRow();
        // See how many terms are in the current cell. We take the terms
        // both at made and non-made level
        List terms = dvTable.getTermInfosInResponse( row, false );
        int nNumTerms = terms.size();
        // Example: 0 terms gives the non-extract cursor, 1 the single-term cursor, 2 or more the
        // multiple cursor.
        if ( nNumTerms == 0 )
        {
            return RosettaDragSource.dragNonExtract;
        }
        if ( nNumTerms == 1 )
        {
            return RosettaDragSource.dragTerm;
        }
        return RosettaDragSource.dragMultiple;

    }
}
