package com.qualara.rosetta.ui.panel.Data;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.util.MenuUtil;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;

/**
 * Popup factory class
 * for the Sort popup
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class FileTextSortPopup extends FileTextBasePopup 
{

	/**
	 * Constructor
	 * @param panel The {@link FileTextPanel FileTextPanel} for which we are using the popup.
	 * @param x  The x click of Mouse
	 * @param y The y postion of mouse.
	 * @param applicationsID The applicationsID
	 */
	public FileTextSortPopup(FileTextPanel panel, int x, int y, int applicationsID) 
	{
		super(panel, x, y,applicationsID);
	}

	/**
	 * Add the menu items that the UI
	 * Expects
	 */
	@Override
	protected void addMenuItems() 
	{
		// The base sort popup offers only Find and Copy; subclasses override to add more.
		addFind();
		addCopy();
	}

    /**
     * Add the 'Select All' item.
     * Its action currently does nothing.
     */
	protected void addSelectAll()
    {
        SelectAllAction saListener = new SelectAllAction();
        // The key "SelectAll" is resolved by MenuUtil, and the item selects nothing when chosen.
        JMenuItem menuItem = MenuUtil.createMenuItem("SelectAll",saListener);
        popup.add(menuItem);        
    }

    

    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    class SelectAllAction extends AbstractAction
    {
        @Override
        public void actionPerformed(ActionEvent e) {}

    }
}
