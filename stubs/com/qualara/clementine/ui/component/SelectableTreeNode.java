/*
 * Stand-in for SelectableTreeNode of the host modelling program's UI components, in which the
 * workbench runs as a plug-in: a tree node with a label, a user object, a check mark and a
 * highlight, drawn by a check-box tree.
 */
package com.qualara.clementine.ui.component;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

public class SelectableTreeNode extends DefaultMutableTreeNode {

	private final String text;
	private boolean selected = false;
	private boolean highlight = false;

	public SelectableTreeNode(String text) {
		this(text, null);
	}

	public SelectableTreeNode(String text, Object data) {
		super(data);
		this.text = text;
	}

	public String getText() {
		return text;
	}

	/** A node shows, and is found by, its label. */
	public String toString() {
		return text;
	}

	public Object getData() {
		return getUserObject();
	}

	public boolean getSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean getHighlight() {
		return highlight;
	}

	public void setHighlight(boolean highlight) {
		this.highlight = highlight;
	}

	/**
	 * True when the nodes below this one are neither all selected nor all unselected.
	 */
	public boolean getChildrenPartiallySelected() {
		boolean someSelected = false;
		boolean someUnselected = false;
		Enumeration nodes = depthFirstEnumeration();
		while (nodes.hasMoreElements()) {
			Object node = nodes.nextElement();
			if (node != this && node instanceof SelectableTreeNode) {
				if (((SelectableTreeNode) node).getSelected()) {
					someSelected = true;
				} else {
					someUnselected = true;
				}
			}
		}
		return someSelected && someUnselected;
	}
}
