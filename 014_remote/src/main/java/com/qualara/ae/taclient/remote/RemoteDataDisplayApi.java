package com.qualara.ae.taclient.remote;

import com.ibm.json.java.JSON;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.TLAInfo;
import com.ibm.spss.textanalytics.TermInfo;
import com.ibm.spss.textanalytics.datadisplay.DataDisplayAPI;
import com.ibm.spss.textanalytics.datadisplay.DataDisplayAPIException;
import com.ibm.spss.textanalytics.datadisplay.DocInfoWithCats;
import com.qualara.ae.client.exception.ApiException;
import com.qualara.ae.client.remote.RestResponse;
import com.qualara.ae.codes.ApplicationCode;
import com.qualara.ae.taclient.DataDisplayClientApi;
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
 * Client-side implementation of DataDisplayClientApi that turns each call into an HTTP GET on a
 * "/ta/..." path, sent through the RemoteTaClient's HttpController. Only an HTTP 200 counts as
 * success. Any failure inside the request block reaches the caller as an ApiException: either one
 * passed through unchanged, or a TaClientApiException built here.
 */
public class RemoteDataDisplayApi implements DataDisplayClientApi {
    /**
     * Every request reads its locale and HttpController from this client at call time. A locale
     * change on the client therefore affects the next request, not the ones already sent.
     */
    private RemoteTaClient client;

    /**
     * The client is stored as given and not checked. A null client fails only when the first
     * request calls getLocale() inside the try block, and it then surfaces wrapped as
     * UNKNOWN_ERROR.
     */
    public RemoteDataDisplayApi(RemoteTaClient client) {
        this.client = client;
    }
    
