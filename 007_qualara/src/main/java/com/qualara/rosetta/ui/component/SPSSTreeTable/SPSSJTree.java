package com.qualara.rosetta.ui.component.SPSSTreeTable;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.model.CategoryTreeModel;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.accessibility.Accessible;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;

/**
 * A TableCellRenderer that displays a JTree.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public abstract class SPSSJTree extends JTree implements TableCellRenderer, Accessible {
    /**
     * Last table/tree row asked to renderer.
     */
    protected int visibleRow;

    protected SPSSJTreeTable jTreeTable;

    /**
     * Creates an SPSSJTree with thi passed in model.
     */
    public SPSSJTree(SPSSJTreeTable jTreeTable, DefaultTreeModel model) {
        super(model);
        this.jTreeTable = jTreeTable;
        // This runs after jTreeTable is set, so a font-driven height reaches the table too.
        setRowHeightToFont();
    }


    /**
     * Updates the receiver to render itself for the new Look and Feel.
     */
    @Override
    public void updateUI() {
        super.updateUI();
        TreeCellRenderer tcr = getCellRenderer();
        if (tcr instanceof DefaultTreeCellRenderer) {
            DefaultTreeCellRenderer dtcr = ((DefaultTreeCellRenderer) tcr);
            // The table's selection colours are reapplied after each Look and Feel change, so a
            // selected tree cell matches the selected table cells.
            dtcr.setTextSelectionColor(UIManager.getColor
                    ("Table.selectionForeground"));
            dtcr.setBackgroundSelectionColor(UIManager.getColor
                    ("Table.selectionBackground"));
        }
    }


    /**
     * Sets the row height of the receiver, and forwards the call to
     * JTreeTable. The call is ignored if <code>rowHeight &lt;= 0</code>
     */
    @Override
    public void setRowHeight(int rowHeight) {
        if (rowHeight > 0) {
            super.setRowHeight(rowHeight);
            // During super(model), jTreeTable is still null. Forwarding only on a difference stops
            // the two setRowHeight methods from calling each other endlessly.
            if (jTreeTable != null && jTreeTable.getRowHeight() != rowHeight) {
                jTreeTable.setRowHeight(getRowHeight());
            }
        }
    }


    /**
     * This is overridden to set the height to match that of the JTreeTable.
     */
    @Override
    public void setBounds(int x, int y, int w, int h) {
        // The y and h passed in are ignored. The tree sits at y 0 and spans the full table height
        // so that every row is laid out for the translation in paint.
        super.setBounds(x, 0, w, jTreeTable.getHeight());
    }


    /**
     * Shifts the graphics up so that the last rendered row is painted.
     */
    @Override
    public void paint(Graphics g) {
        // The one renderer is sized to the whole table, so shifting up by the last rendered row's
        // offset shows only that row in the cell. For example, row 3 with a height of 20 shifts up
        // by 60 pixels.
        g.translate(0, -visibleRow * getRowHeight());
        super.paint(g);
    }


    /**
     * TableCellRenderer method.  This is messaged from JTable's
     * <code>prepareRenderer</code> method to update the
     * renderer's bounds before actually painting the cell.
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, int row, int column) {
        if (isSelected) {
            if (value instanceof String) {
                getAccessibleContext().setAccessibleName(value.toString());
            } else if (value instanceof DefaultMutableTreeNode) {
                DefaultMutableTreeNode tnode = (DefaultMutableTreeNode) value;
                String speech = "";
                if (tnode.isLeaf() == false) {
                    // Only non-leaf nodes get a level prefix, counted from the root's children. A
                    // node at depth 2 is read as "Level 1".
                    speech = "Level " + (tnode.getLevel() - 1) + " ";
                }
                speech += value.toString();
                // The extended label is added only when the user object is folder info whose
                // category is extended.
                if (tnode.getUserObject() instanceof CategoryTreeModel.CategoryFolderInfo) {
                    CategoryTreeModel.CategoryFolderInfo finfo = (CategoryTreeModel.CategoryFolderInfo) tnode.getUserObject();
                    if (finfo != null) {
                        Category category = ((CategoryTreeModel.CategoryFolderInfo) tnode.getUserObject()).getCategory();
                        if (category != null && category.isExtended() == true) {
                            speech += " " + UILocale.getLabel("CategoryTree.Extended");
                        }
                    }
                }
                getAccessibleContext().setAccessibleName(speech);
            }
            setBackground(table.getSelectionBackground());
        } else {
            setBackground(table.getBackground());
        }
        // paint reads this to pick the row to show.
        visibleRow = row;


        return this;
    }

    public abstract void sortColumn(SPSSTreeTableModelAdapter.SortDirective sb);

    /**
     * Messages super to set the height of the receiver to the height
     * of the drawing font.
     */
    private void setRowHeightToFont() {
        FontMetrics fm = getFontMetrics(getFont());
        int fHeight = fm.getHeight();

        // This only ever grows the row height to fit the font. It never shrinks it.
        if (fHeight > getRowHeight()) {
            setRowHeight(fHeight);
        }
    }

}
