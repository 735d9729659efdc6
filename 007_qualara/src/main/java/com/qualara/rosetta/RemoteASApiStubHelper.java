/*
 * Adapts the helper's text-analytics operations onto two remote client stubs: a TA stub for
 * category, cluster, scoring, data-display and extraction queries, and an AS stub for projects,
 * containers, files, data sources, versions and execution cancelling. Both stubs are built lazily
 * from the same asconnection properties with a fixed en_US locale, logged in once and cached in
 * fields. setASconnection must therefore run before the first call that needs either stub, and
 * changing the properties afterwards does not rebuild an already cached stub. createDataSource,
 * executeTA, executeTAScoring and the listener overload of buildCategories pass the AS stub into a
 * TA call, so they bring both stubs into existence.
 */
package com.qualara.rosetta;

import com.ibm.spss.textanalytics.DocInfo;
import com.ibm.spss.textanalytics.PagedResult;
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
import com.qualara.ae.client.ContainerApi;
import com.qualara.ae.client.meta.ExecutionListener;
import com.qualara.ae.client.meta.ProjectInfo;
import com.qualara.ae.client.remote.ApiContext;
import com.qualara.ae.client.remote.RemoteClientFactory;
import com.qualara.ae.taclient.ApiStub;
import com.qualara.ae.taclient.remote.RemoteTaClientFactory;
import com.qualara.utilities.path.Path;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.UUID;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class helps access the TAapi by an apistub.
 * ApiStub has api access to objects in the TA Object model service (Category Builder, Cluster Builder etc...)
 * It also has access to the metadata and analytics API
 *
 */
public class RemoteASApiStubHelper extends ASApiStubHelper{
    /**
     * Used only by createSpssmlContainer's encoding catch block.
     */
    private static Logger logger = LogManager.getLogger(RemoteASApiStubHelper.class.getName());
    /**
     * Cached TA stub, null until getTAClient first builds it; it has package access, so other
     * classes in this package can read or replace it directly.
     */
    ApiStub taclient = null;
    /**
     * Cached AS stub, fully qualified because the imported ApiStub name already refers to the TA
     * stub type; null until getASClient first builds it.
     */
    com.qualara.ae.client.ApiStub asclient = null;

    /**
     * Connection settings handed to the ApiContext of both stubs; they are read only at the moment
     * a stub is first built.
     */
    private Properties asconnection;



    /**
     * Returns the stored Properties reference itself, so edits a caller makes to it change the
     * object the next stub construction will read.
     */
    @Override
    public Properties getASconnection() {
        return asconnection;
    }

    /**
     * Only replaces the reference; a stub already cached keeps whatever context it was built with,
     * so this must precede the first stub-backed call to take effect.
     */
    @Override
    public void setASconnection(Properties asconnection) {
        this.asconnection = asconnection;
    }

    /**
     * Builds a project name from a fixed prefix plus a random UUID, so repeated calls get distinct
     * names, for example "ta_asproject_" followed by a 36-character UUID string. The project is
     * created and then locked under that same name, both with a null second argument, and the name
     * is returned only if both calls return normally; an exception from either propagates to the
     * caller.
     */
    @Override
    public String createASProjectForTAUI() {
        com.qualara.ae.client.ApiStub client = getASClient();
        String projectId = "ta_asproject_" + UUID.randomUUID().toString();
        client.getProjectApi().createProject(projectId, null);
        client.getProjectApi().lockProject(projectId, null);
        return projectId;
    }

    /**
     * Reports the version of the AS client library; calling it still builds and logs in the AS
     * stub on first use.
     */
    @Override
    public String getClientVersion() {
        com.qualara.ae.client.ApiStub client = getASClient();
        return client.getClientVersion().getFullVersion();
    }
    /**
     * Asks the server side for its version through the AS stub, so unlike the client version it
     * needs a working connection.
     */
    @Override
    public String getServerVersion() {
        com.qualara.ae.client.ApiStub client = getASClient();
        return client.getServerVersion().getFullVersion();
    }

