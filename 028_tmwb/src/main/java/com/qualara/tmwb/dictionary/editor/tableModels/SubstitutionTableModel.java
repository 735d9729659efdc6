package com.qualara.tmwb.dictionary.editor.tableModels;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.ProjSynonym;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.components.SynonymHashTable;
import com.qualara.tmwb.dictionary.editor.components.TargetHashTable;
import com.qualara.tmwb.dictionary.editor.dataClasses.SynonymDataClass;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.MultilineCellPainter;
import com.qualara.tmwb.dictionary.editor.gui.components.JComboBoxLibraries;
import com.qualara.tmwb.dictionary.editor.util.LibraryUtilities;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.util.Collections;
import java.util.Comparator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.DefaultMutableTreeNode;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n")
public class SubstitutionTableModel extends AbstractTableModel {
    // stores the data classes
    private Vector vRows; // data
    private Vector vCols; // column headings
    private Class[] types = { String.class, Boolean.class,
				    String.class, String.class, 
				    JComboBoxLibraries.class };
    
    private Class[] jpTypes = { String.class, Boolean.class,
				    String.class, String.class, 
				    JComboBox.class, JComboBoxLibraries.class };

    // hashtables to keep track of checkboxes
    private TargetHashTable targetHashTable = null;
    private SynonymHashTable synonymHashTable = null;
    private MainTextMiningPanel mainTextMiningPanel = null;

    /**
     * The Substitution table model keeps track of the data displayed in the substitution table
     * and maintains some of the checkbox states.
     */
    public SubstitutionTableModel ( Vector _vRows, 
			    TargetHashTable targetTable, 
			    SynonymHashTable synonymTable,
			    ResourceBundle bundle,
			    MainTextMiningPanel mainTextMiningPanel) {
	vRows = _vRows;
	this.mainTextMiningPanel = mainTextMiningPanel; 
	String [] selectionData;
	if ( !mainTextMiningPanel.getLanguage().equalsIgnoreCase( "jp" ) ) {
	    selectionData = new String[] { " ", " ", 
				bundle.getString("Target"),
				bundle.getString("Synonyms"),
				bundle.getString("library") };
	} else {
	    selectionData = new String[] { " ", " ", 
				bundle.getString("Target"),
				bundle.getString("Synonyms"),
				bundle.getString("type"),
				bundle.getString("library") };
	}

	// hashtables
	this.targetHashTable = targetTable;
	this.synonymHashTable = synonymTable;

	// store the heading names in a Vector
	Vector vTmp = new Vector(selectionData.length);
	for ( int i=0; i < selectionData.length; i++ )
	    vTmp.add( selectionData[i] );

	// get the end values for column headings
	vCols = vTmp;
    } /* constructor */
     
    public void dispose() {
	// clear all the rows first
	if ( vRows != null ) {
	    vRows.clear();
	}

	vRows = null;
    } /* method */

    /**
     * gets the substitution names
     */
    public String[] getSubstitutionNames() {
	// Row 0 is excluded, so the result holds size()-1 names read from rows 1..size()-1; with one
	// row the array is empty, and an empty vector makes the size negative and throws.
	String [] slData = new String[vRows.size()-1];
	for ( int i=0; i < vRows.size()-1; i++ ) {
	    slData[i] = (String)getValueAt( i+1, 2 );
	}
	return slData;
    } /* method */

    public int[] getSubstitutionCount() {
	assert vRows.size() > 0;

	// get the total counts of our synonyms
	int iIndex = 0;
	// Row 0 is taken out while counting so only the remaining rows are tallied; it must be put
	// back at index 0 before returning, since other methods treat row 0 as a fixed leading row.
	SynonymDataClass sdTmp = (SynonymDataClass)vRows.elementAt( iIndex );
	vRows.remove( iIndex ); // remove the first one
      
	// Element 0 starts as the row count and element 1 as the number of checked rows; e.g. 5 rows
	// with 2 unchecked give {5, 3} before element 0 is replaced by the library-wide synonym count.
	int iTmp[] = { vRows.size(), 0 };
	iTmp[1] = iTmp[0];

	// now count all the checks we have
	for ( int i = 0; i < iTmp[0]; i++ ) {
	    if ( !((SynonymDataClass)vRows.elementAt(i)).getSynonym().isSelected() )
		iTmp[1]--;
	}
	iTmp[0] = LibraryUtilities.getSynonymCount( mainTextMiningPanel );
	// add back the removed data
	vRows.add( iIndex, sdTmp );

	return iTmp;
    }

