/*
 * Holds the rows of a two-column Term/Role table, each row a Vector of cell values indexed by
 * column. The no-argument constructor starts with one blank row, and addOneRow keeps a blank row
 * last by removing the last row, appending the new term, then adding a blank row again. Editing of
 * the Role column is decided by asking the panel's dictionary tree about the row's term.
 */
package com.qualara.tmwb.dictionary.editor.tableModels;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

@Copyright(
   "\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: "
      + "Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS "
      + "Government Users Restricted Rights - Use, duplication or disclosure "
      + "restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
@SuppressWarnings("unchecked")
public class BuildDialogTableModel extends AbstractTableModel {
    
    private String[] titles = { "Term", "Role" };
    private Class[] types = { java.lang.String.class, java.lang.String.class }; 
    /**
     * Each element is a row Vector; the first constructor stores the caller's Vector itself, so
     * rows added or removed here also change the caller's Vector.
     */
    private Vector vRows;
    private Vector vCols;
    private Hashtable theHashTable = null;
    private boolean bCellChanged = false;
	private MainTextMiningPanel mainTextMiningPanel;

    public BuildDialogTableModel(Vector dataVector, MainTextMiningPanel mainTextMiningPanel) {
        
        vRows = dataVector;
        this.mainTextMiningPanel  = mainTextMiningPanel;
        Vector header = new Vector( titles.length );
    
        for( int i = 0; i < titles.length; i++ ) {
            header.add( titles[i] );
        }
    
        vCols = header;
  }    
 
    public BuildDialogTableModel() {
 
        vRows = new Vector();

        Vector header = new Vector( titles.length );
    
        for( int i = 0; i < titles.length; i++ ) {
            header.add( titles[i] );
        }
    
        vCols = header;

        // add a blank row to the table 
        this.addBlankRow(); 

    }    

    public int getColumnCount() {
        return vCols.size();
    }

    public int getRowCount() {
        return vRows.size();
    }
 
    public String getColumnName(int iCol) {
        return (String)vCols.elementAt(iCol);
    }
 
    public Class getColumnClass(int iCol) {
        return types[iCol];
    }

    public Object getValueAt( int rowIndex, int columnIndex ) {
        
		// Getting the object at specific row and column
		Vector vital= (Vector)vRows.elementAt(rowIndex);
		// Vector.elementAt throws ArrayIndexOutOfBoundsException for a row or column out of range.
		return vital.elementAt(columnIndex);
	}

	public void setValueAt( Object aValue, int rowIndex, int columnIndex ) {
 
		((Vector)vRows.elementAt(rowIndex)).setElementAt(aValue, columnIndex);
	}

    public void addRow(Object[] anArray) {

        // Each row gets its own Vector copy of the array's elements, so later changes to the array
        // do not reach the table.
        Vector dataVector = new Vector( anArray.length );

        for( int i=0; i < anArray.length; i++ ) {
            dataVector.add( anArray[i] );
        }
        vRows.add( dataVector );
    }
    
    public void addOneRow(Object obj0) {
        Object[] temp = {obj0, ""};
        // Example: rows [A, blank] become [A], then [A, B], then [A, B, blank]. A model built from
        // a caller's Vector has no starting blank row, so here its last real row would be dropped.
        this.removeBlankRow();  
        this.addRow(temp);
        this.addBlankRow();  
    }
    
    public void addBlankRow() {  
        this.addRow(new Object[] {"", ""});
    }

    public void removeBlankRow() { 
        // Drops whatever row is last; on an empty table the index is -1 and Vector throws.
        vRows.removeElementAt(vRows.size() - 1);
    }
    
    public void insertRow(int iRow, Object[] anArray) {

        // Five is only the starting capacity; longer arrays still fit because Vector grows.
        Vector dataVector = new Vector( 5 );  
        for( int i=0; i < anArray.length; i++ ) {
            dataVector.add( anArray[i] );
        }
   
        vRows.insertElementAt( dataVector, iRow );
    }

    public void removeRow(int iRow ) {
        vRows.removeElementAt( iRow );
    }

    public void moveRow(int oldidx, int newidx) {
        
        Object obj = vRows.get(oldidx);
        
        vRows.remove(oldidx);
        // newidx counts positions after the removal: moving 0 to 2 in [a, b, c] gives [b, c, a].
        vRows.insertElementAt(obj, newidx);
    }

	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		// the role column is editable only for target terms; all other columns are editable
		if ( columnIndex == 1 ) {
           // Only column 1 goes through the tree. Column 0 is cast to String and looked up, so
           // every row needs a term string in column 0. A model made without the panel has no
           // tree to ask, so its role column is not editable.
           if(mainTextMiningPanel != null && mainTextMiningPanel.getDictTree().isTarget((String)getValueAt(rowIndex, 0))){
           	return true;
           } else {
           	return false;
           }
        }
		// The Term column stays editable in every row, the blank row included.
		return true;
	}
	
	
	public void sethashTable(Hashtable input) {
	    theHashTable = input;
	}
	
	public Vector returnDataVector() {
	    // Returns the live row Vector, so callers that change it change the table.
	    return vRows;
	}
}
