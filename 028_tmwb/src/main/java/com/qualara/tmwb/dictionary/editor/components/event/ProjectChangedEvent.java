/*
 * Signals that a project has changed, passing the changed object as the event source so listeners
 * can read it back through the inherited getProject cast.
 */
package com.qualara.tmwb.dictionary.editor.components.event;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\n\r\nExamplesoft Products: Text Analytics\r\n\r\n(C) Copyright Examplesoft 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplesoft.\r\n\r\n")
public class ProjectChangedEvent extends ProjectEvent
{

    public ProjectChangedEvent(Object source)
    {
        super(source);
    }

}