    /**
     * update all the data for our vector
     */
    public void updateAll ( Vector _vRows ) {
	vRows = _vRows;
    } /* method */

    public void sortTable( int iToSort, int iSortOrder) {
	int iIndex = 0;
	// Row 0 is read before the size check, so an empty vector throws here; with two rows or fewer
	// there is at most one sortable row after row 0.
	SynonymDataClass sdTmp = (SynonymDataClass)vRows.elementAt( iIndex );
      
	// don't need to sort if we only have 1 item to sort
	if ( vRows.size() <= 2 )
	    return;
	// remove the first item
	vRows.remove( iIndex );
      
	// allow sorting here
	Collections.sort( vRows, new ColumnTermComparator( iToSort, iSortOrder == 1 ) );
      
	// add back the removed data
	vRows.add( iIndex, sdTmp );
      
	// Renumbering after the sort makes column 0 show the new positions 0..n-1 instead of the old
	// indices.
	reorderNumberColumn();
    }
  
    public void reorderNumberColumn () {
	int iStartNo = 0;
	// iStartNo is always 0 here, so rows are numbered from 0 and row 0 gets number 0.
	if ( iStartNo > 0 )
	    iStartNo = 1;
	for ( int i=0; i < vRows.size(); i++ ) {
	    setValueAt( new Integer(i + iStartNo), i, 0 );
	}
    } /* method */

    public SynonymDataClass getSubstitutionData ( int iIndex ) {
	assert ( iIndex >= 0 && iIndex < vRows.size() );

	if ( iIndex >= 0 && iIndex < vRows.size() ) {
	    return (SynonymDataClass)vRows.get( iIndex );
	}
	return null;
    } /* method */
  
    public int getColumnCount() {
	return vCols.size();
    } /* method */
  
    public int getRowCount() {
	return vRows.size();
    } /* method */
  
    /**
     * get the name of the colum at the speicfied zero base index.
     * @param iCol The zero based index to get the column name
     * @return The name of the column at the speicfied zero base index
     */
    public String getColumnName( int iCol ) {
	return (String)vCols.elementAt( iCol );
    } /* method */
  
    public Class getColumnClass( int iColToCheck ) {
	if ( !mainTextMiningPanel.getLanguage().equalsIgnoreCase( "jp" ) )
	    return types[ iColToCheck ];
	else {
	    return jpTypes[ iColToCheck ];
	}
    } /* method */
  
    public void setVector( Vector vNew ) {
	vRows = vNew;
    } /* method */

    public Object getValueAt( int iRowIndex, int iColIndex) {
	// The check accepts iRowIndex equal to size(), which then fails in vRows.get with an index
	// exception instead of this message.
	if ( iRowIndex < 0 || iRowIndex > vRows.size() ) {
	    throw new IllegalArgumentException("Illegal rowIndex: " + iRowIndex);
	}
	boolean convertType = false;
	if ( !mainTextMiningPanel.getUseDefaultTypeColors() )
	    convertType = true;

	SynonymDataClass sdCurData = (SynonymDataClass)vRows.get( iRowIndex );
	if ( !mainTextMiningPanel.getLanguage().equalsIgnoreCase( "jp" ) ) {
	    switch( iColIndex ) {
		case 0:
		    return new Integer( sdCurData.getIndex() ); // number
		case 1:
		    return new Boolean(sdCurData.getSynonym().isSelected());
		case 2:
		    // return the target name here
		    String strTmp = sdCurData.getSynonym().getTargetName();
		    // With custom type colors on, the target is shown with its type name in angle
		    // brackets, e.g. "car" with type "Vehicle" shows as "car <Vehicle>"; the type is
		    // looked up by the target stripped of regular-expression marks.
		    if ( convertType ) {
			String stripped = MultilineCellPainter.stripRegularExpression( strTmp );
			ProjType type = mainTextMiningPanel.getDictDetailTable().getNodeFromHashTable( stripped );
			if ( type == null )
			    return strTmp;
			return strTmp + " <" + type.getTypeName() + ">";
		    } else {
			return sdCurData.getSynonym().getTargetName();
		    }
		case 3:
		    // return the synonyms
		    return sdCurData.getSynonym();
		case 4:
		    // return the library
		    return sdCurData.getSynonym().getLibrary();
		default:
		    assert false;
    	    }
    	    return "";
	} else {
	    switch( iColIndex ) {
		case 0:
		    return new Integer( sdCurData.getIndex() ); // number
		case 1:
		    return new Boolean(sdCurData.getSynonym().isSelected());
		case 2:
		    // return the target name here
		    return sdCurData.getSynonym().getTargetName();
		case 3:
		    // return the synonyms
		    return sdCurData.getSynonym();
		case 4:
		    // return the type
		    ProjType type = sdCurData.getSynonym().getType();
		    if ( type == null )
			return "";
		    return type.getTypeName();
		case 5:
		    // return the library
    		    return sdCurData.getSynonym().getLibrary();
		default:
		    assert false;
    	    }
    	    return "";
	}
    }

