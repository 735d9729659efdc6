/*
 * Implements the server's project, container, file, data source, user, coordinate system and
 * analytic APIs as REST calls over one RemoteClient. Each method builds a path from URL-encoded
 * parts and a fresh header map carrying Accept-Language, then wraps them in a Post, Get or Delete.
 * send runs that call through the controller's sendWithRetry and turns any status outside 2xx into
 * an ApiException built from the JSON error body. Replies that carry data are parsed by parse and
 * copied into the API's own types. RemoteClient hands out this one instance for all seven
 * interfaces.
 */
package com.qualara.ae.client.remote;

import com.ibm.json.java.JSON;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.qualara.ae.client.AnalyticApi;
import com.qualara.ae.client.ContainerApi;
import com.qualara.ae.client.CoordinateSystemApi;
import com.qualara.ae.client.DataSourceApi;
import com.qualara.ae.client.FileApi;
import com.qualara.ae.client.ProjectApi;
import com.qualara.ae.client.UserManagementApi;
import com.qualara.ae.client.exception.ApiException;
import com.qualara.ae.client.meta.CoordinateSystem;
import com.qualara.ae.client.meta.DataSourceInfo;
import com.qualara.ae.client.meta.ExecutionListener;
import com.qualara.ae.client.meta.ExecutionResults;
import com.qualara.ae.client.meta.PathInfo;
import com.qualara.ae.client.meta.ProjectInfo;
import com.qualara.ae.codes.ApplicationCode;
import com.qualara.utilities.functional.Tuple2;
import com.qualara.utilities.path.Path;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The analytic server's APIs over REST, through one RemoteClient: each call is one request; a reply
 * that is not 2xx becomes an ApiException with the server's code and message ({"code", "message",
 * "params"}).
 */
