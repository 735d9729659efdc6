/*
 * Declares, with no implementations and no fields, the full set of text-analytics operations a
 * concrete subclass must supply. Connection settings are set and read as Properties. Most other
 * operations are keyed by a project name or id string. Queries that can return many rows take an
 * offset plus a count or limit and return a PagedResult. Failures surface as checked exceptions
 * matching the API group that the return types come from (storage, cluster, category, data
 * display, interactive scoring), while several operations declare no checked exception at all.
 */
package com.qualara.rosetta;

import com.ibm.spss.textanalytics.DocInfo;
import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.StorageException;
import com.ibm.spss.textanalytics.TLAInfo;
import com.qualara.ae.taclient.TLASimulationInfo;
import com.ibm.spss.textanalytics.TermInfo;
import com.ibm.spss.textanalytics.catbuilder.CategoryInfo;
import com.ibm.spss.textanalytics.catbuilder.GetLinksConfig;
import com.ibm.spss.textanalytics.catbuilder.LinkInfo;
import com.ibm.spss.textanalytics.catbuilder.api.CategoryAPIException;
import com.ibm.spss.textanalytics.catbuilder.api.CategoryBuilderAPI;
import com.ibm.spss.textanalytics.clusterbuilder.ClusterInfo;
import com.ibm.spss.textanalytics.clusterbuilder.api.ClusterAPIException;
import com.ibm.spss.textanalytics.clusterbuilder.api.ClusterBuilderAPI;
import com.ibm.spss.textanalytics.datadisplay.DataDisplayAPI;
import com.ibm.spss.textanalytics.datadisplay.DataDisplayAPIException;
import com.ibm.spss.textanalytics.datadisplay.DocInfoWithCats;
import com.ibm.spss.textanalytics.extractor.XtrTopMostFreqConfig;
import com.ibm.spss.textanalytics.scoring.CategoryWebTableRow;
import com.ibm.spss.textanalytics.scoring.api.InteractiveScoringAPI;
import com.ibm.spss.textanalytics.scoring.api.InteractiveScoringAPIException;
import com.ibm.spss.textanalytics.tla.TLATopMostFreqConfig;
import com.qualara.ae.client.meta.ExecutionListener;
import com.qualara.utilities.path.Path;

import java.util.Collection;
import java.util.List;
import java.util.Properties;

/**
 * This class contains stub methods for the AS Api.
 */
public abstract class ASApiStubHelper {
    /**
     * Setter half of a Properties pair with getASconnection; the class holds no field, so whether
     * the getter returns what was set here depends entirely on the subclass.
     */
    public abstract void setASconnection(Properties asOptions);

    public abstract Properties getASconnection();

    public abstract String getClientVersion();

    public abstract String getServerVersion();

    /**
     * Unlike the other project operations it takes no project name, so any name or id for the new
     * project can only come back through the returned String.
     */
    public abstract String createASProjectForTAUI();

    public abstract void renameProject(String sourcName, String trgtName);

    public abstract void deleteProject(String prjNames);

    public abstract void createSpssmlContainer(Path workspacePath, String spssmlName);

    public abstract void deleteContainer(Path workspacePath);

    /**
     * The final modifiers on these abstract parameters are not part of the method signature, so
     * they place no constraint on overriding implementations.
     */
    public abstract void createDataSource(String prjName, String selectedDataName, final List<String> csvFiles,
            final String spssmlPath);

    public abstract void deleteDataSource(final String dataSourceName);

    /**
     * The start/count pair selects one page of the ranked results, and the same pattern is used by
     * the other extraction pattern queries below, all declaring StorageException.
     */
    public abstract PagedResult<TermInfo> getTopMostFrequentTypes(String prjName, XtrTopMostFreqConfig config,
            int start, int count) throws StorageException;

    public abstract PagedResult<TermInfo> getTopMostFrequentConcepts(String prjName, final XtrTopMostFreqConfig config,
            int start, int count) throws StorageException;

    public abstract PagedResult<TLAInfo> getTopMostFrequentTypePatterns(String prjName,
            final TLATopMostFreqConfig build, int start, int count) throws StorageException;

