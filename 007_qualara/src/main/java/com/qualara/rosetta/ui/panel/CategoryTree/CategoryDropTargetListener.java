/*
 * Decides whether a drag may drop on the category tree, and carries out local drops. On enter,
 * over and action-change events, canDrop checks the node under the pointer, the data flavors and
 * the tree table's current selection. notifyTree pushes the drag-active flag and the hovered
 * folder into the tree and repaints its viewport; exit and the end of a drop clear them. Accepted
 * local drops go to the clipboard manager as either a move of category nodes or a paste. File-list
 * drops are always refused.
 */
package com.qualara.rosetta.ui.panel.CategoryTree;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.ui.clipboard.AbstractDropTargetListener;
import com.qualara.rosetta.ui.dragDrop.InvalidTranasferable;
import com.qualara.rosetta.ui.dragDrop.MasterFilterTransferInfo;
import com.qualara.rosetta.ui.dragDrop.RosettaFlavors;
import com.qualara.rosetta.ui.model.CategoryFolders;
import com.qualara.rosetta.ui.model.CategoryTreeModel;
import com.qualara.rosetta.ui.model.CategoryTreeModel.AllResponsesNodeInfo;
import com.qualara.rosetta.ui.model.CategoryTreeModel.CategoryFolderInfo;
import com.qualara.rosetta.ui.model.CategoryTreeModel.CategoryPatternElementNodeInfo;
import com.qualara.rosetta.ui.model.CategoryTreeModel.CategoryRulesElementNodeInfo;
import com.qualara.rosetta.ui.model.CategoryTreeModel.DropZoneInfo;
import com.qualara.util.ui.TreeUtilities;

import java.awt.Component;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.io.IOException;
import java.lang.ref.WeakReference;

import javax.swing.JViewport;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.LogFactory;

@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme.\r\n\r\n")
public class CategoryDropTargetListener extends AbstractDropTargetListener {

	
	/**
	 * The tree is held weakly, so get() returns null once the tree has been collected.
	 */
	final WeakReference catTreeRef;
	

	/**
	 * This object does the actual move and paste work against the same tree.
	 */
	private CatergoryTreeClipBoardManager treeClipBoardManager;
	private int applicationID;

	/**
	 * Constructor for CategoryDropTargetListener
	 * 
	 * @param appID
	 *            the application id
	 * @param theTree
	 *            the category tree
	 */
	public CategoryDropTargetListener(int appID, CategoryTree theTree) {
		super(appID);
		catTreeRef = new WeakReference(theTree);
		// getTree() reads catTreeRef, so the reference must be assigned before this line.
		treeClipBoardManager = new CatergoryTreeClipBoardManager(getTree(),
				appID);
		applicationID = appID;

	}

	protected void handleJavaFileListTransfer(DropTargetDropEvent dtde,
			Transferable trans) throws IOException,
			UnsupportedFlavorException {
		// Throwing here refuses every file-list drop.
		throw new UnsupportedFlavorException(DataFlavor.javaFileListFlavor);
	}

	protected void handleLocalTransfer(DropTargetDropEvent dtde)
			throws IOException, UnsupportedFlavorException {

		java.awt.datatransfer.Transferable trans = dtde.getTransferable();
        TreePath dropTreePath = null;

		Point loc = dtde.getLocation();
		// The path is null when the drop point is not on any row, and it is passed on to the
		// manager as is.
		dropTreePath = getTree().getPathForLocation(loc.x, loc.y);
		if (isExtractedItem(trans)) {
			// A move that carries category nodes counts as a move inside the tree; any other
			// action is tried as a paste and rejected if the manager cannot paste at that path.
			if ((dtde.getDropAction() == DnDConstants.ACTION_MOVE)
					&& trans
							.isDataFlavorSupported(CategoryTreeTransferable.CATEGORY_NODES_FLAVOR)) {
					treeClipBoardManager.doMove(trans, dropTreePath, false);
			} else {
				if (treeClipBoardManager.canPaste(trans, dropTreePath)) {
					treeClipBoardManager.doPaste(trans, dropTreePath);
				} else {
					dtde.rejectDrop();
				}
			}
		} else {
		    if(dropTreePath != null) {
		        DefaultMutableTreeNode node = (DefaultMutableTreeNode)dropTreePath.getLastPathComponent();
		        
		        TreeNode folderParent = CategoryTreeModel.getParentFolder(dropTreePath, 
                		                  CategoryFolders.CATEGORY_FOLDER, false);
		        
		        Category theCategory = null;
		        
		        if(folderParent != null) {
		            theCategory = CategoryTreeModel.getCategory(folderParent);
		        }
		    }

		}
		// This runs after both branches, including a rejected paste, so that drag highlighting is
		// cleared and repainted.
		notifyTree(false, null);
	}

