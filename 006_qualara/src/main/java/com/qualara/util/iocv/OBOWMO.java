package com.qualara.util.iocv;

import com.qualara.util.factory.IFactory;

import java.text.DateFormatSymbols;

/**
 * Output worker for format 27 (month name) and format 26 (weekday name).
 */
public class OBOWMO extends IOCVWorker {

    /**
     * <code> sMonths </code>String array of month names, filled in from the locale
     */
    private static String[] sMonths = {
        "January", "February", "March", "April", "May", "June", "July",
        "August", "September", "October", "November", "December"
    };

    /**
     * These names are placeholders only; the static block replaces all seven with names from the
     * default locale.
     */
    private static String[] sDays = {"Sonntag" ,"Montag",
                                     "Dienstag", "Midwoch",
                     "Donnerstag", "Freitag",
                                     "Samstag"};

    static { //  Fill in the values from the locale
        // The month and weekday tables are filled once per class load from the JVM default locale.
        DateFormatSymbols dateFormatSymbols = new DateFormatSymbols();

        if (dateFormatSymbols != null) {
            String[] m = dateFormatSymbols.getMonths();
            String[] d = dateFormatSymbols.getWeekdays();
            int i;

            // getMonths() returns 13 entries, and only the first twelve real months are copied.
            for (i = 0; i < 12; ++i)
                sMonths[i] = m[i];
            for (i = 0; i < 7; ++i)
                sDays[i] = d[i+1];  // getWeekdays() starts at index 1 with Sunday
        }
    }

    /**
     * <code> OBOWMO </code> theOBOWMO class constructor
     * <pre>
     * Params:
     * - factory    the factory which created this object
     *
     * Returns:      None
     * Throws:       Nothing.
     * </pre>
     */
    public OBOWMO(IFactory factory) {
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
    * <code> create </code> formats a value as a month name or a weekday name
    * <pre>
    * Params:
    * - spec the specification that defines the conversion
    *
    * Returns:      The formatted string, or null if the spec does not apply.
    * Throws:       IOCVException if the value is not a valid month or day.
    * </pre>
    *
    */
    public Object create(Object spec) throws Exception {

        String              obo = null;
        int                 month = 0;
        int                 day = 0;
        IOConverterSpec     oct = (IOConverterSpec)spec;
        Object              source = oct.getSource();
        int                 outputFormat = oct.getFormat();

        if ( source instanceof Double &&
            (outputFormat == 26 || outputFormat == 27 ) ) {

            double     d = ((Double)source).doubleValue();
            obo = Functions.isOBOSP (d,  oct.getWidth(), oct.getDecimals(), oct.getIOCVSettings());

            if ( obo == null ) {
                if (outputFormat == 27) {

                    // A value of at least one day is taken as a date; smaller values are treated
                    // as a month number from 1 to 12.
                    if ( d >= 86400 ) {
                        month  = new OBDTEX(source).getMonth();
                    }  else month = (int) d;

                    if( 1 > month || month > 12 ) {
                        throw new IOCVException(this, "Invalid_Internal_Date", new Object[] { source });
                    }

                    obo = sMonths[month - 1];

                } else {

                    if ( d >= 86400 ) {
                        // Counts whole days since the value's origin and maps them to 1 to 7,
                        // Sunday first; 4 shifts the day count to that cycle.
                        day  = ((int) (d / 86400) + 4) % 7 + 1;
                    } else day = (int) d;

                    if( 1 > day || day > 7 ) {
                        throw new IOCVException(this, "Invalid_Internal_Date", new Object[] { source });
                    }

                    obo = sDays[day - 1];
                }
            }
        }
        return obo;
    }
}