    /**
     * Renames by fetching the existing project and sending a copy with only the name changed as an
     * update keyed by the old name. If getProject returns null, the initializer below throws
     * NullPointerException before any update is sent.
     */
    @Override
    public void renameProject(String oldName, String newName){
        com.qualara.ae.client.ApiStub client = getASClient();
        final ProjectInfo oldProject = client.getProjectApi().getProject(oldName);
        // Anonymous ProjectInfo subclass whose instance initializer assigns the inherited fields
        // directly; oldProject and newName are captured by it, which is why they must stay final
        // or effectively final.
        ProjectInfo newProject = new ProjectInfo() {
            {
                name = newName;
                // The participants field is filled from getPrincipals, so the principal list
                // carries over under a different field name.
                participants = oldProject.getPrincipals();
                timeStamp = oldProject.getTimeStamp();
                attributes = oldProject.getAttributes();
                systemAttributes = oldProject.getSystemAttributes();
                description = oldProject.getDescription();
                isPublic = oldProject.isPublic();
                // Copies the version-retention count so the renamed project keeps the same history
                // limit.
                setNumberOfVersionsToKeep(oldProject.getNumberOfVersionsToKeep());
                // setTemp takes no argument and is called only when the old project is temporary,
                // so a non-temporary project stays at the new object's default.
                if (oldProject.isTemp()) setTemp();
            }
        };
        // The third argument is passed as true unconditionally; the old name identifies which
        // stored project the new info replaces.
        client.getProjectApi().updateProject(oldName, newProject, true);
    }

    @Override
    public void deleteProject(String projectName) {
        com.qualara.ae.client.ApiStub client = getASClient();
        client.getProjectApi().deleteProject(projectName);
    }

    /**
     * Stores a category model as a zip container holding one item named pmml.xml with the PMML
     * media type. The container is created before the item is written into it at the same path. A
     * null spssml throws NullPointerException from getBytes after the container already exists.
     */
    @Override
    public void createSpssmlContainer(Path containerPath, String spssml) {
        getASClient().getContainerApi().createContainer(containerPath,
                ContainerApi.ContainerType.zip);
        try {
            // UTF-8 is a charset every Java platform must support, so the checked
            // UnsupportedEncodingException from getBytes is not raised for this name in practice.
            InputStream stream =
                    new ByteArrayInputStream(spssml.getBytes("UTF-8"));
            // Category pmml  extension
            getASClient().getContainerApi().putContainerItemContent( containerPath,
                    "pmml.xml",
                    "application/vnd.pmml+xml",
                    stream);

        } catch (UnsupportedEncodingException e) {
            logger.error(e.getStackTrace());
        }
    }

    @Override
    public void deleteContainer(Path containerPath) {
        // Deletion goes through the file API with the same path used by the container API to
        // create it, not through a container-specific call.
        getASClient( ).getFileApi().delete(containerPath);
    }

    @Override
    public void createDataSource(String projectName, String dataSourceName, List<String> records, String language) {
        // Java evaluates getTAClient() and its getTaClientApi() before evaluating getASClient() as
        // an argument, so on a fresh helper the TA stub logs in first, then the AS stub; the TA
        // call receives the AS stub to create the data source with.
        getTAClient().getTaClientApi().createDataSource(getASClient(), projectName, dataSourceName, records, language);
    }

    @Override
    public void deleteDataSource(String dataSourceName){
        // Deletes by data source name alone, with no project name, through the AS data source API
        // rather than the TA stub.
        getASClient().getDataSourceApi().deleteDataSource(dataSourceName);
    }


    /**
     * The extraction queries here take perPage before pageNum, the reverse of the cluster,
     * category and data-display methods further down; each method forwards its arguments in the
     * order received, so callers must match each signature.
     */
    @Override
    public  PagedResult<TermInfo> getTopMostFrequentTypes(String projectName, XtrTopMostFreqConfig typeConfig,
                                                          int perPage, int pageNum){
        return getTAClient().getTaClientApi().
                getTopMostFrequentTypes(projectName, typeConfig, perPage, pageNum);
    }

    @Override
    public PagedResult<TermInfo> getTopMostFrequentConcepts(String projectName, XtrTopMostFreqConfig termConfig,
                                                            int perPage, int pageNum) {
        // Same paging order as the type query above; the config object selects which concepts are
        // counted.
        return getTAClient().getTaClientApi().getTopMostFrequentConcepts(projectName, termConfig, perPage, pageNum);
    }

