package com.qualara.de.dms;

import java.io.Serializable;

/**
 * User-missing definition of an item, made of up to three discrete values or a range.
 */
public class MissingValues implements IMissingValues,Serializable
{
	/** Defines the Format of the individual Missing value entries */
	private int fFormat;
	IValue fMissing1 = null;
	IValue fMissing2 = null;
	IValue fMissing3 = null;

	/** Creates and sets up user missing values for this item
	* @param format for this DictItem's user defined Missing Values
	* @param value1 for this DictItem's Missing Value 1
	* @param value2 value for this DictItem's Missing Value 2
	* @param value3 value for this DictItem's Missing Value 3
	*/
	public MissingValues(int format, IValue value1, IValue value2, IValue value3)
	{
		setMissingValues(format, value1, value2, value3);
	}

	/** Sets up Missing Values for this value
	* @param format for this DictItem's user defined Missing Values
	* @param value1 for this DictItem's Missing Value 1
	* @param value2 value for this DictItem's Missing Value 2
	* @param value3 value for this DictItem's Missing Value 3
	*/
	public void setMissingValues(int format, IValue value1, IValue value2, IValue value3)
	{
		// Earlier values are cleared first, so a smaller count does not keep old entries.
		fMissing1 = null;
		fMissing2 = null;
		fMissing3 = null;
		fFormat = format;
		switch ( fFormat )
		{
			// The cases fall through: THREE stores values 3, 2 and 1, TWO stores 2 and 1, and ONE
			// stores only 1.
			case MissingValues.MISSING_RANGE_ONE:
			case MissingValues.MISSING_THREE:
				fMissing3 = value3; // fall through
			case MissingValues.MISSING_RANGE:
			case MissingValues.MISSING_TWO:
				fMissing2 = value2; // fall through
			case MissingValues.MISSING_ONE:
				fMissing1 = value1;
			default:
		}
		// Range bounds are sorted, so a range given as 9 to 1 is stored as 1 to 9.
		if ( fFormat == MissingValues.MISSING_RANGE_ONE
			|| fFormat == MissingValues.MISSING_RANGE )
		{
			// Both range bounds must be non-null here.
			if ( fMissing1.greater(fMissing2) )
			{
				IValue tmp = fMissing1;
				fMissing1 = fMissing2;
				fMissing2 = tmp;
			}
		}
	}
	/**
	 * Checks the given value to see if it is a missing value according
	 * to the missing value definition;
	 */
	public boolean isMissing( IValue value )
	{
		boolean missing = false;
		switch( fFormat )
		{
			case MissingValues.MISSING_NONE:
				break;
			case MissingValues.MISSING_ONE:
				// Compares by value, so an equal IValue held in another instance also matches.
				missing = sameValue( fMissing1, value );
				break;
			case MissingValues.MISSING_TWO:
				missing = sameValue( fMissing2, value );
				if ( !missing )
				{
					missing = sameValue( fMissing1, value );
				}
				break;
			case MissingValues.MISSING_THREE:
				missing = sameValue( fMissing3, value );
				if ( !missing )
				{
					missing = sameValue( fMissing2, value );
				}
				if ( !missing )
				{
					missing = sameValue( fMissing1, value );
				}
				break;
			// RANGE_ONE checks the discrete value 3, then the range from value 1 to value 2.
			case MissingValues.MISSING_RANGE_ONE:
				if ( sameValue( fMissing3, value ) )
				{
					missing = true;
					break;
				}
				// fall through
			// A missing bound leaves that side open. With bounds 1 and sysmis, every value of 1 or
			// more counts as missing.
			case MissingValues.MISSING_RANGE:
				if (fMissing1.isMissingValue() && fMissing2.isMissingValue())
				{
					missing = false;
				}
				else if (fMissing1.isMissingValue())
				{
					missing = value.lessEqual(fMissing2);
				}
				else if (fMissing2.isMissingValue())
				{
					missing = value.greaterEqual(fMissing1);
				}
				else
				{
					missing = value.greaterEqual(fMissing1) &&
						value.lessEqual(fMissing2 );
				}
				break;
	        default:
		}
		return missing;
	}

	/** Compares two values by value, through IValue.equals, rather than by object identity. */
	private static boolean sameValue( IValue a, IValue b )
	{
		return a == b || ( a != null && a.equals(b) );
	}
}
