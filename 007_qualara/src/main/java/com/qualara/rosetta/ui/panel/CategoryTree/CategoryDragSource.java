/*
 * Starts drags from the category tree table. When a gesture begins on a spot the tree reports as
 * draggable, it gathers the selected nodes, wraps them in a transferable, picks a cursor from the
 * kind of node and whether the action is a move or a copy, and calls startDrag. A multiple
 * selection must be all category elements or all other nodes. A mixed selection is sent as an
 * InvalidTranasferable with the no-drop cursor, and the drop listener refuses that flavor.
 */
package com.qualara.rosetta.ui.panel.CategoryTree;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.MasterFilterUserObject;
import com.qualara.rosetta.ui.dragDrop.InvalidTranasferable;
import com.qualara.rosetta.ui.dragDrop.RosettaDragSource;
import com.qualara.rosetta.ui.model.CategoryTreeModel;
import com.qualara.util.ui.TreeUtilities;

import java.awt.Cursor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSourceListener;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme.\r\n\r\n")
public class CategoryDragSource extends RosettaDragSource implements DragSourceListener, DragGestureListener {

    /**
     * Constructor for CategoryDragSource
     * 
     * @param treeTable
     *            the CategoryTreeTable
     * @param appID
     *            the application id
     */
    public CategoryDragSource(CategoryTreeTable treeTable, int appID) {
        super(treeTable, appID);
    }

    /******************************************************************************
     * DragGestureListener Implementation
     *****************************************************************************/

    public void dragGestureRecognized(DragGestureEvent dge) {
        // Gestures that begin outside a drag location of the tree are ignored, so no drag starts.
        if (getCategoryTree().isDragLocation(dge.getDragOrigin())) {
            TreePath selPath[] = getCategoryTree().getSelectionPaths();
            // With nothing selected there is nothing to transfer, so no drag starts.
            if (selPath == null) {
                return;
            }

            // This default stays in place for a single node that is neither a category element nor
            // a category folder.
            Cursor myCursor = noDropCursor;
            TreeNode nodes[] = TreeUtilities.getNodes(getCategoryTree(), selPath);
            Transferable transferable = new CategoryTreeTransferable(getCategoryTree().getQuestion(), nodes);

            int action = dge.getDragAction();

            // The first selected node sets the kind that the whole selection is judged by.
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) selPath[0].getLastPathComponent();

            if (selPath.length > 1) {
                boolean isCatElement = false;
                boolean isValid = true;
                isCatElement = CategoryTreeModel.isCategoryElementNode(node);
                // Each later node must match the first node's kind, and the loop stops at the
                // first mismatch. For example, with element, element, folder, isValid becomes
                // false at i = 2.
                for (int i = 1; i < nodes.length; i++) {

                    boolean isNodeCat = CategoryTreeModel.isCategoryElementNode(nodes[i]);

                    if (isCatElement) {
                        isValid = isNodeCat; //make sure it's a category element, too
                    } else {
                        isValid = !isNodeCat; //make sure it's not a category element
                    }

                    if (!isValid) {
                        break;
                    }
                }

                if (!isValid) {
                    myCursor = noDropCursor;
                    transferable = new InvalidTranasferable();
                } else {
                    // Only ACTION_MOVE gets the plain multiple cursor; every other action gets the
                    // copy variant.
                    myCursor = (action == DnDConstants.ACTION_MOVE) ? dragMultiple : dragMultipleCopy;
                }
            } else if (CategoryTreeModel.isCategoryElementNode(node)) {
                myCursor = getCategoryElementCursor(selPath, action);
            } else if (CategoryTreeModel.isCategoryFolder(node)) {
                myCursor = (action == DnDConstants.ACTION_MOVE) ? dragMultiple : dragMultipleCopy;
            }

            startDrag(dge, myCursor, transferable);
        }
    }

    /**
     * get the appropriate Cursor for a dragged category element
     * 
     * @param selPath
     *            the selected paths
     * @param action
     *            the drag action
     * @return the cursor, or null if there is no selection
     */
    protected Cursor getCategoryElementCursor(TreePath selPath[], int action) {
        // The cursor depends on the first selected node only: master filters get their own cursor,
        // rules get the rule cursors, and any other element gets the multiple cursors.
        Cursor myCursor = null;
        if (selPath == null) {
            return null;
        }

        DefaultMutableTreeNode node = (DefaultMutableTreeNode) selPath[0].getLastPathComponent();
        if (CategoryTreeModel.isMasterFilterNode(node)) {
            // The cast relies on master filter nodes carrying a MasterFilterUserObject.
            MasterFilterUserObject mf = (MasterFilterUserObject) node.getUserObject();
            myCursor = getMasterFilterCursor(mf, action);
        } else if (CategoryTreeModel.isRuleNode(node)) {
            myCursor = (action == DnDConstants.ACTION_MOVE) ? dragRule : dragRuleCopy;
        } else {
            myCursor = (action == DnDConstants.ACTION_MOVE) ? dragMultiple : dragMultipleCopy;
        }
        return myCursor;
    }

    /**
     * access the CategoryTree
     * 
     * @return the CategoryTree
     */
    private CategoryTree getCategoryTree() {

        // The component is held by the superclass and is cast here, so the source must have been
        // built with a CategoryTreeTable.
        return (CategoryTree) ((CategoryTreeTable) component).getTree();
    }

}
