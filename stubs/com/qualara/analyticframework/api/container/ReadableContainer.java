// Stands in for the analytic framework's containers (com.qualara.analyticframework.api.container): a container whose entries can be read.
package com.qualara.analyticframework.api.container;

import java.io.IOException;
import java.util.Set;

public interface ReadableContainer {
    void open();

    /** @return the names of the entries, in their order */
    Set<String> getEntriesSet();

    ContainerEntry getEntry(String name);

    MetaData getMetaData();

    void close() throws IOException;
}
