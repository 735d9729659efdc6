package com.qualara.tmwb.dictionary.editor.components.prefs;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.PreferenceSet;

import java.util.Locale;

/**
 * A container class for a set of application configuration properties.
 */
@Copyright("\r\n" +
		   "\r\n" +
		   "Licensed Materials - Property of IBM\r\n" +
		   "\r\n" +
		   "IBM SPSS Products: Text Analytics\r\n" +
		   "\r\n" +
		   "(C) Copyright IBM Corp. 2003, 2011\r\n" +
		   "\r\n" +
		   "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
		   "Schedule Contract with IBM Corp.\r\n" +
		   "\r\n")
public class SystemPreferences extends PreferenceSet {

	/**
	 * Kept index-aligned with LOCALES: each name is saved for the Locale at the same position, so
	 * both arrays must change together.
	 */
	public static final String[] LOCALE_NAMES = new String[] { "en_US", "en_UK", "fr_FR", "de_DE", "es_ES", "it_IT", "ja_JP", "ko_KR", "zh_TW" };

	/**
	 * Spanish is built directly because Locale has no constant for it.
	 */
	public static final Locale[] LOCALES = new Locale[] { Locale.US, Locale.UK, Locale.FRANCE, Locale.GERMANY, new Locale("es","ES"), Locale.ITALY, Locale.JAPAN, Locale.KOREA, Locale.TAIWAN };

	public static final String ROOT = "system";

	public static final String MAX_MEMORY_MB = "MaxMemoryMB";
	public static final String USE_SYSTEM_LOCALE = "UseSystemLocale";
	public static final String USER_SPECIFIED_LOCALE = "UserSpecifiedLocale";

	/**
	 * Memory is limited to 64 through 1024 MB inclusive, with a default of 256.
	 */
	private static final PreferenceSet.Preference[] PREFERENCES = {
		new IntegerPreference(MAX_MEMORY_MB,64,1024,256),
		new BooleanPreference(USE_SYSTEM_LOCALE,true),
		new EnumPreference(USER_SPECIFIED_LOCALE,LOCALE_NAMES,LOCALES,Locale.US),
	};

	/**
	 * Create a set of system prefernces with their default values
	 */
	public SystemPreferences() {
		definePreferences(PREFERENCES);
	}

	/**
	 * @return the name of the bundle used to store these preferences
	 */
	public String getRootName() {
		return ROOT; 
	}

	/**
	 * @return the maximum amount of memory in megabytes
	 */
	public Integer getMaxMemoryMB() {
		return getIntegerPreference(MAX_MEMORY_MB);
	}

	/**
	 * @return true iff the application should use the system provided default locale 
	 */
	public Boolean getUseSystemLocale() {
		return getBooleanPreference(USE_SYSTEM_LOCALE);
	}

	/**
	 * @return the user specified (or default) locale 
	 */
	public Locale getUserSpecifiedLocale() {
		// The cast is valid because the enum only loads values from LOCALES or its Locale.US
		// default.
		return (Locale) getPreference(USER_SPECIFIED_LOCALE);
	}

	/**
	 * @return the system default locale if it should be used, otherwise the user specified locale
	 */
	public Locale getPreferredLocale() {
		// Unboxing throws NullPointerException if the preference returns null.
		if (getUseSystemLocale()) {
			return Locale.getDefault();
		}
		else {
			return getUserSpecifiedLocale();
		}
	}

}
