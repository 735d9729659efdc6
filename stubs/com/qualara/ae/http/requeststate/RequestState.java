// Stands in for the analytic server's HTTP framework (com.qualara.ae.http.requeststate): the request that the running thread serves.
package com.qualara.ae.http.requeststate;

import com.qualara.ae.http.HTTPRequest;
import com.qualara.utilities.thread.ThreadScope;

/**
 * Single shared scope; the server sets the request around each executor's run.
 */
public class RequestState extends ThreadScope<HTTPRequest> {
    private static final RequestState THIS = new RequestState();

    private RequestState() {
    }

    public static RequestState get() {
        return THIS;
    }
}
