package com.qualara.tmwb.dictionary.editor.util.text;

import com.qualara.copyright.Copyright;

/**
 * String helper methods.
 */
@Copyright("")
public class StringUtil
{
	/**
	 * Defeat instantiation.
	 */
	private StringUtil()
	{
		super();
	}

	/**
	 * Returns the beginning of a string up to the last occurrence of a target,
	 * or the source itself if no such substring exists.
	 * 
	 * @param aSource
	 *            String The source string.
	 * @param aTarget
	 *            String
	 * @return String The substring
	 */
	public static String fromStartToSubstring(String aSource, String aTarget)
	{
		String theResult = subString(aSource, null, aTarget);

		// Null comes back for a null source or an empty or missing prefix, so the whole source is
		// returned then.
		if (theResult == null)
		{
			theResult = aSource;
		}

		return theResult;
	}

	/**
	 * Returns the trimmed text between the first occurrence of the start
	 * substring and the last occurrence of the end substring.
	 * 
	 * @param aSource
	 *            String
	 * @param aStartSubString
	 *            String
	 * @param aEndSubString
	 *            String
	 * @return String
	 */
	public static String subString(String aSource, String aStartSubString,
			String aEndSubString)
	{
		String theResult = null;

		// Indexes are taken on the trimmed source, so leading blanks never shift the match.
		String theWorkString = (aSource != null) ? aSource.trim() : null;

		if (theWorkString != null)
		{
			int start = 0;

			if (aStartSubString != null)
			{
				int theIndex = theWorkString.indexOf(aStartSubString);

				// a missing start substring yields no result
				start = (theIndex >= 0) ? theIndex + aStartSubString.length()
					: -1;
			}

			int end = theWorkString.length();

			if (aEndSubString != null)
			{
				end = theWorkString.lastIndexOf(aEndSubString);
			}

			// A start equal to or past the end, or a missing end substring (lastIndexOf gives -1),
			// yields null; e.g. "a(b)" with "(" and ")" gives "b".
			if ((start >= 0) && (end > start))
			{
				theResult = theWorkString.substring(start, end);
			}

			if (theResult != null)
			{
				theResult = theResult.trim();
			}
		}
		return theResult;
	}

	/**
	 * Utility to convert a string to the appropriate subclass of
	 * <code>Number</code>.
	 * 
	 * Users should be assured that the returned object will be either an
	 * <code>Integer</code> or a <code>Double</code> that is sufficient to
	 * store the value. In the event that the string cannot be converted to a
	 * Number, a <code>NumberFormatException</code> is thrown.
	 * 
	 * @param aStringNumber
	 *            String
	 * @return Number
	 * @throws NumberFormatException
	 */
	public static Number toNumber(String aStringNumber)
		throws NumberFormatException
	{
		try
		{
			return Integer.valueOf(aStringNumber);
		}
		catch (NumberFormatException nfe)
		{
			// Ignore... it is likely convertible to the next larger number type
		}

		// Anything outside int range or with a fraction or exponent becomes a Double, e.g.
		// "3000000000" or "1.5"; a null or non-numeric string throws here.
		return Double.valueOf(aStringNumber);
	}
}
