package com.ibm.spss.textanalytics.scoring;

/**
 * Stand-in for the text-analytics engine's score field (outside code, not rebuilt).
 */
public class ModelerScoreField {
}
