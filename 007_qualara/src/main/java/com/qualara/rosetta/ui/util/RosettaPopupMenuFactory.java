/*
 * Builds Swing popup submenus whose items run caller-supplied callbacks. Each public create method
 * fetches a list (categories, types, synonyms or data columns), may sort it by id with
 * StringComparator, and passes it with an integer type code to createMenus or createCBMenus. Those
 * builders add an optional leading "new" item, at most MAX_MENUITEMS entries, and a trailing More
 * item that opens a dialog over the full list. Every listener comes from createAction, which maps
 * the type code to a BaseAction subclass that casts the callback and forwards the chosen id or
 * ids. The static ascending flag is shared state: each create method sets it from session
 * preferences just before sorting, and the comparator reads it.
 */
package com.qualara.rosetta.ui.util;

import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategorySupport;
import com.qualara.rosetta.component.surveydata.core.model.IDataModel;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.QuestionDataHelper;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.dialog.MoreMenuItemsDlg;
import com.qualara.rosetta.ui.dialog.MoreMenuItemsTreeDlg;
import com.qualara.rosetta.ui.panel.Data.DataViewTable;
import com.qualara.util.NameLabelIDAccessor;
import com.qualara.util.SimpleNameID;
import com.qualara.util.SortCriteria;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.apache.logging.log4j.LogManager;

/**
 * Factory class to achieve the following goals: Provide a set of utility methods
 * to create commonly used menus, such as add to category, add to types,
 * add to synonyms, etc. provide a mechanism for performing a user defined task
 * when the menu is selected.
 */

public class RosettaPopupMenuFactory implements RosettaPopupMenuAction
{

    /** constant indicating maximum number of menu items. */
    public static final int MAX_MENUITEMS = 15;

    /**
     * The key used to reference the value associated with Add To a New Category
     * dialog.
     */
    public static final String NEW_CATEGORY = "NewCategory";

    /**
     * The key used to reference the value associated with Add To a New Empty
     * Category dialog.
     */

    public static final String NEW_EMPTY_CATEGORY = "NewEmptyCategory";

    /**
     * The key used to reference the value associated with Flatten Categories
     * dialog.
     */
    public static final String FLATTEN_CATEGORIES = "FlattenCategories";

    /**
     * The localized label of the Add To a New Type entry.
     */
    public static final String NEW_TYPE = UILocale.getLabel("NewType");

    /**
     * The localized label of the Add To a New Synonym entry.
     */
    public static final String NEW_SYNONYM = UILocale.getLabel("NewSynonym");

    /***************************************************************************
     * START Add * to Category ...
     */

    /**
     * Creates a menu that has all categories as menu items. The menu contents
     * are based on the category definitions within the selected category
     * manager.
     * 
     * @param applicationID
     *            the appliction id
     * @param categoryManager
     *            the category manager
     * @param bOthersDialog
     *            whether the More dialog allows multiple selection
     * @param actionInterface
     *            the call back for the user defined task for when one of the
     *            menu items is selected
     * @param addPopupTitle
     *            if <code>true</code> then the popup's title will be added as
     *            the 'Add To a New Category'
     * @return a new menu, that contain the names of the catagories, for usage
     *         by add to catagory menu
     */
    public static JMenu createAddAllToCategoryMenu(int applicationID,
            final CategoryManager categoryManager, boolean bOthersDialog,
            final AddAllToCategoryPopupMenuCallback actionInterface,
            boolean addPopupTitle)
    {
        // Reads the category array from the manager's current definitions; the list built below
        // wraps this same array rather than a copy.
        final Category[] categories = categoryManager.getCategoryDefinitions()
                .getCategories();

        // This key is both the menu's action command and the key MenuUtil.configureMenuItem uses
        // to set up the menu.
        String sMenuLabel = "AddAllToCategory_MENU";
        // A null title command makes createMenus skip the leading "new category" item entirely.
        String popupTitleCmd = (addPopupTitle) ? NEW_CATEGORY : null;
        List catList = (categories != null) ? Arrays.asList(categories) : null;
        // The sort order and its direction come from the session preferences for the category More
        // list.
        SortCriteria sortCrit = BasicApplication.getSessionPreferences()
                .getCatagoryMoreSortOrder();
        // Must be assigned before the sort below, because StringComparator reads this static flag
        // during the sort rather than taking it as an argument.
        ascending = BasicApplication.getSessionPreferences()
                .isCatagoryMoreSort();
        // Only name sorting reorders the list; any other criteria keeps the order the category
        // definitions returned.
        if ((sortCrit == SortCriteria.SORT_BY_NAME) && (catList != null))
        {
            // If getCategories returned null, catList is null and is left unsorted.
            // Arrays.asList writes through, so sorting also reorders the categories array itself.
            Collections.sort(catList, new StringComparator());
        }
        // Type code 12 makes createAction build AddAllToCategoryNameAction listeners, and the More
        // item opens the tree dialog for this code. Only the first MAX_MENUITEMS categories get
        // their own items; no categories are disabled.
        return createMenus(applicationID,
                12, actionInterface, sMenuLabel, catList,
                popupTitleCmd, bOthersDialog, null);
    }

    /***************************************************************************
     * START Add To Annotation ...
     */
    public static JMenu createAddToAnnotationMenu(int applicationID,
            final CategoryManager categoryManager, boolean bOthersDialog,
            final AddToAnnotationPopupMenuCallback actionInterface,
            boolean addPopupTitle)
    {
        // The annotation menu draws on the same category definitions as the category menus.
        final Category[] annotationCategories = categoryManager
                .getCategoryDefinitions().getCategories();
        // The label key also becomes the menu's action command.
        String sMenuLabel = "AddToAnnotation_MENU";
        String popupTitleCmd = (addPopupTitle) ? NEW_CATEGORY : null;
        // A null category array gives a null list, which createMenus accepts. Name sorting
        // skips a null list.
        List annotationList = (annotationCategories != null) ? Arrays
                .asList(annotationCategories) : null;
        // Uses the category More sort preferences, the same ones the add-all-to-category menu
        // reads.
        SortCriteria sortCrit = BasicApplication.getSessionPreferences()
                .getCatagoryMoreSortOrder();
        // Set before sorting so StringComparator sees this direction.
        ascending = BasicApplication.getSessionPreferences()
                .isCatagoryMoreSort();
        // With name sorting and a non-null list the categories are ordered by id, ascending or
        // descending per the flag just set.
        if ((sortCrit == SortCriteria.SORT_BY_NAME) && (annotationList != null))
        {
            Collections.sort(annotationList, new StringComparator());
        }
        // Type code 11 maps to AddToAnnotationAction, which also accepts multiple ids from the
        // More tree dialog.
        return createMenus(applicationID,
                11, actionInterface, sMenuLabel,
                annotationList, popupTitleCmd, bOthersDialog, null);
    }

