// Stands in for the category builder REST module's list of executors (com.qualara.ae.restcategorybuilderapi): none of its executors is part of this project, so the list is empty.
package com.qualara.ae.restcategorybuilderapi;

import com.qualara.ae.rest.executor.RequestExecutor;

import java.util.Collections;
import java.util.List;

public class RestCategoryBuilderApiExecutors {
    private RestCategoryBuilderApiExecutors() {
    }

    public static List<RequestExecutor> getExecutors() {
        return Collections.emptyList();
    }
}
