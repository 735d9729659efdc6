/*
 * Turns JSON request messages into calls on text-analytics and embedded-server APIs, reached
 * through two stubs set at construction. The "request" field of each message picks a handler,
 * which reads its own fields from the same parsed object and returns text. synchronousCall covers
 * request/response operations. Its handlers return JSON, a decimal count, text passed through from
 * an API, or an empty string when the operation has no payload. asynchronousCall covers operations
 * whose output comes later or in parts, and pushes every message through the caller's Sender. The
 * handlers keep no state of their own beyond the two stubs and the logger.
 */
package com.qualara.clef.eas;

import com.ibm.json.java.JSON;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.ibm.spss.textanalytics.DocInfo;
import com.ibm.spss.textanalytics.LinkType;
import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.TLAInfo;
import com.ibm.spss.textanalytics.TermInfo;
import com.ibm.spss.textanalytics.catbuilder.CategoryInfo;
import com.ibm.spss.textanalytics.catbuilder.GetLinksConfig;
import com.ibm.spss.textanalytics.catbuilder.LinkInfo;
import com.ibm.spss.textanalytics.catbuilder.api.CategoryAPIException;
import com.ibm.spss.textanalytics.catbuilder.api.CategoryBuilderAPI;
import com.ibm.spss.textanalytics.category.DescriptorParseException;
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
import com.ibm.spss.textanalytics.utils.StringUtil;
import com.qualara.ae.client.ApiStub;
import com.qualara.ae.client.ContainerApi;
import com.qualara.ae.client.DataSourceApi;
import com.qualara.ae.client.FileApi;
import com.qualara.ae.client.exception.ApiException;
import com.qualara.ae.client.exception.DataSourceApiException;
import com.qualara.ae.client.meta.CoordinateSystem;
import com.qualara.ae.client.meta.DataSourceInfo;
import com.qualara.ae.client.meta.ExecutionListener;
import com.qualara.ae.client.meta.ExecutionResults;
import com.qualara.ae.client.meta.PathInfo;
import com.qualara.ae.client.meta.Progress;
import com.qualara.ae.taclient.TLASimulationInfo;
import com.qualara.json.JArray;
import com.qualara.json.JObject;
import com.qualara.json.JsonDeflater;
import com.qualara.json.JsonWriter;
import com.qualara.utilities.path.Path;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Both entry points parse the message with JsonDeflater and choose a handler by exact,
 * case-sensitive comparison of the "request" string. An unrecognised name does not throw: it
 * produces an error object that repeats the received name, returned in synchronous mode and sent
 * in asynchronous mode.
 */
public class TAEmbeddedASDelegate implements ServerEmbeddedASDelegate {

    private final static Logger log = Logger.getLogger(TAEmbeddedASDelegate.class);
    /**
     * Embedded Analytic Server API stub.
     */
    private com.qualara.ae.client.ApiStub apiStub;
    /**
     * Stub for the analysis-side APIs used below: category builder, cluster builder, data display,
     * interactive scoring and the general client API. Most handlers go through this stub, while
     * container, file, data-source, coordinate-system, version and cancel calls go through
     * apiStub.
     */
    private com.qualara.ae.taclient.ApiStub taApiStub;

    /**
     * Both stubs arrive typed as Object and are cast here. An argument of any other type throws
     * ClassCastException at construction rather than at the first request.
     */
    public TAEmbeddedASDelegate(final Object apiStub, final Object taApiStub) {
        log.debug("Create TAEmbeddedASDelegate");
        this.apiStub = (ApiStub) apiStub;
        this.taApiStub = (com.qualara.ae.taclient.ApiStub) taApiStub;
    }

    /**
     * Gives the answer as the return value. Only IOException and the four checked API exceptions
     * are caught, and each becomes an object with "error" and "callstack" fields. Unchecked
     * exceptions from a handler, such as IllegalArgumentException from an enum valueOf or
     * ClassCastException, are not caught here and reach the caller.
     */
    @Override
    public String synchronousCall(final String message) {
        try {

            // Parse the message
            JsonDeflater deflater = new JsonDeflater();
            // A malformed message makes the deflater throw IOException, which the first catch
            // block turns into an error object that quotes the whole original message.
            JObject object = deflater.deflateObject(new StringReader(message));
            // If getString yields null here, every equals test below is false and the
            // unsupported-request branch reports got "null".
            String request = object.getString("request");

            // Handle the request.
            JsonWriter w = new JsonWriter(false);
            w.openObject();
            // Both version branches write a single field holding getFullVersion() of the version
            // object the stub returns, for example {"clientVersion": "..."}.
            if ("getClientVersion".equals(request)) {
                w.field("clientVersion", apiStub.getClientVersion().getFullVersion());
            }
            else if ("getServerVersion".equals(request)) {
                w.field("serverVersion", apiStub.getServerVersion().getFullVersion());
            }
            else if ("createSpssmlContainer".equals(request)) {
                // From here on each handler builds its own reply, so the shape of the answer
                // depends on the branch: JSON from the APIs, a bare count, or "" for operations
                // with nothing to report.
                return doCreateSpssmlContainer(object);
            }
            else if ("createDataSource".equals(request)) {
                return doCreateDataSource(object);
            }
            else if ("deleteDataSource".equals(request)) {
                return doDeleteDataSource(object);
            }
            else if ("backupSession".equals(request)) {
                return doBackupSession(object);
            }
            else if ("restoreSession".equals(request)) {
                return doRestoreSession(object);
            }
            else if ("getTopMostFrequentTypes".equals(request) || "getTopMostFrequentConcepts".equals(request)) {
                return doGetTopMostFrequentXtrElems(object);
            }
            else if ("getTopMostFrequentTypePatterns".equals(request)
                          || "getTopMostFrequentTermPatterns".equals(request)) {
                return doGetTopMostFrequentPatternElems(object);
            }
            else if ("getDocs".equals(request)) {
                return doGetDocs(object);
            }
            else if ("getDoc".equals(request)) {
                return doGetDoc(object);
            }
            else if ("getNbLeadTermsHavingType".equals(request)) {
                return doGetNbLeadTermsHavingType(object);
            }
            else if ("getNbDocs".equals(request)) {
                return doGetNbDocs(object);
            }
            else if ("deleteContainer".equals(request)) {
                return doDeleteContainer(object);
            }
            else if ("buildClusters".equals(request)) {
                return doBuildClusters(object);
            }
            else if ("getClusters".equals(request)) {
                return doGetClusters(object);
            }
            else if ("buildCategories".equals(request)) {
                return doBuildCategories(object);
            }
            else if ("getRootCategory".equals(request)) {
                return doGetRootCategory(object);
            }
            else if ("getCategory".equals(request)) {
                return doGetCategory(object);
            }
            else if ("getCategories".equals(request)) {
                return doGetCategories(object);
            }
            else if ("getTypes".equals(request)) {
                return doGetTypes(object);
            }
            else if ("searchCategories".equals(request)) {
                return doSearchCategories(object);
            }
            else if ("getSubcategories".equals(request)) {
                return doGetSubcategories(object);
            }
            else if ("getSubcategories2".equals(request)) {
                return doGetSubcategories2(object);
            }
            else if ("getDescriptors".equals(request)) {
                return doGetDescriptors(object);
            }
            else if ("flattenCategories".equals(request)) {
                return doFlattenCategories(object);
            }
            else if ("moveCategories".equals(request)) {
                return doMoveCategories(object);
            }
            else if ("mergeToNewCategory".equals(request)) {
                return doMergeToNewCategory(object);
            }
            else if ("createCategory".equals(request)) {
                return doCreateCategory(object);
            }
            else if ("createCategoryStore".equals(request)) {
                return doCreateCategoryStore(object);
            }
            else if ("createEmptyCategory".equals(request)) {
                return doCreateEmptyCategory(object);
            }
            else if ("createCategories".equals(request)) {
                return doCreateCategories(object);
            }
            else if ("updateCategory".equals(request)) {
                return doUpdateCategory(object);
            }
            else if ("addDescriptors".equals(request)) {
                return doAddDescriptors(object);
            }
            else if ("addDescriptorsIndex".equals(request)) {
                return doAddDescriptorsIndex(object);
            }
            else if ("removeDescriptors".equals(request)) {
                return doRemoveDescriptors(object);
            }
            else if ("moveDescriptors".equals(request)) {
                return doMoveDescriptors(object);
            }
            else if ("renameCategory".equals(request)) {
                return doRenameCategory(object);
            }
            else if ("setCategoryCode".equals(request)) {
                return doSetCategoryCode(object);
            }
            else if ("addSubcategories".equals(request)) {
                return doAddSubcategories(object);
            }
            else if ("removeSubcategories".equals(request)) {
                return doRemoveSubcategories(object);
            }
            else if ("deleteCategories".equals(request)) {
                return doDeleteCategories(object);
            }
            else if ("clearCategoryStore".equals(request)) {
                return doClearCategoryStore(object);
            }
            else if ("extendCategories".equals(request)) {
                return doExtendCategories(object);
            }
            else if ("importCategories".equals(request)) {
                return doImportCategories(object);
            }
            else if ("exportCategories".equals(request)) {
                return doExportCategories(object);
            }
            else if ("autogenerateCategoryCodes".equals(request)) {
                return doAutogenerateCategoryCodes(object);
            }
            else if ("buildCategories2".equals(request)) {
                return doBuildCategories2(object);
            }
            else if ("getLinks".equals(request)) {
                return doGetLinks(object);
            }
            else if ("getTLASimulationResults".equals(request)) {
                return doTLASimulationResults(object);
            }
            else if ("scoreCategories".equals(request)) {
                return doScoreCategories(object);
            }
            else if ("getCategoryScoresFromIds".equals(request)) {
                return doGetCategoryScoresFromIds(object);
            }
            else if ("markDocuments".equals(request)) {
                return doMarkDocuments(object);
            }
            else if ("getMatchingDocInfoForCategories".equals(request)) {
                return doGetMatchingDocInfoForCategories(object);
            }
            else if ("getMatchingDocInfoForDescriptors".equals(request)) {
                return doGetMatchingDocInfoForDescriptors(object);
            }
            else if ("getMatchingDocInfoForTerms".equals(request)) {
                return doGetMatchingDocInfoForTerms(object);
            }
            else if ("getMatchingDocInfoForTypes".equals(request)) {
                return doGetMatchingDocInfoForTypes(object);
            }
            else if ("getMatchingDocInfoForTLTerms".equals(request)) {
                return doGetMatchingDocInfoForTLTerms(object);
            }
            else if ("getMatchingDocInfoForTLTypes".equals(request)) {
                return doGetMatchingDocInfoForTLTypes(object);
            }
            else if ("getConceptsInDoc".equals(request)) {
                return doGetConceptsInDoc(object);
            }
            else if ("getTLsInDoc".equals(request)) {
                return doGetTLsInDoc(object);
            }
            else if ("getDocumentTextForTerms".equals(request)) {
                return doGetDocumentTextForTerms(object);
            }
            else if ("getDocumentTextForTypes".equals(request)) {
                return doGetDocumentTextForTypes(object);
            }
            else if ("getDocumentTextForTLTerms".equals(request)) {
                return doGetDocumentTextForTLTerms(object);
            }
            else if ("getDocumentTextForTLTypes".equals(request)) {
                return doGetDocumentTextForTLTypes(object);
            }
            else if ("getDocumentTextForCategories".equals(request)) {
                return doGetDocumentTextForCategories(object);
            }
            else if ("getDocumentTextForDescriptors".equals(request)) {
                return doGetDocumentTextForDescriptors(object);
            }
            else if ("getCategoryWebInfoForCategories".equals(request)) {
                return doGetCategoryWebInfoForCategories(object);
            }
            else if ("getCategoryWebInfoForDescriptors".equals(request)) {
                return doGetCategoryWebInfoForDescriptors(object);
            }
            else if ("cancelExecuteTA".equals(request)) {
                return doCancelExecuteTA(object);
            }
            else {
                w.field("error", "request not supported, got \"" + request + "\"");
            }
            w.closeObject();
            return w.toString();
        }
        catch (IOException e) {
            JsonWriter w = new JsonWriter(false);
            w.openObject();
            w.field("error", "IOException when parsing message of \"" + message + "\"");
            StringWriter stringWriter = new StringWriter();
            e.printStackTrace(new PrintWriter(stringWriter));
            w.field("callstack", stringWriter.toString());
            w.closeObject();
            return w.toString();
        }
        catch (CategoryAPIException e) {
            JsonWriter w = new JsonWriter(false);
            w.openObject();
            w.field("error", "CategoryAPIException when parsing message of \"" + message + "\"");
            StringWriter stringWriter = new StringWriter();
            e.printStackTrace(new PrintWriter(stringWriter));
            w.field("callstack", stringWriter.toString());
            w.closeObject();
            return w.toString();
        }
        catch (ClusterAPIException e) {
            JsonWriter w = new JsonWriter(false);
            w.openObject();
            w.field("error", "ClusterAPIException when parsing message of \"" + message + "\"");
            StringWriter stringWriter = new StringWriter();
            e.printStackTrace(new PrintWriter(stringWriter));
            w.field("callstack", stringWriter.toString());
            w.closeObject();
            return w.toString();
        }
        catch (InteractiveScoringAPIException e) {
            JsonWriter w = new JsonWriter(false);
            w.openObject();
            w.field("error", "InteractiveScoringAPIException when parsing message of \"" + message + "\"");
            StringWriter stringWriter = new StringWriter();
            e.printStackTrace(new PrintWriter(stringWriter));
            w.field("callstack", stringWriter.toString());
            w.closeObject();
            return w.toString();
        }
        catch (DataDisplayAPIException e) {
            JsonWriter w = new JsonWriter(false);
            w.openObject();
            w.field("error", "DataDisplayAPIException when parsing message of \"" + message + "\"");
            StringWriter stringWriter = new StringWriter();
            e.printStackTrace(new PrintWriter(stringWriter));
            w.field("callstack", stringWriter.toString());
            w.closeObject();
            return w.toString();
        }

    }

