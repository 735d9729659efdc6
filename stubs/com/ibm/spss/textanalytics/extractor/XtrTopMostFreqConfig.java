package com.ibm.spss.textanalytics.extractor;

/**
 * Stand-in for the text-analytics engine's top-most-frequent concept query settings (outside code, not rebuilt).
 */
public class XtrTopMostFreqConfig extends com.ibm.spss.textanalytics.TopMostFreqConfig {
}