class RemoteApis implements ProjectApi, ContainerApi, FileApi, DataSourceApi, UserManagementApi,
        CoordinateSystemApi, AnalyticApi {

    /**
     * Supplies the locale and the HttpController. The Post, Get and Delete calls take their client
     * from ClientScope instead of this field.
     */
    private final RemoteClient client;

    RemoteApis(RemoteClient client) {
        this.client = client;
    }

    // ---- requests ----

    private Map<String, String> header() {
        // A new map for each request, since Post and Delete put the reply nonce into the map they
        // are given.
        Map<String, String> header = new HashMap<>();
        String country = client.getLocale().getCountry();
        // The language tag comes from the client locale: language en with country US gives en-US,
        // and a locale with no country gives just en.
        header.put("Accept-Language", client.getLocale().getLanguage() + (country.isEmpty() ? "" : "-" + country));
        return header;
    }

    private RestResponse send(Call call) {
        // Retrying is left to the controller; only the final response is checked here.
        RestResponse response = client.getHttpController().sendWithRetry(call);
        // Integer division keeps the hundreds digit: 204 / 100 = 2 passes, while 404 / 100 = 4 or
        // 500 / 100 = 5 throws.
        if (response.getCode() / 100 != 2) {
            throw error(response);
        }
        return response;
    }

    private static ApiException error(RestResponse response) {
        try {
            // Expects a body like {code, message, params}. An unknown or missing code falls back
            // to UNKNOWN_ERROR_WITH_REASON, and missing params become an empty array.
            JSONObject body = JSONObject.parse(new String(response.getContent(), StandardCharsets.UTF_8));
            JSONArray params = (JSONArray) body.get("params");
            ApplicationCode code = ApplicationCode.fromCode((String) body.get("code"));
            return new ApiException(code != null ? code : ApplicationCode.UNKNOWN_ERROR_WITH_REASON,
                    (String) body.get("message"), null, params != null ? params.toArray() : new Object[0]);
        } catch (Exception e) {
            // Any failure while reading the error body falls back to a generic error that names
            // only the status, for example HTTP 500. This includes a body that is not JSON, a null
            // content or a field of the wrong type.
            return new ApiException(ApplicationCode.UNKNOWN_ERROR_WITH_REASON, "HTTP " + response.getCode());
        }
    }

    private static Object parse(RestResponse response) {
        try {
            // Returns whatever JSON value the body holds. Callers cast it to JSONObject or
            // JSONArray, so a reply of another shape fails there with a ClassCastException, which
            // is not wrapped.
            return JSON.parse(new String(response.getContent(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new ApiException(ApplicationCode.UNKNOWN_ERROR, e);
        }
    }

    private static String encode(String part) {
        try {
            // URLEncoder uses form encoding: a space becomes + and a slash becomes %2F. UTF-8 is a
            // charset every Java platform must support.
            return URLEncoder.encode(part, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(Path path) {
        // Each part is encoded on its own and the parts are joined with '/', so a slash inside a
        // part cannot split it: the parts "a b" and "c/d" give a+b/c%2Fd.
        List<String> parts = new ArrayList<>();
        for (String part : path.getParts()) {
            parts.add(encode(part));
        }
        return String.join("/", parts);
    }

    private static byte[] utf8(Object json) {
        // The object's JSON text, as UTF-8 bytes, for a request body.
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @SuppressWarnings("unchecked")
    private static JSONArray array(Collection<String> values) {
        // A null collection gives an empty JSON array, so the key is always sent.
        JSONArray array = new JSONArray();
        if (values != null) {
            array.addAll(values);
        }
        return array;
    }

    @SuppressWarnings("unchecked")
    private static List<String> strings(Object array) {
        // A null value gives an empty list. The elements are added unchecked, so an element that
        // is not a String fails only where it is read as one.
        List<String> values = new ArrayList<>();
        if (array != null) {
            values.addAll((JSONArray) array);
        }
        return values;
    }

    // ---- projects ----

    @Override
    @SuppressWarnings("unchecked")
    public void createProject(String name, ProjectInfo info) {
        // With no info the body is {}; only the description and the public flag are sent at
        // creation.
        JSONObject json = new JSONObject();
        if (info != null) {
            json.put("description", info.getDescription());
            json.put("public", info.isPublic());
        }
        send(new Post("/projects/" + encode(name), header(), utf8(json)));
    }

    @Override
    public void lockProject(String name, String comment) {
        // The body is the plain comment text, not JSON; a null comment sends an empty body.
        send(new Post("/projects/" + encode(name) + "/lock", header(),
                (comment == null ? "" : comment).getBytes(StandardCharsets.UTF_8)));
    }

    @Override
    public ProjectInfo getProject(String name) {
        // The anonymous subclass fills ProjectInfo's fields from the reply. Missing keys give null
        // strings, an empty participant list and empty attribute maps, a timeStamp of 0 and a
        // false public flag.
        final JSONObject json = (JSONObject) parse(send(new Get("/projects/" + encode(name), header())));
        return new ProjectInfo() {
            {
                this.name = (String) json.get("name");
                participants = strings(json.get("principals"));
                timeStamp = json.get("timeStamp") instanceof Number ? ((Number) json.get("timeStamp")).longValue() : 0L;
                attributes = map(json.get("attributes"));
                systemAttributes = map(json.get("systemAttributes"));
                description = (String) json.get("description");
                isPublic = Boolean.TRUE.equals(json.get("public"));
                // The version count and the temp flag are set only when the reply holds them;
                // otherwise ProjectInfo keeps its own defaults.
                if (json.get("numberOfVersionsToKeep") instanceof Number) {
                    setNumberOfVersionsToKeep(((Number) json.get("numberOfVersionsToKeep")).intValue());
                }
                if (Boolean.TRUE.equals(json.get("temp"))) {
                    setTemp();
                }
            }
        };
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> map(Object object) {
        // Entries are copied unchecked from the JSON object; null gives an empty map.
        Map<String, String> map = new HashMap<>();
        if (object != null) {
            map.putAll((JSONObject) object);
        }
        return map;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void updateProject(String name, ProjectInfo info, boolean overwrite) {
        // Sends the whole project record with PUT. The overwrite flag travels in the uri's own
        // query part, which makeURL keeps as is because params is null.
        JSONObject json = new JSONObject();
        json.put("name", info.getName());
        json.put("principals", array(info.getPrincipals()));
        json.put("timeStamp", info.getTimeStamp());
        JSONObject attributes = new JSONObject();
        if (info.getAttributes() != null) {
            attributes.putAll(info.getAttributes());
        }
        json.put("attributes", attributes);
        JSONObject systemAttributes = new JSONObject();
        if (info.getSystemAttributes() != null) {
            systemAttributes.putAll(info.getSystemAttributes());
        }
        json.put("systemAttributes", systemAttributes);
        json.put("description", info.getDescription());
        json.put("public", info.isPublic());
        json.put("numberOfVersionsToKeep", info.getNumberOfVersionsToKeep());
        json.put("temp", info.isTemp());
        send(new Post("/projects/" + encode(name) + "?overwrite=" + overwrite, header(), utf8(json), true));
    }

    @Override
    public void deleteProject(String name) {
        // The project name is the only path part.
        send(new Delete("/projects/" + encode(name), header()));
    }

    // ---- containers and files ----

    @Override
    public void createContainer(Path path, ContainerType type) {
        // POST with an empty body. The container type is sent as its enum constant name.
        send(new Post("/containers/" + encode(path) + "?type=" + type.name(), header(), new byte[0]));
    }

    @Override
    public void putContainerItemContent(Path path, String itemName, String contentType, InputStream content) {
        // The caller's content type is added next to Accept-Language, and the item's bytes are
        // streamed.
        Map<String, String> header = header();
        header.put("Content-Type", contentType);
        send(new Post("/containers/" + encode(path) + "/items/" + encode(itemName), header, content));
    }

    @Override
    public void closeContainer(Path path) {
        // Closing is a POST with an empty body to the container's close path.
        send(new Post("/containers/" + encode(path) + "/close", header(), new byte[0]));
    }

    @Override
    public void createFile(Path path, InputStream content, boolean overwrite) {
        // The file's bytes are streamed, with the overwrite flag in the query.
        send(new Post("/files/" + encode(path) + "?overwrite=" + overwrite, header(), content));
    }

    @Override
    public void delete(Path path) {
        send(new Delete("/files/" + encode(path), header()));
    }

    // ---- data sources ----

    @Override
    @SuppressWarnings("unchecked")
    public void createDataSource(DataSourceInfo dataSource) {
        // The data model and each file's path and input specification are put into the JSON as the
        // objects themselves. With no files, the files key holds an empty array.
        JSONObject json = new JSONObject();
        json.put("name", dataSource.getName());
        json.put("dataModel", dataSource.getDataModel());
        JSONArray files = new JSONArray();
        if (dataSource.getDataSourceFiles() != null) {
            for (PathInfo file : dataSource.getDataSourceFiles()) {
                JSONObject f = new JSONObject();
                f.put("path", file.getPath());
                f.put("inputSpecification", file.getInputSpecification());
                files.add(f);
            }
        }
        json.put("files", files);
        send(new Post("/datasources/" + encode(dataSource.getName()), header(), utf8(json)));
    }

    @Override
    public void deleteDataSource(String name) {
        send(new Delete("/datasources/" + encode(name), header()));
    }

    // ---- users and groups, as the server's /usermanagement endpoints take them ----

    @Override
    @SuppressWarnings("unchecked")
    public void createUser(String userName, String password, List<String> groups) {
        // The endpoint takes a list of users, so the single user is wrapped in a one-element
        // array.
        JSONObject user = new JSONObject();
        user.put("name", userName);
        user.put("password", password);
        user.put("groups", array(groups));
        JSONArray users = new JSONArray();
        users.add(user);
        send(new Post("/usermanagement/user", header(), utf8(users)));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void updateUser(String indexName, String userName, String password, List<String> addGroups, List<String> delGroups) {
        // indexName in the path picks the user to change, while the name in the body may be a new
        // one. Groups are given as those to add and those to remove, and the whole is sent with
        // PUT.
        JSONObject user = new JSONObject();
        user.put("name", userName);
        user.put("password", password);
        user.put("addGroups", array(addGroups));
        user.put("delGroups", array(delGroups));
        JSONArray users = new JSONArray();
        users.add(user);
        send(new Post("/usermanagement/user/" + encode(indexName), header(), utf8(users), true));
    }

    @Override
    public void deleteUser(String userName) {
        send(new Delete("/usermanagement/user/" + encode(userName), header()));
    }

    @Override
    public void deleteUsers(List<String> userNames) {
        // The names are joined with commas and encoded as one path part, so a and b become a%2Cb.
        send(new Delete("/usermanagement/users/" + encode(String.join(",", userNames)), header()));
    }

    @Override
    public Collection<String> getUser(String userName) {
        JSONObject user = (JSONObject) parse(send(new Get("/usermanagement/user/" + encode(userName), header())));
        // Returns null when the reply has no groups key, and an empty list when the key is there
        // but holds null.
        return user.containsKey("groups") ? strings(user.get("groups")) : null;
    }

    @Override
    public Collection<String> getAllUsers() {
        List<String> names = new ArrayList<>();
        // Each array element is read as an object that has a name.
        for (Object user : (JSONArray) parse(send(new Get("/usermanagement/users", header())))) {
            names.add((String) ((JSONObject) user).get("name"));
        }
        return names;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void createGroup(String groupName, List<String> users) {
        // The endpoint takes a list of groups; group wraps this one in a one-element array.
        send(new Post("/usermanagement/group", header(), utf8(group(groupName, users))));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void updateGroup(String indexName, String groupName, List<String> users) {
        // indexName in the path picks the group to change; the name in the body may differ. The
        // group is sent with PUT.
        send(new Post("/usermanagement/group/" + encode(indexName), header(), utf8(group(groupName, users)), true));
    }

    @SuppressWarnings("unchecked")
    private static JSONArray group(String groupName, List<String> users) {
        JSONObject group = new JSONObject();
        group.put("name", groupName);
        group.put("users", array(users));
        JSONArray groups = new JSONArray();
        groups.add(group);
        return groups;
    }

    @Override
    public void deleteGroup(String groupName) {
        send(new Delete("/usermanagement/group/" + encode(groupName), header()));
    }

    @Override
    public void deleteGroups(List<String> groupNames) {
        // Joined and encoded like deleteUsers: a and b become a%2Cb.
        send(new Delete("/usermanagement/groups/" + encode(String.join(",", groupNames)), header()));
    }

    @Override
    public Collection<String> getGroup(String groupName) {
        JSONObject group = (JSONObject) parse(send(new Get("/usermanagement/group/" + encode(groupName), header())));
        // Returns null when the reply has no users key, and an empty list when the key holds null.
        return group.containsKey("users") ? strings(group.get("users")) : null;
    }

    @Override
    public List<Tuple2<String, List<String>>> getAllGroups() {
        List<Tuple2<String, List<String>>> groups = new ArrayList<>();
        for (Object group : (JSONArray) parse(send(new Get("/usermanagement/groups", header())))) {
            JSONObject g = (JSONObject) group;
            // The listing reads each group's members key, whereas getGroup reads users.
            groups.add(new Tuple2<>((String) g.get("name"), strings(g.get("members"))));
        }
        return groups;
    }

    // ---- coordinate systems ----

    @Override
    public List<CoordinateSystem> getGeographics() {
        return coordinateSystems("/coordinatesystems/geographics");
    }

    @Override
    public List<CoordinateSystem> getProjections() {
        return coordinateSystems("/coordinatesystems/projections");
    }

    /**
     * Each reply object is wrapped in a view that reads its keys on every call, so nothing is
     * copied. A missing or non-numeric wkid reads as 0.
     */
    private List<CoordinateSystem> coordinateSystems(String uri) {
        List<CoordinateSystem> result = new ArrayList<>();
        for (Object item : (JSONArray) parse(send(new Get(uri, header())))) {
            final JSONObject cs = (JSONObject) item;
            result.add(new CoordinateSystem() {
                @Override
                public String getName() {
                    return (String) cs.get("name");
                }

                @Override
                public String getWellKnownText() {
                    return (String) cs.get("wkt");
                }

                @Override
                public int getWellKnownId() {
                    return cs.get("wkid") instanceof Number ? ((Number) cs.get("wkid")).intValue() : 0;
                }

                @Override
                public Unit getUnit() {
                    // The unit is given as a lambda that returns the unit key's text.
                    return () -> (String) cs.get("unit");
                }
            });
        }
        return result;
    }

    // ---- analytic runs ----

    /**
     * The server answers when the run has ended, with the run's id, its output lines and, for a
     * failed run, its error ({"executionId", "output", "code", "message"}).
     */
    @Override
    public void execute(String projectName, String asl, ExecutionListener listener) {
        // The ASL text is the raw request body. The call returns only when the server replies with
        // the finished run.
        JSONObject result = (JSONObject) parse(send(new Post("/analytic/" + encode(projectName) + "/execute",
                header(), asl.getBytes(StandardCharsets.UTF_8))));
        String executionId = (String) result.get("executionId");
        // onInit always comes first. Then exactly one of onError or onSuccess follows, chosen by
        // whether the reply holds a code.
        listener.onInit(executionId);
        if (result.get("code") != null) {
            listener.onError(executionId, (String) result.get("code"), (String) result.get("message"));
        } else {
            listener.onSuccess(new ExecutionResults(strings(result.get("output"))));
        }
    }

    @Override
    public void cancelExecution(String executionId) {
        // The execution id is the only path part.
        send(new Delete("/analytic/executions/" + encode(executionId), header()));
    }
}
