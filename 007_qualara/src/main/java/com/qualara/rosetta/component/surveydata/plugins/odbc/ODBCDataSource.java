package com.qualara.rosetta.component.surveydata.plugins.odbc;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.surveydata.core.model.AbstractDataSource;
import com.qualara.rosetta.component.surveydata.core.model.DataException;
import com.qualara.rosetta.component.surveydata.core.model.DataModelFactory;
import com.qualara.rosetta.component.surveydata.core.model.IColumnMetaData;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;

/**
 * Class ODBCDataSource Specifies the information necessary to identify a table
 * in an ODBC database.
 *  
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class ODBCDataSource extends AbstractDataSource {

    /**
     * Default Serial version id.
     **/
    private static final long serialVersionUID = 1L;

    private static final String TYPEID = "odbc";

    /**
     * User and password start empty, not null, so setUser and setPassword with null keep a usable
     * value.
     */
    private String user = "";

    private String password = "";

    private String dsn;

    private String table;

    private String sql;

    /**
     * Tracks whether the last setNewPassword gave a null or empty password.
     */
    private boolean blankPassWord = false;

    /**
     * Set the data source name for the ODBC database.
     * 
     * @param dSN
     */
    public final void setDSN(String dSN) {
        this.dsn = dSN;
    }

    /**
     * Get the data source name for the ODBC database.
     * 
     * @return the data source
     */
    public final String getDSN() {
        return dsn;
    }

    @Override
    public final String getName() {
        return getDSN();
    }

    /**
     * Set the user name to use when connecting to the database
     */
    public final void setUser(String newUser) {
        if (newUser == null) {
            return;
        }
        this.user = newUser;
    }

    /**
     * get the user name to use when connecting to the database.
     */
    public final String getUser() {
        return user;
    }

    /**
     * set the password to use when connecting to the database
     */
    public final void setNewPassword(String newPassword) {
        // Unlike setPassword, this stores null too, and marks the password blank.
        this.password = newPassword;
        if(this.password != null && this.password.length() > 0){
        	blankPassWord = false;
        }
        else{
        	blankPassWord = true;
        }
    }

    /**
     * Get the password to use when connecting to the database
     */
    public final String getPassword() {

        return password;
    }
    
    /**
     * Set the password to use when connecting to the database
     */
    public final void setPassword(String pass) {
    	if(pass == null){
    		 return;
    	}
    	 password = pass;
    	
    }

    /**
     * Set the name of the ODBC table that identifies the database view to
     * access. &nbsp;May be qualified with user name and database name if
     * necessary.
     */
    public final void setTable(String table) {
        // Choosing a table drops any custom SQL, so only one of the two is ever set through these
        // setters.
        this.table = table;
        this.sql = null;
    }

    /**
     * Get the name of the ODBC table that identifies the database view to
     * access.
     */
    public final String getTable() {
        return table;
    }

    @Override
    public final String getTypeId() {
        return TYPEID;
    }

    /**
     * Returns all data sources.
     * 
     * @return The list of data sources on the system.
     * @throws DataException
     */
    public static final DataSourceDescription[] getDataSources()
            throws DataException {
        try {
            // Throwable is caught because the native library may not have loaded, which surfaces
            // as an Error here.
            return ODBCJNI.getDataSources();
        } catch (Throwable e) {
            throw new DataException(e);
        }
    }

    /**
     * Get an open connection to the database.
     * 
     * @throws SQLException
     * @throws MissingJDBCDriverException
     * @throws MissingDSNException
     * @return An open connection to the database
     */
    public final Connection getConnection() throws MissingDSNException,
            MissingJDBCDriverException, SQLException {
        return SQLFactory.createODBCConnection(dsn, user, getPassword());
    }

    /**
     * Gets the table names of this database. Table names should include any
     * connection qualifiers necessary to fully identify tables no matter which
     * database a given user may use to log onto a given table.
     * 
     * @throws ConnectionException
     * 
     * @returns A list of fully qualified table names.
     */
    public final List getTablesNames() throws SQLException, ConnectionException {
        Connection con = null;
        try {
            con = getConnection();
        } catch (Throwable e) {
            throw new ConnectionException(e);
        }

        List names = new ArrayList();
        try {
            ISQLUtil util = SQLFactory.createSQLUtil(con);
            names = util.getTables(con);
        } finally {
            if (con != null) {
                // The connection is closed even when listing the tables fails.
                con.close();
            }
        }
        return names;
    }

    /**
     * Get the metadata of the columns of the table or custom query.
     * 
     * @returns The metadata of the columns.
     */
    @Override
    public final IColumnMetaData[] getColumnMetaData() throws DataException {
        IColumnMetaData[] columnMetaData = new IColumnMetaData[0];
        // With neither table nor SQL there is nothing to query, so an empty array is returned
        // without connecting.
        if (this.table == null && this.sql == null) {
            return columnMetaData;
        }
        Connection con = null;
        try {
            con = this.getConnection();
        } catch (SQLException e) {
            throw new ConnectionException(e);
        }

        ResultSet rs = null;
        Statement stm = null;
        String testSQL = null;
        try {
            if (null == getCustomSql()) {
                ISQLUtil util = SQLFactory.createSQLUtil(con);
                testSQL = util.getSelectStatement(this.table, con);
            } else {
                testSQL = getCustomSql();
            }
            stm = con.createStatement();
            // The query is run in full just to read its result metadata.
            rs = stm.executeQuery(testSQL);
            ResultSetMetaData md = rs.getMetaData();
            int n = md.getColumnCount();
            columnMetaData = new IColumnMetaData[n];
            for (int i = 0; i < n; i++) {
                // JDBC columns are numbered from 1, so array slot i reads column i + 1.
                columnMetaData[i] = DataModelFactory.createColumnMetaData(md
                        .getColumnName(i + 1));
                columnMetaData[i].setDataType(md.getColumnClassName(i + 1));

            }

        } catch (SQLException e) {
            LogManager.getLogger(this.getClass().getName()).debug("", e); //$NON-NLS-1$
            throw new DataException(e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (SQLException e3) {
                // ignore
                LogManager.getLogger(this.getClass().getName()).debug("", e3); //$NON-NLS-1$
            }
            try {
                if (stm != null) {
                    stm.close();
                }
            } catch (SQLException e4) {
                // ignore
                LogManager.getLogger(this.getClass().getName()).debug("", e4); //$NON-NLS-1$
            }

            try {
                if (con != null) {
                    con.close();
                }
            } catch (SQLException e5) {
                // ignore
                LogManager.getLogger(this.getClass().getName()).debug("", e5); //$NON-NLS-1$
            }
        }

        return columnMetaData;
    }

    /**
     * The SQL to use to access data.
     * 
     * @return The Sql string of the query.
     */
    public final String getCustomSql() {
        // Whitespace runs collapse to single spaces, e.g. "SELECT\n  a" becomes "SELECT a".
        if (this.sql != null) {
            // remove any newlines from sql string
            this.sql = this.sql.replaceAll("\\s+", " ");
        }
        return this.sql;

    }

    /**
     * Set the SQL used to access the data.
     * 
     * @param customSql
     *            the sql.
     */
    public final void setCustomSql(String customSql) {
        // A null or empty string is ignored and leaves the current table or SQL as it was.
        if (customSql != null && !customSql.equals("")) {
            this.sql = customSql;
            // remove any newlines from sql string
            this.sql = this.sql.replaceAll("\\s+", " ");
            // Setting SQL clears the table so getColumnMetaData and the reader use the query.
            this.table = null;
        }
    }
	public boolean isBlankPassWord() {
		return blankPassWord;
	}

	/**
	 * Sets the flag directly; the stored password is unchanged.
	 */
	public void setBlankPassWord(boolean b) {
		this.blankPassWord = b;
	}
}
