package com.qualara.ae.taclient.remote;

import com.qualara.ae.client.remote.RestResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.util.EntityUtils;

/**
 * What Get and Post share: the request's URI, headers and query, building the URL from the
 * controller's server settings, sending the text-analytics client's session headers and reading
 * the reply.
 */
public abstract class MethodBase implements Call {
    protected String uri;
    protected Map<String, String> header;
    protected String params;

    protected MethodBase(String uri, Map<String, String> header, String params) {
        this.uri = uri;
        this.header = header;
        this.params = params;
    }

    /**
     * The reply's body is read whole in executeMethod, so no request streams.
     */
    protected boolean isStreamMode() {
        return false;
    }

    protected String makeURL(HttpController controller, String uri) {
        StringBuilder url = new StringBuilder(controller.isSecureConnection() ? "https://" : "http://");
        url.append(controller.server).append(':').append(controller.port).append(controller.getRootContext()).append(uri);
        // Null or empty params add nothing; "a=1" and "?a=1" both end the URL with "?a=1".
        if (params != null && !params.isEmpty()) {
            // The Remote*Api classes build their query strings starting with '?'.
            url.append(params.startsWith("?") ? "" : "?").append(params);
        }
        return url.toString();
    }

    protected void setHeaders(HttpRequestBase method, Map<String, String> headers) {
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // setHeader replaces a header of the same name, so a later value wins.
            method.setHeader(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Sends the session's token (or, with no session, the credentials, so that the server signs
     * in again), the client's supplementary headers and the knox relay flag.
     */
    protected void setContext(HttpRequestBase method, RemoteTaClient client) {
        // A token wins over credentials; credentials are sent only when there is no token and no
        // Authorization header is already set.
        if (client.getRequestToken() != null) {
            method.setHeader("request-token", client.getRequestToken());
        } else if (!method.containsHeader("Authorization")) {
            setHeaders(method, client.getAuthenticationHeaders());
        }
        // Set after the token, so a supplementary header of the same name replaces it.
        Map<String, String> supplementary = client.getSupplementaryHeaders();
        if (supplementary != null) {
            setHeaders(method, supplementary);
        }
        if (client.knoxEnable()) {
            method.setHeader("knox-relay", "true");
        }
    }

    protected RestResponse executeMethod(HttpRequestBase method, HttpController controller) throws IOException {
        HttpResponse response = controller.client.execute(method);
        HttpEntity entity = response.getEntity();
        // The body is read whole, which consumes the entity; content is null when the reply has
        // none.
        byte[] content = entity != null ? EntityUtils.toByteArray(entity) : null;
        // A header name that repeats keeps only its last value, as with several Set-Cookie
        // headers.
        Map<String, String> headers = new HashMap<>();
        for (Header h : response.getAllHeaders()) {
            headers.put(h.getName(), h.getValue());
        }
        return new RestResponse(response.getStatusLine().getStatusCode(), headers, content);
    }

    protected void release(HttpRequestBase method) {
        if (method != null) {
            method.releaseConnection();
        }
    }

    /**
     * Frees the request that a method keeps for a streamed reply; the base keeps none.
     */
    protected void release() {
    }
}
