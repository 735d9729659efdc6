package com.qualara.util.iocv;

import com.qualara.util.factory.IFactory;

/**
 * Output worker for format 21 (hours:minutes:seconds) and format 25 (days followed by time).
 */
public class OBOTIM extends IOCVWorker {

    private static String kTimeSeparator = ":";
    private static String kDecimalSeparator = ".";


   /**
    * <code> OBOTIM </code> theOBOTIM class constructor
    * <pre>
    * Params:
    * - factory    the factory which created this object
    *
    * Returns:      None
    * Throws:       Nothing.
    * </pre>
    */
    public OBOTIM(IFactory factory) {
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
    * <code> create </code> formats a time value, optionally with days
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
        IOConverterSpec    oct = (IOConverterSpec)spec;
        Object              source = oct.getSource();
        int                 outputFormat = oct.getFormat();

        if ( source instanceof Double &&
             (outputFormat == 21 || outputFormat == 25 ) ) {

            double  d = ((Double)source).doubleValue();
            int     width = oct.getWidth();

            // Unlike the date workers, the decimal count from the spec is passed here rather than
            // the width.
            obo = Functions.isOBOSP (d,  width, oct.getDecimals(), oct.getIOCVSettings());

            if ( obo == null ) {

                obo = new String();

                String  sign = new String();
                boolean neg = false;

                double  decimalFraction = 0.0;
                int     decimalCount = 2;

                // The sign is handled separately so that every field is built from the magnitude.
                if ( d < 0.0) {
                    neg = true;
                    d = -d;
                }

                // Hours are not capped at 24 for format 21: 90061 seconds gives hours 25, minutes
                // 1, seconds 1.
                int     hours = (int) (d / 3600);
                d -= (double)hours * 3600;
                // decimalFraction keeps only the part below one second, for example 0.25 out of
                // 61.25.
                int     secondsTotal = (int)(decimalFraction = d);
                decimalFraction -= secondsTotal;

                int     minutes = secondsTotal / 60;
                int     seconds = secondsTotal % 60;
                int     days = 0;
                // length tracks the columns still free; 3 of them are taken up by the ":mm"
                // minutes part.
                int     length = width - 3;

                if ( neg )
                    length--;

               if (outputFormat == 25) {
                    // For format 25, 90061 seconds becomes 1 day and 1 hour.
                    days = hours / 24;
                    hours %= 24;
                    length -= 2 + Functions.ILog10(days) + Functions.ILog10(hours);
                } else
                    length -= Functions.ILog10(hours);


                if (length >= 0)    {

                    //  Output the seconds if possible:
                    boolean     haveSeconds = length >= 2;
                    // The two columns for seconds are deducted before the fraction check, even
                    // when seconds are not shown.
                    length -= 2;

                    // A fraction needs one column for the point and at least one for a digit.
                    boolean     haveFraction = length >= 2 && decimalCount > 0;

                    if (haveFraction)       {

                        //  Output the decimal point and as much of the
                        //  fractional value as possible:
                        length--;
                        // Fraction digits are capped at the room left and at decimalCount, which
                        // starts at 2.
                        decimalCount = length <  decimalCount ? length : decimalCount;
                        length -= decimalCount;

                        // Adds half a unit in the last shown digit so the digits are rounded; it
                        // is skipped when the result would carry into a whole second.
                        double      rounder = Functions.lscl10(0.5, -decimalCount);

                        if (decimalFraction + rounder < 1) {
                            decimalFraction += rounder;
                        }
                    }

                    if (neg) obo = "-";
                    if (outputFormat == 25)
                        obo = obo + String.valueOf(days) + " ";

                    obo = obo + String.valueOf(hours) + kTimeSeparator + String.valueOf(minutes);

                    if (haveSeconds) {
                        obo = obo + kTimeSeparator + String.valueOf(seconds);
                    }

                    if (haveFraction) {
                        obo = obo + kDecimalSeparator;
                        // The digits are taken one at a time by scaling by 10, which reuses
                        // secondsTotal as a scratch variable.
                        while (decimalCount > 0) {
                            decimalFraction *= 10;
                            secondsTotal = (int) (decimalFraction);
                            decimalFraction -= secondsTotal;
                            obo += String.valueOf(secondsTotal);
                            decimalCount--;
                        }
                    }
                }
            }

        }
        return obo;
    }
}
