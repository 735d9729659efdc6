/*
 * Holds database connection settings (user, password, port, DBMS name, host and language) with
 * built-in defaults, which can be overridden from "<home>/conf/<name>.properties", and turns them
 * into a JDBC driver class name and connection URLs. The constructors first fill the working and
 * home directories and then read the properties file; a missing or empty key keeps its default.
 * For SQLite, getURL() resolves the working directory lazily through
 * readWorkingDirectoryFromPropertiesFile, which caches its result in the instance. Only the driver
 * and URL methods branch on dbmsName; with assertions disabled, an unknown name yields an empty
 * string.
 */
package com.qualara.dbUtilLib;

import com.qualara.copyright.Copyright;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

/**
 * Database connection settings, read from a properties file in the conf directory
 * of the product home directory, and the working (data) directory used for SQLite.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Zenit Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public class DBProperties
{

    /**
     * The one-argument constructor leaves this null, so init computes a default under the
     * all-users profile.
     */
    private String databaseDirectory = null; // working (data) directory
    private String homeDirectory = null;     // product home directory (holds conf)
	/**
	 * Set once readWorkingDirectoryFromPropertiesFile has run; after that the cached
	 * databaseDirectory is returned without reading any file.
	 */
	private boolean isDatabaseDirectoryInitilized = false;
    private String user = "sa";
    /**
     * Used unless the properties file has a non-empty "password" key.
     */
    private String password = "<password>";
    private String port = "3306";
     private String dbmsName = "mysql";
    private String host = "127.0.0.1";
    private String language = "English";
    /**
     * No property key or setter changes this value; only the SQL Server URLs use it.
     */
    private String instance = "ZENIT_STAFS"; 
    /**
     * These four constants are joined with the file separator to form the tail of the default
     * working directory, ending in PRODUCT_NAME and then PRODUCT_VERSION.
     */
    static private String COMPANY = "Acme";
    static private String COMPANY2 = "Zenit";
    static private String PRODUCT_NAME = "TextAnalytics";
    static private String PRODUCT_VERSION = "18";

    /**
     * Both directories come from the environment in init.
     */
    public DBProperties(String sDBPropertiesFileName)
    {
    	this.init(sDBPropertiesFileName);
    }

    /**
     * A null workingDirectory still gets the default in init, but an empty string is kept as it
     * is.
     */
    public DBProperties(String sDBPropertiesFileName, String workingDirectory)
    {
        this.databaseDirectory = workingDirectory;
        this.init(sDBPropertiesFileName);
    }
    
    /**
     * DBProperties - constructor
     * @param homeDirectory - the product home directory, whose conf directory holds the properties file
     * @param workingDirectory - the working (data) directory
     */
    public DBProperties(String sDBPropertiesFileName, String workingDirectory, String homeDirectory)
    {
        // Unlike the other constructors, this one fills in no default for either directory;
        // readWorkingDirectoryFromPropertiesFile fills in null ones later.
        this.databaseDirectory = workingDirectory;
        this.homeDirectory = homeDirectory;
        
        // The guard tests the working directory, while the file path below is built from the home
        // directory; when the guard returns, every setting keeps its default.
        if (this.databaseDirectory == null || this.databaseDirectory.length() == 0)
            return;
        else
        {
            String fs = System.getProperty("file.separator");
            // For example, home "/opt/ta" with name "db" gives "/opt/ta/conf/db.properties" where
            // the separator is "/".
            String fileName = this.homeDirectory + fs + "conf" + fs + sDBPropertiesFileName + ".properties";
            Properties prop = new Properties();
            try 
            {
                FileInputStream is = new FileInputStream(fileName);
                prop.load(is);
                is.close();
            }
            catch (FileNotFoundException e) 
            {
                // A missing or unreadable file leaves all six settings at their defaults; the
                // stack trace goes to standard error and construction still succeeds.
                e.printStackTrace();
                return;
            }
            catch (IOException e) 
            {
                e.printStackTrace();
                return;
            }
            
            // Each key overrides its field only when it is present and non-empty, as decided by
            // getProperty.
            user = getProperty(prop, "user", user); 
            password = getProperty(prop, "password", password);
            port = getProperty(prop, "port", port); 
            dbmsName = getProperty(prop, "dbmsName", dbmsName);
            host = getProperty(prop, "host", host);
            language = getProperty(prop, "language", language);
                              
        }
    }
    
    
    
    private void init(String sDBPropertiesFileName)
    {
        // Only null triggers the default, so an empty string from the two-argument constructor
        // stays.
        if (this.databaseDirectory == null)
        {
            // default working directory under the all-users profile
            String fs = System.getProperty("file.separator");
            
            // If ALLUSERSPROFILE contains "ProgramData", the product segments follow it directly.
            // Otherwise the last segment of APPDATA, with its leading separator, is inserted
            // first. For example, "C:\Documents and Settings\All Users" plus APPDATA ending
            // "\Application Data" gives "...\All Users\Application Data\...\18". An unset
            // ALLUSERSPROFILE, or an unset APPDATA in the second case, throws NullPointerException
            // out of the constructor.
            this.databaseDirectory = System.getenv("ALLUSERSPROFILE") + ( ( System.getenv("ALLUSERSPROFILE").contains("ProgramData") ) ? 
                ( "" ) : ( System.getenv("APPDATA").substring(System.getenv("APPDATA").lastIndexOf(fs)) ) ) + fs + COMPANY + fs + COMPANY2 + fs + PRODUCT_NAME + fs + PRODUCT_VERSION ;
            
            
        }
        
        if (this.homeDirectory == null)
        {
            // If TMWB18_HOME is also unset, no file is read and the defaults stay.
            this.homeDirectory = System.getenv("TMWB18_HOME");
        }
        
    	if (this.homeDirectory == null || this.homeDirectory.length() == 0)
    		return;
    	else
    	{
    		String fs = System.getProperty("file.separator");
    		assert this.homeDirectory != null;
    		String fileName = this.homeDirectory + fs + "conf" + fs + sDBPropertiesFileName + ".properties";
    		Properties prop = new Properties();
			try 
			{
				FileInputStream is = new FileInputStream(fileName);
				prop.load(is);
				is.close();
			}
			catch (FileNotFoundException e) 
			{
		    	// As in the three-argument constructor, the defaults stay and the error is
		    	// printed.
		    	e.printStackTrace();
				return;
			}
			catch (IOException e) 
			{
		    	e.printStackTrace();
				return;
			}
			
			user = getProperty(prop, "user", user); 
			password = getProperty(prop, "password", password);
			port = getProperty(prop, "port", port); 
			dbmsName = getProperty(prop, "dbmsName", dbmsName);
			host = getProperty(prop, "host", host);
			language = getProperty(prop, "language", language);
    	 	
    	}
    }
    
	/**
	 * Reads the working directory from the property 'ta_client_data_dir' in
	 * %HOME%/conf/ta_client_conf.properties. The value is used only if it is an existing,
	 * readable and writable directory; otherwise the default directory is kept.
	 * The result is computed once and cached.
	 */
	public String  readWorkingDirectoryFromPropertiesFile()
	{
		// Because of the cache, later changes to the file or the directory are not seen by this
		// instance.
		if(this.isDatabaseDirectoryInitilized)
			return this.databaseDirectory;
				
		// The same fallbacks as init are repeated because the three-argument constructor can leave
		// either directory null.
		if (this.homeDirectory == null)
			this.homeDirectory = System.getenv("TMWB18_HOME");
		
		if (this.databaseDirectory == null)
        {

            // default working directory under the all-users profile
            String fs = System.getProperty("file.separator");
            this.databaseDirectory = System.getenv("ALLUSERSPROFILE") + ( ( System.getenv("ALLUSERSPROFILE").contains("ProgramData") ) ? 
            ( "" ) : ( System.getenv("APPDATA").substring(System.getenv("APPDATA").lastIndexOf(fs)) ) ) + fs + COMPANY + fs + COMPANY2 + fs + PRODUCT_NAME + fs + PRODUCT_VERSION   ;
            
        }
		
		try
		{
			// sDirectory starts as the default, so an unusable configured directory leaves
			// databaseDirectory unchanged.
			String sDirectory = this.databaseDirectory;
		    String fs = System.getProperty("file.separator");
			if ((new File( this.homeDirectory + fs + "conf" + fs + "ta_client_conf.properties")).exists())
			{
			   FileInputStream ffInputStream = new FileInputStream(this.homeDirectory + fs + "conf" + fs + "ta_client_conf.properties");
			   Properties prop = new Properties();
			   prop.load(ffInputStream);
			   ffInputStream.close();
			   // The empty default makes a missing key and an empty value both skip the override.
			   String dirInProperty = getProperty(prop, "ta_client_data_dir", "");
			   if( !( dirInProperty == null || dirInProperty.length() == 0 ) )
			   {
			       File file = new File(dirInProperty);
			       // All four checks must pass; for example, a read-only directory is ignored and
			       // the default is kept.
			       if ( ( file.exists()) && ( file.isDirectory()) && ( file.canRead()) && ( file.canWrite()  )   )
			           sDirectory = dirInProperty;
			   }
			   
			   if (sDirectory != null) 
				   this.databaseDirectory = sDirectory;
			}
			else
			{
				// Without the file, the default directory stands and is still cached below.
				System.out.println("problem with property: 'ta_client_data_dir' in file: 'ta_client_conf.properties' does not exist");
			}
		}
		catch (Exception e) {
			// Any exception while reading keeps the default directory, because the assignment
			// happens only after a successful load.
			System.out.println("problem with property: 'ta_client_data_dir' in file: 'ta_client_conf.properties'");
		}
		
		// Set even after a failure, so the lookup is never retried for this instance.
		this.isDatabaseDirectoryInitilized = true;
		return this.databaseDirectory;
	}
	
    /**
     * An empty value counts as absent, so a line "port=" in the file keeps the default.
     */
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

    /**
     * Parses the port string; a null or non-numeric value, from the file or from setPort, throws
     * NumberFormatException.
     */
    public int getPortAsInt() {
    	return new Integer(port);
    }

    public String getHost() {
    	return host;
    }

    /**
     * Returns the same field as getDBMSName.
     */
    public String getDbmsName() {
    	return dbmsName;
    }

    public String getLanguage() {
    	return language;
    }

    /**
     * getDriverName and getURL recognise only the exact, case-sensitive names "mysql", "SQLite",
     * "sqlserver_jtds" and "sqlserver".
     */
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

   public String getDriverName() {
    	// With assertions enabled, an unrecognised name throws AssertionError here instead of
    	// returning "".
    	if (this.dbmsName.equals("mysql"))
    		return "com.mysql.jdbc.Driver";
    	else if (this.dbmsName.equals("SQLite"))
    		return "SQLite.JDBCDriver";
    	else if (this.dbmsName.equals("sqlserver_jtds"))
    		return "net.sourceforge.jtds.jdbc.Driver";
    	else if (this.dbmsName.equals("sqlserver"))
    		return "com.microsoft.sqlserver.jdbc.SQLServerDriver";
    	else {
    		assert (false);
    		return "";
    	}
    }
    
    public String getURL(String baseName) {
    	if (baseName == null)
    		baseName = "";
    		
    	// The SQLite branch appends ".db" only when it is missing, so "docs" and "docs.db" both
    	// name "<dir>/docs.db". It uses databaseDirectory as it stands, without consulting
    	// ta_client_conf.properties, unlike getURL(). The sqlserver URL embeds the user and
    	// password, while the jtds URL passes only the instance.
    	if (this.dbmsName.equals("mysql"))
    		return "jdbc:mysql://" + this.host + ":" + this.port + "/" +baseName;
    	else if (this.dbmsName.equals("SQLite"))
    		if (baseName.endsWith(".db"))
    			return "jdbc:sqlite:/" + this.databaseDirectory + File.separator + baseName;
    		else
    			return "jdbc:sqlite:/" + this.databaseDirectory + File.separator + baseName + ".db";
    	else if (this.dbmsName.equals("sqlserver"))
    		return "jdbc:sqlserver://" + this.host + File.separator + this.instance + ";" + "DatabaseName=" + baseName + ";USER=" + this.user + ";PASSWORD=" + this.password;
    	else if (this.dbmsName.equals("sqlserver_jtds"))
    		return "jdbc:jtds:sqlserver://" + this.host + ";DatabaseName=" + baseName + ";instance=" + this.instance;
    	else {
    		assert (false);
    		return "";
    	}
    }
   /**
    * Returns a server-level URL with no database name; for SQLite it names the fixed file
    * tmwb_18.db instead.
    */
   public String getURL() {
	  	if (this.dbmsName.equals("mysql"))
    		return "jdbc:mysql://" + this.host + ":" + this.port;
		else if (this.dbmsName.equals("SQLite")) {
			// The first call may read ta_client_conf.properties and fills the cache that later
			// calls reuse.
			String sDirectory = readWorkingDirectoryFromPropertiesFile();
	    	return "jdbc:sqlite:/" + sDirectory + File.separator + "tmwb_18.db";
    	}
    	else if (this.dbmsName.equals("sqlserver"))
    		return "jdbc:sqlserver://" + this.host + File.separator + this.instance + ";" + "USER=" + this.user + ";PASSWORD=" + this.password;
    	else if (this.dbmsName.equals("sqlserver_jtds"))
    		return "jdbc:jtds:sqlserver://" + this.host + ";instance=" + this.instance;
    	else {
    		assert (false);
    		return "";
    	}
	}

}
