/*
 * Backs the category tree table with a Swing tree over a CategoryTreeModel and turns the user's
 * selection into category commands. The selection helpers sort the selected nodes into categories,
 * elements, rules and the special All Records, uncategorized and uncategorizable nodes. The do*
 * command methods read that selection and hand the work to CategoryEditHelper, the toolbar menu
 * manager, the clipboard manager or a dialog. The session, managers and dialog frame are looked up
 * through UIApp on every call using applicationID. Any change to the model clears the shift-click
 * anchor, and sorting or toggling descriptors saves and restores the expanded nodes around the
 * model rebuild.
 */
package com.qualara.rosetta.ui.panel.CategoryTree;

import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.CategoryView;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.category.classifier.ExtendClassifierSpec;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.component.category.model.CategoryRulesElement;
import com.qualara.rosetta.component.category.model.CategorySupport;
import com.qualara.rosetta.component.category.scoring.CategoryScores;
import com.qualara.rosetta.ui.CategoryEditHelper;
import com.qualara.rosetta.ui.MainUndoManager;
import com.qualara.rosetta.ui.MainWindowFrame;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UIEventInfo;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UIQuestion;
import com.qualara.rosetta.ui.UISession;
import com.qualara.rosetta.ui.codeFrameWizard.exportwizard.CategoriesExport;
import com.qualara.rosetta.ui.codeFrameWizard.importwizard.PredefinedCategoriesImport;
import com.qualara.rosetta.ui.component.SPSSTreeTable.SPSSJTree;
import com.qualara.rosetta.ui.component.SPSSTreeTable.SPSSTreeTableModelAdapter;
import com.qualara.rosetta.ui.dialog.BuildCategoriesDialog;
import com.qualara.rosetta.ui.dialog.CategoryCodeFrameDialog;
import com.qualara.rosetta.ui.dialog.CategoryPropertiesDialog;
import com.qualara.rosetta.ui.dialog.ExtendCategoriesDialog;
import com.qualara.rosetta.ui.dialog.MoreMenuItemsTreeDlg;
import com.qualara.rosetta.ui.managers.RosettaToolbarMenuManager;
import com.qualara.rosetta.ui.model.CategoryTreeModel;
import com.qualara.rosetta.ui.panel.Category.CategoryDefinitionsWindow;
import com.qualara.rosetta.ui.util.MoreDailogFactory;
import com.qualara.tmwb.dictionary.editor.gui.accessibility.AccessibleOptionPane;
import com.qualara.util.SortCriteria;
import com.qualara.util.ui.TreeUtilities;

import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * The tree of the category tree table: shows the categories with their elements, and carries
 * out the category commands (edit, build, extend, rules, sort, find) on its selection.
 */
public class CategoryTree extends SPSSJTree {

    protected static final Point DEFAULT_LOCATION = new Point(1, 1);

    /**
     * Width in pixels of the band at the visible edges that triggers autoscrolling;
     * getAutoscrollInsets adds it to each inset and autoscroll uses it for the top-edge test.
     */
    private static final int AUTOSCROLL_MARGIN = 12;

    /** specifies the UI session that this tree is related to. */
    private int applicationID;

    /**
     * Whether the descriptors of the categories are shown as child nodes.
     */
    boolean showDescriptors = true;

    /**
     * Only stored for callers; changing it neither rebuilds nor repaints the tree here.
     */
    private boolean showCodeColumn = false;

    /** true while a drag over the tree is in progress */
    private boolean dragActive = false;

    /** the node under the drag point, or null */
    private TreeNode dragOverInfo = null;

    /**
     * Created on first use by doCategoryDefinition and reused after that;
     * closeCategoryDefinitionsWindow disposes it and sets it back to null so the next request
     * builds a new window.
     */
    private CategoryDefinitionsWindow categoryDefinitionWindow;

    /**
     * Made once for this tree; copy, cut, paste and delete are delegated to it, it decides whether
     * Paste is enabled, and it builds the transferable that doAddToCategoryRule sends.
     */
    private final CatergoryTreeClipBoardManager clipBoardManager;

    public CategoryTree(CategoryTreeTable jTreeTable, CategoryTreeModel categoryTreeModel, int applicationID) {
        super(jTreeTable, categoryTreeModel);
        // Assigned before initTree because the renderer built there takes the application ID.
        this.applicationID = applicationID;
        // Built before initTree so the manager exists before any listener or renderer can use the
        // tree.
        clipBoardManager = new CatergoryTreeClipBoardManager(this, applicationID);
        initTree();
    }

