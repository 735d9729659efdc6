/*
 * Adapts the clipboard manager to a JTree and writes plain text to the system clipboard. doCopy
 * copies the node at the selection path: a node holding a TableModel becomes tab-separated rows
 * with a header line, and a plain node becomes its toString. doCopyAll walks a SimpleTreeModel
 * from the root, indenting each level with tabs. doCut copies first and then passes the selected
 * rows to deleteSelection. Cut, paste, delete and edit checks report false, while select-all
 * defers to the base class.
 */
package com.qualara.rosetta.ui.clipboard;

import com.qualara.rosetta.session.table.SimpleTreeModel;
import com.qualara.rosetta.session.table.SimpleTreeTableModel;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

import javax.swing.JTree;
import javax.swing.table.TableModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeSelectionModel;

public class TreeClipBoardManager extends ClipBoardManager
{
	/**
	 * Shared by all instances; its lostOwnership does nothing, so losing the clipboard to another
	 * owner needs no cleanup.
	 */
	protected static ClipboardOwner defaultClipboardOwner = new myClipboardOwner();
	
    static class myClipboardOwner implements ClipboardOwner {
        public void lostOwnership( Clipboard aClipboard, Transferable aContents){}
    }


	public TreeClipBoardManager(JTree tree)
	{
		super(tree);
	}
		
	protected JTree getTree() {return (JTree)getComponent();}
		
	public void addPopupMenu(TableClipBoardPopupMenu popupMenu)
	{
		super.addPopupMenu(popupMenu);
	}
	
	public boolean isEnabled()
	{
		JTree tree = getTree();
		return tree.isEnabled();
	}
	/**
	 * Reflects the selection, not the model: a tree full of nodes with nothing selected counts as
	 * empty.
	 */
	public boolean isEmpty(){return getTree().isSelectionEmpty();}
	
	public boolean hasSelection(){return !getTree().isSelectionEmpty();}
	
	public boolean isAllSelected()
	{
		return false;
	}
	
	/**
	 * Always returns false, whatever the base check reports.
	 */
	public boolean canCut()
	{
		if(super.canCut()){}
		return false;
	}
	
	public boolean canPaste()
	{
		if(super.canPaste()){}
		return false;
	}
	
	public boolean canDelete()
	{
		if(super.canDelete()){}
		return false;
	}
	
	public boolean canSelectAll()
	{
		return super.canSelectAll();
	}
	
	public boolean canEdit()
	{
		if(getTree() != null){}
		return false;
	}
	
	/**
	 * Always false, whichever tree is passed.
	 */
	public static boolean canEdit(JTree tree)
	{return false;}
	
	public DataFlavor[] getSupportedDataFlavors()
	{return new DataFlavor[] {DataFlavor.stringFlavor};}
	
	public void doCut()                {doCut(getTree());}
	public void doCopy()               {copyTreeSelection(getTree(), false);}
	public void doPaste()              {doPaste(getTree());}
	public void doDelete()             {doDelete(getTree());}
	public void doSelectAll()          {doSelectAll(getTree());}
	public void doClearSelection()     {doClearSelection(getTree());}
	/**
	 * Clearing only drops the selection; the tree model is left as it is.
	 */
	public void doClear()              {doClearAll(getTree());}
	public void doCopyAll()            {doCopyTree(getTree());}
	
	public void doCut(JTree tree)
	{
		// Copying runs before deletion, so the clipboard holds the text of nodes that are then
		// removed.
		if(tree != null) 
		{copyTreeSelection(tree, false);
		 deleteSelection(tree);}
	}
	
	public void doPaste(JTree tree)
	{}
	
	public void doDelete(JTree tree)
	{
		if(tree != null) 
		{deleteSelection(tree);}
		
	}

	public void doSelectAll(JTree tree)
	{if(tree != null) {tree.setSelectionPath(tree.getPathForRow(0));}}
	
	public void doClearSelection(JTree tree)
	{if(tree != null) {tree.clearSelection();}}
	
	public void doClearAll(JTree tree)
	{
		if(tree != null)
		{
			tree.clearSelection();
		}
	}	
	
	public void doCopyAll(String text)
	{
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		if(clipboard != null)
		{
			// A null text throws NullPointerException here.
			StringSelection contents = new StringSelection(text.toString());
			clipboard.setContents(contents, defaultClipboardOwner);
		}
	}
	
