// Stands in for the text-analytics REST module's list of executors (com.qualara.ae.resttaapi): the executors of its /ta endpoints.
package com.qualara.ae.resttaapi;

import com.qualara.ae.rest.executor.RequestExecutor;
import com.qualara.ae.resttaapi.executors.GetDoc;

import java.util.Arrays;
import java.util.List;

public class ResttaApiExecutors {
    private ResttaApiExecutors() {
    }

    public static List<RequestExecutor> getExecutors() {
        return Arrays.<RequestExecutor>asList(new GetDoc());
    }
}
