// Stands in for the analytic framework's zip containers (com.qualara.analyticframework.api.container.zip): where a zip container keeps the properties of the container and of its entries.
package com.qualara.analyticframework.api.container.zip;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

final class ZipLayout {
    static final String META_PREFIX = ".metadata/";
    static final String CONTAINER_META = META_PREFIX + "container.properties";
    static final String ENTRY_META_PREFIX = META_PREFIX + "entry/";

    private ZipLayout() {
    }

    static byte[] write(Map<String, String> values) throws IOException {
        Properties props = new Properties();
        props.putAll(values);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        props.store(out, null);
        return out.toByteArray();
    }

    static Map<String, String> read(byte[] bytes) throws IOException {
        Properties props = new Properties();
        props.load(new ByteArrayInputStream(bytes));
        Map<String, String> values = new HashMap<>();
        for (String name : props.stringPropertyNames()) {
            values.put(name, props.getProperty(name));
        }
        return values;
    }
}