    public void setValueAt( Object anObject, int iRowIndex, int iColIndex) {
 	boolean bSet;
	if ( iRowIndex < 0 || iRowIndex > vRows.size() ) {
	    throw new IllegalArgumentException("Illegal rowIndex: " + iRowIndex);
	}

	SynonymDataClass sdCurData = (SynonymDataClass)vRows.get( iRowIndex );
	if ( !mainTextMiningPanel.getLanguage().equalsIgnoreCase( "jp" ) ) {
	    switch( iColIndex ) {
		case 0:		// number
		    assert anObject instanceof Integer;
		    sdCurData.setIndex( ((Integer)anObject).intValue() );
		    break;
		case 1:		
		    assert anObject instanceof Boolean;
		    bSet = ((Boolean)anObject).booleanValue();
			
		    // set the check here
		    sdCurData.getSynonym().setSelected( bSet );
		    // A set-all toggle in the substitution table applies the value to every row; otherwise
		    // only this target's state is recorded in the target hashtable.
		    if ( mainTextMiningPanel.getSubstitutionTable().getShouldSetAllCheckBoxes() ) { 
			mainTextMiningPanel.getSubstitutionTable().setAllSelectedCheckBox( bSet );
		    } else {
			setCheckBoxState( sdCurData.getSynonym().getTargetName(), bSet );
		    }
		    break;
		case 2:		
		    assert anObject instanceof String;
		    String newTarget = (String) anObject;
		    sdCurData.getSynonym().setTargetName( newTarget );
		    break;
		case 3:		// synonym editor cell renderer
		    assert anObject instanceof ProjSynonym;
		    sdCurData.setSynonym( (ProjSynonym)anObject );
		    break;
		case 4:		// library
		    if ( !(anObject instanceof ProjectLibrary) )
			return;
		    ProjectLibrary libNewName = (ProjectLibrary)anObject;
		    ProjectLibrary libOldName = sdCurData.getSynonym().getLibrary();
		    // A row with no library simply takes the new one and marks it modified; no duplicate
		    // check or undo entry is made in that case.
		    if ( libOldName == null ) { // no library assigned yet
			sdCurData.getSynonym().setLibrary( libNewName );
			sdCurData.getSynonym().getLibrary().setModified( true );
			return;
		    } else {
		        if ( libNewName.equals( libOldName ) )
		            return;
		        // Moving a synonym into a library that already holds the same target is refused
		        // with a warning and the row is left unchanged.
		        if ( DBUtils.isSynonymDuplicate( sdCurData.getSynonym().getTargetName(), libNewName ) ) {
		            mainTextMiningPanel.getSubstitutionTable().duplicateWarningDialog( sdCurData.getSynonym().getTargetName() );
		            return;
		        }
		        mainTextMiningPanel.getSubstitutionTable().changeProjectLibrary( libOldName, libNewName, sdCurData.getSynonym() );	
		        // The undo entry is recorded only after the library change has gone through.
		        mainTextMiningPanel.getSubstitutionTable().setSubstitutionUndo( sdCurData );
		    }
		    break;
		default:
		    assert false;
	    }
	} else {
	    switch( iColIndex ) {
		case 0:		// number
		    assert anObject instanceof Integer;
		    sdCurData.setIndex( ((Integer)anObject).intValue() );
		    break;
		case 1:		
		    assert anObject instanceof Boolean;
		    bSet = ((Boolean)anObject).booleanValue();
			
		    // set the check here
		    sdCurData.getSynonym().setSelected( bSet );
		    if ( mainTextMiningPanel.getSubstitutionTable().getShouldSetAllCheckBoxes() ) { 
			mainTextMiningPanel.getSubstitutionTable().setAllSelectedCheckBox( bSet );
		    } else {
			setCheckBoxState( sdCurData.getSynonym().getTargetName(), bSet );
		    }
		    break;
		case 2:		
		    assert anObject instanceof String;
		    sdCurData.getSynonym().setTargetName( (String) anObject );
		    break;
		case 3:		// synonym editor cell renderer
		    assert anObject instanceof ProjSynonym;
		    sdCurData.setSynonym( (ProjSynonym)anObject );
		    break;
		case 4:		// type
		    // These two asserts cannot both hold, so with assertions enabled any value in the type
		    // column fails here; without them the branches below choose by the actual class.
		    assert anObject instanceof DefaultMutableTreeNode;
		    assert anObject instanceof String;
		    if ( anObject instanceof DefaultMutableTreeNode ) {
			// update the type name now
			TypeNodeData tnd = (TypeNodeData) ((DefaultMutableTreeNode) anObject).getUserObject(); 
			ProjType newType = tnd.getType();
			sdCurData.getSynonym().setType( newType );
		    } else if ( anObject instanceof String ) {
			// A plain type name is resolved against the row's library; an unknown name yields a
			// node wrapping that library's empty type.
			DefaultMutableTreeNode node = getTypeNodeFromName( (String) anObject, sdCurData );
			TypeNodeData tnd = (TypeNodeData) node.getUserObject();
			ProjType tn = tnd.getType();
			sdCurData.getSynonym().setType( tn );
		    }
		    break;
		case 5:		// library
		    if ( !(anObject instanceof ProjectLibrary) )
			return;
		    ProjectLibrary libNewName = (ProjectLibrary)anObject;
		    ProjectLibrary libOldName = sdCurData.getSynonym().getLibrary();
		    if ( libOldName == null ) { // no library assigned yet
			sdCurData.getSynonym().setLibrary( libNewName );
			sdCurData.getSynonym().getLibrary().setModified( true );
			return;
		    } else {
		        if ( libNewName.equals( libOldName ) )
		            return;
		        if ( DBUtils.isSynonymDuplicate( sdCurData.getSynonym().getTargetName(), libNewName ) ) {
		            mainTextMiningPanel.getSubstitutionTable().duplicateWarningDialog( sdCurData.getSynonym().getTargetName() );
		            return;
		        }
		        mainTextMiningPanel.getSubstitutionTable().changeProjectLibrary( libOldName, libNewName, sdCurData.getSynonym() );	
		        mainTextMiningPanel.getSubstitutionTable().setSubstitutionUndo( sdCurData );
		    }
		    break;
		default:
		    assert false;
	    }
	}
    } /* method */

