/*
 * Event carrying a PropertySet from a PropertySetProvider source, plus an endGroup flag.
 * getPropertySetProvider casts the source back, which cannot fail because the constructor only
 * accepts a PropertySetProvider.
 */
package com.qualara.rosetta.component.event;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.PropertySet;
import com.qualara.rosetta.component.PropertySetProvider;

import java.util.EventObject;

@Copyright(Copyright.SPSS2011)
public class PropertySetEvent extends EventObject {
    private PropertySet properties;
    /**
     * Set by the sender and exposed unchanged through isEndGroup; this class gives it no further
     * meaning.
     */
    private boolean endGroup;

    public PropertySetEvent(PropertySetProvider source, PropertySet pset, boolean endGroup) {
        super(source);
        properties = pset;
        this.endGroup = endGroup;
    }

    public PropertySetProvider getPropertySetProvider() {
        return (PropertySetProvider) getSource();
    }

    public PropertySet getProperties() {
        return properties;
    }

    public boolean isEndGroup() {
        return endGroup;
    }
}
