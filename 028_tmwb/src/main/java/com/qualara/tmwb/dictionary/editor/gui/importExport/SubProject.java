package com.qualara.tmwb.dictionary.editor.gui.importExport;

import com.qualara.copyright.Copyright;
import java.io.Serializable;
import java.util.Vector;

/**
 * One part of a project as written to a sub-project export file: the types, terms, excludes,
 * synonyms or suffixes of one library of one project.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class SubProject implements Serializable {

	/**
	 * Rows of the one kind named by type, held as given. Its elements must be serializable for the
	 * export file to be written.
	 */
	private Vector data;
	private String projectName;
	private String libraryName;
	private String type;

	public SubProject(Vector data, String projectName, String libraryName, String type) {
		this.data = data;
		this.projectName = projectName;
		this.libraryName = libraryName;
		this.type = type;
	}

	public Vector getData() {
		return data;
	}

	public String getProjectName() {
		return projectName;
	}

	public String getLibraryName() {
		return libraryName;
	}

	public String getType() {
		return type;
	}
}