    @Override
    public PagedResult<TLAInfo> getTopMostFrequentTypePatterns(String projectName, TLATopMostFreqConfig config,
                                                               int perPage, int pageNum){
        // Pattern queries use a TLA-specific config type rather than the extractor config used by
        // the term and type queries.
        return getTAClient().getTaClientApi().getTopMostFrequentTypePatterns(projectName,config, perPage, pageNum);
    }

    @Override
    public PagedResult<TLAInfo>getTopMostFrequentTermPatterns(String projectName, TLATopMostFreqConfig config,
                                                              int perPage, int pageNum){
        // Identical in shape to the type-pattern query, differing only in the TA method reached.
        return getTAClient().getTaClientApi().getTopMostFrequentTermPatterns(projectName,config, perPage, pageNum);

    }

    @Override
    public PagedResult<DocInfo> getDocs(String projectName, DocInfo.DocSearchKind searchKind, int perPage, int pageNum, String query){
        // Returns a page of matching documents; searchKind and query are passed through unchanged
        // to decide what the query string is matched against.
        return getTAClient().getTaClientApi().getDocs(projectName,
                searchKind, perPage, pageNum, query);
    }

    @Override
    public String getDoc(String projectName, DocInfo.DocSearchKind searchKind, int nthDoc, String query, boolean besthl){
        // Fetches a single document by its index nthDoc within the same kind of search, with
        // besthl passed through to the TA call.
        return getTAClient().getTaClientApi().getDoc(projectName,searchKind, nthDoc, query, besthl);
    }

    @Override
    public void executeTA(Properties props, ExecutionListener taclientListener) {
        // The AS stub is handed to the TA client so the run executes through it; progress is
        // reported only through the supplied listener, since this method returns nothing.
        getTAClient().getTaClientApi().executeTA(getASClient(), props, taclientListener);
    }

    @Override
    public void cancelExecuteTA(String executionId){
        // Cancellation goes through the AS analytic API by execution id, not through the TA stub
        // that started the run.
        getASClient().getAnalyticApi().cancelExecution(executionId);
    }

    @Override
    public void executeTAScoring(Properties props, ExecutionListener taclientListener) {
        // Follows the same pattern as executeTA, reaching the scoring entry point instead.
        getTAClient().getTaClientApi().executeTAScoring(getASClient(), props, taclientListener);
    }

    @Override
    public int getNbLeadTermsHavingType(String repositoryId,  List<String> types){
        // Keyed by repositoryId rather than a project name; the count comes back directly from the
        // TA client API.
        return getTAClient().getTaClientApi().getNbLeadTermsHavingType(repositoryId,types);
    }

    @Override
    public int getNbDocs(String repositoryId,  String leadterm){
        // Counts documents for one lead term in the given repository.
        return getTAClient().getTaClientApi().getNbDocs(repositoryId,leadterm);
    }

    @Override
    public ClusterBuilderAPI.BuildClustersResult buildClusters(String projectName, ClusterBuilderAPI.ClusterParams params) throws ClusterAPIException {
        // Cluster building is synchronous here; the result object is returned straight from the TA
        // cluster builder.
        return getTAClient().getClusterBuilderApi().buildClusters(projectName, params);
    }

    @Override
    public PagedResult<ClusterInfo> getClusters(String projectName, ClusterBuilderAPI.ClusterSortConfig sortConfig, int _pageNum, int _perPage) throws ClusterAPIException {
        // Cluster and category paging take _pageNum before _perPage, the opposite of the
        // extraction queries above.
        return getTAClient().getClusterBuilderApi().getClusters(projectName, sortConfig, _pageNum, _perPage);
    }

    /**
     * Three buildCategories overloads exist: this one hands the AS stub and a listener to the TA
     * category builder and, unlike the others, declares no CategoryAPIException; the two-argument
     * one returns the builder's result; the four-argument one narrows by term and term type and
     * returns a CategoryInfo.
     */
    @Override
    public CategoryBuilderAPI.BuildCategoriesResult buildCategories(String projectName,
                                                                    CategoryBuilderAPI.CategoryParams categoryParams,
                                                                    ExecutionListener taclientListener) {
        // TODO: verify if parameters ok.
        getTAClient().getCatBuilderApi().buildCategories(getASClient(), projectName, categoryParams, taclientListener);

        // TODO: check what this return object is used for
        return null;
    }

