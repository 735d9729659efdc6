/*
 * Exposes record queries by delegating each call unchanged to one Query created in the constructor
 * and returning its String result. Records can be fetched as a range by start and count, as a
 * random sample, or by term.
 */
package com.qualara.tmwb.dmapi;

import com.qualara.tmwb.query.Query;

@Copyright("\r\n\r\nLicensed Materials - Property of Sample Vendor\r\n\r\nSample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Sample Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Sample Vendor.\r\n\r\n")
public class View {
    
    /**
     * Query object.
     */
    private Query query_;
    
    /**
     * Constructor.
     */
    public View() {
        query_ = new Query();
    }

    /**
     * Get a range of records.
     */
    public String getRecords(String requesTearget, int start, int count) {
        // Start and count reach Query without any range check here, so negative or oversized
        // values are whatever Query makes of them.
        return query_.getRecords(requesTearget, start, count);
    }

    /**
     * Get random records.
     */
    public String getRandom(String fieldForProcess, String requesTearget, int count) {
        return query_.getRandom(fieldForProcess, requesTearget, count);
    }

    /**
     * Get records for a term.
     */
    public String getTerm(String term, String requesTearget, int count) {
        return query_.getTerm(term, requesTearget, count);
    }
}