	/**
	 * determine if elements came from the extracted list
	 * 
	 * @param trans
	 *            the Transferable
	 * @return true if from extracted list
	 */
	private boolean isExtractedItem(Transferable trans) {
		// The result starts as true. Only a master-filter transfer whose filter is null counts as
		// not extracted. If reading the data fails, the exception is logged at debug level and the
		// item still counts as extracted.
		boolean result = true;
		if (trans
				.isDataFlavorSupported(RosettaFlavors.MASTER_FILTER_FLAVOR)) {
			try {
				MasterFilterTransferInfo mf = (MasterFilterTransferInfo) trans
						.getTransferData(
								CategoryTreeTransferable.MASTER_FILTER_FLAVOR);
				if (mf.getFilter() == null) {
					result = false;
				}
			} catch (UnsupportedFlavorException e) {
				LogFactory.getLog(getClass()).debug("", e);
			} catch (IOException e) {
				LogFactory.getLog(getClass()).debug("", e);
			}
		}
		return result;
	}

	/**
	 * notify the tree of the current state
	 * 
	 * @param active
	 *            true if we are entering
	 * @param node
	 *            the node being dragged over, or null
	 */
	private void notifyTree(boolean active, TreeNode node) {
		// The flag and the hovered node are both set before the repaint, so the repaint shows the
		// new state.
		getTree().setDragActive(active);
		getTree().setDragOverInfo(node);
		repaintVisible();
	}

	/**
	 * repaint the visible cells of the tree
	 */
	private void repaintVisible() {
		// If the tree has no enclosing viewport, nothing is repainted.
		JViewport vp = TreeUtilities.getViewPortParent(getTree());
		if (vp != null) {
			vp.repaint();
		}
	}

	/**
	 * access the CategoryTree
	 * 
	 * @return the CategoryTree
	 */
	private CategoryTree getTree() {

		return (CategoryTree) catTreeRef.get();
	}

	/******************************************************************************
	 * DropTargetListener Implementation
	 *****************************************************************************/

	/**
	 * dragEnter this is the method of the DropTargetListener of our JTree
	 */
	public void dragEnter(DropTargetDragEvent dtde) {

		// When canDrop fails, nothing happens here; the drag is not explicitly rejected, and the
		// tree is not told.
		if (canDrop(dtde)) {
			super.dragEnter(dtde);
			notifyTree(true, null);
		}
	}

	/**
	 * dragOver Implementation
	 * 
	 */
	public void dragOver(DropTargetDragEvent dtde) {

		// The highlight is cleared on every event, before any new folder is marked.
		getTree().removeHighlight();
		if (canDrop(dtde)) {
			super.dragOver(dtde);
			// turn on dragActive and dropOverTreePath....
			Point loc = dtde.getLocation();
			TreePath dropTreePath = getTree()
					.getPathForLocation(loc.x, loc.y);
			if (dropTreePath != null) {
				// Only the folder that holds the hovered path is highlighted. If there is no
				// folder or no row, the drag stays active but nothing is highlighted.
				TreeNode node = CategoryTreeModel
						.getPathFolder(dropTreePath);
				if (node != null) {
					notifyTree(true, node);
				} else {
					notifyTree(true, null);
				}
			} else {
				notifyTree(true, null);
			}
		} else {
			// A rejected drag still leaves drag mode on in the tree, with no folder highlighted.
			rejectDrag(dtde);
		}
	}

