/*
 * Carries a dragged tree path offered under TREE_PATH_FLAVOR and the string flavor. The
 * constructor reads the last node of the path, whose user object must be NodeData, and stores its
 * name and library name as one text. getTransferData returns that text for both flavors.
 * SubstitutionTableDropTarget refuses any drag that offers TREE_PATH_FLAVOR.
 */
package com.qualara.tmwb.dictionary.editor.gui.dragDrop;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.NodeData;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * This class is responsible for serializing dragged tree node data  
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\n\r\nExamplesoft SPSS Products: Text Analytics\r\n\r\n(C) Copyright Examplesoft Inc. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplesoft Inc.\r\n\r\n")
public class TransferableTreeNode implements Transferable {
    public static DataFlavor TREE_PATH_FLAVOR = new DataFlavor(TreePath.class, "TreePath");

    private DataFlavor flavors[] = { TREE_PATH_FLAVOR, DataFlavor.stringFlavor };

    private TreePath path;
    private String stringData;

    public TransferableTreeNode(TreePath tp) {
        path = tp;
        // The path must be non-null and end in a DefaultMutableTreeNode holding NodeData;
        // otherwise the casts in getTextFromPaths throw during construction.
        stringData = getTextFromPaths(tp);
    }

    public synchronized DataFlavor[] getTransferDataFlavors() {
        return flavors;
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        // Only the representation class is tested, so any TreePath-backed or String-backed flavor
        // counts as supported.
        if (flavor.getRepresentationClass() == javax.swing.tree.TreePath.class || flavor.getRepresentationClass() == java.lang.String.class)
            return true;
        return false;
    }

    public synchronized Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, java.io.IOException {

        // Both branches return the same String, so a caller asking for TREE_PATH_FLAVOR gets the
        // text, not a TreePath.
        if (flavor.getRepresentationClass() == javax.swing.tree.TreePath.class) {
            return stringData;
        } else if (flavor.getRepresentationClass() == String.class) {
            return stringData;
        } else
            throw new UnsupportedFlavorException(flavor);
    }

    /**
     * Builds the node name alone from the stored path field, without the library name.
     */
    private String getTextFromPaths() {

        StringBuffer sb = new StringBuffer("");
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
        NodeData data = (NodeData) node.getUserObject();
        sb.append(data.getName());

        return sb.toString();
    }

    private String getTextFromPaths(TreePath path) {
        StringBuffer sb = new StringBuffer("");
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
        NodeData data = (NodeData) node.getUserObject();
        // Name comes first, then the library name; for example, a node named "Vehicles" in library
        // "Core" gives "Vehicles,Core".
        sb.append(data.getName() + "," + data.getLibrary().getLibraryName());

        return sb.toString();
    }

}
