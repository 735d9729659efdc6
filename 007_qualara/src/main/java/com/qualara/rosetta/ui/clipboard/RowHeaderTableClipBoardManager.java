package com.qualara.rosetta.ui.clipboard;

import com.qualara.copyright.Copyright;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.lang.ref.WeakReference;

import javax.swing.JTable;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class RowHeaderTableClipBoardManager extends TableClipBoardManager
{
	/**
	 * Weak reference, so the manager does not keep the row header table alive. getRowHeaderTable
	 * can return null.
	 */
	private WeakReference rowHeaderRef = new WeakReference(null);

	public RowHeaderTableClipBoardManager(JTable table, JTable rowHeaderTable)
	{
		super(table);
		
		rowHeaderRef = new WeakReference(rowHeaderTable);
		
	}
	
	protected JTable getRowHeaderTable()
	{
		return (JTable)rowHeaderRef.get();
		
	}
	
	
	/**
	 * Copies the selection with column names and row header values included.
	 */
	public void doCopyWithFields()
	{
		copyTableSelection(getTable(),getRowHeaderTable(), true);
	}
    
    /**
     * Copy the current selection in this <code>JTable</code>
     * to the system clipboard.
     */
    public void copyTableSelection(JTable table, JTable rowHeaderTable, boolean includeNames) 
    {
        String stringModelRepresentaion = getSelectedStringRepresentation(table,rowHeaderTable,includeNames);
        // A null representation means nothing is copied, and the clipboard is left unchanged.
        if(stringModelRepresentaion != null)
        {
            Clipboard systemClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            if (systemClipboard != null)
            {
            	StringSelection contents = new StringSelection( stringModelRepresentaion );
            	systemClipboard.setContents(contents, defaultClipboardOwner);
            }
        }
    }
    
    /**
     *  Produce String representation of selected contents within the table.
     *  The includeNames parameter is used to insert the column names in the
     *  first row of the buffer.
     */
    public String getSelectedStringRepresentation( JTable table, JTable forRowHeaderTable, boolean includeNames) 
    {
        // Without cell selection, a row selection copies whole rows and a column selection copies
        // whole columns. With cell selection, the selected rows and columns are used as they are.
        int [] selectedColumns;
        int [] selectedRows;

        // Gather the rows and columns from the current selection.
        // if Not selection mode is CellSelector, then get route
        // to get columns selection or rows selection.
        selectedColumns = table.getSelectedColumns();
        selectedRows = table.getSelectedRows();
        if(table.getCellSelectionEnabled() == false )
        {
            if(table.getRowSelectionAllowed() == true)
            {
                // Get the entire set of columns
                selectedColumns = new int[table.getColumnCount()];
                for(int i = 0 ;i< table.getColumnCount();i++)
                    selectedColumns[i] = i;
            }
            else if(table.getColumnSelectionAllowed() == true)
            {
                // Get the entire set of rows
                selectedRows = new int[table.getRowCount()];
                for(int i = 0 ;i< table.getRowCount();i++)
                    selectedRows[i] = i;
            }
        }
        

        return getStringRepresentation(table, forRowHeaderTable, selectedColumns, selectedRows, includeNames);
    }

    


    /**
     *  Produce String representation of selected contents within the table.
     *  The includeNames parameter is used to insert the column names in the
     *  first row of the buffer, and the row header values at the start of each row.
     */
    public String getStringRepresentation(JTable table, 
    										 JTable forRowHeaderTable,
                                             int [] selectedColumns,
                                             int [] selectedRows, 
                                             boolean includeNames)
    {
        //Just return null if we're given a null.
        if((selectedColumns == null) || (selectedRows == null))
        {
            return null;
        }

        // With an empty selection, this empty string is returned and is still copied to the
        // clipboard.
        String stringOutPut = new String();

        // An empty selection produces an empty string.
        if((selectedColumns != null) && (selectedRows != null) && (selectedColumns.length > 0) && (selectedRows.length > 0))
        {
            if(includeNames)
            {
            	// When names are included, every row-header column is written with a trailing tab.
            	// The main columns follow on the same line.
            	for(int m=0; m< forRowHeaderTable.getColumnCount(); m++)
    			{
					Object obj = forRowHeaderTable.getColumnName(m);
					if(obj != null)
						stringOutPut += obj.toString();
					stringOutPut += "\t";
    			}
            	
                for(int col = 0; col < selectedColumns.length;col ++) //columns)
                {
                    Object obj = null;
                    // Column names are not null-checked here, unlike the row header names.
                    obj = table.getColumnName(selectedColumns[col]);
                    stringOutPut += obj.toString();
                    if((col + 1) < selectedColumns.length)
                    {
                        stringOutPut += "\t";
                    }
                }
                stringOutPut += "\n";
            }

            for(int row = 0; row < selectedRows.length; row++)
            {
                //Build the row column header first.
                if(includeNames)
                {
                	// With includeNames, each data row starts with the row header values for the
                	// same row index. So the row header table is assumed to have the same row
                	// order as the main table.
                	for(int m=0; m< forRowHeaderTable.getColumnCount(); m++)
        			{
    					Object obj = forRowHeaderTable.getValueAt(selectedRows[row],m);
    					if(obj != null)
    						stringOutPut += obj.toString();
    					stringOutPut += "\t";
        			}
                }
            	
                for(int col = 0; col < selectedColumns.length;col ++)
                {
                    Object obj = null;
                    // Rows and columns are view indices as JTable returns them. A null cell
                    // becomes an empty field, which keeps the tab positions intact. Example: a row
                    // of 2 columns holding "a" and null becomes "a\t\n".
                    obj = table.getValueAt(selectedRows[row], selectedColumns[col]);
                    if(obj != null)
                    {
                        stringOutPut += obj.toString();
                    }
                    if((col + 1) < selectedColumns.length)
                    {
                        stringOutPut += "\t";
                    }
                }
                stringOutPut += "\n";
            }

            return stringOutPut;
        }


        return stringOutPut;
    }
}
