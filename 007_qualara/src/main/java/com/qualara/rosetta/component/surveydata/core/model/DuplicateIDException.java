/*
 * Error that DefaultDataModel's row validation throws, with its DUPLICATE_ID message, when a
 * second row carries an id already seen, which stops validate.
 */
package com.qualara.rosetta.component.surveydata.core.model;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Survey Mining\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class DuplicateIDException extends DataException {


	public DuplicateIDException(String s) {
		super(s);
	}

	public DuplicateIDException() {
	}

	public DuplicateIDException(String message, Throwable cause) {
		super(message, cause);
	}

	public DuplicateIDException(Throwable cause) {
		super(cause);
	}

	/**
	 * Create a new instance of <code>DuplicateIDException</code>.
	 */
	public DuplicateIDException(Exception e) {
		super(e);
	}

	
}