    /***************************************************************************
     * START Add as a AND Rule to * ...
     */
    public static JMenu createAddAndRuleToCategoryMenu(int applicationID,
            final CategoryManager categoryManager,
            final AddAndRuleToCategoryPopupMenuCallback actionInterface,
            boolean addPopupTitle)
    {
        // Same category source as the other category menus; only the sort preferences and type
        // code differ.
        final Category[] categories = categoryManager.getCategoryDefinitions()
                .getCategories();

        // The label key also becomes the menu's action command.
        String sMenuLabel = "AddAsAndRuleToCategory_MENU";
        String popupTitleCmd = (addPopupTitle) ? NEW_CATEGORY : null;
        List catList = (categories != null) ? Arrays.asList(categories) : null;
        // The AND-rule menu has its own sort preferences, separate from the plain category menus.
        SortCriteria sortCrit = BasicApplication.getSessionPreferences()
                .getCatagoryRulesMoreSortOrder();
        // Set before sorting because the comparator reads this static flag.
        ascending = BasicApplication.getSessionPreferences()
                .isCatagoryRulesMoreSort();
        // Sorting applies only to name order and a non-null list.
        if ((sortCrit == SortCriteria.SORT_BY_NAME) && (catList != null))
        {
            Collections.sort(catList, new StringComparator());
        }
        // Type code 10 builds AddAndRuleCategoryAction listeners. bOthersDialog is always false
        // here, and that action has no multi-id override, so a multi-selection from More does
        // nothing.
        return createMenus(applicationID,
                10, actionInterface, sMenuLabel,
                catList, popupTitleCmd, false, null);
    }

    /***************************************************************************
     * START Add to Types ...
     */

    /**
     * Creates a menu that has all Types as menu items.
     * 
     * @param applicationID
     *            the appliction id
     * @param actionInterface
     *            the call back for the user defined task for when one of the
     *            menu items is selected.
     * @param addPopupTitle
     *            if <code>true</code> then the popup's title will be added as
     *            the 'Add to a New Type ...'
     * @return a new menu, that contain the names of the Types, for usage by Add
     *         to Types menu
     */

    public static JMenu createAddToTypeMenu(int applicationID,
            final AddToTypesPopupMenuCallback actionInterface,
            boolean addPopupTitle)
    {
        // Types come from the builder API for this application, as a Vector converted into
        // SimpleNameID entries below.
        final Vector types = UIApp.getBuilderAPi(applicationID)
                .getTypes();

        String sMenuLabel = "AddToType_MENU";
        // StringComparator compares SimpleNameID entries by id, so the conversion is what makes
        // the sort below work.
        List typeList = SimpleNameID.createSimpleNameIDList(types);
        // Type menus use their own sort preferences.
        SortCriteria sortCrit = BasicApplication.getSessionPreferences()
                .getTypeMoreSortOrder();
        // Set before sorting because StringComparator reads this flag.
        ascending = BasicApplication.getSessionPreferences().isTypeMoreSort();
        // Unlike the category menus there is no null guard here; the list from
        // createSimpleNameIDList is sorted directly.
        if (sortCrit == SortCriteria.SORT_BY_NAME)
        {
            Collections.sort(typeList, new StringComparator());
        }
        // "NewType" is a label key; createMenus looks up its display text with UILocale.getLabel.
        String popupTitleCmd = (addPopupTitle) ? "NewType" : null;
        // Type code 3 builds TypeAction listeners and the More item uses the flat list dialog.
        // TypeAction handles single ids only.
        return createMenus(applicationID, 3,
                actionInterface, sMenuLabel, typeList, popupTitleCmd, false,
                null);
    }

    /***************************************************************************
     * START Add to Synonyms ...
     */
    public static JMenu createAddToSynonymMenu(int applicationID,
            final AddToSynonymsPopupMenuCallback actionInterface,
            boolean addPopupTitle)
    {
        // Synonyms come from the builder API for this application.
        final Vector synonyms = UIApp.getBuilderAPi(applicationID)
                .getSynonyms();

        String sMenuLabel = "AddToSynonym_MENU";
        // Wrapped as SimpleNameID entries so the comparator can order them by id.
        List synonymList = SimpleNameID.createSimpleNameIDList(synonyms);
        // Synonym menus have their own sort preferences.
        SortCriteria sortCrit = BasicApplication.getSessionPreferences()
                .getSynonymsMoreSortOrder();
        // Set before sorting because StringComparator reads this flag.
        ascending = BasicApplication.getSessionPreferences()
                .isSynonymsMoreSort();
        // Only name sorting reorders the synonyms.
        if (sortCrit == SortCriteria.SORT_BY_NAME)
        {
            Collections.sort(synonymList, new StringComparator());
        }
        // "NewSynonym" is the label key for the optional leading item.
        String popupTitleCmd = (addPopupTitle) ? "NewSynonym" : null;
        // Type code 4 builds SynonymAction listeners. Single ids only; the More dialog is the flat
        // list.
        return createMenus(applicationID, 4,
                actionInterface, sMenuLabel, synonymList, popupTitleCmd, false,
                null);
    }

