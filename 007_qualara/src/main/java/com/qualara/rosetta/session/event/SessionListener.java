package com.qualara.rosetta.session.event;

import com.qualara.copyright.Copyright;

import java.util.EventListener;

/**
 * Listener for session events
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public interface SessionListener extends EventListener {

    /**
     * Notification that the session is closing.
     *
     * @param event Session event
     */
    public void sessionClosing(SessionEvent event);
}
