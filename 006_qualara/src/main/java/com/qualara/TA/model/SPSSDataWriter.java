/*
 * Writes strings, doubles and missing-value codes by passing each call to the SPSSDataBuffer given
 * at construction, which keeps all position and encoding state.
 */
package com.qualara.TA.model;

import java.io.IOException;

public class SPSSDataWriter implements SPSSDataAccessor {
    
    private SPSSDataBuffer fBuffer;

    public SPSSDataWriter(SPSSDataBuffer aBuffer) {
        fBuffer = aBuffer;
    }
  
    public void write(String aData, int aSize) throws IOException {
        fBuffer.write(aData,aSize);
	 }

    public void write(double aValue) throws IOException  {
         fBuffer.write(aValue);
    }
    
    public void writeMissingValue() throws IOException  {
        fBuffer.writeMissingValue();
    }
    
    public void prepareToAppend(long aSeekValue_long) throws IOException {
        fBuffer.prepareToAppend(aSeekValue_long);
    }
    
    /**
     * Also closes the underlying buffer, so call it once every value is written.
     */
    public void close() throws IOException  {
    	fBuffer.close();
    }
}
