package com.qualara.util.environment;

import com.qualara.copyright.Copyright;

/**
 * Used to wrap a native call to get Environment variables.
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class NativeEnvironment {

	/**
	 * Loads the NativeEnvironment native library that provides getEnv.
	 */
	static {
		// If the library is not on java.library.path, class initialisation fails with
		// UnsatisfiedLinkError and every later use of this class fails too.
		System.loadLibrary( "NativeEnvironment" );
	}

	/**
	 * Call the getEnv() method.
	 */
	public static native String getEnv( String var );

}
