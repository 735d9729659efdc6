// Stands in for the analytic server's HTTP framework (com.qualara.ae.http.response): 201 with no body.
package com.qualara.ae.http.response;

import com.qualara.ae.http.HTTPResponse;

import java.net.HttpURLConnection;

public class ResponseCreated extends HTTPResponse {
    public ResponseCreated() {
        super(HttpURLConnection.HTTP_CREATED, null, null);
    }
}
