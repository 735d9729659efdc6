/*
 * Builds the styled text segments that line renderers draw, choosing each segment's text color.
 * The system highlighted-text color is kept when passed as the foreground; otherwise the caller's
 * per-object color is used. The shorter overloads set italic and bold to false and forward to the
 * longer ones.
 */
package com.qualara.rosetta.ui.component.renderers;

import com.qualara.copyright.Copyright;

import java.awt.Color;
import java.awt.SystemColor;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n")
public class LineInfoHelper {
    
 	/** The Constant FOREGROUND. */
	public static final Color FOREGROUND_HIGHLIGHTED_TEXT = SystemColor.textHighlightText;

	/**
	 * Plain segment: italic and bold are both false.
	 */
	public static LineInfo.PartialTextInfo createPartialTextInfo(String text, Color foreground, Color userObjectColor, Color background) {
		return createPartialTextInfo(text, foreground, userObjectColor, background, false, false);		
	}
	
	/**
	 * Create a PartialTextInfo object for the given text.
	 * 
	 * @param text
	 *            the text to create PartialTextInfo from
	 * @return the partial text info
	 */
	static public LineInfo.PartialTextInfo createPartialTextInfo(String text, Color foreground, Color userObjectColor, Color background, boolean italicized, boolean bold) {

		// Compares by identity (==), not equals(). A Color with the same RGB that is not this
		// SystemColor constant still selects userObjectColor. For example, Color.BLACK as
		// foreground yields userObjectColor.
		Color color = (foreground == FOREGROUND_HIGHLIGHTED_TEXT) ? foreground : userObjectColor;
		return new LineInfo.PartialTextInfo(text, color, background, italicized, bold);
	}
	
	/**
	 * Same as the plain form, but also carries the extended flag and text.
	 */
	public static LineInfo.PartialTextInfo createPartialTextInfo(String text, Color foreground, Color userObjectColor, Color background, boolean isExtended, String extendedText) {
		return createPartialTextInfo(text, foreground, userObjectColor, background, false, false, isExtended, extendedText);		
	}	
	
	public static LineInfo.PartialTextInfo createPartialTextInfo(String text, Color foreground, Color userObjectColor, Color background, boolean italicized, boolean bold, boolean isExtended, String extendedText) {

		// Same color choice as the form without extended data.
		Color color = (foreground == FOREGROUND_HIGHLIGHTED_TEXT) ? foreground : userObjectColor;
		return new LineInfo.PartialTextInfo(text, color, background, italicized, bold, isExtended, extendedText);
	}
}
