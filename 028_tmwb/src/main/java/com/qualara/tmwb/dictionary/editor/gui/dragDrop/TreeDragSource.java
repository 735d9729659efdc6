/*
 * Starts a drag from a tree when the selected node holds a TypeNodeData, and cleans up when that
 * drag ends. It records the dragged path and transfer type on the tree before giving a
 * TransferableTreeNode for that path to the DragSource. When the drag finishes, the recorded path
 * and dragging flag are cleared. The other source callbacks do nothing.
 */
package com.qualara.tmwb.dictionary.editor.gui.dragDrop;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.JTreeBean;

import java.awt.Cursor;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Lets the user drag a type node of the dictionary tree (to another library); only type nodes
 * can be dragged.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class TreeDragSource implements DragSourceListener, DragGestureListener {

	private DragSource source;
	private JTreeBean sourceTree;
	private Cursor dragCursor;
	private MainTextMiningPanel mainTextMiningPanel;

	public TreeDragSource(JTreeBean tree, int actions, Cursor dragCursor, MainTextMiningPanel mainTextMiningPanel) {
		this.sourceTree = tree;
		this.dragCursor = dragCursor;
		this.mainTextMiningPanel = mainTextMiningPanel;
		source = new DragSource();
		// Registers this object for the given actions; the recognizer then calls
		// dragGestureRecognized on each drag gesture over the tree.
		source.createDefaultDragGestureRecognizer(sourceTree, actions, this);
	}

	public void dragGestureRecognized(DragGestureEvent event) {
		TreePath path = sourceTree.getSelectionPath();
		// The current selection, not the point of the gesture, decides what is dragged; with no
		// selection or a non-type node the gesture is ignored and no drag starts.
		if (path == null || !(((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject() instanceof TypeNodeData)) {
			return;
		}
		// The path is stored on the tree before startDrag so that the tree's drop listener can
		// read it back through getPathForDrag.
		sourceTree.setPathForDrag(path);
		sourceTree.setTransferType(JTreeBean.TRANSFER_TYPE);
		source.startDrag(event, dragCursor, new TransferableTreeNode(path), this);
	}

	public void dragEnter(DragSourceDragEvent dsde) {
	}

	public void dragExit(DragSourceEvent dse) {
	}

	public void dragOver(DragSourceDragEvent dsde) {
	}

	public void dropActionChanged(DragSourceDragEvent dsde) {
	}

	/**
	 * Runs for every finished drag, dropped or cancelled.
	 */
	public void dragDropEnd(DragSourceDropEvent dsde) {
		// With the path cleared, a later tree-path drop finds none and the drop listener rejects
		// it.
		sourceTree.setPathForDrag(null);
		sourceTree.setIsDragging(false);
		sourceTree.repaint();
	}
}
