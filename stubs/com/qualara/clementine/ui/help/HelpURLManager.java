/*
 * Stand-in for HelpURLManager of the host modelling program's help system, in which the workbench
 * runs as a plug-in: makes the HelpInfo of a help page.
 */
package com.qualara.clementine.ui.help;

public class HelpURLManager {

	public static HelpInfo createHelpInfo(int helpType, String fileName) {
		return new HelpInfo(helpType, fileName);
	}
}
