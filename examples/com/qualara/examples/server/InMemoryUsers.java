/*
 * Keeps users and groups in two insertion-ordered maps and implements the user-management API over
 * them, with every public operation synchronized on the store. Each single-name call checks all
 * the names it needs and throws a LocException before it changes anything. Group lists hold user
 * names, so renaming or deleting a user rewrites every list. localClient wraps the store in an
 * ApiStub whose only working API is this one.
 */
package com.qualara.examples.server;

import com.qualara.ae.client.AnalyticApi;
import com.qualara.ae.client.ApiStub;
import com.qualara.ae.client.ContainerApi;
import com.qualara.ae.client.CoordinateSystemApi;
import com.qualara.ae.client.DataSourceApi;
import com.qualara.ae.client.FileApi;
import com.qualara.ae.client.ProjectApi;
import com.qualara.ae.client.UserManagementApi;
import com.qualara.ae.codes.ApplicationCode;
import com.qualara.ae.taclient.meta.VersionInfo;
import com.qualara.utilities.functional.Tuple2;
import com.qualara.utilities.i18n.LocException;
import com.qualara.utilities.i18n.LocMsg;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The example server's user store, in memory: users with their passwords, and groups with their
 * members. It is the users' API that the server's local client gives the user-management
 * executors; what it refuses it refuses with a LocException, which the executors answer with.
 */
class InMemoryUsers implements UserManagementApi {
    /**
     * Keys are the user names and values the passwords as given, which signIn compares by plain
     * equality; the key order is what getAllUsers returns.
     */
    private final Map<String, String> passwords = new LinkedHashMap<>();
    /**
     * Maps a group name to its member names; each list is built here from a copy and handed out
     * only as a copy.
     */
    private final Map<String, List<String>> groups = new LinkedHashMap<>();

    /**
     * The admin is the one user the store starts with, and belongs to no group.
     */
    InMemoryUsers(String adminName, String adminPassword) {
        passwords.put(adminName, adminPassword);
    }

    synchronized boolean signIn(String userName, String password) {
        // A null password never signs in, and an unknown user fails because the map returns null
        // and equals is false.
        return password != null && password.equals(passwords.get(userName));
    }

    /**
     * Every refusal uses the same application code and carries the reason as text.
     */
    private static LocException refused(String reason) {
        return new LocException(new LocMsg(ApplicationCode.UNKNOWN_ERROR_WITH_REASON, reason));
    }

    private void requireUser(String userName) {
        if (!passwords.containsKey(userName)) {
            throw refused("no user " + userName);
        }
    }

    /**
     * Doubles as the existence check for a group: callers that ignore the result call it only so
     * that it throws.
     */
    private List<String> members(String groupName) {
        List<String> members = groups.get(groupName);
        if (members == null) {
            throw refused("no group " + groupName);
        }
        return members;
    }

    private void join(String userName, List<String> groupNames) {
        for (String groupName : groupNames) {
            List<String> members = members(groupName);
            // Skips users already in the group, so adding a user to a group twice leaves one
            // entry.
            if (!members.contains(userName)) {
                members.add(userName);
            }
        }
    }

    @Override
    public synchronized void createUser(String userName, String password, List<String> groupNames) {
        if (passwords.containsKey(userName)) {
            throw refused("user " + userName + " exists");
        }
        // All groups are checked before the password is stored, so an unknown group leaves no
        // half-created user.
        for (String groupName : groupNames) {
            members(groupName);
        }
        passwords.put(userName, password);
        join(userName, groupNames);
    }

    @Override
    public synchronized void updateUser(String indexName, String userName, String password, List<String> addGroups,
            List<String> delGroups) {
        requireUser(indexName);
        // Keeping the same name is allowed; renaming to another existing user is refused.
        if (!indexName.equals(userName) && passwords.containsKey(userName)) {
            throw refused("user " + userName + " exists");
        }
        for (String groupName : addGroups) {
            members(groupName);
        }
        for (String groupName : delGroups) {
            members(groupName);
        }
        String oldPassword = passwords.remove(indexName);
        // A null or empty password keeps the old one; renaming ann to bob with "" moves ann's
        // password to bob.
        passwords.put(userName, password == null || password.isEmpty() ? oldPassword : password);
        // Memberships follow the rename first, so the add and delete lists below apply to the new
        // name.
        for (List<String> members : groups.values()) {
            Collections.replaceAll(members, indexName, userName);
        }
        join(userName, addGroups);
        for (String groupName : delGroups) {
            // The delete list runs after the add list, so a group named in both ends without the
            // user; remove drops only the first occurrence.
            members(groupName).remove(userName);
        }
    }

