package com.qualara.rosetta.ui.panel;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.component.BaseDataTable;
import com.qualara.rosetta.ui.util.MenuUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;

/**
 * A utility class to help with common actions concerning BaseDataTables
 * such as creating and configuring menu items.
 */

@Copyright ("\r\n\r\n"
			+ "Licensed Materials - Property of IBM\r\n"
			+ "\r\n"
			+ "IBM SPSS Products: Text Analytics\r\n"
			+ "\r\n"
			+ "(C) Copyright IBM Corp. 2003, 2011\r\n"
			+ "\r\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+ "Schedule Contract with IBM Corp.\r\n\r\n")
public class BaseDataTableHelper {

	/**
	 * Produces a radio button menu item that is configured to toggle the natural
	 * sort order of the given column of the given table.
	 */
	public static JRadioButtonMenuItem naturalSortMenu(final BaseDataTable table, final int column) {
        // The item is only preselected when this column is the table's current sort column.
        JRadioButtonMenuItem sortMenuItem = MenuUtil.createRadioButtonMenuItem("SortNatural_RBMI");
        if (table.getTableSorter().getSortColumn() == column) {
        	sortMenuItem.setSelected(table.isSortNaturalOrder());
        }
        sortMenuItem.addActionListener(
          new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              // 1: natural order
              table.sortColumn (column, null, 1);
              // The table is refreshed after every sort so the new order shows.
              table.refresh();
            }
          } );
		return sortMenuItem;		
	}
	
	
	/**
	 * Produces a radio button menu item that is configured to sort the given cell
	 * in text ascending order (A-Z) for string columns or sort the given cell
	 * in smallest to largest order for numeric columns.
	 */
	public static JRadioButtonMenuItem sortTextAscendingMenu(final BaseDataTable table, final int column, final String sDataType) {
	    // A Double column gets the size-worded label; any other type gets the text label. A null
	    // sDataType throws here.
	    JRadioButtonMenuItem sortMenuItem = null;
	     
	    if (sDataType.equals(java.lang.Double.class.getName())) {
	      sortMenuItem = MenuUtil.createRadioButtonMenuItem("SortAscSize_RBMI");
	    } else {
            sortMenuItem = MenuUtil.createRadioButtonMenuItem("SortAsc_RBMI");
	    }
	    
        if (table.getTableSorter().getSortColumn() == column) {
          // Select it if both ascending by value AND specifically NOT sorting by length
          sortMenuItem.setSelected( table.isSortAscending() && !table.isSortingByLength(column));
        }
        sortMenuItem.addActionListener( 
          new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              // 0: ascending order
              if (sDataType.equals(java.lang.String.class.getName())) {
                // Sort as string
                table.sortColumnAsString (column, 0);
              } else {
                // Sort as number
                table.sortColumnAsNumber (column, 0);
              } 
              table.refresh();
            }
          } );
        return sortMenuItem;
	}


	/**
	 * Produces a radio button menu item that is configured to sort the given cell
	 * in text descending order (Z-A) for string columns or sort the given cell
	 * in descending order (largest to smallest) for numeric columns.
	 */
	public static JRadioButtonMenuItem sortTextDescendingMenu(final BaseDataTable table, final int column, final String sDataType) {
	    JRadioButtonMenuItem sortMenuItem = null;
	       
	    // Same label choice as the ascending item: Double gets the size wording.
	    if (sDataType.equals(java.lang.Double.class.getName()))
	      sortMenuItem = MenuUtil.createRadioButtonMenuItem("SortDescSize_RBMI");
	    else
	      sortMenuItem = MenuUtil.createRadioButtonMenuItem("SortDesc_RBMI");
	    
        if (table.getTableSorter().getSortColumn() == column) {
          // Select it if both descending by value AND specifically NOT sorting by length
          sortMenuItem.setSelected( table.isSortDescending() && !table.isSortingByLength(column));
        }

        sortMenuItem.addActionListener( new ActionListener() {
	         public void actionPerformed(ActionEvent e) {
		         // 2: descending order
		         if (sDataType.equals(java.lang.String.class.getName())) {
		           // Sort as string
		           table.sortColumnAsString (column, 2);
		         } else {
		           // Sort as number
		           table.sortColumnAsNumber (column, 2);
		         } 
		         table.refresh();
		       }
		     });
	    
        return sortMenuItem;
	}


	/**
	 * Produces a radio button menu item that is configured to sort the given cell
	 * by text length in ascending order. 
	 */
	public static JRadioButtonMenuItem sortSizeAscendingMenu(final BaseDataTable table, final int column, final String sDataType) {
	    // sDataType is unused; length sorting applies whatever the column type.
	    JRadioButtonMenuItem sortMenuItem = MenuUtil.createRadioButtonMenuItem("SortAscLength_RBMI");
        if (table.getTableSorter().getSortColumn() == column) {
          // Select it if both ascending by value AND specifically sorting by length
          sortMenuItem.setSelected( table.isSortAscending() && table.isSortingByLength(column) );
        }
        sortMenuItem.addActionListener( new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                	// Order code 0 is ascending, matching the value sorts.
                	table.sortColumnByLength(column, 0);
                	table.refresh();
                }
              } );
        return sortMenuItem;       
	}


	/**
	 * Produces a radio button menu item that is configured to sort the given cell
	 * by text length in descending order. 
	 */
	public static JRadioButtonMenuItem sortSizeDescendingMenu(final BaseDataTable table, final int column, final String sDataType) {
	    JRadioButtonMenuItem sortMenuItem = MenuUtil.createRadioButtonMenuItem("SortDescLength_RBMI");
        if (table.getTableSorter().getSortColumn() == column) {
          // Select it if both descending by value AND specifically sorting by length
          sortMenuItem.setSelected( table.isSortDescending() && table.isSortingByLength(column) );
        }
        sortMenuItem.addActionListener( new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                	table.sortColumnByLength(column, 2);
                	table.refresh();
                }
              } );
        return sortMenuItem;       
	}

	/**
	 * Creates and returns a &quot;Sort options&quot; submenu. The menu item
	 * corresponding to the current sort order of the column is selected.
	 * 
	 * @param table The table in which the sub-menu item was acted upon.
	 * @param column The column of the item causing the sub-menu to appear.
	 * @param sDataType The data type of the value in the cell causing this
	 * sub-menu to appear; if present.
	 * @return A JMenu for specifying the sort order.
	 * 
	 * @see javax.swing.JRadioButtonMenuItem#setSelected
	 */
	public static JMenu createSortSubMenu(BaseDataTable table, int column, String sDataType) {
		// The submenu holds natural, ascending and descending items only; the length items are not
		// added here. The items are not put in a ButtonGroup, so selection is not made exclusive
		// here.
		JMenu menuSort = MenuUtil.createMenu("SortOptions_MENU", true, false);

		JRadioButtonMenuItem sortMenuItem;

		sortMenuItem = naturalSortMenu(table, column);
		menuSort.add(sortMenuItem);

		sortMenuItem = sortTextAscendingMenu(table, column, sDataType);		
		menuSort.add(sortMenuItem);

		sortMenuItem = sortTextDescendingMenu(table, column, sDataType);		
		menuSort.add(sortMenuItem);

		return menuSort;
	}

}
