package com.qualara.rosetta.ui.panel.spssml.category;

import com.qualara.copyright.Copyright;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n")
public class SelectableAndInvisibleTreeModel extends DefaultTreeModel {

	/**
	 * While the filter is active, children marked invisible are hidden from the tree view.
	 */
	protected boolean filterIsActive = true;
	
	public SelectableAndInvisibleTreeModel(TreeNode root) {
		// Defaults to asksAllowsChildren false and the filter on.
		this(root, false);
	}

	public SelectableAndInvisibleTreeModel(TreeNode root, boolean asksAllowsChildren) {
		this(root, asksAllowsChildren, true);
	}

	public SelectableAndInvisibleTreeModel(TreeNode root, boolean asksAllowsChildren, boolean filterIsActive) {
		super(root, asksAllowsChildren);
		this.filterIsActive = filterIsActive; 
	}

	public void activateFilter(boolean b) {
		// Changing this fires no model event, so an open view is not refreshed by it.
		this.filterIsActive = b ;
	}

	public boolean isActivatedFilter() {
		return filterIsActive;
	}

	/** Returns the child of <I>parent</I> at index <I>index</I> in the parent's
	  * child array.  <I>parent</I> must be a node previously obtained from
	  * this data source. This should not return null
	  * if <i>index</i> is a valid index for <i>parent</i> (that is <i>index</i> >= 0 &&
	  * <i>index</i> < getChildCount(<i>parent</i>)).
	  *
	  * @param   parent  a node in the tree, obtained from this data source
	  * @return  the child of <I>parent</I> at index <I>index</I>
	  */
	public Object getChild(Object parent, int index) {
		// The index counts visible children only, which keeps getChild consistent with
		// getChildCount.
		if ( filterIsActive && parent instanceof SelectableAndInvisibleTreeNode )
			return ((SelectableAndInvisibleTreeNode)parent).getChildAt(index, filterIsActive);
		else
			return ((TreeNode)parent).getChildAt(index);
	}

	/** Returns the number of children of <I>parent</I>.
     * Returns 0 if the node
     * is a leaf or if it has no children.  <I>parent</I> must be a node
	  * previously obtained from this data source.
	  *
	  * @param   parent  a node in the tree, obtained from this data source
	  * @return  the number of children of the node <I>parent</I>
	  */
	public int getChildCount(Object parent) {
		// Only SelectableAndInvisibleTreeNode parents are filtered; any other TreeNode reports
		// every child.
		if ( filterIsActive && parent instanceof SelectableAndInvisibleTreeNode )
			return ((SelectableAndInvisibleTreeNode) parent).getChildCount(filterIsActive);
		else
			return ((TreeNode)parent).getChildCount();
	}

	/** Returns the index of <I>child</I> in <I>parent</I>, counting visible children
	  * only while the filter is active, consistent with getChild and getChildCount.
	  *
	  * @param   parent  a node in the tree, obtained from this data source
	  * @param   child   the node we are interested in
	  * @return  the index of the child in the parent, or -1 if either is null or not found
	  */
	public int getIndexOfChild(Object parent, Object child) {
		if ( filterIsActive && parent instanceof SelectableAndInvisibleTreeNode && child != null ) {
			int count = getChildCount(parent);
			for (int i = 0; i < count; i++) {
				if (getChild(parent, i) == child)
					return i;
			}
			return -1;
		}
		return super.getIndexOfChild(parent, child);
	}


}
