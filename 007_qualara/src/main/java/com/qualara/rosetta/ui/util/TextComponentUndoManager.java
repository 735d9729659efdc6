package com.qualara.rosetta.ui.util;

import com.qualara.copyright.Copyright;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

/**
 * Undo manager for text components.
 *
 */
@Copyright(
"\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public class TextComponentUndoManager extends UndoManager {

    /* Key for redo key stroke action. */
    final static String REDO_KEY = "Redo";

    /* Key for undo key stroke action. */
    final static String UNDO_KEY = "Undo";
    
    private JButton undoButton;
    private JButton redoButton;

    /**
     * Construct the text component undo manager.
     *
     * @param textarea The text component operating under the undo manager
     */
    public TextComponentUndoManager(JTextComponent textarea) {

        // Only edits made through the document at construction time are tracked; a later
        // setDocument isn't followed.
        Document doc = textarea.getDocument();

        doc.addUndoableEditListener(new UndoableEditListener() {

            public void undoableEditHappened(UndoableEditEvent evt) {
                addEdit(evt.getEdit());
                // Enabling is done here as edits arrive; buttons are disabled only by doUndo,
                // doRedo and resetUndoManager.
                mangeUndoButtonState();
            }
        } );

        registerKeyboardActions(textarea);
    }

    /**
     * Register the undo/redo key strokes on the text component.
     *
     * @param textarea The text component operating under the undo manager
     */
    protected void registerKeyboardActions(JTextComponent textarea) {

        if (textarea != null) {
            registerUndo(textarea);
            registerRedo(textarea);
        }
    }

    /**
     * Register the undo key stroke on a Swing component.
     *
     * @param component - The component to register the undo key stroke on.
     */
    private void registerUndo(JComponent component) {

        // Ctrl+Z and Alt+Backspace both undo.
        KeyStroke[] keyStrokes = {KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK) ,
                KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, InputEvent.ALT_MASK) };

        Action action = new AbstractAction(UNDO_KEY) {
            /**
             * Undo the user action
             */
            public void actionPerformed(ActionEvent evt) {
                try {
                    doUndo();
                } catch (CannotUndoException cannotUndoException) {
                }
            }
        };

        ControlUtil.registerKeyboardAction(component, UNDO_KEY, action, keyStrokes);
    }

    /**
     * Handles undoing changes to the text component.
     */
    public void doUndo() {
        if (canUndo()) {
            mangeUndoButtonState();
            // Button state is refreshed before and after the undo so it reflects the stack once
            // the undo is done.
            undo();
        }
        
        if( undoButton != null ) {
          // Disabled after the undo and re-enabled below only if more undo remains.
          undoButton.setEnabled(false);
        }
        
    	mangeUndoButtonState();

    }

    /**
     * Handles respecting the can manipulated states of the undo and redo buttons.
     */
	private void mangeUndoButtonState() 
	{
		// This only ever enables buttons; disabling is left to the callers.
		if( canUndo() && undoButton != null )
		{
			undoButton.setEnabled(true);
		}
		if( canRedo() && redoButton != null )
		{
			redoButton.setEnabled(true);
		}
	}


    /**
     * Handles redoing changes to the text component.
     */
    public void doRedo() {
        // The redo button is disabled after the redo and both buttons are then refreshed.
        if (canRedo()) {
        	mangeUndoButtonState();
            redo();
        }
        
        if( redoButton != null ) {
          redoButton.setEnabled(false);
        }
        
        mangeUndoButtonState();
    }

    /**
     * Register the redo key stroke on a component.
     *
     * @param component The component on which to register the redo key stroke.
     */
    private void registerRedo(JComponent component) {

        KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_MASK);

        Action action = new AbstractAction(REDO_KEY) {
            /**
             *  Redo the user action
             */
            public void actionPerformed(ActionEvent evt) {
                try {
                    doRedo();
                } catch (CannotUndoException cannotUndoException) {
                }
            }
        };

        ControlUtil.registerKeyboardAction(component, REDO_KEY, action, keyStroke);
    }
    
    public void resetUndoManager() {
    	// Clears history and disables both buttons, e.g. after the text is loaded from elsewhere.
    	discardAllEdits();
    	
    	if( undoButton != null ) {
    		undoButton.setEnabled(false);
    	}
    	if( redoButton != null ) {
    		redoButton.setEnabled(false);
    	}
    }
    
    /**
     * Either button may be null; that button is then just not updated.
     */
    public void manageUndoButtons( JButton undoButton, JButton redoButton ) {
    	this.undoButton = undoButton;
    	this.redoButton = redoButton;
    }
}
