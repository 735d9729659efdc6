package com.ibm.spss.textanalytics.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Joins lists into one string and splits them back. Inside an item, the separator and the
 * backslash are escaped with a backslash, so "b,c" and "a" joined with ',' give "b\,c,a" and split
 * back into the same two items.
 */
public class StringUtil {

	private static final char ESCAPE = '\\';

	/**
	 * Puts a backslash before every separator and every backslash in value.
	 */
	public static String escape(String value, char separator) {
		// The 8 is only starting room for escapes; the builder grows as needed.
		StringBuilder b = new StringBuilder(value.length() + 8);
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == separator || c == ESCAPE) {
				b.append(ESCAPE);
			}
			b.append(c);
		}
		return b.toString();
	}

	/**
	 * Joins the items with the separator, without escaping.
	 */
	public static String join(Collection<String> values, String separator) {
		StringBuilder b = new StringBuilder();
		for (String value : values) {
			if (b.length() > 0) {
				b.append(separator);
			}
			b.append(value);
		}
		return b.toString();
	}

	/**
	 * Joins the items with the separator, each item escaped; an empty collection gives "".
	 */
	public static String joinWithEscape(Collection<String> values, char separator) {
		StringBuilder b = new StringBuilder();
		// A flag, not the builder length, marks the first item, so empty items keep their
		// separators: "" and "a" give ",a".
		boolean first = true;
		for (String value : values) {
			if (!first) {
				b.append(separator);
			}
			first = false;
			b.append(escape(value, separator));
		}
		return b.toString();
	}

	/**
	 * Splits at each separator that is not escaped and removes the escapes; a null or empty text
	 * gives an empty list.
	 */
	public static List<String> splitWithEscape(String text, char separator) {
		return splitWithEscape(text, separator, false);
	}

	/**
	 * As splitWithEscape(text, separator), with each item trimmed of surrounding white space when
	 * trim is set (for lists joined with ", ").
	 */
	public static List<String> splitWithEscape(String text, char separator, boolean trim) {
		List<String> result = new ArrayList<String>();
		// An empty list and a list of one empty item both join to "", and "" comes back as an
		// empty list.
		if (text == null || text.isEmpty()) {
			return result;
		}
		StringBuilder item = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// A backslash takes the next character as it is; a backslash at the very end is kept
			// as a plain character.
			if (c == ESCAPE && i + 1 < text.length()) {
				item.append(text.charAt(++i));
			} else if (c == separator) {
				result.add(trim ? item.toString().trim() : item.toString());
				item.setLength(0);
			} else {
				item.append(c);
			}
		}
		// The last item is always added, so "a," gives "a" and "".
		result.add(trim ? item.toString().trim() : item.toString());
		return result;
	}
}
