/*
 * ProjectEvent subtype that adds nothing; getProject still casts its source to Project.
 */
package com.qualara.rosetta.component.event;

import com.qualara.copyright.Copyright;

@Copyright(Copyright.SPSS2011)
public class ProjectChangedEvent extends ProjectEvent {
    public ProjectChangedEvent(Object source) {
        super(source);
    }
}
