package com.qualara.tmwb.dmapi;

import com.qualara.tmwb.extractor.Extractor;

@Copyright("\r\n\r\nLicensed Materials - Property of Sample Vendor\r\n\r\nSample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Sample Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Sample Vendor.\r\n\r\n")
public class Extract {

    /**
     * Main extractor object.
     */
    private Extractor extract_;

    /**
     * Constructor.
     */
    public Extract() {
        // Each Extract owns its own Extractor; no instance is shared.
        extract_ = new Extractor();
    }

    /**
     * Extract from a file using the given configuration.
     */
    public String extractFile(String file, String config) {
        // The returned string is whatever Extractor produces; nothing is validated or changed
        // here.
        return extract_.extractFile(file, config);
    }

    /**
     * Extract from a database source using the given configuration.
     */
    public String extractDB(String source, String config) {
        // Source and config are passed through unchanged to the extractor.
        return extract_.extractDB(source, config);
    }
}
