package com.ibm.spss.textanalytics.scoring;

/**
 * Stand-in for the text-analytics engine's scoring parameters (outside code, not rebuilt).
 */
public class SPSSScoringParameter {
}
