package com.ibm.spss.textanalytics.catbuilder.api;

/**
 * Stand-in for the text-analytics engine's category API failure (outside code, not rebuilt).
 */
public class CategoryAPIException extends Exception {

    public CategoryAPIException(String message) {
        super(message);
    }

    public CategoryAPIException(Throwable cause) {
        super(cause);
    }
}
