package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeType;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.ExcludeDataClass;
import com.qualara.tmwb.dictionary.editor.dataClasses.LibraryNodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.NodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.DuplicateTermAlertDialog;
import com.qualara.tmwb.dictionary.editor.gui.events.LibraryChangedEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoListener;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpInfoProvider;
import com.qualara.tmwb.dictionary.editor.tableModels.ExcludeTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.TermTableRow;
import com.qualara.tmwb.dictionary.editor.treeModels.DictTreeDataModel;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.TreeUtilities;
import com.qualara.tmwb.dictionary.editor.util.Utils;
import java.awt.Frame;
import java.awt.Point;
import java.awt.dnd.Autoscroll;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

@Copyright("\r\n\r\n" + 
"Licensed Materials - Property of Example Vendor\r\n\r\n" + 
"Example Vendor Products: Text Analytics\r\n\r\n" + 
"(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\n" + 
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
"Schedule Contract with Example Vendor Corp.\r\n\r\n")
public class JTreeBean extends JTree implements Autoscroll, HelpInfoProvider, UndoRedoListener, Serializable
{
    private JMenuItem newType;
    private JMenuItem newTerms;
    private JMenuItem cut;
    private JMenuItem copy;
    private JMenuItem typePaste;
    private JMenuItem delete;
    private JMenuItem typeMoveUp;
    private JMenuItem typeMoveDown;
    private JPopupMenu dictTreeLibraryPopupMenu;
    private JPopupMenu dictTreeProjectPopupMenu;
    private JPopupMenu dictTreeTypePopupMenu;
    private JMenuItem libNewLibrary;
    private JMenuItem libAddLibrary;
    private JMenuItem updateLibrary;
    private JMenuItem publishLibrary;
    private JMenuItem libNewType;
    private JMenuItem libCut;
    private JMenuItem libCopy;
    private JMenuItem libPaste;
    private JMenuItem libDelete;
    private JMenuItem libMoveUp;
    private JMenuItem libMoveDown;
    private JMenuItem libProperties;
    private JMenuItem newProject;
    private JMenuItem saveProject;
    private JMenuItem saveAsProj;
    private JMenuItem projAddLib;
    private JMenuItem projExport;
    private JMenuItem projImport;
    private JMenuItem projLibUpdate;
    private JMenu projLibrary;
    private JMenuItem projNewLib;
    public HashMap typeHashTable = new HashMap<>();
    private MainTextMiningPanel mainTextMiningPanel;
    private TreePath cutTreePath = null;

