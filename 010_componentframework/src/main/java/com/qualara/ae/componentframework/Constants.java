/*
 * Works out once, at class load and from JVM system properties, the processor word size, an
 * operating-system label for picking native binaries, and the native wrapper library file name.
 */
package com.qualara.ae.componentframework;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class Constants {

	private static final Logger log = Logger.getLogger(Constants.class);

	/**
	 * Any os.arch containing "64", such as amd64, gives "64" and all others give "32".
	 */
	public static final String ARCHITECTURE = (System.getProperty("os.arch").contains("64")) ? "64" : "32";
	public static String OS = "linux";
	
	static {
		if (log.isEnabledFor(Level.DEBUG)) 
			log.debug("os.arc:" +  System.getProperty("os.arch"));
		String osName = System.getProperty("os.name");
		// These tests match names exactly and case-sensitively, except Windows, which matches
		// "windows" anywhere in any case.
		if (osName.equals("zLinux")) {
			OS = "zlinux";
		} else if (osName.toLowerCase().contains("windows")) {
			OS = "windows";
		} else if (osName.equals("AIX")) {
			OS = "aix";
		} else if (osName.equals("Linux")) {
			// Linux on PPC is treated as little-endian ppc64
			if (System.getProperty("os.arch").toUpperCase().contains("PPC")) {
				OS = "ppc64le";
			} else {
				OS = "linux";					
			}
				
		} else if (log.isEnabledFor(Level.WARN)) {
			log.warn("Unknown OS: " + osName);
		}
		if (log.isEnabledFor(Level.DEBUG)) 
			log.debug("Binaries taken for OS " + OS + " full OS name: " + osName);
	}

	/**
	 * This is decided apart from OS: any lower-cased os.name containing "win" gives the .dll name.
	 */
	public static final String COMPONENT_FRAMEWORK_LIBRARY_NAME = System.getProperty("os.name").toLowerCase().contains("win")? "cfwrapper.dll" : "libcfwrapper.so";
	
}
