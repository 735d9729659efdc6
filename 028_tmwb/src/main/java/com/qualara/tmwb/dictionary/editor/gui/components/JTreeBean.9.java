package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.LibraryNodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.NodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.cellEditors.Dict2TreeCellEditor;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.DictTreeCellRenderer;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.TreeDragSource;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.TreeDropTarget;
import com.qualara.tmwb.dictionary.editor.gui.events.BuilderChangedEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoListener;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpInfoProvider;
import com.qualara.tmwb.dictionary.editor.tableModels.DetailTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.TermTableRow;
import com.qualara.tmwb.dictionary.editor.treeModels.DictTreeDataModel;
import com.qualara.tmwb.dictionary.editor.util.GetNextNodeJtree;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.dnd.Autoscroll;
import java.awt.dnd.DnDConstants;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public class JTreeBean extends JTree implements Autoscroll, HelpInfoProvider, UndoRedoListener, Serializable {

	private JMenuItem newType;
	private JMenuItem newTerms;
	private JMenuItem cut;
	private JMenuItem copy;
	private JMenuItem typePaste;
	private JMenuItem delete;
	private JMenuItem typeMoveUp;
	private JMenuItem typeMoveDown;
	private JMenuItem typeAddToExclude;
	private JMenuItem typeProperties;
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
	private JMenuItem projExport;
	private JMenuItem projImport;
	private JMenu projLibrary;
	private JMenuItem projProperties;

	private int margin = 12;
	public HashMap typeHashTable = new HashMap();
	private Cursor typeCursor = null;

	private MainTextMiningPanel mainTextMiningPanel;
	private Vector libNames;
	private int iFindRowForTypes = 0;
	private int iFindRowForTerms = 0;
	private int iFindVectorRowForTerms = 0;
	private boolean wasDownFind = true;

	public TreePath getTreePathFromNode(TreeNode tn){
		List nodes = new ArrayList();
		TreeNode n = tn;
		while( n != null )  {
			nodes.add(n);
			n = n.getParent();
		}
		Collections.reverse(nodes);
		return new TreePath(nodes.toArray());
	}

	/** Getter for property projectLibrary.
	 * @return Value of property projectLibrary.
	 *
	 */
	public ProjectLibrary getProjectLibrary() {
		ProjectLibrary retVal = DBUtils.getProjectLibraryByName("Local Library", mainTextMiningPanel.getProject());
		// Falls back to the project's first library when none is named "Local Library".
		if(retVal == null){ //if we couldn't find a local library, get the first one... try to avoid this...
			retVal = DBUtils.getFirstProjectLibrary(this.mainTextMiningPanel);
		}
		return retVal;
	}

	/** Returns the library node containing the given path, or the selection when the path is null.
	 * @return the library node containing the path.
	 *
	 */
	public DefaultMutableTreeNode getLibraryNodeFromPath(TreePath selPath){
		// A null path means the current selection, and with no selection row 0 (the root) is used.
		// Levels map as follows: 0 is the root, 1 is a library and 2 or more is a type, so
		// getPath()[1] is always the owning library.
		TreePath tp = ((selPath == null)? getSelectionPath() : selPath);
		if(tp == null){
			tp = this.getPathForRow(0);
		}
		DefaultMutableTreeNode currentSelectedNode = (DefaultMutableTreeNode)tp.getLastPathComponent();
		int level = currentSelectedNode.getLevel();
		DefaultMutableTreeNode parentNode;

		if(level == 0){
			// The root stands for the first library, which is visible row 1; this relies on the
			// root's first child being shown.
			parentNode = (DefaultMutableTreeNode)getPathForRow(1).getLastPathComponent();
		}
		else if(level == 1){
			parentNode = currentSelectedNode;
		}
		else{
			parentNode = (DefaultMutableTreeNode)currentSelectedNode.getPath()[1];
		}
		return parentNode;
	}

	public DefaultMutableTreeNode getLibraryNodeFromTypeNode(DefaultMutableTreeNode selNode){
		// Assumes selNode is at least at level 1; the root's path has only one element and would
		// throw.
		return (DefaultMutableTreeNode)selNode.getPath()[1];
	}

	public ProjectLibrary getProjectLibraryFromPath(TreePath selPath){
		TreePath tp = ((selPath == null)? getSelectionPath() : selPath);
		if(tp == null){
			tp = this.getPathForRow(0);
		}
		DefaultMutableTreeNode currentSelectedNode = (DefaultMutableTreeNode)tp.getLastPathComponent();
		int level = currentSelectedNode.getLevel();
		DefaultMutableTreeNode parentNode;

		if(level == 0){
			parentNode = (DefaultMutableTreeNode)getPathForRow(1).getLastPathComponent();
		}
		else if(level == 1){
			parentNode = currentSelectedNode;
		}
		else{
			parentNode = (DefaultMutableTreeNode)currentSelectedNode.getPath()[1];
		}
		return  ((LibraryNodeData) parentNode.getUserObject()).getLibrary();
	}

	public ProjectLibrary getProjectLibraryFromNode(DefaultMutableTreeNode currentSelectedNode){
		int level = currentSelectedNode.getLevel();
		DefaultMutableTreeNode parentNode;

		if(level == 0){
			parentNode = (DefaultMutableTreeNode)getPathForRow(1).getLastPathComponent();
		}
		else if(level == 1){
			parentNode = currentSelectedNode;
		}
		else{
			parentNode = (DefaultMutableTreeNode)currentSelectedNode.getPath()[1];
		}
		return  ((LibraryNodeData) parentNode.getUserObject()).getLibrary();
	}

	public ProjType getProjectTypeFromNode(DefaultMutableTreeNode currentSelectedNode){
		assert currentSelectedNode.getUserObject() instanceof TypeNodeData;
		return  ((TypeNodeData) currentSelectedNode.getUserObject()).getType();
	}

	/** Returns the type path below the library ([0], names joined with "/") and the library name ([1]). */
	public String[] getLibPathNames(TreePath selPath){
		String[] names = new String[2];
		TreePath tp = ((selPath == null)? getSelectionPath() : selPath);
		if(tp == null){
			tp = this.getPathForRow(0);
		}
		DefaultMutableTreeNode currentSelectedNode = (DefaultMutableTreeNode)tp.getLastPathComponent();
		int level = currentSelectedNode.getLevel();
		TreeNode[] nodePath;

		if(level == 0){
			DefaultMutableTreeNode libraryNode = (DefaultMutableTreeNode)getPathForRow(1).getLastPathComponent();
			// A level-0 selection resolves to the first library row and then to the node right
			// after it in preorder, so the type path starts at that library's first child.
			nodePath = libraryNode.getNextNode().getPath();
			names[1] = ((NodeData)libraryNode.getUserObject()).getName();
		}
		else if(level == 1){
			// A library selection uses the node right after the library in preorder; the loop
			// below starts at index 2, so it names only that node and anything under it.
			DefaultMutableTreeNode nextNode = currentSelectedNode.getNextNode();
			names[1] = ((NodeData)currentSelectedNode.getUserObject()).getName();
			nodePath = nextNode.getPath();
		}
		else{
			nodePath = currentSelectedNode.getPath();
			names[1] = ((NodeData)((DefaultMutableTreeNode)nodePath[1]).getUserObject()).getName();
		}
		StringBuffer buffer = new StringBuffer("");
		for (int i = 2; i < nodePath.length; i++){
			buffer.append(((NodeData)((DefaultMutableTreeNode)nodePath[i]).getUserObject()).getName() + "/");
		}
		// Drops the trailing "/" left by the loop; if the path has no node below the library, the
		// buffer is empty and this throws StringIndexOutOfBoundsException.
		buffer.deleteCharAt(buffer.length() - 1);
		names[0] = buffer.toString();
		return names;
	}

	public String getSelectedLibNames(TreePath selPath){
		TreePath tp = ((selPath == null)? getSelectionPath() : selPath);
		if(tp == null){
			tp = this.getPathForRow(0);
		}
		DefaultMutableTreeNode currentSelectedNode = (DefaultMutableTreeNode)tp.getLastPathComponent();
		int level = currentSelectedNode.getLevel();
		String name;

		if(level == 0){
			DefaultMutableTreeNode libraryNode = (DefaultMutableTreeNode)getPathForRow(1).getLastPathComponent();
			libraryNode.getNextNode();
			name = ((NodeData)libraryNode.getUserObject()).getName();
		}
		else if(level == 1){
			name = ((NodeData)currentSelectedNode.getUserObject()).getName();
		}
		else{
			name = ((NodeData)((DefaultMutableTreeNode)currentSelectedNode.getPath()[1]).getUserObject()).getName();
		}
		return name;
	}

	public void setText(){
		newProject.setText(Translator.translate("newProject"));
		saveProject.setText(Translator.translate("saveProject"));
		saveAsProj.setText(Translator.translate("saveAs"));
		projLibrary.setText(Translator.translate("library"));
		projImport.setText(Translator.translate("import"));
		projExport.setText(Translator.translate("export"));
		projProperties.setText(Translator.translate("properties"));

		libNewLibrary.setText(Translator.translate("newDot"));
		libAddLibrary.setText(Translator.translate("addDot"));
		updateLibrary.setText(Translator.translate("updateDot"));
		publishLibrary.setText(Translator.translate("publishDot"));
		updateLibrary.setEnabled(true);
		libNewType.setText(Translator.translate("newType"));
		libCut.setText(Translator.translate("l2"));
		libCopy.setText(Translator.translate("l3"));
		libPaste.setText(Translator.translate("l4"));
		libDelete.setText(Translator.translate("l23"));
		libMoveUp.setText(Translator.translate("moveUp"));
		libMoveDown.setText(Translator.translate("moveDown"));
		libProperties.setText(Translator.translate("libraryProperties"));
		newType.setText(Translator.translate("newType"));
		newTerms.setText(Translator.translate("newTerms"));
		cut.setText(Translator.translate("l2"));
		copy.setText(Translator.translate("l3"));
		typePaste.setText(Translator.translate("l4"));
		typeMoveUp.setText(Translator.translate("moveUp"));
		typeMoveDown.setText(Translator.translate("moveDown"));
		typeAddToExclude.setText(Translator.translate("addToExclude"));
		delete.setText(Translator.translate("l23"));
		typeProperties.setText(Translator.translate("typeProperties"));

	}

	//autoscroll implementation
	public void autoscroll(Point cursorLoc) {
		int row = getRowForLocation(cursorLoc.x, cursorLoc.y);
		Rectangle outer = getBounds();
		// The cursor is inside the top margin (12 pixels by default), so the tree scrolls up one
		// row, never below row 0. Anywhere else it scrolls down one row, never past the last row.
		if (cursorLoc.y + outer.y <= margin) {
			if (row < 1) row = 0; else row --;
			scrollRowToVisible(row);
		}
		else {
			if (row < getRowCount() - 1) row++;
			scrollRowToVisible(row);
		}
	}

	public Insets getAutoscrollInsets() {
		Rectangle outer = getBounds();
		Rectangle inner = getParent().getBounds();
		// Each inset is the distance from the tree's edge to the visible viewport edge plus the
		// margin, so autoscroll starts only within margin pixels of what is shown.
		return new Insets(
				inner.y - outer.y + margin, inner.x - outer.x + margin,
				outer.height - inner.height - inner.y + outer.y + margin,
				outer.width - inner.width - inner.x + outer.x + margin);

	}

	public void setDragAndCursor(){
		Toolkit tk = getToolkit();
		// The hotspot is (1, 1) in the drag-type cursor image; the drag source gets this cursor
		// and allows only move actions.
		typeCursor = tk.createCustomCursor(tk.getImage(TheIcons.getResource("images/cursors/dragtype.gif")), new Point(1, 1), "nick");
		new TreeDragSource(this, DnDConstants.ACTION_MOVE, typeCursor, mainTextMiningPanel);
		new TreeDropTarget(this, mainTextMiningPanel);
	}

	public boolean isTarget (String s){
		// typeHashTable keys are matched in lower case and without surrounding spaces, so callers
		// can pass any case or padding.
		return (typeHashTable.containsKey(s.toLowerCase().trim()));
	}

	public boolean checkForStrikeThru(TreePath theSelectedTreePath){

		Object temp[];

		if (theSelectedTreePath==null) return false;

		if ( (temp = theSelectedTreePath.getPath()).length >= 2) {
			// Starts at index 2 to skip the root and the library, so only type names along the
			// path are checked against the exclude table.
			for (int i=2; i<temp.length; i++) {
				String termToDisplay = ((NodeData)((DefaultMutableTreeNode)temp[i]).getUserObject()).getName();
				if (mainTextMiningPanel.getExcludeTable().isTarget(termToDisplay)) return (true);

			}

		}

		return (false);
	}

	public void setSelectedTypeColor(Color newColor){
		TreePath tp = getSelectionPath();
		if (tp == null) return;

		DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)tp.getLastPathComponent();
		NodeData nd = (NodeData)parentNode.getUserObject();
		if (nd instanceof TypeNodeData){
			ProjType pt = ((TypeNodeData)nd).getType();
			// The previous color and the use-parent-color flag are saved for undo before the new
			// color is applied.
			TypeUndo tu = new TypeUndo("changeTypeColor", pt, new Color(pt.getTypeColor()), pt.isUseParentColor());
			this.mainTextMiningPanel.getRedoUndo().putUndo(this, "changeTypeColor", tu);
			mainTextMiningPanel.setMenuUndoButton(true);
			nd.setTypeColor(newColor);
		}
		BuilderChangedEvent bce = new BuilderChangedEvent(8, newColor, this, nd.getName());

		mainTextMiningPanel.fireBuilderChangedEvent(bce);
		nd.setUseParentColor(false);
		// Casts to TypeNodeData without the instanceof check above, so calling this with a library
		// node selected throws ClassCastException.
		DBUtils.updateAllTypes(((TypeNodeData)nd).getType(), mainTextMiningPanel.getProject());
		// The breadth-first walk includes parentNode, so the selected type and all its descendants
		// get the explicit color and a change event each.
		for (Enumeration cursor = parentNode.breadthFirstEnumeration(); cursor.hasMoreElements();){
			DefaultMutableTreeNode cNode = (DefaultMutableTreeNode)cursor.nextElement();
			NodeData cnd = (NodeData)cNode.getUserObject();
			cnd.setUseParentColor(false);
			cnd.setTypeColor(newColor);
			BuilderChangedEvent bce2 = new BuilderChangedEvent(8, newColor, this, cnd.getName());
			mainTextMiningPanel.fireBuilderChangedEvent(bce2);

		}
	}

	public void setCellIcons(){
	}

	public void setThisCellEditor(){
		this.setCellRenderer(new DictTreeCellRenderer(mainTextMiningPanel));
		this.setCellEditor(new Dict2TreeCellEditor());
		setEditable(true);
	}

	public void addDataToDictionaryTree(DictTreeDataModel treeModel, TermHashtable termHashTable,
			HashMap typeHash, Vector libraryNamesList, boolean newlist , boolean sortTerms){

		if (sortTerms){
			mainTextMiningPanel.getDictDetailTable().setSortParm();
		}
		mainTextMiningPanel.getDictDetailTable().setTermHashTable(termHashTable);
		typeHashTable = typeHash;
		libNames = libraryNamesList;
		if (newlist){
			mainTextMiningPanel.getMenuToolBar().populateLibraryComboBox(mainTextMiningPanel.getProject().getLibraries());
			mainTextMiningPanel.populateLibraryMenu();
		}
		// The model has to be in place before the editor is set and row 1 is selected, because
		// selection and the later scans read the new tree.
		setModel(treeModel);
		setThisCellEditor();
		// Row 1 is the first library under the root.
		setSelectionRow(1);
		findAndSetNotMeTerms();
		updateTypeToolTips(null);
	}

	public Vector getLibraryNames(){
		return libNames;
	}

	public boolean findAndSelectTextForTypes(String textToFindFor, boolean beginAtBeginning, boolean findDownwards, boolean wholeWordOnly, boolean isCaseSensitive){
		DefaultMutableTreeNode nextNode = null;
		TreePath currentTreePath;
		if (beginAtBeginning){
			currentTreePath = getPathForRow(0);
		}
		else {
			// If the stored row is no longer on screen, for example after nodes were collapsed,
			// getPathForRow returns null and the search falls back to row 0.
			currentTreePath = getPathForRow(iFindRowForTypes);

			if (currentTreePath == null){
				currentTreePath = getPathForRow(0);
			}
		}
		GetNextNodeJtree getNextNodeJtree = new GetNextNodeJtree(currentTreePath);
		while(true){
			if (findDownwards){
				nextNode = getNextNodeJtree.getNextNode();
			}
			else {
				nextNode = getNextNodeJtree.getPreviousNode();
			}
			if (nextNode == null){
				// Nothing more was found in this direction, so the next search starts again from
				// row 0.
				iFindRowForTypes = 0;
				return false;
			}
			NodeData nd = (NodeData)nextNode.getUserObject();
			if (Utils.matchStrings(textToFindFor, nd.getName(), isCaseSensitive, wholeWordOnly)){
				break;
			}
		}
		TreePath selPath = new TreePath(nextNode.getPath());
		setSelectionPath(selPath);
		int row = getRowForPath(selPath);
		// Stores the row after the match, so the next non-restarting search starts one row further
		// on and does not find the same node again.
		iFindRowForTypes = ++row;
		return true;
	}

	public boolean findAndSelectTextForTerms(String textToFindFor, boolean beginAtBeginning, boolean findDownwards, boolean wholeWordOnly, boolean isCaseSensitive){
		DefaultMutableTreeNode nextNode = null;
		TreePath currentTreePath;
		if (beginAtBeginning){
			iFindRowForTerms = 0;
			iFindVectorRowForTerms = 0;
			currentTreePath = getPathForRow(iFindRowForTerms);
		}
		else {
			currentTreePath = getPathForRow(iFindRowForTerms);
		}
		// When the search direction flips, the stored row moves by 2 to cancel the step past the
		// last match and step once more the new way. For example, a match at 5 searching down
		// stores 6, and a switch to up begins at 4.
		if (findDownwards && !wasDownFind){
			iFindVectorRowForTerms += 2;
		}
		else if (wasDownFind && !findDownwards){
			iFindVectorRowForTerms -= 2;
		}
		wasDownFind = findDownwards;
		GetNextNodeJtree getNextNodeJtree = new GetNextNodeJtree(currentTreePath);
		TypeNodeData typeNodeData = null;
		Vector v = null;
		while(true){
			if (findDownwards){
				nextNode = getNextNodeJtree.getNextNode();
			}
			else {
				nextNode = getNextNodeJtree.getPreviousNode();
			}
			// Running off either end of the tree resets both cursors, so the next search starts
			// from the top.
			if (nextNode == null){
				iFindRowForTerms = 0;
				iFindVectorRowForTerms = 0;
				return false;
			}
			assert nextNode instanceof DefaultMutableTreeNode;
			if (nextNode.getUserObject() instanceof TypeNodeData){
				typeNodeData = (TypeNodeData)nextNode.getUserObject();
				v = null;
				if(typeNodeData.getType().isSense()){
					v = typeNodeData.getJpSentimentTermOnlyRows();
				}
				else {
					v = typeNodeData.getVector(mainTextMiningPanel);
				}
				// Types with no row vector are skipped, and the stored vector row carries over to
				// the next type unchanged.
				if (v == null){
					continue;
				}
				int startingRow = iFindVectorRowForTerms;

				// A negative start means an upward search begins at the end of this type's rows;
				// it is set to -1 after a type is exhausted while searching up.
				if (iFindVectorRowForTerms < 0){
					assert findDownwards == false;
					startingRow = v.size() - 1;
				}

				// The loop direction follows findDownwards: i counts up to v.size() - 1 or down to
				// 0, and it moves only at the bottom of the body so a match keeps its index.
				for (int i = startingRow; (findDownwards)? i < v.size() : i >= 0; ){
					String termName = (String)((TermTableRow)v.elementAt(i)).elementAt(0);
					if (Utils.matchStrings(textToFindFor, termName, isCaseSensitive, wholeWordOnly)){
						//expand tree and select the correct term in the detail table
						TreePath selPath = new TreePath(nextNode.getPath());
						expandPath(selPath);
						setSelectionPath(selPath);
						int row = getRowForPath(selPath);
						iFindRowForTerms = row;
						// Stores the index just past the match in the search direction, so the
						// next call resumes within the same type's rows instead of matching the
						// same term again.
						iFindVectorRowForTerms = (findDownwards)? i + 1: i - 1;
						DetailTableModel dtm = (DetailTableModel)mainTextMiningPanel.getDictDetailTable().getModel();
						int row2 = dtm.getRowFromText(termName);
						if (row2 >= 0){
							mainTextMiningPanel.getDictDetailTable().changeSelection(row2, 0, false, false);
						}
						return true;
					}
					if (findDownwards){
						i++;
					}
					else {
						i--;
					}
				}
				// Once a type's rows are used up, the next type is scanned from its first row (0)
				// when going down, or from its last row (-1) when going up.
				iFindVectorRowForTerms = (findDownwards)? 0 : -1;

			}
		}
	}

	/*
	 * Counts over the whole tree: [0] libraries, [1] selected libraries, [2] types,
	 * [3] selected types, [4] terms, [5] terms in selected libraries and types,
	 * [6] forced terms.
	 */
	public int[] getLibTypesTermsCount(){
		// Libraries are level 1 and everything deeper is a type. Terms of a library's empty type
		// are counted only for selected libraries, and [5] adds only terms in selected libraries
		// or selected types.
		int[] counts = new int[7];
		DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode)getPathForRow(0).getLastPathComponent();
		rootNode.getLevel();
		for (Enumeration cursor = rootNode.breadthFirstEnumeration(); cursor.hasMoreElements();){
			DefaultMutableTreeNode cNode = (DefaultMutableTreeNode)cursor.nextElement();
			NodeData nd = (NodeData)cNode.getUserObject();
			int level = cNode.getLevel();
			if (level == 0){
				continue;
			}
			if (level == 1){
				counts[0]++;
				if (nd.isSelected()){
					counts[1]++;
					TypeNodeData emptyTypeNode = getEmptyTypeNode(nd.getLibrary());
					if (emptyTypeNode != null && emptyTypeNode.getVector(mainTextMiningPanel) != null){
						counts[4] += emptyTypeNode.getVector(mainTextMiningPanel).size();
						counts[5] += emptyTypeNode.getVector(mainTextMiningPanel).size();
					}
				}
				continue;
			}
			assert nd instanceof TypeNodeData;
			counts[2]++;
			if (nd.isSelected()){
				counts[3]++;
				if (((TypeNodeData)nd).getVector(mainTextMiningPanel) != null){
					counts[4] += ((TypeNodeData)nd).getVector(mainTextMiningPanel).size();
				}
				if (((TypeNodeData)nd).getVector(mainTextMiningPanel) != null){
					counts[5] += ((TypeNodeData)nd).getVector(mainTextMiningPanel).size();
				}
				continue;
			}
			if (((TypeNodeData)nd).getVector(mainTextMiningPanel) != null){
				counts[4] += ((TypeNodeData)nd).getVector(mainTextMiningPanel).size();
			}
		}
		counts[6] = getForcedTermCount();
		return counts;
	}
}
