package com.ibm.spss.textanalytics.catbuilder;

/**
 * Stand-in for the text-analytics engine's category base (outside code, not rebuilt).
 */
public class AbstractCategory {
}
