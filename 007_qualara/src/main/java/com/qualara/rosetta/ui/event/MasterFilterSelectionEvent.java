/*
 * Event carrying a type code and the MasterFilter it refers to; that filter is also the event's
 * source.
 */
package com.qualara.rosetta.ui.event;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.MasterFilter;

import java.util.EventObject;

/**
 * MasterFilterSelectionEvent class. This event contains information about how 
 * MasterFilter's selection has changed
 */
@Copyright
public class MasterFilterSelectionEvent extends EventObject {

    /**
     * The only type code defined here; getEventType returns whatever code the constructor
     * received.
     */
    public final static int SELECTION_CHANGED = 0;
    

    private final int type;
    private final MasterFilter masterFilter;
    
    public MasterFilterSelectionEvent(int type, MasterFilter masterFilter) {
        super(masterFilter);
        this.type = type;
        this.masterFilter = masterFilter;
    }
    
    public int getEventType() {
        return type;
    }
    
    public MasterFilter getMasterFilter() {
        return masterFilter;
    }
}
