/*
 * Reports database sources, columns and tables as XML strings; each method returns a constant
 * element and keeps no state, so the calls can come in any order.
 */
package com.qualara.tmwb.browser;

import com.qualara.tmwb.dmapi.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of Sample Vendor\r\n\r\nSample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Sample Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Sample Vendor.\r\n\r\n")
public class OdbcDatabase {

    public String getDBSources() {
        return "<Sources>Dummy data</Sources>";
    }
    
    /**
     * The database argument is never read, so any value, null included, yields the same Columns
     * element; getDBTables behaves the same way.
     */
    public String getDBColumns(String database) {
        return "<Columns>Dummy data</Columns>";
    }
    
    public String getDBTables(String database) {
        return "<Tables>Dummy data</Tables>";
    }    
}
