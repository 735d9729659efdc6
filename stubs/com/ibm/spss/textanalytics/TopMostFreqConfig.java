package com.ibm.spss.textanalytics;

import java.util.Properties;

/**
 * Stand-in for the text-analytics engine's settings of a "top most frequent" query (outside code,
 * not rebuilt): what to search for, how to sort, and the frequency floors. The values are kept as
 * string properties, which is how they travel between client and server.
 */
public class TopMostFreqConfig {

    public enum SearchKind {
        TERM, TYPE
    }

    public enum SortKind {
        NONE, BY_CONCEPT, BY_TYPE, BY_GLOBAL_FREQ, BY_DOC_FREQ, BY_IN_CATEGORY_OR_RULE,
        BY_TL_CONCEPT1, BY_TL_CONCEPT2, BY_TL_CONCEPT3, BY_TL_CONCEPT4, BY_TL_CONCEPT5, BY_TL_CONCEPT6
    }

    public enum SortOrder {
        ASCENDING, DESCENDING
    }

    protected final Properties properties = new Properties();

    protected void set(String key, Object value) {
        properties.setProperty(key, String.valueOf(value));
    }

    public void setSearchKind(SearchKind searchKind) {
        set("searchKind", searchKind);
    }

    public void setSortKind(SortKind sortKind) {
        set("sortKind", sortKind);
    }

    public void setSortOrder(SortOrder sortOrder) {
        set("sortOrder", sortOrder);
    }

    public void setMinNbOcc(int minNbOcc) {
        set("minNbOcc", minNbOcc);
    }

    public void setMinNbD(int minNbD) {
        set("minNbD", minNbD);
    }

    public Properties toProperties() {
        Properties copy = new Properties();
        copy.putAll(properties);
        return copy;
    }

    public void initFromProperties(Properties values) {
        properties.clear();
        properties.putAll(values);
    }
}
