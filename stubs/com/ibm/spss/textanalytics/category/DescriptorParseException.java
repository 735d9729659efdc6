package com.ibm.spss.textanalytics.category;

/**
 * Stand-in for the text-analytics engine's descriptor parse failure (outside code, not rebuilt).
 */
public class DescriptorParseException extends Exception {

    public DescriptorParseException(String message) {
        super(message);
    }
}
