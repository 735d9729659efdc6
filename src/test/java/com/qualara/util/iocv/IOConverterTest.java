package com.qualara.util.iocv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

/**
 * The print-format conversions the .sav import runs on every unlabelled value, and the date input
 * conversions: SPSS dates are seconds since 14 Oct 1582.
 */
class IOConverterTest {

    /** 1 Jan 2000 00:00:00 as an SPSS date. */
    private static final double Y2K = 13166064000.0;

    /**
     * One converter serves every conversion in a test.
     */
    private final IOConverter converter = new IOConverter();

    private String out(String format, Object value) throws Exception {
        return converter.asString(new IOutputConverterSpec((IFormat) FormatFactory.getInstance().create(format), value));
    }

    private Object in(String format, String text) throws Exception {
        return converter.fromString(new InputConverterSpec((IFormat) FormatFactory.getInstance().create(format), text));
    }

    @Test
    void numbersAndDatesArePrintedByTheirFormat() throws Exception {
        assertEquals("1234.57", out("F8.2", 1234.567));
        assertEquals("$1,234.57", out("DOLLAR10.2", 1234.567));
        // ADATE prints month/day/year without leading zeros.
        assertEquals("1/1/2000", out("ADATE10", Y2K));
        // below width 10 only a two-digit year fits
        assertEquals("00/1/1", out("SDATE8", Y2K));
        // 3723 seconds is 1 h 2 min 3 s, printed as 1:02:03.
        assertEquals("1-JAN-2000 1:02:03", out("DATETIME20", Y2K + 3723));
        // WKDAY9 prints the full weekday name of the date.
        assertEquals("Saturday", out("WKDAY9", Y2K));
    }

    @Test
    void datesAndTimesAreReadBackToSeconds() throws Exception {
        assertEquals(Y2K, in("DATE11", "01-JAN-2000"));
        // 86400 seconds is one day. In month/day order 01/02/2000 is the second day of January.
        assertEquals(Y2K + 86400, in("ADATE10", "01/02/2000"));
        // A time alone has no date part: 1*3600 + 2*60 + 3 = 3723.
        assertEquals(3723.0, in("TIME8", "01:02:03"));
        // a date-time is read as days then a time
        assertEquals(2 * 86400.0 + 30, in("DATETIME20", "2 00:00:30"));
    }

    @Test
    void malformedDatesAreRefusedWithTheirMessage() {
        // 31 February is refused for its day, the month being valid.
        assertEquals("Input day is invalid", assertThrows(IOCVException.class, () -> in("DATE11", "31-FEB-2000")).getMessage());
        // A date-time must start with a day count; the text found in its place is quoted in the
        // message.
        assertEquals("Unexpected character in Date/Time JAN",
                assertThrows(IOCVException.class, () -> in("DATETIME20", "JAN 00:00:30")).getMessage());
    }
}
