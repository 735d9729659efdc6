/*
 * Keeps one selected icon, null at the start, and tells registered ChangeListeners synchronously
 * on every set. Listeners are stored under ChangeListener.class in an EventListenerList.
 */
package com.qualara.tmwb.dictionary.editor.util.ui.model;

import com.qualara.copyright.Copyright;
import javax.swing.Icon;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * Holds the icon selected in an icon picker and tells its listeners each time it is set; the
 * model is the source of the events.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class DefaultIconSelectionModel {

    private Icon selectedIcon = null;
    private final EventListenerList listenerList = new EventListenerList();

    public Icon getSelectedIcon() {
        return selectedIcon;
    }

    public void setSelectedIcon(Icon icon) {
        // Listeners are told even when the icon is unchanged or null. The ChangeEvent carries only
        // this model as source, so they read the value back through getSelectedIcon.
        selectedIcon = icon;
        ChangeEvent event = new ChangeEvent(this);
        // getListeners returns a new array, so a listener that removes itself during the loop does
        // not disturb it.
        ChangeListener[] listeners = listenerList.getListeners(ChangeListener.class);
        for (int i = 0; i < listeners.length; i++) {
            listeners[i].stateChanged(event);
        }
    }

    public void addChangeListener(ChangeListener listener) {
        listenerList.add(ChangeListener.class, listener);
    }

    public void removeChangeListener(ChangeListener listener) {
        listenerList.remove(ChangeListener.class, listener);
    }
}
