/*
 * Adapts the clipboard manager to a Swing text component, answering the enabled, empty, selection
 * and editable queries from that component's state and carrying out cut, copy, paste, delete,
 * clear and select-all through its own text operations. The only data flavor offered is plain
 * string. createPopupMenu builds a TextClipBoardPopupMenu for the same component and stores it in
 * the inherited fPopupMenu field, and getPopupMenu reads it back with a cast.
 */
package com.qualara.rosetta.ui.clipboard;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

public class TextClipBoardManager extends ClipBoardManager
{
	private static ClipboardOwner defaultClipboardOwner = new myClipboardOwner();
	
    static class myClipboardOwner implements ClipboardOwner {
        public void lostOwnership( Clipboard aClipboard, Transferable aContents){}
    }


	public TextClipBoardManager(JTextComponent textComponent)
	{
		super(textComponent);
	}
	
	/**
	 * The cast holds because the constructor only accepts a JTextComponent.
	 */
	protected JTextComponent getTextComponent() {return (JTextComponent)getComponent();}
	
	// Text components register no separate delete keyboard action.
	public void registerDeleteKeyboardAction(JComponent component, Action deleteAction)
	{}
	
	public void addPopupMenu(TextClipBoardPopupMenu popupMenu)
	{
		super.addPopupMenu(popupMenu);
	}
	
	public boolean isEnabled()
	{
		JTextComponent textComponent = getTextComponent();
		return textComponent.isEnabled();
	}
	public boolean isEmpty()
	{
		boolean bEmpty = false;
		
		String text = getTextComponent().getText();
		// Empty means null or zero-length text; "" gives true, while a single space gives false.
		if (text == null || text != null && text.length() == 0){bEmpty = true;}
		return bEmpty;
	}
	
	public boolean hasSelection()
	{
		// Swing returns null for an empty selection, so a bare caret counts as no selection; any
		// exception from the component also yields false.
		try {return getTextComponent().getSelectedText() != null;}
		catch(Exception exception){return false;}
	}
	
	/**
	 * The selection must span from 0 to the full text length, so "abc" selected from 0 to 3 gives
	 * true; empty text with the caret at 0 also gives true.
	 */
	public boolean isAllSelected()
	{return getTextComponent().getSelectionStart() == 0 && 
							getTextComponent().getSelectionEnd() == getTextComponent().getText().length();}
	
	public void doCut()
	{if (getTextComponent() != null) {getTextComponent().cut();}}
	
	public void doCopy()
	{if (getTextComponent() != null) {getTextComponent().copy();}}
	
	public void doPaste()
	{if (getTextComponent() != null) {getTextComponent().paste();}}
	
	public void doClear()
	{if(getTextComponent() != null) {getTextComponent().setText("");}}
	
	public void doClearSelection()
	{
		// Focus is requested before select(0, 0) collapses the selection to a caret at the start
		// of the text.
		JTextComponent textComponent = getTextComponent();
		if(textComponent != null)
		{
			textComponent.getText();
			textComponent.requestFocus();
			textComponent.select(0,  0);
		}
	}
	/**
	 * Replacing the selection with "" removes the selected text; with no selection the text stays
	 * unchanged.
	 */
	public void doDelete()
	{if (getTextComponent() != null) {getTextComponent().replaceSelection("");}}
	
	public void doSelectAll()
	{
		JTextComponent textComponent = getTextComponent();
		if (textComponent != null) {textComponent.requestFocus(); textComponent.selectAll();}
	}
	
	public DataFlavor[] getSupportedDataFlavors() 
	{return new DataFlavor[] {DataFlavor.stringFlavor};}
	
	public boolean canEdit()
	{return canEdit(getTextComponent());}
	
	/**
	 * Null-safe, so a missing component counts as not editable.
	 */
	public static boolean canEdit(JTextComponent textComponent)
	{return textComponent != null && textComponent.isEditable();}
	
	public TextClipBoardPopupMenu createPopupMenu(String[] preCommands, Object preTarget,
							String[] postComands, Object postTarget)
	{
		fPopupMenu = new TextClipBoardPopupMenu(getTextComponent(), preCommands, preTarget, 
										 postComands, postTarget);
		return (TextClipBoardPopupMenu) fPopupMenu;
	}
	
	


	public TextClipBoardPopupMenu getPopupMenu(){return (TextClipBoardPopupMenu)fPopupMenu;}
	
	
}
