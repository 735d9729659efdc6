package com.ibm.spss.textanalytics;

/**
 * Stand-in for the text-analytics engine's term record (outside code, not rebuilt).
 */
public class TermInfo {
}
