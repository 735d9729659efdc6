/*
 * Declares a checked exception, so any method that throws it must declare or catch it; it keeps no
 * state beyond the inherited message.
 */
package com.qualara.rosetta.ui.util;

import com.qualara.copyright.Copyright;

/**
 * Exception signalling a duplicate action; the message is the action's name.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Northwind Labs\r\n\r\nNorthwind Labs Products: Lexicon Suite\r\n\r\n(C) Copyright Northwind Labs 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Labs.\r\n\r\n")
public class DuplicateActionException extends Exception {

    /**
     * The name becomes the message returned by getMessage; a null name gives a null message.
     */
    public DuplicateActionException(String name) {
        super(name);
    }
    
}
