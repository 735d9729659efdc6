package com.qualara.tmwb.dictionary.editor.app;

import com.qualara.copyright.Copyright;

/**
 * Constants for use across the application.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2014\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public interface ApplicationConstants {

    /**
     * Names of the standard templates to appear in the New File dialog
     */
    String[] TEMPLATES = {"Opinions.prj", "Genomics.prj", "Security Intelligence.prj"};
    
    /**
     * Charset names for reading and writing text resources; UTF8 uses the short alias rather than
     * "UTF-8".
     */
    String ISO_CHARACTER_SET = "ISO-8859-1";
    String UTF8_CHARACTER_SET = "utf8";
    String JIS_CHARACTER_SET = "Shift_JIS";
    
    /**
     * The name of the local library.
     */
    public static final String localLibrary = "Local Library";
    
    /**
     * The name of the product's author/owner
     */
    public static final String appOwner = "Rosetta";
}
