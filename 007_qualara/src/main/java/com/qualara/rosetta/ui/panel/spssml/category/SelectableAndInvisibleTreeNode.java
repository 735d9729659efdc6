/*
 * Tree node that can be hidden: with filtering on, child lookup and counting skip invisible
 * children, so the model's getChild and getChildCount present only visible nodes, while unfiltered
 * calls fall through to the base node.
 */
package com.qualara.rosetta.ui.panel.spssml.category;

import com.qualara.clementine.ui.component.SelectableTreeNode;
import com.qualara.copyright.Copyright;

import java.util.Enumeration;

import javax.swing.tree.TreeNode;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n")
public class SelectableAndInvisibleTreeNode extends SelectableTreeNode {

	/**
	 * Nodes start visible, so nothing is hidden until setVisible(false) is called.
	 */
	protected boolean isVisible = true ;
	
	public SelectableAndInvisibleTreeNode(String s, Object o) {
		super(s, o);
	}

	public SelectableAndInvisibleTreeNode(String s) {
		super(s);
	}

	/**
	 * childIndex counts visible children only; with children [A visible, B hidden, C visible],
	 * index 1 returns C.
	 */
	public TreeNode getChildAt(int childIndex, boolean filterActivated) {
		if ( ! filterActivated ) 
			return super.getChildAt(childIndex);
		
		if (children == null) {
			throw new ArrayIndexOutOfBoundsException("node has no children");
		}

		// bugIndex counts visible children seen so far, while index tracks the position among all
		// children.
		int bugIndex = -1 ;
		int index = -1;
		Enumeration enumeration = children.elements();
		while (enumeration.hasMoreElements()) {
			// Every child must be this node type, or the cast throws ClassCastException.
			if ( ((SelectableAndInvisibleTreeNode)enumeration.nextElement()).isVisible() )
				bugIndex++ ;
			index++;
			if (bugIndex == childIndex) {
				return children.elementAt(index);
			}
		}
		// Reached when childIndex is negative or not below the visible count.
		throw new ArrayIndexOutOfBoundsException("index unmatched");
	}

	/**
	 * Returns the number of children of this node; when filtered, only visible children are counted.
	 */
	public int getChildCount(boolean filtered) {
		if ( !filtered )
			return super.getChildCount();
		
		if (children == null) {
			return 0;
		}

		int count = 0 ;
		Enumeration enumeration = children.elements();
		while (enumeration.hasMoreElements()) {
			if ( ((SelectableAndInvisibleTreeNode)enumeration.nextElement()).isVisible() )
				count++ ;
		}
		return count;
	}

	public void setVisible(boolean b) {
		isVisible = b ;
	}

	public boolean isVisible() {
		return isVisible;
	}
	
}
