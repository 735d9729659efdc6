/*
 * Gives the tree table's cell editors shared behaviour: every event may start editing, and no
 * event selects the cell. Stop and cancel requests are passed on to the CellEditorListener
 * instances kept in the EventListenerList.
 */
package com.qualara.rosetta.ui.component.SPSSTreeTable;

import java.util.EventObject;

import javax.swing.CellEditor;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;

/**
 * Base of the tree table's cell editors: keeps the editor listeners and tells them when editing
 * stops or is cancelled.
 */
public abstract class SPSSAbstractCellEditor implements CellEditor {

    protected EventListenerList listenerList = new EventListenerList();

    public boolean isCellEditable(EventObject e) {
        return true;
    }

    public boolean shouldSelectCell(EventObject anEvent) {
        return false;
    }

    public boolean stopCellEditing() {
        // Listeners are told before true is returned, so stopping always succeeds unless a
        // subclass overrides this method.
        fireEditingStopped();
        return true;
    }

    public void cancelCellEditing() {
        fireEditingCanceled();
    }

    public void addCellEditorListener(CellEditorListener l) {
        listenerList.add(CellEditorListener.class, l);
    }

    public void removeCellEditorListener(CellEditorListener l) {
        listenerList.remove(CellEditorListener.class, l);
    }

    protected void fireEditingStopped() {
        Object[] listeners = listenerList.getListenerList();
        // EventListenerList keeps class and listener pairs in one flat array. The loop therefore
        // steps by two from the last pair, so the most recently added listener is told first, and
        // each listener gets its own ChangeEvent with this editor as source.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == CellEditorListener.class) {
                ((CellEditorListener) listeners[i + 1]).editingStopped(new ChangeEvent(this));
            }
        }
    }

    protected void fireEditingCanceled() {
        Object[] listeners = listenerList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == CellEditorListener.class) {
                ((CellEditorListener) listeners[i + 1]).editingCanceled(new ChangeEvent(this));
            }
        }
    }
}
