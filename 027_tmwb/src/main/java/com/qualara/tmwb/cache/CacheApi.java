/*
 * Declares the Java side of the cachejni native library: every cache operation is a native method,
 * and the static block loads the library when the class is initialised. All methods declare
 * CacheException, and those taking an int cache expect a handle returned by open.
 */
package com.qualara.tmwb.cache;

import com.qualara.tmwb.dmapi.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of Sample Vendor\r\n\r\nSample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Sample Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Sample Vendor.\r\n\r\n")
public class CacheApi {

    static {
        // Loading failures are caught and only printed, so the class still initialises and the
        // missing library surfaces later as an UnsatisfiedLinkError on the first native call.
        try {
            System.loadLibrary("cachejni");
        }
        catch (UnsatisfiedLinkError ex) {
            System.out.println("Could not load library cachejni.dll");
        }
    }

	public native void createCache(String path) throws CacheException;
	
	public native void deleteCache(String path) throws CacheException;
	
	public native boolean exists(String path) throws CacheException;
	
	public native int open(String path) throws CacheException;
	
	public native void close(int cache) throws CacheException;
	
    /**
     * The item is typed Object; Cache passes a CacheDataItem here and to read and next.
     */
    public native void write(int cache, Object item) throws CacheException;
    
    public native void read(int cache, long id, Object item) throws CacheException;
    
    public native void execute(int cache, String query) throws CacheException;
	
    public native String getData(int cache) throws CacheException;
    
    public native long getRecordSet(int cache) throws CacheException;
    
    public native long getRecordSet(int cache, int[] indexes, boolean reset) throws CacheException;
	
    public native boolean hasMore(int cache) throws CacheException;
    
    public native void next(int cache, Object item) throws CacheException;
    
    public native long getRecordCount(int cache) throws CacheException;
    
    public native void beginTransaction(int cache) throws CacheException;
    
    public native void endTransaction(int cache) throws CacheException;
}
