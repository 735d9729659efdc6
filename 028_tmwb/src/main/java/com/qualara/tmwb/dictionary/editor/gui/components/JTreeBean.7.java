package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.LibraryNodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.NodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditForcedTermDialog;
import com.qualara.tmwb.dictionary.editor.gui.events.LibraryChangedEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoListener;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpInfoProvider;
import com.qualara.tmwb.dictionary.editor.tableModels.ExcludeTableModel;
import com.qualara.tmwb.dictionary.editor.treeModels.DictTreeDataModel;
import com.qualara.tmwb.dictionary.editor.util.RedoUndoData;
import com.qualara.tmwb.dictionary.editor.util.TreeUtilities;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.dnd.Autoscroll;
import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

@Copyright(
		"\r\n" + "\r\n" + 
		"Licensed Materials - Property of Example Corp\r\n" + 
		"\r\n" + 
		"Example Products: Text Analytics\r\n" +
		"\r\n" + 
		"(C) Copyright Example Corp. 2003, 2011\r\n" + 
		"\r\n" + 
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP" + 
		"\r\n" + 
		"Schedule Contract with Example Corp.\r\n" + "\r\n")

public class JTreeBean extends JTree implements Autoscroll, HelpInfoProvider, UndoRedoListener, Serializable {

	//types keyed by their lower-cased, trimmed name
	public HashMap typeHashTable = new HashMap();

	private MainTextMiningPanel mainTextMiningPanel;

	private boolean playSound = true;


	/**
	 * Comparator for sorting by terms.
	 */
	@Copyright(
			"\r\n" + "\r\n" + 
			"Licensed Materials - Property of Example Corp\r\n" + 
			"\r\n" + 
			"Example Products: Text Analytics\r\n" +
			"\r\n" + 
			"(C) Copyright Example Corp. 2003, 2011\r\n" + 
			"\r\n" + 
			"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP" + 
			"\r\n" + 
			"Schedule Contract with Example Corp.\r\n" + "\r\n")
	private class ColumnTermComparator implements Comparator {
		/**
		 * Orders terms by case-sensitive String.compareTo; callers that compare ignoring case rely
		 * on equal terms still being adjacent.
		 */
		@Override
		public int compare(Object obj1, Object obj2) {
			ProjTerm pt1 = (ProjTerm) obj1;
			ProjTerm pt2 = (ProjTerm) obj2;
			return pt1.getTerm().compareTo(pt2.getTerm());
		}
	}


