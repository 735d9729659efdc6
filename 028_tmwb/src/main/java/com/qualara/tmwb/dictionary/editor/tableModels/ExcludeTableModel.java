/*
 * Backs a Swing table of exclude entries, each row an ExcludeDataClass wrapping a ProjExclude that
 * is either a term or a type, shown as index, selected flag, name and library. Row 0 is held apart
 * as an entry row: sorting, counting and moving leave it in place, and at most its name cell is
 * editable. Edits made through setValueAt go straight into the ProjExclude objects and their
 * libraries' exclude lists, marking those libraries modified and, on library moves, firing
 * LibraryChangedEvent through the panel. Check-box changes either set every box through the
 * exclude table or record the row's state in the shared filter hashtable.
 */
package com.qualara.tmwb.dictionary.editor.tableModels;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.ProjExclude;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeTerm;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeType;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.ExcludeDataClass;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.JComboBoxLibraries;
import com.qualara.tmwb.dictionary.editor.gui.events.LibraryChangedEvent;
import com.qualara.tmwb.dictionary.editor.util.LibraryUtilities;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

@Copyright(
		"\r\n" + //
				"\r\n" + //
				"Licensed Materials - Property of Acme\r\n" + //
				"\r\n" + //
				"Acme SPSS Products: Text Analytics\r\n" + //
				"\r\n" + //
				"(C) Copyright Acme Ltd. 2003, 2011\r\n" + //
				"\r\n" + //
				"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + //
				"Schedule Contract with Acme Ltd.\r\n" + //
				"\r\n" + //
				"")
public class ExcludeTableModel extends AbstractTableModel {
	/**
	 * Supplies the language code, the exclude table, and the event and repaint hooks used by the
	 * edit paths below.
	 */
	private MainTextMiningPanel mainTextMiningPanel = null;
	/**
	 * Classes reported per column; the "jp" language selects jpTypes, which holds the same
	 * entries.
	 */
	private Class[] types = new Class[] { String.class, Boolean.class, String.class, JComboBoxLibraries.class };
	private Class[] jpTypes = new Class[] { String.class, Boolean.class, String.class, JComboBoxLibraries.class };
	/**
	 * vRows holds ExcludeDataClass rows, vUndo collects rows for undo once initUndoVector has run,
	 * and vCols holds the column headers.
	 */
	private Vector vRows = null, vUndo = null, vCols = null;
	/**
	 * Maps a lowercased, trimmed exclude name to the string "true" or "false" as its check box is
	 * toggled one at a time.
	 */
	private Hashtable theHashTable = null;

	/**
	 * constructor
	 * @param theData
	 * @param theHashTable
	 * @param mainTextMiningPanel
	 */
	public ExcludeTableModel(Vector theData, Hashtable theHashTable, MainTextMiningPanel mainTextMiningPanel) {
		String[] stringAryCols;
		this.mainTextMiningPanel = mainTextMiningPanel;
		// The caller's vector is kept by reference, so row changes made here are seen by whoever
		// passed it in.
		vRows = theData;
		assert vRows.isEmpty() ||
		     vRows.get(0) instanceof ExcludeDataClass;
		this.theHashTable = theHashTable;
		// Language specific columns
		if (!this.mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
			/**
			 * #, check box, exclude, library
			 */
			stringAryCols = new String[] {" ", " ", Translator.translate("Exclude_List"),Translator.translate("library")};
		} else {
			/**
			 * ==>>TODO: modify for Japanese specific columns *
			 */
			stringAryCols = new String[] {" ", " ",Translator.translate("Exclude_List"),Translator.translate("library")};
		}
		// Copies the header array into a Vector so getColumnName can read it by position; the
		// first two headers are blank.
		final Vector v = new Vector(stringAryCols.length);
		for (int i = 0; i < stringAryCols.length; i++) {
			v.add(stringAryCols[i]);
		}
		vCols = v;
	}

