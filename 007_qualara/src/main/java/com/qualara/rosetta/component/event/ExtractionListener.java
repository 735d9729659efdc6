/*
 * Callback interface through which ExtractionChangeEvent objects are delivered to listeners.
 */
package com.qualara.rosetta.component.event;

import com.qualara.copyright.Copyright;

import java.util.EventListener;

@Copyright(Copyright.SPSS2011)
public interface ExtractionListener extends EventListener {
    public void extractionEventNotification(ExtractionChangeEvent e);
}