    @Override
    public CategoryInfo getRootCategory(String projectName, CategoryBuilderAPI.GetCategoriesConfig config) throws CategoryAPIException {
        // Returns the top of the category tree as shaped by config.
        return getTAClient().getCatBuilderApi().getRootCategory(projectName, config);
    }

    @Override
    public CategoryInfo getCategory(String projectName, String catUID, CategoryBuilderAPI.GetCategoriesConfig config) throws CategoryAPIException {
        // Looks up one category by its UID using the same config type as the root lookup.
        return getTAClient().getCatBuilderApi().getCategory(projectName, catUID, config);
    }

    /**
     * Like every TA call here, this goes through getTAClient(), so the TA stub is created on the
     * first call, whichever call that is.
     */
    @Override
    public PagedResult<CategoryInfo> getCategories(String projectName, CategoryBuilderAPI.GetCategoriesConfig config,
                                                   int _pageNum, int _perPage) throws CategoryAPIException {
        return getTAClient().getCatBuilderApi().getCategories(projectName, config, _pageNum, _perPage);
    }

    @Override
    public List<String> getTypes(String projectName, List<String> concepts) throws CategoryAPIException {
        // Maps a list of concepts to their types through the category builder.
        return getTAClient().getCatBuilderApi().getTypes(projectName, concepts);
    }

    @Override
    public PagedResult<CategoryInfo> searchCategories(String projectName,
                                                      CategoryBuilderAPI.SearchCategoriesConfig config,
                                                      int _pageNum,
                                                      int _perPage) throws CategoryAPIException{
        // Searching uses its own config type, separate from the GetCategoriesConfig used for plain
        // listing.
        return getTAClient().getCatBuilderApi().searchCategories(projectName, config, _pageNum, _perPage);
    }

    @Override
    public List<String> getSubcategories(String projectName, String catUID) throws CategoryAPIException{
        // This overload returns only subcategory identifiers as strings; the paged overload below
        // returns full CategoryInfo objects.
        return getTAClient().getCatBuilderApi().getSubcategories(projectName, catUID);
    }

    @Override
    public PagedResult<CategoryInfo> getSubcategories(String projectName, String catUID,
                                                      CategoryBuilderAPI.GetCategoriesConfig config,
                                                      int _pageNum, int _perPage)  throws CategoryAPIException{
        // Paged variant of the subcategory lookup, configured by the same GetCategoriesConfig as
        // getCategories.
        return getTAClient().getCatBuilderApi().getSubcategories(projectName, catUID, config, _pageNum, _perPage);
    }

    @Override
    public PagedResult<CategoryBuilderAPI.DescriptionString> getDescriptors(String projectName, String catUID,
                                                                            int _pageNum, int _perPage) throws CategoryAPIException {
        // Descriptors are paged like categories, _pageNum first.
        return getTAClient().getCatBuilderApi().getDescriptors(projectName, catUID, _pageNum, _perPage);
    }

    @Override
    public List<CategoryInfo> flattenCategories(String projectName,
                                                List<String> catUIDs) throws CategoryAPIException {
        // Takes a list of category UIDs and returns the resulting categories as a list.
        return getTAClient().getCatBuilderApi().flattenCategories(projectName, catUIDs);
    }

    @Override
    public List<CategoryInfo> moveCategories(String projectName, List<String> catUIDs,
                                             List<String> parentIds) throws CategoryAPIException {
        // catUIDs and parentIds are forwarded as two separate lists without any check here that
        // their lengths match.
        return getTAClient().getCatBuilderApi().moveCategories(projectName, catUIDs, parentIds);
    }

    @Override
    public CategoryInfo mergeToNewCategory(String projectName, List<String> catUIDs) throws CategoryAPIException{
        // Merges the given categories into one new category, which is returned.
        return getTAClient().getCatBuilderApi().mergeToNewCategory(projectName, catUIDs);
    }

    @Override
    public CategoryInfo createCategoryStore(String projectName) throws CategoryAPIException{
        // Creates the category store for a project; the returned CategoryInfo comes from the
        // builder.
        return getTAClient().getCatBuilderApi().createCategoryStore(projectName);
    }

