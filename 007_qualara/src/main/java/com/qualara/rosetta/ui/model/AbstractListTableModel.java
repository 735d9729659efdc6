/*
 * Adapts a caller-supplied java.util.List to a Swing table, with subclasses supplying the column
 * names and the blank entry used for new rows. Each insert, move and remove edits valueList in
 * place and then fires the matching table event, so views listening to the model redraw from that
 * same list. ListUtilities does the reordering, and this class only checks whether anything moved
 * and whether to notify.
 */
package com.qualara.rosetta.ui.model;

import com.qualara.copyright.Copyright;
import com.qualara.util.ui.ListUtilities;

import java.util.Arrays;
import java.util.List;

import javax.swing.table.AbstractTableModel;

@Copyright
public abstract class AbstractListTableModel extends AbstractTableModel implements EditableTableModel
{
    /**
     * Holds the caller's list itself, not a copy, so edits made here show in that list. It must be
     * non-null before row counts, inserts or moves are requested, and the no-argument constructor
     * leaves it null.
     */
    protected java.util.List           valueList;
    private String[]            columnNames;
    private int minRowMoveUp = 0;
    
    public AbstractListTableModel()
    {
        this(null);
    }

    public AbstractListTableModel(java.util.List defaultValues)
    {
        // Calls the subclass override while the subclass is still being constructed, so that
        // override must not rely on the subclass's own fields, which are not yet initialised.
        columnNames = createDefaultColumnNames();
        valueList = defaultValues;
    }
    
    
    /**
     * Returns the lowest row that entries can be moved up to by moveToTop.
     */
    public int getMinRowMoveUp()
    {
    	return minRowMoveUp;
    }
    public void setMinRowMoveUp( int minMovedUp )
    {
    	this.minRowMoveUp = minMovedUp;
    }

    protected abstract String[] createDefaultColumnNames();
    protected abstract Object createDefaultEntry();

    protected String[] getColumnNames()
    {
        return columnNames;
    }

    public java.util.List getList()
    {
        return valueList;
    }

    public void setList(java.util.List list)
    {
        // Old rows are reported deleted before the swap and new rows are reported inserted after
        // it, so listeners never see a row count that disagrees with the list. For example, 4 old
        // rows and 2 new ones fire delete 0..3, then insert 0..1. A null or empty list fires
        // nothing.
        if(valueList != null && !valueList.isEmpty())
            fireTableRowsDeleted(0, valueList.size() - 1);
        valueList = list;
        if(valueList != null && !valueList.isEmpty())
            fireTableRowsInserted(0, valueList.size() - 1);        
    }

    @Override
	public int getRowCount()
    {
        return valueList.size();
    }

    @Override
	public int getColumnCount()
    {
        return columnNames.length;
    }

    @Override
	public String getColumnName(int column)
    {
        return columnNames[column];
    }

    @Override
	public void addNewEntry()
    {
        insertNewEntryAt(valueList.size());
         
    }

    @Override
	public void  insertNewEntryAt(int row) 
    {
        valueList.add(row, createDefaultEntry());
        fireTableRowsInserted(row, row);
    }

    @Override
	public void  insertNewEntriesAt(int row, int count)
    {
        for(int i = 0; i < count; i++)
            valueList.add(row + i, createDefaultEntry());        
        // Entries go in at consecutive positions, so row 2 with count 3 fills rows 2, 3 and 4 and
        // fires one insert event for 2..4.
        fireTableRowsInserted(row, row+(count-1));
    }
    
    

    @Override
	public int moveUp(int aRow)
    {
        aRow = ListUtilities.moveUp(valueList, aRow);
        // A -1 from ListUtilities means nothing moved, and then no event fires. The whole table is
        // refreshed because a move shifts more than one row.
        if(aRow != -1)
            fireTableDataChanged();
        return aRow;
    }
    
    @Override
	public int[] moveUp(int[] indices)
    {
        indices = ListUtilities.moveUp(valueList, indices);
        if(indices != null && indices.length > 0)
            fireTableDataChanged();

        return indices;
        
    }

    @Override
	public int moveDown(int aRow)
    {
        aRow = ListUtilities.moveDown(valueList, aRow);
        if(aRow != -1)
            fireTableDataChanged();
        return aRow;
    }
    
    @Override
	public int[] moveDown(int[] indices)
    {
        indices = ListUtilities.moveDown(valueList, indices);
        if(indices != null && indices.length > 0)
            fireTableDataChanged();
            
        return indices;
    }

    @Override
	public int moveToTop(int aRow)
    {
    	// pass the lowest row this entry can be moved up to (minRowMoveUp)
    	aRow = ListUtilities.moveToTop( valueList, aRow, minRowMoveUp );
    	if( aRow != -1 )
    	{
    		fireTableDataChanged();
    	}
        return aRow;
    }
    
    @Override
	public int[] moveToTop(int[] indices)
    {
        indices = ListUtilities.moveToTop(valueList, indices, minRowMoveUp);
        if(indices != null && indices.length > 0)        
            fireTableDataChanged();

        return indices;    	
    }

    @Override
	public int moveToBottom(int aRow)
    {
    	aRow = ListUtilities.moveToBottom(valueList, aRow);
    	if(aRow != -1)
    	{
    		fireTableDataChanged();    		
    	}
        return aRow;
    }

    @Override
	public int[] moveToBottom(int[] indices)
    {
        indices = ListUtilities.moveToBottom(valueList, indices);
        if(indices != null && indices.length > 0)        
            fireTableDataChanged();

        return indices;    	
    }

    @Override
	public boolean remove(int aRow)
    {
        // An out-of-range row is ignored without an event, and true is returned either way.
        if(aRow >= 0 && aRow < valueList.size())
        {
            valueList.remove(aRow);
            fireTableRowsDeleted(aRow, aRow);
        }
        return true;
    }

    @Override
	public void remove(int[] indices)
    {
        int currentCount = valueList.size();
        // Sorts the caller's array in place, then removes from the highest index down so that
        // earlier removals don't shift rows still waiting to be removed; {1, 3} removes 3 and then
        // 1.
        Arrays.sort(indices);
        for (int i = indices.length-1; i >=0 ; i--)
        {
            if(!remove(indices[i]))
                return;
        }
        fireTableDataChanged();
    }
}
