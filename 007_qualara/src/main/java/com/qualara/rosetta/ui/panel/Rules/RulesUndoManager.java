/*
 * Extends Swing's UndoManager to run undo and redo for the rules edit area and keep the panel's
 * undo and redo buttons in step with the edit history. setUndoManager must be called once the edit
 * area has its current document. It attaches a RulesUndoableEditListener to that document and
 * binds Ctrl+Z and Ctrl+Y to doUndo and doRedo, the same methods the toolbar buttons call. After
 * each step the rule highlighting is checked again and focus returns to the edit area.
 */
package com.qualara.rosetta.ui.panel.Rules;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.panel.Rules.undo.RulesUndoableEditListener;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;
import javax.swing.text.Document;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoManager;

@Copyright("\r\n\r\n" +
        "Licensed Materials - Property of Example Vendor\r\n" +
        "\r\n" +
        "Example Products: Text Analytics\r\n" +
        "\r\n" +
        "(C) Copyright Example Vendor Inc. 2003, 2011\r\n" +
        "\r\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
        "Schedule Contract with Example Vendor Inc.\r\n" +
        "\r\n")

public class RulesUndoManager extends UndoManager {

    private RulesPanel rulesPanel;

    private RulesUndoableEditListener rulesUndoableEditListener;

    private boolean isCompound = false;
    private CompoundEdit compoundEdit = null;

    public RulesUndoManager(RulesPanel rulesPanel) {
        this.rulesPanel = rulesPanel;
    }

    /**
     * After a successful undo at least one edit can be redone, so redo is always enabled; undo is
     * disabled only once canUndo() turns false. With two edits, the first doUndo leaves undo
     * enabled and the second disables it.
     */
    public void doUndo() {

        RulesEditArea rulesEditArea = rulesPanel.getEditArea();

        try {
            if (canUndo()) {
                undo();

                //Redo the highlighting after Undoable Edits
                rulesEditArea.checkHighlightedRule(true);

                // This will also enable the redo button
                rulesPanel.getRedoButton().setEnabled(true);
                if (!canUndo()) {
                    rulesPanel.getUndoButton().setEnabled(false);
                }
            }
        } catch (CannotUndoException e) {
        }
        // Runs even when nothing was undone, so a toolbar click still puts keyboard focus back in
        // the edit area.
        rulesEditArea.requestFocus();
    }

    public void doRedo() {

        RulesEditArea rulesEditArea = rulesPanel.getEditArea();

        try {
            if (canRedo()) {
                redo();

                //Redo the highlighting after Undoable Edits
                rulesEditArea.checkHighlightedRule(true);

                // This will also enable the undo button
                rulesPanel.getUndoButton().setEnabled(true);

                if (!canRedo()) {
                    rulesPanel.getRedoButton().setEnabled(false);
                }
            }
        } catch (CannotRedoException e) {
        }

        rulesEditArea.requestFocus();
    }

    /**
     * discardAllEdits empties the edit history, so neither undo nor redo can do anything and both
     * buttons are turned off.
     */
    protected void resetUndoManager() {
        discardAllEdits();

        // Nothing left to undo or redo
        rulesPanel.getUndoButton().setEnabled(false);
        rulesPanel.getRedoButton().setEnabled(false);
    }

    protected void setUndoManager() {
        RulesEditArea rulesEditArea = rulesPanel.getEditArea();
        Document doc = rulesEditArea.getCurrentDocument();

        rulesUndoableEditListener = new RulesUndoableEditListener(rulesPanel);
        doc.addUndoableEditListener(rulesUndoableEditListener);

        // The bindings go into the edit area's default input map, so Ctrl+Z and Ctrl+Y work only
        // while the edit area has focus.
        rulesEditArea.getInputMap().put(KeyStroke.getKeyStroke("control Z"), "Undo");
        rulesEditArea.getActionMap().put("Undo", new AbstractAction("Undo") {
            public void actionPerformed(ActionEvent evt) {
                doUndo();
            }
        });
        rulesEditArea.getInputMap().put(KeyStroke.getKeyStroke("control Y"), "Redo");
        rulesEditArea.getActionMap().put("Redo", new AbstractAction("Redo") {
            public void actionPerformed(ActionEvent evt) {
                doRedo();
            }
        });

    }

    /**
     * Nothing in this class reads the compound flag or the CompoundEdit; they are kept here only
     * as state for other code.
     */
    public boolean isCompound() {
        return isCompound;
    }

    public void setIsCompound(boolean isCompound) {
        this.isCompound = isCompound;
    }

    public CompoundEdit getCompoundEdit() {
        return compoundEdit;
    }

    public void setCompoundEdit(CompoundEdit compoundEdit) {
        this.compoundEdit = compoundEdit;
    }

    public RulesUndoableEditListener getRulesUndoableEditListener() {
        return rulesUndoableEditListener;
    }

}
