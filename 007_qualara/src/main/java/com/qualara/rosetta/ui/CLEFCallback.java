package com.qualara.rosetta.ui;

import com.qualara.copyright.Copyright;

/**
 * Receives requests to hide or to exit the application.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")

public interface CLEFCallback {
    /**
     * Requests that the application hide itself.
     */
    public void doHide();
    
    
    /**
     * Requests that the application exit.
     */
    public void doExit();
}
