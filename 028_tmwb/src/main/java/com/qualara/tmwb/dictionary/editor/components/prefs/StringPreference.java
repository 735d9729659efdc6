package com.qualara.tmwb.dictionary.editor.components.prefs;

import com.qualara.copyright.Copyright;

import java.util.List;

/**
 * A {@link AbstractPreference} for string data with support for List-Types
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
public class StringPreference extends AbstractPreference {

	/**
	 * @param name the name of the property
	 */
	public StringPreference(String name) {
		this(name, "");
	}

	/**
	 * @param name the name of the property
	 * @param defaultValue the default value of the property
	 */
	public StringPreference(String name, String defaultValue) {
		super(name, defaultValue);
	}

	/**
	 * @param name the name of the property
	 * @param defaultList the default value of the property
	 * @param isList defines whether this preference is a List-type or not
	 */
	public StringPreference(String name, String defaultList, boolean isList) {
		// Although List-type, the default here is a single String, so copy() returns it unchanged
		// until a List is stored.
		super(name, defaultList, isList);
	}

	/**
	 * @param name the name of the property
	 * @param defaultList the default value of the list property
	 */
	public StringPreference(String name, List defaultList) {
		// The list default makes this a List-type, but isValidValue accepts only Strings, so a
		// List value fails validation.
		super(name, defaultList, true);
	}

	public boolean isValidValue(Object valueObj) {
		return (valueObj instanceof String);
	}

	public String saveConvert(Object valueObj) {
		// List values save through List.toString(), and loadConvert returns that text rather than
		// a List.
		return ((valueObj == null) ? "" : valueObj.toString());
	}

	public Object loadConvert(String saved) {
		// Stored text is returned without conversion; null loads as null.
		return saved;
	}

}
