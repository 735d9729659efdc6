/*
 * Declares a property description that also reports integer upper and lower bounds.
 */
package com.qualara.rosetta.component;

public interface IntegerPropertyInfo extends PropertyInfo {
    // accessors
    public int getUpperBound();
    public int getLowerBound();

}
