package com.ibm.spss.textanalytics.scoring;

/**
 * Stand-in for the text-analytics engine's one output record of scoring (outside code, not
 * rebuilt).
 */
public class ModelerScoreRecord {
}
