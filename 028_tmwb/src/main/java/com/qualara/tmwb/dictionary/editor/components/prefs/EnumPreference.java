package com.qualara.tmwb.dictionary.editor.components.prefs;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.EnumPropertyInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A {@link AbstractPreference} for data where the possible values are constrained to
 *    a predefined set.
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
public class EnumPreference extends AbstractPreference implements EnumPropertyInfo {

	/**
	 * @param name the name of the property
	 * @param labels the names of the possible values
	 * @param defaultIndex the default value of the property (as an index into labels)
	 */
	public EnumPreference(String name, String[] labels, int defaultIndex) {
		// The labels are used both as keys and values. An out-of-range defaultIndex throws
		// ArrayIndexOutOfBoundsException before any other check.
		this(name, labels, labels, labels[defaultIndex]);
	}

	/**
	 * @param name the name of the property
	 * @param labels the names of the possible values
	 * @param defaultValue the default value of the property
	 */
	public EnumPreference(String name, String[] labels, Object defaultValue) {
		this(name, labels, labels, defaultValue);
	}

	/**
	 * @param name the name of the property
	 * @param displayLabels the names of the possible values, used when saving
	 * @param values the actual values (corresponding to the displayLabels)
	 * @param defaultValue the default value of the property
	 */
	public EnumPreference(String name, String[] displayLabels, Object[] values, Object defaultValue) {

		// The labels and values must line up one to one by position, since saving and loading map
		// between them by index.
		super(name, defaultValue);
		if (displayLabels.length != values.length) {
			throw new IllegalArgumentException("inconsistent keys and values");
		}
		_keys = Arrays.asList(displayLabels);
		_values = Arrays.asList(values);
		// This check needs _values, so it must stay after the lists are assigned.
		if (!isValidValue(defaultValue)) {
			throw new IllegalArgumentException("default value is not valid");
		}
	}

	/* (non-Javadoc)
	 * @see com.qualara.tmwb.dictionary.editor.components.EnumPropertyInfo#getValues()
	 */
	public List getValues()
	{
		return Collections.unmodifiableList(_values);
	}

	public boolean isValidValue(Object valueObj) {
		// Membership uses equals(), so an equal but distinct object is valid.
		return _values.contains(valueObj);
	}

	public String saveConvert(Object valueObj) {
		int index = _values.indexOf(valueObj);
		// Values outside the set save as DEFAULT, which loadConvert maps back to the default
		// value.
		return (String) (index < 0 ? DEFAULT : _keys.get(index));
	}

	public Object loadConvert(String saved) {
		// DEFAULT is checked before the keys, so a label spelled "_DEFAULT_" can never load its
		// own value.
		if (DEFAULT.equals(saved)) {
			return getDefaultValue();
		}
		int index = _keys.indexOf(saved);
		// If a label appears twice, indexOf picks the first one.
		return (index < 0) ? getDefaultValue() : _values.get(index);
	}

	public static final String DEFAULT = "_DEFAULT_";

	private List _keys;
	private List _values;

}
