/*
 * Tests the remote client's user-management calls against an HttpServer on a free loopback port.
 * The handler logs each request as method, path, optional body and request-token header, then
 * answers from a queue of "status body" strings. /security/login is always answered directly with
 * ["admin"] and the header token tok1; every other request consumes the next queued reply. users()
 * builds the client from properties and logs in, so requests.get(0) is the login and later indexes
 * follow the API calls in order. Replies must be queued before the calls that consume them, or
 * remove(0) fails inside the handler.
 */
package com.qualara.ae.client.remote;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualara.ae.client.UserManagementApi;
import com.qualara.ae.client.exception.ApiException;
import com.qualara.ae.codes.ApplicationCode;
import com.qualara.utilities.functional.Tuple2;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The analytic server's remote client against a small server on 127.0.0.1: the users' API sends
 * its requests to the user-management REST paths and reads their JSON replies.
 */
class RemoteClientTest {

    private HttpServer server;
    /**
     * JUnit Jupiter makes a new test instance per test by default, so these lists start empty in
     * each test.
     */
    private final List<String> requests = new ArrayList<>();
    private final List<String> replies = new ArrayList<>();

    @BeforeEach
    void startServer() throws IOException {
        // Port 0 lets the system pick a free port; users() reads it back through
        // getAddress().getPort().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    @AfterEach
    void stopServer() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // An entry reads like "DELETE /usermanagement/user/ann token=tok1"; the body part is added
        // only when the request had one.
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath()
            + (body.isEmpty() ? "" : " " + body) + " token=" + exchange.getRequestHeaders().getFirst("request-token"));
        // A reply string is a three-digit status, a space, then the body: "201 " gives status 201
        // with an empty body.
        String reply = exchange.getRequestURI().getPath().equals("/security/login") ? "200 [\"admin\"]" : replies.remove(0);
        if (exchange.getRequestURI().getPath().equals("/security/login")) {
            exchange.getResponseHeaders().add("request-token", "tok1");
        }
        byte[] bytes = reply.substring(4).getBytes(StandardCharsets.UTF_8);
        // -1 tells HttpServer that no body follows; 0 would mean a chunked body of unknown length.
        exchange.sendResponseHeaders(Integer.parseInt(reply.substring(0, 3)), bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private UserManagementApi users() {
        Properties props = new Properties();
        props.setProperty(ClientProperties.SERVER, "127.0.0.1");
        props.setProperty(ClientProperties.PORT, String.valueOf(server.getAddress().getPort()));
        props.setProperty(ClientProperties.USER_NAME, "ann");
        props.setProperty(ClientProperties.PASSWORD, "secret");
        RemoteClient client = (RemoteClient) RemoteClientFactory.get().getStub(new ApiContext(props, Locale.ENGLISH));
        // The login reply's JSON array comes back as the user's list, here ["admin"].
        assertEquals(Collections.singletonList("admin"), new ArrayList<>(client.login()));
        return client.getUserManagementApi();
    }

    @Test
    void usersApiSendsTheRestRequestsAndReadsTheReplies() {
        UserManagementApi users = users();
        // Five replies, consumed in order by the five calls below: create, update, get user, get
        // groups, delete.
        replies.addAll(Arrays.asList("201 ", "200 ", "200 {\"name\":\"ann\",\"groups\":[\"g1\",\"g2\"]}",
            "200 [{\"name\":\"staff\",\"members\":[\"ann\"]}]", "200 "));

        users.createUser("ann", "p1", Arrays.asList("g1"));
        users.updateUser("ann", "anne", "p2", Arrays.asList("g2"), Collections.emptyList());
        assertEquals(Arrays.asList("g1", "g2"), new ArrayList<>(users.getUser("ann")));
        List<Tuple2<String, List<String>>> groups = users.getAllGroups();
        assertEquals("staff", groups.get(0)._1());
        assertEquals(Arrays.asList("ann"), groups.get(0)._2());
        users.deleteUsers(Arrays.asList("ann", "bob"));

        // Index 1 is the first call after login. The body begins with " [{", so the user goes out
        // as a JSON array of objects, and the text before it is method and path.
        assertEquals("POST /usermanagement/user", requests.get(1).substring(0, requests.get(1).indexOf(" [{")));
        // The token that login returned in its header is sent back on later calls.
        assertContains(requests.get(1), "\"name\":\"ann\"", "\"password\":\"p1\"", "\"groups\":[\"g1\"]", "}] token=tok1");
        assertEquals("PUT /usermanagement/user/ann", requests.get(2).substring(0, requests.get(2).indexOf(" [{")));
        // The new name and the groups to add and remove go in the PUT body; the empty removal list
        // is sent as [].
        assertContains(requests.get(2), "\"name\":\"anne\"", "\"addGroups\":[\"g2\"]", "\"delGroups\":[]");
        assertEquals("GET /usermanagement/user/ann token=tok1", requests.get(3));
        assertEquals("GET /usermanagement/groups token=tok1", requests.get(4));
        // Several users are deleted with one request whose path joins the names with commas.
        assertEquals("DELETE /usermanagement/users/ann,bob token=tok1", requests.get(5));
    }

    private static void assertContains(String text, String... parts) {
        for (String part : parts) {
            // Each part is checked on its own, and the full request text is the failure message.
            assertTrue(text.contains(part), text);
        }
    }

    @Test
    void anErrorReplyBecomesAnApiExceptionWithTheServersCode() {
        UserManagementApi users = users();
        // The error body's code AE0100 is expected to become SECURITY_AUTHENTICATION_FAIL in the
        // exception's message id.
        replies.add("500 {\"code\":\"AE0100\",\"message\":\"Authentication failed.\",\"params\":[]}");
        ApiException e = assertThrows(ApiException.class, () -> users.deleteUser("ann"));
        assertEquals(ApplicationCode.SECURITY_AUTHENTICATION_FAIL, e.getLocMsg().getId());
        assertEquals("DELETE /usermanagement/user/ann token=tok1", requests.get(1));
    }

    @Test
    void aGatewayTimeoutEndsTheCall() {
        UserManagementApi users = users();
        // Three 504 replies are queued, yet only two requests are logged, login plus a single
        // DELETE, so the unused replies stay in the queue.
        replies.addAll(Collections.nCopies(3, "504 {\"code\":\"AE0000\",\"message\":\"Gateway timeout.\",\"params\":[]}"));
        ApiException e = assertThrows(ApiException.class, () -> users.deleteUser("ann"));
        assertEquals(ApplicationCode.UNKNOWN_ERROR, e.getLocMsg().getId());
        assertEquals(2, requests.size());
    }
}