    /**
     * Reads the paging fields and two selection fields, parses the sort config from its JSON
     * string, and returns the paged rows as JSON from PagedResult.toJSON. This scoring call takes
     * perPage before pageNum, unlike the data-display calls further down, which take pageNum
     * first.
     */
    private String doGetCategoryWebInfoForDescriptors(JObject object) throws InteractiveScoringAPIException {
        log.debug("process getCategoryWebInfoForDescriptors");
        String repository = object.getString("repository");
        String sconfig = object.getString("config");
        String userSelectedCatUID = object.getString("userSelectedCatUID");
        String userSelectedDescriptors = object.getString("userSelectedDescriptors");
        int perPage = object.getInt("perPage");
        int pageNum = object.getInt("pageNum");
        List<String> luserSelectedDescriptors = new ArrayList<String>();
        // A null or empty selection string gives an empty list, so the API is still called.
        // Otherwise the string is split on commas by StringUtil.splitWithEscape.
        if (userSelectedDescriptors != null && !userSelectedDescriptors.isEmpty()) {
            luserSelectedDescriptors = StringUtil.splitWithEscape(userSelectedDescriptors, ',', true);
        }

        JSONObject jsonconfig;
        try {
            // A config string that fails to parse is rewrapped as InteractiveScoringAPIException,
            // so the matching catch in synchronousCall reports it with a callstack.
            jsonconfig = JSONObject.parse(sconfig);
        }
        catch (IOException e) {
            throw new InteractiveScoringAPIException(e);
        }
        InteractiveScoringAPI.CategoryWebTableSortConfig config = new InteractiveScoringAPI.CategoryWebTableSortConfig(
                jsonconfig);
        PagedResult<CategoryWebTableRow> result = taApiStub.getInteractiveScoringApi()
                .getCategoryWebInfoForDescriptors(repository, config, userSelectedCatUID, luserSelectedDescriptors,
                        perPage, pageNum);
        return result.toJSON();
    }

    /**
     * Same flow as the descriptor variant, but selected by a list of category UIDs with no
     * single-category field. Paging is passed as perPage then pageNum.
     */
    private String doGetCategoryWebInfoForCategories(JObject object) throws InteractiveScoringAPIException {
        log.debug("process getCategoryWebInfoForCategories");
        String repository = object.getString("repository");
        String sconfig = object.getString("config");
        String userSelectedCatUIDs = object.getString("userSelectedCatUIDs");
        int perPage = object.getInt("perPage");
        int pageNum = object.getInt("pageNum");
        List<String> luserSelectedCatUIDs = new ArrayList<String>();
        if (userSelectedCatUIDs != null && !userSelectedCatUIDs.isEmpty()) {
            luserSelectedCatUIDs = StringUtil.splitWithEscape(userSelectedCatUIDs, ',', true);
        }

        JSONObject jsonconfig;
        try {
            jsonconfig = JSONObject.parse(sconfig);
        }
        catch (IOException e) {
            throw new InteractiveScoringAPIException(e);
        }
        InteractiveScoringAPI.CategoryWebTableSortConfig config = new InteractiveScoringAPI.CategoryWebTableSortConfig(
                jsonconfig);
        PagedResult<CategoryWebTableRow> result = taApiStub.getInteractiveScoringApi()
                .getCategoryWebInfoForCategories(repository, config, luserSelectedCatUIDs, perPage, pageNum);
        return result.toJSON();
    }

    /**
     * Wraps each TermInfo of document idoc in its own object under the key "terminfo", giving
     * [{"terminfo":{...}}, ...]. An empty list from the API gives [].
     */
    private String doGetConceptsInDoc(JObject object) throws DataDisplayAPIException {
        log.debug("process doGetConceptsInDoc");
        String repository = object.getString("repository");
        long idoc = object.getLong("idoc");

        List<TermInfo> lConceptsInDoc = taApiStub.getDataDisplayApi().getConceptsInDoc(repository, idoc);

        JsonWriter writer = new JsonWriter(true);
        writer.openArray();
        for (TermInfo concept : lConceptsInDoc) {
            writer.openObject();
            // The (Object) cast makes the compiler pick the field overload that takes an Object
            // parameter for the JSON object value.
            writer.field("terminfo", (Object) concept.toJSONObject());
            writer.closeObject();
        }
        writer.closeArray();

        return writer.toString();

    }

    /**
     * Same shape as doGetConceptsInDoc, but each element holds a TLAInfo under the key "tlainfo".
     */
    private String doGetTLsInDoc(JObject object) throws DataDisplayAPIException {
        log.debug("process doGetTLsInDoc");
        String repository = object.getString("repository");
        long idoc = object.getLong("idoc");

        List<TLAInfo> lTLsInDoc = taApiStub.getDataDisplayApi().getTLsInDoc(repository, idoc);

        JsonWriter writer = new JsonWriter(true);
        writer.openArray();
        for (TLAInfo tlaInfo : lTLsInDoc) {
            writer.openObject();
            writer.field("tlainfo", (Object) tlaInfo.toJSONObject());
            writer.closeObject();
        }
        writer.closeArray();

        return writer.toString();

    }

    /**
     * Returns the API's string for document idoc unchanged, with no JSON wrapping added here. An
     * empty selection string still calls the API, with an empty term list.
     */
    private String doGetDocumentTextForTerms(JObject object) throws DataDisplayAPIException {
        log.debug("process doGetDocumentTextForTerms");
        String repository = object.getString("repository");
        String userSelectedTerms = object.getString("userSelectedTerms");
        long idoc = object.getLong("idoc");
        List<String> luserSelectedTerms = new ArrayList<String>();
        if (userSelectedTerms != null && !userSelectedTerms.isEmpty()) {
            luserSelectedTerms = StringUtil.splitWithEscape(userSelectedTerms, ',', true);
        }
        return taApiStub.getDataDisplayApi().getDocumentTextForTerms(repository, luserSelectedTerms, idoc);

    }

    /**
     * Type-based counterpart of doGetDocumentTextForTerms. The field is "userSelectedTypes", and
     * the API result is returned as given.
     */
    private String doGetDocumentTextForTypes(JObject object) throws DataDisplayAPIException {
        log.debug("process doGetDocumentTextForTypes");
        String repository = object.getString("repository");
        String userSelectedTypes = object.getString("userSelectedTypes");
        long idoc = object.getLong("idoc");
        List<String> luserSelectedTypes = new ArrayList<String>();
        if (userSelectedTypes != null && !userSelectedTypes.isEmpty()) {
            luserSelectedTypes = StringUtil.splitWithEscape(userSelectedTypes, ',', true);
        }

        return taApiStub.getDataDisplayApi().getDocumentTextForTypes(repository, luserSelectedTypes, idoc);

    }

    /**
     * Reads the same "userSelectedTerms" field as the plain term variant, but calls the TL term
     * version of the data-display API.
     */
    private String doGetDocumentTextForTLTerms(JObject object) throws DataDisplayAPIException {
        log.debug("process doGetDocumentTextForTLTerms");
        String repository = object.getString("repository");
        String userSelectedTerms = object.getString("userSelectedTerms");
        long idoc = object.getLong("idoc");
        List<String> luserSelectedTerms = new ArrayList<String>();
        if (userSelectedTerms != null && !userSelectedTerms.isEmpty()) {
            luserSelectedTerms = StringUtil.splitWithEscape(userSelectedTerms, ',', true);
        }
        return taApiStub.getDataDisplayApi().getDocumentTextForTLTerms(repository, luserSelectedTerms, idoc);

    }

    /**
     * TL counterpart of the type variant. It reads "userSelectedTypes" and forwards to
     * getDocumentTextForTLTypes.
     */
    private String doGetDocumentTextForTLTypes(JObject object) throws DataDisplayAPIException {
        log.debug("process doGetDocumentTextForTLTypes");
        String repository = object.getString("repository");
        String userSelectedTypes = object.getString("userSelectedTypes");
        long idoc = object.getLong("idoc");
        List<String> luserSelectedTypes = new ArrayList<String>();
        if (userSelectedTypes != null && !userSelectedTypes.isEmpty()) {
            luserSelectedTypes = StringUtil.splitWithEscape(userSelectedTypes, ',', true);
        }

        return taApiStub.getDataDisplayApi().getDocumentTextForTLTypes(repository, luserSelectedTypes, idoc);
    }