    private void initTree() {
        setAutoscrolls(true);
        // The root is hidden, so its children show as the top rows and get expand handles.
        setRootVisible(false);
        setShowsRootHandles(true);
        setCellRenderer(new CategoryTreeRenderer(applicationID));
        // Every kind of model event clears the anchor, because an insert, removal or rebuild can
        // leave the old anchor path pointing at a node that no longer exists.
        getCategoryTreeModel().addTreeModelListener(new TreeModelListener() {
            public void treeNodesChanged(TreeModelEvent event) {
                clearSelectionHistory();
            }

            public void treeNodesInserted(TreeModelEvent event) {
                clearSelectionHistory();
            }

            public void treeNodesRemoved(TreeModelEvent event) {
                clearSelectionHistory();
            }

            public void treeStructureChanged(TreeModelEvent event) {
                clearSelectionHistory();
            }
        });
        // A JTree shows cell tooltips only after it is registered with the shared ToolTipManager.
        ToolTipManager.sharedInstance().registerComponent(this);
    }

    /**
     * Returns the UI session of this tree's application.
     */
    public UISession getSession() {
        // Not cached: each call asks UIApp, so the tree always uses the session that is registered
        // for its ID.
        return UIApp.getUISession(applicationID);
    }

    public CategoryManager getCategoryManager() {
        return getSession().getCategoryManager();
    }

    public CategoryTreeModel getCategoryTreeModel() {
        // The cast relies on the model given to the constructor, which is a CategoryTreeModel.
        return (CategoryTreeModel) getModel();
    }

    public UIQuestion getQuestion() {
        // The same active question is cast to CategoryView in getCategoryView.
        return (UIQuestion) getSession().getActiveQuestion();
    }

    private MainUndoManager getUndoManager() {
        return getSession().getActiveUndoManager();
    }

    private Frame getFrame() {
        return UIApp.getDialogFrame(applicationID);
    }

