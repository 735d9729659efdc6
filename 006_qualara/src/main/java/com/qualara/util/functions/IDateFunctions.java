package com.qualara.util.functions;

/**
 * DateXxx methods return seconds since the epoch and Yrmoda returns days; XDate methods take
 * seconds.
 */
public interface IDateFunctions
{
	public double Yrmoda(int aYear, int aMonth, int aDay);

	/**
	 * @param aDay
	 * @param aMonth
	 * @param aYear
	 * @return double
	 */
	public double DateDmy(int aDay, int aMonth, int aYear);

	/**
	 * @param aMonth
	 * @param aYear
	 * @return double
	 */
	public double DateMoyr(int aMonth, int aYear);

	/**
	 * @param aWeek
	 * @param aYear
	 * @return double
	 */
	public double DateWkyr(int aWeek, int aYear);

	/**
	 * @param aQuarter
	 * @param aYear
	 * @return double
	 */
	public double DateQyr(int aQuarter, int aYear);

	/**
	 * @param aDateTime
	 * @return double
	 */
	public double XDateDate(double aDateTime);
	/**
	 * @param aDateTime
	 * @return double
	 */
	public double XDateHour(double aDateTime);
	/**
	 * @param aDateTime
	 * @return double
	 */
	public double XDateJday(double aDateTime);
	/**
	 * @param aDateTime
	 * @return double
	 */
	public double XDateMdat(double aDateTime);
	/**
	 * @param aDateTime
	 * @return double
	 */
	public double XDateMin(double aDateTime);
	/**
	 * @param aDateTime
	 * @return double
	 */
	public double XDateMonth(double aDateTime);
	/**
	 * @param aDateTime
	 * @return double
	 */
	public double XDateQuarter(double aDateTime);
	/**
	 * @param aDateTime
	 * @return double
	 */
	public double XDateSec(double aDateTime);
	/**
	 * @param aDateTime
	 * @return double
	 */
	public double XDateTdat(double aDateTime);
	/**
	 * @param aDateTime
	 * @return double
	 */
	public double XDateTime(double aDateTime);
	/**
	 * @param aDateTime
	 * @return double
	 */
	public double XDateWeek(double aDateTime);
	/**
	 * @param aDateTime
	 * @return double
	 */
	public double XDateWkday(double aDateTime);
	/**
	 * @param aDateTime
	 * @return double
	 */
	public double XDateYear(double aDateTime);
}
