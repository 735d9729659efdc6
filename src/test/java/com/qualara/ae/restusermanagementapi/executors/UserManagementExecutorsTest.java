/*
 * Tests the user and group REST executors by running each one inside RequestState with a built
 * HTTPRequest and recording what it asks of the users' API. Before each test, a dynamic proxy
 * stands in for UserManagementApi. It logs every call as its method name and deep-printed
 * arguments, then throws the shared failure if one is set, else returns the canned answer for that
 * method name. A second proxy, for ApiStub, hands out that API, and a LocalClientService
 * registered in ServiceRegistrar returns the stub. Tests compare the recorded calls with the
 * expected ones and check the response's type, status or whitespace-free JSON.
 */
package com.qualara.ae.restusermanagementapi.executors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualara.ae.client.ApiStub;
import com.qualara.ae.client.UserManagementApi;
import com.qualara.ae.client.service.LocalClientService;
import com.qualara.ae.codes.ApplicationCode;
import com.qualara.ae.http.HTTPRequest;
import com.qualara.ae.http.HTTPResponse;
import com.qualara.ae.http.requeststate.RequestState;
import com.qualara.ae.http.response.ResponseCreated;
import com.qualara.ae.http.response.ResponseOK;
import com.qualara.ae.rest.executor.RequestExecutor;
import com.qualara.ae.security.User;
import com.qualara.utilities.functional.Tuple2;
import com.qualara.utilities.i18n.LocException;
import com.qualara.utilities.i18n.LocMsg;
import com.qualara.utilities.services.ServiceRegistrar;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The user-management REST executors, run as the server runs them: the request set in
 * RequestState, the users' API found through the registered LocalClientService.
 */
class UserManagementExecutorsTest {

    /** the calls the executors made on the users' API, as "method args" */
    private final List<String> calls = new ArrayList<>();

    /** what the users' API answers, by method name */
    private final Map<String, Object> answers = new HashMap<>();

    /** the exception the users' API throws, if any */
    private RuntimeException failure;

