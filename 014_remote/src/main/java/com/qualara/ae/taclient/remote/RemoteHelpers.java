package com.qualara.ae.taclient.remote;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.qualara.ae.client.Page;
import com.qualara.ae.client.exception.LocalizedLocMsg;
import com.qualara.ae.client.remote.RestResponse;
import com.qualara.ae.codes.ApplicationCode;
import com.qualara.utilities.functional.Tuple2;
import com.qualara.utilities.i18n.LocMsg;
import com.qualara.utilities.i18n.LocMsgId;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Static helpers shared by the remote clients: read error bodies, build request headers and query
 * strings, and percent-encode URI pieces.
 */
public class RemoteHelpers {

	private static final Logger log = LogManager.getLogger(RemoteHelpers.class);

	// class to host extra headers to add to every request
	private static class HeaderLocal {
		/**
		 * Per-thread map, created empty on first access, so extra headers set on one thread never
		 * leak into requests sent from another.
		 */
		static ThreadLocal<Map<String, String>> local = new ThreadLocal<Map<String, String>>() {
			@Override
			protected Map<String, String> initialValue() {
				return new HashMap<>();
			}
		};

		public static Map<String, String> getValue() {
			return local.get();
		}
	}

	/**
	 * Retrieves the application code from an error response (4xx or 5xx status code)
	 *
	 * @param response
	 *            the HTTP response
	 * @return the error code
	 * @throws IOException
	 *             if an I/O error occurs while reading the response
	 */
	public static String getApplicationCode(RestResponse response) throws IOException {
		String content = new String(response.getContent(), "UTF-8");
		JSONObject obj = JSONObject.parse(content);
		// A top-level "code" takes precedence; the nested "status" object is read only when it is
		// absent, so a body holding both yields the top-level value.
		Object result = obj.get("code");
		if (result == null) {
			JSONObject status = (JSONObject) obj.get("status");
			if (status != null) {
				result = status.get("code");
			}
		}
		// Returns null when neither place holds a code; a non-string code value fails the cast
		// with ClassCastException.
		return (String) result;
	}

	/**
	 * Retrieves the error message from an error response (4xx or 5xx status code)
	 *
	 * @param response
	 *            the HTTP response
	 * @return the error message
	 * @throws IOException
	 *             if an I/O error occurs while reading the response
	 */
	public static String getResponseMsg(RestResponse response) throws IOException {
		return getExplainedResponseMsg(response)._1();
	}

	/**
	 * Retrieves the error message and its explanation (if available) message from an error response (4xx or 5xx status code)
	 *
	 * @param response
	 *            the HTTP response
	 * @return a tuple = (error message, error explanation)
	 * @throws IOException
	 *             if an I/O error occurs while reading the response
	 */
	public static Tuple2<String, String> getExplainedResponseMsg(RestResponse response) throws IOException {
		String content = new String(response.getContent(), "UTF-8");
		JSONObject obj = JSONObject.parse(content);
		Object result = obj.get("message");
		// The explanation is read only at the top level, never from "status", and may be null.
		String explain = (String) obj.get("explain");
		if (result == null) {
			JSONObject status = (JSONObject) obj.get("status");
			if (status != null) {
				result = status.get("message");
			}
		}

		return new Tuple2<>((String) result, explain);
	}

	/**
	 * Retrieves the error parameters from an error response (4xx or 5xx status code)
	 *
	 * @param response
	 *            the HTTP response
	 * @return the error parameters
	 * @throws IOException
	 *             if an I/O error occurs while reading the response
	 */
	public static Object[] getParameters(RestResponse response) throws IOException {
		List<Object> args = new ArrayList<>();

		String content = new String(response.getContent(), "UTF-8");
		JSONObject obj = JSONObject.parse(content);
		JSONArray array = (JSONArray) obj.get("params");

		if (array != null) {
			for (int i = 0; i < array.size(); i++) {
				args.add(array.get(i));
			}
		}
		// Returns an empty array, not null, when the body has no "params" array.
		return args.toArray();
	}

