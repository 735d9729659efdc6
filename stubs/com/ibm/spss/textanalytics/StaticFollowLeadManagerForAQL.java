package com.ibm.spss.textanalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the text-analytics engine's shared follow-term to lead-term table for its extraction
 * rules (outside code, not rebuilt): one table for the whole process.
 */
public class StaticFollowLeadManagerForAQL {

    private static final Map<String, String> TABLE = new HashMap<String, String>();

    public static synchronized void init(Map<String, String> table) {
        TABLE.clear();
        TABLE.putAll(table);
    }

    /** Empties the table (the process holds a single one). */
    public static synchronized void clearIfSingle() {
        TABLE.clear();
    }
}
