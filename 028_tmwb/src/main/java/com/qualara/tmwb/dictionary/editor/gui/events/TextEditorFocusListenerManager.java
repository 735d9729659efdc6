/*
 * Keeps an ordered list of text-editor focus listeners and notifies each in registration order.
 * Events are either built from a source, one new event per listener, or forwarded as a single
 * caller-built event. The add and remove methods carry builder names but take focus listeners.
 * clearListener discards the list, so it must be the last call made on an instance.
 */
package com.qualara.tmwb.dictionary.editor.gui.events;

import com.qualara.copyright.Copyright;

import java.util.ArrayList;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class TextEditorFocusListenerManager {
	
	private ArrayList editorListeners; 
	
	public TextEditorFocusListenerManager()
	{
		editorListeners = new ArrayList();
	}
	
	public void clearListener()
	{
		editorListeners.clear();
		editorListeners = null;
	}
	
	public void addBuilderListener (TextEditorFocusListener editorFocusListener)
	{
		editorListeners.add(editorFocusListener);
	}
	public void removeBuilderListener (TextEditorFocusListener editorFocusListener)
	{
		editorListeners.remove(editorFocusListener);
	}
	
	public void fireTextEditorFocusEvent (Object source) {       
        // A new event is built for each listener even though all of them share the same source.
        for (int i=0; i < editorListeners.size(); i++) 
        {
            ((TextEditorFocusListener) editorListeners.get(i)).textEditorFocusEventOccurred(new TextEditorFocusEvent(source));
        }      
    }
	
	public void fireTextEditorFocusEvent (TextEditorFocusEvent event) {       
        for (int i=0; i < editorListeners.size(); i++) 
        {
            ((TextEditorFocusListener) editorListeners.get(i)).textEditorFocusEventOccurred(event);
        }      
    }
}
