/*
 * Breaks a seconds count into calendar and clock fields once, in the constructor; the getters only
 * return the stored results. Whole days are split off by floor division and turned into a date
 * with java.time. The rest of the day becomes hours, minutes and fractional seconds.
 */
package com.qualara.util.iocv;

import java.time.LocalDate;

/**
 * Splits an internal date-time, seconds since 14 October 1582, into its year, month, day,
 * hours, minutes and seconds.
 */
public class OBDTEX
{
    private int fYear;
    private int fMonth;
    private int fDay;
    private int fHours;
    private int fMinutes;
    private double fSeconds;

    /**
     * @param value a Number holding the seconds
     */
    public OBDTEX(Object value)
    {
        // A value that is not a Number throws ClassCastException.
        double seconds = ((Number) value).doubleValue();
        // Math.floor keeps negative values right: -1 second gives day -1 and rest 86399, i.e. 13
        // October 1582 at 23:59:59.
        long days = (long) Math.floor(seconds / 86400.0);
        double rest = seconds - days * 86400.0;
        LocalDate date = LocalDate.ofEpochDay(Functions.kEpochDay + days);
        fYear = date.getYear();
        fMonth = date.getMonthValue();
        fDay = date.getDayOfMonth();
        // rest lies in [0, 86400), so the casts truncate to hours 0 to 23 and minutes 0 to 59. For
        // example, 2 days plus 3723.5 seconds gives 16 October 1582, 1:02:03.5.
        fHours = (int) (rest / 3600);
        rest -= fHours * 3600.0;
        fMinutes = (int) (rest / 60);
        fSeconds = rest - fMinutes * 60.0;
    }

    public int getYear()
    {
        return fYear;
    }

    public int getMonth()
    {
        return fMonth;
    }

    public int getDay()
    {
        return fDay;
    }

    public int getHours()
    {
        return fHours;
    }

    public int getMinutes()
    {
        return fMinutes;
    }

    public double getSeconds()
    {
        return fSeconds;
    }
}
