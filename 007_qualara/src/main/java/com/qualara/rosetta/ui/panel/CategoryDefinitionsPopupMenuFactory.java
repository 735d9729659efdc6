package com.qualara.rosetta.ui.panel;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.ui.panel.cluster.ClusterDefinitionsWindow;
import com.qualara.rosetta.ui.util.ActionTable;
import com.qualara.rosetta.ui.util.MenuUtil;
import com.qualara.rosetta.ui.util.RosettaPopupMenuFactory;

import java.util.Hashtable;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Create context sensitive right-click popup menus
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
public class CategoryDefinitionsPopupMenuFactory
{

   /**
    * Shared by every popup this class builds; maps a menu key to the array of item keys shown in
    * its submenu. Filled once in the static block and only read afterwards.
    */
   private static final Hashtable subMenus = new Hashtable();

   public static final String ASCENDING = "SortBaseTable.SortAscending";
   public static final String DESCENDING = "SortBaseTable.SortDescending";
   public static final String NATURAL = "SortBaseTable.SortUserDefined";
   public static final String CREATE_CATEGORY = "CatTree.CreateCategory_MENU";
   
   public static final String SORT_OPTIONS = "SortOptions_MENU";

   public static final String TYPE_STUB = "AddToType_STUB";
   public static final String SYNONYM_STUB = "AddToSynonym_STUB";
   
   public static final String excludeExtractionMenu = "ExcludeFromExtraction";
   public static final String EDIT_RULE = "EditCategoryRule";

   /**
    * Item keys for the default popup; "-" marks a separator. The same array picks the actions
    * registered, so a key added here needs a matching action on the callback.
    */
   private static final String[] MAIN_POPUP_MENU =
   {
      "MoveToCategoryDots",
      "-",
      "EditCategoryRule",
      "-",
      "SelectAll",
      "Copy",
      "Delete",
      "-",
      SORT_OPTIONS,
      "-",
      "DisplayDataAndGraph"
   };
   
   /**
    * Used instead of the default list when the callback is a cluster definitions table. The type
    * and synonym stubs are swapped for real menus after the popup is built.
    */
   private static final String[] MAIN_POPUP_CLUSTER_MENU =
   {
      "AddToCategoryDots",
      TYPE_STUB,
      SYNONYM_STUB,
      excludeExtractionMenu,
      "-",
      "SelectAll",
      "Copy",
      "Delete",
      "-",
      SORT_OPTIONS,
      "-",
      "DisplayDataAndGraph"
   };

   /**
    * The three sort keys are also registered as actions for every popup in addSubMenuComands and
    * re-enabled in enablePopup, so they stay in step with this array.
    */
   protected static final String[] SORT_SUBMENU =
   {
       ASCENDING,
       DESCENDING,
       NATURAL,
   };

   /**
    * Runs before any popup is created, so the sort submenu entry is present in the first menu
    * built.
    */
   static
   {
      initStaticSubMenuMap();
   }

   private static void initStaticSubMenuMap()
   {
      subMenus.put(SORT_OPTIONS, SORT_SUBMENU);
   }

   /****************************************************************************
    * @param viewIndex ViewId for the question.
    * @param catManager Category Manager we can use.
    * @param callback PopupMenuCallback we can use.
    * @param editRuleActive Whether the edit rule item is enabled.
    * @return popupMenu
    ****************************************************************************/
   public static JPopupMenu createPopupMenu(int viewIndex, CategoryManager catManager, PopupMenuCallback callback, boolean editRuleActive)
   {
      JPopupMenu popup = null;
      // Only the cluster table gets the cluster layout; every other callback gets the default
      // layout.
      if (callback instanceof ClusterDefinitionsWindow.MyCategoryElementTable)
      {
         popup = createPopupMenu(callback, MAIN_POPUP_CLUSTER_MENU);
      }
      else
      {
         popup = createPopupMenu(callback, MAIN_POPUP_MENU);
      }

      // The delete item is removed outright rather than disabled, so it is missing from the menu
      // and not just grayed out.
      if (!callback.canDelete())
      {
         // Drop the delete item when the selection can't be deleted.
         JMenuItem deleteItem = MenuUtil.getMenuItem(popup, "Delete");
         if (deleteItem != null)
         {
            popup.remove(deleteItem);
         }
      }

      // Stubs must be replaced before enablePopup runs, because enablePopup looks for the
      // "AddToType_MENU" and "AddToSynonym_MENU" items that the replacement menus bring in.
      CategoryDefinitionsPopupMenuFactory.replaceStubMenus(viewIndex, catManager, popup, callback);

      renameMenus(popup, callback);

      // Enabling comes after renaming and stub replacement so it sees the final set of items;
      // alignment is last so it covers the finished menu.
      enablePopup(popup, callback, editRuleActive);
      MenuUtil.autoAlignMenus(popup);
      return popup;
   }

