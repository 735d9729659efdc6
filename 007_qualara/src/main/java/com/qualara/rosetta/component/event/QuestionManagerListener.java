/*
 * Listener that receives DirtyEvent objects through its single dirty callback.
 */
package com.qualara.rosetta.component.event;

import com.qualara.copyright.Copyright;

import java.util.EventListener;

@Copyright(Copyright.SPSS2011)
public interface QuestionManagerListener extends EventListener {
    public void dirty(DirtyEvent dirtyEvent);
}