	/**
	 * Constructs a HTTP header map
	 *
	 * @param locale
	 *            the client Locale
	 * @return the header map
	 */
	public static Map<String, String> headerMap(Locale locale) {

		Map<String, String> basicHeader = new HashMap<>();
		basicHeader.put("Accept-Language", getLanguage(locale));

		// add ext headers
		Map<String, String> headers = HeaderLocal.getValue();
		// Per-thread extra headers are applied last, so an extra "Accept-Language" entry replaces
		// the locale-derived one.
		basicHeader.putAll(headers);

		// A fresh map on every call, so callers may add to it without touching the per-thread
		// extras.
		return basicHeader;
	}

	/**
	 * Constructs a string representation of the Locale, in the form language-country
	 *
	 * @param locale
	 *            the Locale
	 * @return the Locale representation
	 */
	public static String getLanguage(Locale locale) {
		String lang = locale.getLanguage();
		String country = locale.getCountry();
		// Example: a French locale with country FR gives "fr-FR"; a locale with no country gives
		// just "fr".
		lang = (country == null || country.isEmpty()) ? lang : lang + "-" + country;
		return lang;
	}

	/**
	 * Generates HTTP pagination parameters based on a Page object
	 *
	 * @param page
	 *            the page object
	 * @return the HTTP pagination parameters
	 */
	public static String generatePaginationParams(Page page) {
		String params = "";
		// A missing start still sends items-start=0, while a missing count leaves items-count out
		// entirely.
		if (page.getStart() == null) {
			params = "items-start=0";
		} else {
			params = "items-start=" + page.getStart();
		}
		if (page.getCount() != null) {
			params += "&items-count="
					+ page.getCount();
		}
		return params;
	}

	/**
	 * Generates HTTP pagination headers based on a Page object
	 *
	 * @param page
	 *            the page object
	 * @param header
	 *            the headers map. The generated headers will be stored in this map
	 */
	public static void generatePaginationHeader(Page page, Map<String, String> header) {
		// Unlike the query-string form, nothing is written for a missing start, so no default of 0
		// is sent.
		if (page.getStart() != null) {
			header.put("items-start", page.getStart().toString());
		}
		if (page.getCount() != null) {
			header.put("items-count", page.getCount().toString());
		}
	}

	/**
	 * Constructs a localized message ({@link LocMsg}) by retrieving message and localization info from the HTTP response
	 *
	 * @param resp
	 *            the HTTP response
	 * @return the constructed localized message
	 * @throws IOException
	 *             if an I/O error occurs while reading the response
	 */
	public static LocMsg getLocMsg(RestResponse resp)
			throws IOException {
		// Each helper here parses the response body again, so the body is decoded three times.
		String code = getApplicationCode(resp);
		Object[] params = getParameters(resp);
		String message = getResponseMsg(resp);
		LocMsg retMsg = null;

		LocMsgId appMsgId = ApplicationCode.fromCode(code);
		Object o;
		// A code ApplicationCode does not know becomes an id in the LocalizedLocMsg bundle, with
		// the HTTP status as subcode, and it carries the server's own message text.
		if (appMsgId == null) {
			appMsgId = getLocMsgId(code, Integer.toString(resp.getCode()));
			o = new LocalizedLocMsg(appMsgId, message, params);
		} else {
			o = new LocMsg(appMsgId, params);
		}
		return (LocMsg) o;
	}

	/**
	 * Retrieves the message ID of the localized content of an HTTP response. The application code must point to a LocalizedLocMsg in order to be retrieved
	 *
	 * @param resp
	 *            the HTTP response
	 * @return the message ID
	 * @throws IOException
	 *             if an I/O error occurs while reading the response
	 */
	private static LocMsgId getLocMessageID(RestResponse resp) throws IOException {
		String code = getApplicationCode(resp);
		LocMsgId appMsgId = ApplicationCode.fromCode(code);
		if (appMsgId == null) {
			appMsgId = getLocMsgId(code, Integer.toString(resp.getCode()));
		}
		return appMsgId;
	}

