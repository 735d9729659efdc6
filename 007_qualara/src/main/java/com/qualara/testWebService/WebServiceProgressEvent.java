package com.qualara.testWebService;

import com.qualara.copyright.Copyright;

import java.util.EventObject;

@Copyright("\r\n\r\nLicensed Materials - Property of Acme Corp.\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public class WebServiceProgressEvent extends EventObject
{
  private int fCurrent;
  private String progress;
  boolean completed = false;

  /**
   * Constructor stores the source object and its progress completion.
   *
   * @param source - Object causing the progress notification.
   * @param progress - Current progress of the source.
   * @param completed - Whether the source has completed.
   */
  public WebServiceProgressEvent(Object source, String progress, boolean completed)
  {
    super(source);
    // When completed is true, the listener closes the dialog and ignores progress.
    this.completed = completed;
    this.progress = progress;
  }

  /**
   * Returns the progress
   *
   * @return String representing the current progress.
   */
  public String getProgress()
  {
    return progress;
  }

  /**
   * Returns whether the source has completed
   *
   * @return true if the source has completed.
   */
  public boolean getCompleted()
  {
    return completed;
  }
}
