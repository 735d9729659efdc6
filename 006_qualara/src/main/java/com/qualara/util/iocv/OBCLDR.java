package com.qualara.util.iocv;

/**
 Converts DR format integer into YM format
 */

public class OBCLDR
{
    private int mDay;
    private int month;

    public OBCLDR(int date, int julian)
    {
        //	Local variables
        boolean notLeap;

        // The date argument is only used for the leap-year test; julian is the day of the year,
        // starting at 1.
        notLeap = !Functions.isLeapYear(date);
        mDay = julian;
        //	Past the end of February
        if (mDay > 59 + (notLeap ? 0 : 1))
        {
            //	Shift the day as if February had 30 days
            mDay = mDay + 2 - (notLeap ? 0 : 1);
        }
        // Integer arithmetic with a 30.55-day average month; e.g. day 32 (Feb 1, non-leap) gives
        // month 4, day 1, then month 2.
        month = (mDay + 91) * 100 / 3055;
        //	Remove the number of days to drop it into a month
        mDay = mDay + 91 - (month * 3055 / 100);
        //	Start the month count at 1
        month -= 2;
    }

    public int getDay()
    { return mDay; };
    public int getMonth()
    { return month; };
}
