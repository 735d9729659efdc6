package com.qualara.rosetta.ui.panel.Data;

import com.qualara.copyright.Copyright;

/**
 * Popup menu for displaying the column header popup. 
 */

@Copyright ("\r\n\r\n" + 
"Licensed Materials - Property of Examplesoft\r\n\r\n" + 
"Examplesoft Products: Text Analytics\r\n\r\n" + 
"(C) Copyright Examplesoft Corp. 2003, 2011\r\n\r\n" + 
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
"Schedule Contract with Examplesoft Corp.\r\n\r\n")
public class DataViewColumnHeaderPopup extends  DataViewSortPopup{

    public DataViewColumnHeaderPopup(DataViewTable table, int x, int y)
    {
        super(table, x, y);
    }

    /** Adds the following menu elements to the popup: 
     * 1. Select All
     * 2. Copy
     * 3. Sort
     * 4. Display Columns
     */
    @Override
    protected void addMenuItems()
    {	
        // This header popup replaces the base sort/find/copy layout and leaves Find out.
        addSelectAll();
        addCopy(); 
        popup.addSeparator(); 
        
        addSort();
        
        popup.addSeparator();
        addDisplayColumns(); 		
    }

}// class
