package com.ibm.spss.textanalytics.datadisplay;

/**
 * Stand-in for the text-analytics engine's index-backed data display (outside code, not rebuilt).
 */
public class DataDisplayAPI_Lucene {
}
