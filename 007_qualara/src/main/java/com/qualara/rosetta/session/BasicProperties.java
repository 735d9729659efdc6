package com.qualara.rosetta.session;

import com.qualara.copyright.Copyright;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2012\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class BasicProperties implements ApplicationProperties
{
  
   
    /**
     * Defining a key that already exists replaces its earlier value.
     */
    private HashMap properties = new HashMap();

    private static final String BUILD_PROPERTIES_FILE  = "com/qualara/rosetta/build.properties";
    private static final String BUILD_VERSION_KEY      = "Version";
    private static final String BUILD_DATE_KEY         = "Date";
    private static final String BUILD_DATE_FORMAT      = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    //
    // This is not labels so cannot be localized
    //
    private static final String PRODUCT_NAME_TEXT      = "IBM\u00AE SPSS\u00AE Text Analytics";
    private static final String PRODUCT_COPYRIGHT_TEXT = "(C) Copyright IBM Corp. 2003, 2013";
    
    /**
     * Null means no load has been attempted. It is replaced before loading, so a failed load is
     * not retried, and the version stays "" and the date null.
     */
    private static Properties   BUILD_PROPERTIES = null;
    private static String       BUILD_VERSION    = "";
    private static Date         BUILD_DATE       = null;
    // <gblVersion>
    private static int MAJOR_VERSION = 18;
    private static int MINOR_VERSION = 2;
    private static int PATCH_VERSION = 0;
    private static int FIX_VERSION = 0;
    // </gblVersion>

    public BasicProperties()
    {
        initialiseDefaults();
    }
    
    /**
     * Define the basic parameters for a TAFS application. This is a complete definition (e.g. defaults path)
     */
    private void initialiseDefaults()
    {
        // Must run before BUILD_VERSION is stored below, because the value is copied into the map
        // at that moment.
        initialiseBuildInfo();
        defineProperty(ApplicationConstants.PRODUCT_NAME, PRODUCT_NAME_TEXT);
        defineProperty(ApplicationConstants.PRODUCT_MAJOR_VERSION, MAJOR_VERSION); // set by global variable
        defineProperty(ApplicationConstants.PRODUCT_MINOR_VERSION, MINOR_VERSION); // set by global variable
        defineProperty(ApplicationConstants.PRODUCT_PATCH_VERSION, PATCH_VERSION); // set by global variable
        defineProperty(ApplicationConstants.PRODUCT_FIX_VERSION  , FIX_VERSION  ); // set by global variable
        defineProperty(ApplicationConstants.PRODUCT_BUILD_VERSION  , BUILD_VERSION); // set at build time
        // Must follow the name and the four version numbers, or createProductTitle would unbox a
        // null Integer and throw a NullPointerException. With 18, 2, 0 and 0 the title ends in
        // "18.2".
        defineProperty(ApplicationConstants.PRODUCT_TITLE, createProductTitle(null));
        defineProperty(ApplicationConstants.PRODUCT_COPYRIGHT,PRODUCT_COPYRIGHT_TEXT);
        defineProperty(ApplicationConstants.PRODUCT_DEFAULTS_PATH, "defaults.rosetta");
        defineProperty(ApplicationConstants.PRODUCT_LICENCE_BASE, 8400);
    }

    private static void initialiseBuildInfo()
    {
        if (BUILD_PROPERTIES == null)
        {
            BUILD_PROPERTIES = new Properties();
            try
            {
                // If the file is absent, getResourceAsStream returns null and load throws. The
                // catch below swallows this and keeps the empty defaults.
                BUILD_PROPERTIES.load(BasicProperties.class.getClassLoader().getResourceAsStream(BUILD_PROPERTIES_FILE));
                BUILD_VERSION = BUILD_PROPERTIES.getProperty(BUILD_VERSION_KEY, "");
                String date = BUILD_PROPERTIES.getProperty(BUILD_DATE_KEY,"");
                // An empty date leaves BUILD_DATE null. A date that fails to parse is also
                // swallowed by the catch.
                if (date.length() > 0 )
                {
                    BUILD_DATE = new SimpleDateFormat(BUILD_DATE_FORMAT).parse(date);
                }

            }
            catch (Exception e)
            {
            }
        }

    }
    public static String getBuildVersion()
    {
        initialiseBuildInfo();
        return BUILD_VERSION;
    }
    public static Date getBuildDate()
    {
        initialiseBuildInfo();
        return BUILD_DATE;
    }
    /* (non-Javadoc)
     * @see com.qualara.rosetta.session.ApplicationProperties#createProductTitle(java.lang.String)
     */
    @Override
    public String createProductTitle(String moduleName)
    {
        String title = getProperty(ApplicationConstants.PRODUCT_NAME) + " ";
        // A null or empty module name is skipped, giving "name 18.2" rather than "name module
        // 18.2".
        if (moduleName != null && moduleName.length() > 0)
        {
            title += moduleName + " ";
        }
        title += getProperty(ApplicationConstants.PRODUCT_MAJOR_VERSION) 
        + "." + getProperty(ApplicationConstants.PRODUCT_MINOR_VERSION) ;
        // The cast requires the version values to be Integers, which the autoboxed ints in
        // initialiseDefaults satisfy.
        int patch = ((Integer)getProperty(ApplicationConstants.PRODUCT_PATCH_VERSION)).intValue(); 
        if (patch > 0)
        {
            title += "." + patch;
        }
        int fix = ((Integer)getProperty(ApplicationConstants.PRODUCT_FIX_VERSION)).intValue();
        if (fix > 0)
        {
            if (patch>0)
            {
                title += "." +  fix;
            }
            else
            {
                title += "." + patch + "." + fix;
            }
        }
        return title;
    }


    /* (non-Javadoc)
     * @see com.qualara.rosetta.session.ApplicationProperties#defineProperty(java.lang.Object, java.lang.Object)
     */
    @Override
    public void defineProperty(Object key, Object value)
    {
       properties.put(key, value);    
    }

    /* (non-Javadoc)
     * @see com.qualara.rosetta.session.ApplicationProperties#getProperty(java.lang.Object)
     */
    @Override
    public Object getProperty(Object key)
    {
       return properties.get(key);
    }

  


}
