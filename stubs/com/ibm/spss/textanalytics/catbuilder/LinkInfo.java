package com.ibm.spss.textanalytics.catbuilder;

import com.ibm.json.java.JSONObject;
import com.ibm.spss.textanalytics.LinkType;

/**
 * Stand-in for the text-analytics engine's concept link record (outside code, not rebuilt): a link
 * of some kind from a source term to a target term with its strength (iValue) and the number of
 * documents holding it.
 */
public class LinkInfo {

    private final String sourceTerm;
    private final String sourceType;
    private final LinkType linkType;
    private int iValue;
    private final int nbLinks;
    private final String targetTerm;
    private final String targetType;

    public LinkInfo(String sourceTerm, String sourceType, LinkType linkType, int iValue, int nbLinks,
                    String targetTerm, String targetType) {
        this.sourceTerm = sourceTerm;
        this.sourceType = sourceType;
        this.linkType = linkType;
        this.iValue = iValue;
        this.nbLinks = nbLinks;
        this.targetTerm = targetTerm;
        this.targetType = targetType;
    }

    public LinkInfo(JSONObject json) {
        this((String) json.get("src"), (String) json.get("srctype"), LinkType.valueOf((String) json.get("type")),
             toInt(json.get("iVal")), toInt(json.get("nbD")), (String) json.get("trg"), (String) json.get("trgtype"));
    }

    private static int toInt(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        json.put("src", sourceTerm);
        json.put("srctype", sourceType);
        json.put("type", linkType.name());
        json.put("iVal", iValue);
        json.put("nbD", nbLinks);
        json.put("trg", targetTerm);
        json.put("trgtype", targetType);
        return json;
    }

    public String getSourceTerm() {
        return sourceTerm;
    }

    public String getSourceType() {
        return sourceType;
    }

    public LinkType getLinkType() {
        return linkType;
    }

    public int getiValue() {
        return iValue;
    }

    public void setiValue(int iValue) {
        this.iValue = iValue;
    }

    public int getNbLinks() {
        return nbLinks;
    }

    public String getTargetTerm() {
        return targetTerm;
    }

    public String getTargetType() {
        return targetType;
    }
}
