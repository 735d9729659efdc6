package com.qualara.util.event;

import com.qualara.copyright.Copyright;

/**
 * IEventConsumer is an interface for receiving published events, registered
 * via the {@link IEventBroker#subscribe(Class, IEventConsumer)} method.
 *
 * @see IEventBroker
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public interface IEventConsumer {

  /**
   * onEvent will be called when an event has been published.
   * 
   * @param event
   */
  public void onEvent(final IEvent event);
}
