package com.qualara.tmwb.dictionary.editor.tableModels;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableBean;
import com.qualara.tmwb.dictionary.editor.gui.events.LibraryChangedEvent;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.DefaultMutableTreeNode;

@Copyright(
   "\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: "
      + "Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS "
      + "Government Users Restricted Rights - Use, duplication or disclosure "
      + "restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public final class DetailTableModel extends AbstractTableModel {
	
	private Vector fRows = new Vector(); // Row data
    private Vector fCols; // Headers of each collumn
	private MainTextMiningPanel mainTextMiningPanel;
 
	@SuppressWarnings("unchecked")
	private Class[]  fTypes = { 
         java.lang.String.class,
         java.lang.Boolean.class,
         JComboBox.class,
         java.lang.Boolean.class,
         JComboBox.class,
         ProjectLibrary.class
    }; 
	@SuppressWarnings("unchecked")
	private Class[]  fTypesJP = { 
         java.lang.String.class,    //Term name 
         java.lang.Boolean.class,
         java.lang.String.class,
         JComboBox.class,            //Type
         JComboBox.class,            //Emotion type
         JComboBox.class            //Library
   }; 

    public DetailTableModel(Vector dataVector, String[] col_names, MainTextMiningPanel mainTextMiningPanel ) {
        this.mainTextMiningPanel = mainTextMiningPanel;
        // retain the data
        fRows = dataVector;

        Vector header = new Vector( col_names.length );

        // assign column headers
        for( int i = 0; i < col_names.length; i++ ) {
            header.add( col_names[i] );
        }
        fCols = header;
    }
    
    /**
     * sort the table by either ascending or descending 
     * order for a given column number
     * @param column_num collumn to sort (0 = 1st, 1 = 2nd, etc...)
     * @param order 1 for ascending, anything else for descending
     */
    public void sortTable(int column_num, int order) {
        
        // Row 0 is taken out before sorting and put back at index 0, so the Add Term row always
        // stays first. With two rows or fewer, only one real row exists and nothing is sorted. An
        // empty vector throws at elementAt(0).
        TermTableRow fixedRow = null;
        // keep the first row fixed (Add Term Row)
        
        fixedRow = (TermTableRow) fRows.elementAt(0);
        if (this.fRows.size() <= 2) {
            return;
        }
        // remove the fixed row while sorting the rest
        fRows.remove(0);
        Collections.sort(fRows, new ColumnTermComparator(column_num, (order == 1)));
        fRows.add(0,fixedRow);

    }
    
    /**
     * Replaces the rows without firing a table event, so callers must notify listeners themselves.
     */
    public void updateDataVector(Vector dataVector) {
        fRows = dataVector;
    }
 
    /**
     * returns # of columns
     */
    public int getColumnCount() {
        return fCols.size();
    }
 
    /**
     * returns # of rows
     */
    public int getRowCount() { 
        return fRows.size(); 
    }
 
    /**
     * gets caption for each column
     * @param iCol colnumn index to retrieve caption
     */
    public String getColumnName(int iCol) {
        return (String)fCols.elementAt(iCol);
    }
 
    /**
     * returns class type for each column
     */
    public Class getColumnClass(int iCol) {
        // The language is checked on every call, so a language change switches the column classes
        // without rebuilding the model.
        if (! (this.mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) ) {
           return fTypes[iCol]; 
        }
        return fTypesJP[iCol];
    }
	
    /**
    * retrieves data for a given cell
    * @param  iRow row of cell to retrieve data
    * @param  iCol column of cell to retrieve data
    */
    public Object getValueAt( int iRow, int iCol )
    {
        assert fRows.elementAt(iRow) instanceof TermTableRow;    
        TermTableRow vital = (TermTableRow)fRows.elementAt(iRow);
        return vital.elementAt(iCol);
    }
 
    /**
     * Sets data for a given cell
     * @param aValue data to be set in cell upon editing
     * @param iRow row of cell to set data
     * @param iCol column of cell to set data
     */
    public void setValueAt(Object aValue, int iRow, int iCol) {
	   // Null values and rows past the end are ignored silently.
	   if(aValue ==null || iRow>(fRows.size()-1)){
	       return;
	   }
	   TermTableRow tableRowToModify = (TermTableRow) fRows.elementAt(iRow);
       
       // Row 0 only takes values while the detail table reports that its last row is being edited.
       // Otherwise the edit is dropped.
       if (iRow == 0 && !mainTextMiningPanel.getDictDetailTable().isEditingLastRow()) {
           return; // row 0 is the Add Term row
       }
       
       if(!(this.mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) ){          
          // Non-"jp": column 4 carries the type node. A changed type moves the term in the tree.
          // If the move fails, the cell is left unchanged.
          if((iCol == 4) && (0 != iRow)) {  // Column 4 editable only when there is an actual term
                        
             // This compares the row's current type node with the new value, so picking the same
             // type does nothing.
             if( tableRowToModify.getTypeNode().equals((DefaultMutableTreeNode)aValue )) {   //Type is not changed 
                return;
             } else {
                if (!moveTerm( tableRowToModify,aValue ))
                   return;
                this.fireTableDataChanged();
             }
          } 
          // Set the value even iRow = 0; makes it be permanantly set in the table correctly. 
          tableRowToModify.setElementAt( aValue, iCol );
       } else {
          // "jp": column 3 carries a type name, which is resolved to a node here.
          if( (iCol ==3) && (0 != iRow) ) {  // Column 3 editable only when there is an actual term
       
             DefaultMutableTreeNode tempTypeNode = tableRowToModify.getTypeNodeFromName((String)aValue); 
             TypeNodeData dataToReName = null;
             if( tableRowToModify.getTypeNode().equals(tempTypeNode)) {   //Type is not changed 
                return;
             } else {
                
                dataToReName = (TypeNodeData)tempTypeNode.getUserObject();
                TypeNodeData ValueNodeData = (TypeNodeData) tableRowToModify.getEmotionTypeNode().getUserObject();
                TypeNodeData EmptyNodeData = mainTextMiningPanel.getDictTree().getEmptyTypeNode(tableRowToModify.getTerm().getLibrary());
                // If both the new type and the current emotion type are the library's empty type,
                // the term would be left with no type at all, so the change is refused.
                if(EmptyNodeData.getType().getTypeName().equalsIgnoreCase(dataToReName.getType().getTypeName()) 
                                                         && EmptyNodeData.getType().getTypeName().equalsIgnoreCase(ValueNodeData.getType().getTypeName()) )
                   return;
                if (!moveTerm( tableRowToModify,tempTypeNode ))  {
                   return;
                }
                this.fireTableDataChanged();
             }
          } else {
             // "jp" column 4 changes the emotion type in place. It does not move the term in the
             // tree.
             if( (iCol == 4) && (0 != iRow) ) { 
                DefaultMutableTreeNode tempTypeNode = tableRowToModify.getTypeNodeFromName((String)aValue); 
                                
                if( tableRowToModify.getEmotionTypeNode().equals(tempTypeNode)) {   //Type is not changed 
                   return;
                } else {
                   TypeNodeData dataToReName = (TypeNodeData)tempTypeNode.getUserObject();
                   TypeNodeData oldTypeOfDes = (TypeNodeData)tableRowToModify.getTypeNode().getUserObject();
                   // Same guard as for column 3, seen from the other side. If the old type and the
                   // chosen emotion type are both the empty type, the change is refused.
                   if( mainTextMiningPanel.getDictTree().getEmptyTypeNode(tableRowToModify.getTerm().getLibrary())
                                                        .equals( oldTypeOfDes )
                       &&
                       mainTextMiningPanel.getDictTree().getEmptyTypeNode(tableRowToModify.getTerm().getLibrary())
                                                        .equals( dataToReName)
                     ){
                       return;
                   }
                   // The data vectors of the old and new emotion nodes are reset so that both
                   // lists rebuild with the term in its new place.
                   if(tableRowToModify.getEmotionTypeNode().getUserObject() instanceof TypeNodeData){
                      ((TypeNodeData)tableRowToModify.getEmotionTypeNode().getUserObject()).initDataVector();
                   }
                   tableRowToModify.setEmotionTypeNode( tempTypeNode);
                   tableRowToModify.getTerm().changeEmotionType(dataToReName.getType());
                   dataToReName.initDataVector();
                   mainTextMiningPanel.getDictTree().updateDetailTable(true);
                   // Listeners are told that the term's library changed, because the emotion type
                   // is stored on the term.
                   mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, tableRowToModify.getTerm().getLibrary()));
                   this.fireTableDataChanged();
                   
                }
             } else {
                // A library change keeps the term's type but moves it to that type's node in the
                // new library. A name that does not match any library leaves the library as it
                // was, yet the cell is still set below.
                if( (iCol == 5) && (0 != iRow) ) {  // Column 5 editable only when there is an actual term
                               
                      ProjectLibrary oldLbry = tableRowToModify.getTerm().getLibrary();
                      ProjectLibrary newLbry = tableRowToModify.getLibraryFromName((String)aValue);
                      if(newLbry != null){
                         if (  !(newLbry.equals(oldLbry)) ) {  // only move if the library differs from the old one
                            if (!moveTerm( tableRowToModify,mainTextMiningPanel.getDictTree().getTypeNode(newLbry, tableRowToModify.getTerm().getType()) )) {
                                return;
                            }
                            this.fireTableDataChanged();
                            // Make set value occour in the TermTableRow bellow
                      }
                   }
                }
             }
          }
          // Reached for every "jp" column whose branch did not return, including row 0.
          tableRowToModify.setElementAt( aValue, iCol );
       }   
       return ;
    }
    /*
     * Move the term to another Type node
     */
    private boolean moveTerm(TermTableRow tableRowToModify, Object object) {
        assert(object instanceof DefaultMutableTreeNode);
        DefaultMutableTreeNode targetType = (DefaultMutableTreeNode)object;
        assert(targetType.getUserObject() instanceof TypeNodeData);
        return mainTextMiningPanel.getDictTree().moveTerm(tableRowToModify, targetType);
    }

    /**
     * Removes a row from the table
     * @param iRow row to delete
     * @param aboveLibLevel if true, only the table row is removed and the term
     * stays in its library
     */
    public void removeRow(int iRow, boolean aboveLibLevel) {
        // Below the library level, the term is also deleted from its library's term list and the
        // library is marked modified.
        if(!aboveLibLevel){
           ProjTerm tempTerm = ((TermTableRow)fRows.get(iRow)).getTerm();
           ProjectLibrary library = tempTerm.getLibrary();
           library.getTermList().removeElement(tempTerm);
           library.setModified(true);
        }
        fRows.removeElementAt( iRow );
    }
    
    /**
     * Get the term of this row of the table
     * @param index the index of the specified row
     * @return TermTableRow that is of this specified index
     */
    public TermTableRow getTermTableRow(int index) {
        assert index >= 0;
        assert index < fRows.size();
        assert ( fRows.get(index) instanceof TermTableRow );
        return (TermTableRow)fRows.get(index);
    }
    
    /**
     * The new empty row goes in at index 0 and so becomes the Add Term row.
     */
    public void addEmptyRow(ProjectLibrary library) {
        TermTableRow ttr = new TermTableRow(this.mainTextMiningPanel, library);
        fRows.add(0,ttr);
    }

    public void addRow(TermTableRow rawTermTableRow ) {
        // Inserts before the current last row, not at the end. On an empty table, index -1 throws.
        fRows.insertElementAt(rawTermTableRow, fRows.size() - 1);
    }
    
    public void insertRow(TermTableRow ttr, int index) {
        fRows.insertElementAt(ttr, index);
    }
    
    /**
     * Rows are matched by term text, ignoring case. Every row whose term matches any given row is
     * added to the selection.
     */
    public void selectItems(TermTableRow[] listOfTTR, JTableBean atable) {
        TermTableRow ttr;
        
        atable.clearSelection();
        for(int i=0; i < fRows.size(); i++) {
            ttr = (TermTableRow)fRows.get(i);
            
            // For each ttr, check if the term is in the terms array
            for(int j=0; j < listOfTTR.length; j++) {
                if(ttr.getTerm().getTerm().equalsIgnoreCase(listOfTTR[j].getTerm().getTerm())) {
                    atable.changeSelection(i, 0, true, false);
                    break;
                    
                }
            }
        }
    }

	public boolean isCellEditable(int iRow, int iCol)
	{
		
           if(!(this.mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) ){
              // Row 0 only allows editing the term column. The type-related columns are then
              // editable for every other row, whether or not the table can be edited.
              if ((0 == iRow) && (iCol != 0)) {
                 return false;
              }
              if (iCol == 2 || iCol == 4 || iCol == 3) {
                 return true;
              }
              // The remaining columns, including the library column outside "jp", depend on
              // whether the detail table allows editing. Only column 0 is then editable.
              if(mainTextMiningPanel.getDictDetailTable().canNotEdit()){
                 return false;
              }
              else
              if ( (0 == iRow) && (iCol != 0)  )
                 return false;
              else if(iCol == 0)
                 return true;
              else
                 return false;
        } else {
           // "jp": the same rules, except that columns 2 to 5 are always editable outside row 0.
           if ((0 == iRow) && (iCol != 0)) {
              return false;
           }
           if (iCol == 2 || iCol == 3 || iCol == 5 || iCol == 4 ) {
              return true;
           }
           if(mainTextMiningPanel.getDictDetailTable().canNotEdit()){
              return false;
           }
           else
              if ( (0 == iRow) && (iCol != 0)  )
                 return false;
              else if(iCol == 0)
                 return true;
              else
                 return false;
        } 
	}
    

    /**
     * Will return the integer corresponding to the row the text is located in. 
     * The string passed in is compared ignoring case.
     * @param comp_text String to compare to determine row #
     * @return integer row # to text, -1 if text isn't found
     */
    public int getRowFromText(String comp_text) {
        // This is a linear scan ignoring case, so the first match wins and row 0 is included.
        int i;
        for(i=0; i < this.fRows.size(); i++) {

            if(comp_text.equalsIgnoreCase((String)((TermTableRow)fRows.elementAt(i)).elementAt(0)) ) {  
                return i; };
        }    
        return -1;
    }   
    /*
     * Method exposed to clear all rows of the table.
     */ 
    public void clearTable(){
       this.fRows.clear();
    }
    
    /**
     * Find the index for a term in the table when it is sorted
     * by term name in ascending order.  (If the term is not in the table,
     * return where it should be)
     */
    protected int sortedIndexOfByTerm(String term) {
        int nrows = this.getRowCount();
        String rtTerm;
        int i;
        
        for (i=0; i<nrows; i++) {
            rtTerm = (String)this.getValueAt(i, 0);
            if (term.compareTo(rtTerm) <= 0) return i;
        }
        
        return nrows;
    }
    
    /**
     * Find the index for a term in the table when it is sorted 
     * by type and then term name (to be used when the table is 
     * sorted by the type column)
     */
    protected int sortedIndexOfByTypeTerm(String type, String term) {
        int nrows = this.getRowCount();
        int i, j;
        String tempType, tempTerm;
        i = 0;

        
        while (i < nrows) {
            
            tempType = (String)this.getValueAt(i,2);
            
            if (type.equals(tempType)) {
                
                j = i;
                
                while (j < nrows) {
                    tempType = (String)this.getValueAt(j,2);
                    if (type.equals(tempType)) {
                        tempTerm = (String)this.getValueAt(j, 0);
                        if (term.compareTo(tempTerm) <= 0) return j;
                    }
                    else return j;
                    j = j + 1;       
                }
                break;
            }
            
            i = i + 1;        
        }
        
        return nrows;
    }
        
    /**
     * Two models are equal only when they are the same instance.
     */
    public boolean equals(Object anObject) {
    
        return this == anObject;
    
    }
    
    // Releases the row and column data; must be called when dismissing this object
    public void dispose()
    {
       this.fRows.clear();
       fRows = null;
       this.fCols.clear();
       fCols = null;
    }
    
    @Copyright(
       "\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: "
          + "Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS "
          + "Government Users Restricted Rights - Use, duplication or disclosure "
          + "restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
    class ColumnTermComparator implements Comparator
    {

        int iColumnToSort = 0;
        private boolean ascending = true;
    
        public ColumnTermComparator( int iColToSort, boolean inAscending )
        {
        
            iColumnToSort = iColToSort;
            ascending = inAscending;
        
        }

        public int compare( Object a, Object b )
        {
        
            String sValueA;
            String sValueB;

            if(!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
               switch( iColumnToSort ) {
                   case 0:
                      sValueA = (String) ( (TermTableRow) a ).elementAt(iColumnToSort);
                      sValueB = (String) ( (TermTableRow) b ).elementAt(iColumnToSort);
                   break;
                   case 1:
                      return 0;
                   case 2:
                      sValueA = ( (TermTableRow) a ).elementAt(iColumnToSort).toString();
                      sValueB = ( (TermTableRow) b ).elementAt(iColumnToSort).toString();
                   break;
                   case 3:
                      return 0;
                   case 4:
                      sValueA = ( (TermTableRow) a ).elementAt(iColumnToSort).toString();
                      sValueB = ( (TermTableRow) b ).elementAt(iColumnToSort).toString();
                   break;
                   case 5:  // Library compare
                      // Column 5 holds a ProjectLibrary, so rows are ordered by library name
                      // rather than by toString.
                      sValueA = ( (ProjectLibrary) ( (TermTableRow) a ).elementAt(iColumnToSort)).getLibraryName();
                      sValueB = ( (ProjectLibrary) ( (TermTableRow) b ).elementAt(iColumnToSort)).getLibraryName();
                   break;
                   default:
                      return 0;

               }
            } else { //JP has different columns 
               switch( iColumnToSort ) {
                   case 0:
                      sValueA = (String) ( (TermTableRow) a ).elementAt(iColumnToSort);
                      sValueB = (String) ( (TermTableRow) b ).elementAt(iColumnToSort);
                   break;
                   case 1:
                      return 0;
                   case 2:
                      sValueA = (String) ( (TermTableRow) a ).elementAt(iColumnToSort);
                      sValueB = (String) ( (TermTableRow) b ).elementAt(iColumnToSort);
                   break;
                   case 3:  // Type compare
                      sValueA = ( (TermTableRow) a ).elementAt(iColumnToSort).toString();
                      sValueB = ( (TermTableRow) b ).elementAt(iColumnToSort).toString();
                   break;
                   case 4:  // Emotion type compare
                      sValueA = ( (TermTableRow) a ).elementAt(iColumnToSort).toString();
                      sValueB = ( (TermTableRow) b ).elementAt(iColumnToSort).toString();
                   break;
                   case 5:  // Library compare
                      sValueA = ( (ProjectLibrary) ( (TermTableRow) a ).elementAt(iColumnToSort)).getLibraryName();
                      sValueB = ( (ProjectLibrary) ( (TermTableRow) b ).elementAt(iColumnToSort)).getLibraryName();
                   break;
                   default:
                      return 0;
               }

            }  
            // Descending order swaps the operands instead of negating the result, which avoids
            // overflow on Integer.MIN_VALUE.
            if( ascending ) {
                return sValueA.compareTo( sValueB );
            } else {
                return sValueB.compareTo( sValueA );
            }
        }
        public boolean equals(Object anObject) {
    
            return anObject.equals(this);
    
        }
    }
}
