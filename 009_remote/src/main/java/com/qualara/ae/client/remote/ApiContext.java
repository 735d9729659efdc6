package com.qualara.ae.client.remote;

import java.util.Locale;
import java.util.Properties;

/**
 * What a client is built from: its connection properties (see {@link ClientProperties}) and the
 * locale of its messages.
 */
public class ApiContext {
    private final Properties properties;
    private final Locale locale;

    /**
     * Both values are kept as given, not copied, so later changes to the properties are seen by a
     * client that reads them.
     */
    public ApiContext(Properties properties, Locale locale) {
        this.properties = properties;
        this.locale = locale;
    }

    public Properties getProperties() {
        return properties;
    }

    public Locale getLocale() {
        return locale;
    }
}