	public void addUndoDataToTree(Vector prj, boolean reverse)
    {
		int duplicate = 0;
		ArrayList duplicateList = new ArrayList();

		int authorWarning = 0;

	    // Element 0 names the undo kind. For "library" element 1 carries the library at index 2;
	    // otherwise each later element is an array holding library node [0], type node [1], node
	    // data [3], an int array whose first value is the insert index [5], and exclude rows or
	    // null [6].
	    String undoType = (String) prj.get(0);
	    if (undoType.equals("library"))
	    {
	    	// the element after the keyword "library" holds the library to re-add
	    	Object[] vects = (Object[]) (Object[]) prj.elementAt(1);  
	
	    	// check to see if the library being re-added has the same name as
	    	// any of the existing libraries
	    	if (DBUtils.isLibraryDuplicate(((ProjectLibrary)vects[2]).getLibraryName(), this.mainTextMiningPanel.getProject()))
	    	{
	    		JOptionPane.showMessageDialog(Utils.getFrame(this), 
	                    Translator.translate("DuplicateLibrarysNotAllowed")+'"'+((ProjectLibrary)vects[2]).getLibraryName()+'"', 
	                    Translator.translate("WarningDuplicateLibrary"),
	                    JOptionPane.WARNING_MESSAGE);
	    		// A duplicate name aborts the restore before anything is pushed to the undo or
	    		// redo stacks.
	    		return;
	    	}
	    	
	    	// The restored library goes in at position 0, before all others, and updateProject
	    	// then rebuilds the view from the project.
	    	mainTextMiningPanel.getProject().getLibraries().add(0, (ProjectLibrary)vects[2]);
	    	
	    	mainTextMiningPanel.updateProject(true);
	    }
	    else
	    {
		    Object[] vects;
		    DictTreeDataModel model = (DictTreeDataModel) this.getModel();
		    DefaultMutableTreeNode typeNode = null;
	    	NodeData nd;

    		for (int i = 1; i < prj.size(); i++)
    		{
    			vects = (Object[]) (Object[]) prj.elementAt(i);  

    			DefaultMutableTreeNode libraryNode = (DefaultMutableTreeNode) vects[0];
    			ProjectLibrary library = ((LibraryNodeData)libraryNode.getUserObject()).getLibrary();
    			
    			typeNode =(DefaultMutableTreeNode) vects[1];
    			nd = (NodeData) vects[3];
    			typeNode.setUserObject(nd);
    			
    			// The node goes back at its saved child index, so entries are to be replayed in an
    			// order where each earlier sibling is already present again.
    			model.insertNodeInto(typeNode, libraryNode, ((int[]) (int[]) vects[5])[0]);
    			
    			if (nd instanceof TypeNodeData)
    			{
    				// authorWarning is never changed here, so this branch always runs.
    				if (authorWarning == 0)
    				{
	    				TypeNodeData tnd = (TypeNodeData)nd;
	    				ProjType projType = tnd.getType();
	    				
	    				// set the library for this type
	    				projType.setLibrary(library);
	    				
	    				// get the library for this type
	    				ProjectLibrary typeLibrary = projType.getLibrary();
	    				// The type and each of its terms are added back to the library lists and
	    				// the library is marked modified so the restore is saved.
	    				typeLibrary.getTypeList().add(projType);
	    				typeLibrary.setModified(true);

    					Vector entries = tnd.getVector(this.mainTextMiningPanel);    					
    					if (entries != null)
    					{
    						for (int j = 0; j < entries.size(); j++)
    						{
    							TermTableRow dmtn = (TermTableRow) entries.get(j);

    							ProjTerm pt = dmtn.getTerm();
    							pt.setLibrary(library);
    							typeLibrary.getTermList().add(pt);
    							if (pt.isForced() || pt.isNotMe())
    							{
    								Vector forcedTerms = DBUtils.getForcedTerms(pt,this.mainTextMiningPanel.getProject());
    					    		// A single remaining copy of the term is no longer a duplicate
    					    		// and loses its not-me mark; two or more are collected for one
    					    		// dialog after all entries are restored.
    					    		if (forcedTerms.size() == 1)
    					    		{
    					    			((ProjTerm)forcedTerms.elementAt(0)).setNotMe(false);
    					    		}
    					    		else if (forcedTerms.size() > 1)
    					    		{ 
    					    			duplicate = 1;
    					    			duplicateList.add(pt.getTerm());
    					    		}
    							}
    							typeLibrary.setModified(true);
    						}
    					}
    				}
    			}

    			//Update typeHash
        		typeHashTable.put(((NodeData)typeNode.getUserObject()).getName().toLowerCase().trim(), typeNode);

    			Vector excludes = (Vector) vects[6];
    			if (excludes != null)
    			{
    				ExcludeTableModel etm = (ExcludeTableModel) mainTextMiningPanel.getExcludeTable().getModel();
    				for (int j = 0; j < excludes.size(); j++)
    				{
    					ExcludeDataClass edc = (ExcludeDataClass) excludes.get(j);
    					ProjExcludeType pet = (ProjExcludeType) edc.getExclude();
    					// Each exclude goes back into its own library, which may differ from the
    					// type's library, and is shown again at the top of the exclude table.
    					library = pet.getLibrary();
    					library.getExcludeList().add(pet);
    					library.setModified(true);
    					etm.insertRow(0, edc);
    				}
    			}
    		}
    		
    		if (duplicate != 0)
       		{
    			Frame frame = Utils.getFrame(this);
    			DuplicateTermAlertDialog dupDlg;
   	    		dupDlg = new DuplicateTermAlertDialog(frame, true, this.mainTextMiningPanel.getProject(), (String[])duplicateList.toArray(new String[duplicateList.size()]), this.mainTextMiningPanel);             
       			dupDlg.setLocation(Utils.getCenterLocation(dupDlg, this.getToolkit().getScreenSize())); 
       			dupDlg.setVisible(true);
       		}
    		
    		// Only the last restored type node is selected and refreshed; with an empty entry list
    		// typeNode stays null.
    		this.setSelectionPath(this.getTreePathFromNode(typeNode));
    		model.fireNodeChanged(typeNode);
	    }

		updateDetailTable(true);

		// A reverse replay is recorded as a redo of "delete", a normal one as an undo of "add", so
		// the same vector can move back and forth between the two stacks.
		if (reverse) {
			mainTextMiningPanel.getRedoUndo().putRedo(this, "delete", prj);
			this.mainTextMiningPanel.setMenuRedoButton(true);
		} else {
		    mainTextMiningPanel.getRedoUndo().putUndo(this, "add", prj);
		    this.mainTextMiningPanel.setMenuUndoButton(true);
		}

	}


