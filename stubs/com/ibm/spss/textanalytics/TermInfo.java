package com.ibm.spss.textanalytics;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the text-analytics engine's term (concept) record (outside code, not rebuilt): the
 * term's form and type, its frequencies, its use in categories and the terms that follow it as
 * synonyms.
 */
public class TermInfo {

    private final String form;
    private final String type;
    private final int docFreq;
    private final long termFreq;
    private final boolean descriptor;
    private final boolean inCategoryRule;
    private final List<String> followTerms = new ArrayList<String>();

    public TermInfo(JSONObject json) {
        form = (String) json.get("form");
        type = (String) json.get("type");
        docFreq = json.get("docFreq") instanceof Number ? ((Number) json.get("docFreq")).intValue() : 0;
        termFreq = json.get("termFreq") instanceof Number ? ((Number) json.get("termFreq")).longValue() : 0;
        descriptor = Boolean.TRUE.equals(json.get("descriptor"));
        inCategoryRule = Boolean.TRUE.equals(json.get("inCategoryRule"));
        JSONArray follow = (JSONArray) json.get("followTerms");
        if (follow != null) {
            for (Object term : follow) {
                followTerms.add((String) term);
            }
        }
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        json.put("form", form);
        json.put("type", type);
        json.put("docFreq", docFreq);
        json.put("termFreq", termFreq);
        json.put("descriptor", descriptor);
        json.put("inCategoryRule", inCategoryRule);
        JSONArray follow = new JSONArray();
        follow.addAll(followTerms);
        json.put("followTerms", follow);
        return json;
    }

    public String getForm() {
        return form;
    }

    public String getType() {
        return type;
    }

    public int getDocFreq() {
        return docFreq;
    }

    public long getTermFreq() {
        return termFreq;
    }

    public boolean isDescriptor() {
        return descriptor;
    }

    public boolean isInCategoryRule() {
        return inCategoryRule;
    }

    public List<String> getFollowTerms() {
        return followTerms;
    }
}
