package com.ibm.spss.textanalytics.grouping.mr;

/**
 * Stand-in for the text-analytics engine's term normalizer (outside code, not rebuilt); only
 * passed along.
 */
public class TermNormalizer {
}
