/*
 * Holds one cached record in public mutable fields that are filled in place after construction,
 * which is why the constructor leaves every field at its default.
 */
package com.qualara.tmwb.cache;

import com.qualara.tmwb.dmapi.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of Sample Vendor\r\n\r\nSample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Sample Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Sample Vendor.\r\n\r\n")
public class CacheDataItem {

    public long id_;
    public boolean isPath_;
    public String text_;
    public String extractId_;

    public CacheDataItem() {

    }
}
