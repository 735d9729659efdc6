/*
 * Converts whole days, or hours, minutes and seconds, into seconds. It also converts seconds back
 * into days, hours or minutes by dividing by 86400, 3600 or 60.
 */
package com.qualara.util.functions;

import com.qualara.util.iocv.IOCVSettings;
import com.qualara.util.iocv.OBDTEX;

public class TimeFunctions 
	extends FunctionsBase
	implements ITimeFunctions
{
	double fValue;
	OBDTEX fTex;

	public TimeFunctions()
	{
		super();
	}

	/**
	 * @param aSettings
	 */
	public TimeFunctions(IOCVSettings aSettings)
	{
		super(aSettings);
	}


	/**
	 * On a missing date this stores the missing value in fValue and returns false; otherwise it
	 * builds fTex from the date and returns true.
	 */
	boolean setup(double aDate)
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
	 * @param aDays
	 * @return double
	 */
	public double TimeDays(int aDays)
	{
		return aDays * 86400.0;
	}
	public double TimeHms(int aHours, int aMinutes, int aSeconds)
	{
		// Example: 1 h, 2 min, 3 s gives 3600 + 120 + 3 = 3723.
		return aHours * 3600.0 +
			   aMinutes * 60 +
			   aSeconds;
	}
	public double CTimeDays(double aSeconds)
	{
		return aSeconds / 86400.0;
	}
	public double CTimeHours(double aSeconds)
	{
		return aSeconds / 3600.0;
	}
	public double CTimeMinutes(double aSeconds)
	{
		return aSeconds / 60.0;
	}
	public double CTimeSeconds(double aSeconds)
	{
		return aSeconds;
	}
}