	/**
	 * Returns two numbers: slot 0 from LibraryUtilities for the whole panel, and slot 1 the count
	 * of selected rows other than row 0. Row 0 is taken out while counting and put back at
	 * position 0 afterwards, so the caller sees an unchanged table. Example: five rows, with two
	 * of rows 1 to 4 unselected, give 4 minus 2, so slot 1 is 2. The model must hold at least one
	 * row, since row 0 is read first.
	 */
	public int[] getExcludeCount() {
		ExcludeDataClass eDataClass;
		final int iNoHeader = 0;
		eDataClass = (ExcludeDataClass)vRows.get(iNoHeader);
		vRows.remove(iNoHeader);
		// Both slots start at the number of data rows; slot 1 loses one per unselected row, and
		// slot 0 is overwritten below.
		int[] iCounts = new int[] {vRows.size(), vRows.size()};
		for (int iRow=0; iRow<vRows.size(); iRow++ ) {
			if (!((ExcludeDataClass)vRows.get(iRow)).getExclude().isSelected()) {
				iCounts[1]--;
			}
		} // for iRow
		iCounts[0] = LibraryUtilities.getExcludeCount(mainTextMiningPanel);
		vRows.add(iNoHeader, eDataClass);
		return iCounts;
	}

	/**
	 * sort based on categories
	 * @param iColumnToSort
	 * @param iOrder
	 */
	public void sortTable(int iColumnToSort, int iOrder) {

		ExcludeDataClass eFirstRow;
		final int iNoHeader = 0;
		eFirstRow = (ExcludeDataClass)vRows.get(iNoHeader);
		// With row 0 plus at most one data row there is nothing to order, so the method returns
		// before touching the vector.
		if (vRows.size()<=2)
			return;
		vRows.remove(iNoHeader);
		// iOrder 1 sorts rows in ascending compareTo order of the chosen column, and any other
		// value reverses it. Only columns 2 and 3 order rows; other columns compare equal and,
		// since Collections.sort is stable, keep the current order.
		Collections.sort(vRows, new ColumnTermComparator(iColumnToSort,
				iOrder == 1 ? true : false));
		// Row 0 goes back on top, then the index column is renumbered to match the new positions.
		vRows.add(iNoHeader, eFirstRow);
		reorderNumberColumn();
	}

	/**
	 * Writes each row's position into its index through setValueAt column 0, so row 0 gets 0 and
	 * the last row gets size minus 1.
	 */
	public void reorderNumberColumn() {
		int start = 0;
		if (0 > 0) {
			start = 1;
		}
		for (int i = 0; i < vRows.size(); i++) {
			setValueAt(new Integer("" + (i + start)), i, 0);
		}
	}

	public int getColumnCount() {
		return vCols.size();
	}

	public int getRowCount() {
		return vRows.size();
	}

	public String getColumnName(int col) {
		return (String)vCols.elementAt(col);
	}

	/**
	 * Returns the first row whose term or type name equals term ignoring case, row 0 included, or
	 * -1 if none does.
	 */
	public int isExclude(String term) {

		for (int i=0; i<vRows.size(); i++) {
			if (getExcludeDataClassName((ExcludeDataClass)vRows.get(i)).equalsIgnoreCase(term))
				return i;
		}
		return -1;
	}

	public Class getColumnClass(int c) {
		if (!this.mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
			return types[c];
		} else {
			return jpTypes[c];
		}
	}

	public ExcludeDataClass getRow(int row) {
		assert row >= 0 &&
		    row < vRows.size();
		return (ExcludeDataClass)vRows.get(row);
	}

	/**
	 * Type excludes are named by their type's name; every other exclude must be a ProjExcludeTerm
	 * and is named by its term.
	 */
	public String getExcludeDataClassName(ExcludeDataClass aRow) {
		if (aRow.getExclude() instanceof ProjExcludeType) {
			return ((ProjExcludeType)aRow.getExclude()).getType().getTypeName();
		} else {
			assert aRow.getExclude() instanceof ProjExcludeTerm;
			return ((ProjExcludeTerm)aRow.getExclude()).getTerm();
		}
	}

