/*
 * Event object that hands listeners the ProjectLibrary that changed, together with the component
 * that raised the change; LibraryListenerManager creates or forwards it.
 */
package com.qualara.tmwb.dictionary.editor.gui.events;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;

import java.util.EventObject;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class LibraryChangedEvent  extends EventObject {
	
    private int iAction;
    private String sAction;
    private String defineAction;
    private ProjectLibrary library;
  
    /**
     * Sets only the source and the library; no action code or descriptive text is recorded for
     * this kind of event.
     */
    public LibraryChangedEvent (Object source, ProjectLibrary library) 
    {
    	super(source);
    	this.library = library;
    }
 
    public ProjectLibrary getProjectLibrary () {   return library; }
      
}
