// Stands in for the analytic framework's zip containers (com.qualara.analyticframework.api.container.zip): writes a container as a zip file.
package com.qualara.analyticframework.api.container.zip;

import com.qualara.analyticframework.api.container.ContainerEntry;
import com.qualara.analyticframework.api.container.MetaData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The zip file is the named file in the folder; each entry is written through the stream that
 * createEntry gives, and ends when that stream is closed.
 */
public class ZipWriteContainer {
    private final File file;
    private final MetaData metaData;
    private ZipOutputStream zip;

    public ZipWriteContainer(String name, String folder, MetaData metaData) {
        this.file = new File(folder, name);
        this.metaData = metaData;
    }

    public void open() throws IOException {
        zip = new ZipOutputStream(new FileOutputStream(file));
        zip.putNextEntry(new ZipEntry(ZipLayout.CONTAINER_META));
        zip.write(ZipLayout.write(metaData.asMap()));
        zip.closeEntry();
    }

    public OutputStream createEntry(ContainerEntry entry) throws IOException {
        zip.putNextEntry(new ZipEntry(ZipLayout.ENTRY_META_PREFIX + entry.getName()));
        zip.write(ZipLayout.write(entry.getMetaData().asMap()));
        zip.closeEntry();
        zip.putNextEntry(new ZipEntry(entry.getName()));
        return new FilterOutputStream(zip) {
            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                out.write(b, off, len);
            }

            @Override
            public void close() throws IOException {
                zip.closeEntry();
            }
        };
    }

    public void close() throws IOException {
        zip.close();
    }
}
