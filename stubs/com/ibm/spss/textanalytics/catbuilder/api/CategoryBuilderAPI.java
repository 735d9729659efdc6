package com.ibm.spss.textanalytics.catbuilder.api;

import com.ibm.json.java.JSONObject;
import com.ibm.spss.textanalytics.Language;
import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.catbuilder.CategoryInfo;
import com.ibm.spss.textanalytics.catbuilder.TestRuleResult;

import java.util.Collection;
import java.util.List;
import java.util.Properties;

/**
 * Stand-in for the text-analytics engine's category builder API (outside code, not rebuilt): the operations
 * that the project's clients implement, and the settings and results they exchange. Settings keep
 * their values as string properties, which is how they travel between client and server.
 */
public interface CategoryBuilderAPI {

    PagedResult<CategoryInfo> getCategories(String repository, GetCategoriesConfig getCategoriesConfig, int _pageNum, int _perPage) throws CategoryAPIException;

    PagedResult<CategoryInfo> getCategories(String repository, List<String> catUIDs, GetCategoriesConfig getCategoriesConfig, int _pageNum, int _perPage) throws CategoryAPIException;

    CategoryInfo getCategory(String repository, String catUID, GetCategoriesConfig getCategoriesConfig) throws CategoryAPIException;

    CategoryInfo getRootCategory(String repository, GetCategoriesConfig getCategoriesConfig) throws CategoryAPIException;

    PagedResult<CategoryInfo> searchCategories(String repository, SearchCategoriesConfig searchCategoriesConfig, int _pageNum, int _perPage) throws CategoryAPIException;

    PagedResult<DescriptionString> getDescriptors(String repository, String catUID, int _pageNum, int _perPage) throws CategoryAPIException;

    PagedResult<CategoryInfo> getSubcategories(String repository, String catUID, GetCategoriesConfig getCategoriesConfig, int _pageNum, int _perPage) throws CategoryAPIException;

    List<String> getSubcategories(String repository, String catUID) throws CategoryAPIException;

    CategoryInfo createCategory(String repository, String name, String parentId, String label, String code, String annotation, List<String> descriptors) throws CategoryAPIException;

    CategoryInfo createCategory(String repository, String parentId) throws CategoryAPIException;

    CategoryInfo createCategory(String repository, CategoryInfo categoryToCreate) throws CategoryAPIException;

    CategoryInfo createCategoryStore(String repository) throws CategoryAPIException;

    List<CategoryInfo> createCategories(String repository, List<CategoryInfo> categoriesToCreate) throws CategoryAPIException;

    CategoryInfo updateCategory(String repository, String catId, String name, String label, String code, String annotation, List<String> descriptors) throws CategoryAPIException;

    CategoryInfo updateCategory(String repository, CategoryInfo cat) throws CategoryAPIException;

    void delete(String repository, Collection<String> catUIDs) throws CategoryAPIException;

    List<CategoryInfo> flattenCategories(String repository, List<String> catUIDs) throws CategoryAPIException;

    List<CategoryInfo> moveCategories(String repository, List<String> catUIDs, List<String> parentIds) throws CategoryAPIException;

    CategoryInfo mergeToNewCategory(String repository, List<String> catUIDs) throws CategoryAPIException;

    BuildCategoriesResult buildCategories(String repository, CategoryParams params) throws CategoryAPIException;

    CategoryInfo buildCategories(String repository, CategoryParams params, String term, String type) throws CategoryAPIException;

    List<CategoryInfo> extendCategories(String repository, CategoryParams params, List<String> catUIDs) throws CategoryAPIException;

    CategoryInfo addDescriptors(String repository, String catUID, List<String> descriptors) throws CategoryAPIException;

    CategoryInfo addDescriptors(String repository, String catUID, int index, List<String> descriptors) throws CategoryAPIException;

    CategoryInfo removeDescriptors(String repository, String catUID, List<String> descriptors) throws CategoryAPIException;

    CategoryInfo moveDescriptors(String repository, String catUID, List<String> descriptors, String targetCatUID) throws CategoryAPIException;

    CategoryInfo renameCategory(String repository, String catUID, String name, String label, String annotation) throws CategoryAPIException;

    CategoryInfo setCategoryCode(String repository, String catUID, String code) throws CategoryAPIException;

    CategoryInfo addSubcategories(String repository, String catUID, List<String> subcatIds) throws CategoryAPIException;

    CategoryInfo removeSubcategories(String repository, String catUID, List<String> subcatIds) throws CategoryAPIException;

    CategoryInfo clearStore(String repository) throws CategoryAPIException;

