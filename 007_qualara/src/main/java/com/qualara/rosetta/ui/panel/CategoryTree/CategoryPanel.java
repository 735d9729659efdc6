package com.qualara.rosetta.ui.panel.CategoryTree;

import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.ui.model.CategoryTreeModel;
import com.qualara.util.ui.TreeUtilities;

import java.awt.BorderLayout;
import java.awt.dnd.DropTarget;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The category pane: the category tree table in a scroll pane, with its drag source and drop
 * target.
 */
public class CategoryPanel extends JPanel {

    private final int applicationID;

    private final CategoryTreeTable treeTable;

    public CategoryPanel(int applicationID) {
        super(new BorderLayout());
        this.applicationID = applicationID;
        treeTable = new CategoryTreeTable(new CategoryTreeModel(applicationID), applicationID);
        new CategoryDragSource(treeTable, applicationID);
        new DropTarget(treeTable, new CategoryDropTargetListener(applicationID, getTree()));
        add(new JScrollPane(treeTable), BorderLayout.CENTER);
    }

    public CategoryTreeTable getTreeTable() {
        return treeTable;
    }

    private CategoryTree getTree() {
        return (CategoryTree) treeTable.getTree();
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
        TreeUtilities.expandToLevel(getTree(), level + 2);
    }

    public void closeCategoryDefinitionsWindow() {
        getTree().closeCategoryDefinitionsWindow();
    }
}
