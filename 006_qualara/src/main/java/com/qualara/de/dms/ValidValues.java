/*
 * Decides whether a value passes a variable's validity rules. The rules are optional low and high
 * bounds, plus flags that accept system-missing values, user-missing values and labelled values,
 * and one flag that demands whole numbers.
 */
package com.qualara.de.dms;

import com.qualara.de.exceptions.DEObjectNotFoundException;

import java.io.Serializable;

public class ValidValues implements Serializable
	{
	private IValue fValidLow;
	private IValue fValidHigh;
	private boolean fbLabels;
	private boolean fbUserMissing;
	private boolean fbSystemMissing;
	private boolean fbWholeNumbers;

	public ValidValues(
			IValue aValidLow,
			IValue aValidHigh,
			boolean bLabels,
			boolean bUserMissing,
			boolean bSystemMissing,
			boolean bWholeNumbers)
		{
		fValidLow = aValidLow;
		fValidHigh = aValidHigh;
		fbLabels = bLabels;
		fbUserMissing = bUserMissing;
		fbSystemMissing = bSystemMissing;
		fbWholeNumbers = bWholeNumbers;
		}

	/**
	 * The checks run in a fixed order and the first one that decides wins: system missing accepts,
	 * a non-whole number rejects, user missing accepts, an existing label accepts, and only then
	 * do the bounds apply. aMissingValues and aValueLabelSet are dereferenced only when their flag
	 * is set.
	 */
	public boolean isValid(IValue aValue, IMissingValues aMissingValues, IValueLabelSet aValueLabelSet) throws DEObjectNotFoundException
		{
		if (fbSystemMissing && aValue.isMissingValue())
			return true;

		if (fbWholeNumbers && !aValue.isWholeNumber())
			return false;

		if (fbUserMissing && aMissingValues.isMissing(aValue))
			return true;

		if (fbLabels)
			{
			try
				{
				if (aValueLabelSet.getValueLabel(aValue) != null)
					return true;
				}
			catch (DEObjectNotFoundException txe)
				{ // no label for this value, continue with the range check
				}
			}

		// A bound that is null or is itself a missing value counts as absent. With low 1 and high
		// 5, the value 7 fails; with only low 1 set, 7 passes; with neither bound set, any value
		// passes.
		boolean bValid = false;
		if (fValidLow == null && fValidHigh == null)
			bValid = true;
		else if (fValidLow != null && !fValidLow.isMissingValue())
			{
			if (fValidHigh != null && !fValidHigh.isMissingValue())
				// range
				bValid = aValue.greaterEqual(fValidLow) && aValue.lessEqual(fValidHigh);
			else if (!fValidLow.isMissingValue())
				// limit
				bValid = aValue.greaterEqual(fValidLow);
			}
		else if (fValidHigh != null && !fValidHigh.isMissingValue())
			// limit
			bValid = aValue.lessEqual(fValidHigh);
		else
			bValid = true;

		return bValid;
		}

	public void setLow(IValue value)
		{
		fValidLow = value;
		}
	public void setHigh(IValue value)
		{
		fValidHigh = value;
		}
	public void setWholeNumbers(boolean pValue)
		{
		fbWholeNumbers = pValue;
		}
	public void setSystemMissing(boolean pValue)
		{
		fbSystemMissing = pValue;
		}
	public void setUserMissing(boolean pValue)
		{
		fbUserMissing = pValue;
		}
	public void setLabels(boolean pValue)
		{
		fbLabels = pValue;
		}
	}
