/*
 * Sends cluster-building operations to a remote text analytics server over REST, using the
 * RemoteTaClient's locale and HttpController. Each method builds locale-based headers and sends a
 * POST or GET. A non-200 reply becomes a TaClientApiException carrying the server's message and
 * localized message. A 200 reply is parsed from UTF-8 JSON into the return type. An ApiException
 * is rethrown unchanged, and any other exception is wrapped with UNKNOWN_ERROR.
 */
package com.qualara.ae.taclient.remote;

import com.ibm.json.java.JSON;
import com.ibm.json.java.JSONObject;
import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.clusterbuilder.ClusterInfo;
import com.ibm.spss.textanalytics.clusterbuilder.api.ClusterAPIException;
import com.ibm.spss.textanalytics.clusterbuilder.api.ClusterBuilderAPI;
import com.qualara.ae.client.exception.ApiException;
import com.qualara.ae.client.remote.RestResponse;
import com.qualara.ae.codes.ApplicationCode;
import com.qualara.ae.taclient.ClusterBuilderClientApi;
import com.qualara.ae.taclient.exception.TaClientApiException;
import com.qualara.utilities.i18n.LocMsg;

import java.net.HttpURLConnection;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;

public class RemoteClusterBuilderApi implements ClusterBuilderClientApi {
	
	/**
	 * Shared by every request: it supplies both the header locale and the HttpController that
	 * sends the request.
	 */
	private RemoteTaClient client;
	
	public RemoteClusterBuilderApi(RemoteTaClient client) {
		this.client = client;
	}

	@Override
	public ClusterBuilderAPI.BuildClustersResult buildClusters(String repository, ClusterBuilderAPI.ClusterParams params) throws ClusterAPIException {
		try {
			// upload data
			Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());
			// Needed because the body below is a JSON string encoded as UTF-8 bytes.
			header.put("Content-Type", "application/json; charset=utf-8");
			
			// Body shape is {"repository": <name>, "clusterParams": <params.toJSON()>}.
			JSONObject param = new JSONObject();
			param.put("repository", repository);
			param.put("clusterParams", params.toJSON());
			
			HttpController http = client.getHttpController();
			RestResponse response = http.send(new Post("/ta/clusters/build", header, param.toString().getBytes("UTF-8")));
			
			// Only exactly 200 counts as success; a 201 or 204 also ends up as an exception.
			if (response.getCode() != HttpURLConnection.HTTP_OK) {
				// exception
				String message = RemoteHelpers.getResponseMsg(response);
				LocMsg msg = RemoteHelpers.getLocMsg(response);
				
				// The cause is null because the failure was reported by the server rather than
				// raised locally.
				throw new TaClientApiException(msg, message, null); 
				
			} else {
				// success
				JSONObject entries = (JSONObject) JSON.parse(new String(response.getContent(), "UTF-8"));
				// The cast assumes the top-level JSON is an object; an array would raise
				// ClassCastException, which is wrapped as UNKNOWN_ERROR below.
				return new ClusterBuilderAPI.BuildClustersResult(entries);
			} 
		} catch (ApiException e) {
			// simply rethrow api exception
			throw e;
		} catch (Exception e) {
			// local exception - convert to api exception
			throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e); 
		}
	}

	@Override
	public PagedResult<ClusterInfo> getClusters(String repository, 
			ClusterBuilderAPI.ClusterSortConfig sortConfig, int _pageNum, int _perPage) throws ClusterAPIException {
		//Create the URL to GET
		String params = "?";
		// For page 2 with 50 per page this yields ?repository=...&pageNum=2&perPage=50, and the
		// sort properties are appended after it.
		params += "repository=" + RemoteHelpers.urlEncode(repository);
		params += "&";
		params += "pageNum=" + Integer.toString(_pageNum);
		params += "&";
		params += "perPage=" + Integer.toString(_perPage);
		
		//add sortConfig proprties:
		Properties props = sortConfig.toProperties();
		// propertyNames also yields default properties, and its order is not fixed, so the sort
		// parameters may appear in any order; only values are URL-encoded, not names.
		for(Enumeration<?> names = props.propertyNames(); names.hasMoreElements();) {
			String name = (String)names.nextElement();
			String value = props.getProperty(name);
			params += "&";
			params += name + "=" + RemoteHelpers.urlEncode(value);
		}
		
		try {
			Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());
			HttpController http = client.getHttpController();
			RestResponse response = http.send(new Get("/ta/clusters", header, params));
			if (response.getCode() != HttpURLConnection.HTTP_OK) {
				// exception
				String message = RemoteHelpers.getResponseMsg(response);
				LocMsg msg = RemoteHelpers.getLocMsg(response);
				throw new TaClientApiException(msg, message, null); 
			} else {
				// success
				JSONObject entries = (JSONObject) JSON.parse(new String(response.getContent(), "UTF-8"));
				// The parsed page object is passed together with the element class ClusterInfo.
				return new PagedResult<ClusterInfo>(ClusterInfo.class, entries);
			} 
		} catch (ApiException e) {
			// simply rethrow api exception
			throw e;
		} catch (Exception e) {
			// local exception - convert to api exception
			throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e); 
		}
	}

	@Override
	public void delete(String repository) throws ClusterAPIException {
		//Create the URL to GET
		String params = "?";
		// Only the repository name is sent, and it goes as a query parameter on a GET rather than
		// in a request body.
		params += "repository=" + RemoteHelpers.urlEncode(repository);
		
		try {
			Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());
			HttpController http = client.getHttpController();
			// On success nothing is returned; any non-200 code raises TaClientApiException as in
			// the other methods.
			RestResponse response = http.send(new Get("/ta/clusters/delete", header, params));
			if (response.getCode() != HttpURLConnection.HTTP_OK) {
				// exception
				String message = RemoteHelpers.getResponseMsg(response);
				LocMsg msg = RemoteHelpers.getLocMsg(response);
				throw new TaClientApiException(msg, message, null); 
				
			} else {
				// success
				return;
			} 
		} catch (ApiException e) {
			// simply rethrow api exception
			throw e;
		} catch (Exception e) {
			// local exception - convert to api exception
			throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e); 
		}
	}

	@Override
	public void delete(String repository, Collection<String> clusterNames)
			throws ClusterAPIException {
	}

}