	public void doCopyTree(JTree tree)
	{
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		if(clipboard != null)
		{
			// Only a SimpleTreeModel is written out; for any other model the clipboard keeps its
			// old contents. The root itself is never written, only its descendants, starting at
			// level 0.
			Object branch = tree.getModel().getRoot();
			StringBuffer text = new StringBuffer();
			TreeModel model   = tree.getModel();
			if(model instanceof SimpleTreeModel)
			{
				generateSimpleTreeBranchTextAsString((SimpleTreeModel)tree.getModel(), branch, text, 0);
				StringSelection contents = new StringSelection(text.toString());
				clipboard.setContents(contents, defaultClipboardOwner);
			}
		}
	}
	
	private void generateSimpleTreeBranchTextAsString(SimpleTreeModel model, Object branch, 
					                   StringBuffer text, int level)
	{
		// One tab per level, so a node at level 2 gets two leading tabs.
		char indent[] = new char[level];
		for(int i = 0; i < level; i++) {indent[i] = '\t';}
		int nChildren = model.getChildCount(branch);
		for(int i = 0; i < nChildren; i++)
		{
			Object child = model.getChild(branch, i);
			SimpleTreeModel.Information item;
			if(child instanceof SimpleTreeModel.Information && (item = (SimpleTreeModel.Information)child).isTable())
			{
				// A table node writes each line of its text form with the current indent and then
				// a blank line; its contents are not walked further.
				char[][] lines = ((SimpleTreeTableModel)item.getObject()).toText();
				for(int line = 0; line < lines.length; line++)
				{
					text.append(indent);
					text.append(lines[line]);
					text.append('\n');
				}
				text.append('\n');
			}
			else
			{
				text.append(indent);
				text.append(child.toString());
				text.append('\n');
				// Only folders are descended into, one level deeper; a folder "A" holding leaf "b"
				// produces "A\n\tb\n".
				if(child instanceof SimpleTreeModel.Folder)
				{generateSimpleTreeBranchTextAsString(model, child, text, level + 1);}
			}
		}
	}
	
	public void copyTreeSelection(JTree tree, boolean includeNames)
	{
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		if(clipboard != null)
		{
			TreeSelectionModel model = tree.getSelectionModel();
			// Only the lead selection path is copied.
			Object branch = model.getSelectionPath().getLastPathComponent();
			SimpleTreeModel.Information selected;
			if(branch instanceof SimpleTreeModel.Information)
			{
				selected = (SimpleTreeModel.Information)branch;
				if(selected.getObject() instanceof TableModel)
				{
					// The header row is always included because true is passed, whatever
					// includeNames holds.
					StringSelection contents = new StringSelection(getStringRepresentation((TableModel)selected.getObject(), true));
					clipboard.setContents(contents, defaultClipboardOwner);
				}
			}
			else
			{
				clipboard.setContents(new StringSelection(branch.toString()), defaultClipboardOwner);
			}
		}
	}
	
	public String getStringRepresentation(TableModel model, boolean includeNames)
	{
		StringBuffer stringBuffer = new StringBuffer();
		int columns = model.getColumnCount();
		int rows    = model.getRowCount();
		
		// A model with zero rows or zero columns yields "", with no header line either. A 2x2
		// model with columns A and B gives "A\tB\n1\t2\n3\t4\n".
		if(rows > 0 && columns > 0)
		{
			if(includeNames)
			{
				for(int colIndex = 0; colIndex < columns; colIndex++)
				{
					Object object = null;
					object = model.getColumnName(colIndex);
					stringBuffer.append(object.toString());
					// Tabs go between cells only, so a line of three cells has two tabs; a null
					// column name throws NullPointerException.
					if(colIndex + 1 < columns) stringBuffer.append("\t");
				}
				stringBuffer.append("\n");
			}
			for(int rowIndex = 0; rowIndex < rows; rowIndex++)
			{
				for(int colIndex = 0; colIndex < columns; colIndex++)
				{
					Object object = null;
					object = model.getValueAt(rowIndex, colIndex);
					// A null cell adds nothing, so the tab that separates it from the next cell is
					// still written and the column stays aligned.
					if(object != null) stringBuffer.append(object.toString());
					if(colIndex + 1 < columns) stringBuffer.append("\t");
				}
				stringBuffer.append("\n");
			}
		}
		return stringBuffer.toString();
	}
	
	public void deleteSelection(JTree tree)
	{
		int[] selectedRows = tree.getSelectionRows();
		deleteContents(selectedRows);
	}
	
	public void deleteContents(int[] selectedRows)
	{
		
	}
	
	
}
