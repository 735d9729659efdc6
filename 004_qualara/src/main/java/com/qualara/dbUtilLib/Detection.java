package com.qualara.dbUtilLib;

import com.qualara.copyright.Copyright;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JOptionPane;

@Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\n\r\nExamplesoft Products: Text Analytics\r\n\r\n(C) Copyright Examplesoft Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplesoft Corp.\r\n\r\n")
public class Detection {

    private static final String ERR_BAD_PORT = "Can't connect to SQLite";
    private static final String ERR_BAD_MYSQL_DRIVER = "Can't find SQLite driver";
    private static final String ERR_BAD_MYSQL_CONNECTION = "Can't create Java connection to SQLite";
    private static final String ERR_CLOSING_CONNECTION = "Error closing Java connection to SQLite";
    private static final String ERR_MISSING_MYSQL_VERSION = "Error getting SQLite version";
    private static final String ERR_MISSING_SCHEMA_VERSION = "Error getting schema version in: ";
    private static final String ERR_LOOKING_SCHEMA_VERSION = "Error looking for schema version in: ";
    private static final String ERR_CHECKING_DATABASE = "Error checking database existence";

    /**************************************************
     * Installation detection operations.
     **************************************************/

    public static boolean isDBMSLive(String dbName) throws DBInstallException {

        Connection con = null;
        char[] pw = new char[20];

        try {
            con = createConnection();
            con.close();
            return true;
        } catch (SQLException e) {
            return false;
        }
    }

