package com.ibm.spss.textanalytics.scoring;

import java.util.Properties;

/**
 * Stand-in for the text-analytics engine's scoring settings (outside code, not rebuilt): named
 * string values such as language, selected_categories, true_value and false_value.
 */
public class SPSSScoringParameter {

    private final Properties entries = new Properties();

    public void setKeyEntry(String key, String value) {
        entries.setProperty(key, value);
    }

    String getKeyEntry(String key) {
        return entries.getProperty(key);
    }
}
