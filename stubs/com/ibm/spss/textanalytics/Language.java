package com.ibm.spss.textanalytics;

/**
 * Stand-in for the text-analytics engine's languages (outside code, not rebuilt), named by the
 * codes the extraction settings hold.
 */
public enum Language {
    all, nl, en, fr, de, it, pt, es, ja, zh
}
