package com.qualara.rosetta.ui.panel.tla;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.util.ActionTable;
import com.qualara.rosetta.ui.util.MenuUtil;
import com.qualara.rosetta.ui.util.RosettaPopupMenuFactory;

import java.util.Hashtable;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

@Copyright(
		"\r\n\r\n" + "Licensed Materials - Property of IBM" + "\r\n\r\n" +
		"IBM SPSS Products: Text Analytics" + "\r\n\r\n" +
		"(C) Copyright IBM Corp. 2003, 2011" + "\r\n\r\n" +
		"US Government Users Restricted Rights - Use, duplication or disclosure " +
		"restricted by GSA ADP\r\n" + "Schedule Contract with IBM Corp."  + "\r\n\r\n"
)
public class TypePopupMenuFactory {

	/**
	 * Maps each submenu resource key to its item list. MenuUtil uses it to expand an entry such as
	 * TERMS_SORT_OPTIONS into a submenu. It is shared by every popup, so it is filled only once,
	 * in the static block.
	 */
	private static final Hashtable subMenus = new Hashtable();

	/**
	 * inits the static sub menu map
	 */
	private static void initStaticSubMenuMap() {

		// The keys here must stay equal to TERMS_SORT_OPTIONS and TYPES_SORT_OPTIONS, or those
		// entries will not expand into submenus.
		subMenus.put("TermsSortOptions_MENU", TERM_SORT_SUBMENU);
		subMenus.put("TypeSortOptions_MENU", TYPE_SORT_SUBMENU);

	}


	//text stubs for resource keys
	public static final String TERMS_SORT_OPTIONS = "TermsSortOptions_MENU";
	public static final String TYPES_SORT_OPTIONS = "TypeSortOptions_MENU";

	public static final String type = "AddToType_STUB";
	public static final String synonym = "AddToSynonym_STUB";

	public static final String ADD_TO_CATEGORY = "AddToCategory";
	public static final String FILTER_CONCEPTS = "FilterConcepts";

	public static final String DISPLAY_DATA = "DisplayData";

	public static final String ADD_EACH_AS_CATEGORY = "TLAContext.AddEachToSeperateCategories";

	public static final String excludeExtractionMenu = "ExcludeFromExtraction";

	public static final String SHOW_SINGLE_COLUMNS = "TLAContext.ShowSingleColumns_CBMI";

	public static final String synonymMenu = "AddToSynonym_MENU";

	public static final String categoryMenu = "AddToCategory_MENU";

	/**
	 * Popup menu for empty selection.
	 */
	private static final String[] MAIN_POPUP_MENU = {
		"SelectAll",
		"-",
		TERMS_SORT_OPTIONS
	};

	/**
	 * Sort submenu
	 */
	protected static final String[] TERM_SORT_SUBMENU = {
		"ExtractTable.SortTermAsc",
		"ExtractTable.SortTermDesc",
		"-",
		"ExtractTable.SortGlobalCountAsc",
		"ExtractTable.SortGlobalCountDesc",
		"-",
		"ExtractTable.SortDocCountAsc",
		"ExtractTable.SortDocCountDesc",
		"-",
        "ExtractTable.SortTypeAsc",
        "ExtractTable.SortTypeDesc"
	};

	/**
	 * Sort submenu
	 */
	protected static final String[] TYPE_SORT_SUBMENU = {
		"TLAContext.SortAsc",
		"TLAContext.SortDes",
		"TLAContext.SortNatural"
	};

	/**
	 * Popup menu for selection.
	 */
	private static final String[] CONCEPT_POPUP_MENU = {
		ADD_TO_CATEGORY,
        ADD_EACH_AS_CATEGORY,
		"-",
		type,
		synonym,
		excludeExtractionMenu,
		"-",
		"Copy",
		"-",
		TERMS_SORT_OPTIONS,
		"-",
		"DisplayData"
	};

	/**
	 * Popup menu for selection.
	 */
	private static final String[] TYPE_POPUP_MENU = {
		ADD_TO_CATEGORY,
        ADD_EACH_AS_CATEGORY,
		"-",
		"SelectAll",
		"Copy",
		"-",
		TYPES_SORT_OPTIONS,
		"-",
		FILTER_CONCEPTS,
		"-",
		DISPLAY_DATA,
		"-",
		SHOW_SINGLE_COLUMNS
	};

