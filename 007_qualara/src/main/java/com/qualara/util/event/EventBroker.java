package com.qualara.util.event;

import com.qualara.copyright.Copyright;

/**
 * A static event broker.
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public final class EventBroker {

	/**
	 * Implementation of the event broker.
	 */
	private static IEventBroker impl = new SimpleEventBroker();

	/**
	 * The private constructor stops instantiation; the class is only a holder for the single
	 * shared broker.
	 */
	private EventBroker() {
	}

	/**
	 * Factory method for the broker
	 * 
	 * @return the broker
	 */
	public static final IEventBroker getBroker() {
		// Every caller gets the same instance, so subscriptions are process-wide.
		return impl;
	}

}
