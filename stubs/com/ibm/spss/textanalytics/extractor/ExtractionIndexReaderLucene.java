package com.ibm.spss.textanalytics.extractor;

/**
 * Stand-in for the text-analytics engine's extraction index reader (outside code, not rebuilt).
 */
public class ExtractionIndexReaderLucene {
}
