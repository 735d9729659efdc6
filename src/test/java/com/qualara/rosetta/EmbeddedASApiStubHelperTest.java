/*
 * Drives the embedded client's extraction and category calls against the embedded server's
 * in-memory data cache, and drives the remote client's category delete against a local HttpServer
 * that records each request. The first test registers two text records, runs extraction, builds
 * one category per term and reads the root's category web. The second checks that a delete sent
 * before any other call is preceded by a login. The lists of events and requests start empty for
 * each test, since JUnit makes a new instance per test.
 */
package com.qualara.rosetta;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.catbuilder.CategoryInfo;
import com.ibm.spss.textanalytics.catbuilder.api.CategoryBuilderAPI;
import com.ibm.spss.textanalytics.scoring.CategoryWebTableRow;
import com.ibm.spss.textanalytics.scoring.api.InteractiveScoringAPI;
import com.qualara.ae.client.meta.ExecutionListener;
import com.qualara.ae.client.meta.ExecutionResults;
import com.qualara.ae.client.meta.Progress;
import com.qualara.clementine.component.node.ExtensionInteractiveModelOutput;
import com.qualara.clementine.psapi.as.EmbeddedAnalyticServer;
import com.qualara.utilities.path.Path;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.Test;

/**
 * The workbench's engine jobs as the embedded client sends them: through the host's embedded
 * server delegate to 017's TAEmbeddedASDelegate and the engine stand-ins; and a category job as
 * the remote client sends it to a server.
 */
class EmbeddedASApiStubHelperTest {

    /**
     * Listener callbacks in the order they fire, as short tags such as "success".
     */
    private final List<String> events = new ArrayList<>();

    private final List<String> requests = new ArrayList<>();

    /**
     * Tags only init, success, error and cancel; messages and progress are ignored.
     */
    private final ExecutionListener listener = new ExecutionListener() {
        public void onInit(String executionId) {
            events.add("init");
        }

        public void onMessage(String message) {
        }

        public void onProgress(Progress progress) {
        }

        public void onSuccess(ExecutionResults results) {
            events.add("success");
        }

        public void onError(String error, String code, String details) {
            events.add("error " + error);
        }

        public void onCancel() {
            events.add("cancel");
        }
    };

    /** A client whose delegate the host makes for an interactive model output. */
    private static EmbeddedASApiStubHelper client() {
        // A dynamic proxy answers every method of the model output with null.
        return new EmbeddedASApiStubHelper((ExtensionInteractiveModelOutput) Proxy.newProxyInstance(
                EmbeddedASApiStubHelperTest.class.getClassLoader(), new Class<?>[] {ExtensionInteractiveModelOutput.class},
                (proxy, method, args) -> null));
    }

    /**
     * The keys match the field names that extract sets as inputFieldNameForId and
     * inputFieldNameForText.
     */
    private static Map<String, String> record(String id, String text) {
        Map<String, String> record = new HashMap<>();
        record.put("id", id);
        record.put("answer", text);
        return record;
    }

    /**
     * The container is created under public/<session> before executeTA runs; the repository name
     * is the session, and the records come from the named data cache.
     */
    private void extract(EmbeddedASApiStubHelper client, String session, String cache) {
        client.createSpssmlContainer(new Path("public/" + session + "/spssmlContainer"), "<spssml/>");
        Properties props = new Properties();
        props.setProperty("inputFieldNameForText", "answer");
        props.setProperty("inputFieldNameForId", "id");
        props.setProperty("repositoryName", session);
        props.setProperty("dataCacheName", cache);
        props.setProperty("performExtraction", "true");
        client.executeTA(props, listener);
    }

    /** The requests that 017 answered under another name, and the category web's page arguments. */
    @Test
    void answersTermBuildSubcategoryListAndCategoryWeb() throws Exception {
        // Both records mention tea and only "a" mentions cake, which fixes the counts checked
        // below.
        EmbeddedAnalyticServer.get().putDataCache("tacache-test2", Arrays.asList(record("a", "tea and cake"),
                record("b", "tea only")));
        EmbeddedASApiStubHelper client = client();
        extract(client, "session-test2", "tacache-test2");

        CategoryInfo tea = client.buildCategories("session-test2", new CategoryBuilderAPI.CategoryParams(), "tea", "Unknown");
        CategoryInfo cake = client.buildCategories("session-test2", new CategoryBuilderAPI.CategoryParams(), "cake", "Unknown");
        // Both categories sit directly under the root, in the order they were built.
        assertEquals(Arrays.asList(tea.getId(), cake.getId()), client.getSubcategories("session-test2", "__ROOT__"));

        PagedResult<CategoryWebTableRow> web = client.getCategoryWebInfoForCategories("session-test2",
                new InteractiveScoringAPI.CategoryWebTableSortConfig(), Arrays.asList("__ROOT__"), 1, 100);
        CategoryWebTableRow row = web.getList().get(0);
        // Worked numbers: tea is in a and b (2), cake only in a (1), and a is the one document
        // they share.
        assertEquals("tea 2 cake 1 shared 1", row.getCatPath1() + " " + row.getNbDocsCat1() + " " + row.getCatPath2() + " "
                + row.getNbDocsCat2() + " shared " + row.getNbSharedDocs());
        // The extraction reported success to the listener.
        assertTrue(events.contains("success"));
    }

    /** A category job that is the remote client's first call signs in to the server and is sent. */
    @Test
    void remoteClientsFirstCallMayBeACategoryJob() throws Exception {
        // Port 0 lets the system choose a free port, which is read back into the connection
        // properties.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::reply);
        server.start();
        try {
            Properties connection = new Properties();
            connection.setProperty("server", "127.0.0.1");
            connection.setProperty("port", String.valueOf(server.getAddress().getPort()));
            connection.setProperty("user.name", "ann");
            connection.setProperty("password", "secret");
            RemoteASApiStubHelper client = new RemoteASApiStubHelper();
            client.setASconnection(connection);

            client.deleteCategories("session-remote", Collections.singletonList("cat1"));

            // The login comes first although no earlier call made a session, and the category UID
            // list is sent as a query parameter.
            assertEquals(Arrays.asList("/security/login", "/ta/categories/delete?repository=session-remote&catUIDs=cat1"),
                    requests);
        } finally {
            server.stop(0);
        }
    }

    private void reply(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        // The path and raw query are kept undecoded, so the test compares exactly what the client
        // sent.
        requests.add(exchange.getRequestURI().getPath() + (query == null ? "" : "?" + query));
        // Each reply, the login's included, carries a token header so the client can go on to its
        // next call.
        exchange.getResponseHeaders().add("request-token", "tok1");
        // Status 200 with length -1 sends no body.
        exchange.sendResponseHeaders(200, -1);
        exchange.close();
    }
}
