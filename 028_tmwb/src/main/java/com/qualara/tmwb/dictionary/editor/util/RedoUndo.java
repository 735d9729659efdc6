package com.qualara.tmwb.dictionary.editor.util;

import com.qualara.copyright.Copyright;

import java.awt.Component;
import java.util.Vector;

/**
 *
 * Redo/Undo Stack management
 *
 */
@Copyright("\r\n\r\n"
        + "Licensed Materials - Property of IBM\r\n\r\n"
        + "IBM SPSS Products: Text Analytics\r\n\r\n"
        + "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n"
        + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
        + "Schedule Contract with IBM Corp.\r\n\r\n")
public class RedoUndo {

    /**
     * Stack Storage
     */
    private Vector undo;
    /**
     * Stack Storage
     */
    private Vector redo;

    /**
     * Constructor
     */
    public RedoUndo() {
        // Both stacks start with capacity 20 and grow without limit; the most recent item is
        // always the last element.
        undo = new Vector(20);
        redo = new Vector(20);
    }

    /**
     * Get an UNDO item
     *
     * @return
     */
    public RedoUndoData getUndo() {
        // Pops the newest undo item; throws NoSuchElementException when the stack is empty, so
        // check getUndoSize first.
        RedoUndoData data = (RedoUndoData) undo.lastElement();
        // Vector.remove(Object) removes the first equal element, not the last; if the same item
        // was pushed twice, an older copy is removed instead.
        undo.remove(data);
        return data;
    }

    /**
     * Gets the undo stack size
     *
     * @return
     */
    public int getUndoSize() {
        return undo.size();
    }

    /**
     * Gets the redo stack size
     *
     * @return
     */
    public int getRedoSize() {
        return redo.size();
    }

    /**
     * Puts an undo item
     *
     * @param obj Component
     * @param field
     * @param value
     * @return
     */
    public boolean putUndo(Component obj, String field, Object value) {
        // Always returns true; pushing an undo does not clear the redo stack, so callers do that
        // with clearRedoVector.
        undo.add(new RedoUndoData(obj, field, value));
        return true;
    }

    /**
     * Puts an undo item
     *
     * @param data RedoUndoData
     * @return
     */
    public boolean putUndo(RedoUndoData data) {
        undo.add(data);
        return true;
    }

    /**
     * Gets a redo item
     *
     * @return
     */
    public RedoUndoData getRedo() {
        // Same as getUndo: throws on an empty stack and removes the first equal entry rather than
        // the last.
        RedoUndoData data = (RedoUndoData) redo.lastElement();
        redo.remove(data);
        return data;
    }

    /**
     * Puts a redo item
     *
     * @param obj
     * @param field
     * @param value
     * @return
     */
    public boolean putRedo(Component obj, String field, Object value) {
        redo.add(new RedoUndoData(obj, field, value));
        return true;
    }

    /**
     * Puts a redo item
     *
     * @param data RedoUndoData
     * @return
     */
    public boolean putRedo(RedoUndoData data) {
        redo.add(data);
        return true;
    }

    /**
     * Size of the undo stack
     *
     * @return
     */
    public int undoSize() {
        return undo.size();

    }

    /**
     * Size of the redo stack
     *
     * @return
     */
    public int redoSize() {
        return redo.size();

    }

    /**
     * Clears the redo stack
     */
    public void clearRedoVector() {
        redo.clear();

    }

    /**
     * Clears the undo stack
     */
    public void clearUndoVector() {
        undo.clear();

    }
}