    List<CategoryInfo> importCategories(String repository, ImportCategoriesConfig importCategoriesConfig, String spssml) throws CategoryAPIException;

    String exportCategories(String repository, ExportCategoriesConfig exportParams, String linguisticRessourcesSPSSML, int _pageNum, int _perPage) throws CategoryAPIException;

    void autogenerateCategoryCodes(String repository, CategorySortConfig sortConfig) throws CategoryAPIException;

    List<String> getTypes(String repository, List<String> leadTerms) throws CategoryAPIException;

    TestRuleResult testRule(String repository, String rule) throws CategoryAPIException;

    /** The figures of a category build: categories made and descriptors used. */
    public static class BuildCategoriesResult {

        private final int nbCategories;
        private final int nbDescriptors;

        public BuildCategoriesResult(int nbCategories, int nbDescriptors) {
            this.nbCategories = nbCategories;
            this.nbDescriptors = nbDescriptors;
        }

        public BuildCategoriesResult(JSONObject json) {
            this(toInt(json.get("nbCategories")), toInt(json.get("nbDescriptors")));
        }

        private static int toInt(Object value) {
            return value instanceof Number ? ((Number) value).intValue() : 0;
        }

        public String toJSON() {
            JSONObject json = new JSONObject();
            json.put("nbCategories", nbCategories);
            json.put("nbDescriptors", nbDescriptors);
            return json.toString();
        }
    }

    /** The settings of a category build (by linguistics or by frequency) or extension. */
    public static class CategoryParams {

        public enum KindOfDescriptor {
            TERM, TYPE
        }

        private final Properties properties = new Properties();

        public CategoryParams() {
        }

        public CategoryParams(Properties properties) {
            this.properties.putAll(properties);
        }

        private void set(String key, Object value) {
            properties.setProperty(key, String.valueOf(value));
        }

        private static String join(Collection<String> values) {
            StringBuilder b = new StringBuilder();
            for (String value : values) {
                if (b.length() > 0) {
                    b.append(',');
                }
                b.append(value);
            }
            return b.toString();
        }

        private void add(String key, String value) {
            String old = properties.getProperty(key);
            properties.setProperty(key, old == null || old.isEmpty() ? value : old + "," + value);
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

        public void setLanguage(Language language) {
            set("language", language);
        }

        public void setKindOfDescriptor(KindOfDescriptor kind) {
            set("kindOfDescriptor", kind);
        }

        public void setCreateCategoriesByLinguistics() {
            set("createCategoriesBy", "linguistics");
        }

        public void setCreateCategoriesByFrequency() {
            set("createCategoriesBy", "frequency");
        }

        public void setUsePatterns(boolean value) {
            set("usePatterns", value);
        }

        public void setAllowedTypeNames(List<String> names) {
            set("allowedTypeNames", join(names));
        }

        public void addAllowedTypeName(String name) {
            add("allowedTypeNames", name);
        }

        public void setExcludedTypeNames(List<String> names) {
            set("excludedTypeNames", join(names));
        }

        public void addAntiLink(String sourceTerm, String targetTerm) {
            add("antiLinks", sourceTerm + "," + targetTerm);
        }

        public void setStartFromUnused(boolean value) {
            set("startFromUnused", value);
        }

        public void setMergeCategories(boolean value) {
            set("mergeCategories", value);
        }

        public void setGeneralizeWStar(boolean value) {
            set("generalizeWStar", value);
        }

        public void setGeneralizeTerm2Type(boolean value) {
            set("generalizeTerm2Type", value);
        }

        public void setMaxTopLevelCats(int value) {
            set("maxTopLevelCats", value);
        }

        public void setExtendFromImport(boolean value) {
            set("extendFromImport", value);
        }

        public void setExtendFromName(boolean value) {
            set("extendFromName", value);
        }

        public void setExtendFromAnnotation(boolean value) {
            set("extendFromAnnotation", value);
        }

        public void setAlsoExtendSubcat(boolean value) {
            set("alsoExtendSubcat", value);
        }

        public void setWantToExtendDescriptors(boolean value) {
            set("wantToExtendDescriptors", value);
        }

        public void setMaxDepth(int value) {
            set("maxDepth", value);
        }

        public void setMaxSteps(int value) {
            set("maxSteps", value);
        }

        public void setMaxExtension(int value) {
            set("maxExtension", value);
        }

        public void setMinElementsPerCat(int value) {
            set("minElementsPerCat", value);
        }

        public void setMinNbD(int value) {
            set("minNbD", value);
        }

        public void setTopicTypeName(String value) {
            set("topicTypeName", value);
        }

        public void setNonClassifiedCatName(String value) {
            set("nonClassifiedCatName", value);
        }

        public void setSemanticsAlgorithm(boolean value) {
            set("semanticsAlgorithm", value);
        }

        public void setInclusionAlgorithm(boolean value) {
            set("inclusionAlgorithm", value);
        }
    }

