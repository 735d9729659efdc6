// Stands in for the analytic server's client API (com.qualara.ae.client): the server's analytic runs.
package com.qualara.ae.client;

import com.qualara.ae.client.meta.ExecutionListener;

public interface AnalyticApi {
    /** Runs an ASL program in the project and returns when it has ended; the listener hears its steps. */
    void execute(String projectName, String asl, ExecutionListener listener);

    void cancelExecution(String executionId);
}
