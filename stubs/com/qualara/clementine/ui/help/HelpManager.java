/*
 * Stand-in for HelpManager of the host modelling program's help system, in which the workbench
 * runs as a plug-in. The host's help viewer is not rebuilt: a request for a help page is logged.
 */
package com.qualara.clementine.ui.help;

import org.apache.logging.log4j.LogManager;

public class HelpManager {

	public static void activateHelp(HelpInfo info) {
		LogManager.getLogger(HelpManager.class.getName()).info(
				"The host's help viewer is not available; help page requested: " + info.getURLPath());
	}
}
