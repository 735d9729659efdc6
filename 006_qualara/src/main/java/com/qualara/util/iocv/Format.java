package com.qualara.util.iocv;

/**
 * Plain holder of a format type code (1 alpha, 5 numeric, 20 date ...), its width and decimals.
 */
public class Format implements IFormat, java.io.Serializable
{
    private int fFormat;
    private int fWidth;
    private int fDecimals;

    /**
     * A numeric format of width 8 and 2 decimals.
     */
    public Format()
    {
        // Code 5 is F in FormatFactory's table, so this is F8.2.
        this(5, 8, 2);
    }

    public Format(int format, int width, int decimals)
    {
        // Not checked: a width of 0 or negative decimals are stored as given.
        setFormat(format, width, decimals);
    }

    public void setFormat(int format, int width, int decimals)
    {
        fFormat = format;
        fWidth = width;
        fDecimals = decimals;
    }

    public int getFormat()
    {
        return fFormat;
    }

    public int getWidth()
    {
        return fWidth;
    }

    public int getDecimals()
    {
        return fDecimals;
    }
}
