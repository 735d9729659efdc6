/*
 * Base for element managers: it keeps registered ManagerListener objects and turns content changes
 * (added, removed, replaced) and selection changes into ManagerEvent objects. These events are
 * delivered synchronously to each listener. Subclasses call the protected fire methods after
 * changing their state. setEventsEnabled(false) makes every fire call a no-op until events are
 * enabled again, and dispose drops all listeners.
 */
package com.qualara.rosetta.session.managers;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.event.ListenerList;
import com.qualara.rosetta.session.managers.event.ManagerEvent;
import com.qualara.rosetta.session.managers.event.ManagerListener;

import java.util.Collection;
import java.util.Collections;

@Copyright(			""+
	"\r\n" +
	"\r\n" +
	"Licensed Materials - Property of IBM\r\n" +
	"\r\n" +
	"IBM SPSS Products: Text Analytics\r\n" +
	"\r\n" +
	"(C) Copyright IBM Corp. 2003, 2011\r\n" +
	"\r\n" +
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
	"Schedule Contract with IBM Corp.\r\n"+
	"\r\n"
)
public class DefaultManager implements ElementManager {

	private ListenerList elementManagerListeners = new ListenerList();
	/**
	 * This flag is checked on each dispatch; events fired while it is false are discarded, not
	 * queued.
	 */
	private boolean eventsEnabled = true;

	/*** ElementManager implementation ***/

	@Override
	public void addManagerListener(ManagerListener l) {
		elementManagerListeners.add(l);
	}

	@Override
	public void removeManagerListener(ManagerListener l) {
		elementManagerListeners.remove(l);
	}

	/*** DefaultManager implementation ***/	

	public void dispose() {
		// The null check makes a second call harmless; after the first call the listener list is
		// gone, so this manager must not be used afterwards.
		if (elementManagerListeners != null) {
			elementManagerListeners.clear();
			elementManagerListeners = null;
			}
		}

	protected void setEventsEnabled(boolean val) {
		eventsEnabled = val;
	}

	protected boolean getEventsEnabled() {
		return eventsEnabled;
	}

	// Event types: 0 = added, 1 = removed, 2 = replaced, 3 = selection changed
	protected void fireContentsAddedEvent(Object element) {
		fireContentsChangedEvent(ManagerEvent.CONTENTS_ADDED, Collections.EMPTY_LIST,
			Collections.singletonList(element));
		}
		
	protected void fireContentsAddedEvent(Collection elements) {
		fireContentsChangedEvent(ManagerEvent.CONTENTS_ADDED, Collections.EMPTY_LIST,
			elements);
		}

	protected void fireContentsRemovedEvent(Object element) {
		fireContentsChangedEvent(ManagerEvent.CONTENTS_REMOVED, 
			Collections.singletonList(element), Collections.EMPTY_LIST);
		}
	
	/**
	 * A replacement is reported with the element in the removed list and an empty added list, the
	 * same shape as a removal, so listeners tell the two apart only by the event type.
	 */
	protected void fireContentsReplacedEvent(Object element) {
		fireContentsChangedEvent(ManagerEvent.CONTENTS_REPLACED, 
			Collections.singletonList(element), Collections.EMPTY_LIST);
		}
	
	protected void fireContentsRemovedEvent(Collection elements) {
		fireContentsChangedEvent(ManagerEvent.CONTENTS_REMOVED,elements,
			Collections.EMPTY_LIST);
		}
		
	private void fireContentsChangedEvent(int type, Collection elementsRemoved,
		Collection elementsAdded) {
		ManagerEvent event = new ManagerEvent(this,type,elementsRemoved,
			elementsAdded);
			
		fireElementManagerEvent(event);
		}
	
	/**
	 * Selection events carry the old and new selection objects instead of collections, through a
	 * separate ManagerEvent constructor.
	 */
	protected void fireSelectionChangedEvent(Object oldSelection,Object newSelection) {
		ManagerEvent event = new ManagerEvent(this,ManagerEvent.SELECTION_CHANGED,oldSelection,newSelection);
		fireElementManagerEvent(event);
		}
		
	private void fireElementManagerEvent(ManagerEvent event) {		
		if (!getEventsEnabled())
			return;

		Object[] listeners = elementManagerListeners.getListeners();
		
		if (listeners != null) {
			int type = event.getEventType();
			
			for (int i = 0; i < listeners.length; i++) {
				// The three content types go to contentsChanged and SELECTION_CHANGED goes to
				// selectionChanged; any other type reaches no listener.
				switch (type) {
					case ManagerEvent.CONTENTS_ADDED:
					case ManagerEvent.CONTENTS_REMOVED:
					case ManagerEvent.CONTENTS_REPLACED:
						((ManagerListener)listeners[i]).contentsChanged(event);
						break;
					case ManagerEvent.SELECTION_CHANGED:
						((ManagerListener)listeners[i]).selectionChanged(event);
						break;
					}
				}
			}

		}

}
