/*
 * Implements the text-analytics client interface by turning each call into an HTTP request on a
 * remote service under paths starting with "/ta/", using the HttpController and locale taken from
 * the wrapped RemoteTaClient. Most methods build a query string by hand, starting with "?" and
 * joining "name=value" pairs with "&". They send a Get (executeTA with records sends a Post with a
 * JSON body) and treat any status other than 200 as a failure carrying the server's localized
 * message. They decode the UTF-8 body as JSON, a plain integer or text. Interactive scoring runs
 * three steps in order: a prepare request, an ASL program run through TaClientUtils, then a
 * finalize request.
 */
package com.qualara.ae.taclient.remote;

import com.ibm.json.java.JSON;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.ibm.spss.textanalytics.DocInfo;
import com.ibm.spss.textanalytics.LinkType;
import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.TLAInfo;
import com.ibm.spss.textanalytics.TermInfo;
import com.ibm.spss.textanalytics.TopMostFreqConfig;
import com.ibm.spss.textanalytics.catbuilder.GetLinksConfig;
import com.ibm.spss.textanalytics.catbuilder.LinkInfo;
import com.ibm.spss.textanalytics.extractor.XtrTopMostFreqConfig;
import com.ibm.spss.textanalytics.tla.TLATopMostFreqConfig;
import com.ibm.spss.textanalytics.utils.StringUtil;
import com.qualara.ae.aslhelpers.AslProgram;
import com.qualara.ae.client.ApiStub;
import com.qualara.ae.client.DataSourceApi;
import com.qualara.ae.client.FileApi;
import com.qualara.ae.client.exception.ApiException;
import com.qualara.ae.client.exception.DataSourceApiException;
import com.qualara.ae.client.meta.DataSourceInfo;
import com.qualara.ae.client.meta.ExecutionListener;
import com.qualara.ae.client.meta.PathInfo;
import com.qualara.ae.client.remote.RestResponse;
import com.qualara.ae.codes.ApplicationCode;
import com.qualara.ae.taclient.TLASimulationInfo;
import com.qualara.ae.taclient.TaClientApi;
import com.qualara.ae.taclient.TaClientUtils;
import com.qualara.ae.taclient.exception.TaClientApiException;
import com.qualara.utilities.i18n.LocMsg;
import com.qualara.utilities.path.Path;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Keeps no state besides the client, and each request reads the locale and HTTP controller from it
 * at call time, so locale changes on the client apply to the next call.
 */
public class RemoteTaClientApi implements TaClientApi {

	/**
	 * Source of the HTTP controller and locale for every request; it is set once by the
	 * constructor and never replaced.
	 */
	private RemoteTaClient client;

	public RemoteTaClientApi(RemoteTaClient client) {
		this.client = client;
	}

	/**
	 * The search kind is set on the caller's config object itself, so after this call that object
	 * stays set to TERM.
	 */
	@Override
	public PagedResult<TermInfo> getTopMostFrequentConcepts(String repositoryId, XtrTopMostFreqConfig config, int perPage, int pageNum) throws ApiException {

		config.setSearchKind(TopMostFreqConfig.SearchKind.TERM);
		return getTopMostFrequentXtrResults(repositoryId, config, perPage, pageNum);
	}

	@Override
	public PagedResult<TermInfo> getTopMostFrequentTypes(String repositoryId, XtrTopMostFreqConfig config, int perPage, int pageNum) throws ApiException {

		// Same request as getTopMostFrequentConcepts; the two differ only in the search kind
		// written into the config before delegating.
		config.setSearchKind(TopMostFreqConfig.SearchKind.TYPE);
		return getTopMostFrequentXtrResults(repositoryId, config, perPage, pageNum);
	}

	@Override
	public PagedResult<TLAInfo> getTopMostFrequentTermPatterns(String repositoryId, TLATopMostFreqConfig config, int perPage, int pageNum) throws ApiException {

		// Pattern queries share one helper, and the kind stored in the config, TERM here, decides
		// what the server ranks.
		config.setSearchKind(TopMostFreqConfig.SearchKind.TERM);
		return getTopMostFrequentTlaResults(repositoryId, config, perPage, pageNum);
	}

