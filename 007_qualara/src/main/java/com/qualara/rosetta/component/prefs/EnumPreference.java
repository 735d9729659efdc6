/*
 * Preference limited to a fixed list of values, each saved under the key at the same position; the
 * constructors taking only strings use them as both keys and values. saveConvert and loadConvert
 * translate by index between the two lists, and the DEFAULT marker or an unknown key loads as the
 * default value.
 */
package com.qualara.rosetta.component.prefs;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.EnumPropertyInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@Copyright("\r\n\r\n" +
           "Licensed Materials - Property of IBM\r\n\r\n" +
           "IBM SPSS Products: Text Analytics\r\n\r\n" +
           "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" +
           "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
           "Schedule Contract with IBM Corp.\r\n\r\n")
public class EnumPreference extends AbstractPreference implements EnumPropertyInfo {

	private List keys;
	private List values;
	public static final String DEFAULT = "_DEFAULT_";

	public EnumPreference(String name, String[] values, int defaultIndex) {
		// defaultIndex must lie within values, or the array access throws before the preference is
		// built.
		this(name, values, values, values[defaultIndex]);
	}

	public EnumPreference(String name, String[] values, Object defaultValue) {
		this(name, values, values, defaultValue);
	}

	public EnumPreference(String name, String[] keys, Object[] values, Object defaultValue) {
		super(name, defaultValue);
		if (keys.length != values.length) {
			throw new IllegalArgumentException("inconsistent keys and values");
		}
		// Arrays.asList gives fixed-size lists backed by the caller's arrays.
		this.keys = Arrays.asList(keys);
		this.values = Arrays.asList(values);
		// Runs only after both lists are set, because isValidValue reads values.
		if (!isValidValue(defaultValue)) {
			throw new IllegalArgumentException("default value is not valid");
		}
	}

    public List getValues() {
        return Collections.unmodifiableList(values);
    }

    public boolean isValidValue(Object value) {
        return values.contains(value);
    }

	public String saveConvert(Object obj) {
		// A value not in the list, such as null here, saves as the DEFAULT marker, which loads
		// back as the default value.
		int i = values.indexOf(obj);
		return i < 0 ? DEFAULT : (String)keys.get(i);
	}

	public Object loadConvert(String s) {
		if (DEFAULT.equals(s)) {
			return getDefaultValue();
		}
		int i = keys.indexOf(s);
		return i < 0 ? getDefaultValue() : values.get(i);
	}

}
