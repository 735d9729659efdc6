package com.qualara.rosetta.session.action;

import com.qualara.copyright.Copyright;

/**
 * A <code>SessionAction</code> is an action that can be invoked directly on a session
 * to accomplish something.
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public interface SessionAction {
}
