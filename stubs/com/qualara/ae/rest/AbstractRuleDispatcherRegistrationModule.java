// Stands in for the analytic server's REST framework (com.qualara.ae.rest): a module that registers its executors with the dispatcher.
package com.qualara.ae.rest;

import com.qualara.ae.module.Module;
import com.qualara.ae.rest.executor.RequestExecutor;

import java.util.List;

/**
 * Keeps the module's executors from boot to release; the server dispatches requests to them by their rules.
 */
public abstract class AbstractRuleDispatcherRegistrationModule implements Module {
    private List<RequestExecutor> executors;

    public abstract List<RequestExecutor> getRequestExecutors();

    @Override
    public void boot() {
        executors = getRequestExecutors();
    }

}
