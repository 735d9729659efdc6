package com.qualara.rosetta.ui.model;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ANDFilter;
import com.qualara.rosetta.component.BaseFilter;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.LiteralFilter;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.MatchedPatternFilter;
import com.qualara.rosetta.component.ORFilter;
import com.qualara.rosetta.component.Term;
import com.qualara.rosetta.component.Type;
import com.qualara.rosetta.component.TypeFilter;
import com.qualara.rosetta.component.category.event.CategoryChangeEvent;
import com.qualara.rosetta.component.category.event.CategoryCreatedEvent;
import com.qualara.rosetta.component.category.event.CategoryModifiedEvent;
import com.qualara.rosetta.component.category.event.CategoryRemovedEvent;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryComparators;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.component.category.model.CategoryElementBase;
import com.qualara.rosetta.component.category.model.CategoryFactory;
import com.qualara.rosetta.component.category.model.CategoryPatternFilterElement;
import com.qualara.rosetta.component.category.model.CategoryPatternFilterElementBase;
import com.qualara.rosetta.component.category.model.CategoryRulesElement;
import com.qualara.rosetta.component.category.model.CategorySupport;
import com.qualara.rosetta.component.extraction.ExtractionTerm;
import com.qualara.rosetta.component.extraction.ExtractionType;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.MasterFilterUserObject;
import com.qualara.rosetta.session.Session;
import com.qualara.rosetta.session.util.CategoryHelper;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UISession;
import com.qualara.rosetta.ui.classinfos.ResponseIDNodeInfo;
import com.qualara.rosetta.ui.component.SPSSTreeTable.SPSSAbstractTreeTableModel;
import com.qualara.rosetta.ui.component.SPSSTreeTable.SPSSTreeTableModel;
import com.qualara.rosetta.ui.panel.CategoryTree.CategoryTree;
import com.qualara.util.ComparatorHelper;
import com.qualara.util.SetUtil;
import com.qualara.util.SortCriteria;
import com.qualara.util.ui.TreeUtilities;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.apache.logging.log4j.LogManager;

/**
 * This is the category tree model.  It models the categories and rules elements associated with the categories.
 * The categories contain elements like patterns, category elements, and rules elements.
 * The rules contain the actual rule definitions.
 *
 */
@Copyright("\r\n\r\n" +
                "Licensed Materials - Property of IBM\r\n" +
                "\r\n" +
                "IBM SPSS Products: Text Analytics\r\n" +
                "\r\n" +
                "(C) Copyright IBM Corp. 2003, 2011\r\n" +
                "\r\n" +
                "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
                "Schedule Contract with IBM Corp.\r\n" +
                "\r\n")
public class CategoryTreeModel	extends	SPSSAbstractTreeTableModel	{

	
	/** sort rows by name */
	public static final int	SORT_BY_NAME	=	0;
	/** sort rows by frequency */
	public static final int	SORT_BY_FREQUENCY	=	1;
	/** sort rows by user defined */
	public static final int	SORT_BY_USER_DEFINED	=	2;
	/** sort rows by time created */
	public static final int	SORT_BY_TIME_CREATED	=	3;
	

	
	/** number of rows that are static */
	public static	final	int	NUM_STATIC_ROWS	=	3;
	/** static row index for all documents node */
	public static	final	int	ALL_DOCUMENTS_ROW	=	0;
	/** static row index for uncategorized node */
	public static	final	int	UNCATEGORIZED_ROW	=	1;
	/** static row index for uncategorizable node */
	public static	final	int	UNCATEGORIZABLE_ROW	=	2;
	
	/** column index for the category name */
	public static	final	int	CAT_NAME_COL	=	0;
	/** column index for the category code */
	public static	final	int	CODE_COL	=	1;
	/** column index for the number of terms the category uses */
	public static	final	int	NUM_TERMS_COL	=	2;
	/** column index for the number of documents the category uses */
	public static	final	int	DOCS_COL	=	3;
	
	/** cache for getting the categories */
	public HashMap	categoryCache	=	new HashMap();
	private boolean forceSort = false;

	protected	static	String[]	cNames	=	{
        UILocale.getLabel("CategoryTable.category_column"),
        UILocale.getLabel("CategoryTable.code"),
        UILocale.getLabel("CategoryTable.descriptors_column"),
        UILocale.getLabel("CategoryTable.documents_column")
    };
	
	
        
	/**
	 * column class types
	 */
	protected					static		Class[]		cTypes	=	{
		SPSSTreeTableModel.class, String.class, Integer.class,Integer.class   
	};
	
	private WeakReference	catmanagerRef;

	/*
	 * the root node of the messages tree.
	 */
	private DefaultMutableTreeNode	allRecordsNode = null;
	
	/*
	 * the "uncategorized" folder.
	 */
	private DefaultMutableTreeNode unCategorizedNode = null;
	
	/*
	 * the "uncategorizable" folder.
	 */
	private DefaultMutableTreeNode unCategorizableNode = null;
	

	private		ComparatorHelper.AscendingComparator
	comparator	=	ComparatorHelper.getCaseInsensitiveStringComparator();

	
	private int applicationID;
	
	
	private CategoryTree tree;
	

	
	/**
	 * Constructor for CategoryTreeModel.
	 */
	public CategoryTreeModel(int applicationID)	{
		super(new DefaultMutableTreeNode());
		this.applicationID	=	applicationID;
	}
	
	/**
	 * set the tree associated with this model
	 * @param tree the category tree
	 */
	@Override
	public void setTree(JTree tree) {
		this.tree = (CategoryTree)tree;				
	}
	
	/**
	 * Determines whether a ForceSort of the category tree should occur.
	 * @param bForceSort boolean flag to sort the tree
	 */
	public void setForceSort(boolean bForceSort){
	    this.forceSort = bForceSort;
	}

	/**
	 * Checks to see if the ForceSort flag is true.
	 */
	public boolean getForceSort(){
	    return this.forceSort;
	}


	/**
	 * Clear the tree and add only the static folders.
	 */
	private void initNodes(CategoryManager catmanager)	{
		// Only a weak reference to the manager is held. getCategoryManager returns null once the
		// manager is no longer reachable elsewhere.
		catmanagerRef	=	new WeakReference(catmanager);

		// clear the tree before reloading it
		clear();
		
		// create and add the allResponsesNode node to the root.
		this.allRecordsNode	=	new DefaultMutableTreeNode();
		this.allRecordsNode.setUserObject( new AllResponsesNodeInfo() );
		
		this.unCategorizedNode	=	new DefaultMutableTreeNode();
		this.unCategorizedNode.setUserObject( new UnCategorizedNodeInfo() );
		// The uncategorized node is inserted at index 0 here, then again after the uncategorizable
		// node. Re-inserting a node that already has this parent detaches it first, so the final
		// order is uncategorized at index 0 and uncategorizable at index 1. That matches
		// UNCATEGORIZED_ROW and UNCATEGORIZABLE_ROW.
		insertNodeInto( this.unCategorizedNode, this.allRecordsNode, 0 );
		
		this.unCategorizableNode = new DefaultMutableTreeNode();
		this.unCategorizableNode.setUserObject( new UnCategorizableNodeInfo() );
		insertNodeInto( this.unCategorizableNode, this.allRecordsNode, 0 );
		
		// make sure they are added in the right order (uncategorized first then uncategorizable)
		insertNodeInto( this.unCategorizedNode, this.allRecordsNode, 0 );
		
		((DefaultMutableTreeNode)getRoot()).add(this.allRecordsNode);
		
		
	}
	
	/**
	 * Initialize all nodes to null.  Then load the tree with the default nodes.
	 *
	 * @param categorymanager	The category manager to source the categories off of
	 * @param includeEntities
	 */
	private	void initNodes(CategoryManager categoryManager, ExtractionManager em, boolean includeEntities)	{
		catmanagerRef	=	new WeakReference(categoryManager);
		
		// clear the tree so that we don't load it twice.
		clear();		
		
		DefaultMutableTreeNode	solutionNode	=	createNodes(categoryManager, em, includeEntities);
		((DefaultMutableTreeNode)getRoot()).add(solutionNode);
		
	}

	/**
	 * @see TreeModel#getChildCount(Object)
	 */
	@Override
	public	int	getChildCount(Object	parent)	{
		if ( parent != null && parent instanceof DefaultMutableTreeNode ) 	{
			return	((DefaultMutableTreeNode)parent).getChildCount();
		}
        
		return 0;
	}
	
	/**
	 * @see com.qualara.rosetta.ui.component.SPSSTreeTable.SPSSTreeTableModel#getChild(java.lang.Object, int)
	 */
	@Override
	public	Object	getChild(Object	parent,	int	index)	{
		
		if ( parent instanceof DefaultMutableTreeNode ) 	{
			return	((DefaultMutableTreeNode)parent).getChildAt(index);
		}
		
		return null;
	}
	
	/**
	 * @see TreeModel#isLeaf(Object)
	 */
	@Override
	public	boolean	isLeaf(Object	node)	{
		
		if ( node instanceof	DefaultMutableTreeNode ) 	{
		
			return	((DefaultMutableTreeNode)node).isLeaf();
		}
		
		return false;
	}
	
	/**
	 * @see com.qualara.rosetta.ui.component.SPSSTreeTable.SPSSTreeTableModel#getColumnCount()
	 */
	@Override
	public	int	getColumnCount()	{
		return cNames.length;
	}
	
	/**
	 * @see SPSSTreeTableModel#getColumnName(int)
	 */
	@Override
	public	String	getColumnName(int	column)	{
        return cNames[column];
	}
	
	/**
	 * @see SPSSTreeTableModel#getColumnClass(int)
	 */
	@Override
	public	Class	getColumnClass(int	column)	{
		return	cTypes[column];
	}
	
	/**
	 * @see SPSSTreeTableModel#isCellEditable(Object,	int)
	 */
	@Override
	public	boolean	isCellEditable(Object	node,	int	column)	{
		// Only the name and code columns are editable, but setValueAt stores only the code. An
		// edit to the name column is not stored through setValueAt.
		if(column!=CODE_COL && column!=CAT_NAME_COL)
		    return false;
		else
		    return true;
	}
	
	/**
	 * @see SPSSTreeTableModel#setValueAt(Object,	Object,	int)
	 */
	@Override
	public	void	setValueAt(Object	aValue,	Object	node,	int	column)	{
		if (column==CODE_COL && node instanceof DefaultMutableTreeNode) {
			Object userObj = ((DefaultMutableTreeNode) node).getUserObject();
			if (userObj instanceof CategoryFolderInfo)
				((CategoryFolderInfo) userObj).getCategory().setCode((String) aValue);

		}
	}
	
