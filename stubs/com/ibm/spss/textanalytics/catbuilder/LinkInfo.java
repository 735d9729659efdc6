package com.ibm.spss.textanalytics.catbuilder;

/**
 * Stand-in for the text-analytics engine's concept link record (outside code, not rebuilt).
 */
public class LinkInfo {
}
