package com.qualara.tmwb.dictionary.editor.gui.dragDrop;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableBean;
import com.qualara.tmwb.dictionary.editor.gui.components.JTreeBean;
import com.qualara.tmwb.dictionary.editor.gui.events.LibraryChangedEvent;
import com.qualara.tmwb.dictionary.editor.tableModels.ExcludeTableModel;
import com.qualara.tmwb.dictionary.editor.util.TreeUtilities;

import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.LogFactory;

/**
 * Drops on the dictionary tree: terms dragged from the detail table move to the type dropped
 * on; a type dragged in the tree moves to the library dropped on (or to the library of the
 * type dropped on).
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class TreeDropTarget implements DropTargetListener {

	DropTarget target;
	JTreeBean targetTree;
	private MainTextMiningPanel mainTextMiningPanel;

	public TreeDropTarget(JTreeBean tree, MainTextMiningPanel mainTextMiningPanel) {
		this.targetTree = tree;
		this.mainTextMiningPanel = mainTextMiningPanel;
		target = new DropTarget(targetTree, this);
	}

	private DefaultMutableTreeNode getNodeForEvent(Point p) {
		TreePath path = targetTree.getPathForLocation(p.x, p.y);
		if (path == null || path.getParentPath() == null) // nothing or the project root
			return null;
		return (DefaultMutableTreeNode) path.getLastPathComponent();
	}

	public void dragEnter(DropTargetDragEvent event) {
		// Every drag is accepted on entry; dragOver decides for each node.
		event.acceptDrag(event.getDropAction());
	}

	/**
	 * Selects the node under the pointer, drawn boxed as the drop place; a type is only dropped
	 * into a library, terms only into a type.
	 */
	public void dragOver(DropTargetDragEvent event) {
		DefaultMutableTreeNode node = getNodeForEvent(event.getLocation());
		boolean typeDrag = event.isDataFlavorSupported(TransferableTreeNode.TREE_PATH_FLAVOR);
		// A type drag is allowed over any node but the root, because moveType looks up the library
		// of a type node too. Terms need a type node.
		if (node == null || (!typeDrag && !(node.getUserObject() instanceof TypeNodeData))) {
			targetTree.setIsDragging(false);
			event.rejectDrag();
			return;
		}
		targetTree.setIsDragging(true);
		targetTree.setDropType(JTableBean.DROPTYPE_INSIDE); // box around the node
		// Selecting the node is what draws it as the drop place.
		targetTree.setSelectionPath(new TreePath(node.getPath()));
		event.acceptDrag(event.getDropAction());
	}

	public void dragExit(DropTargetEvent event) {
		targetTree.setIsDragging(false);
		targetTree.setDropType(DnDConstants.ACTION_MOVE);
		targetTree.repaint();
	}

	public void dropActionChanged(DropTargetDragEvent event) {
	}

	public void drop(DropTargetDropEvent event) {
		targetTree.setIsDragging(false);
		targetTree.setDropType(DnDConstants.ACTION_MOVE);
		// The node is looked up again from the drop point instead of relying on the selection
		// dragOver made.
		DefaultMutableTreeNode node = getNodeForEvent(event.getLocation());
		if (node == null) {
			event.rejectDrop();
			return;
		}
		try {
			// Terms are checked first, so a transferable offering both flavours is handled as
			// terms.
			if (event.isDataFlavorSupported(TransferableTerm.TERM_FLAVOR)) {
				if (!(node.getUserObject() instanceof TypeNodeData)) {
					event.rejectDrop();
					return;
				}
				event.acceptDrop(DnDConstants.ACTION_MOVE);
				// The dragged rows were parked on the tree by the detail table's transfer handler.
				boolean moved = targetTree.moveTerm(targetTree.getTermTableRow(), node);
				// Fails the drop when moveTerm moved nothing.
				event.dropComplete(moved);
			} else if (event.isDataFlavorSupported(TransferableTreeNode.TREE_PATH_FLAVOR)
					&& targetTree.getPathForDrag() != null) {
				event.acceptDrop(DnDConstants.ACTION_MOVE);
				event.dropComplete(moveType(targetTree.getPathForDrag(), node));
			} else {
				event.rejectDrop();
			}
		} catch (Exception e) {
			LogFactory.getLog(getClass()).debug("", e);
			event.dropComplete(false);
		}
		targetTree.repaint();
	}

	/**
	 * Moves the dragged type into the library of the node dropped on, as the type properties
	 * dialog does when another library is chosen.
	 */
	private boolean moveType(TreePath typePath, DefaultMutableTreeNode dropNode) {
		DefaultMutableTreeNode typeNode = (DefaultMutableTreeNode) typePath.getLastPathComponent();
		TypeNodeData tnd = (TypeNodeData) typeNode.getUserObject();
		DefaultMutableTreeNode libNode = targetTree.getLibraryNodeFromTypeNode(dropNode);
		ProjectLibrary lib = targetTree.getProjectLibraryFromNode(dropNode);
		// With no library, or with the type's own library (names compared ignoring case), the type
		// stays where it is and the drop fails.
		if (lib == null || lib.getLibraryName().equalsIgnoreCase(tnd.getLibrary().getLibraryName()))
			return false;
		// The database change goes first. If it fails, the tree and the undo data are left as they
		// were.
		if (!DBUtils.changeTypeLibrary(tnd.getType(), lib, mainTextMiningPanel))
			return false;
		// Rebuilds the type's data after the library change, before listeners are told.
		tnd.initDataVector();
		mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(targetTree, tnd.getType().getLibrary()));
		TreePath libPath = TreeUtilities.getPath(libNode);
		ExcludeTableModel etm = (ExcludeTableModel) mainTextMiningPanel.getExcludeTable().getModel();
		// A fresh five-slot array, so no value from an earlier edit remains. Only slot 3, the
		// target library path, is set before the tree is adjusted.
		targetTree.savedUndoData = new Object[5];
		targetTree.savedUndoData[3] = libPath;
		targetTree.adjustJtreeAndUndo(libNode, 0, libPath, etm, typeNode, typePath);
		return true;
	}
}
