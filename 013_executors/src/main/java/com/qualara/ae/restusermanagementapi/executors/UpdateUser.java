/*
 * Handles a PUT that updates users in bulk. execute parses the body as a JSON array of user
 * objects and, for each one, reads "name", "password", "addGroups" and "delGroups", passing them
 * to updateUser with the string built from the last part of the URI path. The client is obtained
 * once before the loop, and elements are applied in order. An invalid name ends the request with
 * UNKNOWN_ERROR, and an empty body returns OK without doing anything.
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
import com.qualara.ae.http.response.ResponseOK;
import com.qualara.ae.localclient.LocalHelper;
import com.qualara.ae.rest.DispatchRule;
import com.qualara.ae.rest.executor.DefaultRequestExecutor;
import com.qualara.ae.rest.executor.RequestExecutor;
import com.qualara.ae.security.User;
import com.qualara.json.JArray;
import com.qualara.json.JObject;
import com.qualara.json.JsonDeflater;
import com.qualara.utilities.i18n.LocException;
import com.qualara.utilities.services.ServiceRegistrar;

import java.io.StringReader;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class UpdateUser implements DefaultRequestExecutor {

    /**
     * newInstance reuses this single instance; execute uses only locals.
     */
    private static UpdateUser THIS = new UpdateUser();

    private static final Logger log = Logger.getLogger(UpdateUser.class);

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
        String indexName = request.getUriAsPath().lastPartAsPath().toString();

        try {
            String body = request.getBodyAsString();

            // Nothing is parsed or updated for an empty body, yet the response is still
            // ResponseOK.
            if (!body.isEmpty()) {
                LocalClientService serv = ServiceRegistrar.get().getService(LocalClientService.class);
                UserManagementApi localApi = serv.getClient(user, request.getLocale()).getUserManagementApi();

                JsonDeflater deflater = new JsonDeflater();

                // Example: [{"name":"ann","password":"p","addGroups":["dev"],"delGroups":["ops"]}]
                // leads to updateUser(indexName, "ann", "p", ["dev"], ["ops"]).
                JArray jaUsers = deflater.deflateArray(new StringReader(body));
                for (int i = 0; i < jaUsers.getSize(); i++) {
                    JObject jUser = jaUsers.getObject(i);
                    String userName = jUser.getString("name");

                    // The check runs before this element's update, but users earlier in the array
                    // have already been updated when it fails.
                    if (!LocalHelper.validateName(userName)) {
                        if (log.isEnabledFor(org.apache.log4j.Level.ERROR)) {
                            log.error("Cannot update user.");
                        }
                        return new JsonErrorResponse(ApplicationCode.UNKNOWN_ERROR, request.getLocale());
                    }

                    String password = jUser.getString("password");

                    // Both group arrays are copied string by string into lists; either may be
                    // empty, in which case updateUser gets an empty list.
                    JArray jaGroups = jUser.getArray("addGroups");
                    ArrayList<String> addGroups = new ArrayList<String>();
                    for (int j = 0; j < jaGroups.getSize(); j++) {
                        addGroups.add(jaGroups.getString(j));
                    }

                    JArray jaGroupsDel = jUser.getArray("delGroups");
                    ArrayList<String> delGroups = new ArrayList<String>();
                    for (int j = 0; j < jaGroupsDel.getSize(); j++) {
                        delGroups.add(jaGroupsDel.getString(j));
                    }

                    // The password is passed exactly as read from the JSON object.
                    localApi.updateUser(indexName, userName, password, addGroups, delGroups);
                }
            }
            return new ResponseOK();
        }catch(LocException le){
            // Localized failures log a fixed message and return the exception's own text in the
            // request's locale.
            if (log.isEnabledFor(org.apache.log4j.Level.ERROR)) {
                log.error("Cannot update user.");
            }
            return new JsonErrorResponse(le.getLocMsg(), request.getLocale());
        }catch(Exception e) {
            // Unexpected exceptions are logged with their stack trace and reported as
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
        // PUT on the user pattern routes here, alongside GetUser's GET on the same pattern.
        return new DispatchRule[] {
                DispatchRule.rule("/usermanagement/user/?", HTTPMethod.PUT)
        };
    }

}
