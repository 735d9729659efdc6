package com.qualara.rosetta.component.extraction;

import com.qualara.copyright.Copyright;

/**
 * This exception is thrown whenever a problem arises reading the .ptnmatcher file
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class BadPtnmatcherFileException extends Exception {
    /**
     * The message is the only detail carried; no cause is chained, so callers must put the
     * offending file detail into the text.
     */
    public BadPtnmatcherFileException( String message ){
        super( message );
    }

}
