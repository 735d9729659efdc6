/*
 * Listener interface whose four callbacks each receive the Project directly rather than an event
 * object.
 */
package com.qualara.rosetta.component.event;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.Project;

import java.util.EventListener;

@Copyright(Copyright.SPSS2011)
public interface ProjectListener extends EventListener {
    public void dirty(Project project);

    public void clean(Project project);

    public void dispose(Project project);

    public void sessionInited(Project project);
}