	/**
	 * @see SPSSTreeTableModel#getValueAt(Object,	int,	int)
	 */
	@Override
	public	Object	getValueAt(Object	node,	int	row,	int	column)	{
		
		Object	rc	=	null;
		
		if ( node instanceof DefaultMutableTreeNode  )	{
		
			try	{
			
				// The static rows are chosen by row index, not by node type. This relies on the
				// all-documents node and the two static folders occupying rows 0 to 2.
				if ( row == ALL_DOCUMENTS_ROW )	{
					
					rc	=	getAllDocumentsValue(column);
					
				}	else if ( row == UNCATEGORIZABLE_ROW )	{
					rc	=	getUncaterorizableValue(column);
					
				}	else if ( row == UNCATEGORIZED_ROW  )	{
					rc	=	getUnCategorizedValue(column);
				}	else	{				
					switch	(column)	{
					// For non-static rows, column 0 returns the node itself. The column class is
					// SPSSTreeTableModel, so the tree renderer draws this cell.
					case 0	:	return	((DefaultMutableTreeNode)node);
					
					case 1  :	
						if ( isCategoryFolder( (DefaultMutableTreeNode)node) ) {
							CategoryFolderInfo cfi	=	(CategoryFolderInfo)((DefaultMutableTreeNode)node).getUserObject();								
							rc	=	cfi.getCategory().getCode();
						}
						else
							rc	= ""; 
						break;
					case 2	:	if ( isCategoryFolder((DefaultMutableTreeNode)node) ) {
									CategoryFolderInfo cfi	=	(CategoryFolderInfo)((DefaultMutableTreeNode)node).getUserObject();
								
									rc = cfi.getCategory().getNumberOfElementsForHierarchy();
								} else {
									rc = "";
								}
								break;
					case	3	:
											
								// -1 marks a document count that is not available. It is used when
								// the node is not a category or element, when there is no session,
								// or when a SecurityException occurs.
								rc	=	new Integer(-1);						
								Session solution = BasicApplication.getSession(applicationID);
								if ( isCategoryFolder((DefaultMutableTreeNode)node) ) {
						
									CategoryFolderInfo	cfi = (CategoryFolderInfo)((DefaultMutableTreeNode)node).getUserObject();									
									if (solution != null)
									    rc = new Integer(solution.getCategoryManager().getCategoryScores().getScore(cfi.getCategory().getScoringID()));
								}
								else if ( isCategoryElementNode((DefaultMutableTreeNode)node) ) {
								
									// When the score map is empty, every element shows -1 and no
									// pattern lookup is attempted.
									if (solution != null && solution.getCategoryManager().getCategoryScores().getCatToScoreMap().size() ==0)
									{
											rc = new Integer(-1);
											break;
									}
								
									int score =0;

									CategoryElementNodeInfo	cei	=	(CategoryElementNodeInfo)((DefaultMutableTreeNode) node).getUserObject();
									CategoryElement ce = cei.getCategoryElement();
									if (solution != null) {
											
										score = solution.getCategoryManager().getCategoryScores().getScore(((CategoryElementBase) ce).getScoringID());
										
									}
                                    
									
									// A score of -1 means the element has no score of its own. In
									// that case the score of the last term or type in its pattern
									// filter is used, since each loop pass overwrites the previous
									// one.
									if ( score != -1)
										rc	= new	Integer(score);
									else {
									
										if ( cei instanceof CategoryPatternElementNodeInfo ) {
											MasterFilter	filter	=	((CategoryPatternElementNodeInfo)cei).getFilter();
											List	list = filter.getElements();										
											for (int i = 0; i < list.size(); i++) {											
												
												if (list.get(i) instanceof ExtractionTerm){
													ExtractionTerm term ;
													term = (ExtractionTerm) list.get(i);
													if (solution != null)
														score = solution.getCategoryManager().getCategoryScores().getScore(term.getContent());
												} else if (list.get(i) instanceof ExtractionType) {
													ExtractionType type;
                                                    type = (ExtractionType) list.get(i);
													if (solution != null)
														score = solution.getCategoryManager().getCategoryScores().getScore(type.getName());
												}
							
											}
											rc = new Integer(score);
										}	//	end	if	pattern	node
									}
									}
								else	{
									rc	=	new	Integer(-1);
								}break;	
							}	//	end	switch
					}	//	end	not	the	all	documents	node.	
			}	catch ( SecurityException se )	{
				rc = new	Integer(-1);
			}
		}	else	{
			rc	=	new	Integer(-1);
		}	//	end	is	DefaultMutableTreeNode	
		
		return rc;		
	}

    private Object getUncaterorizableValue(int column) {
        Object o = null;
        switch ( column ) {
            case CAT_NAME_COL: 
                o = UILocale.getLabel("CategoryTable.Uncategorizable");
            break;

            case CODE_COL:
                o = "";
            break;
            case NUM_TERMS_COL : 
                o = "-";
                break;
            case	DOCS_COL	:
                int numRecordUncategorizable = getSession()
                        .getCategoryManager().getCategoryScores()
                        .getTotalNbrOfUnCagorizableDoc(); 
                o = Integer.valueOf(numRecordUncategorizable);
                break;
            default	:
                break;
        }
        return o;
    }

    private Object getUnCategorizedValue(int column) {
        Object o = null;
        
        switch ( column ) {
            case CAT_NAME_COL: 
                o = UILocale.getLabel("CategoryTable.Uncategorized");
            break;

            case CODE_COL:
                o = "";
            break;

            case NUM_TERMS_COL : 
                o = "-";
                break;
            
            case	DOCS_COL	:
                int numRecordUncategorized = getSession().getCategoryManager()
                                .getCategoryScores().getTotalNbrOfUnCagorizedDoc();
                
                o = Integer.valueOf(numRecordUncategorized);
                break;
            default	:
                break;
        }
        return o;
    }

    private Object getAllDocumentsValue(int column) {
        Object o = null;
        
        switch ( column ) {
            case CAT_NAME_COL: 
                o = UILocale.getLabel("CategoryTable.AllDocuments");
            break;

            case CODE_COL:
                o = "";
            break;

            case NUM_TERMS_COL : 
                o = "-";
                break;
                
            case	DOCS_COL	:
                int numRecordsInData = getNumRecordsInData();
                
                o = Integer.valueOf(numRecordsInData);
                break;
            default	:
                break;
        }
        return o;
    }
	
	private int getNumRecordsInData() {
	    return getSession().getExtractionManager().getDocumentsTotal();
	}
	
	/**
	 * Remove all nodes from the tree and reload it.
	 */
	public	void	clear()	{
		((DefaultMutableTreeNode)getRoot()).removeAllChildren();
		reload();		
	}
	
	/**
	 * Rebuild the tree from the category manager.
	 */
	public	void	update(CategoryManager catmanager, ExtractionManager extractionManager, boolean includeEntities)	{
		
		initNodes(catmanager, extractionManager, includeEntities);
		// A null comparator means user-defined order, so the freshly built tree is rebuilt in
		// stored category order.
		if(comparator == null)
			doUserDefinedSort();
		// The force-sort flag is used once and then reset, so the next update keeps the current
		// order unless it is set again.
		if(forceSort){
			this.setSortOrder(SortCriteria.SORT_BY_NAME, true);
			this.forceSort = false;
		}

        
	}
	
	/**
	 * Process the category change events.
	 * Add, remove, modify categories & category elements.
	 *
	 *@param	CategoryChangeEvent
	 */
	public	void	processCategoryEvent(CategoryManager categoryManager, ExtractionManager extractionManager, CategoryChangeEvent	categoryEvt, boolean includeEntities)	{
		// On the first event the static folders are created, because the node lookups below need
		// them.
		if ( this.allRecordsNode == null ) {
			initNodes(categoryManager);
		}
		
		if ( categoryEvt	!=	null )	{	

            if(categoryEvt instanceof CategoryRemovedEvent) {
				processCategoryRemovedEvent((CategoryRemovedEvent)categoryEvt);
				// For removals, the tree nodes are dropped first, and then the changed categories
				// are marked as not extended.
				checkForCategoryExtended(categoryEvt);
			} else if(categoryEvt instanceof CategoryCreatedEvent) {
   				processCategoryCreatedEvent(categoryManager, extractionManager, (CategoryCreatedEvent)categoryEvt, includeEntities);
   			} else if(categoryEvt instanceof	CategoryModifiedEvent)	{
				CategoryModifiedEvent	cme	=	(CategoryModifiedEvent)categoryEvt;
				CategoryElement[]	removed	=	cme.getElementsRemoved();
				// The extended flag is cleared only when elements were actually removed.
				if ( removed.length	>	0 )	{
					checkForCategoryExtended(categoryEvt);
				}
				processCategoryModifiedEvent(categoryManager, extractionManager, (CategoryModifiedEvent)categoryEvt);
			}
		}
	}
	
    private void checkForCategoryExtended(CategoryChangeEvent	categoryEvt) {
        Category[]	changed	=	categoryEvt.getChangedCategories();
        if ( changed	!=	null )	{
        	// The returned definitions are not used. The call is kept for whatever the getter does
        	// inside the category manager.
        	getCategoryManager().getCategoryDefinitions();
        	for ( int	k	=	0;	k	<	changed.length;	++k )	{
        		// Every changed category has its extended flag set to false.
        		changed[k].setExtended( false );
        	}
        }
    }

	/**
	 * get the allResponsesNode node.
	 */
	public DefaultMutableTreeNode getAllRecordsNode() {
		return this.allRecordsNode;
	}
	
	/**
	 * Iterate through the categories and create the category elements and rules.
	 * 
	 *
	 * @param	categoryManager	The category manager to source the categories off of
	 * @param	extractionManager	The extraction manager
	 * @param includeEntities
	 * @return	the all records node with everything hung off of it
	 */
	private DefaultMutableTreeNode createNodes(CategoryManager categoryManager, ExtractionManager extractionManager, boolean includeEntities) {
		
		this.allRecordsNode	=	new	DefaultMutableTreeNode();
		this.allRecordsNode.setUserObject( new AllResponsesNodeInfo() );
			
		if ( categoryManager != null )	{
			Category[]	categories	=	categoryManager.getCategoryDefinitions().getCategories();
			
			// add categories with no parent categories.
			for ( int	k	=	0;	k	<	categories.length;	++k )	{
			
				Category	category	=	categories[k];
				
				if ( category.getParentCategory() == null	)	{
					DefaultMutableTreeNode parentCategoryNode;
					
					parentCategoryNode	=	new	DefaultMutableTreeNode();
					parentCategoryNode.setUserObject(new	CategoryFolderInfo(category));					
					
					int	insertionIndex	=	getNewCategoryIndex((CategoryFolderInfo)parentCategoryNode.getUserObject(), this.allRecordsNode);
					
					insertNodeInto(parentCategoryNode,	this.allRecordsNode, insertionIndex);															
		
					if (includeEntities) {
						addCategoryElementNodes(extractionManager,category,	parentCategoryNode);
					}
					
					ArrayList	children	=	category.getChildCategories();
					//	add children categories, as well.
					for ( int	ko	=	0;	ko	<	children.size();	ko++	)	{
						
						Category	childCategory	=	(Category)children.get(ko);
						addChildCategories(extractionManager,parentCategoryNode, childCategory, includeEntities);
					}
				}
			}
		}  
       
		this.unCategorizedNode	=	new	DefaultMutableTreeNode();
		this.unCategorizedNode.setUserObject( new UnCategorizedNodeInfo() );
		// The same three-step insert as in initNodes. The second insert of unCategorizedNode moves
		// it back in front of unCategorizableNode, so the static folders end up at indexes 0 and 1
		// ahead of the categories added above.
		insertNodeInto( this.unCategorizedNode, this.allRecordsNode, 0 );
		
		this.unCategorizableNode = new DefaultMutableTreeNode();
		this.unCategorizableNode.setUserObject( new UnCategorizableNodeInfo() );
		insertNodeInto( this.unCategorizableNode, this.allRecordsNode, 0 );
		
		// make sure they are added in the right order (uncategorized first then uncategorizable)
		insertNodeInto( this.unCategorizedNode, this.allRecordsNode, 0 );
		
			
		return this.allRecordsNode;
	}
	
	/**
	 * Add all of the child categories for this category
	 *
	 * @param	parentCategoryNode	The parentCategoryNode node to hang all this stuff off of.
	 * @param	category			The child category to add
	 */
	
	private	void	addChildCategories(ExtractionManager extractionManager, DefaultMutableTreeNode parentCategoryNode,	Category	category, boolean	includeEntities)	{
		DefaultMutableTreeNode categoryNode = new	DefaultMutableTreeNode();
		categoryNode.setUserObject(new	CategoryFolderInfo(category));
		
		int	insertionIndex	=	getNewCategoryIndex((CategoryFolderInfo)categoryNode.getUserObject(), parentCategoryNode);
		insertNodeInto(categoryNode, parentCategoryNode, insertionIndex);
				
		if (includeEntities) {
			addCategoryElementNodes(extractionManager, category, categoryNode);
		}
		
		ArrayList	children	=	category.getChildCategories();
		
		for ( int	k	=	0;	k	<	children.size();	++k )	{
		
			Category	childCategory	=	(Category)children.get(k);
			addChildCategories(extractionManager,categoryNode, childCategory, includeEntities);
		}		
	}	
	
