package com.qualara.rosetta.ui.codeFrameWizard.treetable;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.util.ModelClipboardHandler;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UISession;
import com.qualara.rosetta.ui.codeFrameWizard.importwizard.CategoryNode;
import com.qualara.rosetta.ui.component.SPSSTreeTable.SPSSAbstractTreeTableModel;
import com.qualara.rosetta.ui.component.SPSSTreeTable.SPSSTreeTableModel;
import com.qualara.util.ComparatorHelper;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree table model for the code frame wizard category tree. It has a single
 * root node.
 */
@Copyright("\r\n" + 
    "\r\n" + 
    "Licensed Materials - Property of Example Vendor\r\n" + 
    "\r\n" + 
    "Example Products: Text Analytics\r\n" + 
    "\r\n" + 
    "(C) Copyright Example Vendor 2003, 2011\r\n" + 
    "\r\n" + 
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
    "Schedule Contract with Example Vendor.\r\n" + 
    "\r\n")
public class CodeFrameWizardTreeModel
extends SPSSAbstractTreeTableModel
implements ModelClipboardHandler
{
	private static final String[] COL_NAMES = {UILocale.getLabel("PredefinedCategoriesImport.CategoryColumnHeader"), UILocale.getLabel("PredefinedCategoriesImport.CodeColumnHeader"), UILocale.getLabel("PredefinedCategoriesImport.AnnotationColumnHeader")};
	
	
	public static final int CATEGORY_COL = 0;
	public static final int COLUMN2 = 1;
	public static final int COLUMN3 = 2;
	
	private String[] dummyData;
	private ComparatorHelper.AscendingComparator comparator = ComparatorHelper
	.getCaseInsensitiveStringComparator();

	/**
	 * The first column's class is the tree table model type, which tells the tree table to draw
	 * the tree in that column.
	 */
	private final Class[] CLASS_TYPES = new Class[] { SPSSTreeTableModel.class,
			String.class, String.class };

	private int applicationID;
	private CodeFrameWizardTree tree;

	/**
	 * Creates a model with an empty root node and no data.
	 * 
	 * @param applicationID
	 */
	public CodeFrameWizardTreeModel(int applicationID)
	{
		this(applicationID, null);
	}
	
	/**
	 * update() does nothing here because no tree is attached yet; the nodes are built only once
	 * setTree has been called and update runs again.
	 */
	public CodeFrameWizardTreeModel(int applicationID, String[]dummyData)
	{
		super(new DefaultMutableTreeNode());
		this.applicationID = applicationID;
		this.dummyData = dummyData;
		update();
	}
	
	public void setTree(JTree tree)
	{
		this.tree = (CodeFrameWizardTree) tree;
	}

	protected UISession getSession()
	{
		return UIApp.getUISession(applicationID);
	}

	public void setData(String[] dummyData)
	{
		this.dummyData = dummyData;
	}
	
	public int getRowCount()
	{
		// No rows when no data has been set, because dummyData is then null.
		return dummyData == null ? 0 : dummyData.length;
	}
	
	public int getColumnCount()
	{
		return COL_NAMES.length;
	}

	public Class getSortColumnClass(int columnIndex)
	{
		return getColumnClass(columnIndex);
	}

	/**
	 * @return Object that represents the value that appears at the specified row
	 *         and column in the table, such that the value can be placed on the
	 *         clipboard.
	 */
	public Object getClipboardValueAt(int rowIndex, int columnIndex)
	{
		return null;
	}

	public void setValueAt(Object value, Object node, int row, int column) {
		//we dont need this
		return;
	}
	
	@Override
	public Object getValueAt(Object node, int row, int column)
	{
		// The CATEGORY_COL cell returns the node itself, since that column is typed as a tree
		// table model and renders the tree.
		if(node!=null && node instanceof DefaultMutableTreeNode)//browse tree nodes
		{
			// No value if the node's user object is null; this also holds for the empty root node.
			Object userObject = ((DefaultMutableTreeNode)node).getUserObject();
			String theData = userObject == null ? null : userObject.toString();
			//TODO the following statement needs closer inspection
			if (theData != null)
			{
				if (theData == null) { return null; }

				try
				{
					switch (column)
					{
						case CATEGORY_COL:
							return (DefaultMutableTreeNode)node;

						case COLUMN2:
							// The code and annotation columns need the node to be a CategoryNode;
							// a plain DefaultMutableTreeNode shows no value in these columns.
							return node instanceof CategoryNode ? ((CategoryNode)node).getCode() : null;

						case COLUMN3:
							return node instanceof CategoryNode ? ((CategoryNode)node).getAnnotation() : null;

						default:
							break;
					}
				}
				catch (SecurityException e) {
					return null;
				}
			}
		}
		return null;
	}

	public String getColumnName(int col) {
		return COL_NAMES[col];
	}
	
	public Class getColumnClass( int col )
    {
         return CLASS_TYPES[col];
    }

	public boolean isCellEditable(Object node, int rowIndex, int columnIndex) {
		// this is to make sure that the columns in the tree arent editable
		return false;
	}

	public void recalculateTreelayout() {
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) getRoot();
		// Reports the whole tree as changed, starting from the root, so the view rebuilds every
		// row.
		fireTreeStructureChanged(this, getPathToRoot(root), null, null);
	}	
	
	/**
	 * Needs a tree from setTree; without one, the data set through setData is never turned into
	 * nodes.
	 */
	public void update()
	{
		if (tree != null)
		{
			initNodes();
			tree.recalculateTreelayout();
		}
	}

	private void initNodes()
	{
		clear();
		DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) getRoot();
		createNodes(rootNode);
	}
	
	/**
	 * Each data entry becomes a category node under the root, holding two child nodes named
	 * "<entry> child 1" and "<entry> child 2".
	 */
	private void createNodes(DefaultMutableTreeNode rootNode)
    {
		 if (dummyData != null)
		 {
			 for (int i = 0; i < dummyData.length; i++)
			 {
				String data = dummyData[i];
				DefaultMutableTreeNode categoryNode = new DefaultMutableTreeNode();
				categoryNode.setUserObject(data);
				DefaultMutableTreeNode child1 = new DefaultMutableTreeNode(data +" child 1");
				DefaultMutableTreeNode child2 = new DefaultMutableTreeNode(data + " child 2");
				categoryNode.add(child1);
				categoryNode.add(child2);
				rootNode.add(categoryNode);
			 }
		 }
    }

	/**
	 * Removes every node below the root and reloads, so listeners see an empty tree before the
	 * nodes are rebuilt.
	 */
	public void clear()
	{
		((DefaultMutableTreeNode) getRoot()).removeAllChildren();
		reload();
	}

	public void dispose() {
	}

}
