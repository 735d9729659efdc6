package com.qualara.rosetta.ui.codeFrameWizard.treetable;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.BaseFilter;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.MatchedPatternFilter;
import com.qualara.rosetta.component.Term;
import com.qualara.rosetta.component.Type;
import com.qualara.rosetta.component.category.event.ComplexCategoryProjectEvent;
import com.qualara.rosetta.component.category.scoring.CategoryScores;
import com.qualara.rosetta.component.util.ComponentUtil;
import com.qualara.rosetta.session.MasterFilterUserObject;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UIEventInfo;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UIQuestion;
import com.qualara.rosetta.ui.UISession;
import com.qualara.rosetta.ui.codeFrameWizard.importwizard.CategoryNode;
import com.qualara.rosetta.ui.component.SPSSTreeTable.SPSSJTree;
import com.qualara.rosetta.ui.component.SPSSTreeTable.SPSSTreeTableModelAdapter;
import com.qualara.rosetta.ui.component.renderers.MasterFilterLineInfoHelper;
import com.qualara.rosetta.ui.managers.SelectionInfo;
import com.qualara.rosetta.ui.model.CategoryTreeModel;
import com.qualara.rosetta.ui.panel.Category.CategoryDefinitionsWindow;
import com.qualara.util.ui.TreeUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

@Copyright("\r\n"
		+ "\r\n"
		+ "Licensed Materials - Property of Examplesoft\r\n"
		+ "\r\n" + "Examplesoft Products: Text Analytics\r\n"
		+ "\r\n"
		+ "(C) Copyright Examplesoft 2003, 2011\r\n"
		+ "\r\n"
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
		+ "Schedule Contract with Examplesoft.\r\n" + "\r\n")
public class CodeFrameWizardTree extends SPSSJTree {

	private static final ImageIcon catImage = UILocale
			.getImage("CategoryPanel.DisplayCategory");

	private static final ImageIcon forceInFolderImage = UILocale
			.getImage("CategoryTree.ForceInFolder");

	private static final ImageIcon forceOutFolderImage = UILocale
			.getImage("CategoryTree.ForceOutFolder");

	private static final ImageIcon searchTermFolderImage = UILocale
			.getImage("CatTree_SearchTerms");

	private static final ImageIcon responseIDImage = UILocale
			.getImage("CategoryTree.ResponseID");

	private static final ImageIcon searchForceInImage = UILocale
			.getImage("CategoryTree.SearchForceIn");

	private static final ImageIcon rulesImage = UILocale
			.getImage("CategoryTree.Rules");

	private static final ImageIcon rulesBrokenImage = UILocale
			.getImage("CategoryTree.RulesBroken");

	private static final String PLUS_TEXT = " + ";

	private static final String DOT = " . ";

	public static final ImageIcon termImage = UILocale
			.getImage("ExtractPanel.DisplayTerms");

	public static final ImageIcon typeImage = UILocale
			.getImage("ExtractPanel.DisplayTypes");

	public static final ImageIcon qualImage = UILocale
			.getImage("ExtractPanel.DisplayQualifiers");

	public static final ImageIcon dotImage = UILocale
			.getImage("CategoryPanel.dot");

	public static final ImageIcon patternImage = UILocale
			.getImage("ExtractPanel.DisplayPatterns");

	public static final String OPEN_IN_EDITOR = " - "
			+ UILocale.getLabel("CategoryTree.OpenForEditor");

	public static final String EXTENDED = " "
			+ UILocale.getLabel("CategoryTree.Extended");

	public static final String OPEN_IN_EDITOR_SPACE = OPEN_IN_EDITOR + " ";

	/**
	 * Shared clipboard owner that ignores loss of ownership.
	 */
	protected final static ClipboardOwner defaultClipboardOwner = new myClipboardOwner();

	private boolean updateFromSelectionManager;

	private boolean doNotifySelectionManager = true;

	private boolean complexUpdateStarted = false;

	private boolean autoSelection = false;

	private CategoryDefinitionsWindow categoryDefinitionWindow;

	private int popupColumn;

	private java.awt.Rectangle catDefWindowRect;

	protected boolean showDescriptors = true;

