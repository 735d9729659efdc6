/*
 * Holds one user's name and whether that user's shipped libraries and shipped templates still need
 * updating, set once through the constructor.
 */
package com.qualara.tmwb.dictionary.db_api;

import com.qualara.copyright.Copyright;

/**
 * One row of user_info: whether the user's shipped libraries and templates still need updating.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class UserInfo {

	/**
	 * Kept by the constructor; this class has no getter for it.
	 */
	private String userName;
	/**
	 * True when the user's shipped libraries still need updating.
	 */
	private boolean shippedLibrariesUpdateNeeded;
	/**
	 * True when the user's shipped templates still need updating.
	 */
	private boolean shippedTemplatesUpdateNeeded;

	/**
	 * Every field is set here, and the class has no setters, so a row's flags change only by
	 * building a new UserInfo.
	 */
	public UserInfo(String userName, boolean shippedLibrariesUpdateNeeded, boolean shippedTemplatesUpdateNeeded) {
		this.userName = userName;
		this.shippedLibrariesUpdateNeeded = shippedLibrariesUpdateNeeded;
		this.shippedTemplatesUpdateNeeded = shippedTemplatesUpdateNeeded;
	}

	public boolean getShippedLibrariesUpdateNeeded() {
		return shippedLibrariesUpdateNeeded;
	}

	public boolean getShippedTemplatesUpdateNeeded() {
		return shippedTemplatesUpdateNeeded;
	}
}
