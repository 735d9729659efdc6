/*
 * Builds the right-click menu for the link exception dialog. The five command names are bound to a
 * callback object through an ActionTable and turned into a JPopupMenu by MenuUtil. Each item is
 * then enabled or disabled from the dialog's current flags. The callback interface declares one
 * method per command for the object that receives the chosen action.
 */
package com.qualara.rosetta.ui.component;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.dialog.LinkExceptionDialog;
import com.qualara.rosetta.ui.util.ActionTable;
import com.qualara.rosetta.ui.util.MenuUtil;

import java.util.Hashtable;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Creates popup menus for the link exception dialog.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Northwind Labs\r\n\r\nNorthwind Labs Products: Text Analytics\r\n\r\n(C) Copyright Northwind Labs 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Labs.\r\n\r\n") 
public class LinkExceptionPopupMenuFactory {
	
	/**
	 * Shared by every menu built here and passed to MenuUtil.createPopupMenu on each call instead
	 * of being created per menu.
	 */
	private static final Hashtable subMenus = new Hashtable();
	public static final String INSERT_ROW = "ManagePairs.InsertRow";

	/**
	 * Items appear in the menu in the order of this array.
	 */
	private static final String[] MAIN_POPUP_MENU = {
		INSERT_ROW,
		"Cut",
		"Copy",
		"Paste",
		"Delete"
	};

	/**
	 * Cut uses isCanDelete rather than a flag of its own, and Paste is never changed here, so it
	 * keeps whatever state MenuUtil gave it. Each lookup is null-checked, so a command the menu
	 * lacks is skipped.
	 */
	public static JPopupMenu createPopupMenu(LinkExceptionDialog dialog, PopupMenuCallback callback) {
		JPopupMenu popupMenu = null;
		popupMenu = createPopupMenu(callback, MAIN_POPUP_MENU);
		JMenuItem menuItem = MenuUtil.getMenuItem(popupMenu, INSERT_ROW);
		if (null != menuItem) {
			menuItem.setEnabled(dialog.isCanInsert());
		}
		menuItem = MenuUtil.getMenuItem(popupMenu, "Cut");
		if (null != menuItem) {
			menuItem.setEnabled(dialog.isCanDelete());
		}
		menuItem = MenuUtil.getMenuItem(popupMenu, "Copy");
		if (null != menuItem) {
			menuItem.setEnabled(dialog.isCanCopy());
		}
		menuItem = MenuUtil.getMenuItem(popupMenu, "Delete");
		if (null != menuItem) {
			menuItem.setEnabled(dialog.isCanDelete());
		}
		MenuUtil.autoAlignMenus(popupMenu);
		return popupMenu;
	}

	/**
	 * A new ActionTable is made on each call, so the actions of one menu are not shared with the
	 * next.
	 */
	static JPopupMenu createPopupMenu(Object target, String [] menuCommands) {
		ActionTable actionTable = new ActionTable();
		actionTable.addCommandActions(menuCommands, target);
		return MenuUtil.createPopupMenu(null, actionTable, menuCommands, subMenus);
	}
	
	/**
	 * Does nothing when the popup has no item for the given command.
	 */
	public static void enablePopupMenu(String type, boolean enabled, JPopupMenu popup) {
		JMenuItem menuItem = MenuUtil.getMenuItem(popup, type);
		if (menuItem != null) {
			menuItem.setEnabled(enabled);
		}
	}
	
	@Copyright("\r\n\r\nLicensed Materials - Property of Northwind Labs\r\n\r\nNorthwind Labs Products: Text Analytics\r\n\r\n(C) Copyright Northwind Labs 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Labs.\r\n\r\n") 
	public interface PopupMenuCallback {

		public void doInsertRow();

		public void doCut();

		public void doCopy();

		public void doPaste();

		public void doDelete();
		
	}
}