	/**
	 * A row or column of -1 gives null instead of an index error. Columns map to the index, the
	 * selected flag as Boolean, the name from getExcludeDataClassName and the ProjectLibrary, the
	 * same in both language branches.
	 */
	public Object getValueAt(int row, int col) {
		if (row == -1 || col == -1)
			return null;
		assert row >= 0 &&
		    row < vRows.size();
		ExcludeDataClass aRow = (ExcludeDataClass)vRows.get(row);
		if (!this.mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
			switch (col) {
				case 0:
					return new Integer(aRow.getIndex());
				case 1:
					return new Boolean(aRow.getExclude().isSelected());
				case 2:
					return this.getExcludeDataClassName(aRow);
				case 3:
					return aRow.getExclude().getLibrary();
				default:
					assert false;
					return "";
			}
		} else {
			/**
			 * ==>> TODO: Language specific columns here
			 */
			switch (col) {
				case 0:
					return new Integer(aRow.getIndex());
				case 1:
					return new Boolean(aRow.getExclude().isSelected());
				case 2:
					return this.getExcludeDataClassName(aRow);
				case 3:
					return aRow.getExclude().getLibrary();
				default:
					assert false;
					return "";
			}
		}
	}

	/**
	 * Replaces the row vector by reference; no table-change event is fired here.
	 */
	public void setVector(Vector v) {
		vRows = v;
	}

