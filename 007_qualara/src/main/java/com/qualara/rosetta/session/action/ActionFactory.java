package com.qualara.rosetta.session.action;

import com.qualara.copyright.Copyright;

/**
 * A <code>ActionFactory</code> is a way to get actions that can be executed
 * by a session
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public interface ActionFactory {
}
