package com.qualara.rosetta.session.action;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.Session;

/**
 * An <code>ExecutableAction</code> may be invoked by a session.
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public interface ExecutableAction {
    /**
     * Invokes the action with a session
     *
     * @param session Session
     * @param fromServer whether it is invoked from the backend server
     * @throws Exception Exception
     */
    public void invoke(Session session, boolean fromServer) throws Exception;
}
