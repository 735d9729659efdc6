package com.qualara.util.iocv;

import com.qualara.util.factory.IFactory;

/**
 Input converter object for a day and time input format.
 
 The leading number is a day count; the rest of the field is
 converted as a time.
 */

public class OBIDTM extends IOCVWorker
{
    public OBIDTM(IFactory f)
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
        //	Local variables
        Double result = null;
        int fmt;
        double value;
        double slop;
        Object source;
        IOConverterSpec spec = (IOConverterSpec) request;

        fmt = spec.getFormat();
        source = spec.getSource();
        if (source instanceof String && fmt == 25)
        {

            //	Local Variable
            String fld = (String) source;
            ITokenizer tokens = new DateTokenizer(fld);
            if (Functions.isMissingValue(fld))
            {
                value = spec.getIOCVSettings().getSystemMissing();
            }
            else
            {
                // An empty or all-blank field after the missing check depends on the tokenizer
                // giving an end token here rather than looping forever.
                IToken tnext = tokens.nextElement();
                //	Skip leading white space
                while (tnext.type() == IToken.whiteSpace)
                    tnext = tokens.nextElement();
                //	If the first token is anything other than a number then
                //	it is an invalid pattern
                if (tnext.type() != IToken.number)
                {
                    throw new IOCVException(this, "Invalid_Date_Time", new Object[]
                            { tnext.asString() }
                    );
                }
                //
                value = tnext.asDouble();
                slop = 1.0;
                //  Keep the sign separately
                if (value < 0)
                {
                    slop = -1.0;
                    value = -value;
                }
                //	The remaining tokens form the time part
                String s = new String();
                while (tokens.hasMoreElements())
                {
                    tnext = tokens.nextElement();
                    s = s.concat(tnext.asString());
                }
                // Format 21 sends the rest to the time converter, with the width of the remaining
                // text and the caller's decimals.
                Format f = new Format(21, s.length(), spec.getDecimals());
                //
                InputConverterSpec sspec = new InputConverterSpec(f, spec.getIOCVSettings(), s);
                //
                Object ss = IOCVFactory.getInstance().create(sspec);
                // A non-Double result, including null when no worker matched, is reported as
                // Invalid_Time.
                if (!(ss instanceof Double)) throw new IOCVException(this, "Invalid_Time", null);
                double sss = ((Double) ss).doubleValue();
                value = slop * (value * 86400 + sss);
            }
            result = new Double(value);
        }
        return result;
    }
}
