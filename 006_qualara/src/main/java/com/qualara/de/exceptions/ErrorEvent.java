package com.qualara.de.exceptions;

import com.qualara.util.event.ActivityEvent;

/**
 * Error event encapsulates the generic information
 * related to errors. This information might then be used
 * by an error handler to proceed further.
 */

public class ErrorEvent extends ActivityEvent {

	/**
	 * Constructs a ErrorEvent instance
	 * @param source	Source of event (required)
	 * @param message	Message associated with the error (required)
	 */
	public ErrorEvent(Object source, String message) {

		// Carries a plain message; the other constructor defers the text to a resource bundle.
		super(source, message);

	}

	/**
	 * Constructs a ErrorEvent instance
	 * @param source 			Source of event (required)
	 * @param messageClassname	Name of the resources holding the error message (required)
	 * @param messageId 		Id of message (required)
	 * @param messageArgs 		Arguments for message (required)
	 */
	public ErrorEvent(Object source, String messageClassname, String messageId, Object[] messageArgs)  {
		// The message is given by resource name, id and arguments rather than as text.
		super( source, messageClassname, messageId, messageArgs );
	}

}
