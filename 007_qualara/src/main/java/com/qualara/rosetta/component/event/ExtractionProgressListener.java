/*
 * Callback interface that receives ExtractionProgressEvent objects along with their status text.
 */
package com.qualara.rosetta.component.event;

import com.qualara.copyright.Copyright;

import java.util.EventListener;

@Copyright(Copyright.SPSS2011)
public interface ExtractionProgressListener extends EventListener {
    public void extractionProgressEventNotification(ExtractionProgressEvent e);
}
