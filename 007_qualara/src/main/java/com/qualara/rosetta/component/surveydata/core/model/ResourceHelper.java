package com.qualara.rosetta.component.surveydata.core.model;

import java.util.ResourceBundle;

/**
 * Simple class to retrieve a String resource from a property bundle
 *
 */
public final class ResourceHelper {

	private static final String DEFAULT_BUNDLE = "resources/strings"; //$NON-NLS-1$
	private ResourceHelper() {
		// no-op
	}

	public static final String getString(String key) {
		return getString(key, DEFAULT_BUNDLE);
	}

	/**
	 * Any runtime failure, such as a missing bundle or key, returns the key itself, so the result
	 * is never null for a non-null key.
	 */
	public static final String getString(String key, String bundle) {
	    String value = null;
	    try {
		    value =  ResourceBundle.getBundle(bundle).getString(key);
	    } catch (RuntimeException e) {
	        value = key;
	    }
	    return value;
	}

}
