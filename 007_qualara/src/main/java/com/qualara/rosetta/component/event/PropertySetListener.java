/*
 * Callback interface through which PropertySetEvent objects are delivered.
 */
package com.qualara.rosetta.component.event;

import com.qualara.copyright.Copyright;

import java.util.EventListener;

@Copyright(Copyright.SPSS2011)
public interface PropertySetListener extends EventListener {
    public void propertySetChanged(PropertySetEvent e);
}
