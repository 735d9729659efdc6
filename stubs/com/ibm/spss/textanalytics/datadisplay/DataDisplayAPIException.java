package com.ibm.spss.textanalytics.datadisplay;

/**
 * Stand-in for the text-analytics engine's data display failure (outside code, not rebuilt).
 */
public class DataDisplayAPIException extends Exception {

    public DataDisplayAPIException(Throwable cause) {
        super(cause);
    }
}
