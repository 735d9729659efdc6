package com.qualara.util;

import com.qualara.copyright.Copyright;

import java.util.HashMap;
import java.util.Locale;

@Copyright("")
public class LanguageUtil
{
	private static HashMap countryMap;
	
	private static HashMap langMap;
	
	private static final String DEFAULT_LANGUAGE_LONG_NAME = "en";
	
	/**
	 * A country match takes priority over a language match, so zh_CN gives "schinese" and other zh
	 * locales give "tchinese".
	 */
	static
	{
		//size 8 should handle all current languages
		langMap = new HashMap(8);
		
		countryMap = new HashMap(1);
		
		countryMap.put("CN", "schinese");	
		
		langMap.put("de", "german_de");
		langMap.put("en", "english_us");
		langMap.put("es", "spanish_es");
		langMap.put("fr", "french_fr");
		langMap.put("it", "italian_it");
		langMap.put("ja", "japanese_jp");
		langMap.put("ko", "korean_kr");
		langMap.put("zh", "tchinese");	
	}
	
	public static String getLanguageLongName()
	{
		return getLanguageLongName(Locale.getDefault());
	}
	
	public static String getLanguageLongName(Locale loc)
	{
		
		String lang = null;
		
		String country = loc.getCountry();
		
		String language = loc.getLanguage();
		
		if(countryMap.containsKey(country))
		{
			lang = countryMap.get(country).toString();
		}
		else if(langMap.containsKey(language))
		{
			lang = langMap.get(language).toString();
		}
		else
		{
			// Unmapped languages fall back to "en", the short code, not a long name like
			// "english_us".
			lang = getDefaultLanguageLongName();
		}
				
		return lang;
	}
	
	public static String getLanguageShortName()
	{
		Locale loc = Locale.getDefault();
		
		String country = loc.getCountry();
		
		return loc.getLanguage();
	}
	
	/**
	 * The ISO 639 code of the default locale's language, e.g. "en" or "ja"; Chinese keeps its
	 * country (e.g. "zh_CN", "zh_TW"), as simplified and traditional Chinese differ.
	 */
	public static String getLanguageIsoCodeFromLocale()
	{
		Locale loc = Locale.getDefault();
		
		String language = loc.getLanguage();
		
		if("zh".equals(language) && loc.getCountry().length() > 0)
		{
			language = language + "_" + loc.getCountry();
		}
		
		return language;
	}
	
	public static String getDefaultLanguageLongName()
	{
		return DEFAULT_LANGUAGE_LONG_NAME;		
	}
	
	/**
	 * The ISO 639 code of a language given by its English name, e.g. "English" gives "en"; a name
	 * that is no English language name (such as a code already) comes back unchanged.
	 */
	public static String getLanguageIsoCode(String languageName)
	{
		String[] codes = Locale.getISOLanguages();
		for (int i = 0; i < codes.length; i++)
		{
			if (new Locale(codes[i]).getDisplayLanguage(Locale.ENGLISH).equalsIgnoreCase(languageName))
			{
				return codes[i];
			}
		}
		return languageName;
	}
	
}
