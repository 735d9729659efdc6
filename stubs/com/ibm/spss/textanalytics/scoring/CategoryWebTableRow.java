package com.ibm.spss.textanalytics.scoring;

/**
 * Stand-in for the text-analytics engine's category web table row (outside code, not rebuilt).
 */
public class CategoryWebTableRow {
}
