package com.ibm.nlp.commons.annotation;

/**
 * Stand-in for the annotation library's analysis-function factory (outside code, not rebuilt).
 */
public class AnalysisFunctionFactory {
}
