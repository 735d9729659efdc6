/*
 * Keeps an ordered list of selection listeners and hands each caller-built selection event to all
 * of them in registration order. clearListener drops the list, so it must be the last call made on
 * an instance.
 */
package com.qualara.tmwb.dictionary.editor.gui.events;

import com.qualara.copyright.Copyright;

import java.util.ArrayList;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class SelectionListenerManager {

	private ArrayList selectionListeners; 
	
	public SelectionListenerManager()
	{
		selectionListeners = new ArrayList();
	}
	
	public void clearListener()
	{
		selectionListeners.clear();
		selectionListeners = null;
	}
	
	public void addSelectionListener (SelectionChangedListener selectionListener)
	{
		selectionListeners.add(selectionListener);
	}
	public void removeSelectionListener (SelectionChangedListener selectionListener)
	{
		selectionListeners.remove(selectionListener);
	}
	
	/**
	 * The one event instance goes to every listener; with no listeners registered the loop does
	 * nothing.
	 */
	public void fireSelectionEvent (SelectionChangedEvent event) {       
        for (int i=0; i < selectionListeners.size(); i++) 
        {
            ((SelectionChangedListener) selectionListeners.get(i)).selectionChangedEventOccurred(event);
        }      
    }
}
