/*
 * Carries one compile lifecycle notification: an integer type code from the constants below and an
 * optional exception, on top of the standard event source.
 */
package com.qualara.tmwb.db2jpnttdata;

import com.qualara.copyright.Copyright;

import java.util.EventObject;

@Copyright(value = "\r\n\r\nLicensed Materials - Property of Northwind\r\n\r\nNorthwind Products: Text Analytics\r\n\r\n(C) Copyright Northwind Co. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Co.\r\n\r\n")
public class JpCompileChangeEvent
  extends EventObject
{
  /**
   * These codes are matched by raw number in JpCompileManagerImp.compileEventNotification, so
   * renumbering them changes its state tracking there.
   */
  public static final int COMPILE_STARTED = 0;
  public static final int COMPILE_CANCEL_PENDING = 1;
  public static final int COMPILE_CANCEL_COMPLETED = 2;
  public static final int COMPILE_COMPLETED = 3;
  public static final int COMPILE_FAILED = 4;
  public static final int COMPILE_ONEDIC_COMPLETED = 5;
  public static final int COMPILE_INPUTGENERATOR_ERROR_OCCURED = 6;
  private final int fType;
  Exception fException = null;

  public JpCompileChangeEvent(Object source, int eventType)
  {
    super(source);
    fType = eventType;
    fException = null;
  }

  /**
   * Only this constructor sets an exception. Events built with the two-argument constructor return
   * null from getException.
   */
  public JpCompileChangeEvent(Object source, int eventType, Exception exception) {
    super(source);
    fType = eventType;
    fException = exception;
  }

  public int getEventType()
  {
    return fType;
  }

  public Exception getException() {
    return fException;
  }
}
