/*
 * Declares conversions of days, or hours, minutes and seconds, into seconds, and of seconds back.
 */
package com.qualara.util.functions;

public interface ITimeFunctions
{
	public double TimeDays(int aDays);
	public double TimeHms(int aHours, int aMinutes, int aSeconds);
	public double CTimeDays(double aSeconds);
	public double CTimeMinutes(double aSeconds);
	public double CTimeSeconds(double aSeconds);
}
