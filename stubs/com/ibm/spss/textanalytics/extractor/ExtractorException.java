package com.ibm.spss.textanalytics.extractor;

/**
 * Stand-in for the text-analytics engine's extraction failure (outside code, not rebuilt).
 */
public class ExtractorException extends Exception {

    public ExtractorException(String message) {
        super(message);
    }
}
