/*
 * Stand-in for HelpInfo of the host modelling program's help system, in which the workbench runs
 * as a plug-in: names one help page (its help type and its path).
 */
package com.qualara.clementine.ui.help;

public class HelpInfo {

	private final String urlPath;

	public HelpInfo(int helpType, String urlPath) {
		this.urlPath = urlPath;
	}

	public String getURLPath() {
		return urlPath;
	}
}
