/*
 * Checked exception declared by IEventBroker.publish; each instance wraps the Throwable that
 * caused the eventing failure.
 */
package com.qualara.util.event;

import com.qualara.copyright.Copyright;

/**
 * An exception occurred in eventing
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class EventException extends Exception {

	/**
	 * Only constructor, so the message comes from the cause's toString(), or is null when the
	 * cause is null.
	 */
	public EventException( Throwable cause ) {
		super( cause );
	}

}