    /*====================================================================================
     * 
     * Project Control popup menu
     * 
     *====================================================================================*/
	public void popupProjectControl(MouseEvent me)
	{
		this.newProject.setEnabled(true);
		this.saveProject.setEnabled(true);
		this.saveAsProj.setEnabled(true);
		this.projLibrary.setEnabled(true);
		this.projNewLib.setEnabled(true);
		this.projAddLib.setEnabled(true);
		this.projLibUpdate.setEnabled(true);
		this.projImport.setEnabled(false);
		this.projExport.setEnabled(false);
		
		
		if (me == null)
		{
			Point p = TreeUtilities.getPopupDisplayLocation(this);
			if (p != null)
			{
				this.dictTreeProjectPopupMenu.show(this,p.x,p.y);
			}
			else
			{
				this.dictTreeProjectPopupMenu.show(this,0,0);
			}
			return; 
		}
		this.dictTreeProjectPopupMenu.show(this,me.getX(),me.getY());
		return;
	}
	
	
	/*====================================================================================
	 * 
	 * Library popup
	 * 
	 *====================================================================================*/
    public void popupLibraryControl(MouseEvent me, int nodeLevel, int sibCnt, int sibIndx)
    {
    	this.libNewLibrary.setEnabled(true);
    	this.libAddLibrary.setEnabled(true);
    	this.updateLibrary.setEnabled(true);
    	this.publishLibrary.setEnabled(true);
    	this.libCopy.setEnabled(true);
    	this.libProperties.setEnabled(true);
    	this.libCut.setEnabled(false);
    	this.libDelete.setEnabled(false);
    	this.libMoveUp.setEnabled(false);
    	this.libMoveDown.setEnabled(false);
    	this.libNewType.setEnabled(true);
    	DefaultMutableTreeNode node;

    	TreePath currentSelection = this.getSelectionPath();
    	if(currentSelection == null) 
    		return;
    	
    	node = (DefaultMutableTreeNode) currentSelection.getLastPathComponent();
    	LibraryNodeData nd = (LibraryNodeData) node.getUserObject(); 

    	// get the flavor of the transferable data on the clipboard
        String flavor = Utils.getDataFlavor();
        
        // Set paste option
        if (flavor.equals("TreePath"))
        {
        	DefaultMutableTreeNode sourceNode = Utils.getDefaultMutableTreeNodeFromTransferable(this.mainTextMiningPanel); 
        	if (sourceNode == null)
        	{
        		// When the clipboard yields no node, the path kept from the last cut is used
        		// instead.
        		if (this.cutTreePath != null)
        		{
        			sourceNode = (DefaultMutableTreeNode) this.cutTreePath.getLastPathComponent();
        		}
        	}
        	if ((sourceNode != null) && 
        			(sourceNode.getUserObject() instanceof TypeNodeData))
        	{
        		/* A type can be pasted unless it comes from this same library */
        		NodeData trg = (NodeData) node.getUserObject();        		
        		
        		ProjectLibrary trgLibrary = trg.getLibrary();
        		ProjectLibrary srcLibrary = Utils.getProjectLibraryFromTransferable(this.mainTextMiningPanel);
        		// Paste is allowed when the source library is unknown, or when its name or owner
        		// differs from this library, both compared ignoring case.
        		if ((srcLibrary == null) || !(trgLibrary.getLibraryName().equalsIgnoreCase(srcLibrary.getLibraryName())
        				&& trgLibrary.getLibraryOwner().equalsIgnoreCase(srcLibrary.getLibraryOwner())))
        		{
        			this.libPaste.setEnabled(true);
        		}
        		else
        		{
        			this.libPaste.setEnabled(false);
        		}
        	}
        	else
        	{
        		this.libPaste.setEnabled(false);
        	}
        }
        else
        {
        	this.libPaste.setEnabled(false);
        }

    	// With a single library, cut and delete stay disabled so the project never loses its last
    	// library; with several, move up is enabled unless first and move down unless last.
    	if (sibCnt == 1)
    	{
    		this.libMoveUp.setEnabled(false);
    		this.libMoveDown.setEnabled(false);        	
    	}
    	else
    	{
    		this.libCut.setEnabled(true);
    		this.libDelete.setEnabled(true);
    		if (sibIndx < sibCnt - 1)
    		{
    			this.libMoveDown.setEnabled(true);        			
    		}
    		else
    		{
    			this.libMoveDown.setEnabled(false);        			
    		}
    		if (sibIndx > 0)
    		{
    			this.libMoveUp.setEnabled(true);        			
    		}
    		else
    		{
    			this.libMoveUp.setEnabled(false);        			
    		}
    	}  
    	// A null event means the menu was raised from the keyboard, so the location comes from the
    	// tree, falling back to the top left corner.
    	if (me == null)
    	{
			Point p = TreeUtilities.getPopupDisplayLocation(this);
			if (p != null)
			{
				this.dictTreeLibraryPopupMenu.show(this,p.x,p.y);
			}
			else
			{
				this.dictTreeLibraryPopupMenu.show(this,0,0);
			}
    		return;
    	}
    	this.dictTreeLibraryPopupMenu.show(this,me.getX(),me.getY());
    	return;

    }
    
