/*
 * Serves GET requests on /ta/doc by reading the repository, search kind, document index, query and
 * highlight flag from the current request, rewriting the query's operators, fetching the tagged
 * document through ResttaHelpers.getDoc and wrapping it in html tags. One shared static instance
 * is returned by newInstance, so execute keeps per-request data in locals and takes the request
 * from RequestState.
 */
package com.qualara.ae.resttaapi.executors;

import com.ibm.spss.textanalytics.DocInfo;
import com.ibm.spss.textanalytics.StorageException;
import com.qualara.ae.http.HTTPMethod;
import com.qualara.ae.http.HTTPRequest;
import com.qualara.ae.http.HTTPResponse;
import com.qualara.ae.http.requeststate.RequestState;
import com.qualara.ae.rest.DispatchRule;
import com.qualara.ae.rest.executor.DefaultRequestExecutor;
import com.qualara.ae.rest.executor.RequestExecutor;
import com.qualara.ae.resttaapi.HtmlResponse;
import com.qualara.ae.resttaapi.ResttaHelpers;

import org.apache.log4j.Logger;

public class GetDoc implements DefaultRequestExecutor{
    private static GetDoc THIS = new GetDoc();
    private static final Logger log = Logger.getLogger(GetDoc.class);

    @Override
    public RequestExecutor newInstance() {
	return THIS;
    }

    @Override
    public HTTPResponse execute() {
        HTTPRequest request = RequestState.get().getValue();

        String repository = request.getParam("repository");

        // Enum.valueOf needs the exact constant name, throwing IllegalArgumentException on an
        // unknown name and NullPointerException when the parameter is absent.
        DocInfo.DocSearchKind searchkind = DocInfo.DocSearchKind
                .valueOf(request.getParam("searchkind"));

        // A missing or non-numeric idoc makes parseInt throw NumberFormatException.
        int idoc = Integer.parseInt(request.getParam("idoc"));

        String query = request.getParam("query");

        // Rewrite the query into the syntax expected by the text analytics search
        query = query.replace("_ _", "_+_");
        // Plain substring replacement, so "a OR b" becomes "a <OR> b" and "x_ _y" becomes "x_+_y".
        query = query.replace("OR", "<OR>").replace("AND", "<AND>")
                .replace("NOT", "<NOT>");

        // An absent parameter yields false, and so does any value other than "true" in any letter
        // case.
        boolean besthl = (request.getParam("besthl") == null) ? false : Boolean
                .parseBoolean(request.getParam("besthl"));

        String taggedDoc="";

        try {

            taggedDoc = ResttaHelpers.getDoc(repository, searchkind, idoc, query,
                    besthl);

        } catch (StorageException e) {
            log.error("Failed to retrieve document " + idoc + " from repository " + repository, e);
            // The checked StorageException is wrapped because execute declares no checked
            // exceptions.
            throw new RuntimeException(e);
        }

        String htmlDoc = "";
        // Only html tags are added around the tagged text, with no head or body.
        htmlDoc += "<html>\n";
        htmlDoc += taggedDoc;
        htmlDoc += "</html>\n";

        return new HtmlResponse(htmlDoc);
    }


	@Override
	public DispatchRule[] getDispatchRules() {
		return new DispatchRule[]{DispatchRule.rule("/ta/doc", HTTPMethod.GET)};
	}
}
