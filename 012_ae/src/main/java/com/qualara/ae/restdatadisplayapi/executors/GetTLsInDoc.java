/*
 * Handles a GET on /ta/TLsInDoc. It reads repository and docId, fetches the TLAInfo list for that
 * document through RestDataDisplayHelpers, and serializes it to a JSON array returned with HTTP
 * 200. As in the other executors of this package, failures become localized JSON error responses.
 */
package com.qualara.ae.restdatadisplayapi.executors;

import com.ibm.spss.textanalytics.TLAInfo;
import com.qualara.ae.client.exception.ApiException;
import com.qualara.ae.codes.ApplicationCode;
import com.qualara.ae.http.HTTPMethod;
import com.qualara.ae.http.HTTPRequest;
import com.qualara.ae.http.HTTPResponse;
import com.qualara.ae.http.requeststate.RequestState;
import com.qualara.ae.http.response.JsonErrorResponse;
import com.qualara.ae.http.response.JsonResponse;
import com.qualara.ae.rest.DispatchRule;
import com.qualara.ae.rest.executor.DefaultRequestExecutor;
import com.qualara.ae.rest.executor.RequestExecutor;
import com.qualara.json.JsonWriter;

import java.net.HttpURLConnection;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class GetTLsInDoc implements DefaultRequestExecutor {

	private static GetTLsInDoc THIS = new GetTLsInDoc();
	private final static Logger log = Logger.getLogger(GetTLsInDoc.class);

	public GetTLsInDoc() {
		super();
	}

	public RequestExecutor newInstance() {
		return THIS;
	}

	@Override
	public HTTPResponse execute() {

		HTTPRequest request = RequestState.get().getValue();

		String repositoryId = request.getParam("repository");
		// docId is parsed before the try, so a missing or non-numeric value throws
		// NumberFormatException out of execute instead of producing a JSON error. The int is
		// widened to long for the helper.
		int docid = Integer.parseInt(request.getParam("docId"));

		try {
			List<TLAInfo> result = RestDataDisplayHelpers.getTLsInDoc(repositoryId, docid);

			JsonWriter writer = new JsonWriter(true);

			// Each entry is wrapped in its own object under the key tlainfo. Two results give
			// [{"tlainfo":{...}},{"tlainfo":{...}}], and an empty list gives [].
			writer.openArray();
			for (TLAInfo tlainfo : result) {
				writer.openObject();
				writer.field("tlainfo", (Object) tlainfo.toJSONObject()); 
				writer.closeObject();
			}
			writer.closeArray();

			if (log.isEnabledFor(Level.DEBUG)) {
				log.debug("Returning getTLsInDoc : " + writer.toString());
			}

			return  new JsonResponse(HttpURLConnection.HTTP_OK, writer.toString());

		} catch (ApiException ex) {
			return new JsonErrorResponse(ex.getLocMsg(), request.getLocale());
		} catch (Exception e) {
			e.printStackTrace();
			return new JsonErrorResponse(ApplicationCode.UNKNOWN_ERROR, request.getLocale());
		}
	}

	@Override
	public DispatchRule[] getDispatchRules() {
		return new DispatchRule[] { DispatchRule.rule("/ta/TLsInDoc", HTTPMethod.GET) };
	}
}
