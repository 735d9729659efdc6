/*
 * Wraps the native cache API behind package-private methods, forwarding each call to a single
 * CacheApi created with this Cache. Caches are created, deleted and checked by path, while open
 * returns an int handle that the read, write, query, cursor and transaction methods take as their
 * first argument until close releases it. Results come back as return values or, for read and
 * next, in a fresh CacheDataItem that is passed to the native call to be filled.
 */
package com.qualara.tmwb.cache;

import com.qualara.tmwb.dmapi.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of Sample Vendor\r\n\r\nSample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Sample Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Sample Vendor.\r\n\r\n")
public class Cache {

    /**
     * Created once in the constructor and never reassigned, so every call on this Cache goes
     * through the same native binding.
     */
    private CacheApi cache_;

    public Cache() {
        cache_ = new CacheApi();
    }

    void create(String path) throws CacheException {
        cache_.createCache(path);        
    }

    void delete(String path) throws CacheException {
        cache_.deleteCache(path);        
    }
    
    boolean exists(String path) throws CacheException {
        return cache_.exists(path);
    }

    CacheDataItem read(int cache, long id) throws CacheException {
        // A new item on each call, so separate reads never share the object handed to the native
        // side.
        CacheDataItem cdi = new CacheDataItem();
        cache_.read(cache, id, cdi);
        return cdi;
    }
    
    void write(int cache, CacheDataItem cdi) throws CacheException {
        cache_.write(cache, cdi);
    }
    
    void execute(int cache, String query) throws CacheException {
        cache_.execute(cache, query);
    }
    
    String getData(int cache) throws CacheException {
        return cache_.getData(cache);        
    }    
        
    long getRecordSet(int cache) throws CacheException {
        return cache_.getRecordSet(cache);
    }
    
    /**
     * The index array and reset flag are passed through untouched; what they select is decided
     * entirely by the native getRecordSet.
     */
    long getRecordSet(int cache, int[] indexes, boolean reset) throws CacheException {
        return cache_.getRecordSet(cache, indexes, reset);
    }
    
    boolean hasMore(int cache) throws CacheException {
        return cache_.hasMore(cache);
    }
    
    CacheDataItem next(int cache) throws CacheException {
        CacheDataItem item = new CacheDataItem();
        cache_.next(cache, item);
        return item;
    }
    
    int open(String path) throws CacheException {
        return cache_.open(path);
    }
    
    void close(int cache) throws CacheException {
        cache_.close(cache);
    }
    
    void beginTransaction(int cache) throws CacheException {
        cache_.beginTransaction(cache);
    }
    
    void endTransaction(int cache) throws CacheException {
        cache_.endTransaction(cache);
    }

	long getRecordCount(int hCache) throws CacheException {
		return cache_.getRecordCount(hCache);
	}    
}
