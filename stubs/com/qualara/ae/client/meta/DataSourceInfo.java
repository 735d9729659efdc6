// Stands in for the analytic server's client API (com.qualara.ae.client.meta): a data source to create: its name, data model and files.
package com.qualara.ae.client.meta;

import java.util.List;

public class DataSourceInfo {
    private final String name;
    private String dataModel;
    private List<PathInfo> dataSourceFiles;

    public DataSourceInfo(String name) {
        this.name = name;
    }

    public void setDataModel(String dataModel) {
        this.dataModel = dataModel;
    }

    public void setDataSourceFiles(List<PathInfo> dataSourceFiles) {
        this.dataSourceFiles = dataSourceFiles;
    }

    public String getName() {
        return name;
    }

    public String getDataModel() {
        return dataModel;
    }

    public List<PathInfo> getDataSourceFiles() {
        return dataSourceFiles;
    }
}
