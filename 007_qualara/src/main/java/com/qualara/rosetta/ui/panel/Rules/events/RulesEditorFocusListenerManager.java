package com.qualara.rosetta.ui.panel.Rules.events;

import com.qualara.copyright.Copyright;

import java.util.ArrayList;

/**
 * Manages RulesEditorFocusListeners and manages them so that they may be
 * notified as necessary of the occurrance of a RulesEditorFocusEvent.
 * 
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class RulesEditorFocusListenerManager {

    /**
     * Contains the list of editor listeners.
     */
    private ArrayList editorListeners = new ArrayList();

    /**
     * Adds the listener to the editor listeners list.
     * 
     * @param listener
     *            the rules editor focus listener
     */
    public void addRulesListener(RulesEditorFocusListener listener) {
        // Duplicates are kept, so a listener added twice is notified twice and needs two removals.
        editorListeners.add(listener);
    }

    /**
     * Removes the listener from the editor listeners list.
     * 
     * @param listener
     *            the rules editor focus listener
     */
    public void removeRulesListener(RulesEditorFocusListener listener) {
        editorListeners.remove(listener);
    }

    /**
     * Generates a RulesEditorFocusEvent and notifies the Rules listeners of the
     * event.
     * 
     * @param source
     *            the source component
     */
    public void fireRulesEditorFocusEvent(Object source) {
        // Listeners are called in the order they were added, each receiving its own new event;
        // size() is re-read every pass, so a listener added during notification is also called in
        // this round.
        for (int listenerIndex = 0; listenerIndex < editorListeners.size(); listenerIndex++) {
            RulesEditorFocusListener listener = (RulesEditorFocusListener) editorListeners
                    .get(listenerIndex);
            listener.rulesEditorFocusEventOccurred(new RulesEditorFocusEvent(
                    source));
        }
    }

    /**
     * Notifies the Rules listeners of the event.
     * 
     * @param evt
     *            the generated RulesEditorFocusEvent
     */
    public void fireRulesEditorFocusEvent(RulesEditorFocusEvent evt) {
        // Unlike the other overload, every listener shares the same event instance, so any
        // listener that mutates the event is seen by the ones after it.
        for (int listenerIndex = 0; listenerIndex < editorListeners.size(); listenerIndex++) {
            RulesEditorFocusListener listener = (RulesEditorFocusListener) editorListeners
                    .get(listenerIndex);
            listener.rulesEditorFocusEventOccurred(evt);
        }
    }

    /**
     * Dispose the Rules listeners.
     * 
     * @param applicationID
     *            the Application Identifier
     * @param startup
     *            a flag to indicate whether it is the start up
     */
    public void dispose(int applicationID, boolean startup) {
        // After this runs the list is null, so any later add, remove or fire call throws
        // NullPointerException; the two parameters are not used.
        if (editorListeners != null) {
            editorListeners.clear();
            editorListeners = null;
        }
    }
}
