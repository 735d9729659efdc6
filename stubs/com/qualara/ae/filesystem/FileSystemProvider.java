// Stands in for the analytic server's file system (com.qualara.ae.filesystem): the distributed file system that jobs read and write.
package com.qualara.ae.filesystem;

import com.qualara.utilities.path.Path;

import java.io.InputStream;
import java.util.List;

public interface FileSystemProvider {
    boolean exists(Path path);

    InputStream readFile(Path path);

    /** @return the paths of the files in the folder */
    List<Path> readFolder(Path path);

    void delete(Path path);
}
