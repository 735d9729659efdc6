/*
 * Declares the native bindings to the licensing library and the numeric codes they take and
 * return; the static block loads the native library once, when the class is first initialized. The
 * callers shown here first call scSetPath and scSetBase, then scTest; only after a successful test
 * do they query features with scGetLicStatus and scGetLicStatusExpireType, read scGetTestErrorCode
 * on failure, and finish with scExit.
 */
package com.qualara.tmwb.dictionary.editor.util.licensing;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics" +
			"\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights" +
			" - Use, duplication or disclosure restricted by GSA ADP" + "\r\nSchedule Contract with IBM Corp."	+ "\r\n\r\n")
public class SPSSLic
{
	/**
	 * Option feature numbers, passed as the argument of scGetLicStatus.
	 */
	public static final long	SPSSLM_OPTSOLUTIONSPUB			= 1;
	public static final long	SPSSLM_OPTCLEMSERVER			= 2;
	public static final long	SPSSLM_OPTSTANDALONESQL			= 3;
	public static final long	SPSSLM_OPTUI					= 4;
	public static final long	SPSSLM_OPTCATS					= 5;
	public static final long	SPSSLM_OPTSMSWIZARD1			= 6;
	public static final long	SPSSLM_OPTSMSWIZARD2			= 7;

	// Error Codes 
	public static final long 	SC_ERR_NOKEYFILE 		= 1; 
	public static final long 	SC_ERR_INVALIDKEY 		= 2; 
	public static final long 	SC_ERR_EXPIREDKEY 		= 3; 
	public static final long 	SC_ERR_EXCESSUSERS 		= 4; 
	public static final long 	SC_ERR_LICVERSION 		= 5; 
	public static final long 	SC_ERR_PLATFORM 		= 6; 
	public static final long 	SC_ERR_RELEASE 			= 7; 
	public static final long 	SC_ERR_NOTCD 			= 8; 
	public static final long 	SC_ERR_SERVERDOWN 		= 9; 
	public static final long 	SC_ERR_NETWORKPROBLEM 	= 10; 
	public static final long 	SC_ERR_MISCKEY 			= 11; 
	public static final long 	SC_ERR_TERMINALSERVER 	= 12; 
	public static final long 	SC_ERR_EXPIREDTEMPKEY 	= 13; 
	/**
	 * The numbering skips 14 to 20; codes 21 to 24 form a separate group.
	 */
	public static final long 	SC_ERR_DONGLEMISSING 	= 21;
	public static final long 	SC_ERR_DONGLEDRIVER 	= 22;
	public static final long 	SC_ERR_DONGLEDLL 		= 23;
	public static final long 	SC_ERR_DONGLEMISC 		= 24;

	// Expiration types 
	public static final long 	SPSSLM_EXPIRE_FIXED	 	= 0;
	public static final long 	SPSSLM_EXPIRE_TRIAL 	= 1;
	public static final long 	SPSSLM_EXPIRE_INTERVAL 	= 2;

	/**
	 * The value scTest returns when the check passes.
	 */
	public static final int 	SC_TEST_SUCCESS 			= 1;
	/**
	 * The value scGetLicStatus returns when the queried feature exists.
	 */
	public static final int		SC_GET_LIC_STATUS_FEATURE_EXISTS = 1;
	  
	/**
	 * System.loadLibrary maps the name to the platform file name; if it is not found,
	 * UnsatisfiedLinkError escapes class initialization and no method here can be used.
	 */
	static 
	{
		System.loadLibrary("ClemSPSSLic");
	}

	// native klic calls
	public native static void scSetBase(long baseCode, double version);
	public native static void scSetPath(String path);
	public native static void scSetDaemonName(String name);
    public native static int scTest(long baseCode);
    /**
     * Read only after scTest has failed; compare the result with the SC_ERR_ constants.
     */
    public native static long scGetTestErrorCode();
    public native static void scExit();
    public native static int scGetLicStatus(long StatusCode);
    public native static long scGetLicStatusExpireType();
}
