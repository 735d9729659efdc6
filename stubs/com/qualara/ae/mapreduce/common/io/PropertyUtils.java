// Stands in for the analytic server's map-reduce I/O helpers (com.qualara.ae.mapreduce.common.io): reads a job's execution stream.
package com.qualara.ae.mapreduce.common.io;

import com.qualara.ae.filesystem.FileSystemProvider;
import com.qualara.analyticframework.api.stream.ExecutionStream;
import com.qualara.analyticframework.api.stream.StreamComponent;
import com.qualara.utilities.path.Path;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class PropertyUtils {
    private PropertyUtils() {
    }

    /**
     * @return the execution stream in the file that the job property names; the server parses its
     *         components, so this stand-in keeps the XML text and knows no components
     */
    public static ExecutionStream readFileExecutionStream(Properties jobProperties, String property, FileSystemProvider fs) {
        try (InputStream in = fs.readFile(new Path(jobProperties.getProperty(property)))) {
            final String xml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            final List<StreamComponent> components = new ArrayList<>();
            return new ExecutionStream() {
                @Override
                public List<StreamComponent> getComponents() {
                    return components;
                }

                @Override
                public String toXmlString() {
                    return xml;
                }
            };
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
