/*
 * Callback interface through which TypeChangedEvent objects are delivered.
 */
package com.qualara.rosetta.component.event;

import com.qualara.copyright.Copyright;

import java.util.EventListener;

@Copyright(Copyright.SPSS2011)
public interface TypeChangedListener extends EventListener {
    public void typeEventNotification(TypeChangedEvent e);
}
