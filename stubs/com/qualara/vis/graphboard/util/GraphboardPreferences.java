/* Stand-in for the Graphboard chart library (com.qualara.vis), the renderer that the workbench's
 * visualization, concept-web and cluster-web panes draw with. Not rebuilt: only the members the
 * workbench calls. */
package com.qualara.vis.graphboard.util;

import java.util.prefs.Preferences;

/** The graphboard's settings (palette places and visibility), kept in the user's preferences. */
public class GraphboardPreferences {
	private static final Preferences PREFS = Preferences.userNodeForPackage(GraphboardPreferences.class);

	public static boolean getBoolean(String key, boolean defaultValue) {
		return PREFS.getBoolean(key, defaultValue);
	}

	public static void setString(String key, String value) {
		PREFS.put(key, value);
	}
}
