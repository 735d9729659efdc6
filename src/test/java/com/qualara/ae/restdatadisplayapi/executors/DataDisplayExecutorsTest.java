package com.qualara.ae.restdatadisplayapi.executors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.spss.textanalytics.DocInfo;
import com.qualara.ae.http.HTTPRequest;
import com.qualara.ae.http.HTTPResponse;
import com.qualara.ae.http.requeststate.RequestState;
import com.qualara.ae.rest.executor.RequestExecutor;
import com.qualara.ae.resttaapi.HtmlResponse;
import com.qualara.ae.resttaapi.executors.GetDoc;
import com.qualara.ae.security.User;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The data-display REST executors that flag documents: a repository id is taken only when it stays
 * below the repositories' root.
 */
class DataDisplayExecutorsTest {

    private static HTTPResponse run(RequestExecutor executor, String uri, String... params) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < params.length; i += 2) {
            map.put(params[i], params[i + 1]);
        }
        HTTPRequest request = new HTTPRequest(new User(), Locale.ENGLISH, uri, map, null);
        return RequestState.get().doWith(request, () -> executor.newInstance().execute());
    }

    private static String body(HTTPResponse response) throws Exception {
        Field f = HTTPResponse.class.getDeclaredField("body");
        f.setAccessible(true);
        return new String((byte[]) f.get(response), StandardCharsets.UTF_8);
    }

    @Test
    void flagsAreSetAndClearedOnlyInARepositoryBelowTheRoot() throws Exception {
        assertTrue(run(new MarkDocuments(), "/ta/markDocuments", "repository", "proj/../proj1", "taDocIds", "3,7", "taDocFlag", "1")
            instanceof HtmlResponse);
        assertTrue(run(new ClearFlags(), "/ta/clearFlags", "repository", "proj1") instanceof HtmlResponse);

        HTTPResponse refused = run(new MarkDocuments(), "/ta/markDocuments", "repository", "proj/../../etc", "taDocIds", "3", "taDocFlag", "1");
        assertTrue(body(refused).startsWith("{\"code\":\"AE0000\""), body(refused));
        refused = run(new ClearFlags(), "/ta/clearFlags", "repository", "../other");
        assertTrue(body(refused).startsWith("{\"code\":\"AE0000\""), body(refused));
    }

    @Test
    void documentExecutorsAnswerTheirJsonAndHtml() throws Exception {
        assertEquals("[]", body(run(new GetTLsInDoc(), "/ta/tlsInDoc", "repository", "proj1", "docId", "4")).replaceAll("\\s", ""));
        assertEquals("<html>\n</html>\n", body(run(new GetDoc(), "/ta/doc", "repository", "proj1", "searchkind",
            DocInfo.DocSearchKind.values()[0].name(), "idoc", "4", "query", "river AND sea")));
    }
}
