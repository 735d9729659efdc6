package com.qualara.util.iocv;

/**
 * A variable format: the format type code, the field width and the number of decimals.
 */
public interface IFormat
{
    /**
     * The code is the one in FormatFactory's table, e.g. 5 for F.
     */
    public int getFormat();
    public int getWidth();
    public int getDecimals();
}
