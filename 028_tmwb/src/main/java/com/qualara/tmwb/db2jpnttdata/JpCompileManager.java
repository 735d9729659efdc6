/*
 * Contract for starting a dictionary compile for a project, registering listeners for lifecycle
 * and progress events, and keeping a compile-needed flag. Cancellation comes from
 * CancelableProcess.
 */
package com.qualara.tmwb.db2jpnttdata;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.CancelableProcess;
import com.qualara.tmwb.dictionary.db_api.Project;

@Copyright(value = "\r\n\r\nLicensed Materials - Property of Northwind\r\n\r\nNorthwind Products: Text Analytics\r\n\r\n(C) Copyright Northwind Co. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Co.\r\n\r\n")
public abstract interface JpCompileManager extends CancelableProcess
{
  /**
   * In JpCompileManagerImp this returns as soon as the worker thread starts. Later failures arrive
   * as COMPILE_FAILED events, not as this exception.
   */
  public abstract void compile(Project paramProject)
    throws JpCompileException;

  public abstract void addListener(JpCompileListener paramJpCompileListener);

  public abstract void removeListener(JpCompileListener paramJpCompileListener);

  public abstract void addProgressListener(JpCompileProgressListener paramJpCompileProgressListener);

  public abstract void removeProgressListener(JpCompileProgressListener paramJpCompileProgressListener);

  /**
   * JpCompileProcess reads this before doing any work. When it is false, the worker ends without
   * firing any event.
   */
  public abstract boolean isCompileNeeded();

  public abstract void setCompileNeeded(boolean paramBoolean);
}