    public DefaultMutableTreeNode getTypeNodeFromName( String _typeName, SynonymDataClass sdCurData ) {
	ProjSynonym libraryParent = sdCurData.getSynonym();
	Vector libraryChildren = libraryParent.getLibrary().getTypeList();
	ProjType typeNodeName;
	// The loop body always runs once and then breaks, so this is a single pass over the library's
	// type list, matched case-insensitively.
	do {
	    for ( int i = 0; i < libraryChildren.size(); i++ ) {
		typeNodeName = (ProjType) libraryChildren.elementAt( i );
		if ( typeNodeName.getTypeName().equalsIgnoreCase( _typeName ) ) {
		    return mainTextMiningPanel.getDictTree().getTypeNode( libraryParent.getLibrary(), typeNodeName );
		}
	    }
	    break;
	} while ( true );

	DefaultMutableTreeNode empty = new DefaultMutableTreeNode( _typeName );
	empty.setUserObject( mainTextMiningPanel.getDictTree().getEmptyTypeNode( libraryParent.getLibrary() ) );
	return empty;
    }

    /**
     * set the target hashtable with the checkbox state
     */
    private void setCheckBoxState( String targetName, boolean isCheckOn ) {
	if ( isCheckOn ) { // true, on
	    targetHashTable.put( targetName, "true" );
	} else {
	    targetHashTable.put( targetName, "false" );
	}
    } /* method */