    /**
     * The top-level category nodes of the category tree of the application's main window.
     */
    public static Vector<DefaultMutableTreeNode> getTopNodes(int applicationID) {
        Vector<DefaultMutableTreeNode> top = new Vector<DefaultMutableTreeNode>();
        // Reaches the tree of the main window's category panel through the frame; the cast
        // requires the application's frame to be a MainWindowFrame.
        CategoryTree tree = (CategoryTree) ((MainWindowFrame) UIApp.getUIApplication(applicationID).getFrame()).getRosettaPanel()
                .getCategoryArea().getCategoryPanel().getTreeTable().getTree();
        DefaultMutableTreeNode allRecords = tree.getCategoryTreeModel().getAllRecordsNode();
        // With no All Records node the result is an empty vector, never null.
        if (allRecords != null) {
            for (Enumeration e = allRecords.children(); e.hasMoreElements();) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
                // Only category folders count; element nodes among the children are skipped, and
                // the model's child order is kept.
                if (CategoryTreeModel.isCategoryFolder(node)) {
                    top.add(node);
                }
            }
        }
        return top;
    }

    // ------------------------------------------------------------------ selection

    private TreeNode[] getSelectedNodes() {
        TreePath[] paths = getSelectionPaths();
        // Swing gives null paths when nothing is selected, so callers get an empty array and can
        // loop over it without checks.
        return paths != null ? TreeUtilities.getNodes(this, paths) : new TreeNode[0];
    }

    /**
     * The categories whose nodes are selected.
     */
    public ArrayList<Category> getSelectedCategories() {
        ArrayList<Category> categories = new ArrayList<Category>();
        for (TreeNode node : getSelectedNodes()) {
            // Element nodes and the special nodes are skipped; categories come back in the order
            // of the selection paths.
            if (CategoryTreeModel.isCategoryFolder(node)) {
                categories.add(CategoryTreeModel.getCategoryFromCategoryNode(node));
            }
        }
        return categories;
    }

    /**
     * The category elements (descriptors, rules) whose nodes are selected.
     */
    public ArrayList<CategoryElement> getSelectedElements() {
        ArrayList<CategoryElement> elements = new ArrayList<CategoryElement>();
        for (TreeNode node : getSelectedNodes()) {
            if (CategoryTreeModel.isCategoryElementNode(node)) {
                CategoryElement element = CategoryTreeModel.getCategoryElementFromCategoryElementNode(node);
                // An element node that yields no element is left out rather than added as null.
                if (element != null) {
                    elements.add(element);
                }
            }
        }
        return elements;
    }

    public boolean hasAtLeastOneCatOrElemSelected() {
        return !getSelectedCategories().isEmpty() || !getSelectedElements().isEmpty();
    }

    /**
     * Whether any selected category (or one of its subcategories) has descriptors.
     */
    public boolean isDescriptorsInSelectedTrees() {
        // Looks at the whole hierarchy of each category, so a parent with no descriptors of its
        // own still counts when a subcategory has some.
        for (Category category : getSelectedCategories()) {
            if (category.getNumberOfElementsForHierarchy() > 0) {
                return true;
            }
        }
        // A selection of descriptor nodes alone also counts: with one empty category and one
        // descriptor selected, the loop finds nothing and this line returns true.
        return !getSelectedElements().isEmpty();
    }

    private Category getSingleSelectedCategory() {
        ArrayList<Category> categories = getSelectedCategories();
        // Null when no category or more than one is selected; selected element nodes do not
        // matter, so one category plus two descriptors still returns that category.
        return categories.size() == 1 ? categories.get(0) : null;
    }

    public boolean hasSelection() {
        // Counts every selected row, including the special nodes and element nodes.
        return getSelectionCount() > 0;
    }

    private boolean isOnlySelected(boolean uncategorized) {
        TreePath[] paths = getSelectionPaths();
        if (paths != null && paths.length == 1) {
            TreeNode node = (TreeNode) paths[0].getLastPathComponent();
            // The flag picks the special node to test: true for the uncategorized node, false for
            // the uncategorizable node. Only a selection of exactly one path can qualify.
            return uncategorized ? CategoryTreeModel.isUnCategorizedNode(node) : CategoryTreeModel.isUnCategorizableNode(node);
        }
        return false;
    }

    private boolean isAllCatsSelected() {
        TreePath[] paths = getSelectionPaths();
        return paths != null && paths.length == 1 && CategoryTreeModel.isAllRecordsNode((TreeNode) paths[0].getLastPathComponent());
    }

    /**
     * Whether data and graphs can be shown for the selection: the special nodes when they have
     * documents, any other selection when the extraction is up to date.
     */
    public boolean isDisplayDataAndGraphEnabled() {
        ExtractionManager em = getSession().getExtractionManager();
        CategoryScores cs = getCategoryManager().getCategoryScores();
        // Extraction is treated as pending when it is either needed or invalid.
        boolean isExtractionNeeded = em.isExtractionNeeded() || em.isExtractionInvalid();
        // The checks run in order: All Records alone is always enabled, whatever the extraction
        // state or scores.
        if (isAllCatsSelected()) {
            return true;
        } else if (isOnlySelected(true)) {
            // Either special node alone needs scores with at least one document of its kind;
            // without scores it stays disabled.
            return cs != null && cs.getTotalNbrOfUnCagorizedDoc() > 0;
        } else if (isOnlySelected(false)) {
            return cs != null && cs.getTotalNbrOfUnCagorizableDoc() > 0;
        }
        // Any other selection needs at least one row selected and an extraction that is neither
        // needed nor invalid.
        return hasSelection() && !isExtractionNeeded;
    }

    public boolean isCategoryDefinitionEnabled() {
        return getSingleSelectedCategory() != null;
    }

    /**
     * Forgets the anchor that a shift-click extends the selection from; the model changed under
     * it.
     */
    protected void clearSelectionHistory() {
        // Swing extends a shift-click selection from the anchor path; null makes the next
        // shift-click start again from the clicked row.
        setAnchorSelectionPath(null);
    }

    /** Returns true if this point falls inside the area allowed for drags */
    public boolean isDragLocation(Point p) {
        TreePath path = getPathForLocation(p.x, p.y);
        if (path != null) {
            Rectangle bounds = getPathBounds(path);
            // Only a point inside the row's node bounds counts, so a point in blank space beside a
            // short label returns false.
            return bounds != null && bounds.contains(p);
        }
        return false;
    }

    public boolean isDragActive() {
        return dragActive;
    }

    public void setDragActive(boolean dragActive) {
        this.dragActive = dragActive;
    }

    public TreeNode getDragOverInfo() {
        return dragOverInfo;
    }

    public void setDragOverInfo(TreeNode dragOverInfo) {
        this.dragOverInfo = dragOverInfo;
        // Repaints at once so the drop feedback follows the node under the pointer.
        repaint();
    }

    /**
     * Clears the drop feedback drawn while dragging.
     */
    public void removeHighlight() {
        dragOverInfo = null;
        repaint();
    }

    public Insets getAutoscrollInsets() {
        Rectangle raVisible = getVisibleRect();
        // Each inset spans from a component edge to the matching edge of the visible rectangle,
        // plus the margin. With the visible rectangle at y=100 and height 300 in a tree 1000 high,
        // the top inset is 112 and the bottom one is 1000-100-300+12=612.
        return new Insets(raVisible.y + AUTOSCROLL_MARGIN, raVisible.x + AUTOSCROLL_MARGIN, getHeight() - raVisible.y - raVisible.height
                + AUTOSCROLL_MARGIN, getWidth() - raVisible.x - raVisible.width + AUTOSCROLL_MARGIN);
    }

    public void autoscroll(Point pt) {
        // A point that is over no row does not scroll.
        int row = getRowForLocation(pt.x, pt.y);
        if (row < 0) {
            return;
        }
        Rectangle raOuter = getBounds();
        // A point within the margin of the top edge, such as y=5 with a bounds y of 0 (5 <= 12),
        // scrolls up one row, stopping at row 0.
        if (pt.y + raOuter.y <= AUTOSCROLL_MARGIN) {
            row = (row <= 0) ? 0 : row - 1;
        } else if (row < (getRowCount() - 1)) {
            row++;
        }
        scrollRowToVisible(row);
    }

    // ------------------------------------------------------------------ display options

    public boolean getShowDescriptors() {
        return showDescriptors;
    }

    public void doShowDescriptors_CBMI() {
        // The flag is flipped before the update because the model reads it to decide whether to
        // build descriptor nodes.
        showDescriptors = !showDescriptors;
        // The update rebuilds the nodes, so the expanded nodes are captured first and passed back
        // afterwards to restore the expansion.
        DefaultMutableTreeNode[] expandedNodes = TreeUtilities.getExpandedNodes(this);
        getCategoryTreeModel().update(getCategoryManager(), getSession().getExtractionManager(), showDescriptors);
        TreeUtilities.expandNodes(this, expandedNodes);
    }

    public boolean isShowCodeColumn() {
        return showCodeColumn;
    }

    public void setShowCodeColumn(boolean showCodeColumn) {
        this.showCodeColumn = showCodeColumn;
    }

    // ------------------------------------------------------------------ sorting

    @Override
    public void sortColumn(SPSSTreeTableModelAdapter.SortDirective sortDirective) {
        SortCriteria criteria;
        // Maps the clicked column to a criterion. Every other column, including the name column,
        // sorts by name.
        switch (sortDirective.getColumn()) {
        case CategoryTreeModel.CODE_COL:
            criteria = SortCriteria.SORT_BY_CODE;
            break;
        case CategoryTreeModel.NUM_TERMS_COL:
            criteria = SortCriteria.SORT_BY_FREQUENCY;
            break;
        case CategoryTreeModel.DOCS_COL:
            criteria = SortCriteria.SORT_BY_DOC_COUNT;
            break;
        default:
            criteria = SortCriteria.SORT_BY_NAME;
        }
        sort(criteria, sortDirective.isAscending());
    }

    private void sort(SortCriteria criteria, boolean ascending) {
        // Same save-and-restore of expanded nodes as for the descriptor toggle, because
        // setSortOrder reorders the model.
        DefaultMutableTreeNode[] expandedNodes = TreeUtilities.getExpandedNodes(this);
        getCategoryTreeModel().setSortOrder(criteria, ascending);
        TreeUtilities.expandNodes(this, expandedNodes);
    }

    /**
     * Each _RBMI menu handler fixes one criterion and one direction and shares the sort path with
     * column-header sorting.
     */
    public void doSortAsc_RBMI() {
        sort(SortCriteria.SORT_BY_NAME, true);
    }

    public void doSortDesc_RBMI() {
        sort(SortCriteria.SORT_BY_NAME, false);
    }

    public void doSortCodeAsc_RBMI() {
        sort(SortCriteria.SORT_BY_CODE, true);
    }

    public void doSortCodeDesc_RBMI() {
        sort(SortCriteria.SORT_BY_CODE, false);
    }

    public void doSortAscSize_RBMI() {
        sort(SortCriteria.SORT_BY_FREQUENCY, true);
    }

    public void doSortDescSize_RBMI() {
        sort(SortCriteria.SORT_BY_FREQUENCY, false);
    }

    public void doSortAscDocSize_RBMI() {
        sort(SortCriteria.SORT_BY_DOC_COUNT, true);
    }

    public void doSortDescDocSize_RBMI() {
        sort(SortCriteria.SORT_BY_DOC_COUNT, false);
    }

    // ------------------------------------------------------------------ find

    public void findNext(String text, boolean matchCase, boolean matchAnyString) {
        int row = TreeUtilities.findNext(this, text, matchCase, matchAnyString);
        // TreeUtilities returns a negative row when nothing matches; the user is then warned with
        // the search text.
        if (row < 0) {
            showTextNotFound(text);
        }
    }

    public void findPrevious(String text, boolean matchCase, boolean matchAnyString) {
        // Same negative-row check as findNext, searching backwards.
        int row = TreeUtilities.findPrevious(this, text, matchCase, matchAnyString);
        if (row < 0) {
            showTextNotFound(text);
        }
    }

    private void showTextNotFound(String text) {
        AccessibleOptionPane.showMessageDialog(getFrame(), UILocale.getMessage("CategoryTree.textNotFound", text), UILocale
                .getLabel("DataView_findWarningTitle"), JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Returns the trimmed description of the first selected node, or an empty string if nothing
     * is selected.
     */
    public String queryForFindText() {
        // With several rows selected, only the first selected path is used.
        TreePath path = getSelectionPath();
        String name = "";
        if (path != null) {
            int row = getRowForPath(path);
            CategoryTreeRenderer catRenderer = (CategoryTreeRenderer) getCellRenderer();
            // Uses the renderer's description so the suggested text matches what the row shows.
            // The cast relies on the renderer installed in initTree.
            name = catRenderer.getSimpleDescription(this, path.getLastPathComponent(), false, true, false, row, true).trim();
        }
        return name;
    }

    /**
     * Selects the next visible node, after the selected one, whose text starts with the
     * character.
     */
    public void selectNodeStartingWith(char c) {
        // Matching ignores case: the character and each node's toString are both lowercased.
        String prefix = String.valueOf(c).toLowerCase();
        int rowCount = getRowCount();
        // The search starts after the lead row. With no selection the lead is -1, so the search
        // starts at row 0.
        int start = getLeadSelectionRow();
        for (int i = 1; i <= rowCount; i++) {
            // Wraps around: with 5 rows and the lead on row 3, rows 4, 0, 1, 2 and finally 3 are
            // tried. With 0 rows the loop never runs, so the modulo is never taken by zero.
            int row = (start + i) % rowCount;
            // Compares the node's toString, not the renderer's text.
            Object node = getPathForRow(row).getLastPathComponent();
            if (String.valueOf(node).toLowerCase().startsWith(prefix)) {
                setSelectionRow(row);
                scrollRowToVisible(row);
                return;
            }
        }
    }

    // ------------------------------------------------------------------ menus

    /**
     * Enables the edit and category commands that fit the selection.
     */
    public void enableMenus() {
        RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
        boolean categoriesSelected = !getSelectedCategories().isEmpty();
        boolean elementsSelected = !getSelectedElements().isEmpty();
        // A selection of only the special nodes counts as nothing, so Copy, Cut and Delete stay
        // disabled for it.
        boolean anySelected = categoriesSelected || elementsSelected;
        toolbarMenuManager.setCommandEnabled("Copy", anySelected);
        toolbarMenuManager.setCommandEnabled("Cut", anySelected);
        toolbarMenuManager.setCommandEnabled("Delete", anySelected);
        // Paste depends on the clipboard content, not on the selection.
        toolbarMenuManager.setCommandEnabled("Paste", clipBoardManager.isEnabled());
        processCategoryMenuSelected();
    }

    /**
     * Enables the commands of the Categories menu that fit the selection.
     */
    public void processCategoryMenuSelected() {
        RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
        ArrayList<Category> categories = getSelectedCategories();
        // Rename, properties and new rule need exactly one category; merging needs two or more.
        boolean single = categories.size() == 1;
        boolean categoriesSelected = !categories.isEmpty();
        toolbarMenuManager.setCommandEnabled("RenameCategory", single);
        toolbarMenuManager.setCommandEnabled("CategoryProperties", single);
        toolbarMenuManager.setCommandEnabled("CategoryDefinition", isCategoryDefinitionEnabled());
        toolbarMenuManager.setCommandEnabled("MergeCategories", categories.size() > 1);
        toolbarMenuManager.setCommandEnabled("FlattenCategories", categoriesSelected);
        // Moving is allowed for elements as well as categories.
        toolbarMenuManager.setCommandEnabled("MoveToCategoryDots", hasAtLeastOneCatOrElemSelected());
        toolbarMenuManager.setCommandEnabled("MoveTopLevel", categoriesSelected);
        toolbarMenuManager.setCommandEnabled("NewRule", single);
        toolbarMenuManager.setCommandEnabled("ClearExtendFlags", categoriesSelected);
        toolbarMenuManager.setCommandEnabled("DisplayDataAndGraph", isDisplayDataAndGraphEnabled());
    }

    /**
     * Turns off the toolbar commands that act on the tree's selection, when it loses the focus.
     */
    public void disableToolbarButtons() {
        // Only the edit commands are turned off; the Categories menu commands are left as they
        // were.
        RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
        toolbarMenuManager.setCommandEnabled("Copy", false);
        toolbarMenuManager.setCommandEnabled("Cut", false);
        toolbarMenuManager.setCommandEnabled("Paste", false);
        toolbarMenuManager.setCommandEnabled("Delete", false);
    }

    // ------------------------------------------------------------------ clipboard

    public void doCopy() {
        clipBoardManager.doCopy();
    }

    public void doCut() {
        clipBoardManager.doCut();
    }

    public void doPaste() {
        clipBoardManager.doPaste();
    }

    public void doDelete() {
        clipBoardManager.doDelete();
    }

    // ------------------------------------------------------------------ category edits

    /**
     * Creates an empty category under the selected category (or at the top level) and, when
     * asked, lets the user name it.
     */
    public Category doNewEmptyCategory(boolean isDoRename) {
        // When exactly one category is not selected the parent is null, and the new category goes
        // to the top level.
        Category parent = getSingleSelectedCategory();
        // The empty element array makes the category empty; the UIEventInfo and Boolean.TRUE are
        // passed through to the helper as given.
        Category category = CategoryEditHelper.addCategory(getUndoManager(), getCategoryManager(), new CategoryElement[0],
                new UIEventInfo(true, true), (CategorySupport) parent, Boolean.TRUE);
        // When the helper returns null no dialog opens, and null is returned to the caller.
        if (isDoRename && category != null) {
            showNameDialog(category);
        }
        return category;
    }

    public void doRenameCategory() {
        Category category = getSingleSelectedCategory();
        if (category != null) {
            showNameDialog(category);
        }
    }

    private void showNameDialog(Category category) {
        // Renaming opens the same properties dialog as doCategoryProperties, placed at the popup
        // point.
        CategoryPropertiesDialog dialog = new CategoryPropertiesDialog(applicationID, category, getPopupPoint(), null);
        dialog.setVisible(true);
    }

    public void doCategoryProperties() {
        Category category = getSingleSelectedCategory();
        if (category != null) {
            CategoryPropertiesDialog dialog = new CategoryPropertiesDialog(applicationID, category, getPopupPoint(), null);
            dialog.setVisible(true);
        }
    }

    private Point getPopupPoint() {
        // The popup point is in tree coordinates and is moved to screen coordinates only while the
        // tree is showing; otherwise it is returned unchanged, possibly null.
        Point p = TreeUtilities.getPopupDisplayLocation(this);
        if (p != null && isShowing()) {
            Point screen = getLocationOnScreen();
            p.translate(screen.x, screen.y);
        }
        return p;
    }

    public void doMergeCategories() {
        ArrayList<Category> categories = getSelectedCategories();
        // Merging needs two or more categories; otherwise nothing happens.
        if (categories.size() > 1) {
            CategoryEditHelper.mergeCategories(getUndoManager(), getCategoryManager(), categories.toArray(new Category[categories.size()]),
                    new UIEventInfo(true, true));
        }
    }

    public void doFlattenCategories() {
        ArrayList<Category> categories = getSelectedCategories();
        // The array is passed even when no category is selected.
        CategoryEditHelper.flattenCateogries(getUndoManager(), getCategoryManager(), categories.toArray(new Category[categories.size()]));
    }

    /**
     * Lets the user pick the category that the selection moves to.
     */
    public void doMoveToCategory() {
        // the dialog lists the categories (2: move) and a new category, whose id is null
        MoreMenuItemsTreeDlg dialog = new MoreDailogFactory.CategoryMoreMenuItemsDlg(getFrame(), 2, null,
                Arrays.asList(getCategoryManager().getCategoryDefinitions().getCategories()), true);
        dialog.setVisible(true);
        // Only OK moves anything; the selected value may be null, which asks for a new category.
        if (dialog.getValue() == MoreMenuItemsTreeDlg.OK_OPTION) {
            doMoveToCategory(dialog.getSelectedValue());
        }
    }

    /**
     * Moves the selected categories under, and the selected elements into, the category.
     */
    public void doMoveToCategory(String categoryID) {
        CategoryManager categoryManager = getCategoryManager();
        boolean deleteCategory = false;
        // With no target, the selection goes to a new empty category.
        if (categoryID == null) {
            // With no target ID, a new top-level category is made first and its ID becomes the
            // target; if that fails, nothing moves.
            Category category = CategoryEditHelper.addCategory(getUndoManager(), categoryManager, new CategoryElement[0],
                    new UIEventInfo(true, true), (CategorySupport) null, Boolean.TRUE);
            if (category == null) {
                return;
            }
            categoryID = category.getId();
            // The flag tells the move helpers that the target category was created just for this
            // move.
            deleteCategory = true;
        }
        DefaultMutableTreeNode targetNode = getCategoryTreeModel().findCategoryNodeFolder(categoryID);
        // The target category is found through its tree node; with no node found, categories are
        // not moved but elements still are.
        Category target = targetNode != null ? CategoryTreeModel.getCategoryFromCategoryNode(targetNode) : null;
        ArrayList<Category> categories = getSelectedCategories();
        ArrayList<CategoryElement> elements = getSelectedElements();
        if (!categories.isEmpty() && target != null) {
            // Drops the target from the moved categories so it is never moved under itself:
            // selecting A and B with A as the target moves only B.
            categories.remove(target);
            CategoryEditHelper.moveCategories(getUndoManager(), categoryManager, target, categories.toArray(new Category[categories.size()]),
                    new UIEventInfo(true, true), deleteCategory);
        }
        if (!elements.isEmpty()) {
            // Elements move by target ID, so they go to the target even when its node was not
            // found.
            CategoryEditHelper.moveCategoryElements(getUndoManager(), categoryManager, elements.toArray(new CategoryElement[elements.size()]),
                    categoryID, deleteCategory);
        }
    }

    public void doMoveTopLevel() {
        ArrayList<Category> categories = getSelectedCategories();
        if (!categories.isEmpty()) {
            // A null target moves the selected categories to the top level.
            CategoryEditHelper.moveCategories(getUndoManager(), getCategoryManager(), null, categories.toArray(new Category[categories
                    .size()]), new UIEventInfo(true, true), false);
        }
    }

    // ------------------------------------------------------------------ build, extend, score

    private CategoryView getCategoryView() {
        return (CategoryView) getSession().getActiveQuestion();
    }

    public void doBuildCategories() {
        CategoryView view = getCategoryView();
        BuildCategoriesDialog dialog = new BuildCategoriesDialog(getFrame(), UILocale.getLabel("BuildCategoriesDialog.title"), true,
                applicationID, view.getLinguisticClassifierSpec(), view.getFrequencyClassifierSpec());
        dialog.setVisible(true);
    }

    /**
     * The build settings are edited in the same dialog the build runs from.
     */
    public void doBuildSettings() {
        doBuildCategories();
    }

    public void doExtendCategories() {
        ExtendClassifierSpec spec = getCategoryView().getExtendClassifierSpec();
        // The spec is given this tree before the dialog opens.
        spec.setTree(this);
        ExtendCategoriesDialog dialog = new ExtendCategoriesDialog(getFrame(), UILocale.getLabel("ExtendCategoriesDialog.title"), true,
                applicationID, spec, hasAtLeastOneCatOrElemSelected(), isDescriptorsInSelectedTrees());
        dialog.setVisible(true);
    }

    /**
     * The extend settings are edited in the same dialog the extension runs from.
     */
    public void doExtendSettings() {
        doExtendCategories();
    }

    /**
     * Clears the extended flag of all categories.
     */
    public void doClearExtendFlags() {
        getCategoryManager().clearExtendFlags();
        // Repaints after the manager clears the flags, since the model sends no event for this
        // here.
        repaint();
    }

    /**
     * Scoring is the application's command; the tree hands it on.
     */
    public void doCategoryScoring() {
        getSession().getToolbarMenuManager().doCategoryScoring();
    }

    public void doAutoGenerateCodes() {
        CategoryCodeFrameDialog dialog = new CategoryCodeFrameDialog(applicationID, getCategoryManager());
        dialog.setVisible(true);
    }

    /**
     * Runs the code-frame import wizard (it shows itself) and, on Finish, turns the category tree
     * that it parsed into categories.
     */
    public void doImportCodeFrame() {
        PredefinedCategoriesImport wizard = new PredefinedCategoriesImport(getFrame(), UILocale.getLabel("ImportCodeFrame"), applicationID);
        // Categories are imported only when the wizard ended with OK.
        if (wizard.isOK()) {
            // Hands the root of the parsed tree and the wizard's replace, merge-duplicates and
            // keyword options to the helper.
            CategoryEditHelper.importCodeFrame(getUndoManager(), getCategoryManager(), (TreeNode) wizard.getParser().getTreeModel()
                    .getRoot(), wizard.replaceExistingCategories(), wizard.mergeDuplicates(), wizard.importKeywords());
        }
    }

    public void doExportCategoriesToExcel() {
        // The export wizard runs from its constructor; nothing is read back from it.
        new CategoriesExport(getFrame(), UILocale.getLabel("ExportCategoriesToExcel"), applicationID);
    }

    /**
     * Shows the data of the selection in the data pane, through the tree table's selection.
     */
    public void doDisplayDataAndGraph() {
        ((CategoryTreeTable) jTreeTable).notifySelectionManager(true);
    }

    // ------------------------------------------------------------------ rules

    private CategoryRulesElement getSingleSelectedRule() {
        TreePath path = getSelectionPath();
        // A rule is returned only when exactly one row is selected and that row is a rules node.
        if (getSelectionCount() == 1 && path != null && CategoryTreeModel.isRulesNode((TreeNode) path.getLastPathComponent())) {
            return CategoryTreeModel.getCategoryRuleElement((TreeNode) path.getLastPathComponent());
        }
        return null;
    }

    public void doCreateCategoryRule() {
        Category category = getSingleSelectedCategory();
        if (category != null) {
            // The toolbar manager takes the category ID wrapped in an Object array.
            getSession().getToolbarMenuManager().doCreateCategoryRule(new Object[] { category.getId() });
        }
    }

    public void doEditCategoryRule() {
        CategoryRulesElement rule = getSingleSelectedRule();
        if (rule != null) {
            Category parent = rule.getParent();
            // Passes the owning category's ID, the rule's ID and its equation so the editor can
            // load that rule.
            getSession().getToolbarMenuManager().doEditCategoryRule(new Object[] { parent.getId(), rule.getId(), rule.getBeanEquation() });
        }
    }

    /**
     * Adds the selection to the rule open in the rule editor, which takes it as a transferable.
     */
    public void doAddToCategoryRule() {
        if (hasSelection()) {
            // Any selection, including the special nodes, is sent as one transferable built by the
            // clipboard manager.
            getSession().getToolbarMenuManager().doAddToCategoryRule(new Object[] { clipBoardManager.createCategoryTreeTransferable() });
        }
    }

    public void doCloseCategoryRule() {
        getSession().getToolbarMenuManager().doCloseCategoryRule();
    }

    // ------------------------------------------------------------------ definitions window

    public CategoryDefinitionsWindow getCategoryDefinitionsWindow() {
        return categoryDefinitionWindow;
    }

    /**
     * Opens the definitions window of the selected category.
     */
    public void doCategoryDefinition() {
        Category category = getSingleSelectedCategory();
        if (category == null) {
            return;
        }
        // An existing window is reused: it switches to the category and is shown and raised.
        if (categoryDefinitionWindow != null) {
            categoryDefinitionWindow.setActiveCategory(category);
            categoryDefinitionWindow.setVisible(true);
            categoryDefinitionWindow.toFront();
        } else {
            // A new window gets the tree's on-screen bounds, or null when the tree is not showing.
            Rectangle rect = isShowing() ? new Rectangle(getLocationOnScreen(), getSize()) : null;
            categoryDefinitionWindow = new CategoryDefinitionsWindow(applicationID, category, category.getElements(), rect);
            categoryDefinitionWindow.setVisible(true);
        }
    }

    public void closeCategoryDefinitionsWindow() {
        if (categoryDefinitionWindow != null) {
            // Disposed and set to null so the next request creates a new window.
            categoryDefinitionWindow.dispose();
            categoryDefinitionWindow = null;
        }
    }

    /**
     * A double click opens a category's definitions and a rule in the rule editor.
     */
    public void processDoubleClick(TreePath path) {
        if (path == null) {
            return;
        }
        TreeNode node = (TreeNode) path.getLastPathComponent();
        if (CategoryTreeModel.isRulesNode(node)) {
            // The path is selected first because doEditCategoryRule reads the selection.
            setSelectionPath(path);
            doEditCategoryRule();
        } else if (CategoryTreeModel.isCategoryFolder(node)) {
            // Same for doCategoryDefinition; a double click on any other node does nothing.
            setSelectionPath(path);
            doCategoryDefinition();
        }
    }
}
