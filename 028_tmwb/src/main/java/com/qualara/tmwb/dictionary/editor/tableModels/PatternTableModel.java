/*
 * Shows a Vector of PatternDataClass rows as a six-column table: row number, selection flag,
 * pattern name, pattern text, type and library. Edits write through to the ProjPattern inside each
 * row. Inserts, removals and library changes also update the owning ProjectLibrary's pattern list
 * and mark that library modified. After each reordering, reorderNumberColumn renumbers column 0
 * from 1. sortTable, getPatternNames and findText all leave out the final row, and the inner
 * comparator supplies the sort order.
 */
package com.qualara.tmwb.dictionary.editor.tableModels;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjPattern;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.PatternDataClass;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

@Copyright(	"\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public class PatternTableModel extends AbstractTableModel {
	/**
	 * Column classes in display order. Boolean for column 1 lets a JTable draw the selection flag
	 * as a check box.
	 */
	Class[] types = new Class[] { String.class, Boolean.class, String.class, String.class, String.class, String.class };
	Vector vRows, vCols;
	/**
	 * Only handed back by getHashtable; the model itself never reads it.
	 */
	Hashtable theHashTable = null;
	boolean bCellChanged = false;
	int iSortType = 0;

	public PatternTableModel(Vector v, Hashtable table) {
		// The assertion checks only the first element, and only when assertions are enabled. The
		// vector is kept by reference, so later changes the caller makes to it show in the table.
		assert v.isEmpty() || v.get(0) instanceof PatternDataClass;
		String names[] = { " ", " ", Translator.translate("Name"), Translator.translate("pattern"), Translator.translate("Type"), Translator.translate("library") };
		vRows = v;
		theHashTable = table;
		Vector nameVector = new Vector(names.length);
		for (int i = 0; i < names.length; i++) {
			nameVector.add(names[i]);
		}
		vCols = nameVector;
	}
	
	public int[] getPatternCount(){
		int[] count = new int[2];
		
		boolean addNewRow = false;
		// A last row with an empty name is treated as a blank entry and left out of both counts.
		// This needs at least one row.
		if( ((String)getValueAt(vRows.size()-1, 2)).equals("")){
			addNewRow =true;
		}
		count[0] = vRows.size() - ((addNewRow)?1:0);
		count[1] = vRows.size() - ((addNewRow)?1:0);
		// count[0] is the number of real rows and count[1] the number of selected ones. For
		// example, four rows whose last has an empty name, with one unselected pattern, give {3,
		// 2}.
		for(int i =0; i < vRows.size() - ((addNewRow)?1:0); i++){
			if(!((Boolean)getValueAt(i, 1))){
				count[1] = count[1] - 1;
			}
		}
		 
		return count;
		
		
	}

	public void sortTable(int iCol, boolean bAsc) {
		iSortType = iCol;
		// The last row is lifted out before sorting and appended afterwards, so it stays at the
		// bottom in any order. This requires at least one row.
		Object lastRow = vRows.elementAt(vRows.size()-1);
		vRows.remove(vRows.size()-1);
	
		Collections.sort(vRows, new ColumnTermComparator(iSortType, bAsc));
		vRows.add(lastRow);
		reorderNumberColumn();
	}

	public void reorderNumberColumn() {
		for (int i = 0; i < vRows.size(); i++) {
			// Each call goes through setValueAt, which fires fireTableDataChanged, so renumbering
			// n rows fires n full-table events.
			this.setValueAt(new Integer(i + 1), i, 0);
		}
	}

	@Override
	public int getColumnCount() {
		return vCols.size();
	}

	public int getRowCount() {
		return vRows.size();
	}

	public String getColumnName(int columnIndex) {
		return (String) vCols.elementAt(columnIndex);
	}

	public Class getColumnClass(int columnIndex) {
		return types[columnIndex];
	}

	public String[] getPatternNames(){
		// Collects the names of all rows except the last, so the array is one shorter than the row
		// count. It requires at least one row.
		String[] temp = new String[vRows.size()-1];
		for(int i =0; i< (vRows.size() -1); i++){
			temp[i] = (String) getValueAt(i,2);
		}
		
		return temp; 
		
	}
	

	public PatternDataClass getPatternData(int iRow) {
		// The assertion acts only when assertions are enabled; otherwise an out-of-range row
		// yields null.
		assert iRow >= 0 && iRow < vRows.size();

		if (iRow >= 0 && iRow < vRows.size()) {
			return (PatternDataClass) vRows.get(iRow);
			
			
		}
		return null;
	}

	public void setVector(Vector vector) {
		// Replaces the row list without firing any table event.
		this.vRows = vector;
	}

	public Object getValueAt(int iRow, int iCol) {
		PatternDataClass itemRow = (PatternDataClass) vRows.get(iRow);
		assert itemRow.getPattern() != null;

		switch (iCol) {
		case 0:
			return new Integer(itemRow.getIndex());

		case 1:

			return new Boolean(itemRow.getPattern().isSelected());

		case 2: // text
			
			return itemRow.getPattern().getPatternName();
		case 3: // text
			// Column 3 shows the row object's toString, the same text findText splits on "~" when
			// searching.
			return itemRow.toString();

		case 4: // text			
			return itemRow.getPattern().getTypeName();

		case 5:
			return itemRow.getPattern().getLibrary();

		default:
			assert false;
			break;
		}

		return null;
	}

	public void setValueAt(Object value, int row, int col) {
		PatternDataClass pData = (PatternDataClass) vRows.get(row);
		switch (col) {
		case 0: {

			assert value instanceof Integer;
			pData.setIndex(((Integer) value).intValue());

			break;
		}
		case 1: {
				
			assert value instanceof Boolean;
			pData.getPattern().changeSelected(((Boolean) value).booleanValue());

			break;
		}
		case 2: {

			assert value instanceof String;			
			pData.getPattern().changePatternName((String) value);
			break;
		}
		case 3: {
			// Column 3 is derived text, so a write to it changes nothing apart from firing the
			// event below.
			break;
		}
		case 4: {

			assert value instanceof String;
			pData.getPattern().changeTypeName((String) value);
			break;
		}
		case 5: {

			assert value instanceof ProjectLibrary;
			ProjectLibrary lib = (ProjectLibrary) value;
			pData.getPattern().changeLibrary(lib);

			// The pattern is added to the new library's list only if it is not already there, and
			// only then is that library marked modified. The previous library's list is not
			// touched here.
			Vector pVector = lib.getPatternList();

			if (pVector.indexOf(pData.getPattern()) < 0) {

				pVector.add(pData.getPattern());
				lib.setModified(true);
			}
			break;
		}
		default:
			assert false;
			break;
		}
		// Every write, including renumbering column 0, fires a full data-changed event rather than
		// a single-cell update.
		fireTableDataChanged();
	}

	public void addRow(PatternDataClass item) {
		vRows.add(item);
	}

	public void moveRow(int iSrc, int iDest) {
		PatternDataClass item = (PatternDataClass) vRows.get(iSrc);
		vRows.remove(iSrc);
		// Because the item is removed first, iDest indexes the shortened vector. For rows A B C D
		// E, moving 0 to 2 gives B C A D E, and renumbering then shows 1 to 5 in that order.
		vRows.insertElementAt(item, iDest);
		reorderNumberColumn();
		
		item.getPattern();
		
	}

	public void insertRow(int target, PatternDataClass item) {
		ProjPattern term = item.getPattern();
		ProjectLibrary lib = term.getLibrary();
		Vector termVector = lib.getPatternList();
		// The pattern is appended to its library's list, and the library marked modified, before
		// the row is placed at target. The library's order can therefore differ from the table's
		// order.
		termVector.add(term);
		lib.setModified(true);
		vRows.insertElementAt(item, target);
		reorderNumberColumn();
	}

	public void removeRow(int item) {
		PatternDataClass data = (PatternDataClass) vRows.get(item);
		ProjPattern pat = data.getPattern();
		ProjectLibrary lib = pat.getLibrary();
		Vector termVector = lib.getPatternList();
		// removeElement drops the first equal entry from the library's list. The row is then
		// removed and the remaining rows renumbered.
		termVector.removeElement(pat);
		lib.setModified(true);
		vRows.removeElementAt(item);
		reorderNumberColumn();
	}

	@Override
	public boolean isCellEditable(int iRow, int iCol) {
		//the last row accepts no edits outside the name column
		if(vRows.size()==iRow+1 && iCol != 2){
			return false;
			
		}
		
		// Only the selection column and the library column are editable

		if (iCol == 1 || iCol ==5) {
			return true;
		}
		return false;
	}

	public Hashtable getHashtable() {
		return theHashTable;
	}

	public int[] findText(String findTxt, int startrow, int[] iargs, boolean iCol, boolean bMatchCase, boolean bMatchWholeWords) {
		
		
		int[] iFound = new int[2];
		// Searches from startrow and stops before the last row; iargs and iCol are not consulted.
		for (int j = startrow; j < vRows.size()-1; j++) {
			PatternDataClass patT = getPatternData(j);
			String seg = patT.toString();			

			// Within a row the fields are tried in order: name, pattern-text tokens, type,
			// library. The first hit returns {row, column}; for example, a match only in the type
			// of row 4 returns {4, 4}.
			if (Utils.matchStrings(findTxt, patT.getPattern().getPatternName(), bMatchWholeWords, bMatchCase)) {
				iFound[0] = j;
				iFound[1] = 2;
				return iFound;
			}
			// The pattern text is split on "~", and each trimmed piece is matched on its own, so
			// the whole-word and case options apply to each piece.
			StringTokenizer stk = new StringTokenizer(seg,"~");
			while(stk.hasMoreTokens()){
				String token = stk.nextToken();
				token = token.trim();			
				
				if(Utils.matchStrings(findTxt, token, bMatchWholeWords, bMatchCase)){
					iFound[0] = j;
					iFound[1] = 3;
					return iFound;
					
				}
			}		

			if (Utils.matchStrings(findTxt, patT.getPattern().getTypeName(), bMatchWholeWords, bMatchCase)) {
				iFound[0] = j;
				iFound[1] = 4;
				return iFound;
			}

			// Library name

			if (Utils.matchStrings(findTxt, patT.getPattern().getLibrary().getLibraryName(), bMatchWholeWords, bMatchCase)) {
				iFound[0] = j;
				iFound[1] = 5;
				return iFound;
			}

		}
		// No match returns row -1 with column 2.
		iFound[0] = -1;
		iFound[1] = 2;
		return iFound;
	}

	/**
	 * Orders rows by pattern name (column 2), type name (4) or library name (5) with
	 * String.compareTo. Any other column returns 0, so the stable Collections.sort keeps the
	 * current order. A true flag keeps the arguments in order for ascending results; false swaps
	 * them for descending.
	 */
	@Copyright(	"\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
	class ColumnTermComparator implements Comparator {

		public ColumnTermComparator(int iCol, boolean bA) {
			iColumnToSort = iCol;
			bDescending = bA;
		}

		public int compare(Object obj1, Object obj2) {
			int iReturn = 0;
			PatternDataClass t1;
			PatternDataClass t2;
			if (bDescending) {
				t1 = (PatternDataClass) obj1;
				t2 = (PatternDataClass) obj2;
			} else {
				t2 = (PatternDataClass) obj1;
				t1 = (PatternDataClass) obj2;
			}

			switch (iColumnToSort) {

			case 2: // Name

			{
				iReturn = t1.getPattern().getPatternName().compareTo(
						t2.getPattern().getPatternName());
				break;
			}

			

			case 4: // type

			{
				iReturn = t1.getPattern().getTypeName().compareTo(
						t2.getPattern().getTypeName());
				break;
			}

			case 5: // library

			{
				iReturn = t1.getPattern().getLibrary().getLibraryName().compareTo(
						t2.getPattern().getLibrary().getLibraryName());
				break;
			}

			default: {
				break;
			}

			}
			return iReturn;
		}

		public boolean equals(Object obj) {
			return obj.equals(this);
		}

		private int iColumnToSort = 0;

		private boolean bDescending = true;
	}
}
