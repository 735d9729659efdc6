package com.qualara.rosetta.component.surveydata.plugins.odbc;

import com.qualara.copyright.Copyright;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.apache.logging.log4j.LogManager;

/**
 * Class SQLFactory Functions to encapsulate protocols of communicating to ODBC
 * drivers through a JDBC bridge.
 *  
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public final class SQLFactory {
    /**
     * Default constructor
     */
    private SQLFactory() {
        /* Empty */
    }

    /**
     * Create an open connection
     * 
     * @param dsn
     *            The ODBC data source name.
     * @param user
     *            The user name, or null.
     * @param password
     *            The password for the user, or null.
     * @throws MissingJDBCDriverException
     * @throws SQLException
     * @throws MissingDSNException
     */
    public static final Connection createODBCConnection(String dsn,
            String user, String password) throws MissingDSNException,
            MissingJDBCDriverException, SQLException {
        // Checked before the driver is loaded, so a blank DSN reports MissingDSNException even
        // without the driver.
        if (null == dsn || dsn.trim().length() == 0) {
            throw new MissingDSNException();
        }
        try {
            // Loading the bridge class registers it with DriverManager for jdbc:odbc URLs.
            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver"); //$NON-NLS-1$
        } catch (ClassNotFoundException e) {
            throw new MissingJDBCDriverException(e);
        }
        // create Connection
        String url = "jdbc:odbc:" + dsn; //$NON-NLS-1$
        Connection connection = null;
        try {
            // A null user connects without credentials; a non-null user is sent with the password,
            // even if that is null.
            if (user != null) {
                connection = DriverManager
                        .getConnection(url, user, password);
            } else {
                connection = DriverManager.getConnection(url);
            }
            return connection;
        } catch (SQLException e1) {
            LogManager.getLogger(SQLFactory.class.getName()).debug("", e1); //$NON-NLS-1$
            throw e1;
        }

    }

    public static final ISQLUtil createSQLUtil(Connection con) throws SQLException {
        ISQLUtil util = new DefaultSQLUtil();
        // Excel sources, matched by product name ignoring case, get forced quoting and system
        // tables; all others use the defaults.
        if (con.getMetaData().getDatabaseProductName().equalsIgnoreCase("EXCEL")) { //$NON-NLS-1$
            util = new ExcelSQLUtil();
        }
        return util;
    }

}
