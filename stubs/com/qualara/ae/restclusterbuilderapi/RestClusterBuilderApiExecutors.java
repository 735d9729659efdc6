// Stands in for the cluster builder REST module's list of executors (com.qualara.ae.restclusterbuilderapi): none of its executors is part of this project, so the list is empty.
package com.qualara.ae.restclusterbuilderapi;

import com.qualara.ae.rest.executor.RequestExecutor;

import java.util.Collections;
import java.util.List;

public class RestClusterBuilderApiExecutors {
    private RestClusterBuilderApiExecutors() {
    }

    public static List<RequestExecutor> getExecutors() {
        return Collections.emptyList();
    }
}
