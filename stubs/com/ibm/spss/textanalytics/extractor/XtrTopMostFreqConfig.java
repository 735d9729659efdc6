package com.ibm.spss.textanalytics.extractor;

import com.ibm.spss.textanalytics.Anchor;
import com.ibm.spss.textanalytics.TopMostFreqConfig;

import java.util.ArrayList;

/**
 * Stand-in for the text-analytics engine's settings of a "top most frequent" concept or type query
 * (outside code, not rebuilt): adds the types to keep and a text the concepts must match.
 */
public class XtrTopMostFreqConfig extends TopMostFreqConfig {

    public void setTypes(ArrayList<String> types) {
        set("types", String.join(",", types));
    }

    public void setSearchForm(String searchForm) {
        set("searchForm", searchForm);
    }

    public void setSearchFormAnchor(Anchor anchor) {
        set("searchFormAnchor", anchor);
    }
}
