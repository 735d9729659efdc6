/*
 * Supplies UI label text as a list resource bundle; getContents hands ListResourceBundle its
 * key/value rows, from which lookups such as App.Example are answered.
 */
package com.qualara.lw.saas.resources;

import com.qualara.lw.saas.Copyright;

import java.util.ListResourceBundle;

@Copyright(
"\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2004, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public class LabelsBundle extends ListResourceBundle {

	/**
	 * Each row pairs a key with its localized text.
	 */
	static final Object[][] contents = {
		// LOCALIZE THIS
	    {"App.Example", "Example String"}, 
		// END OF MATERIAL TO LOCALIZE
	};

	@Override
	public Object[][] getContents() {
		return contents;
	}

}
