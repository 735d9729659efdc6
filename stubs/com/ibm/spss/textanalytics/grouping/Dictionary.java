package com.ibm.spss.textanalytics.grouping;

import com.ibm.spss.textanalytics.Language;

/**
 * Stand-in for the text-analytics engine's grouping dictionary of one language (outside code, not
 * rebuilt).
 */
public class Dictionary {

    private final Language language;

    public Dictionary(Language language) {
        this.language = language;
    }
}