    /** How a list of categories is sorted. */
    public static class CategorySortConfig {

        public enum SortFieldParamValue {
            NONE, name, code, nbDescriptorsR, nbDocsR
        }

        public enum SortOrderParamValue {
            ascending, descending
        }

        final Properties properties = new Properties();

        public CategorySortConfig() {
        }

        public CategorySortConfig(Properties properties) {
            this.properties.putAll(properties);
        }

        void set(String key, Object value) {
            properties.setProperty(key, String.valueOf(value));
        }

        public SortFieldParamValue getSortField() {
            String value = properties.getProperty("sortField");
            return value == null ? SortFieldParamValue.NONE : SortFieldParamValue.valueOf(value);
        }

        public void setSortField(SortFieldParamValue field) {
            set("sortField", field);
        }

        public void setSortOrder(SortOrderParamValue order) {
            set("sortOrder", order);
        }

        public Properties toProperties() {
            Properties copy = new Properties();
            copy.putAll(properties);
            return copy;
        }
    }

    /** What a category listing returns for each category, and its order. */
    public static class GetCategoriesConfig extends CategorySortConfig {

        public GetCategoriesConfig() {
        }

        public GetCategoriesConfig(Properties properties) {
            super(properties);
        }

        public void setShowId(boolean value) {
            set("showId", value);
        }

        public void setShowParentId(boolean value) {
            set("showParentId", value);
        }

        public void setShowDescriptors(boolean value) {
            set("showDescriptors", value);
        }

        public void setShowNbDescriptors(boolean value) {
            set("showNbDescriptors", value);
        }

        public void setShowNbDescriptorsR(boolean value) {
            set("showNbDescriptorsR", value);
        }

        public void setShowNbAnnotationsR(boolean value) {
            set("showNbAnnotationsR", value);
        }

        public void setShowNbCodesR(boolean value) {
            set("showNbCodesR", value);
        }

        public void setShowSubcats(boolean value) {
            set("showSubcats", value);
        }

        public void setShowSubcatIds(boolean value) {
            set("showSubcatIds", value);
        }

        public void setShowNbSubcats(boolean value) {
            set("showNbSubcats", value);
        }

        public void setShowNbSubcatsR(boolean value) {
            set("showNbSubcatsR", value);
        }
    }

    /** A category search: what to look for and what to return. */
    public static class SearchCategoriesConfig extends GetCategoriesConfig {

        public SearchCategoriesConfig(Properties properties) {
            super(properties);
        }
    }

    /** A descriptor of a category, as a page of descriptors lists it. */
    public static class DescriptionString {

        private final String descriptor;

        public DescriptionString(JSONObject json) {
            descriptor = (String) json.get("descriptor");
        }

        public JSONObject toJSONObject() {
            JSONObject json = new JSONObject();
            json.put("descriptor", descriptor);
            return json;
        }
    }

    /** How categories are written out. */
    public static class ExportCategoriesConfig {

        public enum SPSSMLVersion {
            v17_18, v17_18_flatCats
        }

        public enum TermModel {
            MAXIMAL
        }

        private final JSONObject values = new JSONObject();

        public ExportCategoriesConfig() {
        }

        public ExportCategoriesConfig(JSONObject json) {
            values.putAll(json);
        }

        public void setSPSSMLVersion(SPSSMLVersion version) {
            values.put("SPSSMLVersion", version.name());
        }

        public void setTermModel(TermModel termModel) {
            values.put("termModel", termModel.name());
        }

        public void setIncludeForceInsOuts(boolean value) {
            values.put("includeForceInsOuts", value);
        }

        public JSONObject toJSONObject() {
            JSONObject copy = new JSONObject();
            copy.putAll(values);
            return copy;
        }

        public String toJSON() {
            return values.toString();
        }
    }

    /** How categories are read in. */
    public static class ImportCategoriesConfig {

        private final JSONObject values = new JSONObject();

        public ImportCategoriesConfig() {
        }

        public ImportCategoriesConfig(JSONObject json) {
            values.putAll(json);
        }

        public void setLegacyFormat(boolean value) {
            values.put("legacyFormat", value);
        }

        public void setOverwriteExistingCategories(boolean value) {
            values.put("overwriteExistingCategories", value);
        }

        public JSONObject toJSONObject() {
            JSONObject copy = new JSONObject();
            copy.putAll(values);
            return copy;
        }

        public String toJSON() {
            return values.toString();
        }
    }
}