    /**
     * Builds the query from repository, paging, every display-config property and the selected
     * category UIDs, then maps the JSON object reply onto a PagedResult. The paging values are
     * sent as plain decimal text and are not range-checked here; for example, pageNum 0 and
     * perPage 25 go out as "pageNum=0&perPage=25".
     */
    @Override
    public PagedResult<DocInfoWithCats> getMatchingDocInfoForCategories(String repository, DataDisplayAPI.DataDisplayConfig config, List<String> userSelectedCatUIDS, int _pageNum, int _perPage) throws DataDisplayAPIException {
        // Construct URL parameters
        String params = "?";
        
        // Add repository name
        params += "repository=" + RemoteHelpers.urlEncode(repository);
        // The query string begins with "?" and every later parameter is preceded by "&". Get
        // therefore receives a complete query suffix rather than bare pairs, so a new parameter
        // must keep that "&" prefix.
        params += "&";
        
        // Add pageNum and perPage
        params += "pageNum=" + Integer.toString(_pageNum);
        params += "&";
        params += "perPage=" + Integer.toString(_perPage);

        // Add the display config parameters
        Properties props = config.toProperties();
        // propertyNames() also returns names that exist only in the Properties defaults, so those
        // are sent too. The order comes from a hash table and is not fixed, so the server must not
        // depend on parameter order. Only the value is URL-encoded; the name is appended as-is. A
        // null config throws NullPointerException here, before the try block, so it is not
        // wrapped.
        Enumeration<?> names = props.propertyNames();
        while (names.hasMoreElements()) {
            String name = (String)names.nextElement();
            String value = props.getProperty(name);
            params += "&";
            params += name + "=" + RemoteHelpers.urlEncode(value);
        }

        // Add the comma-separated list of category UIDs
        params += "&";
        // This runs before the try block. A null list throws NullPointerException out of toList
        // unwrapped, while an empty list sends "userSelectedCatUIDS=" with no value.
        params += "userSelectedCatUIDS=" + toList(userSelectedCatUIDS);

        // Process the request and handle any exceptions.
        try {
            // Create the request header map for the client's locale
            Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());

            // Send the request via GET.
            HttpController http = client.getHttpController();
            // The request is a GET, so every argument travels in the URL. A large config or a long
            // UID list grows the URL length with it.
            RestResponse response = http.send(
                    new Get("/ta/matchingDocInfoForCategories", header, params));

            // If a return code other than 200 was returned, get the message/locmsg and throw an exception.
            if (response.getCode() != HttpURLConnection.HTTP_OK) {
                // Any status other than 200 is treated as failure, including other 2xx codes. The
                // server's message and localized message are carried into the exception, with no
                // cause attached.
                String message = RemoteHelpers.getResponseMsg(response);
                LocMsg msg = RemoteHelpers.getLocMsg(response);
                throw new TaClientApiException(msg, message, null);
            }

            // Convert the result in the JSON string to a JSONObject
            JSONObject entries = (JSONObject)JSON.parse(new String(response.getContent(), "UTF-8"));

            // Build the paged result from the JSON data
            // The PagedResult is built directly from the parsed object. If the body is not a JSON
            // object, the cast fails and the caller sees a TaClientApiException with
            // UNKNOWN_ERROR.
            return new PagedResult<DocInfoWithCats>(DocInfoWithCats.class, entries);
        }
        catch (ApiException e) {
            // Simply re-throw ApiExceptions.
            throw e;
        }
        catch (Exception e) {
            // If an Exception was thrown, handle and re-throw it.
            throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
        }        
    }
    
    /**
     * Same request shape as the category lookup, plus a single category UID encoded as its own
     * parameter and the descriptors as a comma list. Parameter names here are case-sensitive on
     * the wire: "userSelectedCatUID" here differs from "userSelectedCatUIDS" above.
     */
    @Override
    public PagedResult<DocInfoWithCats> getMatchingDocInfoForDescriptors(String repository, DataDisplayAPI.DataDisplayConfig config, String userSelectedCatUID, List<String> userSelectedDescriptors, int _pageNum, int _perPage) throws DataDisplayAPIException {
        // Construct URL parameters
        String params = "?";
        
        // Add repository name
        params += "repository=" + RemoteHelpers.urlEncode(repository);
        // The single UID is URL-encoded before paging is added. The "&" after it separates it from
        // "pageNum".
        params += "&";

        // Add the selected cat ID
        params += "userSelectedCatUID=" + RemoteHelpers.urlEncode(userSelectedCatUID);
        params += "&";
        
        // Add pageNum and perPage
        params += "pageNum=" + Integer.toString(_pageNum);
        params += "&";
        params += "perPage=" + Integer.toString(_perPage);

        // Add the display config parameters
        Properties props = config.toProperties();
        // Display-config properties, defaults included, are appended in hash order with only their
        // values encoded, as in the category lookup.
        Enumeration<?> names = props.propertyNames();
        while (names.hasMoreElements()) {
            String name = (String)names.nextElement();
            String value = props.getProperty(name);
            params += "&";
            params += name + "=" + RemoteHelpers.urlEncode(value);
        }

        // Add the comma-separated list of descriptors
        params += "&";
        // Descriptors are encoded one by one and joined with commas. A null list throws before the
        // try block and is not wrapped.
        params += "userSelectedDescriptors=" + toList(userSelectedDescriptors);

        // Process the request and handle any exceptions.
        try {
            // Create the request header map for the client's locale
            Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());

            // Send the request via GET.
            HttpController http = client.getHttpController();
            // Sent as a GET to the descriptor endpoint. Only the path and the last list parameter
            // differ from the other paged lookups.
            RestResponse response = http.send(
                    new Get("/ta/matchingDocInfoForDescriptors", header, params));

            // If a return code other than 200 was returned, get the message/locmsg and throw an exception.
            if (response.getCode() != HttpURLConnection.HTTP_OK) {
                // A non-200 reply is turned into a TaClientApiException that carries the server's
                // text and LocMsg.
                String message = RemoteHelpers.getResponseMsg(response);
                LocMsg msg = RemoteHelpers.getLocMsg(response);
                throw new TaClientApiException(msg, message, null);
            }

            // Convert the result in the JSON string to a JSONObject
            JSONObject entries = (JSONObject)JSON.parse(new String(response.getContent(), "UTF-8"));

            // Build the paged result from the JSON data
            // Any parse or cast failure above has already been wrapped as UNKNOWN_ERROR before
            // this point is reached.
            return new PagedResult<DocInfoWithCats>(DocInfoWithCats.class, entries);
        }
        catch (ApiException e) {
            // Simply re-throw ApiExceptions.
            throw e;
        }
        catch (Exception e) {
            // If an Exception was thrown, handle and re-throw it.
            throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
        }        
    }    
    /**
     * Paged lookup by term. The terms go out under "termList", which is the same parameter name
     * the TL-term variant uses; only the endpoint path tells the two apart.
     */
    @Override
    public PagedResult<DocInfoWithCats> getMatchingDocInfoForTerms(String repository, DataDisplayAPI.DataDisplayConfig config, Collection<String> termList, int _pageNum, int _perPage) throws DataDisplayAPIException {
        // Construct URL parameters
        String params = "?";
        
        // Add repository name
        params += "repository=" + RemoteHelpers.urlEncode(repository);
        params += "&";
        
        // Add pageNum and perPage
        params += "pageNum=" + Integer.toString(_pageNum);
        params += "&";
        params += "perPage=" + Integer.toString(_perPage);

        // Add the display config parameters
        Properties props = config.toProperties();
        // The config loop is identical across the paged lookups. Keep the copies in step if the
        // encoding of names or values ever changes.
        Enumeration<?> names = props.propertyNames();
        while (names.hasMoreElements()) {
            String name = (String)names.nextElement();
            String value = props.getProperty(name);
            params += "&";
            params += name + "=" + RemoteHelpers.urlEncode(value);
        }

        // Add the comma-separated list of terms
        params += "&";
        // A Collection of any iteration order is accepted, and the terms are sent in that order.
        params += "termList=" + toList(termList);

        // Process the request and handle any exceptions.
        try {
            // Create the request header map for the client's locale
            Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());

            // Send the request via GET.
            HttpController http = client.getHttpController();
            // GET to the term endpoint; the request header map is built from the client's locale.
            RestResponse response = http.send(
                    new Get("/ta/matchingDocInfoForTerms", header, params));

            // If a return code other than 200 was returned, get the message/locmsg and throw an exception.
            if (response.getCode() != HttpURLConnection.HTTP_OK) {
                // A non-200 status becomes TaClientApiException(msg, message, null).
                String message = RemoteHelpers.getResponseMsg(response);
                LocMsg msg = RemoteHelpers.getLocMsg(response);
                throw new TaClientApiException(msg, message, null);
            }

            // Convert the result in the JSON string to a JSONObject
            JSONObject entries = (JSONObject)JSON.parse(new String(response.getContent(), "UTF-8"));

            // Build the paged result from the JSON data
            // Returns a PagedResult of DocInfoWithCats parsed from the JSON object body.
            return new PagedResult<DocInfoWithCats>(DocInfoWithCats.class, entries);
        }
        catch (ApiException e) {
            // Simply re-throw ApiExceptions.
            throw e;
        }
        catch (Exception e) {
            // If an Exception was thrown, handle and re-throw it.
            throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
        }        
    }    
    /**
     * Paged lookup by type. The types go out under "typeList", which the TL-type variant also
     * uses.
     */
    @Override
    public PagedResult<DocInfoWithCats> getMatchingDocInfoForTypes(String repository, DataDisplayAPI.DataDisplayConfig config, Collection<String> typeList, int _pageNum, int _perPage) throws DataDisplayAPIException {
        // Construct URL parameters
        String params = "?";
        
        // Add repository name
        params += "repository=" + RemoteHelpers.urlEncode(repository);
        params += "&";
        
        // Add pageNum and perPage
        params += "pageNum=" + Integer.toString(_pageNum);
        params += "&";
        params += "perPage=" + Integer.toString(_perPage);

        // Add the display config parameters
        Properties props = config.toProperties();
        // The config properties follow the paging parameters, each preceded by "&".
        Enumeration<?> names = props.propertyNames();
        while (names.hasMoreElements()) {
            String name = (String)names.nextElement();
            String value = props.getProperty(name);
            params += "&";
            params += name + "=" + RemoteHelpers.urlEncode(value);
        }

        // Add the comma-separated list of types
        params += "&";
        // An empty collection still sends "typeList=" with an empty value.
        params += "typeList=" + toList(typeList);

        // Process the request and handle any exceptions.
        try {
            // Create the request header map for the client's locale
            Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());

            // Send the request via GET.
            HttpController http = client.getHttpController();
            // GET to the type endpoint.
            RestResponse response = http.send(
                    new Get("/ta/matchingDocInfoForTypes", header, params));

            // If a return code other than 200 was returned, get the message/locmsg and throw an exception.
            if (response.getCode() != HttpURLConnection.HTTP_OK) {
                // A non-200 status is converted with the server's message.
                String message = RemoteHelpers.getResponseMsg(response);
                LocMsg msg = RemoteHelpers.getLocMsg(response);
                throw new TaClientApiException(msg, message, null);
            }

            // Convert the result in the JSON string to a JSONObject
            JSONObject entries = (JSONObject)JSON.parse(new String(response.getContent(), "UTF-8"));

            // Build the paged result from the JSON data
            // Returns the PagedResult built from the JSON object body.
            return new PagedResult<DocInfoWithCats>(DocInfoWithCats.class, entries);
        }
        catch (ApiException e) {
            // Simply re-throw ApiExceptions.
            throw e;
        }
        catch (Exception e) {
            // If an Exception was thrown, handle and re-throw it.
            throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
        }        
    }    
    /**
     * Paged lookup by TL term. The query layout is the same as for terms, but the path is
     * "/ta/matchingDocInfoForTLTerms".
     */
    @Override
    public PagedResult<DocInfoWithCats> getMatchingDocInfoForTLTerms(String repository, DataDisplayAPI.DataDisplayConfig config, Collection<String> termList, int _pageNum, int _perPage) throws DataDisplayAPIException {
        // Construct URL parameters
        String params = "?";
        
        // Add repository name
        params += "repository=" + RemoteHelpers.urlEncode(repository);
        params += "&";
        
        // Add pageNum and perPage
        params += "pageNum=" + Integer.toString(_pageNum);
        params += "&";
        params += "perPage=" + Integer.toString(_perPage);

        // Add the display config parameters
        Properties props = config.toProperties();
        // Config properties are appended in hash-table order, defaults included.
        Enumeration<?> names = props.propertyNames();
        while (names.hasMoreElements()) {
            String name = (String)names.nextElement();
            String value = props.getProperty(name);
            params += "&";
            params += name + "=" + RemoteHelpers.urlEncode(value);
        }

        // Add the comma-separated list of terms
        params += "&";
        // The terms are sent under "termList", comma-joined and encoded one by one.
        params += "termList=" + toList(termList);

        // Process the request and handle any exceptions.
        try {
            // Create the request header map for the client's locale
            Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());

            // Send the request via GET.
            HttpController http = client.getHttpController();
            // GET to the TL-term endpoint.
            RestResponse response = http.send(
                    new Get("/ta/matchingDocInfoForTLTerms", header, params));

            // If a return code other than 200 was returned, get the message/locmsg and throw an exception.
            if (response.getCode() != HttpURLConnection.HTTP_OK) {
                // A non-200 status is converted with the server's message.
                String message = RemoteHelpers.getResponseMsg(response);
                LocMsg msg = RemoteHelpers.getLocMsg(response);
                throw new TaClientApiException(msg, message, null);
            }

            // Convert the result in the JSON string to a JSONObject
            JSONObject entries = (JSONObject)JSON.parse(new String(response.getContent(), "UTF-8"));

            // Build the paged result from the JSON data
            // Returns the PagedResult parsed from the JSON object body.
            return new PagedResult<DocInfoWithCats>(DocInfoWithCats.class, entries);
        }
        catch (ApiException e) {
            // Simply re-throw ApiExceptions.
            throw e;
        }
        catch (Exception e) {
            // If an Exception was thrown, handle and re-throw it.
            throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
        }        
    }    
    /**
     * Paged lookup by TL type. It uses the same "typeList" parameter as the type lookup, with a
     * different path.
     */
    @Override
    public PagedResult<DocInfoWithCats> getMatchingDocInfoForTLTypes(String repository, DataDisplayAPI.DataDisplayConfig config, Collection<String> typeList, int _pageNum, int _perPage) throws DataDisplayAPIException {
        // Construct URL parameters
        String params = "?";
        
        // Add repository name
        params += "repository=" + RemoteHelpers.urlEncode(repository);
        params += "&";
        
        // Add pageNum and perPage
        params += "pageNum=" + Integer.toString(_pageNum);
        params += "&";
        params += "perPage=" + Integer.toString(_perPage);

        // Add the display config parameters
        Properties props = config.toProperties();
        // Config properties are appended in hash-table order, defaults included.
        Enumeration<?> names = props.propertyNames();
        while (names.hasMoreElements()) {
            String name = (String)names.nextElement();
            String value = props.getProperty(name);
            params += "&";
            params += name + "=" + RemoteHelpers.urlEncode(value);
        }

        // Add the comma-separated list of types
        params += "&";
        // An empty collection sends an empty "typeList" value; a null one throws before the try
        // block.
        params += "typeList=" + toList(typeList);

        // Process the request and handle any exceptions.
        try {
            // Create the request header map for the client's locale
            Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());

            // Send the request via GET.
            HttpController http = client.getHttpController();
            // GET to the TL-type endpoint.
            RestResponse response = http.send(
                    new Get("/ta/matchingDocInfoForTLTypes", header, params));

            // If a return code other than 200 was returned, get the message/locmsg and throw an exception.
            if (response.getCode() != HttpURLConnection.HTTP_OK) {
                // A non-200 status is converted with the server's message.
                String message = RemoteHelpers.getResponseMsg(response);
                LocMsg msg = RemoteHelpers.getLocMsg(response);
                throw new TaClientApiException(msg, message, null);
            }

            // Convert the result in the JSON string to a JSONObject
            JSONObject entries = (JSONObject)JSON.parse(new String(response.getContent(), "UTF-8"));

            // Build the paged result from the JSON data
            // Returns the PagedResult parsed from the JSON object body.
            return new PagedResult<DocInfoWithCats>(DocInfoWithCats.class, entries);
        }
        catch (ApiException e) {
            // Simply re-throw ApiExceptions.
            throw e;
        }
        catch (Exception e) {
            // If an Exception was thrown, handle and re-throw it.
            throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
        }        
    }    
    /**
     * Fetches one document's text for the given categories. The reply body is returned as a UTF-8
     * string with no JSON parsing.
     */
    @Override
    public String getDocumentTextForCategories(String repositoryId, List<String> userSelectedCatUIDs, long idoc) throws DataDisplayAPIException {
        // Construct URL parameters
        String params = "?";
        
        // Add repository name
        params += "repository=" + RemoteHelpers.urlEncode(repositoryId);
        // There is no paging and no config here: just the repository, the UID list and the
        // document number.
        params += "&";
        
        // Add the list of cat UID's
        params += "userSelectedCatUIDs=" + toList(userSelectedCatUIDs);
        params += "&";
        
        // Add the doc ID ('idoc')
        params += "idoc=" + new Long(idoc).toString();

        // Process the request and handle any exceptions.
        try {
            // Create the request header map for the client's locale
            Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());

            // Send the request via GET.
            HttpController http = client.getHttpController();
            // GET to the category document-text endpoint.
            RestResponse response = http.send(
                    new Get("/ta/documentTextForCategories", header, params));

            // If a return code other than 200 was returned, get the message/locmsg and throw an exception.
            if (response.getCode() != HttpURLConnection.HTTP_OK) {
                // A non-200 status is converted with the server's message.
                String message = RemoteHelpers.getResponseMsg(response);
                LocMsg msg = RemoteHelpers.getLocMsg(response);
                throw new TaClientApiException(msg, message, null);
            }

            // Decode the response body as a UTF-8 string
            // The body is returned as decoded. An empty body yields an empty string, not null.
            return new String(response.getContent(), "UTF-8");
        }
        catch (ApiException e) {
            // Simply re-throw ApiExceptions.
            throw e;
        }
        catch (Exception e) {
            // If an Exception was thrown, handle and re-throw it.
            throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
        }        
    }    
    /**
     * This overload takes bJsonMode but sends no request, and it returns null.
     */
    @Override
    public String getDocumentTextForCategories(String repository, List<String> userSelectedCatUIDs, long idoc, boolean bJsonMode) throws DataDisplayAPIException {
        return null;
    }    
    /**
     * Fetches document text for descriptors; the body is returned as UTF-8 text.
     */
    @Override
    public String getDocumentTextForDescriptors(String repositoryId, List<String> userSelectedDescriptors, long idoc) throws DataDisplayAPIException {
        // Construct URL parameters
        String params = "?";
        
        // Add repository name
        params += "repository=" + RemoteHelpers.urlEncode(repositoryId);
        // The descriptors follow the repository and are comma-joined, each encoded.
        params += "&";
        
        // Add the list of descriptors
        params += "userSelectedDescriptors=" + toList(userSelectedDescriptors);
        params += "&";
        
        // Add the doc ID ('idoc')
        params += "idoc=" + new Long(idoc).toString();

        // Process the request and handle any exceptions.
        try {
            // Create the request header map for the client's locale
            Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());

            // Send the request via GET.
            HttpController http = client.getHttpController();
            // GET to the descriptor document-text endpoint.
            RestResponse response = http.send(
                    new Get("/ta/documentTextForDescriptors", header, params));

            // If a return code other than 200 was returned, get the message/locmsg and throw an exception.
            if (response.getCode() != HttpURLConnection.HTTP_OK) {
                // A non-200 status is converted with the server's message.
                String message = RemoteHelpers.getResponseMsg(response);
                LocMsg msg = RemoteHelpers.getLocMsg(response);
                throw new TaClientApiException(msg, message, null);
            }

            // Decode the response body as a UTF-8 string
            // Returns the raw decoded body.
            return new String(response.getContent(), "UTF-8");
        }
        catch (ApiException e) {
            // Simply re-throw ApiExceptions.
            throw e;
        }
        catch (Exception e) {
            // If an Exception was thrown, handle and re-throw it.
            throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
        }        
    }    
    /**
     * This overload sends no request and returns null.
     */
    @Override
    public String getDocumentTextForDescriptors(String repository, List<String> userSelectedDescriptors, long idoc, boolean bJsonMode) throws DataDisplayAPIException {
        return null;
    }    
    /**
     * Fetches document text for terms, sent under "userSelectedTerms".
     */
    @Override
    public String getDocumentTextForTerms(String repositoryId, List<String> userSelectedTerms, long idoc) throws DataDisplayAPIException {
        // Construct URL parameters
        String params = "?";
        
        // Add repository name
        params += "repository=" + RemoteHelpers.urlEncode(repositoryId);
        // The "&" separates the repository from the term list.
        params += "&";
        
        // Add the list of terms
        params += "userSelectedTerms=" + toList(userSelectedTerms);
        params += "&";
        
        // Add the doc ID ('idoc')
        params += "idoc=" + new Long(idoc).toString();

        // Process the request and handle any exceptions.
        try {
            // Create the request header map for the client's locale
            Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());

            // Send the request via GET.
            HttpController http = client.getHttpController();
            // GET to the term document-text endpoint.
            RestResponse response = http.send(
                    new Get("/ta/documentTextForTerms", header, params));

            // If a return code other than 200 was returned, get the message/locmsg and throw an exception.
            if (response.getCode() != HttpURLConnection.HTTP_OK) {
                // A non-200 status is converted with the server's message.
                String message = RemoteHelpers.getResponseMsg(response);
                LocMsg msg = RemoteHelpers.getLocMsg(response);
                throw new TaClientApiException(msg, message, null);
            }

            // Decode the response body as a UTF-8 string
            // Returns the raw decoded body.
            return new String(response.getContent(), "UTF-8");
        }
        catch (ApiException e) {
            // Simply re-throw ApiExceptions.
            throw e;
        }
        catch (Exception e) {
            // If an Exception was thrown, handle and re-throw it.
            throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
        }        
    }    
    /**
     * This overload sends no request and returns null.
     */
    @Override
    public String getDocumentTextForTerms(String repository, List<String> userSelectedTerms, long idoc, boolean bJsonMode) throws DataDisplayAPIException {
        return null;
    }    
    /**
     * Fetches document text for types, sent under "userSelectedTypes".
     */
    @Override
    public String getDocumentTextForTypes(String repositoryId, List<String> userSelectedTypes, long idoc) throws DataDisplayAPIException {
        // Construct URL parameters
        String params = "?";
        
        // Add repository name
        params += "repository=" + RemoteHelpers.urlEncode(repositoryId);
        params += "&";
        
        // Add the list of types
        params += "userSelectedTypes=" + toList(userSelectedTypes);
        // The "&" separates the type list from the document number.
        params += "&";
        
        // Add the doc ID ('idoc')
        params += "idoc=" + new Long(idoc).toString();

        // Process the request and handle any exceptions.
        try {
            // Create the request header map for the client's locale
            Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());

            // Send the request via GET.
            HttpController http = client.getHttpController();
            // GET to the type document-text endpoint.
            RestResponse response = http.send(
                    new Get("/ta/documentTextForTypes", header, params));

            // If a return code other than 200 was returned, get the message/locmsg and throw an exception.
            if (response.getCode() != HttpURLConnection.HTTP_OK) {
                // A non-200 status is converted with the server's message.
                String message = RemoteHelpers.getResponseMsg(response);
                LocMsg msg = RemoteHelpers.getLocMsg(response);
                throw new TaClientApiException(msg, message, null);
            }

            // Decode the response body as a UTF-8 string
            // Returns the raw decoded body.
            return new String(response.getContent(), "UTF-8");
        }
        catch (ApiException e) {
            // Simply re-throw ApiExceptions.
            throw e;
        }
        catch (Exception e) {
            // If an Exception was thrown, handle and re-throw it.
            throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
        }        
    }    
    /**
     * This overload sends no request and returns null.
     */
    @Override
    public String getDocumentTextForTypes(String repository, List<String> userSelectedTypes, long idoc, boolean bJsonMode) throws DataDisplayAPIException {
        return null;
    }    
    /**
     * Fetches document text for TL terms. The parameter names match the term variant, and only the
     * path differs.
     */
    @Override
    public String getDocumentTextForTLTerms(String repositoryId, List<String> userSelectedTerms, long idoc) throws DataDisplayAPIException {
        // Construct URL parameters
        String params = "?";
        
        // Add repository name
        params += "repository=" + RemoteHelpers.urlEncode(repositoryId);
        params += "&";
        
        // Add the list of terms
        params += "userSelectedTerms=" + toList(userSelectedTerms);
        params += "&";
        
        // Add the doc ID ('idoc')
        params += "idoc=" + new Long(idoc).toString();

        // Process the request and handle any exceptions.
        try {
            // Create the request header map for the client's locale
            Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());

            // Send the request via GET.
            HttpController http = client.getHttpController();
            // GET to the TL-term document-text endpoint.
            RestResponse response = http.send(
                    new Get("/ta/documentTextForTLTerms", header, params));

            // If a return code other than 200 was returned, get the message/locmsg and throw an exception.
            if (response.getCode() != HttpURLConnection.HTTP_OK) {
                // A non-200 status is converted with the server's message.
                String message = RemoteHelpers.getResponseMsg(response);
                LocMsg msg = RemoteHelpers.getLocMsg(response);
                throw new TaClientApiException(msg, message, null);
            }

            // Decode the response body as a UTF-8 string
            // Returns the raw decoded body.
            return new String(response.getContent(), "UTF-8");
        }
        catch (ApiException e) {
            // Simply re-throw ApiExceptions.
            throw e;
        }
        catch (Exception e) {
            // If an Exception was thrown, handle and re-throw it.
            throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
        }        
    }    
    /**
     * This overload sends no request and returns null.
     */
    @Override
    public String getDocumentTextForTLTerms(String repository, List<String> userSelectedTerms, long idoc, boolean bJsonMode) throws DataDisplayAPIException {
        return null;
    }    
    /**
     * Fetches document text for TL types. The parameter names match the type variant, and only the
     * path differs.
     */
    @Override
    public String getDocumentTextForTLTypes(String repositoryId, List<String> userSelectedTypes, long idoc) throws DataDisplayAPIException {
        // Construct URL parameters
        String params = "?";
        
        // Add repository name
        params += "repository=" + RemoteHelpers.urlEncode(repositoryId);
        params += "&";
        
        // Add the list of types
        params += "userSelectedTypes=" + toList(userSelectedTypes);
        params += "&";
        
        // Add the doc ID ('idoc')
        params += "idoc=" + new Long(idoc).toString();

        // Process the request and handle any exceptions.
        try {
            // Create the request header map for the client's locale
            Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());

            // Send the request via GET.
            HttpController http = client.getHttpController();
            // GET to the TL-type document-text endpoint.
            RestResponse response = http.send(
                    new Get("/ta/documentTextForTLTypes", header, params));

            // If a return code other than 200 was returned, get the message/locmsg and throw an exception.
            if (response.getCode() != HttpURLConnection.HTTP_OK) {
                // A non-200 status is converted with the server's message.
                String message = RemoteHelpers.getResponseMsg(response);
                LocMsg msg = RemoteHelpers.getLocMsg(response);
                throw new TaClientApiException(msg, message, null);
            }

            // Decode the response body as a UTF-8 string
            // Returns the raw decoded body.
            return new String(response.getContent(), "UTF-8");
        }
        catch (ApiException e) {
            // Simply re-throw ApiExceptions.
            throw e;
        }
        catch (Exception e) {
            // If an Exception was thrown, handle and re-throw it.
            throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
        }        
    }    
    /**
     * This overload sends no request and returns null.
     */
    @Override
    public String getDocumentTextForTLTypes(String repository, List<String> userSelectedTypes, long idoc, boolean bJsonMode) throws DataDisplayAPIException {
        return null;
    }    
    /**
     * Lists the concepts in one document. The parameter here is "docId", not "idoc" as in the text
     * calls.
     */
    @Override
    public List<TermInfo> getConceptsInDoc(String repositoryId, long docId) throws DataDisplayAPIException {
        // Construct URL parameters
        String params = "?";
        
        // Add repository name
        params += "repository=" + RemoteHelpers.urlEncode(repositoryId);
        params += "&";
        
        // Add the doc ID.
        params += "docId=" + new Long(docId).toString();

        // Process the request and handle any exceptions.
        try {
            // Create the request header map for the client's locale
            Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());

            // Send the request via GET.
            HttpController http = client.getHttpController();
            // GET to "/ta/conceptsInDoc".
            RestResponse response = http.send(
                    new Get("/ta/conceptsInDoc", header, params));

            // If a return code other than 200 was returned, get the message/locmsg and throw an exception.
            if (response.getCode() != HttpURLConnection.HTTP_OK) {
                // A non-200 status is converted with the server's message.
                String message = RemoteHelpers.getResponseMsg(response);
                LocMsg msg = RemoteHelpers.getLocMsg(response);
                throw new TaClientApiException(msg, message, null);
            }

            // Convert the result in the JSON string to a JSONArray
            JSONArray entries = (JSONArray)JSON.parse(new String(response.getContent(), "UTF-8"));

            // Extract the list of TermInfo objects.
            // Each entry is a JSON object containing a JSON object with the key "terminfo".
            // The JSON object with key "terminfo" contains the properties of the TermInfo object.
            List<TermInfo> result = new ArrayList<TermInfo>();
            // The reply must be a JSON array, otherwise the cast fails and is wrapped as
            // UNKNOWN_ERROR. An empty array gives an empty list, not null. Result order follows
            // array order.
            for (int i = 0; i < entries.size(); ++i) {
                // Get the TermInfo object's JSON data
                JSONObject item = (JSONObject)entries.get(i);
                // An element that is not a JSON object fails the cast and aborts the whole call.
                // No partial list is returned.
                JSONObject jsonTermInfo = (JSONObject)item.get("terminfo");
                
                // Construct a TermInfo object and add it to the list.
                TermInfo terminfo = new TermInfo(jsonTermInfo);
                // One TermInfo is added per array element, so the list size always equals the
                // array size.
                result.add(terminfo);
            }

            // A new ArrayList is returned on every call.
            return result;
        }
        catch (ApiException e) {
            // Simply re-throw ApiExceptions.
            throw e;
        }
        catch (Exception e) {
            // If an Exception was thrown, handle and re-throw it.
            throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
        }        
    }    
    /**
     * Lists the TL entries in one document, using the same "docId" parameter as getConceptsInDoc.
     */
    @Override
    public List<TLAInfo> getTLsInDoc(String repositoryId, long docId) throws DataDisplayAPIException {
        // Construct URL parameters
        String params = "?";
        
        // Add repository name
        params += "repository=" + RemoteHelpers.urlEncode(repositoryId);
        params += "&";
        
        // Add the doc ID.
        params += "docId=" + new Long(docId).toString();

        // Process the request and handle any exceptions.
        try {
            // Create the request header map for the client's locale
            Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());

            // Send the request via GET.
            HttpController http = client.getHttpController();
            // GET to "/ta/TLsInDoc"; the path is case-sensitive.
            RestResponse response = http.send(
                    new Get("/ta/TLsInDoc", header, params));

            // If a return code other than 200 was returned, get the message/locmsg and throw an exception.
            if (response.getCode() != HttpURLConnection.HTTP_OK) {
                // A non-200 status is converted with the server's message.
                String message = RemoteHelpers.getResponseMsg(response);
                LocMsg msg = RemoteHelpers.getLocMsg(response);
                throw new TaClientApiException(msg, message, null);
            }

            // Convert the result in the JSON string to a JSONArray
            JSONArray entries = (JSONArray)JSON.parse(new String(response.getContent(), "UTF-8"));

            // Extract the list of TLAInfo objects.
            // Each entry is a JSON object containing a JSON object with the key "tlainfo".
            // The JSON object with key "tlainfo" contains the properties of the TLAInfo object.
            List<TLAInfo> result = new ArrayList<TLAInfo>();
            // Same array walk as getConceptsInDoc, but under the key "tlainfo". An empty array
            // yields an empty list.
            for (int i = 0; i < entries.size(); ++i) {
                // Get the TLAInfo object's JSON data
                JSONObject item = (JSONObject)entries.get(i);
                // A non-object element fails the cast and aborts the whole call.
                JSONObject jsonTLAInfo = (JSONObject)item.get("tlainfo");
                
                // Construct a TLAInfo object and add it to the list.
                TLAInfo tlainfo = new TLAInfo(jsonTLAInfo);
                // One TLAInfo is added per array element, in array order.
                result.add(tlainfo);
            }

            // A new ArrayList is returned on every call.
            return result;
        }
        catch (ApiException e) {
            // Simply re-throw ApiExceptions.
            throw e;
        }
        catch (Exception e) {
            // If an Exception was thrown, handle and re-throw it.
            throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
        }        
    }    
    /**
     * Sets a flag on the listed documents. Only the status code is checked, and any response body
     * is ignored.
     */
    @Override
    public void markDocuments(String repositoryId, List<String> taDocIds, String taDocFlag) throws DataDisplayAPIException {
        // Construct URL parameters
        String params = "?";
        
        // Add repository name
        params += "repository=" + RemoteHelpers.urlEncode(repositoryId);
        params += "&";
        
        // Add the list of tadoc-IDs.
        params += "taDocIds=" + toList(taDocIds);
        // The "&" separates the ID list from the flag name.
        params += "&";

        // Add the flag name.
        params += "taDocFlag=" + RemoteHelpers.urlEncode(taDocFlag);

        // Process the request and handle any exceptions.
        try {
            // Create the request header map for the client's locale
            Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());

            // Send the request via GET.
            HttpController http = client.getHttpController();
            // Although this call sets a flag, it is sent as a GET like every other request in this
            // class.
            RestResponse response = http.send(new Get("/ta/markDocuments", header, params));

            // If a return code other than 200 was returned, get the message/locmsg and throw an exception.
            if (response.getCode() != HttpURLConnection.HTTP_OK) {
                // A non-200 status is converted with the server's message. On success the method
                // returns normally with no value.
                String message = RemoteHelpers.getResponseMsg(response);
                LocMsg msg = RemoteHelpers.getLocMsg(response);
                throw new TaClientApiException(msg, message, null);
            }
        }
        catch (ApiException e) {
            // Simply re-throw ApiExceptions.
            throw e;
        }
        catch (Exception e) {
            // If an Exception was thrown, handle and re-throw it.
            throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
        }        
    }    
    /**
     * Sends only the repository. The flags are cleared by the server for that repository as a
     * whole.
     */
    @Override
    public void clearFlags(String repositoryId) throws DataDisplayAPIException {
        // Construct URL parameters
        String params = "?";
        
        // Add repository name
        params += "repository=" + RemoteHelpers.urlEncode(repositoryId);

        // Process the request and handle any exceptions.
        try {
            // Create the request header map for the client's locale
            Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());

            // Send the request via GET.
            HttpController http = client.getHttpController();
            // GET to "/ta/clearFlags". The response body is ignored.
            RestResponse response = http.send(new Get("/ta/clearFlags", header, params));

            // If a return code other than 200 was returned, get the message/locmsg and throw an exception.
            if (response.getCode() != HttpURLConnection.HTTP_OK) {
                // A non-200 status is converted with the server's message.
                String message = RemoteHelpers.getResponseMsg(response);
                LocMsg msg = RemoteHelpers.getLocMsg(response);
                throw new TaClientApiException(msg, message, null);
            }
        }
        catch (ApiException e) {
            // Simply re-throw ApiExceptions.
            throw e;
        }
        catch (Exception e) {
            // If an Exception was thrown, handle and re-throw it.
            throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
        }        
    }    
    
    /**
     * Generate a string that lists all of the elements in 'ltypes', each URL-encoded,
     * separated by commas.
     * @param ltypes is a collection of values.
     * @return a string that lists all of the elements in 'ltypes' separated by commas.
     */
    private String toList(Collection<String> ltypes) {
        // Convert the collection into a comma-separated list of values.
        String result = "";
        // Each value is encoded on its own before joining, so the separators are the only literal
        // commas, provided urlEncode escapes commas. toString() on a String returns the same text.
        // A null element throws NullPointerException, and a null collection throws at the loop.
        // Both happen before the callers' try blocks.
        for (String type: ltypes) {
            // If this isn't the first element, append a comma first.
            if (!result.isEmpty())
                result += ",";
            
            // Append this value, URL-encoded, to the list
            result += RemoteHelpers.urlEncode(type.toString());
        }
        
        // An empty collection returns an empty string, so the parameter is still sent, with no
        // value.
        return result;
    }    
}
