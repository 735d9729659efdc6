package com.ibm.spss.textanalytics;

/**
 * Stand-in for the text-analytics engine's document record (outside code, not rebuilt).
 */
public class DocInfo {

    public enum DocSearchKind {
        TERM, TYPE, TERMPATTERN, TYPEPATTERN
    }
}
