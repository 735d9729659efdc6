package com.ibm.spss.textanalytics;

/**
 * Stand-in for the text-analytics engine's Anchor (outside code, not rebuilt).
 */
public class Anchor {
}