    /***************************************************************************
     * START Force In / Force Out ...
     */
    public static JMenu createForceInMenu(int applicationID,
            final List columnList, boolean[] bFIState,
            final ForceInPopupMenuCallback actionInterface,
            boolean addPopupTitle)
    {
        // Force-in builds a checkbox menu through createCBMenus.
        String sMenuLabel = "ForceIn_MENU";
        // The leading item, when requested, is labeled from NEW_EMPTY_CATEGORY, and createCBMenus
        // gives it type 7 (ForceInNewCatAction) instead of 5.
        String popupTitle = (addPopupTitle) ? NEW_EMPTY_CATEGORY : null;
        // bFIState gives each column's checked state by position and must have an entry for every
        // column shown, up to MAX_MENUITEMS.
        return createCBMenus(applicationID, 5,
                actionInterface, sMenuLabel, columnList, popupTitle, bFIState);
    }

    /**
     * Mirror of createForceInMenu: type 6 for the column items, with the leading item remapped to
     * type 8 (ForceOutNewCatAction) inside createCBMenus.
     */
    public static JMenu createForceOutMenu(int applicationID,
            final List columnList, boolean[] bFOState,
            final ForceOutPopupMenuCallback actionInterface,
            boolean addPopupTitle)
    {
        // The label key also becomes the menu's action command.
        String sMenuLabel = "ForceOut_MENU";
        // Requesting the title adds the "new empty category" entry at the top.
        String popupTitle = (addPopupTitle) ? NEW_EMPTY_CATEGORY : null;
        // bFOState is indexed by column position, so it must line up with columnList.
        return createCBMenus(applicationID, 6,
                actionInterface, sMenuLabel, columnList, popupTitle, bFOState);
    }

    /***************************************************************************
     * START Select Columns ...
     */

    /**
     * Creates a menu that has all Columns (a.k.a Data) as menu items. This menu
     * allows you to Show/Hide a column in the Data view panel
     * 
     * @param dataView
     *            the data view table
     * @param columnList
     *            the data column names
     * @param bDataColumnState
     *            the checked state of each column
     * @param actionInterface
     *            the call back for when one of the menu items is selected
     */
    public static JMenu createDataColumnMenu(DataViewTable dataView,
            final List columnList, boolean[] bDataColumnState,
            final DataColumnsPopupMenuCallback actionInterface)
    {
        // The label key also becomes the menu's action command.
        String sMenuLabel = "DataColumns_MENU";
        // Column names are turned into name/label/id entries through the view's selection model.
        // If that model is null the list is empty, so the menu has no column items and its More
        // item is disabled.
        ArrayList<NameLabelIDAccessor> dataColumns = convertNameToSimpleNameLabel(
                dataView, columnList);
        // Type code 9 builds DataColumnsAction listeners. No leading item is added, and
        // bDataColumnState is indexed by position in the converted list.
        return createCBMenus(dataView.getApplicationID(),
                9, actionInterface, sMenuLabel, dataColumns, null,
                bDataColumnState);
    }

    /**
     * Builds a menu from top-level categories only: child categories get no item of their own, but
     * the full list still goes to the More tree dialog. The MAX_MENUITEMS limit is applied inside
     * doCategoryMenuItems.
     */
    private static JMenu createCategoryMenus(int applicationID, final int type,
            BaseAddToPopupMenuCallback actionInterface, String cmd,
            List nameIDsAccessors, String newCategoryMenuText,
            boolean bOthersDialog, Category[] disable)
    {
        // The command string is both the action command and the configuration key for the menu.
        JMenu menu = new JMenu();
        menu.setActionCommand(cmd);
        MenuUtil.configureMenuItem(menu, cmd);

        // The optional leading item carries a null id, so its callback receives null.
        if (newCategoryMenuText != null)
        {
            JMenuItem menuItem = new JMenuItem(
                    UILocale.getLabel(newCategoryMenuText));
            MenuUtil.configureMenuItem(menuItem, newCategoryMenuText);
            menuItem.addActionListener(createAction(type, actionInterface,
                    null));
            menu.add(menuItem);
        }

        // doMenus
        int nIdx = 0;
        // A null list is treated as empty: no entries, and a disabled More item.
        int nNumIds = 0;
        if (nameIDsAccessors != null)
        {
            nNumIds = nameIDsAccessors.size();
        }

        // Counts top-level categories handled so far. doCategoryMenuItems compares this value plus
        // one against MAX_MENUITEMS to decide whether to add a visible item.
        int nNumActions = 0;
        List newNameIDsAccessors = new ArrayList();
        for (nIdx = 0; nIdx < nNumIds; nIdx++)
        {
            // The separator goes in only on the first pass and only when the leading item exists.
            // It is added even if the first category turns out to be a child.
            if ((nIdx == 0) && (menu.getMenuComponentCount() > 0))
            {
                menu.addSeparator();
            }
            // Entries must be Category objects; any other element makes this cast throw.
            Category cat = (Category) nameIDsAccessors.get(nIdx);
            // Children are skipped here; only categories with no parent count toward the limit.
            if (cat.getParentCategory() == null)
            {
                nNumActions += doCategoryMenuItems(type, actionInterface,
                        disable, menu, newNameIDsAccessors, cat, nNumActions);
            }
        }
        // The More item receives the unfiltered list, including children and entries past the
        // limit.
        addMoreMenuItem(applicationID, type, menu, disable, nameIDsAccessors,
                actionInterface, bOthersDialog);
        return menu;
    }