	/**
	 * Retrieves a message ID that points to a localized message in LocalizedLocMsg based on application and sub code
	 *
	 * @param code
	 *            the application code
	 * @param subCode
	 *            the application subCode
	 * @return the message ID
	 */
	public static LocMsgId getLocMsgId(String code, String subCode) {
		// The anonymous id captures both arguments as given, null included, and always points at
		// the LocalizedLocMsg bundle.
		return new LocMsgId() {
			@Override
			public String getCode() {
				return code;
			}

			@Override
			public String getSubCode() {
				return subCode;
			}

			@Override
			public String getBundleName() {
				return LocalizedLocMsg.class.getName();
			}
		};
	}

	/**
	 * Retrieves the data model from an error response (4xx or 5xx status code)
	 *
	 * @param response
	 *            the HTTP response
	 * @return the data model
	 * @throws IOException
	 *             if an I/O error occurs while reading the response
	 */
	public static String getDataModel(RestResponse response) throws IOException {
		String content = new String(response.getContent(), "UTF-8");
		JSONObject obj = JSONObject.parse(content);
		Object datamodel = obj.get("datamodel");
		if (datamodel == null) {
			JSONObject status = (JSONObject) obj.get("status");
			if (status != null) {
				datamodel = status.get("datamodel");
			}
		}
		return (String) datamodel;
	}

	/**
	 * Retrieves the data records from an error response (4xx or 5xx status code)
	 *
	 * @param response
	 *            the HTTP response
	 * @return the data records
	 * @throws IOException
	 *             if an I/O error occurs while reading the response
	 */
	public static String getDataRecords(RestResponse response) throws IOException {
		String content = new String(response.getContent(), "UTF-8");
		JSONObject obj = JSONObject.parse(content);
		Object datarecords = obj.get("datarecords");
		if (datarecords == null) {
			JSONObject status = (JSONObject) obj.get("status");
			if (status != null) {
				datarecords = status.get("datarecords");
			}
		}
		return (String) datarecords;
	}

	/**
	 * Encodes special characters of a relative path for HTTP (a la %xx)
	 *
	 * @param relativeUri
	 *            a relative URI path as a unicode string
	 * @return the encoded URI path
	 */
	public static String relativeUriEncode(String relativeUri) {
		// split drops trailing empty strings, so a trailing slash would be lost here; it is put
		// back after the loop.
		String[] parts = relativeUri.split("/");
		StringBuilder sb = new StringBuilder();
		boolean first = true;
		for (String part : parts) {
			if (first) {
				first = false;
			} else {
				sb.append('/');
			}

			// Each segment is encoded on its own so the separating slashes stay literal;
			// URLEncoder turns spaces into "+", which is rewritten as "%20" for the path.
			sb.append(urlEncode(part).replace("+", "%20"));
		}

		// Example: "a b/c/" splits to ["a b","c"], builds "a%20b/c", then regains its "/" to give
		// "a%20b/c/".
		if (relativeUri.endsWith("/")) {
			sb.append('/');
		}

		return sb.toString();
	}

	/**
	 * Encodes special characters for HTTP (a la %xx)
	 *
	 * @param encodePart
	 *            an unicode string
	 * @return the encoded string
	 */
	public static String urlEncode(String encodePart) {
		try {
			return URLEncoder.encode(encodePart, "UTF-8");
		} catch (UnsupportedEncodingException ueEx) {
			// ??? how can this happen?
			return null;
		}
	}

	/**
	 * Adds extra headers to all the subsequent requests
	 *
	 * @param headers
	 *            the extra headers to add (name, value)
	 */
	static void feedExtHeaders(Map<String, String> headers) {
		// get headers of the current thread. Remove all the value and set new ones
		Map<String, String> map = HeaderLocal.getValue();
		// Clearing first makes each call replace the thread's earlier extras rather than merge
		// with them; passing null leaves none.
		map.clear();
		if (headers != null) {
			map.putAll(headers);
		}
	}
}
