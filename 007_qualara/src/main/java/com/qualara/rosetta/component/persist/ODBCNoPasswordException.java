/*
 * Subtype of PersistException with an optional message and an optional wrapped exception kept in
 * its own field. Each message getter returns the message when one is set and otherwise the wrapped
 * exception's matching text, or null when neither exists.
 */
package com.qualara.rosetta.component.persist;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\n" +
		   "Licensed Materials - Property of IBM\r\n\r\n" +
		   "IBM SPSS Products: Text Analytics\r\n\r\n" +
		   "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" +
		   "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
		   "Schedule Contract with IBM Corp.\r\n\r\n")
public class ODBCNoPasswordException extends PersistException {

	/**
	 * Assigned only in the constructors and kept apart from PersistException's own wrapped field,
	 * which these constructors leave null; getException returns this value.
	 */
	private final Exception exception;

	public ODBCNoPasswordException() {
		exception = null;
	}

	public ODBCNoPasswordException(String msg) {
		super(msg);
		exception = null;
	}

	public ODBCNoPasswordException(Exception e) {
		exception = e;
	}

	public ODBCNoPasswordException(String msg, Exception e) {
		super(msg);
		exception = e;
	}

	public String getMessage() {
		String msg = super.getMessage();
		if (msg == null && exception != null) {
			msg = exception.getMessage();
		}
		return msg;
	}

	public String getLocalizedMessage() {
		String msg = super.getLocalizedMessage();
		if (msg == null && exception != null) {
			msg = exception.getLocalizedMessage();
		}
		return msg;
	}

	public Exception getException() {
		return exception;
	}

}
