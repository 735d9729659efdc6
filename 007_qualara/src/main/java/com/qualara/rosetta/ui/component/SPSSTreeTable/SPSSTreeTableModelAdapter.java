package com.qualara.rosetta.ui.component.SPSSTreeTable;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.tree.TreePath;

/**
 * Presents a tree table model as a table model: one row per visible (expanded) tree node. The
 * rows follow the tree's expansion and the model's changes; sorting is handed to the tree.
 */
public class SPSSTreeTableModelAdapter extends AbstractTableModel {

    /**
     * Sort request for one column: direction 0 is ascending, 1 descending.
     */
    public static class SortDirective {
        private final int column;
        private final int direction;

        public SortDirective(int column, int direction) {
            this.column = column;
            this.direction = direction;
        }

        public int getColumn() {
            return column;
        }

        public boolean isAscending() {
            // Any direction other than 0 counts as descending.
            return direction == 0;
        }
    }

    private final JTree tree;
    private final SPSSAbstractTreeTableModel treeTableModel;
    /**
     * Null until setTableHeader is called; sorting then skips the header repaint.
     */
    private JTableHeader tableHeader;

    public SPSSTreeTableModelAdapter(SPSSAbstractTreeTableModel treeTableModel, JTree tree) {
        this.tree = tree;
        this.treeTableModel = treeTableModel;

        tree.addTreeExpansionListener(new TreeExpansionListener() {
            // Don't use fireTableRowsInserted() here; the selection model
            // would get updated twice.
            public void treeExpanded(TreeExpansionEvent event) {
                // Expanding or collapsing moves every row below the node, so the whole table is
                // refreshed.
                fireTableDataChanged();
            }

            public void treeCollapsed(TreeExpansionEvent event) {
                fireTableDataChanged();
            }
        });

        // The tree changes its rows only after its own listener ran, so the table is told later.
        treeTableModel.addTreeModelListener(new TreeModelListener() {
            public void treeNodesChanged(TreeModelEvent e) {
                // Each model event queues its own refresh.
                delayedFireTableDataChanged();
            }

            public void treeNodesInserted(TreeModelEvent e) {
                delayedFireTableDataChanged();
            }

            public void treeNodesRemoved(TreeModelEvent e) {
                delayedFireTableDataChanged();
            }

            public void treeStructureChanged(TreeModelEvent e) {
                delayedFireTableDataChanged();
            }
        });
    }

    public void setTableHeader(JTableHeader tableHeader) {
        this.tableHeader = tableHeader;
    }

    /**
     * Sorts the rows by the column, in the direction given (0 ascending, 1 descending).
     */
    public void sortTable(int column, int direction) {
        ((SPSSJTree) tree).sortColumn(new SortDirective(column, direction));
        // The tree must be an SPSSJTree, or the sort above throws ClassCastException. The table is
        // refreshed only after the tree has sorted, because rows are read from the tree.
        fireTableDataChanged();
        if (tableHeader != null) {
            tableHeader.repaint();
        }
    }

    public int getColumnCount() {
        return treeTableModel.getColumnCount();
    }

    @Override
    public String getColumnName(int column) {
        return treeTableModel.getColumnName(column);
    }

    @Override
    public Class getColumnClass(int column) {
        return treeTableModel.getColumnClass(column);
    }

    public int getRowCount() {
        // Only visible nodes count, so the children of a collapsed node are not rows.
        return tree.getRowCount();
    }

    protected Object nodeForRow(int row) {
        TreePath treePath = tree.getPathForRow(row);
        // Null for a row the tree does not have; the null is passed on to the model as the node.
        return treePath != null ? treePath.getLastPathComponent() : null;
    }

    public Object getValueAt(int row, int column) {
        // The row is passed along with the node, so the model can use either.
        return treeTableModel.getValueAt(nodeForRow(row), row, column);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return treeTableModel.isCellEditable(nodeForRow(row), column);
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        treeTableModel.setValueAt(value, nodeForRow(row), column);
    }

    /**
     * Invokes fireTableDataChanged after all the pending events have been processed.
     */
    protected void delayedFireTableDataChanged() {
        // Runs later on the event dispatch thread, after the events already queued, by which time
        // the tree has updated its rows.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                fireTableDataChanged();
            }
        });
    }
}
