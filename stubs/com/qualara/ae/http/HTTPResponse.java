// Stands in for the analytic server's HTTP framework (com.qualara.ae.http): the reply of a REST executor.
package com.qualara.ae.http;

import java.nio.charset.StandardCharsets;

/**
 * A status code, a content type and a body.
 */
public class HTTPResponse {
    private final int status;
    private final String contentType;
    private final byte[] body;

    public HTTPResponse(int status, String contentType, String body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
    }

    public int getStatus() {
        return status;
    }

    /** @return the content type, or null when there is no body */
    public String getContentType() {
        return contentType;
    }

    public byte[] getBody() {
        return body;
    }
}
