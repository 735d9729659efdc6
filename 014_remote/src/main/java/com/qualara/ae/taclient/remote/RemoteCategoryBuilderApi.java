/*
 * Turns each category-builder call into a single HTTP request to a remote text-analytics service
 * under /ta and decodes the JSON reply into the library's result types. Most operations, including
 * ones that create, change or delete categories, send a GET whose query string is built by hand
 * from '&'-joined pairs. The bulk create, build, extend, import and export operations instead POST
 * a UTF-8 JSON body. Each HTTP call takes its headers and HttpController from the shared
 * RemoteTaClient, treats any status other than 200 as a TaClientApiException carrying the server's
 * message, and wraps other failures inside its try block as UNKNOWN_ERROR. One buildCategories
 * overload runs an ASL program through an ApiStub instead.
 */
package com.qualara.ae.taclient.remote;

import static com.qualara.ae.taclient.remote.RemoteHelpers.urlEncode;

import com.ibm.json.java.JSON;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.catbuilder.CategoryInfo;
import com.ibm.spss.textanalytics.catbuilder.TestRuleResult;
import com.ibm.spss.textanalytics.catbuilder.api.CategoryAPIException;
import com.ibm.spss.textanalytics.catbuilder.api.CategoryBuilderAPI;
import com.ibm.spss.textanalytics.catbuilder.api.CategoryBuilderAPI.BuildCategoriesResult;
import com.ibm.spss.textanalytics.catbuilder.api.CategoryBuilderAPI.CategoryParams;
import com.ibm.spss.textanalytics.catbuilder.api.CategoryBuilderAPI.CategorySortConfig;
import com.ibm.spss.textanalytics.catbuilder.api.CategoryBuilderAPI.DescriptionString;
import com.ibm.spss.textanalytics.catbuilder.api.CategoryBuilderAPI.ExportCategoriesConfig;
import com.ibm.spss.textanalytics.catbuilder.api.CategoryBuilderAPI.GetCategoriesConfig;
import com.ibm.spss.textanalytics.catbuilder.api.CategoryBuilderAPI.ImportCategoriesConfig;
import com.ibm.spss.textanalytics.catbuilder.api.CategoryBuilderAPI.SearchCategoriesConfig;
import com.qualara.ae.aslhelpers.AslProgram;
import com.qualara.ae.client.ApiStub;
import com.qualara.ae.client.exception.ApiException;
import com.qualara.ae.client.meta.ExecutionListener;
import com.qualara.ae.client.remote.RestResponse;
import com.qualara.ae.codes.ApplicationCode;
import com.qualara.ae.taclient.CategoryBuilderClientApi;
import com.qualara.ae.taclient.TaClientUtils;
import com.qualara.ae.taclient.exception.TaClientApiException;
import com.qualara.utilities.i18n.LocMsg;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Keeps no per-call state in fields. Query strings, header maps and JSON bodies are all locals of
 * each method, and the client reference is the only field.
 */
public class RemoteCategoryBuilderApi implements CategoryBuilderClientApi {
    /**
     * Supplies the locale for the request headers and the HttpController that sends each request.
     * Every HTTP method reads both from it again on each call, and this class keeps no copy of
     * either.
     */
    private RemoteTaClient client;

    /**
     * Stores the client as given without a null check. A null client shows up only on the first
     * remote call, when client.getLocale() throws a NullPointerException inside the try; the
     * catch-all then wraps it as UNKNOWN_ERROR.
     */
    public RemoteCategoryBuilderApi(RemoteTaClient client) {
        this.client = client;
    }

