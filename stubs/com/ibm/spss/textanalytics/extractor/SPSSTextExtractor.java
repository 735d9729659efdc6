package com.ibm.spss.textanalytics.extractor;

/**
 * Stand-in for the text-analytics engine's extractor (outside code, not rebuilt).
 */
public class SPSSTextExtractor {

    public enum CompilationMode {
    }
}
