/*
 * Carries one change notification from the dictionary builder GUI to its listeners: an integer
 * action code taken from the constants below, the object the change concerns, the component that
 * raised it, and a free-form descriptive string. BuilderListenerManager either builds these from
 * raw values through its four-argument fire method or forwards one it is given, and listeners read
 * the fields back through the getters.
 */
package com.qualara.tmwb.dictionary.editor.gui.events;

import com.qualara.copyright.Copyright;

import java.util.EventObject;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class BuilderChangedEvent extends EventObject  {
	private int iAction;
    private String sAction;
    private String defineAction;
    private Object changedObject;
    
    /**
     * Action codes passed as iAction and returned by getActionCode; they run from 0 to 22 with no
     * gaps, and nothing in this class checks that a given code lies in that range.
     */
    public final static int CREATE_EXCLUDE = 0;
    public final static int DELETE_EXCLUDE = 1;
    public final static int CREATE_TYPE = 2;
    public final static int DELETE_TYPE = 3;
    public final static int CREATE_SYNONYM = 4;
    public final static int DELETE_SYNONYM = 5;
    public final static int UNDO = 6;
    public final static int REDO = 7;
    public final static int TYPE_COLOR_CHANGED = 8;
    public final static int ADD_TERM = 9;
    public final static int ADD_SYNONYM = 10;
    public final static int TYPE_CHECKED = 11;
    public final static int TYPE_UNCHECKED = 12;
    public final static int TREE_CHANGED = 13;
    public final static int EXCLUDE_CHANGED = 14;
    public final static int SYNONYM_CHANGED = 15;
    public final static int SUFFIX_CHANGED = 16;
    public final static int PATTERN_CHANGED = 17;
    public final static int TERM_CHANGED = 18;
    public final static int TYPE_CHANGED = 19;
    public final static int RESOURCE_EDITOR_CHANGED = 20;
    public final static int SWITCH_RESOURCES = 21;
    public final static int EXCLUDE_TYPE_CHANGED = 22;
    
    /**
     * The arguments come in a different order from the fields: action code, changed object, then
     * the event source handed to EventObject, and last the descriptive string.
     */
    public BuilderChangedEvent(int iAction, Object changedObject, Object source, String defineAction) 
    {
    	super(source);
    	this.iAction = iAction;
        this.sAction = sAction;
        this.defineAction = defineAction;
        this.changedObject = changedObject;
    }
    
    public String getAction() {
        return sAction;
    }
    
    public String getDefineAction ()    {   return defineAction; }
    
    public int getActionCode () {   return iAction; }
    
    public Object getChangedObject () {   return changedObject; }

}