	/**
	 * Applies an edit to the ProjExclude behind the row: column 0 sets the index, 1 the selected
	 * flag, 2 the term or type name, and 3 moves the exclude between libraries.
	 */
	public void setValueAt(Object value, int row, int col) {
		assert row >= 0 &&
		    row < vRows.size();
		ExcludeDataClass aRow = (ExcludeDataClass)vRows.get(row);
		if (!this.mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
			switch (col) {
				case 0:
					assert value instanceof Integer;
					aRow.setIndex((Integer)value);
					break;
				case 1:
					assert value instanceof Boolean;
					aRow.getExclude().changeSelected((Boolean)value);
					// When the exclude table asks for all boxes to follow this one, it sets them
					// all; otherwise only this name's state goes into the filter hashtable.
					if (this.mainTextMiningPanel.getExcludeTable().getShouldSetAllCheckBoxes()) {
						this.mainTextMiningPanel.getExcludeTable().setAllSelectedCheckBox((Boolean)value);
					} else {
						setCheckBoxState(getExcludeDataClassName(aRow), ((Boolean)value).booleanValue());
					}
					break;
				case 2:
					assert value instanceof String;
					ProjExclude aExcl = aRow.getExclude();
					if (aExcl instanceof ProjExcludeType) {
						((ProjExcludeType)aExcl).getType().changeTypeName((String)value);
					} else {
						assert aExcl instanceof ProjExcludeTerm;
						((ProjExcludeTerm)aExcl).changeTerm((String)value);
					}
					break;
				case 3:
					assert value instanceof ProjectLibrary;
					ProjectLibrary exoldLibrary = aRow.getExclude().getLibrary();

					// A row with no library yet is the new-entry case: it is given the chosen
					// library and appended to that library's exclude list, with no duplicate
					// check, event or undo step.
					if (exoldLibrary == null) {  // empty row, so let's set some library
						aRow.getExclude().changeLibrary((ProjectLibrary)value);
						// and let's keep all parallel data in sync.
						aRow.getExclude().getLibrary().getExcludeList().add(aRow.getExclude());
						aRow.getExclude().getLibrary().setModified(true);
						return;
					}
					ProjectLibrary exnewLibrary = (ProjectLibrary)value;
					// Choosing the library the exclude already has changes nothing.
					if (!exnewLibrary.equals(exoldLibrary)) {
						String termName0 = "";
						ProjExclude aExcl0 = aRow.getExclude();
						if (aExcl0 instanceof ProjExcludeType) {
							termName0 = ((ProjExcludeType)aExcl0).getType().getTypeName();
						} else {
							assert aExcl0 instanceof ProjExcludeTerm;
							termName0 = ((ProjExcludeTerm)aExcl0).getTerm();
						}
						// A name already excluded in the target library stops the move after a
						// warning, leaving the row in its old library.
						if (DBUtils.isExcludeDuplicate(termName0, exnewLibrary)) {
							this.mainTextMiningPanel.getExcludeTable().
									duplicateWarningDialog(termName0);
							return;
						}
						// remove from the old library list
						exoldLibrary.getExcludeList().remove(aExcl0);
						exoldLibrary.setModified(true);
						this.mainTextMiningPanel.
						    fireLibraryChangedEvent(new LibraryChangedEvent(this, exoldLibrary));

						// add to the selected library list
						Vector vList = exnewLibrary.getExcludeList();
						// The index check keeps the exclude from appearing twice in the new
						// library's list.
						if (vList.indexOf(aRow.getExclude()) < 0) { // not in the list
							vList.add(aExcl0);
							exnewLibrary.setModified(true);
							this.mainTextMiningPanel.fireLibraryChangedEvent(
							    new LibraryChangedEvent(this, exnewLibrary));
						}
						// Only after both lists are updated does the exclude point at its new
						// library; then an undo step is recorded and the panel repainted.
						aExcl0.changeLibrary(exnewLibrary);
						this.mainTextMiningPanel.getExcludeTable().setUndoForLibrary();
						this.mainTextMiningPanel.repaint();
					} // if different library from old
					break;

				default:
					assert false;
			}
		} else {
			/**
			 * ==>>TODO: modify for Japanese specific columns *
			 */
			switch (col) {
				// The "jp" branch applies the same edits, checks and events as the branch above.
				case 0:
					assert value instanceof Integer;
					aRow.setIndex((Integer)value);
					break;
				case 1:
					assert value instanceof Boolean;
					aRow.getExclude().changeSelected((Boolean)value);
					if (this.mainTextMiningPanel.getExcludeTable().getShouldSetAllCheckBoxes()) {
						this.mainTextMiningPanel.getExcludeTable().setAllSelectedCheckBox((Boolean)value);
					} else {
						setCheckBoxState(getExcludeDataClassName(aRow), ((Boolean)value).booleanValue());
					}
					break;
				case 2:
					assert value instanceof String;
					ProjExclude aExcl = aRow.getExclude();
					if (aExcl instanceof ProjExcludeType) {
						((ProjExcludeType)aExcl).getType().changeTypeName((String)value);
					} else {
						assert aExcl instanceof ProjExcludeTerm;
						((ProjExcludeTerm)aExcl).changeTerm((String)value);
					}
					break;
				case 3:
					assert value instanceof ProjectLibrary;
					ProjectLibrary exoldLibrary = aRow.getExclude().getLibrary();

					if (exoldLibrary == null) {  // empty row, so let's set some library
						aRow.getExclude().changeLibrary((ProjectLibrary)value);
						// and let's keep all parallel data in sync.
						aRow.getExclude().getLibrary().getExcludeList().add(aRow.getExclude());
						aRow.getExclude().getLibrary().setModified(true);
						return;
					}
					ProjectLibrary exnewLibrary = (ProjectLibrary)value;
					if (!exnewLibrary.equals(exoldLibrary)) {
						String termName0 = "";
						ProjExclude aExcl0 = aRow.getExclude();
						if (aExcl0 instanceof ProjExcludeType) {
							termName0 = ((ProjExcludeType)aExcl0).getType().getTypeName();
						} else {
							assert aExcl0 instanceof ProjExcludeTerm;
							termName0 = ((ProjExcludeTerm)aExcl0).getTerm();
						}
						if (DBUtils.isExcludeDuplicate(termName0, exnewLibrary)) {
							this.mainTextMiningPanel.getExcludeTable().
									duplicateWarningDialog(termName0);
							return;
						}
						// remove from the old library list
						exoldLibrary.getExcludeList().remove(aExcl0);
						exoldLibrary.setModified(true);
						this.mainTextMiningPanel.
						    fireLibraryChangedEvent(new LibraryChangedEvent(this, exoldLibrary));

						// add to the selected library list
						Vector vList = exnewLibrary.getExcludeList();
						if (vList.indexOf(aRow.getExclude()) < 0) { // not in the list
							vList.add(aExcl0);
							exnewLibrary.setModified(true);
							this.mainTextMiningPanel.fireLibraryChangedEvent(
							    new LibraryChangedEvent(this, exnewLibrary));
						}
						aExcl0.changeLibrary(exnewLibrary);
						this.mainTextMiningPanel.getExcludeTable().setUndoForLibrary();
						this.mainTextMiningPanel.repaint();
					} // if different library from old
					break;

				default:
					assert false;
			}
		}
	}

