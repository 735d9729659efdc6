package com.ibm.spss.textanalytics.catbuilder;

/**
 * Stand-in for the text-analytics engine's category base (outside code, not rebuilt): the kinds
 * of forced assignment and the errors a category operation reports.
 */
public abstract class AbstractCategory {

    /** How a document was put in (or kept out of) a category by hand. */
    public enum CategorySort {
        FORCEIN, FORCEOUT
    }

    public enum Error {
        NO_ERROR, DUPLICATE_CATEGORY_NAME
    }
}
