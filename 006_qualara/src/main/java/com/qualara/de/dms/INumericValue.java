package com.qualara.de.dms;

/**
* Since several interfaces must be able to access numeric objects in an
* uniform way, like accessing  the actual value as a double, this interface
* is defined here.
 */
public interface INumericValue extends IValue
{
    /**
     * Replaces the stored number directly, with no conversion.
     */
    public void setDoubleValue(double value);

    /**
     * Returns the numeric double value.
     */   
    public double getValue();
}
