/*
 * Shows the category tree as a Swing tree-table whose first column is the tree and whose other
 * columns show per-category values, and connects it to the session's find, toolbar and menu
 * managers. The constructor builds a custom column model, renderers and listeners. Menu and
 * toolbar commands arrive either through the CategoryActionHandler redirection, claimed when the
 * table gains focus, is shown or a menu opens, or through the find and popup callback methods;
 * most are forwarded to the CategoryTree held in the inherited tree field. Mouse and key events
 * are intercepted to keep tree selection and table row selection in step, and each settled
 * selection is turned into a SelectionInfo for the category view. Category created or modified
 * events start a short timer during which the renderers highlight the affected rows.
 */
package com.qualara.rosetta.ui.panel.CategoryTree;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.category.event.CategoryChangeEvent;
import com.qualara.rosetta.component.category.event.CategoryCreatedEvent;
import com.qualara.rosetta.component.category.event.CategoryModifiedEvent;
import com.qualara.rosetta.component.category.event.CategoryRemovedEvent;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.component.event.PropertySetEvent;
import com.qualara.rosetta.component.event.PropertySetListener;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UIQuestion;
import com.qualara.rosetta.ui.component.SPSSTreeTable.SPSSJTreeTable;
import com.qualara.rosetta.ui.component.SPSSTreeTable.SPSSTreeTableModelAdapter;
import com.qualara.rosetta.ui.managers.FindManager;
import com.qualara.rosetta.ui.managers.RedirectCommand;
import com.qualara.rosetta.ui.managers.RosettaActionManager;
import com.qualara.rosetta.ui.managers.RosettaToolbarMenuManager;
import com.qualara.rosetta.ui.managers.SelectionInfo;
import com.qualara.rosetta.ui.model.CategoryTreeModel;
import com.qualara.rosetta.ui.panel.Category.CategoryPopupMenuFactory;
import com.qualara.rosetta.ui.util.BuilderAPIHelper;
import com.qualara.rosetta.ui.util.MenuAdapter;
import com.qualara.rosetta.ui.util.MenuUtil;
import com.qualara.util.ui.TreeUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.dnd.Autoscroll;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.MenuEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Implements FindHandler so the find manager can route find requests here, PopupMenuCallback so
 * the category popup menu factory can call back into the do... methods, and Autoscroll so drag
 * operations over the table can scroll the tree.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\n\r\nExamplesoft Products: Text Analytics\r\n"
        + "\r\n(C) Copyright Examplesoft Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - "
        + "Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplesoft Corp.\r\n\r\n")
