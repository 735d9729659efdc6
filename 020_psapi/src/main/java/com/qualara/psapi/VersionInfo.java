package com.qualara.psapi;

import com.qualara.copyright.Copyright;

import com.qualara.logging.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;

/**
 * Provides product name, copyright and version information.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Northwind\r\n\r\nNorthwind Products: Modeler Common\r\n\r\n\u00a9 Copyright Northwind Corp. 1994, 2021\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Corp.\r\n\r\n")
public final class VersionInfo {

	/**
	 * True when the property holds any non-empty value. It is read once, when the class loads, so
	 * setting the property later does not change getName.
	 */
	private static final boolean   isSAASMode = !(System.getProperty("com.ibm.spss.modeler.options.mccmode","")).isEmpty();
	private static final String    COPYRIGHT                     = "Copyright (c) 2004-2021, Northwind Corp.";
	private static final String    NAME                          = "Northwind Modeler";

	private static final int       MAJOR_VERSION                 =  18;
	private static final int       MINOR_VERSION                 =  3;
	private static final int       RELEASE_VERSION                =  0;
	private static final int       FIXPACK_VERSION                =  0;

	private static final String    SAAS_NAME                     = "Northwind Modeler Subscription";

	private static final int       SAAS_MAJOR_VERSION            =  1;
	private static final int       SAAS_MINOR_VERSION            =  0;
	private static final int       SAAS_RELEASE_VERSION          =  0;
	private static final int       SAAS_FIXPACK_VERSION          =  0;

	private static final String    BUILD_PROPERTIES_FILE = "com/qualara/clementine/build.properties";
	private static final String    BUILD_VERSION_KEY     = "Version";
	
	/**
	 * A non-null value marks that loading was already tried, whether or not it succeeded.
	 */
	private static Properties      BUILD_PROPERTIES      = null;
	private static String          BUILD_VERSION         = "";

	private static Logger          logger                        = Logger.getLogger(VersionInfo.class);
	
	private VersionInfo() {
		super();
	}

	public static String getName() {
		return  isSAASMode? SAAS_NAME:NAME;
	}

	public static String getCopyright() {
		return COPYRIGHT;
	}

	public static int getMajorVersion() {
		return MAJOR_VERSION;
	}

	public static int getMinorVersion() {
		return MINOR_VERSION;
	}

	public static int getPatchVersion() {
		return RELEASE_VERSION;
	}

	public static int getFixpackVersion() {
		return FIXPACK_VERSION;
	}

	
	private static void initialiseBuildInfo() {
		// The Properties object is assigned before load, so a failed load is not retried and
		// BUILD_VERSION stays at its empty default.
		if (BUILD_PROPERTIES == null) {
			BUILD_PROPERTIES = new Properties();
			try {
				// A missing resource yields a null stream, which Properties.load rejects with
				// NullPointerException; the broad catch logs that case as well.
				BUILD_PROPERTIES.load(VersionInfo.class.getClassLoader().getResourceAsStream(BUILD_PROPERTIES_FILE));
				BUILD_VERSION = BUILD_PROPERTIES.getProperty(BUILD_VERSION_KEY,"");
			}
			catch (Exception e) {
				logger.error(e);
			}
		}
	}
	
	
	/**
	 * Gets the build version read from the build properties resource
	 * 
	 * @return The string value
	 */
	public static String getBuildVersion() {
		initialiseBuildInfo();
		return BUILD_VERSION;
	}
	
	
    /**
     * Gets the application version string of the given branding
     * @param branding implementation of {@link com.qualara.psapi.Branding}
     * @return The string value
     */
    public static String getMaintenanceVersion(Branding branding) {
        return branding.getApplicationVersion();
    }

    
	/**
	 * Returns the version of the
	 * product from version.txt file
	 * @return The string value
	 */
	public static String getProductVersionFromFile () {
		
        String version = "";
        // If application.home is unset, the path is just the separator followed by version.txt,
        // for example /version.txt.
        String fileName = System.getProperty("application.home", "") +
                          File.separator +"version.txt";
        
        BufferedReader br = null;
        String line = null;
        int indexOf;

        try {
            // Read the first line of the file
            br = new BufferedReader(new FileReader(fileName));
            line = br.readLine();
            
            if (line != null) {
                // Extract the part of the string starting with the first char and up to the "-"
                indexOf = line.indexOf("-");
                // Example: a first line of "18.3.0-b42" gives "18.3.0". A line with no hyphen, or
                // an empty file, leaves the result empty.
                if (indexOf != -1) {
                    version = line.substring(0, indexOf);
                }
            }
            br.close();

        } catch (IOException e) {
            // A missing or unreadable file lands here, so callers get an empty string rather than
            // an exception.
            logger.warn("Failed to read file " + fileName, e);
        }
        return version;
	}
}
