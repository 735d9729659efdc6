/*
 * Event whose source is cast to Project by getProject, so a source of any other type makes that
 * call throw ClassCastException.
 */
package com.qualara.rosetta.component.event;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.Project;

import java.util.EventObject;

@Copyright(Copyright.SPSS2011)
public class ProjectEvent extends EventObject {
    public ProjectEvent(Object source) {
        super(source);
    }

    public Project getProject()
    {
        return (Project) getSource();
    }
}
