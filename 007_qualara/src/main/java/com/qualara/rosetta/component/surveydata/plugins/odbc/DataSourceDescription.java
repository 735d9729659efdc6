/*
 * Pairs a data source name with its description in a plain mutable holder.
 * ODBCDataSource.getDataSources returns an array of these, as produced by the native
 * ODBCJNI.getDataSources call. Both fields start as null, and each getter returns exactly what was
 * last stored, including null.
 */
package com.qualara.rosetta.component.surveydata.plugins.odbc;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class DataSourceDescription {

    private String dsn;

    private String description;

    /**
     * @return the description
     */
    public final String getDescription() {
        return description;
    }

    /**
     * @return the dsn
     */
    public final String getDsn() {
        return dsn;
    }

    /**
     * @param newString
     *            the description to set
     */
    public final void setDescription(String newString) {
        this.description = newString;
    }

    /**
     * @param newString
     *            the dsn to set
     */
    public final void setDsn(String newString) {
        this.dsn = newString;
    }
    
    
    
}
