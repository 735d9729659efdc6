/*
 * Connects a category tree's selection to the system clipboard and to the session's category
 * model, so that cut, copy, paste, delete and drag moves become undoable edits. Copy wraps the
 * selected nodes and a text form of them in a CategoryTreeTransferable and places it on the system
 * clipboard. Cut copies first and then deletes using that same transferable. Paste first tries to
 * clone whole categories under the drop target; only if that does not apply does it turn master
 * filters or category elements into elements, added to the drop category or to a new one. Each
 * edit goes through CategoryEditHelper with the session's active undo manager, and cut, copy,
 * delete and paste are enabled from a bit mask computed from the current selection.
 */
package com.qualara.rosetta.ui.panel.CategoryTree;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.RulesUtilities;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.component.category.model.CategoryFactory;
import com.qualara.rosetta.component.category.model.CategoryPatternFilterElement;
import com.qualara.rosetta.component.category.model.CategoryRulesElement;
import com.qualara.rosetta.component.category.model.CategorySupport;
import com.qualara.rosetta.resources.ui.RosettaTreeUtilities;
import com.qualara.rosetta.ui.CategoryEditHelper;
import com.qualara.rosetta.ui.MainUndoManager;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UIEventInfo;
import com.qualara.rosetta.ui.UISession;
import com.qualara.rosetta.ui.clipboard.ClipBoardManager;
import com.qualara.rosetta.ui.clipboard.TableClipBoardPopupMenu;
import com.qualara.rosetta.ui.dragDrop.MasterFilterTransferInfo;
import com.qualara.rosetta.ui.dragDrop.ResponseIdInfo;
import com.qualara.rosetta.ui.dragDrop.RosettaFlavors;
import com.qualara.rosetta.ui.model.CategoryTreeModel;
import com.qualara.util.SetUtil;
import com.qualara.util.ui.TreeUtilities;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * a clipboard cut/copy/paste/delete manager for managing a CategoryTree
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public class CatergoryTreeClipBoardManager extends ClipBoardManager
{
	/**
	 * Selects the application whose UI session, sound helper and category manager every operation
	 * uses; it is set only in the constructor.
	 */
	private int applicationID;

	/**
	 * The tree is registered as the base class's component, and getTree casts it back, so the
	 * component must stay a CategoryTree.
	 */
	public CatergoryTreeClipBoardManager(CategoryTree tree, int applicationID)
	{
		super(tree, true);
		this.applicationID = applicationID;
	}
	
	protected UISession getSession()
	{
		// Looked up on every call instead of being cached, so each operation uses whatever session
		// is registered for this application ID at that moment.
		return UIApp.getUISession(applicationID);
	}

	protected CategoryTree getTree()
	{
		return (CategoryTree) getComponent();
	}

	/**
	 * Add a TableClipBoardPopupMenu
	 * 
	 * @param popupMenu
	 */
	public void addPopupMenu(TableClipBoardPopupMenu popupMenu)
	{
		super.addPopupMenu(popupMenu);
	}

	public boolean isEnabled()
	{
		return getTree().isEnabled();
	}

	public boolean isEmpty()
	{
		return getTree().isSelectionEmpty();
	}

	public boolean hasSelection()
	{
		return !getTree().isSelectionEmpty();
	}

	public boolean isAllSelected()
	{
		// Reports false whatever the selection is.
		return false;
	}

	public boolean canClear()
	{
		return false;
	}

	public boolean canCut()
	{
		// Needs both the base class's permission and the CUT bit from getClipboardCan, which is
		// set only when the selection holds a category folder or category element node.
		return super.canCut() && (getClipboardCan() & CLIPBOARD_CAN.CUT) > 0;
	}

	public boolean canCopy()
	{
		return super.canCopy() && (getClipboardCan() & CLIPBOARD_CAN.COPY) > 0;
	}
	
	/**
	 * Verifies if the supplied nodeInfo can be pasted to the supplied target path.
	 *  
	 * @param nodeInfo Nodeinfo for nodes to be pasted
	 * @param dropNodePath The path to the node on which a paste would take place
	 * @return boolean indicating whether it can be pasted 
	 */
	public boolean canPaste(CategoryTreeTransferable.NodeInfo nodeInfo, TreePath dropNodePath) 
	{
		DefaultMutableTreeNode node = null;
		if (dropNodePath != null) {
			node = (DefaultMutableTreeNode) dropNodePath.getLastPathComponent();
		}
		// A null drop path means a top-level paste and is always accepted.
		boolean canPaste = true;
		if (canPaste && dropNodePath != null) {

			Category droppedOnCategory = CategoryTreeModel.getParentCategory(dropNodePath);
			TreeNode[] nodes = nodeInfo.getNodes();
			TreeNode parentFolder = CategoryTreeModel.getNodeFolder((TreeNode) dropNodePath.getLastPathComponent());
			// Refuses to paste nodes back where they already are. For a category folder target,
			// this applies when every node's parent category is the drop category. Otherwise it
			// applies when every node is already a child of the target's folder. Example: copying
			// two elements of category A and dropping them on A gives allSiblings true, so the
			// result is false.
			if (CategoryTreeModel.isCategoryFolder(parentFolder)) {
				boolean allSiblings = areAllSiblings(droppedOnCategory, nodes);
				if (allSiblings) {
					canPaste = false;
				}
			} else {
				boolean allChildren = TreeUtilities.areAllChildren(parentFolder, nodes);
				if (allChildren) {
					canPaste = false;
				}
			}
		}
		return canPaste;
	}
	
	/**
	 * True only when the transferable has no search terms, carries master filters or node info,
	 * and the node is a category folder or a category element node.
	 */
	private boolean isMasterFilterOnMasterFilterZone(boolean masterFilterSupported, boolean searchTermSupported, boolean nodeInfoSupported, DefaultMutableTreeNode node)
	{
		return (!searchTermSupported) 
		&& (masterFilterSupported || nodeInfoSupported)
		&& (CategoryTreeModel.isCategoryFolder(node) || CategoryTreeModel.isCategoryElementNode(node));
	}
	
	/**
	 * True only when nodes is non-empty and each node has a parent category whose id equals the
	 * drop category's id. An empty array, or any node without a parent category, gives false.
	 * droppedOnCategory must be non-null whenever nodes is non-empty.
	 */
	private boolean areAllSiblings(Category droppedOnCategory, TreeNode[] nodes)
	{
		boolean siblings = true;
		if (nodes.length > 0 ) {
			for (int index = 0; index < nodes.length; index++) {
				TreeNode node = nodes[index];
				Category category = CategoryTreeModel.getParentCategory((DefaultMutableTreeNode) node);
				if ((category == null) || (!droppedOnCategory.getId().equals(category.getId()))) {
					siblings = false;
					break;
				}
			}
		}
		else {
			siblings = false;
		}
		return siblings;
	}
	
	public boolean canDelete() {
		return super.canDelete() && (getClipboardCan() & CLIPBOARD_CAN.DELETE) > 0;
	}

	public boolean canSelectAll()
	{
		return super.canSelectAll();
	}

	public boolean canEdit()
	{
		return false;
	}

	public DataFlavor[] getSupportedDataFlavors()
	{
		// The flavors this tree can take: whole category nodes, category elements, master filters
		// and response ids.
		return new DataFlavor[] {
				RosettaFlavors.CATEGORY_NODES_FLAVOR, 
				RosettaFlavors.CATEGORY_ELEMENTS_FLAVOR, 
				RosettaFlavors.MASTER_FILTER_FLAVOR,
				RosettaFlavors.RESPONSE_ID_FLAVOR};
	}

	/**
	 * Copy-all is not offered for the tree, so both overloads do nothing.
	 */
	public void doCopyAll()
	{
		/* does nothing */
	}

	public void doCopyAll(String lineSep)
	{
		/* does nothing */
	}

	public void doCopy() {
		copy();
	}
	
	/**
	 * When a system clipboard is available, the transferable goes there with the shared owner and
	 * the copy sound plays. The transferable is returned even when no clipboard exists, so cut can
	 * still delete from it.
	 */
	protected CategoryTreeTransferable copy() {
		final CategoryTreeTransferable transferable = createCategoryTreeTransferable();
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Clipboard clipboard = toolkit.getSystemClipboard();
        if (clipboard != null) {
        	clipboard.setContents(transferable, defaultClipboardOwner);
		    UIApp.getSoundHelper(applicationID).playCopySound();        	
        }
		return transferable;		
	}
	
	public CategoryTreeTransferable createCategoryTreeTransferable() {
		final CategoryTree tree = getTree();
		TreePath[] paths = tree.getSelectionPaths();
		TreeNode[] nodes = TreeUtilities.getNodes(tree, paths);
		// The text form is built from the same nodes, so targets that accept only plain text still
		// receive the selection.
		final String str = RosettaTreeUtilities.getStringRepresentation(nodes, tree, applicationID);
		return new CategoryTreeTransferable(tree.getQuestion(), nodes, str);
	}
	
	/**
	 * Used for drag moves. Unlike createCategoryTreeTransferable it builds no string
	 * representation.
	 */
	public Transferable createTransferable(TreePath[] paths)
	{
		TreeNode[] nodes = TreeUtilities.getNodes(getTree(), paths);
		return new CategoryTreeTransferable(getTree().getQuestion(), nodes);
	}

	public void doSelectAll() {
		doSelectAll(getTree());
	}

	public void doClearSelection()
	{
		Logger logger = LogManager.getLogger(this.getClass().getName());
		logger.debug("Unsupported operation");
	}

	public void doClear() {
		Logger logger = LogManager.getLogger(this.getClass().getName());
		logger.debug("Unsupported operation");
	}

	public void doCut() {
		// Copy must run first: the delete reads its categories and elements from this
		// transferable, so the clipboard holds the data before the nodes leave the model.
		final CategoryTreeTransferable transferable = copy();
		doDelete(transferable);
	}

	private void doDelete(CategoryTreeTransferable transferable)
	{
		// A transferable without node info is ignored and nothing is deleted.
		CategoryTreeTransferable.NodeInfo nodeInfo = CategoryTreeTransferable.getNodeInfo(transferable);
		if (nodeInfo != null) {
			doDelete(nodeInfo.getCategories(), nodeInfo.getCategoryElementsByCategory(), nodeInfo.getForcedInsByCategory(), nodeInfo.getForcedOutsByCategory(), nodeInfo.getSearchTermsByCategory());
		}
	}

	public void doPaste() {
		final Toolkit toolkit = Toolkit.getDefaultToolkit();
		final Clipboard clipboard = toolkit.getSystemClipboard();
		if (clipboard != null)
		{
			final Transferable transferable = clipboard.getContents(this);
			// The lead selection is the paste target. It is null when nothing is selected, which
			// means a top-level paste.
			final TreePath treePath = getTree().getLeadSelectionPath();
			doPaste(transferable, treePath);
		}
	}

	public void doPaste(TreePath dropPath)
	{
		final Toolkit toolkit = Toolkit.getDefaultToolkit();
		final Clipboard clipboard = toolkit.getSystemClipboard();
		if (clipboard != null)
		{
			final Transferable transferable = clipboard.getContents(this);
			doPaste(transferable, dropPath);
		}
	}

	public void doPaste(Transferable transferable, TreePath dropPath)
	{
		boolean processed = false;
		if (!processed) {
			// Whole category folders are tried first. The element flavors below run only when that
			// paste did not apply.
			processed = pasteSingleCategory(transferable, dropPath);
		}

		if (!processed) {
			DefaultMutableTreeNode node = null;
			if (dropPath != null) {
				node = (DefaultMutableTreeNode) dropPath.getLastPathComponent();
						
			}

			// A drop on the All Responses or Uncategorized node is handled as if there were no
			// target, so the elements go into a newly created category.
			if (node != null && 
				(node.getUserObject() instanceof CategoryTreeModel.AllResponsesNodeInfo
						|| node.getUserObject() instanceof CategoryTreeModel.UnCategorizedNodeInfo)) {
				node = null;
				dropPath =null;
			}
			
			// With no target node, every location accepts elements.
			boolean categoryElementDropZone = true;
			if (node != null) {
				categoryElementDropZone = CategoryTreeModel.isCategoryElementDropZone(node);
			}
			
			Category pastedToCategory = null;
			
			// The two flavor branches are independent, so a transferable that offers both flavors
			// adds both sets of elements.
			if (categoryElementDropZone && transferable.isDataFlavorSupported(RosettaFlavors.MASTER_FILTER_FLAVOR)) {
				MasterFilterTransferInfo masterFilterTransferInfo = getMasterFilterTransferInfo(transferable);
				CategoryElement[] ces = convertFiltersToElements(masterFilterTransferInfo);
				
				UIEventInfo uIEventInfo = null;
				if (masterFilterTransferInfo != null) {
			        // If the transfer info is null, the event info stays null and the element
			        // array is empty, so the paste below adds nothing.
			        uIEventInfo = new UIEventInfo(masterFilterTransferInfo.isAutoSelect(), masterFilterTransferInfo.isGrabFocusOnDrop());					
				}
				pastedToCategory = pasteCategoryElements(ces, dropPath, uIEventInfo);
			}

			if (categoryElementDropZone && transferable.isDataFlavorSupported(RosettaFlavors.CATEGORY_ELEMENTS_FLAVOR)) {
				CategoryTreeTransferable.CategoryElementsInfo cei = getCategoryElementsInfo(transferable);
				pastedToCategory = pasteCategoryElements(cei, dropPath);
			}
		}
	}
	
	private CategoryElement[] convertFiltersToElements(MasterFilterTransferInfo masterFilterTransferInfo)
	{
		// Starts as an empty array rather than null, so a missing transfer info simply means there
		// is nothing to paste.
		CategoryElement[] ces = new CategoryElement[0];
		if (masterFilterTransferInfo != null) {
			MasterFilter[] filters = masterFilterTransferInfo.getFilter();
			ces = CategoryFactory.createCategoryElements(filters);
		}
		return ces;
	}

	/**
	 * Returns null when the flavor is unavailable or the data cannot be read. Such failures are
	 * logged only at debug level.
	 */
	private MasterFilterTransferInfo getMasterFilterTransferInfo(Transferable transferable)
	{
		MasterFilterTransferInfo masterFilterTransferInfo = null;
		try {
			Object masterFilterObject = transferable.getTransferData(RosettaFlavors.MASTER_FILTER_FLAVOR);
			masterFilterTransferInfo = (MasterFilterTransferInfo) masterFilterObject;
		} catch (UnsupportedFlavorException e) {
			LogManager.getLogger(this.getClass().getName()).debug("", e);
		} catch (IOException e) {
			LogManager.getLogger(this.getClass().getName()).debug("", e);
		}
		return masterFilterTransferInfo;
	}

	private Category pasteCategoryElements(CategoryTreeTransferable.CategoryElementsInfo cei, TreePath dropPath)
	{
		CategoryElement[] ces = formatCategoryElements(cei);
		// The auto-select and focus settings from the transfer travel with the elements into the
		// edit.
		UIEventInfo uIEventInfo = new UIEventInfo(cei.isAutoSelect(), cei.isGrabFocusOnDrop());
		return pasteCategoryElements(ces, dropPath, uIEventInfo);
	}
	
	private CategoryElement[] formatCategoryElements(CategoryTreeTransferable.CategoryElementsInfo cei)
	{
		CategoryManager categoryManager = getSession().getCategoryManager();
		final CategoryPatternFilterElement[] patts = cei.getCategoryPatternFilterElements(true);
		final CategoryRulesElement[] rules = cei.getCategoryRulesElements(true, true);
		// Rule names are changed in place before the elements are combined, so the pasted rules do
		// not take names already known to the category manager.
		makeRuleNamesUnique(rules, categoryManager);
		return CategoryFactory.combineElements(patts, rules);
	}
	
	private void makeRuleNamesUnique(CategoryRulesElement[] rules, CategoryManager categoryManager)
	{
		for (int index = 0; index < rules.length; index ++) {
			CategoryRulesElement rulesElement = rules[index];
			String newName = RulesUtilities.makeUniqueName(categoryManager, rulesElement.getRulesName(), true);
			rulesElement.setRulesName(newName);
		}
	}
	
	private CategoryTreeTransferable.CategoryElementsInfo getCategoryElementsInfo(Transferable transferable)
	{
		// Returns null when the element data cannot be obtained, with the failure logged at debug
		// level.
		CategoryTreeTransferable.CategoryElementsInfo cei = null;
		try {
			Object ceObj = transferable.getTransferData(RosettaFlavors.CATEGORY_ELEMENTS_FLAVOR);
			cei = (CategoryTreeTransferable.CategoryElementsInfo) ceObj;
		} catch (UnsupportedFlavorException e) {
			LogManager.getLogger(this.getClass().getName()).debug("", e);
		} catch (IOException e) {
			LogManager.getLogger(this.getClass().getName()).debug("", e);
		}
		return cei;
	}
	
	/**
	 * A null or empty array does nothing and returns null. With no drop path, a new category is
	 * created to hold the elements. Otherwise they are added to the drop path's parent category,
	 * and nothing happens if that path has no parent category. The target or new category is
	 * returned.
	 */
	private Category pasteCategoryElements(CategoryElement[] ces, TreePath dropPath, UIEventInfo uIEventInfo) {
		Category pastedToCategory = null;
		if (ces != null && ces.length > 0) {
			if (dropPath == null) {
				pastedToCategory = CategoryEditHelper.addCategory(getSession().getActiveUndoManager(), getSession().getCategoryManager(), ces, uIEventInfo, null, Boolean.TRUE);
			}			
			else {
				pastedToCategory = CategoryTreeModel.getParentCategory(dropPath);
				if (pastedToCategory != null) {
					CategoryEditHelper.addElements(getSession().getActiveUndoManager(), getSession().getCategoryManager(), pastedToCategory, ces, uIEventInfo, false);
				}
			}
		}
		return pastedToCategory;
	}

	private ResponseIdInfo getResponseIdInfo(Transferable transferable)
	{
		// Follows the same read pattern for the response id flavor: null on any failure, logged at
		// debug level.
		ResponseIdInfo responseIdInfo = null;
		try {
			Object obj = transferable.getTransferData(RosettaFlavors.RESPONSE_ID_FLAVOR);
			responseIdInfo= (ResponseIdInfo) obj;
		}
		catch(UnsupportedFlavorException e) {
			LogManager.getLogger(this.getClass().getName()).debug("", e);
		} catch (IOException e) {
			LogManager.getLogger(this.getClass().getName()).debug("", e);
		}
		return responseIdInfo;
	}

	private boolean pasteSingleCategory(Transferable transferable, TreePath dropPath)
	{
		boolean processed = false;

		final CategoryTreeTransferable.NodeInfo nodeInfo = CategoryTreeTransferable.getNodeInfo(transferable);
		// The first node decides the kind of the whole paste. Only when it is a category folder
		// are categories cloned and true returned. A selection of element nodes returns false, so
		// doPaste moves on to the element flavors.
		if (nodeInfo != null && nodeInfo.getNodes().length >= 1 && nodeInfo != null
				&& nodeInfo.getNodes() != null && canPaste(nodeInfo, dropPath)) {					
			
			TreeNode[] nodes = nodeInfo.getNodes();
			if (CategoryTreeModel.isCategoryFolder(nodes[0])) {
				pasteOnlyCategoryNodes(nodeInfo, dropPath);
				processed = true;
			}
		}				
		
		return processed;
	}

	private void pasteOnlyCategoryNodes(final CategoryTreeTransferable.NodeInfo nodeInfo, final TreePath dropNodePath) {
		// Checks canPaste again, so this path also refuses to drop categories onto the category
		// they already sit in.
		if (nodeInfo != null && nodeInfo.getNodes() != null && canPaste(nodeInfo, dropNodePath)) {
			CategoryManager categoryManager = getSession().getCategoryManager();
			final MainUndoManager undoManager = getSession().getActiveUndoManager();
			final Category[] cats = nodeInfo.getCategories();
			for (int i = 0; i < cats.length; i++) {
				final Category cat = cats[i];
				Category categoryClone = null;
				// The drop category is resolved for each category. A null path gives a null drop
				// category and a top-level copy.
				final Category droppedOnCategory = dropNodePath == null ? null : CategoryTreeModel.getParentCategory(dropNodePath);
				// Each category is copied through copyR with the manager and drop category, and
				// the copy is added through the undo manager. The source category stays where it
				// is, and each paste can be undone.
				categoryClone = (Category) (((CategorySupport) cat).copyR(categoryManager, droppedOnCategory));
				CategoryEditHelper.addCategory(undoManager, categoryManager, categoryClone, null, true);
			}					
		}

	}

	public MasterFilter[] getMasterFilters(Transferable transferable)
	{
		// Unlike the private readers, read failures are dropped silently, and any data that is not
		// a MasterFilter array gives null.
		Object filters = null;
		MasterFilter[] masterFilters = null;
		try {
			filters = transferable.getTransferData(RosettaFlavors.MASTER_FILTER_FLAVOR);
		} catch (UnsupportedFlavorException e) {
		} catch (IOException e) {
		}

		if (filters instanceof MasterFilter[]) {
			masterFilters = (MasterFilter[]) filters;
		}
		return masterFilters;
	}

	/**
	 * Moves the selected nodes onto the drop path.
	 * 
	 * @param selectedNodesPaths
	 * @param dropNodePath
	 * @param deleteCategory
	 */
	public void doMove(TreePath[] selectedNodesPaths, TreePath dropNodePath, boolean deleteCategory)
	{
		// Builds a transferable with no text form from the given paths, then moves it exactly as a
		// dragged transferable would be moved.
		final Transferable transferable = createTransferable(selectedNodesPaths);
		doMove(transferable, dropNodePath, deleteCategory);
	}

	/**
	 * Moves the categories or category elements of the transferable onto the drop path.
	 * 
	 * @param transferable
	 * @param dropNodePath
	 * @param deleteCategoryWhenUndo
	 */
	public void doMove(Transferable transferable, TreePath dropNodePath, boolean deleteCategoryWhenUndo)
	{
		CategoryTreeTransferable.NodeInfo nodeInfo = CategoryTreeTransferable.getNodeInfo(transferable);
		// The drop path must be non-null here, because it is dereferenced below even though
		// canPaste accepts null.
		if (nodeInfo != null && canPaste(nodeInfo, dropNodePath)) {	
			
			Category category = CategoryTreeModel.getParentCategory(dropNodePath);
			// The node info is adjusted against the target category before either branch reads its
			// categories or elements.
			nodeInfo.removeCategoryChildren(category);
			
			DefaultMutableTreeNode lastDropNode = (DefaultMutableTreeNode) dropNodePath.getLastPathComponent();
			Object nodeUserObject = lastDropNode.getUserObject();
			
			// A category folder target takes whole categories first, with the target removed from
			// the list so it is never moved into itself. Only when there are no categories are the
			// elements moved, into the target by its id.
			if (nodeUserObject instanceof CategoryTreeModel.CategoryFolderInfo) {
				Category moveToCategory = ((CategoryTreeModel.CategoryFolderInfo) nodeUserObject).getCategory();
				if (nodeInfo.hasCategories()) {
					Category[] categoriesToMove = nodeInfo.getCategories();
					categoriesToMove = CategoryManager.removeCategoryFromArray(moveToCategory.getId(), categoriesToMove);
					CategoryEditHelper.moveCategories(getSession().getActiveUndoManager(), getSession().getCategoryManager(), moveToCategory, categoriesToMove, null, deleteCategoryWhenUndo);
				} else if (nodeInfo.hasCategoryElements()) {
					CategoryElement[] categoryElementsToMove = nodeInfo.getCategoryElements(true, false);
					CategoryEditHelper.moveCategoryElements(getSession().getActiveUndoManager(), getSession().getCategoryManager(), categoryElementsToMove, moveToCategory.getId(), deleteCategoryWhenUndo);
				} 
			} else if (nodeUserObject instanceof CategoryTreeModel.AllResponsesNodeInfo) {
				Category[] categoriesToMove = nodeInfo.getCategories();
				CategoryEditHelper.moveCategories(getSession().getActiveUndoManager(), getSession().getCategoryManager(), null, categoriesToMove, null, deleteCategoryWhenUndo);				
			}
		}
	}

	/**
	 * Flattens every map value that is a HashSet into one array and skips other value types.
	 * Example: {A->{e1,e2}, B->{e3}} gives three elements in set iteration order.
	 */
	private CategoryElement[] getElementsFromMap(Map map)
	{
		final ArrayList<CategoryElement> allCategoryElements = new ArrayList<CategoryElement>();
		final Object[] complexOjbs = map.values().toArray();
		for (int i = 0; i < complexOjbs.length; i++) {
			if (complexOjbs[i] instanceof HashSet) {
				final HashSet<CategoryElement> elements = (HashSet<CategoryElement>) complexOjbs[i];
				CategoryElement[] ces = elements.toArray(new CategoryElement[elements.size()]);
				for (int j = 0; j < ces.length; j++) {
					allCategoryElements.add(ces[j]);
				}
			}
		}
		return allCategoryElements.toArray(new CategoryElement[allCategoryElements.size()]);
	}

	/** UI callbacks */

	public void doSelectAll(final JTree tree)
	{
		// A null tree is ignored.
		if (tree != null) {
			TreeUtilities.selectAll(tree);
		}
	}

	public void doClearSelection(final JTree tree)
	{
		if (tree != null) {
			tree.clearSelection();
		}
	}

	/**
	 * Clear-all only clears the selection, the same as doClearSelection(JTree).
	 */
	public void doClearAll(final JTree tree)
	{
		if (tree != null) {
			tree.clearSelection();
		}
	}

	/**
	 * Builds the same transferable that copy does, but never puts it on the clipboard.
	 */
	public void doDelete()
	{
		final CategoryTreeTransferable transferable = createCategoryTreeTransferable();
		doDelete(transferable);
	}
	
	public void doDelete(Category[] cats, Map categoryElements, Map forcedIns, Map forcedOuts, Map searchTerms)
	{
		CategoryTree tree = getTree();
		CategoryTreeModel model = tree.getCategoryTreeModel();
		// Merges all the element sets held as map values into one set through SetUtil, so an
		// element listed under several categories is counted once.
		Set allCategoryElementsSet = SetUtil.getValueSetMasterSet(categoryElements);
		CategoryElement[] categoryMembers = (CategoryElement[]) allCategoryElementsSet.toArray(new CategoryElement[allCategoryElementsSet.size()]);
		
		// When both categories and elements are present, they are removed as one group edit.
		// Otherwise only categories or only elements are removed. If both are empty, nothing
		// happens.
		if (cats.length > 0 && categoryMembers.length > 0) {
		    CategoryEditHelper.removeCategoryGroup(getSession().getActiveUndoManager(), model.getCategoryManager(), cats, categoryElements);
		}
		else if (cats.length > 0) {
			CategoryEditHelper.removeCategories(getSession().getActiveUndoManager(), model.getCategoryManager(), cats);
		}
		else if (categoryMembers.length > 0) {
			CategoryEditHelper.removeCategoryElements(getSession().getActiveUndoManager(), model.getCategoryManager(), categoryMembers);
		}
	}
	
	public void addElementsAndDelete(Category targetCategory, Map map, boolean deleteCategories)
	{
		MainUndoManager undoManager = getSession().getActiveUndoManager();
		CategoryManager categoryManager = getSession().getCategoryManager();
	}
	
	/**
	 * Builds a bit mask from CLIPBOARD_CAN. An empty selection gives only PASTE (0x8). A selection
	 * that contains a category folder or element node gives CUT|COPY|DELETE (0x16) and no PASTE. A
	 * non-empty selection with neither kind gives 0.
	 */
	public int getClipboardCan()
	{
		int clipbardCan = 0;
		
		TreePath[] paths = getTree().getSelectionPaths();
		TreeNode[] nodes = TreeUtilities.getNodes(getTree(), paths);
		boolean hasCategoryElementNode = false;
		boolean hasResponseIDNode = false;
		boolean hasSearchTermNode = false;
		if (nodes != null && nodes.length > 0) {			
			for (int index = 0; index < nodes.length; index++) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes[index];
				if (CategoryTreeModel.isCategoryFolder(node) || CategoryTreeModel.isCategoryElementNode(node)) {
					hasCategoryElementNode = true;
				}
			}
			boolean hasOtherAssignment = hasResponseIDNode || hasSearchTermNode;
			// The selection qualifies only when it is all one kind: category nodes without other
			// assignments, or the reverse.
			boolean sameNodeType = hasOtherAssignment && !hasCategoryElementNode || hasCategoryElementNode && !hasOtherAssignment;
			if (sameNodeType) {			
					clipbardCan |= CLIPBOARD_CAN.CUT;
					clipbardCan |= CLIPBOARD_CAN.COPY;
					clipbardCan |= CLIPBOARD_CAN.DELETE;					
			}
		}
		else {
			clipbardCan |= CLIPBOARD_CAN.PASTE;
		}		
		return clipbardCan;
	}

	/**
	 * With nothing selected, the paste goes to the top level and is allowed. Exactly one selected
	 * path is checked as the drop target. Several selected paths refuse the paste.
	 */
	public boolean canPaste(final Transferable transferable)
	{
		boolean canPaste = false;
		final TreePath[] paths = getTree().getSelectionPaths();
		if (paths == null) {
			canPaste = true;
		} else if (paths.length == 1) {
			canPaste = canPaste(transferable, paths[0]);
		}
		return canPaste;
	}

	public boolean canPaste(final Transferable transferable, TreePath dropPath) {
		// The base result survives only when the selection is not a single path and the drop path
		// is null. With exactly one selected path, the result is true only for a category folder
		// target with master filters or node info. With any other selection and a drop path,
		// either of those flavors gives true; otherwise the base result is kept.
		boolean canPaste = super.canPaste(transferable);
		
		DefaultMutableTreeNode node = null;
		if (dropPath != null) {
			node = (DefaultMutableTreeNode) dropPath.getLastPathComponent();						
		}		
		
		boolean masterFilterSupported = transferable.isDataFlavorSupported(RosettaFlavors.MASTER_FILTER_FLAVOR);
		boolean nodeInfoSupported = transferable.isDataFlavorSupported(RosettaFlavors.CATEGORY_NODES_FLAVOR);

		final TreePath[] paths = getTree().getSelectionPaths();
		if (paths != null && paths.length == 1) {
			canPaste = false;
			if (CategoryTreeModel.isCategoryFolder(node)) {
				if (masterFilterSupported
						|| nodeInfoSupported) {
					canPaste = true;
				}
			}
		}
		else if (dropPath != null) {
			if (masterFilterSupported || nodeInfoSupported) {
				canPaste = true;
			}
		}
		return canPaste;
	}
	
	/**
	 * Shared by all instances. Its lostOwnership does nothing, so losing the clipboard needs no
	 * cleanup.
	 */
	protected static ClipboardOwner defaultClipboardOwner = new myClipboardOwner();

	@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
	static class myClipboardOwner implements ClipboardOwner
	{
		public void lostOwnership(Clipboard clip, Transferable transferable)
		{
			// nothing to do when ownership is lost
		}
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
	public static interface CLIPBOARD_CAN
	{
		int CUT = 0x2;
		int COPY = 0x4;
		int PASTE = 0x8;
		int DELETE = 0x10;
	}
}
