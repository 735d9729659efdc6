// Stands in for the analytic server's client API (com.qualara.ae.client.meta): a file of a data source with how to parse it.
package com.qualara.ae.client.meta;

public class PathInfo {
    private final String path;
    private String inputSpecification;

    public PathInfo(String path) {
        this.path = path;
    }

    /** @return this file, parsed as the JSON specification says */
    public PathInfo withInputSpecification(String inputSpecification) {
        this.inputSpecification = inputSpecification;
        return this;
    }

    public String getPath() {
        return path;
    }

    public String getInputSpecification() {
        return inputSpecification;
    }
}
