package com.qualara.rosetta.session.util;

import com.qualara.copyright.Copyright;

/**
 * This exception is thrown if a Task method is called when the task is 
 * in an invalid state to handle the request. This should not happen in
 * a valid implementation, but is here to catch errors when they occur.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")

public class TaskStateException extends IllegalStateException {
	/**
	 * Constructs an exception with no message.
	 */
	public TaskStateException() {
	}
	
	
	/**
	 * Constructs an exception with the specified message. This should
	 * be an explanatory message describing the exact nature of the
	 * Task state error.
	 */
	public TaskStateException(String message) {
		// Unchecked because it extends IllegalStateException. Task.checkState throws the
		// no-message form; Task.interrupt swallows it, while callPrepare and the state changes let
		// it reach the caller.
		super(message);
	}
}
