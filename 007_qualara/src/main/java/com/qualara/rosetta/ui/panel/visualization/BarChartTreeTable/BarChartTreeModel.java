/*
 * Supplies a Swing tree-table model with one row per category case of a CategoryRelationship, and
 * columns for the category node, a stacked bar, a percentage and a count. setCategoryRelationship
 * builds the categoryCases array and then calls setActiveReference; when the reference name is
 * non-empty, that rebuilds the per-row bar data, the reference type names and their colour map.
 * update and setSortOrder rebuild the node tree under the root from categoryCases, putting only
 * parentless cases at the top and their children below them recursively, then fire a structure
 * change. getValueAt reads the CategoryCase stored as each node's user object and derives its cell
 * values from the relationship's response counts.
 */
package com.qualara.rosetta.ui.panel.visualization.BarChartTreeTable;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryAssignments;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.component.category.scoring.CategoryAssignmentsSupport;
import com.qualara.rosetta.session.util.ModelClipboardHandler;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UISession;
import com.qualara.rosetta.ui.component.SPSSTreeTable.SPSSAbstractTreeTableModel;
import com.qualara.rosetta.ui.component.SPSSTreeTable.SPSSTreeTableModel;
import com.qualara.rosetta.ui.component.renderers.BarInfo;
import com.qualara.rosetta.ui.component.renderers.StackedBarData;
import com.qualara.rosetta.ui.model.BarChartComparatorHelper;
import com.qualara.rosetta.ui.model.CategoryTreeModel;
import com.qualara.rosetta.ui.model.CategoryTreeModel.CategoryElementNodeInfo;
import com.qualara.rosetta.ui.model.CategoryTreeModel.CategoryFolderInfo;
import com.qualara.rosetta.ui.model.SubSelectionUserData;
import com.qualara.rosetta.ui.panel.visualization.CategoryRelationship;
import com.qualara.rosetta.ui.panel.visualization.CategoryRelationship.CategoryCase;
import com.qualara.util.ComparatorHelper;
import com.qualara.util.SortCriteria;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.LogFactory;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class BarChartTreeModel extends SPSSAbstractTreeTableModel implements ModelClipboardHandler {
    /**
     * Column headers come from localized labels and are indexed by the *_COL constants below;
     * getColumnName and getColumnCount read this array.
     */
    private static final String[] COL_NAMES = { UILocale.getLabel("BarChart.Category"), //$NON-NLS-1$
            UILocale.getLabel("BarChart.Proportion"), //$NON-NLS-1$
            UILocale.getLabel("BarChart.SelectionPercent"), //$NON-NLS-1$
            UILocale.getLabel("BarChart.RespondentCount") }; //$NON-NLS-1$

    /**
     * Column indices shared by COL_NAMES, CLASS_TYPES and the switch in getValueAt, so all three
     * must keep the same order.
     */
    public static final int CATEGORY_COL = 0;
    public static final int GRAPH_PROPORTION_COL = 1;
    public static final int SELECTION_PERCENT_COL = 2;
    public static final int COUNT_COL = 3;

    /**
     * The active sort comparator. Null stands for the user-defined sort, and getSortOrder and
     * isAscendingSortOrder read that state back from this field.
     */
    private ComparatorHelper.AscendingComparator comparator = ComparatorHelper.getCaseInsensitiveStringComparator();

    private CategoryRelationship categoryRelationship;
    /**
     * Maps a row index, boxed as an Integer, to that row's BarInfo array. calculateBarInfoData
     * fills it, a null reference name clears it, and dispose sets it to null.
     */
    private HashMap barInfoByRow = new HashMap();
    /**
     * Column classes in the same order as COL_NAMES; the first entry reports the tree-table model
     * type for the tree column.
     */
    private final Class[] CLASS_TYPES = { SPSSTreeTableModel.class, Object.class, Double.class, Integer.class };
    /**
     * One case per category definition that has a matching hierarchical case, in definition order;
     * calculateBarInfoData and getCategoryForRow use row numbers as indexes into this array.
     */
    CategoryCase[] categoryCases;
    private String activeReferenceName = null;
    private String[] referenceTypes;
    private boolean do100PercentBars;
    private Color[] referenceValueColors;
    private HashMap referenceColorMapping;
    /**
     * Selects the application whose session getSession looks up.
     */
    private int applicationID;
    /**
     * Assigned through setTree; update calls into it, so setTree must run before update.
     */
    private BarChartTree tree;

    /**
     * Starts with no relationship and no reference, so the row count is 0 until
     * setCategoryRelationship is called.
     */
    public BarChartTreeModel(int applicationID, Color[] referenceValueColors) {
        this(applicationID, null, null, referenceValueColors);
    }

    public BarChartTreeModel(int applicationID, CategoryRelationship categoryRelationship, String activeReferenceName,
            Color[] referenceValueColors) {
        // The root starts with no children; nodes are added only by update or setSortOrder.
        super(new DefaultMutableTreeNode());
        this.applicationID = applicationID;
        this.referenceValueColors = referenceValueColors;
        // At this point categoryCases is still null, so any bar data built here covers 0 rows;
        // setCategoryRelationship then builds the cases and calls setActiveReference again with
        // the same name.
        setActiveReference(activeReferenceName);
        setCategoryRelationship(categoryRelationship);
    }

    @Override
    public void setTree(JTree tree) {
        // The cast requires a BarChartTree; any other JTree causes a ClassCastException.
        this.tree = (BarChartTree) tree;
    }

    public String getActiveReference() {
        return activeReferenceName;
    }

    /**
     * Bar data is rebuilt only for a non-empty name, and cleared only for null; an empty string
     * does neither and leaves the earlier bar data and reference types in place.
     */
    public String setActiveReference(String refName) {
        String prevRef = null;
        this.activeReferenceName = refName;
        if ((this.activeReferenceName != null) && (this.activeReferenceName.length() > 0)) {
            createBarData();
        }
        if (this.activeReferenceName == null) {
            barInfoByRow.clear();
            referenceTypes = null;
        }
        return prevRef;
    }

    protected UISession getSession() {
        return (UISession) UIApp.getUIApplication(applicationID).getSession();
    }

    /**
     * The cases are rebuilt before setActiveReference so that the bar data is computed for the new
     * row count; the tree nodes are not touched here, so update must be called to show the new
     * cases.
     */
    public void setCategoryRelationship(CategoryRelationship categoryRelationship) {
        this.categoryRelationship = categoryRelationship;
        createCategoryCases(this.categoryRelationship);
        setActiveReference(activeReferenceName);
    }

    /**
     * The colour map is built last because it is keyed by the reference types computed just before
     * it.
     */
    private void createBarData() {
        calculateBarInfoData();
        referenceTypes = calculateReferenceTypes();
        referenceColorMapping = createReferenceColorMapping(referenceTypes);
    }

    private HashMap createReferenceColorMapping(String[] typeNames) {
        HashMap map = new HashMap();
        if (typeNames != null) {
            // colors are reused cyclically when there are more types than colors
            for (int i = 0, iColor = 0; i < typeNames.length; i++) {
                map.put(typeNames[i], referenceValueColors[iColor]);
                // Wraps the colour index back to 0, so three colours and five types give indexes
                // 0, 1, 2, 0, 1; a non-empty typeNames with an empty colour array fails on the
                // first put.
                iColor = (iColor + 1 < referenceValueColors.length) ? iColor + 1 : 0;
            }
        }
        return map;
    }

    /**
     * Writes one entry per row, so the map size matches getRowCount after this call; a row without
     * an active reference gets an empty array.
     */
    private void calculateBarInfoData() {
        barInfoByRow.clear();
        for (int row = 0; row < getRowCount(); row++) {
            BarInfo[] barInfos = new BarInfo[0];
            // there is a secondary reference type chosen (not the standard
            // counts)
            if (activeReferenceName != null) {
                LogFactory.getLog(getClass()).debug(
                        "Error: BarChartTableModel, (activeReferenceName != null) reference splitters not supported yet."); //$NON-NLS-1$
                // Even in the 100 percent bars case we need to know the
                // totalPercent of this bar before we split it by the
                // reference categories.
                CategoryCase categoryCase = categoryCases[row];
                // Responses assigned to this category, taken from the relationship's category
                // assignments.
                String[] respIDs = getResponsesForCategory(categoryCase);
                int baseCount = categoryRelationship.getNumResponsesBasedOn();
                // For example, a frequency of 30 against a base of 200 gives 0.15; a base of 0
                // yields Infinity or NaN in double arithmetic, not an exception.
                double totalPercent = ((double) categoryCase.getFrequency()) / ((double) baseCount);
                // Keeps only the responses that also appear in the relationship's base responses.
                respIDs = CategoryAssignmentsSupport.getCommonResponses(categoryRelationship.getBaseResponses(),
                        respIDs);
                // In 100 percent mode every bar is given a full width of 1, instead of its share
                // of the base.
                barInfos = createBarInfos(respIDs, do100PercentBars ? 1 : totalPercent);
            }
            // The boxed Integer key matches the new Integer(row) lookup in getValueAt, because
            // Integer compares by value.
            barInfoByRow.put(new Integer(row), barInfos);
        }
    }

    private String[] calculateReferenceTypes() {
        String[] refTypes = null;
        HashSet types = new HashSet();
        if ((refTypes != null) && (activeReferenceName != null)) {
            for (int i = 0; i < refTypes.length; i++) {
                String type = refTypes[i];
                types.add("need to do BarChartTableModel.calculateReferenceTypes"); //$NON-NLS-1$
            }
        }
        // Always returns a new array sized to the set, so callers get a non-null result even when
        // no types were added.
        return (String[]) types.toArray(new String[types.size()]);
    }

    /**
     * A null or empty relationship gives a zero-length array rather than null. Definitions whose
     * full name finds no hierarchical case are skipped, so the row count can be lower than the
     * number of definitions.
     */
    private void createCategoryCases(CategoryRelationship categoryRelationship) {
        ArrayList categories = new ArrayList();
        if (categoryRelationship != null && !categoryRelationship.isEmptyRelationship()) {
            Category[] cats = categoryRelationship.getCategoryDefinitions().getCategories();
            for (int i = 0; i < cats.length; i++) {
                CategoryCase categoryCase = categoryRelationship.findHierarchicalCategoryCase(cats[i].getFullName());
                if (categoryCase != null) {
                    categories.add(categoryCase);
                }
            }
        }
        categoryCases = (CategoryCase[]) categories.toArray(new CategoryCase[categories.size()]);
    }

    /**
     * Counts every case in categoryCases, child cases included, while only parentless cases are
     * placed directly under the root.
     */
    public int getRowCount() {
        return getCatagoryCount();
    }

    /**
     * Return the number of category elements which will be used to create this
     * chart.
     */
    protected int getCatagoryCount() {
        return categoryCases != null ? categoryCases.length : 0;
    }

    @Override
    public int getColumnCount() {
        return COL_NAMES.length;
    }

    public Class getSortColumnClass(int columnIndex) {
        return getColumnClass(columnIndex);
    }

    /**
     * The graph column has no scalar value of its own, so it sorts by the selection percent
     * column, read through getClipboardValueAt.
     */
    public Object getSortValueAt(int rowIndex, int columnIndex) {
        if (columnIndex == GRAPH_PROPORTION_COL)
            columnIndex = SELECTION_PERCENT_COL;

        return getClipboardValueAt(rowIndex, columnIndex);
    }

    @Override
    public Object getClipboardValueAt(int row, int columnIndex) {
        // Returns null for every cell, so getSortValueAt also gets null for every cell.
        return null;
    }

    public void setValueAt(Object aValue, Object node, int row, int column) {
        // editing is not supported
    }

    /**
     * The node must be a DefaultMutableTreeNode whose user object is a CategoryCase, otherwise the
     * cast throws; row is used only to look up barInfoByRow for the graph column.
     */
    @Override
    public Object getValueAt(Object node, int row, int modelColumnIndex) {

        if ((node instanceof DefaultMutableTreeNode) && categoryRelationship != null && categoryCases != null) {
            DefaultMutableTreeNode categoryNode = (DefaultMutableTreeNode) node;

            categoryNode.getUserObject();

            CategoryCase categoryCase = (CategoryCase) (((DefaultMutableTreeNode) node).getUserObject());

            if (categoryCase == null)
                return null;

            // All percentages in this method are taken against the number of responses the
            // relationship is based on.
            int totalRespondents = categoryRelationship.getNumResponsesBasedOn();

            int frequency = categoryCase.getFrequency();
            // For example, a frequency of 30 against 200 responses gives 0.15, which the selection
            // percent column shows as 15.0.
            double totalPercent = ((double) frequency) / ((double) totalRespondents);

            String[] respIDs = getResponsesForCategory(categoryCase);

            double selectionPercent = 0;
            if (respIDs.length > 0)
                selectionPercent = (double) respIDs.length / (double) categoryRelationship.getTotalResponseCount();

            try {
                switch (modelColumnIndex) {
                case CATEGORY_COL:
                    // Returns the node itself, so the tree column can render it.
                    return (DefaultMutableTreeNode) node;

                case GRAPH_PROPORTION_COL:
                    // Per-row bar data exists only after createBarData has run with a non-empty
                    // reference name; in that case the bars are split by reference type and
                    // coloured through the type-to-colour map.
                    if (barInfoByRow.size() > 0)
                        return new StackedBarData(referenceTypes,
                                (BarInfo[]) barInfoByRow.get(new Integer(row)), referenceColorMapping);

                    // otherwise there is no reference types defined so don't
                    // send a types array.
                    respIDs = CategoryAssignmentsSupport.getCommonResponses(categoryRelationship.getBaseResponses(),
                            respIDs);
                    // Builds a single bar whose length is the category's share of the base and
                    // which carries the base-filtered responses.
                    BarInfo[] info = createSingleCategoryBarInfo(categoryCase.getID(), respIDs, totalPercent);
                    // the data is a list of type ratios only. Create bar info
                    // objects so renderer only needs to know how to draw the
                    // bars.
                    return new StackedBarData(null, info, referenceValueColors[0]);

                // Despite the column title, the value is the category frequency as a percentage of
                // the base responses, for example 0.15 shown as 15.0.
                case SELECTION_PERCENT_COL:
                    // straight selection percentage of the category frequency
                    return new Double(100 * totalPercent);

                case COUNT_COL:
                    // Raw number of responses in this category.
                    return new Integer(frequency);
                default:
                    return null;
                }
            } catch (SecurityException ex) {
                return null;
            }
        } else
            return null;
    }

    /**
     * The row is an index into categoryCases, so an index outside 0 to getRowCount() minus 1
     * throws.
     */
    public String getCategoryForRow(int rowIndex) {
        CategoryCase categoryCase = categoryCases[rowIndex];
        return categoryCase != null ? categoryCase.getID() : null;
    }

    private String[] getResponsesForCategory(CategoryCase categoryCase) {
        return getResponsesForCategory(categoryCase.getID());
    }

    /**
     * Returns an empty array rather than null when there are no assignments or the id is null, so
     * callers can read length without a null check.
     */
    public String[] getResponsesForCategory(String categoryID) {
        CategoryAssignments assignments = categoryRelationship.getCategoryAssignments();
        String[] respIDs = new String[0];
        if (assignments != null && categoryID != null)
            respIDs = assignments.getResponsesByCategory(categoryID);
        return respIDs;
    }

    /**
     * A single bar covers the whole category when no reference types exist, so its user data holds
     * every given response for that category.
     */
    private BarInfo[] createSingleCategoryBarInfo(String categoryID, String[] respIDs, double totalPercent) {
        // when there are no reference types defined it means there is only one
        // value type represented in the table. Show all response IDs for the
        // selected category userData of the bar info.
        Object userData = new SubSelectionUserData.CategoryResponsesData(categoryID, respIDs);

        // percentage is the percentage of the total elements this bar is
        // representing
        BarInfo barInfo = new BarInfo(categoryID, totalPercent, 1, userData);
        return new BarInfo[] { barInfo };
    }

    // Reference value bars are not supported yet; this always returns an
    // empty array.
    private BarInfo[] createBarInfos(String[] respIDs, double totalPercent) {
        ArrayList barTypes = new ArrayList();

        return (BarInfo[]) barTypes.toArray(new BarInfo[barTypes.size()]);
    }

    /**
     * Calls setActiveReference again so the bar widths are recomputed for the new mode; the bar
     * data changes only when a non-empty reference name is set.
     */
    public void do100PercentBars(boolean do100PercentBars) {
        this.do100PercentBars = do100PercentBars;
        setActiveReference(activeReferenceName);
    }

    public boolean is100PercentBars() {
        return this.do100PercentBars;
    }

    @Override
    public String getColumnName(int columnIndex) {
        return COL_NAMES[columnIndex];
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        return CLASS_TYPES[columnIndex];
    }

    public boolean isCellEditable(Object node, int row, int column) {
        return false;
    }

    private void doUserDefinedSort() {

    }

    /**
     * SORT_BY_USER_DEFINED clears the comparator. PERCENTAGE, DOC_COUNT and NAME each select their
     * comparator, and any other criterion keeps the previous comparator and changes only its
     * direction.
     */
    public void setSortOrder(SortCriteria sortCriteria, boolean isAscending) {
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) getRoot();

        if (sortCriteria == SortCriteria.SORT_BY_USER_DEFINED) {
            doUserDefinedSort();
            comparator = null;
        } else {
            if (sortCriteria == SortCriteria.SORT_BY_PERCENTAGE) {
                comparator = BarChartComparatorHelper.percentageComparator;
            }
            if (sortCriteria == SortCriteria.SORT_BY_DOC_COUNT) {
                comparator = BarChartComparatorHelper.docCountComparator;
            } else if (sortCriteria == SortCriteria.SORT_BY_NAME) {
                comparator = BarChartComparatorHelper.noCaseStringComparator;
            }

            comparator.setAscending(isAscending);
        }

        if (root != null) {
            // With the user-defined sort the comparator is null, and Collections.sort then uses
            // the elements' natural ordering.
            sortBarChart(root, comparator);
        }
    }

    /**
     * Removes all nodes, rebuilds them from the sorted top-level cases, then fires a structure
     * change so the tree view reloads.
     */
    private void sortBarChart(DefaultMutableTreeNode root, Comparator comp) {
        root.removeAllChildren();

        CategoryCase[] sortedCases = sortBarChart(categoryCases, comp);
        createSortedNodes(categoryRelationship, sortedCases, root);
        recalculateTreelayout();
    }

    /**
     * The cases passed here are already limited to parentless ones; each case's children are added
     * in the order of getChildrenIDs and are not sorted.
     */
    private void createSortedNodes(CategoryRelationship rel, CategoryCase[] sortedCases,
            DefaultMutableTreeNode rootNode) {
        if (rel != null) {
            for (int i = 0; i < sortedCases.length; i++) {
                CategoryCase categoryCase = sortedCases[i];

                DefaultMutableTreeNode newNd = new DefaultMutableTreeNode();
                newNd.setUserObject(categoryCase);
                rootNode.add(newNd);

                if (categoryCase.getChildrenIDs().size() > 0) {
                    addChildNodes(rel, categoryCase, newNd);
                }
            }
        }
    }

    /**
     * Only parentless cases are kept and sorted; child cases are placed later under their parents
     * by addChildNodes.
     */
    private CategoryCase[] sortBarChart(CategoryCase[] categoryCases2, Comparator comp) {
        List list = new ArrayList();
        for (int i = 0; i < categoryCases2.length; i++) {
            if (categoryCases2[i].getParentID() == null)
                list.add(categoryCases2[i]);
        }
        Collections.sort(list, comp);
        return (CategoryCase[]) list.toArray(new CategoryCase[list.size()]);
    }

    /**
     * percentageComparator is reported as SORT_BY_FREQUENCY; any other non-null comparator,
     * including docCountComparator, gives null.
     */
    public SortCriteria getSortOrder() {
        SortCriteria retSort = null;

        if (comparator == null)
            retSort = SortCriteria.SORT_BY_USER_DEFINED;
        else
            if (comparator == BarChartComparatorHelper.percentageComparator) {
                retSort = SortCriteria.SORT_BY_FREQUENCY;
            } else if (comparator == BarChartComparatorHelper.noCaseStringComparator) {
                retSort = SortCriteria.SORT_BY_NAME;
            }
        return retSort;
    }

    /**
     * Reports ascending when no comparator is set, which is the user-defined sort.
     */
    public boolean isAscendingSortOrder() {
        boolean retOrder = true;

        if (comparator != null)
            retOrder = comparator.isAscending();

        return retOrder;
    }

    /**
     * Return the barchart tree node which represents this category, recursing
     * through the tree model to find it.
     * 
     * @param category
     * @return the matching node, or null if none is found
     */
    public DefaultMutableTreeNode findCategoryNode(Category category) {
        DefaultMutableTreeNode categoryNode = null;

        if (category != null) {
            DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) this.getRoot();

            Enumeration children = rootNode.preorderEnumeration();

            while (children.hasMoreElements()) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) children.nextElement();

                // Only nodes that CategoryTreeModel.isCategoryFolder accepts are compared, and
                // their user object is cast to CategoryFolderInfo; the preorder walk also visits
                // the root itself.
                if (CategoryTreeModel.isCategoryFolder(node)) {
                    Category uiCategory = ((CategoryFolderInfo) node.getUserObject()).getCategory();

                    // Matches by id with equals, and the first match in preorder wins, so the UI
                    // category's id must not be null.
                    if (uiCategory.getId().equals(category.getId())) {
                        categoryNode = node;
                        break;
                    }
                }
            }
        }

        return categoryNode;
    }

    /**
     * Return the node if it exists in the barchart which represents this
     * category element, searching the children of its parent category node.
     * 
     * @param categoryElement
     * @return the matching node, or null if none is found
     */
    public DefaultMutableTreeNode findCategoryElementNode(CategoryElement categoryElement) {
        // Searches only the direct children of the parent category's node, so the result is null
        // when that node is not found or the element sits deeper in the tree.
        DefaultMutableTreeNode categoryElementNode = null;

        if (categoryElement != null) {
            Category parentCategory = categoryElement.getParent();

            DefaultMutableTreeNode categoryNode = findCategoryNode(parentCategory);

            if (categoryNode != null) {
                Enumeration children = categoryNode.children();

                while (children.hasMoreElements()) {
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode) children.nextElement();

                    if (CategoryTreeModel.isCategoryElementNode(node)) {
                        CategoryElement categoryElementInUI = ((CategoryElementNodeInfo) node.getUserObject())
                                .getCategoryElement();

                        if (categoryElementInUI.getId().equals(categoryElement.getId())) {
                            categoryElementNode = node;
                            break;
                        }
                    }
                }
            }
        }

        return categoryElementNode;
    }

    /**
     * Passing null child indices and children marks the whole tree below the root as changed.
     */
    public void recalculateTreelayout() {
        TreePath path = new TreePath(getPathToRoot((DefaultMutableTreeNode) getRoot()));

        fireTreeStructureChanged(this, path.getPath(), null, null);
    }

    /**
     * Walks up through parents until CategoryTreeModel.isFolderNode accepts a node, returning null
     * if the root is passed without a match; each parent must be a DefaultMutableTreeNode for the
     * cast to succeed.
     */
    public static TreeNode getNodeFolder(TreeNode node) {
        TreeNode retNode = null;

        TreeNode treeNode = node;

        while (treeNode != null) {
            if (CategoryTreeModel.isFolderNode(treeNode)) {
                retNode = treeNode;
                break;
            }
            treeNode = (DefaultMutableTreeNode) treeNode.getParent();
        }

        return retNode;
    }

    /**
     * Reload the model nodes from the given relationship and refresh the tree
     * layout.
     */
    public void update(CategoryRelationship categoryRelationship) {
        // The top-level cases come from categoryCases, which reflect the relationship last passed
        // to setCategoryRelationship; the argument is used only to look up child cases.
        initNodes(categoryRelationship);
        tree.recalculateTreelayout();
    }

    /**
     * Initialize the model nodes. This will clear the model and repopulate it.
     */
    private void initNodes(CategoryRelationship relationship) {
        // Clearing first and then rebuilding prevents nodes from the previous relationship from
        // staying under the root.
        clear();
        createNodes(relationship, (DefaultMutableTreeNode) getRoot());
    }

    /**
     * Create the nodes for the top-level category cases and their children.
     * 
     * @param rel
     * @param rootNode
     */
    private void createNodes(CategoryRelationship rel, DefaultMutableTreeNode rootNode) {

        if (rel != null) {
            // categoryCases is never null once the constructor has run, because
            // createCategoryCases always assigns an array, possibly empty.
            for (int i = 0; i < this.categoryCases.length; i++) {
                CategoryCase categoryCase = this.categoryCases[i];

                if (categoryCase.getParentID() == null) {
                    DefaultMutableTreeNode newNd = new DefaultMutableTreeNode();
                    newNd.setUserObject(categoryCase);
                    rootNode.add(newNd);

                    if (categoryCase.getChildrenIDs().size() > 0) {
                        addChildNodes(rel, categoryCase, newNd);
                    }
                }

            }
        }
    }

    /**
     * Builds the subtree depth-first; it assumes the child ids form a tree, since a cycle would
     * recurse without end.
     */
    public void addChildNodes(CategoryRelationship rel, CategoryCase parentCase, DefaultMutableTreeNode parentNode) {

        ArrayList childENodeIDs = parentCase.getChildrenIDs();

        for (int i = 0; i < childENodeIDs.size(); i++) {
            CategoryCase childCase = rel.findHierarchicalCategoryCase((String) childENodeIDs.get(i));
            // skip children that have no category case
            if (childCase != null) {
                DefaultMutableTreeNode newNd = new DefaultMutableTreeNode();
                newNd.setUserObject(childCase);
                parentNode.add(newNd);

                if (childCase.getChildrenIDs().size() > 0) {
                    addChildNodes(rel, childCase, newNd);
                }
            }

        }
    }

    /**
     * reload notifies listeners that the now-empty tree changed.
     */
    public void clear() {
        DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) getRoot();
        rootNode.removeAllChildren();
        reload();
    }

    /**
     * The model should not be used after this call: barInfoByRow is null, so any later clear or
     * fill of it throws a NullPointerException.
     */
    public void dispose() {
        if (referenceColorMapping != null) {
            referenceColorMapping.clear();
            referenceColorMapping = null;
        }

        if (barInfoByRow != null) {
            barInfoByRow.clear();
            barInfoByRow = null;
        }

        if (categoryRelationship != null) {
            categoryRelationship = null;
        }
    }
}