	   /*====================================================================================
     * 
     * Type popup
     * 
     *====================================================================================*/
    public void popupTypeControl(MouseEvent e, 
 								 int numberOfSibs, 
								 int sibIndex, 
								 DefaultMutableTreeNode node)
    {
    	this.cut.setEnabled(false);
    	this.copy.setEnabled(true);
    	this.delete.setEnabled(false);
    	this.typePaste.setEnabled(false);
    	this.newType.setEnabled(true);
    	this.newTerms.setEnabled(true);
    	this.typeMoveUp.setEnabled(false);
    	this.typeMoveDown.setEnabled(false);
    	
    	getLibraryNodeFromTypeNode(node);
    	
    	// get the flavor of the transferable data on the clipboard
        String flavor = Utils.getDataFlavor();
        
        // Set paste option
        if (flavor.equals("TreePath"))
        {
        	// Type paste stays disabled whatever the clipboard holds.
        	this.typePaste.setEnabled(false);
        }
    	
    	// enable / disable the cut, delete and move menu options
    	if (numberOfSibs == 1)
    	{
    		this.delete.setEnabled(false);
    		this.cut.setEnabled(false);
    	}
    	else
    	{
    		this.delete.setEnabled(true);
    		this.cut.setEnabled(true);
    		if (sibIndex < numberOfSibs - 1)
    		{
    			this.typeMoveDown.setEnabled(true);        			
    		}
    		else
    		{
    			this.typeMoveDown.setEnabled(false);        			
    		}
    		if (sibIndex > 0)
    		{
    			this.typeMoveUp.setEnabled(true);        			
    		}
    		else
    		{
    			this.typeMoveUp.setEnabled(false);        			
    		}
    	}
    	// without a mouse event the popup location is taken from the tree
    	if (e == null)
    	{    	
			Point p = TreeUtilities.getPopupDisplayLocation(this);
			if (p != null)
			{
				this.dictTreeTypePopupMenu.show(this,p.x,p.y);
			}
			else
			{
				this.dictTreeTypePopupMenu.show(this,0,0);
			}
    		return;
    	}
    	this.dictTreeTypePopupMenu.show(this,e.getX(),e.getY());
    	return;
    }
 
    public void addToUndo(Vector vect, String event)
    {
        TypeUndo exType = new TypeUndo(event, null, null, null, null);
        exType.addTermVector(vect);
        mainTextMiningPanel.getRedoUndo().putUndo(this, event, exType);
        this.mainTextMiningPanel.setMenuUndoButton(true);
        
    	// Delete the redo vector
    	mainTextMiningPanel.getRedoUndo().clearRedoVector();
    	this.mainTextMiningPanel.setMenuRedoButton(false);

        
        updateDetailTable(true);
    }

