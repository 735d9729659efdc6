/*
 * Runs the remote text-analytics client against an in-process HttpServer on a free loopback port.
 * The handler records each request's path, raw query, request-token header and Authorization
 * header in requests, and keeps the last body. It plays a server that accepts a session only when
 * the token equals validToken, or signs in on the Basic credentials ann:secret by minting a new
 * token returned in the request-token header. Tests build the client from Properties through
 * RemoteTaClientFactory and inspect requests and body; setting validToken from a test simulates
 * the server dropping the session.
 */
package com.qualara.ae.taclient.remote;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualara.ae.client.exception.ApiException;
import com.qualara.ae.client.remote.ApiContext;
import com.qualara.ae.codes.ApplicationCode;
import com.qualara.ae.taclient.exception.TaClientApiException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The text-analytics remote client against a small server on 127.0.0.1: signing in, a call with
 * the session token, a new sign-in when the server has dropped the session, and error replies.
 */
class RemoteTaClientTest {

    private HttpServer server;
    private final List<String> requests = new ArrayList<>();
    /**
     * The token the server currently accepts: null before the first sign-in, and overwritten by a
     * test to drop the session.
     */
    private String validToken;
    private String body;
    /**
     * Count of sign-ins so far, giving tokens tok1, tok2 and so on.
     */
    private int tokens;

    @BeforeEach
    void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which client reads back from getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    @AfterEach
    void stopServer() {
        // Stops at once, without waiting for open exchanges.
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String token = exchange.getRequestHeaders().getFirst("request-token");
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        // The body is read before replying, and each request overwrites it, so body holds the
        // latest request's payload.
        body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(path + (query == null ? "" : "?" + query) + " token=" + token + " auth=" + auth);
        // A request whose token is valid is answered without checking credentials; otherwise only
        // the exact header "BASIC " plus the encoded ann:secret signs in.
        boolean signedIn = token != null && token.equals(validToken);
        if (!signedIn && ("BASIC " + Base64.getEncoder().encodeToString("ann:secret".getBytes())).equals(auth)) {
            // Pre-increment makes the first token tok1.
            validToken = "tok" + ++tokens;
            exchange.getResponseHeaders().add("request-token", validToken);
            exchange.getResponseHeaders().add("server-version", "2.1.0.0");
            signedIn = true;
        }
        // Authentication is decided before the path, so any unauthenticated call gets 401 with
        // AE0100; an nbDocs query without leadterm=river falls through to 500 with AE0000.
        if (!signedIn) {
            reply(exchange, 401, "{\"code\":\"AE0100\",\"message\":\"Authentication failed.\",\"params\":[]}");
        } else if (path.equals("/security/login")) {
            reply(exchange, 200, "[\"read\",\"write\"]");
        } else if (path.equals("/ta/executetla")) {
            reply(exchange, 200, "");
        } else if (path.equals("/ta/nbDocs") && query.contains("leadterm=river")) {
            reply(exchange, 200, "42");
        } else {
            reply(exchange, 500, "{\"code\":\"AE0000\",\"message\":\"Unknown error.\",\"params\":[]}");
        }
    }

    private static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // For the empty executetla reply, a length of 0 makes the server send a chunked body of
        // any length.
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private RemoteTaClient client(String password) {
        Properties props = new Properties();
        props.setProperty("server", "127.0.0.1");
        props.setProperty("port", String.valueOf(server.getAddress().getPort()));
        props.setProperty("user.name", "ann");
        props.setProperty("password", password);
        return (RemoteTaClient) RemoteTaClientFactory.get().getStub(new ApiContext(props, Locale.ENGLISH));
    }

    @Test
    void loginThenCallsWithTheSessionAndSignsInAgainWhenTheServerDroppedIt() {
        RemoteTaClient client = client("secret");
        assertEquals(Arrays.asList("read", "write"), new ArrayList<>(client.login()));
        assertEquals("tok1", client.getRequestToken());
        assertEquals("/security/login token=null auth=BASIC YW5uOnNlY3JldA==", requests.get(0));

        assertEquals(42, client.getTaClientApi().getNbDocs("repo 1", "river"));
        // The space in "repo 1" goes over the wire as '+'.
        assertEquals("/ta/nbDocs?repository=repo+1&leadterm=river token=tok1 auth=null", requests.get(1));

        validToken = "dropped";
        assertEquals(42, client.getTaClientApi().getNbDocs("repo 1", "river"));
        assertEquals("tok2", client.getRequestToken());
        assertEquals(4, requests.size());
        assertEquals("/ta/nbDocs?repository=repo+1&leadterm=river token=null auth=BASIC YW5uOnNlY3JldA==", requests.get(3));
    }

    @Test
    void errorRepliesBecomeExceptions() {
        // The wrong password yields a 401 with AE0100, which the client turns into an ApiException
        // carrying SECURITY_AUTHENTICATION_FAIL.
        ApiException denied = assertThrows(ApiException.class, () -> client("wrong").login());
        assertEquals(ApplicationCode.SECURITY_AUTHENTICATION_FAIL, denied.getLocMsg().getId());

        RemoteTaClient client = client("secret");
        client.login();
        // The leadterm "sea" is not recognised, so the server answers 500 with AE0000, surfacing
        // as a TaClientApiException with UNKNOWN_ERROR.
        TaClientApiException failed = assertThrows(TaClientApiException.class, () -> client.getTaClientApi().getNbDocs("repo", "sea"));
        assertEquals(ApplicationCode.UNKNOWN_ERROR, failed.getLocMsg().getId());
    }

    @Test
    void executeTaPostsThePropertiesAndRecordsAsJson() {
        RemoteTaClient client = client("secret");
        client.login();
        Properties props = new Properties();
        props.setProperty("projectName", "p1");
        client.getTaClientApi().executeTA(props, Arrays.asList("first text", "second"));
        // Index 1 because request 0 was the login; the call reuses tok1 and sends no credentials.
        assertEquals("/ta/executetla token=tok1 auth=null", requests.get(1));
        assertTrue(body.contains("\"projectName\":\"p1\"") && body.contains("\"records\":[\"first text\",\"second\"]"), body);

        client.getTaClientApi().executeTA(props);
        // Without records, the posted JSON has no records field at all.
        assertFalse(body.contains("records"), body);
    }
}
