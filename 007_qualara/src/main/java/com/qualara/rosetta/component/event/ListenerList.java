/*
 * Holds event listeners in a Vector created on the first add, with every method except clear
 * synchronized on the instance. getListeners returns a snapshot array, or null when empty, and
 * clear walks that snapshot and removes each entry through remove.
 */
package com.qualara.rosetta.component.event;

import com.qualara.copyright.Copyright;

import java.util.EventListener;
import java.util.Vector;

@Copyright(Copyright.SPSS2011)
public class ListenerList {
    private Vector listeners;

    public synchronized boolean isEmpty() {
        return listeners == null || listeners.isEmpty();
    }

    /**
     * Returns null rather than an empty array, so callers must check for null.
     */
    public synchronized Object[] getListeners() {
        if (listeners == null || listeners.isEmpty()) {
            return null;
        }

        return listeners.toArray();
    }

    public synchronized void add(EventListener listener) {
        // Null listeners are rejected; duplicates are accepted and kept as separate entries.
        if (listener == null) {
            throw new NullPointerException();
        }

        synchronized (this) {
            if (listeners == null) {
                listeners = new Vector();
            }
            listeners.addElement(listener);
        }
    }

    public synchronized void remove(EventListener listener) {
        if (listeners != null) {
            listeners.removeElement(listener);
        }
    }

    /**
     * Not synchronized, and it works from a snapshot, so a listener added after the snapshot is
     * taken stays in the list.
     */
    public void clear() {
        Object[] listeners = getListeners();

        if (listeners == null) {
            return;
        }

        for (int i = 0; i < listeners.length; i++) {
            remove((EventListener) listeners[i]);
        }
    }
}