    @Override
    public CategoryInfo createCategory(String projectName, CategoryInfo categoryToCreate)
            throws CategoryAPIException{
        // This overload sends a fully built CategoryInfo; the two-string overload below creates an
        // empty category under a parent id instead.
        return getTAClient().getCatBuilderApi().createCategory(projectName, categoryToCreate);
    }

    @Override
    public List<CategoryInfo> createCategories(String projectName, List<CategoryInfo> categoriesToCreate)
            throws CategoryAPIException{
        // Batch form of createCategory; returns the created categories as a list.
        return getTAClient().getCatBuilderApi().createCategories(projectName, categoriesToCreate);
    }

    @Override
    public CategoryInfo createCategory(String projectName, String parentId) throws CategoryAPIException{
        return getTAClient().getCatBuilderApi().createCategory(projectName, parentId);
    }

    @Override
    public CategoryInfo updateCategory(String projectName, CategoryInfo cat) throws CategoryAPIException{
        // Whole-object update; the seven-argument overload below sets individual fields instead.
        return getTAClient().getCatBuilderApi().updateCategory(projectName, cat);
    }

    @Override
    public CategoryInfo updateCategory(String projectName, String catUID, String name, String label,
                                       String code, String annotation,
                                       List<String> descriptors) throws CategoryAPIException{
        // Every field argument is forwarded as given, including nulls, so what a null does is
        // decided by the category builder.
        return getTAClient().getCatBuilderApi().updateCategory(projectName, catUID, name, label, code,
                annotation, descriptors);
    }

    @Override
    public CategoryInfo addDescriptors(String projectName, String catUID,
                                       List<String> descriptors) throws CategoryAPIException{
        // Adds descriptors to one category and returns the updated category.
        return getTAClient().getCatBuilderApi().addDescriptors(projectName, catUID, descriptors);
    }

    @Override
    public CategoryInfo removeDescriptors(String projectName, String catUID,
                                          List<String> descriptors) throws CategoryAPIException{
        // Mirror of addDescriptors, removing the listed descriptors.
        return getTAClient().getCatBuilderApi().removeDescriptors(projectName, catUID, descriptors);
    }

    @Override
    public CategoryInfo moveDescriptors(String projectName, String catUID,
                                        List<String> descriptors, String targetCatUID) throws CategoryAPIException{
        // Moves descriptors from catUID to targetCatUID in a single builder call.
        return getTAClient().getCatBuilderApi().moveDescriptors(projectName, catUID, descriptors,
                targetCatUID);
    }

    @Override
    public CategoryInfo renameCategory(String projectName, String catUID, String name, String label,
                                       String annotation) throws CategoryAPIException{
        // Changes name, label and annotation together; the category code is set separately through
        // setCategoryCode.
        return getTAClient().getCatBuilderApi().renameCategory(projectName, catUID, name, label,
                annotation);
    }

    @Override
    public CategoryInfo setCategoryCode(String projectName, String catUID, String code)
            throws CategoryAPIException {
        // Sets only the code of one category.
        return getTAClient().getCatBuilderApi().setCategoryCode(projectName, catUID, code);
    }

    @Override
    public CategoryInfo addSubcategories(String projectName, String catUID,
                                         List<String> subcatIds) throws CategoryAPIException{
        // Attaches existing categories, listed by id, beneath catUID.
        return getTAClient().getCatBuilderApi().addSubcategories(projectName, catUID, subcatIds);
    }

    @Override
    public CategoryInfo removeSubcategories(String projectName, String catUID,
                                            List<String> subcatIds) throws CategoryAPIException{
        // Detaches the listed subcategories from catUID.
        return getTAClient().getCatBuilderApi().removeSubcategories(projectName, catUID, subcatIds);
    }

    @Override
    public void deleteCategories(String projectName, Collection<String> catUIDs) throws CategoryAPIException{
        // The helper's deleteCategories maps onto the builder's generically named delete, which
        // accepts any Collection of UIDs.
        getTAClient().getCatBuilderApi().delete(projectName, catUIDs);
    }

    @Override
    public CategoryInfo clearCategoryStore(String repository) throws CategoryAPIException{
        // Maps onto the builder's clearStore; the parameter is named repository but receives the
        // same identifier other methods call projectName.
        return getTAClient().getCatBuilderApi().clearStore(repository);
    }

