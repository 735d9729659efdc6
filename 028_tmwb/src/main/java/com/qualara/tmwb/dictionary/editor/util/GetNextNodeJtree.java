package com.qualara.tmwb.dictionary.editor.util;

import com.qualara.copyright.Copyright;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Walks a tree's nodes in preorder, down or up, from the node of a given path. The first call
 * returns that node itself; each later call moves one node on. Returns null past either end.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class GetNextNodeJtree {

    private DefaultMutableTreeNode current;
    /**
     * Stays false until the first call, so that call returns the start node without moving.
     */
    private boolean started = false;

    public GetNextNodeJtree(TreePath startPath) {
        // A null path leaves current null, and every call then returns null.
        if (startPath != null) {
            current = (DefaultMutableTreeNode) startPath.getLastPathComponent();
        }
    }

    public DefaultMutableTreeNode getNextNode() {
        // Once a walk passes an end, current stays null and later calls in either direction return
        // null.
        if (current != null && started) {
            current = current.getNextNode();
        }
        started = true;
        return current;
    }

    public DefaultMutableTreeNode getPreviousNode() {
        if (current != null && started) {
            current = current.getPreviousNode();
        }
        started = true;
        return current;
    }
}
