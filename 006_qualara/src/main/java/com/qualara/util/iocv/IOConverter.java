package com.qualara.util.iocv;

/**
 * Converts values to text and text to values by a format, through the converters of
 * IOCVFactory.
 */
public class IOConverter implements java.io.Serializable
{
    private IOCVSettings fSettings;

    public IOConverter()
    {
        this(new IOCVSettings());
    }

    public IOConverter(IOCVSettings settings)
    {
        fSettings = settings;
    }

    public IOCVSettings getSettings()
    {
        return fSettings;
    }

    /**
     * @return the value of the spec as text, or null if no converter handles its format and value
     */
    public String asString(IOutputConverterSpec spec) throws Exception
    {
        // Output converters give text, so the result is cast to String.
        return (String) convert(spec);
    }

    /**
     * @return the value read from the text of the spec, or null if no converter handles its format
     */
    public Object fromString(InputConverterSpec spec) throws Exception
    {
        return convert(spec);
    }

    private Object convert(IOConverterSpec spec) throws Exception
    {
        // Settings already on the spec win; a spec without them gets this converter's and keeps
        // them.
        if (spec.getIOCVSettings() == null)
            spec.setIOCVSettings(fSettings);
        return IOCVFactory.getInstance().create(spec);
    }
}
