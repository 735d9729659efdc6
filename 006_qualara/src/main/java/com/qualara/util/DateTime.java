package com.qualara.util;

import java.text.DateFormat;
import java.util.Date;

/**
 * DateTime
 * Utility routine to simplify java.text.DateFormat methods.
 */
public class DateTime
{
//MEMBERS:
    private DateFormat      format      = null;
    /**
     * The string is formatted once at construction, so later locale changes do not alter it.
     */
    private String          dateTime    = null;

//CONSTRUCTORS:
    /**
     * Constructs a DateTime object for the default locale.
     * Returns date and time in the format specified as dateStyle
     * and timeStyle.
     */
    public DateTime( long aLongDate, int dateStyle, int timeStyle )
    {
        // Style ints come from DateFormat constants such as SHORT or LONG; other values throw
        // IllegalArgumentException.
        format = DateFormat.getDateTimeInstance( dateStyle, timeStyle );
        dateTime = format.format( new Date( aLongDate ));
    }

//METHODS:

    /**
     * Retrieve the formatted date time.
     */
    public String getDateTime(){ return dateTime; }

//DRIVER:
    public static void main( String[] args )
    {
    }
}