	/**
	 * find a DefaultmutableTreeNode for a specific category
	 * @param categoryID	The categoryID's name.  This is the primary key of the category.
	 */
	public DefaultMutableTreeNode findCategoryNodeFolder(String categoryID) {
		

		Category category = getCategoryManager().getCategoryDefinitions().getCategory(categoryID);
		return findCategoryNode(category);
	}


	
	/** add category element nodes */
	private void addCategoryElementNodes(ExtractionManager extractionManager, Category	category,	DefaultMutableTreeNode	categoryNode)	{
		insertCategoryElementNodes(extractionManager, category, categoryNode, null);
	}	
	
	/**
	 * Add the category elements to the categorynode
	 *
	 * @param	category				The category object
	 * @param	categoryNode			The categoryNode to hang all this stuff off of.
	 * @param	categoryElements	The elements to add.
	 */
	private	void	insertCategoryElementNodes(ExtractionManager extractionManager, Category category, DefaultMutableTreeNode	categoryNode, CategoryElement[]	categoryElements)	{
		categoryElements = (categoryElements !=	null ? categoryElements	:	category.getElements() );
		
		for ( int	i	=	0;	i	<	categoryElements.length;	++i )	{
		
			CategoryElement	element	=	categoryElements[i];
			
			DefaultMutableTreeNode elementNode	=	new	DefaultMutableTreeNode();				
            		
			int	insertionIndex	=	-1;
			if ( element instanceof CategoryPatternFilterElement )	{
				elementNode.setUserObject(new	CategoryPatternElementNodeInfo(extractionManager, category, element));				
			}
			else if ( element instanceof	CategoryRulesElement )	{
				elementNode.setUserObject(new	CategoryRulesElementNodeInfo((CategoryRulesElement)element));
			}
			
            // Elements are placed before the first subfolder of the category.
            insertionIndex	=	getNewIndex(false, elementNode, categoryNode);
            insertNodeInto(elementNode,	categoryNode, insertionIndex);
			
			if ( element instanceof CategoryPatternFilterElement )	{
				MasterFilter	filter	=	getMasterFilterFromCategoryElement(element);
			}
			
		}	//	end	for	i	until	no	more	category	elements.
	}
	
	/** get the master filter from the category element */
	private MasterFilter getMasterFilterFromCategoryElement(CategoryElement	element) {
		MasterFilter masterFilter = null;
		if (element instanceof CategoryPatternFilterElementBase)
		   masterFilter = ((CategoryPatternFilterElementBase)element).getPatternFilter();
		
		return masterFilter;
	}
	
	/**	get	the categoryManager to which the model	is	bound	*/
	public CategoryManager getCategoryManager() {
		return	(CategoryManager)catmanagerRef.get();
	}
		
	/**	Process	the removed	events	*/
	private	void	processCategoryRemovedEvent(CategoryRemovedEvent	removeEvent)	{
		
		Category[]	categories	=	removeEvent.getChangedCategories();
		// The cache is cleared before removal so lookups see the live tree. It is cleared again
		// afterward because removed nodes may have been cached during the loop.
		categoryCache.clear();
		if ( categories	!=	null && categories.length	>	0	)	{
		
			for ( int	k	=	0;	k	<	categories.length;	++k	)	{
			
				Category	category	=	categories[k];
                
				DefaultMutableTreeNode	removedNode	=	findCategoryNode(category);
				if ( removedNode	!=	null	)	{
					removeNodeFromParent(removedNode);					
				}
			}
		}
		categoryCache.clear();
	}
	
	/**
	 * Process modified categories.
	 *
	 * @param	modifiedEvent	Modified	category	event
	 */
	private void processCategoryModifiedEvent(CategoryManager categoryManager, ExtractionManager extractionManager, CategoryModifiedEvent	modifiedEvent) {
		
		// empty the cache, since many of the categories change as a result of this operation
		categoryCache.clear();
		
		// Removals are processed before additions, so a replaced element is first removed and then
		// reinserted as a new node.
		CategoryElement[]	removedElements	=	modifiedEvent.getElementsRemoved();			
		removeCategoryElements(removedElements);
		
		CategoryElement[]	addedElements		=	modifiedEvent.getElementsAdded();			
		insertCategoryElements(categoryManager, extractionManager, addedElements);		
        
        CategoryElement rulesElementEdited = modifiedEvent.getRulesElementEdited();
        processRulesElementEdited(rulesElementEdited);
        
        Category[] changedCategories =	modifiedEvent.getChangedCategories();
        processCategoryNameChange(changedCategories);
        
        categoryCache.clear();

	}
     
    private void processRulesElementEdited(CategoryElement rule) {
        DefaultMutableTreeNode	ruleNode = findCategoryElementNode(rule);
        fireNodeLabelChanged(ruleNode);
        
    }

    private void processCategoryNameChange(Category[] changedCategories) {      
        
        if (changedCategories != null) {
            for (int i = 0; i < changedCategories.length; i++) {
                DefaultMutableTreeNode catNode = findCategoryNodeFolder(changedCategories[i].getId());
                fireNodeLabelChanged(catNode);
            }
        }
    }
	
	/**
	 * remove the list of category elements from their categories
	 */
	private void removeCategoryElements(CategoryElement[] removedElements) {
		categoryCache.clear();
		if ( removedElements !=  null && removedElements.length > 0 ) {
			for (int i = 0; i <  removedElements.length;  ++i ) {
				CategoryElement element	=	removedElements[i];
				if ( element != null ) {
					Category category	=element.getParent();
	                
					DefaultMutableTreeNode categoryNode =	findCategoryNode(category);
					DefaultMutableTreeNode removedNode	=	findCategoryElementNode(element);   				
	
					if ( categoryNode !=  null	&& removedNode != null) {							
						removeNodeFromParent(removedNode);					
					}
				}
			}
		}
		categoryCache.clear();
	}
	
	/**	insert categoryNode into categoryElements.	*/
	private	void	insertCategoryElements(CategoryManager categoryDefinitions, ExtractionManager extractionManager, CategoryElement[]	newSelections)	{
		if ( newSelections != null && newSelections.length > 0 ) {
			Map elementsByCategories = CategoryHelper.createElementsByCategoryMap(newSelections);
			Iterator iter = elementsByCategories.keySet().iterator();
			while(iter.hasNext()) {
				String categoryName = (String)iter.next();			
				Category category = categoryDefinitions.getCategoryDefinitions().getCategory(categoryName);
				CategoryElement[] categoryElements = (CategoryElement[])elementsByCategories.get(categoryName);
				DefaultMutableTreeNode categoryNode = findCategoryNode(category);
				
				insertCategoryElementNodes(extractionManager,category,	categoryNode, categoryElements);
			}
		}
	}
	
	/**	insert categoryNode into categoryElements.	*/
	private	void	insertCategoryElements(CategoryManager categoryDefinitions, ExtractionManager extractionManager, CategoryElement[]	newSelections,	Category	category)	{
		if ( newSelections != null && newSelections.length > 0 ) {
		
			DefaultMutableTreeNode categoryNode = findCategoryNode(category);
			insertCategoryElementNodes(extractionManager,category,	categoryNode, newSelections);
		}
	}
	
	/**
	 * Process created events.
	 *
	 * @param	createEvent	Created	category	event
	 */
	private	void	processCategoryCreatedEvent(CategoryManager categoryDefinitions, ExtractionManager extractionManager, CategoryCreatedEvent	createEvent, boolean includeEntities)	{
		if(createEvent	!=	null)	{
			Category[]	categories	=	createEvent.getChangedCategories();
			categories	=	sortCategories(categories);
			addNewCategoryNodes(categoryDefinitions, extractionManager, categories, false, includeEntities, createEvent.getAddElements(), createEvent.getAddChildren());
		}	//	end	if	not	null
	}
	
	/** Iterate through categories and places them in correct place in tree model */
	public void rebuildCategoryTree(CategoryManager categoryDefinitions, ExtractionManager extractionManager, boolean includeEntities) {				
		
		// both clear out all children and add foundational nodes back
		allRecordsNode.removeAllChildren();
		// The static folders are added back first so that they stay at indexes 0 and 1.
		allRecordsNode.add(unCategorizedNode);		
		allRecordsNode.add(unCategorizableNode);
		Category[] categories = categoryDefinitions.getCategoryDefinitions().getCategories();

		addNewCategoryNodes(categoryDefinitions, extractionManager, categories, false, includeEntities, false, false);
		recalculateTreelayout();
	}
	
	private	Category[]	sortCategories(Category[]	categories)	{
        
		// Arrays.asList writes through to the backing array, so the input array is sorted in place
		// as well.
		List	scratch	=	Arrays.asList(categories);
		Collections.sort(scratch, getCategoryComparatorForCurrentSortOrder());        
		return	(Category[]) scratch.toArray(new Category[scratch.size()]);
	}
	
	private	Category[]	sortCategories(Category[]	categories,	Comparator	desc)	{
        
		// Only top-level categories are returned. Subcategories are reached through their parents,
		// and each level is sorted recursively.
		List	scratch	=	getTopLevelCategories(categories);
		Collections.sort(scratch, desc);
		for (int i = 0; i < scratch.size(); i++) {
			Category cat = (Category) scratch.get(i);
			sortDescriptors(cat, desc);
			sortSubCategories(cat, desc);
		}
		
		return	(Category[]) scratch.toArray(new Category[scratch.size()]);
	}
	
	private void sortDescriptors(Category cat, Comparator	desc) {
		// The sorted descriptors are written back to the category with setElements, so the model's
		// element order changes too.
		List	list = Arrays.asList(cat.getElements());
		Collections.sort(list, desc);
		cat.setElements((CategoryElement[])list.toArray(new CategoryElement[list.size()]));
	}
	
	private void sortSubCategories(Category parentCat,	Comparator	desc) {
		List catList = parentCat.getChildCategories();
		if (catList.size() > 0) {
			Collections.sort(catList, desc);
			parentCat.setChildCategories(catList);
			for (int i = 0; i < catList.size(); i++) {
				Category cat = (Category) catList.get(i);
				sortDescriptors(cat, desc);
				sortSubCategories(cat, desc);
			}
		}
	} 
    
	private List getTopLevelCategories(Category	[] categories) {
		ArrayList	list	=	new ArrayList();
		for (int i = 0; i < categories.length; i++) {
			if (categories[i].getParentCategory() == null) {
				list.add(categories[i]);
			}
		}
		return list;
	}
	
	

