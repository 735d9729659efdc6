package com.ibm.spss.textanalytics.catbuilder;

/**
 * Stand-in for the text-analytics engine's concept-link query settings (outside code, not rebuilt).
 */
public class GetLinksConfig {

    public enum LinkDirection {
        BOTH
    }

    public enum LinkValueType {
    }
}
