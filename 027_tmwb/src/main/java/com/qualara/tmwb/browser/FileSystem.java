/*
 * Answers file-system queries with constant results: existence checks report false, and the
 * default directory and file listing are fixed XML strings built from no state or input.
 */
package com.qualara.tmwb.browser;

import com.qualara.tmwb.dmapi.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of Sample Vendor\r\n\r\nSample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Sample Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Sample Vendor.\r\n\r\n")
public class FileSystem {
    
    /**
     * Returns false for any path, null included, because the argument is never read.
     */
    public boolean exists(String path) {
        return false;
    }
    
    public String getDefaultDirectory() {
        return "<Directory>Dummy data</Directory>";
    }
    
    public String getFiles() {
        return "<Files>Dummy data</Files>";
    }
}
