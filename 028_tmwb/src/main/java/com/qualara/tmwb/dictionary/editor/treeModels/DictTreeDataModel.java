package com.qualara.tmwb.dictionary.editor.treeModels;

import com.qualara.copyright.Copyright;
import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * The model of the editor's tree of project, libraries and types.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class DictTreeDataModel extends DefaultTreeModel {

	public DictTreeDataModel(DefaultMutableTreeNode root) {
		super(root);
	}

	/**
	 * Tells the views that a node and every node below it have changed (name, selection,
	 * counts), so they are drawn again; the tree keeps its expanded paths.
	 */
	public void fireNodeChanged(DefaultMutableTreeNode node) {
		// Depth-first visits the children before their parent and ends with node itself. Each
		// visit fires one nodeChanged, so a large subtree sends many events.
		for (Enumeration e = node.depthFirstEnumeration(); e.hasMoreElements();) {
			nodeChanged((DefaultMutableTreeNode) e.nextElement());
		}
	}
}