	/**
	 * when the action changes determine if it can be used again
	 */
	public void dropActionChanged(DropTargetDragEvent dtde) {

		if (canDrop(dtde)) {
			super.dropActionChanged(dtde);
		} else {
			// Unlike dragOver, this rejects without updating the tree's drag state.
			dtde.rejectDrag();
		}
	}

	/**
	 * clear the drag state of the tree when the drag leaves it
	 * 
	 */
	public void dragExit(DropTargetEvent dte) {

		// Leaving the tree turns drag mode off and clears the hovered node.
		notifyTree(false, null);
	}

	/**
	 * reject and update if necessary
	 * 
	 * @param dtde
	 *            the drag event
	 */
	private void rejectDrag(DropTargetDragEvent dtde) {
		dtde.rejectDrag();
		notifyTree(true, null);
	}

	/**
	 * determine if the data being transfered is acceptable for the specified
	 * location.
	 * 
	 * Master filters may be dropped on any drop zone; dragged categories and
	 * category elements are checked against the node they are dropped on.
	 * 
	 * @param dtde
	 *            the drag event
	 * @return true if it can be dropped
	 */
	private boolean canDrop(DropTargetDragEvent dtde) {
		// The answer starts as false. Only drop-zone nodes can accept, and the invalid flavor from
		// a mixed selection blocks every target.
		boolean result = false;
		// First check location, then check Flavors
		DefaultMutableTreeNode targetNode = getNodeForPoint(dtde.getLocation());
		// The dragged item is found from the last selected node of the tree table that owns this
		// drop target, not from the transfer data.
		Component objectDroppedOn = ((DropTarget) dtde.getSource())
				.getComponent();
		boolean isCategoryDropValid = dtde
				.isDataFlavorSupported(RosettaFlavors.CATEGORY_ELEMENTS_FLAVOR);
		boolean isMasterFilterDropValid = dtde
				.isDataFlavorSupported(RosettaFlavors.MASTER_FILTER_FLAVOR);
		boolean isMultipleDropValid = dtde
				.isDataFlavorSupported(InvalidTranasferable.INVALID_FLAVOR);
		if ((targetNode != null) && !isMultipleDropValid
				&& (targetNode.getUserObject() instanceof DropZoneInfo)) {
			DropZoneInfo zoneInfo = (DropZoneInfo) targetNode.getUserObject();
			// Master Filter
			if (isMasterFilterDropValid) {
				// A master filter is accepted on any drop zone, and the category checks below are
				// skipped.
				result = true;
			}

			if (!result) {
				if (targetNode.getUserObject() instanceof CategoryFolderInfo) {

					if (objectDroppedOn instanceof CategoryTreeTable) {
						Object selected = ((CategoryTreeTable) objectDroppedOn)
								.getTree()
								.getLastSelectedPathComponent();
						if (selected instanceof DefaultMutableTreeNode) {
							DefaultMutableTreeNode draggedNode = (DefaultMutableTreeNode) selected;
							Object userObj = draggedNode.getUserObject();
							if (userObj instanceof CategoryFolderInfo) {
								CategoryFolderInfo dragInfo = (CategoryFolderInfo) draggedNode
										.getUserObject();
								CategoryFolderInfo dropToInfo = (CategoryFolderInfo) targetNode
										.getUserObject();
								Category dragCat = dragInfo.getCategory();
								Category dropToCat = dropToInfo
										.getCategory();
								// The isAncestor relation between the target category and the
								// dragged one is taken once here and used by the first branch.
								boolean descendant = dropToCat
										.isAncestor(dragCat);
								// This branch handles a dragged category that has a parent and is
								// neither the target nor a child of the target. When the dragged
								// category is the target itself, or is already a direct child of
								// it, no branch matches and the drop is refused. For example,
								// dragging B (whose parent is A) onto A gives false.
								if (!dragInfo.getCategory()
												.getId()
												.equalsIgnoreCase(
														dropToInfo
																.getCategory()
																.getId())
										&& (dragInfo.getCategory()
												.getParentCategory() != null)
										&& !dragInfo
												.getCategory()
												.getParentCategory()
												.getId()
												.equalsIgnoreCase(
														dropToInfo
																.getCategory()
																.getId())) {
									// the dragged category is neither the
									// target nor a child of it; refuse it
									// if the target is related by descent
									result = zoneInfo
											.isCategoryElementZone()
											&& !descendant;
								} else if (!dragInfo.getCategory()
												.getId()
												.equalsIgnoreCase(
														dropToInfo
																.getCategory()
																.getId())
										&& (dragInfo.getCategory()
												.getParentCategory() != null)
										&& !dragInfo
												.getCategory()
												.getParentCategory()
												.getId()
												.equalsIgnoreCase(
														dropToInfo
																.getCategory()
																.getId())) {
									result = zoneInfo
											.isCategoryElementZone();
								} else if (!dragInfo.getCategory()
												.getId()
												.equalsIgnoreCase(
														dropToInfo
																.getCategory()
																.getId())
										&& (dragInfo.getCategory()
												.getParentCategory() == null)) {
									// A top-level dragged category may go onto a different
									// category element zone, unless the target's isAncestor check
									// on it is true.
									result = zoneInfo
											.isCategoryElementZone()
											&& !dropToCat.isAncestor(dragCat);
								}

							} else if (userObj instanceof CategoryPatternElementNodeInfo) {
								// A pattern element may move to any category element zone except
								// the one belonging to its current parent category.
								Category parent = ((CategoryPatternElementNodeInfo) userObj)
										.getParentCategory();
								CategoryFolderInfo dropToInfo = (CategoryFolderInfo) targetNode
										.getUserObject();
								if (!parent.getId()
										.equalsIgnoreCase(
												dropToInfo.getCategory()
														.getId())) {
									result = zoneInfo
											.isCategoryElementZone();
								}
							} // Rule Element
							else if (userObj instanceof CategoryRulesElementNodeInfo) {
								// Rules follow the same rule as patterns: they are refused on the
								// category they already belong to.
								Category parent = ((CategoryRulesElementNodeInfo) userObj)
										.getParentCategory();
								CategoryFolderInfo dropToInfo = (CategoryFolderInfo) targetNode
										.getUserObject();
								if (!parent.getId()
										.equalsIgnoreCase(
												dropToInfo.getCategory()
														.getId())) {
									result = zoneInfo
											.isCategoryElementZone();
								}
							}
						}
					}
				} else if (targetNode.getUserObject() instanceof AllResponsesNodeInfo) {
					// only a category that has a parent may be dropped on
					// the "All Responses" node
					if (objectDroppedOn instanceof CategoryTreeTable) {
						Object selected = ((CategoryTreeTable) objectDroppedOn)
								.getTree()
								.getLastSelectedPathComponent();
						if (selected instanceof DefaultMutableTreeNode) {
							DefaultMutableTreeNode draggedNode = (DefaultMutableTreeNode) selected;
							if (draggedNode.getUserObject() instanceof CategoryFolderInfo) {
								CategoryFolderInfo dragInfo = (CategoryFolderInfo) draggedNode
										.getUserObject();
								Category dragCat = dragInfo.getCategory();
								// A top-level category has no parent, so it is refused here.
								if (dragCat.getParentCategory() != null) {
									result = true;
								}
							}
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * access the node occupying a location
	 * 
	 * @param pt
	 *            the point
	 * @return the node or null
	 */
	private DefaultMutableTreeNode getNodeForPoint(Point pt) {
		DefaultMutableTreeNode node = null;
		// The path is null when no row lies under the point. The cast relies on the tree being
		// built from DefaultMutableTreeNode instances.
		TreePath path = getTree().getPathForLocation(pt.x, pt.y);
		if (path != null) {
			node = (DefaultMutableTreeNode) path
					.getLastPathComponent();
		}
		return node;
	}

}
