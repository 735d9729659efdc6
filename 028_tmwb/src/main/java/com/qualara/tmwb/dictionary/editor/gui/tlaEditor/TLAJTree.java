/*
 * Provides a single-selection tree of macros, rules and type reassignment rules that can be
 * reordered by drag and drop within the tree, and sends keyboard shortcuts and right-click popups
 * to the owning EditTLAPatterns editor. A drag starts in dragGestureRecognized, which wraps the
 * dragged node in a JTreeTransferable under a local-object flavor. drop takes that node back out,
 * checks it with isDropable, removes it from its old parent and inserts it next to or under the
 * target. While the cursor moves, dragOver records the node beneath it in dropTargetNode, and
 * dragDropEnd clears that field and draggedNode. After a successful move the editor saves the tree
 * content and selects the moved item.
 */
package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditTLAPatterns;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.apache.commons.logging.LogFactory;

/**
 * Class that extends JTree and participates when doing dragsource or droptarget.
 */

@Copyright("\r\n" + 
		"\r\n" + 
		"Licensed Materials - Property of IBM\r\n" + 
		"\r\n" + 
		"IBM SPSS Products: Text Analytics\r\n" + 
		"\r\n" + 
		"(C) Copyright IBM Corp. 2003, 2011\r\n" + 
		"\r\n" + 
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
		"Schedule Contract with IBM Corp.\r\n" + 
		"\r\n" + 
		"")
