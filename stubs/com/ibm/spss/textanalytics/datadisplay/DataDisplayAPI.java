package com.ibm.spss.textanalytics.datadisplay;

import com.ibm.json.java.JSONObject;

import java.util.Properties;

/**
 * Stand-in for the text-analytics engine's data display API (outside code, not rebuilt). Only its
 * nested settings types are used; they keep their values as string properties, which travel as
 * Properties or as a JSON object of string fields.
 */
public interface DataDisplayAPI {

    /** How a list of documents is sorted. */
    public static class DataDisplaySortConfig {

        public enum Field {
            NONE, documentUserId, document, category, nbCategory, relevance, documentFlag
        }

        public enum Order {
            ascending, descending
        }

        final Properties properties = new Properties();

        void set(String key, Object value) {
            properties.setProperty(key, String.valueOf(value));
        }

        public void setSortField(Field field) {
            set("sortField", field);
        }

        public void setSortOrder(Order order) {
            set("sortOrder", order);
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

    /** Which documents a listing returns (how several selections combine) and what it shows. */
    public static class DataDisplayConfig extends DataDisplaySortConfig {

        public enum Operator {
            AND
        }

        public DataDisplayConfig() {
        }

        public DataDisplayConfig(JSONObject json) {
            for (Object key : json.keySet()) {
                set((String) key, json.get(key));
            }
        }

        public void setOperator(Operator operator) {
            set("operator", operator);
        }

        public void setShowCategories(boolean value) {
            set("showCategories", value);
        }

        public void setShowRelevance(boolean value) {
            set("showRelevance", value);
        }
    }
}
