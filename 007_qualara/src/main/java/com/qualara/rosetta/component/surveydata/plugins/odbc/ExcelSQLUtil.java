/*
 * Gives DefaultSQLUtil behaviour with two settings changed: table listing also includes SYSTEM
 * TABLE entries, and each table, schema and catalog name is quoted unless it already starts with
 * the quote string. All three methods pass straight to one DefaultSQLUtil instance that the
 * constructor configures. SQLFactory.createSQLUtil returns this class instead of DefaultSQLUtil
 * for one particular database product name.
 */
package com.qualara.rosetta.component.surveydata.plugins.odbc;

import com.qualara.copyright.Copyright;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class ExcelSQLUtil implements ISQLUtil {
	private static final String[] TABLE_FILTER = { "TABLE", "VIEW", //$NON-NLS-1$ //$NON-NLS-2$
			"SYSTEM TABLE" }; 

	private DefaultSQLUtil delegate = new DefaultSQLUtil();

	public ExcelSQLUtil() {
		delegate.setTableFilter(TABLE_FILTER);
		delegate.setUseQuote(true);
	}

	@Override
	public final String getSelectStatement(String table, Connection connection)
			throws SQLException {
		return delegate.getSelectStatement(table, connection);
	}

	@Override
	public final String getSelectStatement(String[] columns, String table,
			Connection connection) throws SQLException {
		return delegate.getSelectStatement(columns, table, connection);
	}

	@Override
	public final List getTables(Connection con) throws SQLException {
		return delegate.getTables(con);
	}

}
