package com.qualara.util.iocv;

import java.time.LocalDate;

/**
 * Date and number helpers shared by the converters. Internal dates count days (and seconds)
 * from 14 October 1582, which is day 0.
 */
public class Functions
{
    /**
     * 14 October 1582 as a day of java.time's epoch.
     */
    static final long kEpochDay = LocalDate.of(1582, 10, 14).toEpochDay();

    private static final String[] kMonths = {
        "JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"
    };

    private Functions()
    {
    }

    /**
     * Gregorian rule: 1900 is not a leap year, 2000 is.
     */
    public static boolean isLeapYear(int year)
    {
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    /**
     * Years from 1582 on are valid.
     */
    public static boolean isYearValid(int year)
    {
        return year >= 1582 && year <= 47516;
    }

    /**
     * Puts a year of 0 to 99 into the hundred years that start with the epoch's year (into the
     * 1900s when there is no epoch); other years are returned as they are.
     */
    public static int Year4(int year, Epoch epoch)
    {
        if (year < 0 || year > 99)
            return year;
        if (epoch == null)
            return 1900 + year;
        int first = epoch.getYear();
        // Epoch 1950: 1950 - 50 = 1900, so year 30 gives 1930, which is before 1950 and becomes
        // 2030.
        int result = first - first % 100 + year;
        if (result < first)
            result += 100;
        return result;
    }

    /**
     * @return true if the year can be written with two digits, i.e. lies in the epoch's hundred
     *         years
     */
    public static boolean is2DigitYear(int year, Epoch epoch)
    {
        // Epoch 1950 covers 1950 up to 2049.
        return epoch != null && year >= epoch.getYear() && year < epoch.getYear() + 100;
    }

    /**
     * Day number of a date, 15 October 1582 being day 1. Months past 12 run into the following
     * years and days past the month's end into the following months.
     */
    public static double YRMODA(int year, int month, int day, Epoch epoch)
    {
        // floorDiv and floorMod carry months both ways: month 13 of 2000 is January 2001, month 0
        // is December 1999.
        int y = Year4(year, epoch) + Math.floorDiv(month - 1, 12);
        int m = Math.floorMod(month - 1, 12) + 1;
        // Days are added to the month's first day, so day 32 of January is February 1 and day 0 is
        // the last day of the previous month.
        return LocalDate.of(y, m, 1).toEpochDay() + (day - 1) - kEpochDay;
    }

    /**
     * @return the day of the year, 1 for January 1
     */
    public static int JDay(int year, int month, int day)
    {
        // Unlike YRMODA, an invalid date throws DateTimeException.
        return LocalDate.of(year, month, day).getDayOfYear();
    }

    /**
     * @return the month (1 to 12) whose name the text starts with, 0 if none
     */
    public static int findMonth(String name)
    {
        // Expects upper case, so "jan" gives 0; fewer than three characters also give 0.
        if (name.length() >= 3) {
            for (int i = 0; i < kMonths.length; i++) {
                if (name.startsWith(kMonths[i]))
                    return i + 1;
            }
        }
        return 0;
    }

    /**
     * @return the three-letter name of the month (1 to 12)
     */
    public static String findMonth(int month)
    {
        // A month outside 1 to 12 throws ArrayIndexOutOfBoundsException.
        return kMonths[month - 1];
    }

    /**
     * A blank field or a lone period stands for a missing value.
     */
    public static boolean isMissingValue(String field)
    {
        String s = field.trim();
        return s.length() == 0 || s.equals(".");
    }

    /**
     * Output of the special values: the system-missing value is written as a period,
     * right-aligned in the field.
     *
     * @return the text of a special value, or null if the value is an ordinary one
     */
    public static String isOBOSP(double value, int width, int decimals, IOCVSettings settings)
    {
        // Only an exact match with the system-missing value counts.
        if (settings == null || value != settings.getSystemMissing())
            return null;
        StringBuffer result = new StringBuffer();
        // Width 4 gives three blanks then the period; a width of 1 or less gives just ".".
        for (int i = 1; i < width; i++)
            result.append(' ');
        return result.append('.').toString();
    }

    /**
     * @return the integral decimal logarithm (digits less one) of a positive number, 0 below 10
     */
    public static int ILog10(int value)
    {
        int result = 0;
        // Values below 10, negatives included, give 0.
        while (value >= 10) {
            value /= 10;
            result++;
        }
        return result;
    }

    /**
     * @return 10 to the given power
     */
    public static long LPWR10(int power)
    {
        long result = 1;
        // Power 0 or less gives 1; past power 18 the long overflows.
        for (int i = 0; i < power; i++)
            result *= 10;
        return result;
    }

    /**
     * @return the value scaled by 10 to the given power
     */
    public static double lscl10(double value, int power)
    {
        return value * Math.pow(10, power);
    }
}
