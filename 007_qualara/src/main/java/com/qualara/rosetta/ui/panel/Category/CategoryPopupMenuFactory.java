/*
 * Builds the category tree's context menu from fixed arrays of command names. The command names of
 * the main menu and all three submenus are registered with the callback in an ActionTable.
 * MenuUtil then builds the menu, using the static map to find the entries for each submenu key.
 * After that, the type and synonym placeholder entries are swapped for menus built by
 * RosettaPopupMenuFactory, commands are enabled by the number of selected table rows, and the menu
 * is aligned.
 */
package com.qualara.rosetta.ui.panel.Category;

import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.ui.panel.CategoryTree.CategoryTreeTable;
import com.qualara.rosetta.ui.util.ActionTable;
import com.qualara.rosetta.ui.util.MenuUtil;
import com.qualara.rosetta.ui.util.RosettaPopupMenuFactory;

import java.util.Hashtable;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Builds the context menu of the category tree. Each command calls the callback's method of the
 * same name prefixed with "do".
 */
public class CategoryPopupMenuFactory
{
   /**
    * Maps a submenu key to the commands of that submenu; filled once in the static block.
    */
   private static final Hashtable subMenus = new Hashtable();

   /**
    * These keys name submenus and are looked up in subMenus; the _STUB keys mark places that
    * createPopupMenu fills later.
    */
   public static final String EDIT_MENU = "ContextMenuEdit_MENU";
   public static final String SORT_MENU = "ContextMenuSort_MENU";
   public static final String COLUMNS_MENU = "CateogryColumns_MENU";
   public static final String TYPE_STUB = "AddToType_STUB";
   public static final String SYNONYM_STUB = "AddToSynonym_STUB";

   /**
    * The order here is the order shown in the menu; keys such as EDIT_MENU are expanded through
    * subMenus.
    */
   private static final String[] MAIN_POPUP_MENU =
   {
      "NewEmptyCategory",
      "RenameCategory",
      "CategoryProperties",
      "CategoryDefinition",
      "-",
      EDIT_MENU,
      "MoveToCategoryDots",
      "MoveTopLevel",
      "MergeCategories",
      "FlattenCategories",
      "-",
      "CreateCategoryRule",
      "EditCategoryRule",
      "-",
      TYPE_STUB,
      SYNONYM_STUB,
      "ExcludeFromExtraction",
      "-",
      "BuildCategories",
      "ExtendCategories",
      "ClearExtendFlags",
      "CategoryScoring",
      "-",
      SORT_MENU,
      COLUMNS_MENU,
      "TreeAllOpen",
      "TreeAllClosed",
      "-",
      "DisplayDataAndGraph"
   };

   protected static final String[] EDIT_SUBMENU =
   {
      "SelectAll",
      "Copy",
      "Cut",
      "Paste",
      "Delete"
   };

   protected static final String[] SORT_SUBMENU =
   {
      "SortCategoriesAscending",
      "SortCategoriesDescending",
      "SortCodesAscending",
      "SortCodesDescending",
      "SortDescriptorsAscending",
      "SortDescriptorsDescending",
      "SortDocsAscending",
      "SortDocsDescending"
   };

   /**
    * The _CBMI names are commands too, matching doShowCodeColumn_CBMI and doShowDescriptors_CBMI
    * in the callback.
    */
   protected static final String[] COLUMNS_SUBMENU =
   {
      "ShowCodeColumn_CBMI",
      "ShowDescriptors_CBMI"
   };

   /**
    * The map is filled when the class loads, so it is ready before any createPopupMenu call reads
    * it.
    */
   static
   {
      initStaticSubMenuMap();
   }

   private static void initStaticSubMenuMap()
   {
      subMenus.put(EDIT_MENU, EDIT_SUBMENU);
      subMenus.put(SORT_MENU, SORT_SUBMENU);
      subMenus.put(COLUMNS_MENU, COLUMNS_SUBMENU);
   }

