package com.qualara.psapi;

import com.qualara.copyright.Copyright;

/**
 * Interface defining branding 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Northwind\r\n\r\nNorthwind Products: Modeler Common\r\n\r\n\u00a9 Copyright Northwind Corp. 1994, 2020\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Corp.\r\n\r\n")
public interface Branding {
	
    /**
     * Prefix for UI/client settings in branding file.
     */
    public static final String UI_CLIENT_BRANDING_PREFIX               = "client";
    
    /**
     * Prefix for BATCH settings in branding file.
     */
    public static final String BATCH_BRANDING_PREFIX                   = "batch";
    
    /** vendor id property */
    public static final String VENDOR_ID_PROPERTY                      = "vendor.id";
    /** vendor name property */
    public static final String VENDOR_NAME_PROPERTY                    = "vendor.name";
    /** licensor branding property */
    public static final String LICENSOR_BRANDING_PROPERTY              = "licensor.branding";
    /** product id property */
    public static final String PRODUCT_ID_PROPERTY                     = "product.id";
    /** product name property */
    public static final String PRODUCT_NAME_PROPERTY                   = "product.name";
    /** product version id property */
    public static final String PRODUCT_VERSION_ID_PROPERTY             = "product.version.id";
    /** product version major property */
    public static final String PRODUCT_VERSION_MAJOR_PROPERTY          = "product.version.major";
    /** product version minor property */
    public static final String PRODUCT_VERSION_MINOR_PROPERTY          = "product.version.minor";
    /** product copyright is visible property */
    public static final String PRODUCT_COPYRIGHT_ISVISIBLE_PROPERTY    = "product.copyright.isvisible";
    /** startup image property */
    public static final String STARTUP_IMAGE_PROPERTY                  = "product.splash.image.path";
    /** main window logo property */
    public static final String MAINWINDOW_LOGO_PROPERTY                = "product.mainwindow.logo.path";
    /** main window icon property */
    public static final String MAINWINDOW_ICON_PROPERTY                = "product.icon.path";
    /** about.logo property */
    public static final String ABOUT_LOGO_PROPERTY                     = "product.about.logo.path";
    /** about.license property */
    public static final String ABOUT_LICENSE_PROPERTY                  = "product.about.license.path";
    /** features excluded property */
    public static final String EXCLUDED_FEATURES_PROPERTY              = "product.features.excluded";
    
    /**
     * Every recognised branding key, file-valued ones included. A new key constant must also be
     * added here, and added to FILE_PROPERTIES when its value is a path, or code iterating these
     * arrays will not see it.
     */
    public static final String[] BRANDING_PROPERTIES                   = new String[]{
                                                                               VENDOR_ID_PROPERTY,
                                                                               VENDOR_NAME_PROPERTY,
                                                                               LICENSOR_BRANDING_PROPERTY,
                                                                               PRODUCT_ID_PROPERTY,
                                                                               PRODUCT_NAME_PROPERTY,
                                                                               PRODUCT_VERSION_ID_PROPERTY,
                                                                               PRODUCT_VERSION_MAJOR_PROPERTY,
                                                                               PRODUCT_VERSION_MINOR_PROPERTY,
                                                                               PRODUCT_COPYRIGHT_ISVISIBLE_PROPERTY,
	                                                                           STARTUP_IMAGE_PROPERTY,
	                                                                           MAINWINDOW_LOGO_PROPERTY,
	                                                                           MAINWINDOW_ICON_PROPERTY,
	                                                                           ABOUT_LOGO_PROPERTY,
	                                                                           ABOUT_LICENSE_PROPERTY,
	                                                                           EXCLUDED_FEATURES_PROPERTY
	                                                                          };
    
    /**
     * Constant for the properties that have file values
     */
    public static final String[] FILE_PROPERTIES                       = new String[]{
                                                                            STARTUP_IMAGE_PROPERTY,
                                                                            MAINWINDOW_LOGO_PROPERTY,
                                                                            MAINWINDOW_ICON_PROPERTY,
                                                                            ABOUT_LOGO_PROPERTY,
                                                                            ABOUT_LICENSE_PROPERTY
                                                                         };

	/**
	 * @return the product name for this branding.
	 */
	public String getApplicationName();

	/**
	 * @return the application version for this branding.
	 */
	public String getApplicationVersion();
	
	/**
	 * Return the full application version for this branding.
	 * 
	 * @return String version number
	 * 
	 */
	public String getFullApplicationVersion();

	/**
	 * @return the product vendor name for this branding.
	 */
	public String getVendorName();

	/**
	 * @return the product copyright for this branding.
	 */
	public String getCopyright();

	/**
	 * The branding handler can hold custom properties for its configuration.
	 * For convenience and flexibility, a generic property mechanism is made available.
	 * 
	 * @param propertyName property name
	 * @return value of the custom branding property
	 */
	public String getBrandingProperty(String propertyName);
}
