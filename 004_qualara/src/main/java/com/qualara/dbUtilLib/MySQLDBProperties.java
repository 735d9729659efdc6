package com.qualara.dbUtilLib;

import com.qualara.copyright.Copyright;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

/**
 * This class is to help get MySQL database properties from the Java
 * properties file called db_mysql.properties, which is stored in the
 * TMWB18_2_HOME/conf folder.
 * 
 * The file has the following properties.
 * 

user
password
port
dbmsName (mysql,sqlserver, sqlserver_jtds)
host
language

 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class MySQLDBProperties
{

	// user
	private String user = "------";

	// password
	private String password = "";

	// port
	private String port = "3306";

	// dbms --> mysql, sqlserver, sqlserver_jtds
	private String dbmsName = "mysql";

	// host
	private String host = "127.0.0.1";

	// language
	private String language = "English";

	// instance name
	private String instance = "SPSS_STAFS";
	
	/**
	 * a constructor.
	 */
	public MySQLDBProperties()
	{
		// find the database properties path
		String tmwbHome = System.getenv("TMWB18_2_HOME");
		// With no home directory set, every field keeps its built-in default and no file is read.
		if (tmwbHome == null || tmwbHome.length() == 0)
			return;

		// build the path of the database property file
		String fileSeparator = System.getProperty("file.separator");
		assert(tmwbHome != null);
		String propertiesFileName = tmwbHome + fileSeparator + "conf"
									 + fileSeparator + "db_mysql.properties";

		// read the configuration file if there is one
		Properties props = new Properties();
		try
		{
			// A missing or unreadable file is not an error; the constructor returns early and all
			// defaults stay in place.
			FileInputStream fis = new FileInputStream(propertiesFileName);
			props.load(fis);
			fis.close();

		} catch (FileNotFoundException e)
		{
			return;
		} catch (IOException e)
		{
			return;
		}

		// get properties from the configuration
		user		= getProperty(props,"user",user);
		// A key that is absent or set to an empty string falls back to the current field value, so
		// an empty password in the file cannot override the default.
		password	= getProperty(props,"password",password);
		port		= getProperty(props,"port",port);
		dbmsName	= getProperty(props,"dbmsName",dbmsName);
		host			= getProperty(props,"host",host);
		language	= getProperty(props,"language",language);

	}

	/**
	 * Returns defaultValue when the key is missing or maps to a zero-length string.
	 */
	private String getProperty(Properties props,String name,String defaultValue)
	{
	    String s = props.getProperty(name);
	    if (s == null || s.length() == 0) s = defaultValue;
	    return s;
	}

	/**
	 * The instance name is never read from the file and has no setter, so it is always the
	 * built-in value.
	 */
	public String getInstance()
	{
		return instance;
	}

	public String getUser()
	{
		return user;
	}
	
	public String getDBMSName()
	{
		return dbmsName;
	}
	
	public String getPassword()
	{
		return password;
	}
	
	public String getPort()
	{
		return port;
	}
	
	/**
	 * Throws NumberFormatException when port is not a decimal integer, for example after setPort
	 * with a non-numeric string.
	 */
	public int getPortAsInt()
	{
		return (new Integer(port)).intValue();
	}

	public String getHost()
	{
		return host;
	}

	public String getDbmsName()
	{
		return dbmsName;
	}

	public String getLanguage()
	{
		return language;
	}

	///////////////////////////////////////////////////////////////////////////
	// setters
	///////////////////////////////////////////////////////////////////////////

	public void setDbmsName(String string)
	{
		dbmsName = string;
	}

	public void setHost(String string)
	{
		host = string;
	}

	public void setPassword(String string)
	{
		password = string;
	}

	public void setPort(String string)
	{
		port = string;
	}

	public void setUser(String string)
	{
		user = string;
	}

	///////////////////////////////////////////////////////////////////////////
	// helper methods
	///////////////////////////////////////////////////////////////////////////

	/**
	 * A method to return a driver for db connection.
	 */
	public String getDriverName()
	{
		// Only "mysql", "sqlserver" and "sqlserver_jtds" are recognised; any other name yields an
		// empty driver class, and loading it fails.
		if (dbmsName.equals("mysql"))
			return "com.mysql.jdbc.Driver";
		else if (dbmsName.equals("sqlserver_jtds"))
			return "net.sourceforge.jtds.jdbc.Driver";
		else if (dbmsName.equals("sqlserver"))
			return "spssoem.jdbc.sqlserver.SQLServerDriver";
		else
		{
			assert(false);
			return "";
		}
	}

	/**
	 * Return JDBC URL.
	 */
	public String getURL(String databaseName)
	{
		
		// A null name becomes empty, so MySQL gets a URL ending in "/" with no default database.
		if (databaseName == null)
			databaseName = "";

		// The "mysql" and "sqlserver" forms put user and password into the URL; the jtds form
		// carries no credentials.
		if (dbmsName.equals("mysql"))
			return "jdbc:mysql://" + host + ":" + port + "/" + databaseName + "?jdbcCompliantTruncation=false&user=" + user + "&password=" + password;
		else if (dbmsName.equals("sqlserver"))
			return "jdbc:spssoem:SQLSERVER://" + host + "\\" + instance + 
					";DatabaseName="+ databaseName + ";USER=" + user + ";PASSWORD=" + password;
		else if (dbmsName.equals("sqlserver_jtds"))
			return "jdbc:jtds:sqlserver://" + host + ";DatabaseName=" + databaseName + ";instance=" + instance;
		else
		{
			assert (false);
			return "";
		}
	}

	/**
	 * Same as getURL(String) but without naming a database.
	 */
	public String getURL()
	{
									
		if (dbmsName.equals("mysql"))
			return "jdbc:mysql://" + host + ":" + port + "/?jdbcCompliantTruncation=false&user=" + user + "&password=" + password;
		else if (dbmsName.equals("sqlserver"))
			return "jdbc:spssoem:SQLSERVER://" + host + "\\" + instance + ";USER=" + user + ";PASSWORD=" + password;
		else if (dbmsName.equals("sqlserver_jtds"))
			return "jdbc:jtds:sqlserver://" + host + ";instance=" + instance;
		else
		{
			assert(false);
			return "";
		}
	}
}
