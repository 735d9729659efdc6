package com.ibm.spss.textanalytics.scoring;

/**
 * Stand-in for the text-analytics engine's score record (outside code, not rebuilt).
 */
public class ModelerScoreRecord {
}
