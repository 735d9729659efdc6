package com.qualara.rosetta.resources.ui;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.ui.model.CategoryTreeModel;
import com.qualara.rosetta.ui.panel.CategoryTree.CategoryTree;
import com.qualara.util.ui.TreeUtilities;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * A set of category tree utilities.
 */
@Copyright(
        "\r\n\r\n" +
        "Licensed Materials - Property of Example Corp\r\n" +
        "\r\n" +
        "Example Products: Text Analytics\r\n" +
        "\r\n" +
        "(C) Copyright Example Corp. 2003, 2011" + "\r\n" +
        "\r\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
        "Schedule Contract with Example Corp.\r\n\r\n" 
        )
public class RosettaTreeUtilities extends TreeUtilities {

    /**
     * Gets a tab-delimited string representation of the input nodes, and
     * their children.
     *
     * @param nodes the nodes to get the string representation of
     * @param tree the tree the nodes are in
     * @param applicationID the owner application's ID
     * @return a tab-delimited string representation
     */
    public static String getStringRepresentation(
            TreeNode[] nodes, CategoryTree tree, int applicationID) {

        StringBuilder stringBuilder = new StringBuilder();
        // Guards against emitting a node twice when a selected node is also a descendant of
        // another selected node. Selecting a parent and its child prints the child only once, at
        // the first indent reached.
        Set<DefaultMutableTreeNode> seen =
                new HashSet<DefaultMutableTreeNode>();

        for (TreeNode node : nodes) {
            // The cast assumes every selected node is a DefaultMutableTreeNode; any other TreeNode
            // throws ClassCastException. An empty array yields an empty string.
            getStringRecursive(
                    (DefaultMutableTreeNode) node, tree, applicationID,
                    stringBuilder, 0, seen);
        }

        return stringBuilder.toString();
    }

    /**
     * Gets a tab-delimited string of the input node recursively using
     * depth first walking.
     *
     * @param node the currently selected node
     * @param tree the tree the node is in
     * @param applicationID the entity ID of the application which owns the
     * tree on which the selction was made
     * @param stringBuilder the StringBuilder to record the information
     * @param indent the level of indenting to use (recursive)
     * @param seen the set of already seen nodes, to prevent duplication
     * @see getStringRepresentation
     */
    private static void getStringRecursive(
            DefaultMutableTreeNode node, CategoryTree tree,
            int applicationID, StringBuilder stringBuilder, int indent,
            Set<DefaultMutableTreeNode> seen) {
        // The node is marked before its children are visited, so each node appears at most once
        // across the whole call.
        if (seen.contains(node)) return;
        seen.add(node);
        for (int index = 0; index < indent; index++) {
            stringBuilder.append('\t');
        }

        Object userObject = node.getUserObject();
        if (userObject instanceof CategoryTreeModel.CategoryFolderInfo) {
            TreeNode[] path = node.getPath();
            // Starts at index 2, so the first two path elements are never printed, and stops
            // before the node itself, which is appended next. For a path R/A/B/C/D the prefix is
            // "B/C/" and the line reads "B/C/D".
            for (int i = 2; i < path.length - 1; i++) {
                stringBuilder.append(path[i].toString().trim());
                stringBuilder.append('/');
            }

            stringBuilder.append(node.toString().trim());

            Category category = ((CategoryTreeModel.CategoryFolderInfo) userObject).getCategory();
            if (tree.isShowCodeColumn()) {
                String code = category.getCode();
                // A blank or null code is shown as "-" so the code column keeps its position in
                // the tab-delimited row.
                if (code == null || code.trim().equals("")) {
                    code = "-";
                }

                stringBuilder.append("\t" + code);
            }

            int numberDescriptors =
                    category.getNumberOfElementsForHierarchy();
            stringBuilder.append("\t" + numberDescriptors);

            int numberDocs = BasicApplication.getSession(applicationID).getCategoryManager()
                    .getCategoryScores().getScore(category.getScoringID());
            // A score of -1 means the count is unknown and is printed as "?".
            if (numberDocs != -1) {
                stringBuilder.append("\t" + numberDocs);
            } else {
                stringBuilder.append("\t?");
            }

        } else {
            // Non-category rows still emit the same column layout, with "-" placeholders, so
            // pasted rows line up under category rows.
            stringBuilder.append(node.toString().trim());

            if (tree.isShowCodeColumn()) {
                stringBuilder.append("\t-");
            }

            // Descriptors
            stringBuilder.append("\t-");

            // Documents
            int row = -1;
            // The row number selects which special node's document count the model returns. Any
            // other node type leaves row at -1 and is passed through as is.
            if (userObject instanceof CategoryTreeModel.AllResponsesNodeInfo) {
                row = 0;
            } else if (userObject instanceof CategoryTreeModel.UnCategorizedNodeInfo) {
                row = 1;
            } else if (userObject instanceof CategoryTreeModel.UnCategorizableNodeInfo) {
                row = 2;
            }

            CategoryTreeModel model = (CategoryTreeModel) tree.getModel();

            // Column 3 is read as the document count. The unboxing throws NullPointerException if
            // the model returns null.
            int numberDocs =
                    (Integer) model.getValueAt(node, row, 3);

            if (numberDocs != -1) {
                stringBuilder.append("\t" + numberDocs);
            } else {
                stringBuilder.append("\t?");
            }
        }
        stringBuilder.append("\n");

        Enumeration children = node.children();
        while (children.hasMoreElements()) {
            DefaultMutableTreeNode child =
                    (DefaultMutableTreeNode) children.nextElement();
            // Children are indented one tab deeper than their parent, and the depth-first walk
            // keeps each subtree together in the output.
            getStringRecursive(
                    child, tree, applicationID, stringBuilder, indent + 1, seen);
        }

    }

}
