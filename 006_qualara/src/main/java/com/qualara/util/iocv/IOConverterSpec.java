package com.qualara.util.iocv;

/**
 * What a converter is asked to do: the format to convert by, the settings, and the value to
 * convert. The spec answers for its format, so it can stand where a format is expected.
 */
public class IOConverterSpec implements IFormat
{
    /**
     * Package of the specification classes.
     */
    protected static final String packageName = "com.qualara.util.iocv";

    private IFormat fFormat;
    private IOCVSettings fSettings;
    private Object fSource;

    /**
     * Settings may be null; IOConverter fills them in before converting.
     */
    public IOConverterSpec(IFormat format, IOCVSettings settings, Object source)
    {
        fFormat = format;
        fSettings = settings;
        fSource = source;
    }

    /**
     * Reads from the wrapped format, so a null format fails here, not in the constructor.
     */
    public int getFormat()
    {
        return fFormat.getFormat();
    }

    public int getWidth()
    {
        return fFormat.getWidth();
    }

    public int getDecimals()
    {
        return fFormat.getDecimals();
    }

    public Object getSource()
    {
        return fSource;
    }

    public IOCVSettings getIOCVSettings()
    {
        return fSettings;
    }

    /**
     * Used by IOConverter to give a spec built without settings the converter's own.
     */
    void setIOCVSettings(IOCVSettings settings)
    {
        fSettings = settings;
    }
}
