package com.qualara.rssFeed.resources;

import java.util.ResourceBundle;

/**
 * Provides support for translating UI components to the current locale.
 */
public class UILocaleTranslator {
	
	/**
	 * Shared by every caller; stays null until setResourceBundle is first called, and translate
	 * falls back to the raw key while null.
	 */
	static ResourceBundle fResourceBundle = null;

	/**
	 * Sets the string resource bundle
	 * 
	 * @param rb The resource bundle
	 */
	public static void setResourceBundle( ResourceBundle rb ) {
		// Only the first bundle passed in is kept; later calls are ignored, so the locale cannot
		// be switched once set.
		if(fResourceBundle == null) {
			fResourceBundle = rb;
		}
}
	
	/**
	 * Looks up the display text for a key in the installed bundle, or returns the key itself when
	 * no bundle has been set.
	 */
	public static String translate( String key ) {
		// With assertions enabled, calling before setResourceBundle fails here instead of quietly
		// showing keys.
		assert fResourceBundle != null;
		
		if( fResourceBundle != null ) {
			// ResourceBundle.getString throws MissingResourceException for an unknown key and
			// NullPointerException for a null key; neither is caught here.
			return fResourceBundle.getString( key );
		}
		return key;
	}
	
}
