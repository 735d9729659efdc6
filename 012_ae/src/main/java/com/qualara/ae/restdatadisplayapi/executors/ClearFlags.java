/*
 * Handles a GET on /ta/clearFlags. It reads the repository parameter from the current request and
 * has RestDataDisplayHelpers clear the document flags in that repository. It answers with an empty
 * HTML body on success or a localized JSON error on failure.
 */
package com.qualara.ae.restdatadisplayapi.executors;

import com.qualara.ae.client.exception.ApiException;
import com.qualara.ae.codes.ApplicationCode;
import com.qualara.ae.http.HTTPMethod;
import com.qualara.ae.http.HTTPRequest;
import com.qualara.ae.http.HTTPResponse;
import com.qualara.ae.http.requeststate.RequestState;
import com.qualara.ae.http.response.JsonErrorResponse;
import com.qualara.ae.rest.DispatchRule;
import com.qualara.ae.rest.executor.DefaultRequestExecutor;
import com.qualara.ae.rest.executor.RequestExecutor;
import com.qualara.ae.resttaapi.HtmlResponse;

import org.apache.log4j.Logger;

public class ClearFlags implements DefaultRequestExecutor {

	private static ClearFlags THIS = new ClearFlags();
	private final static Logger log = Logger.getLogger(ClearFlags.class);

	public ClearFlags() {
		super();
	}

	public RequestExecutor newInstance() {
		return THIS;
	}

	@Override
	public HTTPResponse execute() {

		// The request comes from RequestState rather than from a field, because newInstance hands
		// every caller the same shared instance.
		HTTPRequest request = RequestState.get().getValue();

		String repositoryId = request.getParam("repository");

		try {
			RestDataDisplayHelpers.clearFlags(repositoryId);
		} catch (ApiException ex) {
			return new JsonErrorResponse(ex.getLocMsg(), request.getLocale());
		} catch (Exception e) {
			e.printStackTrace();
			return new JsonErrorResponse(ApplicationCode.UNKNOWN_ERROR, request.getLocale());
		}

		return new HtmlResponse("");
	}

	@Override
	public DispatchRule[] getDispatchRules() {
		return new DispatchRule[] { DispatchRule.rule("/ta/clearFlags", HTTPMethod.GET) };
	}
}