    @BeforeEach
    void registerServer() {
        // The handler reads the instance fields calls, answers and failure, so each test sets its
        // answers or failure before calling run, and the proxy sees them.
        UserManagementApi users = (UserManagementApi) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] { UserManagementApi.class }, (proxy, method, args) -> {
                // A call with no arguments gets null args and is logged as "[]"; deepToString
                // prints nested arrays, and lists print through their toString, so
                // createUser("ann", "p1", [g1, g2]) is logged as "createUser [ann, p1, [g1, g2]]".
                calls.add(method.getName() + " " + (args == null ? "[]" : Arrays.deepToString(args)));
                // The call is logged before failure is checked, so a call that throws still
                // appears in calls.
                if (failure != null) {
                    throw failure;
                }
                // A method with no entry in answers gets null.
                return answers.get(method.getName());
            });
        // Only getUserManagementApi returns the recording API; every other stub method answers
        // null.
        ApiStub stub = (ApiStub) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { ApiStub.class },
            (proxy, method, args) -> method.getName().equals("getUserManagementApi") ? users : null);
        // The registered service ignores the user and locale it is handed and returns the same
        // stub each time.
        ServiceRegistrar.get().registerService(LocalClientService.class, (user, locale) -> stub);
    }

    @AfterEach
    void removeServer() {
        // Removing the service after each test keeps this stub out of later tests that use the
        // same registrar.
        ServiceRegistrar.get().removeService(LocalClientService.class);
    }

    /**
     * Builds a request from a new User, English locale, an empty map, the URI and the body, then
     * executes a fresh executor instance inside RequestState.doWith so the executor works on this
     * request.
     */
    private static HTTPResponse run(RequestExecutor executor, String uri, String body) {
        HTTPRequest request = new HTTPRequest(new User(), Locale.ENGLISH, uri, Collections.emptyMap(), body);
        return RequestState.get().doWith(request, () -> executor.newInstance().execute());
    }

    private static int status(HTTPResponse response) {
        return response.getStatus();
    }

    private static String json(HTTPResponse response) {
        // Decodes the body as UTF-8 and drops all whitespace so the checks do not depend on JSON
        // formatting; spaces inside string values are dropped too.
        return new String(response.getBody(), StandardCharsets.UTF_8).replaceAll("\\s", "");
    }

    @Test
    void createUserCreatesEachUserAndStopsAtAnInvalidName() throws Exception {
        HTTPResponse response = run(new CreateUser(), "/usermanagement/user",
            "[{\"name\":\"ann\",\"password\":\"p1\",\"groups\":[\"g1\",\"g2\"]},{\"name\":\"bob\",\"password\":\"p2\"}]");
        assertTrue(response instanceof ResponseCreated);
        // bob's entry has no groups, so an empty list is passed rather than null.
        assertEquals(Arrays.asList("createUser [ann, p1, [g1, g2]]", "createUser [bob, p2, []]"), calls);

        calls.clear();
        // "bad name" contains a space and is the second of three users, so this run checks where
        // creation stops.
        response = run(new CreateUser(), "/usermanagement/user",
            "[{\"name\":\"cy\",\"password\":\"p\"},{\"name\":\"bad name\",\"password\":\"p\"},{\"name\":\"dee\",\"password\":\"p\"}]");
        assertEquals(500, status(response));
        assertTrue(json(response).startsWith("{\"code\":\"AE0000\""), json(response));
        // Only cy was created: the executor stops at the invalid name, dee is never tried, and cy
        // is not undone.
        assertEquals(Arrays.asList("createUser [cy, p, []]"), calls);
    }

    @Test
    void updateUserPassesGroupsToAddAndRemoveForTheUserOfThePath() throws Exception {
        HTTPResponse response = run(new UpdateUser(), "/usermanagement/user/ann",
            "[{\"name\":\"anne\",\"password\":\"p9\",\"addGroups\":[\"g3\"],\"delGroups\":[\"g1\",\"g2\"]}]");
        assertTrue(response instanceof ResponseOK);
        // The path segment "ann" is the user being changed and comes first, followed by the body's
        // new name, password, groups to add and groups to remove.
        assertEquals(Arrays.asList("updateUser [ann, anne, p9, [g3], [g1, g2]]"), calls);
    }

    @Test
    void getUserAnswersItsGroupsOrTheServersError() throws Exception {
        answers.put("getUser", Arrays.asList("g1", "g2"));
        HTTPResponse response = run(new GetUser(), "/usermanagement/user/ann", null);
        assertEquals(200, status(response));
        assertEquals("{\"name\":\"ann\",\"groups\":[\"g1\",\"g2\"]}", json(response));
        assertEquals(Arrays.asList("getUser [ann]"), calls);

        // With failure set, the proxy throws this LocException, and the executor answers status
        // 500 with code AE0100 in its body.
        failure = new LocException(new LocMsg(ApplicationCode.SECURITY_AUTHENTICATION_FAIL));
        response = run(new GetUser(), "/usermanagement/user/ann", null);
        assertEquals(500, status(response));
        assertTrue(json(response).startsWith("{\"code\":\"AE0100\""), json(response));
    }

    @Test
    void getAllGroupsListsEachGroupWithItsMembers() throws Exception {
        answers.put("getAllGroups", Arrays.asList(new Tuple2<>("staff", Arrays.asList("ann", "bob")), new Tuple2<>("empty", new ArrayList<String>())));
        HTTPResponse response = run(new GetAllGroups(), "/usermanagement/groups", null);
        assertEquals(200, status(response));
        // A group with an empty member list is written as "members":[].
        assertEquals("[{\"name\":\"staff\",\"members\":[\"ann\",\"bob\"]},{\"name\":\"empty\",\"members\":[]}]", json(response));
    }

    @Test
    void deleteUsersDeletesTheCommaSeparatedNamesOfThePathInOneCall() throws Exception {
        assertTrue(run(new DeleteUsers(), "/usermanagement/users/ann,bob", null) instanceof ResponseOK);
        assertEquals(Arrays.asList("deleteUsers [[ann, bob]]"), calls);
    }

    @Test
    void getAllUsersListsTheGroupsOfEachUser() throws Exception {
        answers.put("getAllUsers", Arrays.asList("ann", "bob", "cy"));
        // ann appears twice in ops yet gets ops once in the expected result; cy is in no group and
        // gets an empty list; groups keep the order getAllGroups gave.
        answers.put("getAllGroups", Arrays.asList(new Tuple2<>("staff", Arrays.asList("ann", "bob")),
            new Tuple2<>("ops", Arrays.asList("ann", "ann"))));
        HTTPResponse response = run(new GetAllUsers(), "/usermanagement/users", null);
        assertEquals("[{\"name\":\"ann\",\"group\":[\"staff\",\"ops\"]},{\"name\":\"bob\",\"group\":[\"staff\"]},"
            + "{\"name\":\"cy\",\"group\":[]}]", json(response));
    }

    @Test
    void groupAndSingleDeleteExecutorsPassTheBodyAndPathToTheApi() throws Exception {
        // Only getGroup needs an answer here; calls is not cleared between the six runs, so the
        // final check also fixes their order.
        answers.put("getGroup", Arrays.asList("ann"));
        assertTrue(run(new CreateGroup(), "/usermanagement/group", "[{\"name\":\"staff\",\"users\":[\"ann\",\"bob\"]}]") instanceof ResponseCreated);
        assertTrue(run(new UpdateGroup(), "/usermanagement/group/staff", "[{\"name\":\"team\",\"users\":[\"cy\"]}]") instanceof ResponseOK);
        assertEquals("{\"name\":\"staff\",\"users\":[\"ann\"]}", json(run(new GetGroup(), "/usermanagement/group/staff", null)));
        assertTrue(run(new DeleteGroup(), "/usermanagement/group/team", null) instanceof ResponseOK);
        assertTrue(run(new DeleteGroups(), "/usermanagement/groups/a,b", null) instanceof ResponseOK);
        assertTrue(run(new DeleteUser(), "/usermanagement/user/ann", null) instanceof ResponseOK);
        assertEquals(Arrays.asList("createGroup [staff, [ann, bob]]", "updateGroup [staff, team, [cy]]", "getGroup [staff]",
            "deleteGroup [team]", "deleteGroups [[a, b]]", "deleteUser [ann]"), calls);
    }
}
