// Stands in for the text-analytics client API (com.qualara.ae.taclient): the engine's cluster builder, served by the text-analytics service.
package com.qualara.ae.taclient;

import com.ibm.spss.textanalytics.clusterbuilder.api.ClusterBuilderAPI;

public interface ClusterBuilderClientApi extends ClusterBuilderAPI {
}
