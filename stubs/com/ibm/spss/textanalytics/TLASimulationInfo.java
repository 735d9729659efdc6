package com.ibm.spss.textanalytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the text-analytics engine's text-link simulation result for one document (outside
 * code, not rebuilt): the document's id, its text as tagged by extraction, and the TLAs found.
 */
public class TLASimulationInfo {

    private final int docid;
    private final String xtrTaggedText;
    private final List<TLAInfo> tlaInfos = new ArrayList<TLAInfo>();

    public TLASimulationInfo(int docid, String xtrTaggedText) {
        this.docid = docid;
        this.xtrTaggedText = xtrTaggedText;
    }

    public int getDocid() {
        return docid;
    }

    public String getXtrTaggedText() {
        return xtrTaggedText;
    }

    public List<TLAInfo> getTLAInfos() {
        return tlaInfos;
    }
}
