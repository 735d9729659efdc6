/*
 * Callback interface through which ScoringEvent objects are delivered.
 */
package com.qualara.rosetta.component.event;

import com.qualara.copyright.Copyright;

import java.util.EventListener;

@Copyright(Copyright.SPSS2011)
public interface ScoringListener extends EventListener {
    public void scoringEventNotification(ScoringEvent e);
}
