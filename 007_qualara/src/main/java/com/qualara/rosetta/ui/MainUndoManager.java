/*
 * Undo manager holding at most ten edits that applies each DefaultEdit itself before recording it
 * and reports every recorded, undone or redone edit to its own listeners. Edits must come in
 * through addOurEdit, since addEdit is blocked.
 */
package com.qualara.rosetta.ui;

import com.qualara.copyright.Copyright;

import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;
import javax.swing.undo.UndoableEditSupport;

import org.apache.commons.logging.LogFactory;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class MainUndoManager extends UndoManager {

  private UndoableEditSupport undoSupport = new UndoableEditSupport();

  public MainUndoManager() {
    super();
    // Once more than ten edits are held, UndoManager drops the oldest.
    setLimit(10);
  }

  /**
   * Returns false for a null edit or one that can neither undo nor redo. When apply throws, the
   * exception is logged at debug level and rethrown, so the edit is neither recorded nor posted.
   */
  public synchronized boolean addOurEdit(final UndoableEdit anUndoableEdit) throws Exception {
    boolean undoRedoable = false;

    if (anUndoableEdit != null) {
      //
      // apply the edit
      if (anUndoableEdit instanceof DefaultEdit) {
        try {
          ((DefaultEdit) anUndoableEdit).apply();
        } catch (final Exception e) {
          LogFactory.getLog(getClass()).debug("", e);
          throw e;
        }
      }

      if (anUndoableEdit.canRedo() || anUndoableEdit.canUndo()) {
        undoRedoable = super.addEdit(anUndoableEdit);
        undoSupport.postEdit(anUndoableEdit);
      }
    }

    return undoRedoable;
  }

  @Override
  public synchronized boolean addEdit(final UndoableEdit anUndoableEdit) {
    // Blocked so that every edit goes through addOurEdit, which can report a failed apply to its
    // caller.
    throw new UnsupportedOperationException("Use addMainEdit so we can throw exceptions");
  }

  @Override
  public void undo() {
    if (canUndo()) {
      super.undo();
      // After an undo, listeners receive the edit now next in line to be undone, not the one just
      // undone.
      undoSupport.postEdit(editToBeUndone());
    }
  }

  @Override
  public void redo() {
    if (canRedo()) {
      super.redo();
      undoSupport.postEdit(editToBeRedone());
    }
  }

  public void addUndoableEditListener(final UndoableEditListener l) {
    undoSupport.addUndoableEditListener(l);
  }

  public void removeUndoableEditListener(final UndoableEditListener l) {
    undoSupport.removeUndoableEditListener(l);
  }

  public void removeDeleteOnSelectionEdits() {
    //
    // traverse edit list looking for deletable items
    for (int i = edits.size() - 1; i >= 0; i--) {
      // Casts every held edit to DefaultEdit. The loop runs from the end so that removing entry i
      // leaves the lower indices still to visit unchanged.
      if (((DefaultEdit) edits.get(i)).isDeleteOnSelectionChange()) {
        trimEdits(i, i);
      }
    }

    //
    // inform any undoable listeners
    final UndoableEditListener[] listeners = undoSupport.getUndoableEditListeners();
    for (int i = 0; i < listeners.length; i++) {
      // Listeners are called with a null event, so they must not read it.
      listeners[i].undoableEditHappened(null);
    }
  }
}