	public void deleteTypeNode(DefaultMutableTreeNode tn) {

		Vector deleteTypeData = new Vector();
		deleteTypeData.add("type");

		DictTreeDataModel treeModel = (DictTreeDataModel)this.getModel();
		DefaultMutableTreeNode typeNode = null;
		if (tn!=null)
			typeNode = tn;
		else{
			TreePath tp = this.getSelectionPath();
			if (tp==null) return;
			if (tp.getParentPath()==null) return; //root node
			typeNode = (DefaultMutableTreeNode)tp.getLastPathComponent();
		}
		NodeData typeNodeData = (NodeData)typeNode.getUserObject();

		ProjectLibrary library = null;
		if (typeNodeData instanceof TypeNodeData)
		{
			library = ((TypeNodeData)typeNodeData).getType().getLibrary();
			// A library's last type is never deleted; the method returns before any undo data is
			// built.
			if (DBUtils.countTypesInLibrary(((TypeNodeData)typeNodeData).getType().getLibrary()) == 1){
				return;
			}
		}else
		{ //not a type node
			return;
		}

		// One array is reused for every node, so all entries appended to deleteTypeData refer to
		// the same array and hold the values of the last node visited, the type node itself.
		Object[] deleteData = new Object[7];

		// Find the exclude table model for setting undo vector.
		ExcludeTableModel exclModel = (ExcludeTableModel)mainTextMiningPanel.getExcludeTable().getModel();
		exclModel.initUndoVector();

		//this node has a path to the children before being removed
		//if we remove this then the children
		//path is removed and how we find the parents
		//can not be found

		Enumeration nodeEnum = typeNode.depthFirstEnumeration();
		while(nodeEnum.hasMoreElements())
		{
			DefaultMutableTreeNode tempTypeNode = (DefaultMutableTreeNode)nodeEnum.nextElement();

			NodeData tempTypeNodeData = (NodeData)tempTypeNode.getUserObject();
			if (tempTypeNodeData instanceof TypeNodeData){

				//remove the type from its library
				DBUtils.removeTypeFromLibrary(((TypeNodeData)tempTypeNodeData).getType(),mainTextMiningPanel);

			}
			deleteData[0] = tempTypeNode.getParent();
			deleteData[1] = tempTypeNode;
			deleteData[2] = null;
			deleteData[3] = tempTypeNodeData;
			deleteData[5] = new int[] {treeModel.getIndexOfChild(tempTypeNode.getParent(), tempTypeNode)};
			deleteData[6] = exclModel.getUndoVector();
			deleteTypeData.add(deleteData);
		}

		// Removing the node detaches its whole subtree in one call; the descendants' types were
		// already removed from their libraries in the loop above.
		treeModel.removeNodeFromParent(typeNode);

		//remove type from hash table
		this.typeHashTable.remove(((NodeData)typeNode.getUserObject()).getName().toLowerCase().trim());

		library.setModified(true);
		mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this,library));

		// The stored vector starts with the tag "type", which undoAddNode reads to tell type
		// deletions from library deletions.
		mainTextMiningPanel.getRedoUndo().putUndo(this,"delete", deleteTypeData);
		mainTextMiningPanel.setMenuUndoButton(true);
		//if we have made any action that clears out the redo then we must disable the buttons
		mainTextMiningPanel.getRedoUndo().clearRedoVector();
		mainTextMiningPanel.setMenuRedoButton(false);


		this.setSelectionRow(1);

		((DictTreeDataModel)this.getModel()).fireNodeChanged(typeNode);

		updateDetailTable(true);
		if (playSound == true)
			mainTextMiningPanel.getSoundHelper().playDeleteSound();
	}


	/**
	 * Removes the given type node from the tree and disposes its data.
	 *
	 * This method differs from the standard deleteTypeNode in that it does not record the removal
	 * for undo/redo.
	 *
	 */
	public void disposeTypeNode(DefaultMutableTreeNode tn_p) {

		DictTreeDataModel treeModel = (DictTreeDataModel)this.getModel();
		DefaultMutableTreeNode typeNode = null;
		if (tn_p!=null)
			typeNode = tn_p;
		NodeData typeNodeData = (NodeData)typeNode.getUserObject();

		if (typeNodeData instanceof TypeNodeData)
		{
			ProjectLibrary library = ((TypeNodeData)typeNodeData).getType().getLibrary();
		}
		else
		{ //not a type node
			return;
		}

		treeModel.removeNodeFromParent(typeNode);

		//remove type from hash table
		typeHashTable.remove(((NodeData)typeNode.getUserObject()).getName().toLowerCase().trim());
		DefaultMutableTreeNode tempNode = null ;

		((TypeNodeData)typeNodeData).dispose();
	}





	/**
	 * Swaps the type's current color and use-parent flag with those stored in redoUndo, so the
	 * same object serves the next undo or redo; method "undo" pushes it to the redo stack,
	 * anything else to the undo stack.
	 */
	public void changeTypeColor(TypeUndo redoUndo, String method){



		ProjType changeColorType = (ProjType)redoUndo.getProjType();

		int tempColor = changeColorType.getTypeColor();

		boolean isTypeParentColor = changeColorType.isUseParentColor();

		changeColorType.setUseParentColor(redoUndo.isUseParentColor());

		changeColorType.setTypeColor(redoUndo.getProjTypeColor().getRGB());




		redoUndo.setProjTypeColor(new Color(tempColor));


		redoUndo.setUseParentColor(isTypeParentColor);

		if (method.equals("undo")){
			mainTextMiningPanel.getRedoUndo().putRedo(this,"changeTypeColor", redoUndo);
			mainTextMiningPanel.setMenuRedoButton(true);
		}

		else{
			mainTextMiningPanel.getRedoUndo().putUndo(this,"changeTypeColor", redoUndo);
			mainTextMiningPanel.setMenuUndoButton(true);
		}

		DBUtils.updateAllTypes(changeColorType, mainTextMiningPanel.getProject());
		mainTextMiningPanel.repaint();

	}


	/**
	 * Dispatches on the stored action tag; each case applies the inverse operation. Unknown tags
	 * do nothing but the expanded nodes are still restored.
	 */
	public void undo(RedoUndoData redoUndoData){

		// Expanded paths are captured before the tree changes so they can be re-expanded
		// afterwards.
		String[] expandedNodes = TreeUtilities.getExpandedNodePathsNames(this);

		if (redoUndoData.getType().equals("newLibrary")){
			this.removeNewLibrary((LibraryUndo)redoUndoData.getData(), true);
		} else if (redoUndoData.getType().equals("deleteLibrary")){
			this.redoUndoNewLibrary((LibraryUndo)redoUndoData.getData(), true);
		} else if (redoUndoData.getType().equals("addLibrary")){
			this.undoAddLibrary((LibraryUndo)redoUndoData.getData());
		} else if (redoUndoData.getType().equals("delete")){
			this.addUndoDataToTree((Vector)redoUndoData.getData(), true);
		} else if (redoUndoData.getType().equals("add")){
			this.undoAddNode((Vector)redoUndoData.getData(), true);
		} else if (redoUndoData.getType().equals("move")){
			this.undoMove((Vector)redoUndoData.getData());
		} else if (redoUndoData.getType().equals("moveTerm")){
			this.undoMoveTerm((Vector)redoUndoData.getData());
		} else if (redoUndoData.getType().equals("removeTerms")){
			this.undoAddTerms((TypeUndo)redoUndoData.getData(), "undo");
		} else if (redoUndoData.getType().equals("addTerm")){
			this.redoAddTerm((TypeUndo)redoUndoData.getData(), "undo");
		}  else if (redoUndoData.getType().equals("changeTypeColor")){
			this.changeTypeColor((TypeUndo)redoUndoData.getData(), "undo");
		}
		this.expandNodes(expandedNodes);
	}

	/**
	 * Mirrors undo: "add" re-inserts nodes and "delete" removes them again. "newLibrary" has no
	 * redo case.
	 */
	public void redo(RedoUndoData redoUndoData){

		String[] expandedNodes = TreeUtilities.getExpandedNodePathsNames(this);

		if (redoUndoData.getType().equals("deleteLibrary")){
			this.redoUndoNewLibrary((LibraryUndo)redoUndoData.getData(), false);
		} else if (redoUndoData.getType().equals("addLibrary")){
			this.removeNewLibrary((LibraryUndo)redoUndoData.getData(), false);
		} else if (redoUndoData.getType().equals("add")){
			this.addUndoDataToTree((Vector)redoUndoData.getData(), false);
		} else if (redoUndoData.getType().equals("delete")){
			this.undoAddNode((Vector)redoUndoData.getData(), false);
		} else if (redoUndoData.getType().equals("move")){
			this.redoMove((Vector)redoUndoData.getData());
		} else if (redoUndoData.getType().equals("moveTerm")){
			this.redoMoveTerm((Vector)redoUndoData.getData());
		} else if (redoUndoData.getType().equals("addTerm")){
			this.redoAddTerm((TypeUndo)redoUndoData.getData(), "redo");
		}else if (redoUndoData.getType().equals("removeTerms")){
			this.undoAddTerms((TypeUndo)redoUndoData.getData(), "redo");
		} else if (redoUndoData.getType().equals("changeTypeColor")){
			this.changeTypeColor((TypeUndo)redoUndoData.getData(), "redo");
		}
		this.expandNodes(expandedNodes);
	}

	/**
	 * Element 0 is the tag "library" or "type"; each later element is an Object array whose index
	 * 1 holds a tree node. For a library only element 1 is used and the method returns before any
	 * redo or undo entry is pushed.
	 */
	public void undoAddNode(Vector nodesData, boolean isUndo){
		//first vector element is the type of undo
		String forType = (String)nodesData.get(0);
		if (forType.equals("library")){
			DefaultMutableTreeNode library = (DefaultMutableTreeNode)((Object[])nodesData.elementAt(1))[1];
			deleteLibraryNode(library, null, false, 2);
			return;
		} else {
			DefaultMutableTreeNode type;
			DictTreeDataModel treeModel = (DictTreeDataModel)this.getModel();
			for (int i = 1; i < nodesData.size(); i++){
				type = (DefaultMutableTreeNode)((Object[])nodesData.elementAt(i))[1];
				DBUtils.removeTypeFromLibrary(((TypeNodeData)((DefaultMutableTreeNode)type).getUserObject()).getType(), mainTextMiningPanel);
				treeModel.removeNodeFromParent(type);
				//remove type from hash table
				this.typeHashTable.remove(((NodeData)type.getUserObject()).getName().toLowerCase().trim());
			}
		}
		if (isUndo){
			mainTextMiningPanel.getRedoUndo().putRedo(this,"add", nodesData);
			mainTextMiningPanel.setMenuRedoButton(true);
		}else{
			mainTextMiningPanel.getRedoUndo().putUndo(this,"delete", nodesData);
			mainTextMiningPanel.setMenuUndoButton(true);
			mainTextMiningPanel.getSoundHelper().playDeleteSound();
		}
		this.setSelectionRow(1);
		this.updateDetailTable(true);
	}

	public void deleteUndoDataFromTree(Object[][] undoData){

	}

	/**
	 * The recorded entry holds the moved node at index 0, the original parent path at index 1 and
	 * the node to reinsert at index 2; the node is put back as the first child of that parent.
	 */
	public void undoMove(Vector undoData){
		((ExcludeTableModel)mainTextMiningPanel.getExcludeTable().getModel()).initUndoVector();
		Object[] undoObj = (Object[])undoData.elementAt(0);
		DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)undoObj[0];
		DefaultMutableTreeNode destinationNode = (DefaultMutableTreeNode)((TreePath)undoObj[1]).getLastPathComponent();
		DefaultMutableTreeNode sourceNode = (DefaultMutableTreeNode)undoObj[2];

		NodeData movedTypeNode = (NodeData)sourceNode.getUserObject();
		NodeData newLibNode = (NodeData)destinationNode.getUserObject();

		if (movedTypeNode instanceof TypeNodeData && newLibNode instanceof LibraryNodeData)
		{
			//update database
			DBUtils.changeTypeLibrary(((TypeNodeData)movedTypeNode).getType(),((LibraryNodeData)newLibNode).getLibrary(), mainTextMiningPanel);
			((TypeNodeData)movedTypeNode).initDataVector();
		}

		DictTreeDataModel treeModel = (DictTreeDataModel)this.getModel();

		treeModel.removeNodeFromParent(selectedNode);

		treeModel.insertNodeInto(sourceNode,destinationNode,0);

		this.setSelectionPath(this.getTreePathFromNode(sourceNode));

		mainTextMiningPanel.getRedoUndo().putRedo(this,"move", undoData);
		mainTextMiningPanel.setMenuRedoButton(true);

		this.resetTypeVectorInLibrary(destinationNode);
		this.resetTypeVectorInLibrary(sourceNode);
	}

	public void redoMove(Vector redoData){
		Object[] redoObj = (Object[])redoData.elementAt(0);
		DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)redoObj[2];
		// A type node recorded as the drop target is replaced by its parent, so the moved node
		// always lands under a library node.
		DefaultMutableTreeNode destinationNode = (DefaultMutableTreeNode)((TreePath)redoObj[3]).getLastPathComponent();

		if (destinationNode.getUserObject() instanceof TypeNodeData)
			destinationNode = (DefaultMutableTreeNode)destinationNode.getParent();

		DefaultMutableTreeNode sourceNode = (DefaultMutableTreeNode)redoObj[0];

		NodeData movedTypeNode = (NodeData)sourceNode.getUserObject();
		NodeData newLibNode = (NodeData)destinationNode.getUserObject();

		if (movedTypeNode instanceof TypeNodeData && newLibNode instanceof LibraryNodeData)
		{
			//update database
			DBUtils.changeTypeLibrary(((TypeNodeData)movedTypeNode).getType(),((LibraryNodeData)newLibNode).getLibrary(), mainTextMiningPanel);
			((TypeNodeData)movedTypeNode).initDataVector();
		}

		DictTreeDataModel treeModel = (DictTreeDataModel)this.getModel();

		treeModel.removeNodeFromParent(selectedNode);

		treeModel.insertNodeInto(sourceNode,destinationNode,0);

		this.setSelectionPath(this.getTreePathFromNode(sourceNode));

		mainTextMiningPanel.getRedoUndo().putUndo(this,"move", redoData);
		mainTextMiningPanel.setMenuUndoButton(true);
	}

	/**
	 * Collects terms of selected types from all selected libraries, groups case-insensitive
	 * duplicates, picks one forced term per group, and when show is true opens the duplicate
	 * dialog if any were found.
	 */
	public void checkForcedTermsForAddLibrary(ProjectLibrary selectedProjectLibrary, boolean modified, boolean show) {
		Vector dupTerms = new Vector();

		Vector libraries = mainTextMiningPanel.getProject().getSelectedLibraries();

		// Check which libraries are selected and get the duplicates
		ProjectLibrary library;
		if (libraries != null) {
			// Use the comparator to sort on term
			ColumnTermComparator comp = new ColumnTermComparator();
			Vector terms = new Vector();
			for (int iLib = 0; iLib < libraries.size(); ++iLib) {
				library = (ProjectLibrary) libraries.get(iLib);
				if (library == null) {
					continue;
				}
				Vector libTerms = library.getTermList();
				for (int iLibTm = 0; iLibTm < libTerms.size(); ++iLibTm) {
					ProjTerm term = (ProjTerm) libTerms.get(iLibTm);
					if (term.getType() != null && term.getType().isSelected()) {
						terms.add(term);
						//clear the not-me flag, it is recalculated below
						term.setNotMe(false);
					}
				}
			}



			if(terms.size() > 0) {
				// If there is only one term then it cannot be forced
				if(terms.size() <= 1) {
					return;
				}

				// Sort for easier duplicate detection
				Collections.sort(terms, comp);

				//terms is a list of all terms from selected libraries


				Vector duplicates = new Vector();



				for(int i = 1; i < terms.size(); ++i) {
					int dupCount = 0;
					Vector termSubTerms = new Vector();
					ProjTerm pt1 = (ProjTerm) terms.get(i - 1);
					ProjTerm pt2 = (ProjTerm) terms.get(i);

					// Terms are sorted case-sensitively, but a run is matched case-insensitively,
					// so only adjacent terms group; for example "Apple", "Zebra", "apple" sort
					// that way and the two apples are not compared.
					if (pt1.getTerm().equalsIgnoreCase(pt2.getTerm())){


						// When modified is true a pair is reported only if DBUtils.isTermDuplicate
						// holds for the term in the given library; otherwise every
						// case-insensitive match is reported.
						if (modified){

							if(DBUtils.isTermDuplicate(pt1.getTerm(),selectedProjectLibrary)) {
								dupTerms.add(pt1);
								dupTerms.add(pt2);
							}
						}
						else {
							dupTerms.add(pt1);
							dupTerms.add(pt2);
						}

						termSubTerms.add(pt1);
						termSubTerms.add(pt2);

						//collect the following terms that equal pt2 into the same set

						while(i != terms.size() - 1) {
							i++;
							ProjTerm pt3 = (ProjTerm) terms.get(i);
							if(pt2.getTerm().equalsIgnoreCase(pt3.getTerm())) {
								termSubTerms.add(pt3);
								if (modified){
									if(DBUtils.isTermDuplicate(pt3.getTerm(),selectedProjectLibrary)) {
										dupTerms.add(pt3);
									}
								}
								else {
									dupTerms.add(pt3);
								}
							}
							else {
								break;
							}
						}

						//when adding a library, a term from that library is forced;
						//otherwise an already forced term is kept. If none is forced,
						//the first term is forced
						if((!modified || !isTermInAddLib(termSubTerms, selectedProjectLibrary)) && !anyTermForced(termSubTerms)) {
							((ProjTerm) termSubTerms.get(0)).setForced(true);
							((ProjTerm) termSubTerms.get(0)).setNotMe(false);
							for(int j = 1; j < termSubTerms.size(); ++j) {
								((ProjTerm) termSubTerms.get(j)).setNotMe(true);
							}
							// pt1 and pt2 are the first two entries of termSubTerms, so this
							// clears the not-me flag that the loop above just set on pt2; both end
							// up with notMe false.
							pt1.setNotMe(false);
							pt2.setNotMe(false);
						}
					}
				}

			}

		}

		if(dupTerms.size() > 0 && show) {
			boolean value = false;

			// Show duplicate terms dialog
			EditForcedTermDialog dialog = new EditForcedTermDialog(Utils.getFrame(this), true, mainTextMiningPanel.getProject(), dupTerms, mainTextMiningPanel);
			Dimension d = getToolkit().getScreenSize();
			dialog.setLocation(Utils.getCenterLocation(dialog, d));
			dialog.setVisible(true);

			// Only a dialog value of 0 fires library-changed events for the libraries the dialog
			// reports as changed.
			if(dialog.getValue() == 0) {
				value = true;
			}
			if(value == true) {
				Vector libCheckModVect = dialog.getLibrariesChanged();
				for(int j = 0; j < libCheckModVect.size(); ++j) {
					mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, (ProjectLibrary) libCheckModVect.elementAt(j)));
				}
			}
		}
	}

	/**
	 * Returns true at the first forced term and marks every other term in the set as not-me and
	 * unforced, so at most one forced term remains. Empty input returns false.
	 */
	private boolean anyTermForced(Vector terms) {
		ProjTerm proj1, proj2;

		for(int i = 0; i < terms.size(); ++i) {
			proj1 = (ProjTerm) terms.get(i);
			if(proj1.isForced()) {
				for(int j = 0; j < terms.size(); ++j) {
					if(i != j) {
						proj2 = (ProjTerm) terms.get(j);
						//Make the not me term invalid
						proj2.setNotMe(true);
						proj2.setForced(false);
					}
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Forces the first term whose library equals the given one and marks all others not-me; the
	 * first match wins if several terms come from that library.
	 */
	private boolean isTermInAddLib(Vector terms, ProjectLibrary selectedProjectLibrary) {
		ProjTerm thisTerm, otherTerm;
		for(int i = 0; i < terms.size(); ++i) {
			thisTerm = (ProjTerm) terms.get(i);
			if (thisTerm.getLibrary().equals(selectedProjectLibrary)) {
				thisTerm.setForced(true);
				thisTerm.setNotMe(false);
				//Make all other terms invalid
				for (int j = 0; j < terms.size(); ++j){
					if (i != j){
						otherTerm = (ProjTerm)terms.get(j);
						otherTerm.setForced(false);
						otherTerm.setNotMe(true);
					}
				}
				return true;
			}

		}
		return false;
	}


	
}