    /**
     * This overload returns false when the connection fails, after printing the error.
     */
    public static boolean isDBMSLive() throws DBInstallException {

        Connection con = null;
        char[] pw = new char[20];

        try {
            con = createConnection();
            con.close();
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static Connection createConnection() throws SQLException {
        DBProperties dbProperties = new DBProperties("db");
        try {
            Class.forName(dbProperties.getDriverName());
        } catch (ClassNotFoundException e) {
            throw new SQLException(e.getMessage());
        }

        return DriverManager.getConnection(dbProperties.getURL());
    }

    private static Connection createConnectionMSDE() throws SQLException {
        DBProperties dbProperties = new DBProperties("db");
        try {
            //  Load the driver
            Class.forName(dbProperties.getDriverName());

        } catch (ClassNotFoundException e) {
            throw new SQLException(e.getMessage());
        }

        return DriverManager.getConnection(dbProperties.getURL());
    }

    public static Connection createConnection(String dbName) throws DBInstallException {
        try {
            DBProperties dbProperties = new DBProperties("db");

            //  Load the JDBC driver
            Class.forName(dbProperties.getDriverName());

            //  Create a connection to the database
            String url;
            // A name of one character or less, including empty, uses the URL without a database
            // name; a null dbName throws NullPointerException.
            if (dbName.length() > 1)
                url = dbProperties.getURL(dbName);
            else
                url = dbProperties.getURL();

            return DriverManager.getConnection(url);

        } catch (SQLException e) {
            e.printStackTrace();
            throw new DBInstallException(ERR_BAD_MYSQL_CONNECTION);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw new DBInstallException(ERR_BAD_MYSQL_DRIVER);
        }
    }
    
    
    
    public static Connection createConnection(String dbName, String databaseDirectory) throws DBInstallException {
        try {
            // The given directory serves as both the database directory and the home directory, so
            // the properties are read from its conf folder.
            DBProperties dbProperties = new DBProperties("db", databaseDirectory, databaseDirectory);

            // Load the JDBC driver
            Class.forName(dbProperties.getDriverName());

            //  Create a connection to the database
            String url;
            if (dbName.length() > 1)
                url = dbProperties.getURL(dbName);
            else {
                url = dbProperties.getURL();
                // Masks the password value before printing, since the sqlserver and mysql URLs
                // carry it in plain text.
                System.out.println("URL = " + url.replaceAll("(?i)PASSWORD=[^;&]*", "PASSWORD=****"));
            }

            return DriverManager.getConnection(url);

        } catch (SQLException e) {
            e.printStackTrace();
            throw new DBInstallException(ERR_BAD_MYSQL_CONNECTION);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw new DBInstallException(ERR_BAD_MYSQL_DRIVER);
        }
    }

    

    public static Connection createConnectionMSDE(String dbName) throws DBInstallException {
        try {

            DBProperties dbProperties = new DBProperties("db");

            //  Load the JDBC driver
            Class.forName(dbProperties.getDriverName());

            //  create a connection to the database
            String url;
            if (dbName.length() > 1)
                url = dbProperties.getURL(dbName);
            else
                url = dbProperties.getURL();

            // The connection uses the url chosen above.
            return DriverManager.getConnection(url);

        } catch (SQLException e) {
            e.printStackTrace();
            throw new DBInstallException(ERR_BAD_MYSQL_CONNECTION);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw new DBInstallException(ERR_BAD_MYSQL_DRIVER);
        }
    }

    /** Open a JDBC connection to a database and return a java.sql.Connection object */
    public static Connection createConnection(String user, String password, String port, String dbName)
            throws DBInstallException {
        try {
            DBProperties dbProperties = new DBProperties("db");

            if (user != null)
                dbProperties.setUser(user);
            if (password != null)
                dbProperties.setPassword(password);
            if (port != null)
                dbProperties.setPort(port);

            //  Create a connection to the database
            String url = dbProperties.getURL(dbName);

            String serverUser = dbProperties.getUser();
            String serverPassword = dbProperties.getPassword();

            //  Load the JDBC driver
            Class.forName(dbProperties.getDriverName());

            return DriverManager.getConnection(url);

        } catch (SQLException e) {
            throw new DBInstallException(ERR_BAD_MYSQL_CONNECTION);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw new DBInstallException(ERR_BAD_MYSQL_DRIVER);
        }
    }

    /** Close the connection. This is a trivial operation, but keeps in the family */
    public static void closeConnection(Connection aConnection) throws DBInstallException {
        try {
            aConnection.close();
        } catch (SQLException e) {
            throw new DBInstallException(ERR_CLOSING_CONNECTION);
        }
    }

    /** Returns true if the specified database exists in the DBMS */
    public static boolean doesDatabaseExist(Connection conn, String dbName) throws DBInstallException {
        try {
            Statement statement = conn.createStatement();
            try {
                // Selecting the catalog fails for an unknown database, and that failure returns
                // false; SQLite ignores catalogs, its database being the file connected to.
                try {
                    conn.setCatalog(dbName);
                } catch (SQLException e) {
                    return false;
                }
                return true;
            } finally {
                statement.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new DBInstallException(ERR_CHECKING_DATABASE);
        }
    }

    /** Returns the version of the DBMS as a string */
    public static String getDBMSVersion(Connection conn) throws DBInstallException {
        try {
            Statement dbms = conn.createStatement();
            try {
                // Uses MySQL syntax; when no row comes back, the getString call throws and this
                // surfaces as the version error.
                ResultSet version = dbms.executeQuery("show variables like 'version'");
                try {
                    version.next();
                    return version.getString("Value");
                } finally {
                    version.close();
                }
            } finally {
                dbms.close();
            }
        } catch (SQLException e) {
            throw new DBInstallException(ERR_MISSING_MYSQL_VERSION);
        }
    }

    /** Returns the schema version of a database, or "1.0.0.0" if it has no schema_version table. */
    public static String getSchemaVersion(Connection conn, String dbName) throws DBInstallException {
        try {
            Statement dbms = conn.createStatement();
            boolean schemaVersionExists = false;
            
            conn.setCatalog(dbName); 

            // The tmwb database is assumed to have a version table without checking; it reads
            // tmb_version instead of schema_version.
            if(dbName.equalsIgnoreCase("tmwb") || doesTableExist(conn, "schema_version")) {
                schemaVersionExists = true;
            }
                      
            if(!schemaVersionExists) {
                return "1.0.0.0";
            }

        } catch (SQLException e) {
            throw new DBInstallException(ERR_LOOKING_SCHEMA_VERSION + dbName);
        }

        // Check the schema_version table content
        try {
            Statement dbms = conn.createStatement();
            String verQuery = "select version from schema_version";
            if(dbName.equalsIgnoreCase("tmwb")) {
                verQuery = "select version from tmb_version";
            }
            
            try {
                ResultSet version = dbms.executeQuery(verQuery);
                try {
                    if (version.next()) {
                        return version.getString("version");
                    } else {
                        // An empty version table is reported as an error rather than treated as
                        // the default version.
                        throw new DBInstallException(ERR_MISSING_SCHEMA_VERSION + dbName + " -- result.next");
                    }
                } finally {
                    version.close();
                }
            } finally {
                dbms.close();
            }
        } catch (SQLException e) {
            throw new DBInstallException(ERR_MISSING_SCHEMA_VERSION + dbName + "-- execute error");
        }
    }

    /**
     * Looks up the tables in the metadata and returns true if the specified table exists.
     */
    private static boolean doesTableExist(Connection conn, String tableName) throws SQLException {

        ResultSet res = null;

        DatabaseMetaData md = conn.getMetaData();
        String[] types = { "table" };

        try {
            res = md.getTables(conn.getCatalog(), null, tableName, types);

            if (res.next()) {
                return true;
            }
            return false;
        }

        finally {
            if (res != null)
                res.close();
        }
    }

    /** Parse a version number like "5.0.45" into an vector of integers new int[] {5, 0, 45, 0} */
    public static int[] getVersionParts(String version) {
        // pad to 4 parts
        int[] iParts = { 0, 0, 0, 0 };
        String[] parts = null;

        // Break "major.minor.revision.patch" into 4 parts; a prefix such as "TA_" is skipped, and
        // the numbers of a suffix such as "-MariaDB-0+deb12u1" follow as further parts
        parts = version.replaceFirst("^[^0-9]+", "").split("[^0-9]+");

        for (int i = 0; i < parts.length && i < iParts.length; i++)
            iParts[i] = new Integer(parts[i]).intValue();

        return iParts;
    }

    /** Return <0 if v1 < v2, 0 if v1==v2, and >0 if v1 > v2 */
    public static int compareVersions(int[] v1, int[] v2) {
        for (int i = 0; i < 4; i++) {
            if (v1[i] < v2[i])
                return -1;
            if (v1[i] > v2[i])
                return 1;
        }
        return 0;
    }

    /** Return <0 if s1 < s2, 0 if s1==s2, and >0 if s1 > s2 */
    public static int compareVersions(String s1, String s2) {
        return compareVersions(getVersionParts(s1), getVersionParts(s2));
    }

    public static void main(String argv[]) {
        String pw = null;

        try {
            isDBMSLive(null);

            Connection conn = createConnection("tmwb");

            String ver = getSchemaVersion(conn, "tmwb");

            conn.close();

        } catch (DBInstallException e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
            System.err.println(e.getMessage());
            e.printStackTrace();
        } catch (SQLException sqle) {

        }

    }
}