    public void addRow( SynonymDataClass toInsert ) {
	vRows.add( toInsert );
    }
  
    public void addRow( int iIndex, SynonymDataClass toInsert ) {
	vRows.add( iIndex, toInsert );
	reorderNumberColumn();
    } /* method */
    
    public void insertRowAt( int iLocation, SynonymDataClass toInsert ) {
	// also add it to the project library here as well
	ProjSynonym groupModel = toInsert.getSynonym();
	ProjectLibrary dictQFile = groupModel.getLibrary();            
	// The new synonym goes to the front of the library's list and the library is marked modified,
	// independent of where the row lands in the table.
	dictQFile.getSynonymList().add(0, groupModel );
	dictQFile.setModified( true );
	// add it to the table model here as well
        vRows.add( iLocation, toInsert );
        reorderNumberColumn();
    }
  
    public void insertRow( int iLocation, SynonymDataClass toInsert ) {
	// also add it to the project library here as well
	ProjSynonym groupModel = toInsert.getSynonym();
	ProjectLibrary dictQFile = groupModel.getLibrary();            
	dictQFile.getSynonymList().add(0, groupModel );
	dictQFile.setModified( true );
	// add it to the table model here as well
	vRows.insertElementAt( toInsert, 1 );
	reorderNumberColumn();
    } /* method */
  
    public void removeRow( SynonymDataClass toRemove ) {
	// also remove it from the library as well
	ProjSynonym groupModel = toRemove.getSynonym();
	ProjectLibrary dictQFile = groupModel.getLibrary();
	// Rows with no library are removed from the table only.
	if ( dictQFile != null ) {
	    dictQFile.getSynonymList().removeElement( groupModel );
	    dictQFile.setModified( true );
	}
	// remove it from the table model here as well
	vRows.removeElement( toRemove );
	reorderNumberColumn();
    }
  
    public void removeRowAt( int iIndex ) {
	// remove it from the library as well
	ProjSynonym groupModel = ((SynonymDataClass)vRows.get( iIndex )).getSynonym();
	ProjectLibrary dictQFile = groupModel.getLibrary();
	if ( dictQFile != null ) {
	    dictQFile.getSynonymList().removeElement( groupModel );
	    dictQFile.setModified( true );
	}
	// remove the row from the table model
	vRows.removeElementAt( iIndex );
	reorderNumberColumn();
    } /* method */
  
    // and a function we will override to make any a cell editable as well
    public boolean isCellEditable( int iRow, int iColumn ) {
	int iFinalRow = 0;
	if ( !mainTextMiningPanel.getLanguage().equalsIgnoreCase( "jp" ) ) {
	    // Checkbox and library columns, plus type in the "jp" layout, are editable on every row
	    // but row 0, even when the table reports it cannot be edited.
	    if ( ( iColumn == 1 || iColumn == 4 ) && iRow != iFinalRow )
		return true;
	} else {
	    if ( ( iColumn == 1 || iColumn == 5 || iColumn == 4 ) && iRow != iFinalRow )
		return true;
	}
	if ( mainTextMiningPanel.getSubstitutionTable().canNotEdit() ) {
	    return false;
	}

	// and you can't edit the running row except for a specific column
	if ( iFinalRow == iRow && iColumn != 2 )
	    return false;
	if ( iColumn == 2 )
	    return true;
	return false;
    } /* method */


    /**
     * get the target hashtable
     * @return The target hashtable
     */
    public TargetHashTable getTargetHashtable () {
	return targetHashTable;
    } /* method */
    
    /**
     * get the synonymn hashtable
     * @return The synonym hashtable
     */
    public SynonymHashTable getSynonymHashtable () {
	return synonymHashTable;
    } /* method */

