package com.qualara.rosetta.ui.panel.Extract;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.classinfos.BaseCategoryNodeInfo;
import com.qualara.rosetta.ui.clipboard.AbstractDropTargetListener;
import com.qualara.rosetta.ui.dragDrop.RosettaFlavors;
import com.qualara.util.ui.TreeUtilities;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.io.IOException;
import java.lang.ref.WeakReference;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * This is the drop target listener used by the extract tree to support drop
 * operations into it.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class ExtractDropTargetListener extends AbstractDropTargetListener {
	/**
	 * A weak reference, so the listener does not keep the tree alive. getTree() returns null once
	 * the tree is collected.
	 */
	final WeakReference catTreeRef;

	/**
	 * create a drop target listener which works on the provided tree
	 * 
	 * @param applicationID the application ID
	 * @param tree the extract tree
	 */
	public ExtractDropTargetListener(int applicationID, ExtractJTree tree) {
		super(applicationID);
		catTreeRef = new WeakReference(tree);
	}

	/*
	 * overrides default handling in AbstractDropTargetListener. In this case,
	 * Tree isn't interesting for drop of files.
	 */
	protected void handleJavaFileListTransfer(DropTargetDropEvent dtde, Transferable tr) throws IOException,
			UnsupportedFlavorException {
		// Throwing here makes every file-list drop fail through the base class's
		// unsupported-flavor path.
		throw new UnsupportedFlavorException(DataFlavor.javaFileListFlavor);
	}

	/*
	 * hook for telling the tree about drag-over states; currently does nothing
	 */
	private void notifyTree(boolean dragActive, DefaultMutableTreeNode dragOverCategoryNode) {

	}

	/*
	 * reference to the tree
	 */
	private ExtractJTree getTree() {
		return (ExtractJTree) catTreeRef.get();
	}

	/*
	 * listener method
	 */
	public void dragEnter(DropTargetDragEvent dragEvent) {
		if (canDrop(dragEvent)) {
			super.dragEnter(dragEvent);
			notifyTree(true, null);
		} else { // reject by default
			// A rejected drag still calls notifyTree with true, the same as an accepted entry.
			rejectDrag(dragEvent);
		}
	}

	/*
	 * listener method
	 */
	public void dragOver(DropTargetDragEvent dragEvent) {
		if (canDrop(dragEvent)) {
			super.dragOver(dragEvent);
		} else { // reject by default
			rejectDrag(dragEvent);
		}
	}

	/*
	 * listener method
	 */
	public void dropActionChanged(DropTargetDragEvent dragEvent) {
		if (canDrop(dragEvent)) {
			super.dropActionChanged(dragEvent);
		} else { // reject by default
			// This calls rejectDrag on the event directly, skipping the tree notification that the
			// local rejectDrag helper adds.
			dragEvent.rejectDrag();
		}
	}

	/*
	 * listener method
	 */
	public void dragExit(DropTargetEvent dte) {
		notifyTree(false, null);
	}

	/*
	 * convenience method
	 */
	private void rejectDrag(DropTargetDragEvent dragEvent) {
		dragEvent.rejectDrag();
		notifyTree(true, null);
	}

	/*
	 * a master filter drop is only acceptable over a node that is a master
	 * filter zone; anything else is accepted.
	 */
	private boolean canDrop(DropTargetDragEvent evt) {

		// The default is true, so any flavor other than the master filter, or a point over no
		// node, is accepted.
		boolean canDrop = true;
		// only the master filter flavor is tested
		if (evt.isDataFlavorSupported(RosettaFlavors.MASTER_FILTER_FLAVOR)) {
			Point point = evt.getLocation();
			// getTree() can return null after collection, which would throw here.
			final TreePath treePath = getTree().getPathForLocation(point.x, point.y);

			if (treePath != null) {
				Object node = treePath.getLastPathComponent();
				Object userObject = TreeUtilities.getUserObjectForNode(node);
				if (userObject instanceof BaseCategoryNodeInfo) {
					// Only category nodes can veto a drop. Master filter data over other
					// user-object types stays accepted.
					canDrop = ((BaseCategoryNodeInfo) userObject).isMasterFilterZone();
				}
			}

		}
		return canDrop;
	}

}