    @Override
    public synchronized void deleteUser(String userName) {
        requireUser(userName);
        passwords.remove(userName);
        for (List<String> members : groups.values()) {
            members.remove(userName);
        }
    }

    @Override
    public synchronized void deleteUsers(List<String> userNames) {
        // Each name is checked only when reached, so an unknown name throws after the earlier
        // users are already deleted.
        for (String userName : userNames) {
            deleteUser(userName);
        }
    }

    @Override
    public synchronized Collection<String> getUser(String userName) {
        requireUser(userName);
        List<String> result = new ArrayList<>();
        // Group names come in group insertion order; a user in no group gets an empty list.
        for (Map.Entry<String, List<String>> group : groups.entrySet()) {
            if (group.getValue().contains(userName)) {
                result.add(group.getKey());
            }
        }
        return result;
    }

    @Override
    public synchronized Collection<String> getAllUsers() {
        return new ArrayList<>(passwords.keySet());
    }

    @Override
    public synchronized void createGroup(String groupName, List<String> users) {
        if (groups.containsKey(groupName)) {
            throw refused("group " + groupName + " exists");
        }
        // All members are checked before the group is stored, and the list is copied so later
        // changes by the caller do not reach the store.
        users.forEach(this::requireUser);
        groups.put(groupName, new ArrayList<>(users));
    }

    @Override
    public synchronized void updateGroup(String indexName, String groupName, List<String> users) {
        members(indexName);
        if (!indexName.equals(groupName) && groups.containsKey(groupName)) {
            throw refused("group " + groupName + " exists");
        }
        users.forEach(this::requireUser);
        // Removing then putting moves the group to the end of the iteration order even when the
        // name is unchanged, and replaces its members wholesale.
        groups.remove(indexName);
        groups.put(groupName, new ArrayList<>(users));
    }

    @Override
    public synchronized void deleteGroup(String groupName) {
        members(groupName);
        groups.remove(groupName);
    }

    @Override
    public synchronized void deleteGroups(List<String> groupNames) {
        // Like deleteUsers, this stops at the first unknown group after deleting the ones before
        // it.
        groupNames.forEach(this::deleteGroup);
    }

    @Override
    public synchronized Collection<String> getGroup(String groupName) {
        return new ArrayList<>(members(groupName));
    }

    @Override
    public synchronized List<Tuple2<String, List<String>>> getAllGroups() {
        List<Tuple2<String, List<String>>> result = new ArrayList<>();
        for (Map.Entry<String, List<String>> group : groups.entrySet()) {
            // Member lists are copied so a caller cannot change the store through the result.
            result.add(new Tuple2<>(group.getKey(), new ArrayList<>(group.getValue())));
        }
        return result;
    }

    /** @return the in-process client that the server's LocalClientService hands out: its users' API is this store */
    ApiStub localClient(final String serverVersion) {
        // login returns an empty list and logout does nothing; both version queries report the
        // same serverVersion, and every API except users' throws UnsupportedOperationException.
        return new ApiStub() {
            @Override
            public Collection<String> login() {
                return Collections.emptyList();
            }

            @Override
            public void logout() {
            }

            @Override
            public VersionInfo getClientVersion() {
                return new VersionInfo(serverVersion);
            }

            @Override
            public VersionInfo getServerVersion() {
                return new VersionInfo(serverVersion);
            }

            @Override
            public UserManagementApi getUserManagementApi() {
                // Hands out this store itself, so calls through the client share its state and its
                // lock.
                return InMemoryUsers.this;
            }

            @Override
            public ProjectApi getProjectApi() {
                throw new UnsupportedOperationException("the example server keeps users only");
            }

            @Override
            public ContainerApi getContainerApi() {
                throw new UnsupportedOperationException("the example server keeps users only");
            }

            @Override
            public FileApi getFileApi() {
                throw new UnsupportedOperationException("the example server keeps users only");
            }

            @Override
            public DataSourceApi getDataSourceApi() {
                throw new UnsupportedOperationException("the example server keeps users only");
            }

            @Override
            public CoordinateSystemApi getCoordinateSystemApi() {
                throw new UnsupportedOperationException("the example server keeps users only");
            }

            @Override
            public AnalyticApi getAnalyticApi() {
                throw new UnsupportedOperationException("the example server keeps users only");
            }
        };
    }
}
