/*
 * Tells listeners which cells of a data model changed: one column index and one or more row
 * indexes. DefaultDataModel fires the single-row form from setValueAt and the array form once per
 * batch from setValuesByIds, with itself as the source each time.
 */
package com.qualara.rosetta.component.surveydata.core.model;

import com.qualara.copyright.Copyright;

import java.util.EventObject;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Survey Mining\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class IDataModelEvent extends EventObject {
	// The index of the column where the event occurred.
	private int columnIndex;

	/**
	 * Holds exactly one entry from the single-row constructor; a batch in which no row was set
	 * gives an empty array.
	 */
	private  int[] rowIndexes;


	/**
	 * Releases the row indexes of this event.
	 */
	public void dispose() {
		// After this call, getRowIndexes returns null.
		rowIndexes = null;
		
	}
	public IDataModelEvent(Object source, Integer[] rowIndexes, int columnIndex) {
		super(source);
		
		// Each Integer is unboxed into a new int array, so a null element throws
		// NullPointerException and later edits to the caller's array don't show here.
		this.rowIndexes = new int[rowIndexes.length];
		for (int index = 0; index < rowIndexes.length; index++) {
			this.rowIndexes[index] = rowIndexes[index];
		}
		this.columnIndex = columnIndex; 
	}

	public IDataModelEvent(Object source, int rowIndex, int columnIndex) {
		super(source);
		this.rowIndexes = new int[] {rowIndex};
		this.columnIndex = columnIndex;
	}


	/**
	 * @return the columnIndex
	 */
	public int getColumnIndex() {
		return columnIndex;
	}


	/**
	 * @return the row indexes
	 */
	public int[] getRowIndexes() {
		// Returns the internal array itself; every listener gets the same event, so one that edits
		// the array changes what later listeners see.
		return rowIndexes;
	}


}