	/**
	 * Add categories to model
	 *
	 * @param	categories	list	of	categories
	 */
	private	void addNewCategoryNodes(CategoryManager categoryDefinitions, ExtractionManager extractionManager, Category[]	categories, boolean	insertionPos, boolean includeEntities, boolean addElements, boolean	addChildren)	{
		// Subcategories whose parent node does not exist yet are collected here. Once all
		// categories in the array are placed, they are retried level by level.
		ArrayList	pending1Path	=	new ArrayList();
		ArrayList	elements	=	new ArrayList();
		categoryCache.clear();
		if (categories != null && categories.length > 0) {
			for ( int	i	=	0;	i	<	categories.length;	++i )	{			
			
				Category	category	=	categories[i];
				
				DefaultMutableTreeNode categoryNode = new	DefaultMutableTreeNode();
				
				categoryNode.setUserObject(new	CategoryFolderInfo(category));
				int insertionIndex	=	-1;
				DefaultMutableTreeNode parentNode = null;
				Category parentCat = category.getParentCategory();
       
				// check for parent categories
				if ( parentCat != null ) {
					// A category goes into the elements list even when its node is deferred to
					// pending1Path. Its elements are inserted after doNextLevels has placed the
					// node.
					elements.add(category);
					parentNode = findCategoryNode(parentCat);
				
					if ( parentNode	== null ) {
							pending1Path.add(category);

					} else {
						insertionIndex = getNewCategoryInsertPosForParent(insertionPos, categoryNode, parentNode);
						insertNodeInto(categoryNode, parentNode, insertionIndex);
					
						if ( addChildren && category.getChildCategories().size() > 0 ) {
							addChildCategory(categoryNode, category.getChildCategories(), insertionPos, elements);
						}
					}
				} else {	                
					// Top-level categories are skipped when allRecordsNode is null, because there
					// is no node to hang them from.
					if ( allRecordsNode == null )
						continue;

					//	add	to	the	root
					elements.add(category);

					insertionIndex	=	getNewCategoryInsertPos(insertionPos, categoryNode);

					insertNodeInto(categoryNode, allRecordsNode, insertionIndex);

					if ( addChildren && category.getChildCategories().size() > 0 )
						addChildCategory(categoryNode, category.getChildCategories(), insertionPos, elements);
				}
			}	// no	more	categories

			if ( pending1Path.size() > 0 )
				doNextLevels(pending1Path, insertionPos);
		}
		// add elements
		if (includeEntities) {
			for ( int	i	=	0;	i	<	elements.size();	++i )	{			

				Category	category	=	(Category)elements.get(i);
				CategoryElement[]	categoryElements	=	category.getElements();

				insertCategoryElements(categoryDefinitions, extractionManager,categoryElements,	category);
			}	//	end	for	i	until	no	more	included	categoryNode.
		}
		categoryCache.clear();
	}	// end addNewCategoryNodes
	
	/** add the child category to the categoryTreenode model */
	private void addChildCategory(DefaultMutableTreeNode parentNode, ArrayList children, boolean pos, ArrayList elements) {

		for (int k = 0; k < children.size(); k++) {
			Category parentCategory = (Category)children.get(k);
			elements.add(parentCategory);
		
			DefaultMutableTreeNode	parentCategoryNode	=	new	DefaultMutableTreeNode();
			parentCategoryNode.setUserObject(new	CategoryFolderInfo(parentCategory));
			
			int insertionIndex	=	getNewCategoryInsertPosForParent(pos, parentCategoryNode, parentNode);
			
			insertNodeInto(parentCategoryNode, parentNode, insertionIndex);
			
			if ( parentCategory.getChildCategories().size() > 0 ) {
				addChildCategory(parentCategoryNode, parentCategory.getChildCategories(), pos, elements);
			}
		}
	}
	
	/**
	 * Do all of the children for each of the parent categories.  If no more children then we are done.
	 *
	 * @param	catList		category	list
	 * @param	pos				insert position
	 */
	private	void	doNextLevels(ArrayList	catList,	boolean	pos)	{
		ArrayList pendingPath = new ArrayList();
		for ( int	i	=	0;	i	<	catList.size();	++i ) {
			Category	category	=	(Category)catList.get(i);
		
			DefaultMutableTreeNode	categoryNode	=	new	DefaultMutableTreeNode();
			categoryNode.setUserObject(new	CategoryFolderInfo(category));
		
		
			Category	parentCat	=	((CategorySupport)category).getParentCategory();
		
			if ( parentCat	!=	null ) {
				DefaultMutableTreeNode parentNode = findCategoryNode(parentCat);
				if ( parentNode	==	null ) {
					pendingPath.add(category);
				} else {
					int insertionIndex	=	getNewCategoryInsertPosForParent(pos, categoryNode, parentNode);
					insertNodeInto(categoryNode, parentNode, insertionIndex);
				}
			}
		}	// end	processing	each	category	in	the	catList
	
		// The method recurses on the categories whose parents are still missing. If a parent never
		// appears in the tree, pendingPath never empties and the recursion does not end.
		if ( pendingPath.size() > 0 )
			doNextLevels(pendingPath, pos);
	}
	
	/**
	 * get new	insertion	position	when	not	adding	the modifiedCategory	categories	on	the end.
	 * add thenew	category	into	its	sorted	position.
	 *
	 * @param	pos				insert	position
	 * @param	categoryNode	parent	category	node
	 */
	private	int	getNewCategoryInsertPos(boolean	pos, DefaultMutableTreeNode	categoryNode)	{
		// When pos is false the category is appended after the existing children, keeping the
		// order of the input array.
		return pos
			? getNewCategoryIndex((CategoryFolderInfo)categoryNode.getUserObject(),	this.allRecordsNode)
			: this.allRecordsNode.getChildCount();	
	}
	
	/** Insert position	*/
	private	int	getNewCategoryInsertPosForParent(boolean	insertionPos,	DefaultMutableTreeNode	childNode, DefaultMutableTreeNode	parentNode)	{
		return insertionPos
			? getNewCategoryIndex((CategoryFolderInfo)childNode.getUserObject(), parentNode)	
			: getNewIndex(insertionPos, childNode, parentNode);	
	}
	
	/**
	 * iterate through the tree and find the category node which matches the requested category.
	 *
	 * @param	category	Category to find
	 */
	
	public DefaultMutableTreeNode	findCategoryNode(Category	category)	{
		DefaultMutableTreeNode	rc	=	null;
		
		if ( category	!=	null )	{
					
			// The cache is keyed by category id. Every call that changes the node structure clears
			// it, because a cached node may no longer be in the tree.
			rc = (DefaultMutableTreeNode) categoryCache.get(category.getId());			
			
			if ( rc != null )
				return rc;
		
			DefaultMutableTreeNode root = (DefaultMutableTreeNode)getRoot();
			
			// On a cache miss the tree is walked in preorder, and every folder passed on the way
			// is cached, so later lookups of those categories skip the walk. If nothing matches,
			// null is returned.
			for (Enumeration e = root.preorderEnumeration(); e.hasMoreElements();) {
				DefaultMutableTreeNode node =(DefaultMutableTreeNode)e.nextElement();
					
				if (isCategoryFolder(node)) {
					
					CategoryFolderInfo cfi	=	(CategoryFolderInfo)node.getUserObject();
					Category cat = cfi.getCategory();
					categoryCache.put(cat.getId(), node);
					
					if ( cat.getId().equals(category.getId()) ) 	{						
						return	node;
					}
				}
			}	//	end	for	i	until	no	more	secondary	nodes.
		}
		return	rc;
	}
	
	
	/** find the categoryElementNodel for the specific CategoryElementNodeInfo */
	public DefaultMutableTreeNode findCategoryElementNode(CategoryElement findCategoryElement) {
		DefaultMutableTreeNode	rc = null;
		
		if ( findCategoryElement != null ) {
			
			DefaultMutableTreeNode parentNode = findCategoryNode(findCategoryElement.getParent());
			
			if ( parentNode != null ) {			
				for (Enumeration	ee	=	parentNode.children();	ee.hasMoreElements();)	{
				
					DefaultMutableTreeNode	descendant	=	(DefaultMutableTreeNode)ee.nextElement();
					
					if( isCategoryElementNode(descendant))	{		  			
						CategoryElementNodeInfo	node	=	(CategoryElementNodeInfo)descendant.getUserObject();
						CategoryElement	categoryElement	=	node.getCategoryElement();
									
						// Only direct children of the category folder are searched, so the element
						// must hang directly under the folder of its parent category.
						if ( categoryElement.getId().equals(findCategoryElement.getId()) )	{
							rc	= descendant;
							break;
						}
					}
				}
			}
		}
		
		return	rc;
	}

	
	
	
	/**
			 *
			 *
			 * Find the position to insert the next item into the tree.
			 * Folders go at the end; other nodes go before the first folder.
			 *
			 * @param	doPos	not used
			 * @param	notUsedOnNewModel	node to insert
			 * @param	node    node to find the index on
			 * @return	int		insert	position
			 **/
	private	int	getNewIndex(boolean	doPos,	DefaultMutableTreeNode	notUsedOnNewModel, DefaultMutableTreeNode	node)	{
		
		if (node == null)
			LogManager.getLogger(getClass().getName()).debug("main node = null");
		int	insertionIndex	=	-1;
		// A null node is logged first and then throws here.
		int	count	=	node.getChildCount();
		
		// Folders are always appended at the end. Any other node goes before the first folder
		// child, so element nodes stay grouped above the subcategory folders of the same category.
		if (notUsedOnNewModel.getUserObject() instanceof	CategoryFolderInfo )	{
			return	count;
		} else {
			insertionIndex	=	count;
			for (int i	=	0	;	i	<	count	;	++i )	{
								
				DefaultMutableTreeNode	child	=	(DefaultMutableTreeNode)node.getChildAt(i);
				if ( child.getUserObject() instanceof CategoryFolderInfo )	{
					insertionIndex	=	i;
					break;
				}
			}		
		}
		return	insertionIndex;
	}

	
	/**
	 * Find the position to insert the next item into the tree.  This is where the categories are.
	 *
	 *@param	category	category to find the insert position for
	 */
	private	int	getNewCategoryIndex(CategoryFolderInfo  categoryFolderInfo, DefaultMutableTreeNode	node)	{
		int	insertionIndex	=	0;
		int	count	=	node.getChildCount();
		int	i;
		
		// The scan starts at 0, so every child is compared against the new category. With
		// count 0 the loop does not run, and the fall-through below returns count.
		for ( i	=	0;	i	<	count;	++i )	{
						
			DefaultMutableTreeNode	child	=	(DefaultMutableTreeNode)node.getChildAt(i);
			Object	userObject	=	child.getUserObject();
									
            // A null comparator means user-defined order, so the first child is taken and the
            // new folder goes at index 0. Ascending order stops at the first
            // child that sorts after the new folder; descending stops at the first that sorts
            // before it.
            if (comparator == null || 
                    (!comparator.isAscending() && comparator.compare(categoryFolderInfo, userObject) > 0 ) 
                    || (comparator.isAscending() &&  comparator.compare(categoryFolderInfo, userObject) < 0) )	
			{
				insertionIndex	=	i;
				break;
			}
		}
		
		// If no child matched, the folder is appended. For example, with 5 children and no match,
		// i ends at 5 and the index is 5.
		if ( i >=	count	)	{
			insertionIndex	=	count;
		}
		return	insertionIndex;
	}

	/**
	 * Set the current sort order
	 * @see SORT_BY_NAME
	 * @see SORT_BY_FREQUENCY
	 * @see SORT_BY_USER_DEFINED
	 * @see SORT_BY_TIME_CREATED
	 *
	 * @param	type	sort	criteria
	 */
	public	void	setSortOrder(SortCriteria type, boolean	ascending)	{		
		
		// The static folders are taken out before sorting so the comparator never sees them. They
		// are put back at indexes 0 and 1 at the end of this method.
		if (unCategorizedNode != null && allRecordsNode.isNodeChild(unCategorizedNode)) {

			allRecordsNode.remove(this.unCategorizedNode);
			allRecordsNode.remove(this.unCategorizableNode);
		}
		if ( type	==	SortCriteria.SORT_BY_USER_DEFINED )	{
            comparator = null; 
			if (allRecordsNode != null)
				doUserDefinedSort();
		}	else	{
			// get the comparator
			if ( type == SortCriteria.SORT_BY_FREQUENCY )
				comparator	=	CategoryComparatorHelper.frequencyComparator;
			
			// This is a separate if, not an else-if. After the frequency branch the chain below
			// runs as well, but none of its tests match SORT_BY_FREQUENCY, so the frequency
			// comparator is kept.
			if ( type == SortCriteria.SORT_BY_DOC_COUNT )
				comparator	=	new CategoryComparatorHelper.DocCountComparator(applicationID);
			else if ( type == SortCriteria.SORT_BY_NAME )
				comparator	=	CategoryComparatorHelper.noCaseStringComparator;
			else if (type == SortCriteria.SORT_BY_CODE)
				comparator = CategoryComparatorHelper.noCaseCodeStringComparator;
			
			// If type matches none of the branches, comparator keeps its previous value. If that
			// value is null, this line throws.
			comparator.setAscending(ascending);		
			getSession().getCategoryManager().getCategories(1);
			if ( type == SortCriteria.SORT_BY_USER_DEFINED )
				doUserDefinedSort();
        
			if (allRecordsNode != null)
				sortCategories(allRecordsNode, comparator);
            			
		}
    
        
        // put the static folders back on top
        if (unCategorizedNode != null) {   
            // The static folders are placed back at the top in fixed order: uncategorized at index
            // 0 and uncategorizable at index 1.
            allRecordsNode.insert( this.unCategorizedNode, 0 );
            allRecordsNode.insert(this.unCategorizableNode, 1);
            TreeUtilities.expandNode(tree, allRecordsNode);
        }
	}

