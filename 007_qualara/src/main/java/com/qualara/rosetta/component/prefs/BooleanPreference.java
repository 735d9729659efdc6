/*
 * Preference holding a Boolean, saved as the text true or false.
 */
package com.qualara.rosetta.component.prefs;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\n" +
           "Licensed Materials - Property of IBM\r\n\r\n" +
           "IBM SPSS Products: Text Analytics\r\n\r\n" +
           "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" +
           "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
           "Schedule Contract with IBM Corp.\r\n\r\n")
public class BooleanPreference extends AbstractPreference {

	public BooleanPreference(String name, boolean defaultValue) {
		super(name, defaultValue ? Boolean.TRUE : Boolean.FALSE);
	}

	public BooleanPreference(String name, Boolean defaultValue) {
		super(name, defaultValue);
	}

	/**
	 * Only Boolean instances pass, and null fails because instanceof is false for null.
	 */
	public boolean isValidValue(Object value) {
		return value instanceof Boolean;
	}

	/**
	 * Casts without a check, so the argument must be a non-null Boolean.
	 */
	public String saveConvert(Object obj) {
		return ((Boolean)obj).booleanValue() ? "true" : "false";
	}

	/**
	 * Any text other than exactly lowercase true, including null, "TRUE" or the empty string,
	 * loads as false.
	 */
	public Object loadConvert(String s) {
		return "true".equals(s) ? Boolean.TRUE : Boolean.FALSE;
	}

}
