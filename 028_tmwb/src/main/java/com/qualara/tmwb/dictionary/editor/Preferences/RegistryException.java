/*
 * A checked exception for registry failures that carries an integer error code beside the message.
 * Constructors that take no code set it to -1, and the code can be read or replaced after the
 * exception is built.
 */
package com.qualara.tmwb.dictionary.editor.Preferences;

import com.qualara.copyright.Copyright;

/**
 * This class is used for sending exceptions out of the Registry.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public
   class RegistryException extends Exception
{
  public static final String RCS_ID="$Id: RegistryException.java,v 1.1.1.1 1998/02/22 00:37:22 devuser Exp $";
  public static final String RCS_REV="$Revision: 1.1.1.1 $";
  public static final String RCS_NAME="$Name:  $";

  /**
   * Stays -1 unless it is given to the three-argument constructor or to setErrorCode.
   */
  private int     errorCode;

  public
     RegistryException () {
      errorCode=-1;
   }

  public
     RegistryException (String message) {
      super(message);
      errorCode=-1;
   }

  /**
   * errCode is stored exactly as passed; it is not checked against any range.
   */
  public
     RegistryException (String message, int errCode) {
      super(message);
      errorCode=errCode;
   }

  public int
     getErrorCode () {
      return (errorCode);
   }

  public void
     setErrorCode (int code) {
      errorCode=code;
   }
}