    public abstract PagedResult<TLAInfo> getTopMostFrequentTermPatterns(String prjName,
            final TLATopMostFreqConfig build, int start, int count) throws StorageException;

    /**
     * Paged companion to getDoc; getDoc returns a single document as a String, takes an int id,
     * and declares no checked exception.
     */
    public abstract PagedResult<DocInfo> getDocs(String prjName, DocInfo.DocSearchKind searchKind, int start, int count,
            String searchText) throws StorageException;

    public abstract String getDoc(String prjName, DocInfo.DocSearchKind searchKind, int docId, String pattern,
            boolean prefixSuffix);

    /**
     * Returns void, so the execution id later passed to cancelExecuteTA is not obtained from this
     * call; progress is reported only through the listener argument.
     */
    public abstract void executeTA(Properties options, ExecutionListener listener);

    public abstract void cancelExecuteTA(String executionId);

    /**
     * Scoring counterpart of executeTA with the same Properties-plus-listener shape.
     */
    public abstract void executeTAScoring(Properties options, ExecutionListener listener);

    public abstract ClusterBuilderAPI.BuildClustersResult buildClusters(String prjName,
            ClusterBuilderAPI.ClusterParams params) throws ClusterAPIException;

    public abstract PagedResult<ClusterInfo> getClusters(String prjName, ClusterBuilderAPI.ClusterSortConfig config,
            int start, int count) throws ClusterAPIException;

    /**
     * First of three buildCategories overloads; this one reports through a listener and declares
     * no checked exception, whereas the listener-free overload with the same first two parameters
     * declares CategoryAPIException.
     */
    public abstract CategoryBuilderAPI.BuildCategoriesResult buildCategories(String prjName,
            CategoryBuilderAPI.CategoryParams params, ExecutionListener listener);

    public abstract CategoryInfo getRootCategory(String prjName, CategoryBuilderAPI.GetCategoriesConfig config)
            throws CategoryAPIException;

    public abstract CategoryInfo getCategory(String prjName, String catId, CategoryBuilderAPI.GetCategoriesConfig config)
            throws CategoryAPIException;

    public abstract PagedResult<CategoryInfo> getCategories(String prjName, CategoryBuilderAPI.GetCategoriesConfig config,
            int start, int count) throws CategoryAPIException;

    public abstract List<String> getTypes(String prjName, List<String> labels) throws CategoryAPIException;

    public abstract PagedResult<CategoryInfo> searchCategories(String prjName,
            CategoryBuilderAPI.SearchCategoriesConfig config, int start, int count) throws CategoryAPIException;

    /**
     * Returns only id strings for the subcategories, while the overload that follows returns a
     * page of full CategoryInfo objects filtered by a config.
     */
    public abstract List<String> getSubcategories(String prjName, String catId) throws CategoryAPIException;

    public abstract PagedResult<CategoryInfo> getSubcategories(String prjName, String catId,
            CategoryBuilderAPI.GetCategoriesConfig config, int start, int count) throws CategoryAPIException;

    public abstract PagedResult<CategoryBuilderAPI.DescriptionString> getDescriptors(String prjName, String catId,
            int start, int count) throws CategoryAPIException;

    public abstract List<CategoryInfo> flattenCategories(String prjName, List<String> catIds) throws CategoryAPIException;

    public abstract List<CategoryInfo> moveCategories(String prjName, List<String> catIds, List<String> parentIds)
            throws CategoryAPIException;

    public abstract CategoryInfo mergeToNewCategory(String prjName, List<String> catIds) throws CategoryAPIException;

    public abstract CategoryInfo createCategoryStore(String prjName) throws CategoryAPIException;

    /**
     * The only category operation without a project name, relying on the parent CategoryInfo
     * instead; because the overload taking (String, String) also exists, a call such as
     * createCategory("x", null) will not compile as ambiguous unless the null is cast.
     */
    public abstract CategoryInfo createCategory(String name, CategoryInfo parentCatInfo) throws CategoryAPIException;

    public abstract List<CategoryInfo> createCategories(String prjName, List<CategoryInfo> subcatCopies)
            throws CategoryAPIException;

    public abstract CategoryInfo createCategory(String prjName, String name) throws CategoryAPIException;