   /**
    * Creates the context menu for the tree table's selection.
    */
   public static JPopupMenu createPopupMenu(CategoryTreeTable table, PopupMenuCallback callback, int applicationID)
   {
      ActionTable actionTable = new ActionTable();
      // All four arrays are registered, so submenu entries get actions just as the main entries
      // do.
      actionTable.addCommandActions(MAIN_POPUP_MENU, callback);
      actionTable.addCommandActions(EDIT_SUBMENU, callback);
      actionTable.addCommandActions(SORT_SUBMENU, callback);
      actionTable.addCommandActions(COLUMNS_SUBMENU, callback);
      JPopupMenu popup = MenuUtil.createPopupMenu(null, actionTable, MAIN_POPUP_MENU, subMenus);

      // The type and synonym stubs become the lists of types and synonyms.
      if (MenuUtil.getMenuItem(popup, TYPE_STUB) != null)
      {
         MenuUtil.replaceMenu(popup, TYPE_STUB, RosettaPopupMenuFactory.createAddToTypeMenu(applicationID, callback, true));
      }
      if (MenuUtil.getMenuItem(popup, SYNONYM_STUB) != null)
      {
         MenuUtil.replaceMenu(popup, SYNONYM_STUB, RosettaPopupMenuFactory.createAddToSynonymMenu(applicationID, callback, true));
      }

      enablePopup(popup, table);
      MenuUtil.autoAlignMenus(popup);
      return popup;
   }

   /**
    * Enables the commands that fit the table's selection.
    */
   private static void enablePopup(JPopupMenu popup, CategoryTreeTable table)
   {
      // The count of selected rows drives these rules. Exactly one row enables rename, properties,
      // definition and the rule commands; any selection enables move, flatten and display; merge
      // needs two or more rows. For example, three selected rows enable merge but disable rename.
      // Commands not named here keep whatever state MenuUtil gave them.
      boolean selection = table.getSelectedRowCount() > 0;
      boolean single = table.getSelectedRowCount() == 1;
      setEnabled(popup, "RenameCategory", single);
      setEnabled(popup, "CategoryProperties", single);
      setEnabled(popup, "CategoryDefinition", single);
      setEnabled(popup, "MoveToCategoryDots", selection);
      setEnabled(popup, "MoveTopLevel", selection);
      setEnabled(popup, "MergeCategories", table.getSelectedRowCount() > 1);
      setEnabled(popup, "FlattenCategories", selection);
      setEnabled(popup, "CreateCategoryRule", single);
      setEnabled(popup, "EditCategoryRule", single);
      setEnabled(popup, "DisplayDataAndGraph", selection);
   }

   private static void setEnabled(JPopupMenu popup, String command, boolean enabled)
   {
      // A command that is missing from the menu is ignored, so enablePopup may name items that are
      // not shown.
      JMenuItem item = MenuUtil.getMenuItem(popup, command);
      if (item != null)
      {
         item.setEnabled(enabled);
      }
   }

   /**
    * The commands of the category tree's context menu.
    */
   public static interface PopupMenuCallback extends
      RosettaPopupMenuFactory.MoveToCategoryPopupMenuCallback,
      RosettaPopupMenuFactory.AddToTypesPopupMenuCallback,
      RosettaPopupMenuFactory.AddToSynonymsPopupMenuCallback
   {
      public void doSelectAll();
      public void doDelete();
      public void doCopy();
      /**
       * Unlike the other commands, this one returns the category it creates.
       */
      public Category doNewEmptyCategory();
      public void doBuildCategories();
      public void doExtendCategories();
      public void doClearExtendFlags();
      public void doRenameCategory();
      public void doCategoryProperties();
      public void doMergeCategories();
      public void doMoveToCategoryDots();
      public void doFlattenCategories();
      public void doCreateCategoryRule();
      public void doEditCategoryRule();
      public void doAddToCategoryRule();
      public void doShowCodeColumn_CBMI();
      public void doCloseCategoryRule();
      public void doDisplayDataAndGraph();
      public void doCategoryScoring();
      public void doCategoryDefinition();
      public void doShowDescriptors_CBMI();
      public void doSortCategoriesAscending();
      public void doSortCategoriesDescending();
      public void doSortCodesAscending();
      public void doSortCodesDescending();
      public void doSortDescriptorsAscending();
      public void doSortDescriptorsDescending();
      public void doSortDocsAscending();
      public void doSortDocsDescending();
      public void doTreeAllClosed();
      public void doTreeAllOpen();
      public void doMoveTopLevel();
      public void doExcludeFromExtraction();
   }
}
