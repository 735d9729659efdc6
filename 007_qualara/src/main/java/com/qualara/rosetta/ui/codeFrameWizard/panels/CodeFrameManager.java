package com.qualara.rosetta.ui.codeFrameWizard.panels;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.surveydata.core.model.DataException;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.ui.UILocale;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * This will manage the Flat Category Definitions. 
 * Model used is flat or hierarchical or just plain vanilla categories.
 * Also it will check for duplicate definitions.
 * 
 */
@Copyright(
	"\r\n\r\n"
	+
	"Licensed Materials - Property of Northwind\r\n\r\n"
	+
	"Northwind Products: Text Analytics\r\n\r\n"
	+
	"(C) Copyright Northwind Corp. 2003, 2011\r\n\r\n"
	+
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
	+
	"Schedule Contract with Northwind Corp.\r\n\r\n"
	)
public class CodeFrameManager
{	
	
	private ArrayList<FlatCategories> flatCategories;
	private ArrayList<FlatCodeFrame> flatCodeFrames;
	
	private int applicationID; 
	
	/**
	 * Constructor.
	 */
	public CodeFrameManager(int applicationID)
	{
		this.applicationID=applicationID;
	}
	
	/**
	 * Add a code frame item.
	 */
	public void addCodeFrameItem(int codeLevel, String scode, String scategoryName)
	{
		// Throws NullPointerException unless createNewFlatCodeFrame has been called first.
		flatCodeFrames.add( new FlatCodeFrame(codeLevel, scode, scategoryName));
	} // addCodeFrameItem

	/**
	 * Creates new code frame and category lists. If multiple calls are to be made to add
	 * code frame items, this method must be called first.
	 */
	public void createNewFlatCodeFrame()
	{
		flatCodeFrames = new ArrayList<FlatCodeFrame>();
		flatCategories = new ArrayList<FlatCategories>();
	} // createNewFlatCodeFrame	
	
	/**
	 * Marks the categories that already exist in the actual category definitions as merged.
	 */
	public void checkforMergedCategories()
	{		
		Set categoryNames = new HashSet();
		Category [] categories = BasicApplication.getSession(applicationID).getCategoryManager().getCategoryDefinitions().getCategories();
		// Category names are compared in lower case here, so a flat category matches an existing
		// definition whatever its capitalisation.
		for(int i = 0; i < categories.length; i++)
		{
			categoryNames.add(categories[i].getName().toLowerCase());
		}
		for(int j= 0; j < flatCategories.size(); j++)
		{
			FlatCategories cat = flatCategories.get(j);
			if(categoryNames.contains(cat.getName().toLowerCase()))
			{
				cat.status=FlatCategories.StatusMerged; 
			}			
		}
	}	// checkforMergedCategories
	
	/**
	 * Creates the flat category model from the flat codeframe model.
	 * leaf nodes are the catgories.
	 *@param bMergeCategories true if we are checking against existing categories
	 */
	public void createFlatCategories(boolean bMergeCategories) throws DataException 
	{
		// The category list is replaced on every call, so categories added earlier with
		// addCategory are dropped even when the method returns early on an empty code frame.
		flatCategories = new ArrayList<FlatCategories>();
		if(flatCodeFrames == null || flatCodeFrames.size() == 0)
			return;
        DefaultMutableTreeNode root = new DefaultMutableTreeNode();
                
        boolean first=true;
		for( int catIdx = 0; catIdx < flatCodeFrames.size(); ++catIdx )
		{
			FlatCodeFrame codeFrame = flatCodeFrames.get(catIdx);
			// Every row needs a level of at least one and a non-empty code and category; the first
			// bad row aborts the whole build, leaving flatCategories empty.
			if( codeFrame.getCodeLevel() <= 0 ||
					codeFrame.getCode().equals("") ||
					codeFrame.getCategory().equals("") )
				throw new DataException( UILocale.getLabel("CategoryCodeFrameDialog.InvalidDataFormat"));
			
			// Only the first row hangs directly off the root; each later row starts from the last
			// leaf so it lands under the nearest earlier row with a lower level.
			if (first)
			{
				insert(root, codeFrame); 
				first=false;
			}
			else
				insert(root.getLastLeaf(), codeFrame);
		}
		
		Set categoryNames = new HashSet();
		//put a list of the category names in a hash from the category manager
		if(bMergeCategories)
		{
			Category [] categories = BasicApplication.getSession(applicationID).getCategoryManager().getCategoryDefinitions().getCategories();
			for(int ii = 0; ii < categories.length; ii++)
			{
				categoryNames.add(categories[ii].getName().toLowerCase());
			}	
		}

		int leafIndex=0;
		//create an array of categories with codes
		Enumeration enumeration = root.depthFirstEnumeration();
		while (enumeration.hasMoreElements())
		{
			Object element = enumeration.nextElement();
			if(element instanceof DefaultMutableTreeNode && ((DefaultMutableTreeNode)element).isLeaf()  ) 
			{
				DefaultMutableTreeNode leaf= (DefaultMutableTreeNode)element;
				if(leaf!=null)
				{
					TreeNode []pathToLeaf=leaf.getPath();
					// The name joins the categories along the path with underscores and the code
					// is the leaf's own code. For example levels 1 "Food", 2 "Fruit", 3 "Apple"
					// with code 7 give "Food_Fruit_Apple" and code 7.
					String name="";
					String code="";
				
					first=true;
					for (int pathIdx=0; pathIdx<pathToLeaf.length;pathIdx++)
					{
						//build the name from the nodes along the path
						DefaultMutableTreeNode node=(DefaultMutableTreeNode)pathToLeaf[pathIdx];
						if(!node.isRoot())//dont add the root in the category name
						{
							FlatCodeFrame codeFrame=(FlatCodeFrame)(node.getUserObject());
							//have the name
							if(first)
							{
								//first time around dont prefix with underscore
								name+=codeFrame.getCategory();
								first=false;
							}
							else
							{								
								name+="_"+codeFrame.getCategory();
							}
							//get the code
							code=codeFrame.getCode();
						}
					}
				    int status = FlatCategories.StatusImported;					
					//check for duplicates
					if(bMergeCategories && categoryNames.contains(name.toLowerCase()))
					{
						status = FlatCategories.StatusMerged;
		
					}
					addCategory(name, code,status);
					leafIndex++;
				}	
			}
		}		
	} // createFlatCategories
	
