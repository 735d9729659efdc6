/*
 * Static helpers that act on a JTree passed in by the caller, so the class holds no state of its
 * own. One group expands and collapses subtrees recursively or down to a depth level, and wraps
 * these as Swing Actions. Another builds TreePaths by walking node parents and gathers nodes in
 * breadth-first, pre-order or post-order. Others find dictionary nodes by name, work out where to
 * show a popup next to the selected rows, and turn the current selection into the library and type
 * used by import and export.
 */
package com.qualara.tmwb.dictionary.editor.util;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.editor.dataClasses.LibraryNodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.NodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.ProjectNodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.importExport.ImportExportFactory;

import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class TreeUtilities {
    
    
    /**
     * Selects every descendant of the model root, but not the root itself, because getChildPaths
     * leaves out the path it starts from.
     */
    public static void selectAll( JTree tree )  {         
    	tree.addSelectionPaths( getChildPaths(tree) );
    }
    
    private static TreePath getRootPath( JTree tree ){
        TreeNode root = (TreeNode)tree.getModel().getRoot();
        return new TreePath(root);
    }     

	/**
	 * A right-click on an unselected row replaces the selection with that row. A right-click on a
	 * row that is already selected keeps the whole multi-selection, so a context menu acts on all
	 * selected rows.
	 */
	public static void mousePressed(JTree tree, MouseEvent event) {
	    if (SwingUtilities.isRightMouseButton(event)) {
	        TreePath path = tree.getPathForLocation(event.getX(), event.getY());
	        if (path != null && !tree.isPathSelected(path)) {
	            tree.setSelectionPath(path);
	        }
	    }
	}

    /**
     * With nothing selected, getSelectionPath gives null and fullyExpandPath returns without doing
     * anything.
     */
    public static void fullyExpandSelected(JTree tree){
        TreePath path = tree.getSelectionPath();
        TreeUtilities.fullyExpandPath(path,tree);
    }    
    
    
    public static void fullyCollapseSelected(JTree tree){
        TreePath path = tree.getSelectionPath();
        fullyCollapsePath(path,tree);
    }
    
    
    
    /**
     * The level counts visible depth. With a visible root, the root is itself level 1, so it is
     * expanded and its children are processed with one less level. Trace with a hidden root and
     * level 2: expandChildrenTo(root,0,2) recurses into each non-leaf child at level 1, expands
     * it, and collapses its non-leaf children at level 2. The result shows the top-level nodes and
     * their children.
     */
    public static void expandToLevel( JTree tree, int level ){
    	TreeModel model = tree.getModel();
        if (tree.isRootVisible()) {
            tree.expandPath(new TreePath(model.getRoot()));
            expandChildrenTo((TreeNode)model.getRoot(),0,level-1,tree);
        } 
        else {
            expandChildrenTo((TreeNode)model.getRoot(),0,level,tree);
        }
    }
    
    
    /**
     * A hidden root is never passed to fullyExpandPath; each top-level subtree is expanded on its
     * own instead.
     */
    public static void fullyExpandAll(JTree tree)   
    {
    	TreeNode root = (TreeNode)tree.getModel().getRoot();
    	TreePath path = new TreePath(root);
        if (tree.isRootVisible()) {
            fullyExpandPath(path, tree);
        } else {
        	int childCount = root.getChildCount();
                for (int i=0; i<childCount; i++) {
                    fullyExpandPath(path.pathByAddingChild(root.getChildAt(i)),tree);
                }
        }  	    	
    }
    
    
    /**
     * With a hidden root, each top-level subtree is collapsed separately, so the top-level rows
     * stay visible.
     */
    public static void fullyCollapseAll(JTree tree)   
    {
    	TreeNode root = (TreeNode)tree.getModel().getRoot();
    	TreePath path = new TreePath(root);
        if (tree.isRootVisible()) {
        	fullyCollapsePath(path, tree);
        } else {
        	int childCount = root.getChildCount();
                for (int i=0; i<childCount; i++) {
                	fullyCollapsePath(path.pathByAddingChild(root.getChildAt(i)),tree);
                }
        }  	    	
    }
    
    
   
    /**
     * Expands a parent before its children, depth-first, visiting every node in the subtree. The
     * recursion depth equals the subtree's depth.
     */
    public static void fullyExpandPath(TreePath path, JTree tree){
        if (path == null) return;
        tree.expandPath( path );
        TreeNode node = (TreeNode)path.getLastPathComponent();
        if (node != null) {
        	int childCount = node.getChildCount();
                for (int i=0; i<childCount; i++) {
                	fullyExpandPath( path.pathByAddingChild(node.getChildAt(i)), tree);
                }
        }        
    }
    
    
    
  
    /**
     * Recurses through the children before collapsing the node itself, so each subtree is
     * collapsed bottom up and the given path ends collapsed.
     */
    public static void fullyCollapsePath(TreePath path, JTree tree){
        if (path == null) return;                               // null path
        if ( (!tree.isRootVisible()) && (path.getParentPath() == null) ) return ;  // hidden root is not collapsed
        TreeNode node = (TreeNode)path.getLastPathComponent();
        if (node != null) {
        	int childCount = node.getChildCount();
                for (int i=0; i<childCount; i++) {
                    fullyCollapsePath( path.pathByAddingChild(node.getChildAt(i)), tree);
                }
        }
        tree.collapsePath( path );                              // collapse the descendants before the parent
    }
    
    
    /* Builds the array of nodes from the root down to the given node */
    private static TreeNode[] pathToRoot( JTree   tree, TreeNode node, int depth) {
        TreeNode[] retNodes;
        if (node == null) {
            retNodes = new TreeNode[depth];
        }
        else {
            depth++;
            retNodes = pathToRoot( tree, node.getParent(), depth);
            retNodes[retNodes.length - depth] = node;
        }
        return retNodes;
    } 
    
    
    

    /**
     * level is the depth of node and toLevel the target depth. A node at or past toLevel is
     * collapsed. A node exactly one level short is expanded. Non-leaf children are handled by
     * recursion. Worked case: with level 0 and toLevel 1 the node is expanded, and each non-leaf
     * child is called with (1,1) and so collapsed.
     */
    public static void expandChildrenTo( TreeNode node, int level, int toLevel, JTree tree ) {
       int childs = 0;
       TreePath path = null;
       boolean goingToLevelPlusOne = false;
       
       if ( node != null ) {        
           childs = node.getChildCount();
           goingToLevelPlusOne = ((toLevel - level)==1);
           

           if ( level >= toLevel ) {
               tree.collapsePath(new TreePath(pathToRoot(tree, node, 0)));
           } else {
               if (goingToLevelPlusOne) {
                   path = new TreePath(pathToRoot(tree,node,0));
                   tree.expandPath(path);
               }

               for(int i = 0 ; i< childs ; i++ ) {
                   TreeNode subNode = node.getChildAt(i);
                   int subNodeChildCount = subNode.getChildCount();
                   // Leaf children get no recursive call, so the parent is expanded here to show
                   // them. The cached path makes this happen at most once per node.
                   if (subNodeChildCount == 0) {
                       if (path == null) {
                           path = new TreePath(pathToRoot(tree,node,0));
                           tree.expandPath(path);
                       }
                   } else {   
                           expandChildrenTo(subNode, level+1, toLevel, tree);
                   }
               }
           }
       }
   }

    
    
    
    /**
     * The returned Action keeps the given tree and expands all of it each time it fires, for use
     * in menus or on buttons.
     */
    public final static Action getTreeExpandAllAction(final JTree tree) {
        return new AbstractAction(){
            @Override
            public void actionPerformed(ActionEvent e) {
                TreeUtilities.fullyExpandAll(tree);
            }
        };
    }
    
    
    public final static Action getTreeExpandToLevelAction(final JTree tree, final int level) {
        return new AbstractAction(){
            @Override
            public void actionPerformed(ActionEvent e) {
                TreeUtilities.expandToLevel(tree, level);
            }
        };
    }
    
    
    public final static Action getTreeFullyCollapseAction(final JTree tree) {
        return new AbstractAction(){
            @Override
            public void actionPerformed(ActionEvent e) {
                TreeUtilities.fullyCollapseAll(tree);
            }
        };
    }    
    
    
    
    
    /**
     * The model root must be a DefaultMutableTreeNode, or the cast fails.
     */
    public static Vector getFamily(JTree tree) {
        return getChildrenFromNodePreOrder((DefaultMutableTreeNode)tree.getModel().getRoot());
    }
    
    
    /**
     * Climbs to the top of the tree first, so the whole tree is returned in pre-order whichever
     * node is passed in.
     */
    public static Vector getFamily(DefaultMutableTreeNode root) {
    	return getChildrenFromNodePreOrder((DefaultMutableTreeNode)root.getRoot());
}     
  

    /**
     * For a root A with children B (holding C) and D, this returns A, B, D, C.
     */
    public static Vector getChildrenFromNodeBreadthFirst(DefaultMutableTreeNode root) {
        Vector children = new Vector();
        Enumeration enumer = root.breadthFirstEnumeration();        
        while(enumer.hasMoreElements()){
        	DefaultMutableTreeNode child = (DefaultMutableTreeNode)enumer.nextElement();        	
        	children.add(child);
        }        
        return children;
    }       
    
    
    
    /**
     * For A with children B (holding C) and D, this returns C, B, D, A: children come before their
     * parent, the same order as post-order.
     */
    public static Vector getChildrenFromNodeDepthFirst(DefaultMutableTreeNode root) {
        Vector children = new Vector();
        Enumeration enumer = root.depthFirstEnumeration();        
        while(enumer.hasMoreElements()){
        	DefaultMutableTreeNode child = (DefaultMutableTreeNode)enumer.nextElement();        	
        	children.add(child);
        }        
        return children;
    }   
    
    
    
    
    /**
     * Keeps only nodes whose user object is TypeNodeData and collects their types, not the nodes.
     * Because the walk is post-order, the types of deeper nodes come before those of their
     * ancestors.
     */
    public static Vector getTypeChildrenFromNodeDepthFirst(DefaultMutableTreeNode root) {
        Vector children = new Vector();
        Enumeration enumer = root.depthFirstEnumeration();        
        while(enumer.hasMoreElements()){
        	DefaultMutableTreeNode child = (DefaultMutableTreeNode)enumer.nextElement(); 
        	Object data = child.getUserObject(); 
        	if (data instanceof TypeNodeData) {
        	   TypeNodeData tnd = (TypeNodeData)data;        	   
        	   children.add(tnd.getType());
        	}
        }        
        return children;
    }      
    
    
    

    
    public static Vector getChildrenFromNodePostOrder(DefaultMutableTreeNode root) {
        Vector children = new Vector();
        Enumeration enumer = root.postorderEnumeration();        
        while(enumer.hasMoreElements()){
        	DefaultMutableTreeNode child = (DefaultMutableTreeNode)enumer.nextElement();        	
        	children.add(child);
        }        
        return children;
    }       
    
    /**
     * For A with children B (holding C) and D, this returns A, B, C, D.
     */
    public static Vector getChildrenFromNodePreOrder(DefaultMutableTreeNode root) {
        Vector children = new Vector();
        Enumeration enumer = root.preorderEnumeration();        
        while(enumer.hasMoreElements()){
        	DefaultMutableTreeNode child = (DefaultMutableTreeNode)enumer.nextElement();        	
        	children.add(child);
        }        
        return children;
    }      
    
    
    /**
     * Builds one path per node, in the order the nodes are given; each path runs from that node's
     * own top ancestor.
     */
    public static TreePath[] getPaths(TreeNode[] nodes) {
        // Determine paths for each given node.
        List pathsList = new ArrayList();
    	for (int i = 0; i < nodes.length; i++) {          	    		 
             pathsList.add(getPath(nodes[i]));
        }
    	return (TreePath[])pathsList.toArray(new TreePath[pathsList.size()]);
    }       


    /**
     * Walks parent links and then reverses the list, so C→B→A becomes [A,B,C]. A null node leaves
     * the list empty, and TreePath rejects an empty array, so node must not be null.
     */
    public static TreePath getPath(TreeNode node) {
        // Determine path for the given node.

        List list = new ArrayList();
        while (null != node) {
            list.add(node);
            node = node.getParent();
        }
        Collections.reverse(list);
        return new TreePath(list.toArray());
    }    
 

    /**
     * Searches only under the node shown in row 0, breadth-first, so the shallowest match wins.
     * Nodes holding TypeNodeData are skipped, and every other user object is cast to NodeData and
     * compared by exact name. Returns null when nothing matches.
     */
    public static TreePath getTreePathFromText(String s, MainTextMiningPanel gui)  {
        // get tree path from tree node name.     	
        DefaultMutableTreeNode root = (DefaultMutableTreeNode)gui.getDictTree().getPathForRow(0).getLastPathComponent();
        Enumeration enumer = root.breadthFirstEnumeration();
        while(enumer.hasMoreElements()){
            DefaultMutableTreeNode child = (DefaultMutableTreeNode)enumer.nextElement();
            Object data = child.getUserObject();
            if (!(data instanceof TypeNodeData)){
                NodeData nodeData = (NodeData)data;
            	if (nodeData.getName().equals(s)){   
            	    return getPath(child);
            	}
            }
        }
        return null;
    }


    /**
     * Searches from the model root and compares each node's toString with s ignoring case; the
     * first breadth-first match wins.
     */
    public static TreePath getTreePathFromGenericText(JTree tree, String s)  { 
        DefaultMutableTreeNode root = (DefaultMutableTreeNode)getRootPath(tree).getLastPathComponent();
        Enumeration enumer = root.breadthFirstEnumeration();
        while(enumer.hasMoreElements()){
            DefaultMutableTreeNode child = (DefaultMutableTreeNode)enumer.nextElement();        	
            if ( (child.toString()!=null)&&(child.toString().equalsIgnoreCase(s)) ) {                   
            	return getPath(child);
            	}
        }        
        return null;
    }
    
        
    
    /**
     * JTree returns null rather than an empty enumeration when the root path is not expanded,
     * which the null check covers and which yields an empty array.
     */
    public static String[] getExpandedNodePathsNames(JTree tree){
	    	ArrayList retPaths = new ArrayList();
	    	TreePath rootpath = new TreePath(tree.getModel().getRoot());	    	
	        Enumeration enumer = tree.getExpandedDescendants(rootpath);            
	        while ((enumer !=null)&&(enumer.hasMoreElements())){
	            TreePath path = (TreePath)enumer.nextElement();
	            if (path!=null){
	            	retPaths.add(getNameFromPath(path));
	            }
	        }
	        return (String[])retPaths.toArray(new String[retPaths.size()]);
    }
    
    
    /**
     * The node's user object must be NodeData, or the cast fails.
     */
    public static String getNameFromPath(TreePath path){
    	DefaultMutableTreeNode element = (DefaultMutableTreeNode)path.getLastPathComponent();
    	NodeData nodeData = (NodeData)element.getUserObject();
    	return nodeData.getName();    
    }
    
    
    public static DefaultMutableTreeNode[] getExpandedNodes(JTree tree){
    	ArrayList retNodes = new ArrayList();
    	TreePath rootpath = new TreePath(tree.getModel().getRoot());	    	
        Enumeration enumer = tree.getExpandedDescendants(rootpath);            
        while ((enumer !=null)&&(enumer.hasMoreElements())){
            TreePath path = (TreePath)enumer.nextElement();
            if (path!=null){
            	DefaultMutableTreeNode element = (DefaultMutableTreeNode)path.getLastPathComponent();
        	    if (element!=null) retNodes.add(element);    
            }
        }
        return (DefaultMutableTreeNode[])retNodes.toArray(new DefaultMutableTreeNode[retNodes.size()]);
    }    


    public static TreePath[] getExpandedNodePaths(JTree tree){
        ArrayList retPaths = new ArrayList();
        TreePath rootpath = new TreePath(tree.getModel().getRoot());
        Enumeration enumer = tree.getExpandedDescendants(rootpath);
        while ((enumer !=null)&&(enumer.hasMoreElements())){
            TreePath path = (TreePath)enumer.nextElement();
            if (path!=null){
                retPaths.add(path);
            }
        }
        return (TreePath[])retPaths.toArray(new TreePath[retPaths.size()]);
    }     
    

    public static void expandNode(JTree tree, DefaultMutableTreeNode node){
    	if (node != null){
    	    tree.expandPath(getPath(node));
    	}
    }        
    
    
    /**
     * Null entries are skipped, so the result can be shorter than paths. Every last component must
     * be a DefaultMutableTreeNode for the array conversion to succeed.
     */
    public static DefaultMutableTreeNode[] getNodes(JTree tree, TreePath[] paths){
    	ArrayList selNodes = new ArrayList();
    	for (int i=0; i<paths.length;i++){   
    		TreePath path = paths[i];
    	    if (path!=null){
    	    	selNodes.add(path.getLastPathComponent());    	                
    	    }
    	}
        return (DefaultMutableTreeNode[])selNodes.toArray(new DefaultMutableTreeNode[selNodes.size()]);      	 	
    }
    
    
    public static TreePath[] getChildPaths(JTree tree) {
    	TreePath rootPath = getRootPath(tree);
        return getChildPaths(rootPath);
    }

    

    /**
     * For each child, the paths of its descendants are added before the child's own path. Root A
     * with B (holding C) and D gives [A,B,C], [A,B], [A,D]. The starting node's own path is not
     * included. Each path is rebuilt by getPath from the top ancestor, not from the prefix of
     * treePath.
     */
    public static TreePath[] getChildPaths(TreePath treePath){
    	TreeNode root = (TreeNode)treePath.getLastPathComponent();
    	Vector paths = new Vector(root.getChildCount());
    	if ( root.getChildCount() > 0 ) {
    		Enumeration childEnum = root.children();
    		while (childEnum.hasMoreElements()){
    			TreeNode child = (TreeNode)childEnum.nextElement();
    			TreePath path = getPath(child);
    			paths.addAll(Arrays.asList(getChildPaths(path)));
                paths.add(path);
    		}    		
    	}    	
    	return (TreePath[])paths.toArray(new TreePath[paths.size()]);
    }     
    
    
    
    /**
     * Like getTreePathFromText, it searches from the row-0 node, but it matches only TypeNodeData,
     * by exact name, and returns the node instead of its path.
     */
    public static DefaultMutableTreeNode getTypeNodeFromText(String s, MainTextMiningPanel gui)  {
    	DefaultMutableTreeNode root = (DefaultMutableTreeNode)gui.getDictTree().getPathForRow(0).getLastPathComponent();
        Enumeration enumer = root.breadthFirstEnumeration();
        while(enumer.hasMoreElements()){
        	DefaultMutableTreeNode child = (DefaultMutableTreeNode)enumer.nextElement();
        	Object data = child.getUserObject();
        	if (data instanceof TypeNodeData){
        		TypeNodeData tnd = (TypeNodeData)data;
        		if (tnd.getName().equals(s)){
        			return child;
        		}
        	}
        }
        return null;
    }    
    
    
    public static DefaultMutableTreeNode getLibraryNodeFromText(String s, MainTextMiningPanel gui)  {
    	DefaultMutableTreeNode root = (DefaultMutableTreeNode)gui.getDictTree().getPathForRow(0).getLastPathComponent();
        Enumeration enumer = root.breadthFirstEnumeration();
        while(enumer.hasMoreElements()){
        	DefaultMutableTreeNode child = (DefaultMutableTreeNode)enumer.nextElement();
        	Object data = child.getUserObject();
        	if (data instanceof LibraryNodeData){
        		LibraryNodeData tnd = (LibraryNodeData)data;
        		if (tnd.getName().equals(s)){
        			return child;
        		}
        	}
        }
        return null;
    }        
    
    
    /**
     * When the two names are equal ignoring case, the library node is returned as is, even if
     * null. Otherwise the type is searched only inside that library's subtree. The result is null
     * when the library is not found.
     */
    public static DefaultMutableTreeNode getTypeNode(String libName, String typeName, MainTextMiningPanel gui){
        DefaultMutableTreeNode libNode = getLibraryNodeFromText(libName, gui);
    	if (libName.equalsIgnoreCase(typeName)) return libNode;
    	if (libNode != null){
    		Enumeration enumer = libNode.breadthFirstEnumeration();
            while(enumer.hasMoreElements()){
            	DefaultMutableTreeNode child = (DefaultMutableTreeNode)enumer.nextElement();
            	Object data = child.getUserObject();
            	if (data instanceof TypeNodeData){
            		TypeNodeData tnd = (TypeNodeData)data;
            		if (tnd.getName().equals(typeName)){
            			return child;
            		}
            	}
            }	
    		
    	}
        return null;
    } 
    
    
    
/*  Methods for getting display location for tree.  */  
    
    
    public static Point getPopupDisplayLocation(JTree tree){
    	Point point = null;  
    	TreePath[] paths = tree.getSelectionPaths();
        if ( (paths==null) || (paths.length<1) ) return point;
    	for (int i=0; i<paths.length; i++){    		
    		TreePath tp = paths[i];
    		if (!tree.isVisible(tp)) continue;
    		Rectangle treeRect = tree.getRowBounds(tree.getRowForPath(tp));    		   				
			Point ul = new Point(treeRect.x, treeRect.y);
			Point bl = new Point(treeRect.x, (int)(treeRect.y + treeRect.getHeight()-1));
			Point ur = new Point((int)(treeRect.x + treeRect.getWidth()), treeRect.y);
			Point br = new Point((int)(treeRect.x + treeRect.getWidth()), (int)(treeRect.y + treeRect.getHeight()));			
			Point checkUl = new Point(ul);
			Point checkBl = new Point(bl);
			Point checkUr = new Point(ur);
			Point checkBr = new Point(br);
    		Rectangle vpRect = tree.getBounds();
    		JViewport vp = getViewPortParent(tree);
    		  		
    		if (vp != null){
				vpRect = vp.getBounds();
				// Places the viewport rectangle at the origin, so it matches the coordinates that
				// the converted corners are in.
				vpRect.setLocation(0,0);
				convertPointToViewportCoordinates(checkUl, tree, vp);
				convertPointToViewportCoordinates(checkBl, tree, vp);
				convertPointToViewportCoordinates(checkUr, tree, vp);
				convertPointToViewportCoordinates(checkBr, tree, vp);
			}
    		 		
    		
    		if (vpRect.contains(checkBr)) point = br;    // point in vertical and horizontal is defaulted to br
    		else {
		        if (vpRect.contains(checkBl)) point = bl;
		        else if (vpRect.contains(checkUr)) point = ur;
		        else if (vpRect.contains(checkUl)) point = ul;      
    		}      		    
    	 }
			
	    return point;	    	    	            
    }
    

    
    /**
     * Converts in place through screen coordinates, since the tree and viewport each have their
     * own origin.
     */
    private static void convertPointToViewportCoordinates(Point point, JTree tree, JViewport vp){
    	SwingUtilities.convertPointToScreen(point, tree);
		SwingUtilities.convertPointFromScreen(point, vp);  	
    }
    
    
    
    /**
     * Only a direct JViewport parent counts; for any other parent the result is null.
     */
    public static JViewport getViewPortParent(JTree tree){
    	 JViewport vp = null;
    	 Container parent = tree.getParent();
         if (parent instanceof JViewport){
         	vp = (JViewport)parent;
         }
         return vp;
    }
    
    
    
    /**
     * Changes the given Point in place, from viewport to tree coordinates, and returns that same
     * object. When the tree has no viewport parent, the point is returned as given.
     */
    public static Point getDefaultPopupDisplayLocation(JTree tree, Point treeRectBL) {
        Point location = treeRectBL;         
        JViewport vp = getViewPortParent(tree);
        if (vp != null){
             SwingUtilities.convertPointToScreen(location, vp);
             SwingUtilities.convertPointFromScreen(location, tree);
        }
        return location;
    }
    
    
    
    
    /**
     * Resolves the selection from the last selected node. With nothing selected, the first library
     * is used. A type node sets both the type and its library. A library node sets the library,
     * and its type only when it has exactly one. A project node sets its library only when it has
     * exactly one, and that library's type under the same single-type rule. Any other node clears
     * both fields.
     */
    public static ImportExportFactory.SelectedItem getSelectedItem(MainTextMiningPanel patternPanel) {
        ImportExportFactory.SelectedItem si = new ImportExportFactory.SelectedItem();
        
        DefaultMutableTreeNode lastPathComponent = (DefaultMutableTreeNode)patternPanel.getDictTree().
        getLastSelectedPathComponent();
    if (null == lastPathComponent) {
        si.selectedLibrary = patternPanel.getFirstLibrary();
    } else if (lastPathComponent.getUserObject() instanceof TypeNodeData) {
        si.selectedType =
                ((TypeNodeData)lastPathComponent.getUserObject()).getType();
        si.selectedLibrary = si.selectedType.getLibrary();
    } else if (lastPathComponent.getUserObject() instanceof LibraryNodeData) {
        si.selectedLibrary =
                ((LibraryNodeData)lastPathComponent.getUserObject()).getLibrary();
        if (si.selectedLibrary.getTypeList().size() == 1) {
            si.selectedType = si.selectedLibrary.getTypeList().get(0);
        }
    } else if (lastPathComponent.getUserObject() instanceof ProjectNodeData) {
        Project project = ((ProjectNodeData)lastPathComponent.getUserObject()).getProject();
        if (project.getLibraries().size() == 1) {
            si.selectedLibrary = project.getLibraries().get(0);
            if (si.selectedLibrary.getTypeList().size() == 1) {
                si.selectedType = si.selectedLibrary.getTypeList().get(0);
            }
        }
    } else {
        si.selectedType = null;
        si.selectedLibrary = null;
    }
    return si;
    }

}
