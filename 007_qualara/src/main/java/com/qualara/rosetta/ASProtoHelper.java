package com.qualara.rosetta;

import com.ibm.spss.textanalytics.DocInfo;
import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.StorageException;
import com.ibm.spss.textanalytics.TLAInfo;
import com.ibm.spss.textanalytics.TermInfo;
import com.ibm.spss.textanalytics.TopMostFreqConfig;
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
import com.qualara.ae.client.exception.ApiException;
import com.qualara.ae.client.meta.ExecutionListener;
import com.qualara.clementine.component.node.ExtensionBuildModelNode;
import com.qualara.clementine.component.node.ExtensionInteractiveModelOutput;
import com.qualara.psapi.extensions.ExtensionObject;
import com.qualara.rosetta.component.ClusterSettings;
import com.qualara.rosetta.component.ExtractionSettings;
import com.qualara.rosetta.component.category.classifier.ClassificationSpec;
import com.qualara.rosetta.component.category.classifier.ExtendClassifierSpec;
import com.qualara.rosetta.component.extraction.ExtractionBuildLinksParameters;
import com.qualara.rosetta.component.extraction.ExtractionTerm;
import com.qualara.rosetta.component.extraction.ExtractionType;
import com.qualara.rosetta.session.ClemNode;
import com.qualara.util.UUID;
import com.qualara.utilities.path.Path;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/*
*
 *	This file provides helper access to the Text Analytics API.
 *	This also manages all the project/session related information which gets stored on user's machine.
 *	
 * 
*/
public class ASProtoHelper {

    private static Logger logger = LogManager.getLogger(ASProtoHelper.class.getName());

    /**
     * The properties file sits under IBM/SPSS/TextAnalytics and holds the project, session and
     * isEmbedded entries for every extension object, each keyed by a prefix plus "_" plus the
     * object id.
     */
    private static final String PROJECTNAME_FILE_PATH_SUFFIX = File.separator + "IBM" + File.separator + "SPSS"
            + File.separator + "TextAnalytics" + File.separator +  "ta_bigdata_projectname.properties";
    /**
     * This resolves under ALLUSERSPROFILE when that variable is set, and under C:/ProgramData
     * otherwise. It is evaluated once when the class loads, so later changes to the environment
     * are not seen.
     */
    public static final String PROJECTNAME_FILE_PATH = System.getenv("ALLUSERSPROFILE") != null?
            System.getenv("ALLUSERSPROFILE") + PROJECTNAME_FILE_PATH_SUFFIX : "C:/ProgramData" +
            PROJECTNAME_FILE_PATH_SUFFIX;
    /**
     * Property key prefix for the name of the AS project of an extension object.
     */
    public static final String PROJECTNAME = "projectNameForTAUI";
    /**
     * Property key prefix for the name of the TA session of an extension object.
     */
    public static final String SESSIONNAME = "sessionNameForTAUI";
    /**
     * Property key prefix for the isEmbedded flag of an extension object.
     */
    private static final String ISEMBEDDED = "isEmbedded";

    /**
     * Chosen once in the constructor, either embedded or remote. Every store call below goes
     * through this object.
     */
    ASApiStubHelper apiStubHelper = null;
    /**
     * This caches the project name once it has been read from the properties file. Later reads
     * return the cache and do not read the file again.
     */
    String currentASProjectId = null;
    /**
     * This caches the session name, which is also used as the repository name in every store call.
     */
    private String currentSessionId = null;
    /**
     * Set by setQuery or setClusterQuery and passed to getDocs and getDoc. It stays null until one
     * of them is called.
     */
    private String query;
    /**
     * Set together with query by setQuery. When the query holds several entries, the kind of the
     * last entry processed wins.
     */
    private DocInfo.DocSearchKind searchKind = DocInfo.DocSearchKind.TERM;
    /**
     * This guards the lazy creation of the category store in the category methods. It is set to
     * true by createCategoryStore and by both category-building launches.
     */
    private boolean bCategoryStoreCreated = false;
    /**
     * These are the link parameters from the last run that built links. needsBuildLink compares
     * against them, so they must only be replaced after a build has been submitted.
     */
    private ExtractionBuildLinksParameters currentBuildLinksParameters = new ExtractionBuildLinksParameters();
    /**
     * The build model node id, used as the suffix of every key in the shared properties file.
     */
    private String extensionObjectId;

    /**
     * Constructor
     *
     * @param extObject extension object on the canvas
     * @param isEmbedded Whether the extension object is using Embedded Text Analytics
     */
    public ASProtoHelper(ExtensionObject extObject, boolean isEmbedded)
    {
        // The id is resolved before the helper is picked, so an interactive output and its build
        // node read and write the same property entries.
        this.extensionObjectId = getExtObjectId(extObject);

        // Embedded mode gets the extension object; remote mode needs no arguments.
        if (isEmbedded){
            apiStubHelper = new EmbeddedASApiStubHelper(extObject);
        } else {
            apiStubHelper = new RemoteASApiStubHelper();
        }
    }

    /**
     * Return the extension object identifier
     * @param extObject the extension object
     * @return the extension object identifier
     */
    public static String getExtObjectId(ExtensionObject extObject) {
        // Only interactive model outputs and build model nodes are resolved to a build node here.
        ExtensionBuildModelNode extBMN = null;

        // An interactive output is mapped to its build node so that both share one id.
        if (extObject instanceof ExtensionInteractiveModelOutput) {
            ExtensionInteractiveModelOutput extIMO = (ExtensionInteractiveModelOutput) extObject;
            extBMN = extIMO.getBuildModelNode();
        } else if (extObject instanceof ExtensionBuildModelNode) {
            extBMN = (ExtensionBuildModelNode)extObject;
        }

        return extBMN.getID();
    }

    /**
     * Create a new TA project for the extension object
     *
     * @return the name of the created TA project
     */
    public  String createASProjectForTAUI()
    {
        // The project is created in the store first, and then its name is recorded for this
        // extension object.
        String projectName = apiStubHelper.createASProjectForTAUI();

        // now store that in the properties file
        saveProjectNameInProps(projectName);
        return projectName;
    }

    /**
     * Create a new TA session for the extension object
     *
     * @return the name of the created TA session
     */
    public  String createSessionForTAUI(){
        // A fresh UUID is used on every call, so each call records a new session and replaces the
        // name stored earlier for this object.
        String sessionName = "ta_session_" + UUID.createUUID(); //create new session each time

        // now store that in the properties file
        saveSessionNameInProps(sessionName);
        currentSessionId = sessionName;
        return sessionName;
    }

    /**
     * Get the AS project for the extension object
     */
    public  String getASProjectForTAUI(){
        // if it is already set in session then return that
        if ( currentASProjectId != null)
            return currentASProjectId;

        // The file is read only when nothing is cached. A missing key returns null and leaves the
        // cache null, so the next call reads the file again.
        Properties props = getProperties(PROJECTNAME_FILE_PATH);
        if (props.containsKey(PROJECTNAME+"_"+extensionObjectId)){
            currentASProjectId = props.getProperty(PROJECTNAME+"_"+extensionObjectId);
            return currentASProjectId;
        }
        return null;
    }

    /**
     * Get the TA session for the extension object
     */
    public String getSessionForTAUI(){
        // if it is already set in session then return that
        if ( currentSessionId != null)
            return currentSessionId;

        // Same lookup as for the project: the value is cached only when the key is found.
        Properties props = getProperties(PROJECTNAME_FILE_PATH);
        if (props.containsKey(SESSIONNAME+"_"+extensionObjectId)){
            currentSessionId = props.getProperty(SESSIONNAME+"_"+extensionObjectId);
            return currentSessionId;
        }
        return null;
    }

