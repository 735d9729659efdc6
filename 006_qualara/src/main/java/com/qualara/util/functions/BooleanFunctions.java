package com.qualara.util.functions;

import com.qualara.util.iocv.IOCVSettings;

/**
 * Boolean helpers over a list whose first element is the value under test and whose remaining
 * elements are the candidates or range bounds.
 */
public class BooleanFunctions 
    extends FunctionsBase 
    implements IBooleanFunctions
{

	public BooleanFunctions()
	{
		super();
	}

	/**
	 * @param aSettings
	 */
	public BooleanFunctions(IOCVSettings aSettings)
	{
		super(aSettings);
	}

	/**
	 * @param aList
	 * @return boolean
	 */
	public boolean Any(String[] aList)
	{
		// Element 0 is the value sought; it matches only an exact duplicate among elements 1
		// onward. An empty or one-element list yields false, and a null list or null first element
		// throws.
		boolean result = false;
		int length = aList.length;
		if (length >= 1) {
			String value = aList[0];
			for (int index = 1; index < length; index++) {
				if (value.equals(aList[index]) == true) {
					result = true;
					break;
				}
			}
		}
		return result;
	}
	/**
	 * @param aList
	 * @return boolean
	 */
	public boolean Any(double[] aList)
	{
		// Uses exact ==, so NaN never matches, not even another NaN. Example: {3, 1, 3} gives true
		// and {3, 1, 2} gives false.
		boolean result = false;
		int length = aList.length;
		if (length >= 1) {
			double value = aList[0];
			for (int index = 1; index < length; index++) {
				if (value == aList[index]) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * @param aList
	 * @return boolean
	 */
	public boolean NotAny(String[] aList)
	{
		// Also true for an empty or one-element list, since Any is false there.
		return !Any(aList);
	}
	/**
	 * @param aList
	 * @return boolean
	 */
	public boolean NotAny(double[] aList)
	{
		return !Any(aList);
	}

	/**
	 * @param aList
	 * @return boolean
	 */
	public boolean Range(double[] aList)
	{
		// Bounds come in pairs after element 0: {5, 1, 4, 6, 9} tests [1,4] then [6,9] and gives
		// false. A trailing unpaired bound is ignored.
		boolean result = false;
		int length = aList.length;
		if (length > 0) {
			double value = aList[0];

			// Specifications start at next nearest odd index value.
			for (int index = 1; index < length; index += 2) {
				if (rangeTest(value, aList, index) == true) {
					result = true;
					break;
				}
			}
		}
		return result;
	}
	/**
	 * @param aList
	 * @return boolean
	 */
	public boolean Range(String[] aList)
	{
		// Ranges compare with String.compareTo, so ordering is by UTF-16 code unit, not locale.
		boolean result = false;
		int length = aList.length;
		if (length > 0) {
			String value = aList[0];

			// Specifications start at next nearest odd index value.
			for (int index = 1; index < length; index += 2) {
				if (rangeTest(value, aList, index) == true) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * @param aValue
	 * @param aList
	 * @param aListIndex
	 * @return boolean - true if the value is with the range specified.
	 */
	private boolean rangeTest(double aValue, double[] aList, int aListIndex)
	{
		// Both bounds are inclusive. When the pair runs past the array end, the result is false
		// rather than an exception.
		boolean result = false;
		if (aList.length > aListIndex + 1) {
			result = (aList[aListIndex] <= aValue &&
						 aValue <= aList[aListIndex + 1]);
		}
		return result;
	}
	/**
	 * @param aValue
	 * @param aList
	 * @param aListIndex
	 * @return boolean - true if the value is with the range specified.
	 */
	private boolean rangeTest(String aValue, String[] aList, int aListIndex)
	{
		boolean result = false;
		if (aList.length > aListIndex + 1) {
			result = (aValue.compareTo(aList[aListIndex]) >= 0 &&
						 aValue.compareTo(aList[aListIndex + 1]) <= 0);
		}
		return result;
	}

	/**
	 * @param aValue
	 * @return boolean
	 */
	public boolean IsMissing(double aValue)
	{
		return isMissing(aValue);
	}
}
