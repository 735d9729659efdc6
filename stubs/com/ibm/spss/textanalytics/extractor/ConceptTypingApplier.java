package com.ibm.spss.textanalytics.extractor;

/**
 * Stand-in for the text-analytics engine's concept typing (outside code, not rebuilt).
 */
public class ConceptTypingApplier {
}
