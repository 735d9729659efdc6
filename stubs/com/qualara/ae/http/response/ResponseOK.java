// Stands in for the analytic server's HTTP framework (com.qualara.ae.http.response): 200 with no body.
package com.qualara.ae.http.response;

import com.qualara.ae.http.HTTPResponse;

import java.net.HttpURLConnection;

public class ResponseOK extends HTTPResponse {
    public ResponseOK() {
        super(HttpURLConnection.HTTP_OK, null, null);
    }
}
