package com.ibm.spss.textanalytics.docflag;

/**
 * Stand-in for the text-analytics engine's document flag API (outside code, not rebuilt).
 */
public class DocFlagAPI {

    public enum DocFlags {
        COMPLETE, IMPORTANT
    }
}
