/*
 * Serves the example REST API over the JDK's built-in HttpServer, bound to the loopback address,
 * with one handler that takes every path and routes it itself. Login turns BASIC credentials into
 * a random token kept in the sessions map, which later requests send back in a request-token
 * header and logout removes. Every other request becomes an HTTPRequest for the first executor
 * whose dispatch rule fits. The status, content type and body of the executor's HTTPResponse are
 * copied back to the client.
 */
package com.qualara.examples.server;

import com.qualara.ae.codes.ApplicationCode;
import com.qualara.ae.http.HTTPMethod;
import com.qualara.ae.http.HTTPRequest;
import com.qualara.ae.http.HTTPResponse;
import com.qualara.ae.http.requeststate.RequestState;
import com.qualara.ae.http.response.JsonErrorResponse;
import com.qualara.ae.rest.DispatchRule;
import com.qualara.ae.rest.executor.RequestExecutor;
import com.qualara.ae.security.User;
import com.qualara.utilities.i18n.LocMsg;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The HTTP side of the example server, on 127.0.0.1 and a port the system picks. /security/login
 * checks BASIC credentials against the user store and answers the session's request-token and
 * the server's version; every other request, signed in by its token (or its credentials), goes to
 * the executor whose dispatch rule matches its method and path, run with the request in
 * RequestState. A token ends when its user is deleted or renamed.
 */
class ExampleServer {
    private final HttpServer http;
    private final List<RequestExecutor> executors;
    private final InMemoryUsers users;
    private final String adminName;
    private final String version;
    /**
     * Maps each live token to its user name; it is shared by all requests, hence a
     * ConcurrentHashMap.
     */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();

    ExampleServer(List<RequestExecutor> executors, InMemoryUsers users, String adminName, String version) throws IOException {
        this.executors = executors;
        this.users = users;
        this.adminName = adminName;
        this.version = version;
        // Port 0 lets the system choose a free port, which getPort reads back; a backlog of 0
        // takes the system default.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
    }

    void start() {
        http.start();
    }

    void stop() {
        http.stop(0);
    }

    int getPort() {
        return http.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (path.equals("/security/login")) {
                login(exchange);
                return;
            }
            // Before any token is looked up, retainAll removes each entry whose user name equals
            // no element of the store's user list, so a stale token then finds null and gets 401.
            sessions.values().retainAll(users.getAllUsers());
            String token = exchange.getRequestHeaders().getFirst("request-token");
            // A request-token header, if present, decides alone: an unknown token gives null and
            // credentials are not tried; without the header the BASIC credentials are checked on
            // every request.
            String userName = token != null ? sessions.get(token) : credentials(exchange);
            if (userName == null) {
                send(exchange, HttpURLConnection.HTTP_UNAUTHORIZED, null, new byte[0]);
                return;
            }
            if (path.equals("/security/logout")) {
                sessions.remove(token);
                send(exchange, HttpURLConnection.HTTP_OK, null, new byte[0]);
                return;
            }
            Locale locale = locale(exchange.getRequestHeaders().getFirst("Accept-Language"));
            HTTPRequest request = new HTTPRequest(new User(), locale, path, params(exchange.getRequestURI().getRawQuery()), body);
            // Executors are tried in list order and the first matching rule wins; null means no
            // rule fits, and the client gets a JSON error rather than an exception.
            final RequestExecutor executor = find(exchange.getRequestMethod(), path);
            HTTPResponse response = executor == null
                    ? new JsonErrorResponse(new LocMsg(ApplicationCode.UNKNOWN_ERROR_WITH_REASON,
                            "no executor serves " + exchange.getRequestMethod() + " " + path), locale)
                    : RequestState.get().doWith(request, () -> executor.newInstance().execute());
            send(exchange, response.getStatus(), response.getContentType(), response.getBody());
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, HttpURLConnection.HTTP_INTERNAL_ERROR, null, new byte[0]);
        }
    }

    private void login(HttpExchange exchange) throws IOException {
        String userName = credentials(exchange);
        if (userName == null) {
            send(exchange, HttpURLConnection.HTTP_UNAUTHORIZED, null, new byte[0]);
            return;
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, userName);
        exchange.getResponseHeaders().add("request-token", token);
        exchange.getResponseHeaders().add("server-version", version);
        // The body lists the user's permissions as a JSON array, holding "admin" only for the name
        // given as adminName.
        String permissions = userName.equals(adminName) ? "[\"admin\"]" : "[]";
        send(exchange, HttpURLConnection.HTTP_OK, "application/json; charset=UTF-8", permissions.getBytes(StandardCharsets.UTF_8));
    }

    /** @return the user that the request's BASIC credentials name, if the store knows the password */
    private String credentials(HttpExchange exchange) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.toUpperCase(Locale.ROOT).startsWith("BASIC ")) {
            return null;
        }
        // The prefix is matched case-insensitively and cut at six characters; a header that
        // decodes to "ann:se:cret" gives user "ann" and password "se:cret", since only the first
        // colon splits.
        String decoded = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
        int colon = decoded.indexOf(':');
        String userName = colon < 0 ? decoded : decoded.substring(0, colon);
        // No colon means no password, so the request is refused without asking the store.
        return colon >= 0 && users.signIn(userName, decoded.substring(colon + 1)) ? userName : null;
    }

    /** @return the executor with a rule of this method whose pattern matches the path part by part ("?": any one part) */
    private RequestExecutor find(String method, String path) {
        List<String> parts = parts(path);
        for (RequestExecutor executor : executors) {
            for (DispatchRule rule : executor.getDispatchRules()) {
                List<String> pattern = parts(rule.getPattern());
                // A rule counts only if its method equals the request's and its pattern has as
                // many non-empty parts as the path.
                if (rule.getMethod() != HTTPMethod.valueOf(method) || pattern.size() != parts.size()) {
                    continue;
                }
                boolean matches = true;
                for (int i = 0; i < pattern.size() && matches; i++) {
                    // Each part must be "?" or equal, so "/ta/?/delete" matches "/ta/cat1/delete"
                    // but not "/ta/cat1/list".
                    matches = pattern.get(i).equals("?") || pattern.get(i).equals(parts.get(i));
                }
                if (matches) {
                    return executor;
                }
            }
        }
        return null;
    }

    private static List<String> parts(String path) {
        List<String> parts = new ArrayList<>();
        // Empty pieces from leading, trailing or doubled slashes are skipped, so "/a//b/" gives
        // [a, b] and "/" gives an empty list.
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return parts;
    }

    private static Map<String, String> params(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                // Pairs with no '=' or an empty name are dropped, a value keeps any later '=', and
                // a repeated name keeps its last value: "a=1&b&=2&a=x=y" gives {a=x=y}.
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    private static Locale locale(String acceptLanguage) {
        // Only the first comma-separated entry is used, so "de-DE,en" gives de-DE; a missing or
        // empty header falls back to English.
        return acceptLanguage == null || acceptLanguage.isEmpty() ? Locale.ENGLISH
                : Locale.forLanguageTag(acceptLanguage.split(",")[0].trim());
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        if (contentType != null) {
            exchange.getResponseHeaders().add("Content-Type", contentType);
        }
        // A length of -1 tells HttpExchange there is no body; 0 would mean a chunked body of
        // unknown length.
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            exchange.getResponseBody().write(body);
        }
        // Each answer of handle and login ends here, which ends the exchange.
        exchange.close();
    }
}
