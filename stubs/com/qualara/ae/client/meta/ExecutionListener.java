// Stands in for the analytic server's client API (com.qualara.ae.client.meta): hears the steps of a run on the server.
package com.qualara.ae.client.meta;

public interface ExecutionListener {
    void onInit(String executionId);

    void onMessage(String message);

    void onProgress(Progress progress);

    void onSuccess(ExecutionResults results);

    void onError(String executionId, String errorId, String message);

    void onCancel();
}
