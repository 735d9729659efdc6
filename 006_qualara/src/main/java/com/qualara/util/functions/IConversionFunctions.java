package com.qualara.util.functions;

/**
 * Conversion failures are reported as null or NaN rather than thrown.
 */
public interface IConversionFunctions
{
	/**
	 * @param aValue
	 * @param aFormat
	 * @return String
	 */
	public String NumberToString(double aValue, String aFormat);

	/**
	 * @param aValue
	 * @param aFormat
	 * @return double
	 */
	public double StringToNumber(String aValue, String aFormat);

	/**
	 * @param aFormat
	 * @param aValue
	 * @return double
	 */
	public double GetDate(String aFormat, String aValue);
}