    /**
     * Get the isEmbedded flag (from the property file) for the extension object
     */
    public boolean getIsEmbeddedForTAUI(){
        return getIsEmbeddedForTAUI(this.extensionObjectId);
    }
    /**
     * Get the isEmbedded flag (from the property file) for the extension object
     */
    public static boolean getIsEmbeddedForTAUI(String extObjectId){
        // A missing key or a missing file gives false, which means remote. parseBoolean returns
        // true only for "true", ignoring case, so any other stored text also means remote.
        Properties props = getProperties(PROJECTNAME_FILE_PATH);
        if (props.containsKey(ISEMBEDDED+"_"+extObjectId)){
        	String s = props.getProperty(ISEMBEDDED+"_"+extObjectId); 
        	return Boolean.parseBoolean(s);
        }
        return false; //default is remote
    }

    /**
     * initialize asProHelper with an existing session (backed up)
     */
    public void initWithExistingSession(ClemNode theClemNode) throws IOException{

        // The session id saved on the node is restored into the session recorded for this object.
        // Both ids are passed exactly as they are found, and either may be null.
        String oldSessionId = theClemNode.getSaveExtractionResultsSessionId();
        String newSessionId = getSessionForTAUI();
        apiStubHelper.restoreSession(oldSessionId,newSessionId);
    }

    /**
     * Save the session to the persistent store of TA
     */
    public void backupSession(){
        // Both names come from the cache or the properties file, so they are null if neither has
        // been created or stored for this object.
        apiStubHelper.backupSession(getASProjectForTAUI(), getSessionForTAUI());
    }

    /**
     * Rename the project name
     * @param oldName Previous name for the TA project
     * @param newName New name for the TA project
     */
    public void renameProject(String oldName, String newName){
        apiStubHelper.renameProject(oldName, newName);
    }

    /**
     * Delete the given project
     * @param projectName Name of project to be deleted
     */
    public void deleteProject(String projectName) {
        apiStubHelper.deleteProject(projectName);
    }

    /**
     * Get the list of top types from the AS store.
     *
     * typeConfig - Type which specifies the category and other de-selected entities (as per XtrTopMostFreqConfig)
     * perPage    - the number of types per page
     * pageNum    - the page to retrieve
     * return     - paged results of TermInfo object of the word types
     */
    public PagedResult<TermInfo> getTypes(XtrTopMostFreqConfig typeConfig, int perPage, int pageNum) throws StorageException {
        String repositoryName = getSessionForTAUI();
        return apiStubHelper.getTopMostFrequentTypes(repositoryName,  typeConfig,  perPage,  pageNum);
    }

    /**
     * Get the list of concepts from the AS store.
     *
     * termConfig - Type which specifies the sort order. (As per XtrTopMostFreqConfig)
     * perPage    - the number of concepts per page
     * pageNum    - the page to retrieve
     * return     - paged results of TermInfo object of the concept
     */
    public PagedResult<TermInfo> getConcepts(XtrTopMostFreqConfig termConfig, int perPage, int pageNum) throws StorageException {
        String repositoryName = getSessionForTAUI();
        return apiStubHelper.getTopMostFrequentConcepts(repositoryName, termConfig,  perPage,  pageNum);
    }

    /**
     * Get the list of type pattern retrieved from the AS store based on the given parameters
     *
     * config - Type which specifies the category and other de-selected entities (as per TLATopMostFreqConfig).
     * perPage - The number of type patterns per page.
     * pageNum - The page to retrieve.
     * return - Paged result of TLAInfo object returned based on specified parameters
     */
    public PagedResult<TLAInfo> getTypePatterns(TLATopMostFreqConfig config, int perPage, int pageNum) throws StorageException {
        String repositoryName = getSessionForTAUI();
        // The search kind is forced to TYPE on the caller's config object, so that object is
        // changed by this call.
        config.setSearchKind(TopMostFreqConfig.SearchKind.TYPE);
        return apiStubHelper.getTopMostFrequentTypePatterns(repositoryName,  config,  perPage,  pageNum);
    }

    /**
     * Get the list of term pattern retrieved from the AS store based on the given parameters
     *
     * typePatterns - Type patterns the term patterns are searched for
     * config - Type which specifies the sort order of term patterns.(as per TLATopMostFreqConfig).
     * perPage - The number of term patterns per page.
     * pageNum - The page to retrieve.
     * return - Paged results of  TLAInfo object returned based on specified parameters
     */
    public PagedResult<TLAInfo> getTermPatterns(Set<String> typePatterns, TLATopMostFreqConfig config, int perPage, int pageNum) throws StorageException {
        String repositoryName = getSessionForTAUI();
        // The caller's config is changed in place: the search kind becomes TERM and the type
        // patterns are replaced.
        config.setSearchKind(TopMostFreqConfig.SearchKind.TERM);
        config.setTypePatterns(typePatterns);
        return apiStubHelper.getTopMostFrequentTermPatterns(repositoryName,  config,  perPage,  pageNum);
    }

    /**
     * Get the documents from the AS store matching the current query.
     *
     * perPage          - The number of documents per page.
     * pageNum          - The page to retrieve.
     */
    public PagedResult<DocInfo> getDocuments(int perPage, int pageNum) throws StorageException {
        String repositoryName = getSessionForTAUI();
        // This uses the query and searchKind last set by setQuery or setClusterQuery.
        return apiStubHelper.getDocs(repositoryName,searchKind,perPage,pageNum, query);
    }

    /**
     * Get the document text from the AS store.
     *
     * The method uses the query based on current type/concept last selected by user
     *
     * nthDoc           - Index of the document to return. Indexing starts at 0.
     */
    public String getDocumentText(int nthDoc){
        String repositoryName = getSessionForTAUI();
        // This uses the same query and kind as getDocuments, so nthDoc indexes the same result
        // list.
        return apiStubHelper.getDoc(repositoryName,searchKind,nthDoc, query,false /*getXML*/);
    }

    /**
     * Creates spssml container
     * @param spssml spssml transform language document that applies resource settings to the resources managed by
     * the data container
     * @return the Path
     *
     *
     * */
    public Path createSpssmlContainer(String spssml)
    {
        String projectName = getASProjectForTAUI();
        String sessionName = getSessionForTAUI();

        // The returned path leaves out the project. For example, project "p" and session "s"
        // create "p/s/spssmlContainer", but "s/spssmlContainer" is returned to the callers, who
        // pass it on as spssmlContainerLocation.
        Path containerPath = new Path(sessionName).appendPart("spssmlContainer");

        // The store addresses the container with the project prefix. Both delete and create use
        // this longer form.
        Path containerPathWithProject = new Path(projectName).
                appendPart(sessionName).
                appendPart("spssmlContainer");

        //delete current container, if any
        try {
            // An earlier container is removed first so that the new spssml replaces it. An
            // ApiException, such as on the first run when there is no container, is ignored.
            apiStubHelper.deleteContainer(containerPathWithProject);
        } catch ( ApiException ae){
            // do nothing, don't care if the container is not there.
        }
        apiStubHelper.createSpssmlContainer(containerPathWithProject, spssml);

        return containerPath;
    }

    /**
     * The extractionSettings argument is not used. The decision rests only on the parameters
     * recorded by the last run that built links.
     */
    public boolean needsBuildLink(ExtractionSettings extractionSettings, ExtractionBuildLinksParameters extractionBuildLinksParameters)
    {
        // reuse current build link parameters if not changed since last build links operation
        return (currentBuildLinksParameters.needsBuildLink(extractionBuildLinksParameters));
    }
    /*
     launch Build Link operation of TA.

     spssml - Input spssml
     */
    public void launchBuildLinks(String spssml, ExtractionSettings extractionSettings, ExtractionBuildLinksParameters extractionBuildLinksParameters, boolean isExtractionNeeded,
                                 ExecutionListener taclientListener)
    {
        String projectName = getASProjectForTAUI();
        String sessionName = getSessionForTAUI();

        // The container has to exist before executeTA is called, because the properties point to
        // its location.
        Path containerPath = createSpssmlContainer(spssml);

        // Extraction runs only if isExtractionNeeded is true. Link building is always requested.
        Properties props1 = getExtractionLinkBuildsProperties(projectName, sessionName, containerPath.toString(), extractionSettings,
                                                      extractionBuildLinksParameters, isExtractionNeeded, true);

        apiStubHelper.executeTA(props1, taclientListener);
        // This is recorded after the run is submitted, so a later needsBuildLink with the same
        // parameters can skip the build.
        currentBuildLinksParameters = extractionBuildLinksParameters;
    }

