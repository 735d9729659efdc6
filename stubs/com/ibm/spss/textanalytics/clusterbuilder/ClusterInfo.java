package com.ibm.spss.textanalytics.clusterbuilder;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.ibm.spss.textanalytics.catbuilder.CoocLinkInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the text-analytics engine's cluster record (outside code, not rebuilt): a cluster
 * of co-occurring terms with its links inside the cluster, its links to terms outside, and the
 * occurrence count of each term.
 */
public class ClusterInfo {

    private final String name;
    private final boolean saturated;
    private final int threshold;
    private final List<CoocLinkInfo> internalLinks = new ArrayList<CoocLinkInfo>();
    private final List<CoocLinkInfo> externalLinks = new ArrayList<CoocLinkInfo>();
    private final Map<String, Integer> termNbOcc = new HashMap<String, Integer>();

    public ClusterInfo(JSONObject json) {
        name = (String) json.get("name");
        saturated = Boolean.TRUE.equals(json.get("saturated"));
        threshold = json.get("threshold") instanceof Number ? ((Number) json.get("threshold")).intValue() : 0;
        readLinks((JSONArray) json.get("internalLinks"), internalLinks);
        readLinks((JSONArray) json.get("externalLinks"), externalLinks);
        JSONObject occ = (JSONObject) json.get("termNbOcc");
        if (occ != null) {
            for (Object key : occ.keySet()) {
                termNbOcc.put((String) key, ((Number) occ.get(key)).intValue());
            }
        }
    }

    private static void readLinks(JSONArray array, List<CoocLinkInfo> links) {
        if (array != null) {
            for (Object link : array) {
                links.add(new CoocLinkInfo((JSONObject) link));
            }
        }
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        json.put("name", name);
        json.put("saturated", saturated);
        json.put("threshold", threshold);
        json.put("internalLinks", writeLinks(internalLinks));
        json.put("externalLinks", writeLinks(externalLinks));
        JSONObject occ = new JSONObject();
        occ.putAll(termNbOcc);
        json.put("termNbOcc", occ);
        return json;
    }

    private static JSONArray writeLinks(List<CoocLinkInfo> links) {
        JSONArray array = new JSONArray();
        for (CoocLinkInfo link : links) {
            array.add(link.toJSONObject());
        }
        return array;
    }

    public String getName() {
        return name;
    }

    public boolean isSaturated() {
        return saturated;
    }

    public int getThreshold() {
        return threshold;
    }

    public List<CoocLinkInfo> getInternalLinks() {
        return internalLinks;
    }

    /** The links to terms outside the cluster; with strongestFirst, ordered by falling iValue. */
    public List<CoocLinkInfo> getExternalLinks(boolean strongestFirst) {
        List<CoocLinkInfo> links = new ArrayList<CoocLinkInfo>(externalLinks);
        if (strongestFirst) {
            Collections.sort(links, new Comparator<CoocLinkInfo>() {
                public int compare(CoocLinkInfo a, CoocLinkInfo b) {
                    return b.getiValue() - a.getiValue();
                }
            });
        }
        return links;
    }

    /** How often term occurs, 0 for a term the cluster does not hold. */
    public int getTermNbOcc(String term) {
        Integer n = termNbOcc.get(term);
        return n == null ? 0 : n;
    }
}
