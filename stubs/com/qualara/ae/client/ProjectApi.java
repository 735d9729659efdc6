// Stands in for the analytic server's client API (com.qualara.ae.client): the server's projects.
package com.qualara.ae.client;

import com.qualara.ae.client.meta.ProjectInfo;

public interface ProjectApi {
    void createProject(String name, ProjectInfo info);

    void lockProject(String name, String comment);

    ProjectInfo getProject(String name);

    void updateProject(String name, ProjectInfo info, boolean overwrite);

    void deleteProject(String name);
}
