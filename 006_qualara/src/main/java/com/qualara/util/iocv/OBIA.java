package com.qualara.util.iocv;

import com.qualara.util.factory.IFactory;

/**
 Input converter object for a input alphanumeric conversion.
 
 All open ended conversions are to be implemented with
 output converters unless that is not reasonably possible.
 */

public class OBIA extends IOCVWorker
{
    private static char[] kBlank =
    { ' ' };

    public OBIA(IFactory f)
    {
        super(f);
    }

    public Class getSpec() throws ClassNotFoundException
    {
        //	Return a class for the specification
        return Class.forName("com.qualara.util.iocv.InputConverterSpec");
    }

    public Object create(Object request) throws Exception
    {
        //  Create an object from the IFactory
        //	local variables
        int fmt;
        Object source;
        String result = null;
        IOConverterSpec spec = (IOConverterSpec) request;

        fmt = spec.getFormat();
        source = spec.getSource();
        // Only format code 1 with a String source is handled; anything else returns null so the
        // factory can try another worker.
        if (source instanceof String && fmt == 1)
            result = blankPadded((String) source, spec.getWidth());
        return result;
    }

    /**
     * Truncates to width but never appends blanks, so a shorter input is returned at its own
     * length; kBlank is not used.
     */
    private String blankPadded(String a, int width)
    {
        //	local variables
        int s;
        int i;
        StringBuffer result;
        int l = a.length();

        result = new StringBuffer(width);
        // s is the smaller of the two lengths, which keeps charAt in range.
        s = l < width ? l : width;
        for (i = 0; i < s; i++)
            result.append(a.charAt(i));
        return new String(result);
    }
}