   /***************************************************************************
    * @param viewIndex ViewId for the question.
    * @param catManager Category Manager we can use.
    * @param popup A popup menu.
    * @param callback PopupMenuCallback we can use.
    ***************************************************************************/
   private static void replaceStubMenus(int viewIndex, CategoryManager catManager, JPopupMenu popup, PopupMenuCallback callback)
   {
      // Stub for Types
      pupulateTypeStub(viewIndex, popup, callback);

      // Stub for synonyms
      pupulateSynonymStub(viewIndex, popup, callback);
   }

   /***************************************************************************
    * @param popup A popup menu.
    * @param callback PopupMenuCallback we can use.
    ***************************************************************************/
   private static void renameMenus(JPopupMenu popup, PopupMenuCallback callback)
   {
      // Dynamic menu text
      String dynamicMenu = callback.getDisplayMenuText();

      // Not every layout need carry this item, so a missing entry is skipped instead of renamed.
      JMenuItem dataAndGraph = MenuUtil.getMenuItem(popup, "DisplayDataAndGraph");
      if (dataAndGraph != null)
      {
         dataAndGraph.setText(dynamicMenu);
      }
   }

   /****************************************************************************************
    * Replaces the type stub with a single menu holding the add-to-type items.
    * 
    * @param viewIndex ViewId for the question.
    * @param popup Current JPopupMenu
    * @param callback
    ***************************************************************************************/
   private static void pupulateTypeStub(int viewIndex, JPopupMenu popup, PopupMenuCallback callback)
   {
      // Only the cluster layout holds the type stub, so for the default layout this does nothing.
      if (MenuUtil.getMenuItem(popup, TYPE_STUB) != null)
      {
         MenuUtil.replaceMenu(popup, TYPE_STUB, RosettaPopupMenuFactory.createAddToTypeMenu(viewIndex, callback, true));
      }
   }

   /****************************************************************************************
    * Replaces the synonym stub with a single menu holding the add-to-synonym items.
    * @param viewIndex ViewId for the question.
    * @param popup Current JPopupMenu
    * @param callback 
    ***************************************************************************************/
   private static void pupulateSynonymStub(int viewIndex, JPopupMenu popup, PopupMenuCallback callback)
   {
      // As with the type stub, only the cluster layout holds this key.
      if (MenuUtil.getMenuItem(popup, SYNONYM_STUB) != null)
      {
         MenuUtil.replaceMenu(popup, SYNONYM_STUB, RosettaPopupMenuFactory.createAddToSynonymMenu(viewIndex, callback, true));
      }
   }

   /**
    * Create a popup menu.  
    */
   public static JPopupMenu createPopupMenu(Object target, String[] lines)
   {
      // Actions are bound to the target by item key; the same key list then lays out the menu, so
      // the two stay in step.
      ActionTable table = new ActionTable();
      table.addCommandActions(lines, target);
      // Sort actions are added apart from the main list because their keys only appear inside the
      // submenu, not in the top-level key list.
      addSubMenuComands(table, target);

      return MenuUtil.createPopupMenu(null,
                                      table,
                                      lines, subMenus);
   }

   /**
    * Registers the sort submenu actions on the target for every popup, whatever layout is in use.
    */
   private static void addSubMenuComands(ActionTable table, Object target)
   {
      //adds the sort commands to table
      table.addCommandActions(SORT_SUBMENU, target);
   }

