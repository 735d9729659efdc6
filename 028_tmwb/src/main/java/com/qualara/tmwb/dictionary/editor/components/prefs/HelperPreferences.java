package com.qualara.tmwb.dictionary.editor.components.prefs;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.PreferenceSet;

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
public class HelperPreferences extends PreferenceSet {

	/**
	 * The bundle name these preferences are stored under.
	 */
	public static final String ROOT = "helpers";
	public static final String SPSS_CMD = "SPSSCmd";
	public static final String SPSS_BATCH_CMD = "SPSSBatchCmd";
	public static final String SPSS_CONN_MODE = "SPSSConnMode";
	public static final String SPSS_PORT = "SPSSPort";
	public static final String ANSWERTREE_CMD = "AnswerTreeCmd";
	public static final String EXCEL_CMD = "MicrosoftExcelCmd";
	public static final String PUBLISH_TO_WEB_URL = "PublishToWebURL";

	public static final String SPSS_MODE_LOCAL = "Local";
	public static final String SPSS_MODE_SERVER = "Server";

	/**
	 * Order matters: index 0 makes SPSS_MODE_LOCAL the default connection mode.
	 */
	private static final String[] SPSS_CONN_KEYS = new String[] { SPSS_MODE_LOCAL, SPSS_MODE_SERVER };

	/**
	 * Every entry except the connection mode defaults to "", which callers treat as "not set".
	 */
	private static final PreferenceSet.Preference[] PREFERENCES = {
		new StringPreference(SPSS_CMD,""),
		new StringPreference(SPSS_BATCH_CMD,""),
		new EnumPreference(SPSS_CONN_MODE,SPSS_CONN_KEYS,0),
		new StringPreference(SPSS_PORT,""),
	    new StringPreference(ANSWERTREE_CMD,""),
		new StringPreference(EXCEL_CMD,""),
		new StringPreference(PUBLISH_TO_WEB_URL,""),
	};

	/**
	 * Create a set of helper prefernces with their default values
	 */
	public HelperPreferences() {
		definePreferences(PREFERENCES);
	}

	/**
	 * @return the name of the bundle used to store these preferences
	 */
	public String getRootName() {
		// Changing this would place stored values under a different bundle, so previously saved
		// helper settings would not be found.
		return ROOT; 
	}

	/**
	 * @return the location of the SPSS executable
	 */
	public String getSPSSCmd()
	{
		return getStringPreference(SPSS_CMD);
	}
	
	/**
	 * @return the location of the SPSS Batch executable
	 */
	public String getSPSSBatchCmd()
	{
		return getStringPreference(SPSS_BATCH_CMD);
	}
	
	/**
	 * @return the location of the AnswerTree executable
	 */
	public String getAnswerTreeCmd()
	{
		return getStringPreference(ANSWERTREE_CMD);
	}

	/**
	 * @return the location of the Excel executable
	 */
	public String getExcelCmd()
	{
		return getStringPreference(EXCEL_CMD);
	}

	/**
	 * @return the URL used to publish to the web
	 */
	public String getPublishToWebURL()
	{
		// Treats an empty setting as unset. A null result would throw a NullPointerException here.
		String url = getStringPreference(PUBLISH_TO_WEB_URL);
		if(url.length() > 0)
			return url;

		// Default url if nothing is set.
		return "http://localhost/sv";
	}

}