    /**
     * Selection by descriptor strings, split on commas. Unlike the matching-doc descriptor
     * handler, no category UID is read here.
     */
    private String doGetDocumentTextForDescriptors(JObject object) throws DataDisplayAPIException {
        log.debug("process doGetDocumentTextForDescriptors");
        String repository = object.getString("repository");
        String userSelectedDescriptors = object.getString("userSelectedDescriptors");
        long idoc = object.getLong("idoc");
        List<String> luserSelectedDescriptors = new ArrayList<String>();
        if (userSelectedDescriptors != null && !userSelectedDescriptors.isEmpty()) {
            luserSelectedDescriptors = StringUtil.splitWithEscape(userSelectedDescriptors, ',', true);
        }

        return taApiStub.getDataDisplayApi().getDocumentTextForDescriptors(repository,
                luserSelectedDescriptors, idoc);
    }

    /**
     * Selection by category UIDs taken from "userSelectedCatUIDs", split on commas.
     */
    private String doGetDocumentTextForCategories(JObject object) throws DataDisplayAPIException {
        log.debug("process doDocumentTextForCategories");
        String repository = object.getString("repository");
        String userSelectedCatUIDs = object.getString("userSelectedCatUIDs");
        long idoc = object.getLong("idoc");
        List<String> luserSelectedCatUIDs = new ArrayList<String>();
        if (userSelectedCatUIDs != null && !userSelectedCatUIDs.isEmpty()) {
            luserSelectedCatUIDs = StringUtil.splitWithEscape(userSelectedCatUIDs, ',', true);
        }

        return taApiStub.getDataDisplayApi().getDocumentTextForCategories(repository, luserSelectedCatUIDs,
                idoc);
    }

    /**
     * The request fields are read as perPage then pageNum, but getMatchingDocInfoForTLTypes takes
     * pageNum before perPage. Keep that order when editing any of the six data-display paging
     * handlers. A config parse failure is wrapped as DataDisplayAPIException.
     */
    private String doGetMatchingDocInfoForTLTypes(JObject object) throws DataDisplayAPIException {
        log.debug("process doGetMatchingDocInfoForTypes");
        String repository = object.getString("repository");
        String sconfig = object.getString("config");
        String typeList = object.getString("typeList");
        int perPage = object.getInt("perPage");
        int pageNum = object.getInt("pageNum");
        List<String> ltypeList = new ArrayList<String>();
        if (typeList != null && !typeList.isEmpty()) {
            ltypeList = StringUtil.splitWithEscape(typeList, ',', true);
        }

        JSONObject jsonconfig;
        try {
            jsonconfig = JSONObject.parse(sconfig);
        }
        catch (IOException e) {
            throw new DataDisplayAPIException(e);
        }
        DataDisplayAPI.DataDisplayConfig config = new DataDisplayAPI.DataDisplayConfig(jsonconfig);
        PagedResult<DocInfoWithCats> result = taApiStub.getDataDisplayApi().getMatchingDocInfoForTLTypes(repository,
                config, ltypeList, pageNum, perPage);
        return result.toJSON();
    }

    /**
     * TL term variant. The list comes from "termList" and the same DataDisplayConfig is parsed
     * from "config".
     */
    private String doGetMatchingDocInfoForTLTerms(JObject object) throws DataDisplayAPIException {
        log.debug("process doGetMatchingDocInfoForTLTerms");
        String repository = object.getString("repository");
        String sconfig = object.getString("config");
        String termList = object.getString("termList");
        int perPage = object.getInt("perPage");
        int pageNum = object.getInt("pageNum");
        List<String> ltermList = new ArrayList<String>();
        if (termList != null && !termList.isEmpty()) {
            ltermList = StringUtil.splitWithEscape(termList, ',', true);
        }

        JSONObject jsonconfig;
        try {
            jsonconfig = JSONObject.parse(sconfig);
        }
        catch (IOException e) {
            throw new DataDisplayAPIException(e);
        }
        DataDisplayAPI.DataDisplayConfig config = new DataDisplayAPI.DataDisplayConfig(jsonconfig);
        PagedResult<DocInfoWithCats> result = taApiStub.getDataDisplayApi().getMatchingDocInfoForTLTerms(repository,
                config, ltermList, pageNum, perPage);
        return result.toJSON();
    }

    /**
     * Type variant of the matching-document lookup, reading "typeList". The result is one page of
     * DocInfoWithCats serialised by PagedResult.toJSON.
     */
    private String doGetMatchingDocInfoForTypes(JObject object) throws DataDisplayAPIException {
        log.debug("process doGetMatchingDocInfoForTypes");
        String repository = object.getString("repository");
        String sconfig = object.getString("config");
        String typeList = object.getString("typeList");
        int perPage = object.getInt("perPage");
        int pageNum = object.getInt("pageNum");
        List<String> ltypeList = new ArrayList<String>();
        if (typeList != null && !typeList.isEmpty()) {
            ltypeList = StringUtil.splitWithEscape(typeList, ',', true);
        }

        JSONObject jsonconfig;
        try {
            jsonconfig = JSONObject.parse(sconfig);
        }
        catch (IOException e) {
            throw new DataDisplayAPIException(e);
        }
        DataDisplayAPI.DataDisplayConfig config = new DataDisplayAPI.DataDisplayConfig(jsonconfig);
        PagedResult<DocInfoWithCats> result = taApiStub.getDataDisplayApi().getMatchingDocInfoForTypes(repository,
                config, ltypeList, pageNum, perPage);
        return result.toJSON();
    }

    /**
     * Term variant, reading "termList". The page order and the config handling are the same as the
     * type variant above.
     */
    private String doGetMatchingDocInfoForTerms(JObject object) throws DataDisplayAPIException {
        log.debug("process doGetMatchingDocInfoForTerms");
        String repository = object.getString("repository");
        String sconfig = object.getString("config");
        String termList = object.getString("termList");
        int perPage = object.getInt("perPage");
        int pageNum = object.getInt("pageNum");
        List<String> ltermList = new ArrayList<String>();
        if (termList != null && !termList.isEmpty()) {
            ltermList = StringUtil.splitWithEscape(termList, ',', true);
        }

        JSONObject jsonconfig;
        try {
            jsonconfig = JSONObject.parse(sconfig);
        }
        catch (IOException e) {
            throw new DataDisplayAPIException(e);
        }
        DataDisplayAPI.DataDisplayConfig config = new DataDisplayAPI.DataDisplayConfig(jsonconfig);
        PagedResult<DocInfoWithCats> result = taApiStub.getDataDisplayApi().getMatchingDocInfoForTerms(repository,
                config, ltermList, pageNum, perPage);
        return result.toJSON();
    }

    /**
     * Needs both a single category UID and a comma-separated descriptor list. The UID goes through
     * unchanged, even when null.
     */
    private String doGetMatchingDocInfoForDescriptors(JObject object) throws DataDisplayAPIException {
        log.debug("process doGetMatchingDocInfoForDescriptors");
        String repository = object.getString("repository");
        String sconfig = object.getString("config");
        String userSelectedCatUID = object.getString("userSelectedCatUID");
        String userSelectedDescriptors = object.getString("userSelectedDescriptors");
        int perPage = object.getInt("perPage");
        int pageNum = object.getInt("pageNum");
        List<String> luserSelectedDescriptors = new ArrayList<String>();
        if (userSelectedDescriptors != null && !userSelectedDescriptors.isEmpty()) {
            luserSelectedDescriptors = StringUtil.splitWithEscape(userSelectedDescriptors, ',', true);
        }

        JSONObject jsonconfig;
        try {
            jsonconfig = JSONObject.parse(sconfig);
        }
        catch (IOException e) {
            throw new DataDisplayAPIException(e);
        }
        DataDisplayAPI.DataDisplayConfig config = new DataDisplayAPI.DataDisplayConfig(jsonconfig);
        PagedResult<DocInfoWithCats> result = taApiStub.getDataDisplayApi().getMatchingDocInfoForDescriptors(
                repository, config, userSelectedCatUID, luserSelectedDescriptors, pageNum, perPage);
        return result.toJSON();
    }

    /**
     * Category variant, reading "userSelectedCatUIDs". With an empty selection the API is called
     * with an empty list rather than skipped.
     */
    private String doGetMatchingDocInfoForCategories(JObject object) throws DataDisplayAPIException {
        log.debug("process doGetMatchingDocInfoForCategories");
        String repository = object.getString("repository");
        String sconfig = object.getString("config");
        String userSelectedCatUIDs = object.getString("userSelectedCatUIDs");
        int perPage = object.getInt("perPage");
        int pageNum = object.getInt("pageNum");
        List<String> luserSelectedCatUIDs = new ArrayList<String>();
        if (userSelectedCatUIDs != null && !userSelectedCatUIDs.isEmpty()) {
            luserSelectedCatUIDs = StringUtil.splitWithEscape(userSelectedCatUIDs, ',', true);
        }

        JSONObject jsonconfig;
        try {
            jsonconfig = JSONObject.parse(sconfig);
        }
        catch (IOException e) {
            throw new DataDisplayAPIException(e);
        }
        DataDisplayAPI.DataDisplayConfig config = new DataDisplayAPI.DataDisplayConfig(jsonconfig);
        PagedResult<DocInfoWithCats> result = taApiStub.getDataDisplayApi().getMatchingDocInfoForCategories(repository,
                config, luserSelectedCatUIDs, pageNum, perPage);
        return result.toJSON();
    }

    /**
     * Passes the split document ids and the flag string to markDocuments and returns "". Any
     * DataDisplayAPIException reaches synchronousCall's catch.
     */
    private String doMarkDocuments(JObject object) throws DataDisplayAPIException {
        log.debug("process doMarkDocuments");
        String repository = object.getString("repository");
        String taDocIds = object.getString("taDocIds");
        String taDocFlag = object.getString("taDocFlag");
        List<String> lTaDocIds = new ArrayList<String>();
        if (taDocIds != null && !taDocIds.isEmpty()) {
            lTaDocIds = StringUtil.splitWithEscape(taDocIds, ',', true);
        }

        taApiStub.getDataDisplayApi().markDocuments(repository, lTaDocIds, taDocFlag);

        return "";
    }

    /**
     * Builds an array of {"catScoreInfoTree":{...}} objects, one for each tree the scoring API
     * returns for the given category ids.
     */
    private String doGetCategoryScoresFromIds(JObject object) throws InteractiveScoringAPIException {
        log.debug("process doGetCategoryScoresFromIds");
        String repository = object.getString("repository");
        String catIDs = object.getString("catIDs");
        List<String> lcatUIDs = new ArrayList<String>();
        if (catIDs != null && !catIDs.isEmpty()) {
            lcatUIDs = StringUtil.splitWithEscape(catIDs, ',', true);
        }

        List<InteractiveScoringAPI.CatScoreInfoTree> lcatScoreInfoTree = taApiStub.getInteractiveScoringApi()
                .getCategoryScoresFromIds(repository, lcatUIDs);

        JsonWriter writer = new JsonWriter(true);
        writer.openArray();
        for (InteractiveScoringAPI.CatScoreInfoTree catScoreInfoTree : lcatScoreInfoTree) {
            writer.openObject();
            writer.field("catScoreInfoTree", (Object) catScoreInfoTree.toJSONObject());
            writer.closeObject();
        }
        writer.closeArray();

        return writer.toString();

    }

