package com.qualara.util.iocv;

import com.qualara.util.factory.IFactory;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.MessageFormat;

/**
 * Output worker for format 30: renders a date as the week number, "WK" and the year.
 */
public class OBOWYR extends IOCVWorker {

   /**
    * <code> OBOWYR </code> theOBOWYR class constructor
    * <pre>
    * Params:
    * - factory    the factory which created this object
    *
    * Returns:      None
    * Throws:       Nothing.
    * </pre>
    */
    public OBOWYR(IFactory factory) {
        super(factory);
    }


   /**
    * <code> getSpec </code> returns the specification
    * <pre>
    * Returns:      IOCVSpec implementation expected by <code>create</code>.
    * Throws:       ClassNotFoundException.
    * </pre>
    */
    public Class getSpec() throws ClassNotFoundException {
        return Class.forName("com.qualara.util.iocv.IOutputConverterSpec");
    }


   /**
    * <code> create </code> formats a date value as week and year
    * <pre>
    * Params:
    * - spec the specification that defines the conversion
    *
    * Returns:      The formatted string, or null if the spec does not apply.
    * Throws:       Exception.
    * </pre>
    */
    public Object create(Object spec) throws Exception {

        String             obo = null;
        IOConverterSpec     oct = (IOConverterSpec)spec;
        int                 outputFormat = oct.getFormat();
        Object              source = oct.getSource();

        if( source instanceof Double  && outputFormat == 30 ) {

            int         width = oct.getWidth();
            obo = Functions.isOBOSP( ((Double)source).doubleValue() , width,
                                     oct.getDecimals(), oct.getIOCVSettings());
            if(obo == null) {

                OBDTEX      obdtex = new OBDTEX(source);
                Epoch           epoch = oct.getIOCVSettings().getEpoch();

                int                 year = obdtex.getYear();
                int                 month = obdtex.getMonth();
                int                 day = obdtex.getDay();

                StringBuffer        buf = new StringBuffer();

                // A 4-digit year needs 10 columns; widths 8 and 9 need a year that fits the
                // epoch's 2-digit window, and below 8 the output is all stars.
                if ( (year < 0) || (year > 9999) ||
                     (width < 10 && !Functions.is2DigitYear( year, epoch)) || (width < 8)) {

                    for (int i = 0; i < width; i++)
                        buf.append('*');
                } else {

                    // Weeks are counted from January 1 in blocks of 7 days: days 1 to 7 are week 1
                    // and day 8 starts week 2.
                    int             week = (Functions.JDay(year, month, day) - 1) / 7 + 1;
                    String          fmt = null;
                    DecimalFormat   fmt1 = null;

                    // 4-digit-year:
                    if ( width < 10)  {
                        //  2-digit-year:
                        year %= 100;
                        fmt1 = new DecimalFormat("00");
                    }  else
                        fmt1 = new DecimalFormat("0000");

                    // Week 3 of 1985 at width 10 gives "3 WK 1985".
                    Object[]        val = new Object[] { new Integer(week), new Integer(year)};
                    MessageFormat   mfmt = new MessageFormat("{0} WK {1}");
                    mfmt.setFormat(1, fmt1);
                    mfmt.format(val, buf, new FieldPosition(1));
                }
                obo = new String(buf);
            }
        }
        return obo;
    }
}
