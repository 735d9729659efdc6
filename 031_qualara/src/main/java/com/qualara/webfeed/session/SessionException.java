/*
 * Carries four caller-supplied values in its own fields: an arbitrary cause object, info text, a
 * message and a detail message. Each is read and replaced through a plain getter and setter pair.
 */
package com.qualara.webfeed.session;

import com.qualara.webfeed.rssfeed.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2004, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class SessionException extends java.lang.Exception implements java.io.Serializable
{
  /**
   * Typed as Object, not Throwable, and kept apart from the cause Throwable holds. getCause1 and
   * setCause1 reach this field; the inherited getCause() does not.
   */
  private java.lang.Object cause;
  private java.lang.String info;
  private java.lang.String message;
  private java.lang.String detailMessage;

  public SessionException()
  {
  }

  /**
   * Stores all four values as given, nulls included. Nothing is passed to the Exception
   * superclass, so the inherited getMessage() returns null, and the texts are read back through
   * getMessage1 and getMessage12.
   */
  public SessionException(java.lang.Object cause, java.lang.String info, java.lang.String message, java.lang.String detailMessage)
  {
      this.cause = cause;
      this.info = info;
      this.message = message;
      this.detailMessage = detailMessage;
  }

  public java.lang.Object getCause1()
  {
      return cause;
  }

  public void setCause1(java.lang.Object cause)
  {
      this.cause = cause;
  }

  public java.lang.String getInfo()
  {
      return info;
  }

  public void setInfo(java.lang.String info)
  {
      this.info = info;
  }

  public java.lang.String getMessage1()
  {
      return message;
  }

  public void setMessage1(java.lang.String message)
  {
      this.message = message;
  }

  public java.lang.String getMessage12()
  {
      return detailMessage;
  }

  public void setMessage12(java.lang.String detailMessage)
  {
      this.detailMessage = detailMessage;
  }

}
