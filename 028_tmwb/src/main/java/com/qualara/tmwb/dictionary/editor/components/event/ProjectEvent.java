/*
 * Base event for project notifications. The constructor stores any object as the source, and
 * getProject casts that source back to Project when it is read.
 */
package com.qualara.tmwb.dictionary.editor.components.event;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.Project;

import java.util.EventObject;

@Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\n\r\nExamplesoft Products: Text Analytics\r\n\r\n(C) Copyright Examplesoft 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplesoft.\r\n\r\n")
public class ProjectEvent extends EventObject
{

    public ProjectEvent(Object source)
    {
        super(source);
    }

    /**
     * Throws ClassCastException if the event was built with a source that is not a Project; a null
     * source is already rejected by EventObject's constructor.
     */
    public Project getProject()
    {
        return (Project) getSource();
    }

}
