package com.ibm.spss.textanalytics;

/**
 * Stand-in for the text-analytics engine's JSONable contract (outside code, not rebuilt).
 */
public interface JSONable {
}
