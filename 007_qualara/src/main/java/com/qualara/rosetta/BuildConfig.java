package com.qualara.rosetta;

import com.qualara.copyright.Copyright;

/**
 * Build configuration class to define feature inclusion at build time.
 */
@Copyright("COPYRIGHT_NOTICE")
public final class BuildConfig {
    
    public static final String BUILD_TYPE = "standard";

    // Set the values for the different customer constants
    public static final String PRODUCT_ID         = "Rosetta";

    public static final String REGISTRY_ID        = "Rosetta";

    public static final int LICENCE_BASE          = 8400;
    public static final boolean INCLUDE_C5         = true;
    public static final boolean INCLUDE_NETWORK_SERVER = true;
    public static final boolean INCLUDE_SCRIPTING      = true;
    public static final boolean INCLUDE_CEMI           = true;
    public static final boolean INCLUDE_SQL_PUSHBACK   = true;
    public static final boolean INCLUDE_STREAM_OPTIMISATION = true;
}