    /**
     * search for a specific piece of text (used in find/replace)
     */
    public int[] findText(String stringToFind, int iStartRow, int iColumnId[], int iColumn, boolean bFindPrevious, boolean bWrapSearch, boolean bMatch, boolean bMatchCase) {

        int iStartingFindCol = 0;
        if (iStartRow < 0) {
            iStartRow = 0;
        }
        int[] result = new int[2];

        // When not searching backwards from the target column, start one row
        //  earlier and skip the first column id on that row.
        if (!bFindPrevious && iColumn == 2) {
            if (iStartRow != 0) {
                iStartRow--;
            }
            iStartingFindCol = 1;
        }

        for (int iRow = iStartRow; iRow < vRows.size(); iRow++) {
            ProjSynonym proSynonym = ((SynonymDataClass) vRows.get(iRow)).getSynonym();

            for (int iCol = iStartingFindCol; iCol < iColumnId.length; iCol++) {
                int iSearchColumn = iColumnId[iCol];
                switch (iSearchColumn) {
                    case 2: {
                        if (Utils.matchStrings(stringToFind, MultilineCellPainter.stripRegularExpression(proSynonym.getTargetName()), bMatchCase, bMatch)) {
                            result[0] = iRow;
                            result[1] = iSearchColumn;
                            return result;
                        }
                        break;

                    }

                    case 3: {
                        String searchString;
                        String sTemp[] = proSynonym.getSynonyms();
                        for (int i = 0; i < sTemp.length; i++) {
                            searchString = MultilineCellPainter.stripRegularExpression(sTemp[i]);
                            if (Utils.matchStrings(stringToFind, searchString, bMatchCase, bMatch)) {
                                result[0] = iRow;
                                result[1] = iSearchColumn;
                                return result;
                            }

                        }
                        break;
                    }

                    // Only target (2) and synonym (3) columns may be listed in iColumnId; any
                    // other id throws.
                    default:
                        throw new IndexOutOfBoundsException("Bad iColumn value");
                }

            }
            // Skipping the first column applies to the starting row only.
            iStartingFindCol = 0;	// OK once we start searching the first row, we always want to display all the columns.
        }
        //  Nothing was found in the target or synonyms
        result[0] = -1;
        result[1] = 0;
        return result;
    }

    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n")
    class ColumnTermComparator implements Comparator {
	// column that we're going to sort
	private int iColumnToSort = 0;
	private boolean bDescending = true;

	// constructor
	public ColumnTermComparator (int _iColumnToSort, boolean _descending) {
	    iColumnToSort = _iColumnToSort;
	    bDescending = _descending;
	} /* method */

	public int compare (Object o1, Object o2) {
	    SynonymDataClass sData1;
	    SynonymDataClass sData2;

	    // The descending flag is true when sort order is 1; otherwise the operands are swapped to
	    // reverse the order.
	    if ( bDescending ) {
		sData1 = (SynonymDataClass)o1;
		sData2 = (SynonymDataClass)o2;
	    } else {
		sData1 = (SynonymDataClass)o2;
		sData2 = (SynonymDataClass)o1;
	    }

	    // now compare them based on the column
	    switch( iColumnToSort ) {
		case 0:	// compare by number
		    // Index subtraction can overflow for indices far apart in sign, but row numbers stay
		    // small and non-negative here.
		    return sData1.getIndex() - sData2.getIndex();
		case 1: // compare by selected
		    {
			int iData1Val = 0, iData2Val = 0;
			if ( sData1.getSynonym().isSelected() ) iData1Val = 1;
			if ( sData2.getSynonym().isSelected() ) iData2Val = 1;
			return iData1Val - iData2Val;
		    }
		case 2: // compare by target name
		    return sData1.getSynonym().getTargetName().compareTo( sData2.getSynonym().getTargetName() );
		case 3: // compare by synonyms
		    // Only the first synonym of each row is compared; a row with no synonyms throws.
		    return sData1.getSynonym().getSynonyms()[0].compareTo( sData2.getSynonym().getSynonyms()[0] );
		case 4: // compare by library
		    return sData1.getSynonym().getLibrary().getLibraryName().compareTo( sData2.getSynonym().getLibrary().getLibraryName() );
		default:
		    assert false;
	    }
	    return 0;
	} /* method */

	public boolean equals ( Object obj ) {
	    return obj.equals( this );
	} /* method */
    } /* class */
}
