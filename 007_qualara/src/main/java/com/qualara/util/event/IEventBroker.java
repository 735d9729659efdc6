package com.qualara.util.event;

import com.qualara.copyright.Copyright;

/**
 * Interface for a simple implementation of an event broker.
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public interface IEventBroker {

	/**
	 * Subscribe to an event.
	 * 
	 * @param eventType
	 * @param subcriber
	 */
	public void subscribe( Class eventType, IEventConsumer subcriber );

	/**
	 * Unsubscribe from an event.
	 * 
	 * @param eventType
	 * @param subcriber
	 */
	public void unsubscribe( Class eventType, IEventConsumer subcriber );

	/**
	 * Publish event
	 * 
	 * @param event
	 * @throws EventException
	 */
	public void publish( IEvent event ) throws EventException;

}
