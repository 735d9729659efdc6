// Stands in for the interactive scoring REST module's list of executors (com.qualara.ae.restinteractivescoringapi): none of its executors is part of this project, so the list is empty.
package com.qualara.ae.restinteractivescoringapi;

import com.qualara.ae.rest.executor.RequestExecutor;

import java.util.Collections;
import java.util.List;

public class RestInteractiveScoringApiExecutors {
    private RestInteractiveScoringApiExecutors() {
    }

    public static List<RequestExecutor> getExecutors() {
        return Collections.emptyList();
    }
}
