/*
 * Event with a fromReset flag that, unlike the source, can be changed after construction, so
 * listeners sharing one instance see each other's changes.
 */
package com.qualara.rosetta.component.event;

import com.qualara.copyright.Copyright;

import java.util.EventObject;

@Copyright(Copyright.SPSS2011)

public class TypeChangedEvent extends EventObject {
    private boolean fromReset = false;

    public TypeChangedEvent(Object source, boolean fromReset) {
        super(source);
        this.fromReset = fromReset;
    }

    public boolean isFromReset() {
        return fromReset;
    }

    public void setFromReset(boolean fromReset) {
        this.fromReset = fromReset;
    }
}
