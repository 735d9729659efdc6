/*
 * Wraps the ClassNotFoundException raised when SQLFactory.createODBCConnection cannot load the
 * JDBC-ODBC bridge driver class, passing it on to the ConnectionException constructor.
 */
package com.qualara.rosetta.component.surveydata.plugins.odbc;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class MissingJDBCDriverException extends
		com.qualara.rosetta.component.surveydata.plugins.odbc.ConnectionException {

	public MissingJDBCDriverException(Exception e) {
		super(e);
	}

}
