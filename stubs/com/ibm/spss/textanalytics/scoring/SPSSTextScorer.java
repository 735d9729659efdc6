package com.ibm.spss.textanalytics.scoring;

/**
 * Stand-in for the text-analytics engine's scorer (outside code, not rebuilt).
 */
public class SPSSTextScorer {
}
