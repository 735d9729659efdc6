/*
 * Serves a GET for one group: execute takes the group name from the last part of the URI path,
 * asks a user management client bound to the request's user and locale for its members, and writes
 * them as a JSON object. Localized exceptions return their own message, and any other exception
 * maps to UNKNOWN_ERROR.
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

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class GetGroup implements DefaultRequestExecutor {

    /**
     * Every newInstance call returns this one object; execute keeps all request data in locals, so
     * one instance can serve all requests.
     */
    private static GetGroup THIS = new GetGroup();

    private static final Logger log = Logger.getLogger(GetGroup.class);

    @Override
    public RequestExecutor newInstance()
    {
        return THIS;
    }

    @Override
    public HTTPResponse execute()
    {
        // The request is not passed in; it is read from the per-request RequestState.
        HTTPRequest request = RequestState.get().getValue();
        User user = request.getUser();
        String groupName = request.getUriAsPath().lastPart();

        try {

            LocalClientService serv = ServiceRegistrar.get().getService(LocalClientService.class);
            UserManagementApi localApi = serv.getClient(user, request.getLocale()).getUserManagementApi();

            Collection<String> result = localApi.getGroup(groupName);

            JsonWriter writer = new JsonWriter(true);
            writer.openObject();
            // A null result writes just {}. Otherwise the output looks like
            // {"name":"admins","users":["ann","bob"]}, and an empty collection still gives
            // "users":[] because the array is opened and closed either way.
            if (result != null) {
                writer.field("name", groupName);
                writer.field("users").openArray();
                if (result.size() > 0) {
                    for (Iterator it = result.iterator(); it.hasNext(); ) {
                        writer.value((String) it.next());
                    }
                }
                writer.closeArray();
            }
            writer.closeObject();

            return new JsonResponse(HttpURLConnection.HTTP_OK, writer.toString());

        } catch (LocException e) {
            // Localized failures are logged only at debug level, and their message is returned in
            // the request's locale.
            if (log.isEnabledFor(Level.DEBUG)) {
                log.debug("Cannot get group information: " + groupName);
            }
            return new JsonErrorResponse(e.getLocMsg(), request.getLocale());

        } catch(Exception e) {
            // Other exceptions are logged with their stack trace and reported only as the generic
            // UNKNOWN_ERROR code.
            if (log.isEnabledFor(Level.ERROR)) {
                log.error("Error occurred at Rest API: ", e);
            }
            return new JsonErrorResponse(ApplicationCode.UNKNOWN_ERROR, request.getLocale());
        }

    }

    @Override
    public DispatchRule[] getDispatchRules()
    {
        // GET on this pattern reaches here; PUT on the same pattern is handled by UpdateGroup.
        return new DispatchRule[] {
                DispatchRule.rule("/usermanagement/group/?", HTTPMethod.GET)
        };
    }

}