	@Override
	public PagedResult<TLAInfo> getTopMostFrequentTypePatterns(String repositoryId, TLATopMostFreqConfig config, int perPage, int pageNum) throws ApiException {

		config.setSearchKind(TopMostFreqConfig.SearchKind.TYPE);
		return getTopMostFrequentTlaResults(repositoryId, config, perPage, pageNum);
	}

	/**
	 * Expects a JSON array of simulations, each with an optional docid, a taggedText and a "tlas"
	 * array whose entries each carry a "slots" array; both arrays must be present, since any
	 * resulting exception surfaces as UNKNOWN_ERROR.
	 */
	public List<TLASimulationInfo> getTLASimulationResults(String repositoryId) throws ApiException {

		List<TLASimulationInfo> results = new ArrayList<TLASimulationInfo>();

		try {
			// This endpoint takes the repository under the name "repositoryName", while the other
			// endpoints here use "repository".
			String params = "?";
			// Required
			params += "repositoryName=" + RemoteHelpers.urlEncode(repositoryId);

			Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());
			HttpController http = client.getHttpController();
			RestResponse response = http.send(new Get("/ta/gettlasimulation", header, params));
			if (response.getCode() != HttpURLConnection.HTTP_OK) {
				String message = RemoteHelpers.getResponseMsg(response);
				LocMsg msg = RemoteHelpers.getLocMsg(response);
				throw new TaClientApiException(msg, message, null);
			}
			// The body is decoded as UTF-8 and must be a JSON array; any other top-level value
			// fails the cast and is reported as UNKNOWN_ERROR.
			JSONArray tlaSimuls = (JSONArray) JSON.parse(new String(response.getContent(), "UTF-8"));
			for (int iTlaSimul = 0; iTlaSimul < tlaSimuls.size(); iTlaSimul++) {
				JSONObject objTlaSimul = (JSONObject) tlaSimuls.get(iTlaSimul);
				Object objDocid = objTlaSimul.get("docid");
				// JSON integers come back as Long, so an absent docid becomes 0 and a present one
				// is narrowed with intValue when the info object is built.
				Long docid = objDocid != null ? (Long) objDocid : 0L;
				String taggedText = (String) objTlaSimul.get("taggedText");
				TLASimulationInfo tlaSimul = new TLASimulationInfo(docid.intValue(), taggedText);
				JSONArray tlas = (JSONArray) objTlaSimul.get("tlas");
				for (int itla = 0; itla < tlas.size(); itla++) {
					JSONObject objTla = (JSONObject) tlas.get(itla);
					String patternSetName = (String) objTla.get("patternSetName");
					String name = (String) objTla.get("name");
					String type = (String) objTla.get("type");
					String text = (String) objTla.get("text");
					// The numeric constructor arguments are fixed at zero; only name, type,
					// pattern set, text and slots are filled from the response.
					TLAInfo tla = new TLAInfo(name, type, 0, 0L);
					tla.setPatternSetName(patternSetName);
					tla.setText(text);
					JSONArray slots = (JSONArray) objTla.get("slots");
					// Slots are added in array order, so their order in the TLAInfo follows the
					// server's order.
					for(int islot=0; islot < slots.size(); islot++) {
						JSONObject objSlot = (JSONObject) slots.get(islot);
						String slotName = (String) objSlot.get("name");
						String slotType = (String) objSlot.get("type");
						tla.addSlot(slotName, slotType);
					}
					tlaSimul.getTLAInfos().add(tla);
				}
				results.add(tlaSimul);
			}
			return results;
		} catch (ApiException e) {
			// ApiException and its subtypes, including the localized error thrown for a non-200
			// status, pass through unchanged rather than being rewrapped.
			throw e;
		} catch (Exception e) {
			// Anything else, such as a decoding, parse or cast failure, becomes a generic
			// UNKNOWN_ERROR that keeps the cause.
			throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
		}
	}
	@Override
	public PagedResult<LinkInfo> getLinks(String repositoryId, GetLinksConfig config, int perPage, int pageNum) {

		PagedResult<LinkInfo> result = null;

		// The required parameters are all sent on every call, even when a collection in the config
		// is empty, in which case the value after "=" is empty.
		String params = "?";
		// Required
		params += "srcTerm=" + RemoteHelpers.urlEncode(config.getSrcTerm());
		params += "&";
		params += "repository=" + RemoteHelpers.urlEncode(repositoryId);
		params += "&";
		// Link types are joined with commas from their enum names and sent without URL encoding,
		// unlike the target types on the next parameter.
		params += "linktypes=" + LinkstoList(config.getLinkTypes());
		params += "&";
		params += "types=" + RemoteHelpers.urlEncode(toList(config.getTargetTermTypes()));
		params += "&";
		// The threshold goes out under the name ivalueThreshold, and each link read back carries
		// its own value in the iVal field.
		params += "ivalueThreshold=" + new Integer(config.getThreshold()).toString();
		params += "&";
		// Direction and value type are sent by their toString text, also without URL encoding.
		params += "linkDirection=" + config.getLinkDirection().toString();
		params += "&";
		params += "linkValueType=" + config.getLinkValueType().toString();
		params += "&";
		// Antilink pairs are joined with ',' using the escaping join. The result is
		// URL-encoded.
		params += "antilinks=" + RemoteHelpers.urlEncode(StringUtil.joinWithEscape(config.getAntilinkPairs(), ','));
		params += "&";
		// perPage and pageNum are passed through unchecked; the page actually served is read back
		// from the response header element.
		params += "perPage=" + new Integer(perPage).toString();
		params += "&";
		params += "pageNum=" + new Integer(pageNum).toString();

		try {
			Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());
			HttpController http = client.getHttpController();
			RestResponse response = http.send(new Get("/ta/links", header, params));
			if (response.getCode() != HttpURLConnection.HTTP_OK) {
				String message = RemoteHelpers.getResponseMsg(response);
				LocMsg msg = RemoteHelpers.getLocMsg(response);
				throw new TaClientApiException(msg, message, null);
			}
			// The body must be a non-empty JSON array, because element 0 is read unconditionally
			// as the page header.
			JSONArray entries = (JSONArray) JSON.parse(new String(response.getContent(), "UTF-8"));
			// First Element - contains page parameters
			JSONObject item0 = (JSONObject) entries.get(0);
			Long rtotalElem = (Long) item0.get("totalElem");
			Long rpageNum = (Long) item0.get("pageNum");
			Long rperPage = (Long) item0.get("perPage");
			Long rlastPage = (Long) item0.get("lastPage");

			List<LinkInfo> links = new ArrayList<LinkInfo>();
			// Starts at index 1 so the header element is not parsed as a link.
			for (int i = 1; i < entries.size(); i++) {
				JSONObject item = (JSONObject) entries.get(i);
				String sourceTerm = (String) item.get("src");
				String sourceType = (String) item.get("srctype");
				// The type must exactly match a LinkType constant name; an unknown name makes
				// valueOf throw, and the whole call fails as UNKNOWN_ERROR.
				LinkType linkType = LinkType.valueOf((String) item.get("type"));
				Object objiValue = item.get("iVal");
				// Missing iVal or nbD fields count as 0, whereas missing strings stay null.
				Long iValue = objiValue != null ? (Long) objiValue : 0L;
				Object objnbLinks = item.get("nbD");
				Long nbLinks = objnbLinks != null ? (Long) objnbLinks : 0L;
				String targetTerm = (String) item.get("trg");
				String targetType = (String) item.get("trgtype");

				LinkInfo linkInfo = new LinkInfo(sourceTerm, sourceType, linkType, iValue.intValue(), nbLinks.intValue(), targetTerm, targetType);
				links.add(linkInfo);
			}
			// Constructor order is total, perPage, pageNum, lastPage, not the order the keys are
			// read; for a header of totalElem 42, pageNum 2, perPage 20, lastPage 3 the call is
			// (42, 20, 2, 3).
			result = new PagedResult<LinkInfo>(rtotalElem.intValue(), rperPage.intValue(), rpageNum.intValue(), rlastPage.intValue());
			result.setList(links);
			return result;
		} catch (ApiException e) {
			throw e;
		} catch (Exception e) {
			throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
		}
	}

	@Override
	public int getNbLeadTermsHavingType(String repositoryId, List<String> types) {
		// Both values are URL-encoded, so type names with spaces or "&" survive the query string.
		String params = "?";
		// Required
		params += "repository=" + RemoteHelpers.urlEncode(repositoryId);
		params += "&";
		// The type names are joined with commas and URL-encoded. An empty list sends an empty
		// typeNames value.
		params += "typeNames=" + RemoteHelpers.urlEncode(toList(types));

		try {
			Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());
			HttpController http = client.getHttpController();
			RestResponse response = http.send(new Get("/ta/nbLeadTermsHavingType", header, params));
			if (response.getCode() != HttpURLConnection.HTTP_OK) {
				String message = RemoteHelpers.getResponseMsg(response);
				LocMsg msg = RemoteHelpers.getLocMsg(response);
				throw new TaClientApiException(msg, message, null);
			}

			String sresult = new String(response.getContent(), "UTF-8");
			// The body must be a bare decimal integer such as "17"; anything else makes parseInt
			// throw, which is reported as UNKNOWN_ERROR.
			return Integer.parseInt(sresult);
		} catch (ApiException e) {
			throw e;
		} catch (Exception e) {
			throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
		}
	}

	@Override
	public int getNbDocs(String repositoryId, String leadterm) {
		String params = "?";
		// Required
		params += "repository=" + RemoteHelpers.urlEncode(repositoryId);
		params += "&";
		// The lead term is URL-encoded because terms can contain spaces and punctuation.
		params += "leadterm=" + RemoteHelpers.urlEncode(leadterm);

		try {
			Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());
			HttpController http = client.getHttpController();
			RestResponse response = http.send(new Get("/ta/nbDocs", header, params));
			if (response.getCode() != HttpURLConnection.HTTP_OK) {
				String message = RemoteHelpers.getResponseMsg(response);
				LocMsg msg = RemoteHelpers.getLocMsg(response);
				throw new TaClientApiException(msg, message, null);
			}

			String sresult = new String(response.getContent(), "UTF-8");
			// Same plain-integer body contract as getNbLeadTermsHavingType, with the same
			// UNKNOWN_ERROR on text that does not parse.
			return Integer.parseInt(sresult);
		} catch (ApiException e) {
			throw e;
		} catch (Exception e) {
			throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
		}
	}

	@Override
	public String getDoc(String repositoryId, DocInfo.DocSearchKind searchkind, int idoc, String query, boolean besthl) {
		// searchkind is appended by its enum text without encoding, and besthl is sent as "true"
		// or "false".
		String params = "?";
		// Required
		params += "searchkind=" + searchkind;
		params += "&";
		params += "repository=" + RemoteHelpers.urlEncode(repositoryId);
		params += "&";
		params += "idoc=" + new Integer(idoc).toString();
		params += "&";
		params += "besthl=" + new Boolean(besthl).toString();
		params += "&";
		params += "query=" + RemoteHelpers.urlEncode(query);

		try {
			Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());
			HttpController http = client.getHttpController();
			RestResponse response = http.send(new Get("/ta/doc", header, params));
			if (response.getCode() != HttpURLConnection.HTTP_OK) {
				String message = RemoteHelpers.getResponseMsg(response);
				LocMsg msg = RemoteHelpers.getLocMsg(response);
				throw new TaClientApiException(msg, message, null);
			}
			// The whole body is returned as text and is not parsed, so its format is whatever the
			// server produces for this document.
			return new String(response.getContent(), "UTF-8");
		} catch (ApiException e) {
			throw e;
		} catch (Exception e) {
			throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
		}
	}

	@Override
	public PagedResult<DocInfo> getDocs(String repositoryPath, DocInfo.DocSearchKind searchkind, int perPage, int pageNum, String query) {

		String params = "?";
		// Required
		params += "searchkind=" + searchkind;
		params += "&";
		// The repository path argument goes out under the same "repository" name the other
		// endpoints use for a repository id.
		params += "repository=" + RemoteHelpers.urlEncode(repositoryPath);
		params += "&";
		params += "perPage=" + new Integer(perPage).toString();
		params += "&";
		params += "pageNum=" + new Integer(pageNum).toString();
		params += "&";
		params += "query=" + RemoteHelpers.urlEncode(query);

		try {
			Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());
			HttpController http = client.getHttpController();
			RestResponse response = http.send(new Get("/ta/docs", header, params));
			if (response.getCode() != HttpURLConnection.HTTP_OK) {
				String message = RemoteHelpers.getResponseMsg(response);
				LocMsg msg = RemoteHelpers.getLocMsg(response);
				throw new TaClientApiException(msg, message, null);
			}

			PagedResult<DocInfo> result = null;

			// Uses the same layout as getLinks: element 0 holds the paging fields and the
			// documents follow from index 1.
			JSONArray entries = (JSONArray) JSON.parse(new String(response.getContent(), "UTF-8"));
			// First Element - contains page parameters
			JSONObject item0 = (JSONObject) entries.get(0);
			Long rtotalElem = (Long) item0.get("totalElem");
			Long rpageNum = (Long) item0.get("pageNum");
			Long rperPage = (Long) item0.get("perPage");
			Long rlastPage = (Long) item0.get("lastPage");
			// Extract doc data
			List<DocInfo> terms = new ArrayList<DocInfo>();
			for (int i = 1; i < entries.size(); i++) {
				JSONObject item = (JSONObject) entries.get(i);
				String docid = (String) item.get("docid");
				String userDocid = (String) item.get("userDocid");
				String besthl = (String) item.get("besthl");
				Object objRank = item.get("rank");
				// A missing rank defaults to 0; docid, userDocid and besthl are read as strings
				// and may be null.
				Long rank = objRank != null ? (Long) objRank : 0L;
				DocInfo doc = new DocInfo(rank.intValue(), docid, userDocid, besthl);
				terms.add(doc);
			}
			// As in getLinks, the header values are passed as total, perPage, pageNum, lastPage.
			result = new PagedResult<DocInfo>(rtotalElem.intValue(), rperPage.intValue(), rpageNum.intValue(), rlastPage.intValue());
			result.setList(terms);
			return result;
		} catch (ApiException e) {
			throw e;
		} catch (Exception e) {
			throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
		}

	}

	@Override
	public void executeTA(Properties props) {
		// Passing an empty list means the request body carries no "records" key at all.
		executeTA(props, new ArrayList<String>());
	}

	@Override
	public void executeTA(Properties props, List<String> records) {
		try {
			Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());
			// The header map from headerMap is changed in place, so it must be a mutable map.
			header.put("Content-Type", "application/json; charset=utf-8");

			JSONObject param = new JSONObject();
			// stringPropertyNames also includes names from the Properties defaults, so inherited
			// settings are sent too.
			Set<String> lnames = props.stringPropertyNames();
			for (String name : lnames) {
				param.put(name, props.getProperty(name));
			}

			// Records are added only when the list is non-null and non-empty; when present they
			// replace any property also named "records".
			if (records != null && !records.isEmpty()) {
				JSONArray objRecords = new JSONArray();
				for (String record : records) {
					objRecords.add(record);
				}
				param.put("records", objRecords);
			}

			HttpController http = client.getHttpController();
			// The JSON object is serialized and encoded as UTF-8, matching the charset declared in
			// Content-Type.
			RestResponse response = http.send(new Post("/ta/executetla", header, param.toString().getBytes("UTF-8")));

			// Only the status is checked; a successful response body is ignored.
			if (response.getCode() != HttpURLConnection.HTTP_OK) {
				String message = RemoteHelpers.getResponseMsg(response);
				LocMsg msg = RemoteHelpers.getLocMsg(response);
				throw new TaClientApiException(msg, message, null);
			}
		} catch (ApiException e) {
			throw e;
		} catch (Exception e) {
			throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
		}
	}

	@Override
	public void executeTA(ApiStub remoteAsClient, Properties props, ExecutionListener listener) {
		// Sends no request through this class's client: the ASL program is built from the
		// properties and run on the given ApiStub.
		String projectName = props.getProperty("projectName");
		String sessionName = props.getProperty("sessionName");
		AslProgram aslProgram = TaClientUtils.Extraction.getAslProgram(projectName, sessionName, props);
		// The listener is handed on to syncExecuteASL together with the program built from
		// projectName, sessionName and the other properties.
		TaClientUtils.syncExecuteASL(remoteAsClient, projectName, aslProgram, listener);
	}

	@Override
	public void executeTAScoring(ApiStub remoteAsClient, Properties props, ExecutionListener listener) {
		String projectName = props.getProperty("projectName");
		String sessionName = props.getProperty("sessionName");
		// The prepare request must succeed before the program is built; if it throws, nothing
		// runs.
		prepareInteractiveScoring(projectName, sessionName);
		AslProgram aslProgram = TaClientUtils.InteractiveScoring.getAslProgram(projectName, sessionName, props);
		TaClientUtils.syncExecuteASL(remoteAsClient, projectName, aslProgram, listener);
		// Finalize runs only after syncExecuteASL returns normally; an exception from an earlier
		// step means it is not called.
		finalizeInteractiveScoring(projectName, sessionName);
	}

	@Override
	public void createDataSource(ApiStub remoteAsClient, String projectName, String dsSourceName, List<String> records, String lang) {
		// Both files have fixed names inside the project folder, so each call writes to the same
		// two paths for a given project.
		String dataFileName = "executetladata.csv";
		String modelFileName = "executetladata.xml";
		final Date currentTime = new Date();

		try {
			FileApi fileApi = remoteAsClient.getFileApi();
			DataSourceApi dataSourceApi = remoteAsClient.getDataSourceApi();
			Path dataPath = new Path(projectName + "/" + dataFileName);
			Path modelPath = new Path(projectName + "/" + modelFileName);
			// The model declares two nominal string fields, text and lang, matching the two
			// columns written for each record below.
			String dataModelXML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><DataModel><Fields count=\"2\"><Field measure=\"nominal\" name=\"text\" role=\"input\" storage=\"string\"></Field><Field measure=\"nominal\" name=\"lang\" role=\"input\" storage=\"string\"></Field></Fields></DataModel>";
			String data = "";

			// An empty record list produces an empty data file.
			for (String rec : records) {
				// Each record is quoted with its inner quotes doubled, then the language follows
				// as a second column; the record He said "hi" with lang en becomes "He said
				// ""hi""",en plus a newline.
				data += '"' + rec.replace("\"", "\"\"") + "\"," + lang + "\n";
			}

			// Files are written before the data source is defined, because the definition refers
			// to both paths.
			fileApi.createFile(dataPath, new ByteArrayInputStream(data.getBytes("UTF-8")), true);
			fileApi.createFile(modelPath, new ByteArrayInputStream(dataModelXML.getBytes("UTF-8")), true);

			DataSourceInfo ds = new DataSourceInfo(dsSourceName);
			ds.setDataModel(modelPath.asString());

			ArrayList<PathInfo> dataFilesList = new ArrayList<PathInfo>();
			// Tells the data source to read the data file with the csv parser and an empty parser
			// config.
			String inputSpecification = "{ \"parser\":{ \"name\":\"csv\", \"config\":{ }  } }";
			dataFilesList.add(new PathInfo(dataPath.asString()).withInputSpecification(inputSpecification));
			ds.setDataSourceFiles(dataFilesList);

			try {
				dataSourceApi.createDataSource(ds);
			} catch (DataSourceApiException dataSourceApiException) {
				// A DataSourceApiException from createDataSource alone is swallowed, so the files
				// stay written and the method returns normally.
				;
			}
		} catch (UnsupportedEncodingException e) {
			// Checked failures from encoding or the file and data source APIs leave the method as
			// unchecked RuntimeExceptions holding the cause.
			throw new RuntimeException(e);
		} catch (DataSourceApiException e) {
			throw new RuntimeException(e);
		} catch (ApiException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void deleteDataSource(ApiStub remoteAsClient, String dsSourceName) {
		// Delegates directly to the stub's data source API without going through the HTTP
		// controller.
		DataSourceApi dataSourceApi = remoteAsClient.getDataSourceApi();
		dataSourceApi.deleteDataSource(dsSourceName);
	}

	// ---- Private methods ----------------------

	private String LinkstoList(Set<LinkType> llinktypes) {
		// Joins the link types with commas and no trailing separator; an empty set yields "", and
		// a set of two types A and B yields "A,B" in iteration order.
		String result = "";
		for (LinkType link : llinktypes) {
			if (!result.isEmpty()) {
				result += ',';
			}
			result += link.toString();
		}
		return result;
	}

	/**
	 * Joins strings with commas and no trailing separator; ["x", "y"] yields "x,y" and an empty
	 * collection yields "".
	 */
	private String toList(Collection<String> ltypes) {
		String result = "";
		for (String type : ltypes) {
			if (!result.isEmpty()) {
				result += ',';
			}
			result += type.toString();
		}
		return result;
	}

	private PagedResult<TermInfo> getTopMostFrequentXtrResults(String repositoryId, XtrTopMostFreqConfig config, int perPage, int pageNum) throws ApiException {

		// dispmode is always json, because the response is parsed as a JSON object below.
		String dispmode = "json";
		String params = "?";
		// Required
		params += "repository=" + RemoteHelpers.urlEncode(repositoryId);
		params += "&";
		params += "dispmode=" + RemoteHelpers.urlEncode(dispmode);
		params += "&";
		params += "perPage=" + new Integer(perPage).toString();
		params += "&";
		params += "pageNum=" + new Integer(pageNum).toString();
		// Optional
		Properties props = config.toProperties();
		// Each property from the config becomes an extra query parameter; names are appended as is
		// and only values are URL-encoded.
		Enumeration<?> names = props.propertyNames();
		while (names.hasMoreElements()) {
			String name = (String) names.nextElement();
			String value = props.getProperty(name);
			params += "&";
			params += name + "=" + RemoteHelpers.urlEncode(value);
		}
		try {
			Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());
			HttpController http = client.getHttpController();
			RestResponse response = http.send(new Get("/ta/topmostfrequentxtrelems", header, params));
			if (response.getCode() != HttpURLConnection.HTTP_OK) {
				String message = RemoteHelpers.getResponseMsg(response);
				LocMsg msg = RemoteHelpers.getLocMsg(response);
				throw new TaClientApiException(msg, message, null);
			}

			// Unlike getLinks and getDocs, this endpoint returns a JSON object, and PagedResult
			// builds itself from it using the element class.
			JSONObject entries = (JSONObject) JSON.parse(new String(response.getContent(), "UTF-8"));

			return new PagedResult<TermInfo>(TermInfo.class, entries);

		} catch (ApiException e) {
			throw e;
		} catch (Exception e) {
			throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
		}

	}

	/**
	 * Mirrors getTopMostFrequentXtrResults with a different endpoint and with TLAInfo as the
	 * element type.
	 */
	private PagedResult<TLAInfo> getTopMostFrequentTlaResults(String repositoryId, TLATopMostFreqConfig config, int perPage, int pageNum) throws ApiException {

		String dispmode = "json";
		String params = "?";
		// Required
		params += "repository=" + RemoteHelpers.urlEncode(repositoryId);
		params += "&";
		params += "dispmode=" + RemoteHelpers.urlEncode(dispmode);
		params += "&";
		params += "perPage=" + new Integer(perPage).toString();
		params += "&";
		params += "pageNum=" + new Integer(pageNum).toString();
		// Optional
		Properties props = config.toProperties();
		Enumeration<?> names = props.propertyNames();
		while (names.hasMoreElements()) {
			String name = (String) names.nextElement();
			String value = props.getProperty(name);
			params += "&";
			params += name + "=" + RemoteHelpers.urlEncode(value);
		}
		try {
			Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());
			HttpController http = client.getHttpController();
			// Which of terms or types gets ranked comes from the search kind that the public
			// callers put into the config.
			RestResponse response = http.send(new Get("/ta/topmostfrequentpatternelems", header, params));
			if (response.getCode() != HttpURLConnection.HTTP_OK) {
				String message = RemoteHelpers.getResponseMsg(response);
				LocMsg msg = RemoteHelpers.getLocMsg(response);
				throw new TaClientApiException(msg, message, null);
			}

			JSONObject entries = (JSONObject) JSON.parse(new String(response.getContent(), "UTF-8"));
			return new PagedResult<TLAInfo>(TLAInfo.class, entries);

		} catch (ApiException e) {
			throw e;
		} catch (Exception e) {
			throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
		}
	}

	// Extraction session
	@Override
	public void backupSession(String sessionId) {
		// The session id is the only parameter; a successful call returns nothing and the response
		// body is ignored.
		String params = "?";
		// Required
		params += "sessionid=" + RemoteHelpers.urlEncode(sessionId);
		try {
			Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());
			HttpController http = client.getHttpController();
			RestResponse response = http.send(new Get("/ta/backupSession", header, params));
			if (response.getCode() != HttpURLConnection.HTTP_OK) {
				String message = RemoteHelpers.getResponseMsg(response);
				LocMsg msg = RemoteHelpers.getLocMsg(response);
				throw new TaClientApiException(msg, message, null);
			}
		} catch (ApiException e) {
			throw e;
		} catch (Exception e) {
			throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
		}
	}

	/**
	 * Both ids are required; the old id names what to restore, and the new id names the session it
	 * is restored into.
	 */
	@Override
	public void restoreSession(String oldSessionId, String newSessionId) {
		String params = "?";
		// Required
		params += "oldsessionid=" + RemoteHelpers.urlEncode(oldSessionId);
		params += "&";
		params += "newsessionid=" + RemoteHelpers.urlEncode(newSessionId);
		try {
			Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());
			HttpController http = client.getHttpController();
			RestResponse response = http.send(new Get("/ta/restoreSession", header, params));
			if (response.getCode() != HttpURLConnection.HTTP_OK) {
				String message = RemoteHelpers.getResponseMsg(response);
				LocMsg msg = RemoteHelpers.getLocMsg(response);
				throw new TaClientApiException(msg, message, null);
			}
		} catch (ApiException e) {
			throw e;
		} catch (Exception e) {
			throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
		}
	}

	/**
	 * Must run before the scoring program is built in executeTAScoring; a failure here stops the
	 * scoring run.
	 */
	private void prepareInteractiveScoring(String projectName, String sessionName) {
		String params = "?";
		// Required
		params += "projectname=" + RemoteHelpers.urlEncode(projectName);
		params += "&";
		params += "sessionname=" + RemoteHelpers.urlEncode(sessionName);
		try {
			Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());
			HttpController http = client.getHttpController();
			RestResponse response = http.send(new Get("/ta/prepareInteractiveScoring", header, params));
			if (response.getCode() != HttpURLConnection.HTTP_OK) {
				String message = RemoteHelpers.getResponseMsg(response);
				LocMsg msg = RemoteHelpers.getLocMsg(response);
				throw new TaClientApiException(msg, message, null);
			}
		} catch (ApiException e) {
			throw e;
		} catch (Exception e) {
			throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
		}
	}

	/**
	 * Called only after the scoring program has finished, with the same project and session names
	 * as the prepare step.
	 */
	private void finalizeInteractiveScoring(String projectName, String sessionName) {
		String params = "?";
		// Required
		params += "projectname=" + RemoteHelpers.urlEncode(projectName);
		params += "&";
		params += "sessionname=" + RemoteHelpers.urlEncode(sessionName);
		try {
			Map<String, String> header = RemoteHelpers.headerMap(client.getLocale());
			HttpController http = client.getHttpController();
			RestResponse response = http.send(new Get("/ta/finalizeInteractiveScoring", header, params));
			if (response.getCode() != HttpURLConnection.HTTP_OK) {
				String message = RemoteHelpers.getResponseMsg(response);
				LocMsg msg = RemoteHelpers.getLocMsg(response);
				throw new TaClientApiException(msg, message, null);
			}
		} catch (ApiException e) {
			throw e;
		} catch (Exception e) {
			throw new TaClientApiException(ApplicationCode.UNKNOWN_ERROR, e);
		}
	}
	
	@Override
	public void executeNttDataCompilation(ApiStub remoteAsClient, Properties props, ExecutionListener listener) {
		throw new UnsupportedOperationException();
	}	
}
