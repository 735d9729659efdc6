/*
 * Holds MySQL-oriented connection settings with defaults, overriding them at construction from
 * "<TMWB18_HOME>/conf/db_mysql.properties", and builds the JDBC driver name and URLs from them.
 * Unlike DBProperties, it has no working directory and no SQLite branch, its "sqlserver" option
 * uses the spssoem driver and URL prefix, and file errors are swallowed without any message.
 */
package com.qualara.dbUtilLib;

import com.qualara.copyright.Copyright;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

/**
 * MySQL connection settings, read from conf/db_mysql.properties in the product home directory.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Zenit Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public class MySQLDBProperties
{

	/**
	 * Replaced only by a non-empty "user" key in the file.
	 */
	private String user = "------";
    private String password = "";
    private String port = "3306";
     private String dbmsName = "mysql";
    private String host = "127.0.0.1";
    private String language = "English";
    /**
     * Fixed value: no key or setter changes it, and only the SQL Server URLs read it.
     */
    private String instance = "ZENIT_STAFS"; 
    
    public MySQLDBProperties()
    {
        // Only this environment variable locates the file; if it is unset or empty, every default
        // stays.
        String strHomeDirectory = System.getenv("TMWB18_HOME");
        
        if (strHomeDirectory == null || strHomeDirectory.length() == 0)
        	return;
        else
        {
        	String fs = System.getProperty("file.separator");
        	assert strHomeDirectory != null;
        	// For example, TMWB18_HOME "/opt/ta" gives "/opt/ta/conf/db_mysql.properties" where
        	// the separator is "/".
        	String fileName = strHomeDirectory + fs + "conf" + fs + "db_mysql.properties";
        	Properties prop = new Properties();
        	try 
			{
				FileInputStream is = new FileInputStream(fileName);
				prop.load(is);
				is.close();
			}
			catch (FileNotFoundException e) 
			{
				// A missing or unreadable file keeps every default and prints nothing.
				return;
			}
			catch (IOException e) 
			{
				return;
			}
			
			// Each key overrides its field only when it is present and non-empty.
			user = getProperty(prop, "user", user); 
			password = getProperty(prop, "password", password);
			port = getProperty(prop, "port", port); 
			dbmsName = getProperty(prop, "dbmsName", dbmsName);
			host = getProperty(prop, "host", host);
			language = getProperty(prop, "language", language);
		  	 
        }
    }

    private String getProperty(Properties prop, String propName, String defaultVal)
    {
        String ret = prop.getProperty(propName);
        if (ret == null || ret.length() == 0)
            return defaultVal;
        else 
            return ret;
    }
    
    // getters and setters

    public String getInstance() {
    	return instance;
    }
    
    public String getUser() {
    	return user;
    }

    public String getDBMSName() {
    	return dbmsName;
    }

    public String getPassword() {
    	return password;
    }

    public String getPort() {
    	return port;
    }

    public int getPortAsInt() {
    	// A null or non-numeric port throws NumberFormatException.
    	return new Integer(port);
    }

    public String getHost() {
    	return host;
    }

    public String getDbmsName() {
    	return dbmsName;
    }

    public String getLanguage() {
    	return language;
    }

    
    public void setDbmsName(String dbmsName) {
    	this.dbmsName = dbmsName;
    }

    public void setHost(String host) {
    	this.host = host;
    }

    public void setPassword(String password) {
    	this.password = password;
    }

    public void setPort(String port) {
    	this.port = port;
    }

    public void setUser(String user) {
    	this.user = user;
    }


    /**
     * "SQLite" is not recognised here, so it falls to the assert branch and yields "" when
     * assertions are off.
     */
    public String getDriverName() {
		if (this.dbmsName.equals("mysql"))
    		return "com.mysql.jdbc.Driver";
    	else if (this.dbmsName.equals("sqlserver_jtds"))
    		return "net.sourceforge.jtds.jdbc.Driver";
		else if (this.dbmsName.equals("sqlserver"))
    		return "spssoem.jdbc.sqlserver.SQLServerDriver";
    	else {
    		assert (false);
    		return "";
    	}		
}
    
    public String getURL(String baseName) {
    	if (baseName == null)
    		baseName = "";
    		// The sqlserver URL joins host and instance with a backslash and embeds the user and
    		// password; the jtds URL passes only the instance.
    		if (this.dbmsName.equals("mysql"))
        		return "jdbc:mysql://" + this.host + ":" + this.port + "/" +baseName;
    	else if (this.dbmsName.equals("sqlserver"))
    		return "jdbc:spssoem:SQLSERVER://" + this.host + "\\" + this.instance + ";" + "DatabaseName=" + baseName + ";USER=" + this.user + ";PASSWORD=" + this.password;
    	else if (this.dbmsName.equals("sqlserver_jtds"))
    		return "jdbc:jtds:sqlserver://" + this.host + ";DatabaseName=" + baseName + ";instance=" + this.instance;
    	else {
    		assert (false);
    		return "";
    	}
    }

    /**
     * Builds the same URL forms as getURL(String), but without a database name.
     */
    public String getURL() {
    	if (this.dbmsName.equals("mysql"))
    		return "jdbc:mysql://" + this.host + ":" + this.port;
    	else if (this.dbmsName.equals("sqlserver"))
    		return "jdbc:spssoem:SQLSERVER://" + this.host + "\\" + this.instance + ";" + "USER=" + this.user + ";PASSWORD=" + this.password;
    	else if (this.dbmsName.equals("sqlserver_jtds"))
    		return "jdbc:jtds:sqlserver://" + this.host + ";instance=" + this.instance;
    	else {
    		assert (false);
    		return "";
    	}
	}

}