    public void deleteTermsFromType(Vector terms, boolean updateTable)
    {
        ProjTerm term;

    	Hashtable nodeHash = new Hashtable();
    	boolean forced;
    	TermTableRow ttr;
    	ProjectLibrary library;
    	ProjType type;
    	int i = 0;
    	while (i < terms.size())
    	{
    		ttr = (TermTableRow) terms.get(i);
    		term = ttr.getTerm();
    		forced = term.isForced();
    		library = term.getLibrary();
    		type = term.getType();

    		// The loop has no exit test of its own: it ends only at the break, when a copy of the
    		// term with the same type is found. indexOf resumes from idx, so a term held several
    		// times under other types is skipped until the matching one is reached.
    		for (int idx = 0; true; idx++)
    		{
    			// If no copy from idx on matches, indexOf returns -1 and elementAt(-1) throws, so
    			// every row passed in must still be in its library's term list under its own type.
    			idx = library.getTermList().indexOf(term, idx);
    			if (((ProjTerm) library.getTermList().elementAt(idx)).getType().equals(type))
    			{
					library.getTermList().removeElementAt(idx);

	            	library.setModified(true);
	            	
	            	DefaultMutableTreeNode node = ttr.getTypeNode();
	            	
	            	// The hash gathers each type node once, so tooltips and change events fire one
	            	// time per node however many of its terms are removed.
	            	nodeHash.put(node, node);

	            	assert(node.getUserObject() instanceof TypeNodeData);
	                TypeNodeData userObject = (TypeNodeData) node.getUserObject();
	                
	                userObject.deleteTermTableRow(ttr, this.mainTextMiningPanel);

	    			// The forced flag is read before removal so the remaining copies of the term
	    			// elsewhere in the project can be rebalanced afterwards.
	    			if (forced)
	    			{
	    				handleForcedTerm(ttr);
	    			}                
	                break;
    			}
    		}
    		i++;
    	}
    	
    	Enumeration enumeration = nodeHash.elements();
    	while (enumeration.hasMoreElements())
    	{
    		DefaultMutableTreeNode node = (DefaultMutableTreeNode) enumeration.nextElement();
    		updateTypeToolTips(node);
        	((DictTreeDataModel)this.getModel()).fireNodeChanged(node);
    	}
    	
    	if (updateTable)
    	{
    	    updateDetailTable(true);
    	}
    }
    public void handleForcedTerm(TermTableRow termTableRow)
    {
		// With one copy left it is no longer a duplicate, so its not-me mark is cleared; with two
		// or more the first copy is forced and the user is asked to resolve the clash.
		Vector forcedTerms = DBUtils.getForcedTerms(termTableRow.getTerm(), this.mainTextMiningPanel.getProject());
		
		if (forcedTerms.size() == 1)
		{
			((ProjTerm) forcedTerms.elementAt(0)).setNotMe(false);
		}
		else if (forcedTerms.size() > 1)
		{
			((ProjTerm) forcedTerms.elementAt(0)).setForced(true);

			String[] termArray = {termTableRow.getTerm().getTerm()};
			
			Frame frame = Utils.getFrame(this);
			
			DuplicateTermAlertDialog dupDlg = new DuplicateTermAlertDialog(frame, true, this.mainTextMiningPanel.getProject(), termArray, this.mainTextMiningPanel);             
			dupDlg.setLocation(Utils.getCenterLocation(dupDlg, this.getToolkit().getScreenSize())); 
			dupDlg.setVisible(true);
		}
    }
    
    /**
     * Copies data from the table model into the tree.
     * @param data A double dimension array of Objects, each sub array must have a TermTableRow as its first element.
     */
    public void addDataToNode(Object[][] data)
    {
    	TermTableRow termRow;
    	ArrayList<String> duplicateTerms = new ArrayList<String>();
		
		// Each row carries its own type node, so one call may add terms to several types.
		for(int i = 0 ; i < data.length ; i++)
		{
			termRow = (TermTableRow)data[i][0];

			DefaultMutableTreeNode typeNode = (DefaultMutableTreeNode)termRow.getTypeNode();

			addRowOfDataToNode(termRow, typeNode, i, true, duplicateTerms);
		}

		if (duplicateTerms.size() > 0)
		{
			Frame frame = Utils.getFrame(this);
	
			DuplicateTermAlertDialog dupDlg = new DuplicateTermAlertDialog(frame, true, this.mainTextMiningPanel.getProject(), (String[])duplicateTerms.toArray(new String[duplicateTerms.size()]), this.mainTextMiningPanel);             
			dupDlg.setLocation(Utils.getCenterLocation(dupDlg, this.getToolkit().getScreenSize())); 
			dupDlg.setVisible(true);
		}		
    	
		// Update the detail table once for all rows.
		updateDetailTable(true);
    }
    
