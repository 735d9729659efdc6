package com.ibm.spss.textanalytics.utils;

/**
 * XML and HTML text helpers.
 */
public class XMLUtils {

	/**
	 * Removes the markup tags from text, keeping the text between them: "a <b>c</b>" gives "a c".
	 */
	public static String stripTags(String text) {
		// A < with no later > is kept as text.
		return text.replaceAll("<[^<>]*>", "");
	}
}
