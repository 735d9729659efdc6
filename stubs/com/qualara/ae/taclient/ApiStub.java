// Stands in for the text-analytics client API (com.qualara.ae.taclient): a signed-in connection to the text-analytics service and its APIs.
package com.qualara.ae.taclient;

import java.util.Collection;

public interface ApiStub {
    /** Signs in; @return the permissions of the user */
    Collection<String> login();

    void logout();

    TaClientApi getTaClientApi();

    CategoryBuilderClientApi getCatBuilderApi();

    ClusterBuilderClientApi getClusterBuilderApi();

    InteractiveScoringClientApi getInteractiveScoringApi();

    DataDisplayClientApi getDataDisplayApi();
}
