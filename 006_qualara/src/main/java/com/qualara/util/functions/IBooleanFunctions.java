package com.qualara.util.functions;

/**
 * In each list method, element 0 is the value tested and the rest are candidates or bound pairs.
 */
public interface IBooleanFunctions
{
	/**
	 * @param aList
	 * @return boolean
	 */
	public boolean Any(String[] aList);
	/**
	 * @param aList
	 * @return boolean
	 */
	public boolean Any(double[] aList);

	/**
	 * @param aList
	 * @return boolean
	 */
	public boolean NotAny(String[] aList);
	/**
	 * @param aList
	 * @return boolean
	 */
	public boolean NotAny(double[] aList);

	/**
	 * @param aList
	 * @return boolean
	 */
	public boolean Range(String[] aList);
	/**
	 * @param aList
	 * @return boolean
	 */
	public boolean Range(double[] aList);

	/**
	 * @param aValue
	 * @return boolean
	 */
	public boolean IsMissing(double aValue);
}
