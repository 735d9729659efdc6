package com.qualara.util.iocv;

import com.qualara.util.factory.IFactory;

import java.text.DecimalFormat;
import java.text.FieldPosition;

/**
 * Output worker for format 24: renders a date as the year followed by the three-digit day of the
 * year.
 */
public class OBOJDA extends IOCVWorker {

    private static char[] kFillCharacter = { '*'};
    private static char kDecimalSeparator = '.';


   /**
    * <code> OBOJDA </code> theOBOJDA class constructor
    * <pre>
    * Params:
    * - factory    the factory which created this object
    *
    * Returns:      None
    * Throws:       Nothing.
    * </pre>
    */
    public OBOJDA(IFactory factory) {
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
    * <code> create </code> formats a date value as year and day of the year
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

        String  obo = null;
        IOConverterSpec    oct = (IOConverterSpec)spec;
        Object  source = oct.getSource();
        int     outputFormat = oct.getFormat();

        // Any other source type or format leaves the result null, so the caller can try another
        // worker.
        if (source instanceof Double && outputFormat == 24) {
            Object      badVal = null;
            double      d = ((Double)source).doubleValue();
            int         width = oct.getWidth();

            // A non-null result here is final and skips all date formatting below.
            obo = Functions.isOBOSP (d,  width, width, oct.getIOCVSettings() );

            if ( obo == null) {

                // Values below 86400 seconds are less than one day and are rejected as dates.
                if ( d < 86400 )
                    throw new IOCVException(this, "Invalid_Internal_Date", new Object[] { source });

                OBDTEX      obdtex = new OBDTEX( source );

                int         year = obdtex.getYear();
                int         month = obdtex.getMonth();
                int         day = obdtex.getDay();

                // A 2-digit year needs at least 5 columns and a 4-digit year at least 7; below 7
                // the year must also fit the epoch's 2-digit window.
                if( (year < 0) || (year > 9999) || (width < 5) ||
                    (width < 7 && !Functions.is2DigitYear( year, oct.getIOCVSettings().getEpoch()))) {

                    //  The year is invalid, or the width is too small.  Output
                    //  a width-sized string of '*':
                    StringBuffer    fill = new StringBuffer();
                    // The star fill is exactly width characters long, so overflow keeps the column
                    // width.
                    for (int i = 0; i < width; i++)
                        fill.append(kFillCharacter);
                    obo = fill.toString();

                } else {

                    //  Convert the year to '80 or '1980, depending:
                    String  yearStr;

                    if ( width >= 7)  {
                        //  4-digit-year:
                        yearStr = String.valueOf(year);
                        // The separator is added only when there is a spare column: width 8 with
                        // 1980 and day 45 gives "1980.045".
                        if(width > 7)
                            yearStr += kDecimalSeparator;
                    } else {
                        //  2-digit-year:
                        yearStr = new DecimalFormat("00").format(year % 100);
                        // Width 6 with 1980 and day 45 gives "80.045"; width 5 gives "80045".
                        if(width > 5)
                            yearStr += kDecimalSeparator;
                    }

                    //  Compute the day-of-the-year, and format it:
                    int         jDay = Functions.JDay(year, month, day);
                    StringBuffer    fmt = new StringBuffer(3);
                    // The "#000" pattern pads the day of the year to three digits, so day 5
                    // becomes "005".
                    DecimalFormat   fmt3 = new DecimalFormat("#000");
                    fmt3.format(jDay, fmt, new FieldPosition(0));

                    obo = yearStr + fmt;
                }
            }
        }

        return obo;
    }
}
