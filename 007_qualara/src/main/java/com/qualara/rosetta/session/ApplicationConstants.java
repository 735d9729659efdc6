package com.qualara.rosetta.session;

import com.qualara.copyright.Copyright;

/**
 * Keys used with ApplicationProperties.defineProperty and getProperty; BasicProperties fills in
 * the PRODUCT_ entries.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
/** A set of constants labelling the basic Application properties that all Applications should have 
 * 
 *
 */
public interface ApplicationConstants
{
    /**
     * Every value here is a dotted string key; changing one breaks lookups of values stored under
     * the old key.
     */
    public static final String PRODUCT_NAME          = "product.name";
    public static final String PRODUCT_TITLE         = "product.title";
    public static final String PRODUCT_MAJOR_VERSION = "product.version.major";
    public static final String PRODUCT_MINOR_VERSION = "product.version.minor";
    public static final String PRODUCT_PATCH_VERSION = "product.version.patch";
    public static final String PRODUCT_FIX_VERSION   = "product.version.fix";    
    public static final String PRODUCT_BUILD_VERSION = "product.version.build";    
    public static final String PRODUCT_COPYRIGHT     = "product.copyright";
    public static final String PRODUCT_DEFAULTS_PATH = "product.defaults";    

    /**
     * This property key is used for the base number used in calculating product
     * license integer
     */
    public static final String PRODUCT_LICENCE_BASE = "product.licence.base";

    /**
     * These two keys are not defined by BasicProperties.
     */
    public static final String DEFAULT_HOST_NAME = "server.default.hostname";
    public static final String DEFAULT_PORT_NUMBER = "server.default.port";   

}
