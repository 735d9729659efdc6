package com.qualara.util.functions;

import com.qualara.util.iocv.Functions;
import com.qualara.util.iocv.IOCVSettings;
import com.qualara.util.iocv.OBDTEX;

/**
 * fValue and fTex hold state across calls, so one instance should not be shared between threads.
 */
public class DateFunctions 
	extends FunctionsBase
	implements IDateFunctions
{

	double fValue;
	OBDTEX fTex;

	public DateFunctions()
	{
		super();
	}

	/**
	 * @param aSettings
	 */
	public DateFunctions(IOCVSettings aSettings)
	{
		super(aSettings);
	}

	/**
	 * A missing date sets fValue to missing and returns false, so the caller returns that missing
	 * value unchanged.
	 */
	private boolean setup(double aDate)
	{
		boolean result = true;
		if (isMissing(aDate) == true) {
			fValue = getMissing();
			result = false;
		}
		else {
			fTex = new OBDTEX(new Double(aDate));
		}
		return result;
	}

	/**
	 * @param aYear
	 * @param aMonth
	 * @param aDay
	 * @return double
	 */
	public double Yrmoda(int aYear, int aMonth, int aDay)
	{
		return Functions.YRMODA(aYear, aMonth, aDay, getEpoch());
	}

	/**
	 * @param aDay
	 * @param aMonth
	 * @param aYear
	 * @return double
	 */
	public double DateDmy(int aDay, int aMonth, int aYear)
	{
		// Turns the day count from YRMODA into seconds by multiplying by 86400.
		return Functions.YRMODA(aYear, aMonth, aDay, getEpoch()) *
				 86400.0;
	}

	/**
	 * @param aMonth
	 * @param aYear
	 * @return double
	 */
	public double DateMoyr(int aMonth, int aYear)
	{
		return Functions.YRMODA(aYear, aMonth, 1, getEpoch()) *
				 86400.0;
	}

	/**
	 * @param aWeek
	 * @param aYear
	 * @return double
	 */
	public double DateWkyr(int aWeek, int aYear)
	{
		// Week n starts on day (n-1)*7+1 of January. For example, week 3 is January 15, and the
		// day count is passed to YRMODA past the month end.
		return Functions.YRMODA(aYear, 1, (aWeek - 1) * 7 + 1,
										getEpoch()) *
					86400.0;
	}

	/**
	 * @param aQuarter
	 * @param aYear
	 * @return double
	 */
	public double DateQyr(int aQuarter, int aYear)
	{
		// Quarter q maps to month (q-1)*3+1, so quarter 3 starts in July.
		return Functions.YRMODA(aYear, (aQuarter - 1) * 3 + 1, 1, getEpoch()) *
				 86400.0;
	}

	/**
	 * @param aYear
	 * @param aYearDay
	 * @return double
	 */
	public double DateYrday(int aYear, int aYearDay)
	{
		return Functions.YRMODA(aYear, 1, aYearDay, getEpoch()) *
				 86400.0;
	}


	/**
	 * @param aDateTime
	 * @return double
	 */
	public double XDateDate(double aDateTime)
	{
		if (isMissing(aDateTime) == true) {
			fValue = getMissing();
		}
		else {
			// Truncates to a whole day in seconds. The long cast rounds toward zero, so negative
			// times move forward rather than back.
			fValue = (long)(aDateTime / 86400.0) *
					 86400.0;
		}
		return fValue;
	}
	/**
	 * @param aDateTime
	 * @return double
	 */
	public double XDateHour(double aDateTime)
	{
		if (setup(aDateTime) == true) {
			fValue = fTex.getHours();
		}
		return fValue;
	}
	/**
	 * @param aDateTime
	 * @return double
	 */
	public double XDateJday(double aDateTime)
	{
		if (setup(aDateTime) == true) {
			fValue = Functions.JDay(fTex.getYear(), fTex.getMonth(),
										   fTex.getDay());
		}
		return fValue;
	}
	/**
	 * @param aDateTime
	 * @return double
	 */
	public double XDateMdat(double aDateTime)
	{
		if (setup(aDateTime) == true) {
			fValue = fTex.getDay();
		}
		return fValue;
	}
	/**
	 * @param aDateTime
	 * @return double
	 */
	public double XDateMin(double aDateTime)
	{
		if (setup(aDateTime) == true) {
			fValue = fTex.getMinutes();
		}
		return fValue;
	}
	/**
	 * @param aDateTime
	 * @return double
	 */
	public double XDateMonth(double aDateTime)
	{
		if (setup(aDateTime) == true) {
			fValue = fTex.getMonth();
		}
		return fValue;
	}
	/**
	 * @param aDateTime
	 * @return double
	 */
	public double XDateQuarter(double aDateTime)
	{
		if (setup(aDateTime) == true) {
			// Derived from the month. Example: month 4 gives floor(1)+1 = 2.
			fValue = (double)(fTex.getMonth() - 1) / 3;
			fValue = Math.floor(fValue) + 1;
		}
		return fValue;
	}

	/**
	 * @param aDateTime
	 * @return double
	 */
	public double XDateSec(double aDateTime)
	{
		if (setup(aDateTime) == true) {
			fValue = fTex.getSeconds();
		}
		return fValue;	
	}

	/**
	 * @param aDateTime
	 * @return double
	 */
	public double XDateTdat(double aDateTime)
	{
			if (isMissing(aDateTime) == true) {
				fValue = getMissing();
			}
			else {
					// Day count since the epoch, not seconds.
					fValue = (long)(aDateTime / 86400.0);
			}
			return fValue;
	}
	/**
	 * @param aDateTime
	 * @return double
	 */
	public double XDateTime(double aDateTime)
	{
		if (setup(aDateTime) == true) {
			fValue = fTex.getHours() * 3600.0 +
					 fTex.getMinutes() * 60.0 +
					 fTex.getSeconds();
		}
		return fValue;
	}
	/**
	 * @param aDateTime
	 * @return double
	 */
	public double XDateWeek(double aDateTime)
	{
		if (setup(aDateTime) == true) {
			// Weeks start on Jday 1, 8, 15 and so on. Example: Jday 104 gives floor(14.71)+1 = 15.
			fValue = (double)(Functions.JDay(fTex.getYear(),
										   fTex.getMonth(),
										   fTex.getDay()) - 1) / 7;
			fValue = Math.floor(fValue) + 1;
		}
		return fValue;
	}
	/**
	 * @param aDateTime
	 * @return double
	 */
	public double XDateWkday(double aDateTime)
	{
		if (isMissing(aDateTime) == true) {
			fValue = getMissing();
		}
		else {
				long daynum = (long)(aDateTime / 86400.0);
				// Day 0 maps to 5, and results range from 1 to 7. A negative daynum gives a
				// negative remainder in Java.
				fValue = ((daynum+4) % 7)+1;
		}
		return fValue;
	}
	/**
	 * @param aDateTime
	 * @return double
	 */
	public double XDateYear(double aDateTime)
	{
		if (setup(aDateTime) == true) {
			fValue = fTex.getYear();
		}
		return fValue;
	}
}
