package com.qualara.util.ui;

import com.qualara.copyright.Copyright;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * A set of methods that aim to help interaction with JTree's and TreeModel's
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class TreeUtilities {

    /**
     * Selects everything in a JTree
     * @param tree
     */
    public static void selectAll( JTree tree ) {
        ArrayList selectPaths = new ArrayList();
        for (int rowIndex = 0; rowIndex < tree.getRowCount(); rowIndex++) {
            TreePath path = tree.getPathForRow(rowIndex);
            selectPaths.add(path);
        }
        // Paths come from visible rows only, so nodes under collapsed parents are not selected;
        // existing selections are added to, not replaced.
        tree.addSelectionPaths((TreePath[]) selectPaths.toArray(new TreePath[selectPaths.size()]));
    }

    /**
     * Select a set of nodes
     * @param tree
     * @param selectPaths
     */
    public static void selectNodes(JTree tree, ArrayList selectPaths) {
        // Every element must be a TreePath or toArray throws ArrayStoreException; an empty list
        // leaves the selection unchanged.
        tree.addSelectionPaths((TreePath[]) selectPaths.toArray(new TreePath[selectPaths.size()]));
    }


    /**
     * Return the root path for the model of a given tree
     * @param tree
     * @return
     */
    private static TreePath getRootPath(JTree tree) {
        Object root = tree.getModel().getRoot();
        return new TreePath(root);
    }

    /**
     * The standard ritual of selection when the right mouse button is pressed
     *
     * @param tree
     * @param e mouse event that we wish to process
     */
    public static void mousePressed(JTree tree, MouseEvent e) {
        if (SwingUtilities.isRightMouseButton(e)) {
            // A right press on empty space yields a null path and leaves the selection alone.
            TreePath path = tree.getPathForLocation(e.getX(), e.getY());
            // An already selected row is left as is so a right click keeps a multi-row selection
            // for the popup menu.
            if (path != null
                &&  !tree.isPathSelected(path))
                tree.setSelectionPath(path);
        }
    }

    /**
     * Expand the tree to a level specified.
     *
     * If tree.isRootVisible() the root is expanded and the children are expanded to level - 1
     * else the children are expanded to level
     * @param tree
     * @param maxLevel
     */
    public static void expandToLevel(JTree tree, int maxLevel) {
        TreeModel model = tree.getModel();
        // With a visible root the root itself counts as one level, so the children get one level
        // less; expanding to 2 then opens the root and its children.
        if (tree.isRootVisible()) {
            tree.expandPath(new TreePath(model.getRoot()));
            expandChildrenTo(model.getRoot(), 0, maxLevel - 1, tree);

        }
        else {
            // With a hidden root its children are the first shown level, so the full level count
            // is passed on.
            expandChildrenTo(model.getRoot(), 0, maxLevel, tree);
        }
    }

    /**
     * fully expand and tree recursively
     * @param tree
     */
    public static void fullyExpandAll(JTree tree) {
        // Expansion goes bottom-up through every node, so a large model makes this slow.
        expandAll(tree, true);
    }

    /**
     * Expand the tree given explicit context to expand the tree programatically.
     * @param tree
     * @param expand
     */
    private static void expandAll(JTree tree, boolean expand) {
        Object root = tree.getModel().getRoot();
        expandAll(tree, new TreePath(root), expand );
    }

    /**
     * Worker method for expand all
     *
     * @param tree
     * @param parent
     * @param expand
     */
    private static void expandAll(JTree tree, TreePath parent, boolean expand ) {
        // Traverse children
        Object node = parent.getLastPathComponent();
        int nchildren = tree.getModel().getChildCount(node);
        // getChildCount never returns a negative value, so this check always passes.
        if(nchildren >= 0)
        {
         for(int i = 0; i < nchildren; i++)
         {
          Object n = tree.getModel().getChild(node, i);
          TreePath path = parent.pathByAddingChild(n);
          // Children are recursed into before the parent is expanded or collapsed.
          expandAll(tree, path, expand );
         }
        }
        // Expansion or collapse must be done bottom-up
        if (expand) {
            // Expanding a leaf path has no effect in JTree, so leaves reached here are harmless.
            tree.expandPath(parent);
        } else {
            tree.collapsePath(parent);
        }
    }

    /**
     * Recursively and fully collapse all nodes in the tree
     * @param tree
     */
    public static void fullyCollapseAll(JTree tree) {
        Object root = tree.getModel().getRoot();
        TreePath path = new TreePath(root);
        // With a visible root the root itself is collapsed too, so only the root row stays shown.
        if(tree.isRootVisible()) {
            fullyCollapsePath(path,tree);
        }
        else {
            // With a hidden root the root must stay expanded or nothing would show, so only its
            // children are collapsed.
            TreeModel model = tree.getModel();
            int nChilds = model.getChildCount(root);
            for(int i = 0; i < nChilds; i++){
              TreePath newPath = path.pathByAddingChild(model.getChild(root,i));
              fullyCollapsePath(newPath,tree);
            }
        }
    }

    /**
     * Recursively and fully collapse all nodes in the tree from a given starting path
     * @param path
     * @param tree
     */
    public static void fullyCollapsePath(TreePath path, JTree tree) {
        if (path == null) return;
        // The root path of a tree with a hidden root is never collapsed, since that would hide
        // every row.
        if ((!tree.isRootVisible()) && path.getParentPath() == null) {
            return;
        }
        // The model's nodes must be TreeNodes or this cast throws ClassCastException.
        TreeNode node = (TreeNode)path.getLastPathComponent();
        if (node.getChildCount() >= 0) {
           for (Enumeration e=node.children(); e.hasMoreElements(); ) {
                TreeNode n = (TreeNode)e.nextElement();
                TreePath newPath = path.pathByAddingChild(n);
                fullyCollapsePath(newPath,tree);
            }
        }
        // The children were collapsed first, so when the parent is later expanded its branches
        // show as closed.
        tree.collapsePath(path);
    }

    /**
     * Recursively and fully collapse all nodes in the tree from a given starting path and to a given depth
     * @param path
     * @param tree
     * @param maxLevel
     */
    public static void fullyCollapsePath(TreePath path, JTree tree, int maxLevel) {
        if (path == null) return;
        // Same hidden-root guard as the unbounded overload.
        if ((!tree.isRootVisible()) && path.getParentPath() == null) {
            return;
        }
        TreeNode node = (TreeNode)path.getLastPathComponent();
        if (node.getChildCount() >= 0) {
            for (Enumeration e=node.children(); e.hasMoreElements(); ) {
                TreeNode n = (TreeNode)e.nextElement();
                TreePath newPath = path.pathByAddingChild(n);
                // At maxLevel 0 only this path is collapsed; each recursion lowers the limit by
                // one, so maxLevel 2 reaches grandchildren.
                if (maxLevel>0){
                    fullyCollapsePath(newPath,tree,maxLevel-1);
                }
            }
        }
        tree.collapsePath(path);
    }

    /**
     * Return the path to the root from the given node.
     * @param tree
     * @param node
     * @param depth
     * @return
     */
    private static Object[] pathToRoot(JTree tree, Object node, int depth) {
        // The depth argument is not used; the path comes from the node's parent chain, not from
        // the model given.
        if (node == null) return null;
        // Nodes that are not TreeNodes make getPath return null, and getPath() on that throws
        // NullPointerException.
        return getPath(tree.getModel(), node).getPath();
    }

    /**
     * Worker method for expandToLevel
     * @param node
     * @param level
     * @param maxLevel
     * @param tree
     */
    public static void expandChildrenTo(Object node, int level, int maxLevel, JTree tree) {
		if(node != null) {
            TreePath path = null;
            int size = tree.getModel().getChildCount(node);
            // True when this node's children are the deepest level still to be shown, such as
            // level 1 with maxLevel 2.
            boolean finalLevel = maxLevel - level == 1;
            // Nodes at or below the limit are collapsed so deeper branches that were open before
            // are closed.
            if (level >= maxLevel){
                path = new TreePath(pathToRoot(tree, node, 0));
                tree.collapsePath(path);
            }
            else {
                if (finalLevel) {
                    path = new TreePath(pathToRoot(tree, node, 0));
                    // On the last level this node is expanded so its children show while they stay
                    // collapsed.
                    tree.expandPath(path);
                }
                for (int i = 0; i < size; ++i) {
                    Object o = node;
                    Object childNode = tree.getModel().getChild(o, i);
                    // A leaf child needs its parent expanded to be visible; path set once means
                    // the parent is expanded only once.
                    if (tree.getModel().getChildCount(childNode) == 0) {
                        if (path == null){
                            path = new TreePath(pathToRoot(tree, node, 0));
                            tree.expandPath(path);
                        }
                    }
                    else {
                        // Non-leaf children are handled one level deeper; expanding them also
                        // opens their ancestors.
                        expandChildrenTo(childNode, level + 1, maxLevel, tree);
                    }
                }
            }
        }
    }

    /**
     * Return an action for this tree that will fully expand all nodes.
     * @param tree
     * @return
     */
    public static final Action getTreeExpandAllAction( final JTree tree ) {
        // The action keeps a reference to the tree and works on whatever model it holds when
        // fired.
        return new AbstractAction() {
            @Override
            public void actionPerformed( ActionEvent evt ) {
                fullyExpandAll(tree);
            }
        };
    }

    /**
     * Returns an action for this tree that will expand all nodes
     * to the given level.
     *
     * @param tree
     * @param level
     * @return
     */
    public static final Action getTreeExpandToLevelAction( final JTree tree, final int level ) {
        return new AbstractAction() {
            @Override
            public void actionPerformed( ActionEvent evt ) {
                // The level is fixed when the action is made; see expandToLevel for how the
                // visible root counts.
                expandToLevel(tree, level);
            }
        };
    }

    /**
     * Returns an action for this tree that will fully collapse all nodes.
     * @param tree
     * @return
     */
    public static final Action getTreeFullyCollapseAction( final JTree tree  ) {
        return new AbstractAction() {
            @Override
            public void actionPerformed( ActionEvent evt ) {
                fullyCollapseAll(tree);
            }
        };
    }

    /**
     * Returns the family of nodes (i.e. the root and its decendents) collected in a
     * pre order traversal - each node is added before its decendents.
     *
     * @param tree the tree to traverse
     * @return the nodes located by a pre order traversal
     */
    public static List getFamily( JTree tree ) {
        // Roots that are not DefaultMutableTreeNodes give an empty list.
        return getChildrenFromNodePreOrder(tree.getModel(), tree.getModel().getRoot());
    }


    public static List getFamily( TreeModel tree, DefaultMutableTreeNode node ) {
        // Any node in the tree gives the same result, since traversal starts at its root and not
        // at the node passed.
        DefaultMutableTreeNode baseNode = (DefaultMutableTreeNode) node.getRoot();
        return getChildrenFromNodePreOrder(tree, baseNode);
    }



    /**
     * Returns a vector of the children of <code>node</code>.
     * The algorithim used is breadth first.  That is all the siblings are
     * added to the list first and then the children of the firs undertaken.
     *
     * @param node the parent to find the family tree for
     * @return this node with all the descendents and children returned in a breadth first manner
     */
    public static Vector getChildrenFromNodeBreadthFirst(DefaultMutableTreeNode node) {
        Vector list = new Vector();
        // The result starts with node itself, then its children level by level.
        Enumeration e = node.breadthFirstEnumeration();
        while (e.hasMoreElements()) {
            DefaultMutableTreeNode newNode = (DefaultMutableTreeNode) e.nextElement();
            list.add(newNode);
        }
        return list;

    }

    /**
     * Returns a vector of the children of <code>node</code>.
     * The algorithim used is depth first.  In this mode the decendents are added
     * before the oridnal nodes specified in the call to this function.
     *
     * @param node the parent to find the family tree for
     * @return this node with all the decendents and children returned in a depth first manner
     */
    public static Vector getChildrenFromNodeDepthFirst(DefaultMutableTreeNode node) {
        Vector list = new Vector();
        // In Swing depth-first is the same as post order, so children come before their parent and
        // node comes last.
        Enumeration e = node.depthFirstEnumeration();
        while (e.hasMoreElements()) {
            DefaultMutableTreeNode newNode = (DefaultMutableTreeNode) e.nextElement();
            list.add(newNode);
        }
        return list;

    }


    /**
     * Returns a vector of the children of <code>node</code>.
     * The algorithim used is post order.  In this mode the decendents are added
     * before the oridnal nodes specified in the call to this function.
     *
     * @param node the parent to find the family tree for
     * @return this node with all the decendents and children returned in a post order manner
     */
    public static Vector getChildrenFromNodePostOrder(DefaultMutableTreeNode node) {
        Vector list = new Vector();
        // Same order as getChildrenFromNodeDepthFirst; node itself comes last.
        Enumeration e = node.postorderEnumeration();
        while (e.hasMoreElements()) {
            DefaultMutableTreeNode newNode = (DefaultMutableTreeNode) e.nextElement();
            list.add(newNode);
        }
        return list;

    }

    /**
     * Returns a list of <code>node</code> and its decendents in pre order.
     * In this mode each node is added before its decendents.
     * Nodes that are not DefaultMutableTreeNodes give an empty list.
     *
     * @param node the parent to find the family tree for
     * @return this node with all the decendents returned in a pre order manner
     */
    public static ArrayList getChildrenFromNodePreOrder(TreeModel tree, Object node) {
        ArrayList list = new ArrayList();
        Enumeration e=null;
        // Only DefaultMutableTreeNode can enumerate its subtree, so other node types give an empty
        // list and the model is not used.
        if ( node instanceof DefaultMutableTreeNode){
            e = ((DefaultMutableTreeNode) node).preorderEnumeration();
        }
        if (e!=null){
            while (e.hasMoreElements()) {
                list.add(e.nextElement());
            }
        }
        return list;
    }

    /**
     * Adds <code>node</code> and its decendents in pre order to the given list.
     * In this mode each node is added before its decendents.
     *
     * @param node the parent to find the family tree for
     * @param compareNode the node whose position is looked up
     * @param list the list that receives the nodes
     * @return the position of compareNode in the pre order traversal, or 0 if it is not found
     */
    public static int getChildrenFromNodePreOrderCompare(TreeModel tree, Object node, Object compareNode, List list) {
        // Zero is returned both for a match at the first position and for no match, so callers
        // cannot tell these apart.
        int index=0;
        Enumeration e=null;
        if ( node instanceof DefaultMutableTreeNode){
            e = ((DefaultMutableTreeNode) node).preorderEnumeration();
        }
        if (e!=null) {
            int count=0;
            while (e.hasMoreElements()) {
                Object newNode = e.nextElement();
                // The list is filled even when compareNode is absent; callers pass an empty list
                // to get plain pre-order indices.
                list.add(newNode);
                // Matching uses equals, and if several nodes are equal the last one wins.
                if (newNode.equals(compareNode)){
                    index = count;
                }
                count++;
            }
        }
        return index;
    }

    /**
     * Non-TreeNode entries give null paths in the result, and the assert in getPath fails when
     * assertions are on.
     */
    public static TreePath[] getPaths( TreeModel tree, Object[] nodes) {
        List paths = new ArrayList();
        for (int index = 0; index < nodes.length; index++) {
            Object node = nodes[index];
            // The path is built from the node's parent links, so the model is not used to find it.
            paths.add(getPath(tree, node));
        }
        return (TreePath[]) paths.toArray( new TreePath[paths.size()]);
    }

    /**
     * Return an array of TreePaths for a number of nodes.
     *
     * @param nodes
     * @return
     */
    public static TreePath[] getPaths(TreeNode[] nodes) {
        List paths = new ArrayList();
        for (int index = 0; index < nodes.length; index++) {
            // Each entry must be a DefaultMutableTreeNode or this throws ClassCastException.
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes[index];
            paths.add( new TreePath(node.getPath()));
        }
        return (TreePath[]) paths.toArray( new TreePath[paths.size()]);
    }

    /**
     * Retrieve the tree path for a given node
     * @param node
     * @return
     */
    public static TreePath getTreeNodePath(TreeNode node) {
        // The path runs from the topmost ancestor down to node; a detached node gives a
        // one-element path.
        return new TreePath(getTreeNodes(node, 0));
    }

    /**
     * Worker method for getTreeNodePath.
     *
     * @param node
     * @param depth
     * @return
     */
    public static TreeNode[] getTreeNodes(TreeNode node, int depth) {
        // The recursion goes past the root to null, so the array length equals the node count; a
        // root with two descendants below gives length 3.
        if (node == null) {
            return new TreeNode[depth];
        }
        TreeNode[] path = getTreeNodes(node.getParent(), depth + 1);
        // depth counts up from node, so node goes last at index length-1 and the root ends at
        // index 0.
        path[path.length - depth - 1] = node;
        return path;
    }

    /**
     * Return the path of the node.  It is assumed that the node is a TreeNode,
     * otherwise null is returned.
     * @param model
     * @param node
     * @return
     */
    public static TreePath getPath(TreeModel model, Object node) {
        // Non-TreeNode objects trip the assert when assertions are on and otherwise give null.
        if (node instanceof TreeNode) {
            return getTreeNodePath((TreeNode) node);
        }
        // The model parameter is never used.
        assert (false);
        return null;
    }

    /**
     * return all the nodes that are currently expanded in the given tree.
     * (uses an enumeration)
     *
     * @param tree
     * @return the expanded nodes in the tree.
     */
    public static DefaultMutableTreeNode[] getExpandedNodes(JTree tree) {
        ArrayList list = new ArrayList();
        TreePath rootPath = new TreePath(tree.getModel().getRoot());
        // The result only holds descendants that are expanded now, and null when the root is not
        // expanded.
        Enumeration enumerator = tree.getExpandedDescendants(rootPath);
        while (enumerator != null && enumerator.hasMoreElements()) {
            TreePath treePath = (TreePath) enumerator.nextElement();
            if (treePath != null) {
                // Every expanded node must be a DefaultMutableTreeNode or this throws
                // ClassCastException.
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) treePath.getLastPathComponent();
                if (node != null) {
                    list.add(node);
                }
            }
        }
        return (DefaultMutableTreeNode[]) list.toArray(new DefaultMutableTreeNode[list.size()]);
    }

    public static TreePath[] getExpandedNodePaths(JTree tree) {
        ArrayList list = new ArrayList();
        TreePath rootPath = new TreePath(tree.getModel().getRoot());
        // Unlike getExpandedNodes, this keeps paths of any node type, so it also works for models
        // of other types.
        Enumeration enumerator = tree.getExpandedDescendants(rootPath);
        while (enumerator != null && enumerator.hasMoreElements()) {
            TreePath treePath = (TreePath) enumerator.nextElement();
            if (treePath != null) {
                list.add(treePath);
            }
        }
        return (TreePath[]) list.toArray(new TreePath[list.size()]);
    }

    /**
     * Expand a single node in a tree.
     * @param tree
     * @param node
     */
    public static void expandNode(JTree tree, DefaultMutableTreeNode node) {
        if (node != null) {
            // The path is built from the node's parents, so the node has to belong to this tree's
            // model for anything to expand.
            TreePath treePath = getTreeNodePath(node);
            tree.expandPath(treePath);
        }
    }

    /**
     * Expand a set of nodes in a tree.
     * @param tree
     * @param nodes
     */
    public static void expandNodes(JTree tree, DefaultMutableTreeNode[] nodes) {
        // Null entries are skipped by expandNode; a null array throws NullPointerException.
        for (int index = 0; index < nodes.length; index++) {
            DefaultMutableTreeNode node = nodes[index];
            expandNode(tree, node);
        }
    }

    /**
     * Return the user object for the given Treenode
     * @param node
     * @return the user object for the given node, or null if the node is not a DefaultMutableTreeNode
     */
    public static Object getUserObjectForNode(Object node) {
        if (node instanceof DefaultMutableTreeNode) {
            return ((DefaultMutableTreeNode) node).getUserObject();
        }
        return null;
    }

    /**
     * Return the nodes at the end of the given treepaths (essentially the selection paths)
     * in the tree referenced.
     * @param tree
     * @param treePaths
     * @return the nodes for the treepath specified for the tree specified
     */
    public static TreeNode[] getNodes(JTree tree, TreePath[] treePaths) {
        // Null paths are skipped, so the result can be shorter than the input.
        ArrayList list = new ArrayList();
        if (treePaths != null) {
            for (int indes = 0; indes < treePaths.length; indes++) {
                TreePath treePath = treePaths[indes];
                if (treePath != null) {
                    list.add(treePath.getLastPathComponent());
                }
            }
        }
        // Any last component that is not a TreeNode throws ArrayStoreException.
        return (TreeNode[]) list.toArray(new TreeNode[list.size()]);
    }

    /**
     * Return the nodes at the end of the given treepaths (essentially the selection paths)
     * in the tree referenced.
     * @param tree
     * @param treePaths
     * @return the nodes for the treepath specified for the tree specified
     */
    public static Object[] getExtractionNodes(JTree tree, TreePath[] treePaths) {
        // Same as getNodes but returns Object[], so nodes of any type are accepted.
        ArrayList list = new ArrayList();
        if (treePaths != null) {
            for (int indes = 0; indes < treePaths.length; indes++) {
                TreePath treePath = treePaths[indes];
                if (treePath != null) {
                    list.add(treePath.getLastPathComponent());
                }
            }
        }
        return list.toArray(new Object[list.size()]);
    }

    /**
     * Return an array of TreePaths for all children in the tree.
     *
     * @param tree
     * @return
     */
    public static TreePath[] getChildPaths(JTree tree) {
        // This walks TreeNode children, not the model, so the root must be a TreeNode.
        TreePath treePath = getRootPath(tree);
        return getChildPaths(treePath);
    }

    /**
     * Return an array of the paths for all children of a specific tree path.
     *
     * @param path
     * @return
     */
    public static TreePath[] getChildPaths(TreePath path) {
        TreeNode node = (TreeNode) path.getLastPathComponent();
        // The root of the walk is not included; each child comes after its own descendants (post
        // order).
        Vector pathList = new Vector(node.getChildCount());
        if (node.getChildCount() > 0) {
            Enumeration children = node.children();
            while (children.hasMoreElements()) {
                TreeNode tn = (TreeNode) children.nextElement();
                // The child path is rebuilt from parent links rather than extending path.
                TreePath tp = getTreeNodePath(tn);
                TreePath[] childPaths = getChildPaths(tp);
                // Recursion depth grows with tree depth, so a very deep tree can overflow the
                // stack.
                pathList.addAll(Arrays.asList(childPaths));
                pathList.add(tp);
            }
        }
        return (TreePath[]) pathList.toArray(new TreePath[pathList.size()]);
    }

    /**
     * Get the display location for a popup component within a tree.
     * Because the root may or may not be visible, it is neccessary to have
     * a utility method for retieving the location for a popup based on the
     * visible state of the root node. If the tree is in a viewport the
     * viewport bounds are used.
     *
     * @param tree the component that the popup is to be instantiated from for location settings
     * @return the location for the popup at a corner of a selected row, or null if none is visible
     */
    public static Point getPopupDisplayLocation(JTree tree) {
        TreePath[] paths = tree.getSelectionPaths();
        Point menuPoint = null;
        if (paths != null && paths.length > 0) {
            // Later selected rows overwrite earlier results, so the last visible selected row that
            // fits wins.
            for (int index = 0; index < paths.length; index++) {
                TreePath path = paths[index];
                // find the best position for the display to be within the visible area of the tree
                if (tree.isVisible(path)) {
                    // isVisible means every ancestor is expanded, so the row index here is valid
                    // and not -1.
                    Rectangle selectionBounds = tree.getRowBounds(tree.getRowForPath(path));
                    Point topLeftPoint = new Point(selectionBounds.x, selectionBounds.y);
                    // One is taken off height and width so the corners stay inside the row bounds;
                    // a row at y 20 with height 16 gives bottom y 35.
                    Point bottomLeftPoint = new Point(selectionBounds.x, (int) (selectionBounds.y + selectionBounds.getHeight() - 1));
                    // This corner lacks the -1 on x, so it lies one pixel right of the row.
                    Point topRightPoint = new Point((int) (selectionBounds.x + selectionBounds.getWidth()), selectionBounds.y);
                    Point bottomRightPoint = new Point((int) (selectionBounds.x + selectionBounds.getWidth()) - 1, (int) (selectionBounds.y + selectionBounds.getHeight()) - 1);

                    // Copies are tested so the returned point stays in tree coordinates while the
                    // test point may move to viewport space.
                    Point topLeftTestPoint = new Point(topLeftPoint);
                    Point bottomLeftTestPoint = new Point(bottomLeftPoint);
                    Point topRightTestPoint = new Point(topRightPoint);
                    Point bottomRightTestPoint = new Point(bottomRightPoint);



                    // getBounds is in the parent's coordinates, which match the converted points
                    // only when the viewport's bounds are used.
                    Rectangle treeBounds = tree.getBounds();
                    JViewport viewport = getViewPortParent(tree);
                    if (viewport != null) {
                        // A viewport's bounds are in its parent's space, which differs from the
                        // viewport's local space unless it sits at 0,0.
                        treeBounds = viewport.getBounds();
                        convertPointToViewportCoordinates(topLeftTestPoint, tree, viewport);
                        convertPointToViewportCoordinates(bottomLeftTestPoint, tree, viewport);
                        convertPointToViewportCoordinates(topRightTestPoint, tree, viewport);
                        convertPointToViewportCoordinates(bottomRightTestPoint, tree, viewport);
                    }

                    // Corners are tried bottom-right first so the popup goes as low and far right
                    // as will still show.
                    if (treeBounds.contains(bottomRightTestPoint)) {
                        menuPoint = bottomRightPoint;
                    }
                    else if (treeBounds.contains(bottomLeftTestPoint)) {
                        menuPoint = bottomLeftPoint; // tiebreaker going with lowest first
                    }
                    else if (treeBounds.contains(topRightTestPoint) ) {
                        menuPoint = topRightPoint;
                    }
                    else if (treeBounds.contains(topLeftTestPoint)) {
                        menuPoint = topLeftPoint;
                    }
                }
            }
        }
        return menuPoint;
    }




    private static void convertPointToViewportCoordinates(Point topTestPoint, JTree tree ,JViewport viewport) {
        // Converting through the screen needs the tree to be showing.
        SwingUtilities.convertPointToScreen(topTestPoint, tree);
        SwingUtilities.convertPointFromScreen(topTestPoint, viewport);
    }


    public static JViewport getViewPortParent(JTree tree) {
        JViewport parent = null;
        Container container = tree.getParent();
        // Only a direct JViewport parent counts; a tree wrapped in another container gives null.
        if (container instanceof JViewport) {
            parent = (JViewport) container;
        }
        return parent;
    }

    /**
     * Return a reasonable default display point given
     * the current menyPoint, and the tree specified
     * @param tree
     * @param point
     * @return
     */
    public static Point getDefaultPopupDisplayLocation(JTree tree, Point point) {
        JViewport viewport = getViewPortParent(tree);
        if (viewport != null) {
            // The point is changed in place and also returned; it is read as viewport coordinates.
            SwingUtilities.convertPointToScreen(point, viewport);
            SwingUtilities.convertPointFromScreen(point, tree);
        }
        return point;
    }


    /**
     * Find the previous node before the current selected node that
     * contains a string supplied.
     *
     * @param tree the root of the tree to find the string in
     * @param text the string to search for
     * @param matchCase true if case is signifigant false otherwise
     * @param matchAnyString false if the search needs to match whole words only, true if any part match is suficient
     * @return the row number in the tree tree where the node containing the keyword is matched.
     * returns -1 if the keyword string passed is not found.
     */
    public static int findPrevious(JTree tree, String text, boolean matchCase, boolean matchAnyString) {
        TreePath treePath = tree.getSelectionPath();
        // With no selection the search starts after the last row, so it begins at the bottom.
        int row = treePath!=null?tree.getRowForPath(treePath):tree.getRowCount();
        row--; // decrement the row to signify the selection before the current selection
        int index = findNodePrevious(tree, text, row, matchCase, matchAnyString);
        // A match at row 0 is treated as not found and is not selected.
        if (index > 0 ){
            tree.setSelectionRow(index);
            tree.scrollRowToVisible(index);
        }
        // nothing found, wrap around and search the remaining rows
        else if (row + 1 < tree.getRowCount()){
            // The wrap goes from the bottom down to row+1, which skips the selected row itself.
            index = findNodePrevious(tree, text, tree.getRowCount() - 1, row + 1,  matchCase, matchAnyString);
            if (index > 0 ){
                tree.setSelectionRow(index);
                tree.scrollRowToVisible(index);
            }
        }
        return index;
    }

    /**
     * Returns the node that contains the string supplied in this string.
     *
     * This method will only search backwards from the start node back to the
     * first node at index zero.
     *
     * @param tree the tree to find the string in
     * @param keyString the string to search for
     * @param startRow the row to begin searching from
     * @param matchCase true if case is signifigant false otherwise
     * @param matchAnyString false if the search needs to match whole words only, true if any part match is suficient
     * @return the row number in the tree tree where the node containing the keyword is matched.
     * returns -1 if the keyword string passed is not found.
     */
    private static int findNodePrevious(JTree tree, String keyString, int startRow, boolean matchCase, boolean matchAnyString) {
        // Searching stops at row 0.
        return findNodePrevious(tree, keyString, startRow, 0, matchCase, matchAnyString);
    }

    /**
     * Returns the node that contains the string supplied in this string
     *
     * @param tree the tree to find the string in
     * @param keyString the string to search for
     * @param startRow the row to begin searching from
     *
     * @param endRow the row to stop the search
     * @param matchCase true if case is signifigant false otherwise
     * @param matchAnyString false if the search needs to match whole words only, true if any part match is suficient
     * @return the row number in the tree tree where the node containing the keyword is matched.
     * returns -1 if the keyword string passed is not found.
     */
    private static int findNodePrevious(JTree tree, String keyString, int startRow, int endRow , boolean matchCase, boolean matchAnyString) {
        int foundIndex = -1;
        // A null or empty key never matches and gives -1.
        if (keyString != null && keyString.length() > 0){
            // A start row of -1 or below gives no iterations.
            for (int rowIndex=startRow; rowIndex >= endRow; rowIndex--){
                foundIndex = rowContainsText(tree, rowIndex, keyString,  matchCase, matchAnyString);
                if (foundIndex >= 0){
                    return foundIndex;
                }
            }
        }
        return foundIndex;
    }

    /**
     * Find the next node after the current selected node that
     * contains a string supplied.
     *
     * @param tree the root of the tree to find the string in
     * @param text the string to search for
     * @param matchCase true if case is signifigant false otherwise
     * @param matchAnyString false if the search needs to match whole words only, true if any part match is suficient
     * @return the row number in the tree tree where the node containing the keyword is matched.
     * returns -1 if the keyword string passed is not found.
     */
    public static int findNext(JTree tree, String text, boolean matchCase, boolean matchAnyString) {
        TreePath treePath = tree.getSelectionPath();
        // With no selection the start row becomes 0 after the increment.
        int row = treePath!=null?tree.getRowForPath(treePath):-1;
        row++; // increment the row to signify the selection after the current selection
        int index = findNodeNext(tree, text, row, matchCase, matchAnyString);
        // A match at row 0 is treated as not found, as in findPrevious.
        if (index > 0 ){
            tree.setSelectionRow(index);
            tree.scrollRowToVisible(index);
        }
        // nothing found, wrap around and search the remaining rows
        else if (row -1 > 0){
            // The wrap covers rows 0 to row-1, which includes the selected row itself.
            index = findNodeNext(tree, text, 0, row-1,  matchCase, matchAnyString);
            if (index > 0 ){
                tree.setSelectionRow(index);
                tree.scrollRowToVisible(index);
            }
        }
        return index;
    }

    /**
     * Returns the node that contains the string supplied in this string
     *
     * @param tree the tree to find the string in
     * @param keyString the string to search for
     * @param startRow the row to begin searching from
     * @param matchCase true if case is signifigant false otherwise
     * @param matchAnyString false if the search needs to match whole words only, true if any part match is suficient
     * @return the row number in the tree tree where the node containing the keyword is matched.
     * returns -1 if the keyword string passed is not found.
     */
    private static int findNodeNext(JTree tree, String keyString, int startRow, boolean matchCase, boolean matchAnyString){
        // The end row is read when called, so rows added by expansion during the search are not
        // included.
        return findNodeNext( tree,  keyString,  startRow, tree.getRowCount() -1, matchCase,  matchAnyString);
    }

    /**
     * Returns the node that contains the string supplied in this string
     *
     * @param tree the tree to find the string in
     * @param keyString the string to search for
     * @param startRow the row to begin searching from
     *
     * @param endRow the row to stop the search
     * @param matchCase true if case is signifigant false otherwise
     * @param matchAnyString false if the search needs to match whole words only, true if any part match is suficient
     * @return the row number in the tree tree where the node containing the keyword is matched.
     * returns -1 if the keyword string passed is not found.
     */
    private static int findNodeNext(JTree tree, String keyString, int startRow, int endRow , boolean matchCase, boolean matchAnyString) {
        int foundIndex = -1;
        if (keyString != null && keyString.length() > 0){
            // A start row past the last row gives no iterations.
            for (int rowIndex=startRow; rowIndex <= endRow; rowIndex++){
                foundIndex = rowContainsText(tree, rowIndex, keyString,  matchCase, matchAnyString);
                if (foundIndex >= 0){
                    return foundIndex;
                }
            }
        }
        return foundIndex;
    }

    /**
     * Return the row index if the given nodes rendered text
     * matches the keyString supplied, -1 otherwise
     * @param rowIndex
     * @param keyString
     * @param matchCase
     * @param matchAnyString
     * @return
     */
    private static int rowContainsText(JTree tree, int rowIndex, String keyString, boolean matchCase, boolean matchAnyString){

        int foundIndex = -1;
        // rowIndex must be a valid row; an out-of-range index gives a null path and
        // NullPointerException.
        TreePath path = tree.getPathForRow(rowIndex);
        Object lastPath = path.getLastPathComponent();
        TreeCellRenderer renderer = tree.getCellRenderer();
        // The renderer is asked as if the row were unselected and expanded, so its text does not
        // depend on the row's state.
        Component rComponent = renderer.getTreeCellRendererComponent(tree,  lastPath, false, true, tree.getModel().isLeaf(lastPath), rowIndex, false);
        if (rComponent instanceof JComponent){
            // This matches against the label text taken by getTextFromString.
            String cellText = getTextFromString(rComponent);
            if (compareText(keyString, cellText, matchCase, matchAnyString)){
                foundIndex = rowIndex;
            }
        }

        return foundIndex;
    }

    /**
     * Return true if these two strings match
     * @param keyString
     * @param cellText
     * @param matchCase
     * @param matchAnyString
     * @return
     */
    private static boolean compareText(String keyString, String cellText, boolean matchCase, boolean matchAnyString){
        boolean areEqual = false;
        if (cellText != null){
            // Both strings are uppercased before the search, so case is ignored.
            if (!matchCase){
                keyString = keyString.toUpperCase();
                cellText = cellText.toUpperCase();
            }
            // Empty cell text never matches, even for an empty key.
            if (cellText.length()>0){
                // Only the first occurrence is checked; a later whole-word match is missed when
                // the first one is inside a word.
                int indexOf = cellText.indexOf(keyString);
                if (indexOf >= 0){
                    areEqual = true;
                    if (!matchAnyString){
                        // now see if we are close enough ie only whole words
                        char[] character = new char[1];
                        // A letter just before the match breaks whole-word mode; digits and
                        // punctuation do not, so "AB" matches in "1AB".
                        if (indexOf > 0){
                            cellText.getChars(indexOf-1, indexOf, character, 0);
                            if (Character.isLetter(character[0])){
                                areEqual = false;
                            }
                        }
                        // A letter right after the match also breaks it; a match ending the text
                        // needs no check.
                        if (areEqual && indexOf + keyString.length() < cellText.length()){
                            cellText.getChars(indexOf+keyString.length(), indexOf + keyString.length()+1, character, 0);
                            if (Character.isLetter(character[0])){
                                areEqual = false;
                            }
                        }
                    }
                }
            }
        }
        return areEqual;
    }

    /**
     * Find the next node using a preorder transversal for the tree specified.
     * @param tree
     * @param text
     * @param matchCase
     * @param matchAnyString
     * @return
     */
    public static int findNextAllNodes(JTree tree, String text, boolean matchCase, boolean matchAnyString) {
        // Indices here are positions in the pre-order list of all nodes, not row numbers, so
        // collapsed nodes are searched too.
        int foundIndex = 0;
        int startIndex = 0;
        boolean found = false;
        ArrayList list = new ArrayList();
        TreePath treePath = tree.getSelectionPath();
        if (treePath == null){
            // no selection set the path to the first item
            treePath = tree.getPathForRow(0);
        }
        int row=0;
        if (treePath != null){
            row = tree.getRowForPath(treePath);
        }
        // Row 0 is taken to mean the root or no selection, so the search runs from the list's
        // start.
        if (row==0){
            list=getChildrenFromNodePreOrder(tree.getModel(), tree.getModel().getRoot());
            // -1 makes the first loop start at index 0.
            startIndex=-1;
        }
        else {
            // A selection the list does not hold gives 0 and the search then starts at index 1.
            startIndex = getChildrenFromNodePreOrderCompare(tree.getModel(), tree.getModel().getRoot(), treePath.getLastPathComponent(), list);
        }

        TreeCellRenderer renderer = tree.getCellRenderer();
        for (foundIndex = startIndex+1; foundIndex < list.size(); foundIndex++){
            // foundIndex is passed as the row though it is a list index.
            Component rComponent = renderer.getTreeCellRendererComponent(tree,  list.get(foundIndex), false, true, tree.getModel().isLeaf(list.get(foundIndex)), foundIndex, false);
            if (rComponent instanceof JComponent){
                String cellText = getTextFromString(rComponent);
                if (compareText(text, cellText, matchCase, matchAnyString)){
                    found = true;
                    break;
                }
            }
        }
        // The wrap goes from the list's start up to but not including the selected node.
        if (!found && startIndex > 0){
            for (int j = 0; j < startIndex; j++){
                Component rComponent = renderer.getTreeCellRendererComponent(tree,  list.get(j), false, true, tree.getModel().isLeaf(list.get(j)), j, false);
                if (rComponent instanceof JComponent){
                    String cellText = getTextFromString(rComponent);
                    if (compareText(text, cellText, matchCase, matchAnyString)){
                        found=true;
                        foundIndex=j;
                        break;
                    }
                }
            }
        }
        if (found){
            // Found nodes must be TreeNodes; the path is built from parents, so collapsed
            // ancestors are opened by scrollPathToVisible.
            TreePath foundPath = getPath( tree.getModel(), list.get(foundIndex));
            tree.scrollPathToVisible(foundPath);
            tree.setSelectionPath(foundPath);
            return foundIndex;
        }
        return -1;
    }

    /**
     * Find the node from right to left.</br>
     * Starting from the last node to the first.
     *
     * @param tree
     * @param text
     * @param matchCase
     * @param matchAnyString
     * @return
     */
    public static int findPreviousAllNodes(JTree tree, String text, boolean matchCase, boolean matchAnyString) {
        int foundIndex = 0;
        int startIndex = 0;
        boolean found = false;
        ArrayList list = new ArrayList();
        TreePath treePath = tree.getSelectionPath();
        if (treePath == null){
            // no selection set the path to the first item
            treePath = tree.getPathForRow(0);
        }
        int row=0;
        if (treePath != null){
            row = tree.getRowForPath(treePath);
        }
        if (row==0){
            list=getChildrenFromNodePreOrder(tree.getModel(), tree.getModel().getRoot());
            // Starting at the list size makes the first loop begin at the last node.
            startIndex=list.size();
        }
        else { // there is a selection path
            // perform a pre order iteration over all the tree nodes
            // and return the list
            startIndex = getChildrenFromNodePreOrderCompare(tree.getModel(), tree.getModel().getRoot(), treePath.getLastPathComponent(), list);
        }

        TreeCellRenderer renderer = tree.getCellRenderer();
        for (foundIndex = startIndex-1; foundIndex >= 0; foundIndex--){
            Component rComponent = renderer.getTreeCellRendererComponent(tree,  list.get(foundIndex), false, true, tree.getModel().isLeaf(list.get(foundIndex)), foundIndex, false);
            if (rComponent instanceof JComponent){
                String cellText = getTextFromString(rComponent);
                if (compareText(text, cellText, matchCase, matchAnyString)){
                    found = true;
                    break;
                }
            }
        }

        // no node found so now we start at the last node and work back
        // to the node we started with
        if (!found && startIndex > 0){
            // The wrap goes from the end down to startIndex, which includes the selected node
            // itself.
            for (int j = list.size()-1 ; j >= startIndex; j--){
                Component rComponent = renderer.getTreeCellRendererComponent(tree,  list.get(j), false, true, tree.getModel().isLeaf(list.get(j)), j, false);
                if (rComponent instanceof JComponent){
                    String cellText = getTextFromString(rComponent);
                    if (compareText(text, cellText, matchCase, matchAnyString)){
                        found=true;
                        foundIndex=j;
                        break;
                    }
                }
            }
        }
        if (found){
            TreePath foundPath = getPath( tree.getModel(), list.get(foundIndex));
            tree.scrollPathToVisible(foundPath);
            tree.setSelectionPath(foundPath);
            return foundIndex;
        }
        return -1;
    }

    /**
     * Captures up to the first comma, so text holding a comma is cut short there.
     */
    private static Pattern textFieldPattern = Pattern.compile("text=([^,]+)");

    // Extracts the "text=" value from the renderer's toString(), falling back to the whole string
    private static String getTextFromString(Component rComponent) {
        String cellString = rComponent.toString();
        Matcher m = textFieldPattern.matcher(cellString);
        if (m.find()){
            // group(1) holds at least one character, so this check always passes.
            String text = m.group(1);
            if (text.length() > 0){
                return text;
            }
        }
        // Without a text= field the whole toString is matched instead.
        return cellString;
    }

    /**
     * Provides a string representation of the selected nodes using the cell renderer.
     *
     * @param tree
     * @return a string representation of the selected nodes in the tree, one per line
     */
    public static String getStringRepresentation2(JTree tree) {
        StringBuffer buffer = new StringBuffer();
        TreePath[] paths = tree.getSelectionPaths();
        // No selection makes getSelectionPaths return null, and an empty string is then returned.
        for (int i=0; paths != null && i < paths.length; i++){
            TreePath path = paths[i];
            Object lastPath = path.getLastPathComponent();
            TreeCellRenderer renderer = tree.getCellRenderer();
            int rowIndex = tree.getRowForPath(path);
            Component rComponent = renderer.getTreeCellRendererComponent(tree,  lastPath, false, true, tree.getModel().isLeaf(lastPath), rowIndex, false);
            if (rComponent instanceof JComponent){
                    // Each line is the renderer's toString, not only its label text.
                    String cellText = rComponent.toString();
                    buffer.append(cellText);
                    buffer.append('\n');
            }
        }
        return buffer.toString();
    }

    /**
     * Provides a string representation of a tree.
     * @param tree
     * @return a indented string representation of the selected nodes in the tree
     */
    private static String getStringRepresentation(JTree tree) {
        StringBuffer buffer = new StringBuffer();
        for (int rowIndex = 0; rowIndex < tree.getRowCount(); rowIndex++) {
            TreePath path = tree.getPathForRow(rowIndex);
            // Rows are visited top to bottom, so the output follows display order, not selection
            // order.
            if (tree.isRowSelected( rowIndex)) {
                TreeNode treeNode = (TreeNode) path.getLastPathComponent();
                TreeCellRenderer renderer = tree.getCellRenderer();
                Component rComponent = renderer.getTreeCellRendererComponent(tree,  treeNode, false, true, tree.getModel().isLeaf(treeNode), rowIndex, false);
                if (rComponent instanceof JComponent){
                        String cellText = rComponent.toString();
                        buffer.append(getIndent(tree, treeNode));
                        buffer.append(cellText);
                        buffer.append('\n');
                }
            }
        }
        return buffer.toString();
    }

    /**
     * Get the minimum path length of the selected nodes.
     *
     * @param tree
     * @return
     */
    private static int getMinLevelIndent(JTree tree) {
        TreePath[] paths = tree.getSelectionPaths();
        int minLevel = Integer.MAX_VALUE;
        // With no selection this throws NullPointerException; an empty array would give
        // Integer.MAX_VALUE.
        for (int i=0; i < paths.length; i++){
            TreePath path = paths[i];
            minLevel=Math.min(minLevel, path.getPathCount());
        }
        return minLevel;
    }

    /**
     * The current indenting based on the selection levels
     * @param tree
     * @param treeNode
     * @return the string used for indenting the text
     */
    protected static String getIndent(JTree tree, TreeNode treeNode) {
        StringBuffer buffer = new StringBuffer();
        Object[] nodes = pathToRoot(tree, treeNode, 0);
        // Adds one tab for each level deeper than the shallowest selected path; a node at depth 4
        // with minimum 2 gets two tabs.
        for ( int index = getMinLevelIndent(tree); index < nodes.length; index++) {
            TreePath path = getTreeNodePath(treeNode);
            // The test is the same on every pass, so an invisible node gets no indent at all.
            if (tree.isVisible( path)){
                buffer.append('\t');
            }
        }
        return buffer.toString();
    }

    /**
     * Set the selected nodes and thus display a selection of nodes
     *
     * @param tree
     * @param selectedNodes
     */
    public static void setSelectedNodes(JTree tree, Object[] selectedNodes) {
        if (selectedNodes !=null && selectedNodes.length > 0){
            // Nodes that are not TreeNodes leave null entries in the array passed to
            // setSelectionPaths.
            TreePath[] treePaths  = new TreePath[selectedNodes.length];
            for (int index=0; index < selectedNodes.length; index++){
                Object selectedNode = selectedNodes[index];
                TreePath path = getPath( tree.getModel(), selectedNode);
                treePaths[index]=path;
            }
            tree.setSelectionPaths(treePaths);
        }
    }

    /**
     * The children are taken off and put back in sorted order, so listeners only see the structure
     * change if the model is told.
     */
    private static void sortTreeLevelsImp(DefaultMutableTreeNode node, Comparator comparator) {
        ArrayList list = new ArrayList(node.getChildCount());
        for (Enumeration children = node.children(); children.hasMoreElements(); ) {
            list.add(children.nextElement());
        }

        // Children are detached before sorting and re-added by add, which keeps parent links
        // right.
        node.removeAllChildren();

        if (list.size()==0)
            return;

        // Collections.sort is stable, so equal children keep their order.
        Collections.sort(list, comparator);

        for (Iterator it = list.iterator(); it.hasNext();) {
            // Every child must be a DefaultMutableTreeNode or this throws ClassCastException.
            DefaultMutableTreeNode child = (DefaultMutableTreeNode) it.next();
            // Each child is sorted before it is re-attached; recursion depth follows tree depth.
            sortTreeLevelsImp(child, comparator);
            node.add(child);
        }
    }

    /**
     * Sorts the children of the given node at every level using the comparator.
     * @param node
     * @param comparator
     */
    public static void sortTreeLevels(DefaultMutableTreeNode node, Comparator comparator) {
        sortTreeLevelsImp(node, comparator);
    }

    /**
     * Return true if all TreeNodes specified
     * have the same parent specified (nodes without a parent are accepted).
     * @param parentNode
     * @param testNodes
     * @return
     */
    public static boolean areAllChildren(TreeNode parentNode, TreeNode[] testNodes) {
        boolean siblings = true;
        for (int index = 0; index < testNodes.length; index++) {
            TreeNode node = testNodes[index];
            // A null entry throws NullPointerException; an empty array gives true.
            TreeNode testNodesParent = node.getParent();
            // Parents are compared by identity, and root nodes with no parent always pass.
            if (! (testNodesParent==null || testNodesParent == parentNode)){
                siblings=false;
                break;
            }
        }
        return siblings;
    }

}
