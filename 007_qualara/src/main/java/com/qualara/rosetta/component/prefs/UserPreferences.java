/*
 * Defines the user preference set, which is loaded and saved under the root name "user" and holds
 * one string preference for the publish-to-web username. Each new instance registers the same
 * static PREFERENCES array in its constructor.
 */
package com.qualara.rosetta.component.prefs;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.PreferenceSet;

@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Company 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Company\r\n\r\n")
public class UserPreferences extends PreferenceSet
{
	/**
	 * Names of all user preferences (used in loading/saving)
	 */
	public static final String ROOT = "user";
	/**
	 * Key of the username preference; it is also the name given to the StringPreference in
	 * PREFERENCES.
	 */
	public static final String PUBLISH_TO_WEB_USERNAME = "PublishToWebUsername";
	
	private static final Preference[] PREFERENCES = { new StringPreference(PUBLISH_TO_WEB_USERNAME) };
	
	public UserPreferences()
	{
		definePreferences(PREFERENCES);
	}
	
	@Override
	public String getRootName()
	{
		return ROOT;
	}
}
