package com.ibm.spss.textanalytics.tla;

/**
 * Stand-in for the text-analytics engine's top-most-frequent text-link query settings (outside code, not rebuilt).
 */
public class TLATopMostFreqConfig extends com.ibm.spss.textanalytics.TopMostFreqConfig {
}
