/*
 * Preference holding an Integer within an inclusive range that defaults to the full int range;
 * values save as decimal text and load with Integer.valueOf.
 */
package com.qualara.rosetta.component.prefs;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.IntegerPropertyInfo;

@Copyright("\r\n\r\n" +
			"Licensed Materials - Property of IBM\r\n\r\n" +
			"IBM SPSS Products: Text Analytics\r\n\r\n" +
			"(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" +
			"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
			"Schedule Contract with IBM Corp.\r\n\r\n")
public class IntegerPreference extends AbstractPreference implements IntegerPropertyInfo {

	private final int lowerBound;
	private final int upperBound;

	public IntegerPreference(String name, int defaultValue) {
		this(name, Integer.MIN_VALUE, Integer.MAX_VALUE, defaultValue);
	}

	public IntegerPreference(String name, int min, int defaultValue) {
		this(name, min, Integer.MAX_VALUE, defaultValue);
	}

	public IntegerPreference(String name, int min, int max, int defaultValue) {
		super(name, Integer.valueOf(defaultValue));
		this.lowerBound = min;
		this.upperBound = max;
	}

	public int getUpperBound() {
		return upperBound;
	}

	public int getLowerBound() {
		return lowerBound;
	}

	public boolean isValidValue(Object value) {
		if (value != null && value instanceof Integer) {
			int i = ((Integer)value).intValue();
			// Non-Integer values such as a Long fail even when numerically in range; with bounds 1
			// and 10, 10 passes and 11 fails.
			return lowerBound <= i && i <= upperBound;
		}
		return false;
	}

	public String saveConvert(Object obj) {
		return obj == null ? "" : obj.toString();
	}

	/**
	 * Empty, null or out-of-int-range text such as 2147483648 makes Integer.valueOf throw
	 * NumberFormatException, so the default comes back; parsed values are not range-checked here.
	 */
	public Object loadConvert(String s) {
		try {
			return Integer.valueOf(s);
		} catch (NumberFormatException e) {
			return getDefaultValue();
		}
	}

}
