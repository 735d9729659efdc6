/*
 * Exposes a native licensing library to Java as static methods, together with the numeric codes
 * those methods take and return. The library is loaded once, in the static initializer, when the
 * class is first used. Every method is a native call. SPSSLicTest shows the order of use: set the
 * base and path, call scTest, then query each feature with scGetLicStatus and
 * scGetLicStatusExpireType, and finish with scExit.
 */
package com.qualara.util.licensing;

import com.qualara.copyright.Copyright;

@Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of IBM\r\n" + "\r\n" + "IBM SPSS Products: Text Analytics\r\n" + "\r\n" + "(C) Copyright IBM Corp. 2003, 2011\r\n" + "\r\n"
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
		+ "Schedule Contract with IBM Corp.\r\n" + "\r\n")
public class SPSSLic {

	/**
	 * The SPSSLM_OPT values are longs, the same type as the lOption parameter taken by scTest and
	 * scGetLicStatus.
	 */
	public static final long SPSSLM_OPTSOLUTIONSPUB = 1L;
	public static final long SPSSLM_OPTCLEMSERVER = 2L;
	public static final long SPSSLM_OPTSTANDALONESQL = 3L;
	public static final long SPSSLM_OPTUI = 4L;
	public static final long SPSSLM_OPTCATS = 5L;
	public static final long SPSSLM_OPTSMSWIZARD1 = 6L;
	public static final long SPSSLM_OPTSMSWIZARD2 = 7L;

	/**
	 * These are the codes read through scGetTestErrorCode. The values jump from 12 to 21, so a
	 * result of 13 to 20 matches none of these constants.
	 */
	public static final long SC_ERR_NOKEYFILE = 1L;
	public static final long SC_ERR_INVALIDKEY = 2L;
	public static final long SC_ERR_EXPIREDKEY = 3L;
	public static final long SC_ERR_EXCESSUSERS = 4L;
	public static final long SC_ERR_LICVERSION = 5L;
	public static final long SC_ERR_PLATFORM = 6L;
	public static final long SC_ERR_RELEASE = 7L;
	public static final long SC_ERR_NOTCD = 8L;
	public static final long SC_ERR_SERVERDOWN = 9L;
	public static final long SC_ERR_NETWORKPROBLEM = 10L;
	public static final long SC_ERR_MISCKEY = 11L;
	public static final long SC_ERR_TERMINALSERVER = 12L;
	public static final long SC_ERR_DONGLEMISSING = 21L;
	public static final long SC_ERR_DONGLEDRIVER = 22L;
	public static final long SC_ERR_DONGLEDLL = 23L;
	public static final long SC_ERR_DONGLEMISC = 24L;

	/**
	 * These are the values compared against scGetLicStatusExpireType. SPSSLicTest reports any
	 * other value as an unknown expire type.
	 */
	public static final long SPSSLM_EXPIRE_FIXED = 0L;
	public static final long SPSSLM_EXPIRE_TRIAL = 1L;
	public static final long SPSSLM_EXPIRE_INTERVAL = 2L;

	/**
	 * Both constants equal 1, but each one is compared against the result of a different call:
	 * scTest and scGetLicStatus.
	 */
	public static final int SC_TEST_SUCCESS = 1;
	public static final int SC_GET_LIC_STATUS_FEATURE_EXISTS = 1;

	static {
		// The name is mapped to a platform file by System.mapLibraryName and searched on
		// java.library.path. If it is not found, UnsatisfiedLinkError propagates from class
		// initialization, and later uses of the class fail with NoClassDefFoundError.
		System.loadLibrary("ClemSPSSLic");
	}

	public static native void scSetBase(long lSystemBits, double dbBaseMajorVer);

	public static native void scSetPath(String strPath);

	public static native void scSetDaemonName(String strDaemonName);

	public static native int scTest(long lOption);

	/**
	 * This is read only after scTest returns something other than SC_TEST_SUCCESS.
	 */
	public static native long scGetTestErrorCode();

	public static native void scExit();

	// program can use the following two functions to figure out if the
	// features is available and what type of licensing it is
	public static native int scGetLicStatus(long lOption);

	/**
	 * It takes no option, so it is called straight after a scGetLicStatus call that returned
	 * SC_GET_LIC_STATUS_FEATURE_EXISTS.
	 */
	public static native long scGetLicStatusExpireType();
}
