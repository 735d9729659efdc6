// Stands in for the analytic server's REST framework (com.qualara.ae.rest.executor): what serves one kind of request.
package com.qualara.ae.rest.executor;

import com.qualara.ae.http.HTTPResponse;
import com.qualara.ae.rest.DispatchRule;

public interface RequestExecutor {
    /** @return the executor that serves the next request */
    RequestExecutor newInstance();

    /** Serves the request that RequestState holds. */
    HTTPResponse execute();

    DispatchRule[] getDispatchRules();
}
