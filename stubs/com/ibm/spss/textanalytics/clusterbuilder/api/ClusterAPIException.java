package com.ibm.spss.textanalytics.clusterbuilder.api;

/**
 * Stand-in for the text-analytics engine's cluster API failure (outside code, not rebuilt).
 */
public class ClusterAPIException extends Exception {

    public ClusterAPIException(Throwable cause) {
        super(cause);
    }
}
