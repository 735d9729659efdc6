/*
 * Text area that pairs itself with a clipboard manager, which builds a popup menu with an Undo
 * item and optional extra items, an undo manager limited to ten edits, and optionally a caret
 * position marker painted in blue. The four-argument constructor does all setup and the others
 * forward to it without extra items or marker. Shift-F10 opens the clipboard popup at the top-left
 * corner, and the can* queries answer from the clipboard manager.
 */
package com.qualara.rosetta.ui.component;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.clipboard.TextClipBoardManager;
import com.qualara.rosetta.ui.clipboard.TextClipBoardPopupMenu;
import com.qualara.rosetta.ui.component.helpers.CaretPosMaintainer;
import com.qualara.rosetta.ui.util.TextComponentUndoManager;

import java.awt.Color;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

@Copyright(value = "\r\n" + "\r\n"
        + "Licensed Materials - Property of Examplesoft\r\n"
        + "\r\n"
        + "Examplesoft Products: Text Analytics\r\n"
        + "\r\n"
        + "(C) Copyright Examplesoft Corp. 2003, 2011\r\n"
        + "\r\n"
        + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
        + "Schedule Contract with Examplesoft Corp.\r\n" + "\r\n")
public class BasicTextArea extends JTextArea
{
	public BasicTextArea(String text)
	{
		this(text, false);
	}

	/**
	 * @param text
	 * @param menuItems
	 * @param target
	 */
	public BasicTextArea(String text, String[] menuItems, Object target)
	{
		this(text, menuItems, target, false);
	}

	/**
	 * @param bMaintainCaretPos whether the caret position is maintained and painted
	 */
	public BasicTextArea(String text, boolean bMaintainCaretPos)
	{
		this(text, null, null, bMaintainCaretPos);
	}

	
	/**
	 * @param bMaintainCaretPos whether the caret position is maintained and painted
	 */
	public BasicTextArea(String text, String[] postMenus, Object postMenuTarget, boolean bMaintainCaretPos)
	{
		super(text);
		// The marker exists only when asked for; every use of it checks for null.
		if (bMaintainCaretPos)
		{
			caretPosMaintainer = new CaretPosMaintainer(this, Color.blue);
		}
		
		clipBoardManager = new TextClipBoardManager(this);
		undoManager = new TextComponentUndoManager(this);
		// At most ten edits can be undone.
		undoManager.setLimit(10);

		// UNDO_MENU is an instance field, already set here because field initializers run right
		// after super(text).
		clipBoardManager.createPopupMenu(UNDO_MENU, this, postMenus, postMenuTarget);

		// Make Shift-F10 bring up the pop-up menu.
		registerKeyboardAction(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e)
			{
				TextClipBoardPopupMenu popup = clipBoardManager.getPopupMenu();
				if (popup != null)
				{
					popup.showPopup(BasicTextArea.this, 0, 0);
				}
			}
		}, // Shift-F10
		KeyStroke.getKeyStroke(KeyEvent.VK_F10, KeyEvent.SHIFT_MASK),
				JComponent.WHEN_FOCUSED);
 	}

 	
	/**
	 * Clears undo history so an undo cannot bring back text from before a replacement made through
	 * setText.
	 */
	public void setText(String text)
	{
		super.setText(text);

		// Some one has just updated the text. Make sure there are no edits in the undoable edit list
		if (undoManager != null)
		{
			undoManager.discardAllEdits();
		}
	}
 	
 	
	/**
	 * Skips the call when nothing can be undone; redo below does the same for redo.
	 */
	public void doUndo()
	{
		if (undoManager.canUndo())
		{
			undoManager.undo();
		}
	}

	public void redo()
	{
		if (undoManager.canRedo())
		{
			undoManager.redo();
		}
	}

 	/**
 	 * Draws the component through paintComponent and then the caret marker, so the marker appears
 	 * over the text.
 	 */
 	protected void paintChildren(java.awt.Graphics g)
	{
		super.paintComponent(g);
		if (caretPosMaintainer != null)
		{
			caretPosMaintainer.paintCaretPos(g);
		}
	}

	/**
	 * Rebuilds the popup with the Undo item plus the given items and target.
	 */
	public void setPostMenu(String[] items, Object target)
	{
		clipBoardManager.createPopupMenu(UNDO_MENU, this, items, target);
	}

	/**
	 * Returns the clipboard manager's popup menu, which may be null.
	 */
	public Object getPopupMenuTarget()
	{
		return clipBoardManager.getPopupMenu();
	}

	public TextComponentUndoManager getUndoManager()
	{
		return undoManager;
	}

	public boolean canCopy()
	{
		return clipBoardManager.canCopy();
	}

	public boolean canCut()
	{
		return clipBoardManager.canCut();
	}

	public boolean canPaste()
	{
		return clipBoardManager.canPaste();
	}

	public boolean canPasteSpecial()
	{
		return clipBoardManager.canPasteSpecial();
	}

	public boolean canClear()
	{
		return clipBoardManager.canClear();
	}

	public boolean canSelectAll()
	{
		return clipBoardManager.canSelectAll();
	}

	public boolean canDelete()
	{
		return clipBoardManager.canDelete();
	}

	public boolean canEdit()
	{
		return clipBoardManager.canEdit();
	}

	public void refreshCaretPos()
	{
		if (caretPosMaintainer != null)
		{
			caretPosMaintainer.refreshCaretPos();
		}
	}

	protected TextComponentUndoManager undoManager;
	protected TextClipBoardManager clipBoardManager;
	protected CaretPosMaintainer caretPosMaintainer;
	/**
	 * Passed to createPopupMenu along with any caller items.
	 */
	protected final String[] UNDO_MENU = { "Undo" };

}
