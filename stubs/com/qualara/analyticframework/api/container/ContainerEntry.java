// Stands in for the analytic framework's containers (com.qualara.analyticframework.api.container): an entry of a container: its name, properties and, once read, its content.
package com.qualara.analyticframework.api.container;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class ContainerEntry {
    private final String name;
    private final MetaData metaData;
    private final byte[] data;

    public ContainerEntry(String name, MetaData metaData) {
        this(name, metaData, null);
    }

    public ContainerEntry(String name, MetaData metaData, byte[] data) {
        this.name = name;
        this.metaData = metaData;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public MetaData getMetaData() {
        return metaData;
    }

    /** @return the content of an entry that was read from a container */
    public InputStream getData() {
        return new ByteArrayInputStream(data);
    }
}
