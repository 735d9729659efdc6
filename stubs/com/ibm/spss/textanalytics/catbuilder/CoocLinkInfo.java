package com.ibm.spss.textanalytics.catbuilder;

import com.ibm.json.java.JSONObject;

/**
 * Stand-in for the text-analytics engine's co-occurrence link record (outside code, not rebuilt):
 * two terms that occur together, with the link strength (iValue) and the number of documents.
 */
public class CoocLinkInfo {

    private final String sourceTerm;
    private final String sourceType;
    private final String targetTerm;
    private final String targetType;
    private final int nbLinks;
    private final int iValue;

    public CoocLinkInfo(JSONObject json) {
        sourceTerm = (String) json.get("src");
        sourceType = (String) json.get("srctype");
        targetTerm = (String) json.get("trg");
        targetType = (String) json.get("trgtype");
        nbLinks = json.get("nbD") instanceof Number ? ((Number) json.get("nbD")).intValue() : 0;
        iValue = json.get("iVal") instanceof Number ? ((Number) json.get("iVal")).intValue() : 0;
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        json.put("src", sourceTerm);
        json.put("srctype", sourceType);
        json.put("trg", targetTerm);
        json.put("trgtype", targetType);
        json.put("nbD", nbLinks);
        json.put("iVal", iValue);
        return json;
    }

    public String getSourceTerm() {
        return sourceTerm;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getTargetTerm() {
        return targetTerm;
    }

    public String getTargetType() {
        return targetType;
    }

    public int getNbLinks() {
        return nbLinks;
    }

    public int getiValue() {
        return iValue;
    }
}