    /**
     * The "scoreConfig" JSON string becomes a ScoreConfig, and the raw "spssml" string is passed
     * to scoreCategories as is. A bad config string comes back as InteractiveScoringAPIException.
     */
    private String doScoreCategories(JObject object) throws InteractiveScoringAPIException {
        log.debug("process doScoreCategories");

        String repository = object.getString("repository");
        String scoreConfig = object.getString("scoreConfig");
        String spssml = object.getString("spssml");
        JSONObject jsonconfig;
        try {
            jsonconfig = JSONObject.parse(scoreConfig);
        }
        catch (IOException e) {
            throw new InteractiveScoringAPIException(e);
        }

        InteractiveScoringAPI.ScoreConfig config = new InteractiveScoringAPI.ScoreConfig(jsonconfig);
        InteractiveScoringAPI.ScoreCategoriesResult result = taApiStub.getInteractiveScoringApi()
                .scoreCategories(repository, config, spssml);
        log.debug("result=" + result.toJSON());
        return result.toJSON();
    }

    /**
     * Builds the reply by hand with JSONArray and JSONObject: one object per simulated document
     * holding docid, taggedText and a "tlas" array. Each TLA carries name, type, text and a
     * "slots" array.
     */
    private String doTLASimulationResults(JObject object) throws CategoryAPIException {
        log.debug("process doTLASimulationResults");
        String repositoryId = object.getString("repositoryId");
        log.debug("doTLASimulationResults repositoryId=" + repositoryId);

        log.debug("taApiStub.getTaClientApi().getTLASimulationResults...");
        List<TLASimulationInfo> tlaSimulinfos = taApiStub.getTaClientApi().getTLASimulationResults(repositoryId);
        log.debug("taApiStub.getTaClientApi().getTLASimulationResults..." + tlaSimulinfos);
        JSONArray arrayTlaSimuls = new JSONArray();
        for (TLASimulationInfo tlaSimulInfo : tlaSimulinfos) {
            log.debug("tlaSimulInfo=" + tlaSimulInfo);
            JSONObject objTlaSimul = new JSONObject();
            objTlaSimul.put("docid", tlaSimulInfo.getDocid());
            objTlaSimul.put("taggedText", tlaSimulInfo.getXtrTaggedText());
            JSONArray arrayTlas = new JSONArray();
            for (TLAInfo tlaInfo : tlaSimulInfo.getTLAInfos()) {
                log.debug("tlaInfo=" + tlaInfo);
                JSONObject objTla = new JSONObject();
                objTla.put("name", tlaInfo.getName());
                objTla.put("type", tlaInfo.getTypePattern());
                objTla.put("text", tlaInfo.getText());
                JSONArray arraySlots = new JSONArray();
                List<String> terms = tlaInfo.getTerms();
                List<String> types = tlaInfo.getTypes();
                // The slot count comes from the terms list, and types is read at the same index i.
                // So a non-empty types list must be at least as long as terms, or get(i) throws.
                // For terms [a, b] with types [x, y], the slots are {a,x} and {b,y}.
                final int nbSlots = terms.size();
                for (int i = 0; i < nbSlots; i++) {
                    JSONObject objSlot = new JSONObject();
                    objSlot.put("name", terms.get(i));
                    // When types is empty, every slot gets the literal type "Null". For terms [a,
                    // b] that gives {a,"Null"} and {b,"Null"}.
                    if (!types.isEmpty()) {
                        objSlot.put("type", types.get(i));
                    }
                    else {
                        objSlot.put("type", "Null");
                    }
                    arraySlots.add(objSlot);
                }
                objTla.put("slots", arraySlots);
                log.debug("arrayTlas.add");
                arrayTlas.add(objTla);
            }
            objTlaSimul.put("tlas", arrayTlas);
            log.debug("arrayTlaSimuls.add");
            arrayTlaSimuls.add(objTlaSimul);
        }
        log.debug("doTLASimulationResults returns : " + arrayTlaSimuls.toString());
        return arrayTlaSimuls.toString();
    }

    /**
     * Nothing is returned. Every result, progress event and error leaves through sender.send, and
     * the number of messages depends on the request: several chunks for coordinate systems, a
     * stream of events for the execute requests.
     */
    @Override
    public void asynchronousCall(final String message, final Sender sender) {
        try {

            // Parse the message
            JsonDeflater deflater = new JsonDeflater();
            JObject object = deflater.deflateObject(new StringReader(message));
            String request = object.getString("request");

            // Handle request that use asynchronous return.
            if ("getCoordinateSystems".equals(request)) {
                // Geographic systems are added before projections, so the indices in the chunks
                // below number every geographic system first.
                List<CoordinateSystem> coordinateSystems = new ArrayList<CoordinateSystem>();
                coordinateSystems.addAll(apiStub.getCoordinateSystemApi().getGeographics());
                coordinateSystems.addAll(apiStub.getCoordinateSystemApi().getProjections());

                // Send the coordinate systems in chunks of 10
                int index = 0;
                JsonWriter w = new JsonWriter(false);
                w.openObject();
                w.field("startIndex", index);
                w.field("coordinateSystems");
                w.openArray();
                for (CoordinateSystem cs : coordinateSystems) {
                    // The index != 0 test stops a split before the first entry. A new chunk starts
                    // only when index reaches a non-zero multiple of 10, after the previous ten
                    // have been written.
                    if (index != 0 && index % 10 == 0) {
                        w.closeArray();
                        w.field("endIndex", index - 1);
                        w.closeObject();
                        sender.send(w.toString());
                        w = new JsonWriter(false);
                        w.openObject();
                        w.field("startIndex", index);
                        w.field("coordinateSystems");
                        w.openArray();
                    }
                    w.openObject();
                    w.field("name", cs.getName());
                    w.field("wkt", cs.getWellKnownText());
                    w.field("wkid", cs.getWellKnownId());
                    w.field("unit", cs.getUnit().getValue());
                    w.closeObject();
                    index += 1;
                }
                // The last chunk is sent even when the list is empty, giving one message with
                // startIndex 0, an empty array and endIndex -1.
                w.closeArray();
                w.field("endIndex", index - 1);
                w.closeObject();
                sender.send(w.toString());

            }
            // Execution progress and outcome are sent back through the sender
            else if ("executeTA".equals(request)) {
                // These handlers start the execution and return at once. Their return value is
                // ignored here, and the listener they register sends later events through the same
                // sender.
                doExecuteTA(object, sender);
            }
            else if ("executeTAScoring".equals(request)) {
                doExecuteTAScoring(object, sender);
            }
            else {
                JsonWriter w = new JsonWriter(false);
                w.openObject();
                w.field("error", "request not supported, got \"" + request + "\"");
                w.closeObject();
                sender.send(w.toString());
            }

        }
        catch (IOException e) {
            JsonWriter w = new JsonWriter(false);
            w.openObject();
            w.field("error", "IOException when parsing message of \"" + message + "\"");
            StringWriter stringWriter = new StringWriter();
            e.printStackTrace(new PrintWriter(stringWriter));
            w.field("callstack", stringWriter.toString());
            w.closeObject();
            sender.send(w.toString());
        }
        catch (Exception e) {
            JsonWriter w = new JsonWriter(false);
            w.openObject();
            w.field("error", "Exception when parsing message of \"" + message + "\"");
            StringWriter stringWriter = new StringWriter();
            e.printStackTrace(new PrintWriter(stringWriter));
            w.field("callstack", stringWriter.toString());
            w.closeObject();
            sender.send(w.toString());

        }
    }

    @Override
    public void close() {
        // NOP
    }

    /**
     * Makes a zip container at containerPath, writes the "spssml" text into it as the item
     * "pmml.xml" with the PMML MIME type, then closes it. The create, put, close order is required
     * because the item is written into the container just created. Returns "".
     */
    private String doCreateSpssmlContainer(JObject object) {
        log.debug("process doCreateSpssmlContainer");
        String scontainerPath = object.getString("containerPath");
        String spssml = object.getString("spssml");

        Path containerPath = new Path(scontainerPath);
        // The text is turned into UTF-8 bytes and wrapped in an in-memory stream, so no temporary
        // file is used.
        InputStream isSpssml = new ByteArrayInputStream(spssml.getBytes(Charset.forName("UTF-8")));
        apiStub.getContainerApi().createContainer(containerPath, ContainerApi.ContainerType.zip);
        apiStub.getContainerApi().putContainerItemContent(containerPath, "pmml.xml",
                "application/vnd.pmml+xml", isSpssml);
        apiStub.getContainerApi().closeContainer(containerPath);
        return "";
    }

    /**
     * Deletes the container path through the file API. An ApiException is only logged at debug
     * level, so the caller gets "" whether or not the delete worked.
     */
    private String doDeleteContainer(JObject object) {
        log.debug("process doDeleteContainer");
        String scontainerPath = object.getString("containerPath");

        Path containerPath = new Path(scontainerPath);
        try {
            apiStub.getFileApi().delete(containerPath);
        }
        catch (ApiException e) {
            log.debug("doDeleteContainer failed: " + e);
        }
        return "";
    }

