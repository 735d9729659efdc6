package com.qualara.testWebService;

import com.qualara.copyright.Copyright;

/**
 * The Web Service Progress Listener senses events when the Web Service has info to send back
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Acme Corp.\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public interface WebServiceProgressListener
{
  /**
   * Called once for each progress event; an event marked completed ends the listening dialog.
   */
  public void webServiceProgressEventNotification(WebServiceProgressEvent event);
}
