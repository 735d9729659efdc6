package com.ibm.spss.textanalytics.grouping;

/**
 * Stand-in for the text-analytics engine's grouping dictionary (outside code, not rebuilt).
 */
public class Dictionary {
}