    /**
     * Shared builder for the non-checkbox menus. It adds an optional leading item, then up to
     * MAX_MENUITEMS entries that call createAction with each entry's id, then the More item over
     * the whole list.
     */
    private static JMenu createMenus(int applicationID, final int type,
            BaseAddToPopupMenuCallback actionInterface, String cmd,
            List nameIDsAccessors, String newCategoryMenuText,
            boolean bOthersDialog, Category[] disable)
    {
        // The command string becomes the action command and the MenuUtil configuration key.
        JMenu menu = new JMenu();
        menu.setActionCommand(cmd);
        MenuUtil.configureMenuItem(menu, cmd);

        // With a title key present, the leading item's label is looked up with UILocale.getLabel.
        if (newCategoryMenuText != null)
        {
            JMenuItem menuItem = new JMenuItem(
                    UILocale.getLabel(newCategoryMenuText));
            MenuUtil.configureMenuItem(menuItem, newCategoryMenuText);
            // The leading item's action has a null id, so the callback gets null.
            menuItem.addActionListener(createAction(type, actionInterface,
                    null));
            menu.add(menuItem);
        }

        // doMenus
        int nIdx = 0;
        // A null list yields zero entries, and addMoreMenuItem then disables More.
        int nNumIds = 0;
        if (nameIDsAccessors != null)
        {
            nNumIds = nameIDsAccessors.size();
        }

        List newNameIDsAccessors = new ArrayList();
        // Stops at MAX_MENUITEMS. For example, 20 sorted entries give 15 items, and the other 5
        // are reachable only through More.
        for (nIdx = 0; (nIdx < nNumIds) && (nIdx < MAX_MENUITEMS); nIdx++)
        {
            // A separator appears only between the leading item and the first entry, never when
            // the menu would otherwise start with it.
            if ((nIdx == 0) && (menu.getMenuComponentCount() > 0))
            {
                menu.addSeparator();
            }
            // Elements must implement NameLabelIDAccessor, or the cast throws ClassCastException.
            NameLabelIDAccessor nameIDAccessor = (NameLabelIDAccessor) nameIDsAccessors
                    .get(nIdx);

            // The item shows the entry's name, while the callback receives its id.
            JMenuItem menuItem = new JMenuItem(nameIDAccessor.getName());

            boolean makeAction = true;
            // An entry whose id matches a disabled category, ignoring case, is shown greyed out
            // with no listener.
            if (disable != null)
            {
                for (int i = 0; i < disable.length; i++)
                {
                    if (nameIDAccessor.getId()
                            .equalsIgnoreCase(disable[i].getId()))
                    {
                        menuItem.setEnabled(false);
                        makeAction = false;
                        break;
                    }
                }
            }

            if (makeAction)
            {
                BaseAction action = createAction(type, actionInterface,
                        nameIDAccessor.getId());
                menuItem.addActionListener(action);
                newNameIDsAccessors.add(nameIDAccessor);
            }
            menu.add(menuItem);
        }
        // The full list, not just the shown entries, goes to More along with the disabled
        // categories.
        addMoreMenuItem(applicationID, type, menu, disable, nameIDsAccessors,
                actionInterface, bOthersDialog);
        return menu;
    }

    /**
     * Adds a menu item for the given top level category, up to MAX_MENUITEMS
     * items. Disabled categories get no action.
     * 
     * @return the number of items counted, always 1
     */
    private static int doCategoryMenuItems(final int type,
            BaseAddToPopupMenuCallback actionInterface,
            Category[] disableCategories, JMenu menu,
            List newNameIDsAccessors, Category cat, int nNumActions)
    {

        // The item label is the category id, not a display name.
        JMenuItem menuItem = new JMenuItem(cat.getId());
        boolean makeAction = true;
        // Disabled categories are matched against this one by id, ignoring case.
        if (disableCategories != null)
        {
            for (int i = 0; i < disableCategories.length; i++)
            {
                String catPath = disableCategories[i].getId();
                catPath.indexOf('/');
                if (cat.getId().equalsIgnoreCase(disableCategories[i].getId()))
                {
                    menuItem.setEnabled(false);
                    makeAction = false;
                    break;
                }
            }
        }

        // Only this local copy is incremented; the caller adds the returned 1 to its own counter.
        // For example, passing 14 gives 15, so the item is added; passing 15 gives 16, so it is
        // not.
        nNumActions++;
        // Within the limit, the item is added to the menu, and it gets a listener only if it is
        // enabled.
        if (nNumActions <= MAX_MENUITEMS)
        {
            if (makeAction)
            {
                BaseAction action = createAction(type, actionInterface,
                        cat.getId());
                menuItem.addActionListener(action);
                newNameIDsAccessors.add(cat);
            }

            menu.add(menuItem);

        }
        else
        {
            // Past the limit, nothing is added to the menu; an enabled category is only recorded
            // in the collecting list.
            if (makeAction)
                newNameIDsAccessors.add(cat);

        }
        // Always 1, so the caller counts every top-level category, shown or not.
        return 1;
    }

    /**
     * Checkbox counterpart of createMenus. It adds a leading item, up to MAX_MENUITEMS checkboxes
     * whose initial state comes from bStateArray, and a More item that also receives the states.
     */
    private static JMenu createCBMenus(int applicationID, int type,
            BaseAddToPopupMenuCallback actionInterface, String cmd,
            List nameStringIDAccessors, String newCategoryMenuCmd,
            boolean[] bStateArray)
    {
        JMenu menu = new JMenu();
        menu.setActionCommand(cmd);
        MenuUtil.configureMenuItem(menu, cmd);

        // The leading item's action code is remapped so the force menus run a separate "new
        // category" callback.
        if (newCategoryMenuCmd != null)
        {
            JMenuItem menuItem = new JMenuItem(
                    UILocale.getLabel(newCategoryMenuCmd));
            MenuUtil.configureMenuItem(menuItem, newCategoryMenuCmd, false);
            // force in/out map to their new category actions
            if (type == 5)
                menuItem.addActionListener(createAction(7,
                        actionInterface, null));
            else if (type == 6)
                menuItem.addActionListener(createAction(8,
                        actionInterface, null));
            else
                menuItem.addActionListener(createAction(type, actionInterface,
                        null));
            menu.add(menuItem);
        }

        // doMenus
        int nIdx = 0;
        // There is no null check here, so the list must be non-null.
        for (nIdx = 0; (nIdx < nameStringIDAccessors.size())
                && (nIdx < MAX_MENUITEMS); nIdx++)
        {
            if ((nIdx == 0) && (menu.getMenuComponentCount() > 0))
            {
                menu.addSeparator();
            }
            NameLabelIDAccessor nameStringIDAccessor = (NameLabelIDAccessor) nameStringIDAccessors
                    .get(nIdx);
            // The label uses getFullName. bStateArray[nIdx] must exist for each shown index, or an
            // ArrayIndexOutOfBoundsException is thrown.
            JCheckBoxMenuItem cbMI = new JCheckBoxMenuItem(nameStringIDAccessor.getFullName(), bStateArray[nIdx]);
            // Each checkbox carries its entry's id. Swing toggles the checkbox before the listener
            // runs, and the callback only receives the id.
            BaseAction action = createAction(type, actionInterface,
                    nameStringIDAccessor.getId());
            cbMI.addActionListener(action);
            menu.add(cbMI);
        }
        // The whole list and the whole state array go to the More checkbox dialog.
        addMoreCBMenuItem(applicationID, type, menu, nameStringIDAccessors,
                bStateArray, actionInterface);
        return menu;
    }

