/*
 * Checked exception that carries an integer error code with its message.
 * JpCompileManagerImp.compile throws it with code 1 (CANNOT_FIND_FOLDER) when a required folder is
 * missing.
 */
package com.qualara.tmwb.db2jpnttdata;

import com.qualara.copyright.Copyright;

@Copyright(value = "\r\n\r\nLicensed Materials - Property of Northwind\r\n\r\nNorthwind Products: Text Analytics\r\n\r\n(C) Copyright Northwind Co. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Co.\r\n\r\n")
public class JpCompileException extends Exception
{
  public static final int UNKNOWN = 0;
  public static final int CANNOT_FIND_FOLDER = 1;
  /**
   * Starts as UNKNOWN, but the only constructor always overwrites it.
   */
  private int fError = UNKNOWN;

  public JpCompileException(int errorType, String message) {
    super(message);
    fError = errorType;
  }

  public int getErrorType() {
    return fError;
  }
}
