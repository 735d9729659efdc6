package com.qualara.rosetta.component.surveydata.plugins.odbc;

import com.qualara.copyright.Copyright;

import org.apache.logging.log4j.LogManager;

/**
 * Class ODBCJNI Encapsulates calls to the native ODBC API.
 *  
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public final class ODBCJNI {
    /**
     * Loads the native "odbcjni" library.
     */
    static {
        try {
            // A load failure is only logged; the native method then throws when called, which
            // getDataSources wraps.
            System.loadLibrary("odbcjni");
        } catch (Throwable e) {
            LogManager.getLogger(ODBCJNI.class.getName()).debug("", e); //$NON-NLS-1$
        }

    }

    /**
     * Use private constructor to keep new instances from being created.
     */
    private ODBCJNI() {
        /* Empty */
    }

    /**
     * Get the datasource
     * 
     * @return the datasources on the host.
     */
    public static final native DataSourceDescription[] getDataSources();

}