    @Override
    public List<CategoryInfo> extendCategories(String projectName,
                                               CategoryBuilderAPI.CategoryParams categoryParams,
                                               List<String> catUIDs) throws CategoryAPIException {
        // Extends the listed existing categories using the same CategoryParams type used to build
        // categories.
        return getTAClient().getCatBuilderApi().extendCategories(projectName, categoryParams, catUIDs);
    }

    @Override
    public List<CategoryInfo> importCategories(String projectName,
                                               CategoryBuilderAPI.ImportCategoriesConfig importParams,
                                               String spssml) throws CategoryAPIException{
        // Imports categories from an spssml string; compare createSpssmlContainer, which stores
        // such a string as pmml.xml.
        return getTAClient().getCatBuilderApi().importCategories(projectName,  importParams, spssml);
    }

    @Override
    public String exportCategories(String projectName,
                                   CategoryBuilderAPI.ExportCategoriesConfig exportParams,
                                   String linguisticResources, int _pageNum, int _perPage)
            throws CategoryAPIException{

        // Export is paged; linguisticResources is passed alongside the export config.
        return getTAClient().getCatBuilderApi().exportCategories(projectName,
                exportParams, linguisticResources, _pageNum, _perPage );
    }


    @Override
    public void autogenerateCategoryCodes(String projectName,
                                          CategoryBuilderAPI.CategorySortConfig config)
            throws CategoryAPIException {
        // Code generation is ordered by the supplied sort config.
        getTAClient().getCatBuilderApi().autogenerateCategoryCodes(projectName, config);
    }

    @Override
    public CategoryBuilderAPI.BuildCategoriesResult buildCategories(String projectName, CategoryBuilderAPI.CategoryParams params) throws CategoryAPIException {
        // Synchronous overload that runs without an AS stub or listener and returns the builder's
        // result.
        return getTAClient().getCatBuilderApi().buildCategories(projectName, params);
    }


    @Override
    public PagedResult<LinkInfo> getLinks(String projectName, GetLinksConfig config, int valueCount, int page) {
        // Served by the TA client API rather than the category builder, with valueCount and page
        // passed in that order.
        return getTAClient().getTaClientApi().getLinks(projectName, config, valueCount, page);
    }

    @Override
    public CategoryInfo buildCategories(String projectName, CategoryBuilderAPI.CategoryParams params,
                                        String term, String termType)
            throws CategoryAPIException {
        // Builds categories narrowed to one term and term type, returning a single CategoryInfo.
        return getTAClient().getCatBuilderApi().buildCategories(projectName, params, term, termType);
    }

    @Override
    public List<TLASimulationInfo>  getTLASimulationResults(String repositoryId){
        return null;
    }


    /**
     * Returns the cached TA stub or builds one on first use: the remote TA factory produces a stub
     * from a context made of asconnection and a fixed en_US locale, which is stored in the field
     * and then logged in.
     */
    private ApiStub getTAClient(){
        if (taclient != null) {
            return taclient;
        }

        RemoteTaClientFactory tafactory = RemoteTaClientFactory.get();

        // The locale is fixed to en_US here regardless of the JVM default locale.
        Locale locale = new Locale("en", "US");

        ApiContext context = new ApiContext(asconnection, locale);
        this.taclient = tafactory.getStub(context);
        // Login runs only on the call that creates the stub; later calls return the cached stub
        // without contacting login again.
        taclient.login();
        return taclient;
    }

    /**
     * Same lazy pattern as getTAClient but with the AS remote factory; both stubs are built from
     * the same asconnection properties and locale, so they share one set of connection settings.
     */
    private com.qualara.ae.client.ApiStub getASClient() {

        if (asclient != null) {
            return asclient;
        }
        Locale locale = new Locale("en", "US");
        com.qualara.ae.client.remote.ApiContext ascontext = new com.qualara.ae.client.remote.ApiContext(asconnection, locale);
        RemoteClientFactory asfactory = RemoteClientFactory.get();
        asclient = asfactory.getStub(ascontext);
        asclient.login();
        return asclient;
    }

    @Override
    public InteractiveScoringAPI.ScoreCategoriesResult scoreCategories(String repository,
                                                                       InteractiveScoringAPI.ScoreConfig scoreConfig,
                                                                       String spssml)
            throws InteractiveScoringAPIException {

        // Scores categories from an spssml model against a repository through the TA interactive
        // scoring API.
        return getTAClient()
                .getInteractiveScoringApi().scoreCategories(repository, scoreConfig, spssml);
    }

