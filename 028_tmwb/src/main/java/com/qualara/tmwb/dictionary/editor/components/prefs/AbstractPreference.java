package com.qualara.tmwb.dictionary.editor.components.prefs;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.PreferenceSet;
import com.qualara.rosetta.component.PropertyDescriptor;

import java.util.ArrayList;
import java.util.List;

/**
 * An abstract implementation of {@link PreferenceSet.Preference} with support for
 *    List-types.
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
public abstract class AbstractPreference extends PropertyDescriptor implements PreferenceSet.Preference {

	/**
	 * @param name the name of the property
	 * @param defaultValue the default value of the property
	 */
	public AbstractPreference(String name, Object defaultValue) {
		// Preferences built through this constructor are never List-types, so copy() returns their
		// values unchanged.
		this(name, defaultValue, false);
	}

	/**
	 * @param name the name of the property
	 * @param defaultValue the default value of the property
	 * @param isList defines whether this preference is a List-type or not
	 */
	public AbstractPreference(String name, Object defaultValue, boolean isList) {
		super(name, defaultValue);
		this.isList = isList;
	}

	/**
	 * Copies the value with support for List-types.
	 */
	public Object copy(Object valueObj) {
		// Only List-type preferences holding a List get a fresh ArrayList, so editing the copy
		// leaves the stored list alone; any other value is shared as is.
		if (isList() && valueObj instanceof List) {
			return new ArrayList((List) valueObj);
		}
		return valueObj;
	}

	/* (non-Javadoc)
	 * @see com.qualara.tmwb.dictionary.editor.components.PreferenceSet.Preference#isList()
	 */
	public boolean isList() {
		return isList;
	}

	/**
	 * Extracts a substring out of a String that lies between the specified delimiters
	 * @param text the text to extract the value from
	 * @param start the delimiter before the desired String
	 * @param stop the delimiter after the desired String
	 * @return the string that was extracted or null if the start delimiter was not found
	 */
	protected String substring(String text, String start, String stop)
	{
		int startIndex = text.indexOf(start);
		if (startIndex < 0) return null;
		// The returned text starts after the start delimiter, not at it. For example, text "a=[x]"
		// with start "[" and stop "]" gives "x".
		startIndex += start.length();
		// An empty stop delimiter means everything after start is returned.
		if (stop.length() == 0) return text.substring(startIndex);
		int stopIndex = text.indexOf(stop, startIndex);
		// A missing stop delimiter is treated as running to the end of the text.
		if (stopIndex < 0) return text.substring(startIndex);
		return text.substring(startIndex, stopIndex);
	}

	private final boolean isList;

}
