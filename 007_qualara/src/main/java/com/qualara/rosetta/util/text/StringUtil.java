package com.qualara.rosetta.util.text;

import com.qualara.copyright.Copyright;

import java.util.HashSet;

/**
 *  Class providing useful string-related methods.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class StringUtil {
	////////////////////////////////////////////////////////////////////////
	private StringUtil() {
	}

	/**
	 * Return the string from the start of <var>fullText</var> to the start of
	 * <var>subString</var>.  If <var>subString</var> occurs more than once in
	 * <var>fullText</var>, the last occurence is is used.
	 * @return a subString or <var>fullText</var>.
	 */
	public static String fromStartToSubstring(String fullText,
			String subString) {
		// With a null start the result runs from the beginning, up to the last occurrence of
		// subString; a null result (no match, or a match at position 0 after trimming) falls back
		// to the whole text.
		String foundString = subString(fullText, null, subString);
		return (foundString != null) ? foundString : fullText;
	}

	/**
	 * Find and return the substring of <var>masterString</var> that lies
	 * between <var>startsWithText</var> and <var>endsWithText</var>.  If
	 * <var>startsWithText</var> is <code>null</code>, then the
	 * <var>masterString</var> is searched from its beginning; if
	 * <var>endsWithText</var> is <code>null</code>, then the
	 * <var>masterString</var> is search until its end.  String matching is
	 * case-sensitive and non-regular expression.  The first occurrence of
	 * <var>startsWithText</var> and the last occurrence of
	 * <var>endsWithText</var> are used.
	 *
	 * <BR>
	 * Example:
	 * <ul>
	 *	<li><code>subString("thisisbasictext", 
	 *	
	 	"this",
	 	 "text")</code> would return "<code>isbasic</code>".
	 	 </li>
	 * </ul>
	 * If the text does not occur in <var>masterString</var>, then
	 * <code>null</code> is returned.  The returned String is also trimmed
	 * of any leading or trailing space characters.
	 *
	 * @param masterString The source String.
	 * @param startsWithText A given start String.
	 * @param endsWithText A given end String.
	 * @return 	The substring that lies between the <var>startsWithText</var>
	 * 		and <var>endsWithText</var>.  This return can be null.
	 */
	public static String subString(String masterString, String startsWithText,
			String endsWithText) {
		String returnString = null;
		// The input is trimmed before searching, so all indices refer to the trimmed text; leading
		// spaces never count toward a match.
		masterString = ((masterString != null) ? masterString.trim() : null);
		if (masterString != null) {
			// Start String
			int startIndex = (startsWithText != null)
					? masterString.indexOf(startsWithText)
					: 0;
			// A missing start text leaves startIndex at -1, and the guard below then returns null
			// instead of skipping ahead.
			if (startIndex >= 0 && startsWithText != null) {
				startIndex += startsWithText.length();
			}

			// End String
			int endIndex = (endsWithText != null) ? masterString
					.lastIndexOf(endsWithText) : masterString.length();


			// Return substring.
			if (startIndex >= 0 && endIndex > startIndex) {
				// The end bound must be strictly past the start, so adjacent or overlapping
				// delimiters give null rather than an empty string. Example: "thisisbasictext"
				// with "this" and "text" takes start 4 and end 11 and yields "isbasic".
				returnString = masterString.substring(startIndex, endIndex);
			}
			if (returnString != null) {
				returnString = returnString.trim();
			}
		}
		return returnString;
	}

	/**
	 * Convert a string to a Number.  If string contains no decimal point,
	 * then "67" is  would typically be converted to an Integer; otherwise,
	 * it is converted to a Double.
	 * @throws NumberFormatException if <var>text</var> is not a valid number.
	 */
	public static Number toNumber(String text) throws NumberFormatException {
		try {
			// Anything Integer rejects, including values outside the int range such as
			// "3000000000", falls through to Double, so a whole number can still come back as a
			// Double.
			return Integer.valueOf(text);
		} catch (NumberFormatException exn) {
			// A failure here propagates as the declared NumberFormatException; a null text fails
			// in Integer.valueOf and then in Double.valueOf with a NullPointerException.
			return Double.valueOf(text);
		}
	}

	/**
	 * Scan an array of Strings to extract one instance of any unique (case sensitive) Strings.
	 *
	 * @return array of unique strings.
	 */
	public static String[] getUniqueStrings(String[] strings) {
		// A HashSet drops duplicates but keeps no order, so the output order need not match the
		// input; a single null entry is kept.
		HashSet<String> set = new HashSet<String>();

		for (int index = 0; index < strings.length; index++) {
			String responseID = strings[index];

			set.add(responseID);
		}

		return set.toArray(new String[set.size()]);
	}

	/**
	 * Combine 2 arrays into a single array.
	 * @param array1 first array of string to be combined.
	 * @param array2 second array of string to be combined.
	 * @return a new string array containing the entire strings in <var>array1</var> and
	 *         <var>array2</var> in order.
	 */
	public static String[] combineArrays(String[] array1, String[] array2) {
		// Both arrays must be non-null; empty arrays give an empty result.
		String[] combined = new String[array1.length + array2.length];

		System.arraycopy(array1, 0, combined, 0, array1.length);
		System.arraycopy(array2, 0, combined, array1.length, array2.length);

		return combined;
	}

	/**
	 * @param fromArray the array to copy.
	 * @return a shallow copy of <var>fromArray</var>.
	 */
	public static String[] copyArrays(String[] fromArray) {
		// Make the copy.
		String[] toArray = new String[fromArray.length];
		// Only references are copied, so the copy shares its String elements with the source.
		System.arraycopy(fromArray, 0, toArray, 0, fromArray.length);

		return toArray;
	}

	/**
	 * Does the given found string find a matching text.
	 * @param findText	the string being read.
	 * @param sName		the name that is being checked for a match.
	 * @param matchAnyString	whether <var>findText</var> may occur anywhere in <var>sName</var>.
	 * @param matchCase	whether the comparison is case-sensitive.
	 * @return <code>true</code> if the text matches.
	 */
	static public boolean matchStrings(String findText, String sName,
			boolean matchAnyString, boolean matchCase) {
		boolean foundText = false;

		if (matchAnyString) {
			// The case-insensitive search runs first and acts as a filter; with matchCase, a
			// second case-sensitive search must also succeed. Both arguments must be non-null.
			int index = sName.toLowerCase().indexOf(findText.toLowerCase());
			if (index >= 0) {
				if (matchCase) {
					// Passing the lowercase search alone is not enough here, because "ABC"
					// contains "abc" only when case is ignored.
					if (sName.indexOf(findText) >= 0) {
						foundText = true;
					}
				} else {
					foundText = true;
				}

			}
		} else {
			if (matchCase) {
				if (findText.equals(sName)) {
					foundText = true;
				}
			} else {
				if (findText.equalsIgnoreCase(sName)) {
					foundText = true;
				}
			}
		}
		return foundText;
	}
}
