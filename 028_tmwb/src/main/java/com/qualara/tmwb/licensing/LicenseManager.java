package com.qualara.tmwb.licensing;

import com.qualara.copyright.Copyright;
import com.qualara.licensing.SPSSLic;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.io.IOException;
import java.util.Date;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics" +
		"\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights" +
		" - Use, duplication or disclosure restricted by GSA ADP" + "\r\nSchedule Contract with IBM Corp."	+ "\r\n\r\n")
public class LicenseManager {
    final long baseFeature = 9010;
    final double versionNo = 2.0;
    final long licStatus;
    final long expireType;

    /**
     * The order matters: path, then base, then scTest, then the status query, then the expire
     * type. Throws NoLicenseException when scTest fails and InvalidLicenseException when feature 0
     * is not present. path is passed unchanged to scSetPath.
     */
    public LicenseManager(String path) throws LicenseException {
        SPSSLic.scSetPath(path);

        SPSSLic.scSetBase(baseFeature, versionNo);

        // call scTest() to do the actual query to the Licensing Library.
        int result = SPSSLic.scTest(0);

        // 1 is the success value of scTest.
        if (result != 1) {
            throw new NoLicenseException();
        }

        // once the Test() succeeds we can gather information about features
        // by calling scGetLicStatus() and passing the feature that information
        // is desired for.

        licStatus = SPSSLic.scGetLicStatus(0);

        // 1 means the feature exists
        if (1L != licStatus) {
            throw new InvalidLicenseException();
        }

        // when querying an existing feature we can expect to get the expire
        // type - i.e. fixed, trial or interval.

        expireType = SPSSLic.scGetLicStatusExpireType();
    }

    /**
     * Returns the raw value reported by scGetLicStatusExpireType.
     */
    public long getExpireType() {
        return expireType;
    }

    public long getLicenseStatus() {
        return licStatus;
    }

    /**
     * Static method to translate an error code returned from the Licensing Library APIs to a user-friendly string.
     *
     * @see {@link com.qualara.licensing.SPSSLic#scGetTestErrorCode()}
     *
     * @param error the error code
     * @return string matching the error code
     */
    public static String getLicenseErrorMessage(long error) {
        // The result of this call is discarded.
        LicenseManager.class.getPackage().getName();

        // Prefixes the numeric code in braces. For example, 3 gives "{3} " followed by the
        // translated text. Codes not listed here, including 13, give only the prefix.
        String errMsg = "{" + error + "} ";
        if (error == 1L) {
            errMsg += Translator.translate("LICENSE_SC_ERR_NOKEYFILE");
        } else if (error == 2L) {
            errMsg += Translator.translate("LICENSE_SC_ERR_INVALIDKEY");
        } else if (error == 3L) {
            errMsg += Translator.translate("LICENSE_SC_ERR_EXPIREDKEY");
        } else if (error == 4L) {
            errMsg += Translator.translate("LICENSE_SC_ERR_EXCESSUSERS");
        } else if (error == 5L) {
            errMsg += Translator.translate("LICENSE_SC_ERR_LICVERSION");
        } else if (error == 6L) {
            errMsg += Translator.translate("LICENSE_SC_ERR_PLATFORM");
        } else if (error == 7L) {
            errMsg += Translator.translate("LICENSE_SC_ERR_RELEASE");
        } else if (error == 8L) {
            errMsg += Translator.translate("LICENSE_SC_ERR_NOTCD");
        } else if (error == 9L) {
            errMsg += Translator.translate("LICENSE_SC_ERR_SERVERDOWN");
        } else if (error == 10L) {
            errMsg += Translator.translate("LICENSE_SC_ERR_NETWORKPROBLEM");
        } else if (error == 11L) {
            errMsg += Translator.translate("LICENSE_SC_ERR_MISCKEY");
        } else if (error == 12L) {
            errMsg += Translator.translate("LICENSE_SC_ERR_TERMINALSERVER");
        } else if (error == 21L) {
            errMsg += Translator.translate("LICENSE_SC_ERR_DONGLEMISSING");
        } else if (error == 22L) {
            errMsg += Translator.translate("LICENSE_SC_ERR_DONGLEDRIVER");
        } else if (error == 23L) {
            errMsg += Translator.translate("LICENSE_SC_ERR_DONGLEDLL");
        } else if (error == 24L) {
            errMsg += Translator.translate("LICENSE_SC_ERR_DONGLEMISC");
        }
        return errMsg;
    }

    /**
     * Get the error message from the sub code.
     * 
     * @see{@link #getLicenseErrorMessage(long)}
     * @see {@link com.qualara.licensing.SPSSLic#scGetTestSubCode()}
     * @param subcode the sub-code
     * @return the error message using the sub-code from the licensing library
     */
    public static String getLicenseSubMessage(long subcode) {
        // The result of this call is discarded.
        LicenseManager.class.getPackage().getName();
        String errMsg = "{" + subcode + "} ";
        // The sub-code's decimal string is itself used as the translation key. For example, 42
        // looks up "42".
        errMsg += Translator.translate( Long.toString(subcode) );
        return errMsg;
    }

    /**
     * Compares against the literal 1, not the SPSSLic constant.
     */
    public boolean isExpireFixed() {
        return expireType == 1L;
    }

    public boolean isExpireInterval() {
        // Compares against the literal 3.
        return expireType == 3L;
    }

    public boolean isExpireTrial() {
        // Compares against the literal 2.
        return expireType == 2L;
    }

    /**
     * Returns the expiry date reported by the licensing library.
     *
     * @see {@link com.qualara.licensing.SPSSLic#expires()}
     *
     * @return the expiry date
     */
    public Date isExpires() {
        return SPSSLic.expires();
    }

    /**
     * @see{@link com.qualara.licensing.SPSSLic#isInGrace()}
     * 
     * @return true if the license is in its grace period
     */
    public boolean isInGrace() {
        return SPSSLic.isInGrace();
    }

    /**
     * Perform a test to see if the initial licensing has already expired.
     * 
     * @see {@link com.qualara.licensing.SPSSLic#isExpired()}
     * 
     * @return true if licensing has expired
     */
    public boolean isExpired() {
        return SPSSLic.isExpired();
    }

    public static void launchClientAuthenticator() throws IOException {
        SPSSLic.launchClientAuthenticator();
    }

    /**
     * Get information about errors that occurred. This function must be called if the call to scTest() failed.
     *
     * @see {@link com.qualara.licensing.SPSSLic#scGetTestErrorCode()}
     *
     * @return the error code
     */
    public static long scGetTestErrorCode() {
        return SPSSLic.scGetTestErrorCode();
    }

    /**
     * Get information about errors that occurred. This function must be called if the call to scTest() failed. In case
     * the Error Code was not 0, this function will return the Sub Code of the reason the license check has failed.
     *
     * @see {@link com.qualara.licensing.SPSSLic#scGetTestSubCode()}
     *
     * @return the sub-code for the failure of the scTest() API call
     */
    public static long scGetTestSubCode() {
        return SPSSLic.scGetTestSubCode();
    }

    /**
     * Ends the licensing session through scExit. Call it once, when licensing is no longer needed.
     */
    public static void exit() {
        SPSSLic.scExit();
    }
}
