package com.qualara.tmwb.dmapi;

import com.qualara.tmwb.browser.FileSystem;

@Copyright("\r\n\r\nLicensed Materials - Property of Sample Vendor\r\n\r\nSample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Sample Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Sample Vendor.\r\n\r\n")
public class Files {
    
    /**
     * Data object for access the file system.
     */
    private FileSystem files_; 

    /**
     * Constructor.
     */
    public Files() {
        // FileSystem returns fixed values, so results here do not reflect the real disk.
        files_ = new FileSystem();
    }
    
    /**
     * Check whether a file exists.
     */
    public boolean exists(String path) {
        // Always false, since FileSystem.exists ignores its path.
        return files_.exists(path);
    }
    
    /**
     * Get the default directory.
     */
    public String getDefaultDirectory() {
        return files_.getDefaultDirectory();
    }
    
    /**
     * Get the files in the default directory.
     */
    public String getFiles() {
        // Lists nothing real; the underlying call returns fixed placeholder XML.
        return files_.getFiles();
    }
}
