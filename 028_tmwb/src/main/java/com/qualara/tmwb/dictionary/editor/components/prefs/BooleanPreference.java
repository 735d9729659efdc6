package com.qualara.tmwb.dictionary.editor.components.prefs;

import com.qualara.copyright.Copyright;

/**
 * A {@link AbstractPreference} for boolean data
 */
@Copyright("\r\n" +
		   "\r\n" +
		   "Licensed Materials - Property of IBM\r\n" +
		   "\r\n" +
		   "IBM SPSS Products: Text Analytics\r\n" +
		   "\r\n" +
		   "(C) Copyright IBM Corp. 2003, 2011\r\n" +
		   "\r\n" +
		   "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
		   "Schedule Contract with IBM Corp.\r\n" +
		   "\r\n")
public class BooleanPreference extends AbstractPreference {

	/**
	 * @param name the name of the property
	 * @param defaultValue the default value of the property
	 */
	public BooleanPreference(String name, boolean defaultValue) {
		// The primitive is boxed to the shared Boolean constants, so isValidValue accepts the
		// default.
		super(name, (defaultValue ? Boolean.TRUE : Boolean.FALSE));
	}

	/**
	 * @param name the name of the property
	 * @param defaultValueObj the default value of the property
	 */
	public BooleanPreference(String name, Boolean defaultValueObj) {
		super(name, defaultValueObj);
	}

	public boolean isValidValue(Object valueObj) {
		// Null is rejected because instanceof is false for null.
		return (valueObj instanceof Boolean);
	}

	public String saveConvert(Object valueObj) {
		// Throws ClassCastException for non-Boolean values, and a NullPointerException for null,
		// so values should be checked with isValidValue first.
		return ((Boolean) valueObj).booleanValue() ? "true" : "false";
	}

	public Object loadConvert(String saved) {
		// Only the exact lowercase "true" loads as true; null, "TRUE" or any other text loads as
		// false rather than the default.
		return ("true".equals(saved) ? Boolean.TRUE : Boolean.FALSE);
	}

}
