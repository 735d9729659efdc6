package com.ibm.spss.textanalytics.catbuilder;

/**
 * Stand-in for the text-analytics engine's co-occurrence link record (outside code, not rebuilt).
 */
public class CoocLinkInfo {
}
