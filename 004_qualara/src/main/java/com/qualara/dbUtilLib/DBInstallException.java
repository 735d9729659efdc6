/*
 * Checked exception that the backup classes throw with a fixed message, sometimes followed by a
 * newline and the driver's message. Its constructors pass the message and cause straight to
 * Exception.
 */
package com.qualara.dbUtilLib;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Corp Products: Text Analytics\r\n\r\n" +
           "(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - " +
           "Use, duplication or disclosure restricted by GSA ADP\r\n" +
           "Schedule Contract with Example Corp.\r\n\r\n")
public class DBInstallException extends Exception {
  public DBInstallException() {
  }

  public DBInstallException(String message) {
    super(message);
  }

  public DBInstallException(String message, Throwable throwable) {
    super(message, throwable);
  }

  public DBInstallException(Throwable throwable) {
    super(throwable);
  }
}