	/**
	 * Utility method to insert the category in the tree
	 * @param node
	 * @param cat
	 */
	private void insert(DefaultMutableTreeNode node, FlatCodeFrame cat)
	{
		// At level 0 the node is the root, so the row becomes a new top-level branch.
		if (node.getLevel() == 0)
			node.add(new DefaultMutableTreeNode(cat));
		else
		{
			FlatCodeFrame catInTree = (FlatCodeFrame) node.getUserObject(); 
			if(catInTree != null )
			{
				// A deeper level becomes a child of this node; an equal or shallower level walks
				// back through the tree in preorder until it finds a node with a lower level, or
				// reaches the root.
				if(cat.getCodeLevel() > catInTree.getCodeLevel())				
					node.add(new DefaultMutableTreeNode(cat));
				else if (cat.getCodeLevel() <= catInTree.getCodeLevel() )
					insert(node.getPreviousNode(), cat);
			}
		}
	}	// insert
		
	/**
	 * Return the complete list of compatible categories
	 * 
	 * @return an array of compatible categories
	 */
	public FlatCategories[] getCategories()
	{
		// Returns null, not an empty array, when no category list has been created yet.
		if (flatCategories == null)
			return null; 
		Vector categories = new Vector();
		for (int idx = 0; idx < flatCategories.size(); idx++)
		{
			categories.add(flatCategories.get(idx));
		}				
		// extra step to make sure no duplicates exist in list
		for(int i = 0; i < categories.size(); i++)
		{
			String  name1 = ((FlatCategories)categories.elementAt(i) ).getName();
			for (int j = categories.size() - 1; j >= 0; j--)
			{
				String name2 = ((FlatCategories)categories.elementAt(j) ).getName();
				if( name1.equalsIgnoreCase(name2) && i != j )
				{
					categories.remove(j);					
				}
			}
		}
		
		FlatCategories[] returnCategories = new FlatCategories[categories.size()];
		
		for(int i=0; i < categories.size(); i++)
		{
			returnCategories[i] = (FlatCategories)categories.elementAt(i);
			
		}
		
		return returnCategories;
	}	// getCategories
	
	/**
	 * @param name
	 * @param code
	 * @param status
	 */
	public void addCategory(String name, String code, int status)
	{
		// Lets categories be added before createFlatCategories or createNewFlatCodeFrame has set
		// up the list.
		if(flatCategories == null)
			flatCategories = new ArrayList();
		flatCategories.add(new FlatCategories(name, code, status));		
	}	  // addCategory
	
	
	
	@Copyright(
			"\r\n\r\n"
			+
			"Licensed Materials - Property of Northwind\r\n\r\n"
			+
			"Northwind Products: Text Analytics\r\n\r\n"
			+
			"(C) Copyright Northwind Corp. 2003, 2011\r\n\r\n"
			+
			"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+
			"Schedule Contract with Northwind Corp.\r\n\r\n"
			)
	public class FlatCategories
	{
		/**
		 * Status codes stored on each category; createFlatCategories and checkforMergedCategories
		 * set only StatusImported and StatusMerged.
		 */
		public static final int StatusImported=0;
		public static final int StatusSkipped=1;
		public static final int StatusMerged=2;
		public static final int StatusExisting=3;
		private String name;
		private String code;
		private int status;
		
		public FlatCategories(String name, String code, int status)
		{
			this.name=name;
			this.code=code;
			this.status=status;
		}
		public String getName()
		{
			return name;
		}
		
		public String getCode()
		{
			return code;
		}
		public int getStatus()
		{
			return status;
		}
		
	}
	@Copyright(
			"\r\n\r\n"
			+
			"Licensed Materials - Property of Northwind\r\n\r\n"
			+
			"Northwind Products: Text Analytics\r\n\r\n"
			+
			"(C) Copyright Northwind Corp. 2003, 2011\r\n\r\n"
			+
			"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+
			"Schedule Contract with Northwind Corp.\r\n\r\n"
			)
	public class FlatCodeFrame
	{
		private int codeLevel;
		private String code;
		private String category;
		

		public FlatCodeFrame()
		{
			super();
		}
		
		public FlatCodeFrame(int codeLevel, String code, String category)
		{
			super();
			this.codeLevel = codeLevel;
			this.code = code;
			this.category = category;
		}
		
		public FlatCodeFrame(String code, String category)
		{
			super();			
			this.code = code;
			this.category = category;
		}
		
		public FlatCodeFrame(String category)
		{
			super();
			this.category = category;
		}
		
		public int getCodeLevel()
		{
			return codeLevel;
		}
		
		public void setCodeLevel(int codeLevel)
		{
			this.codeLevel = codeLevel;
		}
		
		public String getCode()
		{
			return code;
		}

		public void setCode(String code)
		{
			this.code = code;
		}

		public String getCategory()
		{
			return category;
		}

		public void setCategory(String category)
		{
			this.category = category;
		}		
	}
}
