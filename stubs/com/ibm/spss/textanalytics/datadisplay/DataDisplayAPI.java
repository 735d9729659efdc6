package com.ibm.spss.textanalytics.datadisplay;

import com.ibm.json.java.JSONObject;
import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.TLAInfo;
import com.ibm.spss.textanalytics.TermInfo;

import java.util.Collection;
import java.util.List;
import java.util.Properties;

/**
 * Stand-in for the text-analytics engine's data display API (outside code, not rebuilt): the operations
 * that the project's clients implement, and the settings and results they exchange. Settings keep
 * their values as string properties, which is how they travel between client and server.
 */
public interface DataDisplayAPI {

    PagedResult<DocInfoWithCats> getMatchingDocInfoForCategories(String repository, DataDisplayConfig config, List<String> userSelectedCatUIDS, int _pageNum, int _perPage) throws DataDisplayAPIException;

    PagedResult<DocInfoWithCats> getMatchingDocInfoForDescriptors(String repository, DataDisplayConfig config, String userSelectedCatUID, List<String> userSelectedDescriptors, int _pageNum, int _perPage) throws DataDisplayAPIException;

    PagedResult<DocInfoWithCats> getMatchingDocInfoForTerms(String repository, DataDisplayConfig config, Collection<String> termList, int _pageNum, int _perPage) throws DataDisplayAPIException;

    PagedResult<DocInfoWithCats> getMatchingDocInfoForTypes(String repository, DataDisplayConfig config, Collection<String> typeList, int _pageNum, int _perPage) throws DataDisplayAPIException;

    PagedResult<DocInfoWithCats> getMatchingDocInfoForTLTerms(String repository, DataDisplayConfig config, Collection<String> termList, int _pageNum, int _perPage) throws DataDisplayAPIException;

    PagedResult<DocInfoWithCats> getMatchingDocInfoForTLTypes(String repository, DataDisplayConfig config, Collection<String> typeList, int _pageNum, int _perPage) throws DataDisplayAPIException;

    String getDocumentTextForCategories(String repository, List<String> userSelectedCatUIDs, long idoc) throws DataDisplayAPIException;

    String getDocumentTextForCategories(String repository, List<String> userSelectedCatUIDs, long idoc, boolean bJsonMode) throws DataDisplayAPIException;

    String getDocumentTextForDescriptors(String repository, List<String> userSelectedDescriptors, long idoc) throws DataDisplayAPIException;

    String getDocumentTextForDescriptors(String repository, List<String> userSelectedDescriptors, long idoc, boolean bJsonMode) throws DataDisplayAPIException;

    String getDocumentTextForTerms(String repository, List<String> userSelectedTerms, long idoc) throws DataDisplayAPIException;

    String getDocumentTextForTerms(String repository, List<String> userSelectedTerms, long idoc, boolean bJsonMode) throws DataDisplayAPIException;

    String getDocumentTextForTypes(String repository, List<String> userSelectedTypes, long idoc) throws DataDisplayAPIException;

    String getDocumentTextForTypes(String repository, List<String> userSelectedTypes, long idoc, boolean bJsonMode) throws DataDisplayAPIException;

    String getDocumentTextForTLTerms(String repository, List<String> userSelectedTerms, long idoc) throws DataDisplayAPIException;

    String getDocumentTextForTLTerms(String repository, List<String> userSelectedTerms, long idoc, boolean bJsonMode) throws DataDisplayAPIException;

    String getDocumentTextForTLTypes(String repository, List<String> userSelectedTypes, long idoc) throws DataDisplayAPIException;

    String getDocumentTextForTLTypes(String repository, List<String> userSelectedTypes, long idoc, boolean bJsonMode) throws DataDisplayAPIException;

    List<TermInfo> getConceptsInDoc(String repository, long docId) throws DataDisplayAPIException;

    List<TLAInfo> getTLsInDoc(String repository, long docId) throws DataDisplayAPIException;

    void markDocuments(String repository, List<String> taDocIds, String taDocFlag) throws DataDisplayAPIException;

    void clearFlags(String repository) throws DataDisplayAPIException;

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
