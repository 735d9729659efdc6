/*
 * Preference holding a Double within an inclusive range that getLowerBound and getUpperBound
 * expose through DoublePropertyInfo; values save as their toString text and load with
 * Double.valueOf.
 */
package com.qualara.rosetta.component.prefs;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.DoublePropertyInfo;

@Copyright("\r\n\r\n" +
           "Licensed Materials - Property of IBM\r\n\r\n" +
           "IBM SPSS Products: Text Analytics\r\n\r\n" +
           "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" +
           "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
           "Schedule Contract with IBM Corp.\r\n\r\n")
public class DoublePreference extends AbstractPreference implements DoublePropertyInfo {

    private final double lowerBound;
    private final double upperBound;

    public DoublePreference(String name, double defaultValue) {
        // The lower bound is -Double.MAX_VALUE, the most negative finite double, not
        // Double.MIN_VALUE, which is the smallest positive one.
        this(name, -Double.MAX_VALUE, Double.MAX_VALUE, defaultValue);
    }

    public DoublePreference(String name, double min, double defaultValue) {
        this(name, min, Double.MAX_VALUE, defaultValue);
    }

    public DoublePreference(String name, double min, double max, double defaultValue) {
        super(name, new Double(defaultValue));
        this.lowerBound = min;
        this.upperBound = max;
    }

    public double getUpperBound() {
        return upperBound;
    }

    public double getLowerBound() {
        return lowerBound;
    }

    public boolean isValidValue(Object value) {
        if (value != null && value instanceof Double) {
            double i = ((Double) value).doubleValue();
            // NaN fails both comparisons, so it is never valid, and infinities fail the default
            // bounds; with bounds 0 and 1, 1.0 passes and 1.5 fails.
            return lowerBound <= i && i <= upperBound;
        }
        return false;
    }

    public String saveConvert(Object obj) {
        return obj == null ? "" : obj.toString();
    }

    /**
     * Unparsable text, including the empty string saveConvert writes for null, gives back the
     * default value; null input is not caught, since Double.valueOf throws NullPointerException
     * for it.
     */
    public Object loadConvert(String s) {
        try {
            return Double.valueOf(s);
        }
        catch (NumberFormatException e) {
            return getDefaultValue();
        }
    }

}