    /**
     * One overload takes a complete CategoryInfo, while the next takes each field separately
     * including the parent id and descriptor list.
     */
    public abstract CategoryInfo updateCategory(String prjName, CategoryInfo newCat) throws CategoryAPIException;

    public abstract CategoryInfo updateCategory(String prjName, String catId, String name, String note, String code,
            String parentId, List<String> descriptors) throws CategoryAPIException;

    public abstract CategoryInfo addDescriptors(String prjName, String catId, List<String> descriptors)
            throws CategoryAPIException;

    public abstract CategoryInfo removeDescriptors(String prjName, String catId, List<String> descriptors)
            throws CategoryAPIException;

    /**
     * Takes both the current category id and the new parent id, unlike addDescriptors and
     * removeDescriptors, which act on one category.
     */
    public abstract CategoryInfo moveDescriptors(String prjName, String newParentCatId, List<String> descriptors,
            String catId) throws CategoryAPIException;

    public abstract CategoryInfo renameCategory(String prjName, String catId, String name, String note, String code)
            throws CategoryAPIException;

    public abstract CategoryInfo setCategoryCode(String prjName, String catId, String newCd) throws CategoryAPIException;

    public abstract CategoryInfo addSubcategories(String prjName, String subcatId, List<String> catIds)
            throws CategoryAPIException;

    public abstract CategoryInfo removeSubcategories(String prjName, String catId, List<String> catIds)
            throws CategoryAPIException;

    /**
     * Accepts any Collection of ids, whereas the other bulk category operations require a List,
     * and returns nothing, so callers get no updated category objects back.
     */
    public abstract void deleteCategories(String prjName, Collection<String> catIds) throws CategoryAPIException;

    public abstract CategoryInfo clearCategoryStore(String prjName) throws CategoryAPIException;

    public abstract List<CategoryInfo> extendCategories(String prjName, CategoryBuilderAPI.CategoryParams params,
            List<String> catIds) throws CategoryAPIException;

    public abstract List<CategoryInfo> importCategories(String prjName, CategoryBuilderAPI.ImportCategoriesConfig config,
            String dataFilePath) throws CategoryAPIException;

    /**
     * Uses start/limit rather than start/count to bound the exported range, and returns a String
     * rather than a category list.
     */
    public abstract String exportCategories(String prjName, CategoryBuilderAPI.ExportCategoriesConfig config,
            String fileName, int start, int limit) throws CategoryAPIException;

    public abstract void autogenerateCategoryCodes(String prjName, CategoryBuilderAPI.CategorySortConfig sortConfig)
            throws CategoryAPIException;

    /**
     * Same inputs as the listener overload above but with a declared CategoryAPIException; the
     * overload after it narrows the build to one category id and code and returns a single
     * CategoryInfo.
     */
    public abstract CategoryBuilderAPI.BuildCategoriesResult buildCategories(String prjName,
            CategoryBuilderAPI.CategoryParams params) throws CategoryAPIException;

    public abstract CategoryInfo buildCategories(String prjName, CategoryBuilderAPI.CategoryParams params,
            String categoryId, String code) throws CategoryAPIException;

    /**
     * Paged with start/limit like the export, yet declares StorageException rather than
     * CategoryAPIException even though its types come from the category builder package.
     */
    public abstract PagedResult<LinkInfo> getLinks(final String projectName, final GetLinksConfig config, final int start,
            final int limit) throws StorageException;

    public abstract List<TLASimulationInfo> getTLASimulationResults(String prjName);

    /**
     * Scores one piece of free text against the project's categories, configured by a ScoreConfig.
     */
    public abstract InteractiveScoringAPI.ScoreCategoriesResult scoreCategories(String prj,
            InteractiveScoringAPI.ScoreConfig allOn, String text) throws InteractiveScoringAPIException;

    public abstract List<InteractiveScoringAPI.CatScoreInfoTree> getCategoryScoresFromIds(String projectId,
            Collection<String> catIds) throws InteractiveScoringAPIException;

    /**
     * Both counting methods return a plain int and declare no checked exception, so failures can
     * only reach callers as unchecked exceptions.
     */
    public abstract int getNbLeadTermsHavingType(String prj, List<String> labels);

