package com.ibm.spss.textanalytics;

/**
 * Stand-in for the text-analytics engine's Language (outside code, not rebuilt).
 */
public class Language {
}
