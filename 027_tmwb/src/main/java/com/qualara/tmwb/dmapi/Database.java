package com.qualara.tmwb.dmapi;

import com.qualara.tmwb.browser.OdbcDatabase;

@Copyright("\r\n\r\nLicensed Materials - Property of Sample Vendor\r\n\r\nSample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Sample Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Sample Vendor.\r\n\r\n")
public class Database {

    /**
     * Data object for querying the database.
     */
    private OdbcDatabase data_; 

    /**
     * Constructor.
     */
    public Database() {
        // Delegates to OdbcDatabase, which currently returns fixed placeholder XML for every call.
        data_ = new OdbcDatabase();
    }

    /**
     * Get the connections to the DBMS.
     * 
     * @return XML with connection information
     */
    public String getDBSources() {
        return data_.getDBSources();
    }
    
    /**
     * Get the fields within a database.
     * 
     * @param source The connection string
     * @return XML with the list of fields
     */
    public String getDBColumns(String source) {
        // Source is forwarded unchanged; the underlying implementation ignores it.
        return data_.getDBColumns(source);
    }
    
    /**
     * Get the tables within a database.
     * 
     * @param source The connection string
     * @return XML with the list of tables
     */
    public String getDBTables(String source) {
        // Source is forwarded unchanged; the underlying implementation ignores it and returns the
        // same XML.
        return data_.getDBTables(source);
    }
}
