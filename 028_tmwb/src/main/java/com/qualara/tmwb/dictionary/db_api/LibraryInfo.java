/*
 * Fixed record of one library's listing: the constructor sets all seven values and the class
 * offers only getters, with no setters. To reflect a changed row, build a new instance.
 */
package com.qualara.tmwb.dictionary.db_api;

import com.qualara.copyright.Copyright;
import java.sql.Timestamp;

/**
 * One row of lib_library: a library as the database lists it, without its content.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class LibraryInfo {

	private String libraryName;
	private String owner;
	private String annotation;
	private int currentVersion;
	private Timestamp dateTime;
	private String lastProject;
	private boolean specialShipped;

	/**
	 * Stores each argument as given, with no null or range checks; the Timestamp is kept by
	 * reference.
	 */
	public LibraryInfo(String libraryName, String owner, String annotation, int currentVersion,
			Timestamp dateTime, String lastProject, boolean specialShipped) {
		this.libraryName = libraryName;
		this.owner = owner;
		this.annotation = annotation;
		this.currentVersion = currentVersion;
		this.dateTime = dateTime;
		this.lastProject = lastProject;
		this.specialShipped = specialShipped;
	}

	public String getLibraryName() {
		return libraryName;
	}

	public String getOwner() {
		return owner;
	}

	public String getAnnotation() {
		return annotation;
	}

	public int getCurrentVersion() {
		return currentVersion;
	}

	/**
	 * Returns the stored Timestamp object itself, so a caller that changes it changes this record
	 * as well.
	 */
	public Timestamp getDateTime() {
		return dateTime;
	}

	public String getLastProject() {
		return lastProject;
	}

	/**
	 * The flag is read through the is-prefixed form, the usual getter shape for a boolean.
	 */
	public boolean isSpecialShipped() {
		return specialShipped;
	}
}
