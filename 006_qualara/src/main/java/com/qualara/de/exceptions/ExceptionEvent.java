package com.qualara.de.exceptions;

import com.qualara.util.event.ActivityEvent;

/**
 * Exception event encapsulates the generic information
 * related to exceptions. This information might then be used
 * by an exception handler to proceed further.
 */

public class ExceptionEvent extends ActivityEvent {

	/**
	 * Constructs a ExceptionEvent instance
	 * @param source	Source of event (required)
	 * @param message	Message associated with the exception (required)
	 */
	public ExceptionEvent(Object source, String message) {

		// Carries a plain message; the other constructor looks the text up by resource id.
		super(source, message);

	}

	/**
	 * Constructs a ExceptionEvent instance
	 * @param source 			Source of event (required)
	 * @param messageClassname	Name of the resources holding the exception message (required)
	 * @param messageId 		Id of message (required)
	 * @param messageArgs 		Arguments for message (required)
	 */
	public ExceptionEvent(Object source, String messageClassname, String messageId, Object[] messageArgs)  {
		// The message is given by resource name, id and arguments rather than as text.
		super( source, messageClassname, messageId, messageArgs );
	}

}