	/*
	 * Convenience method to return the path below the current library. This will
	 * return a string with the names of all the nodes that must be traversed from
	 * the library node to get to the node given.
	 */
	public String getPathsForNode(DefaultMutableTreeNode objectFromNode)
	{
		DefaultMutableTreeNode node;
		NodeData nd;
		int i;
		String nodeName;
		StringBuffer nodes = new StringBuffer();

		Object[] objs = objectFromNode.getPath();
		// Index 0 is the root and 1 the library, so for root/lib/A/B the result is "A/B"; a
		// library or the root gives "".
		for (i = 2; i < objs.length; i++) // Skip root and library
		{
			node = (DefaultMutableTreeNode) objs[i];
			nd = (NodeData) node.getUserObject();
			nodeName = nd.getName();
			nodes.append(nodeName + "/");
		}
		if (nodes.length() > 0)
		{
			nodes.deleteCharAt(nodes.length() - 1);
			return nodes.toString();
		}
		else
			return "";
	}


    /*
	 * Convenience method that returns, for every node below the selected one
	 * (breadth first), the names on its path from the given offset on, 
	 * delimited by /.
	 */
	public Vector getPathsForType(TreePath currentSelection, boolean extractTerms, int offset)
	{
		Vector paths = new Vector();
		DefaultMutableTreeNode currentNode = null;
		Object[] objs = null;
		StringBuffer nodes = new StringBuffer();
		NodeData objCurr;

		Enumeration someNodes = ((DefaultMutableTreeNode) currentSelection.getLastPathComponent()).breadthFirstEnumeration();
		while (someNodes.hasMoreElements())
		{
			currentNode = (DefaultMutableTreeNode) someNodes.nextElement();
			objs = currentNode.getPath();
			nodes.delete(0, nodes.length());
			// offset picks how many leading path entries to drop; nodes whose path is no longer
			// than offset add nothing.
			for (int i = offset; i < objs.length; i++)
			{
				objCurr = (NodeData) ((DefaultMutableTreeNode) objs[i]).getUserObject();
				nodes.append(objCurr.getName() + "/");
			}
			
			// a node with no names after the offset gives no path
			if (nodes.length() > 0)
			{
				nodes.deleteCharAt(nodes.length() - 1);
				paths.add(nodes.toString()); // This returns paths in a vector;
			}
		}
		return paths;
	}

	public Vector putNodesIntoVector(TreePath currentSelection, boolean extractTerms, int offset)
	{
		Vector nodes = new Vector();
		DefaultMutableTreeNode currentNode = null;

		// Depth first means children come before their parent, and only type nodes are kept.
		Enumeration someNodes = ((DefaultMutableTreeNode) currentSelection.getLastPathComponent()).depthFirstEnumeration();
		while (someNodes.hasMoreElements())
		{
			currentNode = (DefaultMutableTreeNode) someNodes.nextElement();
			if (currentNode.getUserObject() instanceof TypeNodeData)
			{
				nodes.add(currentNode);
			}
		}
		return nodes;
	}
    
    
	/**
	 * @param row
	 * @param typeNode
	 * @param x
	 * @param updateEvents
	 *            - this causes events and tree tooltips to be updated. If false
	 *            you should update them at a later point.
	 * @param duplicateTerms
	 *            - receives the terms found to be duplicates
	 */
    public void addRowOfDataToNode(TermTableRow row, DefaultMutableTreeNode typeNode, int x, boolean updateEvents, ArrayList duplicateTerms)
    {
    	assert(typeNode.getUserObject() instanceof TypeNodeData);
        TypeNodeData tnd = (TypeNodeData) typeNode.getUserObject();

        ProjTerm term = row.getTerm();
        // The term takes the inflection setting of its type before it is stored.
        term.setInflected(
        		term.getType().isDoInflected());
        
        ProjectLibrary library = tnd.getType().getLibrary();
        
    	Vector entries = tnd.getVector(this.mainTextMiningPanel);
        // Term and row go in at index 0, so the newest term is listed first in both the library
        // and the type.
        library.getTermList().add(0, term);
        library.setModified(true);
        term.setLibrary(library);
        
        // If entries is null, this indicates that we are on a new node so just create a vector for it
        // and set the node to use it.
        if (entries == null)
        {
        	Vector vect = new Vector();
        	vect.add(0, row);
        	tnd.setVector(vect);
        }
        else
        {
	        entries.add(0, row);
	        tnd.setVector(entries);
        }
        
		// A duplicate is forced at once and its text passed back so the caller can show one dialog
		// for all rows.
		if ( isDuplicateTerms(row) )
		{
			row.getTerm().setForced(true);
			duplicateTerms.add(term.getTerm());            			
		}
		
		if (updateEvents)
		{
	        updateEventAndToolTips(typeNode, library);
		}
    }
    
