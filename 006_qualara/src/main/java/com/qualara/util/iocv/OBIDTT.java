package com.qualara.util.iocv;

import com.qualara.util.factory.IFactory;

/**
 Input converter object for a input datetime format.
 */

public class OBIDTT extends IOCVWorker
{
    public OBIDTT(IFactory f)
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
        //	The leading number is taken as days; the remainder of the string
        //	is fed back to the converter factory
        if (source instanceof String && fmt == 22 /** datetime */
        )
        {

            //	A datetime conversion specification
            //	Local Variable
            String fld = (String) source;
            ITokenizer tokens = new DateTokenizer(fld);
            if (Functions.isMissingValue(fld))
            {
                value = spec.getIOCVSettings().getSystemMissing();
            }
            else
            {
                IToken tnext = tokens.nextElement();
                while (tnext.type() == IToken.whiteSpace)
                    tnext = tokens.nextElement();
                //	Must be a number to get to a remainder.
                if (tnext.type() != IToken.number)
                {
                    throw new IOCVException(this, "Invalid_Date_Time", new Object[]
                            { tnext.asString() }
                    );
                }
                value = tnext.asDouble();
                slop = 1.0;
                if (value < 0)
                {
                    slop = -1.0;
                    value = -value;
                }
                String s = new String();
                while (tokens.hasMoreElements())
                {
                    tnext = tokens.nextElement();
                    s = s.concat(tnext.asString());
                }
                //
                InputConverterSpec sspec = new InputConverterSpec(new Format(21, s.length(), spec.getDecimals()), spec.getIOCVSettings(), s);
                //
                Object ss = IOCVFactory.getInstance().create(sspec);

                // A null or non-Double result from the recursive conversion ends as Invalid_Time.
                if (!(ss instanceof Double)) throw new IOCVException(this, "Invalid_Time", null);
                double sss = ((Double) ss).doubleValue();
                // Days are scaled to seconds and the sign is applied to the whole sum; e.g. "2
                // 00:00:30" gives 172830.
                value = slop * (value * 86400 + sss);
            }
            result = new Double(value);
        }
        return result;
    }
}