   /***************************************************************************
    * @param popup A popup menu.
    * @param callback PopupMenuCallback we can use.
    * @param editRuleActive Whether the edit rule item is enabled.
    ***************************************************************************/
   private static void enablePopup(JPopupMenu popup, PopupMenuCallback callback, boolean editRuleActive)
   {
      // Read once and shared by the add-to-synonym, add-to-type and exclude items: all three are
      // enabled only when every selected item is a master filter element.
      boolean allMasterFilter = callback.isSelectionAllMasterFilterElements();
      JMenuItem item = null;
      item = MenuUtil.getMenuItem(popup, "AddToSynonym_MENU");
      if (item != null)
      {
         item.setEnabled(allMasterFilter);
      }
      item = MenuUtil.getMenuItem(popup, "AddToType_MENU");
      if (item != null)
      {
         item.setEnabled(allMasterFilter);
      }
      item = MenuUtil.getMenuItem(popup, excludeExtractionMenu);
      if (item != null)
      {
         item.setEnabled(allMasterFilter);
      }

      // Only the cluster layout has this key; the default layout uses "MoveToCategoryDots", which
      // is left as built.
      item = MenuUtil.getMenuItem(popup, "AddToCategoryDots");
      if (item != null)
      {
         item.setEnabled(callback.canMoveOrAddToCategory());
      }

      item = MenuUtil.getMenuItem(popup, EDIT_RULE);
      if (item != null)
      {
         item.setEnabled(editRuleActive);
      }

      // Enable all the sort options.
      // They are always enabled.
      JMenu menu = MenuUtil.getMenu(popup, SORT_OPTIONS);
      // The sort options are set enabled here whatever enabled state the action table gave them.
      if (menu != null)
      {
         for (String option : SORT_SUBMENU)
         {
         item = MenuUtil.getMenuItem(menu, option);
         if (item != null)
            item.setEnabled(true);
         }
      }

   }

   /****************************************************************************
    * A Popup menu callback gets implemented by a client (such as the Category
    * Editor) to receive notifications from the menu and to override default
    * behaviour.
    * 
    * Each method notifies the class implementing the callback that one of the
    * menu items has been selected.
    ****************************************************************************/
   @Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
   public static interface PopupMenuCallback extends
      RosettaPopupMenuFactory.MoveToCategoryPopupMenuCallback,
      RosettaPopupMenuFactory.AddToCategoryPopupMenuCallback,
      RosettaPopupMenuFactory.AddToTypesPopupMenuCallback,
      RosettaPopupMenuFactory.AddToSynonymsPopupMenuCallback
   {
    /****************************************************************************
       * Edit rule.
       * 
       ****************************************************************************/
      public void doEditCategoryRule();

      /****************************************************************************
       * Exclude selected items from extraction.
       * 
       ****************************************************************************/
      public void doExcludeFromExtraction();

      /****************************************************************************
       * Add selected concepts to a category.
       * 
       ****************************************************************************/
      public void doAddToCategoryDots();

      /****************************************************************************
       * Move selected concepts to a category.
       * 
       ****************************************************************************/
      public void doMoveToCategoryDots();

      /****************************************************************************
       * Select all items.                         
       * 
       ****************************************************************************/
      public void doSelectAll();

      /****************************************************************************
       * Copy selected concepts.
       * 
       ****************************************************************************/
      public void doCopy();

      /****************************************************************************
       * Delete selected items from category.                                  
       * 
       ****************************************************************************/
      public void doDelete();

      /****************************************************************************
       * Create an empty category and return it
       * 
       ****************************************************************************/
      public Category doNewEmptyCategory();

      /****************************************************************************
       * Build categories.
       * 
       ****************************************************************************/
      public void doBuildCategories();

      /****************************************************************************
       * Display the data and graph for the selection.
       * 
       ****************************************************************************/
      public void doDisplayDataAndGraph();

      /****************************************************************************
       * Display the category scoring options dialog.
       * 
       ****************************************************************************/
      public void doCategoryScoring();

      /****************************************************************************
       * Are all of the selected items master filter items?
       * 
       ****************************************************************************/
      public boolean isSelectionAllMasterFilterElements();

      /****************************************************************************
       * Is the selection able to be moved/added to a category?
       * 
       ****************************************************************************/
      public boolean canMoveOrAddToCategory();

      /****************************************************************************
       * Is the selection able to be moved/added as an AND rule to a category?
       * 
       ****************************************************************************/
      public boolean canMoveOrAddAsAndRuleToCategory();

      /****************************************************************************
       * Is the selection able to be moved/added each as a separate category?
       * 
       ****************************************************************************/
      public boolean canMoveOrAddEachAsCategory();

      /****************************************************************************
       * Get the data and graph menu text.
       * 
       ****************************************************************************/
      public String getDisplayMenuText();
      
      
      /**
       * Should the delete option be present?
       */
      public boolean canDelete();
   }

}
