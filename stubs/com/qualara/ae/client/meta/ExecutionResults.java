// Stands in for the analytic server's client API (com.qualara.ae.client.meta): what a finished run gives back.
package com.qualara.ae.client.meta;

import java.util.List;

public class ExecutionResults {

    private final List<String> output;

    public ExecutionResults(List<String> output) {
        this.output = output;
    }

}
