/*
 * Process-wide configuration, built once in one of two modes, that resolves the database name, the
 * application home, the per-user data directory and the database directory. Whichever of initSTAfS
 * or getInstance runs first fixes the mode for the rest of the process. getDatabaseDir reads the
 * database properties once and caches the result. initialiseDB uses that directory to decide
 * whether createDataBase must install the database.
 */
package com.qualara.tmwb.dictionary.editor.app;

import com.qualara.copyright.Copyright;
import com.qualara.dbUtilLib.DBProperties;
import com.qualara.install.DBInstallTMB;

import java.io.File;

import org.apache.commons.logging.LogFactory;

/**
 * Application-specific configuration stuff.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2014\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class ApplicationConfig {

    private static final String COMPANY = "IBM";	    		    
    private static final String COMPANY2 = "SPSS";	    
    private static final String PRODUCT_NAME = "TextAnalytics";
    private static final String PRODUCT_VERSION = "18.2";
	private static final String PRODUCT_VERSION_DATABASE = "18";
    private static final String DEFAULT_DB_NAME = "tmwb_" + PRODUCT_VERSION_DATABASE;
    private static final int VERSION = 20;
    private static ApplicationConfig SHARED_INSTANCE;
    private String databaseName;
    private String applicationHome;
    private String applicationUserData;
    private String applicationSystemData;
    private String databaseDir;
    private boolean isSTAfS = false; // if we started from inside <tm>Studio via Text Analytics for Surveys
	private boolean dbPrefsLoaded = false;
    
    /**
     * In STAfS mode the name is fixed as tmwb and the home comes from the application.home system
     * property; otherwise the default name and the TMWB18_2_HOME environment variable are used,
     * and a missing one leaves the home null.
     */
    private ApplicationConfig(boolean isSTAfS) {
        
        this.isSTAfS = isSTAfS;
        if (isSTAfS) {
            
            databaseName = "tmwb";
            applicationHome = System.getProperty ("application.home");
        }
        else {
            
            databaseName = DEFAULT_DB_NAME; 
            applicationHome = System.getenv ("TMWB18_2_HOME");
        }

        // The path is APPDATA followed by company, second company, product name and version, each
        // as its own directory level.
        applicationUserData = System.getenv ("APPDATA") + File.separator + COMPANY +
            File.separator + COMPANY2 + File.separator + PRODUCT_NAME + File.separator + PRODUCT_VERSION;
        
        applicationSystemData = DBProperties.getDatabaseDirectory();

        // Starts as the system data directory and is replaced only when getDatabaseDir first runs.
        this.databaseDir = applicationSystemData;
    }
    
    public static String getCompany() { return COMPANY; }
    public static String getCompany2() { return COMPANY2; }
    public static String getProductName() { return PRODUCT_NAME; }
    public static String getProductVersion() { return PRODUCT_VERSION; }
    public static String getDefaultDBName() { return DEFAULT_DB_NAME; }
    public static int getVersion() { return VERSION; }    
    public String getDatabaseName() { return databaseName; }
    public String getApplicationHome() { return applicationHome; }
    
    /**
     * @return the home application data directory for user-specific config, log files etc
     */
    public String getApplicationUserData() { 
        
        // The working directory "." stands in when no path is set; a missing directory is created
        // with its parents, and null is returned only when a SecurityException blocks that.
        if (applicationUserData == null) {
            
            return ".";
        }
        
        File appUserDataDirFile = new File (applicationUserData);
    
        if (!appUserDataDirFile.exists()) {
            
            try {
                
                appUserDataDirFile.mkdirs();
            }
            catch (SecurityException ex) {
                
                return null;
            }
        }
        
        return applicationUserData;
    }
    
    /**
     * @return the home application data directory for global system-wide config, log files etc
     */
    public String getApplicationSystemData() { 
        
        if (applicationSystemData == null) {
            
            return ".";
        }
    
        return applicationSystemData;
    }
    
    public String getDatabaseDir() {
        
        // The properties are read on the first call only; later calls return the cached directory.
        if (!dbPrefsLoaded) {
            
            String dir = this.databaseDir;
            DBProperties dbPrefs = new DBProperties ("db", getApplicationSystemData(), getApplicationHome());
        
            // Only a SQLite configuration replaces the directory, using the working directory from
            // the properties file; any other DBMS keeps the system data directory.
            if (dbPrefs.getDBMSName().equalsIgnoreCase("SQLite")) {

                dir = dbPrefs.readWorkingDirectoryFromPropertiesFile();
            }

            this.databaseDir = dir;
			this.dbPrefsLoaded = true;
        }
		
        return databaseDir;
    }
    
    private void createDataBase() {
        
        DBInstallTMB dbInstall = new DBInstallTMB();
        // Elapsed time is logged in whole seconds by integer division, so 2500 ms logs 2.
        long currTime = System.currentTimeMillis();

        // The installer reads from the TMB folder under the application home and writes its logs
        // to a logs folder under the user data directory.
        dbInstall.doInstall("tmwb",
                                          getApplicationHome() +
                                          File.separator + "TMB",
                                          getApplicationUserData() + File.separator + "logs",
                                          isSTAfS);
        long time = System.currentTimeMillis();
        LogFactory.getLog (getClass()).debug ("Total time to install = " + (time - currTime)/1000);
    }
    
    // creates the database if its file does not exist yet in the database directory
    public void initialiseDB() {
        
        // This call also resolves and caches the database directory; the file checked is
        // dir/databaseName.db, for example tmwb.db in STAfS mode, and installation runs only when
        // that file is absent.
        String dbName = getDatabaseDir();
        dbName = dbName + File.separator + databaseName + ".db";
        
        File f = new File (dbName);
        
        if(!f.exists())
            createDataBase();
    }
    
    public boolean isSTAfS() { return isSTAfS; }
    
    /**
     * Returns true if this call created the Studio instance; otherwise reports the existing one's
     * flag.
     */
    public static boolean initSTAfS() {

        // Returns true when this call or an earlier initSTAfS built the instance, and false when
        // getInstance ran first, because that instance is in normal mode.
        if (SHARED_INSTANCE == null) {
            
            SHARED_INSTANCE = new ApplicationConfig (true);
            
            return true;
        }
        else {
         
            return SHARED_INSTANCE.isSTAfS();
        }
    }
    
    public static ApplicationConfig getInstance() {
        
        // Builds a normal-mode instance only when none exists, so after initSTAfS this returns the
        // STAfS-mode instance.
        if (SHARED_INSTANCE == null) {
            
            SHARED_INSTANCE = new ApplicationConfig (false);
        }
        
        return SHARED_INSTANCE;
    }
}
