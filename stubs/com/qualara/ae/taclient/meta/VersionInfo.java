// Stands in for the text-analytics client's meta data (com.qualara.ae.taclient.meta): a version number.
package com.qualara.ae.taclient.meta;

public class VersionInfo {
    private final String fullVersion;

    public VersionInfo(String fullVersion) {
        this.fullVersion = fullVersion;
    }

    public String getFullVersion() {
        return fullVersion;
    }
}
