// Stands in for the analytic server's client API (com.qualara.ae.client): files in the server's file system.
package com.qualara.ae.client;

import com.qualara.utilities.path.Path;

import java.io.InputStream;

public interface FileApi {
    void createFile(Path path, InputStream content, boolean overwrite);

    void delete(Path path);
}
