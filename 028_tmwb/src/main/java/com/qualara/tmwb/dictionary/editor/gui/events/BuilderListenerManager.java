/*
 * Keeps an ordered list of builder listeners and delivers builder-changed events to each in
 * registration order. One fire method wraps raw values in a new event for each listener; the other
 * passes on a single event the caller built. Once clearListener has run, the list is gone and both
 * fire methods return without calling anyone.
 */
package com.qualara.tmwb.dictionary.editor.gui.events;

import com.qualara.copyright.Copyright;

import java.util.ArrayList;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class BuilderListenerManager {
	
	/**
	 * Holds BuilderChangedListener instances; duplicates are allowed, so a listener added twice is
	 * called twice, and remove drops only the first match.
	 */
	private ArrayList builderListeners; 
	
	public BuilderListenerManager()
	{
		builderListeners = new ArrayList();
	}
	
	public void clearListener()
	{
		if (builderListeners != null){
			builderListeners.clear();
			builderListeners = null;
		}
	}
	
	public void addBuilderListener (BuilderChangedListener builderListener)
	{
		builderListeners.add(builderListener);
	}
	public void removeBuilderListener (BuilderChangedListener builderListener)
	{
		builderListeners.remove(builderListener);
	}
	
	public void fireBuilderEvent (int iAction,  Object changedObject, Object source, String defineAction) {
        if (builderListeners != null) {      	
	        // Builds a fresh event per listener, so with three listeners three separate but equal
	        // events are created.
	        for (int i=0; i < builderListeners.size(); i++) {
	            ((BuilderChangedListener) builderListeners.get(i)).builderChangedEventOccurred(new BuilderChangedEvent(iAction, changedObject, source, defineAction));
	        }
        }
    }
	
	public void fireBuilderEvent (BuilderChangedEvent event) {
        if (builderListeners != null) {      	
	        // Size is read on every pass, so a listener added during delivery is also called in
	        // this same loop.
	        for (int i=0; i < builderListeners.size(); i++) {
	            ((BuilderChangedListener) builderListeners.get(i)).builderChangedEventOccurred(event);
	        }
        }
	}
	
	
	
}
