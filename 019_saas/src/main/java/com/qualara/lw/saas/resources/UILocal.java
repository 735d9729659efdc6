/*
 * Looks up UI strings by key from one shared resource bundle, which a caller may install once with
 * setResourceBundle or which getString loads lazily for the default locale; a missing key falls
 * back to the key itself.
 */
package com.qualara.lw.saas.resources;

import com.qualara.lw.saas.Copyright;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

@Copyright(
"\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2004, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public class UILocal {

	/**
	 * Shared by all callers; once set, neither method replaces it.
	 */
	static ResourceBundle fResourceBundle;

	public static void setResourceBundle(ResourceBundle resourceBundle) {
		// can be assigned only once....
		if (fResourceBundle == null)
			fResourceBundle = resourceBundle;

	}

	public static String getString(String key) {
		try {
			if(fResourceBundle ==null)
			{
				String language = Locale.getDefault().getLanguage();
				String country = Locale.getDefault().getCountry();
				fResourceBundle = ResourceBundle.getBundle("com.qualara.lw.saas.resources.LabelsBundle", new Locale(language, country));
			}   
		    if (fResourceBundle == null)
			    return key;
		    else
			   return fResourceBundle.getString(key);
		} catch (MissingResourceException e) {

			// Also reached when no LabelsBundle can be found at all.
			return key;
		}

	}

}