public class TLAJTree extends JTree 
			   implements DragSourceListener,DropTargetListener, DragGestureListener {
	
	/**
	 * Editor that receives every cut, copy, paste, delete and popup command, and that is told to
	 * save and reselect after a drop.
	 */
	private EditTLAPatterns editTLAPatterns;
	private DragSource dragSource;
	private DropTarget dropTarget;

	/**
	 * Node picked up by the current drag; set in dragGestureRecognized and reset to null in
	 * dragDropEnd.
	 */
	private TreeNode draggedNode = null;
	
	/**
	 * Uses the JVM local object reference MIME type, so a drop within this JVM gets the dragged
	 * object itself rather than a serialized copy.
	 */
	static DataFlavor localObjectFlavor;
	static {
		try {
			localObjectFlavor = new DataFlavor("application/x-java-jvm-local-objectref");
		} catch (ClassNotFoundException e) {
			// If creation fails, the flavor stays null and the failure is only logged at debug
			// level.
			LogFactory.getLog(TLAJTree.class).debug("", e);
		}
	}

    /**
     * Built after the static block above because static initializers run in textual order, so it
     * holds whatever value localObjectFlavor received there.
     */
    static DataFlavor[] supportedFlavors = { localObjectFlavor };

    /**
     * Node under the cursor during a drag, or null when the cursor is over no row or no drag is
     * active; exposed through getDropTargetNode.
     */
    TreeNode dropTargetNode= null;

	/** Creates a new instance of TLAJTree */
	public TLAJTree(EditTLAPatterns editor) {
		
		this.editTLAPatterns = editor;
		
		//Force the 'tree' to have this selection mode at creation
		DefaultTreeSelectionModel tsm = new DefaultTreeSelectionModel();
		// With single selection, getLastSelectedPathComponent identifies the one node that the key
		// shortcuts act on.
		tsm.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		setSelectionModel(tsm);
		
		//define dragsource so that we can do dragging in the tree.
		dragSource = new DragSource();
		// Registers move-only drag gestures on this tree, with this object as the gesture
		// listener, so dragGestureRecognized is called when a drag begins.
		dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_MOVE, this);

		//define droptarget so that we can do droptarget in the tree
		dropTarget = new DropTarget(this, this);

		// Every mouse press is routed here; doPopupMenu decides whether it warrants a menu.
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {

				doPopupMenu(e);	
			}
		});
			
		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				doKeyPressed(e);
			}
		});

	}	
	
	/**
	 * @return the editTLAPatterns
	 */
	public EditTLAPatterns getEditTLAPatterns() {
		return editTLAPatterns;
	}
	
	public TreeNode getDropTargetNode() {
		return this.dropTargetNode;
	}

	//react on keyboard usage for cut, copy, delete, paste.
	private void doKeyPressed(KeyEvent e) {
		//check for keyboard control cut, copy, paste
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) getLastSelectedPathComponent();

	    // With nothing selected the key event is consumed and no shortcut runs.
	    if (node == null) {
	    	e.consume();
	       return;
	    }

	    if (e.isControlDown () && e.getKeyCode() == KeyEvent.VK_X){
	    	e.consume();
	    	editTLAPatterns.cut();   	
	    }
	    else if (e.isControlDown () && e.getKeyCode() == KeyEvent.VK_V){
	    	e.consume();
	    	editTLAPatterns.paste();
	    }
	    else if (e.isControlDown () && e.getKeyCode() == KeyEvent.VK_C){
	    	e.consume();
	    	editTLAPatterns.copyToClipboard();
	    }
	    else if (e.getKeyCode() == KeyEvent.VK_DELETE){
	    	e.consume();
	    	editTLAPatterns.doDeleteNode(node);
	    }
	}


	/**
	 * Shows the popup menu on a single right click over a row.
	 */
	private void doPopupMenu(MouseEvent e) {
		int selRow = getRowForLocation(e.getX(), e.getY());
		TreePath selPath = getPathForLocation(e.getX(), e.getY());
		// getRowForLocation returns -1 when the press is not on a row, so clicking empty space
		// shows no menu.
		if (selRow != -1) {
			if (e.getClickCount() == 1 && e.getButton() == MouseEvent.BUTTON3) {
				TLAJTreePopupMenu menu = new TLAJTreePopupMenu(editTLAPatterns, selPath);
				menu.show(this, e.getX(), e.getY());
			}
		}
	}
	
	//DragGestureListener implementation.
	public void dragGestureRecognized(DragGestureEvent e) {
		Point pt = e.getDragOrigin();
		TreePath path = getPathForLocation(pt.x, pt.y);
		if (path == null)
			return;
		
        // Only nodes whose user object is TLAMacroRuleData can be dragged, so category and rule
        // set nodes stay in place; the cast assumes tree nodes are DefaultMutableTreeNode.
        if (isDragable((DefaultMutableTreeNode)path.getLastPathComponent())) {
		
			draggedNode = (TreeNode) path.getLastPathComponent();
			// The node itself is carried, so drop can detach it from its current parent.
			Transferable transferable = new JTreeTransferable(draggedNode);
	
			dragSource.startDrag(e, DragSource.DefaultMoveDrop, transferable, this);
        }
	}

	/*
	 * test for uservalue of the node being Macro or Rule.
	 */
	private boolean isDragable(DefaultMutableTreeNode node) {
		return node.getUserObject() instanceof TLAMacroRuleData;
	}
	
	//DragSourceListener implementation.
	public void dragDropEnd(DragSourceDropEvent event) {
		// Clearing both fields and repainting ends the drag state whether the drop succeeded or
		// not.
		dropTargetNode = null;
		draggedNode = null;
		this.repaint();
	}
	public void dragEnter(DragSourceDragEvent event) {
	}
	public void dragExit(DragSourceEvent event)
	{
	}
	public void dragOver(DragSourceDragEvent event) {
	}
	public void dropActionChanged(DragSourceDragEvent event) {
	}
	
	
	//DropTargetListener implementation.
	public void dragEnter(DropTargetDragEvent event) {
		// Accepts copy or move while entering, but drop itself always accepts with ACTION_MOVE.
		event.acceptDrag(DnDConstants.ACTION_COPY_OR_MOVE);
	}
	public void dragExit(DropTargetEvent event) {
	}
	public void dropActionChanged(DropTargetDragEvent event) {
	}
	public void dragOver(DropTargetDragEvent event) {
		// remember the node under the cursor and repaint
		Point cursorLocationBis = event.getLocation();
		TreePath destinationPath = getPathForLocation(cursorLocationBis.x, cursorLocationBis.y);
		// getPathForLocation gives null when the cursor is between or below rows, which clears the
		// recorded target.
		if (destinationPath == null) dropTargetNode=null;
		else dropTargetNode = (TreeNode) destinationPath.getLastPathComponent();
		this.repaint();		
	}
	public void drop(DropTargetDropEvent event) {
		Point pt = event.getLocation();
		TreePath destinationPath = getPathForLocation(pt.x, pt.y);

		boolean lAccept = false;
		try {
			Transferable transferable = event.getTransferable();
			// For drags started in this tree this yields the same TreeNode instance that
			// dragGestureRecognized wrapped.
			Object o = transferable.getTransferData(localObjectFlavor);
	
			//make object suitable for Treenode
			MutableTreeNode newNode = null;
			if (o instanceof MutableTreeNode) newNode = (MutableTreeNode) o;
			else newNode = new DefaultMutableTreeNode(o);
			
			//test if we can be dropped here ..
			DefaultMutableTreeNode destinationNode = (DefaultMutableTreeNode)destinationPath.getLastPathComponent();		

			// isDropable can show an error dialog or move the item to another rule set, so it is
			// called once, before the tree model is changed.
			if (!isDropable((DefaultMutableTreeNode)newNode, destinationNode)){
				event.rejectDrop();
				return;
			}
			else
				event.acceptDrop(DnDConstants.ACTION_MOVE);

			//remove from source
			if (o instanceof MutableTreeNode){
				DefaultTreeModel tms = (DefaultTreeModel)this.getModel();
				// Removing first means the insertion index computed below is measured in the tree
				// without the moved node.
				tms.removeNodeFromParent(newNode);
			}
			
			//add to destination
			DefaultTreeModel destinationModel = (DefaultTreeModel)this.getModel();
      	  	// Dropping onto a macro or rule places the node as the next sibling; dropping onto any
      	  	// other node makes it that node's first child.
      	  	if (destinationNode.getUserObject() instanceof TLAMacroRuleData){
      	  		DefaultMutableTreeNode parent = (DefaultMutableTreeNode)destinationNode.getParent();
      	  		// Example: siblings A, B, C; dragging A onto C first removes A, so C is at index 1
      	  		// and A is inserted at 2, giving B, C, A.
      	  		int index = parent.getIndex(destinationNode);
      	  		destinationModel.insertNodeInto(newNode, parent, index+1);
      	  	}
      	  	else{
      	  		destinationModel.insertNodeInto(newNode, destinationNode, 0);
      	  	}
            
      	  	//set dragok
			lAccept=true;

            //let the editor know that there have been changes
            editTLAPatterns.saveTlaContentFromTree();
			editTLAPatterns.getEditTLAMacroRule().setTLAContext();
			//let the editor select the new selected item
			DefaultMutableTreeNode item = (DefaultMutableTreeNode)newNode;
    		this.setSelectionPath(new TreePath(item.getPath()));
			editTLAPatterns.selectMacroRule(((TLAMacroRuleData)item.getUserObject()).getFullName(), true);						
		} 
		catch (Exception e) {
			LogFactory.getLog(this.getClass()).debug("", e);
		}
		event.dropComplete(lAccept);
	}

	
	
	/**
	 * Returns whether the source may go onto the target; when it may not, shows an error dialog
	 * for the source type, and when it may, first moves the item into the target's rule set if
	 * needed.
	 */
	private boolean isDropable(DefaultMutableTreeNode sourceObject, DefaultMutableTreeNode targetObject) {

        //don't drop when source is the same as the target.
		if (sourceObject.getUserObject() == targetObject.getUserObject())
			return false;
	
    	//set when the drop is refused; an error message is shown (see below)
		boolean lReject=false;

		//test for correct target :
		//source can be macro, rule, typereassignmentrule
		//target can be the type we want or a parent node with friendly name 'macros', 'rules' or 'type reassignment rules'.
		TLAMacroRuleData.typeMacroRule sourceType = TLAMacroRuleData.typeMacroRule.macro;
		String sourceRuleSetname = null;
		String targetRuleSetname = null;
    	
    	if (sourceObject.getUserObject() instanceof TLAMacroRuleData){
    		TLAMacroRuleData macroRule = (TLAMacroRuleData)sourceObject.getUserObject();
    		sourceType = macroRule.type;
    		macroRule.getName();
    		sourceRuleSetname = macroRule.getRuleSetName();
    	}
    	
		// A macro or rule target must have the same type as the source, and supplies the rule set
		// name.
		if (targetObject.getUserObject() instanceof TLAMacroRuleData) {
			TLAMacroRuleData macroRule = (TLAMacroRuleData)targetObject.getUserObject();
			if (macroRule.type != sourceType)
				lReject=true;
    		targetRuleSetname = macroRule.getRuleSetName();						
		}
		else if (targetObject.getUserObject() instanceof TLARuleSetData) {
			targetRuleSetname = ((TLARuleSetData)targetObject.getUserObject()).getSetname();						
			if (sourceType != TLAMacroRuleData.typeMacroRule.rule) lReject=true;
		}
		else if (sourceType == TLAMacroRuleData.typeMacroRule.macro && 
				 targetObject.toString().compareToIgnoreCase(Translator.translate("TLAEditor.Macros")) != 0) {
			lReject=true;
		}
		else if (sourceType == TLAMacroRuleData.typeMacroRule.rule && 
				 targetObject.toString().compareToIgnoreCase(Translator.translate("TLAEditor.Rules")) != 0) {
			lReject=true;
		}
		else if (sourceType == TLAMacroRuleData.typeMacroRule.typeReassignmentRule && 
				 targetObject.toString().compareToIgnoreCase(Translator.translate("TLAEditor.TypeReassignmentRules")) != 0) {
			lReject=true;
		}
		
		// The error message is chosen by the source type, not by the target.
		if (lReject){
			if (sourceType == TLAMacroRuleData.typeMacroRule.macro)
				JOptionPane.showMessageDialog(Utils.getFrame(editTLAPatterns.getMainTextMiningPanel()), Translator.translate("TLAEditor.PasteMacroError"), Translator.translate("Error"), JOptionPane.ERROR_MESSAGE);
			else if (sourceType == TLAMacroRuleData.typeMacroRule.rule)
				JOptionPane.showMessageDialog(Utils.getFrame(editTLAPatterns.getMainTextMiningPanel()), Translator.translate("TLAEditor.PasteRuleError"), Translator.translate("Error"), JOptionPane.ERROR_MESSAGE);
			else if (sourceType == TLAMacroRuleData.typeMacroRule.typeReassignmentRule)
				JOptionPane.showMessageDialog(Utils.getFrame(editTLAPatterns.getMainTextMiningPanel()), Translator.translate("TLAEditor.PasteTypeReassignmentRuleError"), Translator.translate("Error"), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		
		//check if we're drag/dropping it into a different ruleset.
		// if so, move it to that ruleset
		if (sourceRuleSetname != targetRuleSetname) {
			TLAMacroRuleData macroData = (TLAMacroRuleData) sourceObject.getUserObject();
			editTLAPatterns.doMoveMacroRule(macroData, targetRuleSetname);
		}
		return true;
	}

	/**
	 * Carries a single object for drag and drop, offering it only under localObjectFlavor.
	 */
	@Copyright("\r\n" + 
			"\r\n" + 
			"Licensed Materials - Property of IBM\r\n" + 
			"\r\n" + 
			"IBM SPSS Products: Text Analytics\r\n" + 
			"\r\n" + 
			"(C) Copyright IBM Corp. 2003, 2011\r\n" + 
			"\r\n" + 
			"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
			"Schedule Contract with IBM Corp.\r\n" + 
			"\r\n" + 
			"")
	private class JTreeTransferable implements Transferable {
		Object object;
		public JTreeTransferable(Object object) {
			this.object = object;
		}
		public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
			// Any other flavor throws UnsupportedFlavorException rather than returning null.
			if (isDataFlavorSupported(flavor))
				return object;
			else
				throw new UnsupportedFlavorException(flavor);
		}
		public boolean isDataFlavorSupported(DataFlavor flavor) {
			return flavor.equals(localObjectFlavor);
		}
		public DataFlavor[] getTransferDataFlavors() {
			// Returns the shared static array, which holds localObjectFlavor as its only element.
			return supportedFlavors;
		}
	}
}