    /*
     launch Category building operation of TA.

     applicationId - application id
     classifierSettings - classifier settings used to build the category parameters
     */
    public CategoryBuilderAPI.BuildCategoriesResult launchCategoryBuilding(int applicationId,
                                                                           ClassificationSpec classifierSettings, ExecutionListener taclientListener)
    {
        String projectName = getASProjectForTAUI();
        String sessionName = getSessionForTAUI();
        // The repository name is the session name, as it is everywhere in this class.
        String repositoryName = getSessionForTAUI();

        CategoryBuilderAPI.CategoryParams categoryParams = CategoryParamHelper.createCategoryParam(classifierSettings, applicationId);
        Properties props1 = getCategoryBuildingProperties(projectName,sessionName,repositoryName,categoryParams);

        // This result is created here with zeros. Nothing from executeTA is written into it before
        // it is returned.
        CategoryBuilderAPI.BuildCategoriesResult result = new CategoryBuilderAPI.BuildCategoriesResult(0,0);

        apiStubHelper.executeTA(props1, taclientListener);

        // Set after the run is submitted, so the category methods do not create an empty store
        // over the one being built.
        bCategoryStoreCreated = true;
        return result;
    }

    /**
     * Builds the properties for the build category node.
     */
    Properties getCategoryBuildingProperties(String projectName,String sessionName,String repositoryName, CategoryBuilderAPI.CategoryParams categoryParams) {
        // The category parameters come first, and the keys below overwrite any that share a name.
        Properties props1 = categoryParams.toProperties();

        props1.setProperty("projectName",projectName);
        props1.setProperty("sessionName",sessionName);
        props1.setProperty("repositoryName",repositoryName);
        props1.setProperty("dataCacheName", "tacache");
        // Languages are left empty here because no extraction runs in this step.
        props1.setProperty("languages", "");
        props1.setProperty("template_language", "");
        // All link building and extraction are switched off so that this run only builds
        // categories.
        props1.setProperty("buildLinksTextLinks","false");
        props1.setProperty("performExtraction","false");
        props1.setProperty("buildLinksCooccurence","false");
        props1.setProperty("buildLinksInclusion","false");
        props1.setProperty("buildLinksGeneralize","false");
        props1.setProperty("buildLinksSemantic","false");
        props1.setProperty("buildCategories","true");
        return props1;
    }

    /** launch Category building operation of TA and wait for the result */
    public CategoryBuilderAPI.BuildCategoriesResult launchCategoryBuildingSequential(int applicationId,
                                                                                     ClassificationSpec classifierSettings, ExecutionListener taclientListener) {
        String repositoryName = getSessionForTAUI();
        CategoryBuilderAPI.CategoryParams categoryParams = CategoryParamHelper.createCategoryParam(classifierSettings, applicationId);

        // Unlike launchCategoryBuilding, this waits for and returns the store's actual result.
        CategoryBuilderAPI.BuildCategoriesResult result = apiStubHelper.buildCategories(repositoryName, categoryParams, taclientListener);
        bCategoryStoreCreated = true;

        return result;
    }

    /** launch Extraction operation */
    public void launchExtraction(String spssml, ExtractionSettings extractionSettings, ExtractionBuildLinksParameters extractionBuildLinksParameters, ExecutionListener taclientListener)
    {
        // The recorded link parameters are cleared first, because a new extraction makes earlier
        // links stale even when link building is not requested.
        currentBuildLinksParameters.reset();

        String projectName = getASProjectForTAUI();
        String sessionName = getSessionForTAUI();
        Path containerPath = createSpssmlContainer(spssml);
        Properties props1 = getExtractionLinkBuildsProperties(projectName, sessionName, containerPath.toString(), extractionSettings,
                                                      extractionBuildLinksParameters, true, extractionSettings.isBuildConceptMapIndex());
        apiStubHelper.executeTA(props1, taclientListener);

        // reuse current build link parameters if not changed since last build links operation
        if (extractionSettings.isBuildConceptMapIndex()) {
            // Recorded only when links were built in this run. Otherwise the reset above leaves
            // nothing to compare, so the next needsBuildLink has no earlier build to match.
            currentBuildLinksParameters = extractionBuildLinksParameters;
        }
    }

    /** Creates the property bundle given to TAClient */
    Properties getExtractionLinkBuildsProperties(String projectName,String sessionName,String containerPath, ExtractionSettings extractionSettings, ExtractionBuildLinksParameters extractionBuildLinksParameters, boolean isExtractionRequested, boolean isBuildLinksRequested)
    {
        Properties props1 = new Properties();

        // A null id or language field is sent as an empty string, because Properties does not
        // accept null values.
        props1.setProperty("inputFieldNameForId",           extractionSettings.getIdField() == null? "":extractionSettings.getIdField());
        // The text field is passed as it is, so it must not be null.
        props1.setProperty("inputFieldNameForText",         extractionSettings.getTextField());
        props1.setProperty("inputFieldNameForLanguage",     extractionSettings.getLanguageField() == null? "":extractionSettings.getLanguageField());
        props1.setProperty("projectName",                   projectName);
        props1.setProperty("sessionName",                   sessionName);
        // The repository is the session itself.
        props1.setProperty("repositoryName",                sessionName);
        props1.setProperty("dataCacheName",                 "tacache");
        props1.setProperty("spssmlContainerLocation",       containerPath);
        props1.setProperty("isContainer",                   "true");
        // The same language is used both for extraction and for choosing the template.
        props1.setProperty("languages",                     extractionSettings.getLanguage());
        props1.setProperty("template_language",             extractionSettings.getLanguage());
        // The concept count limit is sent as decimal text, for example 5 becomes "5".
        props1.setProperty("nbOccsThreshold",               Integer.toString(extractionSettings.getConceptCountLimit()));

        // doc type 1 is structured text
        if (extractionSettings.getDocType() == ExtractionSettings.DOCTYPE_STRUCTUREDTEXT)
            props1.setProperty("StructuredTextMode",                "true");
        else
            props1.setProperty("StructuredTextMode",                "false");

        // TLA pattern extraction switches both the mode and the compile setting to "tla".
        // Otherwise both are set to "concept".
        if (extractionSettings.isEnableTLAPatternExtraction()) {
            props1.setProperty("mode", "tla");
            props1.setProperty("taAqlCompil",  "tla");
        } else {
            props1.setProperty("mode", "concept");
            props1.setProperty("taAqlCompil",  "concept");
        }

        props1.setProperty("typing_enabled",                    Boolean.toString(true));

        // This must not be null, because startsWith is called on it.
        String topicTypeName = extractionBuildLinksParameters.getTopicTypeName();
        // One pair of enclosing angle brackets is removed. For example, "<Unknown>" is sent as
        // "Unknown", while "Unknown" or "<Unknown" are sent as they are.
        if (topicTypeName.startsWith("<") && topicTypeName.endsWith(">")) {
            // getting rid of the brackets
            topicTypeName = topicTypeName.substring(1, topicTypeName.length() - 1);
        }
        props1.setProperty("topicTypeName", topicTypeName);

        props1.setProperty("performExtraction", isExtractionRequested? "true":"false");

        // Each link kind is switched on only when link building is requested. Otherwise all five
        // are sent as "false".
        if (isBuildLinksRequested) {
            // Text links follow the TLA pattern setting, not the link parameters.
            props1.setProperty("buildLinksTextLinks", extractionSettings.isEnableTLAPatternExtraction() ? "true" : "false");  // not used?
            props1.setProperty("buildLinksCooccurence", extractionBuildLinksParameters.getBuildLinksCooccurence() ? "true" : "false");
            props1.setProperty("buildLinksInclusion", extractionBuildLinksParameters.getBuildLinksInclusion() ? "true" : "false");
            props1.setProperty("buildLinksGeneralize", extractionBuildLinksParameters.getBuildLinksGeneralize() ? "true" : "false");
            props1.setProperty("buildLinksSemantic", extractionBuildLinksParameters.getBuildLinksSemantic() ? "true" : "false");
        } else {
            props1.setProperty("buildLinksTextLinks", "false");
            props1.setProperty("buildLinksCooccurence","false");
            props1.setProperty("buildLinksInclusion","false");
            props1.setProperty("buildLinksGeneralize","false");
            props1.setProperty("buildLinksSemantic","false");
        }

        return props1;
    }

