/*
 * Builds Swing popup menus for a concept table from arrays of command strings. The shared subMenus
 * map is filled once at class load and links a stub command to the commands of its submenu. The
 * two-argument createPopupMenu registers actions for the chosen commands, plus the sort submenu
 * commands, on a fresh ActionTable bound to the callback target. It then passes the commands,
 * actions and map to MenuUtil to build the menu. The table-facing createPopupMenu picks the menu
 * by selection state and then enables the underlying-terms items according to whether the table is
 * following terms.
 */
package com.qualara.rosetta.ui.panel.tla;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.util.ActionTable;
import com.qualara.rosetta.ui.util.MenuUtil;
import com.qualara.rosetta.ui.util.RosettaPopupMenuFactory;

import java.util.Hashtable;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\n")
public class ConceptPopupMenuFactory
{
	/**
	 * Maps a stub command name to the String array of its submenu commands. The map is static and
	 * passed to every MenuUtil.createPopupMenu call, so an entry added here affects every menu
	 * built afterwards.
	 */
	private static final Hashtable subMenus = new Hashtable();
	
	//static submenu
	public static final String TERMS_SORT_OPTIONS = "TermsSortOptions_MENU";
	/**
	 * This is the only key put into subMenus; TERMS_SORT_OPTIONS, used in the main menu, has no
	 * entry in the map.
	 */
	public static final String TYPES_SORT_OPTIONS = "TypeSortOptions_MENU";
	
	
	
	//stub menus
	public static final String type = "AddToType_STUB";
	public static final String synonym = "AddToSynonym_STUB";
	public static final String ADD_TO_CATEGORY = "AddToCategory";
	public static final String FILTER_CONCEPTS = "FilterConcepts";
	public static final String DISPLAY_DATA = "DisplayData";
	public static final String ADD_EACH_AS_CATEGORY = "TLAContext.AddEachToSeperateCategories";
	public static final String excludeExtractionMenu = "ExcludeFromExtraction";
	public static final String SHOW_SINGLE_COLUMNS = "TLAContext.ShowSingleColumns_CBMI";
	public static final String copyUnderlyingTerms = "CopyUnderlyingTerms";
	public static final String showUnderlyingTerms = "ShowUnderlyingTerms";
	
	//stub menu submenus
	public static final String synonymMenu = "AddToSynonym_MENU";
	public static final String categoryMenu = "AddToCategory_MENU";
	
	/**
	 * Commands for the menu shown when the table reports a null selection.
	 */
	private static final String[] MAIN_POPUP_MENU =
	{
			"SelectAll", "-",
			TERMS_SORT_OPTIONS
	};
	
	/**
	 * The sort commands are registered on every ActionTable by addSubMenuComands, so they get
	 * actions whether or not the built menu shows the sort submenu.
	 */
	protected static final String[] CONCEPT_SORT_SUBMENU =
	{
		"TLAContext.SortAsc",
		"TLAContext.SortDes",
		"TLAContext.SortNatural"			
	};
	
	/**
	 * Commands for the menu shown when the table returns a selection array.
	 */
	private static final String[] CONCEPT_POPUP_MENU =
	{
			"AddToCategory",
			ADD_EACH_AS_CATEGORY,
			"-",
			
			"SelectAll", "Copy", copyUnderlyingTerms, showUnderlyingTerms, "-",
			TYPES_SORT_OPTIONS,
			"-",

			DISPLAY_DATA
	};

	/**
	 * Java runs static initializers in textual order, so CONCEPT_SORT_SUBMENU and subMenus are
	 * already set here. Moving this block above their declarations would give Hashtable.put a
	 * null, which it rejects.
	 */
	static 
	{
		initStaticSubMenuMap();
	}

	//
	// initialize the mapping from menu stub to submenu.
	//
	private static void initStaticSubMenuMap()
	{
		//statically created submenu's
		subMenus.put(TYPES_SORT_OPTIONS, CONCEPT_SORT_SUBMENU);
	}

	//
	// Creates a popup menu for the given table. Two types of popup menus are possible depending 
	// on whether rows are selected.
	//
	static JPopupMenu createPopupMenu(TLAConceptTable conceptTable, PopupMenuCallback callback) {
		JPopupMenu popupMenu = null;
		JMenuItem menuItem = null;
		// Only a null result from getSelectedRows selects the main menu. Any array, even an empty
		// one, takes the concept-menu branch.
		if (conceptTable.getSelectedRows() == null) {
			popupMenu = createPopupMenu(callback, MAIN_POPUP_MENU);
			enableMainPopupMenu(conceptTable, popupMenu);
		}
		else {
			String[] menuCommands = CONCEPT_POPUP_MENU;
			popupMenu = createPopupMenu(callback, menuCommands);
			replaceStubMenus(conceptTable, popupMenu, callback);
			// The follow-terms state is read once and applied to both underlying-terms items. The
			// null checks cover MenuUtil not finding an item by its command name.
			boolean isFollowTerms = conceptTable.isFollowingTerms();
			menuItem = MenuUtil.getMenuItem(popupMenu, showUnderlyingTerms);
			if (menuItem != null) {
				menuItem.setEnabled(isFollowTerms);
			}
			menuItem = MenuUtil.getMenuItem(popupMenu, copyUnderlyingTerms);
			if (menuItem != null) {
				menuItem.setEnabled(isFollowTerms);
			}
		}
		// Alignment runs on both menu variants, after every item has been added and enabled.
		MenuUtil.autoAlignMenus(popupMenu);
		return popupMenu;
	}
	
	/**
	 * The callback is passed as the action target to ActionTable. It extends the add-to-category
	 * callback, so one object serves both interfaces.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\n")
	public static interface PopupMenuCallback extends RosettaPopupMenuFactory.AddToCategoryPopupMenuCallback
	{
		void doAddEachToSeperateCategories();
		void doAddToCategory();
		void doCopy();
		void doCopyUnderlyingTerms();
		void doShowUnderlyingTerms();
		void doSortAsc();
		void doSortDes();
		void doSortNatural();
		void doDisplayData();
	}
	
	
	private static void replaceStubMenus(TLAConceptTable conceptTable,
			JPopupMenu popupMenu, PopupMenuCallback callback) {
		
	}

	/**
	 * Builds a new ActionTable on each call, so actions are bound to this target only and are not
	 * shared between menus.
	 */
	static JPopupMenu createPopupMenu(Object target, String[] menuCommands)
	{
		ActionTable actionTable = new ActionTable();
		
		actionTable.addCommandActions(menuCommands, target);
		addSubMenuComands(actionTable, target);

		// Every menu built here shares the same static subMenus map for expanding stub commands.
		return MenuUtil.createPopupMenu(null, actionTable, menuCommands, subMenus);
	}

	private static void addSubMenuComands(ActionTable actionTable, Object target)
	{
	
		actionTable.addCommandActions(CONCEPT_SORT_SUBMENU, target);
	}
	
	//
	// helper function to enable or disable a menu item.
	//
	public static void enablePopupMenu(String menuItem, boolean state, JPopupMenu popup){
		// If no item carries the given command name, nothing changes and no error is raised.
		JMenuItem item = MenuUtil.getMenuItem(popup, menuItem);
		if (item != null){
			item.setEnabled(state);
		}
		
	}

	private static void enableMainPopupMenu(TLAConceptTable conceptTable, JPopupMenu popup) {
	}
}
