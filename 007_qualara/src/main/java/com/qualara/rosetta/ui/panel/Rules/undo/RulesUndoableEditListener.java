package com.qualara.rosetta.ui.panel.Rules.undo;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.panel.Rules.RulesPanel;
import com.qualara.rosetta.ui.panel.Rules.RulesUndoManager;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;

/**
 * Listener class for the undo manager.  Manages additions and removals of
 * UndoableEditEvents.
 */
@Copyright
(
"\r\n\r\n"+
"Licensed Materials - Property of IBM\r\n"+
"\r\n"+
"IBM SPSS Products: Text Analytics\r\n"+
"\r\n"+
    "(C) Copyright IBM Corp. 2003, 2011\r\n"+
"\r\n"+
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"+
"Schedule Contract with IBM Corp.\r\n"+
"\r\n"
)
public class RulesUndoableEditListener implements UndoableEditListener  {
    RulesPanel rulesPanel;
    RulesUndoManager undoManager;

    public RulesUndoableEditListener(RulesPanel rPanel) {
        rulesPanel = rPanel;
        // The undo manager is read once, so a manager replaced later on the panel is not seen by
        // this listener.
        undoManager = rPanel.getUndoManager();
    }

    @Override
    public void undoableEditHappened(UndoableEditEvent evt) {
        //==========================================================================
        // See if we are dealing with compound or regular undos
        //==========================================================================
        if (undoManager.isCompound()) {

            // Get the compound edit object and see if we need to add more edits
            if (undoManager.getCompoundEdit().isInProgress())
                undoManager.getCompoundEdit().addEdit(evt.getEdit());
            else {
                undoManager.addEdit(undoManager.getCompoundEdit());
                undoManager.setIsCompound(false);
                if (evt != null && !evt.getEdit().getPresentationName().equalsIgnoreCase("style change"))
                    undoManager.addEdit(evt.getEdit());
                // The undo button is enabled only after an edit has been recorded.
                rulesPanel.getUndoButton().setEnabled(true);
            }
        }
        else {

            // Check for style changes
            if (evt.getEdit().getPresentationName().equalsIgnoreCase("style change"))
                return;

            // Add the edit to the undo manager
            undoManager.addEdit(evt.getEdit());
            rulesPanel.getUndoButton().setEnabled(true);
        }
    }
}
