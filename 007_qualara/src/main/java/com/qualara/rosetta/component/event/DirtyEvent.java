/*
 * Event carrying only its source object; QuestionManagerListener.dirty receives it.
 */
package com.qualara.rosetta.component.event;

import com.qualara.copyright.Copyright;

import java.util.EventObject;

@Copyright(Copyright.SPSS2011)
public class DirtyEvent extends EventObject {
    public DirtyEvent(Object source) {
        super(source);
    }
}
