package com.ibm.spss.textanalytics;

/**
 * Stand-in for the text-analytics engine's StaticFollowLeadManagerForAQL (outside code, not rebuilt).
 */
public class StaticFollowLeadManagerForAQL {
}
