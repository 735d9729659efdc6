/*
 * Checked error for a duplicate column. It is a DataException subclass whose constructors pass a
 * message, a cause, or both to the superclass.
 */
package com.qualara.rosetta.component.surveydata.core.model;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Survey Mining\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class DuplicateColumnException extends DataException {

	public DuplicateColumnException(String s) {
		super(s);
	}

	/**
	 * With no arguments, the message comes from ResourceHelper.getString with the key
	 * err.dup.column and the same bundle path DefaultDataModel uses for its error texts.
	 */
	public DuplicateColumnException() {
		super(ResourceHelper.getString("err.dup.column","com/qualara/rosetta/resources/ui/data-module"));
	}

	public DuplicateColumnException(String message, Throwable cause) {
		super(message, cause);
	}

	public DuplicateColumnException(Throwable cause) {
		super(cause);
	}

	
	/**
	 * Create a new instance of <code>DuplicateColumnException</code>.
	 */
	public DuplicateColumnException(Exception e) {
		super(e);
	}

}
