// Stands in for the analytic server's client API (com.qualara.ae.client): a signed-in connection to the server and its APIs.
package com.qualara.ae.client;

import com.qualara.ae.taclient.meta.VersionInfo;

import java.util.Collection;

public interface ApiStub {
    /** Signs in; @return the permissions of the user */
    Collection<String> login();

    void logout();

    VersionInfo getClientVersion();

    VersionInfo getServerVersion();

    ProjectApi getProjectApi();

    ContainerApi getContainerApi();

    FileApi getFileApi();

    DataSourceApi getDataSourceApi();

    UserManagementApi getUserManagementApi();

    CoordinateSystemApi getCoordinateSystemApi();

    AnalyticApi getAnalyticApi();
}
