/*
 * Signals that no usable data source name was given. SQLFactory.createODBCConnection throws it
 * when the name is null or only whitespace, before any driver class is loaded. It extends
 * ConnectionException, so handlers for that type also catch it.
 */
package com.qualara.rosetta.component.surveydata.plugins.odbc;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class MissingDSNException extends
		com.qualara.rosetta.component.surveydata.plugins.odbc.ConnectionException {

	public MissingDSNException() {
		super();
	}

	/**
	 * @param message
	 *            the detail message
	 */
	public MissingDSNException(String message) {
		super(message);
	}

}