    public void cancelExtraction(String executionId) {
        // Extraction and scoring cancel the same way, by execution id.
        apiStubHelper.cancelExecuteTA(executionId);
    }

    public void cancelScoring(String executionId) {
        apiStubHelper.cancelExecuteTA(executionId);
    }

    public InteractiveScoringAPI.ScoreCategoriesResult launchInteractiveScoring(String spssml, InteractiveScoringAPI.ScoreConfig scoreConfig, ExtractionSettings extractionSettings, ExecutionListener taclientListener) {
        // Wall-clock timing, printed in whole seconds. Integer division turns 1999 ms into 1.
        long lStartTime = System.currentTimeMillis();

        String projectName = getASProjectForTAUI();
        String sessionName = getSessionForTAUI();
        // A fresh container holds the spssml for this scoring run.
        Path containerPath = createSpssmlContainer(spssml);

        Properties props1 = getTAScoringProperties( projectName,  sessionName,  containerPath,  scoreConfig,  extractionSettings);

        // This result is created empty here. Nothing from executeTAScoring is written into it
        // before it is returned.
        InteractiveScoringAPI.ScoreCategoriesResult result = new InteractiveScoringAPI.ScoreCategoriesResult();

        apiStubHelper.executeTAScoring(props1, taclientListener);

        long lEndTime   = System.currentTimeMillis();
        long output    = lEndTime - lStartTime;
        System.out.println("launchInteractiveScoring: Elapsed time in seconds: " + output/1000);

        return result;
    }

    private Properties getTAScoringProperties(String projectName,String sessionName,Path containerPath, InteractiveScoringAPI.ScoreConfig scoreConfig,ExtractionSettings extractionSettings) {

        // The score config keys come first, and the keys below overwrite any that share a name.
        Properties props1 = scoreConfig.toProperties();

        // A null id field is sent as an empty string. The text field must not be null.
        props1.setProperty("id",                            extractionSettings.getIdField() == null? "":extractionSettings.getIdField());
        props1.setProperty("text",                          extractionSettings.getTextField());

        props1.setProperty("projectName",                   projectName);
        props1.setProperty("sessionName",                   sessionName);
        // The repository is the session itself.
        props1.setProperty("repositoryName",                sessionName);
        props1.setProperty("dataCacheName",                 "tacache");

        props1.setProperty("spssmlContainerLocation",       containerPath.toString());
        props1.setProperty("isContainer",                   "true");

        props1.setProperty("spssmlContainerLocation",       containerPath.toString());
        props1.setProperty("interactive","true");

        // Unity and the paragraph bounds are sent as decimal text from the extraction settings.
        props1.setProperty("unity",Integer.toString(extractionSettings.getUnity()));
        props1.setProperty("para_min",Integer.toString(extractionSettings.getParaMin()));
        props1.setProperty("para_max",Integer.toString(extractionSettings.getParaMax()));
        props1.setProperty("language",extractionSettings.getLanguage());
        return props1;
    }

    /**
     * This requires a non-null list. searchKind is left unchanged.
     */
    public void setClusterQuery(List<String> descriptors){
        // The query is rebuilt from scratch. For example, ["a","b"] gives "a <AND> b", and an
        // empty list gives "".
        query = "";
        // construct the query using AND operator
        for (int ii=0; ii< descriptors.size(); ++ii) {
            // The separator is decided by whether the query is still empty, not by the index. A
            // leading empty descriptor therefore adds no separator.
            if ( !query.isEmpty() )
                query += " <AND> ";
            query += descriptors.get(ii);
        }
    }

    /**
     * Set query from Data Display view screen. The Query is used to display document list or text
     *
     * if we have multiple entities selected then OR them, the search kind would be that of the last found entity
     */
    public void setQuery(List<?> conceptsOrTypes){
        // The query is always cleared. A null list leaves it empty and keeps the previous
        // searchKind.
        query = "";
        if (conceptsOrTypes == null)
            return;

        // construct the query using OR operator
        for (Object conceptOrTypeOrList : conceptsOrTypes) {
            // Top-level entries are ORed together. For example, a term "x" and a type "T" give "x
            // <OR> T", and searchKind ends as TYPE.
            if ( !query.isEmpty() )
                query += " <OR> ";

            // A term contributes its toString text, and a type contributes its name. Objects of
            // any other type add nothing, though a separator may already have been added for them.
            if ( conceptOrTypeOrList instanceof ExtractionTerm) {
                searchKind = DocInfo.DocSearchKind.TERM;
                query += conceptOrTypeOrList.toString();
            } else if ( conceptOrTypeOrList instanceof ExtractionType){
                searchKind = DocInfo.DocSearchKind.TYPE;
                ExtractionType type = (ExtractionType) conceptOrTypeOrList;
                query += type.getName();
            } else if ( conceptOrTypeOrList instanceof List) {
                // a list of concepts or types
                String subquery ="";
                // A nested list becomes one pattern whose parts must all match. For example, type
                // "A" and term "b" give "A_+_b", and the kind becomes TERMPATTERN because the term
                // came last.
                List<?> list = (List<?>)conceptOrTypeOrList;
                for ( Object conceptOrType : list) {
                    if ( !subquery.isEmpty()) {
                        // all elements must match (+)
                        subquery += "_+_";
                    }

                    if ( conceptOrType instanceof ExtractionType){
                        searchKind = DocInfo.DocSearchKind.TYPEPATTERN;
                        ExtractionType type = (ExtractionType) conceptOrType;
                        subquery += type.getName();
                    } else if ( conceptOrType instanceof ExtractionTerm ) {
                        searchKind = DocInfo.DocSearchKind.TERMPATTERN;
                        ExtractionTerm term = (ExtractionTerm) conceptOrType;
                        subquery += term.toString();
                    }
                }
                query += subquery;
            }
        }
    }

    /**
     *  Return the number of lead concepts having the array of given type.
     *
     *  lSelectedTypes - Type for which the count is found
     *  return         - Number of concept terms
     */
    public  int getNbLeadTermsHavingType(List<String> lSelectedTypes) {
        String repositoryName = getSessionForTAUI();
        return apiStubHelper.getNbLeadTermsHavingType(repositoryName, lSelectedTypes);
    }

    /**
     * Get the number of documents that contains the concept term passed as parameter.
     *
     * leadterm - The concept term
     * return   - Total number of documents
     */
    public int getNbDocs(String leadterm) {
        String repositoryName = getSessionForTAUI();
        return apiStubHelper.getNbDocs(repositoryName, leadterm);
    }

    /**
     * Build the Clusters.
     *
     * applicationID          the application id
     * clusterSettings        the settings used to build the cluster parameters
     * return                 The result of the cluster building.
     */
    public ClusterBuilderAPI.BuildClustersResult buildClusters(int applicationID, ClusterSettings clusterSettings) throws ClusterAPIException{
        String repositoryName = getSessionForTAUI();
        // The cluster parameters are built from the settings and the application id on every call.
        ClusterBuilderAPI.ClusterParams params = ClusterParamHelper.createClusterParams(clusterSettings,applicationID);
        return apiStubHelper.buildClusters(repositoryName, params);
    }

    /**
     * Returns the information about the generated clusters
     *
     * _pageNum  the page to retrieve
     * _perPage  the number of clusters per page
     * return    the cluster infos
     */

    public PagedResult<ClusterInfo> getClusters(int _pageNum, int _perPage) throws ClusterAPIException
    {
        String repositoryName = getSessionForTAUI();
        // A default sort config is always used. Callers cannot choose the order.
        ClusterBuilderAPI.ClusterSortConfig sortConfig = new ClusterBuilderAPI.ClusterSortConfig();
        return apiStubHelper.getClusters(repositoryName,sortConfig,_pageNum,_perPage);
    }

