package com.ibm.spss.textanalytics;

/**
 * Stand-in for the text-analytics engine's concept link kinds (outside code, not rebuilt).
 */
public enum LinkType {
}
