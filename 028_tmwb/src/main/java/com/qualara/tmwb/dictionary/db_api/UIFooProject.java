package com.qualara.tmwb.dictionary.db_api;

import com.qualara.copyright.Copyright;

/**
 * Root bean of a project template file read through the Betwixt mapping: it holds the project.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class UIFooProject {

	/**
	 * Renaming the getter or setter renames the bean property the Betwixt mapping binds to.
	 */
	private Project tmwbProject;

	public Project getTmwbProject() {
		return tmwbProject;
	}

	public void setTmwbProject(Project tmwbProject) {
		this.tmwbProject = tmwbProject;
	}
}