    /**
     * Retrieves root category of category tree.
     *
     * config       specifies subset of properties of CategoryInfo that is returned
     * return       set of selected properties of root category (and descendant categories if SUBCATEGORIES_RECURSIVE is specified)
     */
    public CategoryInfo getRootCategory(CategoryBuilderAPI.GetCategoriesConfig config)  throws CategoryAPIException
    {
        // The store is created on first use. From here on, every category method follows this
        // pattern.
        if ( !bCategoryStoreCreated)
            createCategoryStore();

        String repositoryName = getSessionForTAUI();
        return apiStubHelper.getRootCategory(repositoryName, config);
    }

    /**
     * Retrieves the category identified by catUID.
     *
     * catUID       unique id of the category
     * config       specifies subset of properties of CategoryInfo that is returned
     * return       set of selected properties of the category
     */
    public CategoryInfo getCategory(String catUID, CategoryBuilderAPI.GetCategoriesConfig config)  throws CategoryAPIException
    {
        if ( !bCategoryStoreCreated)
            createCategoryStore();

        String repositoryName = getSessionForTAUI();
        return apiStubHelper.getCategory(repositoryName, catUID,config);
    }

    /**
     * Retrieves all categories in store.
     *
     * config       specifies subset of properties of CategoryInfo that is returned
     * _pageNum     the page to retrieve
     * _perPage     the number of categories per page
     * return       set of selected properties of all valid categories in store
     */
    public PagedResult<CategoryInfo> getCategories(CategoryBuilderAPI.GetCategoriesConfig config, int _pageNum, int _perPage) throws CategoryAPIException
    {
        if ( !bCategoryStoreCreated)
            createCategoryStore();

        String repositoryName = getSessionForTAUI();
        return apiStubHelper.getCategories(repositoryName,config,_pageNum,_perPage);
    }

    /**
     * Retrieves categories in store. catUIDs is currently not used.
     *
     * catUIDs          unique ids of categories
     * return           set of selected properties of categories in store
     */
    public PagedResult<CategoryInfo> getCategories(List<String> catUIDs, CategoryBuilderAPI.GetCategoriesConfig config, int _pageNum, int _perPage) throws CategoryAPIException
    {
        // catUIDs is not used; the result is the same page of all categories as in the overload
        // above.
        if ( !bCategoryStoreCreated)
            createCategoryStore();

        String repositoryName = getSessionForTAUI();
        return apiStubHelper.getCategories(repositoryName,config,_pageNum,_perPage);
    }

    /**
     * Gets all types of concepts.
     *
     * @param concepts The list of concepts
     * @return The list of types of concepts
     */
    public List<String> getTypes(List<String> concepts) throws CategoryAPIException
    {
        if ( !bCategoryStoreCreated)
            createCategoryStore();

        String repositoryName = getSessionForTAUI();
        return apiStubHelper.getTypes(repositoryName, concepts);
    }

    /**
     * Text-search categories
     *
     * @param config     the search configuration
     * @param _pageNum   the page to retrieve
     * @param _perPage   the number of categories per page
     * @return           categories found
     */
    public PagedResult<CategoryInfo> searchCategories(CategoryBuilderAPI.SearchCategoriesConfig config, int _pageNum, int _perPage) throws CategoryAPIException{
        if ( !bCategoryStoreCreated)
            createCategoryStore();

        String repositoryName = getSessionForTAUI();
        return apiStubHelper.searchCategories(repositoryName,config,_pageNum,_perPage);
    }

    /**
     * Retrieves subcategories for specified category
     *
     * catUID uid of parent category
     * @return set of uids of subcategories of specified category
     */
    public List<String> getSubcategories(String catUID) throws CategoryAPIException
    {
        if ( !bCategoryStoreCreated)
            createCategoryStore();

        String repositoryName = getSessionForTAUI();
        return apiStubHelper.getSubcategories(repositoryName, catUID);
    }

    /**
     * Retrieves subcategories for specified category
     *
     * @param catUID     uid of parent category
     * @param config     specifies subset of properties of CategoryInfo that is returned
     * @return           set of subcategories with properties
     */
    public PagedResult<CategoryInfo> getSubcategories(String catUID, CategoryBuilderAPI.GetCategoriesConfig config, int _pageNum, int _perPage) throws CategoryAPIException {
        if ( !bCategoryStoreCreated)
            createCategoryStore();

        String repositoryName = getSessionForTAUI();
        return apiStubHelper.getSubcategories(repositoryName, catUID, config,  _pageNum,_perPage);
    }

    /**
     * Retrieves descriptors for specified category
     *
     * catUID       unique id of category
     * return       descriptors of the category
     */
    public PagedResult<CategoryBuilderAPI.DescriptionString> getDescriptors(String catUID, int _pageNum, int _perPage) throws CategoryAPIException
    {
        // Unlike most category methods, this does not create the store first.
        String repositoryName = getSessionForTAUI();
        return apiStubHelper.getDescriptors(repositoryName, catUID, _pageNum,_perPage);
    }


    /**
     * Flatten categories, removing descendants.
     *
     * catUIDs          set of uid's of categories to flatten.
     * return           returns categories for client to resync categories cache
     */
    public List<CategoryInfo> flattenCategories(List<String> catUIDs)  throws CategoryAPIException
    {
        if ( !bCategoryStoreCreated)
            createCategoryStore();

        String repositoryName = getSessionForTAUI();
        return apiStubHelper.flattenCategories(repositoryName, catUIDs);
    }

    /**
     * Change parents of categories.
     *
     * @param catUIDs          uids of categories to move
     * @param parentIds        uids of the new parent to assign to each category in parallel.
     * @return                 returns categories for client to resync categories cache
     */
    public List<CategoryInfo> moveCategories(List<String> catUIDs, List<String> parentIds)  throws CategoryAPIException
    {
        if ( !bCategoryStoreCreated)
            createCategoryStore();

        String repositoryName = getSessionForTAUI();
        return apiStubHelper.moveCategories(repositoryName, catUIDs, parentIds);
    }

    /**
     * Merge categories into a new category.
     *
     * return return info of new category, for client to set in cache.
     */
    public CategoryInfo mergeToNewCategory(List<String> catUIDs)  throws CategoryAPIException
    {
        if ( !bCategoryStoreCreated)
            createCategoryStore();

        String repositoryName = getSessionForTAUI();
        return apiStubHelper.mergeToNewCategory(repositoryName, catUIDs);
    }

    /**
     * Create and initialize a category store for the current session.
     */
    public CategoryInfo createCategoryStore() throws CategoryAPIException
    {
        String repositoryName = getSessionForTAUI();
        // The flag is set before the store call, so it stays true even if creation throws.
        bCategoryStoreCreated = true;
        return apiStubHelper.createCategoryStore(repositoryName);
    }

    /**
     * Set Category Score Created
     *
     * boolean created
     */
    public void setCategoryScoreCreated(boolean created) {
    	// This lets callers mark the store as existing, or as missing so that the next category
    	// call recreates it, without touching the store.
    	bCategoryStoreCreated = created;
    }
    
    /**
     * create category from properties of given category and insert into store.
     *
     * categoryToCreate     parameters of category to create (use to pass name, code, etc parameters)
     * return               the new category.
     */
    public CategoryInfo createCategory(CategoryInfo categoryToCreate)  throws CategoryAPIException
    {
        if ( !bCategoryStoreCreated)
            createCategoryStore();

        String repositoryName = getSessionForTAUI();
        return apiStubHelper.createCategory(repositoryName, categoryToCreate);
    }

    /**
     * create list of categories from properties of given list of categoryToCreate and insert into store.
     *
     * categoriesToCreate     parameters of categories to create (use to pass name, code, etc parameters)
     * return          created list of categories.
     */
    public List<CategoryInfo> createCategories(List<CategoryInfo> categoriesToCreate)  throws CategoryAPIException
    {
        if ( !bCategoryStoreCreated)
            createCategoryStore();

        String repositoryName = getSessionForTAUI();
        return apiStubHelper.createCategories(repositoryName, categoriesToCreate);
    }

