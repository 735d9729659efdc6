package com.ibm.spss.textanalytics.datadisplay;

/**
 * Stand-in for the text-analytics engine's document record with its categories (outside code, not rebuilt).
 */
public class DocInfoWithCats {
}
