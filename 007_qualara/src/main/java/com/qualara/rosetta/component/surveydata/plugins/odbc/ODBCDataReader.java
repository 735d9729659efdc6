/*
 * Reads the selected columns of an ODBC source into a new data model. read accepts only
 * ODBCDataSource, and getODBCData opens a connection through SQLFactory. getSQL either takes the
 * source's custom SQL or builds a column SELECT. Each row's values are then added column by
 * column, and validate is called on the model before it is returned. Connection, statement and
 * result set are opened for each read and closed in reverse order however the read ends.
 */
package com.qualara.rosetta.component.surveydata.plugins.odbc;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.surveydata.core.model.DataException;
import com.qualara.rosetta.component.surveydata.core.model.DataModelFactory;
import com.qualara.rosetta.component.surveydata.core.model.IColumnMetaData;
import com.qualara.rosetta.component.surveydata.core.model.IDataModel;
import com.qualara.rosetta.component.surveydata.core.model.IDataReader;
import com.qualara.rosetta.component.surveydata.core.model.IDataSource;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.logging.log4j.LogManager;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class ODBCDataReader implements IDataReader {

	@Override
	public final IDataModel read(int applicationID, IDataSource src)
			throws DataException {
		if (src instanceof ODBCDataSource) {
			IColumnMetaData[] columns = src.getColumnSelection();
			return getODBCData((ODBCDataSource)src, columns);
		}
		// Any other source type, including null, yields null rather than an exception.
		return null;
	}
	
	private IDataModel getODBCData(ODBCDataSource odbcSrc, IColumnMetaData[] columns) throws DataException {
		// A null source, null columns or an empty selection skip all work and fall through to the
		// IllegalArgumentException at the end.
		if (null!= odbcSrc && null != columns && columns.length >0) {
			Connection connection = null;
			PreparedStatement statement = null;
			ResultSet results= null;
			try {
				// A failed connection is rethrown as ConnectionException. Nothing is open yet at
				// this point, so nothing needs closing.
				connection = SQLFactory.createODBCConnection(odbcSrc.getDSN(), odbcSrc.getUser(), odbcSrc.getPassword());
			} catch (SQLException se){
				LogManager.getLogger(this.getClass().getName()).debug("", se); //$NON-NLS-1$
				throw new ConnectionException(se);
			}
			try {
				String sql = getSQL(odbcSrc, columns,connection);
				IDataModel newData = DataModelFactory.createDataModel(odbcSrc);
				for (int i = 0; i < columns.length; i++) {
					// Columns are created in selection order, so index c in addValue below refers
					// to columns[c].
					newData.createNewColumn(columns[i]);
				}
				statement = connection.prepareStatement(sql);
				results = statement.executeQuery();
				// Values are looked up by column name, not position, so custom SQL may return
				// columns in any order. A selected name missing from the result raises
				// SQLException, which is reported as DataException. An empty result still reaches
				// validate and is returned.
				if (results.next()) {
					do {
						for (int c=0; c < columns.length; c++) {
							newData.addValue(results.getString(columns[c].getName()), c);
						}
					} while (results.next());
				}
				newData.validate();
				return newData;
			} catch (SQLException e) {
				LogManager.getLogger(this.getClass().getName()).debug("", e); //$NON-NLS-1$
				throw new DataException(e);

			} finally {
				// The result set closes first, then the statement, then the connection. A failure
				// while closing one is only logged, so the others still get closed.
				if (results != null) {
					try {
						results.close();
					} catch (SQLException e3) {
						// ignore
						LogManager.getLogger(this.getClass().getName()).debug("", e3); //$NON-NLS-1$
					}

				}
				if (statement != null) {
					try {
						statement.close();
					} catch (SQLException e2) {
						// ignore
						LogManager.getLogger(this.getClass().getName()).debug("", e2); //$NON-NLS-1$
					}

				}
				if (connection != null) {
					try {
						connection.close();
					} catch (SQLException e1) {
						// ignore
						LogManager.getLogger(this.getClass().getName()).debug("", e1); //$NON-NLS-1$
					}

				}
			}
		}
		throw new IllegalArgumentException();
	}
	private String getSQL(ODBCDataSource odbcSrc,
			IColumnMetaData[] columns, Connection connection)
			throws SQLException {
		// When custom SQL is set it is used unchanged, and the column list does not shape the
		// statement. Otherwise the column names go through the util chosen for this connection.
		// For example, columns a and b on table T with quote " give SELECT "a","b" FROM T.
		String sql = odbcSrc.getCustomSql();
		if (null == sql) {
			String[] colNames = new String[columns.length];
			for (int i = 0; i < columns.length; i++) {
				colNames[i] = columns[i].getName();
			}		
			ISQLUtil util = SQLFactory.createSQLUtil(connection);
			sql = util.getSelectStatement(colNames, odbcSrc.getTable(),
					connection);
		}

		return sql;
	}

}
