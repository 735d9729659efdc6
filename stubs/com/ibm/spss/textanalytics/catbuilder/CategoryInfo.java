package com.ibm.spss.textanalytics.catbuilder;

/**
 * Stand-in for the text-analytics engine's category record (outside code, not rebuilt).
 */
public class CategoryInfo {
}
