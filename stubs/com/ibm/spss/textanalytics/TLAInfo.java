package com.ibm.spss.textanalytics;

/**
 * Stand-in for the text-analytics engine's text-link record (outside code, not rebuilt).
 */
public class TLAInfo {
}
