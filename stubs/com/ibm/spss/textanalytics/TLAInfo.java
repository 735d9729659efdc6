package com.ibm.spss.textanalytics;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the text-analytics engine's text-link (TLA) record (outside code, not rebuilt): a
 * term pattern such as "[a + b]" with its type pattern such as "&lt;A&gt; + &lt;B&gt;", its
 * frequencies, its slots (term and type of each) and the text it matched.
 */
public class TLAInfo {

    private final String termPattern;
    private final String typePattern;
    private final int docFreq;
    private final long globalFreq;
    private boolean descriptor;
    private boolean inCategoryRule;
    private String text;
    private String patternSetName;
    private final List<String> terms = new ArrayList<String>();
    private final List<String> types = new ArrayList<String>();

    public TLAInfo(String termPattern, String typePattern, int docFreq, long globalFreq) {
        this.termPattern = termPattern;
        this.typePattern = typePattern;
        this.docFreq = docFreq;
        this.globalFreq = globalFreq;
    }

    public TLAInfo(JSONObject json) {
        this((String) json.get("termPattern"), (String) json.get("typePattern"),
             json.get("docFreq") instanceof Number ? ((Number) json.get("docFreq")).intValue() : 0,
             json.get("globalFreq") instanceof Number ? ((Number) json.get("globalFreq")).longValue() : 0);
        descriptor = Boolean.TRUE.equals(json.get("descriptor"));
        inCategoryRule = Boolean.TRUE.equals(json.get("inCategoryRule"));
        text = (String) json.get("text");
        patternSetName = (String) json.get("patternSetName");
        JSONArray slots = (JSONArray) json.get("slots");
        if (slots != null) {
            for (Object slot : slots) {
                addSlot((String) ((JSONObject) slot).get("term"), (String) ((JSONObject) slot).get("type"));
            }
        }
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        json.put("termPattern", termPattern);
        json.put("typePattern", typePattern);
        json.put("docFreq", docFreq);
        json.put("globalFreq", globalFreq);
        json.put("descriptor", descriptor);
        json.put("inCategoryRule", inCategoryRule);
        json.put("text", text);
        json.put("patternSetName", patternSetName);
        JSONArray slots = new JSONArray();
        for (int i = 0; i < terms.size(); i++) {
            JSONObject slot = new JSONObject();
            slot.put("term", terms.get(i));
            slot.put("type", types.get(i));
            slots.add(slot);
        }
        json.put("slots", slots);
        return json;
    }

    /** The slot terms of a term pattern "[a + b]" (or "a + b"). */
    public static List<String> getTermsFromTermPattern(String termPattern) {
        String s = termPattern.trim();
        if (s.startsWith("[") && s.endsWith("]")) {
            s = s.substring(1, s.length() - 1);
        }
        return split(s, false);
    }

    /** The slot types of a type pattern "&lt;A&gt; + &lt;B&gt;", without their angle brackets. */
    public static List<String> getTypesFromTypePattern(String typePattern) {
        return split(typePattern, true);
    }

    private static List<String> split(String pattern, boolean stripAngles) {
        List<String> parts = new ArrayList<String>();
        for (String part : pattern.split("\\+")) {
            String p = part.trim();
            if (stripAngles && p.startsWith("<") && p.endsWith(">")) {
                p = p.substring(1, p.length() - 1);
            }
            if (!p.isEmpty()) {
                parts.add(p);
            }
        }
        return parts;
    }

    /** The slot types of this TLA's type pattern. */
    public List<String> getTypesFromTypePattern() {
        return getTypesFromTypePattern(typePattern);
    }

    public String getName() {
        return termPattern;
    }

    public String getTermPattern() {
        return termPattern;
    }

    public String getTypePattern() {
        return typePattern;
    }

    public int getDocFreq() {
        return docFreq;
    }

    public long getGlobalFreq() {
        return globalFreq;
    }

    public boolean isDescriptor() {
        return descriptor;
    }

    public boolean isInCategoryRule() {
        return inCategoryRule;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setPatternSetName(String patternSetName) {
        this.patternSetName = patternSetName;
    }

    public void addSlot(String term, String type) {
        terms.add(term);
        types.add(type);
    }

    public List<String> getTerms() {
        return terms;
    }

    public List<String> getTypes() {
        return types;
    }
}
