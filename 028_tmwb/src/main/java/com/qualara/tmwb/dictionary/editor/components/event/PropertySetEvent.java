/*
 * Event fired by a property set provider, which becomes the event source. It carries a property
 * set and an end-group flag, both fixed at construction and returned unchanged by the getters.
 */
package com.qualara.tmwb.dictionary.editor.components.event;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.PropertySet;
import com.qualara.rosetta.component.PropertySetProvider;

import java.util.EventObject;

/**
 * A property set event
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\n\r\nExamplesoft Products: Text Analytics\r\n\r\n(C) Copyright Examplesoft 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplesoft.\r\n\r\n")
public class PropertySetEvent extends EventObject
{
    private PropertySet properties;
    private boolean endGroup;

    /**
     * The provider must be non-null because EventObject rejects a null source; properties may be
     * null and is stored as given.
     */
    public PropertySetEvent(PropertySetProvider provider, PropertySet properties, boolean endGroup)
    {
        super(provider);
        this.properties = properties;
        this.endGroup = endGroup;
    }

    /**
     * The cast holds because the only constructor takes the source as a PropertySetProvider.
     */
    public PropertySetProvider getPropertySetProvider()
    {
        return (PropertySetProvider) getSource();
    }

    public PropertySet getProperties()
    {
        return properties;
    }

    public boolean isEndGroup()
    {
        return endGroup;
    }
}
