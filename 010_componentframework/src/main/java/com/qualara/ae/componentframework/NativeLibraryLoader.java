package com.qualara.ae.componentframework;

import com.qualara.ae.componentframework.wrapper.impl.ComponentFrameworkHostingApplication;

/**
 * Loads the component framework's native library, once, through the hosting application.
 */
public class NativeLibraryLoader {

	/**
	 * Static use only; the private constructor prevents instances.
	 */
	private NativeLibraryLoader() {
	}

	public static void load() {
		ComponentFrameworkHostingApplication.initialize();
	}
}
