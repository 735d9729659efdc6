/*
 * Keeps a registry of STAfS applications keyed by application ID and builds new ones. Creation
 * defines user preferences, registers the application under the ID it reports, then starts it, so
 * it is already in the map during startup. Lookups by an unknown ID fall back to some registered
 * application.
 */
package com.qualara.rosetta.ui;

import com.qualara.copyright.Copyright;
import com.qualara.psapi.as.ClientEmbeddedASDelegate;

import java.util.HashMap;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public class STAfSApplicationManager {
	public static final int DEFAULT_APP_ID = -1;
    private HashMap<Integer,STAfSApplication> stasApplications = new HashMap();

    // Returns the default application, creating it on first use.
	public STAfSApplication getDefaultStafsApplication(){
		// The default is created with ID -1, a single empty argument and language "en".
		if (stasApplications.containsKey(DEFAULT_APP_ID)){
			return stasApplications.get(DEFAULT_APP_ID);
		}
		else{
			return createStafsApplication( null, new String[] { "" }, DEFAULT_APP_ID, false, false, false, "en");
		}
	}

	public STAfSApplication createStafsApplication(ClientEmbeddedASDelegate asDelegate, String[] args, boolean standalone, boolean isStandAloneAndWithCLemMenusAndExit, boolean editorOnly, String language){
		// Public callers always pass ID 0, which selects the argument-taking constructor below.
		return createStafsApplication(asDelegate, args, 0, standalone, isStandAloneAndWithCLemMenusAndExit, editorOnly, language);
	}
	
	protected STAfSApplication createStafsApplication(ClientEmbeddedASDelegate asDelegate, String[] args, int applicationID, boolean standalone, boolean isStandAloneAndWithCLemMenusAndExit, boolean editorOnly, String language){
		// A non-negative ID uses args and flags; a negative one such as -1 uses the ID-taking
		// constructor, and the args and flags go unused.
		DefaultUIApplication uiApplication = applicationID >= 0 ? new DefaultUIApplication(asDelegate, args, standalone, isStandAloneAndWithCLemMenusAndExit, editorOnly, language) : new DefaultUIApplication(asDelegate, applicationID, language);
		uiApplication.defineUserPreferences();
		// Keyed by the ID the application reports, so two applications reporting the same ID
		// replace one another.
		stasApplications.put(uiApplication.getApplicationID(), uiApplication);
		uiApplication.startup();
		return uiApplication;
	}

	public void removeStafsApplication(STAfSApplication stAfSApplication){
		stasApplications.remove(stAfSApplication.getApplicationID());
	}
	public DefaultUIApplication getApplication(int id) {
		DefaultUIApplication app = (DefaultUIApplication) stasApplications.get(id);
		// HashMap iteration has no defined order, so the fallback may be any registered
		// application; null comes back only when the map is empty.
		if(app == null && stasApplications.size() > 0) {
			app = (DefaultUIApplication) stasApplications.entrySet().iterator().next().getValue(); // arbitrarily the first application
		}
		return app;
	}
	
	public int getNumApplications() {
		return stasApplications.size();
	}
}
