// Stands in for the analytic server's in-process client (com.qualara.ae.client.local): the server is not rebuilt; its files, containers, data sources and data caches are held in memory.
package com.qualara.ae.client.local;

import com.ibm.spss.textanalytics.utils.CSVParser;
import com.qualara.ae.client.AnalyticApi;
import com.qualara.ae.client.ApiStub;
import com.qualara.ae.client.ContainerApi;
import com.qualara.ae.client.CoordinateSystemApi;
import com.qualara.ae.client.DataSourceApi;
import com.qualara.ae.client.FileApi;
import com.qualara.ae.client.ProjectApi;
import com.qualara.ae.client.UserManagementApi;
import com.qualara.ae.client.meta.DataSourceInfo;
import com.qualara.ae.client.meta.ExecutionListener;
import com.qualara.ae.client.meta.PathInfo;
import com.qualara.ae.taclient.meta.VersionInfo;
import com.qualara.utilities.path.Path;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NodeList;

/**
 * One client of the in-process server. Files and container items are kept by path; a data source
 * is read from its CSV files with the field names of its data model; a data cache holds the
 * records that the host put there. Runs are told apart by their execution id, which cancel marks.
 */
public class LocalClient implements ApiStub, ContainerApi, FileApi, DataSourceApi, AnalyticApi {

    private static final String VERSION = "1.0";

    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Map<String, byte[]>> containers = new HashMap<>();
    private final Map<String, DataSourceInfo> dataSources = new HashMap<>();
    private final Map<String, List<Map<String, String>>> dataCaches = new HashMap<>();
    private final Set<String> cancelled = new HashSet<>();
    private int executions;

    @Override
    public Collection<String> login() {
        return Collections.emptyList();
    }

    @Override
    public void logout() {
    }

    @Override
    public VersionInfo getClientVersion() {
        return new VersionInfo(VERSION);
    }

    @Override
    public VersionInfo getServerVersion() {
        return new VersionInfo(VERSION);
    }

    @Override
    public ContainerApi getContainerApi() {
        return this;
    }

    @Override
    public FileApi getFileApi() {
        return this;
    }

    @Override
    public DataSourceApi getDataSourceApi() {
        return this;
    }

    @Override
    public AnalyticApi getAnalyticApi() {
        return this;
    }

    @Override
    public ProjectApi getProjectApi() {
        throw new UnsupportedOperationException("The in-process server keeps no projects");
    }

    @Override
    public UserManagementApi getUserManagementApi() {
        throw new UnsupportedOperationException("The in-process server keeps no users");
    }

    @Override
    public CoordinateSystemApi getCoordinateSystemApi() {
        throw new UnsupportedOperationException("The in-process server knows no coordinate systems");
    }

    // containers

    @Override
    public synchronized void createContainer(Path path, ContainerType type) {
        containers.put(path.asString(), new LinkedHashMap<>());
    }

    @Override
    public synchronized void putContainerItemContent(Path path, String itemName, String contentType, InputStream content) {
        Map<String, byte[]> items = containers.get(path.asString());
        if (items == null) {
            throw new IllegalStateException("No container at " + path);
        }
        items.put(itemName, readAll(content));
    }

    @Override
    public void closeContainer(Path path) {
    }

    // files

    @Override
    public synchronized void createFile(Path path, InputStream content, boolean overwrite) {
        if (!overwrite && files.containsKey(path.asString())) {
            throw new IllegalStateException("File exists: " + path);
        }
        files.put(path.asString(), readAll(content));
    }

    /** Deletes the file or container at the path and all that lies under it; a path that holds nothing is no fault. */
    @Override
    public synchronized void delete(Path path) {
        String prefix = path.asString() + "/";
        files.keySet().removeIf(p -> p.equals(path.asString()) || p.startsWith(prefix));
        containers.keySet().removeIf(p -> p.equals(path.asString()) || p.startsWith(prefix));
    }

    // data sources and data caches

    @Override
    public synchronized void createDataSource(DataSourceInfo dataSource) {
        dataSources.put(dataSource.getName(), dataSource);
    }

    @Override
    public synchronized void deleteDataSource(String name) {
        dataSources.remove(name);
    }

    /** The records of a data source: each line of its files as field name to value. */
    public synchronized List<Map<String, String>> readDataSource(String name) {
        DataSourceInfo ds = dataSources.get(name);
        if (ds == null) {
            throw new IllegalArgumentException("No data source named " + name);
        }
        List<String> fields = fieldNames(files.get(new Path(ds.getDataModel()).asString()));
        List<Map<String, String>> records = new ArrayList<>();
        for (PathInfo file : ds.getDataSourceFiles()) {
            byte[] data = files.get(new Path(file.getPath()).asString());
            if (data == null) {
                throw new IllegalArgumentException("No file " + file.getPath() + " for data source " + name);
            }
            CSVParser parser = new CSVParser();
            parser.open(new ByteArrayInputStream(data));
            try {
                for (List<String> line = parser.next(); line != null; line = parser.next()) {
                    Map<String, String> record = new LinkedHashMap<>();
                    for (int i = 0; i < line.size() && i < fields.size(); i++) {
                        record.put(fields.get(i), line.get(i));
                    }
                    records.add(record);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return records;
    }

    private static List<String> fieldNames(byte[] dataModel) {
        List<String> names = new ArrayList<>();
        if (dataModel == null) {
            return names;
        }
        try {
            NodeList fields = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(dataModel)).getElementsByTagName("Field");
            for (int i = 0; i < fields.getLength(); i++) {
                names.add(((org.w3c.dom.Element) fields.item(i)).getAttribute("name"));
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Bad data model", e);
        }
        return names;
    }

    /** Puts records (field name to value) in the named data cache, as the host does with the data that flows into a node. */
    public synchronized void putDataCache(String name, List<Map<String, String>> records) {
        dataCaches.put(name, new ArrayList<>(records));
    }

    /** @return the records of the named data cache, or null when the host put none there */
    public synchronized List<Map<String, String>> getDataCache(String name) {
        return dataCaches.get(name);
    }

    // runs

    /** Starts a run: tells the listener its id. */
    public synchronized String startExecution(ExecutionListener listener) {
        String id = "execution-" + (++executions);
        listener.onInit(id);
        return id;
    }

    public synchronized boolean isCancelled(String executionId) {
        return cancelled.contains(executionId);
    }

    @Override
    public void execute(String projectName, String asl, ExecutionListener listener) {
        throw new UnsupportedOperationException("The in-process server runs no ASL programs");
    }

    @Override
    public synchronized void cancelExecution(String executionId) {
        cancelled.add(executionId);
    }

    private static byte[] readAll(InputStream in) {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n = input.read(buffer); n >= 0; n = input.read(buffer)) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
