package com.ibm.spss.textanalytics.utils;

/**
 * Helpers for the text held in SPSSML documents.
 */
public class SPSSMLUtils {

	/**
	 * Replaces the character entities &amp;lt; &amp;gt; &amp;amp; &amp;quot; &amp;apos; and numeric
	 * ones (&amp;#233; &amp;#xE9;) by their characters; anything else is left as it is.
	 */
	public static String decodeHTMLCharacters(String text) {
		StringBuilder b = new StringBuilder(text.length());
		int i = 0;
		while (i < text.length()) {
			char c = text.charAt(i);
			// Only an & followed later by a ; can start an entity; any other & is copied as it is.
			int end = c == '&' ? text.indexOf(';', i) : -1;
			String decoded = end > i ? decodeEntity(text.substring(i + 1, end)) : null;
			if (decoded != null) {
				b.append(decoded);
				// Going on after the ; decodes in one pass: "&amp;lt;" gives "&lt;", not "<".
				i = end + 1;
			} else {
				b.append(c);
				i++;
			}
		}
		return b.toString();
	}

	private static String decodeEntity(String name) {
		switch (name) {
		case "lt": return "<";
		case "gt": return ">";
		case "amp": return "&";
		case "quot": return "\"";
		case "apos": return "'";
		default:
		}
		// Numbers past U+10FFFF, negative ones and bad digits all throw IllegalArgumentException.
		try {
			if (name.startsWith("#x") || name.startsWith("#X")) {
				return new String(Character.toChars(Integer.parseInt(name.substring(2), 16)));
			}
			if (name.startsWith("#")) {
				return new String(Character.toChars(Integer.parseInt(name.substring(1))));
			}
		} catch (IllegalArgumentException e) {
			// not a valid character number: left as written
		}
		return null;
	}
}