	/** get the list of categories related to the tree	nodes */
	public static Category[] getCategoriesFromExpandedNodes(JTree tree) {
		
		
		ArrayList	list	=	new ArrayList();
		final TreePath rootPath = new TreePath(tree.getModel().getRoot());
		final Enumeration enumeration = tree.getExpandedDescendants(rootPath);
		while (enumeration != null && enumeration.hasMoreElements()) {
			final TreePath treePath = (TreePath) enumeration.nextElement();
			if (treePath != null) {
				final DefaultMutableTreeNode node = (DefaultMutableTreeNode)treePath.getLastPathComponent();
				if (node != null)  {
						if (isFolderNode(node))  {
							list.add(((BaseCategoryNodeInfo)node.getUserObject()).getParentCategory());
						}
				}
			}
		}
		return (Category[]) list.toArray(new Category[list.size()]);
	}
	
	/** expanded nodes from categoryKey	*/
	public void	expandNodesFromCategory(Category[]	expandedCategories)	{
		Vector nodes = TreeUtilities.getChildrenFromNodeDepthFirst((DefaultMutableTreeNode) getRoot());
		int	k	=	0;		
		
		for ( int	j	=	0;	j	<	nodes.size();	++j )	{
			DefaultMutableTreeNode	node	=	(DefaultMutableTreeNode)nodes.get(j);
		 
			if (isFolderNode(node)) {
				Category category = ((BaseCategoryNodeInfo)node.getUserObject()).getParentCategory();
				
				for ( k	=	0;	k	<	expandedCategories.length;	++k ) {
				
					if ( expandedCategories[k].getId().equalsIgnoreCase(category.getId()) ) {
						TreeUtilities.expandNode(tree, node);
						break;
					}	//	end	if	node	os	expanded.
				}	//	end	for	k	until	find	a	match.
			}	
		}	//	else	end	for	j	until	no	more	nodes	in	the	model.
	}
    /** Gets the UI session.*/
    protected UISession getSession(){
		return UIApp.getUISession(applicationID);
    }
	
	/**
	 * Sort the node.
	 */
	private	void	sortCategories(DefaultMutableTreeNode	node,	Comparator	desc)	{		
		// The expanded categories are captured before the tree is rebuilt, then re-expanded by id
		// afterwards, so the user's expansion state survives the sort.
		Category[]	expandedCategories	=	getCategoriesFromExpandedNodes( this.tree );		
		
		
		this.allRecordsNode.removeAllChildren();
		this.allRecordsNode.add( this.unCategorizedNode);
		this.allRecordsNode.add( this.unCategorizableNode );
		Category[] categories = 
        getCategoryManager()
        .getCategoryDefinitions()
        .getCategories();	
		categories = sortCategories(categories, desc);
		
		// Subcategories are added through addChildren, so the sorted child order from
		// sortSubCategories decides their placement.
		addNewCategoryNodes(this.getCategoryManager(), this.getSession().getExtractionManager(), categories, false, this.tree.getShowDescriptors(), false, true);
		recalculateTreelayout();
		
		expandNodesFromCategory(expandedCategories);				
	}
	
	/* Sort	by user	defined	order,	leaving	categories where	user	put them
	 */
	
	private	void	doUserDefinedSort()	{
		// This method rebuilds in stored category order while keeping the user's expanded folders
		// expanded.
		Category[]	expandedCategories	=	getCategoriesFromExpandedNodes(this.tree);
		
		this.allRecordsNode.removeAllChildren();				
		this.allRecordsNode.add( this.unCategorizedNode);
		this.allRecordsNode.add( this.unCategorizableNode);
				
		Category[] categories	=	getCategoryManager().getCategoryDefinitions().getCategories();
		// addChildren is false here. Subcategories come through the parent lookup and
		// doNextLevels, not through the child lists.
		addNewCategoryNodes(this.getCategoryManager(), this.getSession().getExtractionManager(), categories, false, this.tree.getShowDescriptors(), false, false);
		recalculateTreelayout();
		
		expandNodesFromCategory(expandedCategories);
	}
	
	/**
	 * Get sort order for tree.
	 *
	 * @return	int	for	the sort	mode
	 *
	 * @see		#SORT_BY_NAME
	 * @see		#SORT_BY_FREQUENCY
	 * @see		#SORT_BY_USER_DEFINED
	 * @see		#SORT_BY_TIME_CREATED
	 */
	public	SortCriteria getSortOrder()	{
		
		SortCriteria	rc	=	null;
		
		if ( comparator	==	null )	{
			rc	=	SortCriteria.SORT_BY_USER_DEFINED;
        
		}	else	{
			if ( comparator == CategoryComparatorHelper.frequencyComparator )	{
				rc	=	SortCriteria.SORT_BY_FREQUENCY;
				
			}	else if ( comparator	==CategoryComparatorHelper.noCaseStringComparator	)	{
				rc	=	SortCriteria.SORT_BY_NAME;
				
			}	else if ( comparator	instanceof	CategoryComparatorHelper.DocCountComparator	)	{
				rc	=	SortCriteria.SORT_BY_DOC_COUNT;
				
			}
		}
		
		return	rc;
	}

	
	
	private	Comparator	getCategoryComparatorForCurrentSortOrder()	{
		// defaults to a descending frequency comparator
		ComparatorHelper.AscendingComparator	scratch = (new TreeCategoryComparators()).frequencyComparator;
        // A fresh comparator is made on each call. The shared frequencyComparator is not changed,
        // and the default is descending.
        scratch.setAscending(false);
		Comparator	rc	=	scratch;
		
		if ( comparator	!=	null )	{
			if ( comparator == CategoryComparatorHelper.frequencyComparator )	{
				if ( comparator.isAscending() )
					scratch.setAscending(true);
				rc	=	scratch;
				
			}	else if ( comparator	==	CategoryComparatorHelper.noCaseStringComparator )	{
				// Only the name comparator maps to a name order here. Any comparator other than
				// name or frequency falls back to descending frequency.
				rc	=	(comparator.isAscending() ? CategoryComparators.CASEINSENSITIVE_ASCENDING_BY_NAME	:	 CategoryComparators.CASEINSENSITIVE_DESCENDING_BY_NAME) ;
				
			}
		}
		
		return	rc;
	}

    
	
	
	/**
	 * returns true if the sort is in ascending order
	 */
	public boolean isAscendingSortOrder() {
		// User-defined order, where comparator is null, reports as ascending.
		return comparator != null ? this.comparator.isAscending() : true;
	}

	/** return whether the node is the all records node */
	public static boolean isAllRecordsNode(TreeNode node) {
		return TreeUtilities.getUserObjectForNode(node) instanceof AllResponsesNodeInfo;
	}
	
	/** return category from the categoryTree node */
	public static Category getCategory(TreeNode categoryNode) {
		return	((CategoryFolderInfo)TreeUtilities.getUserObjectForNode(categoryNode)).getCategory();
	}
	
		/** return responseID from our responseIDTree model */
	public static String getResponseID(TreeNode responseIDNode) {
		return ((ResponseIDNodeInfo)TreeUtilities.getUserObjectForNode(responseIDNode)).getResponse();
	}
	
	/** return responseID from our responseIDTree model */
	public static String[] getResponses(TreeNode responseIDNode) {
		return ((ResponsesInfo)TreeUtilities.getUserObjectForNode(responseIDNode)).getResponses();
	}		
	/** return categoryRule from the categoryTree dfnode */
	public static String getCategoryRuleID(TreeNode	categoryRuleNode)	{
		return	((CategoryRulesElementNodeInfo)TreeUtilities.getUserObjectForNode(categoryRuleNode)).getRulesElement().getId();
	}
	
	/** return categoryRule from the categoryTree node */
	public static String getCategoryRuleEquation(TreeNode	categoryRuleNode)	{
		return	((CategoryRulesElementNodeInfo)TreeUtilities.getUserObjectForNode(categoryRuleNode)).getRulesElement().getBeanEquation();
	}
	
	public static CategoryRulesElement getCategoryRuleElement(TreeNode	categoryRuleNode)	{
			return	((CategoryRulesElementNodeInfo)TreeUtilities.getUserObjectForNode(categoryRuleNode)).getRulesElement();
		}
	
	
	public static CategoryElement getCategoryElement(TreeNode	categoryElementNode)	{
		return	((CategoryElementNodeInfo)TreeUtilities.getUserObjectForNode(categoryElementNode)).getCategoryElement();
	}

	/** return categoryRule from the categoryTree node */
	public static	MasterFilter getMasterFilter(TreeNode	categoryNode)	{
		return	((MasterFilterUserObject)TreeUtilities.getUserObjectForNode(categoryNode)).getFilter();
	}
	
	/** return categories from the categoryTree nodes */
	public static Category[] getCategories(TreeNode[] nodes) {
		ArrayList	list	=	new ArrayList();
		for	(	int	k	=	0;	k	<	nodes.length;	++k	)	{
			TreeNode	treeNode	=	nodes[k];
		    
			if ( isCategoryFolder(treeNode) )	{
				Category category = getCategory(treeNode);
				list.add(category);
			}
		}
		return	(Category[])list.toArray(new Category[list.size()]);
	}


	/**
	 * return categories from the categoryTree nodes
	 *
	 * @param	paths	list of treePaths
	 *
	 * @return	Category[]	list	of	categories
	 */
	public static	Category[]	getCategories(TreePath[]	paths)	{
		
		ArrayList	list	=	new	ArrayList();
		
		if ( paths	!=	null )	{
		
			for ( int	k	=	0;	k	<	paths.length;	++k )	{
			
				TreePath	path	=	paths[k];
				DefaultMutableTreeNode node	=	(DefaultMutableTreeNode)path.getLastPathComponent();
		
				if (isCategoryFolder( node )	)	{
				
					Category	category	=	getCategory(node);
					list.add(category);
				}
			}
		}
		
		return	(Category[])list.toArray(new	Category[list.size()]);
	}
	/** return category elements from our categoryTree model */
	public static CategoryElement[] getCategoryElements(TreeNode[]	nodes)	{
		ArrayList	elements	=	new ArrayList();
		
		for	(	int	k	=	0;	k	<	nodes.length;	++k	)	{
			TreeNode node	=	nodes[k];
			
			if ( isCategoryElementNode(node) )	{
				CategoryElement	ce	=	getCategoryElement(node);
				
				elements.add(ce);
			}
		}
		
		return (CategoryElement[])elements.toArray(new	CategoryElement[elements.size()]);
	}
	
	/** return CategoryPatternFilterElements from the categoryTree model */
	public static CategoryPatternFilterElement[] getCategoryFilterElements(TreeNode[]	nodes, boolean	includeWithinCategory)	{
		ArrayList	elements	=	new ArrayList();
		
		for	(	int	k	=	0;	k	<	nodes.length;	++k	)	{
			TreeNode node	=	nodes[k];
			Object	treeNode	=	TreeUtilities.getUserObjectForNode(nodes[k]);			
			
				if ( includeWithinCategory && isCategoryFolder(node) )	{
				 
					Category category = getCategory(node);					
					CategoryElement[] ce	=	CategoryHelper.getCategoryFilterElements(category);
					elements.addAll(Arrays.asList(ce));
				}	else if ( isCategoryPatternElementNodeInfo(node) ) {
					CategoryElement	ce	=	((CategoryPatternElementNodeInfo)treeNode).getCategoryElement();
					// A pattern node yields a copy of its element, while elements taken from a
					// whole category are added as returned.
					elements.add( ce.copy() );
				}
		}	//	end	for	nodes
		
		return (CategoryPatternFilterElement[])elements.toArray(new	CategoryPatternFilterElement[elements.size()]);
	}
	