    /**
     * Fetches one page of categories from /ta/categories. The query always starts with repository,
     * pageNum and perPage in that order, then adds one pair for each property of the config.
     * pageNum and perPage are sent as plain decimal text, so their valid range and whether
     * counting starts at 0 or 1 are left to the server. For pageNum 2 and perPage 50 the fixed
     * part reads ?repository=<encoded repository>&pageNum=2&perPage=50.
     */
    @Override
    public PagedResult<CategoryInfo> getCategories(String repository,
                                                   GetCategoriesConfig getCategoriesConfig,
                                                   int _pageNum,
                                                   int _perPage) throws
                                                                 CategoryAPIException {
        
        // The leading question mark belongs to the string handed to Get, so Get receives a
        // finished query suffix rather than a map of parameters.
        String params = "?";
        
        // Values pass through urlEncode before joining, while the '&' and '=' around them are
        // added here as literal characters.
        params += "repository=" + urlEncode(repository);
        params += "&";
        
        params += "pageNum=" + Integer.toString(_pageNum);
        params += "&";
        
        params += "perPage=" + Integer.toString(_perPage);
        
        
        // getCategoriesConfig must not be null. toProperties is called before the try block, so a
        // null config throws a NullPointerException straight to the caller instead of becoming the
        // wrapped UNKNOWN_ERROR.
        Properties props = getCategoriesConfig.toProperties();
        // propertyNames walks the keys of the Properties table, defaults included, in hash-table
        // order. The order of these extra pairs in the query is therefore not fixed by anything
        // here.
        Enumeration keys = props.propertyNames();
        while ( keys.hasMoreElements() )
        {
            String name = (String)keys.nextElement();
            String value = props.getProperty(name);
            // Each extra pair brings its own leading '&'. This keeps the query well formed because
            // the fixed part never ends with a separator.
            params += "&";
            // Only the value goes through urlEncode; the property name is appended as it stands.
            params += name + "=" + urlEncode(value);
        }
        
        
        try {
            // The header map comes from the client's locale. It is built inside the try, so a
            // failure here is wrapped like any other.
            Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());
            HttpController http = client.getHttpController();
            // Get receives the path, the headers and the finished query string. send returns the
            // whole response, whose status and body are read next.
            RestResponse restResponse = http.send(new Get("/ta/categories", header, params));

            // Only 200 counts as success. Any other status, including other 2xx codes such as 201
            // or 204, becomes an exception with the server's localized message and raw response
            // text and no cause.
            if ( restResponse.getCode() != HttpURLConnection.HTTP_OK ) {
                String respMsg = RemoteHelpers.getResponseMsg(restResponse);
                LocMsg locMsg = RemoteHelpers.getLocMsg(restResponse);
                throw new TaClientApiException(locMsg, respMsg, null);
            }
            
            JSONObject jsonOutput;
            // The body is decoded as UTF-8 and parsed. The cast to JSONObject throws
            // ClassCastException if the reply is an array or a scalar, and that ends up as
            // UNKNOWN_ERROR below. The String constructor that takes a charset name also declares
            // UnsupportedEncodingException, which the catch-all covers.
            jsonOutput = (JSONObject)JSON.parse(new String(restResponse.getContent(), "UTF-8"));
            // PagedResult builds its CategoryInfo elements from the page object, using the class
            // token to know which type to create.
            return new PagedResult<CategoryInfo>(CategoryInfo.class, jsonOutput);
        }
        catch (ApiException e) {
            throw e;
        }
        catch (Exception e) {
            // Everything else thrown inside the try is wrapped with UNKNOWN_ERROR and the original
            // as cause. That covers parse failures, a JSON value of the wrong type, and a
            // NullPointerException from a null client.
            throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
        }
    }

    /**
     * Same paging request as the other getCategories, sent to /ta/categories/catuids, with the
     * wanted IDs added as one comma-joined catUIDs value before pageNum. For IDs a and b the value
     * before encoding is a,b. A null list is joined to an empty string, and the catUIDs key is
     * still sent rather than left out.
     */
    @Override
    public PagedResult<CategoryInfo> getCategories(String repository,
                                                   List<String> catUIDs,
                                                   GetCategoriesConfig getCategoriesConfig,
                                                   int _pageNum,
                                                   int _perPage) throws
                                                                 CategoryAPIException {
        
        String params = "?";
        
        params += "repository=" + urlEncode(repository);
        params += "&";
        
        // toList runs before the try. A null element in catUIDs therefore throws a
        // NullPointerException from toString that reaches the caller unwrapped.
        params += "catUIDs=" + urlEncode(this.toList(catUIDs));
        params += "&";
        
        params += "pageNum=" + Integer.toString(_pageNum);
        params += "&";
        
        params += "perPage=" + Integer.toString(_perPage);
        
        
        // As in the plain listing, config pairs follow the fixed pairs, and a null config fails
        // before any request is made.
        Properties props = getCategoriesConfig.toProperties();
        Enumeration keys = props.propertyNames();
        while ( keys.hasMoreElements() )
        {
            String name = (String)keys.nextElement();
            String value = props.getProperty(name);
            params += "&";
            params += name + "=" + urlEncode(value);
        }
        
        
        try {
            Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());
            HttpController http = client.getHttpController();
            // The path differs from the plain listing only by its suffix; the headers and error
            // handling are identical.
            RestResponse restResponse = http.send(new Get("/ta/categories/catuids", header, params));

            if ( restResponse.getCode() != HttpURLConnection.HTTP_OK ) {
                String respMsg = RemoteHelpers.getResponseMsg(restResponse);
                LocMsg locMsg = RemoteHelpers.getLocMsg(restResponse);
                throw new TaClientApiException(locMsg, respMsg, null);
            }
            
            JSONObject jsonOutput;
            jsonOutput = (JSONObject)JSON.parse(new String(restResponse.getContent(), "UTF-8"));
            return new PagedResult<CategoryInfo>(CategoryInfo.class, jsonOutput);
        }
        catch (ApiException e) {
            throw e;
        }
        catch (Exception e) {
            throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
        }
    }

    /**
     * Fetches a single category by ID from /ta/categories/ID. The path is a fixed string, and the
     * ID travels only in the catUID query parameter. There is no paging; the reply is read as one
     * JSON object and turned directly into a CategoryInfo.
     */
    @Override
    public CategoryInfo getCategory(String repository, String catUID,
                                    GetCategoriesConfig getCategoriesConfig) throws
                                                                            CategoryAPIException {
        
        String params = "?";
        
        params += "repository=" + urlEncode(repository);
        params += "&";
        
        // catUID is the last fixed pair, so the config loop's leading '&' joins cleanly after it.
        params += "catUID=" + urlEncode(catUID);
        
        
        Properties props = getCategoriesConfig.toProperties();
        Enumeration keys = props.propertyNames();
        while ( keys.hasMoreElements() )
        {
            String name = (String)keys.nextElement();
            String value = props.getProperty(name);
            params += "&";
            params += name + "=" + urlEncode(value);
        }
        
        
        try {
            Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());
            HttpController http = client.getHttpController();
            // The response status is checked the same way as in the listings; a 404 or any other
            // non-200 code becomes a TaClientApiException.
            RestResponse restResponse = http.send(new Get("/ta/categories/ID", header, params));

            if ( restResponse.getCode() != HttpURLConnection.HTTP_OK ) {
                String respMsg = RemoteHelpers.getResponseMsg(restResponse);
                LocMsg locMsg = RemoteHelpers.getLocMsg(restResponse);
                throw new TaClientApiException(locMsg, respMsg, null);
            }
            
            JSONObject jsonOutput;
            jsonOutput = (JSONObject)JSON.parse(new String(restResponse.getContent(), "UTF-8"));
            // Unlike the paged calls, the reply object is taken as the category itself rather than
            // as a page wrapper.
            return new CategoryInfo(jsonOutput);
        }
        catch (ApiException e) {
            throw e;
        }
        catch (Exception e) {
            throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
        }
    }

    /**
     * Fetches the root category of the repository's store from /ta/categories/root. It is the only
     * reader in this class that accepts an empty body: it returns null in that case instead of a
     * CategoryInfo, so callers must check for null.
     */
    @Override
    public CategoryInfo getRootCategory(String repository,
                                        GetCategoriesConfig getCategoriesConfig) throws
                                                                                CategoryAPIException {
        
        String params = "?";
        
        // repository is the only fixed pair; config pairs then follow, each with its own leading
        // '&'.
        params += "repository=" + urlEncode(repository);
        
        
        Properties props = getCategoriesConfig.toProperties();
        Enumeration keys = props.propertyNames();
        while ( keys.hasMoreElements() )
        {
            String name = (String)keys.nextElement();
            String value = props.getProperty(name);
            params += "&";
            params += name + "=" + urlEncode(value);
        }
        
        
        try {
            Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());
            HttpController http = client.getHttpController();
            // A 200 status is checked first. The empty-body test below applies only to successful
            // replies.
            RestResponse restResponse = http.send(new Get("/ta/categories/root", header, params));

            if ( restResponse.getCode() != HttpURLConnection.HTTP_OK ) {
                String respMsg = RemoteHelpers.getResponseMsg(restResponse);
                LocMsg locMsg = RemoteHelpers.getLocMsg(restResponse);
                throw new TaClientApiException(locMsg, respMsg, null);
            }
            
            JSONObject jsonOutput;
            // The body is decoded before parsing so that its length can be tested first.
            String json = new String(restResponse.getContent(), "UTF-8");
            // A zero-length 200 reply maps to null and never reaches JSON.parse. A body of only
            // whitespace is not empty by isEmpty and still goes to the parser.
            if ( json.isEmpty() ) {
                return null;
            }
            jsonOutput = (JSONObject)JSON.parse(json);
            return new CategoryInfo(jsonOutput);
        }
        catch (ApiException e) {
            throw e;
        }
        catch (Exception e) {
            throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
        }
    }

    /**
     * Runs a category search through /ta/categories/search and returns one page of CategoryInfo.
     * The search criteria travel only as properties of the SearchCategoriesConfig, appended after
     * the paging pairs. A config with no properties therefore sends just repository, pageNum and
     * perPage.
     */
    @Override
    public PagedResult<CategoryInfo> searchCategories(String repository,
                                                      SearchCategoriesConfig searchCategoriesConfig,
                                                      int _pageNum,
                                                      int _perPage) throws
                                                                    CategoryAPIException {
        
        String params = "?";
        
        params += "repository=" + urlEncode(repository);
        params += "&";
        
        params += "pageNum=" + Integer.toString(_pageNum);
        params += "&";
        
        params += "perPage=" + Integer.toString(_perPage);
        
        
        // searchCategoriesConfig must be non-null for the same reason as the listing configs:
        // toProperties runs outside the try.
        Properties props = searchCategoriesConfig.toProperties();
        Enumeration keys = props.propertyNames();
        while ( keys.hasMoreElements() )
        {
            String name = (String)keys.nextElement();
            String value = props.getProperty(name);
            params += "&";
            params += name + "=" + urlEncode(value);
        }
        
        
        try {
            Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());
            HttpController http = client.getHttpController();
            // The request path is the only other difference from getCategories; the response is
            // decoded into the same PagedResult shape.
            RestResponse restResponse = http.send(new Get("/ta/categories/search", header, params));

            if ( restResponse.getCode() != HttpURLConnection.HTTP_OK ) {
                String respMsg = RemoteHelpers.getResponseMsg(restResponse);
                LocMsg locMsg = RemoteHelpers.getLocMsg(restResponse);
                throw new TaClientApiException(locMsg, respMsg, null);
            }
            
            JSONObject jsonOutput;
            jsonOutput = (JSONObject)JSON.parse(new String(restResponse.getContent(), "UTF-8"));
            return new PagedResult<CategoryInfo>(CategoryInfo.class, jsonOutput);
        }
        catch (ApiException e) {
            throw e;
        }
        catch (Exception e) {
            throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
        }
    }

    /**
     * Pages through the descriptor strings of one category via /ta/categories/ID/descriptors. No
     * config is taken, so the query is exactly repository, catUID, pageNum and perPage. For page 0
     * of 20 it reads ?repository=<encoded>&catUID=<encoded>&pageNum=0&perPage=20.
     */
    @Override
    public PagedResult<DescriptionString> getDescriptors(String repository, String catUID , int _pageNum, int _perPage) throws CategoryAPIException {
        
        String params = "?";
        
        params += "repository=" + urlEncode(repository);
        params += "&";
        
        params += "catUID=" + urlEncode(catUID);
        params += "&";
        
        params += "pageNum=" + Integer.toString(_pageNum);
        params += "&";
        
        params += "perPage=" + Integer.toString(_perPage);
        
        try {
            Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());
            HttpController http = client.getHttpController();
            // With no config loop, the query is complete once perPage is appended, and it is sent
            // as is.
            RestResponse restResponse = http.send(new Get("/ta/categories/ID/descriptors", header, params));

            if ( restResponse.getCode() != HttpURLConnection.HTTP_OK ) {
                String respMsg = RemoteHelpers.getResponseMsg(restResponse);
                LocMsg locMsg = RemoteHelpers.getLocMsg(restResponse);
                throw new TaClientApiException(locMsg, respMsg, null);
            }
            
            JSONObject jsonOutput;
            jsonOutput = (JSONObject)JSON.parse(new String(restResponse.getContent(), "UTF-8"));
            // The page elements are built as DescriptionString rather than CategoryInfo; the class
            // token tells PagedResult which type to create from each entry.
            return new PagedResult<CategoryBuilderAPI.DescriptionString>(CategoryBuilderAPI.DescriptionString.class, jsonOutput);
        }
        catch (ApiException e) {
            throw e;
        }
        catch (Exception e) {
            throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
        }
    }

    /**
     * Lists one page of a category's subcategories as full CategoryInfo objects. It uses the same
     * order as the other listings: repository, catUID, pageNum and perPage, then the config pairs.
     */
    @Override
    public PagedResult<CategoryInfo> getSubcategories(String repository,
                                                      String catUID,
                                                      GetCategoriesConfig getCategoriesConfig
                                                      , int _pageNum, int _perPage) throws
                                                                                     CategoryAPIException {
        
        String params = "?";
        
        params += "repository=" + urlEncode(repository);
        params += "&";
        
        params += "catUID=" + urlEncode(catUID);
        params += "&";
        
        params += "pageNum=" + Integer.toString(_pageNum);
        params += "&";
        
        params += "perPage=" + Integer.toString(_perPage);
        
        // A null getCategoriesConfig fails here, outside the try, with an unwrapped
        // NullPointerException.
        Properties props = getCategoriesConfig.toProperties();
        Enumeration keys = props.propertyNames();
        while ( keys.hasMoreElements() )
        {
            String name = (String)keys.nextElement();
            String value = props.getProperty(name);
            params += "&";
            params += name + "=" + urlEncode(value);
        }
        
        
        try {
            Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());
            HttpController http = client.getHttpController();
            // The reply has the same page shape as getCategories, so the same PagedResult
            // construction applies.
            RestResponse restResponse = http.send(new Get("/ta/categories/ID/subcategories", header, params));

            if ( restResponse.getCode() != HttpURLConnection.HTTP_OK ) {
                String respMsg = RemoteHelpers.getResponseMsg(restResponse);
                LocMsg locMsg = RemoteHelpers.getLocMsg(restResponse);
                throw new TaClientApiException(locMsg, respMsg, null);
            }
            
            JSONObject jsonOutput;
            jsonOutput = (JSONObject)JSON.parse(new String(restResponse.getContent(), "UTF-8"));
            return new PagedResult<CategoryInfo>(CategoryInfo.class, jsonOutput);
        }
        catch (ApiException e) {
            throw e;
        }
        catch (Exception e) {
            throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
        }
    }

    /**
     * Returns only the IDs of a category's subcategories, without paging. The reply must be a JSON
     * array of strings. Each element is cast to String, so a number or object in the array throws
     * ClassCastException, which is wrapped as UNKNOWN_ERROR.
     */
    @Override
    public List<String> getSubcategories(String repository,
                                         String catUID) throws CategoryAPIException {
        
        String params = "?";
        
        params += "repository=" + urlEncode(repository);
        params += "&";
        
        params += "catUID=" + urlEncode(catUID);
        
        
        try {
            Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());
            HttpController http = client.getHttpController();
            // The path differs from the paged variant by its /catUID suffix, which selects the
            // ID-only reply.
            RestResponse restResponse = http.send(new Get("/ta/categories/ID/subcategories/catUID", header, params));

            if ( restResponse.getCode() != HttpURLConnection.HTTP_OK ) {
                String respMsg = RemoteHelpers.getResponseMsg(restResponse);
                LocMsg locMsg = RemoteHelpers.getLocMsg(restResponse);
                throw new TaClientApiException(locMsg, respMsg, null);
            }
            
            JSONArray jsonOutput;
            // Casting to JSONArray rejects an object reply with ClassCastException before any
            // element is read.
            jsonOutput = (JSONArray)JSON.parse(new String(restResponse.getContent(), "UTF-8"));
            // The array is copied element by element into a new ArrayList in array order. An empty
            // array gives an empty list, not null.
            List<String> result =  new ArrayList<>();
            for(int i = 0;i<jsonOutput.size();i++) {
                String item = (String)jsonOutput.get(i);
                result.add(item);
            }
            return result;
        }
        catch (ApiException e) {
            throw e;
        }
        catch (Exception e) {
            throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
        }
    }

    /**
     * Creates one category from individual fields through a GET to /ta/categories/name. Every
     * field after repository is optional: a null argument drops its pair altogether, which differs
     * from sending an empty value. With only name and parentId given, the query is
     * ?repository=<r>&name=<n>&parentId=<p>.
     */
    @Override
    public CategoryInfo createCategory(String repository, String name,
                                       String parentId, String label,
                                       String code, String annotation,
                                       List<String> descriptors) throws
                                                                 CategoryAPIException {
        
        String params = "?";
        
        params += "repository=" + urlEncode(repository);
        // Every optional pair brings its own leading '&' because repository always comes first.
        // Whatever subset of fields is present, the string never has a doubled or trailing
        // separator.
        if ( name != null ) {
            params += "&";
            params += "name=" + urlEncode(name);
        }
        if ( parentId != null ) {
            params += "&";
            params += "parentId=" + urlEncode(parentId);
        }
        if ( label != null ) {
            params += "&";
            params += "label=" + urlEncode(label);
        }
        if ( code != null ) {
            params += "&";
            params += "code=" + urlEncode(code);
        }
        if ( annotation != null ) {
            params += "&";
            params += "annotation=" + urlEncode(annotation);
        }
        // Descriptors are joined with commas into one value. An empty list is not null, so it
        // still sends the descriptors key, with an empty joined value.
        if ( descriptors != null ) {
            params += "&";
            params += "descriptors=" + urlEncode(this.toList(descriptors));
        }
        
        
        try {
            Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());
            HttpController http = client.getHttpController();
            // The finished query is sent like any read; the created category comes back as one
            // object.
            RestResponse restResponse = http.send(new Get("/ta/categories/name", header, params));

            if ( restResponse.getCode() != HttpURLConnection.HTTP_OK ) {
                String respMsg = RemoteHelpers.getResponseMsg(restResponse);
                LocMsg locMsg = RemoteHelpers.getLocMsg(restResponse);
                throw new TaClientApiException(locMsg, respMsg, null);
            }
            
            JSONObject jsonOutput;
            jsonOutput = (JSONObject)JSON.parse(new String(restResponse.getContent(), "UTF-8"));
            return new CategoryInfo(jsonOutput);
        }
        catch (ApiException e) {
            throw e;
        }
        catch (Exception e) {
            throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
        }
    }

    /**
     * Creates a category under the given parent with no other fields, via /ta/categories/parentID.
     * parentId is always sent, so a null parent is handed to urlEncode instead of being left out
     * as in the field-by-field variant.
     */
    @Override
    public CategoryInfo createCategory(String repository,
                                       String parentId) throws
                                                        CategoryAPIException {
        
        String params = "?";
        
        params += "repository=" + urlEncode(repository);
        params += "&";
        
        params += "parentId=" + urlEncode(parentId);
        
        
        try {
            Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());
            HttpController http = client.getHttpController();
            // The reply is read as one category object, the same way as the field-by-field
            // creation.
            RestResponse restResponse = http.send(new Get("/ta/categories/parentID", header, params));

            if ( restResponse.getCode() != HttpURLConnection.HTTP_OK ) {
                String respMsg = RemoteHelpers.getResponseMsg(restResponse);
                LocMsg locMsg = RemoteHelpers.getLocMsg(restResponse);
                throw new TaClientApiException(locMsg, respMsg, null);
            }
            
            JSONObject jsonOutput;
            jsonOutput = (JSONObject)JSON.parse(new String(restResponse.getContent(), "UTF-8"));
            return new CategoryInfo(jsonOutput);
        }
        catch (ApiException e) {
            throw e;
        }
        catch (Exception e) {
            throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
        }
    }

    /**
     * Creates one category from a prepared CategoryInfo by wrapping it in a one-element list and
     * reusing the bulk POST of createCategories. The first element of the reply is returned.
     */
    @Override
    public CategoryInfo createCategory(String repository,
                                       CategoryInfo categoryToCreate) throws
                                                                     CategoryAPIException {
        List<CategoryInfo> lcategoryToCreate = new ArrayList<>();
        lcategoryToCreate.add(categoryToCreate);
        List<CategoryInfo> result = this.createCategories(repository, lcategoryToCreate);
        // get(0) sits outside any try. An empty reply array therefore throws
        // IndexOutOfBoundsException directly to the caller, unwrapped.
        return result.get(0);
    }

    /**
     * Asks the server to create the root of the repository's category store through
     * /ta/categories/createroot, sending only the repository, and returns the created root as a
     * CategoryInfo. Unlike getRootCategory, an empty body is not special-cased here and goes to
     * the parser.
     */
    @Override
    public CategoryInfo createCategoryStore(String repository) throws
                                                               CategoryAPIException {
        
        String params = "?";
        
        params += "repository=" + urlEncode(repository);
        
        
        try {
            Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());
            HttpController http = client.getHttpController();
            // Only the status and a single JSON object are expected back; the root is built from
            // that object.
            RestResponse restResponse = http.send(new Get("/ta/categories/createroot", header, params));

            if ( restResponse.getCode() != HttpURLConnection.HTTP_OK ) {
                String respMsg = RemoteHelpers.getResponseMsg(restResponse);
                LocMsg locMsg = RemoteHelpers.getLocMsg(restResponse);
                throw new TaClientApiException(locMsg, respMsg, null);
            }
            
            JSONObject jsonOutput;
            jsonOutput = (JSONObject)JSON.parse(new String(restResponse.getContent(), "UTF-8"));
            return new CategoryInfo(jsonOutput);
        }
        catch (ApiException e) {
            throw e;
        }
        catch (Exception e) {
            throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
        }
    }

    /**
     * Creates several categories in one POST to /ta/categories/create. The body is a JSON object
     * holding repository and, when the list is non-null, a categoriesToCreate array made from each
     * category's toJSON form. The reply is an array whose elements each wrap a created category
     * under a category key.
     */
    @Override
    public List<CategoryInfo> createCategories(String repository,
                                               List<CategoryInfo> categoriesToCreate) throws
                                                                                      CategoryAPIException {
        try {
            Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());
            // The map from headerMap is changed in place here, so it must accept put. The declared
            // charset matches the UTF-8 bytes produced for the body below.
            header.put("Content-Type", "application/json; charset=utf-8");
            
            JSONObject jsonObj = new JSONObject();
            
            jsonObj.put("repository",repository);
            
            
            // A null list leaves out the categoriesToCreate key entirely, while an empty list
            // sends an empty array, so the two produce different bodies.
            if ( categoriesToCreate != null ) {
                JSONArray  e = new JSONArray();
                // The array keeps the list's iteration order; i.toJSON() on a null entry throws
                // inside the try and is wrapped as UNKNOWN_ERROR.
                for (CategoryInfo i : categoriesToCreate) {
                    e.add(i.toJSON());
                }
                jsonObj.put("categoriesToCreate" , e);
            }
    
            
            HttpController http = client.getHttpController();
            // The body is serialised once to a JSON string and encoded as UTF-8 bytes. Post
            // receives the bytes, not the JSON object.
            Post req = new Post("/ta/categories/create", header, jsonObj.toString().getBytes("UTF-8"));
            RestResponse restResponse = http.send(req);

            if ( restResponse.getCode() != HttpURLConnection.HTTP_OK ) {
                String respMsg = RemoteHelpers.getResponseMsg(restResponse);
                LocMsg locMsg = RemoteHelpers.getLocMsg(restResponse);
                throw new TaClientApiException(locMsg, respMsg, null);
            }
            
            JSONArray jsonOutput;
            // A reply that is an object rather than an array fails this cast and is wrapped as
            // UNKNOWN_ERROR.
            jsonOutput = (JSONArray)JSON.parse(new String(restResponse.getContent(), "UTF-8"));
            List<CategoryInfo> result =  new ArrayList<>();
            for(int i = 0;i<jsonOutput.size();i++) {
                JSONObject item = (JSONObject)jsonOutput.get(i);
                // Only the category member of each reply element is read, and any sibling members
                // are ignored. A reply element without that member yields null, which is passed on
                // to the CategoryInfo constructor.
                JSONObject category_item = (JSONObject)item.get("category");
                CategoryInfo e = new CategoryInfo(category_item);
                result.add(e);
            }
            return result;
            
        }
        catch (ApiException e) {
            throw e;
        }
        catch (Exception e) {
            throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
        }
        
    }

    /**
     * Updates a category's fields through a GET to /ta/category/update, with category in the
     * singular in the path. As in field-by-field creation, each null argument, catId included,
     * leaves its pair out, so only the given fields are sent. code can be sent here, whereas
     * renameCategory has no code field.
     */
    @Override
    public CategoryInfo updateCategory(String repository, String catId,
                                       String name, String label, String code,
                                       String annotation,
                                       List<String> descriptors) throws
                                                                 CategoryAPIException {
        
        String params = "?";
        
        params += "repository=" + urlEncode(repository);
        // catId is optional in the query like the other fields. A null ID produces a request that
        // names only repository and whichever fields are set.
        if ( catId != null ) {
            params += "&";
            params += "catId=" + urlEncode(catId);
        }
        if ( name != null ) {
            params += "&";
            params += "name=" + urlEncode(name);
        }
        if ( label != null ) {
            params += "&";
            params += "label=" + urlEncode(label);
        }
        if ( code != null ) {
            params += "&";
            params += "code=" + urlEncode(code);
        }
        if ( annotation != null ) {
            params += "&";
            params += "annotation=" + urlEncode(annotation);
        }
        if ( descriptors != null ) {
            params += "&";
            params += "descriptors=" + urlEncode(this.toList(descriptors));
        }
        
        
        try {
            Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());
            HttpController http = client.getHttpController();
            // The updated category comes back as one object and is returned as a new CategoryInfo,
            // separate from any instance the caller holds.
            RestResponse restResponse = http.send(new Get("/ta/category/update", header, params));

            if ( restResponse.getCode() != HttpURLConnection.HTTP_OK ) {
                String respMsg = RemoteHelpers.getResponseMsg(restResponse);
                LocMsg locMsg = RemoteHelpers.getLocMsg(restResponse);
                throw new TaClientApiException(locMsg, respMsg, null);
            }
            
            JSONObject jsonOutput;
            jsonOutput = (JSONObject)JSON.parse(new String(restResponse.getContent(), "UTF-8"));
            return new CategoryInfo(jsonOutput);
        }
        catch (ApiException e) {
            throw e;
        }
        catch (Exception e) {
            throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
        }
    }

    /**
     * Unpacks a CategoryInfo into the field-by-field update. Any getter that returns null drops
     * that field from the query. A null cat throws NullPointerException on getId before any
     * request is sent.
     */
    @Override
    public CategoryInfo updateCategory(String repository,
                                       CategoryInfo cat) throws
                                                         CategoryAPIException {
        return updateCategory(repository, cat.getId(), cat.getName(),
                              cat.getLabel(), cat.getCode(),
                              cat.getAnnotation(), cat.getDescriptors());
    }

    /**
     * Deletes the listed categories through /ta/categories/delete. Success is judged on the status
     * alone: a 200 reply returns with its body unread, and any other status throws.
     */
    @Override
    public void delete(String repository,
                       Collection<String> catUIDs) throws CategoryAPIException {
        
        String params = "?";
        
        params += "repository=" + urlEncode(repository);
        params += "&";
        
        // A Collection is accepted here, not just a List. toList iterates it, so the IDs follow
        // the collection's iterator order; for a HashSet that order is unspecified.
        params += "catUIDs=" + urlEncode(this.toList(catUIDs));
        
        
        try {
            Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());
            HttpController http = client.getHttpController();
            // Nothing is decoded from the reply. Only the status check below can signal a failure.
            RestResponse restResponse = http.send(new Get("/ta/categories/delete", header, params));

            if ( restResponse.getCode() != HttpURLConnection.HTTP_OK ) {
                String respMsg = RemoteHelpers.getResponseMsg(restResponse);
                LocMsg locMsg = RemoteHelpers.getLocMsg(restResponse);
                throw new TaClientApiException(locMsg, respMsg, null);
            }
            
            return ;
        }
        catch (ApiException e) {
            throw e;
        }
        catch (Exception e) {
            throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
        }
    }

    /**
     * Sends the IDs to /ta/categories/flatten/IDs and returns the categories from the reply array,
     * each unwrapped from its category member, in array order.
     */
    @Override
    public List<CategoryInfo> flattenCategories(String repository,
                                                List<String> catUIDs) throws
                                                                      CategoryAPIException {
        
        String params = "?";
        
        params += "repository=" + urlEncode(repository);
        params += "&";
        
        params += "catUIDs=" + urlEncode(this.toList(catUIDs));
        
        
        try {
            Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());
            HttpController http = client.getHttpController();
            // The reply has the same wrapped-array shape as createCategories and is unwrapped by
            // the same loop.
            RestResponse restResponse = http.send(new Get("/ta/categories/flatten/IDs", header, params));

            if ( restResponse.getCode() != HttpURLConnection.HTTP_OK ) {
                String respMsg = RemoteHelpers.getResponseMsg(restResponse);
                LocMsg locMsg = RemoteHelpers.getLocMsg(restResponse);
                throw new TaClientApiException(locMsg, respMsg, null);
            }
            
            JSONArray jsonOutput;
            jsonOutput = (JSONArray)JSON.parse(new String(restResponse.getContent(), "UTF-8"));
            List<CategoryInfo> result =  new ArrayList<>();
            for(int i = 0;i<jsonOutput.size();i++) {
                JSONObject item = (JSONObject)jsonOutput.get(i);
                JSONObject category_item = (JSONObject)item.get("category");
                CategoryInfo e = new CategoryInfo(category_item);
                result.add(e);
            }
            return result;
            
        }
        catch (ApiException e) {
            throw e;
        }
        catch (Exception e) {
            throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
        }
    }

    /**
     * Moves categories by sending two parallel comma-joined lists, catUIDs and parentIds. Nothing
     * here compares their lengths or pairs them: catUIDs a,b and parentIds p,q are sent as two
     * separate values, and the server matches them up. The moved categories come back as a wrapped
     * array.
     */
    @Override
    public List<CategoryInfo> moveCategories(String repository,
                                             List<String> catUIDs,
                                             List<String> parentIds) throws
                                                                     CategoryAPIException {
        
        String params = "?";
        
        params += "repository=" + urlEncode(repository);
        params += "&";
        
        params += "catUIDs=" + urlEncode(this.toList(catUIDs));
        params += "&";
        
        // parentIds is joined by the same toList, so a null list sends the key with an empty
        // joined value.
        params += "parentIds=" + urlEncode(this.toList(parentIds));
        
        
        try {
            Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());
            HttpController http = client.getHttpController();
            // Both ID lists are already encoded in the query; the reply is unwrapped element by
            // element below.
            RestResponse restResponse = http.send(new Get("/ta/categories/move/IDs", header, params));

            if ( restResponse.getCode() != HttpURLConnection.HTTP_OK ) {
                String respMsg = RemoteHelpers.getResponseMsg(restResponse);
                LocMsg locMsg = RemoteHelpers.getLocMsg(restResponse);
                throw new TaClientApiException(locMsg, respMsg, null);
            }
            
            JSONArray jsonOutput;
            jsonOutput = (JSONArray)JSON.parse(new String(restResponse.getContent(), "UTF-8"));
            List<CategoryInfo> result =  new ArrayList<>();
            for(int i = 0;i<jsonOutput.size();i++) {
                JSONObject item = (JSONObject)jsonOutput.get(i);
                JSONObject category_item = (JSONObject)item.get("category");
                CategoryInfo e = new CategoryInfo(category_item);
                result.add(e);
            }
            return result;
            
        }
        catch (ApiException e) {
            throw e;
        }
        catch (Exception e) {
            throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
        }
    }

    /**
     * Merges the listed categories into a new one via /ta/categories/merge/IDs. The new category
     * is read as one JSON object, not from the wrapped array used by flatten and move.
     */
    @Override
    public CategoryInfo mergeToNewCategory(String repository,
                                           List<String> catUIDs) throws
                                                                 CategoryAPIException {
        
        String params = "?";
        
        params += "repository=" + urlEncode(repository);
        params += "&";
        
        params += "catUIDs=" + urlEncode(this.toList(catUIDs));
        
        
        try {
            Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());
            HttpController http = client.getHttpController();
            // The path takes no ID; the category IDs to merge travel only in the catUIDs query
            // value.
            RestResponse restResponse = http.send(new Get("/ta/categories/merge/IDs", header, params));

            if ( restResponse.getCode() != HttpURLConnection.HTTP_OK ) {
                String respMsg = RemoteHelpers.getResponseMsg(restResponse);
                LocMsg locMsg = RemoteHelpers.getLocMsg(restResponse);
                throw new TaClientApiException(locMsg, respMsg, null);
            }
            
            JSONObject jsonOutput;
            jsonOutput = (JSONObject)JSON.parse(new String(restResponse.getContent(), "UTF-8"));
            return new CategoryInfo(jsonOutput);
        }
        catch (ApiException e) {
            throw e;
        }
        catch (Exception e) {
            throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
        }
    }

  // Category Builder
  public void buildCategories(ApiStub remoteAsClient, String projectName, CategoryParams params,
                              ExecutionListener listener) {
      // TaClientUtils.CategoryBuilder turns the project name and params into an AslProgram. This
      // must happen before execution, which takes the finished program.
      AslProgram aslProgram = TaClientUtils.CategoryBuilder.getAslProgram(projectName, params);
      // The program runs on the ApiStub given by the caller, not through this class's client, and
      // the listener is passed along. The method returns nothing, so any outcome reaches the
      // caller only through the listener or an exception.
      TaClientUtils.syncExecuteASL(remoteAsClient, projectName, aslProgram, listener);
  }    

    /**
     * Builds categories on the server with a POST to /ta/categories/build. The body carries
     * repository and, as categoryParams, the JSON form of params. The reply object becomes a
     * BuildCategoriesResult.
     */
    @Override
    public BuildCategoriesResult buildCategories(String repository,
                                                 CategoryParams params) throws
                                                                        CategoryAPIException {
        try {
            Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());
            header.put("Content-Type", "application/json; charset=utf-8");
            
            JSONObject jsonObj = new JSONObject();
            
            jsonObj.put("repository",repository);
            
            
             
                // params.toJSON() is called inside the try. A null params therefore throws a
                // NullPointerException that is wrapped as UNKNOWN_ERROR instead of surfacing raw,
                // unlike the GET methods that read their config before the try.
                jsonObj.put("categoryParams", params.toJSON());
            
    
            
            HttpController http = client.getHttpController();
            Post req = new Post("/ta/categories/build", header, jsonObj.toString().getBytes("UTF-8"));
            // The POST goes through the same HttpController as the GET calls, and the status check
            // is identical.
            RestResponse restResponse = http.send(req);

            if ( restResponse.getCode() != HttpURLConnection.HTTP_OK ) {
                String respMsg = RemoteHelpers.getResponseMsg(restResponse);
                LocMsg locMsg = RemoteHelpers.getLocMsg(restResponse);
                throw new TaClientApiException(locMsg, respMsg, null);
            }
            
            JSONObject jsonOutput;
            jsonOutput = (JSONObject)JSON.parse(new String(restResponse.getContent(), "UTF-8"));
            // BuildCategoriesResult is built straight from the reply object; the result is not
            // unwrapped from a category member the way the array replies are.
            return new BuildCategoriesResult(jsonOutput);
            
        }
        catch (ApiException e) {
            throw e;
        }
        catch (Exception e) {
            throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
        }
        
    }

    /**
     * Builds a single category from one term via /ta/categories/build/fromTerm. The body holds
     * repository, categoryParams and term. The reply is one category object.
     */
    @Override
    public CategoryInfo buildCategories(String repository,
                                        CategoryParams params,
                                        String term,
                                        String type) throws
                                                     CategoryAPIException {
        try {
            Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());
            header.put("Content-Type", "application/json; charset=utf-8");
            
            JSONObject jsonObj = new JSONObject();
            
            jsonObj.put("repository",repository);
            
            
             
                jsonObj.put("categoryParams", params.toJSON());
            
    
            // term goes into the JSON body as a string value. It therefore needs no URL encoding,
            // unlike the query values elsewhere in this class.
            jsonObj.put("term",term);
        
            
            HttpController http = client.getHttpController();
            Post req = new Post("/ta/categories/build/fromTerm", header, jsonObj.toString().getBytes("UTF-8"));
            // Besides the path, the request differs from the plain build only in the extra term
            // member.
            RestResponse restResponse = http.send(req);

            if ( restResponse.getCode() != HttpURLConnection.HTTP_OK ) {
                String respMsg = RemoteHelpers.getResponseMsg(restResponse);
                LocMsg locMsg = RemoteHelpers.getLocMsg(restResponse);
                throw new TaClientApiException(locMsg, respMsg, null);
            }
            
            JSONObject jsonOutput;
            jsonOutput = (JSONObject)JSON.parse(new String(restResponse.getContent(), "UTF-8"));
            return new CategoryInfo(jsonOutput);
            
        }
        catch (ApiException e) {
            throw e;
        }
        catch (Exception e) {
            throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
        }
        
    }

    /**
     * Extends existing categories with a POST to /ta/categories/extend. The categories from the
     * reply array are returned in order, each unwrapped from its category member.
     */
    @Override
    public List<CategoryInfo> extendCategories(String repository,
                                               CategoryParams params,
                                               List<String> catUIDs) throws
                                                                     CategoryAPIException {
        try {
            Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());
            header.put("Content-Type", "application/json; charset=utf-8");
            
            JSONObject jsonObj = new JSONObject();
            
            jsonObj.put("repository",repository);
            
            
             
                // catUIDs are sent as one comma-joined string inside the JSON, not as a JSON
                // array; for IDs a and b the member is the string a,b. Because toList runs inside
                // the try here, a NullPointerException from a null element is wrapped as
                // UNKNOWN_ERROR.
                jsonObj.put("catUIDs", this.toList(catUIDs));
            
    
             
                // The params JSON is added after catUIDs. A null params fails inside the try like
                // the build calls.
                jsonObj.put("categoryParams", params.toJSON());
            
    
            
            HttpController http = client.getHttpController();
            Post req = new Post("/ta/categories/extend", header, jsonObj.toString().getBytes("UTF-8"));
            RestResponse restResponse = http.send(req);

            if ( restResponse.getCode() != HttpURLConnection.HTTP_OK ) {
                String respMsg = RemoteHelpers.getResponseMsg(restResponse);
                LocMsg locMsg = RemoteHelpers.getLocMsg(restResponse);
                throw new TaClientApiException(locMsg, respMsg, null);
            }
            
            JSONArray jsonOutput;
            jsonOutput = (JSONArray)JSON.parse(new String(restResponse.getContent(), "UTF-8"));
            List<CategoryInfo> result =  new ArrayList<>();
            for(int i = 0;i<jsonOutput.size();i++) {
                JSONObject item = (JSONObject)jsonOutput.get(i);
                JSONObject category_item = (JSONObject)item.get("category");
                CategoryInfo e = new CategoryInfo(category_item);
                result.add(e);
            }
            return result;
            
        }
        catch (ApiException e) {
            throw e;
        }
        catch (Exception e) {
            throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
        }
        
    }

    /**
     * Adds descriptors to a category through /ta/descriptors/add without a position; the index
     * variant further down uses /ta/descriptors/add/index. The updated category comes back as one
     * object.
     */
    @Override
    public CategoryInfo addDescriptors(String repository, String catUID,
                                       List<String> descriptors) throws
                                                                 CategoryAPIException {
        
        String params = "?";
        
        params += "repository=" + urlEncode(repository);
        params += "&";
        
        params += "catUID=" + urlEncode(catUID);
        params += "&";
        
        // All three pairs are always sent; a null descriptors list becomes an empty joined value
        // rather than a dropped key.
        params += "descriptors=" + urlEncode(this.toList(descriptors));
        
        
        try {
            Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());
            HttpController http = client.getHttpController();
            // The path is under /ta/descriptors rather than /ta/categories, but headers and error
            // handling are the same.
            RestResponse restResponse = http.send(new Get("/ta/descriptors/add", header, params));

            if ( restResponse.getCode() != HttpURLConnection.HTTP_OK ) {
                String respMsg = RemoteHelpers.getResponseMsg(restResponse);
                LocMsg locMsg = RemoteHelpers.getLocMsg(restResponse);
                throw new TaClientApiException(locMsg, respMsg, null);
            }
            
            JSONObject jsonOutput;
            jsonOutput = (JSONObject)JSON.parse(new String(restResponse.getContent(), "UTF-8"));
            return new CategoryInfo(jsonOutput);
        }
        catch (ApiException e) {
            throw e;
        }
        catch (Exception e) {
            throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
        }
    }

    /**
     * Removes the listed descriptors from a category via /ta/descriptors/remove and returns the
     * category object from the reply. The query has the same three pairs as addDescriptors.
     */
    @Override
    public CategoryInfo removeDescriptors(String repository, String catUID,
                                          List<String> descriptors) throws
                                                                    CategoryAPIException {
        
        String params = "?";
        
        params += "repository=" + urlEncode(repository);
        params += "&";
        
        params += "catUID=" + urlEncode(catUID);
        params += "&";
        
        params += "descriptors=" + urlEncode(this.toList(descriptors));
        
        
        try {
            Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());
            HttpController http = client.getHttpController();
            // The reply is read as a single category object, like addDescriptors.
            RestResponse restResponse = http.send(new Get("/ta/descriptors/remove", header, params));

            if ( restResponse.getCode() != HttpURLConnection.HTTP_OK ) {
                String respMsg = RemoteHelpers.getResponseMsg(restResponse);
                LocMsg locMsg = RemoteHelpers.getLocMsg(restResponse);
                throw new TaClientApiException(locMsg, respMsg, null);
            }
            
            JSONObject jsonOutput;
            jsonOutput = (JSONObject)JSON.parse(new String(restResponse.getContent(), "UTF-8"));
            return new CategoryInfo(jsonOutput);
        }
        catch (ApiException e) {
            throw e;
        }
        catch (Exception e) {
            throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
        }
    }

    /**
     * Moves descriptors from catUID to targetCatUID via /ta/descriptors/move. Four pairs are
     * always sent, in the order repository, catUID, descriptors, targetCatUID. The single category
     * in the reply is returned as is.
     */
    @Override
    public CategoryInfo moveDescriptors(String repository, String catUID,
                                        List<String> descriptors,
                                        String targetCatUID) throws
                                                             CategoryAPIException {
        
        String params = "?";
        
        params += "repository=" + urlEncode(repository);
        params += "&";
        
        params += "catUID=" + urlEncode(catUID);
        params += "&";
        
        params += "descriptors=" + urlEncode(this.toList(descriptors));
        params += "&";
        
        // targetCatUID is not checked against catUID here; a move onto the same category is sent
        // like any other.
        params += "targetCatUID=" + urlEncode(targetCatUID);
        
        
        try {
            Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());
            HttpController http = client.getHttpController();
            RestResponse restResponse = http.send(new Get("/ta/descriptors/move", header, params));

            if ( restResponse.getCode() != HttpURLConnection.HTTP_OK ) {
                String respMsg = RemoteHelpers.getResponseMsg(restResponse);
                LocMsg locMsg = RemoteHelpers.getLocMsg(restResponse);
                throw new TaClientApiException(locMsg, respMsg, null);
            }
            
            JSONObject jsonOutput;
            jsonOutput = (JSONObject)JSON.parse(new String(restResponse.getContent(), "UTF-8"));
            return new CategoryInfo(jsonOutput);
        }
        catch (ApiException e) {
            throw e;
        }
        catch (Exception e) {
            throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
        }
    }

    /**
     * Renames a category through /ta/category/rename. catUID, name, label and annotation are each
     * optional and left out when null. A call with only a label sends ?repository=<r>&label=<l>.
     */
    @Override
    public CategoryInfo renameCategory(String repository, String catUID,
                                       String name, String label,
                                       String annotation) throws
                                                          CategoryAPIException {
        
        String params = "?";
        
        params += "repository=" + urlEncode(repository);
        if ( catUID != null ) {
            params += "&";
            params += "catUID=" + urlEncode(catUID);
        }
        if ( name != null ) {
            params += "&";
            params += "name=" + urlEncode(name);
        }
        if ( label != null ) {
            params += "&";
            params += "label=" + urlEncode(label);
        }
        if ( annotation != null ) {
            params += "&";
            params += "annotation=" + urlEncode(annotation);
        }
        
        
        try {
            Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());
            HttpController http = client.getHttpController();
            // The reply is read as one category object, as in updateCategory.
            RestResponse restResponse = http.send(new Get("/ta/category/rename", header, params));

            if ( restResponse.getCode() != HttpURLConnection.HTTP_OK ) {
                String respMsg = RemoteHelpers.getResponseMsg(restResponse);
                LocMsg locMsg = RemoteHelpers.getLocMsg(restResponse);
                throw new TaClientApiException(locMsg, respMsg, null);
            }
            
            JSONObject jsonOutput;
            jsonOutput = (JSONObject)JSON.parse(new String(restResponse.getContent(), "UTF-8"));
            return new CategoryInfo(jsonOutput);
        }
        catch (ApiException e) {
            throw e;
        }
        catch (Exception e) {
            throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
        }
    }

    /**
     * Sets a category's code via /ta/category/code. All three pairs are always sent, so a null
     * code is passed to urlEncode instead of being dropped as in updateCategory.
     */
    @Override
    public CategoryInfo setCategoryCode(String repository, String catUID,
                                        String code) throws
                                                     CategoryAPIException {
        
        String params = "?";
        
        params += "repository=" + urlEncode(repository);
        params += "&";
        
        params += "catUID=" + urlEncode(catUID);
        params += "&";
        
        params += "code=" + urlEncode(code);
        
        
        try {
            Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());
            HttpController http = client.getHttpController();
            // The category comes back as one object; the new code is whatever that object carries.
            RestResponse restResponse = http.send(new Get("/ta/category/code", header, params));

            if ( restResponse.getCode() != HttpURLConnection.HTTP_OK ) {
                String respMsg = RemoteHelpers.getResponseMsg(restResponse);
                LocMsg locMsg = RemoteHelpers.getLocMsg(restResponse);
                throw new TaClientApiException(locMsg, respMsg, null);
            }
            
            JSONObject jsonOutput;
            jsonOutput = (JSONObject)JSON.parse(new String(restResponse.getContent(), "UTF-8"));
            return new CategoryInfo(jsonOutput);
        }
        catch (ApiException e) {
            throw e;
        }
        catch (Exception e) {
            throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
        }
    }

    /**
     * Attaches the listed categories as subcategories of catUID via /ta/subcategories/add and
     * returns the parent category from the reply. subcatIds travel as one comma-joined value.
     */
    @Override
    public CategoryInfo addSubcategories(String repository, String catUID,
                                         List<String> subcatIds) throws
                                                                 CategoryAPIException {
        
        String params = "?";
        
        params += "repository=" + urlEncode(repository);
        params += "&";
        
        params += "catUID=" + urlEncode(catUID);
        params += "&";
        
        params += "subcatIds=" + urlEncode(this.toList(subcatIds));
        
        
        try {
            Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());
            HttpController http = client.getHttpController();
            // The reply is a single object, not a list of the added subcategories.
            RestResponse restResponse = http.send(new Get("/ta/subcategories/add", header, params));

            if ( restResponse.getCode() != HttpURLConnection.HTTP_OK ) {
                String respMsg = RemoteHelpers.getResponseMsg(restResponse);
                LocMsg locMsg = RemoteHelpers.getLocMsg(restResponse);
                throw new TaClientApiException(locMsg, respMsg, null);
            }
            
            JSONObject jsonOutput;
            jsonOutput = (JSONObject)JSON.parse(new String(restResponse.getContent(), "UTF-8"));
            return new CategoryInfo(jsonOutput);
        }
        catch (ApiException e) {
            throw e;
        }
        catch (Exception e) {
            throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
        }
    }

    /**
     * Counterpart of addSubcategories: it sends the same three pairs to /ta/subcategories/remove
     * and reads the reply the same way.
     */
    @Override
    public CategoryInfo removeSubcategories(String repository, String catUID,
                                            List<String> subcatIds) throws
                                                                    CategoryAPIException {
        
        String params = "?";
        
        params += "repository=" + urlEncode(repository);
        params += "&";
        
        params += "catUID=" + urlEncode(catUID);
        params += "&";
        
        params += "subcatIds=" + urlEncode(this.toList(subcatIds));
        
        
        try {
            Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());
            HttpController http = client.getHttpController();
            // A null element in subcatIds has already failed in toList before this request,
            // outside the try.
            RestResponse restResponse = http.send(new Get("/ta/subcategories/remove", header, params));

            if ( restResponse.getCode() != HttpURLConnection.HTTP_OK ) {
                String respMsg = RemoteHelpers.getResponseMsg(restResponse);
                LocMsg locMsg = RemoteHelpers.getLocMsg(restResponse);
                throw new TaClientApiException(locMsg, respMsg, null);
            }
            
            JSONObject jsonOutput;
            jsonOutput = (JSONObject)JSON.parse(new String(restResponse.getContent(), "UTF-8"));
            return new CategoryInfo(jsonOutput);
        }
        catch (ApiException e) {
            throw e;
        }
        catch (Exception e) {
            throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
        }
    }

    /**
     * Clears the repository's category store via /ta/categories/clearstore, sending only the
     * repository, and returns the single category object in the reply. Unlike in getRootCategory,
     * an empty body is not turned into null here.
     */
    @Override
    public CategoryInfo clearStore(String repository) throws
                                                      CategoryAPIException {
        
        String params = "?";
        
        params += "repository=" + urlEncode(repository);
        
        
        try {
            Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());
            HttpController http = client.getHttpController();
            // The call changes server state, yet it is sent as a GET like the other operations
            // here.
            RestResponse restResponse = http.send(new Get("/ta/categories/clearstore", header, params));

            if ( restResponse.getCode() != HttpURLConnection.HTTP_OK ) {
                String respMsg = RemoteHelpers.getResponseMsg(restResponse);
                LocMsg locMsg = RemoteHelpers.getLocMsg(restResponse);
                throw new TaClientApiException(locMsg, respMsg, null);
            }
            
            JSONObject jsonOutput;
            jsonOutput = (JSONObject)JSON.parse(new String(restResponse.getContent(), "UTF-8"));
            return new CategoryInfo(jsonOutput);
        }
        catch (ApiException e) {
            throw e;
        }
        catch (Exception e) {
            throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
        }
    }

    /**
     * Imports categories from SPSSML text with a POST to /ta/categories/import. The SPSSML
     * document is a plain string member of the JSON body, beside repository and the config's JSON.
     * The reply array is unwrapped like the one from createCategories.
     */
    @Override
    public List<CategoryInfo> importCategories(String repository,
                                               ImportCategoriesConfig importCategoriesConfig,
                                               String spssml) throws
                                                              CategoryAPIException {
        try {
            Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());
            header.put("Content-Type", "application/json; charset=utf-8");
            
            JSONObject jsonObj = new JSONObject();
            
            jsonObj.put("repository",repository);
            
            
             
                // importCategoriesConfig.toJSON() runs inside the try, so a null config is wrapped
                // as UNKNOWN_ERROR.
                jsonObj.put("importCategoriesConfig", importCategoriesConfig.toJSON());
            
    
            // The SPSSML text is embedded as a JSON string, so the JSON serialiser, not urlEncode,
            // handles any quotes or markup in it.
            jsonObj.put("spssml",spssml);
        
            
            HttpController http = client.getHttpController();
            Post req = new Post("/ta/categories/import", header, jsonObj.toString().getBytes("UTF-8"));
            // The whole document travels in the request body, so its size is not limited by the
            // query-string construction used for the GET calls.
            RestResponse restResponse = http.send(req);

            if ( restResponse.getCode() != HttpURLConnection.HTTP_OK ) {
                String respMsg = RemoteHelpers.getResponseMsg(restResponse);
                LocMsg locMsg = RemoteHelpers.getLocMsg(restResponse);
                throw new TaClientApiException(locMsg, respMsg, null);
            }
            
            JSONArray jsonOutput;
            jsonOutput = (JSONArray)JSON.parse(new String(restResponse.getContent(), "UTF-8"));
            List<CategoryInfo> result =  new ArrayList<>();
            for(int i = 0;i<jsonOutput.size();i++) {
                JSONObject item = (JSONObject)jsonOutput.get(i);
                JSONObject category_item = (JSONObject)item.get("category");
                CategoryInfo e = new CategoryInfo(category_item);
                result.add(e);
            }
            return result;
            
        }
        catch (ApiException e) {
            throw e;
        }
        catch (Exception e) {
            throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
        }
        
    }

    /**
     * Exports categories with a POST to /ta/categories/export. Paging goes in the JSON body as
     * pageNum and perPage, not in a query string. The reply is returned as raw UTF-8 text without
     * parsing, so the caller receives whatever format the server produced.
     */
    @Override
    public String exportCategories(String repository,
                                   ExportCategoriesConfig exportParams,
                                   String linguisticRessourcesSPSSML, int _pageNum, int _perPage) throws
                                                                                     CategoryAPIException {
        try {
            Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());
            header.put("Content-Type", "application/json; charset=utf-8");
            
            JSONObject jsonObj = new JSONObject();
            
            jsonObj.put("repository",repository);
            
            
             
                // A null exportParams throws inside the try here and is wrapped as UNKNOWN_ERROR.
                jsonObj.put("exportCategoriesConfig", exportParams.toJSON());
            
    
            jsonObj.put("linguisticRessourcesSPSSML",linguisticRessourcesSPSSML);
        
            
            // The int is autoboxed to an Integer when put, so pageNum 3 is stored in the body as
            // the number 3, not the string "3".
            jsonObj.put("pageNum",_pageNum);
        
            
            jsonObj.put("perPage",_perPage);
        
            
            HttpController http = client.getHttpController();
            Post req = new Post("/ta/categories/export", header, jsonObj.toString().getBytes("UTF-8"));
            RestResponse restResponse = http.send(req);

            if ( restResponse.getCode() != HttpURLConnection.HTTP_OK ) {
                String respMsg = RemoteHelpers.getResponseMsg(restResponse);
                LocMsg locMsg = RemoteHelpers.getLocMsg(restResponse);
                throw new TaClientApiException(locMsg, respMsg, null);
            }
            
            String jsonOutput;
            // Only the status is checked. The body is decoded but not validated, so an empty 200
            // reply yields an empty string.
            jsonOutput = new String(restResponse.getContent(), "UTF-8");
            return jsonOutput;
        }
        catch (ApiException e) {
            throw e;
        }
        catch (Exception e) {
            throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
        }
    }

    /**
     * Adds descriptors at a given position via /ta/descriptors/add/index. index is appended
     * directly as decimal text without urlEncode; an int's text holds only digits and an optional
     * minus sign, so index -1 gives index=-1. Any range check on the index is left to the server.
     */
    @Override
    public CategoryInfo addDescriptors(String repository, String catUID,
                                       int index,
                                       List<String> descriptors) throws
                                                                 CategoryAPIException {
        
        String params = "?";
        
        params += "repository=" + urlEncode(repository);
        params += "&";
        
        params += "catUID=" + urlEncode(catUID);
        params += "&";
        
        params += "index=" + index;
        params += "&";
        
        params += "descriptors=" + urlEncode(this.toList(descriptors));
        
        
        try {
            Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());
            HttpController http = client.getHttpController();
            // The reply is the updated category as one object, read the same way as the
            // addDescriptors variant without an index.
            RestResponse restResponse = http.send(new Get("/ta/descriptors/add/index", header, params));

            if ( restResponse.getCode() != HttpURLConnection.HTTP_OK ) {
                String respMsg = RemoteHelpers.getResponseMsg(restResponse);
                LocMsg locMsg = RemoteHelpers.getLocMsg(restResponse);
                throw new TaClientApiException(locMsg, respMsg, null);
            }
            
            JSONObject jsonOutput;
            jsonOutput = (JSONObject)JSON.parse(new String(restResponse.getContent(), "UTF-8"));
            return new CategoryInfo(jsonOutput);
        }
        catch (ApiException e) {
            throw e;
        }
        catch (Exception e) {
            throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
        }
    }

    /**
     * Asks the server to assign codes to categories via /ta/categories/codes, with sort options
     * taken from sortConfig. It returns nothing; only a status other than 200 signals failure.
     */
    @Override
    public void autogenerateCategoryCodes(String repository,
                                          CategorySortConfig sortConfig) throws
                                                                         CategoryAPIException {
        
        String params = "?";
        
        params += "repository=" + urlEncode(repository);
        
        
        // Unlike the getters, this method accepts a null sortConfig, which just sends repository
        // alone.
        if(sortConfig != null){
            Properties props = sortConfig.toProperties();
            Enumeration keys = props.propertyNames();
            while ( keys.hasMoreElements() )
            {
                String name = (String)keys.nextElement();
                String value = props.getProperty(name);
                params += "&";
                params += name + "=" + urlEncode(value);
            }
        }
        
        
        try {
            Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());
            HttpController http = client.getHttpController();
            // The reply body is not read; a 200 status is taken as success.
            RestResponse restResponse = http.send(new Get("/ta/categories/codes", header, params));

            if ( restResponse.getCode() != HttpURLConnection.HTTP_OK ) {
                String respMsg = RemoteHelpers.getResponseMsg(restResponse);
                LocMsg locMsg = RemoteHelpers.getLocMsg(restResponse);
                throw new TaClientApiException(locMsg, respMsg, null);
            }
            
            return ;
        }
        catch (ApiException e) {
            throw e;
        }
        catch (Exception e) {
            throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
        }
    }

    // Joins the values with commas; null gives an empty string.
    private String toList(Collection<String> descriptors) {
        // The separator test looks at the text built so far, not at the element count, so leading
        // empty strings add nothing: ["", "b"] gives "b", and ["a", "b", "c"] gives "a,b,c".
        String result = "";
        if ( descriptors != null ) {
            for (String descriptor : descriptors) {
                if ( !result.isEmpty() ) {
                    result += ",";
                }
                // toString on a null element throws a NullPointerException. In most callers toList
                // runs before the try, so that exception reaches the caller unwrapped.
                result += descriptor.toString();
            }
        }
        return result;
    }

    /**
     * Looks up types for the given lead terms via /ta/categories/gettypes and returns the reply as
     * a list of strings. The terms are joined with commas into one value. Nothing here relates
     * each returned string to a lead term by position.
     */
    @Override
    public List<String> getTypes(String repository,
                                 List<String> leadTerms) throws
                                                         CategoryAPIException {
        
        String params = "?";
        
        params += "repository=" + urlEncode(repository);
        params += "&";
        
        params += "leadTerms=" + urlEncode(this.toList(leadTerms));
        
        
        try {
            Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());
            HttpController http = client.getHttpController();
            // The reply must be a JSON array of strings, checked by the casts below.
            RestResponse restResponse = http.send(new Get("/ta/categories/gettypes", header, params));

            if ( restResponse.getCode() != HttpURLConnection.HTTP_OK ) {
                String respMsg = RemoteHelpers.getResponseMsg(restResponse);
                LocMsg locMsg = RemoteHelpers.getLocMsg(restResponse);
                throw new TaClientApiException(locMsg, respMsg, null);
            }
            
            JSONArray jsonOutput;
            jsonOutput = (JSONArray)JSON.parse(new String(restResponse.getContent(), "UTF-8"));
            List<String> result =  new ArrayList<>();
            for(int i = 0;i<jsonOutput.size();i++) {
                // Each element is cast to String, so a non-string entry throws ClassCastException,
                // which is wrapped as UNKNOWN_ERROR.
                String item = (String)jsonOutput.get(i);
                result.add(item);
            }
            return result;
        }
        catch (ApiException e) {
            throw e;
        }
        catch (Exception e) {
            throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
        }
    }

    /**
     * Sends one rule as text in the rule query parameter to /ta/categories/testrule and returns
     * the evaluation as a TestRuleResult. repository and rule are both always sent.
     */
    @Override
    public TestRuleResult testRule(String repository,
                                   String rule) throws
                                                CategoryAPIException {
        
        String params = "?";
        
        params += "repository=" + urlEncode(repository);
        params += "&";
        
        params += "rule=" + urlEncode(rule);
        
        
        try {
            Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());
            HttpController http = client.getHttpController();
            // The rule text travels in the query string, so its encoded length adds directly to
            // the request line.
            RestResponse restResponse = http.send(new Get("/ta/categories/testrule", header, params));

            if ( restResponse.getCode() != HttpURLConnection.HTTP_OK ) {
                String respMsg = RemoteHelpers.getResponseMsg(restResponse);
                LocMsg locMsg = RemoteHelpers.getLocMsg(restResponse);
                throw new TaClientApiException(locMsg, respMsg, null);
            }
            
            JSONObject jsonOutput;
            jsonOutput = (JSONObject)JSON.parse(new String(restResponse.getContent(), "UTF-8"));
            // TestRuleResult is created empty and then filled by fromJSON, unlike CategoryInfo,
            // which takes the JSON in its constructor. The two steps must stay in this order.
            TestRuleResult result =  new TestRuleResult();
            result.fromJSON(jsonOutput);
            return result;
        }
        catch (ApiException e) {
            throw e;
        }
        catch (Exception e) {
            throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
        }
    }

}