    public void updateEventAndToolTips(DefaultMutableTreeNode typeNode, ProjectLibrary library)
    {
        updateTypeToolTips(typeNode);
        mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, library));
    	((DictTreeDataModel)this.getModel()).fireNodeChanged(typeNode);
    }
    
    public DefaultMutableTreeNode getNodeFromLibAndType(String libName, String typeName)
    {
		// Row 0 is the root; the search is case insensitive on both names and returns the first
		// match or null.
		Enumeration enumeration = ((DefaultMutableTreeNode) this.getPathForRow(0).getLastPathComponent()).depthFirstEnumeration();
		
		DefaultMutableTreeNode node = null;
		
		while (enumeration.hasMoreElements())
		{
			node = (DefaultMutableTreeNode) enumeration.nextElement();
			if(node.getUserObject() instanceof TypeNodeData)
			{
				ProjType type = ((TypeNodeData)node.getUserObject()).getType();
				
				if (type.getLibrary().getLibraryName().equalsIgnoreCase(libName)
					&& type.getTypeName().equalsIgnoreCase(typeName))
				{
					return node;
				}
			}
		}
		return null;
    }
    
    /**
     * If a type node is selected (or a node inside of a type) that tree node is returned
     * otherwise the next level type node is returned.
     * @return the type tree node, or null if there is none
     */
    public DefaultMutableTreeNode getTypeTreeNode()
    {
    	TreePath treePath = this.getSelectionPath(); //this is how we get the selected node
    	DefaultMutableTreeNode npdnSelectedNode = null;
		
    	if (treePath == null) 
    	{
			// With nothing selected the search starts from the root.
			treePath = this.getPathForRow(0);
    	}
    	npdnSelectedNode = (DefaultMutableTreeNode)treePath.getLastPathComponent();
    	
    	int level = npdnSelectedNode.getLevel();
    	if (level == 0)
		{
    		// root: look for the first type node after the first library
    		treePath = this.getPathForRow(1);
    		if (treePath == null) 
    		{
    			return null;
    		}
    		npdnSelectedNode = (DefaultMutableTreeNode)treePath.getLastPathComponent();
    		npdnSelectedNode = npdnSelectedNode.getNextNode();
    		
    		if (npdnSelectedNode == null)
    		{
    			return null;
    		}
    		
    		level = npdnSelectedNode.getLevel();
    		
    		while(level < 2)
    		{
    			npdnSelectedNode = npdnSelectedNode.getNextNode();
    			if (npdnSelectedNode == null)
    			{
    				return null;
    			}
    			level = npdnSelectedNode.getLevel();
    		}
		}
    	else if (level == 1)
    	{
    		// From a library the walk may also run on into a later library when this one has no
    		// types, and gives null at the end of the tree.
    		npdnSelectedNode = npdnSelectedNode.getNextNode();
    		
    		while(npdnSelectedNode != null && npdnSelectedNode.getLevel() < 2)
    		{
    			npdnSelectedNode = npdnSelectedNode.getNextNode();
    		}    		
    	}
    	// At level 2 or deeper the selected node itself is returned.
    	return npdnSelectedNode;
    }
}
