/*
 * Sends interactive scoring requests to a remote server over HTTP, using the controller that the
 * shared RemoteTaClient supplies. Each request either builds a URL-encoded query string and sends
 * a GET, or builds a UTF-8 JSON body and sends a POST. The headers come from
 * RemoteHelpers.headerMap, which holds the locale and any extra headers set for the current
 * thread. A non-200 status turns into a TaClientApiException built from the JSON error body. A 200
 * body is parsed as JSON and passed to the constructor of the matching result type.
 */
package com.qualara.ae.taclient.remote;

import com.ibm.json.java.JSON;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.catbuilder.CategoryInfo;
import com.ibm.spss.textanalytics.scoring.CategoryWebTableRow;
import com.ibm.spss.textanalytics.scoring.api.InteractiveScoringAPI;
import com.ibm.spss.textanalytics.scoring.api.InteractiveScoringAPIException;
import com.qualara.ae.client.exception.ApiException;
import com.qualara.ae.client.remote.RestResponse;
import com.qualara.ae.codes.ApplicationCode;
import com.qualara.ae.taclient.InteractiveScoringClientApi;
import com.qualara.ae.taclient.exception.TaClientApiException;
import com.qualara.utilities.i18n.LocMsg;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class RemoteInteractiveScoringApi implements InteractiveScoringClientApi {
	/**
	 * Asked for its locale and HTTP controller on every request; these are not stored in this
	 * object.
	 */
	private RemoteTaClient client;

	public RemoteInteractiveScoringApi(RemoteTaClient client)
	{
		this.client = client;
	}

	public List<InteractiveScoringAPI.CatScoreInfoTree> getCategoryScoresFromIds(String repository, Collection<String> catIds)
			throws InteractiveScoringAPIException
	{
		// The string begins with "?" because Get receives the whole query suffix. For example,
		// repository "r 1" with ids ["a","b"] gives "?repository=r+1&catIDs=a%2Cb".
		String params = "?";
		
		params += "repository=" + RemoteHelpers.urlEncode(repository);
		params += "&";
		// The ids are joined with commas first, so URLEncoder also encodes the commas, as %2C. A
		// null or empty collection sends "catIDs=".
		params += "catIDs=" + RemoteHelpers.urlEncode(toList(catIds));

		try {
			// construct headers
			Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());

			// get http controller and run request
			HttpController http = client.getHttpController();
			RestResponse response = http.send(new Get("/ta/interactiveScoring/categoryScoresFromIds", header, params));

			// handle error
			if (response.getCode() != HttpURLConnection.HTTP_OK) {
				// getResponseMsg and getLocMsg each parse the body again, so an error body must be
				// a JSON object. Otherwise parsing fails and the generic catch below wraps the
				// failure.
				String message = RemoteHelpers.getResponseMsg(response);
				LocMsg msg = RemoteHelpers.getLocMsg(response);
				throw new TaClientApiException(msg, message, null);
			}

			// transform response
			JSONArray entries = (JSONArray)JSON.parse(new String(response.getContent(), "UTF-8"));
			List<InteractiveScoringAPI.CatScoreInfoTree> result = new ArrayList<InteractiveScoringAPI.CatScoreInfoTree>();
			// Each array element must be an object with a "catScoreInfoTree" member; the result
			// keeps the server's order.
			for (int i=0; i<entries.size(); i++)
			{
				JSONObject item = (JSONObject)entries.get(i);
				JSONObject jsonCatScoreInfoTree = (JSONObject)item.get("catScoreInfoTree");
				InteractiveScoringAPI.CatScoreInfoTree catScoreInfoTree = new InteractiveScoringAPI.CatScoreInfoTree(jsonCatScoreInfoTree);
				result.add(catScoreInfoTree);
			}

			return result;
		} catch (ApiException e) {
			// Rethrown as is, so that the generic handler below does not wrap it a second time.
			throw e;
		} catch (Exception e) {
			// Every other failure is wrapped under UNKNOWN_ERROR with the cause attached,
			// including I/O errors, JSON parse errors and ClassCastException from an unexpected
			// body shape.
			throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
		}
	}
	
	public List<InteractiveScoringAPI.CatScoreInfoTree> getCategoryScoresFromTrees(String repositoryId,
			List<CategoryInfo> categoryInfos)
			throws InteractiveScoringAPIException
	{
		// TODO Add remote implementation
		return null;
	}
	
	public PagedResult<CategoryWebTableRow> getCategoryWebInfoForCategories(String repositoryId,
			InteractiveScoringAPI.CategoryWebTableSortConfig sortConfig,
			List<String> userSelectedCatUIDs,
			int perPage,
			int pageNum)
			throws InteractiveScoringAPIException
	{
		String params = "?";
		
		params += "repository=" + RemoteHelpers.urlEncode(repositoryId);
		params += "&";
		params += "userSelectedCatUIDs=" + RemoteHelpers.urlEncode(toList(userSelectedCatUIDs));
		params += "&";
		// pageNum and perPage are passed through unchanged, with no range check on this side.
		params += "pageNum=" + Integer.toString(pageNum);
		params += "&";
		params += "perPage=" + Integer.toString(perPage);

		// sortConfig must be non-null. Each of its properties becomes one extra query pair: the
		// value is URL-encoded and the name is not. The order follows the Properties enumeration,
		// which is not defined.
		Properties props = sortConfig.toProperties();
		Enumeration<?> names = props.propertyNames();
		while (names.hasMoreElements())
		{
			String name = (String)names.nextElement();
			String value = props.getProperty(name);
			params += "&";
			params += name + "=" + RemoteHelpers.urlEncode(value);
		}

		try {
			// construct headers
			Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());

			// get http controller and run request
			HttpController http = client.getHttpController();
			RestResponse response = http.send(new Get("/ta/interactiveScoring/categoryWebInfoForCategories", header, params));

			// handle error
			if (response.getCode() != HttpURLConnection.HTTP_OK) {
				String message = RemoteHelpers.getResponseMsg(response);
				LocMsg msg = RemoteHelpers.getLocMsg(response);
				throw new TaClientApiException(msg, message, null);
			}

			// transform response
			JSONObject entries = (JSONObject)JSON.parse(new String(response.getContent(), "UTF-8"));
			// The parsed object goes straight to PagedResult, which reads it into
			// CategoryWebTableRow entries.
			return new PagedResult<>(CategoryWebTableRow.class, entries);
		} catch (ApiException e) {
			throw e;
		} catch (Exception e) {
			throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
		}
	}
	
	public PagedResult<CategoryWebTableRow> getCategoryWebInfoForDescriptors(String repositoryId,
			InteractiveScoringAPI.CategoryWebTableSortConfig sortConfig,
			String userSelectedCatUID,
			List<String> userSelectedDescriptors,
			int perPage,
			int pageNum)
			throws InteractiveScoringAPIException
	{		
		String params = "?";
		
		params += "repository=" + RemoteHelpers.urlEncode(repositoryId);
		params += "&";
		// String.valueOf turns a null UID into the text "null", so URLEncoder never receives null
		// here.
		params += "userSelectedCatUID=" + RemoteHelpers.urlEncode(String.valueOf(userSelectedCatUID));
		params += "&";
		params += "userSelectedDescriptors=" + RemoteHelpers.urlEncode(toList(userSelectedDescriptors));
		params += "&";
		params += "pageNum=" + Integer.toString(pageNum);
		params += "&";
		params += "perPage=" + Integer.toString(perPage);

		Properties props = sortConfig.toProperties();
		Enumeration<?> names = props.propertyNames();
		while (names.hasMoreElements())
		{
			String name = (String)names.nextElement();
			String value = props.getProperty(name);
			params += "&";
			params += name + "=" + RemoteHelpers.urlEncode(value);
		}

		try {
			// construct headers
			Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());

			// get http controller and run request
			HttpController http = client.getHttpController();
			RestResponse response = http.send(new Get("/ta/interactiveScoring/categoryWebInfoForDescriptors", header, params));

			// handle error
			if (response.getCode() != HttpURLConnection.HTTP_OK) {
				String message = RemoteHelpers.getResponseMsg(response);
				LocMsg msg = RemoteHelpers.getLocMsg(response);
				throw new TaClientApiException(msg, message, null);
			}

			// transform response
			JSONObject entries = (JSONObject)JSON.parse(new String(response.getContent(), "UTF-8"));
			return new PagedResult<>(CategoryWebTableRow.class, entries);
		} catch (ApiException e) {
			throw e;
		} catch (Exception e) {
			throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
		}
	}
	
	public int getNbDocuments()
	{
		// TODO Add remote implementation
		return 0;
	}
	
	public InteractiveScoringAPI.ScoreCategoriesResult scoreCategories(String repository,
			InteractiveScoringAPI.ScoreConfig scoreConfig,
			String spssml)
					throws InteractiveScoringAPIException
	{
		try {
			// construct headers
			Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());
			// headerMap returns a new map on each call, so this entry does not change the thread's
			// stored extra headers. It is set after those headers are merged, so it replaces any
			// Content-Type they held.
			header.put("Content-Type", "application/json; charset=utf-8");

			// construct parameters
			JSONObject param = new JSONObject();
			param.put("repository", repository);
			param.put("scoreConfig", scoreConfig.toJSON());
			param.put("spssml", spssml);

			// get http controller and run request
			HttpController http = client.getHttpController();
			// The body is encoded as UTF-8 to match the charset declared in the Content-Type
			// header.
			RestResponse response = http.send(new Post("/ta/interactiveScoring/scoreCategories", header,
					param.toString().getBytes("UTF-8")));

			// handle error
			if (response.getCode() != HttpURLConnection.HTTP_OK) {
				String message = RemoteHelpers.getResponseMsg(response);
				LocMsg msg = RemoteHelpers.getLocMsg(response);
				throw new TaClientApiException(msg, message, null);
			}

			// transform response
			JSONObject entries = (JSONObject)JSON.parse(new String(response.getContent(), "UTF-8"));
			// The whole response object goes to ScoreCategoriesResult, which reads the scoring
			// output from it.
			return new InteractiveScoringAPI.ScoreCategoriesResult(entries);
		} catch (ApiException e) {
			throw e;
		} catch (Exception e) {
			throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
		}
	}
	
	/**
	 * Joins the elements with commas and no surrounding brackets. For example, ["x","y"] gives
	 * "x,y", a single element gives just that element, and null or empty gives "".
	 */
	private String toList(Collection<String> descriptors)
	{
		String result = "";
		if (descriptors != null)
		{
			for (String descriptor : descriptors)
			{
				// A comma goes before every element except the first, so the result never starts
				// or ends with one.
				if (!result.isEmpty())
				{
					result += ",";
				}
				result += descriptor.toString();
			}
		}
		return result;
	}
}