	/** return CategoryRulesElements from the categoryTree model */
	public static CategoryRulesElement[] getCategoryRuleElements(TreeNode[]	nodes, boolean	includeWithinCategory)	{
		ArrayList	elements	=	new ArrayList();
		
		for	(	int	k	=	0;	k	<	nodes.length;	++k	)	{
			TreeNode node	=	nodes[k];
			
			
			if ( includeWithinCategory && isCategoryFolder(node) )	{
				Category category = getCategory(node);
				CategoryRulesElement[] ce	=	
                CategoryHelper.getCategoryRuleElements(category);

				elements.addAll(Arrays.asList(ce));
			}	else if ( isRulesNode(node) ) {
				CategoryElement	ce	=	CategoryTreeModel.getCategoryRuleElement(node);
				elements.add( ce );
			}
		}	//	end	for	nodes
		
		return (CategoryRulesElement[])elements.toArray(new	CategoryRulesElement[elements.size()]);
	}

	/** 
	 * packages elements referred to by nodes into a map. The map is
	 * keyed by category name; the values are keyed sets of categoryElements that
	 * belong to it.
	 */
	public static Map getCategoryElementsByCategory(TreeNode[] nodes) {
		final Map elementsByCategory = new HashMap();
		for (int i = 0; i < nodes.length; i++) {
			final DefaultMutableTreeNode node = (DefaultMutableTreeNode)nodes[i];
			final Category category = getParentCategory(node);
			if (category != null) {
				if (isCategoryElementNode(node)) {					
					final Set ins = SetUtil.ensureLookupSet(category.getId(), elementsByCategory);
					ins.add(getCategoryElement(node));
				}
			}
		} 
		return elementsByCategory;
	}
	/**
		 *
		 * Removes nodes that have a parent folder in from the list.
		 *
		 * @param	nodes	selected	nodes
		 */
	public static DefaultMutableTreeNode[]	removeCategoryChildren(DefaultMutableTreeNode[]	nodes)	{
        
			Category[]	categories	=	getCategories(nodes);
            
			List	cleanNodesList	=	new	ArrayList();
			cleanNodesList.addAll(Arrays.asList(nodes));            
			
			for ( int	k	=	0;	k	<	categories.length;	++k )	{
				Category	category	=	categories[k];
				cleanNodesList	=	removeCategoryChildren(category,	cleanNodesList, false);	
			}
            
			return (DefaultMutableTreeNode[])cleanNodesList.toArray(new	DefaultMutableTreeNode[cleanNodesList.size()]);
		}
	
	/**
		 * remove all children of this category except for the one passed in.
		 *
		 * @param	masterCategory	master category,	include this one only.
		 * @param	nodeList		list of treeNodes
		 */
	public static List	removeCategoryChildren(Category	masterCategory, List	nodeList,	boolean	includeCategory)	{
		ArrayList	cleanedNodes	=	new	ArrayList(nodeList);
	
		if ( masterCategory	!=	null )	{
			for ( int	i	=	0;	i	<	nodeList.size();	++i )	{
				TreeNode	node	=	(TreeNode)nodeList.get(i);
				Category	nodeCategory	=	getTopLevelParentCategory(node);
	
				// Nodes under this top-level category are removed. The category's own folder is
				// kept unless includeCategory is true.
				if ( nodeCategory	!=	null && masterCategory.getId().equals(nodeCategory.getId()) ) {
					if ( !isCategoryFolder( node ) || includeCategory ) {						
						cleanedNodes.remove(node);
					}
				}
			}
		}
	
		return	cleanedNodes;
	}
	
	/** return whether tree node is a categoryFolder node */
	public static boolean isCategoryFolder(TreeNode treeNode) {
		return TreeUtilities.getUserObjectForNode(treeNode) instanceof CategoryFolderInfo;
	}
	
	/** a category has children */
	public static boolean hasCategoryChildren(TreeNode node) {
		boolean rls	=	false;
		Object	o	=	TreeUtilities.getUserObjectForNode(node);
		if ( o instanceof	CategoryFolderInfo )	{
			CategoryFolderInfo	cinfo	=	(CategoryFolderInfo)o;			
			rls	=	cinfo.getCategory().getChildCategories().size()	>	0;
		}	

		return rls;
	}
	/** a category has parent */
	public static boolean isSubCategory(TreeNode node) {
		boolean rls	=	false;
		Object	o	=	TreeUtilities.getUserObjectForNode(node);
		if ( o instanceof	CategoryFolderInfo )	{
			CategoryFolderInfo	cinfo	=	(CategoryFolderInfo)o;			
			rls		=	cinfo.getCategory().getParentCategory()	!=	null;
		}	
		return rls;
	}
	public static boolean hasSubCategory(TreeNode node) {
		boolean rls	=	false;
		Object	o	=	TreeUtilities.getUserObjectForNode(node);
		if ( o instanceof	CategoryFolderInfo )	{
			CategoryFolderInfo	cinfo	=	(CategoryFolderInfo)o;			
			rls	=	(cinfo.getCategory().getChildCategories().size()	>	0);
		}		
		return rls;
	}
	
	
	/** return if tree node is a rules node */
	public static boolean isRulesNode(TreeNode treeNode) {
		return TreeUtilities.getUserObjectForNode(treeNode) instanceof CategoryRulesElementNodeInfo;
	}
    /** return if tree node is the "uncategorized folder" */
	public static boolean isUnCategorizedNode(TreeNode treeNode) {
		return TreeUtilities.getUserObjectForNode(treeNode) instanceof UnCategorizedNodeInfo;
	}
	/** return if tree node is the "uncategorizable folder" */
	public static boolean isUnCategorizableNode(TreeNode treeNode) {
		return TreeUtilities.getUserObjectForNode(treeNode) instanceof UnCategorizableNodeInfo;
	}
		
	/** return whether tree node is a categoryElement node */
	public static boolean isCategoryElementNode(TreeNode treeNode) {
		return TreeUtilities.getUserObjectForNode(treeNode) instanceof CategoryElementNodeInfo;				
	}
	
	/** return whether tree node is a master filter node */
	public static boolean isMasterFilterNode(TreeNode treeNode) {
		boolean rls = false;
		if (treeNode != null) {
			rls = TreeUtilities.getUserObjectForNode(treeNode) instanceof MasterFilterUserObject;							
		}

		return rls;
		
	}
	
	/** return if tree node is a pattern element node */
	public static boolean isCategoryPatternElementNodeInfo(TreeNode treenode) {
		boolean rls = false;
		if (treenode != null) {
			rls = TreeUtilities.getUserObjectForNode(treenode) instanceof CategoryPatternElementNodeInfo;
		}
		
		return rls;
		
	}
	
	
	/** get whether this node is a ruls node */	
	public static boolean isRuleNode( DefaultMutableTreeNode node ){			
		boolean isRulesNode = false;
		if ( node != null && ( node.getUserObject() instanceof CategoryRulesElementNodeInfo ) )	{
			isRulesNode = true;					
		}

		return isRulesNode;
	}

	/** get whether this node is a term node */
	public static boolean isTermNode( DefaultMutableTreeNode node ){
		boolean isTermNode	=	false;
		if ( node != null && ( node.getUserObject() instanceof MasterFilterUserObject ) )	{

			MasterFilter mf = ( ( MasterFilterUserObject ) node.getUserObject() ).getFilter();
			BaseFilter	root = mf.getRootFilter();
			if ( root	instanceof LiteralFilter ) {			
				isTermNode = true;
			}
		}
		return isTermNode;
	}

	/** get whether this node is a type node */
	public static boolean isTypeNode( DefaultMutableTreeNode node ) {
		boolean isTypeNode = false;

		if ( node != null && ( node.getUserObject() instanceof MasterFilterUserObject ) )	{
			MasterFilter mf = ( ( MasterFilterUserObject ) node.getUserObject() ).getFilter();
			BaseFilter root = mf.getRootFilter();
			if ( root instanceof TypeFilter ) {
				isTypeNode = true;
			}
		}		
		return isTypeNode;
	}
	
	/** get whether this node is a pattern node */
	public static boolean isPatternNode( DefaultMutableTreeNode node )	{
		boolean isPatternNode = false;
		if ( node != null && ( node.getUserObject() instanceof MasterFilterUserObject ) )	{
			MasterFilter mf = ( ( MasterFilterUserObject ) node.getUserObject() ).getFilter();
			BaseFilter root = mf.getRootFilter();
			if ( root instanceof ANDFilter || root instanceof ORFilter ) { 
				isPatternNode = true;
			}
		}			
		return isPatternNode;
	} 

	
	/** get the category folder associated with this tree-path	*/
	public static TreeNode getPathFolder(TreePath path)	{	
		DefaultMutableTreeNode node =(DefaultMutableTreeNode)path.getLastPathComponent();
	
		return getNodeFolder(node);
	}
	
	/** get the category folder associated with this tree-node */
	public static TreeNode getNodeFolder(TreeNode node) {
		TreeNode rls =	null;

		// The walk goes up from node, node itself included, and returns the nearest folder, or
		// null if none is found.
		for( TreeNode schTreeNode =	node; schTreeNode != null;	schTreeNode	= (DefaultMutableTreeNode)	schTreeNode.getParent() ){
			if	(isFolderNode(schTreeNode))	{						
				rls	=	schTreeNode;
				break;
			}
		}	//	else	end	while	schTreeNode	not	null.

		return rls;
	}
	
	/** get parent folder excluding one up means a node starts from CategoryElement it will return null */
	public	static TreeNode getParentFolder( TreePath path, CategoryFolders folderType	){
		return getParentFolder(path, folderType, true);
	}
	
	/**get parent folder,  excluding one up means a node starts from CategoryElement it will return null */
	public	static TreeNode getParentFolder( TreePath path, CategoryFolders folderType, boolean excludeOneUp ) {
		TreeNode rls = null;
		
		DefaultMutableTreeNode node =(DefaultMutableTreeNode)path.getLastPathComponent();
		rls = getParentFolder(node, folderType, excludeOneUp);

		return rls;
	}
	
	public static Category getParentCategory(TreePath path) {
		return path != null ? getParentCategory((DefaultMutableTreeNode)path.getLastPathComponent()) : null;
	}
	
	public static Category getParentCategory(DefaultMutableTreeNode node) {
		Category rls = null;
		if (node != null) {
			rls = ((ParentCategory)node.getUserObject()).getParentCategory();
		}
		return rls;
		
	}
	
	/** Get a category from a categoryNodeInfo */
	public static Category getCategoryFromCategoryNode(TreeNode categoryFolderNode) {
		Category parentCategory = null;
		if (categoryFolderNode != null) {
			Object userData = TreeUtilities.getUserObjectForNode(categoryFolderNode);
			parentCategory = ((CategoryFolderInfo)userData).getCategory();
		}
		
		return parentCategory;		
	}
	
	/** Get a category element from a categoryElementNodeInfo */
	public static CategoryElement getCategoryElementFromCategoryElementNode(TreeNode categoryElementNode) {
		CategoryElement parentCategoryElement = null;
		if (categoryElementNode != null) {
			Object userData = TreeUtilities.getUserObjectForNode(categoryElementNode);
			parentCategoryElement = ((CategoryElementNodeInfo)userData).getCategoryElement();
		}		
		return parentCategoryElement;		
	}
	
