/*
 * Holds the connection settings for one database. User, password, port, DBMS name, host and
 * language start from built-in defaults, and non-empty values in <home>/conf/<name>.properties
 * replace them; home comes from a constructor argument or the TMWB18_2_HOME environment variable.
 * The SQLite directory is resolved once by readWorkingDirectoryFromPropertiesFile, which uses
 * ta_client_data_dir when it names a usable directory and otherwise falls back to
 * getDatabaseDirectory. getDriverName and the two getURL methods turn dbmsName into a JDBC driver
 * class and URL, and the setters can change values before those calls.
 */
package com.qualara.dbUtilLib;

import com.qualara.copyright.Copyright;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

@Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\n\r\nExamplesoft Products: Text Analytics\r\n\r\n(C) Copyright Examplesoft Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplesoft Corp.\r\n\r\n")
public class DBProperties {
    /**
     * Directory that holds the SQLite database files. While it is null, init fills it through
     * readWorkingDirectoryFromPropertiesFile.
     */
    private String databaseDirectory = null;
    private String homeDirectory = null;
    /**
     * Set once the directory lookup has run, so later calls return the cached value without
     * reading the file again.
     */
    private boolean isDatabaseDirectoryInitilized = false;
    /**
     * Defaults are kept when the properties file is missing or unreadable, or when a key is empty.
     * dbmsName must match one of the names tested in getDriverName and getURL.
     */
    private String user = "sa";
    private String password = "CHANGE_ME";
    private String port = "3306";
    private String dbmsName = "SQLite";
    private String host = "127.0.0.1";
    private String language = "English";
    /**
     * No file sets this value; only the sqlserver URLs use it.
     */
    private String instance = "SPSS_STAFS";

    private static String COMPANY = "IBM";
    private static String COMPANY2 = "SPSS";
    private static String PRODUCT_NAME = "TextAnalytics";
    private static String PRODUCT_VERSION = "18.2";

    /**
     * Both the database directory and the home directory are resolved by init.
     */
    public DBProperties(String propertiesFileName) {
        init(propertiesFileName);

    }

    /**
     * A non-null directory skips the ta_client_conf lookup in init, while the home directory still
     * comes from the environment.
     */
    public DBProperties(String propertiesFileName, String databaseDirectory) {
        this.databaseDirectory = databaseDirectory;
        init(propertiesFileName);
    }

