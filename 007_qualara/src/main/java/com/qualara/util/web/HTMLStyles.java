/*
 * Writes style definitions for StyleInfo objects into a StringBuffer or PrintWriter, using a
 * static font family and a static switch that can turn off bold for every style. The short
 * appendStyle and appendStyles forms read those static settings. The long forms take them as
 * arguments and pass each style's fields to HTMLUtilities.appendStyle. writeStylesSection places
 * the styles between the header and footer from HTMLUtilities, with optional text just before the
 * footer.
 */
package com.qualara.util.web;

import com.qualara.copyright.Copyright;

import java.io.PrintWriter;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
public class HTMLStyles implements HTMLConstants {

	private static boolean fCanBold = true;					// false if overall no bolding allowed.

	private static String fFontFamily = "Verdana, arial, geneva, helvetica, sans-serif";

	public static void setFontFamily (String fontFamily) {
		fFontFamily = fontFamily;
	}

	public static void setCanBold (boolean canBold) {
		fCanBold = canBold;
	}

	public static boolean canBold () {
		return fCanBold;
	}

	public static String getFontFamily () {
		return fFontFamily;
	}

	public static void appendStyles (StringBuffer buffer, StyleInfo[] styles) {
		appendStyles (buffer, styles, getFontFamily(), canBold());
	}
	
	public static void appendStyle (StringBuffer buffer, StyleInfo style) {
		appendStyle (buffer, style, getFontFamily(), canBold());
	}

	public static void appendStyles (StringBuffer buffer, StyleInfo[] styles, String fontFamily, boolean canBold) {
		if (styles != null) {
			// removeRepeats writes nulls into the caller's array, so the passed array is changed;
			// the loop below skips those nulls.
			removeRepeats (styles);

			for (int i = 0;i < styles.length;i++)  {
				if (styles[i] != null) {
					appendStyle (buffer, styles[i], fontFamily, canBold);
				}
			}
		}
	}
	
	/**
	 * Keeps the first of each group of equal entries: for [a, b, c] where c equals a, the result
	 * is [a, b, null].
	 */
	protected static void removeRepeats (StyleInfo[] styles) {
		for (int i = 0; i < styles.length; i++) {
			for (int j = styles.length - 1; j >= i + 1; j--) {
				if (styles[i] != null && styles[i].equals(styles[j])) {
					styles[j] = null;
				}
			}
		}
	}
	
	/**
	 * Bold is written only when both the global switch and the style allow it.
	 */
	public static void appendStyle (StringBuffer buffer, StyleInfo style, String fontFamily, boolean canBold) {
		if (style != null) {
			HTMLUtilities.appendStyle (buffer, style.getStyleName(), fontFamily, 
				style.getFontStyle(), style.getColorString(), style.getBGColorString(), 
				style.getSizeString(), 
				canBold && style.isBold(), style.isControl());
		}
	}
	
    public static void writeStylesSection(PrintWriter pw, StyleInfo[] styles,
                                          String preFooter) {
        StringBuffer buffer = new StringBuffer ();

        if (buffer != null) {
            HTMLStyles.writeStylesSection (buffer, styles, preFooter);
            pw.println(buffer.toString ());
        }
    }

    public static void writeStylesSection(StringBuffer stringBuffer, StyleInfo[] styles,
                                          String preFooter) {
        // When styles is null nothing is written, not even the header and footer.
        if (stringBuffer != null && styles != null) {
            // This writes out the header of the styles section.
            HTMLUtilities.appendStylesHeader(stringBuffer);

            // This writes out the styles.
            HTMLStyles.appendStyles (stringBuffer, styles);

            if (preFooter != null) {
                stringBuffer.append (preFooter);
            }

            // This writes out the closer of the styles stuff.
            HTMLUtilities.appendStylesFooter (stringBuffer);
        }
    }

}
