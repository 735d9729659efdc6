package com.qualara.de.dms;

/** 
* IValue is the root interface for defining mandatory features of value objects
* such as an equality test, clearing a value, testing for missing values,
* etc.
 */
public interface IValue
{
	/** Returns true if tested value equals the given value */
	public boolean equals(Object value);
	
	/**
	 * Must agree with equals, because values are used as keys in value-label and response lookups.
	 */
	public int hashCode();
	
	/** Clears the value to SysMis, default, or blank */
	public void clear();

	/** Returns true if this value is a whole number, i.e. no decimals */
	public boolean isWholeNumber();
	
	/** Returns true if this value represents a SysMis, default, or blank value */
	public boolean isMissingValue();

	/** Sets the value with a string */
	public void fromString( String text );

	/**
	 * fromString reads text in the form this method writes.
	 */
	public String toString( );
	
	/**
	 * Returns true if this value is greater than the given value.
	 */
	public boolean greater(IValue value);

	/**
	 * Returns true if this value is less-or-equal the given value.
	 */
	public boolean lessEqual(IValue value);

	/**
	 * Returns true if this value is greater-or-equal the given value.
	 */
	public boolean greaterEqual(IValue value);

	/**
	 * Returns true if this value is less than the given value.
	 */
	public boolean less(IValue value);

	/**
	 * Sets the value with an object
	 */
	public void setValue(Object object) throws ConversionFailedException;	
}
