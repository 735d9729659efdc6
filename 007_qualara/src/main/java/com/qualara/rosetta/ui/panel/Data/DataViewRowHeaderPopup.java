package com.qualara.rosetta.ui.panel.Data;

import com.qualara.copyright.Copyright;

/**
 * Popup menu for displaying the row header popup. 
 * 
 */

@Copyright ("\r\n\r\n" + 
"Licensed Materials - Property of Examplesoft\r\n\r\n" + 
"Examplesoft Products: Text Analytics\r\n\r\n" + 
"(C) Copyright Examplesoft Corp. 2003, 2011\r\n\r\n" + 
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
"Schedule Contract with Examplesoft Corp.\r\n\r\n")
public class DataViewRowHeaderPopup extends DataViewCatCellPopup {

	/*==========================================================*/
	/*				         Methods						    */
	/*==========================================================*/
	/**
	 * 
	 * @param table
	 * @param x
	 * @param y
	 */
	public DataViewRowHeaderPopup(DataViewTable table, int x, int y) {
		super(table, x, y); 
	}
	
	/**
	 * Adds the following menu elements to the popup: 
	 * 1. Select All
	 * 2. Copy
     */
	@Override
	protected void addMenuItems() {				
		// Row headers only offer selection and copy.
		addSelectAll();
		addCopy(); 
	}
}
