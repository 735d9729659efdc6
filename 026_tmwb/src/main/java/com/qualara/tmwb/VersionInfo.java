package com.qualara.tmwb;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

/**
 * Contains static values for:
 * <ul>
 * <li>Maintenance version
 * <li>Build properties (version/date)
 * </ul>
 *
 */
public class VersionInfo {
    public static int MAJOR_VERSION = 18;
    public static int MINOR_VERSION = 0;
    public static int RELEASE_VERSION = 0;
    public static String BUILD_LABEL = "";

    private static final String BUILD_PROPERTIES_FILE = "com/qualara/tmwb/build.properties";
    private static final String BUILD_VERSION_KEY = "Version";
    private static final String BUILD_DATE_KEY = "Date";
    private static final String BUILD_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    private static Properties BUILD_PROPERTIES = null;
    private static String BUILD_VERSION = "";
    private static Date BUILD_DATE = null;

	// Private constructor so cannot be instantiated
	private VersionInfo() { }

    private static void initialiseBuildInfo() {
    	// Properties load only on the first call; after that, even a failed load is not retried,
    	// because BUILD_PROPERTIES is already set.
    	if (BUILD_PROPERTIES == null) {
    		BUILD_PROPERTIES = new Properties();
        	try {
        		// Load the build properties once; any failure leaves the defaults in place
        		BUILD_PROPERTIES.load(VersionInfo.class.getClassLoader()
        				.getResourceAsStream(BUILD_PROPERTIES_FILE));
        		// If the load or the date parse throws, BUILD_VERSION may still hold the value
        		// read before the failure, and BUILD_DATE stays null.
        		BUILD_VERSION = BUILD_PROPERTIES.getProperty(BUILD_VERSION_KEY, "");
                String buildDate = BUILD_PROPERTIES.getProperty(BUILD_DATE_KEY, "");
                // An absent or empty date leaves BUILD_DATE null rather than attempting a parse.
                if (buildDate.length() > 0) {
            		// The format treats 'Z' as a literal, so the text is parsed in the local time
            		// zone, not as UTC.
            		BUILD_DATE = new SimpleDateFormat(BUILD_DATE_FORMAT).parse(buildDate);
                }
        	} catch (Exception e) {
        	}
    	}
    }
	
    /**
     * Get the build version.
     * @return the build version, or an empty string if not available
     */
    public static String getBuildVersion() {
        initialiseBuildInfo();
		return BUILD_VERSION;
	}

	/**
	 * Get the maintenance version, e.g. 18.0.
	 * The version number is MAJOR_VERSION.MINOR_VERSION.RELEASE_VERSION.
	 * If RELEASE_VERSION is 0 it is omitted. 
	 * @return the maintenance version
	 */
	public static String getMaintenanceVersion() {
        // For example, 18, 0, 0 gives "18.0", while 18, 0, 2 gives "18.0.2".
        return MAJOR_VERSION + "." + MINOR_VERSION + (RELEASE_VERSION > 0 ? "." + RELEASE_VERSION : "");
    }

	/**
	 * Get the build date. The format is yyyy-MM-dd'T'HH:mm:ss'Z'.
	 * @return the build date, or null if no appropriate date available.
	 */
	public static Date getBuildDate() {
        initialiseBuildInfo();
		return BUILD_DATE;
	}
}
