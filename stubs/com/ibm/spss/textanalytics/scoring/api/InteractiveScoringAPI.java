package com.ibm.spss.textanalytics.scoring.api;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.catbuilder.CategoryInfo;
import com.ibm.spss.textanalytics.scoring.CategoryWebTableRow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Properties;

/**
 * Stand-in for the text-analytics engine's interactive scoring API (outside code, not rebuilt): the operations
 * that the project's clients implement, and the settings and results they exchange. Settings keep
 * their values as string properties, which is how they travel between client and server.
 */
public interface InteractiveScoringAPI {

    List<CatScoreInfoTree> getCategoryScoresFromIds(String repository, Collection<String> catIds) throws InteractiveScoringAPIException;

    List<CatScoreInfoTree> getCategoryScoresFromTrees(String repository, List<CategoryInfo> categoryInfos) throws InteractiveScoringAPIException;

    PagedResult<CategoryWebTableRow> getCategoryWebInfoForCategories(String repository, CategoryWebTableSortConfig sortConfig, List<String> userSelectedCatUIDs, int perPage, int pageNum) throws InteractiveScoringAPIException;

    PagedResult<CategoryWebTableRow> getCategoryWebInfoForDescriptors(String repository, CategoryWebTableSortConfig sortConfig, String userSelectedCatUID, List<String> userSelectedDescriptors, int perPage, int pageNum) throws InteractiveScoringAPIException;

    ScoreCategoriesResult scoreCategories(String repository, ScoreConfig scoreConfig, String spssml) throws InteractiveScoringAPIException;

    /** A category's score: documents matched by it and by each descriptor, and its subcategories'. */
    public static class CatScoreInfoTree {

        private final String id;
        private final int nbMatchesR;
        private final List<String> descriptors = new ArrayList<String>();
        private final List<Integer> descriptorNbMatches = new ArrayList<Integer>();
        private final List<CatScoreInfoTree> subcats = new ArrayList<CatScoreInfoTree>();

        public CatScoreInfoTree(JSONObject json) {
            id = (String) json.get("id");
            nbMatchesR = json.get("nbMatchesR") instanceof Number ? ((Number) json.get("nbMatchesR")).intValue() : 0;
            JSONArray array = (JSONArray) json.get("descriptors");
            if (array != null) {
                for (Object o : array) {
                    JSONObject descriptor = (JSONObject) o;
                    descriptors.add((String) descriptor.get("descriptor"));
                    descriptorNbMatches.add(((Number) descriptor.get("nbMatches")).intValue());
                }
            }
            array = (JSONArray) json.get("subcats");
            if (array != null) {
                for (Object o : array) {
                    subcats.add(new CatScoreInfoTree((JSONObject) o));
                }
            }
        }

        public JSONObject toJSONObject() {
            JSONObject json = new JSONObject();
            json.put("id", id);
            json.put("nbMatchesR", nbMatchesR);
            JSONArray array = new JSONArray();
            for (int i = 0; i < descriptors.size(); i++) {
                JSONObject descriptor = new JSONObject();
                descriptor.put("descriptor", descriptors.get(i));
                descriptor.put("nbMatches", descriptorNbMatches.get(i));
                array.add(descriptor);
            }
            json.put("descriptors", array);
            array = new JSONArray();
            for (CatScoreInfoTree sub : subcats) {
                array.add(sub.toJSONObject());
            }
            json.put("subcats", array);
            return json;
        }

        public String getId() {
            return id;
        }

        /** Documents matched by the category and its subcategories. */
        public int getNbMatchesR() {
            return nbMatchesR;
        }

        public List<String> getDescriptors() {
            return descriptors;
        }

        /** Documents matched by each descriptor, in the order of getDescriptors. */
        public List<Integer> getDescriptorNbMatches() {
            return descriptorNbMatches;
        }

        public List<CatScoreInfoTree> getSubcats() {
            return subcats;
        }
    }

    /** How the rows of the category web table are sorted. */
    public static class CategoryWebTableSortConfig {

        private final Properties properties = new Properties();

        public CategoryWebTableSortConfig() {
        }

        public CategoryWebTableSortConfig(JSONObject json) {
            for (Object key : json.keySet()) {
                properties.setProperty((String) key, String.valueOf(json.get(key)));
            }
        }

        public Properties toProperties() {
            Properties copy = new Properties();
            copy.putAll(properties);
            return copy;
        }

        public JSONObject toJSONObject() {
            JSONObject json = new JSONObject();
            json.putAll(properties);
            return json;
        }
    }

    /** The document figures of a scoring run. */
    public static class ScoreCategoriesResult {

        private int nbDocuments;
        private int nbDocumentsUncategorized;
        private int nbDocumentsWithoutExtractedConcepts;

        public ScoreCategoriesResult() {
        }

        public ScoreCategoriesResult(JSONObject json) {
            nbDocuments = toInt(json.get("nbDocuments"));
            nbDocumentsUncategorized = toInt(json.get("nbDocumentsUncategorized"));
            nbDocumentsWithoutExtractedConcepts = toInt(json.get("nbDocumentsWithoutExtractedConcepts"));
        }

        private static int toInt(Object value) {
            return value instanceof Number ? ((Number) value).intValue() : 0;
        }

        public String toJSON() {
            JSONObject json = new JSONObject();
            json.put("nbDocuments", nbDocuments);
            json.put("nbDocumentsUncategorized", nbDocumentsUncategorized);
            json.put("nbDocumentsWithoutExtractedConcepts", nbDocumentsWithoutExtractedConcepts);
            return json.toString();
        }

        public int getNbDocuments() {
            return nbDocuments;
        }

        public int getNbDocumentsUncategorized() {
            return nbDocumentsUncategorized;
        }

        public int getNbDocumentsWithoutExtractedConcepts() {
            return nbDocumentsWithoutExtractedConcepts;
        }
    }

    /** The settings of a scoring run. */
    public static class ScoreConfig {

        private final Properties properties = new Properties();

        public ScoreConfig() {
        }

        public ScoreConfig(JSONObject json) {
            for (Object key : json.keySet()) {
                properties.setProperty((String) key, String.valueOf(json.get(key)));
            }
        }

        private void set(String key, Object value) {
            properties.setProperty(key, String.valueOf(value));
        }

        public void setDocumentStatisticsOnly(boolean value) {
            set("documentStatisticsOnly", value);
        }

        public void setCalculateRelevance(boolean value) {
            set("calculateRelevance", value);
        }

        public void setResetIndexing(boolean value) {
            set("resetIndexing", value);
        }

        public void setModuleLanguages(String[] languages) {
            set("moduleLanguages", String.join(",", languages));
        }

        public Properties toProperties() {
            Properties copy = new Properties();
            copy.putAll(properties);
            return copy;
        }

        public JSONObject toJSONObject() {
            JSONObject json = new JSONObject();
            json.putAll(properties);
            return json;
        }

        public String toJSON() {
            return toJSONObject().toString();
        }
    }
}
