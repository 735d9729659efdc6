package com.qualara.rosetta.ui.component.SPSSTreeTable;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * Base of the tree table models: a DefaultTreeModel that also describes the table's columns.
 * The column whose class is SPSSTreeTableModel.class is drawn by the tree.
 */
public abstract class SPSSAbstractTreeTableModel extends DefaultTreeModel implements SPSSTreeTableModel {

    public SPSSAbstractTreeTableModel(TreeNode root) {
        super(root);
    }

    /**
     * Links the model to the tree that shows it.
     */
    public abstract void setTree(JTree tree);

    /**
     * By default only the tree column is editable, so that the tree gets the mouse events.
     */
    public boolean isCellEditable(Object node, int column) {
        // The class is compared by identity, so only the column declared exactly as
        // SPSSTreeTableModel.class is editable.
        return getColumnClass(column) == SPSSTreeTableModel.class;
    }

    /**
     * Does nothing, so cell edits are dropped unless a subclass overrides this.
     */
    public void setValueAt(Object aValue, Object node, int column) {
    }
}
