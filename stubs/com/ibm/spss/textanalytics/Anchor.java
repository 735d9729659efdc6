package com.ibm.spss.textanalytics;

/**
 * Stand-in for the text-analytics engine's ways a searched text must sit in a concept (outside
 * code, not rebuilt).
 */
public enum Anchor {
    EXACT, STARTWITH, ENDWITH, CONTAINS
}
