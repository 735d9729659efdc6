/*
 * Loads the component framework native library by absolute file name, made of the given folder,
 * the platform separator and the fixed name from Constants. Failures from System.load reach the
 * caller as UnsatisfiedLinkError or SecurityException.
 */
package com.qualara.ae.componentframework.wrapper.impl;

import com.qualara.ae.componentframework.Constants;

import java.io.File;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class LibraryLoader {
	
	private final static Logger log = Logger.getLogger(LibraryLoader.class);

	private LibraryLoader() {
		super();
	}
	
	public static void loadComponentFrameworkLibrary(String libPath) {
		String lib = new StringBuilder(libPath).append(File.separatorChar).append(Constants.COMPONENT_FRAMEWORK_LIBRARY_NAME).toString();
		
		if(log.isEnabledFor(Level.INFO))
			log.info("Loading library from: "+lib);
		
		System.load(lib);
	}
}
