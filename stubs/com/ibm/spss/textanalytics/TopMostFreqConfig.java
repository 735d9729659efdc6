package com.ibm.spss.textanalytics;

/**
 * Stand-in for the text-analytics engine's top-most-frequent query settings (outside code, not rebuilt).
 */
public class TopMostFreqConfig {

    public enum SearchKind {
        TERM, TYPE
    }

    public enum SortKind {
        NONE, BY_CONCEPT, BY_TYPE, BY_GLOBAL_FREQ, BY_DOC_FREQ, BY_IN_CATEGORY_OR_RULE
    }

    public enum SortOrder {
        ASCENDING, DESCENDING
    }
}
