package com.qualara.tmwb.dictionary.editor.components.prefs;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.IntegerPropertyInfo;

/**
 * A {@link AbstractPreference} for int data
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
public class IntegerPreference extends AbstractPreference implements IntegerPropertyInfo {

	/**
	 * @param name the name of the property
	 * @param defaultValue the default value of the property
	 */
	public IntegerPreference(String name, int defaultValue) {
		// With no bounds given, the whole int range is valid.
		this(name, Integer.MIN_VALUE, Integer.MAX_VALUE, defaultValue);
	}

	/**
	 * @param name the name of the property
	 * @param lowerBound the lower bounds of valid numbers for the property
	 * @param defaultValue the default value of the property
	 */
	public IntegerPreference(String name, int lowerBound, int defaultValue) {
		this(name, lowerBound, Integer.MAX_VALUE, defaultValue);
	}

	/**
	 * @param name the name of the property
	 * @param lowerBound the lower bounds of valid numbers for the property
	 * @param upperBound the upper bounds of valid numbers for the property
	 * @param defaultValue the default value of the property
	 */
	public IntegerPreference(String name, int lowerBound, int upperBound, int defaultValue) {
		// The default is not checked against the bounds.
		super(name, new Integer(defaultValue));
		_lowerBound = lowerBound;
		_upperBound = upperBound;
	}

	/* (non-Javadoc)
	 * @see com.qualara.tmwb.dictionary.editor.components.IntegerPropertyInfo#getUpperBound()
	 */
	public int getUpperBound()
	{
		return _upperBound;
	}

	/* (non-Javadoc)
	 * @see com.qualara.tmwb.dictionary.editor.components.IntegerPropertyInfo#getLowerBound()
	 */
	public int getLowerBound()
	{
		return _lowerBound;
	}

	public boolean isValidValue(Object valueObj) {
		if ((valueObj == null) || !(valueObj instanceof Integer)) {
			return false;
		}
		else {
			int value = ((Integer) valueObj).intValue();
			// Both bounds are inclusive. For example, bounds 64 and 1024 accept both 64 and 1024.
			return ((_lowerBound <= value) && (value <= _upperBound));
		}
	}

	public String saveConvert(Object valueObj) {
		// Null saves as "", which loads back as the default.
		return ((valueObj == null) ? "" : valueObj.toString());
	}

	public Object loadConvert(String saved) {
		try {
			// Text beyond the int range, decimals or whitespace throws NumberFormatException and
			// so yields the default. Null is also caught, because Integer.valueOf(null) throws
			// NumberFormatException.
			return Integer.valueOf(saved);
		}
		catch (NumberFormatException ex) {
			// The fallback value does not pass through the bounds check.
			return getDefaultValue();
		}
	}

    private final int _lowerBound;
    private final int _upperBound;

}
