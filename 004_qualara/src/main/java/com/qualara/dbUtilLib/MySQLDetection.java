package com.qualara.dbUtilLib;

import com.qualara.copyright.Copyright;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JOptionPane;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class MySQLDetection
{
	private static final String ERR_BAD_PORT = "Can't connect to MySQL";
	private static final String ERR_BAD_MYSQL_DRIVER = "Can't find MySQL driver";
	private static final String ERR_BAD_MYSQL_CONNECTION = "Can't create Java connection to MySQL";
	private static final String ERR_CLOSING_CONNECTION = "Error closing Java connection to MySQL";
	private static final String ERR_MISSING_MYSQL_VERSION = "Error getting MySQL version";
	private static final String ERR_MISSING_SCHEMA_VERSION = "Error getting schema version in: ";
	private static final String ERR_LOOKING_SCHEMA_VERSION = "Error looking for schema version in: ";
	private static final String ERR_CHECKING_DATABASE = "Error checking database existence";

    /**
     * A static method to see if DBMS is live or not. If anything goes wrong, it
     * just returns false.
     *
     * @return TRUE if DBMS is live. FALSE, otherwise.
     */
    public static boolean isDBMSLive(String dbName) throws DBInstallException
    {
        Connection conn = null;
        String disp = null;
        char[] pswd = new char[20];

        // Any SQLException from connecting, including a missing driver, becomes false; the
        // connection is closed after the check.
        try
        {
            conn = createConnection();
            conn.close();
            return true;
        }
        catch (SQLException ex)
        {
            return false;
        }

    }

    /**
     * A static method to see if DBMS is live or not. If the connection fails,
     * it prints the stack trace and returns false.
     *
     * @return TRUE if DBMS is live. FALSE, otherwise.
     */
    public static boolean isDBMSLive() throws DBInstallException
    {
        Connection conn = null;
        String disp = null;
        char[] pswd = new char[20];

        // A failed connection returns false, so callers can tell a dead server from a live one.
        try
        {
            conn = createConnection();
            conn.close();
            return true;
        }
        catch (SQLException ex)
        {
        	ex.printStackTrace();
        	return false;
        }
    }

    /**
     * A method to create MySQL connection. As default connection, it sets up
     * the connection to tmwb.
     *
     * @return the connection
     * @throws SQLException
     */
    private static Connection createConnection() throws SQLException
    {
        //get props
    	MySQLDBProperties props = new MySQLDBProperties();

        // make a connection
        try
        {
            // The driver class is loaded before asking DriverManager for a connection; a missing
            // class is reported as a SQLException.
            Class.forName(props.getDriverName());
        }
        catch (ClassNotFoundException e)
        {
        	throw new SQLException(e.getMessage());
        }
        // Always connects to the database named "tmwb", whatever name the caller passed to
        // isDBMSLive.
        return DriverManager.getConnection(props.getURL("tmwb"));
    }

	/**
	 * A static method to create an instance for a database connection.
	 *
	 * @return a connection object
	 * @throws DBInstallException
	 */
	public static Connection createConnection(String dbName) throws DBInstallException
	{
		try
		{
            //get props
			MySQLDBProperties props = new MySQLDBProperties();

		    // find jdbc driver
		    Class.forName(props.getDriverName());

		    // make a connection
            String url;
            // A name of zero or one character connects without selecting a database; a null name
            // throws NullPointerException, which is not caught here.
            if (dbName.length() > 1)
                url = props.getURL(dbName);
            else
                url = props.getURL();
            return DriverManager.getConnection(url);
        }
		catch (SQLException e)
		{
            e.printStackTrace();
			throw new DBInstallException(ERR_BAD_MYSQL_CONNECTION);
        }
        catch (ClassNotFoundException e)
        {
        	throw new DBInstallException(ERR_BAD_MYSQL_DRIVER);
        }
	}

	/**
	 * A static method to create an instance for a database connection.
	 *
	 * @return the connection
	 * @throws DBInstallException
	 */
	public static Connection createConnection(
		String user,
		String pwd,
		String host,
		String db)
		throws DBInstallException
	{
		try
		{
            //get props
			MySQLDBProperties props = new MySQLDBProperties();

			// set right parameters
			if (user != null)
				props.setUser(user);
			if (pwd != null)
				props.setPassword(pwd);
			if (host != null)
				props.setHost(host);

			// get url with a correct db
			String url = props.getURL(db);

			// get user/password
			String dispLogin = props.getUser();
			String dispPswd = props.getPassword();

			// make a connection
			Class.forName(props.getDriverName());
			return DriverManager.getConnection(url);
		}
		catch (SQLException e)
		{
			throw new DBInstallException(ERR_BAD_MYSQL_CONNECTION);
		}
		catch (ClassNotFoundException e)
		{
			throw new DBInstallException(ERR_BAD_MYSQL_DRIVER);
		}
	}

	/**
	 * A static method to close an instance of a database connection.
	 *
	 * @param conn a connection
	 * @throws DBInstallException
	 */
	public static void closeConnection(Connection conn)
		throws DBInstallException
	{
		try
		{
			// A null connection throws NullPointerException rather than DBInstallException.
			conn.close();
		}
		catch (SQLException e)
		{
			throw new DBInstallException(ERR_CLOSING_CONNECTION);
		}
	}

	/**
	 * A static method checking does a database exist.
	 *
	 * @param conn a connection
	 * @param dbName the name of a database to check
	 * @return to see does an installation exist.
	 * @throws DBInstallException
	 */
	public static boolean doesDatabaseExist(Connection conn, String dbName)
		throws DBInstallException
	{
		try
		{
			// switching the catalog fails if the database does not exist
			Statement stmt = conn.createStatement();
			try
			{
				// Selecting the catalog fails for an unknown database, and that failure
				// returns false.
				try
				{
					conn.setCatalog(dbName);
				}
				catch (SQLException e)
				{
					return false;
				}
				return true;
			}
			finally
			{
				stmt.close();
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			throw new DBInstallException(ERR_CHECKING_DATABASE);
		}
	}

	/**
	 * A method obtaining DBMS version.
	 *
	 * @return a version string
	 * @throws DBInstallException
	 */
	public static String getDBMSVersion(Connection conn) throws DBInstallException
	{
		try
		{
			Statement stmt = conn.createStatement();
			try
			{
				// get the DBMS version
				ResultSet result = stmt.executeQuery("show variables like 'version'");
				try
				{
					// The return value of next() is ignored; on an empty result the read below
					// throws and is reported as a missing version.
					result.next();
					return result.getString("Value");
				}
				finally
				{
					result.close();
				}
			}
			finally
			{
				stmt.close();
			}
		}
		catch (SQLException ex)
		{
		    throw new DBInstallException(ERR_MISSING_MYSQL_VERSION);
		}
	}

	/**
	 * A static method obtaining the version of a schema in dbName.
	 *
	 * @param dbName a schema for checking
	 * @return a string for schema version, e.g., "2.0.0.362"; "1.0.0.0" if
	 *         there is no schema_version table
	 * @throws DBInstallException
	 */
	public static String getSchemaVersion(Connection conn,String dbName) throws DBInstallException
	{
		// check to see if the schema table is there
		try
		{
			Statement stmt = conn.createStatement();
			// The catalog switch stays in effect on the connection after this method returns.
			conn.setCatalog(dbName);
			if (! doesTableExist(conn,"schema_version"))
				return "1.0.0.0";
		}
		catch (SQLException e)
		{
			throw new DBInstallException(ERR_LOOKING_SCHEMA_VERSION + dbName);
		}

		try
		{
			Statement stmt = conn.createStatement();
			try
			{
				// get a schema version
				String query = "select version from schema_version";
				System.out.println(query);
				ResultSet result = stmt.executeQuery(query);
				try
				{
					// Only the first row is read; an empty table is an error rather than a
					// default.
					if (!result.next())
					{
						throw new DBInstallException(ERR_MISSING_SCHEMA_VERSION + dbName + " -- result.next");
					}
					return result.getString("version");
				}
				finally
				{
					result.close();
				}
			}
			finally
			{
				stmt.close();
			}
		}
		catch (SQLException e)
		{
			throw new DBInstallException(ERR_MISSING_SCHEMA_VERSION + dbName + "-- execute error");
		}
	}

	private static boolean doesTableExist(Connection conn,String tableName) throws SQLException {
		ResultSet tables = null;

		// get database meta data and get "table" metadata
		DatabaseMetaData meta = conn.getMetaData();
		// This type name is passed as given to the driver's metadata lookup.
		String[] types = {"table"};
		try
		{
			//get the tables back from the metadata
			tables = meta.getTables(conn.getCatalog(), null, tableName, types);

			// the table exists if the result has any row
			if (tables.next())
				return true;
			else
				return false;

		}
		finally
		{
			if (tables != null)
				tables.close();

		}
	}

	/**
	 * This method turns a version string to int array of
	 * major, minor, revision and build number.
	 *
	 * @param version a version string
	 * @return a int array of version
	 */
	public static int[] getVersionParts(String version)
	{
		// Missing parts stay 0, so "2.1" gives {2, 1, 0, 0}; parts after the fourth are ignored.
		int[] ver = {0, 0, 0, 0};
		String[] stoks = null;

		// tokenize
		stoks = version.split("[^0-9]");

		// convert string to int
		for (int i = 0; i < stoks.length; i++)
		{
			if (i >= 4)
				break;
			// Any non-digit separates parts, so "5.1.73-log" gives {5, 1, 73, 0}; two separators
			// in a row make an empty part, and that throws NumberFormatException.
			ver[i] = (new Integer(stoks[i])).intValue();
		}

		return ver;
	}

	/**
	 * This method compares two versions.
	 *
	 * @return -1 if version1 < version2,
	 *         1 if version1 > version2,
	 *         otherwise 0.
	 */
	public static int compareVersions(int[] version1, int[] version2)
	{
		// Compares part by part from the left, so {2, 0, 0, 362} is less than {2, 1, 0, 0}; both
		// arrays need at least four elements.
		for (int i = 0; i < 4; i++)
		{
			if (version1[i] < version2[i])
				return -1;
			else if (version1[i] > version2[i])
				return 1;
		}

		return 0;
	}

	/**
	 * This method compares two versions in strings
	 *
	 * @param version1 a version string
	 * @param version2 a version string
	 * @return -1 if version1 < version2,
	 *         1 if version1 > version2,
	 *         otherwise 0.
	 */
	public static int compareVersions(String version1, String version2)
	{
		return compareVersions(getVersionParts(version1), getVersionParts(version2));
	}


	/**
	 * A main method for just a test.
	 *
	 * @param args
	 */
	public static void main(String args[])
	{
		Connection conn = null;
		try
		{
			// check to see tmwb database
			isDBMSLive(null);
			conn = MySQLDetection.createConnection("tmwb");
			String ver = MySQLDetection.getSchemaVersion(conn,"tmwb");
			conn.close();
		}
		catch (DBInstallException e)
		{
			JOptionPane.showMessageDialog(null,e.getMessage());
			System.err.println(e.getMessage());
			e.printStackTrace();
		}
		catch (SQLException e)
		{
		}
	}
}
