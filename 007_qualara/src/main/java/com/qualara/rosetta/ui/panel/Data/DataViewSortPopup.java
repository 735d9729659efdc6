/*
 * Builds the data view popup offering sorting, find and copy. It also supplies shared entries,
 * Select All and the sort submenu, that the other data view popups reuse. The sort submenu is
 * chosen for the column under the popup's x coordinate and built by BaseDataTableHelper from that
 * column's data type. Inner listeners act on the table when an item fires: one selects everything,
 * and one sorts a column by its flags and then refreshes the table.
 */
package com.qualara.rosetta.ui.panel.Data;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.model.DataViewTableModel;
import com.qualara.rosetta.ui.panel.BaseDataTableHelper;
import com.qualara.rosetta.ui.util.MenuUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

/**
 * Popup menu offering sort options in the data view. 
 * 
 */

@Copyright ("\r\n\r\n" + 
"Licensed Materials - Property of Examplesoft\r\n\r\n" + 
"Examplesoft Products: Text Analytics\r\n\r\n" + 
"(C) Copyright Examplesoft Corp. 2003, 2011\r\n\r\n" + 
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
"Schedule Contract with Examplesoft Corp.\r\n\r\n")
public class DataViewSortPopup extends DataViewBasePopup {

	/**
	 * Constructor.
	 * @param table
	 * @param x
	 * @param y
	 */
	public DataViewSortPopup(DataViewTable table, int x, int y) {
		super(table, x, y);
	}
	
	/** Adds the following menu elements to the popup: 
     * 1. Sort
     * 2. Find
     * 3. Copy
     * 
     */
	@Override
	protected void addMenuItems() {			
		// The shown subclasses override this whole method, so this order applies only to a plain
		// sort popup.
		addSort();
		popup.addSeparator();
		addFind(); 
		addCopy();		
	}
	
	/** Adds the following menu elements to the popup: 
     * Select All.
     */
	protected void addSelectAll() {			
		SelectAllAction saListener = new SelectAllAction();
		JMenuItem menuItem = MenuUtil.createMenuItem("SelectAll", saListener);
		popup.add(menuItem);
	}
		
	/** Adds the following menu elements to the popup: 
     * Sort menu handling different column data types
     */
	protected void addSort() {		
		// Maps the click's x coordinate to a column index; the model then gives that column's data
		// type, which BaseDataTableHelper uses to pick the sort options.
		int nColumn = table.getSelectedColumn(xCoordinate);
		
		DataViewTableModel dvtm = table.getDataTableModel(); 
		String sDataType = dvtm.getVariableType(nColumn); 
		
		JMenu menu = MenuUtil.createMenu("SortOptions_MENU", true, false);
		
		menu = BaseDataTableHelper.createSortSubMenu(table,nColumn, sDataType);
			
			popup.add(menu);			
	}
	
	@Copyright ("\r\n\r\n" + 
			"Licensed Materials - Property of Examplesoft\r\n\r\n" + 
			"Examplesoft Products: Text Analytics\r\n\r\n" + 
			"(C) Copyright Examplesoft Corp. 2003, 2011\r\n\r\n" + 
			"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
			"Schedule Contract with Examplesoft Corp.\r\n\r\n")
	protected class FlagSortActionListener implements ActionListener
    {
	    // Column and direction are fixed when the listener is built, one listener per menu item.
	    int column;
	    boolean ascending;
	    public FlagSortActionListener(int column, boolean ascending)
	    {
	        this.column = column;
	        this.ascending = ascending;
	    }
        @Override
        public void actionPerformed(ActionEvent e)
        {
            // Sorts first, then refreshes so the table redraws in the new order; the direction
            // argument is chosen by the ascending flag.
            table.sortColumnAsFlag(column, ((ascending)? 0 : 2));
            table.refresh();
        }
        
    }
	
	private void addSortByFlagMenus(JMenu menu, int selectedColumn)
    {
	    // Natural sort is added first, then the ascending and descending flag sorts as radio
	    // items.
	    String sortLabel = UILocale.getLabel("DataView.sortFlagsAsc");
		JRadioButtonMenuItem rbMenuItem = BaseDataTableHelper.naturalSortMenu(table, selectedColumn);
		menu.add(rbMenuItem);
	    rbMenuItem = new JRadioButtonMenuItem(sortLabel);
	    // A radio item is pre-selected only when the sorter's current column is this column, and
	    // then only if the table's current direction matches that item.
	    if (table.getTableSorter().getSortColumn() == selectedColumn)
	        rbMenuItem.setSelected(table.isSortAscending());
	    //need to add an action listener so it all works
		rbMenuItem.addActionListener(new FlagSortActionListener(selectedColumn, true));
		menu.add(rbMenuItem);
		sortLabel = UILocale.getLabel("DataView.sortFlagsDesc");
		rbMenuItem = new JRadioButtonMenuItem(sortLabel);
		if (table.getTableSorter().getSortColumn() == selectedColumn)
            rbMenuItem.setSelected(table.isSortDescending());
	    rbMenuItem.addActionListener(new FlagSortActionListener(selectedColumn, false));
	    menu.add(rbMenuItem);
    }
	
	@Copyright ("\r\n\r\n" + 
			"Licensed Materials - Property of Examplesoft\r\n\r\n" + 
			"Examplesoft Products: Text Analytics\r\n\r\n" + 
			"(C) Copyright Examplesoft Corp. 2003, 2011\r\n\r\n" + 
			"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
			"Schedule Contract with Examplesoft Corp.\r\n\r\n")
	class SelectAllAction extends AbstractAction {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Selection is done by the table itself, so the popup holds no selection state.
			table.selectAll();
		}
	}
}
