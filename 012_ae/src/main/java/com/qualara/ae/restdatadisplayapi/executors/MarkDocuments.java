/*
 * Handles a GET on /ta/markDocuments. It reads repository, a comma-separated taDocIds list and a
 * taDocFlag, and has RestDataDisplayHelpers apply the flag to those documents. Success returns an
 * empty HTML body and errors return a localized JSON error.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

public class MarkDocuments implements DefaultRequestExecutor {

	private static MarkDocuments THIS = new MarkDocuments();
	private final static Logger log = Logger.getLogger(MarkDocuments.class);

	public MarkDocuments() {
		super();
	}

	public RequestExecutor newInstance() {
		return THIS;
	}

	@Override
	public HTTPResponse execute() {

		HTTPRequest request = RequestState.get().getValue();

		String repositoryId = request.getParam("repository");
		String taDocIds = request.getParam("taDocIds");
		String taDocFlag = request.getParam("taDocFlag");

		List<String> ltaDocIds = new ArrayList<String>();
		// A missing or empty taDocIds yields an empty list rather than null. Otherwise "4,9"
		// becomes ["4","9"]. Entries are not trimmed, so "4, 9" gives " 9". String.split drops
		// trailing empty strings, so "4,9," still gives two ids.
		if ((taDocIds != null) && (!taDocIds.isEmpty())) {
			ltaDocIds.addAll(Arrays.asList(taDocIds.split(",")));
		}

		try {
			// taDocFlag is passed through unchecked and may be null.
			RestDataDisplayHelpers.markDocuments(repositoryId, ltaDocIds, taDocFlag);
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
		return new DispatchRule[] { DispatchRule.rule("/ta/markDocuments", HTTPMethod.GET) };
	}
}
