package com.qualara.tmwb.dictionary.db_api;

import com.qualara.copyright.Copyright;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Implements functionality that is common for different
 * jdbc access methods.
 */
@Copyright(value={"\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n"})
public class CommonAccess
{
    /**
     * Connection manager used to access the database
     */
    protected ConnectionManager connectionManager;

    /**
     * Constructor.
     * @param connectionManager The connection manager passed for JDBC access to database.
     */
    public CommonAccess(ConnectionManager connectionManager)
    {
        this.connectionManager = connectionManager;
    }

    /**
     * Get the connection manager used to access the tables.
     * @return Connection manager of this repository.
     */
    public ConnectionManager getConnectionManager()
    {
        return this.connectionManager;
    }

    /**
     * Get the number of rows in a table, using a WHERE clause.
     * This method uses a clause, which it expects to be correct! The caller is
     * responsable for defining a valid WHERE clause.
     * (example clause: <code>WHERE myfield='myvalue'</code>)
     *
     * @param a_dbCon Database connection.
     * @param a_table The table in which the rows should be counted (case-sensitive!).
     * @param a_where The where clause.
     * @return Number of rows in the table.
     * @throws SQLException Thrown when an SQL error occurs.
     */
    protected int getRowCount(Connection a_dbCon, String a_table, String a_where)
    throws SQLException
    {
        // statement used to execute a query on the database
        Statement statement = null;

        // resultset used to go through the resultset
        ResultSet resultSet = null;

        try
        {
            statement = a_dbCon.createStatement();
            // The table name and WHERE clause are concatenated verbatim, so the caller must pass a
            // valid clause, or an empty string for no filter.
            resultSet = statement.executeQuery("SELECT COUNT(*) FROM " + a_table + " " + a_where);
            // COUNT(*) always yields exactly one row, so the result of next() is not checked.
            resultSet.next();
            return resultSet.getInt(1);
        }
        finally
        {
            // close the resources
            if (resultSet != null)
            {
                resultSet.close();
            }

            if (statement != null)
            {
                statement.close();
            }
        }
    }

    /**
     * Creates a WHERE clause from a set of field names and values.
     * @param a_fields Field names.
     * @param a_values Values to match; a null value matches NULL.
     * @return Created clause.
     */
    protected String createWhereClause(String[] a_fields, String[] a_values)
    {
        // The assertion only runs with assertions enabled; otherwise a shorter a_values array
        // throws ArrayIndexOutOfBoundsException.
        assert a_fields.length == a_values.length : "Different size arrays in createWhereClause";

        // With no fields, the empty string lets getRowCount count the whole table.
        if (a_fields.length == 0)
        {
            return "";
        }

        StringBuffer result = new StringBuffer("WHERE ");
        for (int i = 0; i < a_fields.length; i++)
        {
            result.append(a_fields[i]);
            
            // A null value becomes "is NULL" because "= NULL" never matches in SQL.
            if (a_values[i] == null)
            {
                result.append(" is NULL");
            }
            else
            {
                result.append(" = '");
                result.append(fixQuotes(a_values[i]));
                result.append("'");
            }

            // Clauses are joined with AND. For example, fields {a,b} with values {"x",null} give
            // "WHERE a = 'x' AND b is NULL ".
            if (i != a_fields.length - 1)
            {
                result.append(" AND ");
            }
        }

        // The trailing space lets callers append further SQL directly.
        result.append(" ");
        return result.toString();
    }

    /**
     * Fix quotes for queries.
     * @param a_input String to be fixed
     * @return String with fixed quotes
     */
    protected String fixQuotes(String a_input)
    {
        if (a_input == null)
        {
            return null;
        }
        
        StringBuffer result = new StringBuffer();
        
        for (int i = 0; i < a_input.length(); i++)
        {
            char value = a_input.charAt(i);
            
            // Each single quote is doubled to follow the SQL literal rule. For example, O'Brien
            // becomes O''Brien.
            if (value == '\'')
            {
                result.append(value);
            }
            
            result.append(value);
        }
        
        return result.toString();
    }
}
