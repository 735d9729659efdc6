package com.qualara.tmwb.dictionary.db_api;

import com.qualara.copyright.Copyright;
import com.qualara.dbUtilLib.DBProperties;
import com.qualara.tmwb.exceptions.ConnectionManagerError;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

@Copyright(value={"\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n"})
public class ConnectionManager
{
	
    // Driver loading and URL lookup happen once, on the first connection request.
    private boolean initialized = false;
    private String database = "tmwb_18";
    private DBProperties dbProperties;

    /**
     * Main constructor.
     *
     * @param propFileName The properties file name.
     * @param dbName The database name.
     * @throws ConnectionManagerError Failure to initialize.
     */
    public ConnectionManager(String propFileName,String dbName) throws ConnectionManagerError
    {
        // The dbName stored here is the name later used by createConnection to look up the URL.
        database = dbName;
        dbProperties = new DBProperties(propFileName);
        // The username, password and instance stored here are never used by createConnection,
        // which connects with only the URL.
        setURL(dbProperties.getURL(dbName));
        setUsername(dbProperties.getUser());
        setPassword(dbProperties.getPassword());
        setInstance(dbProperties.getInstance());
    }

    /**
     * Main constructor.
     *
     * @param propFileName The properties file name.
     * @param applicationHome App home.
     * @param dbName The database name.
     * @throws ConnectionManagerError Failure to initialize.
     */
    public ConnectionManager(String propFileName, String applicationHome, String dbName) throws ConnectionManagerError
    {
        database = dbName;
        dbProperties = new DBProperties(propFileName,applicationHome,applicationHome);
        setURL(dbProperties.getURL(dbName));
        setUsername(dbProperties.getUser());
        setPassword(dbProperties.getPassword());
        setInstance(dbProperties.getInstance());
    }

    /**
     * Main constructor.
     *
     * @param propFileName The properties file name.
     * @param userDirectory The user directory.
     * @param applicationHome App home.
     * @param dbName The database name.
     * @throws ConnectionManagerError Failure to initialize.
     */
    public ConnectionManager(String propFileName, String userDirectory, String applicationHome,String dbName) throws ConnectionManagerError
    {
        database = dbName;
        dbProperties = new DBProperties(propFileName,applicationHome,userDirectory);
        setURL(dbProperties.getURL(dbName));
        setUsername(dbProperties.getUser());
        setPassword(dbProperties.getPassword());
        setInstance(dbProperties.getInstance());
    }

    /**
     * Get a connection from the connection manager
     *
     * @return a Connection
     * @throws SQLException
     */
    public Connection getDBConnection() throws SQLException
    {
        // A new connection is returned on every call, and the caller must close it.
        return createConnection();
    }

    //url of the database server
    private String fURL;
    /**
     * user name used to login to database
     */
    private String fUsername;
    /**
     * password used to login to database
     */
    private String fPassword;

    private String fInstance;

    private String fPropertiesFilename;
	private Connection fConnection;

    /**
     * Get the url of the database server.
     *
     * @return Host name.
     */
    public String getURL()
    {
        return fURL;
    }

    /**
     * Get the SQL user name used to login.
     *
     * @return User name.
     */
    public String getUsername()
    {
        return fUsername;
    }

    /**
     * Get the password used to login.
     *
     * @return Password.
     */
    public String getPassword()
    {
        return fPassword;
    }

    /**
     * Sets the url of the database server.
     *
     * @param url Host name.
     */
    public void setURL(String url)
    {
        fURL = url;
    }

    /**
     * Sets the SQL username used to login.
     *
     * @param username User name.
     */
    public void setUsername(String username)
    {
        fUsername = username;
    }

    /**
     * Sets the password used to login.
     *
     * @param password Password.
     */
    public void setPassword(String password)
    {
        fPassword = password;
    }

    /**
     * Sets the name of the database schema we work with.
     *
     * @param instance Instance.
     */
    public void setInstance(String instance)
    {
        fInstance = instance;
    }

    private String url;
    /**
     * Performs the required and returns
     * the requested connection to the database
     *
     * @return A connection.
     * @throws SQLException Thrown when the request fails.
     */
    private Connection createConnection() throws SQLException
    {
        // The initialized flag is set before the driver load, so a failed load is not retried.
        // Later calls then use a null url.
        if(!initialized)
        {
        	initialized = true;
        	try {
        		// The URL is looked up again from the properties rather than read from fURL, so
        		// setURL does not affect connections.
        		url = dbProperties.getURL(database);
				// Loading the driver class registers it with DriverManager before getConnection
				// runs.
				Class.forName(dbProperties.getDriverName());
			} catch (ClassNotFoundException e) {
				// The ClassNotFoundException is rethrown as an SQLException so callers only have
				// to handle SQL failures.
				throw new SQLException(e.getMessage());
			}
        }
        return DriverManager.getConnection(url);
    }

    /**
     * Setup the pooling driver.
     *
     * @throws SQLException Thrown when an exception occurs.
     */
    private void setupDriver() throws SQLException
    {
        try 
        {
        	Class.forName("org.apache.commons.dbcp.PoolingDriver");
        }
        catch (ClassNotFoundException ex)
        {
            throw new SQLException(ex.getLocalizedMessage());
        }
	}

}
