package com.qualara.rosetta.ui.panel.visualization.BarChartTreeTable;

import com.qualara.rosetta.ui.component.SPSSTreeTable.SPSSJTree;
import com.qualara.rosetta.ui.component.SPSSTreeTable.SPSSTreeTableModelAdapter;
import com.qualara.util.SortCriteria;
import com.qualara.util.ui.TreeUtilities;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * The tree of the bar chart tree table: its rows are the categories of the category
 * relationship, and a click on a column header sorts them.
 */
public class BarChartTree extends SPSSJTree {

    public BarChartTree(BarChartTreeTable jTreeTable, BarChartTreeModel model, int applicationID) {
        super(jTreeTable, model);
        // Only the nodes below the root show as rows; root handles keep the top-level categories
        // expandable.
        setRootVisible(false);
        setShowsRootHandles(true);
    }

    private BarChartTreeModel getBarChartTreeModel() {
        return (BarChartTreeModel) getModel();
    }

    /**
     * Sorts by the category name, the percentages (the bar and its percent column) or the count.
     */
    @Override
    public void sortColumn(SPSSTreeTableModelAdapter.SortDirective sortDirective) {
        SortCriteria criteria;
        // Any other column, the name column included, falls to the default and sorts by name.
        switch (sortDirective.getColumn()) {
        case BarChartTreeModel.GRAPH_PROPORTION_COL:
        case BarChartTreeModel.SELECTION_PERCENT_COL:
            criteria = SortCriteria.SORT_BY_PERCENTAGE;
            break;
        case BarChartTreeModel.COUNT_COL:
            criteria = SortCriteria.SORT_BY_DOC_COUNT;
            break;
        default:
            criteria = SortCriteria.SORT_BY_NAME;
        }
        // The direction comes from the header click; the model does the sorting.
        getBarChartTreeModel().setSortOrder(criteria, sortDirective.isAscending());
    }

    /**
     * Lays the tree out again after the model was rebuilt, keeping what was expanded and
     * selected.
     */
    public void recalculateTreelayout() {
        // Taken before the model is recalculated, so both can be restored after it.
        DefaultMutableTreeNode[] expandedNodes = TreeUtilities.getExpandedNodes(this);
        TreePath[] pathsOfSelectedNodes = getSelectionPaths();

        getBarChartTreeModel().recalculateTreelayout();

        // getSelectionPaths returns null when nothing is selected.
        if (pathsOfSelectedNodes != null) {
            setSelectionPaths(pathsOfSelectedNodes);
        }
        TreeUtilities.expandNodes(this, expandedNodes);
    }
}