	/**
	 * myClipboardOwner does nothing when it loses clipboard ownership.
	 */
	@Copyright("\r\n"
			+ "\r\n"
			+ "Licensed Materials - Property of Examplesoft\r\n"
			+ "\r\n"
			+ "Examplesoft Products: Text Analytics\r\n"
			+ "\r\n"
			+ "(C) Copyright Examplesoft 2003, 2011\r\n"
			+ "\r\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+ "Schedule Contract with Examplesoft.\r\n" + "\r\n")
	static class myClipboardOwner implements ClipboardOwner {
		@Override
		public void lostOwnership(Clipboard clipboard, Transferable contents) {
		}
	}

	protected static final Point DEFAULT_LOCATION = new java.awt.Point(1, 1);

	public static final String DELETE_KEYEVENT = "DELETE_KEYEVENT";

	/**
	 * Sort order by name.
	 */
	public static final int SORT_BY_NAME = 0;

	/**
	 * Sort order by frequency.
	 */
	public static final int SORT_BY_FREQUENCY = 1;

	private static final int AUTOSCROLL_MARGIN = 12;

	/** specified the UI Session that this panel is related to. */
	private int applicationID;

	private ComponentUtil componentUtil;

	private DefaultMutableTreeNode toSelectNode = null;

	/* whether the tree is registered with the tooltip manager */
	private boolean toolTipSet = false;

	public CodeFrameWizardTree(CodeFrameWizardTreeTable jTreeTable,
			CodeFrameWizardTreeModel categoryTreeModel, int applicationID) {
		super(jTreeTable, categoryTreeModel);
		this.applicationID = applicationID;
		// The application ID must be set before initTree, since the renderer reads componentUtil.
		componentUtil = ComponentUtil.getInstance(applicationID);
		initTree();
	}

	/**
	 * Returns an instance of the UISession for this app.
	 * 
	 * @return
	 */
	protected UISession getSession() {
		return UIApp.getUISession(applicationID);
	}

	private void initTree() {
		this.setAutoscrolls(true);
		this.setRootVisible(false);
		setShowsRootHandles(true);
		setCellRenderer(new CategoryRenderer());
		getCodeFrameWizardTreeModel().addTreeModelListener(
				new javax.swing.event.TreeModelListener() {
					@Override
					public void treeNodesChanged(
							javax.swing.event.TreeModelEvent event) {
						clearSelectionHistory();
					}

					@Override
					public void treeNodesInserted(
							javax.swing.event.TreeModelEvent event) {
						clearSelectionHistory();
					}

					@Override
					public void treeNodesRemoved(
							javax.swing.event.TreeModelEvent event) {
						clearSelectionHistory();
					}

					@Override
					public void treeStructureChanged(
							javax.swing.event.TreeModelEvent event) {
					}
				});
		getSelectionModel().addTreeSelectionListener(
				new TreeSelectionListener() {
					@Override
					public void valueChanged(TreeSelectionEvent e) {
					}
				});
		// Row 0 is selected at startup. Because the root is hidden, this is the first visible
		// node.
		setSelectionRow(0);
		// The tree registers with the shared tooltip manager once. The dismiss delay of 100000 ms
		// is global and affects every component.
		if (toolTipSet == false) {
			toolTipSet = true;
			ToolTipManager.sharedInstance().registerComponent(this);
			ToolTipManager.sharedInstance().setDismissDelay(100000);

		}

	}

	@Override
	protected void processMouseMotionEvent(java.awt.event.MouseEvent e) {
		super.processMouseMotionEvent(e);
	}

	/** Returns true if this point falls inside the area allowed for drags */
	public boolean isDragLocation(Point p) {
		boolean r = false;
		TreePath path = getPathForLocation(p.x, p.y);
		if (path != null) {
			Rectangle r2 = getPathBounds(path);

			if (r2.contains(p)) {
				r = true;
			}
		}
		return r;
	}

	/**
	 * Returns the Application ID
	 */
	public int getApplicationID() {
		return applicationID;
	}

	/**
	 * getCategoryManager is a convenience method that gets the category manager
	 * for the ApplicationID.
	 * 
	 * @return CategoryManager
	 */
	public CategoryManager getCategoryManager() {
		UISession session = getSession();
		return session.getCategoryManager();
	}

	/* scoring is enabled only when extraction is neither needed nor invalid */
	public boolean isScoreEnabled() {
		boolean isExtractionNeeded = (getSession().getExtractionManager()
				.isExtractionNeeded() || getSession().getExtractionManager()
				.isExtractionInvalid());
		return !isExtractionNeeded;
	}

	/*
	 * Returns whether data and graphs can be displayed for the current
	 * selection. Apart from the special nodes, extraction must be up to date
	 * and one or more nodes must be selected.
	 */
	public boolean isDisplayDataAndGraphEnabled() {
		ExtractionManager em = getSession().getExtractionManager();
		CategoryScores cs = getSession().getCategoryManager()
				.getCategoryScores();

		boolean isOnlyUncategorizedSelected = isOnlyUncategorizedSelected();
		boolean isOnlyUncategorizableSelected = isOnlyUncategorizableSelected();
		boolean isAllCatsSelected = isAllCatsSelected();
		boolean isExtractionNeeded = (em.isExtractionNeeded() || em
				.isExtractionInvalid());
		boolean hasSelection = hasSelection();
		boolean b = false;
		// The checks run in order. A single special node depends only on its document count and
		// ignores extraction state. Any other selection needs extraction that is up to date.
		if (isAllCatsSelected) {
			b = true;
		} else if (isOnlyUncategorizedSelected) {
			b = (cs.getTotalNbrOfUnCagorizedDoc() > 0);
		} else if (isOnlyUncategorizableSelected) {
			b = (cs.getTotalNbrOfUnCagorizableDoc() > 0);
		} else if (hasSelection && (!isExtractionNeeded)) {
			b = true;
		}
		return b;
	}

	public boolean hasSelection() {
		return getSelectionCount() > 0;
	}

	/* return true if only the Uncategorized node is selected */
	protected boolean isOnlyUncategorizedSelected() {
		boolean b = false;
		TreePath[] paths = getSelectionPaths();
		// This is true only when exactly one path is selected. No selection, or several paths,
		// gives false.
		if (paths != null && paths.length == 1) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) paths[0]
					.getLastPathComponent();
			if (CategoryTreeModel.isUnCategorizedNode(node)) {
				b = true;
			}
		}
		return b;
	}

	/* return true if only the Uncategorizable node is selected */
	protected boolean isOnlyUncategorizableSelected() {
		boolean b = false;
		TreePath[] paths = getSelectionPaths();
		if (paths != null && paths.length == 1) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) paths[0]
					.getLastPathComponent();
			if (CategoryTreeModel.isUnCategorizableNode(node)) {
				b = true;
			}
		}
		return b;
	}

	/*
	 * Returns whether all categories are selected; never the case in this
	 * tree.
	 */
	protected boolean isAllCatsSelected() {
		return false;
	}

	/**
	 * @return Returns the categoryDefinitionWindow.
	 */
	public CategoryDefinitionsWindow getCategoryDefinitionsWindow() {
		return categoryDefinitionWindow;
	}

	/**
	 * Returns true if the Uncategorized node is selected
	 */
	protected boolean isUncategorizedSelected() {
		boolean b = false;
		TreePath[] paths = getSelectionPaths();
		if (paths != null) {
			for (int i = 0; i < paths.length; i++) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) paths[i]
						.getLastPathComponent();
				if (CategoryTreeModel.isUnCategorizedNode(node)) {
					b = true;
					break;
				}
			}
		}
		return b;
	}

	/**
	 * Returns true if the Uncategorizable node is selected
	 */
	protected boolean isUncategorizableSelected() {
		boolean b = false;
		TreePath[] paths = getSelectionPaths();
		if (paths != null) {
			for (int i = 0; i < paths.length; i++) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) paths[i]
						.getLastPathComponent();
				if (CategoryTreeModel.isUnCategorizableNode(node)) {
					b = true;
					break;
				}
			}
		}
		return b;
	}

	/**
	 * Called when the tree model changes; does nothing here.
	 */
	protected void clearSelectionHistory() {
	}

	/*
	 * Convenience function that returns whether a row is selected
	 */
	public boolean isRowHighlighted(int row) {
		return this.isRowSelected(row);
	}

	/*
	 * Scrolls the category tree to the last row of the selection
	 */
	private void scrollToFirstHighlightedRow() {
		// Both scroll helpers scroll to the last selected row, not the first. They do nothing when
		// there is no selection.
		int[] arrayOfRowIndices = getSelectionRows();
		if (arrayOfRowIndices != null && arrayOfRowIndices.length > 0) {
			this.scrollRowToVisible(arrayOfRowIndices[arrayOfRowIndices.length
					- 1]);
		}

	}

	/*
	 * Scrolls the category tree to the last row of the selection
	 */
	private void scrollToFirstSelectedRow() {
		int[] arrayOfRowIndices = getSelectionRows();
		if (arrayOfRowIndices != null && arrayOfRowIndices.length > 0) {
			this.scrollRowToVisible(arrayOfRowIndices[arrayOfRowIndices.length
					- 1]);
		}

	}

	/*
	 * Returns true if the specified user event information should result in a
	 * node scroll under all conditions (null event information), or if flagged
	 * as such.
	 */
	private boolean isAutoSelectAlwaysEvent(Object userEventInfo) {
		// A null event info always counts as an auto-select event. A non-UIEventInfo object never
		// does.
		return (userEventInfo == null)
				|| ((userEventInfo instanceof UIEventInfo) && ((UIEventInfo) userEventInfo)
						.isAutoSelectAlways());
	}

	/*
	 * Returns true if the specified user event information indicates an undo
	 * operation.
	 */
	private boolean isUndoEvent(Object userEventInfo) {
		return ((userEventInfo != null) && (userEventInfo instanceof UIEventInfo))
				&& ((UIEventInfo) userEventInfo).isUndoEvent();
	}

	/*
	 * Returns true if the specified user event information requests automatic
	 * selection on undo.
	 */
	private boolean isAutoSelectUndoEvent(Object userEventInfo) {
		return ((userEventInfo != null) && (userEventInfo instanceof UIEventInfo))
				&& ((UIEventInfo) userEventInfo).isAutoSelectUndo();
	}

	/*
	 * Returns whether a requested scroll should force "grab focus".
	 */
	private boolean isGrabFocusEvent(Object userEventInfo) {
		return ((userEventInfo != null) && (userEventInfo instanceof UIEventInfo))
				&& ((UIEventInfo) userEventInfo).isGrabFocus();
	}

	/**
	 * This will return the list of TreePaths of the given parent node and its
	 * descendants, skipping category folders.
	 * 
	 * @param parentNode
	 *            DefaultMutableTreeNode
	 * @return List the possibly empty list of TreePaths of all non-folder
	 *         nodes in the subtree of the given parentNode
	 */
	public static List getChildPathList(DefaultMutableTreeNode parentNode) {
		ArrayList result = new ArrayList();

		// The preorder walk includes parentNode itself. Folders are skipped but their descendants
		// are still visited.
		for (Enumeration e = parentNode.preorderEnumeration(); e
				.hasMoreElements();) {
			DefaultMutableTreeNode child = (DefaultMutableTreeNode) e
					.nextElement();

			/* do not add any category folders */
			if (!CategoryTreeModel.isCategoryFolder(child)) {
				TreePath path = TreeUtilities.getTreeNodePath(child);

				if (path != null) {
					result.add(path);
				}
			}
		}

		return result;
	}

	/**
	 * expands the nodes starting with the root
	 * 
	 */
	public void expandNodes(DefaultMutableTreeNode[] nodeList) {
		List nodes = Arrays.asList(nodeList);

		// Arrays.asList throws on a null array, so nodeList must not be null. A nonempty list
		// expands only the root, and it does so twice. An empty list expands only the first level.
		if (nodes != null && nodes.size() > 0) {
			CodeFrameWizardTreeModel categoryTreeModel = getCodeFrameWizardTreeModel();

			DefaultMutableTreeNode categoryRootNode = (DefaultMutableTreeNode) categoryTreeModel
					.getRoot();

			expandNode(categoryRootNode);

			DefaultMutableTreeNode allRecordsNode = (DefaultMutableTreeNode) categoryTreeModel
					.getRoot();

			expandNode(allRecordsNode);
		} else {
			// expand only the top 1st level
			TreeUtilities.expandToLevel(this, 1);
		}
	}

	/**
	 * collapseTree
	 */
	public void collapseTree() {
		// Row 0 must exist. An empty tree makes getPathForRow return null, and expandNode then
		// fails on it.
		TreeUtilities.fullyCollapsePath(this.getPathForRow(0), this);
		TreeUtilities.expandNode(this, (DefaultMutableTreeNode) this
				.getPathForRow(0).getLastPathComponent());
	}

	/**
	 * Expands the given node if it is not null.
	 * 
	 * @param node
	 *            DefaultMutableTreeNode
	 */
	private void expandNode(DefaultMutableTreeNode node) {
		if (node != null) {
			TreeUtilities.expandNode(this, node);
		}
	}

	/**
	 * Expands the children of the given node's parent.
	 * 
	 * @param node
	 *            DefaultMutableTreeNode
	 */
	private void expandParentNode(DefaultMutableTreeNode node) {
		if (node != null) {
			DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) node
					.getParent();

			TreeUtilities.expandChildrenTo(parentNode, 1, 2, this);
		}
	}

	/**
	 * Returns the active question of the session.
	 * 
	 * @return UIQuestion
	 */
	public UIQuestion getQuestion() {
		return (UIQuestion) getSession().getActiveQuestion();
	}

	/**
	 * Returns the tree model.
	 */
	public CodeFrameWizardTreeModel getCodeFrameWizardTreeModel() {
		return (CodeFrameWizardTreeModel) getModel();
	}

	/*
	 * Returns the parent for a MessageDlg.
	 */
	private Component getMessageDlgParent() {
		Container parent = this.getParent();
		return (parent != null) ? parent : this;
	}

	/**
	 * Returns the trimmed description of the first selected node, or an empty
	 * string if nothing is selected.
	 */
	public String queryForFindText() {
		TreePath[] pathsOfSelectedNodes = getSelectionPaths();
		// Only the first selected path is used. Its text is the one that the installed renderer
		// shows for it.
		TreePath path = (pathsOfSelectedNodes != null
				&& pathsOfSelectedNodes.length > 0 ? pathsOfSelectedNodes[0]
				: null);
		String name = "";

		if (path != null) {
			int row = this.getRowForPath(path);
			DefaultTreeCellRenderer catRenderer = (DefaultTreeCellRenderer) this
					.getCellRenderer().getTreeCellRendererComponent(this, path
					.getLastPathComponent(), false, true, false, row, true);

			name = catRenderer.getText();

			/* strip any whitespace */
			name = name.trim();
		}

		return name;
	}

	/**
	 * clearAllUIFeedback
	 */
	public void clearAllUIFeedback() {
		clearSelection();
	}

	/**
	 * sortColumn does nothing for this tree.
	 * 
	 * @param sortDirective
	 *            SortDirective
	 */
	@Override
	public void sortColumn(SPSSTreeTableModelAdapter.SortDirective sortDirective) {
	}

	/**
	 * updateFromSelectionManager
	 * 
	 * @param selectionInfo
	 *            SelectionInfo
	 */
	public void updateFromSelectionManager(SelectionInfo selectionInfo) {
		Object parentData = selectionInfo.getParentData();

		// Selection info of any other kind leaves the selection unchanged but still repaints.
		if (parentData instanceof CategoryTreeSelectionData) {
			// The flag marks the selection as coming from the selection manager while the nodes
			// are set, and it is cleared afterwards. If setSelectedNodes throws, the flag stays
			// true.
			updateFromSelectionManager = true;
			TreeUtilities.setSelectedNodes(this,
					((CategoryTreeSelectionData) parentData).getNodes());

			requestFocusInWindow();

			scrollToFirstSelectedRow();

			updateFromSelectionManager = false;
		}

		repaint();
	}

	/**
	 * dispose
	 */
	public void dispose() {

		((CodeFrameWizardTreeTable) jTreeTable).dispose();

		if (categoryDefinitionWindow != null) {
			categoryDefinitionWindow.dispose();
		}
	}

	/**
	 * Indicates whether the given SelectionInfo represents
	 * CategoryTreeSelectionData data.
	 * 
	 * @param selectionInfo
	 *            - SelectionInfo information for which this returns true if the
	 *            parent data represents CategoryTreeSelectionData.
	 * 
	 * @return boolean
	 */
	public static boolean isCategoryTreeSelectionData(
			SelectionInfo selectionInfo) {
		Object parentData = selectionInfo.getParentData();

		return parentData instanceof CategoryTreeSelectionData;
	}

	/**
	 * processFileMenuSelected
	 */
	private void processFileMenuSelected() {

	}

	/* autoscroll insets derived from the tree bounds */
	public Insets getAutoscrollInsets() {
		Rectangle raVisible = getVisibleRect();
		// The insets are a margin inside the visible part of the tree, measured from the tree's
		// edges.
		return new Insets(raVisible.y + AUTOSCROLL_MARGIN, raVisible.x + AUTOSCROLL_MARGIN,
				getHeight() - raVisible.y - raVisible.height + AUTOSCROLL_MARGIN,
				getWidth() - raVisible.x - raVisible.width + AUTOSCROLL_MARGIN);
	}

	public void autoscroll(Point pt) {
		int row = getRowForLocation(pt.x, pt.y);
		if (row < 0) {
			return;
		}

		Rectangle raOuter = getBounds();
		// A point within the margin of the top edge scrolls one row up, never below row 0. Any
		// other point scrolls one row down, never past the last row. A point that is not on a row
		// does nothing.
		if (pt.y + raOuter.y <= AUTOSCROLL_MARGIN) {
			// move up one row
			if (row <= 0) {
				row = 0;
			} else {
				row--;
			}
		} else if (row < (getRowCount() - 1)) {
			row++;
		}
		scrollRowToVisible(row);
	}

	/**
	 * Resets the tree in response to user-initiated layout change operations.
	 */
	public void recalculateTreelayout() {
		// capture the expanded nodes
		DefaultMutableTreeNode[] expandedNodes = TreeUtilities
				.getExpandedNodes(this);

		// Selection manager notification is off while the model rebuilds its layout. This keeps
		// the selection from being restored into the manager as if the user had changed it. It is
		// always turned back on afterwards.
		doNotifySelectionManager = false;

		/*
		 * Restore the selection after the model recalculates its layout.
		 */
		TreePath[] pathsOfSelectedNodes = this.getSelectionPaths();

		this.getCodeFrameWizardTreeModel().recalculateTreelayout();

		if (pathsOfSelectedNodes != null) {
			setSelectionPaths(pathsOfSelectedNodes);
		}

		doNotifySelectionManager = true;

		// nodes are reset, now expand them again.
		expandNodes(expandedNodes);
	}

	/*
	 * Event type 0 marks the start of a complex update.
	 */
	public void processComplexCategoryProjectEvent(ComplexCategoryProjectEvent evt) {
		// Any event type other than 0 clears the flag, so an event that follows the start marks
		// the end of the complex update.
		complexUpdateStarted = (evt.getType() == ComplexCategoryProjectEvent.COMPLEX_CAT_ADDITIONS_START);
	}

	@Copyright("\r\n"
			+ "\r\n"
			+ "Licensed Materials - Property of Examplesoft\r\n"
			+ "\r\n"
			+ "Examplesoft Products: Text Analytics\r\n"
			+ "\r\n"
			+ "(C) Copyright Examplesoft 2003, 2011\r\n"
			+ "\r\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+ "Schedule Contract with Examplesoft.\r\n" + "\r\n")
	static class CategoryTreeSelectionData {

		CodeFrameWizardTree categoryTree;

		private boolean allDocumentsSelected;

		private TreeNode[] nodes;

		/**
		 * CategoryTreeSelectionData
		 * 
		 * @param categoryTree
		 *            CategoryTree
		 * @param allDataSelected
		 *            boolean
		 */
		public CategoryTreeSelectionData(CodeFrameWizardTree categoryTree,
				boolean allDataSelected) {
			this.categoryTree = categoryTree;
			allDocumentsSelected = allDataSelected;
		}

		public boolean isAllDocumentsSelected() {
			return allDocumentsSelected;
		}

		public TreeNode[] getNodes() {
			return nodes;
		}

		public boolean isUncategorizedSelected() {
			return categoryTree.isUncategorizedSelected();
		}

		public boolean isUncategorizableSelected() {
			return categoryTree.isUncategorizableSelected();
		}
	}

	@Copyright("\r\n"
			+ "\r\n"
			+ "Licensed Materials - Property of Examplesoft\r\n"
			+ "\r\n"
			+ "Examplesoft Products: Text Analytics\r\n"
			+ "\r\n"
			+ "(C) Copyright Examplesoft 2003, 2011\r\n"
			+ "\r\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+ "Schedule Contract with Examplesoft.\r\n" + "\r\n")
	class CategoryRenderer extends DefaultTreeCellRenderer implements
			TreeCellRenderer {
		
		ImageIcon image = catImage;

		/* Tooltip text */
		String tooltipText;

		/* accessible frequency text */
		String accessibleFrequency;
		
		Color foregroundColor = Color.black;

		boolean setForegroundColor = false;

		/*
		 * Category Renderer constructor
		 */
		public CategoryRenderer() {
			super();
		}

		/**
		 * Shows a term icon for keyword nodes and a category icon for other
		 * category nodes.
		 */
		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value,
				boolean selected, boolean expanded, boolean leaf, int row,
				boolean hasFocus) {
			super.getTreeCellRendererComponent(tree, value, selected, expanded,
					leaf, row, hasFocus);

			// Other node kinds keep the default icon set by the superclass.
			if (value instanceof CategoryNode ){
				CategoryNode node = (CategoryNode)value;
				
		 		if (node.getKeyword()) {
		 			setIcon(termImage);
		                } else {
		                        setIcon( catImage );
		                }
		 	}

			return this;
		}

		/*
		 * Return the RulesElement name with its editing or selection count
		 * suffix.
		 * 
		 * @param nodeInfo
		 */
		private String createRulesText(
				CategoryTreeModel.CategoryRulesElementNodeInfo nodeInfo) {
			String s = nodeInfo.getRulesElement().getRulesName();
			// A parsed rule shows its selection count. A null selection list is shown as "(0)". A
			// rule open for editing shows only the editor suffix, with a trailing space when it is
			// parsed.
			if (nodeInfo.getRulesElement().getIsParsed()) {
				if (nodeInfo.getRulesElement().getIsEditing()) {
					s = s + OPEN_IN_EDITOR_SPACE;
				} else if (nodeInfo.getRulesElement().getSelectionIDS() != null) {
					s = s + " ("
							+ nodeInfo.getRulesElement().getSelectionIDS().length
							+ ")  ";
				} else {
					s = s + " (0)  ";
				}
			} else if (nodeInfo.getRulesElement().getIsEditing()) {
				s = s + OPEN_IN_EDITOR;
			}

			return s;
		}

		public String createLineInfo(MasterFilterUserObject mfuo,
				boolean createImage) {
			StringBuffer s = new StringBuffer();
			BaseFilter bf = mfuo.getFilter().getRootFilter();
			// The image, tooltip and accessible frequency are reset on every call. Without this, a
			// line would inherit the icon and tooltip of the last line rendered.
			initMemberVariables();
			boolean isPattern = bf instanceof MatchedPatternFilter;
			// A used status of 2 means fully used and 1 means partially used, as compared below.
			// Neither flag is read later in this method.
			int status = mfuo.getUsedStatus();
			boolean allUsed = status == 2;
			boolean isPartiallyUsed = status == 1;
			for (int i = 0; i < mfuo.size(); ++i) {
				Object o = mfuo.get(i);
				
				if (createImage){
					// The icon comes from the pair formed by this item and the next one. If no
					// pair rule matches, the icon from the previous item or null is kept. Term and
					// type fallbacks below only fill it while it is still null.
					image = getPatternImage(mfuo, i, o);
				}

				if (o instanceof Term) {
					if (image == null && createImage){
						image = isPattern ? dotImage
								: termImage;
					}
					// Integer.toHexString of an ARGB value gives eight hex digits only when the
					// alpha byte is nonzero, so substring(2, 8) strips the alpha and keeps the
					// RRGGBB part. For opaque red, 0xFFFF0000 becomes "ffff0000" and the font
					// color is "ff0000". A colour with zero alpha would give a shorter string and
					// a wrong or failing substring.
					String sTemp = "<html><font color=#"
							+ Integer.toHexString(
									componentUtil
											.getColor((Term) o)
											.getRGB()).substring(
									2, 8) + ">"
							+ ((Term) o).getContent() + "</font>";
					s.append(sTemp);
					// Only the tooltip of the last item survives, because each pass through the
					// loop overwrites it.
					tooltipText = createTooltip(sTemp, ((Term)o).getType().getName());
				} else {
					if (image == null && createImage){
						image = typeImage;
					}
					String t = createTypeText(((Type) o).getName());

					// The type name is wrapped by createTypeText, which escapes HTML special
					// characters and shows the name between angle brackets. The colour is taken
					// from the same RGB substring as for terms.
					String sTemp1 = "<html><font color=#" + Integer.toHexString(componentUtil.getColor((Type)o).getRGB()).substring(2, 8) +">" + t + "</font>";					
					s.append(sTemp1);
					
					tooltipText = createTooltip(null, ((Type) o).getName());
				}
				
				// A plus is put between items, never after the last one. For three items A, B and
				// C this gives "A + B + C".
				boolean appendPlus =
					  (mfuo.size() >= 2 && (s.length() > 0) && (i+1 < mfuo.size()));
				// A pattern made of one term gets a trailing plus followed by the dot text. The
				// result is "term + . ", which marks the open slot of the pattern.
				if (!appendPlus){
					appendPlus = (isPattern && o instanceof Term && mfuo.size() == 1);
				}

				if (appendPlus){
					s.append(PLUS_TEXT);
				}
				            
				if (isPattern && o instanceof Term && mfuo.size() == 1) {
					s.append(DOT);
				}

			}
			return s.toString();
		}
		
		private void initMemberVariables() {
			image = null;
			accessibleFrequency = "";
			tooltipText = "";
		}

		private ImageIcon  getPatternImage(MasterFilterUserObject mfuo, int index, Object obj) {
			ImageIcon icon = image;
			// The last item has no successor, so it keeps the current icon.
			if (index+1 < mfuo.size() ){
				Object o1 = mfuo.get(index+1);
				boolean isPatternImage =  isPatternImage(obj, o1);
				boolean isTypeImage = isTypeImage(obj, o1);
				if (isPatternImage){
					icon = patternImage;
				}else if (isTypeImage){
					icon = qualImage;
				}
			}
			return icon;
		}
		
		
		private boolean isPatternImage(Object obj0, Object obj1){
			// An item that is not a term followed by a type gives the pattern icon. A term
			// followed by a type gives the qualifier icon.
			return !(obj0 instanceof Term) && obj1 instanceof Type; 
		}
		
		private boolean isTypeImage(Object obj0, Object obj1){
			return obj0 instanceof Term && obj1 instanceof Type; 
		}

		private String createTypeText(String typeString) {
			StringBuffer sb = new StringBuffer();
			if (typeString != null) {
				// The ampersand must be escaped first. If it came later, the ampersands added for
				// the other entities would be escaped a second time.
				String desc = typeString.replaceAll("&", "&amp;");
				desc = desc.replaceAll("<", "&lt;");
				desc = desc.replaceAll(">", "&gt;");
				desc = desc.replaceAll("\"", "&quot;");
				desc = desc.replaceAll("'", "&apos;");

				sb.append("&lt;");
				sb.append(desc);
				sb.append("&gt;");
			}

			return sb.toString();
		}

		public String getIconDescription(
				Object accessibleImage) {
			String accessibleImageText = "";
			// The image is compared by identity with the shared icons of
			// MasterFilterLineInfoHelper, not with the icons in this class. Any other image gives
			// an empty description.
			if (accessibleImage == MasterFilterLineInfoHelper.termImage) {
				accessibleImageText = UILocale
						.getLabel("CatTree_termImageAccessibleText");
			} else if (accessibleImage == MasterFilterLineInfoHelper.typeImage) {
				accessibleImageText = UILocale
						.getLabel("CatTree_typeImageAccessibleText");
			} else if (accessibleImage == MasterFilterLineInfoHelper.qualImage
					|| accessibleImage == MasterFilterLineInfoHelper.dotImage) {
				accessibleImageText = UILocale
						.getLabel("CatTree_patternImageAccessibleText");
			}
			return accessibleImageText;
		}
		
		private String createTooltip(String tooltip, String type){
			StringBuffer buffer = new StringBuffer();
			
			// When there is no term text, the tooltip is only the type in angle brackets. When
			// both are present, the result is " text - <type>".
			if (tooltip != null){
				buffer.append(" ");
				buffer.append(tooltip);
		
				if(type != null){
					buffer.append(" - ");
				}
			}
			
			if (type != null){
				buffer.append("<");
				buffer.append(type);
				buffer.append(">");
			}
			return buffer.toString();		
		}
	}
}