    @Override
    public List<InteractiveScoringAPI.CatScoreInfoTree> getCategoryScoresFromIds(String repository,
                                                                                 Collection<String> catIds)
            throws InteractiveScoringAPIException{

        // Retrieves score trees for the given category ids from the same scoring API.
        return getTAClient().
                getInteractiveScoringApi().getCategoryScoresFromIds(repository, catIds);
    }



    /**
     * The cast applies to the result of getDataDisplayApi(), not to the stub, because member
     * access binds tighter than a cast; it throws ClassCastException if that object is not a
     * DataDisplayAPI, while the other data-display methods call it without a cast.
     */
    @Override
    public void markDocuments(String projectName, List<String> taDocIds, String taDocFlag) throws DataDisplayAPIException{
        ((DataDisplayAPI)( getTAClient()).getDataDisplayApi()).markDocuments(projectName, taDocIds, taDocFlag);
    }

    /**
     * Finds documents matching the user-selected categories; the descriptor, term, type and TL
     * variants below follow the same paged shape.
     */
    @Override
    public PagedResult<DocInfoWithCats> getMatchingDocInfoForCategories(String repository,
                                                                        DataDisplayAPI.DataDisplayConfig config,
                                                                        List<String> userSelectedCatUIDs,
                                                                        int _pageNum, int _perPage)
            throws DataDisplayAPIException{

        return getTAClient().
                getDataDisplayApi().getMatchingDocInfoForCategories(repository,config, userSelectedCatUIDs, _pageNum, _perPage);
    }

    /**
     * Unlike the category variant, this takes one category UID plus a list of descriptors within
     * it.
     */
    @Override
    public PagedResult<DocInfoWithCats> getMatchingDocInfoForDescriptors(String projectName,
                                                                         DataDisplayAPI.DataDisplayConfig config,
                                                                         String userSelectedCatUID,
                                                                         List<String> userSelectedDescriptors,
                                                                         int _pageNum, int _perPage)
            throws DataDisplayAPIException{

        return getTAClient().
                getDataDisplayApi().getMatchingDocInfoForDescriptors(projectName, config, userSelectedCatUID,
                userSelectedDescriptors,  _pageNum, _perPage);
    }

    /**
     * Term and type variants accept any Collection, while the category and descriptor variants
     * require a List.
     */
    @Override
    public PagedResult<DocInfoWithCats> getMatchingDocInfoForTerms(String projectName,
                                                                   DataDisplayAPI.DataDisplayConfig config,
                                                                   Collection<String> termList,
                                                                   int _pageNum, int _perPage)
            throws DataDisplayAPIException{

        return getTAClient().
                getDataDisplayApi().getMatchingDocInfoForTerms(projectName, config,
                termList, _pageNum, _perPage);
    }

    @Override
    public PagedResult<DocInfoWithCats> getMatchingDocInfoForTypes(String projectName,
                                                                   DataDisplayAPI.DataDisplayConfig config,
                                                                   Collection<String> typeList,
                                                                   int _pageNum, int _perPage)
            throws DataDisplayAPIException{

        return getTAClient().
                getDataDisplayApi().getMatchingDocInfoForTypes(projectName, config, typeList,
                _pageNum, _perPage);
    }

    /**
     * TL variants reach separate data-display methods from the plain term and type ones.
     */
    @Override
    public PagedResult<DocInfoWithCats> getMatchingDocInfoForTLTerms(String projectName,
                                                                     DataDisplayAPI.DataDisplayConfig config,
                                                                     Collection<String> termList,
                                                                     int _pageNum, int _perPage)
            throws DataDisplayAPIException{

        return getTAClient().
                getDataDisplayApi().getMatchingDocInfoForTLTerms(projectName, config,
                termList, _pageNum, _perPage);
    }

    @Override
    public PagedResult<DocInfoWithCats> getMatchingDocInfoForTLTypes(String projectName,
                                                                     DataDisplayAPI.DataDisplayConfig config,
                                                                     Collection<String> typeList,
                                                                     int _pageNum, int _perPage)
            throws DataDisplayAPIException{

        return getTAClient().
                getDataDisplayApi().getMatchingDocInfoForTLTypes(projectName, config,
                typeList, _pageNum, _perPage);
    }

