// Stands in for the text-analytics client API (com.qualara.ae.taclient): the engine's category builder, served by the text-analytics service.
package com.qualara.ae.taclient;

import com.ibm.spss.textanalytics.catbuilder.api.CategoryBuilderAPI;
import com.qualara.ae.client.ApiStub;
import com.qualara.ae.client.meta.ExecutionListener;

public interface CategoryBuilderClientApi extends CategoryBuilderAPI {
    /** Builds the categories in a run on the analytic server that the given client reaches. */
    void buildCategories(ApiStub remoteAsClient, String projectName, CategoryBuilderAPI.CategoryParams params,
            ExecutionListener listener);
}
