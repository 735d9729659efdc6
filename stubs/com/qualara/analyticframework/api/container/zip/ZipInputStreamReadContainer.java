// Stands in for the analytic framework's zip containers (com.qualara.analyticframework.api.container.zip): reads a container from a zip stream.
package com.qualara.analyticframework.api.container.zip;

import com.qualara.analyticframework.api.container.ContainerEntry;
import com.qualara.analyticframework.api.container.MetaData;
import com.qualara.analyticframework.api.container.ReadableContainer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * open reads every entry of the stream into memory; close closes the stream.
 */
public class ZipInputStreamReadContainer implements ReadableContainer {
    private final InputStream in;
    private final Map<String, byte[]> entries = new LinkedHashMap<>();
    private final Map<String, byte[]> meta = new LinkedHashMap<>();

    public ZipInputStreamReadContainer(InputStream in) {
        this.in = in;
    }

    @Override
    public void open() {
        try {
            ZipInputStream zip = new ZipInputStream(in);
            for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                zip.transferTo(bytes);
                (e.getName().startsWith(ZipLayout.META_PREFIX) ? meta : entries).put(e.getName(), bytes.toByteArray());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public Set<String> getEntriesSet() {
        return entries.keySet();
    }

    @Override
    public ContainerEntry getEntry(String name) {
        return new ContainerEntry(name, metaData(ZipLayout.ENTRY_META_PREFIX + name), entries.get(name));
    }

    @Override
    public MetaData getMetaData() {
        return metaData(ZipLayout.CONTAINER_META);
    }

    private MetaData metaData(String name) {
        try {
            byte[] bytes = meta.get(name);
            return bytes == null ? new MetaData() : new MetaData(ZipLayout.read(bytes));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
