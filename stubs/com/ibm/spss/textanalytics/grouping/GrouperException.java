package com.ibm.spss.textanalytics.grouping;

/**
 * Stand-in for the text-analytics engine's grouping failure (outside code, not rebuilt).
 */
public class GrouperException extends Exception {

    public GrouperException(String message) {
        super(message);
    }
}
