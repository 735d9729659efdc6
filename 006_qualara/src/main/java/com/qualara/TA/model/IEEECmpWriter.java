/*
 * Passes every write, missing-value, append-preparation and close call unchanged to the
 * SPSSDataBuffer given at construction, so that buffer can serve wherever an SPSSDataAccessor is
 * expected; it adds no state or checks of its own.
 */
package com.qualara.TA.model;

import java.io.IOException;

public class IEEECmpWriter
    implements SPSSDataAccessor
{

  public IEEECmpWriter(SPSSDataBuffer iBuffer)
  {
    fBuffer = iBuffer;
  }

  public void write(String iStr, int iColumn) throws IOException
  {
    fBuffer.write(iStr, iColumn);
  }
  
  public void write(double iDouble) throws IOException
  {
    fBuffer.write(iDouble);
  }
  
  public void writeMissingValue() throws IOException
  {
    fBuffer.writeMissingValue();
  }
  
  public void prepareToAppend(long iRowsToAppend) throws IOException
  {
    fBuffer.prepareToAppend(iRowsToAppend);
  }
  
  public void close() throws IOException
  {
    fBuffer.close();
  }

  private SPSSDataBuffer fBuffer;
  
}
