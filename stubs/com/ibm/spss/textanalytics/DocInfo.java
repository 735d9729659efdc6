package com.ibm.spss.textanalytics;

import com.ibm.json.java.JSONObject;

/**
 * Stand-in for the text-analytics engine's document record (outside code, not rebuilt): a
 * matching document's rank, ids and best highlighted passage.
 */
public class DocInfo {

    /** What a document search looks for. */
    public enum DocSearchKind {
        TERM, TYPE, TERMPATTERN, TYPEPATTERN
    }

    private final int rank;
    private final String docid;
    private final String userDocid;
    private final String besthl;

    public DocInfo(int rank, String docid, String userDocid, String besthl) {
        this.rank = rank;
        this.docid = docid;
        this.userDocid = userDocid;
        this.besthl = besthl;
    }

    public DocInfo(JSONObject json) {
        this(json.get("rank") instanceof Number ? ((Number) json.get("rank")).intValue() : 0,
             (String) json.get("docid"), (String) json.get("userDocid"), (String) json.get("besthl"));
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        json.put("rank", rank);
        json.put("docid", docid);
        json.put("userDocid", userDocid);
        json.put("besthl", besthl);
        return json;
    }
}