    /**
     * Writes the posted records as a two-column CSV, text and language, beside an XML data model
     * under the project path, then registers a data source over them. Returns "" in every case
     * except an encoding failure.
     */
    private String doCreateDataSource(JObject object) {
        log.debug("process doCreateDataSource");
        String projectName = object.getString("projectName");
        String dataSourceName = object.getString("dataSourceName");
        String language = object.getString("language");
        ArrayList<String> records = new ArrayList<String>();
        JArray jrecords = object.getArray("records");
        // "records" is an array of objects, each giving its text in a "record" field, kept in
        // array order.
        for (int i = 0; i < jrecords.getSize(); i++) {
            JObject record = jrecords.getObject(i);

            records.add(record.getString("record"));
        }
        // The file names are fixed, so every call for the same project writes to the same two
        // paths.
        String dataFileName = "executetladata.csv";
        String modelFileName = "executetladata.xml";

        try {
            FileApi fileApi = apiStub.getFileApi();
            DataSourceApi dataSourceApi = apiStub.getDataSourceApi();

            // Paths are built as projectName plus "/" plus the file name, for example
            // "proj/executetladata.csv".
            Path dataPath = new Path(projectName + '/' + dataFileName);
            Path modelPath = new Path(projectName + '/' + modelFileName);

            // data model with a text field and a language field
            String dataModelXML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><DataModel><Fields count=\"2\"><Field measure=\"nominal\" name=\"text\" role=\"input\" storage=\"string\"></Field><Field measure=\"nominal\" name=\"lang\" role=\"input\" storage=\"string\"></Field></Fields></DataModel>";

            String data = "";
            for (String rec : records) {
                // Each record is quoted, with inner quotes doubled, and the language is appended
                // unquoted. The record say "hi" with language en becomes "say ""hi""",en followed
                // by a newline.
                data += "\"" + rec.replace("\"", "\"\"") + "\"" + "," + language + "\n";
            }

            // Both files are written before the DataSourceInfo refers to their paths. The
            // data-source definition depends on them existing.
            fileApi.createFile(dataPath, new ByteArrayInputStream(data.getBytes("UTF-8")), true);
            fileApi.createFile(modelPath, new ByteArrayInputStream(dataModelXML.getBytes("UTF-8")), true);

            // The data source points at the model file by path string and lists the single CSV
            // file, read with the csv parser and an empty config.
            DataSourceInfo ds = new DataSourceInfo(dataSourceName);
            ds.setDataModel(modelPath.asString());
            ArrayList<PathInfo> dataFilesList = new ArrayList<PathInfo>();

            // csv parser with an empty configuration
            String inputSpecification = "{ \"parser\":{ \"name\":\"csv\", \"config\":{ }  } }";
            dataFilesList.add(new PathInfo(dataPath.asString()).withInputSpecification(inputSpecification));
            ds.setDataSourceFiles(dataFilesList);

            try {
                dataSourceApi.createDataSource(ds);
            }
            catch (DataSourceApiException e) {
                // data source creation failures are ignored
            }

            return "";
        }
        catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Removes the named data source. An ApiException is logged at debug level and the reply is
     * still "".
     */
    private String doDeleteDataSource(JObject object) {
        log.debug("process doDeleteDataSource");
        String sdataSourceName = object.getString("dataSourceName");
        try {
            apiStub.getDataSourceApi().deleteDataSource(sdataSourceName);
        }
        catch (ApiException e) {
            log.debug("doDeleteContainer failed: " + e);
        }
        return "";
    }

    /**
     * Backs up the session with the given id. On ApiException the reply is an object with one
     * error field and no callstack. On success it is "".
     */
    private String doBackupSession(JObject object) {
        log.debug("process doBackupSession");
        String sSessionId = object.getString("sessionid");
        try {
            taApiStub.getTaClientApi().backupSession(sSessionId);
        }
        catch (ApiException e) {
            log.debug("doBackupSession failed: " + e);
            JsonWriter w = new JsonWriter(false);
            w.openObject();
            w.field("error", "doBackupSession failed: " + e);
            w.closeObject();
            return w.toString();
        }
        return "";
    }

    /**
     * Restores from the old session id into the new one. Failures are reported in the same way as
     * doBackupSession.
     */
    private String doRestoreSession(JObject object) {
        log.debug("process doRestoreSession");
        String sOldSessionId = object.getString("oldsessionid");
        String sNewSessionId = object.getString("newsessionid");
        try {
            taApiStub.getTaClientApi().restoreSession(sOldSessionId, sNewSessionId);
        }
        catch (ApiException e) {
            log.debug("doRestoreSession failed: " + e);
            JsonWriter w = new JsonWriter(false);
            w.openObject();
            w.field("error", "doRestoreSession failed: " + e);
            w.closeObject();
            return w.toString();
        }
        return "";
    }

    /**
     * Builds a GetLinksConfig from the request and returns one page of LinkInfo as JSON.
     * Direction, link types and value type are enum names. An unknown name makes valueOf throw
     * IllegalArgumentException, which synchronousCall does not catch.
     */
    private String doGetLinks(JObject object) {
        log.debug("process doGetLinks");
        String repositoryId = object.getString("repositoryId");
        int perPage = object.getInt("perPage");
        int pageNum = object.getInt("pageNum");
        String srcTerm = object.getString("srcTerm");
        String stypes = object.getString("types");
        // Target term types go into a set, so repeated names collapse. A null or empty "types"
        // string gives an empty set.
        Set<String> settypes = new HashSet<String>();
        if (stypes != null && !stypes.isEmpty()) {
            List<String> ltypes = StringUtil.splitWithEscape(stypes, ',', true);
            for (String type : ltypes) {
                settypes.add(type);
            }
        }

        int ivalueThreshold = object.getInt("ivalueThreshold");
        String slinktypes = object.getString("linktypes");
        // Unlike the types field, "linktypes" is split without a null or empty guard. Each piece
        // must match a LinkType constant exactly.
        List<String> lslinktypes = StringUtil.splitWithEscape(slinktypes, ',', true);
        Set<LinkType> llinktypes = new HashSet<LinkType>();
        for (String slinkType : lslinktypes) {
            LinkType linkType = LinkType.valueOf(slinkType);
            llinktypes.add(linkType);
        }

        String slinkDirection = object.getString("linkDirection");
        String slinkValueType = object.getString("linkValueType");

        log.debug("process doGetLinks: GetLinksConfig");
        // The source term and the direction are fixed when the config is built. The remaining
        // options are set on it before the call below reads it.
        GetLinksConfig config = new GetLinksConfig(GetLinksConfig.LinkDirection.valueOf(slinkDirection), srcTerm);
        config.setLinkTypes(llinktypes);
        config.setTargetTermTypes(settypes);
        config.setThreshold(ivalueThreshold);
        config.setLinkValueType(GetLinksConfig.LinkValueType.valueOf(slinkValueType));

        // Anti Links, given as source/target pairs
        String santilinks = object.getString("antilinks");
        // The list is read as source, target pairs. [a, b, c, d, e] adds anti-links a to b and c
        // to d, and the unpaired e is skipped because the loop's second i++ goes past the end.
        final List<String> lsantilinks = StringUtil.splitWithEscape(santilinks, ',');
        for (int i = 0; i < lsantilinks.size(); i++) {
            String srcTermAntiLink = lsantilinks.get(i);
            i++;
            if (i < lsantilinks.size()) {
                String trgTermAntiLink = lsantilinks.get(i);
                config.addAntiLink(srcTermAntiLink, trgTermAntiLink);
            }
        }

        log.debug("process doGetLinks: taApiStub.getTaClientApi().getLinks");
        // Paging is passed here as perPage then pageNum.
        PagedResult<LinkInfo> result = taApiStub.getTaClientApi().getLinks(repositoryId, config, perPage, pageNum);

        log.debug("process doGetLinks: taApiStub.getTaClientApi().getLinks: " + result.toString());

        return result.toJSON();
    }

    /**
     * Copies every field of the "config" object into Properties as strings, builds a
     * CategorySortConfig from them, and asks the category builder to generate codes. Returns "".
     */
    private String doAutogenerateCategoryCodes(JObject object) throws CategoryAPIException {
        log.debug("process doAutogenerateCategoryCodes");
        String repositoryId = object.getString("repositoryId");

        JObject jconfig = object.getObject("config");
        Properties props = new Properties();
        log.debug("jconfig" + jconfig);
        // Properties rejects null values, so a config field for which getString yields null makes
        // setProperty throw NullPointerException. The same copy loop appears in every
        // config-taking handler below.
        for (String key : jconfig.getFields()) {
            String value = jconfig.getString(key);
            props.setProperty(key, value);
        }

        CategoryBuilderAPI.CategorySortConfig params = new CategoryBuilderAPI.CategorySortConfig(props);
        taApiStub.getCatBuilderApi().autogenerateCategoryCodes(repositoryId, params);

        return "";
    }

    /**
     * Parses "exportCategoriesConfig" into an ExportCategoriesConfig and returns the exporter's
     * string unchanged. The export call takes pageNum before perPage.
     */
    private String doExportCategories(JObject object) throws CategoryAPIException {
        log.debug("process doExportCategories");
        String repositoryId = object.getString("repositoryId");
        String sconfig = object.getString("exportCategoriesConfig");
        String linguisticRessourcesSPSSML = object.getString("linguisticRessourcesSPSSML");
        int perPage = object.getInt("perPage");
        int pageNum = object.getInt("pageNum");

        JSONObject jsonconfig;
        try {
            jsonconfig = JSONObject.parse(sconfig);
        }
        catch (IOException e) {
            throw new CategoryAPIException(e);
        }

        CategoryBuilderAPI.ExportCategoriesConfig params = new CategoryBuilderAPI.ExportCategoriesConfig(jsonconfig);
        return taApiStub.getCatBuilderApi().exportCategories(repositoryId, params,
                linguisticRessourcesSPSSML, pageNum, perPage);
    }

    /**
     * Imports categories from the "spssml" text under the parsed import config, and returns
     * [{"category":{...}}, ...] for the categories the API reports.
     */
    private String doImportCategories(JObject object) throws CategoryAPIException {
        log.debug("process doImportCategories");
        String repositoryId = object.getString("repositoryId");
        String spssml = object.getString("spssml");
        String jconfig = object.getString("importCategoriesConfig");
        JSONObject jsonconfig;
        try {
            jsonconfig = JSONObject.parse(jconfig);
        }
        catch (IOException e) {
            throw new CategoryAPIException(e);
        }

        CategoryBuilderAPI.ImportCategoriesConfig params = new CategoryBuilderAPI.ImportCategoriesConfig(jsonconfig);
        List<CategoryInfo> lcategoryInfo = taApiStub.getCatBuilderApi().importCategories(repositoryId, params, spssml);

        JsonWriter writer = new JsonWriter(true);
        writer.openArray();
        for (CategoryInfo category : lcategoryInfo) {
            writer.openObject();
            writer.field("category", (Object) category.toJSONObject());
            writer.closeObject();
        }
        writer.closeArray();
        return writer.toString();
    }

    /**
     * Extends the listed categories using CategoryParams built from the config. The reply uses the
     * same category-array shape as the import.
     */
    private String doExtendCategories(JObject object) throws CategoryAPIException {
        log.debug("process doExtendCategories");
        String repositoryId = object.getString("repositoryId");
        String catUIDs = object.getString("catUIDs");
        List<String> lcatUIDs = new ArrayList<String>();
        if (catUIDs != null && !catUIDs.isEmpty()) {
            lcatUIDs = StringUtil.splitWithEscape(catUIDs, ',', true);
        }

        JObject jconfig = object.getObject("config");
        Properties props = new Properties();
        log.debug("jconfig" + jconfig);
        for (String key : jconfig.getFields()) {
            String value = jconfig.getString(key);
            props.setProperty(key, value);
        }

        CategoryBuilderAPI.CategoryParams params = new CategoryBuilderAPI.CategoryParams(props);
        List<CategoryInfo> lcategoryInfo = taApiStub.getCatBuilderApi().extendCategories(repositoryId, params,
                lcatUIDs);

        JsonWriter writer = new JsonWriter(true);
        writer.openArray();
        for (CategoryInfo category : lcategoryInfo) {
            writer.openObject();
            writer.field("category", (Object) category.toJSONObject());
            writer.closeObject();
        }
        writer.closeArray();
        return writer.toString();
    }

    /**
     * Clears the category store of the repository and returns the CategoryInfo the API gives back,
     * in formatted JSON.
     */
    private String doClearCategoryStore(JObject object) throws CategoryAPIException {
        log.debug("process doClearCategoryStore");
        String repositoryId = object.getString("repositoryId");

        CategoryInfo categoryInfo = taApiStub.getCatBuilderApi().clearStore(repositoryId);

        String result = categoryInfo.toJSON_Formatted();

        log.debug("result=" + result);
        return result;
    }

    private String doDeleteCategories(JObject object) throws CategoryAPIException {
        log.debug("process doDeleteCategories");
        String repositoryId = object.getString("repositoryId");
        String catUIDs = object.getString("catUIDs");
        // without ids the client asks to delete every category (the remote client passes null)
        List<String> lcatUIDs = catUIDs == null ? null : new ArrayList<String>();
        // An empty string keeps the empty list made above, which is not null, so it asks for no
        // categories. A non-empty string is split into ids.
        if (catUIDs != null && !catUIDs.isEmpty()) {
            lcatUIDs = StringUtil.splitWithEscape(catUIDs, ',', true);
        }
        taApiStub.getCatBuilderApi().delete(repositoryId, lcatUIDs);

        return "";

    }

    /**
     * Removes the listed subcategories from catUID and returns the updated category as formatted
     * JSON.
     */
    private String doRemoveSubcategories(JObject object) throws CategoryAPIException {
        log.debug("process doAddSubcategories");
        String repositoryId = object.getString("repositoryId");
        String catUID = object.getString("catUID");
        String subcatIds = object.getString("subcatIds");
        List<String> lsubcatIds = new ArrayList<String>();
        if (subcatIds != null && !subcatIds.isEmpty()) {
            lsubcatIds = StringUtil.splitWithEscape(subcatIds, ',', true);
        }
        CategoryInfo categoryInfo = taApiStub.getCatBuilderApi().removeSubcategories(repositoryId, catUID, lsubcatIds);

        String result = categoryInfo.toJSON_Formatted();

        log.debug("result=" + result);
        return result;
    }

    /**
     * Adds the listed subcategories under catUID. An empty "subcatIds" sends an empty list, and
     * the reply is the updated category.
     */
    private String doAddSubcategories(JObject object) throws CategoryAPIException {
        log.debug("process doAddSubcategories");
        String repositoryId = object.getString("repositoryId");
        String catUID = object.getString("catUID");
        String subcatIds = object.getString("subcatIds");
        List<String> lsubcatIds = new ArrayList<String>();
        if (subcatIds != null && !subcatIds.isEmpty()) {
            lsubcatIds = StringUtil.splitWithEscape(subcatIds, ',', true);
        }
        CategoryInfo categoryInfo = taApiStub.getCatBuilderApi().addSubcategories(repositoryId, catUID, lsubcatIds);

        String result = categoryInfo.toJSON_Formatted();

        log.debug("result=" + result);
        return result;
    }

    /**
     * Sets the category's code to the given string and returns the resulting category as formatted
     * JSON.
     */
    private String doSetCategoryCode(JObject object) throws CategoryAPIException {
        log.debug("process doSetCategoryCode");
        String repositoryId = object.getString("repositoryId");
        String catUID = object.getString("catUID");
        String code = object.getString("code");

        CategoryInfo categoryInfo = taApiStub.getCatBuilderApi().setCategoryCode(repositoryId, catUID, code);

        String result = categoryInfo.toJSON_Formatted();

        log.debug("result=" + result);
        return result;
    }

    /**
     * The request fields are read in the order name then catUID, but renameCategory takes catUID
     * before name, label and annotation.
     */
    private String doRenameCategory(JObject object) throws CategoryAPIException {
        log.debug("process doRenameCategory");
        String repositoryId = object.getString("repositoryId");
        String name = object.getString("name");
        String catUID = object.getString("catUID");
        String label = object.getString("label");
        String annotation = object.getString("annotation");

        CategoryInfo categoryInfo = taApiStub.getCatBuilderApi().renameCategory(repositoryId, catUID, name, label,
                annotation);

        String result = categoryInfo.toJSON_Formatted();

        log.debug("result=" + result);
        return result;
    }

    /**
     * Moves the listed descriptors from catUID to targetCatUID and returns the CategoryInfo the
     * API gives back.
     */
    private String doMoveDescriptors(JObject object) throws CategoryAPIException {
        log.debug("process doMoveDescriptors");
        String repositoryId = object.getString("repositoryId");
        String catUID = object.getString("catUID");
        String descriptors = object.getString("descriptors");
        String targetCatUID = object.getString("targetCatUID");
        List<String> ldescriptors = new ArrayList<String>();
        if (descriptors != null && !descriptors.isEmpty()) {
            ldescriptors = StringUtil.splitWithEscape(descriptors, ',', true);
        }

        CategoryInfo categoryInfo = taApiStub.getCatBuilderApi().moveDescriptors(repositoryId, catUID, ldescriptors,
                targetCatUID);

        String result = categoryInfo.toJSON_Formatted();

        log.debug("result=" + result);
        return result;
    }

    /**
     * Removes the listed descriptors from catUID. The reply is the formatted category that
     * removeDescriptors returns.
     */
    private String doRemoveDescriptors(JObject object) throws CategoryAPIException {
        log.debug("process doRemoveDescriptors");
        String repositoryId = object.getString("repositoryId");
        String catUID = object.getString("catUID");
        String descriptors = object.getString("descriptors");
        List<String> ldescriptors = new ArrayList<String>();
        if (descriptors != null && !descriptors.isEmpty()) {
            ldescriptors = StringUtil.splitWithEscape(descriptors, ',', true);
        }

        CategoryInfo categoryInfo = taApiStub.getCatBuilderApi().removeDescriptors(repositoryId, catUID, ldescriptors);

        String result = categoryInfo.toJSON_Formatted();

        log.debug("result=" + result);
        return result;
    }

    /**
     * Appends descriptors through the addDescriptors overload that takes no position. The
     * positioned variant follows.
     */
    private String doAddDescriptors(JObject object) throws CategoryAPIException {
        log.debug("process doAddDescriptors");
        String repositoryId = object.getString("repositoryId");
        String catUID = object.getString("catUID");
        String descriptors = object.getString("descriptors");
        List<String> ldescriptors = new ArrayList<String>();
        if (descriptors != null && !descriptors.isEmpty()) {
            ldescriptors = StringUtil.splitWithEscape(descriptors, ',', true);
        }

        CategoryInfo categoryInfo = taApiStub.getCatBuilderApi().addDescriptors(repositoryId, catUID, ldescriptors);

        String result = categoryInfo.toJSON_Formatted();

        log.debug("result=" + result);
        return result;
    }

    /**
     * Same as doAddDescriptors, but passes "index" to the overload that takes a position in the
     * category's descriptor list.
     */
    private String doAddDescriptorsIndex(JObject object) throws CategoryAPIException {
        log.debug("process doAddDescriptorsIndex");
        String repositoryId = object.getString("repositoryId");
        String catUID = object.getString("catUID");
        int index = object.getInt("index");
        String descriptors = object.getString("descriptors");
        List<String> ldescriptors = new ArrayList<String>();
        if (descriptors != null && !descriptors.isEmpty()) {
            ldescriptors = StringUtil.splitWithEscape(descriptors, ',', true);
        }

        CategoryInfo categoryInfo = taApiStub.getCatBuilderApi().addDescriptors(repositoryId, catUID, index,
                ldescriptors);

        String result = categoryInfo.toJSON_Formatted();

        log.debug("result=" + result);
        return result;
    }

    /**
     * Passes every editable attribute in one call, including the full descriptor list. An empty
     * "descriptors" string sends an empty list.
     */
    private String doUpdateCategory(JObject object) throws CategoryAPIException {
        log.debug("process doUpdateCategory");
        String repositoryId = object.getString("repositoryId");
        String catId = object.getString("catId");
        String name = object.getString("name");
        String label = object.getString("label");
        String code = object.getString("code");
        String annotation = object.getString("annotation");
        String descriptors = object.getString("descriptors");
        List<String> ldescriptors = new ArrayList<String>();
        if (descriptors != null && !descriptors.isEmpty()) {
            ldescriptors = StringUtil.splitWithEscape(descriptors, ',', true);
        }

        CategoryInfo categoryInfo = taApiStub.getCatBuilderApi().updateCategory(repositoryId, catId, name, label, code,
                annotation, ldescriptors);

        String result = categoryInfo.toJSON_Formatted();

        log.debug("result=" + result);
        return result;
    }

    /**
     * Builds CategoryInfo objects from a JSON array held as a string in "categoriesToCreate". When
     * the field is absent, createCategories is called with an empty list. Returns the created
     * categories in the usual category-array shape.
     */
    private String doCreateCategories(JObject object) throws CategoryAPIException {
        log.debug("process doCreateCategories");
        String repositoryId = object.getString("repositoryId");
        List<CategoryInfo> categoriesToCreate = new ArrayList<CategoryInfo>();
        if (object.exists("categoriesToCreate")) {
            try {
                // The parsed value is cast to JSONArray and each element to JSONObject. A value of
                // any other shape throws ClassCastException, which is not wrapped here.
                JSONArray array = (JSONArray) JSON.parse(object.getString("categoriesToCreate"));
                for (int i = 0; i < array.size(); i++) {
                    JSONObject jsonCat = (JSONObject) array.get(i);
                    categoriesToCreate.add(new CategoryInfo(jsonCat));
                }
            }
            catch (NullPointerException e) {
                throw new CategoryAPIException(e);
            }
            catch (IOException e) {
                throw new CategoryAPIException(e);
            }
            catch (DescriptorParseException e) {
                throw new CategoryAPIException(e);
            }

        }

        List<CategoryInfo> lcategoryInfo = taApiStub.getCatBuilderApi().createCategories(repositoryId,
                categoriesToCreate);

        JsonWriter writer = new JsonWriter(true);
        writer.openArray();
        for (CategoryInfo category : lcategoryInfo) {
            writer.openObject();
            writer.field("category", (Object) category.toJSONObject());
            writer.closeObject();
        }
        writer.closeArray();
        return writer.toString();
    }

    /**
     * Creates a category under parentId with no other attributes, and returns it as JSON.
     */
    private String doCreateEmptyCategory(JObject object) throws CategoryAPIException {
        log.debug("process doCreateEmptyCategory");
        String repositoryId = object.getString("repositoryId");
        String parentId = object.getString("parentId");

        CategoryInfo result = taApiStub.getCatBuilderApi().createCategory(repositoryId, parentId);
        log.debug("result=" + result.toJSON());
        return result.toJSON();
    }

    /**
     * Full creation: name, parent, label, code, annotation and descriptors are all sent in one
     * createCategory call.
     */
    private String doCreateCategory(JObject object) throws CategoryAPIException {
        log.debug("process doCreateCategory");
        String repositoryId = object.getString("repositoryId");
        String name = object.getString("name");
        String parentId = object.getString("parentId");
        String label = object.getString("label");
        String code = object.getString("code");
        String annotation = object.getString("annotation");
        String descriptors = object.getString("descriptors");
        List<String> ldescriptors = new ArrayList<String>();
        if (descriptors != null && !descriptors.isEmpty()) {
            ldescriptors = StringUtil.splitWithEscape(descriptors, ',', true);
        }

        CategoryInfo result = taApiStub.getCatBuilderApi().createCategory(repositoryId, name, parentId, label, code,
                annotation, ldescriptors);

        log.debug("result=" + result.toJSON());
        return result.toJSON();
    }

    /**
     * Merges the listed categories into one new category and returns that new category as JSON.
     */
    private String doMergeToNewCategory(JObject object) throws CategoryAPIException {
        log.debug("process doMergeToNewCategory");
        String repositoryId = object.getString("repositoryId");
        String catUIDs = object.getString("catUIDs");
        List<String> lcatUIDs = new ArrayList<String>();
        if (catUIDs != null && !catUIDs.isEmpty()) {
            lcatUIDs = StringUtil.splitWithEscape(catUIDs, ',', true);
        }

        CategoryInfo result = taApiStub.getCatBuilderApi().mergeToNewCategory(repositoryId, lcatUIDs);

        log.debug("result=" + result.toJSON());
        return result.toJSON();
    }

    /**
     * catUIDs and parentIds are split separately and passed as two lists. The reply lists every
     * category the API returns.
     */
    private String doMoveCategories(JObject object) throws CategoryAPIException {
        log.debug("process doMoveCategories");
        String repositoryId = object.getString("repositoryId");
        String catUIDs = object.getString("catUIDs");
        List<String> lcatUIDs = new ArrayList<String>();
        if (catUIDs != null && !catUIDs.isEmpty()) {
            lcatUIDs = StringUtil.splitWithEscape(catUIDs, ',', true);
        }

        String parentIds = object.getString("parentIds");
        List<String> lparentIds = new ArrayList<String>();
        if (parentIds != null && !parentIds.isEmpty()) {
            lparentIds = StringUtil.splitWithEscape(parentIds, ',', true);
        }

        List<CategoryInfo> result = taApiStub.getCatBuilderApi().moveCategories(repositoryId, lcatUIDs, lparentIds);

        JsonWriter writer = new JsonWriter(true);
        writer.openArray();
        for (CategoryInfo category : result) {
            writer.openObject();
            writer.field("category", (Object) category.toJSONObject());
            writer.closeObject();
        }
        writer.closeArray();
        return writer.toString();
    }

    /**
     * Flattens the listed categories and returns the resulting categories as [{"category":{...}},
     * ...].
     */
    private String doFlattenCategories(JObject object) throws CategoryAPIException {
        log.debug("process doFlattenCategories");
        String repositoryId = object.getString("repositoryId");
        String catUIDs = object.getString("catUIDs");
        List<String> lcatUIDs = new ArrayList<String>();
        if (catUIDs != null && !catUIDs.isEmpty()) {
            lcatUIDs = StringUtil.splitWithEscape(catUIDs, ',', true);
        }

        List<CategoryInfo> result = taApiStub.getCatBuilderApi().flattenCategories(repositoryId, lcatUIDs);

        JsonWriter writer = new JsonWriter(true);
        writer.openArray();
        for (CategoryInfo category : result) {
            writer.openObject();
            writer.field("category", (Object) category.toJSONObject());
            writer.closeObject();
        }
        writer.closeArray();
        return writer.toString();
    }

    /**
     * Returns one page of descriptor strings for catUID. The API takes pageNum before perPage.
     */
    private String doGetDescriptors(JObject object) throws CategoryAPIException {
        log.debug("process doGetDescriptors");
        String repositoryId = object.getString("repositoryId");
        String catUID = object.getString("catUID");
        int perPage = object.getInt("perPage");
        int pageNum = object.getInt("pageNum");

        PagedResult<CategoryBuilderAPI.DescriptionString> result = taApiStub.getCatBuilderApi()
                .getDescriptors(repositoryId, catUID, pageNum, perPage);
        log.debug("result=" + result.toJSON());
        return result.toJSON();
    }

    /**
     * Builds a GetCategoriesConfig from "config" and returns one page of subcategories of catUID.
     */
    private String doGetSubcategories(JObject object) throws CategoryAPIException {
        log.debug("process doGetSubcategories");
        String repositoryId = object.getString("repositoryId");
        String catUID = object.getString("catUID");
        int perPage = object.getInt("perPage");
        int pageNum = object.getInt("pageNum");
        JObject jconfig = object.getObject("config");
        Properties props = new Properties();
        log.debug("jconfig" + jconfig);
        for (String key : jconfig.getFields()) {
            log.debug("key=" + key);
            String value = jconfig.getString(key);
            log.debug("value=" + value);
            props.setProperty(key, value);
        }

        CategoryBuilderAPI.GetCategoriesConfig config = new CategoryBuilderAPI.GetCategoriesConfig(props);
        PagedResult<CategoryInfo> result = taApiStub.getCatBuilderApi().getSubcategories(repositoryId, catUID, config,
                pageNum, perPage);
        log.debug("result=" + result.toJSON());
        return result.toJSON();
    }

    /**
     * Unpaged form: the subcategory strings of catUID go out as a plain JSON string array. If
     * serialising fails, only the message is logged and the reply is "".
     */
    private String doGetSubcategories2(JObject object) throws CategoryAPIException {
        log.debug("process doGetSubcategories2");
        String repositoryId = object.getString("repositoryId");
        String catUID = object.getString("catUID");

        List<String> results = taApiStub.getCatBuilderApi().getSubcategories(repositoryId, catUID);
        log.debug("result=" + results);

        JSONArray array = new JSONArray();
        for (String result : results) {
            array.add(result);
        }
        String result = "";
        try {
            result = array.serialize();
        }
        catch (IOException e) {
            log.debug("result=" + e.getMessage());
        }

        return result;
    }

    /**
     * Turns "config" into a SearchCategoriesConfig and returns one page of matching categories.
     */
    private String doSearchCategories(JObject object) throws CategoryAPIException {
        log.debug("process doSearchCategories");
        String repositoryId = object.getString("repositoryId");
        int perPage = object.getInt("perPage");
        int pageNum = object.getInt("pageNum");
        JObject jconfig = object.getObject("config");
        Properties props = new Properties();
        log.debug("jconfig" + jconfig);
        for (String key : jconfig.getFields()) {
            log.debug("key=" + key);
            String value = jconfig.getString(key);
            log.debug("value=" + value);
            props.setProperty(key, value);
        }

        CategoryBuilderAPI.SearchCategoriesConfig config = new CategoryBuilderAPI.SearchCategoriesConfig(props);
        PagedResult<CategoryInfo> result = taApiStub.getCatBuilderApi().searchCategories(repositoryId, config, pageNum,
                perPage);
        log.debug("result=" + result.toJSON());
        return result.toJSON();
    }

    /**
     * Returns the single category catUID as JSON, shaped by the GetCategoriesConfig from "config".
     */
    private String doGetCategory(JObject object) throws CategoryAPIException {
        log.debug("process doGetCategory");
        String repositoryId = object.getString("repositoryId");
        String catUID = object.getString("catUID");
        JObject jconfig = object.getObject("config");
        Properties props = new Properties();
        log.debug("jconfig" + jconfig);
        for (String key : jconfig.getFields()) {
            log.debug("key=" + key);
            String value = jconfig.getString(key);
            log.debug("value=" + value);
            props.setProperty(key, value);
        }

        CategoryBuilderAPI.GetCategoriesConfig config = new CategoryBuilderAPI.GetCategoriesConfig(props);
        CategoryInfo result = taApiStub.getCatBuilderApi().getCategory(repositoryId, catUID, config);
        log.debug("result=" + result.toJSON());
        return result.toJSON();
    }

    /**
     * Same as doGetCategory, but asks for the repository's root category, so no catUID is read.
     */
    private String doGetRootCategory(JObject object) throws CategoryAPIException {
        log.debug("process doGetRootCategory");
        String repositoryId = object.getString("repositoryId");
        JObject jconfig = object.getObject("config");
        Properties props = new Properties();
        log.debug("jconfig" + jconfig);
        for (String key : jconfig.getFields()) {
            log.debug("key=" + key);
            String value = jconfig.getString(key);
            log.debug("value=" + value);
            props.setProperty(key, value);
        }

        CategoryBuilderAPI.GetCategoriesConfig config = new CategoryBuilderAPI.GetCategoriesConfig(props);
        CategoryInfo result = taApiStub.getCatBuilderApi().getRootCategory(repositoryId, config);
        log.debug("result=" + result.toJSON());
        return result.toJSON();
    }

    /**
     * Builds categories over the whole repository with CategoryParams from "config", and returns
     * the BuildCategoriesResult as JSON.
     */
    private String doBuildCategories(JObject object) throws CategoryAPIException {
        log.debug("process doBuildCategories");
        String repositoryId = object.getString("repositoryId");
        JObject jconfig = object.getObject("config");
        Properties props = new Properties();
        log.debug("jconfig" + jconfig);
        for (String key : jconfig.getFields()) {
            String value = jconfig.getString(key);
            props.setProperty(key, value);
        }

        CategoryBuilderAPI.CategoryParams params = new CategoryBuilderAPI.CategoryParams(props);
        CategoryBuilderAPI.BuildCategoriesResult result = taApiStub.getCatBuilderApi()
                .buildCategories(repositoryId, params);

        log.debug("result=" + result.toJSON());
        return result.toJSON();
    }

    /**
     * Builds from one term and its type, and returns a single CategoryInfo rather than a
     * BuildCategoriesResult.
     */
    private String doBuildCategories2(JObject object) throws CategoryAPIException {
        log.debug("process doBuildCategories");
        String repositoryId = object.getString("repositoryId");
        String term = object.getString("term");
        String termType = object.getString("termType");
        JObject jconfig = object.getObject("config");
        Properties props = new Properties();
        log.debug("jconfig" + jconfig);
        for (String key : jconfig.getFields()) {
            String value = jconfig.getString(key);
            props.setProperty(key, value);
        }

        CategoryBuilderAPI.CategoryParams params = new CategoryBuilderAPI.CategoryParams(props);
        CategoryInfo result = taApiStub.getCatBuilderApi().buildCategories(repositoryId, params, term, termType);

        log.debug("result=" + result.toJSON());
        return result.toJSON();
    }

    /**
     * The config becomes a ClusterSortConfig. A failure from the cluster API reaches the
     * ClusterAPIException catch in synchronousCall.
     */
    private String doGetClusters(JObject object) throws ClusterAPIException {
        log.debug("process getClusters");
        String repositoryId = object.getString("repositoryId");
        int perPage = object.getInt("perPage");
        int pageNum = object.getInt("pageNum");
        JObject jconfig = object.getObject("config");
        Properties props = new Properties();
        log.debug("jconfig" + jconfig);
        for (String key : jconfig.getFields()) {
            log.debug("key=" + key);
            String value = jconfig.getString(key);
            log.debug("value=" + value);
            props.setProperty(key, value);
        }

        ClusterBuilderAPI.ClusterSortConfig sortConfig = new ClusterBuilderAPI.ClusterSortConfig(props);

        PagedResult<ClusterInfo> result = taApiStub.getClusterBuilderApi().getClusters(repositoryId, sortConfig,
                pageNum, perPage);

        log.debug("result=" + result.toJSON());
        return result.toJSON();
    }

    /**
     * Runs cluster building with ClusterParams from "config" and returns the BuildClustersResult
     * as JSON.
     */
    private String doBuildClusters(JObject object) throws ClusterAPIException {
        log.debug("process buildClusters");
        String repositoryId = object.getString("repositoryId");
        JObject jconfig = object.getObject("config");
        Properties props = new Properties();
        log.debug("jconfig" + jconfig);
        for (String key : jconfig.getFields()) {
            log.debug("key=" + key);
            String value = jconfig.getString(key);
            log.debug("value=" + value);
            props.setProperty(key, value);
        }

        ClusterBuilderAPI.ClusterParams params = new ClusterBuilderAPI.ClusterParams(props);
        ClusterBuilderAPI.BuildClustersResult result = taApiStub.getClusterBuilderApi()
                .buildClusters(repositoryId, params);

        log.debug("result=" + result.toJSON());
        return result.toJSON();
    }

    /**
     * Fetches the nthDoc-th document matching query under the search kind, with the besthl flag
     * passed on. The API's string is returned unchanged.
     */
    private String doGetDoc(JObject object) {
        log.debug("process getDoc");
        String repositoryId = object.getString("repositoryId");
        String query = object.getString("query");
        DocInfo.DocSearchKind searchkind = DocInfo.DocSearchKind.valueOf(object.getString("searchkind"));
        int nthDoc = object.getInt("nthDoc");
        boolean besthl = object.getBoolean("besthl");

        String result = taApiStub.getTaClientApi().getDoc(repositoryId, searchkind, nthDoc, query, besthl);
        log.debug("result=" + result);
        return result;
    }

    /**
     * The count comes back as a bare decimal string, so 42 becomes "42", not a JSON object.
     */
    private String doGetNbLeadTermsHavingType(JObject object) {
        log.debug("process doGetNbLeadTermsHavingType");
        String repositoryId = object.getString("repositoryId");
        String typeNames = object.getString("typeNames");
        List<String> ltypeNames = new ArrayList<String>();
        if (typeNames != null && !typeNames.isEmpty()) {
            ltypeNames = StringUtil.splitWithEscape(typeNames, ',', true);
        }

        int result = taApiStub.getTaClientApi().getNbLeadTermsHavingType(repositoryId, ltypeNames);
        log.debug("result=" + result);
        return Integer.toString(result);
    }

    /**
     * Counts documents for one lead term and returns the number as a decimal string.
     */
    private String doGetNbDocs(JObject object) {
        log.debug("process doGetNbDocs");
        String repositoryId = object.getString("repositoryId");
        String leadterm = object.getString("leadterm");

        int result = taApiStub.getTaClientApi().getNbDocs(repositoryId, leadterm);
        log.debug("result=" + result);
        return Integer.toString(result);
    }

    /**
     * getDocs takes perPage before pageNum, the opposite of several category calls in this class.
     */
    private String doGetDocs(JObject object) {
        log.debug("process getDocs");
        String repositoryId = object.getString("repositoryId");
        int perPage = object.getInt("perPage");
        int pageNum = object.getInt("pageNum");
        String query = object.getString("query");
        DocInfo.DocSearchKind searchkind = DocInfo.DocSearchKind.valueOf(object.getString("searchkind"));

        PagedResult<DocInfo> result = taApiStub.getTaClientApi().getDocs(repositoryId, searchkind, perPage, pageNum,
                query);
        log.debug("result=" + result.toJSON());
        return result.toJSON();
    }

    /**
     * Reads TLATopMostFreqConfig from "config", then picks the type-pattern or term-pattern query
     * from the request name.
     */
    private String doGetTopMostFrequentPatternElems(JObject object) {
        log.debug("process getTopMostFrequentPatternElems");
        String repositoryId = object.getString("repositoryId");
        int perPage = object.getInt("perPage");
        int pageNum = object.getInt("pageNum");
        JObject jconfig = object.getObject("config");
        Properties props = new Properties();
        log.debug("jconfig" + jconfig);
        for (String key : jconfig.getFields()) {
            log.debug("key=" + key);
            String value = jconfig.getString(key);
            log.debug("value=" + value);
            props.setProperty(key, value);
        }

        TLATopMostFreqConfig config = new TLATopMostFreqConfig();
        config.initFromProperties(props);

        // synchronousCall sends only these two request names here, so one branch always sets
        // result before toJSON is called.
        String request = object.getString("request");
        PagedResult<TLAInfo> result = null;
        if ("getTopMostFrequentTypePatterns".equals(request))
            result = taApiStub.getTaClientApi().getTopMostFrequentTypePatterns(repositoryId, config, perPage, pageNum);
        else if ("getTopMostFrequentTermPatterns".equals(request))
            result = taApiStub.getTaClientApi().getTopMostFrequentTermPatterns(repositoryId, config, perPage, pageNum);

        log.debug("result=" + result.toJSON());
        return result.toJSON();
    }

    /**
     * Copies every top-level field of the message into Properties, then starts execution with a
     * listener. Each lifecycle event becomes a one-field JSON message through sender.
     */
    private String doExecuteTA(JObject object, final Sender sender) {

        Properties props = new Properties();

        // The copy includes "request" itself and every other top-level field, so the execution
        // receives them all as string properties.
        for (String key : object.getFields()) {
            String value = object.getString(key);
            props.setProperty(key, value);

        }

        // Messages sent: {"init": id}, {"progress": value}, {"success": 100}, {"cancel": 0} and
        // {"error": text}. Free-form messages are only logged.
        ExecutionListener taclientListener = new ExecutionListener() {

            @Override
            public void onCancel() {
                JsonWriter w = new JsonWriter(false);
                w.openObject();
                w.field("cancel", 0);
                w.closeObject();
                sender.send(w.toString());
                log.debug("cancel");
            }

            @Override
            public void onError(final String error, final String arg1, final String arg2) {
                JsonWriter w = new JsonWriter(false);
                w.openObject();
                w.field("error", error);
                w.closeObject();
                sender.send(w.toString());
            }

            @Override
            public void onInit(final String executionId) {

                log.debug("executionId: " + executionId);
                JsonWriter w = new JsonWriter(false);
                w.openObject();
                w.field("init", executionId);
                w.closeObject();
                sender.send(w.toString());
                log.debug("ExecutionListener init " + executionId);
            }

            @Override
            public void onMessage(final String message) {
                log.debug("ExecutionListener message " + message);
            }

            // The message carries the raw getPercent value, while the log line shows
            // (int)(value*100), so 0.425 logs "42".
            @Override
            public void onProgress(final Progress progress) {
                JsonWriter w = new JsonWriter(false);
                w.openObject();
                w.field("progress", progress.getPercent());
                w.closeObject();
                sender.send(w.toString());
                log.debug("ExecutionListener progress " + Integer.toString((int) (progress.getPercent() * 100)));
            }

            @Override
            public void onSuccess(final ExecutionResults results) {
                JsonWriter w = new JsonWriter(false);
                w.openObject();
                w.field("success", 100);
                w.closeObject();
                sender.send(w.toString());
                log.debug("ExecutionListener success " + results);
            }
        };

        // Both stubs take part: the server stub is passed as an argument, and the execution's
        // events reach the client through taclientListener.
        taApiStub.getTaClientApi().executeTA(apiStub, props, taclientListener);

        // asynchronousCall ignores this return value, so the empty string has no effect.
        return "";
    }

    /**
     * Asks the analytic API to cancel the execution with the given id, the kind of id the init
     * message reports. Any exception is only logged, so the reply is always "".
     */
    private String doCancelExecuteTA(JObject object) {
        log.debug("process cancelExecuteTA");
        String executionId = object.getString("executionId");
        log.debug(executionId);

        try {
            apiStub.getAnalyticApi().cancelExecution(executionId);
        }
        catch (Exception e) {
            log.debug(e);
        }
        log.debug("process cancelExecuteTA completed");
        return "";
    }

    /**
     * Same message forwarding as doExecuteTA, but starts scoring execution. Message, progress and
     * success details are printed to standard output instead of the logger.
     */
    private String doExecuteTAScoring(JObject object, final Sender sender) {

        Properties props = new Properties();

        for (String key : object.getFields()) {
            String value = object.getString(key);
            props.setProperty(key, value);

        }

        ExecutionListener taclientListener = new ExecutionListener() {

            @Override
            public void onCancel() {
                JsonWriter w = new JsonWriter(false);
                w.openObject();
                w.field("cancel", 0);
                w.closeObject();
                sender.send(w.toString());
                log.debug("cancel");
            }

            @Override
            public void onError(final String error, final String arg1, final String arg2) {
                JsonWriter w = new JsonWriter(false);
                w.openObject();
                w.field("error", error);
                w.closeObject();
                sender.send(w.toString());
            }

            @Override
            public void onInit(final String executionId) {

                log.debug("executionId: " + executionId);
                JsonWriter w = new JsonWriter(false);
                w.openObject();
                w.field("init", executionId);
                w.closeObject();
                sender.send(w.toString());
            }

            // Free-form execution messages are written to standard output only and are not
            // forwarded to sender.
            @Override
            public void onMessage(final String message) {
                System.out.println("message " + message);
            }

            @Override
            public void onProgress(final Progress progress) {
                JsonWriter w = new JsonWriter(false);
                w.openObject();
                w.field("progress", progress.getPercent());
                w.closeObject();
                sender.send(w.toString());
                System.out.println("progress " + Integer.toString((int) (progress.getPercent() * 100)));
            }

            @Override
            public void onSuccess(final ExecutionResults results) {
                JsonWriter w = new JsonWriter(false);
                w.openObject();
                w.field("success", 100);
                w.closeObject();
                sender.send(w.toString());
                System.out.println("success " + results);
            }
        };

        taApiStub.getTaClientApi().executeTAScoring(apiStub, props, taclientListener);

        return "";
    }

    /**
     * Reads an XtrTopMostFreqConfig from "config" and picks the type or concept query by request
     * name. These are the only two names routed here.
     */
    private String doGetTopMostFrequentXtrElems(JObject object) {
        log.debug("process getTopMostFrequentXtrElems");
        String repositoryId = object.getString("repositoryId");
        int perPage = object.getInt("perPage");
        int pageNum = object.getInt("pageNum");
        JObject jconfig = object.getObject("config");
        Properties props = new Properties();
        log.debug("jconfig" + jconfig);
        for (String key : jconfig.getFields()) {
            log.debug("key=" + key);
            String value = jconfig.getString(key);
            log.debug("value=" + value);
            props.setProperty(key, value);
        }

        XtrTopMostFreqConfig config = new XtrTopMostFreqConfig();
        config.initFromProperties(props);

        String request = object.getString("request");
        PagedResult<TermInfo> result = null;
        if ("getTopMostFrequentTypes".equals(request))
            result = taApiStub.getTaClientApi().getTopMostFrequentTypes(repositoryId, config, perPage, pageNum);
        else if ("getTopMostFrequentConcepts".equals(request)) {
            result = taApiStub.getTaClientApi().getTopMostFrequentConcepts(repositoryId, config, perPage, pageNum);
        }
        log.debug("result=" + result.toJSON());
        return result.toJSON();
    }

    /**
     * Returns one page of categories under the GetCategoriesConfig built from "config".
     */
    private String doGetCategories(JObject object) throws CategoryAPIException {
        log.debug("process getCategories");
        String repositoryId = object.getString("repositoryId");
        int perPage = object.getInt("perPage");
        int pageNum = object.getInt("pageNum");
        JObject jconfig = object.getObject("config");
        Properties props = new Properties();
        log.debug("jconfig" + jconfig);
        for (String key : jconfig.getFields()) {
            log.debug("key=" + key);
            String value = jconfig.getString(key);
            log.debug("value=" + value);
            props.setProperty(key, value);
        }

        CategoryBuilderAPI.GetCategoriesConfig config = new CategoryBuilderAPI.GetCategoriesConfig(props);
        PagedResult<CategoryInfo> result = taApiStub.getCatBuilderApi().getCategories(repositoryId, config, pageNum,
                perPage);
        log.debug("result=" + result.toJSON());
        return result.toJSON();
    }

    /**
     * Looks up the types for the listed concepts and returns them as a JSON string array. If
     * serialising fails, the reply is "".
     */
    private String doGetTypes(JObject object) throws CategoryAPIException {
        log.debug("process doGetTypes");
        String repositoryId = object.getString("repositoryId");
        String concepts = object.getString("concepts");
        List<String> lconcepts = new ArrayList<String>();
        if (concepts != null && !concepts.isEmpty()) {
            lconcepts = StringUtil.splitWithEscape(concepts, ',', true);
        }

        List<String> results = taApiStub.getCatBuilderApi().getTypes(repositoryId, lconcepts);
        log.debug("result=" + results.toString());
        JSONArray array = new JSONArray();
        for (String result : results) {
            array.add(result);
        }
        String result = "";
        try {
            result = array.serialize();
        }
        catch (IOException e) {
            log.debug("result=" + e.getMessage());
        }

        return result;
    }

    /**
     * Creates the category store for the repository and returns the CategoryInfo the API gives
     * back, as JSON.
     */
    private String doCreateCategoryStore(JObject object) throws CategoryAPIException {
        log.debug("process getTopMostFrequent");
        String repositoryId = object.getString("repositoryId");

        CategoryInfo result = taApiStub.getCatBuilderApi().createCategoryStore(repositoryId);

        log.debug("result=" + result.toJSON());
        return result.toJSON();
    }
}