    /**
     * create category and insert into store under the current session's repository.
     *
     * repository    not used, the current session is used as repository
     * parentId      uid identifying parent in store
     * return        the new category
     */
    public CategoryInfo createCategory(String repository, String parentId)  throws CategoryAPIException
    {
        // The repository argument is not used. The current session is used instead.
        if ( !bCategoryStoreCreated)
            createCategoryStore();

        String repositoryName = getSessionForTAUI();
        return apiStubHelper.createCategory(repositoryName, parentId);
    }

    /**
     * Update properties of a category.
     *
     * cat              category properties to be updated
     * return           returns updated category info for clients to update cache
     */
    public CategoryInfo updateCategory(CategoryInfo cat) throws CategoryAPIException
    {
        if ( !bCategoryStoreCreated)
            createCategoryStore();

        String repositoryName = getSessionForTAUI();
        return apiStubHelper.updateCategory(repositoryName, cat);
    }

    /**
     * Update properties of a category.
     *
     * catUID           unique id of category, cannot be empty
     * name             name of category
     * label            label of category
     * code             code of category
     * annotation       annotation of category
     * descriptors      descriptors of category
     * return           returns updated category info for clients to update cache
     */
    public CategoryInfo updateCategory(String catUID,String name, String label,String code,String annotation,List<String> descriptors)  throws CategoryAPIException
    {
        if ( !bCategoryStoreCreated)
            createCategoryStore();

        String repositoryName = getSessionForTAUI();
        return apiStubHelper.updateCategory(repositoryName, catUID,name,label,code,annotation,descriptors);
    }

    /**
     * Add descriptors to an existing category.
     *
     * catUID           unique id of category, cannot be empty
     * descriptors      set of descriptors to be added to a category.
     * return           returns updated category description.
     */
    public CategoryInfo addDescriptors(String catUID, List<String> descriptors)  throws CategoryAPIException
    {
        if ( !bCategoryStoreCreated)
            createCategoryStore();

        String repositoryName = getSessionForTAUI();
        return apiStubHelper.addDescriptors(repositoryName, catUID,descriptors);
    }

    /**
     * Remove descriptors from an existing category.
     *
     * catUID           unique id of category, cannot be empty
     * descriptors      set of descriptors to be removed from a category.
     * @return              returns updated category description.
     */
    public CategoryInfo removeDescriptors(String catUID, List<String> descriptors)  throws CategoryAPIException
    {
        if ( !bCategoryStoreCreated)
            createCategoryStore();

        String repositoryName = getSessionForTAUI();
        return apiStubHelper.removeDescriptors(repositoryName, catUID, descriptors);
    }

    /**
     * Move descriptors from one category to another.
     *
     * catUID               unique id of source category, cannot be empty
     * descriptors          list of explicit descriptors
     * targetCatUID         unique id of target category, cannot be empty
     * return               returns updated category description.
     */
    public CategoryInfo moveDescriptors(String catUID, List<String> descriptors, String targetCatUID)  throws CategoryAPIException
    {
        if ( !bCategoryStoreCreated)
            createCategoryStore();

        String repositoryName = getSessionForTAUI();
        return apiStubHelper.moveDescriptors(repositoryName, catUID, descriptors,targetCatUID);
    }

    /**
     * rename category.
     *
     * catUID           unique id of category, cannot be empty
     * name             new name of category
     * label            new label of category
     * annotation       new annotation of category
     * return           returns updated category.
     */
    public CategoryInfo renameCategory(String catUID, String name, String label, String annotation)  throws CategoryAPIException
    {
        if ( !bCategoryStoreCreated)
            createCategoryStore();

        String repositoryName = getSessionForTAUI();
        return apiStubHelper.renameCategory(repositoryName, catUID, name, label, annotation);
    }

    /**
     * set code of Category.
     *
     * catUID           unique id of category, cannot be empty
     * code             new code of category
     * return           returns the category
     */
    public CategoryInfo setCategoryCode(String catUID, String code)  throws CategoryAPIException
    {
        if ( !bCategoryStoreCreated)
            createCategoryStore();

        String repositoryName = getSessionForTAUI();
        return apiStubHelper.setCategoryCode(repositoryName, catUID, code);
    }

    /**
     * Add subcategories to a category.
     *
     * catUID           unique id of category, cannot be empty
     * subcatIds        set of uid's of subcategories to add to category.
     * return           returns updated category for client to
     *                  resync category cache.
     */
    public CategoryInfo addSubcategories(String catUID, List<String> subcatIds)  throws CategoryAPIException
    {
        if ( !bCategoryStoreCreated)
            createCategoryStore();

        String repositoryName = getSessionForTAUI();
        return apiStubHelper.addSubcategories(repositoryName, catUID, subcatIds);
    }

    /**
     * Remove subcategories from a category.
     *
     * catUID           uid of parent category
     * subcatIds        set of uids of subcategories to remove
     *
     * return           returns updated category for client to resync category cache.
     */
    public CategoryInfo removeSubcategories(String catUID, List<String> subcatIds)  throws CategoryAPIException
    {
        if ( !bCategoryStoreCreated)
            createCategoryStore();

        String repositoryName = getSessionForTAUI();
        return apiStubHelper.removeSubcategories(repositoryName, catUID, subcatIds);
    }

    /**
     * delete categories from store.
     *
     * catUIDs set of categories to delete
     */
    public void delete(Collection<String> catUIDs)  throws CategoryAPIException
    {
        if ( !bCategoryStoreCreated)
            createCategoryStore();

        String repositoryName = getSessionForTAUI();
        apiStubHelper.deleteCategories(repositoryName, catUIDs);
    }

    /**
     * Clears category store.
     *
     * @param repository     name of project's repository
     * @return               returns the category returned by the store after clearing
     */
    public CategoryInfo clearStore(String repository)  throws CategoryAPIException
    {
        // Creation targets the session's repository, while clearing uses the repository argument.
        if ( !bCategoryStoreCreated)
            createCategoryStore();

        return apiStubHelper.clearCategoryStore(repository);
    }

    /**
     * Use classifier to extend set of categories.
     *
     * applicationId        the application id
     * classifierSettings   options used to build the category parameters
     * catUIDs              categories to extend, ignored when extending from import
     * return               returns categories for client to resync categories cache and display to user.
     */
    public List<CategoryInfo> extendCategories(int applicationId,ClassificationSpec classifierSettings, List<String> catUIDs) throws CategoryAPIException
    {
        if ( !bCategoryStoreCreated)
            createCategoryStore();

        String repositoryName = getSessionForTAUI();
        CategoryBuilderAPI.CategoryParams categoryParams = CategoryParamHelper.createCategoryParam(classifierSettings, applicationId);

        // classifierSettings must be an ExtendClassifierSpec, or the cast throws
        // ClassCastException. When extending from an import, null is passed in place of the
        // category ids.
        return apiStubHelper.extendCategories(repositoryName, categoryParams, ((ExtendClassifierSpec) classifierSettings).isExtendFromImport() ? null: catUIDs);
    }

    /**
     * Import categories from spss model.
     *
     * importParams        parameters to guide import process
     * spssml              SPSS markup language string specifying how to interpret the model
     *
     * @return return top categories
     * @throws CategoryAPIException
     */
    public List<CategoryInfo> importCategories(CategoryBuilderAPI.ImportCategoriesConfig importParams, String spssml)
            throws CategoryAPIException
    {
        if ( !bCategoryStoreCreated)
            createCategoryStore();

        String repositoryName = getSessionForTAUI();
        return apiStubHelper.importCategories(repositoryName, importParams, spssml);
    }

    /**
     * Export categories to spss model.
     * exportParams  Params of categories to export
     * linguisticResources
     * _pageNum             the page to export
     * _perPage             the number of categories per page
     * return               SPSS markup language (SPSSML) defining spss model of categories
     */
    public String exportCategories(CategoryBuilderAPI.ExportCategoriesConfig exportParams, String linguisticResources, int _pageNum, int _perPage)
            throws CategoryAPIException
    {
        // Export does not create the store first.
        String repositoryName = getSessionForTAUI();
        return apiStubHelper.exportCategories(repositoryName, exportParams, linguisticResources, _pageNum, _perPage);
    }

