/*
 * Preference set under the root name "helpers" holding seven settings: six strings and one
 * two-choice connection mode. The constructor registers a single static array of descriptors with
 * definePreferences, and the getters read the stored strings by key; the mode and port have keys
 * but no getter here.
 */
package com.qualara.rosetta.component.prefs;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.PreferenceSet;

@Copyright("\r\n\r\n" +
		   "Licensed Materials - Property of IBM\r\n\r\n" +
		   "IBM SPSS Products: Text Analytics\r\n\r\n" +
		   "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" +
		   "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
		   "Schedule Contract with IBM Corp.\r\n\r\n")
public class HelperPreferences extends PreferenceSet {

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
	 * Used as both keys and values of the mode enum, so the saved text equals the mode name.
	 */
	private static final String[] SPSS_CONN_KEYS = new String[] {
		SPSS_MODE_LOCAL,
		SPSS_MODE_SERVER
	};

	/**
	 * Static, so every instance registers the same descriptor objects; the six string settings
	 * default to empty and the mode defaults to index 0, Local.
	 */
	private static final Preference[] PREFERENCES = new Preference[] {
		new StringPreference(SPSS_CMD, ""),
		new StringPreference(SPSS_BATCH_CMD, ""),
		new EnumPreference(SPSS_CONN_MODE, SPSS_CONN_KEYS, 0),
		new StringPreference(SPSS_PORT, ""),
		new StringPreference(ANSWERTREE_CMD, ""),
		new StringPreference(EXCEL_CMD, ""),
		new StringPreference(PUBLISH_TO_WEB_URL, ""),
	};

	/**
	 * Create new HelperPreferences instance.
	 */
	public HelperPreferences() {
		definePreferences(PREFERENCES);
	}

	public String getRootName() {
		return ROOT;
	}

	public String getSPSSCmd() {
		return getStringPreference(SPSS_CMD);
	}

	public String getSPSSBatchCmd() {
		return getStringPreference(SPSS_BATCH_CMD);
	}

	public String getAnswerTreeCmd() {
		return getStringPreference(ANSWERTREE_CMD);
	}

	public String getExcelCmd() {
		return getStringPreference(EXCEL_CMD);
	}

	public String getPublishToWebURL() {
		// An empty stored value, which is also the default, makes the method return a fixed local
		// address instead.
		String url = getStringPreference(PUBLISH_TO_WEB_URL);
		if (url.length() > 0) {
			return url;
		}
		return "http://localhost/sv";
	}

}
