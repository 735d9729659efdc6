package com.ibm.spss.textanalytics.scoring.api;

/**
 * Stand-in for the text-analytics engine's interactive scoring failure (outside code, not rebuilt).
 */
public class InteractiveScoringAPIException extends Exception {

    public InteractiveScoringAPIException(Throwable cause) {
        super(cause);
    }
}