    /**
     * Adds the other menu item to the menu
     */
    protected static void addMoreMenuItem(final int applicationID,
            final int type, JMenu menu, final Category[] disable,
            final List ids, final BaseAddToPopupMenuCallback actionInterface)
    {
        // Delegates with bOthersDialog false.
        addMoreMenuItem(applicationID, type, menu, disable, ids,
                actionInterface, false);
    }

    /**
     * Adds the other menu item to a category menu
     */
    protected static void addCategoryMoreMenuItem(final int applicationID,
            final int type, JMenu menu, final Category[] disable,
            final List ids, final BaseAddToPopupMenuCallback actionInterface)
    {
        // Same delegation as addMoreMenuItem; it is a separate name only.
        addMoreMenuItem(applicationID, type, menu, disable, ids,
                actionInterface, false);
    }

    @SuppressWarnings("serial")
    protected static void addMoreMenuItem(final int applicationID,
            final int type, JMenu menu, final Category[] disableCategories,
            final List ids, final BaseAddToPopupMenuCallback actionInterface,
            final boolean bOthersDialog)
    {
        // The separator is always added, even when the menu has no entries above it.
        menu.addSeparator();
        // The action below runs each time More is clicked. It builds the dialog fresh and uses the
        // applicationID, type, list and callback captured when the menu was built.
        JMenuItem menuItem = MenuUtil.createMenuItem("DataViewContext_More",
                new AbstractAction()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        Frame owner = UIApp.getDialogFrame(applicationID);
                        // category based menus use the tree dialog
                        if ((type != 2) && (type != 1)
                                && (type != 11)
                                && (type != 12)
                                && (type != 10))
                        {
                            // Codes other than 1, 2, 10, 11 and 12 use the flat list dialog, which
                            // receives no disabled categories.
                            MoreMenuItemsDlg dlg = MoreDailogFactory
                                    .createMoreDialog(owner, type, ids,
                                            bOthersDialog, applicationID);

                            dlg.setVisible(true);

                            // Only OK triggers a callback; cancelling or closing the dialog does
                            // nothing.
                            if (dlg.getValue() == JOptionPane.OK_OPTION)
                            {
                                Object[] selIDs = dlg.getSelectedValues();

                                // A fresh action with a null id; doCallback(String) then stores
                                // the chosen id before firing.
                                BaseAction action = createAction(type,
                                        actionInterface, null);
                                if (selIDs.length == 1)
                                {
                                    // A single selection may be either a plain String or a
                                    // SimpleNameID; either way it is reduced to an id string.
                                    if (selIDs[0] instanceof String)
                                    {
                                        action.doCallback((String) selIDs[0]);
                                    }
                                    else
                                    {
                                        String selectedID = ((SimpleNameID) selIDs[0])
                                                .getId();
                                        action.doCallback(selectedID);
                                    }
                                }
                                else if (selIDs.length > 1)
                                {
                                    // Copying into a String[] requires every selected value to be
                                    // a String, or an ArrayStoreException is thrown. BaseAction
                                    // ignores arrays unless the subclass overrides
                                    // doCallback(String[]).
                                    action.doCallback(Arrays
                                            .asList(selIDs).toArray(
                                                    new String[selIDs.length]));
                                }
                            }
                        }
                        else
                        {
                            // Category codes use the tree dialog, which receives the disabled
                            // categories so it can exclude them.
                            MoreMenuItemsTreeDlg dlg = MoreDailogFactory
                                    .createMoreTreeDialog(owner, type,
                                            disableCategories, ids,
                                            bOthersDialog);

                            dlg.setVisible(true);

                            if (dlg.getValue() == JOptionPane.OK_OPTION)
                            {
                                // Selections are handled the same way as in the flat branch above.
                                Object[] selIDs = dlg.getSelectedValues();

                                BaseAction action = createAction(type,
                                        actionInterface, null);
                                // A single selection is reduced to one id, whether it comes back
                                // as a String or a SimpleNameID.
                                if (selIDs.length == 1)
                                {
                                    if (selIDs[0] instanceof String)
                                    {
                                        action.doCallback((String) selIDs[0]);
                                    }
                                    else
                                    {
                                        String selectedID = ((SimpleNameID) selIDs[0])
                                                .getId();
                                        action.doCallback(selectedID);
                                    }
                                }
                                else if (selIDs.length > 1)
                                {
                                    // A multi-selection is copied into a String[] and goes to the
                                    // array callback.
                                    action.doCallback(Arrays
                                            .asList(selIDs).toArray(
                                                    new String[selIDs.length]));
                                }
                            }
                        }
                    }
                });

        // A null list is treated as empty.
        int nNumIds = 0;
        if (ids != null)
        {
            nNumIds = ids.size();
        }

        // More is enabled exactly when the full list has at least one entry, even if every entry
        // is already shown above.
        if (nNumIds == 0)
        {
            menuItem.setEnabled(false);
        }
        else
        {
            menuItem.setEnabled(true);
        }
        menu.add(menuItem);
    }

    @SuppressWarnings("serial")
    protected static void addMoreCBMenuItem(final int applicationID,
            final int type, JMenu menu, final List nameLabelIDAccessors,
            final boolean[] bStateArray,
            final BaseAddToPopupMenuCallback actionInterface)
    {
        // The separator is always added before More.
        menu.addSeparator();
        JMenuItem menuItem = MenuUtil.createMenuItem("DataViewContext_More",
                new AbstractAction()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        Frame owner = UIApp.getDialogFrame(applicationID);

                        // The checkbox dialog gets the full list and the state array, so it can
                        // show the current checks for every entry.
                        MoreMenuItemsDlg dlg = MoreDailogFactory
                                .createMoreCBDialog(applicationID, type,
                                        nameLabelIDAccessors, bStateArray);

                        dlg.setVisible(true);

                        // Only OK triggers a callback.
                        if (dlg.getValue() == JOptionPane.OK_OPTION)
                        {
                            Object[] selIDs = dlg.getSelectedValues();

                            BaseAction action = createAction(type,
                                    actionInterface, null);
                            if (selIDs.length == 1)
                            {
                                // The checkbox dialog's selections are cast straight to String, so
                                // it must return ids as Strings.
                                action.doCallback((String) selIDs[0]);
                            }
                            else if (selIDs.length > 1)
                            {
                                // Multiple ids are copied into a String[]; force-in, force-out and
                                // data columns override the array callback.
                                action.doCallback(Arrays.asList(
                                        selIDs).toArray(new String[selIDs.length]));
                            }
                        }

                    }
                });

        // A null list counts as empty, which disables More.
        int nNumIds = 0;
        if (nameLabelIDAccessors != null)
        {
            nNumIds = nameLabelIDAccessors.size();
        }

        if (nNumIds == 0)
        {
            menuItem.setEnabled(false);
        }
        else
        {
            menuItem.setEnabled(true);
        }
        menu.add(menuItem);
    }

    /**
     * Creates the action matching the given menu type; returns null for an
     * unknown type.
     */
    static BaseAction createAction(int type,
            BaseAddToPopupMenuCallback actionInterface, String id)
    {
        // Each code selects one action class and casts the callback to the matching interface. A
        // callback of the wrong interface throws ClassCastException. Codes 7 and 8 are produced
        // only by the remap in createCBMenus.
        BaseAction action = null;
        if (type == 2)
            action = new MoveToCategoryNameAction(
                    (MoveToCategoryPopupMenuCallback) actionInterface, id);
        else if (type == 1)
            action = new AddToCategoryNameAction(
                    (AddToCategoryPopupMenuCallback) actionInterface, id);
        else if (type == 12)
            action = new AddAllToCategoryNameAction(
                    (AddAllToCategoryPopupMenuCallback) actionInterface, id);
        else if (type == 3)
            action = new TypeAction(
                    (AddToTypesPopupMenuCallback) actionInterface, id);
        else if (type == 4)
            action = new SynonymAction(
                    (AddToSynonymsPopupMenuCallback) actionInterface, id);
        else if (type == 5)
            action = new ForceInAction(
                    (ForceInPopupMenuCallback) actionInterface, id);
        else if (type == 6)
            action = new ForceOutAction(
                    (ForceOutPopupMenuCallback) actionInterface, id);
        else if (type == 7)
            action = new ForceInNewCatAction(
                    (ForceInNewCatPopupMenuCallback) actionInterface, id);
        else if (type == 8)
            action = new ForceOutNewCatAction(
                    (ForceOutNewCatPopupMenuCallback) actionInterface, id);
        else if (type == 9)
            action = new DataColumnsAction(
                    (DataColumnsPopupMenuCallback) actionInterface, id);
        else if (type == 10)
            action = new AddAndRuleCategoryAction(
                    (AddAndRuleToCategoryPopupMenuCallback) actionInterface, id);
        else if (type == 11)
            action = new AddToAnnotationAction(
                    (AddToAnnotationPopupMenuCallback) actionInterface, id);
        // Null for any code not listed.
        return action;
    }

    /**
     * Holds the callback and the id to report. A click calls doCallback with the stored id, while
     * the More handlers set the id or pass an array afterwards.
     */
    static abstract class BaseAction extends AbstractAction
    {

        protected BaseAddToPopupMenuCallback actionInterface;
        protected String id;

        /**
         * The id may be null, as for the leading "new" items and actions built for the More
         * dialogs.
         */
        public BaseAction(BaseAddToPopupMenuCallback actionInterface_, String id_)
        {
            actionInterface = actionInterface_;
            id = id_;
        }

        public String getId()
        {
            return id;
        }

        public void setId(String val)
        {
            id = val;
        }

        /**
         * A menu click forwards the id fixed when the item was built.
         */
        public void actionPerformed(ActionEvent e)
        {
            doCallback();
        }

        /**
         * Replaces the stored id before firing, which lets one action created with a null id
         * report a dialog selection.
         */
        public void doCallback(String id)
        {
            setId(id);
            doCallback();
        }

        /**
         * By default a multi-selection is dropped; only subclasses that override this forward
         * arrays.
         */
        public void doCallback(String[] ids)
        {
        }

        /**
         * Each subclass casts actionInterface to its own callback interface and passes id.
         */
        public abstract void doCallback();
    }

    /**
     * Code 10; handles single ids only, so a multi-selection from More is ignored.
     */
    static final class AddAndRuleCategoryAction extends BaseAction
    {

        public AddAndRuleCategoryAction(
                AddAndRuleToCategoryPopupMenuCallback actionInterface,
                String id)
        {
            super(actionInterface, id);
        }

        /**
         * Forwards the stored id, which is null for the leading item.
         */
        public void doCallback()
        {
            ((AddAndRuleToCategoryPopupMenuCallback) actionInterface)
                    .doAddAndRuleToCategory(id);

        }

    };

    /**
     * Code 1; forwards single ids and arrays alike.
     */
    static final class AddToCategoryNameAction extends BaseAction
    {

        public AddToCategoryNameAction(AddToCategoryPopupMenuCallback actionInterface,
                String id)
        {
            super(actionInterface, id);
        }

        public void doCallback()
        {
            ((AddToCategoryPopupMenuCallback) actionInterface)
                    .doAddToCategory(id);
        }

        public void doCallback(String[] ids)
        {
            ((AddToCategoryPopupMenuCallback) actionInterface)
                    .doAddToCategory(ids);
        }

    }

    /**
     * Code 12; the add-all-to-category menu's action, which forwards single ids and arrays.
     */
    static final class AddAllToCategoryNameAction extends BaseAction
    {

        public AddAllToCategoryNameAction(
                AddAllToCategoryPopupMenuCallback actionInterface, String id)
        {
            super(actionInterface, id);
        }

        public void doCallback()
        {
            ((AddAllToCategoryPopupMenuCallback) actionInterface)
                    .doAddAllToCategory(id);

        }

        public void doCallback(String[] ids)
        {
            ((AddAllToCategoryPopupMenuCallback) actionInterface)
                    .doAddAllToCategory(ids);

        }

    };

    /**
     * Code 2; single ids only.
     */
    static final class MoveToCategoryNameAction extends BaseAction
    {

        public MoveToCategoryNameAction(
                MoveToCategoryPopupMenuCallback actionInterface, String id)
        {
            super(actionInterface, id);
        }

        public void doCallback()
        {
            ((MoveToCategoryPopupMenuCallback) actionInterface)
                    .doMoveToCategory(id);
        }

    }

    /**
     * Code 3; single ids only.
     */
    static final class TypeAction extends BaseAction
    {

        public TypeAction(AddToTypesPopupMenuCallback actionInterface,
                String id)
        {
            super(actionInterface, id);
        }

        public void doCallback()
        {
            ((AddToTypesPopupMenuCallback) actionInterface)
                    .doAddTermsToType(id);

        }
    };

    /**
     * Code 4; single ids only.
     */
    static final class SynonymAction extends BaseAction
    {

        public SynonymAction(AddToSynonymsPopupMenuCallback actionInterface,
                String id)
        {
            super(actionInterface, id);
        }

        public void doCallback()
        {
            ((AddToSynonymsPopupMenuCallback) actionInterface)
                    .doAddTermsToSynonym(id);

        }
    };

    /**
     * Code 5; checkbox items send single ids, and the More checkbox dialog can send arrays.
     */
    static final class ForceInAction extends BaseAction
    {

        public ForceInAction(ForceInPopupMenuCallback actionInterface, String id)
        {
            super(actionInterface, id);
        }

        public void doCallback()
        {
            ((ForceInPopupMenuCallback) actionInterface).doForceIn(id);

        }

        public void doCallback(String[] ids)
        {
            ((ForceInPopupMenuCallback) actionInterface).doForceIn(ids);

        }

    };

    /**
     * Code 6; the force-out counterpart of ForceInAction.
     */
    static final class ForceOutAction extends BaseAction
    {

        public ForceOutAction(ForceOutPopupMenuCallback actionInterface, String id)
        {
            super(actionInterface, id);
        }

        public void doCallback()
        {
            ((ForceOutPopupMenuCallback) actionInterface).doForceOut(id);

        }

        public void doCallback(String[] ids)
        {
            ((ForceOutPopupMenuCallback) actionInterface).doForceOut(ids);

        }

    };

    /**
     * Code 9; toggles column display for one id or several.
     */
    static final class DataColumnsAction extends BaseAction
    {

        public DataColumnsAction(DataColumnsPopupMenuCallback actionInterface,
                String id)
        {
            super(actionInterface, id);
        }

        /**
         * Does the callback for displaying the data column with the current id
         */
        public void doCallback()
        {
            ((DataColumnsPopupMenuCallback) actionInterface)
                    .doDisplayDataColumns(id);

        }

        public void doCallback(String[] ids)
        {
            ((DataColumnsPopupMenuCallback) actionInterface)
                    .doDisplayDataColumns(ids);

        }

    };

    /**
     * Code 7; ignores the id and calls a no-argument callback.
     */
    static final class ForceInNewCatAction extends BaseAction
    {

        public ForceInNewCatAction(ForceInNewCatPopupMenuCallback actionInterface,
                String id)
        {
            super(actionInterface, id);
        }

        public void doCallback()
        {
            ((ForceInNewCatPopupMenuCallback) actionInterface).doForceInNewCat();

        }

    };

    /**
     * Code 8; ignores the id like ForceInNewCatAction.
     */
    static final class ForceOutNewCatAction extends BaseAction
    {

        public ForceOutNewCatAction(
                ForceOutNewCatPopupMenuCallback actionInterface, String id)
        {
            super(actionInterface, id);
        }

        public void doCallback()
        {
            ((ForceOutNewCatPopupMenuCallback) actionInterface)
                    .doForceOutNewCat();

        }

    }

    /**
     * Code 11; forwards single ids and arrays.
     */
    static final class AddToAnnotationAction extends BaseAction
    {

        public AddToAnnotationAction(
                AddToAnnotationPopupMenuCallback actionInterface, String id)
        {
            super(actionInterface, id);
        }

        public void doCallback()
        {
            ((AddToAnnotationPopupMenuCallback) actionInterface)
                    .doAddToAnnotation(id);
        }

        public void doCallback(String[] ids)
        {
            ((AddToAnnotationPopupMenuCallback) actionInterface)
                    .doAddToAnnotation(ids);
        }

    }

    /**
     * returns the simpleNameId/String name for the associated data column names
     * (QuestionRoles).
     */

    public static ArrayList convertNameToSimpleNameLabel(
            DataViewTable dataView, List dataColumns)
    {
        // Null is returned only if the helper itself returns null.
        ArrayList dataColumnList = null;
        // Without a selection model the result is an empty list rather than null, so callers can
        // call size() on it.
        IDataModel dvModel = dataView.getViewDataSelectionModel();
        dataColumnList = (dvModel != null) ? QuestionDataHelper
                .convertNameToSimpleNameLabel(dvModel, dataColumns)
                : new ArrayList();
        return dataColumnList;
    }

    // ***********Base Interface*******************
    public static interface BaseAddToPopupMenuCallback
    {
    };

    // ***********Move to category ...***************************
    public static interface MoveToCategoryPopupMenuCallback extends
            BaseAddToPopupMenuCallback
    {
        /**
         * Performs the move to category operation.
         * 
         * @param id
         *            the category id
         */
        void doMoveToCategory(String id);

    };

    // ***********Add to category ...***************************
    public static interface AddToCategoryPopupMenuCallback extends
            BaseAddToPopupMenuCallback
    {
        /**
         * Performs the add to category operation using the selected Member of
         * the Category.
         * 
         * @param id
         *            the category id
         */
        void doAddToCategory(String id);

        /**
         * Receives a More multi-selection; in this class it is called only from
         * AddToCategoryNameAction.doCallback(String[]).
         */
        void doAddToCategory(String[] ids);

    };

    // ***********Add all to category ...***************************
    public static interface AddAllToCategoryPopupMenuCallback extends
            BaseAddToPopupMenuCallback
    {
        /**
         * Performs the add all to category operation using the selected Member
         * of the Category.
         * 
         * @param id
         *            the category id
         */
        void doAddAllToCategory(String id);

        /**
         * Receives a More multi-selection through AddAllToCategoryNameAction.
         */
        void doAddAllToCategory(String[] ids);

    };

    // ***********Add to type ...***************************
    public static interface AddToTypesPopupMenuCallback extends
            BaseAddToPopupMenuCallback
    {
        /**
         * Performs the add to type operation using the selected Member of the
         * Type.
         * 
         * @param id
         *            the type id
         */
        void doAddTermsToType(String id);
    };

    // ***********Add to synonym ...***************************
    public static interface AddToSynonymsPopupMenuCallback extends
            BaseAddToPopupMenuCallback
    {
        /**
         * Performs the add to synonym operation using the selected Member of
         * the Synonym.
         * 
         * @param id
         *            the synonym id
         */
        void doAddTermsToSynonym(String id);
    };

    // ***********Force In ...***************************
    public static interface ForceInPopupMenuCallback extends
            BaseAddToPopupMenuCallback
    {
        /**
         * Receives the id of a clicked force-in checkbox, or of a single selection in its More
         * dialog.
         */
        void doForceIn(String id);

        /**
         * Receives several ids from the More checkbox dialog.
         */
        void doForceIn(String[] ids);

    };

    // ***********Force Out ...***************************
    public static interface ForceOutPopupMenuCallback extends
            BaseAddToPopupMenuCallback
    {

        /**
         * Receives the id of a clicked force-out checkbox, or of a single More selection.
         */
        void doForceOut(String id);

        /**
         * Receives several ids from the More checkbox dialog.
         */
        void doForceOut(String[] ids);

    };

    // ***********Display data columns ...***************************
    public static interface DataColumnsPopupMenuCallback extends
            BaseAddToPopupMenuCallback
    {

        /**
         * Receives the id of the column whose checkbox was clicked.
         */
        void doDisplayDataColumns(String id);

        /**
         * Receives several column ids chosen in the More checkbox dialog.
         */
        void doDisplayDataColumns(String[] ids);

    };

    // ***********Force In to a new category ...***************************
    public static interface ForceInNewCatPopupMenuCallback extends
            BaseAddToPopupMenuCallback
    {
        /**
         * Called by the leading item of the force-in menu; it receives no id.
         */
        void doForceInNewCat();

    };

    // ***********Force Out to a new category ...***************************
    public static interface ForceOutNewCatPopupMenuCallback extends
            BaseAddToPopupMenuCallback
    {
        /**
         * Called by the leading item of the force-out menu; it receives no id.
         */
        void doForceOutNewCat();

    };

    // ***********Add as an AND Catagory Rule ...***************************
    public static interface AddAndRuleToCategoryPopupMenuCallback extends
            BaseAddToPopupMenuCallback
    {
        /**
         * Performs the add as AND rule to category operation.
         * 
         * @param id
         *            the category id
         */
        void doAddAndRuleToCategory(String id);

    };

    // ***********Add to annotation ...***************************
    public static interface AddToAnnotationPopupMenuCallback extends
            BaseAddToPopupMenuCallback
    {
        /**
         * Performs the add to annotation operation.
         * 
         * @param id
         *            the annotation id
         */
        void doAddToAnnotation(String id);

        /**
         * Receives a More multi-selection through AddToAnnotationAction.
         */
        void doAddToAnnotation(String[] ids);
    };

    /**
     * The type of the first argument decides how both are read. A mismatched second argument
     * throws a ClassCastException, which is caught and reported as equal. Unknown types leave both
     * strings empty, so they compare equal. Ids compare case-sensitively: for example "Zeta" sorts
     * before "alpha" when ascending, and after it when descending.
     */
    @SuppressWarnings("unchecked")
    static class StringComparator implements Comparator
    {

        /**
         * Compares its two arguments for order, in ascending or descending
         * order depending on the current sort preference.
         * 
         * Note: SimpleNameID and CategorySupport objects are compared by id.
         * 
         * @return a negative integer, zero, or a positive integer as the first
         *         argument is less than, equal to, or greater than the second.
         */
        public final int compare(Object o1, Object o2)
        {

            String s1 = "";
            String s2 = "";

            try
            {
                if ((o1 instanceof com.qualara.util.SimpleNameID))
                {
                    s1 = ((SimpleNameID) o1).getId();
                    s2 = ((SimpleNameID) o2).getId();
                }
                else if (o1 instanceof com.qualara.rosetta.component.category.model.CategorySupport)
                {
                    s1 = ((CategorySupport) o1).getId();
                    s2 = ((CategorySupport) o2).getId();
                }
                else
                {
                    LogManager.getLogger(getClass().getName()).debug(
                            "class = " + o1.getClass());
                }
                // Descending order negates the result. For example, "b" against "a" gives a
                // positive value, or a negative one when ascending is false.
                return (ascending) ? s1.compareTo(s2) : -(s1.compareTo(s2));

            }
            catch (Exception e)
            {
                // Any exception, such as a null id, makes the pair compare as equal instead of
                // failing the sort.
                LogManager.getLogger(getClass().getName()).debug("", e);
                return 0;
            }

        }

    };

    /**
     * Shared by every menu this class builds. Each create method overwrites it before sorting, so
     * the last call's preference is what the comparator sees.
     */
    static private boolean ascending = true;

}
