package com.qualara.tmwb.dictionary.editor.util;

import com.qualara.copyright.Copyright;

/**
 * Base64 coding of the binary columns written to and read from the database backup files.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class Base64 {

    /** Option flag: write the encoding on one line, without line breaks. */
    public final static int DONT_BREAK_LINES = 8;

    /**
     * Encodes the bytes; unless DONT_BREAK_LINES is given, lines are broken every 76 characters.
     */
    public static String encodeBytes(byte[] source, int options) {
        // The basic encoder writes no line separators; the MIME encoder breaks lines every 76
        // characters with CRLF.
        if ((options & DONT_BREAK_LINES) != 0) {
            return java.util.Base64.getEncoder().encodeToString(source);
        }
        return java.util.Base64.getMimeEncoder().encodeToString(source);
    }

    /**
     * Decodes a Base64 string; line breaks in it are skipped.
     */
    public static byte[] decode(String s) {
        // The MIME decoder ignores line separators and any other characters outside the Base64
        // alphabet, so both forms that encodeBytes writes decode here.
        return java.util.Base64.getMimeDecoder().decode(s);
    }
}
