/*
 * Runs a console check of the licensing calls in SPSSLic. It sets a base and an install path, then
 * runs scTest with option 0. On success it prints, for options 0 through 3, whether the feature
 * exists and which expire type it has. On failure it prints the error code.
 */
package com.qualara.util.licensing;

import com.qualara.copyright.Copyright;

@Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of IBM\r\n" + "\r\n" + "IBM SPSS Products: Text Analytics\r\n" + "\r\n" + "(C) Copyright IBM Corp. 2003, 2011\r\n" + "\r\n"
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
		+ "Schedule Contract with IBM Corp.\r\n" + "\r\n")
public class SPSSLicTest {

	public static void main(String[] args) {
		System.out.println("Testing licenses for Clementine 7.0 in default installation directory...");

		SPSSLic.scSetBase(8400, 7.0);
		SPSSLic.scSetPath("C:\\Program Files\\Clementine\\7.0\\bin");

		// test license daemon
		if (SPSSLic.scTest(0) == SPSSLic.SC_TEST_SUCCESS) {
			System.out.println("Test succeeded.");
			// Options 0 to 3 are checked inclusive, although the SPSSLM_OPT constants start at 1.
			for (long i = 0; i < 4; i++) {
				System.out.println("Getting license status for feature " + i);
				if (SPSSLic.scGetLicStatus(i) == SPSSLic.SC_GET_LIC_STATUS_FEATURE_EXISTS) {
					long lExpire = SPSSLic.scGetLicStatusExpireType();
					// The if-chain checks FIXED, INTERVAL and TRIAL in turn, and any other value
					// falls through to the unknown message.
					if (lExpire == SPSSLic.SPSSLM_EXPIRE_FIXED) {
						System.out.println("Feature exists with a FIXED expire type");
					} else if (lExpire == SPSSLic.SPSSLM_EXPIRE_INTERVAL) {
						System.out.println("Feature exists with an INTERVAL expire type");
					} else if (lExpire == SPSSLic.SPSSLM_EXPIRE_TRIAL) {
						System.out.println("Feature exists with a TRIAL expire type");
					} else {
						System.out.println("Feature exists with an unknown expire type");
					}
				} else {
					System.out.println("Feature does not exist.");
				}
			}
		} else {
			// The error code is only fetched on this failure branch.
			long lError = SPSSLic.scGetTestErrorCode();
			System.out.println("Test failed with error code:" + lError);
		}
		// scExit is reached after either branch, but it is skipped if any native call throws.
		SPSSLic.scExit();
	}
}
