package com.qualara.rosetta.component.prefs;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.PreferenceSet;

import java.util.Locale;

@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Company 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Company\r\n\r\n")
public class SystemPreferences extends PreferenceSet
{
	/**
	 * The names of the locales offered for selection
	 */
	protected static final String[] LOCALE_NAMES =
	{ "en_US", "en_UK", "fr_FR", "de_DE", "es_ES", "it_IT", "ja_JP", "ko_KR", "zh_TW" };
	
	/**
	 * The locales offered for selection, in the same order as the names
	 */
	protected static final Locale[] LOCALES =
	{ Locale.US, Locale.UK, Locale.FRANCE, Locale.GERMANY, new Locale("es", "ES"), Locale.ITALY, Locale.JAPAN,
		Locale.KOREA, Locale.TAIWAN };
	
	/**
	 * Names of all system preferences (used in loading/saving)
	 */
	public static final String ROOT = "system";
	/**
	 * These key strings name the preferences when loading and saving, so renaming one orphans
	 * values already stored under the old name.
	 */
	public static final String MAX_MEMORY_MB = "MaxMemoryMB";
	public static final String USE_SYSTEM_LOCALE = "UseSystemLocale";
	public static final String USER_SPECIFIED_LOCALE = "UserSpecifiedLocale";
	
	/**
	 * Memory is limited to 64 to 1024 MB with a default of 256; the locale choice maps
	 * LOCALE_NAMES to LOCALES by position, so both arrays must keep the same order and length.
	 */
	protected static final Preference[] PREFERENCES =
	{ new IntegerPreference(MAX_MEMORY_MB, 64, 1024, 256), new BooleanPreference(USE_SYSTEM_LOCALE, true),
		new EnumPreference(USER_SPECIFIED_LOCALE, LOCALE_NAMES, LOCALES, Locale.US) };
	
	public SystemPreferences()
	{
		definePreferences(PREFERENCES);
	}
	
	@Override
	public String getRootName()
	{
		return ROOT;
	}
	
	/**
	 * @return the maximum memory to use in megabytes
	 */
	public Integer getMaxMemoryMB()
	{
		return getIntegerPreference(MAX_MEMORY_MB);
	}
	
	/**
	 * @return whether to use the system locale
	 */
	public Boolean getUseSystemLocale()
	{
		return getBooleanPreference(USE_SYSTEM_LOCALE);
	}
	
	/**
	 * @return the user chosen locale
	 */
	public Locale getUserSpecifiedLocale()
	{
		// The cast holds because the enum preference maps each name to the Locale at the same
		// index.
		return (Locale) getPreference(USER_SPECIFIED_LOCALE);
	}
	
	/**
	 * @return the user's preferred locale (the system locale if that is in use)
	 */
	public Locale getPreferredLocale()
	{
		// When the system locale is in use, the user-specified locale is ignored even if it has
		// been set.
		return this.getUseSystemLocale() ? Locale.getDefault() : getUserSpecifiedLocale();
	}
}
