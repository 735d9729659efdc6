package com.ibm.spss.textanalytics.synorules;

/**
 * Stand-in for the text-analytics engine's synonym rules manager (outside code, not rebuilt).
 */
public class SynoRulesManager {
}
