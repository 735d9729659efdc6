package com.ibm.spss.textanalytics.datadisplay;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the text-analytics engine's document record with its categories (outside code, not
 * rebuilt): a matching document's ids, best highlighted passage, flag and relevance, and the
 * categories it falls in (path, id and forced-assignment flag of each, in the same order).
 */
public class DocInfoWithCats {

    private final String docId;
    private final String userDocid;
    private final String besthl;
    private final String documentFlag;
    private final String relevance;
    private final List<String> matchedCategoryPaths = new ArrayList<String>();
    private final List<String> matchedCategoryIds = new ArrayList<String>();
    private final List<String> matchedCategoryForceFlags = new ArrayList<String>();

    public DocInfoWithCats(JSONObject json) {
        docId = (String) json.get("docId");
        userDocid = (String) json.get("userDocid");
        besthl = (String) json.get("besthl");
        documentFlag = json.get("documentFlag") == null ? "" : (String) json.get("documentFlag");
        relevance = (String) json.get("relevance");
        JSONArray cats = (JSONArray) json.get("categories");
        if (cats != null) {
            for (Object o : cats) {
                JSONObject cat = (JSONObject) o;
                matchedCategoryPaths.add((String) cat.get("path"));
                matchedCategoryIds.add((String) cat.get("id"));
                matchedCategoryForceFlags.add((String) cat.get("forceFlag"));
            }
        }
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        json.put("docId", docId);
        json.put("userDocid", userDocid);
        json.put("besthl", besthl);
        json.put("documentFlag", documentFlag);
        json.put("relevance", relevance);
        JSONArray cats = new JSONArray();
        for (int i = 0; i < matchedCategoryPaths.size(); i++) {
            JSONObject cat = new JSONObject();
            cat.put("path", matchedCategoryPaths.get(i));
            cat.put("id", matchedCategoryIds.get(i));
            cat.put("forceFlag", matchedCategoryForceFlags.get(i));
            cats.add(cat);
        }
        json.put("categories", cats);
        return json;
    }

    public String getDocId() {
        return docId;
    }

    public String getUserDocid() {
        return userDocid;
    }

    public String getBesthl() {
        return besthl;
    }

    /** The document's flag, "" when it has none. */
    public String getDocumentFlag() {
        return documentFlag;
    }

    public String getRelevance() {
        return relevance;
    }

    public List<String> getMatchedCategoryPaths() {
        return matchedCategoryPaths;
    }

    public String getMatchedCategoryId(int index) {
        return matchedCategoryIds.get(index);
    }

    public String getMatchedCategoryForceFlag(int index) {
        return matchedCategoryForceFlags.get(index);
    }
}
