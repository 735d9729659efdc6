/*
 * Builds SELECT statements and lists table names from JDBC connection metadata. The column form of
 * getSelectStatement wraps each column in the driver's identifier quote string, while the
 * single-table form inserts the table text as given. getTables walks DatabaseMetaData.getTables
 * and turns each row into a catalog-, schema- and table-qualified name, quoting the parts that
 * need it. tableFilter and useQuote are read on every getTables call, so changing them affects
 * only later calls. ExcelSQLUtil wraps one instance of this class with different settings.
 */
package com.qualara.rosetta.component.surveydata.plugins.odbc;

import com.qualara.copyright.Copyright;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class DefaultSQLUtil implements ISQLUtil {
	private boolean useQuote;
	/**
	 * Table types passed to DatabaseMetaData.getTables. A null set through setTableFilter is
	 * passed on unchanged, which JDBC treats as all table types.
	 */
	private String[] tableFilter = { "TABLE", "VIEW" };

	/**
	 * @return the table types to list
	 */
	public final String[] getTableFilter() {
		return tableFilter;
	}

	/**
	 * @param filter
	 *            the table types to list
	 */
	public final void setTableFilter(String[] filter) {
		this.tableFilter = filter;
	}

	/**
	 * @return the useQuote
	 */
	public final boolean getUseQuote() {
		return useQuote;
	}

	/**
	 * @param quote
	 *            the useQuote to set
	 */
	public final void setUseQuote(boolean quote) {
		this.useQuote = quote;
	}

	@Override
	public final String getSelectStatement(String table, Connection connection)
			throws SQLException {
		StringBuffer buf = new StringBuffer();
		buf.append("SELECT * FROM "); //$NON-NLS-1$
		buf.append(table);
		return buf.toString();
	}

	@Override
	public final String getSelectStatement(String[] columns, String table,
			Connection connection) throws SQLException {
		DatabaseMetaData metadata = connection.getMetaData();
		// The quote string comes from the driver, and JDBC returns a single space when quoting is
		// unsupported; that space then surrounds each name. For columns {"a","b"}, table T and
		// quote " the result is SELECT "a","b" FROM T, and an empty columns array gives SELECT
		// FROM T.
		String q = metadata.getIdentifierQuoteString();
		StringBuffer select = new StringBuffer();
		select.append("SELECT "); //$NON-NLS-1$
		for (int i = 0; i < columns.length; i++) {
			if (i > 0) {
				select.append(","); //$NON-NLS-1$
			}
			select.append(q).append(columns[i]).append(q);
		}
		select.append(" FROM "); //$NON-NLS-1$
		select.append(table);
		return select.toString();
	}

	@Override
	public final List getTables(Connection con) throws SQLException {
		ResultSet rs = null;
		List result = new ArrayList();
		try {
			DatabaseMetaData metadata = con.getMetaData();
			String q = metadata.getIdentifierQuoteString();
			String kwords = metadata.getSQLKeywords();
			String[] tables = tableFilter;
			// Null catalog, schema pattern and table pattern do not narrow the search, so every
			// table of the filtered types is listed.
			rs = metadata.getTables(null, null, null, tables);
			while (rs.next()) {
				String cat = rs.getString("TABLE_CAT"); //$NON-NLS-1$
				String schema = rs.getString("TABLE_SCHEM"); //$NON-NLS-1$
				String table = rs.getString("TABLE_NAME"); //$NON-NLS-1$
				// A name is quoted when it contains a space, when useQuote is set, or when it
				// occurs anywhere in the driver's comma-separated keyword list. The keyword test
				// is a substring test, case-insensitive for table names only. No quoting happens
				// when the name already starts with the quote string. With quote " the table my
				// table becomes "my table".
				if ((table.indexOf(" ") != -1 || getUseQuote() || kwords //$NON-NLS-1$
						.toLowerCase().indexOf(table.toLowerCase()) != -1)
						&& !table.startsWith(q)) {
					table = q + table + q; 
				}
				if (schema != null && schema.length() > 0) {
					if ((schema.indexOf(" ") != -1 || getUseQuote() || kwords //$NON-NLS-1$
							.indexOf(schema) != -1)
							&& !schema.startsWith(q)) {
						schema = q + schema + q; 
					}					
					// With schema dbo and table T the name becomes dbo.T, and an empty or null
					// schema leaves T alone.
					table = schema + "." + table; //$NON-NLS-1$ 
				}
				if (cat != null && cat.length() > 0) {
					if ((cat.indexOf(" ") != -1 || getUseQuote() || kwords //$NON-NLS-1$
							.indexOf(cat) != -1)
							&& !cat.startsWith(q)) {
						cat = q + cat + q; 
					}
					// The driver decides the catalog separator and whether the catalog goes first.
					// If the separator is null, the catalog is dropped. With separator "." and
					// catalog C, dbo.T becomes C.dbo.T at the start or dbo.T.C at the end.
					String catsep = metadata.getCatalogSeparator();
					if (catsep != null) {
						if (metadata.isCatalogAtStart()) {
							table = cat + catsep + table;
						} else {
							table = table + catsep + cat;
						}
					}
				}
				result.add(table);
			}
		} finally {
			// The result set is closed even when reading a row fails. The connection itself stays
			// open for the caller to close.
			if (rs != null) {
				rs.close();
			}
		}
		return result;
	}

}
