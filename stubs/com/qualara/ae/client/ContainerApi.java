// Stands in for the analytic server's client API (com.qualara.ae.client): containers (archives of items) in the server's file system.
package com.qualara.ae.client;

import com.qualara.utilities.path.Path;

import java.io.InputStream;

public interface ContainerApi {
    /** The kinds of container. */
    enum ContainerType {
        zip
    }

    void createContainer(Path path, ContainerType type);

    void putContainerItemContent(Path path, String itemName, String contentType, InputStream content);

    void closeContainer(Path path);
}