    /**
     * This constructor does not call init. A null or empty databaseDirectory returns with every
     * default; otherwise the file is read from the given homeDirectory, which is never replaced
     * from the environment here.
     */
    public DBProperties(String propertiesFileName, String databaseDirectory, String homeDirectory) {
        this.databaseDirectory = databaseDirectory;
        this.homeDirectory = homeDirectory;

        if (this.databaseDirectory == null || this.databaseDirectory.length() == 0) {
            return;
        }

        String separator = System.getProperty("file.separator");
        String rDir = this.homeDirectory + separator + "conf" + separator + propertiesFileName + ".properties";
        Properties props = new Properties();
        try {
            FileInputStream fis = new FileInputStream(rDir);
            props.load(fis);
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // Empty values count as absent, so a line such as 'port=' keeps 3306.
        user = getProperty(props, "user", user);
        password = getProperty(props, "password", password);
        port = getProperty(props, "port", port);
        dbmsName = getProperty(props, "dbmsName", dbmsName);
        host = getProperty(props, "host", host);
        language = getProperty(props, "language", language);
    }

    /**
     * Order matters: the database directory falls back first, to the programs' working directory
     * (ta_client_data_dir, else the default), then the home directory falls back to the
     * environment variable, and only a non-empty home directory leads to reading a file.
     */
    private void init(String propertiesFileName) {

        if (databaseDirectory == null) {
            readWorkingDirectoryFromPropertiesFile();
        }

        if (homeDirectory == null) {
            homeDirectory = System.getenv("TMWB18_2_HOME");
        }

        // An unset or empty home directory leaves all defaults, since no file path can be built.
        if (homeDirectory != null && homeDirectory.length() != 0) {

            String separator = System.getProperty("file.separator");
            assert homeDirectory != null;
            String rDir = homeDirectory + separator + "conf" + separator + propertiesFileName + ".properties";
            Properties props = new Properties();
            try {
                FileInputStream fis = new FileInputStream(rDir);
                props.load(fis);
                fis.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }

            user = getProperty(props, "user", user);
            password = getProperty(props, "password", password);
            port = getProperty(props, "port", port);
            dbmsName = getProperty(props, "dbmsName", dbmsName);
            host = getProperty(props, "host", host);
            language = getProperty(props, "language", language);
        }
    }

    /**
     * Computes the directory on the first call only. The default path is assigned before the file
     * is checked, so a missing file, an empty key, or a directory that fails any of the exists,
     * directory, read or write tests leaves the default. Every exception is caught and only
     * reported on standard output.
     */
    public String readWorkingDirectoryFromPropertiesFile() {
        if (isDatabaseDirectoryInitilized) {
            return databaseDirectory;
        }

        if (homeDirectory == null) {
            homeDirectory = System.getenv("TMWB18_2_HOME");
        }

        if (databaseDirectory == null) {
            databaseDirectory = getDatabaseDirectory();
        }

        try {
            String separator = System.getProperty("file.separator");
            // The file name here is fixed and does not depend on the name passed to the
            // constructor.
            boolean fileExists = new File(homeDirectory + separator + "conf" + separator + "ta_client_conf.properties")
                    .exists();
            if (fileExists) {
                FileInputStream fis = new FileInputStream(homeDirectory + separator + "conf" + separator
                        + "ta_client_conf.properties");
                Properties props = new Properties();
                props.load(fis);
                fis.close();
                String dd = getProperty(props, "ta_client_data_dir", "");
                if (dd != null && dd.length() != 0) {
                    File db = new File(dd);
                    if (db.exists() && db.isDirectory() && db.canRead() && db.canWrite()) {
                        databaseDirectory = dd;
                    }
                }
            } else {
                System.out
                        .println("problem with property: 'ta_client_data_dir' in file: 'ta_client_conf.properties' does not exist");
            }
        } catch (Exception e) {
            System.out
                    .println("problem with property: 'ta_client_data_dir' in file: 'ta_client_conf.properties'");
        }
        // Set even after a failed lookup, so the lookup is never retried.
        isDatabaseDirectoryInitilized = true;
        return databaseDirectory;
    }

    /**
     * Joins ALLUSERSPROFILE and the four class constants with the platform separator. If that
     * variable is unset, getenv returns null and the path begins with "null".
     */
    public static String getDatabaseDirectory() {
        String separator = System.getProperty("file.separator");
        return System.getenv("ALLUSERSPROFILE") + separator + COMPANY + separator + COMPANY2 + separator + PRODUCT_NAME
                + separator + PRODUCT_VERSION;
    }

    /**
     * Treats an empty value the same as a missing key, so a file cannot set any setting to the
     * empty string.
     */
    private String getProperty(Properties props, String key, String defaultValue) {
        String value = props.getProperty(key);
        if (value == null || value.length() == 0) {
            return defaultValue;
        } else {
            return value;
        }
    }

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
     * Parses port as a decimal number; a non-numeric value such as "" throws
     * NumberFormatException.
     */
    public int getPortAsInt() {
        return new Integer(port).intValue();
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

    /**
     * Setters change only the in-memory value, which takes effect on the next getDriverName or
     * getURL call.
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

    /**
     * The comparison is case-sensitive, so "MySQL" falls into the unknown branch. That branch
     * fails when assertions are enabled and otherwise returns an empty driver name.
     */
    public String getDriverName() {
        if (dbmsName.equals("mysql")) {
            return "com.mysql.jdbc.Driver";
        } else if (dbmsName.equals("SQLite")) {
            return "org.sqlite.JDBC";
        } else if (dbmsName.equals("sqlserver_jtds")) {
            return "net.sourceforge.jtds.jdbc.Driver";
        } else if (dbmsName.equals("sqlserver")) {
            return "com.microsoft.sqlserver.jdbc.SQLServerDriver";
        } else {
            // unknown dbmsName in the .properties file
            assert false;
            return "";
        }
    }

    /**
     * A null name becomes empty. For SQLite, ".db" is appended only when missing, so "tmwb" and
     * "tmwb.db" both give jdbc:sqlite:/<dir>/tmwb.db. databaseDirectory is used as it stands,
     * without the cached lookup.
     */
    public String getURL(String dbName) {
        if (dbName == null) {
            dbName = "";
        }
        if (dbmsName.equals("mysql")) {
            // the driver keeps the server's sql_mode, so '' stored into a number column is 0 as
            // on the MySQL of this product's time
            return "jdbc:mysql://" + host + ":" + port + "/" + dbName + "?jdbcCompliantTruncation=false&user=" + user + "&password=" + password;
        } else if (dbmsName.equals("SQLite")) {
            if (dbName.endsWith(".db"))
                return "jdbc:sqlite:/" + databaseDirectory + File.separator + dbName;
            return "jdbc:sqlite:/" + databaseDirectory + File.separator + dbName + ".db";
        } else if (dbmsName.equals("sqlserver")) {
            // File.separator joins host and instance, giving host\instance on Windows and
            // host/instance elsewhere.
            return "jdbc:sqlserver://" + host + File.separator + instance + ";DatabaseName=" + dbName + ";USER=" + user
                    + ";PASSWORD=" + password;
        } else if (dbmsName.equals("sqlserver_jtds")) {
            // The jTDS URL carries no user or password.
            return "jdbc:jtds:sqlserver://" + host + ";DatabaseName=" + dbName + ";instance=" + instance;
        } else {
            // unknown dbmsName in the .properties file
            assert false;
            return "";
        }
    }

    /**
     * Builds a server-level URL with no database name. For SQLite it resolves the directory
     * through the cached lookup and always opens tmwb_18.db.
     */
    public String getURL() {
        if (dbmsName.equals("mysql")) {
            return "jdbc:mysql://" + host + ":" + port + "/?jdbcCompliantTruncation=false&user=" + user + "&password=" + password;
        } else if (dbmsName.equals("SQLite")) {
            String workingDir = readWorkingDirectoryFromPropertiesFile();
            return "jdbc:sqlite:/" + workingDir + File.separator + "tmwb_18.db";
        } else if (dbmsName.equals("sqlserver")) {
            return "jdbc:sqlserver://" + host + File.separator + instance + ";USER=" + user + ";PASSWORD=" + password;
        } else if (dbmsName.equals("sqlserver_jtds")) {
            return "jdbc:jtds:sqlserver://" + host + ";instance=" + instance;
        } else {
            // unknown dbmsName in the .properties file
            assert false;
            return "";
        }
    }

}