	/**
	 * Puts the entry row at position 0, pushing every other row down one, then renumbers.
	 */
	public void addEmptyRow(ExcludeDataClass eCol) {
		vRows.add(0, eCol);
		reorderNumberColumn();
	}

	/**
	 * Row 0 never moves; any other row is taken out and reinserted at iToRow, which counts
	 * positions after the removal. Example: moving row 3 to 1 in rows A, B, C, D gives A, D, B, C.
	 */
	public void moveRow(int iRow, int iToRow) {
		if (iRow == 0) {
			return;
		} else {
			ExcludeDataClass eCol = (ExcludeDataClass)vRows.get(iRow);
			vRows.remove(iRow);
			vRows.insertElementAt(eCol,iToRow);
			reorderNumberColumn();
		}
	}

	/**
	 * The exclude must already have a library. It is placed first in that library's list while the
	 * row goes to iRow, and the library is marked modified; row numbers are not refreshed here.
	 */
	public void insertRow(int iRow, ExcludeDataClass eCol) {
		ProjExclude aExcl0 = eCol.getExclude();
		ProjectLibrary exnewLibrary0 = aExcl0.getLibrary();
		exnewLibrary0.getExcludeList().insertElementAt(aExcl0,0);
		vRows.insertElementAt(eCol,iRow);
		exnewLibrary0.setModified(true);
	}

	/**
	 * Detaches the exclude from its library's list when it has one, then drops the first row equal
	 * to eCol and renumbers the rest.
	 */
	public void removeRow(ExcludeDataClass eCol) {
		ProjExclude aExcl = eCol.getExclude();
		ProjectLibrary aLibrary = aExcl.getLibrary();
		if (aLibrary != null) {
			aLibrary.getExcludeList().removeElement(aExcl);
			aLibrary.setModified(true);
		}
		vRows.removeElement(eCol);
		reorderNumberColumn();
	}

	/**
	 * Same steps as removeRow, but chooses the row by position.
	 */
	public void removeRowAt(int iRow) {
		ExcludeDataClass eDataClass = (ExcludeDataClass)vRows.get(iRow);
		ProjExclude aExcl = eDataClass.getExclude();
		ProjectLibrary aLibrary = aExcl.getLibrary();
		if (aLibrary != null) {
			aLibrary.getExcludeList().removeElement(aExcl);
			aLibrary.setModified(true);
		}
		vRows.removeElementAt(iRow);
		reorderNumberColumn();
	}

	/**
	 * Row 0 allows at most its name column. Elsewhere the selected and library columns return true
	 * before the canNotEdit test, so they stay editable even when the exclude table blocks
	 * editing. The name column is editable only when editing is not blocked, and the index column
	 * never is.
	 */
	public boolean isCellEditable(int row, int col) {
		if (!this.mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
			if (0 == row)
				if (col != 2)
					return false;
			if (col == 1 || col == 3)
				return true;
			if (this.mainTextMiningPanel.getExcludeTable().canNotEdit())
				return false;
			if (col == 3 &&
					((ExcludeDataClass)vRows.get(row)).getExclude() instanceof ProjExcludeType)
				return false;
			if (col == 2)
				return true;
			return false;
		} else {
			/**
			 * ==>>TODO:  modify for Japanese specific columns *
			 */
			if (0 == row)
				if (col != 2)
					return false;
			if (col == 1 || col == 3)
				return true;
			if (this.mainTextMiningPanel.getExcludeTable().canNotEdit())
				return false;
			if (col == 3 &&
					((ExcludeDataClass)vRows.get(row)).getExclude() instanceof ProjExcludeType)
				return false;
			if (col == 2)
				return true;
			return false;
		}
	}

