package com.ibm.spss.textanalytics.scoring;

import com.ibm.json.java.JSONObject;

/**
 * Stand-in for the text-analytics engine's category web table row (outside code, not rebuilt): two
 * categories, the documents in each and the documents they share.
 */
public class CategoryWebTableRow {

    private final String catId1;
    private final String catPath1;
    private final int nbDocsCat1;
    private final String catId2;
    private final String catPath2;
    private final int nbDocsCat2;
    private final int nbSharedDocs;

    public CategoryWebTableRow(JSONObject json) {
        catId1 = (String) json.get("catId1");
        catPath1 = (String) json.get("catPath1");
        nbDocsCat1 = toInt(json.get("nbDocsCat1"));
        catId2 = (String) json.get("catId2");
        catPath2 = (String) json.get("catPath2");
        nbDocsCat2 = toInt(json.get("nbDocsCat2"));
        nbSharedDocs = toInt(json.get("nbSharedDocs"));
    }

    private static int toInt(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        json.put("catId1", catId1);
        json.put("catPath1", catPath1);
        json.put("nbDocsCat1", nbDocsCat1);
        json.put("catId2", catId2);
        json.put("catPath2", catPath2);
        json.put("nbDocsCat2", nbDocsCat2);
        json.put("nbSharedDocs", nbSharedDocs);
        return json;
    }

    public String getCatId1() {
        return catId1;
    }

    public String getCatPath1() {
        return catPath1;
    }

    public int getNbDocsCat1() {
        return nbDocsCat1;
    }

    public String getCatId2() {
        return catId2;
    }

    public String getCatPath2() {
        return catPath2;
    }

    public int getNbDocsCat2() {
        return nbDocsCat2;
    }

    public int getNbSharedDocs() {
        return nbSharedDocs;
    }
}