	/** get the parent category of this node */
	public static Category getTopLevelParentCategory(TreeNode node) {
		
		TreeNode parentFolder = getParentFolder(node, CategoryFolders.CATEGORY_FOLDER, false);
		return getCategoryFromCategoryNode(parentFolder);
	}
	
	/** get parent folder excluding one up means a node starts from CategoryElement it will return null */
	public	static TreeNode getParentFolder( TreeNode	node, CategoryFolders folderType ) {
		return getParentFolder(node, folderType, true);
	}
	

	/**get parent folder,  excluding one up means a node starts from CategoryElement it will return null */
	public	static TreeNode getParentFolder( TreeNode	node, CategoryFolders folderType, boolean excludeOneUp ) {
		
		TreeNode	rls	=	null;
	
		for	( TreeNode	schTreeNode	=	node;
				schTreeNode	!=	null
				;
				schTreeNode	=	(DefaultMutableTreeNode)	schTreeNode.getParent() )	{
			if ( isNodeFolderType( schTreeNode, folderType) ) {
				rls	=	schTreeNode;
				break;
			} else if ( excludeOneUp && schTreeNode	!=	node) {
				if ( isFolderNode(schTreeNode) ) {
					break;
				}
			}
		}	
	
		return rls;
	}
	
	/** get whether the parent node folder */
	public static boolean	isFolderNode(	TreeNode parentNode ) {			
		boolean nodeIsFolder = false;
	
		if  (	parentNode != null ) {
			Object userObject = getUserObject(parentNode);
			if (userObject instanceof	BaseCategoryNodeInfo ) {
				BaseCategoryNodeInfo info = (BaseCategoryNodeInfo)userObject;	
				nodeIsFolder = info.isFolder();
			} 
		}
		return nodeIsFolder;
	}

	/** get the userobject for the tree node */
	private static Object getUserObject(TreeNode node) {
		return ((DefaultMutableTreeNode)node).getUserObject();		
	}

	/** get whether the node is a folder node */
	public static boolean	isNodeFolderType( TreeNode	parentNode, CategoryFolders folderType ) {			
		boolean nodeIsFolder = false;

		if  (	parentNode != null ) {		
			if ( folderType == CategoryFolders.CATEGORY_FOLDER )	{
				if ( isCategoryFolder( parentNode ) ) {
					nodeIsFolder = true;								
				}
			}
		}		

		return nodeIsFolder;
	}

	/** check for same category	*/
	public static boolean	areSameCategory(TreeNode categoryNode1,	TreeNode	categoryNode2)	{
		boolean	rc	=	false;	
		if ( categoryNode1	!=	null && categoryNode2	!=	null )	{
		
			Category	category1	=	getCategoryFromCategoryNode(categoryNode1);
			Category	category2	=	getCategoryFromCategoryNode(categoryNode2);
		
			if ( category1.getId().equals(category2.getId()) )	{
				rc	=	true;
			}
		}	//	end	if	not	null
	
		return	rc;
	}

	
	
	/** Iterate through	the	child categories to see if have a similar masterFilter */
	public DefaultMutableTreeNode	findMasterFilterNode(TreeModel	tree,	Object	filterNode)	{
		
		Object treeNode = TreeUtilities.getUserObjectForNode(filterNode);
		
		if ( treeNode	instanceof	MasterFilterUserObject ) 	{
			DefaultMutableTreeNode	rls	=	null;
			MasterFilterUserObject	u2	=	(MasterFilterUserObject)treeNode;
			Category parentCategory	=	getParentCategory((DefaultMutableTreeNode)filterNode);
		
			List	list	=	TreeUtilities.getFamily(tree,	this.allRecordsNode);	
		
			for ( int	k	=	0;	k	<	list.size();	++k )	{
			
				DefaultMutableTreeNode child	=	(DefaultMutableTreeNode)list.get(k);
				Category category	=	getParentCategory(child);
				
				
				
				if ( category != null && category.getId().equals(parentCategory.getId()) )	{
				
					if ( child.getUserObject() instanceof MasterFilterUserObject	)	{
					
						MasterFilterUserObject	u1	=	(MasterFilterUserObject)child.getUserObject();
					
						// Filters match only if they compare equal by both frequency and name, and
						// they are searched only within the same parent category.
						if ( u1.compare(u2, SortCriteria.SORT_BY_FREQUENCY)	==	0	&&
								 u1.compare(u2,	SortCriteria.SORT_BY_NAME) ==	0 )	{
							rls	=	child;
							break;
						}
					}	
				}	
			}	
			return	rls;
		}	
		return	null;
	}	
	
	
	/**
	 * recalculate the tree layout
	 */
	public void	recalculateTreelayout()	{
		DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode)getRoot();

