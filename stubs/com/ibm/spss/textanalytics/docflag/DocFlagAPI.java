package com.ibm.spss.textanalytics.docflag;

/**
 * Stand-in for the text-analytics engine's document flag API (outside code, not rebuilt): only
 * the flags a document can carry are used.
 */
public interface DocFlagAPI {

    public enum DocFlags {
        COMPLETE, IMPORTANT
    }
}