	// must run after the submenu arrays are initialized
	static {
		// This relies on textual order. If the block moved above the submenu array fields, null
		// values would be put into the map, and Hashtable throws on a null value.
		initStaticSubMenuMap();
	}


	/**
	 * Create popup menu for TLA table context pane.
	 */
	static JPopupMenu createPopupMenu(TLATable table, PopupMenuCallback callback) {

		JPopupMenu popupMenu = null;

		// A null result from getSelectedRows, not an empty array, selects the small menu for an
		// empty selection.
		if (table.getSelectedRows() == null) {
			popupMenu = createPopupMenu(callback, MAIN_POPUP_MENU);
			enableMainPopupMenu (table, popupMenu);
		} else {
			// Concept tables and type tables offer different commands; only the type menu has the
			// concept filter and the single-column toggle.
			String[] menuCommands = table.isConceptTable() ? CONCEPT_POPUP_MENU : TYPE_POPUP_MENU;
			popupMenu = createPopupMenu(callback, menuCommands);
			replaceStubMenus(table, popupMenu, callback);
		}

		MenuUtil.autoAlignMenus(popupMenu);
		return popupMenu;

	}

	/**
	 * Hook for filling the stub submenus; currently does nothing.
	 * @param table
	 * @param popupMenu
	 * @param callback
	 */
	private static void replaceStubMenus(TLATable table,
							JPopupMenu popupMenu, PopupMenuCallback callback) {

	}

	/**
	 * Create popup menu from a list of menu command strings.
	 */
	static JPopupMenu createPopupMenu(Object target, String[] menuCommands) {

		ActionTable actionTable = new ActionTable();
        // Each command is bound to a method on the target object, which is why PopupMenuCallback
        // declares a do method for each command.
        actionTable.addCommandActions(menuCommands, target);

        // The type sort items are registered for every menu, including the concept and main menus,
        // so the submenu items always have actions.
        addSubMenuComands(actionTable,target);

        return MenuUtil.createPopupMenu (null, actionTable, menuCommands,subMenus);

	}

	/**
	 * adds the action commands for the type sort submenu items
	 * @param actionTable
	 * @param target
	 */
	private static void addSubMenuComands(ActionTable actionTable, Object target) {

		// TERM_SORT_SUBMENU commands are not registered here.
		actionTable.addCommandActions(TYPE_SORT_SUBMENU, target);

	}

	/**
	 * Enable or disable the specified item in the popup menu.
	 * @param type name of specified item
	 * @param enabled enabled (true) or disabled (false)
	 * @param popup the popup menu
	 */
	public static void enablePopupMenu(String type, boolean enabled, JPopupMenu popup) {

		// A missing item is ignored, so callers may pass names that are absent from the current
		// menu.
		JMenuItem menuItem = MenuUtil.getMenuItem (popup, type);
		if (menuItem != null)
			menuItem.setEnabled(enabled);

	}

	/**
	 * Enable or disable appropriate sub-menu items; not implemented yet.
	 */
	private static void enableMainPopupMenu(TLATable table,
										JPopupMenu popupMenu) {

	}


	/**
	 * Callback interface for menu items triggered by using the popup menu.
	 */
	@Copyright(
			"\r\n\r\n" + "Licensed Materials - Property of IBM" + "\r\n\r\n" +
			"IBM SPSS Products: Text Analytics" + "\r\n\r\n" +
			"(C) Copyright IBM Corp. 2003, 2011" + "\r\n\r\n" +
			"US Government Users Restricted Rights - Use, duplication or disclosure " +
			"restricted by GSA ADP\r\n" + "Schedule Contract with IBM Corp."  + "\r\n\r\n"
	)
	public interface PopupMenuCallback
		extends RosettaPopupMenuFactory.AddToCategoryPopupMenuCallback
	{
		void doAddEachToSeperateCategories();

		void doCopy ();

		void doAddToCategory();

		void doSortAsc();

		void doSortDes();

		void doSortNatural();

		void doFilterConcepts();

		void doDisplayData();

		void doShowSingleColumns_CBMI();
	}
}
