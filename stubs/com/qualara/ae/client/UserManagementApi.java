// Stands in for the analytic server's client API (com.qualara.ae.client): the server's users and groups.
package com.qualara.ae.client;

import com.qualara.utilities.functional.Tuple2;

import java.util.Collection;
import java.util.List;

public interface UserManagementApi {
    void createUser(String userName, String password, List<String> groups);

    void updateUser(String indexName, String userName, String password, List<String> addGroups, List<String> delGroups);

    void deleteUser(String userName);

    void deleteUsers(List<String> userNames);

    /** @return the groups of the user */
    Collection<String> getUser(String userName);

    Collection<String> getAllUsers();

    void createGroup(String groupName, List<String> users);

    void updateGroup(String indexName, String groupName, List<String> users);

    void deleteGroup(String groupName);

    void deleteGroups(List<String> groupNames);

    /** @return the members of the group */
    Collection<String> getGroup(String groupName);

    /** @return each group with its members */
    List<Tuple2<String, List<String>>> getAllGroups();
}