    @Override
    public List<TermInfo> getConceptsInDoc(String projectName, long taDocId) throws DataDisplayAPIException{

        return null;
    }

    @Override
    public List<TLAInfo> getTLsInDoc(String projectName, long taDocId) throws DataDisplayAPIException{

        return null;
    }

    @Override
    public String getDocumentTextForTerms(String projectName,
                                          List<String> userSelectedTerms, long taDocId)
            throws DataDisplayAPIException{

        // Returns document text for one document id, selected by the chosen terms; the following
        // methods differ only in what the selection is.
        return getTAClient().
                getDataDisplayApi().getDocumentTextForTerms(projectName,
                userSelectedTerms, taDocId);
    }

    @Override
    public String getDocumentTextForTypes(String projectName,
                                          List<String> userSelectedTypes, long taDocId)
            throws DataDisplayAPIException{

        // Same as the term variant but with the selection interpreted as types.
        return getTAClient().
                getDataDisplayApi().getDocumentTextForTypes(projectName,
                userSelectedTypes, taDocId);
    }

    @Override
    public String getDocumentTextForTLTerms(String projectName,
                                            List<String> userSelectedTerms, long taDocId)
            throws DataDisplayAPIException{

        // TL-term selection variant of the document-text lookup.
        return getTAClient().
                getDataDisplayApi().getDocumentTextForTLTerms(projectName,
                userSelectedTerms, taDocId);
    }

    @Override
    public String getDocumentTextForTLTypes(String projectName,
                                            List<String> userSelectedTypes, long taDocId)
            throws DataDisplayAPIException {

        // TL-type selection variant of the document-text lookup.
        return getTAClient().
                getDataDisplayApi().getDocumentTextForTLTypes(projectName,
                userSelectedTypes, taDocId);
    }

    @Override
    public String getDocumentTextForCategories(String projectName,
                                               List<String> userSelectedCatUIDs, long taDocId)
            throws DataDisplayAPIException{

        // Selection is by category UIDs for this document id.
        return getTAClient().
                getDataDisplayApi().getDocumentTextForCategories(projectName,
                userSelectedCatUIDs, taDocId);
    }

    @Override
    public String getDocumentTextForDescriptors(String projectName,
                                                List<String> userSelectedDescriptors, long taDocId)
            throws DataDisplayAPIException {

        // Selection is by descriptors, with no category UID passed, unlike the paged descriptor
        // query.
        return getTAClient().
                getDataDisplayApi().getDocumentTextForDescriptors(projectName,
                userSelectedDescriptors, taDocId);
    }

    @Override
    public PagedResult<CategoryWebTableRow> getCategoryWebInfoForCategories(String projectName,
                                                                            InteractiveScoringAPI.CategoryWebTableSortConfig sortConfig,
                                                                            List<String> userSelectedCatUIDs,
                                                                            int _pageNum, int _perPage)
            throws InteractiveScoringAPIException{

        // Paged category web table rows for the selected categories, ordered by sortConfig.
        return getTAClient()
                .getInteractiveScoringApi().getCategoryWebInfoForCategories(projectName, sortConfig,
                userSelectedCatUIDs, _pageNum, _perPage);
    }

    @Override
    public PagedResult<CategoryWebTableRow> getCategoryWebInfoForDescriptors(String projectName,
                                                                             InteractiveScoringAPI.CategoryWebTableSortConfig sortConfig,
                                                                             String userSelectedCatUID,
                                                                             List<String> userSelectedDescriptors,
                                                                             int _pageNum, int _perPage)
            throws InteractiveScoringAPIException{

        // Descriptor variant taking one category UID plus its selected descriptors, mirroring
        // getMatchingDocInfoForDescriptors.
        return getTAClient().getInteractiveScoringApi()
                .getCategoryWebInfoForDescriptors(projectName, sortConfig, userSelectedCatUID,
                                        userSelectedDescriptors, _pageNum, _perPage);
    }

    @Override
    public void backupSession(String projectName, String sessionId){
        return;
    }

    @Override
    public void restoreSession(String oldSessionId, String newSessionId){
        return;
    }
}
