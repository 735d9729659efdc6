/*
 * Reads doubles and strings by passing each call to the SPSSDataBuffer given at construction, so
 * the buffer's position alone decides what every read returns.
 */
package com.qualara.TA.model;

import java.io.IOException;

public class SPSSDataReader implements SPSSDataAccessor {
    
    private SPSSDataBuffer fBuffer = null;
    
    public SPSSDataReader(SPSSDataBuffer aBuffer) {
        fBuffer = aBuffer;
    }
    public double readDouble() throws IOException {
        return fBuffer.readDouble();
    }
    
    public String readString(int aStringSize) throws IOException  {
        return fBuffer.readString(aStringSize);        
    }
    
    public void close() throws IOException  {
    	fBuffer.close();
    }

}
