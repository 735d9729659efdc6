package com.qualara.util.iocv;

/**
 Defines an information record used to define the behaviour of a
 standalone InputConverter.
 
 This class extends IOConverterSpec adding methods used by the Factory to
 create class names from discovered values.
 */

public class InputConverterSpec extends IOConverterSpec
{
    public InputConverterSpec(IFormat format, IOCVSettings ioShell, Object source)
    {
        super(format, ioShell, source);
    }

    /**
     * Leaves the settings null, so converters that read getIOCVSettings cannot use a spec built
     * this way.
     */
    public InputConverterSpec(IFormat format, Object source)
    {
        super(format, null, source);
    }

    /**
     * The class name is built from packageName at run time, so an InputConverterSpec must exist in
     * that package or this throws.
     */
    public Class getSpec() throws ClassNotFoundException
    {
        //	Return a class for the specification
        return Class.forName(packageName + ".InputConverterSpec");
    }
}
