// Stands in for the analytic server's configuration library (com.qualara.utilities.config): settings read from the system properties.
package com.qualara.utilities.config;

public class Config {
    private Config() {
    }

    /** @return the setting of this name, or the default when it is not set */
    public static String getString(String name, String defaultValue) {
        return System.getProperty(name, defaultValue);
    }

    /** @return the setting of this name as a number, or the default when it is not set */
    public static int getInt(String name, int defaultValue) {
        String value = System.getProperty(name);
        return value == null ? defaultValue : Integer.parseInt(value.trim());
    }
}
