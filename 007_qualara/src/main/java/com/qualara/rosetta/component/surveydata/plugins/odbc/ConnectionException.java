package com.qualara.rosetta.component.surveydata.plugins.odbc;

import com.qualara.rosetta.component.surveydata.core.model.DataException;

/**
 * Thrown when a connection to an ODBC data source cannot be opened; as a DataException it passes
 * through callers that only declare DataException.
 */
public class ConnectionException extends DataException {

	/**
	 * Constructs a <code>ConnectionException</code> with no detail message.
	 */
	public ConnectionException() {

		super();
	}

	/**
	 * Constructs a <code>ConnectionException</code> with the specified detail message.
	 * 
	 * @param message The details of the exception.
	 */
	public ConnectionException(final String message) {

		super(message);
	}

	/**
	 * Constructs a <code>ConnectionException</code> with the specified detail message and cause.
	 * 
	 * @param message The details of the exception.
	 * @param cause The cause of the exception (which is saved for later retrieval by the
	 *            {@link #getCause()} method).
	 */
	public ConnectionException(final String message, final Throwable cause) {

		super(message, cause);
	}

	/**
	 * Constructs a <code>ConnectionException</code> with the specified cause
	 * 
	 * @param cause The cause of the exception (which is saved for later retrieval by the
	 *            {@link #getCause()} method).
	 */
	public ConnectionException(final Throwable cause) {

		super(cause);
	}
}
