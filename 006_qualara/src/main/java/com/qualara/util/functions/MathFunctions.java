/*
 * Finds the minimum and maximum of string arrays by String.compareTo and of double arrays, and
 * sums double arrays. The numeric methods skip values equal to the settings' system-missing value
 * through the inherited isMissing, so with no settings every value counts. A null array gives null
 * for strings and 0 for numbers.
 */
package com.qualara.util.functions;

import com.qualara.util.iocv.IOCVSettings;

/**
 * Provides the concrete methods for the math functions.
 */
public class MathFunctions 
	extends FunctionsBase
	implements IMathFunctions
{
	public MathFunctions()
	{
		super();
	}

	public MathFunctions(IOCVSettings aSettings)
	{
		super(aSettings);
	}

	/**
	 * @param aList
	 * @return String
	 */
	public String Min(String[] aList)
	{
		String result = null;
		if (aList != null) {
			int length = aList.length;
			if (length > 0) {
				result = aList[0];
			}
			for (int index = 1; index < length; index++) {
				String value = aList[index];
				if (result.compareTo(value) > 0) {
					result = value;
				}
			}
		}
		return result;
	}

	/**
	 * @param aList
	 * @return double
	 */
	public double Min(double[] aList)
	{
		double result = 0d;
		if (aList != null) {
			int length = aList.length;
			if (length > 0) {
				result = aList[0];
			}

			for (int index = 1; index < length; index++) {
				double value = aList[index];
				// A missing current result is replaced by the next value outright, so leading
				// missing values drop out. With missing M, {M, 5, 3} goes M, then 5, then 3; an
				// all-missing list yields M, and an empty list yields 0.
				if (isMissing(result) == true) {
					result = value;
				}
				else if (isMissing(value) == false && value < result) {
					result = value;
				}
			}
		}
		return result;
	}

	/**
	 * @param aList
	 * @return String
	 */
	public String Max(String[] aList)
	{
		String result = null;
		if (aList != null) {
			int length = aList.length;
			if (length > 0) {
				result = aList[0];
			}
			for (int index = 1; index < length; index++) {
				String value = aList[index];
				if (result.compareTo(value) < 0) {
					result = value;
				}
			}
		}
		return result;
	}
	/**
	 * @param aList
	 * @return double
	 */
	public double Max(double[] aList)
	{
		double result = 0d;
		if (aList != null) {
			int length = aList.length;
			if (length > 0) {
				result = aList[0];
			}
			for (int index = 1; index < length; index++) {
				double value = aList[index];
				// Same rule as Min: a missing running maximum is replaced by the next value,
				// whatever that value is.
				if (isMissing(result) == true) {
					result = value;
				}
				else if (isMissing(value) == false && value > result) {
					result = value;
				}
			}
		}
		return result;
	}

	/**
	 * @param aList
	 * @return double
	 */
	public double Sum(double[] aList)
	{
		double result = 0d;
		
		if (aList != null) {
			int length = aList.length;
			
			for (int index = 0; index < length; index++) {
				double value = aList[index];
				// Example with missing M: {2, M, 3} sums to 5; an empty list sums to 0.
				if (isMissing(aList[index]) == false) {
					result += value;
				}
			}
		}
		return result;
	}
}
