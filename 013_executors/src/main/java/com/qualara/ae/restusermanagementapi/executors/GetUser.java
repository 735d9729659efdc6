/*
 * Serves a GET for one user: execute reads the user name from the last part of the URI path, calls
 * getUser on a user management client bound to the caller's user and locale, and writes the
 * returned strings under a "groups" field. It mirrors GetGroup: localized exceptions keep their
 * message and others map to UNKNOWN_ERROR.
 */
package com.qualara.ae.restusermanagementapi.executors;

import com.qualara.ae.client.UserManagementApi;
import com.qualara.ae.client.service.LocalClientService;
import com.qualara.ae.codes.ApplicationCode;
import com.qualara.ae.http.HTTPMethod;
import com.qualara.ae.http.HTTPRequest;
import com.qualara.ae.http.HTTPResponse;
import com.qualara.ae.http.requeststate.RequestState;
import com.qualara.ae.http.response.JsonErrorResponse;
import com.qualara.ae.http.response.JsonResponse;
import com.qualara.ae.rest.DispatchRule;
import com.qualara.ae.rest.executor.DefaultRequestExecutor;
import com.qualara.ae.rest.executor.RequestExecutor;
import com.qualara.ae.security.User;
import com.qualara.json.JsonWriter;
import com.qualara.utilities.i18n.LocException;
import com.qualara.utilities.services.ServiceRegistrar;

import java.net.HttpURLConnection;
import java.util.Collection;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class GetUser implements DefaultRequestExecutor {

    /**
     * newInstance hands back this one object; it holds no per-request fields, so every request can
     * share it.
     */
    private static GetUser THIS = new GetUser();

    private static final Logger log = Logger.getLogger(GetUser.class);

    @Override
    public RequestExecutor newInstance()
    {
        return THIS;
    }

    @Override
    public HTTPResponse execute()
    {
        HTTPRequest request = RequestState.get().getValue();
        User user = request.getUser();
        String userName = request.getUriAsPath().lastPart();

        try {

            // The client is looked up from the service registry on each call and tied to the
            // requesting user and locale.
            LocalClientService serv = ServiceRegistrar.get().getService(LocalClientService.class);
            UserManagementApi localApi = serv.getClient(user, request.getLocale()).getUserManagementApi();

            Collection<String> result = localApi.getUser(userName);

            JsonWriter writer = new JsonWriter(true);
            writer.openObject();
            // For userName "ann" with a result of ["admins","dev"], this writes
            // {"name":"ann","groups":["admins","dev"]}; a null result leaves only {}.
            if (result != null) {
                writer.field("name", userName);
                writer.field("groups").openArray();
                if (result.size() > 0) {
                    for (Iterator it = result.iterator(); it.hasNext(); ) {
                        writer.value((String) it.next());
                    }
                }
                writer.closeArray();
            }
            writer.closeObject();

            return new JsonResponse(HttpURLConnection.HTTP_OK, writer.toString());

        } catch(LocException e) {
            // A localized failure is logged at debug level only and returned with its own message.
            if (log.isEnabledFor(org.apache.log4j.Level.DEBUG)) {
                log.debug("Cannot get user information: " + userName);
            }
            return new JsonErrorResponse(e.getLocMsg(), request.getLocale());

        } catch(Exception e) {
            // Any other exception is logged at error level with its stack trace and reported as
            // UNKNOWN_ERROR.
            if (log.isEnabledFor(org.apache.log4j.Level.ERROR)) {
                log.error("Error occurred at Rest API: ", e);
            }
            return new JsonErrorResponse(ApplicationCode.UNKNOWN_ERROR, request.getLocale());
        }

    }

    @Override
    public DispatchRule[] getDispatchRules()
    {
        // GET on the user pattern routes here; PUT on the same pattern goes to UpdateUser.
        return new DispatchRule[] {
                DispatchRule.rule("/usermanagement/user/?", HTTPMethod.GET)
        };
    }

}
