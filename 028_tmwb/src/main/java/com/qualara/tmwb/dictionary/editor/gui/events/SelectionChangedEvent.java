/*
 * Event object that passes an AWT Component, alongside the source that raised it, to selection
 * listeners; SelectionListenerManager delivers it unchanged.
 */
package com.qualara.tmwb.dictionary.editor.gui.events;

import com.qualara.copyright.Copyright;

import java.awt.Component;
import java.util.EventObject;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class SelectionChangedEvent extends EventObject {
	
	private Component comp;
	
    /**
     * The component may differ from the source; both are stored as passed.
     */
    public SelectionChangedEvent (Object source, Component comp) {
        super(source);
        this.comp = comp;
    }
    
    public Component getComponent() {
        return comp;
    }
}
