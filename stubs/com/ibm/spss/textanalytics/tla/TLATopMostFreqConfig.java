package com.ibm.spss.textanalytics.tla;

import com.ibm.spss.textanalytics.TopMostFreqConfig;

import java.util.Set;

/**
 * Stand-in for the text-analytics engine's settings of a "top most frequent" text-link query
 * (outside code, not rebuilt): adds the type patterns to keep and a filter query.
 */
public class TLATopMostFreqConfig extends TopMostFreqConfig {

    public void setTypePatterns(Set<String> typePatterns) {
        set("typePatterns", String.join(",", typePatterns));
    }

    public void setFilterQuery(String filterQuery) {
        set("filterQuery", filterQuery);
    }
}
