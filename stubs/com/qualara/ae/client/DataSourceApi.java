// Stands in for the analytic server's client API (com.qualara.ae.client): the server's data sources.
package com.qualara.ae.client;

import com.qualara.ae.client.meta.DataSourceInfo;

public interface DataSourceApi {
    void createDataSource(DataSourceInfo dataSource);

    void deleteDataSource(String name);
}