public class CategoryTreeTable extends SPSSJTreeTable implements FindManager.FindHandler,
        CategoryPopupMenuFactory.PopupMenuCallback, Autoscroll {

    /**
     * Registered in the constructor as a focus-based menu listener tied to this component; it
     * reacts to the Edit, Category and View menus opening.
     */
    protected FocusMenuListener focusMenuListener = new FocusMenuListener();
    /**
     * Registered in the constructor as a non-focus-based menu listener, with no component
     * attached; it reacts to the Category and View menus opening.
     */
    protected NonFocusMenuListener nonFocusMenuListener = new NonFocusMenuListener();
    /**
     * Receives redirected toolbar and menu commands and dispatches them to the do... methods; its
     * command list is handed to the toolbar manager on focus gain, when the table is shown and
     * when menus open.
     */
    protected CategoryActionHandler categoryActionHandler = new CategoryActionHandler();

    /**
     * Per-column sort direction flag, 0 or 1, indexed by the view column under a header click and
     * flipped after each sort; its length of four covers the four table columns.
     */
    private int[] sortColumn = {0, 0, 0, 0};
    /**
     * Row of the last mouse press; the Up and Down keys move it by one and look up the tree path
     * at the new row.
     */
    private int lastSelectedRow = 0;
    /**
     * Column of the last mouse press; key-driven selections treat column 0 as a tree selection and
     * any higher column as a table selection.
     */
    private int lastSelectedColumn = 0;
    /**
     * Column model that keeps hidden columns so they can be shown again, which the code column
     * toggle relies on.
     */
    private MyTableColumnModel myTableColumnModel;
    /**
     * Strings from CategoryManager.getCategoryNames for the categories being highlighted, matched
     * against Category.getId in isRowFlashing; replaced on each created or modified event and set
     * to null when the timer run ends, which stops all highlighting.
     */
    private Set flashingNamesSet;
    /**
     * Flipped on each timer tick; highlighting only shows while it is true, so affected rows
     * blink.
     */
    boolean flashOn = true;
    /**
     * Ticks in the current timer run; set back to 0 when the run ends.
     */
    int numFlashes = 0;
    /**
     * Swing timer driving the blink; null when no run is active.
     */
    Timer flashTimer;
    /**
     * Kept so dispose can unregister it from the UI preferences.
     */
    private PropertySetListener propertySetListener;

    /**
     * applicationID is passed to the superclass and later used to reach the UI session, the
     * builder API and the popup menu factory.
     */
    public CategoryTreeTable(CategoryTreeModel treeTableModel, int applicationID) {
        super(applicationID);
        // The custom column model is installed before the tree and initTree, so columns added
        // after this point go through its addColumn override and are recorded in its full column
        // list.
        myTableColumnModel = new MyTableColumnModel();
        setColumnModel(myTableColumnModel);
        // The tree is created here and stored in the inherited tree field; every cast to
        // CategoryTree in this class depends on this assignment.
        tree = new CategoryTree(this, treeTableModel, applicationID);

        // Runs after tree is set and before the column lookups below, which need columns 1 to 3 to
        // exist.
        super.initTree(treeTableModel);

        ((CategoryTree) tree).getSession().getFindManager().registerFindLocation(FindManager.FindLocation.CATEGORY_PANEL, this);

        ((CategoryTree) tree).getSession().getToolbarMenuManager().addNonFocusBasedMenuListener(nonFocusMenuListener);
        ((CategoryTree) tree).getSession().getToolbarMenuManager().addFocusBasedMenuListener(this, focusMenuListener);

        // Stops users dragging columns, so the visible order stays consistent with the full column
        // list that setColumnVisible uses to reinsert hidden columns.
        getTableHeader().setReorderingAllowed(false);

        // Columns 1 and 2 get the highlighting renderer, which right-aligns their text; column 3
        // gets the document renderer, which additionally maps the score values -1 and -2 to an
        // icon and a dash.
        TableColumn tc = myTableColumnModel.getColumn(1);
        tc.setCellRenderer(new FlashingRowRenderer());
        tc = myTableColumnModel.getColumn(2);
        tc.setCellRenderer(new FlashingRowRenderer());
        tc = myTableColumnModel.getColumn(3);
        tc.setCellRenderer(new DocColumnRenderer());
        // Row height is the tree's row height plus three row margins, so the table rows have room
        // for the tree's rows.
        setRowHeight(tree.getRowHeight() + getRowMargin() * 3);

        // On a permanent focus gain the table claims the command redirection and the tree
        // refreshes menu states; temporary focus changes are ignored so menu states are not reset
        // by them.
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                if (!e.isTemporary()) {
                    RosettaToolbarMenuManager toolbarMenuManager = ((CategoryTree) tree).getSession().getToolbarMenuManager();
                    toolbarMenuManager.setCommandRedirection(categoryActionHandler.getRedirectedCommands(),
                            categoryActionHandler, true);
                    ((CategoryTree) tree).enableMenus();
                }
            }

            @Override
            public void focusLost(FocusEvent e) {
                // Only a permanent focus loss disables the tree's toolbar buttons.
                if (!e.isTemporary()) {
                    ((CategoryTree) tree).disableToolbarButtons();
                }
            }
        });

        // Only componentShown acts: when the table becomes visible it claims the command
        // redirection and refreshes menu states, the same steps as a permanent focus gain.
        addComponentListener(new ComponentListener() {
            @Override
            public void componentMoved(ComponentEvent e) {
                // do nothing

            }

            @Override
            public void componentResized(ComponentEvent e) {
                // do nothing

            }

            @Override
            public void componentHidden(ComponentEvent e) {
                // do nothing

            }

            @Override
            public void componentShown(ComponentEvent e) {
                RosettaToolbarMenuManager toolbarMenuManager = ((CategoryTree) tree).getSession().getToolbarMenuManager();
                toolbarMenuManager.setCommandRedirection(categoryActionHandler.getRedirectedCommands(),
                        categoryActionHandler, true);
                ((CategoryTree) tree).enableMenus();
            }
        });

        // A change of the table's model property clears the tree's selection history, so history
        // recorded against the old model is not kept.
        addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("model")) {
                    ((CategoryTree) tree).clearSelectionHistory();
                }
            }
        });

        // Registers the preference listener that dispose later removes.
        listenToUIPreferenceChanges();

        // Set default preferred widths for the columns
        for (int i = 0; i < 2; i++) {
            // With i running over 0 and 1, the tree column gets a preferred width of 400 and
            // column 1 gets 50; columns 2 and 3 keep their default widths.
            TableColumn column = myTableColumnModel.getColumn(i);
            if (i == 0) {
                column.setPreferredWidth(400);
            }
            if (i == 1) {
                column.setPreferredWidth(50);
            }
            if (i == 2) {
                column.setPreferredWidth(50);
            }
            if (i == 3) {
                column.setPreferredWidth(50);
            }
        }

        // Each finished selection change, not the intermediate ones while the user is still
        // dragging, is reported with display false, so notifySelection is used rather than
        // displaySelection.
        getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting()) {
                    notifySelectionManager(false);
                }
            }
        });

        // the code column is hidden by default
        myTableColumnModel.setColumnVisible(myTableColumnModel.getColumnByModelIndex(1), false);
        ((CategoryTree) tree).setShowCodeColumn(false);
    }

    /**
     * Adds a key listener: a key with neither Ctrl nor Shift jumps to the next node starting with
     * the typed character, and Ctrl+A selects all top-level categories.
     */
    private void addFindKeyboardListener() {
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // Shift combinations and Ctrl combinations other than Ctrl+A fall through this
                // listener untouched.
                if (!e.isControlDown() && !e.isShiftDown()) {
                    ((CategoryTree) tree).selectNodeStartingWith(e.getKeyChar());
                } else if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_A) {
                    // The event is consumed so later key handling does not also act on Ctrl+A.
                    selectAllTopLevelCategories();
                    e.consume();
                }
            }
        });
    }

    /**
     * Flips the code column, model index 1, between hidden and shown and records the new state on
     * the tree; enableViewMenus and the popup menu read that state back to set their check boxes.
     */
    private void doToggleCategoryCodeColumn() {
        if (((CategoryTree) tree).isShowCodeColumn()) {
            myTableColumnModel.setColumnVisible(myTableColumnModel.getColumnByModelIndex(1), false);
            ((CategoryTree) tree).setShowCodeColumn(false);
        } else {
            myTableColumnModel.setColumnVisible(myTableColumnModel.getColumnByModelIndex(1), true);
            ((CategoryTree) tree).setShowCodeColumn(true);
        }
    }

    /**
     * Selects each category folder node with no parent category, found by a breadth-first walk
     * under the all-records node; nested categories and non-category nodes are left out.
     */
    private void selectAllTopLevelCategories() {
        ArrayList list = new ArrayList();
        DefaultMutableTreeNode allCategoryNode = ((CategoryTree) tree).getCategoryTreeModel()
                .getAllRecordsNode();
        Vector children = TreeUtilities
                .getChildrenFromNodeBreadthFirst(allCategoryNode);
        for (int i = 0; i < children.size(); i++) {
            if ((((DefaultMutableTreeNode) children.get(i)).getUserObject() instanceof CategoryTreeModel.CategoryFolderInfo)
                    && (((CategoryTreeModel.CategoryFolderInfo) (((DefaultMutableTreeNode) children
                    .get(i)).getUserObject())).getCategory().getParentCategory() == null)) {
                list.add(children.get(i));
            }
        }
        // When no top-level category exists the call is skipped and the current selection stays as
        // it is.
        if (list.size() > 0) {
            Object[] o = list.toArray(new Object[list.size()]);
            TreeUtilities.setSelectedNodes(tree, o);
        }
    }

    /**
     * Notifies the selection manager of the current selection.
     */
    public void notifySelectionManager(boolean display) {
        ListSelectionModel selectionModel = getSelectionModel();
        if (!selectionModel.isSelectionEmpty()) {
            // Only the lowest selected row decides the kind of selection: rows 0, 1 and 2 map to
            // SelectionInfo codes 0, 1 and 2, and any lower row means categories. For example,
            // selecting rows 0 and 5 is treated as row 0 and marked as all documents.
            int minRow = selectionModel.getMinSelectionIndex();
            selectionModel.getMaxSelectionIndex();

            boolean allDocuments = false;
            Category[] categories = null;

            SelectionInfo selectionInfo;
            if (minRow == 0) {
                allDocuments = true;
                selectionInfo = new SelectionInfo(0);
            } else if (minRow == 1) {
                selectionInfo = new SelectionInfo(1);
            } else if (minRow == 2) {
                selectionInfo = new SelectionInfo(2);
            } else {
                // Category selections are read from the tree's selected paths, not from the
                // table's selected rows.
                categories = getSelectedCategoryList();
                selectionInfo = new SelectionInfo(categories);
            }

            // The parent data tags the selection as this table's own, which
            // processSelectionChanged checks; categories stays null for rows 0 to 2.
            selectionInfo.setParentData(new CategoryTreeTableSelectionData(this, categories,
                    allDocuments));
            // With display true the selection is shown with the SCORE_ON_DISPLAY preference
            // applied; with false the view is only notified.
            if (display) {
                boolean scoreOnDisplay = isScoreOnDisplay();
                selectionInfo.setApplyScoring(scoreOnDisplay);
                getCategoryView().getViewDataSelectionModel().displaySelection(selectionInfo);
            } else {
                getCategoryView().getViewDataSelectionModel().notifySelection(selectionInfo);
            }
        } else {
            // An empty selection sends the shared empty selection, clearing the data table and
            // graph.
            clearDataTableAndGraph();
        }
    }

    /**
     * When another source made the selection, its parent data is not this table's type and this
     * table drops its own selection; a null selection or one made here leaves it unchanged.
     */
    public void processSelectionChanged(SelectionInfo selectionInfo) {
        if (selectionInfo != null
                && !(selectionInfo.getParentData() instanceof CategoryTreeTableSelectionData)) {
            clearSelection();
        }
    }

    /**
     * Maps the tree's selected paths to categories through the tree model's static helper.
     */
    private Category[] getSelectedCategoryList() {
        TreePath[] treePaths = tree.getSelectionPaths();
        return CategoryTreeModel.getCategories(treePaths);
    }

    /**
     * An unset SCORE_ON_DISPLAY preference counts as true.
     */
    private boolean isScoreOnDisplay() {
        // get preference
        UIPreferences uiPrefs = BasicApplication.getUIPreferences();
        Boolean scoreOnDisplay = uiPrefs.getBooleanPreference("SCORE_ON_DISPLAY");
        return scoreOnDisplay != null ? scoreOnDisplay.booleanValue() : true;
    }

    private void clearDataTableAndGraph() {
        getCategoryView().getViewDataSelectionModel().notifySelection(SelectionInfo.EMPTY_SELECTION);
    }

    /**
     * The view is looked up through the UI session on each call rather than cached, so it follows
     * the project currently held by the project administrator.
     */
    private UIQuestion getCategoryView() {
        return (UIQuestion) UIApp.getUISession(applicationID).getProjectAdministrator().getProject().getQuestionManager().getCategoryView();
    }

    /**
     * Autoscroll insets and scrolling are taken from the tree, so drag-over scrolling follows the
     * tree's settings.
     */
    @Override
    public Insets getAutoscrollInsets() {
        return ((CategoryTree) tree).getAutoscrollInsets();
    }

    @Override
    public void autoscroll(Point pt) {
        ((CategoryTree) tree).autoscroll(pt);

    }

    /**
     * Select All from the find or popup side also means top-level categories only.
     */
    @Override
    public void doSelectAll() {
        this.selectAllTopLevelCategories();
    }

    /**
     * The callback methods from here on mostly forward to the CategoryTree, which holds the
     * category operations and the selection they act on.
     */
    @Override
    public void doDelete() {
        ((CategoryTree) tree).doDelete();
    }

    @Override
    public void doCopy() {
        ((CategoryTree) tree).doCopy();
    }

    public void doCut() {
        ((CategoryTree) tree).doCut();
    }

    public void doPaste() {
        ((CategoryTree) tree).doPaste();
    }

    @Override
    public Category doNewEmptyCategory() {
        // Passes true to the tree's creation method and returns the category it creates.
        return ((CategoryTree) tree).doNewEmptyCategory(true);
    }

    @Override
    public void doBuildCategories() {
        ((CategoryTree) tree).doBuildCategories();
    }

    @Override
    public void doExtendCategories() {
        ((CategoryTree) tree).doExtendCategories();
    }

    @Override
    public void doClearExtendFlags() {
        ((CategoryTree) tree).doClearExtendFlags();
    }

    @Override
    public void doRenameCategory() {
        ((CategoryTree) tree).doRenameCategory();
    }

    @Override
    public void doCategoryProperties() {
        ((CategoryTree) tree).doCategoryProperties();
    }

    @Override
    public void doMergeCategories() {
        ((CategoryTree) tree).doMergeCategories();
    }

    /**
     * The Move To Category entry with dots maps onto the tree's no-argument move, separate from
     * doMoveToCategory(String) below, which names the target.
     */
    @Override
    public void doMoveToCategoryDots() {
        ((CategoryTree) tree).doMoveToCategory();
    }

    @Override
    public void doFlattenCategories() {
        ((CategoryTree) tree).doFlattenCategories();
    }

    @Override
    public void doCreateCategoryRule() {
        ((CategoryTree) tree).doCreateCategoryRule();
    }

    @Override
    public void doEditCategoryRule() {
        ((CategoryTree) tree).doEditCategoryRule();
    }

    @Override
    public void doAddToCategoryRule() {
        ((CategoryTree) tree).doAddToCategoryRule();
    }

    /**
     * Handled here rather than in the tree because the column model belongs to this table.
     */
    @Override
    public void doShowCodeColumn_CBMI() {
        doToggleCategoryCodeColumn();
    }

    @Override
    public void doCloseCategoryRule() {
        ((CategoryTree) tree).doCloseCategoryRule();
    }

    @Override
    public void doDisplayDataAndGraph() {
        ((CategoryTree) tree).doDisplayDataAndGraph();

    }

    @Override
    public void doCategoryScoring() {
        ((CategoryTree) tree).doCategoryScoring();
    }

    @Override
    public void doCategoryDefinition() {
        ((CategoryTree) tree).doCategoryDefinition();
    }

    @Override
    public void doShowDescriptors_CBMI() {
        ((CategoryTree) tree).doShowDescriptors_CBMI();
    }

    /**
     * Each sort request maps to a radio-button handler on the tree, with an ascending and a
     * descending variant for categories, codes, descriptors and documents.
     */
    @Override
    public void doSortCategoriesAscending() {
        ((CategoryTree) tree).doSortAsc_RBMI();
    }

    @Override
    public void doSortCategoriesDescending() {
        ((CategoryTree) tree).doSortDesc_RBMI();
    }

    @Override
    public void doSortCodesAscending() {
        ((CategoryTree) tree).doSortCodeAsc_RBMI();
    }

    @Override
    public void doSortCodesDescending() {
        ((CategoryTree) tree).doSortCodeDesc_RBMI();
    }

    @Override
    public void doSortDescriptorsAscending() {
        ((CategoryTree) tree).doSortAscSize_RBMI();
    }

    @Override
    public void doSortDescriptorsDescending() {
        ((CategoryTree) tree).doSortDescSize_RBMI();
    }

    @Override
    public void doSortDocsAscending() {
        ((CategoryTree) tree).doSortAscDocSize_RBMI();
    }

    @Override
    public void doSortDocsDescending() {
        ((CategoryTree) tree).doSortDescDocSize_RBMI();
    }

    /**
     * The all-closed view still expands the tree to level 2 through TreeUtilities.
     */
    @Override
    public void doTreeAllClosed() {
        TreeUtilities
                .expandToLevel(tree, 2);
    }

    @Override
    public void doTreeAllOpen() {
        // Expands every node of the tree.
        TreeUtilities.fullyExpandAll(tree);
    }

    @Override
    public void doMoveToCategory(String categoryID) {
        ((CategoryTree) tree).doMoveToCategory(categoryID);
    }

    @Override
    public void doMoveTopLevel() {
        ((CategoryTree) tree).doMoveTopLevel();
    }

    @Override
    public void doAddTermsToSynonym(String synonym) {
        // Collects the display text of each selected category element and passes the list with the
        // synonym to the builder API helper; with nothing selected an empty list is passed.
        ArrayList<String> names = new ArrayList<String>();
        ArrayList<CategoryElement> list = ((CategoryTree) tree).getSelectedElements();
        for (CategoryElement element : list) {
            names.add(element.getDisplayText());
        }
        BuilderAPIHelper.doAddTermsToSynonym(applicationID, synonym, names);
    }

    @Override
    public void doAddTermsToType(String type) {
        // Same collection as for synonyms, passed with the target type instead.
        ArrayList<String> names = new ArrayList<String>();
        ArrayList<CategoryElement> list = ((CategoryTree) tree).getSelectedElements();
        for (CategoryElement element : list) {
            names.add(element.getDisplayText());
        }
        BuilderAPIHelper.doAddTermsToType(applicationID, type, names);
    }

    @Override
    public void doExcludeFromExtraction() {
        // Collects the display text of the selected elements for an exclusion term.
        ArrayList<String> names = new ArrayList<String>();
        ArrayList<CategoryElement> list = ((CategoryTree) tree).getSelectedElements();
        for (CategoryElement element : list) {
            names.add(element.getDisplayText());
        }
        // The builder API is only called when at least one element is selected.
        if (!names.isEmpty()) {
            String[] nameArray = names.toArray(new String[names.size()]);
            UIApp.getBuilderAPi(applicationID).createExcludeFromTerm(nameArray);
        }
    }

    /**
     * Find requests from the find manager are run by the tree, forwards and backwards.
     */
    @Override
    public void findNext(String text, boolean matchCase, boolean matchAnyString) {
        ((CategoryTree) tree).findNext(text, matchCase, matchAnyString);
    }

    @Override
    public void findPrevious(String text, boolean matchCase, boolean matchAnyString) {
        ((CategoryTree) tree).findPrevious(text, matchCase, matchAnyString);
    }

    @Override
    public String queryForFindText() {
        return ((CategoryTree) tree).queryForFindText();
    }

    /**
     * Edit menu opened: claim the redirection first, then let the tree refresh edit command
     * states.
     */
    private void processEditMenuSelected() {
        setCommandRedirection();
        enableEditMenus();
    }

    /**
     * Points the redirected commands at this table's handler; called before menu state updates so
     * the menu items act on this panel.
     */
    private void setCommandRedirection() {
        RosettaToolbarMenuManager toolbarMenuManager = ((CategoryTree) tree).getSession().getToolbarMenuManager();
        toolbarMenuManager.setCommandRedirection(categoryActionHandler.getRedirectedCommands(),
                categoryActionHandler, true);
    }

    /**
     * View menu opened: claim the redirection, then set the View menu's command states.
     */
    private void processViewMenuSelected() {
        setCommandRedirection();
        enableViewMenus();
    }

    /**
     * Enables the definition and display commands from the tree's current state and sets the
     * checked state of the code and descriptor check boxes in the View menu's category pane
     * submenu; DisplayData and DisplayDataAndGraph share one flag.
     */
    private void enableViewMenus() {

        boolean enabledCatDefintion = ((CategoryTree) tree).isCategoryDefinitionEnabled();
        boolean enabledDisplayData = ((CategoryTree) tree).isDisplayDataAndGraphEnabled();
        JMenu theViewMenu = ((CategoryTree) tree).getSession().getToolbarMenuManager().getRosettaViewMenu();
        JMenu categoryPaneMenu = MenuUtil.getSubMenu(theViewMenu, "CategoryPane_MENU");
        RosettaToolbarMenuManager toolbarMenuManager = ((CategoryTree) tree).getSession().getToolbarMenuManager();
        toolbarMenuManager.setCommandEnabled("CategoryDefinition", enabledCatDefintion);
        toolbarMenuManager.setCommandEnabled("DisplayDataAndGraph", enabledDisplayData);
        toolbarMenuManager.setCommandEnabled("DisplayData", enabledDisplayData);
        toolbarMenuManager.setSubMenuSelectionState(categoryPaneMenu, "ClemCategoriesCode_CBMI",
                ((CategoryTree) tree).isShowCodeColumn());
        toolbarMenuManager.setSubMenuSelectionState(categoryPaneMenu, "ClemCategoriesDescriptors_CBMI",
                ((CategoryTree) tree).getShowDescriptors());
    }

    private void enableEditMenus() {
        ((CategoryTree) tree).enableMenus();
    }

    /**
     * Category menu opened: the tree refreshes that menu once the redirection is set.
     */
    private void processCategoryMenuSelected() {
        setCommandRedirection();
        ((CategoryTree) tree).processCategoryMenuSelected();
    }

    /**
     * Dispatches on the concrete event type; created and modified events start highlighting,
     * removed events repaint, and other CategoryChangeEvent kinds are ignored.
     */
    public void processCategoryEvent(CategoryChangeEvent categoryEvt) {
        if (categoryEvt instanceof CategoryRemovedEvent) {
            processCategoryRemovedEvent((CategoryRemovedEvent) categoryEvt);
        } else if (categoryEvt instanceof CategoryCreatedEvent) {
            processCategoryCreatedEvent((CategoryCreatedEvent) categoryEvt);
        } else if (categoryEvt instanceof CategoryModifiedEvent) {
            processCategoryModifiedEvent((CategoryModifiedEvent) categoryEvt);
        }
    }

    /**
     * The categories the event reports as changed are highlighted.
     */
    private void processCategoryModifiedEvent(CategoryModifiedEvent event) {
        Category[] categories = event.getChangedCategories();
        addFlashingCategories(categories);
    }

    /**
     * Newly created categories are highlighted the same way as modified ones.
     */
    private void processCategoryCreatedEvent(CategoryCreatedEvent event) {
        Category[] categories = event.getChangedCategories();
        addFlashingCategories(categories);
    }

    private void listenToUIPreferenceChanges() {
        // Calls updateUI only when UseDefaultTypeColors is among the changed properties; other
        // preference changes leave the table as it is.
        propertySetListener = new PropertySetListener() {
            @Override
            public void propertySetChanged(PropertySetEvent event) {
                boolean uiPrefChanged = false;
                if (event.getProperties().contains("UseDefaultTypeColors")) {
                    uiPrefChanged = true;
                    updateUI();
                }
            }
        };
        BasicApplication.getUIPreferences().addPropertySetListener(propertySetListener);
    }

    /**
     * Once the last category is removed the definitions window is closed; the repaint happens on
     * every removal.
     */
    private void processCategoryRemovedEvent(CategoryRemovedEvent event) {

        // close the definitions window once no categories are left
        if (((CategoryTree) tree).getCategoryManager().getCategoryDefinitions().getNumberOfCategories() == 0) {
            ((CategoryTree) tree).closeCategoryDefinitionsWindow();
        }
        repaint();
    }

    /**
     * Replaces the highlighted set with the given categories and restarts the timer; a running
     * timer is stopped first so two timers never flip flashOn at once.
     */
    private void addFlashingCategories(Category[] categories) {
        String[] catIds = CategoryManager.getCategoryNames(categories);
        flashingNamesSet = new HashSet();
        flashingNamesSet.addAll(Arrays.asList(catIds));
        if (flashTimer != null) {
            flashTimer.stop();
            flashTimer = null;
        }
        createTimer();
    }

    /**
     * Ticks every 300 ms, flipping flashOn, counting ticks and repainting. From flashOn true and
     * numFlashes 0 the ticks set flashOn to false, true, false, true; on the fourth tick
     * numFlashes reaches 4, passes 3, and the run stops, drops the timer and clears the set. Rows
     * are therefore highlighted during 0 to 300 ms and 600 to 900 ms, and the run ends after about
     * 1.2 s with flashOn back at true.
     */
    private void createTimer() {
        flashTimer = new Timer(300, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                flashOn = !flashOn;
                numFlashes++;
                if (numFlashes > 3) {
                    numFlashes = 0;
                    flashTimer.stop();
                    flashTimer = null;
                    flashingNamesSet = null;
                }
                repaint();
            }
        });
        flashTimer.start();
    }

    /**
     * Returns whether the category shown in the given row is currently highlighted.
     */
    public boolean isRowFlashing(int row) {

        boolean isFlashing = false;

        // Negative rows are never highlighted.
        if (row >= 0) {
            // Column 0 holds the tree node; only category folder nodes can be highlighted, and any
            // other row returns false.
            Object o = getValueAt(row, 0);
            if (o instanceof DefaultMutableTreeNode) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) o;
                if (node != null && CategoryTreeModel.isCategoryFolder(node)) {
                    CategoryTreeModel.CategoryFolderInfo categoryFolderInfo = (CategoryTreeModel.CategoryFolderInfo) node.getUserObject();
                    Category category = categoryFolderInfo.getCategory();

                    // Highlighting needs all of these at once: the blink phase on, an active set,
                    // a category and its id in the set.
                    if (flashOn && flashingNamesSet != null && category != null
                            && flashingNamesSet.contains(category.getId())) {
                        // we flash this item
                        isFlashing = true;
                    } else {
                        isFlashing = false;
                    }
                }
            }
        }
        return isFlashing;
    }

    /**
     * Unregisters the preference listener so the preferences stop calling this table, then drops
     * the handler and menu listener references.
     */
    public void dispose() {
        if (propertySetListener != null) {
            BasicApplication.getUIPreferences().removePropertySetListener(propertySetListener);
            propertySetListener = null;
        }
        if (categoryActionHandler != null) {
            categoryActionHandler = null;
        }
        if (focusMenuListener != null) {
            focusMenuListener = null;
        }
        if (nonFocusMenuListener != null) {
            nonFocusMenuListener = null;
        }
        if (categoryActionHandler != null) {
            categoryActionHandler = null;
        }

    }

    /**
     * As the non-focus-based listener, opening the Category menu enables NewEmptyCategory and
     * claims the redirection, and opening the View menu runs the same steps as the focus-based
     * View handling.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\n\r\nExamplesoft Products: Text Analytics\r\n"
            + "\r\n(C) Copyright Examplesoft Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - "
            + "Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplesoft Corp.\r\n\r\n")
    protected class NonFocusMenuListener extends MenuAdapter {
        @Override
        public void menuSelected(MenuEvent e) {
            if (MenuUtil.sourceActionCommandEquals(e, "Category_MENU")) {
                RosettaToolbarMenuManager toolbarMenuManager = ((CategoryTree) tree).getSession().getToolbarMenuManager();
                toolbarMenuManager.setCommandEnabled("NewEmptyCategory", true);
                CategoryTreeTable.this.setCommandRedirection();
            } else if (MenuUtil.sourceActionCommandEquals(e, "View_MENU")) {
                CategoryTreeTable.this.processViewMenuSelected();
            }

        }
    }

    /**
     * Registered with this table as its component; routes Edit, Category and View menu opening to
     * the matching process method, each of which claims the redirection first.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\n\r\nExamplesoft Products: Text Analytics\r\n"
            + "\r\n(C) Copyright Examplesoft Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - "
            + "Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplesoft Corp.\r\n\r\n")
    protected class FocusMenuListener extends MenuAdapter {
        @Override
        public void menuSelected(MenuEvent e) {
            if (MenuUtil.sourceActionCommandEquals(e, "Edit_MENU")) {
                CategoryTreeTable.this.processEditMenuSelected();
            } else if (MenuUtil.sourceActionCommandEquals(e, "Category_MENU")) {
                CategoryTreeTable.this.processCategoryMenuSelected();
            } else if (MenuUtil.sourceActionCommandEquals(e, "View_MENU")) {
                CategoryTreeTable.this.processViewMenuSelected();
            }
        }
    }

    /**
     * Runs the redirected commands by name against this table or directly against the tree.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\n\r\nExamplesoft Products: Text Analytics\r\n"
            + "\r\n(C) Copyright Examplesoft Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - "
            + "Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplesoft Corp.\r\n\r\n")
    protected class CategoryActionHandler extends RosettaActionManager.ActionAdapter {
        /**
         * Commands the toolbar manager redirects to this handler; CategoryProperties and
         * AddToAnnotation are handled below but are not in this list.
         */
        final RedirectCommand[] redirectedCommands = {new RedirectCommand("Copy", true),
            new RedirectCommand("Cut", true), new RedirectCommand("Delete", true), new RedirectCommand("Paste", true),
            new RedirectCommand("SelectAll", true), new RedirectCommand("RenameCategory", true),
            new RedirectCommand("NewRule", true), new RedirectCommand("CategoryDefinition", true),
            new RedirectCommand("MergeCategories", true), new RedirectCommand("NewEmptyCategory", true),
            new RedirectCommand("DisplayDataAndGraph", true), new RedirectCommand("DisplayData", true),
            new RedirectCommand("BuildCategories", true), new RedirectCommand("BuildSettings", true),
            new RedirectCommand("ExtendCategories", true), new RedirectCommand("FlattenCategories", true),
            new RedirectCommand("MoveToCategoryDots", true), new RedirectCommand("MoveTopLevel", true),
            new RedirectCommand("ClearExtendFlags", true), new RedirectCommand("ExtendSettings", true),
            new RedirectCommand("ImportCodeFrame", true), new RedirectCommand("ExportCategoriesToExcel", true),
            new RedirectCommand("AutoGenerateCodes", true),
            new RedirectCommand("ClemCategoriesCode_CBMI", true), new RedirectCommand(
                "ClemCategoriesDescriptors_CBMI", true),};

        public RedirectCommand[] getRedirectedCommands() {
            return redirectedCommands;
        }

        /**
         * Matches the command name case-insensitively and runs the matching action; a command with
         * no match does nothing, and the method returns true in every case.
         */
        @Override
        public boolean processActionCommand(String command) {
            // Copy and Cut are tested by separate ifs, so after either runs the chain from Paste
            // onward is still checked; the names differ, so one call runs at most one action.
            if ((command.equalsIgnoreCase("Copy"))) {
                CategoryTreeTable.this.doCopy();
            }
            if ((command.equalsIgnoreCase("Cut"))) {
                CategoryTreeTable.this.doCut();
            }
            if ((command.equalsIgnoreCase("Paste"))) {
                CategoryTreeTable.this.doPaste();
            } else if ((command.equalsIgnoreCase("Delete"))) {
                CategoryTreeTable.this.doDelete();
            } else if ((command.equalsIgnoreCase("SelectAll"))) {
                CategoryTreeTable.this.selectAllTopLevelCategories();
            } else if ((command.equalsIgnoreCase("RenameCategory"))) {
                CategoryTreeTable.this.doRenameCategory();
            } else if ((command.equalsIgnoreCase("MoveToCategoryDots"))) {
                CategoryTreeTable.this.doMoveToCategoryDots();
            } else if ((command.equalsIgnoreCase("NewRule"))) {
                CategoryTreeTable.this.doCreateCategoryRule();
            } else if ((command.equalsIgnoreCase("CategoryProperties"))) {
                CategoryTreeTable.this.doCategoryProperties();
            } else if ((command.equalsIgnoreCase("CategoryDefinition"))) {
                ((CategoryTree) tree).doCategoryDefinition();
            } else if ((command.equalsIgnoreCase("NewEmptyCategory"))) {
                CategoryTreeTable.this.doNewEmptyCategory();
            } else if ((command.equalsIgnoreCase("MergeCategories"))) {
                CategoryTreeTable.this.doMergeCategories();
            } else if ((command.equalsIgnoreCase("FlattenCategories"))) {
                CategoryTreeTable.this.doFlattenCategories();
            } else if ((command.equalsIgnoreCase("MoveTopLevel"))) {
                CategoryTreeTable.this.doMoveTopLevel();
            } else if ((command.equalsIgnoreCase("DisplayDataAndGraph"))) {
                CategoryTreeTable.this.doDisplayDataAndGraph();
            } else if ((command.equalsIgnoreCase("BuildCategories"))) {
                CategoryTreeTable.this.doBuildCategories();
            } else if ((command.equalsIgnoreCase("BuildSettings"))) {
                ((CategoryTree) tree).doBuildSettings();
            } else if (command.equalsIgnoreCase("ExtendCategories")) {
                CategoryTreeTable.this.doExtendCategories();
            } else if (command.equalsIgnoreCase("ClearExtendFlags")) {
                CategoryTreeTable.this.doClearExtendFlags();
            } else if (command.equalsIgnoreCase("ExtendSettings")) {
                ((CategoryTree) tree).doExtendSettings();
            } else if (command.equalsIgnoreCase("ImportCodeFrame")) {
                ((CategoryTree) tree).doImportCodeFrame();
            } else if (command.equalsIgnoreCase("ExportCategoriesToExcel")) {
                ((CategoryTree) tree).doExportCategoriesToExcel();
            } else if (command.equalsIgnoreCase("AutoGenerateCodes")) {
                ((CategoryTree) tree).doAutoGenerateCodes();
            } else if (command.equalsIgnoreCase("AddToAnnotation")) {
                // AddToAnnotation opens the same category properties as CategoryProperties.
                CategoryTreeTable.this.doCategoryProperties();
            } else if ((command.equalsIgnoreCase("ClemCategoriesCode_CBMI"))) {
                // Toggles the code column through this table, since the column model lives here.
                CategoryTreeTable.this.doToggleCategoryCodeColumn();
            } else if (command.equalsIgnoreCase("ClemCategoriesDescriptors_CBMI")) {
                CategoryTreeTable.this.doShowDescriptors_CBMI();
            }
            return true;
        }
    }

    /**
     * Handles shortcuts, expand/collapse and keyboard selection for the tree.
     */
    @Override
    protected void processKeyEvent(KeyEvent event) {
        // Only key presses are handled here; every other key event goes straight to the
        // superclass.
        if (event.getID() == KeyEvent.KEY_PRESSED) {
            // The Find shortcut is looked up from the locale on each press; only its key code is
            // compared, with Ctrl required.
            KeyStroke accelerator = UILocale.getShortcut("Find");
            if (event.isControlDown() && event.getKeyCode() == accelerator.getKeyCode()) {
                // find
                ((CategoryTree) tree).getSession().getToolbarMenuManager().doFindToggle_CBMI();
                event.consume();
            } else if (event.isShiftDown() && event.getKeyCode() == KeyEvent.VK_F10) {
                // Shift+F10 opens the category popup menu at the tree's popup location, falling
                // back to the tree's default location when there is none.
                Point menuPoint = TreeUtilities.getPopupDisplayLocation(getTree());
                JPopupMenu menu = CategoryPopupMenuFactory.createPopupMenu(this, this, applicationID);
                Point showPoint = menuPoint != null ? menuPoint : TreeUtilities
                        .getDefaultPopupDisplayLocation(getTree(), new Point(CategoryTree.DEFAULT_LOCATION));
                menu.show(event.getComponent(), (int) showPoint.getX(), (int) showPoint.getY());
                event.consume();
            } else if (event.getKeyCode() == KeyEvent.VK_D) {
                boolean enabledDisplayData = ((CategoryTree) tree).isDisplayDataAndGraphEnabled();
                if (enabledDisplayData) {
                    doDisplayDataAndGraph();
                } else {
                    Toolkit.getDefaultToolkit().beep();
                }
            }

            // This test is independent of the branches above, so each press is checked for Space
            // even after those ran.
            if (event.getKeyCode() == KeyEvent.VK_SPACE) {
                int selectedRow = getSelectedRow();
                // Space toggles expansion of the lead selected row; with no selected row it does
                // nothing.
                if (selectedRow != -1) { // something is selected
                    if (tree.isExpanded(selectedRow)) {
                        tree.collapseRow(selectedRow);
                    } else {
                        tree.expandRow(selectedRow);
                    }
                    // Resets the table selection to the toggled row in column 0 and refocuses the
                    // table.
                    changeSelection(selectedRow, 0, false, false);
                    requestFocus();
                }
            } else {
                TreePath treePath = null;
                boolean ctrlDown = event.isControlDown();
                boolean shiftDown = event.isShiftDown();

                // Up and Down move the tracked row by one and look up its tree path; Up at row 0
                // leaves treePath null, and Down does nothing once the tracked row equals the row
                // count.
                if (event.getKeyCode() == KeyEvent.VK_UP) {
                    if (lastSelectedRow != 0) {
                        treePath = tree.getPathForRow(--lastSelectedRow);
                    }
                } else if (event.getKeyCode() == KeyEvent.VK_DOWN) {
                    if (lastSelectedRow != tree.getRowCount()) {
                        treePath = tree.getPathForRow(++lastSelectedRow);
                    }
                } else if (ctrlDown && (event.getKeyCode() == KeyEvent.VK_A)) {
                    selectAllTopLevelCategories();
                    event.consume();
                    return;
                } else if (ctrlDown && (event.getKeyCode() == KeyEvent.VK_C)) {
                    ((CategoryTree) tree).doCopy();
                    event.consume();
                    return;
                } else if (ctrlDown && (event.getKeyCode() == KeyEvent.VK_V)) {
                    ((CategoryTree) tree).doPaste();
                    event.consume();
                    return;
                } else if (ctrlDown && (event.getKeyCode() == KeyEvent.VK_X)) {
                    ((CategoryTree) tree).doCut();
                    event.consume();
                    return;
                }

                // The first selected path's parent is used to decide whether the new target is a
                // sibling of the current selection.
                TreePath[] selectedPaths = tree.getSelectionPaths();
                TreePath selectedParent = null;
                if (selectedPaths != null) {
                    selectedParent = selectedPaths[0].getParentPath();
                }

                // Key selections reuse the mouse selection rules, with the column of the last
                // press deciding whether they count as tree or table selections; a column of -1
                // from a press outside any column runs neither.
                if (lastSelectedColumn == 0) {
                    doSelections(event, ctrlDown, shiftDown, selectedPaths, selectedParent, treePath, false);
                } else if (lastSelectedColumn > 0) {
                    doSelections(event, ctrlDown, shiftDown, selectedPaths, selectedParent, treePath, true);
                }
            }
        }
        // Every press not returned early still reaches the superclass, including ones consumed
        // above.
        super.processKeyEvent(event);
    }

    /**
     * Hands the Ctrl and Shift state of the press to the superclass before selections are worked
     * out.
     */
    private void setMouseEvents(MouseEvent event) {
        setCtrlPressed(event.isControlDown());
        setShiftPressed(event.isShiftDown());
    }

    private void setIsShiftDescending(boolean isShiftDescending) {
        setShiftDescending(isShiftDescending);
    }

    /**
     * Handles double clicks, mouse selection and the popup menu.
     *
     * @param event MouseEvent containing the event
     */
    @Override
    protected void processMouseEvent(MouseEvent event) {
        // A double click on an already selected node is passed to the tree; every double click is
        // consumed but still reaches the superclass at the end.
        if (event.getClickCount() == 2) {
            TreePath treePath = this.tree.getPathForLocation(event.getX(), event.getY());
            if ((treePath != null) && tree.isPathSelected(treePath)) {
                ((CategoryTree) tree).processDoubleClick(treePath);
            }
            event.consume();
        } else if ((event.getID() == MouseEvent.MOUSE_PRESSED) && SwingUtilities.isLeftMouseButton(event)
                || (event.getID() == MouseEvent.MOUSE_PRESSED) && SwingUtilities.isRightMouseButton(event)) {
            // Left and right presses record their row and column for later key handling before the
            // selection is worked out.
            setMouseEvents(event);
            int row = rowAtPoint(event.getPoint());
            lastSelectedRow = row;
            int column = columnAtPoint(event.getPoint());
            lastSelectedColumn = column;
            boolean ctrlDown = event.isControlDown();
            boolean shiftDown = event.isShiftDown();

            TreePath[] selectedPaths = tree.getSelectionPaths();
            TreePath selectedParent = null;
            if (selectedPaths != null) {
                selectedParent = selectedPaths[0].getParentPath();
            }

            // In the tree column the path comes from the exact point, so a press beside a node's
            // label gives null; in other columns the whole row counts.
            if (column == 0) {
                TreePath treePath = this.tree.getPathForLocation(event.getX(), event.getY());
                doSelections(event, ctrlDown, shiftDown, selectedPaths, selectedParent, treePath, false);
            } else if (column > 0) {
                TreePath treePath = tree.getPathForRow(row);
                doSelections(event, ctrlDown, shiftDown, selectedPaths, selectedParent, treePath, true);
            }
        }
        // For the popup trigger, an unselected row under the pointer replaces the selection before
        // the menu opens; over a selected row, or over no row, the selection is kept and the event
        // consumed, so a multi-selection stays intact.
        if (event.isPopupTrigger()) {
            TreePath treePath = null;
            int row = rowAtPoint(event.getPoint());
            columnAtPoint(event.getPoint());
            treePath = tree.getPathForRow(row);

            if ((treePath != null) && (tree.isPathSelected(treePath) == false)) {
                TreePath[] selectedPaths = tree.getSelectionPaths();
                tree.removeSelectionPaths(selectedPaths);
                this.clearSelection();
                tree.addSelectionPath(treePath);
                addRowSelectionInterval(row, row);
            } else {
                event.consume();
            }
            JPopupMenu menu = CategoryPopupMenuFactory.createPopupMenu(this, this, applicationID);
            // Without a menu the method returns before the superclass sees the event.
            if (menu == null) {
                return;
            }

            // The popup's check boxes are set from the tree's descriptor and code-column state
            // each time a menu is built.
            JMenuItem menuItem = MenuUtil.getMenuItem(menu, "ShowDescriptors_CBMI");
            if (menuItem != null) {
                menuItem.setSelected(((CategoryTree) tree).showDescriptors);
            }

            menuItem = MenuUtil.getMenuItem(menu, "ShowCodeColumn_CBMI");
            if (menuItem != null) {
                menuItem.setSelected(((CategoryTree) tree).isShowCodeColumn());
            }

            menu.show(event.getComponent(), event.getX(), event.getY());
        }
        super.processMouseEvent(event);
    }

    /**
     * Applies the panel's selection rules for mouse and key input, keeping tree and table
     * selection in step. With neither Ctrl nor Shift nothing changes here and the default handling
     * takes over. Ctrl toggles and Shift extends only among nodes with the same parent and the
     * same kind, category folder or not; otherwise the selection is reset to the target. With no
     * existing selection only Ctrl adds the target.
     */
    private void doSelections(InputEvent event, boolean ctrlDown, boolean shiftDown,
            TreePath[] selectedPaths, TreePath selectedParent, TreePath treePath,
            boolean selectionFromTable) {
        if ((treePath != null) && (selectedPaths != null)) {

            // A target below the first selected row sets isShiftDescending to false; for example,
            // first selected row 3 and target row 7 give false, while target row 1 or 3 gives
            // true.
            int currentRow = tree.getRowForPath(treePath);
            int selectedRow = tree.getRowForPath(selectedPaths[0]);

            boolean isShiftDescending = true;
            if (currentRow > selectedRow) {
                isShiftDescending = false;
            }

            setIsShiftDescending(isShiftDescending);

            TreePath curentParent = treePath.getParentPath();
            // Both flags test for category folder nodes; comparing them keeps a multi-selection
            // from mixing category folders with other node kinds.
            boolean currentLeaf = (((DefaultMutableTreeNode) treePath.getLastPathComponent()).getUserObject() instanceof CategoryTreeModel.CategoryFolderInfo);
            boolean selectedLeaf = (((DefaultMutableTreeNode) selectedPaths[0].getLastPathComponent()).getUserObject() instanceof CategoryTreeModel.CategoryFolderInfo);
            if ((!ctrlDown && !shiftDown)
                    || ((curentParent == selectedParent) && (currentLeaf == selectedLeaf))) {
                if (ctrlDown) {
                    boolean isRowSelected = isRowSelected(currentRow);
                    if (isRowSelected) {
                        tree.removeSelectionPath(treePath);
                        removeRowSelectionInterval(currentRow, currentRow);
                    } else {
                        tree.addSelectionPath(treePath);
                        addRowSelectionInterval(currentRow, currentRow);
                    }
                    event.consume();
                } else if (shiftDown) {
                    // Shift adds the rows between the first selected row and the target through
                    // the table's row selection.
                    addRowSelectionInterval(selectedRow, currentRow);
                    event.consume();
                }
            } else {
                // multi-selection is limited to siblings of the same kind
                tree.removeSelectionPaths(selectedPaths);
                // The table selection is cleared along with the tree selection before the target
                // alone is selected.
                this.clearSelection();
                tree.addSelectionPath(treePath);
                addRowSelectionInterval(currentRow, currentRow);
                event.consume();
            }
        } else {
            // With no prior selection, Ctrl adds the target; a plain press or Shift is left to the
            // default handling.
            if (treePath != null) {
                if (ctrlDown) {
                    int currentRow = tree.getRowForPath(treePath);
                    tree.addSelectionPath(treePath);
                    addRowSelectionInterval(currentRow, currentRow);
                    event.consume();
                }
            }
        }

    }

    /**
     * Left clicks on a header sort the model when it is the sorting adapter, alternating direction
     * per column: the first click passes 0, the next 1, then 0 again. The view column under the
     * mouse indexes sortColumn, and a click outside any column (index -1) is ignored.
     */
    private void setTableHeaderListener() {

        MouseAdapter listMouseListener = new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                TableModel tableModel = getModel();
                if ((tableModel != null)
                        && tableModel instanceof SPSSTreeTableModelAdapter) {
                    SPSSTreeTableModelAdapter sorter = (SPSSTreeTableModelAdapter) tableModel;
                    if (SwingUtilities.isLeftMouseButton(e)) {
                        TableColumnModel columnModel = getColumnModel();
                        int column = columnModel.getColumnIndexAtX(e.getX());
                        if (column != -1) {
                            sorter.sortTable(column, sortColumn[column]);
                            // toggle the sort order for the next click
                            sortColumn[column] = (sortColumn[column] == 0 ? 1 : 0);
                            getTableHeader().revalidate();
                            getTableHeader().repaint();
                        }
                    }
                }
            }
        };

        JTableHeader th = getTableHeader();
        th.addMouseListener(listMouseListener);
    }

    /**
     * Right-aligns each non-null value's text; highlighted rows get the CategoryFeedbackBackground
     * preference color with black text instead of the default colors, and a null value leaves the
     * component as last configured.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\n\r\nExamplesoft Products: Text Analytics\r\n"
            + "\r\n(C) Copyright Examplesoft Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - "
            + "Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplesoft Corp.\r\n\r\n")
    class FlashingRowRenderer extends DefaultTableCellRenderer {

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            if (value != null) {
                boolean isFlashing = CategoryTreeTable.this.isRowFlashing(row);
                // Colors are reset on each call because one renderer instance paints many cells,
                // so the default renderer falls back to the table's colors.
                this.setBackground(null); // default
                this.setForeground(null); // default
                if (isFlashing) {
                    UIPreferences uiPrefs = BasicApplication.getUIPreferences();
                    java.awt.Color color = uiPrefs.getColorPreference("CategoryFeedbackBackground");
                    this.setBackground(color);
                    this.setForeground(Color.BLACK);
                } else {
                    // Only non-highlighted cells go through the default renderer, so its selection
                    // colors and borders apply to them alone.
                    super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                            row, column);
                }
                this.setHorizontalAlignment(SwingConstants.RIGHT);
                setText(value.toString());
            }
            return this;
        }
    }

    /**
     * Builds on the highlighting renderer, then replaces the text for Integer values: -1 shows the
     * NeedScore icon with no text, -2 shows a dash, and any other value its number. The accessible
     * name follows the text shown, or NeedScore for the icon.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\n\r\nExamplesoft Products: Text Analytics\r\n"
            + "\r\n(C) Copyright Examplesoft Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - "
            + "Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplesoft Corp.\r\n\r\n")
    class DocColumnRenderer extends FlashingRowRenderer {

        DocColumnRenderer() {
            super();
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            if (value != null) {
                super
                        .getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                if (value instanceof Integer) {
                    int score = ((Integer) value).intValue();
                    // The icon is cleared first because the renderer is reused across cells.
                    setIcon(null);
                    if (score == -1) {
                        setIcon(UILocale.getImage("NeedScore"));
                        setText("");
                        getAccessibleContext().setAccessibleName("NeedScore");
                    } else if (score == -2) {
                        setText("-");
                        getAccessibleContext().setAccessibleName(getText());
                    } else {
                        setText("" + score);
                        getAccessibleContext().setAccessibleName(getText());
                    }
                } else if (value instanceof String) {
                    setText(value.toString());
                    getAccessibleContext().setAccessibleName(getText());
                }
            }
            return this;
        }
    }

    /**
     * Parent data carried by SelectionInfo objects made by this table; its type marks a selection
     * as this table's own in processSelectionChanged. categories is null for the fixed top rows,
     * and allDocumentsSelected is true only for row 0.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\n\r\nExamplesoft Products: Text Analytics\r\n"
            + "\r\n(C) Copyright Examplesoft Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - "
            + "Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplesoft Corp.\r\n\r\n")
    static class CategoryTreeTableSelectionData {

        /**
         * Table that produced the selection.
         */
        CategoryTreeTable categoryTable;

        private Category[] categories;
        private boolean allDocumentsSelected;

        public CategoryTreeTableSelectionData(CategoryTreeTable categoryTable,
                Category[] categories, boolean allDataSelected) {
            this.categoryTable = categoryTable;
            this.categories = categories;
            allDocumentsSelected = allDataSelected;
        }

        public Category[] getSelectedCategories() {
            return categories;
        }

        public boolean isAllDocumentsSelected() {
            return allDocumentsSelected;
        }
    }

    /**
     * Column model that keeps every column in allTableColumns in display order, while the
     * inherited tableColumns holds only the visible ones; hiding removes a column from
     * tableColumns only, and showing reinserts it at the position implied by the full list.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\n\r\nExamplesoft Products: Text Analytics\r\n"
            + "\r\n(C) Copyright Examplesoft Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - "
            + "Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplesoft Corp.\r\n\r\n")
    class MyTableColumnModel extends DefaultTableColumnModel {

        /**
         * Columns added through addColumn and not removed through removeColumn, whether hidden or
         * visible.
         */
        protected Vector allTableColumns = new Vector();

        /**
         * Hiding calls the superclass removeColumn directly, so the column stays in
         * allTableColumns. Showing walks the full list, counting visible columns that precede the
         * target, then appends it and moves it to that index; both calls go to the superclass, so
         * the full list is unchanged. Example: full list A, B, C with A and C visible; showing B
         * counts A, appends B and moves it from 2 to 1, giving A, B, C. An already visible column
         * stays where it is.
         */
        public void setColumnVisible(TableColumn column, boolean visible) {
            // === Remove column
            if (visible == false) {
                super.removeColumn(column);
            } // === Insert column in "visible" sequence at visible index;
            // if not already visible
            else {
                int noVisibleColumns = tableColumns.size();
                int noInvisibleColumns = allTableColumns.size();
                int visibleIndex = 0;

                for (int invisibleIndex = 0; invisibleIndex < noInvisibleColumns; invisibleIndex++) {
                    TableColumn visibleColumn = ((visibleIndex < noVisibleColumns)
                            ? tableColumns.get(visibleIndex) : null);
                    TableColumn testColumn = (TableColumn) allTableColumns.get(invisibleIndex);

                    if ((testColumn == column)) {
                        if (visibleColumn != column) {
                            super.addColumn(column);
                            super.moveColumn(tableColumns.size() - 1,
                                    visibleIndex);
                        }

                        break;
                    } else if (testColumn == visibleColumn) {
                        visibleIndex++;
                    }
                }
            }
        }

        /**
         * Walks the full list in order and inserts each column missing from its slot in the
         * visible list at that slot, so afterwards the visible order matches the full order.
         */
        public void setAllColumnsVisible() {
            int noColumns = allTableColumns.size();

            for (int columnIndex = 0; columnIndex < noColumns; columnIndex++) {
                TableColumn visibleColumn = ((columnIndex < tableColumns.size())
                        ? tableColumns.get(columnIndex) : null);
                TableColumn invisibleColumn = (TableColumn) allTableColumns.get(columnIndex);

                if ((visibleColumn != invisibleColumn)) {
                    super.addColumn(invisibleColumn);
                    super.moveColumn(tableColumns.size() - 1, columnIndex);
                }
            }
        }

        /**
         * Searches all columns, hidden ones included, by model index and returns null when none
         * matches, so the code column at model index 1 can be found even while hidden.
         */
        public TableColumn getColumnByModelIndex(int modelColumnIndex) {
            for (int columnIndex = 0; columnIndex < allTableColumns.size(); columnIndex++) {
                TableColumn column = (TableColumn) allTableColumns
                        .elementAt(columnIndex);

                if (column.getModelIndex() == modelColumnIndex) {
                    return column;
                }
            }

            return null;
        }

        public boolean isColumnVisible(TableColumn aColumn) {
            return (tableColumns.indexOf(aColumn) >= 0);
        }

        /**
         * A column added from outside goes into both the full list and the visible list.
         */
        @Override
        public void addColumn(TableColumn column) {
            allTableColumns.addElement(column);
            super.addColumn(column);
        }

        /**
         * Removing from outside drops the column from both lists; only setColumnVisible's direct
         * superclass call keeps a hidden column in the full list.
         */
        @Override
        public void removeColumn(TableColumn column) {
            int allColumnsIndex = allTableColumns.indexOf(column);

            if (allColumnsIndex != -1) {
                allTableColumns.removeElementAt(allColumnsIndex);
            }

            super.removeColumn(column);
        }

        /**
         * Mirrors a move among visible columns in the full list: the moved column is taken out and
         * inserted at the target column's index as measured before removal. Example: full A, B, C,
         * D with A, C, D visible; moving visible 0 to 1 takes A out and inserts it at C's old
         * index 2, giving B, C, A, D, which matches the new visible order C, A, D.
         */
        @Override
        public void moveColumn(int oldIndex, int newIndex) {
            // Indices are visible positions; out-of-range values throw before either list changes.
            if (((oldIndex < 0) || (oldIndex >= getColumnCount()))
                    || ((newIndex < 0) || (newIndex >= getColumnCount()))) {
                throw new IllegalArgumentException(
                        "moveColumn() - Index out of range");
            }

            TableColumn fromColumn = tableColumns.get(oldIndex);
            TableColumn toColumn = tableColumns.get(newIndex);
            int allColumnsOldIndex = allTableColumns.indexOf(fromColumn);
            int allColumnsNewIndex = allTableColumns.indexOf(toColumn);

            if (oldIndex != newIndex) {
                allTableColumns.removeElementAt(allColumnsOldIndex);
                allTableColumns.insertElementAt(fromColumn, allColumnsNewIndex);
            }

            super.moveColumn(oldIndex, newIndex);
        }

        /**
         * True counts visible columns only; false counts all columns, hidden ones included.
         */
        public int getColumnCount(boolean onlyVisible) {
            Vector columns = onlyVisible ? tableColumns : allTableColumns;
            return columns.size();
        }

        public Enumeration getColumns(boolean onlyVisible) {
            Vector columns = onlyVisible ? tableColumns : allTableColumns;
            return columns.elements();
        }

        /**
         * Searches visible or all columns by identifier using equals; a null identifier or no
         * match throws IllegalArgumentException rather than returning -1.
         */
        public int getColumnIndex(Object identifier, boolean onlyVisible) {
            if (identifier == null) {
                throw new IllegalArgumentException("Identifier is null");
            }

            Vector columns = onlyVisible ? tableColumns : allTableColumns;
            int noColumns = columns.size();

            for (int columnIndex = 0; columnIndex < noColumns; columnIndex++) {
                TableColumn column = (TableColumn) columns.get(columnIndex);

                if (identifier.equals(column.getIdentifier())) {
                    return columnIndex;
                }
            }

            throw new IllegalArgumentException("Identifier not found");
        }

        /**
         * Looks the index up in the visible list.
         */
        public TableColumn getColumn(int columnIndex, boolean onlyVisible) {
            return tableColumns.elementAt(columnIndex);
        }
    }
}
