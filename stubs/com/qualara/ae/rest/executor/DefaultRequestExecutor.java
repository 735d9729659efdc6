// Stands in for the analytic server's REST framework (com.qualara.ae.rest.executor): an executor served by the default dispatcher.
package com.qualara.ae.rest.executor;

public interface DefaultRequestExecutor extends RequestExecutor {
}
