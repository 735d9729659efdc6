// Stands in for the text-analytics client API (com.qualara.ae.taclient): the result of a TLA simulation for one document.
package com.qualara.ae.taclient;

import com.ibm.spss.textanalytics.TLAInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A document's id, its text as tagged by extraction, and the TLA results found in it.
 */
public class TLASimulationInfo {
    private final int docid;
    private final String xtrTaggedText;
    private final List<TLAInfo> tlaInfos = new ArrayList<>();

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

    @Override
    public String toString() {
        return "TLASimulationInfo[docid=" + docid + ", tlas=" + tlaInfos.size() + "]";
    }
}
