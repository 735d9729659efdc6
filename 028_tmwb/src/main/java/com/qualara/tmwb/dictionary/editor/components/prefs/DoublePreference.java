package com.qualara.tmwb.dictionary.editor.components.prefs;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.DoublePropertyInfo;

/**
 * A {@link AbstractPreference} for double data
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
public class DoublePreference extends AbstractPreference implements DoublePropertyInfo {

	/**
	 * @param name the name of the property
	 * @param defaultValue the default value of the property
	 */
	public DoublePreference(String name, double defaultValue) {
		// With no bounds given, every finite double is valid; NaN never is, because both
		// comparisons are false for it.
		this(name, -Double.MAX_VALUE, Double.MAX_VALUE, defaultValue);
	}

	/**
	 * @param name the name of the property
	 * @param lowerBound the lower bounds of valid numbers for the property
	 * @param defaultValue the default value of the property
	 */
	public DoublePreference(String name, double lowerBound, double defaultValue) {
		this(name, lowerBound, Double.MAX_VALUE, defaultValue);
	}

	/**
	 * @param name the name of the property
	 * @param lowerBound the lower bounds of valid numbers for the property
	 * @param upperBound the upper bounds of valid numbers for the property
	 * @param defaultValue the default value of the property
	 */
	public DoublePreference(String name, double lowerBound, double upperBound, double defaultValue) {
		// The default is not checked against the bounds, so a default outside them would be stored
		// but fail isValidValue.
		super(name, new Double(defaultValue));

		_lowerBound = lowerBound;
		_upperBound = upperBound;
	}

	/* (non-Javadoc)
	 * @see com.qualara.tmwb.dictionary.editor.components.DoublePropertyInfo#getUpperBound()
	 */
	public double getUpperBound()
	{
		return _upperBound;
	}

	/* (non-Javadoc)
	 * @see com.qualara.tmwb.dictionary.editor.components.DoublePropertyInfo#getLowerBound()
	 */
	public double getLowerBound()
	{
		return _lowerBound;
	}

	public boolean isValidValue(Object valueObj) {
		if ((valueObj == null) || !(valueObj instanceof Double)) {
			return false;
		}
		else {
			double value = ((Double) valueObj).doubleValue();
			// Both bounds are inclusive. For example, bounds 0.0 and 1.0 accept 1.0 and reject
			// 1.0000001.
			return ((_lowerBound <= value) && (value <= _upperBound));
		}
	}

	public String saveConvert(Object valueObj) {
		// Null saves as "", which loadConvert cannot parse, so it loads back as the default.
		return ((valueObj == null) ? "" : valueObj.toString());
	}

	public Object loadConvert(String saved) {
		try {
			// Surrounding whitespace is accepted by Double.valueOf; a null argument throws
			// NullPointerException, which this catch does not handle.
			return Double.valueOf(saved);
		}
		catch (NumberFormatException ex) {
			// Unparsable text falls back to the default without any bounds check on the stored
			// result.
			return getDefaultValue();
		}
	}

    private final double _lowerBound;
    private final double _upperBound;

}