    public abstract int getNbDocs(String prj, String positive);

    public abstract void markDocuments(String projectId, List<String> recodes, String marker)
            throws DataDisplayAPIException;

    /**
     * First of six paged document queries sharing a DataDisplayConfig and an offset; they differ
     * only in what selects the documents (categories, descriptors, terms, types, or their TL
     * variants), and the descriptor variant also needs the owning category id.
     */
    public abstract PagedResult<DocInfoWithCats> getMatchingDocInfoForCategories(String prjName,
            DataDisplayAPI.DataDisplayConfig config, List<String> catIds, int start, int limit)
            throws DataDisplayAPIException;

    public abstract PagedResult<DocInfoWithCats> getMatchingDocInfoForDescriptors(String projectId,
            DataDisplayAPI.DataDisplayConfig config, String catId, List<String> splitArray, int start, int count)
            throws DataDisplayAPIException;

    public abstract PagedResult<DocInfoWithCats> getMatchingDocInfoForTerms(String prjName,
            DataDisplayAPI.DataDisplayConfig config, Collection<String> labels, int start, int count)
            throws DataDisplayAPIException;

    public abstract PagedResult<DocInfoWithCats> getMatchingDocInfoForTypes(String prjName,
            DataDisplayAPI.DataDisplayConfig config, Collection<String> labels, int start, int count)
            throws DataDisplayAPIException;

    public abstract PagedResult<DocInfoWithCats> getMatchingDocInfoForTLTerms(String prjName,
            DataDisplayAPI.DataDisplayConfig config, Collection<String> labels, int start, int count)
            throws DataDisplayAPIException;

    public abstract PagedResult<DocInfoWithCats> getMatchingDocInfoForTLTypes(String prjName,
            DataDisplayAPI.DataDisplayConfig config, Collection<String> labels, int start, int count)
            throws DataDisplayAPIException;

    /**
     * Document ids here and in the getDocumentText methods are long, while getDoc takes an int id.
     */
    public abstract List<TermInfo> getConceptsInDoc(String prjName, long docId) throws DataDisplayAPIException;

    public abstract List<TLAInfo> getTLsInDoc(String prjName, long docId) throws DataDisplayAPIException;

    /**
     * Each getDocumentText method takes the selecting labels, types or category ids together with
     * one document id and returns that document's text as a String.
     */
    public abstract String getDocumentTextForTerms(String prjName, List<String> labels, long docId)
            throws DataDisplayAPIException;

    public abstract String getDocumentTextForTypes(String prjName, List<String> labels, long docId)
            throws DataDisplayAPIException;

    public abstract String getDocumentTextForTLTerms(String prjName, List<String> labelsNTypes, long docId)
            throws DataDisplayAPIException;

    public abstract String getDocumentTextForTLTypes(String prjName, List<String> types, long docId)
            throws DataDisplayAPIException;

    public abstract String getDocumentTextForCategories(String prjName, List<String> catIds, long docId)
            throws DataDisplayAPIException;

    public abstract String getDocumentTextForDescriptors(String prjName, List<String> catIds, long docId)
            throws DataDisplayAPIException;

    /**
     * Paged with start/limit and a sort config; the descriptor variant below additionally scopes
     * the descriptor ids to one category.
     */
    public abstract PagedResult<CategoryWebTableRow> getCategoryWebInfoForCategories(final String projectName,
            final InteractiveScoringAPI.CategoryWebTableSortConfig config, List<String> javaCategoryIds,
            final int start, final int limit) throws InteractiveScoringAPIException;

    public abstract PagedResult<CategoryWebTableRow> getCategoryWebInfoForDescriptors(final String projectName,
            final InteractiveScoringAPI.CategoryWebTableSortConfig config, final String categoryId,
            final List<String> javaDescriptorIds, final int start, final int limit)
            throws InteractiveScoringAPIException;

    /**
     * Paired with restoreSession using the same project-name-and-file arguments; neither declares
     * a checked exception or returns a status.
     */
    public abstract void backupSession(String prjName, String file);

    public abstract void restoreSession(String prjName, String file);
}
