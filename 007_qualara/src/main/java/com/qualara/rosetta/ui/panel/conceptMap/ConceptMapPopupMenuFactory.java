/*
 * Builds the concept-map right-click menu from a fixed list of command names, binding each name
 * through an ActionTable to a method on the given callback object. The callback interface declares
 * methods named after the commands with a "do" prefix, such as doCopy for "Copy". Callers can
 * later enable or disable a single item by passing its command name to enablePopupMenu.
 */
package com.qualara.rosetta.ui.panel.conceptMap;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.util.ActionTable;
import com.qualara.rosetta.ui.util.MenuUtil;
import com.qualara.rosetta.ui.util.RosettaPopupMenuFactory;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class ConceptMapPopupMenuFactory
{

	// Main Menu
	public static final String ADD_ALL_TO_CATEGORY = "AddAllToCategoryDots";
	public static final String ADD_TO_CATEGORY = "AddToCategoryDots";
	public static final String SHOW_DISPLAY_SETTINGS = "ShowDisplaySettings_CBMI";

	/**
	 * The array order is the menu order.
	 */
	protected static final String[] MAIN_POPUP_MENU = { ADD_TO_CATEGORY, ADD_ALL_TO_CATEGORY, "-", "Copy", "-", SHOW_DISPLAY_SETTINGS };

	public static JPopupMenu createPopupMenu(int applicationID, PopupMenuCallback callback)
	{
		JPopupMenu popupMenu = null;
		JMenuItem showDisplaySettingsMenuItem;

		// The callback serves as the action target, so it must implement a method for every
		// command in the list.
		popupMenu = createPopupMenu(callback, MAIN_POPUP_MENU);
		showDisplaySettingsMenuItem = MenuUtil.getMenuItem(popupMenu, SHOW_DISPLAY_SETTINGS);
		// The item's result is used without a null check, which relies on SHOW_DISPLAY_SETTINGS
		// being in MAIN_POPUP_MENU.
		showDisplaySettingsMenuItem.setEnabled(true);
		MenuUtil.autoAlignMenus(popupMenu);
		return popupMenu;
	}

	static JPopupMenu createPopupMenu(Object target, String[] menuCommands)
	{
		// Each call uses a fresh ActionTable, so menus built separately share no action bindings.
		ActionTable actionTable = new ActionTable();
		actionTable.addCommandActions(menuCommands, target);
		return MenuUtil.createPopupMenu(null, actionTable, menuCommands, null);
	}

	public static void enablePopupMenu(String type, boolean b, JPopupMenu popup)
	{
		JMenuItem menuItem = MenuUtil.getMenuItem(popup, type);
		// A command absent from the menu is skipped silently rather than raising an error.
		if (menuItem != null)
		{
			menuItem.setEnabled(b);
		}
	}

	/**
	 * Combines the two category callbacks from RosettaPopupMenuFactory with the copy and
	 * display-settings handlers named after the commands in MAIN_POPUP_MENU.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	public interface PopupMenuCallback extends RosettaPopupMenuFactory.AddToCategoryPopupMenuCallback, RosettaPopupMenuFactory.AddAllToCategoryPopupMenuCallback
	{
		// clipboard popup menu
		public void doCopy();

		// Add to category popup menu
		public void doAddToCategoryDots();

		// Add all to category popup menu
		public void doAddAllToCategoryDots();

		// Show Display Settings
		public void doShowDisplaySettings_CBMI();
	}

}
