package com.qualara.util.iocv;

import com.qualara.util.factory.IFactory;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.MessageFormat;

/**
 * Output worker for format 28 (month name and year) and format 29 (quarter and year).
 */
public class OBOQMO extends IOCVWorker {

    private static char[] kFillCharacter = { '*'};
    private static char kDecimalSeparator = '.';
    private static String kQuarter = " Q";

   /**
    * <code> OBOQMO </code> theOBOQMO class constructor
    * <pre>
    * Params:
    * - factory    the factory which created this object
    *
    * Returns:      None
    * Throws:       Nothing.
    * </pre>
    */
    public OBOQMO(IFactory factory) {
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
    * <code> create </code> formats a date value as quarter and year or month and year
    * <pre>
    * Params:
    * - spec the specification that defines the conversion
    *
    * Returns:      The formatted string, or null if the spec does not apply.
    * Throws:       IOCVException if the value is not a valid date.
    * </pre>
    *
    */
    public Object create(Object spec) throws Exception {

        String              obo = null;
        IOConverterSpec    oct = (IOConverterSpec)spec;
        Object              source = oct.getSource();
        int                 outputFormat = oct.getFormat();

        if ( source instanceof Double &&
            (outputFormat == 29 || outputFormat == 28 )) {

            Object          badVal = null;
            double          d = ((Double)source).doubleValue();
            int             width = oct.getWidth();

            obo = Functions.isOBOSP (d,  width, width, oct.getIOCVSettings() );

            if ( obo == null) {

                // Values below one day in seconds are rejected as dates.
                if ( d < 86400 )
                    throw new IOCVException(this, "Invalid_Internal_Date", new Object[] { source });

                OBDTEX          obdtex = new OBDTEX(source);
                int             year = obdtex.getYear();
                int             month = obdtex.getMonth();
                int             day = obdtex.getDay();

                // At least 6 columns are needed, and below 8 only a year that fits the epoch's
                // 2-digit window is allowed.
                if( (year < 0) || (year > 9999) || (width < 8 &&
                    !Functions.is2DigitYear(year, oct.getIOCVSettings().getEpoch())) || (width < 6)) {

                    // Unlike the other date workers, overflow here gives a single '*' whatever the
                    // width.
                    obo = new String("*");
                } else {

                    MessageFormat   fmt = new MessageFormat("{0} {1}");

                    // 4-digit-year:
                    if ( width < 8)  {
                        //  2-digit-year
                        year %= 100;
                        // Format 1 is the year slot in "{0} {1}"; with a 2-digit year, 1985
                        // becomes "85".
                        fmt.setFormat(1, new DecimalFormat("00"));
                    }  else
                        fmt.setFormat(1, new DecimalFormat("0000"));

                    String  dateStr = null;

                    if (outputFormat == 28)
                        dateStr = new String (Functions.findMonth(month));
                    else {
                        // Months 1 to 3 give quarter 1 and months 10 to 12 give quarter 4; month 5
                        // produces "2 Q".
                        String  qtr = String.valueOf((month - 1) / 3 +1 );
                        dateStr = qtr + kQuarter;
                    }

                    // The year is passed as a Double so the DecimalFormat in slot 1 can format it.
                    Object[]        val = new Object[] {dateStr ,new Double(year)};
                    StringBuffer    buf = new StringBuffer(width);

                    fmt.format(val, buf, new FieldPosition(0));
                    obo  = new String(buf);
                }
            }
        }

        return obo;
    }
}
