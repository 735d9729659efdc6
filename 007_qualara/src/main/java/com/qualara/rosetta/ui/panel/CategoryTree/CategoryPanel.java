package com.qualara.rosetta.ui.panel.CategoryTree;

import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.category.event.CategoryChangeEvent;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.ui.model.CategoryTreeModel;
import com.qualara.rosetta.ui.panel.CategoryViewPanel;
import com.qualara.rosetta.ui.panel.PagingPanel;
import com.qualara.util.ui.TreeUtilities;

import java.awt.BorderLayout;
import java.awt.dnd.DropTarget;

import javax.swing.JScrollPane;

/**
 * The category pane: the category tree table, with its drag source and drop target, above the
 * paging bar of the categories. The tree follows the project's category changes.
 */
public class CategoryPanel extends CategoryViewPanel {

    private final CategoryTreeTable treeTable;

    /**
     * Pages the categories; CategoryManager finds the tree table through this bar's parent.
     */
    private final PagingPanel pagingPanel;

    public CategoryPanel(int applicationID) {
        super(applicationID);
        treeTable = new CategoryTreeTable(new CategoryTreeModel(applicationID), applicationID);
        new CategoryDragSource(treeTable, applicationID);
        // The DropTarget constructor installs the listener on the tree table, so no field needs to
        // keep the drop target.
        new DropTarget(treeTable, new CategoryDropTargetListener(applicationID, getTree()));
        add(new JScrollPane(treeTable), BorderLayout.CENTER);

        CategoryManager categoryManager = getCategoryManager();
        pagingPanel = new PagingPanel(categoryManager.getCategoryPagingModel(), categoryManager);
        pagingPanel.setParentPanel(this);
        add(pagingPanel, BorderLayout.SOUTH);
        updateTree();
    }

    public CategoryTreeTable getTreeTable() {
        return treeTable;
    }

    private CategoryTree getTree() {
        return (CategoryTree) treeTable.getTree();
    }

    private CategoryManager getCategoryManager() {
        return getSession().getCategoryManager();
    }

    /**
     * Builds the tree anew from the project's categories.
     */
    private void updateTree() {
        getTree().getCategoryTreeModel().update(getCategoryManager(), getSession().getExtractionManager(), getTree().getShowDescriptors());
        // With the root hidden, level 2 opens the tree down to the top-level categories, the same
        // as collapseTree.
        TreeUtilities.expandToLevel(getTree(), 2);
    }

    @Override
    protected void processNewProject() {
        super.processNewProject();
        CategoryManager categoryManager = getCategoryManager();
        // A new project comes with its own paging model; the bar stays and only its model is
        // swapped.
        pagingPanel.setPagingModel(categoryManager.getCategoryPagingModel());
        // The definitions window shows a category of the old project, so it is closed before the
        // tree is rebuilt.
        closeCategoryDefinitionsWindow();
        updateTree();
    }

    @Override
    public void processCategoryEvent(CategoryChangeEvent categoryEvt) {
        // The model is updated before the tree table, so the table handles the event against the
        // updated nodes.
        getTree().getCategoryTreeModel().processCategoryEvent(getCategoryManager(), getSession().getExtractionManager(), categoryEvt,
                getTree().getShowDescriptors());
        treeTable.processCategoryEvent(categoryEvt);
    }

    @Override
    protected void processCategoryScoresChanged() {
        treeTable.repaint();
    }

    public Category doNewEmptyCategory(boolean isDoRename) {
        return getTree().doNewEmptyCategory(isDoRename);
    }

    public void clearSelection() {
        treeTable.clearSelection();
        getTree().clearSelection();
    }

    /**
     * Collapses the tree to its first level of categories.
     */
    public void collapseTree() {
        TreeUtilities.expandToLevel(getTree(), 2);
    }

    /**
     * Expands the tree to the given level of categories (0 the top level).
     */
    public void doExpand(int level) {
        // Example: doExpand(0) expands to level 2, the same as collapseTree; doExpand(1) expands
        // to level 3 and also opens the top-level categories.
        TreeUtilities.expandToLevel(getTree(), level + 2);
    }

    public void closeCategoryDefinitionsWindow() {
        getTree().closeCategoryDefinitionsWindow();
    }

    @Override
    public void dispose() {
        treeTable.dispose();
        super.dispose();
    }
}
