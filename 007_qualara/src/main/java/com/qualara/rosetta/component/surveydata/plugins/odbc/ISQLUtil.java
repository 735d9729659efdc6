/*
 * Defines how statement text and table lists are obtained for a JDBC connection. ODBCDataReader
 * and ODBCDataSource work through whichever implementation SQLFactory.createSQLUtil picks from the
 * connection's product name. Both implementations leave the passed connection open, so the caller
 * must close it.
 */
package com.qualara.rosetta.component.surveydata.plugins.odbc;

import com.qualara.copyright.Copyright;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public interface ISQLUtil {

    String getSelectStatement(String table, Connection conn)
            throws SQLException;

    String getSelectStatement(String[] columns, String table, Connection conn)
            throws SQLException;

    List getTables(Connection con) throws SQLException;

}
