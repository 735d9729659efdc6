package com.qualara.rosetta.session.table;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.util.FormatHelper;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.util.LocaleData;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.table.TableModel;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * A simple tree model.
 *
 * <p>
 *
 * A blank constructor is provided so that a complete tree can be constructed
 * and then passed to a cell renderer by its constructor.
 *
 * <p>
 *
 * Usually a description of an object is built using standard Java types,
 * such as Strings, Lists, and TableModels.
 *
 */
@Copyright
(
"\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n"
)
public class SimpleTreeModel
    extends DefaultTreeModel
{
    private FormatHelper formatHelper = FormatHelper.getInstance();
    private LocaleData localeData = BasicApplication.getLocaleData();

    /**
     * Constructs a TreeModel with a root node and allows children.
     */
    public SimpleTreeModel()
    {
        // The root is a nameless Folder, so the addFolder overloads that cast getRoot() to Folder
        // work only with this constructor or when the given root node is itself a Folder.
        super( new Folder(), true );
    }

    // With asksAllowsChildren true, Folder nodes are never leaves because getAllowsChildren always
    // returns true for them, even with no children.
    public SimpleTreeModel( TreeNode node, boolean asksAllowsChildren )
    {
        super( node, asksAllowsChildren );
    }

    protected LocaleData getLocaleData()
    {
        return localeData;
    }

    protected FormatHelper getFormatHelper()
    {
        return formatHelper;
    }

    /**
     * Arbitrarily add a folder as a child of another folder.
     */
    public Folder addFolder( Folder parent, String name )
    {
        Folder folder = new Folder( parent, name );
        // The folder records its parent at construction but the parent learns of it only here;
        // both sides must be set for the tree to walk correctly in either direction.
        parent.addFolder( folder );
        // Listeners are told only after the child is attached; firing before the add would let a
        // view rebuild the old structure.
        nodeStructureChanged( parent );
        return folder;
    }

    /**
     * Adds a folder containing a list of information objects at the root
     * level.
     */
    public Folder addFolder( String name, List list )
    {
        // Throws ClassCastException if the root is not a Folder.
        Folder root = ( Folder ) getRoot();
        Folder folder = new Folder( root, name, list );

        // Children are appended, so folders appear in the order they are added; adding the same
        // folder twice lists it twice.
        root.addFolder( folder );
        nodeStructureChanged( root );
        return folder;
    }

    /**
     * Adds a folder with one information containing just the table at the root
     * level.
     */
    public Folder addFolder( String name, TableModel table )
    {
        Folder root = ( Folder ) getRoot();
        Folder folder = new Folder( root, name, table );

        root.addFolder( folder );
        nodeStructureChanged( root );
        return folder;
    }

    /**
     * Adds a folder under the given parent with one information containing
     * just the table.
     */
    public Folder addFolder( Folder parent, String name, TableModel table )
    {
        Folder folder = new Folder( parent, name, table );

        parent.addFolder( folder );
        nodeStructureChanged( parent );
        return folder;
    }

    /**
     * Adds a folder under the given parent with one information for each
     * object of the list.
     */
    public Folder addFolder( Folder parent, String name, List list )
    {
        // Each list element becomes its own Information leaf, including null elements, which then
        // display as an empty string.
        Folder folder = new Folder( parent, name, list );

        parent.addFolder( folder );
        nodeStructureChanged( parent );
        return folder;
    }

    /**
     * Retrieves a label from the property labels bundle, falling back to the
     * labels bundle and then to the name itself.
     *
     * @param   name        The key of the label
     * @return              The label, or the name if no label was found.
     */
    protected String getLabel( String name )
    {
        // Lookup order is property labels, then general labels, then the key itself, so a missing
        // key is shown as its own name rather than as null.
        String label = localeData.getString( "session.propertyLabels", name );
        if ( label == null ) label = localeData.getString( "session.labels", name );
        if ( label == null ) label = name;
        return label;
    }

    /**
     * Retrieves a message from the message bundle that has no arguments.
     *
     * @param   messageId   One of the messages from the resource bundle
     * @return              A message from the resource bundle.
     */
    protected String getMessage( String messageId )
    {
        return localeData.getMessage( "session.messages", messageId, null );
    }

    /**
     * Retrieves a message from the message bundle that formats the message with the
     * array of arguments.
     *
     * @param   messageId   One of the messages from the resource bundle
     * @param   arguments   A list of objects that take the place of the {arg}
     *                      portions of the message.
     *
     * @return              A message from the resource bundle formatted with the arguments,
     *                      where the argument is one that replaces {0}.
     */
    protected String getMessage( String messageId, Object[] arguments )
    {
        return localeData.getMessage( "session.messages", messageId, arguments );
    }

    /**
     * Retrieves a message from the message bundle that formats the message with the
     * argument given.
     *
     * @param   messageId   One of the messages from the resource bundle
     * @param   argument    An object that takes the place of the {arg} portion
     *                      of the message.
     *
     * @return              A message from the resource bundle formatted with the argument,
     *                      where the argument is one that replaces {0}.
     */
    protected String getMessage( String messageId, Object argument )
    {
        // A single argument is wrapped so it fills the {0} placeholder.
        return localeData.getMessage( "session.messages", messageId, new Object[]{ argument } );
    }

    /**
     * Retrieves a message from the message bundle that formats the message with the
     * arguments given.
     *
     * @param   messageId   One of the messages from the resource bundle
     * @param   argument1   An object that takes the place of the {arg1} portion
     *                      of the message.
     * @param   argument2   An object that takes the place of the {arg2} portion
     *                      of the message.
     * @return              A message from the resource bundle formatted with the arguments.
     */
    protected String getMessage( String messageId, Object argument1, Object argument2 )
    {
        Object[] arguments = new Object[]{ argument1, argument2 };
        return localeData.getMessage( "session.messages", messageId, arguments );
    }

    /**
    * Retrieves a property value, ie display string, for a value of a simple enumeration
    *
    * @param propertyName   Name of the property value
    * @param enumValue      Name or Identifier of the enumeration value
    * @return               The display string of the enumeration value
    */
    protected String getEnumPropertyValue( String propertyName, String enumValue )
    {
        return localeData.getEnumPropertyValue( "session.propertyLabels", propertyName, enumValue );
    }

    /**
     * Returns a string describing a null value in a list.
     */
    protected String formatNull()
    {
        // This is a fixed marker string and is not looked up in any bundle, so it is the same in
        // every locale.
        return "$null$";
    }

    /**
     * A Folder contains other folders or information.
     */
    @Copyright
    (
    "\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n"
    )
    public static class Folder
        implements TreeNode
    {
        // The parent is fixed at construction and addFolder does not change it, so a folder added
        // under a different parent keeps reporting the original one.
        private final TreeNode parent;
        private final String name;
        // Starts with no capacity and grows by one slot at a time, as most folders hold few
        // children.
        private final Vector children = new Vector( 0, 1 );
        // Whatever is stored here is kept beside the children and does not itself appear as a node
        // in the tree.
        private Object object;

        /**
         * Creates a nameless folder without a parent, used as the root.
         */
        public Folder()
        {
            parent = null;
            name = "";
        }

        /**
         * Called when arbitrarily constructing a hierarchy.
         */
        public Folder( TreeNode parent, String name )
        {
            this.parent = parent;
            this.name = name;
        }

        /**
         * Called when building a list of objects.
         */
        public Folder( TreeNode parent, String name, List list )
        {
            this.parent = parent;
            this.name = name;
            for ( Iterator i = list.iterator(); i.hasNext(); )
            {
                // The list is copied into leaves once; later changes to the list are not reflected
                // in the folder.
                children.add( new Information( this, i.next() ) );
            }
        }

        /**
         * Called when building an object.
         */
        public Folder( TreeNode parent, String name, TableModel table )
        {
            this.parent = parent;
            this.name = name;
            children.add( new Information( this, table ) );
        }

        public String getName()
        {
            return name;
        }

        public String toString()
        {
            return name;
        }

        public void setObject( Object object )
        {
            this.object = object;
        }

        public Object getObject()
        {
            return object;
        }

        public void addFolder( Folder folder )
        {
            children.add( folder );
        }

        // The child is stored untyped, yet getChildAt casts every child to TreeNode, so anything
        // added here must be a TreeNode.
        protected void add( Object newChild )
        {
            children.add( newChild );
        }

        public TreeNode getChildAt( int childIndex )
        {
            return ( TreeNode ) children.get( childIndex );
        }

        public int getChildCount()
        {
            return children.size();
        }

        public TreeNode getParent()
        {
            return parent;
        }

        public int getIndex( TreeNode node )
        {
            // Uses equals through Vector.indexOf and returns -1 when the node is not a child, as
            // TreeNode requires.
            return children.indexOf( node );
        }

        public boolean getAllowsChildren()
        {
            return true;
        }

        public boolean isLeaf()
        {
            // Always false, so even an empty folder is drawn as a container rather than as a leaf.
            return false;
        }

        public Enumeration children()
        {
            return children.elements();
        }
    }

    @Copyright
    (
    "\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n"
    )
    public static class Information
        implements TreeNode
    {
        private final TreeNode parent;
        private final Object object;

        public Information( TreeNode parent, Object object )
        {
            this.parent = parent;
            this.object = object;
        }

        public Object getObject()
        {
            return object;
        }

        public boolean isTable()
        {
            return ( object instanceof TableModel );
        }

        public boolean isString()
        {
            return ( object instanceof String );
        }

        public String toString()
        {
            // A null object shows as an empty label instead of throwing.
            return getObject() == null ? "" : getObject().toString();
        }

        public TreeNode getChildAt( int childIndex )
        {
            return null;
        }

        public int getChildCount()
        {
            return 0;
        }

        public TreeNode getParent()
        {
            return parent;
        }

        public int getIndex( TreeNode node )
        {
            // A leaf has no children, so every node is reported as not found.
            return -1;
        }

        public boolean getAllowsChildren()
        {
            return false;
        }

        public boolean isLeaf()
        {
            return true;
        }

        public Enumeration children()
        {
            return Collections.enumeration( Collections.EMPTY_LIST );
        }
    }
}
