// Stands in for the data display REST module's list of executors (com.qualara.ae.restdatadisplayapi).
package com.qualara.ae.restdatadisplayapi;

import com.qualara.ae.rest.executor.RequestExecutor;
import com.qualara.ae.restdatadisplayapi.executors.ClearFlags;
import com.qualara.ae.restdatadisplayapi.executors.GetTLsInDoc;
import com.qualara.ae.restdatadisplayapi.executors.MarkDocuments;

import java.util.Arrays;
import java.util.List;

public class RestDataDisplayApiExecutors {
    private RestDataDisplayApiExecutors() {
    }

    public static List<RequestExecutor> getExecutors() {
        return Arrays.<RequestExecutor>asList(new ClearFlags(), new GetTLsInDoc(), new MarkDocuments());
    }
}
