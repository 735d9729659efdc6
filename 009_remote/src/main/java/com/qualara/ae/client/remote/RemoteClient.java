/*
 * Holds one session with the analytic server. The constructor builds an HttpController from the
 * connection properties. login signs in with Basic or Kerberos credentials and records the session
 * headers of the reply, and MethodBase reads the request token, reply nonce and knox flag back for
 * each later request. One RemoteApis instance shares this session and serves every API getter.
 * logout and refresh clear the session; while there is no token, requests send the Basic
 * credentials again.
 */
package com.qualara.ae.client.remote;

import com.ibm.json.java.JSON;
import com.ibm.json.java.JSONArray;
import com.qualara.ae.client.AnalyticApi;
import com.qualara.ae.client.ApiStub;
import com.qualara.ae.client.ContainerApi;
import com.qualara.ae.client.CoordinateSystemApi;
import com.qualara.ae.client.DataSourceApi;
import com.qualara.ae.client.FileApi;
import com.qualara.ae.client.ProjectApi;
import com.qualara.ae.client.UserManagementApi;
import com.qualara.ae.client.exception.ApiException;
import com.qualara.ae.codes.ApplicationCode;
import com.qualara.ae.taclient.meta.VersionInfo;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Client of the analytic server over HTTP. Login gives the user's permissions (the reply's JSON
 * array) and stores the request token, reply nonce, server
 * version and knox relay flag taken from the reply headers; logout and refresh clear them.
 */
public class RemoteClient implements ApiStub {
    private static final Logger log = LogManager.getLogger(RemoteClient.class);

    /** The client version, as "version.build". */
    private static final String CLIENT_VERSION = "0.0.0.000";

    private final Properties props;
    private final Locale locale;
    private final HttpController http;
    /**
     * Starts as the CONTEXT property, so an existing token can be used without calling login; null
     * makes requests fall back to credentials.
     */
    private String requestToken;
    private String replyNonce;
    private String serverVersion;
    private boolean knoxRelay = false;
    /**
     * Created before the constructor body runs. RemoteApis only stores the reference, so the
     * fields set below are not read yet.
     */
    private final RemoteApis apis = new RemoteApis(this);

    public RemoteClient(ApiContext context) {
        this.locale = context.getLocale();
        this.props = context.getProperties();
        this.requestToken = props.getProperty(ClientProperties.CONTEXT);
        String port = props.getProperty(ClientProperties.PORT);
        String count = props.getProperty(ClientProperties.CONNECT_COUNT);
        String timeout = props.getProperty(ClientProperties.CONNECTION_TIMEOUT);
        // Defaults apply when a property is missing or empty: port 8080, connect count 64 and
        // timeout 60000. A value that is not a number throws NumberFormatException.
        this.http = new HttpController(props.getProperty(ClientProperties.SERVER),
                port != null && !port.isEmpty() ? Integer.parseInt(port) : 8080,
                count != null && !count.isEmpty() ? Integer.parseInt(count) : 64,
                timeout != null && !timeout.isEmpty() ? Integer.parseInt(timeout) : 60000,
                props.getProperty(ClientProperties.SSL_CERTIFICATION), this);
        // A missing property parses as false, so plain http is the default.
        http.useSecureConnection(Boolean.parseBoolean(props.getProperty(ClientProperties.SECURE_CONNECTION)));
        http.setRootContext(props.getProperty(ClientProperties.ROOT_CONTEXT));
    }

    public Locale getLocale() {
        return locale;
    }

    public HttpController getHttpController() {
        return http;
    }

    public String getRequestToken() {
        return requestToken;
    }

    /**
     * Returns the same value as getRequestToken.
     */
    public String getContext() {
        return requestToken;
    }

    public String getReplyNonce() {
        return replyNonce;
    }

    public boolean knoxEnable() {
        return knoxRelay;
    }