	/**
	 * Must run before addUndo, which appends to this vector.
	 */
	public void initUndoVector() {
		vUndo = new Vector();
	}

	public void addUndo(ExcludeDataClass eCol) {
		vUndo.add(eCol);
	}

	public Vector getUndoVector() {
		return vUndo;
	}

	/**
	 * Returns the shared name-to-state table filled by setCheckBoxState.
	 */
	public Hashtable getFilterHashtable() {
		return theHashTable;
	}

	/**
	 * Scans from iStartingRow to the last row and returns the first row whose cell matches under
	 * Utils.matchStrings, or -1; the loop itself does not restart from row 0. The searched column
	 * must hold Strings, which here is column 2.
	 */
	public int findText(String sSearchText, int iStartingRow, int iColumnToSearch,
						boolean bForward, boolean bWrap, boolean bMatchWord) {

		for (int i=iStartingRow; i<vRows.size(); i++) {
			if (Utils.matchStrings(sSearchText,(String)getValueAt(i,iColumnToSearch),
					bMatchWord, bWrap))
				return i;
		}
		return -1;
	}

	/**
	 * Lowercasing and trimming the key makes " Foo " and "foo" share one entry.
	 */
	private void setCheckBoxState(String sTerm, boolean bState) {
		if (bState) {
			theHashTable.put(sTerm.toLowerCase().trim(), "true");
		} else {
			theHashTable.put(sTerm.toLowerCase().trim(), "false");
		}
	}


	@Copyright(
			"\r\n" + //
					"\r\n" + //
					"Licensed Materials - Property of Acme\r\n" + //
					"\r\n" + //
					"Acme SPSS Products: Text Analytics\r\n" + //
					"\r\n" + //
					"(C) Copyright Acme Ltd. 2003, 2011\r\n" + //
					"\r\n" + //
					"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + //
					"Schedule Contract with Acme Ltd.\r\n" + //
					"\r\n" + //
					"")
	class ColumnTermComparator implements Comparator {

		private int iColumnToSort = 0;

		private boolean bDescending = true;

		public ColumnTermComparator(int iColumnToSort,boolean bDescending) {
			this.iColumnToSort = iColumnToSort;
			this.bDescending = bDescending;
		}


		/**
		 * With bDescending true the rows are compared as given, giving ascending compareTo order;
		 * false swaps them. Example: with bDescending true, the names "beta" and "alpha" give a
		 * positive result, so "alpha" sorts first. Column 2 compares names, column 3 compares
		 * library names, and any other column returns 0.
		 */
		public int compare(Object o1, Object o2) {

			Object object1,object2;
			if (bDescending == true) {
				object1 = o1;
				object2 = o2;
			} else {
				object1 = o2;
				object2 = o1;
			}

			if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
				switch (iColumnToSort) {
					case 2:
						return getExcludeDataClassName((ExcludeDataClass)object1).compareTo(
								getExcludeDataClassName((ExcludeDataClass)object2));
					// The library comparison follows the same direction as the name column for the
					// same flag. Rows without a library
					// throw here.
					case 3:
						String tempTermType = ((ExcludeDataClass)object2).
								getExclude().getLibrary().getLibraryName();

						return ((ExcludeDataClass)object1).
								getExclude().getLibrary().getLibraryName().compareTo(tempTermType);
				}
			} else {
				/**
				 * ==>>TODO:  modify for Japanese specific columns *
				 */
				switch (iColumnToSort) {
					case 2:
						return getExcludeDataClassName((ExcludeDataClass)object1).compareTo(
								getExcludeDataClassName((ExcludeDataClass)object2));
					case 3:
						String tempTermType = ((ExcludeDataClass)object2).
								getExclude().getLibrary().getLibraryName();

						return ((ExcludeDataClass)object1).
								getExclude().getLibrary().getLibraryName().compareTo(tempTermType);
				}
			}
			return(0);
		}

		public boolean equals(Object o1) {
			return o1.equals(this);
		}
	}

}
