// Stands in for the analytic server's HTTP framework (com.qualara.ae.http.response): a JSON body.
package com.qualara.ae.http.response;

import com.qualara.ae.http.HTTPResponse;

public class JsonResponse extends HTTPResponse {
    public JsonResponse(int status, String json) {
        super(status, "application/json; charset=UTF-8", json);
    }
}
