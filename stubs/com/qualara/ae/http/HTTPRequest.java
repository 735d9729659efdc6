// Stands in for the analytic server's HTTP framework (com.qualara.ae.http): a request that the server hands to a REST executor.
package com.qualara.ae.http;

import com.qualara.ae.security.User;
import com.qualara.utilities.path.Path;

import java.util.Locale;
import java.util.Map;

/**
 * The request's user, locale, URI path, query parameters and body, as the server received them.
 */
public class HTTPRequest {
    private final User user;
    private final Locale locale;
    private final String uri;
    private final Map<String, String> params;
    private final String body;

    public HTTPRequest(User user, Locale locale, String uri, Map<String, String> params, String body) {
        this.user = user;
        this.locale = locale;
        this.uri = uri;
        this.params = params;
        this.body = body;
    }

    public User getUser() {
        return user;
    }

    public Locale getLocale() {
        return locale;
    }

    public Path getUriAsPath() {
        return new Path(uri);
    }

    /** @return the query parameter of this name, or null */
    public String getParam(String name) {
        return params.get(name);
    }

    /** @return the body, or the empty string when there is none */
    public String getBodyAsString() {
        return body == null ? "" : body;
    }
}
