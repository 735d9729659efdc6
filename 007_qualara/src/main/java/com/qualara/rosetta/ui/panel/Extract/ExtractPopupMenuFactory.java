package com.qualara.rosetta.ui.panel.Extract;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.util.ActionTable;
import com.qualara.rosetta.ui.util.MenuUtil;
import com.qualara.rosetta.ui.util.RosettaPopupMenuFactory;

import java.util.Hashtable;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * The Menu factory for the Extraction.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class ExtractPopupMenuFactory {
	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	public static interface PopupMenuCallback extends RosettaPopupMenuFactory.AddToCategoryPopupMenuCallback,
			RosettaPopupMenuFactory.AddToTypesPopupMenuCallback, RosettaPopupMenuFactory.AddToSynonymsPopupMenuCallback {
		void doExcludeFromExtraction();

		void doAddToCategory();

		void doCopy();

		void doCopyUnderlyingTerms();

		void doShowUnderlyingTerms();

		void doSortTermAsc();

		void doSortTermDesc();

		void doSortGlobalCountAsc();

		void doSortGlobalCountDesc();

		void doSortDocCountAsc();

		void doSortDocCountDesc();

		void doSortTypeAsc();

		void doSortTypeDesc();
	}

	// mapping from menuName key to sub menu items
	private final static Hashtable subMenus = new Hashtable();

	public static final String TERMS_SORT_OPTIONS = "TermsSortOptions_MENU";

	public static final String TYPES_SORT_OPTIONS = "TypeSortOptions_MENU";

	public static final String TYPE_STUB = "AddToType_STUB";
	public static final String SYNONYM_STUB = "AddToSynonym_STUB";

	public static final String ADD_TO_CATEGORY = "AddToCategory";

	// menu command Action Command
	public final static String excludeExtractionMenu = "ExcludeFromExtraction";
	public final static String copyUnderlyingTerms = "CopyUnderlyingTerms";
	public final static String showUnderlyingTerms = "ShowUnderlyingTerms";

	// menu key
	public final static String typeMenu = "AddToType_MENU";
	public final static String synonymMenu = "AddToSynonym_MENU";
	public final static String categoryMenu = "AddToCategory_MENU";

	// menu items for different popup menu combinations    	
	protected final static String[] MAIN_POPUP_MENU = { "SelectAll", "-", TERMS_SORT_OPTIONS };

	// term table sort options
	protected final static String[] TERM_SORT_SUBMENU = { "ExtractTable.SortTermAsc", "ExtractTable.SortTermDesc", "-", "ExtractTable.SortGlobalCountAsc",
			"ExtractTable.SortGlobalCountDesc", "-", "ExtractTable.SortDocCountAsc",
			"ExtractTable.SortDocCountDesc", "-", "ExtractTable.SortTypeAsc", "ExtractTable.SortTypeDesc" };

	// type table sort options
	protected final static String[] TYPE_SORT_SUBMENU = { "ExtractTable.SortTypeAsc", "ExtractTable.SortTypeDesc", "-", "ExtractTable.SortGlobalCountAsc",
			"ExtractTable.SortGlobalCountDesc", "-", "ExtractTable.SortDocCountAsc", "ExtractTable.SortDocCountDesc" };

	protected final static String[] TERM_POPUP_MENU = { ADD_TO_CATEGORY, "-", TYPE_STUB, SYNONYM_STUB, excludeExtractionMenu, "-", "Copy",
			copyUnderlyingTerms, showUnderlyingTerms,
			"-", TERMS_SORT_OPTIONS };

	protected final static String[] TYPE_POPUP_MENU = { ADD_TO_CATEGORY, "-", "Copy", "-", TYPES_SORT_OPTIONS };

	static {
		// Runs once at class load, so createPopupMenu always finds both sort submenus in subMenus.
		initStaticSubMenuMap();
	}

	protected static void initStaticSubMenuMap() {
		subMenus.put(TERMS_SORT_OPTIONS, TERM_SORT_SUBMENU);
		subMenus.put(TYPES_SORT_OPTIONS, TYPE_SORT_SUBMENU);
	}

	/**
	 * Returns the popup menu for the current tables selection.
	 */
	static JPopupMenu createPopupMenu(ExtractionTable table, PopupMenuCallback callback) {
		JPopupMenu popupMenu = null;
		// JTable returns an empty array, not null, when nothing is selected, so the menu below is
		// the one built even for an empty selection.
		final int[] rows = table.getSelectedRows();

		// if no rows are selected then return the main document popup menu
		// (i.e. when the user right-clicks on an empty table the main popup menu should appear)
		if (rows == null)
		{
			popupMenu = createPopupMenu(callback, MAIN_POPUP_MENU);
			enableMainPopupMenu(table, popupMenu);
		} else {
			// otherwise, construct a valid non-null popup menu
			UILocale.getLabel(excludeExtractionMenu);

			// Term tables get the add-to-type and synonym stubs. Type tables do not, so the stub
			// replacement below finds nothing for them.
			final String[] menuCommands = table.isTermTable() ? TERM_POPUP_MENU : TYPE_POPUP_MENU;

			popupMenu = createPopupMenu(callback, menuCommands);
			// Stubs are replaced after the menu is built, since MenuUtil locates them by their
			// command keys.
			replaceStubMenus(table, popupMenu, callback);

			boolean isFollowTerms = table.isFollowingTerms();
			// Both underlying-term items follow the table's follow-terms state. A missing item is
			// skipped, as the type menu has neither.
			JMenuItem menuItem = MenuUtil.getMenuItem(popupMenu, showUnderlyingTerms);
			if (menuItem != null) {
				menuItem.setEnabled(isFollowTerms);
			}

			menuItem = MenuUtil.getMenuItem(popupMenu, copyUnderlyingTerms);
			if (menuItem != null) {
				menuItem.setEnabled(isFollowTerms);
			}
		}

		MenuUtil.autoAlignMenus(popupMenu);

		return popupMenu;
	}

	// replace the stub menus for add to type and add to synonyms with the 'real' menus
	private static void replaceStubMenus(ExtractionTable table, JPopupMenu popupMenu, PopupMenuCallback callback) {
		addAddToTypeMenu(table.getApplicationID(), popupMenu, callback);
		addAddToSynonymMenu(table.getApplicationID(), popupMenu, callback);
	}

	// replace stub menu item with actual menu
	private static void addAddToTypeMenu(int applicationID, JPopupMenu popupMenu, PopupMenuCallback callback) {
		final JMenuItem menuItem = MenuUtil.getMenuItem(popupMenu, TYPE_STUB);
		if (menuItem != null) {
			final JMenu menu = RosettaPopupMenuFactory.createAddToTypeMenu(applicationID, callback, true);
			MenuUtil.replaceMenu(popupMenu, TYPE_STUB, menu);
		}
	}

	// replace stub menu with actual menu
	private static void addAddToSynonymMenu(int applicationID, JPopupMenu popupMenu, PopupMenuCallback callback) {
		final JMenuItem menuItem = MenuUtil.getMenuItem(popupMenu, SYNONYM_STUB);
		if (menuItem != null) {
			final JMenu menu = RosettaPopupMenuFactory.createAddToSynonymMenu(applicationID, callback, true);
			MenuUtil.replaceMenu(popupMenu, SYNONYM_STUB, menu);
		}
	}

	/**
	 * Returns a popup menu using the given menu items.
	 */
	static JPopupMenu createPopupMenu(Object target, String[] menuCommands) {
		final ActionTable actionTable = new ActionTable();
		actionTable.addCommandActions(menuCommands, target);

		addSubMenuComands(actionTable, target);

		// The same subMenus map serves every menu. Only keys that appear in menuCommands expand.
		return MenuUtil.createPopupMenu(null, actionTable, menuCommands, subMenus);
	}

	// Add term table and type table's sorting 
	private static void addSubMenuComands(final ActionTable actionTable, final Object target) {
		// Only TERM_SORT_SUBMENU commands are registered. The type submenu's commands overlap it
		// fully, so they are covered by this.
		actionTable.addCommandActions(TERM_SORT_SUBMENU, target);
	}

	/**
	 * enable/disable popup menu's menu item.
	 */
	public static void enablePopupMenu(String type, boolean b, JPopupMenu popup) {
		final JMenuItem menuItem = MenuUtil.getMenuItem(popup, type);
		if (menuItem != null) {
			menuItem.setEnabled(b);
		}
	}

	private static void enableMainPopupMenu(ExtractionTable table, JPopupMenu popup) {
		// the selectAll menu is always enabled.
	}
}
