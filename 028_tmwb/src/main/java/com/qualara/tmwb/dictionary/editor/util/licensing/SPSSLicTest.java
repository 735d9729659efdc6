package com.qualara.tmwb.dictionary.editor.util.licensing;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics" +
		"\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights" +
		" - Use, duplication or disclosure restricted by GSA ADP" + "\r\nSchedule Contract with IBM Corp."	+ "\r\n\r\n")
public class SPSSLicTest {

    /**
     * Runs the native licensing calls in order against a fixed install path and prints the
     * outcome. The order is scSetBase and scSetPath, then scTest, then the status queries, then
     * scExit.
     */
    public static void main(String[] args) {

        // call Setbase() with the base feature number and the Clementine
        // version number this test is going to check for.
        System.out.println("Testing licenses for Clementine 7.0 in default installation directory...");
        // Base feature 8400 at version 7.0. scTest checks against these values, so they must be
        // set before scTest runs.
        SPSSLic.scSetBase(8400, 7.0);
        SPSSLic.scSetPath("C:\\Program Files\\Clementine\\7.0\\bin");

        // call scTest() to do the actual query to the Licensing Library.
        int result = SPSSLic.scTest(0);
        if (result == SPSSLic.SC_TEST_SUCCESS)
        {
            System.out.println("Test succeeded.");
            // Queries feature numbers 0 to 3. Status queries are made only after scTest has
            // succeeded.
            for(long i = 0; i < 4; i++)
            {
                // once the Test() succeeds we can gather information about features
                // by calling GetLicStatus() and passing the feature that information
                // is desired for.
                System.out.println("Getting license status for feature "+i);
                // scGetLicStatusExpireType is read only when the feature exists. Its value
                // otherwise is not used here.
                if(SPSSLic.scGetLicStatus(i) == SPSSLic.SC_GET_LIC_STATUS_FEATURE_EXISTS)
                {
                    // when querying an existing feature we can expect to get the expire
                    // type - i.e. fixed, trial or interval.
                    long res = SPSSLic.scGetLicStatusExpireType();
                    if(res == SPSSLic.SPSSLM_EXPIRE_FIXED)
                        System.out.println("Feature exists with a FIXED expire type");
                    else if(res == SPSSLic.SPSSLM_EXPIRE_INTERVAL)
                        System.out.println("Feature exists with an INTERVAL expire type");
                    else if(res == SPSSLic.SPSSLM_EXPIRE_TRIAL)
                        System.out.println("Feature exists with a TRIAL expire type");
                    else
                        System.out.println("Feature exists with an unknown expire type");
                }
                else
                    System.out.println("Feature does not exist.");
            }
        }
        else
        {
            // when Test() returns a failure the caller can get the specific
            // error code by calling TestErrorCode() and compare that to
            // SC_ERR_XXX defined in SPSSLic.
            long res = SPSSLic.scGetTestErrorCode();
            // The number printed here can be matched to the SC_ERR_ constants in SPSSLic.
            System.out.println("Test failed with error code:"+res);
        }

        // Releases the licensing library on both the success and failure paths.
        SPSSLic.scExit();
    }
}
