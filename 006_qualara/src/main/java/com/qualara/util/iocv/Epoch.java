package com.qualara.util.iocv;

/**
 * The first year of the hundred-year window into which two-digit years are placed.
 */
public class Epoch implements java.io.Serializable
{
    private int fYear;

    /**
     * For example, Epoch(1950) puts 50 to 99 in 1950 to 1999 and 0 to 49 in 2000 to 2049.
     */
    public Epoch(int year)
    {
        fYear = year;
    }

    public int getYear()
    {
        return fYear;
    }
}
