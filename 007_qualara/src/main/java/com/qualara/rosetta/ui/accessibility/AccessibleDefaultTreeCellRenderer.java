/*
 * Builds spoken text for the focused, selected tree node while painting with the default tree
 * renderer. getTreeCellRendererComponent updates the text only for a cell that has both focus and
 * selection. It calls the four-argument setAccessibleText, which turns the node into text with
 * toString and passes it to the five-argument version. That version adds a localized open or
 * closed state for non-leaf TreeNodes, and a position among siblings for collapsed nodes. It then
 * hands the result to AccessibilityHelper for the tree. The renderer's own accessible context
 * reports an empty name and description.
 */
package com.qualara.rosetta.ui.accessibility;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;

import java.awt.Component;

import javax.accessibility.AccessibleContext;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeNode;

/**
 * Tree cell renderer that updates the tree's accessible text for the focused, selected node.
 */
@Copyright("(C) Copyright Example Corp.")
public class AccessibleDefaultTreeCellRenderer extends DefaultTreeCellRenderer
{
    /**
     * Created on the first getAccessibleContext call and reused for every later call.
     */
    private AccessibleContext clemAccessibleContext;

    /*
     * (non-Javadoc)
     * @see javax.swing.tree.TreeCellRenderer#getTreeCellRendererComponent(JTree, Object, boolean, boolean, boolean, int,
     * boolean)
     */
    public Component getTreeCellRendererComponent
        (JTree tree,
         Object value,
         boolean selected,
         boolean expanded, boolean leaf, int row,
         boolean hasFocus)
    {
        // The super call sets up this renderer's label for the cell, which is why the method can
        // return this.
        JComponent component = (JComponent) super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        // Only the focused and selected cell updates the text, so painting the other rows does not
        // overwrite it.
        if (hasFocus && selected)
        {
            setAccessibleText(tree, value, expanded, leaf);
        }
        return this;
    }

    /**
     * The description must be non-null, because StringBuffer rejects null. A null value returns
     * before anything is passed to AccessibilityHelper.
     */
    public static void setAccessibleText(JTree tree, String description, Object value, boolean expanded, boolean leaf)
    {
        if (value == null)
            return;

        StringBuffer text = new StringBuffer(description);
        if (value instanceof TreeNode)
        {
            TreeNode node = (TreeNode) value;

            // Leaf nodes get no open or closed state.
            if (!leaf)
            {
                text.append(UILocale.getMessage("Tree.accessibility_state"));
                if (expanded)
                    text.append(UILocale.getMessage("Tree.accessibility_open", Integer.valueOf(node.getChildCount())));
                else
                    text.append(UILocale.getMessage("Tree.accessibility_closed"));
            }

            // For a collapsed node that is the third of five children, getIndex gives 2, so the
            // message receives 3 and 5. A node without a parent is reported as 1 of 1.
            if (!expanded)
            {
                TreeNode parentNode = node.getParent();
                if (parentNode == null)
                    text.append(UILocale.getMessage("Tree.accessibility_OneOfN", new Object[] {Integer.valueOf(1), Integer.valueOf(1)}));
                else
                    text.append(UILocale.getMessage("Tree.accessibility_OneOfN", new Object[] {Integer.valueOf(parentNode.getIndex(node) + 1), Integer.valueOf(parentNode.getChildCount())}));
            }
        }
        // A value that is not a TreeNode is passed on as the description alone.
        AccessibilityHelper.setAccessibleText(tree, text.toString());
    }

    public static void setAccessibleText(JTree tree, Object value, boolean expanded, boolean leaf)
    {
        if (value == null)
            return;
        // The node's toString becomes the description.
        setAccessibleText(tree, value.toString(), value, expanded, leaf);
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.JComponent#getAccessibleContext()
     */
    public AccessibleContext getAccessibleContext()
    {
        if (clemAccessibleContext == null)
            clemAccessibleContext = new ClemAccessibleJLabel();
        return clemAccessibleContext;
    }

    /**
     * Accessible context of the renderer; reports an empty name and description.
     */
    @Copyright("(C) Copyright Example Corp.")
    public class ClemAccessibleJLabel extends AccessibleJLabel
    {
        public ClemAccessibleJLabel()
        {
            super();
        }

        /**
         * Returns an empty name whatever text the label currently shows.
         */
        public String getAccessibleName()
        {
            return ""; //$NON-NLS-1$
        }

        public String getAccessibleDescription()
        {
            return ""; //$NON-NLS-1$
        }
    }
}
