package com.qualara.rosetta.session.event;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.Session;

import java.util.EventObject;

/**
 * Event that communicates something about a session
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public class SessionEvent extends EventObject {
    /** Indicates the session is currently closing */
    public static final int SESSION_CLOSING = 0;

    /**
     * Only SESSION_CLOSING is defined; the value is not checked against it.
     */
    private int type;

    /**
     * Constructor for the session event.
     * @param session Source
     * @param type Type
     */
    public SessionEvent(Session session, int type) {
        // EventObject throws IllegalArgumentException for a null session.
        super(session);

        this.type = type;
    }

    /**
     *
     * @return Event Type
     */
    public int getEventType(){
        return this.type;
    }
}
