package com.ibm.spss.textanalytics.clusterbuilder.api;

import com.ibm.json.java.JSONObject;
import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.clusterbuilder.ClusterInfo;

import java.util.Collection;
import java.util.Properties;
import java.util.Set;

/**
 * Stand-in for the text-analytics engine's cluster builder API (outside code, not rebuilt): the operations
 * that the project's clients implement, and the settings and results they exchange. Settings keep
 * their values as string properties, which is how they travel between client and server.
 */
public interface ClusterBuilderAPI {

    BuildClustersResult buildClusters(String repository, ClusterParams params) throws ClusterAPIException;

    PagedResult<ClusterInfo> getClusters(String repository, ClusterSortConfig sortConfig, int _pageNum, int _perPage) throws ClusterAPIException;

    void delete(String repository) throws ClusterAPIException;

    void delete(String repository, Collection<String> clusterNames) throws ClusterAPIException;

    /** The figures of a cluster build. */
    public static class BuildClustersResult {

        private final int nbClusters;

        public BuildClustersResult(JSONObject json) {
            nbClusters = json.get("nbClusters") instanceof Number ? ((Number) json.get("nbClusters")).intValue() : 0;
        }

        public String toJSON() {
            JSONObject json = new JSONObject();
            json.put("nbClusters", nbClusters);
            return json.toString();
        }
    }

    /** The settings of a cluster build. */
    public static class ClusterParams {

        private final Properties properties = new Properties();

        public ClusterParams() {
        }

        public ClusterParams(Properties properties) {
            this.properties.putAll(properties);
        }

        private void set(String key, Object value) {
            properties.setProperty(key, String.valueOf(value));
        }

        public Properties toProperties() {
            Properties copy = new Properties();
            copy.putAll(properties);
            return copy;
        }

        public String toJSON() {
            JSONObject json = new JSONObject();
            json.putAll(properties);
            return json.toString();
        }

        public void setMaxClusters(int value) {
            set("maxClusters", value);
        }

        public void setiNbTopConcepts(int value) {
            set("iNbTopConcepts", value);
        }

        public void setiPercentageTopConcepts(int value) {
            set("iPercentageTopConcepts", value);
        }

        public void setAllowedTypeNames(Set<String> names) {
            StringBuilder b = new StringBuilder();
            for (String name : names) {
                if (b.length() > 0) {
                    b.append(',');
                }
                b.append(name);
            }
            set("allowedTypeNames", b);
        }

        public void setMinClusterElements(int value) {
            set("minClusterElements", value);
        }

        public void setMaxClusterElements(int value) {
            set("maxClusterElements", value);
        }

        public void setMaxExternalLinks(int value) {
            set("maxExternalLinks", value);
        }

        public void setMaxInternalLinks(int value) {
            set("maxInternalLinks", value);
        }

        public void setMinLinkValue(int value) {
            set("minLinkValue", value);
        }

        public void addAntiLink(String sourceTerm, String targetTerm) {
            String old = properties.getProperty("antiLinks");
            String pair = sourceTerm + "," + targetTerm;
            set("antiLinks", old == null ? pair : old + "," + pair);
        }
    }

    /** How a list of clusters is sorted. */
    public static class ClusterSortConfig {

        private final Properties properties = new Properties();

        public ClusterSortConfig() {
        }

        public ClusterSortConfig(Properties properties) {
            this.properties.putAll(properties);
        }

        public Properties toProperties() {
            Properties copy = new Properties();
            copy.putAll(properties);
            return copy;
        }
    }
}