    /**
     * Autogenerate category code for categories missing codes or with empty code nodes.
     */
    public void autogenerateCategoryCodes(CategoryBuilderAPI.CategorySortConfig config) throws CategoryAPIException
    {
        if ( !bCategoryStoreCreated)
            createCategoryStore();

        String repositoryName = getSessionForTAUI();
        apiStubHelper.autogenerateCategoryCodes(repositoryName, config);
    }

    /**
     * Build categories from entire corpus
     *
     * return       the build result
     */
    public CategoryBuilderAPI.BuildCategoriesResult buildCategories(CategoryBuilderAPI.CategoryParams params) throws CategoryAPIException  {
        if ( !bCategoryStoreCreated)
            createCategoryStore();

        String repositoryName = getSessionForTAUI();
        return apiStubHelper.buildCategories(repositoryName, params);
    }

    /**
     * Build a category centered at specified term.
     *
     * term                 term of center new category
     * termType             type of term
     *
     * return               description of new category
     */
    public  CategoryInfo buildCategories(CategoryBuilderAPI.CategoryParams params,String term, String termType)  throws CategoryAPIException
    {
        if ( !bCategoryStoreCreated)
            createCategoryStore();

        String repositoryName = getSessionForTAUI();
        return apiStubHelper.buildCategories(repositoryName, params,term,termType);
    }


    /**
     * score categories
     *
     * scoreConfig                 scoring options
     * linguisticResourcesSPSSML   linguistic resources
     * return scores of categories
     */
    public InteractiveScoringAPI.ScoreCategoriesResult scoreCategories(InteractiveScoringAPI.ScoreConfig scoreConfig, String linguisticResourcesSPSSML) throws InteractiveScoringAPIException
    {
        long lStartTime = System.currentTimeMillis();
        String repositoryName = getSessionForTAUI();
        // Timing is printed in whole seconds, using the same integer division as
        // launchInteractiveScoring.
        InteractiveScoringAPI.ScoreCategoriesResult result = apiStubHelper.scoreCategories(repositoryName, scoreConfig,linguisticResourcesSPSSML);
        long lEndTime   = System.currentTimeMillis();
        long output    = lEndTime - lStartTime;
        System.out.println("scoreCategories: Elapsed time in seconds: " + output/1000);
        return result;
    }

    /**
     * Get tree path of Scored categories based on its ids
     * @param catIds - Catagories ids
     * @return List of CatScoreInfoTree object
     */
    public List<InteractiveScoringAPI.CatScoreInfoTree> getCategoryScoresFromIds(Collection<String> catIds) throws InteractiveScoringAPIException {
        String repositoryName = getSessionForTAUI();
        return apiStubHelper.getCategoryScoresFromIds(repositoryName, catIds);
    }

    /**
     * Get documents matching the user selected categories
     *
     * config               characteristics of documents to report
     * userSelectedCatUIDs  ids of categories to use to select matching documents
     * return               matching documents
     */
    public PagedResult<DocInfoWithCats> getMatchingDocInfoForCategories(DataDisplayAPI.DataDisplayConfig config, List<String> userSelectedCatUIDs, int _pageNum, int _perPage) throws DataDisplayAPIException
    {
        String repositoryName = getSessionForTAUI();
        return apiStubHelper.getMatchingDocInfoForCategories(repositoryName, config,userSelectedCatUIDs,_pageNum,_perPage);
    }

    /**
     * Mark documents by setting their flag.
     *
     * taDocIds          Ids of documents
     * taDocFlag         Flag of the documents
     */
    public void markDocuments(List<String> taDocIds,String taDocFlag) throws DataDisplayAPIException
    {
        String repositoryName = getSessionForTAUI();
        apiStubHelper.markDocuments(repositoryName,taDocIds,taDocFlag);
    }

    /**
     * Get documents matching the user selected descriptors of a category.
     *
     * config                   characteristics of documents to report
     * userSelectedCatUID       id of category
     * userSelectedDescriptors  descriptors to use to select matching documents
     */
    public PagedResult<DocInfoWithCats> getMatchingDocInfoForDescriptors(DataDisplayAPI.DataDisplayConfig config, String userSelectedCatUID, List<String> userSelectedDescriptors, int _pageNum, int _perPage) throws DataDisplayAPIException
    {
        String repositoryName = getSessionForTAUI();
        return apiStubHelper.getMatchingDocInfoForDescriptors(repositoryName,config, userSelectedCatUID,userSelectedDescriptors,_pageNum,_perPage);
    }


    /**
     * Pick documents matching specified list of terms.
     * @param termList          list of terms
     * @param config            display options
     * @return returns matching documents and their marks
     */
    public PagedResult<DocInfoWithCats> getMatchingDocInfoForTerms(DataDisplayAPI.DataDisplayConfig config, Collection<String> termList, int _pageNum, int _perPage) throws DataDisplayAPIException{

        String repositoryName = getSessionForTAUI();
        return apiStubHelper.getMatchingDocInfoForTerms(repositoryName, config, termList,_pageNum,_perPage);
    }

    /**
     * Pick documents matching specified list of types.
     * @param typeList          list of types to match against
     * @param config            display options
     * @return returns matching documents and their marks
     */
    public PagedResult<DocInfoWithCats> getMatchingDocInfoForTypes(DataDisplayAPI.DataDisplayConfig config, Collection<String> typeList, int _pageNum, int _perPage) throws DataDisplayAPIException{
        String repositoryName = getSessionForTAUI();
        return apiStubHelper.getMatchingDocInfoForTypes(repositoryName,config, typeList,_pageNum,_perPage);
    }

    /**
     * Get documents for specified List of text-link terms.
     * @param termList          list of terms to match
     * @param config            display options
     * @return returns matching documents and their marks
     */
    public PagedResult<DocInfoWithCats> getMatchingDocInfoForTLTerms(DataDisplayAPI.DataDisplayConfig config, Collection<String> termList, int _pageNum, int _perPage) throws DataDisplayAPIException {
        String repositoryName = getSessionForTAUI();
        return apiStubHelper.getMatchingDocInfoForTLTerms(repositoryName, config, termList,_pageNum,_perPage);
    }

    /**
     * Get documents for specified List of text-link types.
     * @param typeList          list of types to match against
     * @param config            display options
     * @return returns matching documents and their marks
     */
    public PagedResult<DocInfoWithCats> getMatchingDocInfoForTLTypes(DataDisplayAPI.DataDisplayConfig config, Collection<String> typeList, int _pageNum, int _perPage) throws DataDisplayAPIException {
        String repositoryName = getSessionForTAUI();
        return apiStubHelper.getMatchingDocInfoForTLTypes(repositoryName, config, typeList,_pageNum,_perPage);
    }

    /**
     * Get all concepts in the document specified by taDocId
     *
     * @param taDocId           id of the document
     * @return list of the concepts in the document
     */
    public List<TermInfo> getConceptsInDoc(long taDocId) throws DataDisplayAPIException {
        String repositoryName = getSessionForTAUI();
        return apiStubHelper.getConceptsInDoc(repositoryName, taDocId);
    }

    /**
     * Get all text-link terms in the document specified by taDocId
     *
     * @param taDocId           id of the document
     * @return list of the text-link term matched in the document
     */
    public List<TLAInfo> getTLsInDoc(long taDocId) throws DataDisplayAPIException {
        String repositoryName = getSessionForTAUI();
        return apiStubHelper.getTLsInDoc(repositoryName, taDocId);
    }

    /**
     * Get the text of the document specified by taDocId with term matches
     *
     * @return the document text
     */
    public String getDocumentTextForTerms(List<String> userSelectedTerms, long taDocId) throws DataDisplayAPIException {
        String repositoryName = getSessionForTAUI();
        return apiStubHelper.getDocumentTextForTerms(repositoryName, userSelectedTerms, taDocId);
    }

