package com.qualara.util.functions;

/**
 * Provides the methd definitions for the math functions.
 */
public interface IMathFunctions
{
	/**
	 * Finds the string that is the minimum value compared to all other
	 * objects in the list - comparison uses the String.compareTo() method.
	 * 
	 * @param aList who's elements are to be evaluated to find the minimum.
	 * @return String object which is the minimum value compared to the other
	 *			So ORDERING DOES APPLY.
	 */
	public String Min(String[] aList);

	/**
	 * Finds the numeric value which is the minimum value of the set provided.
	 *  Any missing values will NOT be included in the test and will NOT be
	 * evaluated as the minimum.
	 * 
	 * @param aList to be evaluated.
	 * @return double value that was the minimum value found or missing if
	 *		all values are missing.
	 */
	public double Min(double[] aList);

	/**
	 * Finds the string that is the maxium value compared to all other
	 * objects in the list - comparison uses the String.compareTo() method.
	 * 
	 * @param aList who's elements are to be evaluated to find the maximum.
	 * @return String object which is the maximum value compared to the other
	 *			So ORDERING DOES APPLY.
	 */
	public String Max(String[] aList);

	/**
	 * Finds the numeric value which is the maximum value of the set provided.
	 *  Any missing values will NOT be included in the test and will NOT be
	 * evaluated as the maximum.
	 * 
	 * @param aList to be evaluated.
	 * @return double value that was the maximum value found or missing if
	 *		all values are missing.
	 */
	public double Max(double[] aList);

	/**
	 * Calculates the sum of all NON-missing values in the list provided.
	 * 
	 * @param aList to be evaluated.
	 * @return sum of all non-missing values.
	 */
	public double Sum(double[] aList);
}
