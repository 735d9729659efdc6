package com.ibm.spss.textanalytics;

/**
 * Stand-in for the text-analytics engine's storage failure (outside code, not rebuilt).
 */
public class StorageException extends Exception {

    public StorageException(Throwable cause) {
        super(cause);
    }
}
