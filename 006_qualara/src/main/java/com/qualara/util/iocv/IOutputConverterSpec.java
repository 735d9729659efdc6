package com.qualara.util.iocv;

/**
 * Specification of an output conversion: a value (a Double or a String) to text.
 */
public class IOutputConverterSpec extends IOConverterSpec
{
    /**
     * The settings are given by the IOConverter that runs the spec.
     */
    public IOutputConverterSpec(IFormat format, Object source)
    {
        // Null settings so that the IOConverter running the spec supplies its own.
        super(format, null, source);
    }
}
