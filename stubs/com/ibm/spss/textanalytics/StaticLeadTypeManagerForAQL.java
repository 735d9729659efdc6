package com.ibm.spss.textanalytics;

/**
 * Stand-in for the text-analytics engine's StaticLeadTypeManagerForAQL (outside code, not rebuilt).
 */
public class StaticLeadTypeManagerForAQL {
}
