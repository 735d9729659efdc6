package com.qualara.dbUtilLib;

/**
 * Base64 text for the binary values of backup files and SQL scripts.
 */
public class Base64 {
	/** Option flag: write the text on one line. */
	public static final int DONT_BREAK_LINES = 8;

	/**
	 * Encodes the bytes; with option DONT_BREAK_LINES (8) on one line, else in lines of 76 characters.
	 */
	public static String encodeBytes (byte[] source, int options)
	{
		if ((options & DONT_BREAK_LINES) != 0) {
			return java.util.Base64.getEncoder().encodeToString(source);
		}
		// The MIME encoder breaks lines every 76 characters with CRLF.
		return java.util.Base64.getMimeEncoder().encodeToString(source);
	}

	/**
	 * Decodes Base64 text; line breaks and other characters outside the alphabet are skipped.
	 */
	public static byte[] decode (String s)
	{
		// The MIME decoder skips characters outside the alphabet, so both encodings decode here.
		return java.util.Base64.getMimeDecoder().decode(s);
	}
}
