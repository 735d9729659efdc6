/*
 * Wraps a double as an IValue and treats one shared sentinel as system missing. The empty
 * constructor, clear and failed parsing all store that sentinel, and isMissingValue tests for it.
 */
package com.qualara.de.dms;

import com.qualara.util.MessageFormatter;

import java.io.Serializable;

public class NumericValue implements INumericValue, Serializable
{
	private double fValue;
	/**
	 * Static, so setSysmisValue on any instance changes the sentinel for all instances. Values
	 * stored before the change keep the old sentinel and no longer test as missing.
	 */
	private static double fSysmisValue = Double.MIN_VALUE;

	public NumericValue()
	{
		fValue = fSysmisValue;
	}
	
	public NumericValue(double value)
	{
		fValue = value;
	}
	
	public void clear()
	{
		fValue = fSysmisValue;
	}
	public boolean isMissingValue()
	{
		return ( fValue == fSysmisValue );
	}
	/**
	 * An empty or unparsable string stores system missing instead of throwing. A null string
	 * throws NullPointerException at length().
	 */
	public void fromString( String value )
	{
		if ( value.length() > 0 )
		{
			try
			{
				fValue = Double.valueOf( value ).doubleValue();
			}
			catch( NumberFormatException e )
			{
				fValue = fSysmisValue;
			}
		}
		else
		{
			fValue = fSysmisValue;
		}
	}
	
	public String toString()
	{
		return new Double( fValue ).toString();
	}
	
	public int hashCode()
	{
		return new Double(fValue).hashCode();
	}
	
	/**
	 * Matches another numeric value or a Double holding the same number; any other type is
	 * unequal.
	 */
	public boolean equals(Object value)
	{
		boolean equals = false;
		if ( value instanceof INumericValue )
		{
			equals = ( fValue == ((INumericValue) value).getValue() );
		}
		else if ( value instanceof Double )
		{
			equals = ( fValue == ((Double)value).doubleValue() );
		}
		return equals;
	}

	public boolean less(IValue value)
	{
		// The argument must be numeric; any other IValue throws ClassCastException here and in the
		// three other comparisons.
		INumericValue nvalue = (INumericValue)value;
		return ( fValue < nvalue.getValue() );
	}
	
	public boolean greater(IValue value)
	{
		INumericValue nvalue = (INumericValue)value;
		return ( fValue > nvalue.getValue() );
	}

	public boolean lessEqual(IValue value)
	{
		INumericValue nvalue = (INumericValue)value;
		return ( fValue <= nvalue.getValue() );
	}

	public boolean greaterEqual(IValue value)
	{
		INumericValue nvalue = (INumericValue)value;
		return ( fValue >= nvalue.getValue() );
	}
	
	public boolean isWholeNumber()
	{
		// Because of the int cast, 2.0 is whole, 2.5 is not, and a value outside int range such as
		// 3e9 is not whole.
		return ( fValue == (int) fValue );
	}
	
	public void setValue(Object value) throws ConversionFailedException
	{
		try
		{
			// Only a Double is accepted; any other type becomes a ConversionFailedException whose
			// message names this class. A null value throws NullPointerException, which is not
			// caught.
			fValue = ((Double) value).doubleValue();
		}
		catch(ClassCastException e)
		{
			Object[] parts   = { getClass().getName() };
			MessageFormatter f = new MessageFormatter("com.qualara.de.dms.Exceptions");
			throw new ConversionFailedException( this, f.formatMessage("conversion_failed", parts ) );
		}		
	}
	
	public void setDoubleValue(double value)
	{
		fValue = value;
	}
	
	/**
	 * Returns the numeric value.
	 */   
	public double getValue()
	{
		return fValue;
	}
	
	/**
	 * Sets the system missing value.
	 */   
	public void setSysmisValue(double value)
	{
		fSysmisValue = value;
	}

	/**
	 * Returns the system missing value.
	 */   
	public double getSysmisValue()
	{
		return fSysmisValue;
	}
}
