package com.qualara.rosetta.session.util;

import com.qualara.copyright.Copyright;

/**
 * This exception should be thrown by a task if it realizes that it was
 * interrupted.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")

public class TaskInterruptedException extends RuntimeException {
    /**
     * Constructs an exception with no message.
     */
    public TaskInterruptedException() {
    }
    
    
    /**
     * Constructs an exception with the specified message.
     * 
     * @param message The message describing the interruption
     */
    public TaskInterruptedException(String message) {
        // Being unchecked, this can be thrown from anywhere in work(). callWork catches it like
        // any Exception and stores it, so isAborted reports true.
        super(message);
    }
}
