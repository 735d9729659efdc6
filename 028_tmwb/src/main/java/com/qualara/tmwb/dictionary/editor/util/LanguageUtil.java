package com.qualara.tmwb.dictionary.editor.util;

import com.qualara.copyright.Copyright;

import java.util.HashMap;
import java.util.Locale;

/**
 * Provides functionality for mapping a Locale to the corresponding language
 * long name.
 */
@Copyright()
public class LanguageUtil
{
	private static HashMap actualMap = null;
	private static HashMap dummyMap = null;

	static 
	{
		// Create the Country name map
		dummyMap = new HashMap(1);
		// The country is checked before the language, so a CN locale yields this entry even though
		// "zh" also appears in the language map.
		dummyMap.put("CN", "schinese");

		// Create the Language name map
		actualMap = new HashMap(8);
		actualMap.put("de", "german_de");
		actualMap.put("en", "english_us");
		actualMap.put("es", "spanish_es");
		actualMap.put("fr", "french_fr");
		actualMap.put("it", "italian_it");
		actualMap.put("ja", "japanese_jp");
		actualMap.put("ko", "korean_kr");
		// Any "zh" locale whose country is not CN falls through to this entry.
		actualMap.put("zh", "tchinese");
	}

	/**
	 * This default is the language code itself, not a long name taken from the map.
	 */
	private static final String DEFAULT_LANGUAGE_LONG_NAME = "en";

	/**
	 * Returns the language long name for the default locale.
	 *
	 * @return the language long name for the default locale.
	 */
	public static String getLanguageLongName()
	{
		return getLanguageLongName(Locale.getDefault());
	}

	/**
	 * Returns the language long name corresponding to this <code>Locale</code> object.
	 * The country is looked up first, then the language.
	 * @param l A <code>Locale</code> object.
	 *
	 * @return The language long name for this <code>Locale</code> object.
	 */
	public static String getLanguageLongName(Locale l)
	{
		// A locale without a country gives an empty string, which matches no key and falls through
		// to the language lookup.
		String country = l.getCountry();
		String name = l.getLanguage();	
		String ret = null;
		if (dummyMap.containsKey(country))
		{
			 ret = dummyMap.get(country).toString();
		}
		else 
		if (actualMap.containsKey(name))
		{
			 ret = actualMap.get(name).toString();
		}
		else
		{
			 // Unknown languages get the default rather than null, so the result is never null.
			 ret = getDefaultLanguageLongName();
		}
			
		return ret;
	}

	/**
	 * Returns the name of the default language system.
	 * @return The name of the default language system.
	 */
	public static String getDefaultLanguageLongName()
	{
		return DEFAULT_LANGUAGE_LONG_NAME;
	}
}
