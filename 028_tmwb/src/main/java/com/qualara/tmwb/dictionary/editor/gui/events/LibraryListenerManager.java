/*
 * Keeps an ordered list of library listeners and delivers library-changed events to them in
 * registration order. Events are either built fresh for each listener from a source and a library,
 * or passed on as one caller-built event. The fire methods do not check for a cleared list, so
 * clearListener must be the last call made on an instance.
 */
package com.qualara.tmwb.dictionary.editor.gui.events;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;

import java.util.ArrayList;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class LibraryListenerManager {
	
	private ArrayList libraryListeners; 
	
	public LibraryListenerManager()
	{
		libraryListeners = new ArrayList();
	}
	
	public void clearListener()
	{
		libraryListeners.clear();
		libraryListeners = null;
	}
	
	public void addLibraryListener (LibraryChangedListener libraryListener)
	{
		libraryListeners.add(libraryListener);
	}
	public void removeBLibraryListener (LibraryChangedListener libraryListener)
	{
		libraryListeners.remove(libraryListener);
	}

	/**
	 * Despite its name this sends library events: each listener gets its own new
	 * LibraryChangedEvent carrying the same source and library.
	 */
	public void fireBuilderEvent (Object source, ProjectLibrary library) {
		 for (int i=0; i < libraryListeners.size(); i++) 
		 {
			 ((LibraryChangedListener) libraryListeners.get(i)).builderLibraryChangedEventOccurred(new LibraryChangedEvent(source, library));
		 }
    }
	
	public void fireLibraryEvent (LibraryChangedEvent event) {
		 for (int i=0; i < libraryListeners.size(); i++) 
		 {
			 ((LibraryChangedListener) libraryListeners.get(i)).builderLibraryChangedEventOccurred(event);
		 }
	}
}