    /**
     * Get the text of the document specified by taDocId with type matches
     *
     * @return the document text
     */
    public String getDocumentTextForTypes(List<String> userSelectedTypes, long taDocId) throws DataDisplayAPIException {
        String repositoryName = getSessionForTAUI();
        return apiStubHelper.getDocumentTextForTypes(repositoryName, userSelectedTypes, taDocId);
    }

    /**
     * Get the text of the document specified by taDocId with text-link term matches
     *
     * @return the document text
     */
    public String getDocumentTextForTLTerms(List<String> userSelectedTerms, long taDocId) throws DataDisplayAPIException {
        String repositoryName = getSessionForTAUI();
        return apiStubHelper.getDocumentTextForTLTerms(repositoryName, userSelectedTerms, taDocId);
    }

    /**
     * Get the text of the document specified by taDocId with text-link type matches
     *
     * @return the document text
     */
    public String getDocumentTextForTLTypes(List<String> userSelectedTypes, long taDocId) throws DataDisplayAPIException {
        String repositoryName = getSessionForTAUI();
        return apiStubHelper.getDocumentTextForTLTypes(repositoryName, userSelectedTypes, taDocId);
    }

    /**
     * Get the text of the document specified by taDocId with category matches.
     *
     * @return the document text
     */
    public String getDocumentTextForCategories(List<String> userSelectedCatUIDs,long taDocId) throws DataDisplayAPIException
    {
        String repositoryName = getSessionForTAUI();
        return apiStubHelper.getDocumentTextForCategories(repositoryName, userSelectedCatUIDs, taDocId);
    }

    /**
     * Get the text of the document specified by taDocId with descriptor matches.
     *
     * @param userSelectedDescriptors - explicit descriptors
     * @param taDocId  - the ta doc id
     * @return the document text
     * @throws DataDisplayAPIException
     */
    public String getDocumentTextForDescriptors(List<String> userSelectedDescriptors, long taDocId) throws DataDisplayAPIException {
        String repositoryName = getSessionForTAUI();
        return apiStubHelper.getDocumentTextForDescriptors(repositoryName, userSelectedDescriptors, taDocId);
    }

    /**
     * Get a subset of attributes of categories for category web view, guided by user selected categories.
     *
     * @param sortConfig              sort options of the category web table
     * @param userSelectedCatUIDs     category UIDs
     *
     * @return category web table rows.
     */
    public PagedResult<CategoryWebTableRow> getCategoryWebInfoForCategories(InteractiveScoringAPI.CategoryWebTableSortConfig sortConfig, List<String> userSelectedCatUIDs, int _pageNum, int _perPage) throws InteractiveScoringAPIException {
        String repositoryName = getSessionForTAUI();
        return apiStubHelper.getCategoryWebInfoForCategories(repositoryName,sortConfig, userSelectedCatUIDs, _pageNum, _perPage);

    }

    /**
     * Get a subset of attributes of categories for category web view, guided by user selected descriptors
     *
     * @param sortConfig                 sort options of the category web table
     * @param userSelectedCatUID         UID of category
     * @param userSelectedDescriptors    descriptors of the category
     *
     * @return category web table rows.
     */
    public PagedResult<CategoryWebTableRow> getCategoryWebInfoForDescriptors(InteractiveScoringAPI.CategoryWebTableSortConfig sortConfig,String userSelectedCatUID, List<String> userSelectedDescriptors, int _pageNum, int _perPage) throws InteractiveScoringAPIException {
        String repositoryName = getSessionForTAUI();
        return apiStubHelper.getCategoryWebInfoForDescriptors(repositoryName, sortConfig, userSelectedCatUID, userSelectedDescriptors, _pageNum, _perPage);
    }

    /* ====================== Text Link Analysis api ================================================= */
    public PagedResult<LinkInfo> getLinks(GetLinksConfig config, int valueCount, int page) throws StorageException {
        String repositoryName = getSessionForTAUI();
        return apiStubHelper.getLinks(repositoryName, config, valueCount, page);
    }

    /**
     * Save the name of the AS project for the extension object
     *
     * projectName Name of the AS project
     */
    private void saveProjectNameInProps(String projectName) {
        // The whole file is read and then rewritten, so the entries of other extension objects are
        // kept. Writes made at the same time by another process can still be lost.
        Properties props = getProperties(PROJECTNAME_FILE_PATH);

        if (props.containsKey(PROJECTNAME+"_"+extensionObjectId)){
            // Only one project is kept per extension object, so the old entry is replaced.
            props.remove(PROJECTNAME+"_"+extensionObjectId);   //only one project per extension object
        }
        props.put(PROJECTNAME+"_"+extensionObjectId, projectName);
        // Failures are only logged. The name is still returned to the caller, but it will not be
        // found in the file later.
        try (FileOutputStream output = new FileOutputStream(PROJECTNAME_FILE_PATH)) {
            props.store(output, null);
        } catch (FileNotFoundException e) { //we can't store it in property
            logger.error(e.getStackTrace());
        } catch (IOException e) {
            logger.error(e.getStackTrace());
        }
    }

    /**
     * Save the name of the TA session for the extension object
     *
     * sessionName Name of the TA session
     */
    private void saveSessionNameInProps(String sessionName){
        // This is the same read-and-rewrite as for project names, applied to the session key.
        Properties props = getProperties(PROJECTNAME_FILE_PATH);
        if (props.containsKey(SESSIONNAME+"_"+extensionObjectId)){
            props.remove(SESSIONNAME+"_"+extensionObjectId);  //only one session per extension object
        }
        props.put(SESSIONNAME+"_"+extensionObjectId, sessionName);

        // Failures are logged and not thrown, so the session may exist without being recorded in
        // the file.
        try (FileOutputStream output =  new FileOutputStream(PROJECTNAME_FILE_PATH)) {
            props.store(output, null);

        } catch (FileNotFoundException e) { //we can't store it in property
            logger.error(e.getStackTrace());
        } catch (IOException e) {
            logger.error(e.getStackTrace());
        }
    }

    /**
     * Store the isEmbedded flag in the property file for the extension object
     *
     * @param extObjectId Extension object ID
     * @param isEmbedded true if the extension node is using Embedded Text Analytics
     */
    public static void saveIsEmbeddedInProps(String extObjectId, boolean isEmbedded){
        // Static so that it can be called before any helper exists. It uses the same
        // read-and-rewrite as the other save methods.
        Properties props = getProperties(PROJECTNAME_FILE_PATH);

        if (props.containsKey(ISEMBEDDED+"_"+extObjectId)){
            props.remove(ISEMBEDDED+"_"+extObjectId);
        }
        // The flag is stored as "true" or "false", which getIsEmbeddedForTAUI reads with
        // parseBoolean.
        props.put(ISEMBEDDED+"_"+extObjectId, Boolean.toString(isEmbedded));

        try (FileOutputStream output =  new FileOutputStream(PROJECTNAME_FILE_PATH)) {
            props.store(output, null);

        } catch (FileNotFoundException e) { //we can't store it in property
            logger.error(e.getStackTrace());
        } catch (IOException e) {
            logger.error(e.getStackTrace());
        }
    }
    /**
     * Get the  property information from the properties file at the given path.
     *
     * @param filePath Path of the file which contains properties
     * @return a Properties object representing the properties in the file at the given path
     */
    public static Properties getProperties(String filePath) {
        // A missing file yields an empty Properties object, so every lookup falls back to its
        // default. Other read errors are logged, and whatever was loaded before the error is
        // returned.
        Properties props = new Properties();
        try (FileInputStream propfiles = new FileInputStream(filePath)) {
            props.load(propfiles);
        } catch (FileNotFoundException f){
        } catch (IOException e){
            logger.error(e.getStackTrace());
        }
        return props;
    }

    /**
     * Set AS Connection properties
     * @param asConnection propertires
     */
    public void setASConnection(Properties asConnection) {
        apiStubHelper.setASconnection(asConnection);
    }

    /**
     * Get current build link parameters
     */
    public ExtractionBuildLinksParameters getCurrentBuildLinksParameters() {
        // This returns the stored object itself, so changes made by the caller affect later
        // needsBuildLink checks.
        return currentBuildLinksParameters;
    }

}
