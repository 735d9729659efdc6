/*
 * Preference holding text, optionally flagged as a list; saving uses toString and loading returns
 * the text unchanged.
 */
package com.qualara.rosetta.component.prefs;

import com.qualara.copyright.Copyright;

import java.util.List;

@Copyright("\r\n\r\n" +
           "Licensed Materials - Property of IBM\r\n\r\n" +
           "IBM SPSS Products: Text Analytics\r\n\r\n" +
           "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" +
           "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
           "Schedule Contract with IBM Corp.\r\n\r\n")
public class StringPreference extends AbstractPreference {

	public StringPreference(String name) {
		this(name, "");
	}

	public StringPreference(String name, String value) {
		super(name, (Object)value);
	}

	public StringPreference(String name, String value, boolean isList) {
		super(name, (Object)value, isList);
	}

	/**
	 * Marks the preference as a list, so AbstractPreference.copy gives each List value its own
	 * ArrayList.
	 */
	public StringPreference(String name, List value) {
		super(name, (Object)value, true);
	}

	public boolean isValidValue(Object value) {
		return value instanceof String;
	}

	public String saveConvert(Object obj) {
		// Null saves as the empty string, and loading that gives back the empty string rather than
		// null.
		return obj == null ? "" : obj.toString();
	}

	public Object loadConvert(String s) {
		return s;
	}

}
