package com.ibm.spss.textanalytics.catbuilder;

/**
 * Stand-in for the text-analytics engine's rule test result (outside code, not rebuilt).
 */
public class TestRuleResult {
}
