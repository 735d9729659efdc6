package com.qualara.rosetta.ui.panel.Category;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.MasterFilterUserObject;
import com.qualara.rosetta.ui.classinfos.CategoryPatternElementNodeInfo;
import com.qualara.rosetta.ui.classinfos.CategoryRulesElementNodeInfo;
import com.qualara.rosetta.ui.component.CategoryElementTable;
import com.qualara.rosetta.ui.dragDrop.CategoryElementsTransferable;
import com.qualara.rosetta.ui.dragDrop.MasterFilterTransferable;
import com.qualara.rosetta.ui.dragDrop.RosettaDragSource;

import java.awt.Cursor;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSourceListener;

/**
 * This is the DragSource for dragging elements from the category elements
 * table.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class CategoryElementDragSource extends RosettaDragSource implements DragSourceListener, DragGestureListener
{
    private MasterFilterTransferable transferable;

    /**
     * CategoryElementDragSource constructor
     * 
     * @param table a <code>CategoryElementTable</code>
     * @param actions a <code>int</code>
     */
    public CategoryElementDragSource(CategoryElementTable table, int actions)
    {
        super(table, actions);
    } // END constructor

    /**
     * This called when the current gesture is recognized as a drag.
     * 
     * @param event a <code>DragGestureEvent</code>
     * @see java.awt.dnd.DragGestureListener
     */
    @Override
    public void dragGestureRecognized(DragGestureEvent event)
    {
        int[] rows = getCategoryElementTable().getSelectedRows();
        // With no rows selected the gesture is ignored and no drag starts.
        if (rows.length == 0)
        {
            return;
        }

        Object[] selection = new Object[rows.length];
        for (int i = 0; i < rows.length; i++)
        {
            // Only column 0 is read; it is expected to hold the element node object used to choose
            // the cursor.
            Object v = getCategoryElementTable().getValueAt(rows[i], 0);
            selection[i] = v;
        }
        
        // The rows go out as the table's own transfer handler exports them.
        startDrag(event, getCursor(selection, event.getDragAction()), new CategoryElementsTransferable(selection));
    } // END dragGestureRecognized method

    /**
     * Gets the appropriate cursor from the node value.
     * 
     * @param value a <code>Object</code> array
     * @param dragAction a <code>int</code>
     * @return a <code>Cursor</code>
     */
    protected Cursor getCursor(Object[] value, int dragAction)
    {
        Cursor dragCursor = null;

        // More than one item always gets the multiple cursor, even when every item is the same
        // kind.
        if (value.length > 1)
        {
            dragCursor = dragMultiple;
        }
        else
        {
            // value must not be empty here; dragGestureRecognized already returns when no rows are
            // selected, which guarantees that.
            if (value[0] instanceof MasterFilterUserObject)
            {
                MasterFilterUserObject userObject = (MasterFilterUserObject) value[0];
                dragCursor = getMasterFilterCursor(userObject, dragAction);
            }
            else if (value[0] instanceof CategoryRulesElementNodeInfo)
            {
                dragCursor = dragRule;
            }
            else if (value[0] instanceof CategoryPatternElementNodeInfo)
            {
                dragCursor = dragTerm;
            }
            else
            {
                // Any single value of another type falls back to the multiple cursor, so the
                // result is never null.
                dragCursor = dragMultiple;
            }
        }
        return dragCursor;
    } // END getCursor method

    private CategoryElementTable getCategoryElementTable()
    {
        // This cast assumes the component given to the constructor is the CategoryElementTable;
        // another component type would fail here.
        return (CategoryElementTable) component;
    } // END getCategoryElementTable method

} // END CategoryElementDragSource class
