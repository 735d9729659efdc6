// Stands in for the analytic server's path service (com.qualara.ae.pathservice): where the server keeps the component framework's files.
package com.qualara.ae.pathservice;

import com.qualara.utilities.path.Path;

import java.util.Map;

public interface PathService {
    Path getComponentFrameworkArchivePath();

    Path getComponentFrameworkSharedLibariesPath();

    Path getComponentFrameworkRootPath();

    Path getComponentFrameworkComponentsPath();

    Path getComponentFrameworkTempPath();

    Path getComponentFrameworkAppPath();

    Map<String, String> getComponentFrameworkAppMapping();

    /** @return the analytic engine's folder for temporary files */
    Path getAnalyticEngineTempPath();
}
