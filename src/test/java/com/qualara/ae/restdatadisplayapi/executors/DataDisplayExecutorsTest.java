/*
 * Runs the data-display REST executors against repository proj1, which extract() fills once for
 * the whole class with documents a and b. run() turns alternating name/value arguments into an
 * HTTPRequest and executes a new executor instance inside RequestState's doWith. flags() lists
 * each document matching "sea" with its flag, and body() reads the response bytes as UTF-8. Both
 * tests share proj1, so flags set in one test stay visible to the other unless cleared.
 */
package com.qualara.ae.restdatadisplayapi.executors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.spss.textanalytics.DocInfo;
import com.ibm.spss.textanalytics.MemoryRepository;
import com.ibm.spss.textanalytics.datadisplay.DataDisplayAPI;
import com.ibm.spss.textanalytics.datadisplay.DocInfoWithCats;
import com.qualara.ae.http.HTTPRequest;
import com.qualara.ae.http.HTTPResponse;
import com.qualara.ae.http.requeststate.RequestState;
import com.qualara.ae.rest.executor.RequestExecutor;
import com.qualara.ae.resttaapi.HtmlResponse;
import com.qualara.ae.resttaapi.executors.GetDoc;
import com.qualara.ae.security.User;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The data-display REST executors on a repository that an extraction filled: they flag its documents
 * and answer a document's text; a repository id is taken only when it stays below the repositories' root.
 */
class DataDisplayExecutorsTest {

    @BeforeAll
    static void extract() {
        // Document a is "The river meets the sea." and document b is "A calm sea."; both contain
        // "sea", so flags() lists both.
        MemoryRepository.get("proj1").extract(Arrays.asList("a", "b"), Arrays.asList("The river meets the sea.", "A calm sea."));
    }

    private static List<String> flags() throws Exception {
        List<String> flags = new ArrayList<>();
        for (DocInfoWithCats doc : RestDataDisplayHelpers.getMatchingDocInfoForTerms("proj1", new DataDisplayAPI.DataDisplayConfig(),
            Arrays.asList("sea"), 1, 10).getList()) {
            // Entries read like "b=1", or "a=" when the document has no flag.
            flags.add(doc.getUserDocid() + "=" + doc.getDocumentFlag());
        }
        return flags;
    }

    private static HTTPResponse run(RequestExecutor executor, String uri, String... params) {
        Map<String, String> map = new HashMap<>();
        // Arguments are read in pairs, name then value, so an odd count throws
        // ArrayIndexOutOfBoundsException on params[i + 1].
        for (int i = 0; i < params.length; i += 2) {
            map.put(params[i], params[i + 1]);
        }
        HTTPRequest request = new HTTPRequest(new User(), Locale.ENGLISH, uri, map, null);
        return RequestState.get().doWith(request, () -> executor.newInstance().execute());
    }

    private static String body(HTTPResponse response) throws Exception {
        // The body is read from HTTPResponse's private field by reflection and must hold UTF-8
        // bytes.
        Field f = HTTPResponse.class.getDeclaredField("body");
        f.setAccessible(true);
        return new String((byte[]) f.get(response), StandardCharsets.UTF_8);
    }

    @Test
    void flagsAreSetAndClearedOnlyInARepositoryBelowTheRoot() throws Exception {
        // "proj/../proj1" normalizes to proj1, below the root, so it is accepted. Doc id 2 with
        // flag 1 flags the second document, which gives "b=1".
        assertTrue(run(new MarkDocuments(), "/ta/markDocuments", "repository", "proj/../proj1", "taDocIds", "2", "taDocFlag", "1")
            instanceof HtmlResponse);
        assertEquals(Arrays.asList("a=", "b=1"), flags());
        assertTrue(run(new ClearFlags(), "/ta/clearFlags", "repository", "proj1") instanceof HtmlResponse);
        assertEquals(Arrays.asList("a=", "b="), flags());

        // "proj/../../etc" and "../other" climb above the repositories' root, so the answer is a
        // JSON error with code AE0000 instead of an HtmlResponse.
        HTTPResponse refused = run(new MarkDocuments(), "/ta/markDocuments", "repository", "proj/../../etc", "taDocIds", "3", "taDocFlag", "1");
        assertTrue(body(refused).startsWith("{\"code\":\"AE0000\""), body(refused));
        refused = run(new ClearFlags(), "/ta/clearFlags", "repository", "../other");
        assertTrue(body(refused).startsWith("{\"code\":\"AE0000\""), body(refused));
    }

    @Test
    void documentExecutorsAnswerTheirJsonAndHtml() throws Exception {
        // the stand-in engine finds no text links
        assertEquals("[]", body(run(new GetTLsInDoc(), "/ta/tlsInDoc", "repository", "proj1", "docId", "1")).replaceAll("\\s", ""));
        // idoc 0 is the first document, returned as its text inside the html wrapper. For idoc 1,
        // the document without "river", the expected answer is the wrapper alone.
        assertEquals("<html>\nThe river meets the sea.</html>\n", body(run(new GetDoc(), "/ta/doc", "repository", "proj1", "searchkind",
            DocInfo.DocSearchKind.TERM.name(), "idoc", "0", "query", "river AND sea")));
        assertEquals("<html>\n</html>\n", body(run(new GetDoc(), "/ta/doc", "repository", "proj1", "searchkind",
            DocInfo.DocSearchKind.TERM.name(), "idoc", "1", "query", "river AND sea")));
    }
}
