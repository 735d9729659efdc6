package com.qualara.tmwb.dictionary.editor.util;

import com.qualara.copyright.Copyright;
import java.text.Normalizer;

/**
 * Brings Japanese text to one width form before it is stored or compared: half-width katakana
 * (and their dots and sound marks) become full-width, full-width Latin letters, digits and
 * signs become half-width.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class JapaneseCharConversion {

    public static String halfandFullWidthConversion(String text) {
        if (text == null) {
            return null;
        }
        // NFKC also composes a half-width katakana with a following half-width sound mark into one
        // full-width character, and folds other compatibility characters as well.
        return Normalizer.normalize(text, Normalizer.Form.NFKC);
    }
}
