/*
 * Names the result codes of cache operations as int constants, with success as zero and each error
 * as a distinct single bit from 0x0001 to 0x0100.
 */
package com.qualara.tmwb.cache;

import com.qualara.tmwb.dmapi.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of Sample Vendor\r\n\r\nSample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Sample Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Sample Vendor.\r\n\r\n")
public class CacheCode {
    
    /**
     * Because errors are separate bits they can be tested with a bitwise AND, e.g. code &
     * CACHE_ERROR_OPEN is nonzero only when bit 0x0040 is set.
     */
    public static final int CACHE_SUCCESS = 0x0000;
    public static final int CACHE_ERROR_CACHE_EXISTS = 0x0001;
    public static final int CACHE_ERROR_PATH_DOES_NOT_EXIST = 0x0002;
    public static final int CACHE_ERROR_CANNOT_DELETE = 0x0004;
    public static final int CACHE_ERROR_BAD_PATH = 0x0008;
    public static final int CACHE_ERROR_SQLITE3 = 0x0010;
    public static final int CACHE_ERROR_FILESYSTEM = 0x0020;
    public static final int CACHE_ERROR_OPEN = 0x0040;
    public static final int CACHE_ERROR_CLOSE = 0x0080;
    public static final int CACHE_ERROR_NOT_FOUND = 0x0100;

}
