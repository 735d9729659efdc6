package com.qualara.rosetta.session.event;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.ProjectAdministrator;

import java.util.EventObject;

/**
 * Event that communicates the addition or the removal of a project.
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public class ProjectAdminChangeEvent extends EventObject {
    /** Indicates the project has been deleted */
    public static final int PROJECT_DELETED = 0;
    /** Indicates a new project has been created */
    public static final int NEW_PROJECT = 1;

    /**
     * The event type is expected to be PROJECT_DELETED or NEW_PROJECT; the constructor does not
     * check it.
     */
    private final int type;
    private final ProjectAdministrator projectAdministrator;

    /**
     *
     * @param type Type
     * @param source Source
     */
    public ProjectAdminChangeEvent(int type, ProjectAdministrator source) {
        // The administrator is both the EventObject source and a typed field, so
        // getProjectAdministrator needs no cast; EventObject rejects a null source.
        super(source);

        this.type = type;
        this.projectAdministrator = source;
    }

    /**
     *
     * @return Event type
     */
    public int getEventType(){
        return this.type;
    }

    /**
     *
     * @return Project Administrator
     */
    public ProjectAdministrator getProjectAdministrator(){
        return this.projectAdministrator;
    }

}
