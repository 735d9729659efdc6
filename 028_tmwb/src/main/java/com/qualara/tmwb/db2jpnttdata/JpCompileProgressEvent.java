/*
 * Carries one piece of compile progress text, such as a line of tool output with its newline or a
 * skip notice, from JpCompileProcess through the manager to progress listeners.
 */
package com.qualara.tmwb.db2jpnttdata;

import com.qualara.copyright.Copyright;

import java.util.EventObject;

@Copyright(value = "\r\n\r\nLicensed Materials - Property of Northwind\r\n\r\nNorthwind Products: Text Analytics\r\n\r\n(C) Copyright Northwind Co. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Co.\r\n\r\n")
public class JpCompileProgressEvent
  extends EventObject
{
  private String message;

  public JpCompileProgressEvent(Object source, String message)
  {
    super(source);

    this.message = message;
  }

  public String getMessage()
  {
    return message;
  }
}
