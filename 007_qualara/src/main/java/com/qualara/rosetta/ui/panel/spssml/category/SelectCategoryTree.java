/*
 * Shows categories as a checkbox tree whose nesting follows each category's chain of parents.
 * Construction builds a hidden root and then inserts categories one at a time, finding each parent
 * by a path of node labels from the root. Each placed node is recorded by category id, and the
 * tree is then fully expanded. Every category node carries a hidden descriptors child. Check state
 * lives on the nodes: getSelectedCategories reads it out as code::id strings, and
 * setSelectedCategories marks nodes from such strings by looking up the id.
 */
package com.qualara.rosetta.ui.panel.spssml.category;

import com.qualara.clementine.ui.component.SelectableTreeNode;
import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.tmwb.dictionary.editor.util.TreeUtilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreeSelectionModel;

import org.apache.logging.log4j.LogManager;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\n")
public class SelectCategoryTree
    extends JTree
{
    private SelectableAndInvisibleTreeNode root;

    /**
     * Holds only categories that found a parent node; setSelectedCategories uses it to get from an
     * id to its node.
     */
    private Map<String, TreeNode> catId2Node = new HashMap();

    public SelectCategoryTree( Category[] categories )
    {
        initTree();
        loadCategories( categories );
        TreeUtilities.fullyExpandAll( this );
    }

    public void initTree()
    {

        setRootVisible( false );
        setAutoscrolls( true );
        setShowsRootHandles( true );
        setRowHeight( 30 );
        getSelectionModel().setSelectionMode( TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION );

        // The root is compared as a string with the first entry of every ancestor path, which
        // getAncestors always sets to Root.
        root = new SelectableAndInvisibleTreeNode( "Root" );
        setModel( new SelectableAndInvisibleTreeModel( root ) );

        // The listener is bound to this tree before it is registered for selection events.
        MyCheckBoxTreeSelectionListener treeListener = new MyCheckBoxTreeSelectionListener();
        treeListener.listen( this );
        addTreeSelectionListener( treeListener );
        setCellRenderer( new MyCheckBoxTreeCellRenderer( null, null, null ) );
    }

    private void loadCategories( Category[] categories )
    {

        // The sort happens in place, so the caller's array is reordered. A category can be
        // attached only if its parent's node already exists, so this order decides which
        // categories get placed.
        Arrays.sort( categories, new CategoryIdComparator() );

        for ( int ii = 0; ii < categories.length; ii++ )
        {
            addCategory( categories[ii] );
        }
    }

    private List getAncestors( Category cat )
    {
        LinkedList ancestors = new LinkedList();
        Category currCat = cat;
        while ( currCat.getParentCategory() != null )
        {
            Category anc = currCat.getParentCategory();
            // An ancestor is named by its label when labels are in use and the label is non-empty,
            // otherwise by its name. For example, a category under A (label Sales, in use), which
            // sits under B (name Top, empty label), gives the path Root, Top, Sales.
            if ( anc.isUseLabel() && anc.getLabel().length() != 0 )
            {
                ancestors.addFirst( anc.getLabel() );
            }
            else
            {
                ancestors.addFirst( anc.getName() );
            }
            currCat = anc;
        }
        ancestors.addFirst( "Root" );
        return ancestors;
    }
    
	// CHECKSTYLE:OFF
    private void addCategory( Category category )
    {
        SelectableAndInvisibleTreeNode node = new SelectableAndInvisibleTreeNode( category.getDisplayName(), category );
        SelectableAndInvisibleTreeNode desc = new SelectableAndInvisibleTreeNode( "descriptors" );
        desc.setVisible( false );
        node.add( desc );

        List ancestors = getAncestors( category );
        String[] names = ( String[] )ancestors.toArray( new String[ancestors.size()] );

        // The path is matched against node labels, which are display names, so a parent is found
        // only when its display name equals the label or name chosen above.
        TreeNode parentNode = find( names );
        if ( parentNode != null )
        {
            (( DefaultMutableTreeNode )parentNode).add( node );
            catId2Node.put( category.getId(), node );
        }
        else
        {
            // A category whose path matches no node is left out of both the tree and catId2Node.
            LogManager.getLogger( getClass().getName() ).debug( "Can't find parent node for category: " + category.getName() );
        }
    }
	// CHECKSTYLE:ON

    private TreeNode find( Object[] names )
    {

        return recursiveFind( root, names, 0 );
    }

    private TreeNode recursiveFind( TreeNode parent, Object[] nodes, int depth )
    {

        TreeNode node = parent;
        Object o = (Object)node;
        o = o.toString();

        // A node matches when its string form equals the path entry at this depth. The search
        // descends only through matching nodes and returns the first full match in child order, so
        // duplicate labels resolve to the earliest sibling.
        if ( o.equals( nodes[depth] ) )
        {
            if ( depth == nodes.length - 1 )
            {
                return node;
            }

            if ( node.getChildCount() >= 0 )
            {
                for ( Enumeration e = node.children(); e.hasMoreElements(); )
                {
                    TreeNode n = ( TreeNode )e.nextElement();
                    TreeNode result = recursiveFind( n, nodes, depth + 1 );
                    if ( result != null )
                    {
                        return result;
                    }
                }
            }
        }

        return null;
    }

    private void doSetSelectedAll( SelectableTreeNode node, boolean selected )
    {

        // Visits every node, including the root and the hidden descriptors nodes.
        node.setSelected( selected );
        for ( int ii = 0; ii < node.getChildCount(); ii++ )
        {
            doSetSelectedAll( ( SelectableTreeNode )node.getChildAt( ii ), selected );
        }
    }

    public void doCheckAll()
    {

        doSetSelectedAll( root, true );
        // repaint redraws the checkboxes after the node flags change.
        repaint();
    }

    public void doClearAll()
    {

        doSetSelectedAll( root, false );
        repaint();
    }

    public ArrayList getSelectedCategories()
    {

        ArrayList selected = new ArrayList();

        // Starts at the root's children, so the root itself is never collected.
        for ( int ii = 0; ii < root.getChildCount(); ii++ )
        {
            getSelectedCategories( selected, root.getChildAt( ii ) );
        }

        return selected;
    }

    private void getSelectedCategories( ArrayList selected, TreeNode node )
    {

        SelectableAndInvisibleTreeNode selectableNode = ( SelectableAndInvisibleTreeNode )node;
        // Hidden nodes such as descriptors are skipped, but their subtrees are still walked by the
        // loop below.
        if ( selectableNode.isVisible && selectableNode.getSelected() )
        {
            // A category with code A1 and id 17 yields A1::17; the walk is depth-first, so a
            // parent comes before its descendants.
            Category category = ( Category )selectableNode.getData();
            // entries are stored as "code::id"
            selected.add( category.getCode() + "::" + category.getId() );
        }

        for ( int ii = 0; ii < node.getChildCount(); ii++ )
        {
            getSelectedCategories( selected, node.getChildAt( ii ) );
        }
    }

    public void setSelectedCategories( Set categories )
    {

        String elem;
        Iterator it = categories.iterator();
        while ( it.hasNext() )
        {
            elem = ( String )it.next();
            // the category id is the last "::" separated part
            String[] spiltCodeName = elem.split( "::" );
            // For A1::17 the last part is 17; a string without :: is taken whole as the id.
            String categoryId = spiltCodeName[spiltCodeName.length - 1];

            TreeNode node = catId2Node.get( categoryId );

            // Unknown ids are ignored, existing checks are never cleared, and no repaint is issued
            // here.
            if ( node != null )
            {
                (( SelectableTreeNode )node).setSelected( true );
                // Index 0 holds the hidden descriptors child added in addCategory, which is
                // checked along with its category.
                SelectableTreeNode descriptorsNode = ( SelectableTreeNode )(( SelectableAndInvisibleTreeNode )node).getChildAt( 0, false );
                descriptorsNode.setSelected( true );

            }
        }
    }

	// CHECKSTYLE:OFF
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\n")
    private class CategoryIdComparator
        implements Comparator
    {
        @Override
        public int compare( Object o1, Object o2 )
        {
            // Ids are compared as strings, so 10 sorts before 9.
            return (( Category )o1).getId().compareTo( (( Category )o2).getId() );
        }
    }
	// CHECKSTYLE:ON
}