    @Override
    public Collection<String> login() {
        Map<String, String> header = new HashMap<>();
        String consumer = props.getProperty(ClientProperties.CONSUMER);
        if (consumer != null) {
            header.put("Consumer", consumer);
        }
        try {
            if (Boolean.parseBoolean(props.getProperty(ClientProperties.AS_KERBEROS_AUTH_MODE))) {
                // The debug property is turned into the text true or false; a missing property
                // gives false.
                byte[] token = new KerberosClient(props,
                        String.valueOf(Boolean.parseBoolean(props.getProperty(ClientProperties.AS_KERBEROS_DEBUG)))).login();
                if (token != null && token.length > 0) {
                    // The token is Base64-encoded, and that text is Base64-encoded a second time
                    // before the KERBEROS prefix. An empty token sends no Authorization header.
                    header.put("Authorization", "KERBEROS " + Base64.getEncoder().encodeToString(
                            Base64.getEncoder().encodeToString(token).getBytes(StandardCharsets.UTF_8)));
                }
            } else {
                header.put("Authorization", basic());
            }
            // Any status other than 200 fails here, even another 2xx.
            RestResponse result = http.sendWithRetry(new Get("/security/login", header));
            if (result.getCode() != HttpURLConnection.HTTP_OK) {
                throw new ApiException(ApplicationCode.SECURITY_AUTHENTICATION_FAIL, result.getCode());
            }
            // Stores the session state from the reply headers; setContext and the request classes
            // send it back on later requests.
            extractRequestToken(result);
            extractReplyNonce(result);
            extractKnoxRelay(result);
            String version = result.getHeader("server-version");
            // A server that sends no version header is taken as 1.0.0.0.
            serverVersion = version != null ? version : "1.0.0.0";
            if (log.isEnabled(Level.DEBUG)) {
                log.debug("Logged in to " + props.getProperty(ClientProperties.SERVER));
            }
            Collection<String> permissions = new ArrayList<>();
            // An empty body means no permissions. Otherwise the body must be a JSON array of
            // strings.
            if (result.getContent() != null && result.getContent().length > 0) {
                for (Object permission : (JSONArray) JSON.parse(new String(result.getContent(), StandardCharsets.UTF_8))) {
                    permissions.add((String) permission);
                }
            }
            return permissions;
        } catch (ApiException e) {
            throw e;
        } catch (Exception e) {
            // Kerberos, transport and parsing failures all become UNKNOWN_ERROR, with the cause
            // attached.
            throw new ApiException(ApplicationCode.UNKNOWN_ERROR, e);
        }
    }

    @Override
    public void logout() {
        Map<String, String> header = new HashMap<>();
        header.put("request-token", getRequestToken());
        // The response is not checked. The state below is cleared only after send returns, so it
        // is kept if send throws.
        http.send(new Get("/security/logout", header));
        requestToken = null;
        replyNonce = null;
        knoxRelay = false;
    }

    @Override
    public VersionInfo getClientVersion() {
        return new VersionInfo(CLIENT_VERSION);
    }

    @Override
    public VersionInfo getServerVersion() {
        return new VersionInfo(serverVersion);
    }

    @Override
    public ProjectApi getProjectApi() {
        return apis;
    }

    @Override
    public ContainerApi getContainerApi() {
        return apis;
    }

    @Override
    public FileApi getFileApi() {
        return apis;
    }

    @Override
    public DataSourceApi getDataSourceApi() {
        return apis;
    }

    @Override
    public UserManagementApi getUserManagementApi() {
        return apis;
    }

    @Override
    public CoordinateSystemApi getCoordinateSystemApi() {
        return apis;
    }

    @Override
    public AnalyticApi getAnalyticApi() {
        return apis;
    }

    /**
     * Drops the session state but keeps the credentials, so that the next request signs in again.
     */
    void refresh() {
        // Unlike logout, no request is sent to the server.
        requestToken = null;
        replyNonce = null;
        knoxRelay = false;
    }

    private String basic() {
        // User u and password p give u:p before Base64. A missing property becomes the text null.
        String credentials = props.getProperty(ClientProperties.USER_NAME) + ":" + props.getProperty(ClientProperties.PASSWORD);
        return "BASIC " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8));
    }

    Map<String, String> getAuthenticationHeaders() {
        // Carries the same Consumer header as login, but always with Basic credentials, even when
        // login used Kerberos.
        Map<String, String> header = new HashMap<>();
        String consumer = props.getProperty(ClientProperties.CONSUMER);
        if (consumer != null) {
            header.put("Consumer", consumer);
        }
        header.put("Authorization", basic());
        return header;
    }

    @SuppressWarnings("unchecked")
    Map<String, String> getSupplementaryHeaders() {
        // Read with get rather than getProperty because the value is a Map, not a string; a value
        // of any other type gives null.
        Object headers = props.get(ClientProperties.SUPPLEMENTARY_MESSAGE_HEADERS);
        return headers instanceof Map<?, ?> ? (Map<String, String>) headers : null;
    }

    void extractRequestToken(RestResponse response) {
        // A reply without the header sets the token to null.
        requestToken = response.getHeader("request-token");
    }

    void extractReplyNonce(RestResponse response) {
        String nonce = response.getHeader("reply-nonce");
        // Unlike the token, an absent or empty nonce keeps the previous one.
        replyNonce = nonce == null || nonce.isEmpty() ? replyNonce : nonce;
    }

    void extractKnoxRelay(RestResponse response) {
        String relay = response.getHeader("knox-relay");
        // A missing header, or any text other than true (case ignored), turns the relay off.
        knoxRelay = relay != null && Boolean.parseBoolean(relay);
    }
}