		// A single structure-changed event from the root repaints the whole tree after a bulk
		// rebuild.
		fireTreeStructureChanged(this, getPathToRoot(rootNode), null, null);		
	}
	
	/**
	 * notify the listeners that the label of this node changed
	 */
	public void fireNodeLabelChanged(DefaultMutableTreeNode node) {
		if (node != null) {
			// A structure-changed event is fired for the node path, so renamed labels are
			// re-measured as well.
			fireTreeStructureChanged(this, node.getPath(), null, null);
		}
	}
	
	public static boolean isCategoryElementDropZone(DefaultMutableTreeNode droppedNode) {
		boolean rls = false;
		DropZoneInfo info = getDropZoneInfo(droppedNode);
		
		if (info != null) {
			rls = info.isCategoryElementZone();			
		}
		
		return rls;
		
	}
	public static boolean isMasterFilterDropZone(DefaultMutableTreeNode droppedNode) {
		boolean rls = false;
		DropZoneInfo info = getDropZoneInfo(droppedNode);
		
		if (info != null) {
			rls = info.isMasterFilterZone();			
		}
		
		return rls;
	}
	public static boolean isResponseIDDropZone(DefaultMutableTreeNode droppedNode) {
		boolean rls = false;
		DropZoneInfo info = getDropZoneInfo(droppedNode);
		
		if (info != null) {
			rls = info.isResponseIDZone();			
		}
		
		return rls;
	}
	public static boolean isSearchTermDropZone(DefaultMutableTreeNode droppedNode) {
		boolean rls = false;
		DropZoneInfo info = getDropZoneInfo(droppedNode);
		
		if (info != null) {
			rls = info.isSearchTermZoneZone();		
		}
		
		return rls;
	}
	private static DropZoneInfo getDropZoneInfo(
				DefaultMutableTreeNode droppedNode) {
		// Null is returned when the user object does not describe drop zones. Callers treat that
		// as not a drop zone.
		return droppedNode.getUserObject() instanceof DropZoneInfo ? (DropZoneInfo)droppedNode.getUserObject() : null;
	}

	
	/**
	 * Classes for storing the user objects that appear in the tree.
	 */
	
	/* Base class for the nodeInfo.
	 */
	@Copyright("\r\n\r\n" +
            "Licensed Materials - Property of IBM\r\n" +
            "\r\n" +
            "IBM SPSS Products: Text Analytics\r\n" +
            "\r\n" +
            "(C) Copyright IBM Corp. 2003, 2011\r\n" +
            "\r\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
            "Schedule Contract with IBM Corp.\r\n" +
            "\r\n")
	public class	BaseCategoryNodeInfo	implements NameNodeInfo, DropZoneInfo, ParentCategory {
		private		boolean	categoryElementZone		=	false;
		private		boolean	masterFilterZone			=	false;
		private		boolean	responseIDZone			=	false;
		private		boolean	searchTermZone			=	false;
		private	boolean	isFolder					=	false;
		
		private	String	name;
		/**
		 * Only a weak reference to the parent category is held, so getParentCategory may return
		 * null once the category is no longer reachable elsewhere.
		 */
		private			WeakReference	parentCategoryRef;
		
		public	BaseCategoryNodeInfo( String name, Category	parentCategory )	{
			this( name, parentCategory, false, false, false, false, false );
		}
		
		/**
								 * @param	name				name of	node
								 * @param	parentCategory		parent category for	the node
								 * @param	isFolder			flag as	a folder or not
								 * @param	catElementZone		flag to	receive the	category element drop
								 * @param	masterFilterZone	flag to	receive	the	masterfilter drop
								 * @param	responseIDZone		flag to	receive	the	responseID drop
								 * @param	searchTermZone		flag to	receive	the	search term drop
								 */
		public	BaseCategoryNodeInfo( String name, Category	parentCategory, boolean	isFolder, boolean
							catElementZone,	boolean	masterFilterZone, boolean
							responseIDZone,	boolean	searchTermZone )	{
		    
			this.name = name;
			this.parentCategoryRef	=	new	WeakReference(parentCategory);
			
			this.masterFilterZone		=	masterFilterZone;
			this.responseIDZone		=	responseIDZone;
			this.searchTermZone		=	searchTermZone;
			this.categoryElementZone	=	catElementZone;
			this.isFolder	=	isFolder;
		}
		
		@Override
		public	Category	getParentCategory()	{
			return	(Category)this.parentCategoryRef.get();
		}
		
		
		
		public void setName(String name) {
			this.name = name;			
		}
		
		public	boolean	isFolder()	{
			return	this.isFolder;
		}
		
		@Override
		public	boolean	isCategoryElementZone()	{
			return	categoryElementZone;
		}
		
		public	boolean	isSearchTermZone()	{
			return	this.searchTermZone;
		}
		
		@Override
		public	boolean	isMasterFilterZone()	{
			return	this.masterFilterZone;
		}
		
		@Override
		public	boolean	isResponseIDZone()	{
			return	this.responseIDZone;
		}
		
		@Override
		public	boolean	isSearchTermZoneZone() {
			return	this.searchTermZone;
		}
		
		/**
								 * set whether	this node will receive a responseIDDropZone
								 */	
		public	void	setResponseIDZone(boolean	flag)	{
			this.responseIDZone	=	flag;
		}
		
		
		@Override
		public	String	toString()	{
			return	this.name;
		}
		@Override
		public String getName() {
			return this.name;
		}
		
	}	// end	BaseCategoryNodeInfo	class

	
	/**	CategoryElement	NodeInfo	*/
	@Copyright("\r\n\r\n" +
            "Licensed Materials - Property of IBM\r\n" +
            "\r\n" +
            "IBM SPSS Products: Text Analytics\r\n" +
            "\r\n" +
            "(C) Copyright IBM Corp. 2003, 2011\r\n" +
            "\r\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
            "Schedule Contract with IBM Corp.\r\n" +
            "\r\n")
	public	interface	CategoryElementNodeInfo
	extends	FrequencyNodeInfo, NameNodeInfo, DropZoneInfo, ParentCategory
	{
		@Override
		public	Category	getParentCategory();
		
		public	CategoryElement		getCategoryElement();
		@Override
		public	String			getName();
		@Override
		public	long			getFrequency();
		
	}	// end	CategoryElementNodeInfo	class
	
	
	/**
	 * Interface for responsesInfo
	 */
	@Copyright("\r\n\r\n" +
            "Licensed Materials - Property of IBM\r\n" +
            "\r\n" +
            "IBM SPSS Products: Text Analytics\r\n" +
            "\r\n" +
            "(C) Copyright IBM Corp. 2003, 2011\r\n" +
            "\r\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
            "Schedule Contract with IBM Corp.\r\n" +
            "\r\n")
	public	interface	ResponsesInfo	{
		public	String[]	getResponses();		
	}	// end	responsesInfo	class	interface	
	
	@Copyright("\r\n\r\n" +
            "Licensed Materials - Property of IBM\r\n" +
            "\r\n" +
            "IBM SPSS Products: Text Analytics\r\n" +
            "\r\n" +
            "(C) Copyright IBM Corp. 2003, 2011\r\n" +
            "\r\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
            "Schedule Contract with IBM Corp.\r\n" +
            "\r\n")
	public class	AllResponsesNodeInfo	extends	BaseCategoryNodeInfo	{
		public	AllResponsesNodeInfo()	{
			super(UILocale.getLabel("CatTree_AllRecords"), null);
		}		
		@Override
		public	String	toString()	{
			return	super.toString();
		}
	}
	
	@Copyright("\r\n\r\n" +
            "Licensed Materials - Property of IBM\r\n" +
            "\r\n" +
            "IBM SPSS Products: Text Analytics\r\n" +
            "\r\n" +
            "(C) Copyright IBM Corp. 2003, 2011\r\n" +
            "\r\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
            "Schedule Contract with IBM Corp.\r\n" +
            "\r\n")
	public class	UnCategorizedNodeInfo extends BaseCategoryNodeInfo {
		
		public UnCategorizedNodeInfo(){
			super(UILocale.getLabel("CatTree_Uncategorized"), null);
		}
	}
	
	
	
	@Copyright("\r\n\r\n" +
            "Licensed Materials - Property of IBM\r\n" +
            "\r\n" +
            "IBM SPSS Products: Text Analytics\r\n" +
            "\r\n" +
            "(C) Copyright IBM Corp. 2003, 2011\r\n" +
            "\r\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
            "Schedule Contract with IBM Corp.\r\n" +
            "\r\n")
	public	class UnCategorizableNodeInfo extends BaseCategoryNodeInfo {
		public UnCategorizableNodeInfo() {
			super(UILocale.getLabel("CategoryTable.Uncategorizable"), null);
		}

		
	}

	/**
	 * category folder info to display the category name and frequency
	 */
	@Copyright("\r\n\r\n" +
            "Licensed Materials - Property of IBM\r\n" +
            "\r\n" +
            "IBM SPSS Products: Text Analytics\r\n" +
            "\r\n" +
            "(C) Copyright IBM Corp. 2003, 2011\r\n" +
            "\r\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
            "Schedule Contract with IBM Corp.\r\n" +
            "\r\n")
	public	class	CategoryFolderInfo	extends	BaseCategoryNodeInfo	implements	FrequencyNodeInfo	{
		
		private	Category	category;
		
		public	Category	getCategory()	{
			return	this.category;
		}
		public	CategoryFolderInfo(Category	category)	{
			// Category folders are folders and accept all four kinds of drop. The empty name is
			// unused because toString and getName go to the category.
			super(	"" ,category, true, true , true, true, true );
			this.category	=	category;
		}
		
		
		@Override
		public	String	toString()	{
			return	this.category.getDisplayName();
		}
		
		public	String	getID()	{
			return	this.category.getName();
		}
		@Override
		public String getName() {
			return this.category.getName();
		}
		
		@Override
		public	long	getFrequency()	{
			return	0;
		}
		
		public String getLabel() {
			return this.category.getLabel();			
		}

	}	// end	CategoryFolderInfo	class
	
	
	/**
	 * category rules element to display in the tree. this is not the internal category rule.
	 */
	@Copyright("\r\n\r\n" +
            "Licensed Materials - Property of IBM\r\n" +
            "\r\n" +
            "IBM SPSS Products: Text Analytics\r\n" +
            "\r\n" +
            "(C) Copyright IBM Corp. 2003, 2011\r\n" +
            "\r\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
            "Schedule Contract with IBM Corp.\r\n" +
            "\r\n")
	public	class	CategoryRulesElementNodeInfo	extends	BaseCategoryNodeInfo	implements	CategoryElementNodeInfo	{
		private	CategoryRulesElement	rulesElement ;
		
		public	CategoryRulesElementNodeInfo(CategoryRulesElement rulesElement)	{
			// Rules nodes accept category-element and master-filter drops only, and they are not
			// folders.
			super( rulesElement.getRulesName(), rulesElement.getParent(),	false,
					true,	true, false, false );
			this.rulesElement	=	rulesElement;
		}
		
		public	CategoryRulesElement	getRulesElement()	{
			return	this.rulesElement;
		}
		
        @Override
        public CategoryElement getCategoryElement() {
            return this.rulesElement;
        }

		@Override
		public	String	getName()	{
			return	this.toString();
		}
		
		@Override
		public	long	getFrequency()	{
			String[]	ids	=	rulesElement.getSelectionIDS();
			// The frequency is the number of selection ids, or 0 when there are none.
			return	(ids	!=	null ? ids.length	:	0);
		}
		
	}	
	
	/**
	 * structure to store the pattern information into the category filter for display in the CategoryTree
	 *
	 */
	@Copyright("\r\n\r\n" +
            "Licensed Materials - Property of IBM\r\n" +
            "\r\n" +
            "IBM SPSS Products: Text Analytics\r\n" +
            "\r\n" +
            "(C) Copyright IBM Corp. 2003, 2011\r\n" +
            "\r\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
            "Schedule Contract with IBM Corp.\r\n" +
            "\r\n")
	public class	CategoryPatternElementNodeInfo	extends	MasterFilterUserObject	implements	CategoryElementNodeInfo	{
		private	static	final	String	PLUS_TEXT	=	" + ";
		private static final String DOT = " . ";
        private	WeakReference	parentCategoryRef;
        private CategoryElement categoryElement;
        
		public	CategoryPatternElementNodeInfo(ExtractionManager extractionManager, Category catParent, MasterFilter filter)	{
			this( extractionManager, catParent, CategoryFactory.createCategoryElement(filter));
		}
		public CategoryPatternElementNodeInfo(ExtractionManager extractionManager, Category catParent, CategoryElement categoryElement) {
			// The master filter is taken from the element. An element that is not a pattern filter
			// base gives a null filter.
			super(CategoryTreeModel.this.getMasterFilterFromCategoryElement(categoryElement));
			this.parentCategoryRef =	new WeakReference(catParent);							
			setFrequency(0L);
			this.categoryElement = categoryElement;        
		}
		
		@Override
		public	CategoryElement	getCategoryElement() {
			return this.categoryElement;
		}
		
		@Override
		public	String	getName()	{
			return this.toString();
		}
		/** get the category parent to this element	*/
		@Override
		public	Category	getParentCategory()	{
			return	(Category)this.parentCategoryRef.get();
		}
		
		/** get the name of ththe element	*/
		@Override
		public	String	toString()	{
			
			BaseFilter rootFilter = CategoryTreeModel.this.getMasterFilterFromCategoryElement(this.categoryElement).getRootFilter();
			
			boolean matchPatternFilter = rootFilter instanceof MatchedPatternFilter;		
			
			StringBuffer buf	=	new	StringBuffer();
			
			for	( int	i	=	0;	i	<	this.size();	++i ) {
				Object indiv	=	this.get(i);
								
				if (indiv instanceof Term) {
                    
					String str	=	((Term)indiv).getContent();
					buf.append(str);
                    
				} else {
					String str	=	("<" + ((Type)indiv).getName() + ">" );
					buf.append(str);
				}				
				
				// " + " is placed between parts. A single-term matched pattern also gets " + " and
				// then " . ", for example "word +  . ".
				boolean add	=	(	this.size() >= 2 && buf.length() > 0 && (i+1)	<	this.size() );
				
				if ( ! add )
					add	=	(matchPatternFilter && ( indiv	instanceof	Term	) && this.size() == 1 );
				
				if ( add )
					buf.append( PLUS_TEXT );
				
				if ( matchPatternFilter && ( indiv	instanceof	Term	) && this.size() == 1 )
					buf.append( DOT );
			}	//	end	for	i	until	no	more	names
			
			return	buf.toString();
		}
		/** category element is available for a drop zone */
		@Override
		public	boolean	isCategoryElementZone()	{
			return	true;
		}
		
		/** master filter is available for dropping a portion into	this node */
		@Override
		public	boolean	isMasterFilterZone()	{
			return	true;
		}
		
		/** responseID is not available for this drop zone */
		@Override
		public	boolean	isResponseIDZone()	{
			return	false;
		}
		
		/** search term	is not available for this node */
		@Override
		public	boolean	isSearchTermZoneZone()	{
			return	false;
		}
		
	}	// end	CategoryPatternElementNodeInfo	class
	
	
	/** 
	 * Interface for getting the frequency associated with the node.
	 */
	@Copyright("\r\n\r\n" +
            "Licensed Materials - Property of IBM\r\n" +
            "\r\n" +
            "IBM SPSS Products: Text Analytics\r\n" +
            "\r\n" +
            "(C) Copyright IBM Corp. 2003, 2011\r\n" +
            "\r\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
            "Schedule Contract with IBM Corp.\r\n" +
            "\r\n")
	public	interface	FrequencyNodeInfo	{
		public	long	getFrequency();
	}
	
	/**
	 * Interface for the static position of the node in the tree.
	 */
	@Copyright("\r\n\r\n" +
            "Licensed Materials - Property of IBM\r\n" +
            "\r\n" +
            "IBM SPSS Products: Text Analytics\r\n" +
            "\r\n" +
            "(C) Copyright IBM Corp. 2003, 2011\r\n" +
            "\r\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
            "Schedule Contract with IBM Corp.\r\n" +
            "\r\n")
	public interface StaticPosNodeInfo {
		public int getStaticPos();
	}
	
	/**
	 * Interface for the NameInfoNode
	 */
	@Copyright("\r\n\r\n" +
            "Licensed Materials - Property of IBM\r\n" +
            "\r\n" +
            "IBM SPSS Products: Text Analytics\r\n" +
            "\r\n" +
            "(C) Copyright IBM Corp. 2003, 2011\r\n" +
            "\r\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
            "Schedule Contract with IBM Corp.\r\n" +
            "\r\n")
	public	interface	NameNodeInfo	{
		public	String	getName();
	}
	
	/**
	 * Interface for the drop zones a node accepts.
	 */
	@Copyright("\r\n\r\n" +
            "Licensed Materials - Property of IBM\r\n" +
            "\r\n" +
            "IBM SPSS Products: Text Analytics\r\n" +
            "\r\n" +
            "(C) Copyright IBM Corp. 2003, 2011\r\n" +
            "\r\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
            "Schedule Contract with IBM Corp.\r\n" +
            "\r\n")
	public		interface	DropZoneInfo	{
		public	boolean	isCategoryElementZone();
		public	boolean	isMasterFilterZone();
		public	boolean	isResponseIDZone();
		public	boolean	isSearchTermZoneZone();
	}
	
	@Copyright("\r\n\r\n" +
            "Licensed Materials - Property of IBM\r\n" +
            "\r\n" +
            "IBM SPSS Products: Text Analytics\r\n" +
            "\r\n" +
            "(C) Copyright IBM Corp. 2003, 2011\r\n" +
            "\r\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
            "Schedule Contract with IBM Corp.\r\n" +
            "\r\n")
	public interface ParentCategory { 
        public Category getParentCategory();
	}
    
    @Copyright("\r\n\r\n" +
            "Licensed Materials - Property of IBM\r\n" +
            "\r\n" +
            "IBM SPSS Products: Text Analytics\r\n" +
            "\r\n" +
            "(C) Copyright IBM Corp. 2003, 2011\r\n" +
            "\r\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
            "Schedule Contract with IBM Corp.\r\n" +
            "\r\n")
    protected class TreeCategoryComparators extends CategoryComparators {
        /** sorts categories by frequency */
        public final ComparatorHelper.AscendingComparator frequencyComparator =
            new ComparatorHelper.AscendingComparator() {
                @Override
                public int compare(Object object1, Object object2) {
                    Object o1	=	getObject1(object1, object2);
                    Object o2	=	getObject2(object1, object2);
                    Category cat1 = (Category)o1;
                    Category cat2 = (Category)o2;
                    // Every frequency is 0, so this comparator rates all categories equal and
                    // sorting keeps their current order.
                    int freqOb1 = 0;  // there can be no frequencies so everything is 0
                    int freqOb2 = 0; // there can be no frequencies so everything is 0
                    return (freqOb1 < freqOb2 ? -1 : (freqOb1 == freqOb2 ? 0 : 1));
                }
         };
    }
}  // end class
