/*
 * Handles a PUT that updates groups in bulk: execute parses the request body as a JSON array of
 * objects, each with a "name" and a "users" array, and calls updateGroup once per element. The
 * string built from the last part of the URI path is passed as its first argument. Elements are
 * processed in order, and a name that fails LocalHelper.validateName stops the loop with an error.
 * An empty body does nothing and still returns OK.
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

public class UpdateGroup implements DefaultRequestExecutor {

    /**
     * newInstance returns this shared instance; no request state is stored on it.
     */
    private static UpdateGroup THIS = new UpdateGroup();

    private static final Logger log = Logger.getLogger(UpdateGroup.class);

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
        // The last part is turned into a path and back into a string, then passed unchanged to
        // every updateGroup call.
        String indexName = request.getUriAsPath().lastPartAsPath().toString();

        try {
            String body = request.getBodyAsString();

            // An empty body skips client lookup and parsing entirely and still falls through to
            // ResponseOK.
            if (!body.isEmpty()) {
                LocalClientService serv = ServiceRegistrar.get().getService(LocalClientService.class);
                UserManagementApi localApi = serv.getClient(user, request.getLocale()).getUserManagementApi();

                JsonDeflater deflater = new JsonDeflater();

                // Example body [{"name":"g1","users":["ann","bob"]}] gives one call
                // updateGroup(indexName, "g1", ["ann","bob"]).
                JArray groups = deflater.deflateArray(new StringReader(body));
                for (int i = 0; i < groups.getSize(); i++) {
                    JObject group = groups.getObject(i);
                    String groupName = group.getString("name");

                    // Validation happens per element, so groups earlier in the array have already
                    // been updated when a later invalid name returns UNKNOWN_ERROR.
                    if (!LocalHelper.validateName(groupName)) {
                        if (log.isEnabledFor(org.apache.log4j.Level.ERROR)) {
                            log.error("Cannot update group.");
                        }
                        return new JsonErrorResponse(ApplicationCode.UNKNOWN_ERROR, request.getLocale());
                    }

                    JArray jaUsers = group.getArray("users");
                    ArrayList<String> strList = new ArrayList<String>();
                    for (int j = 0; j < jaUsers.getSize(); j++) {
                        strList.add(jaUsers.getString(j));
                    }
                    // The one client obtained before the loop serves every element.
                    localApi.updateGroup(indexName, groupName, strList);
                }
            }
            return new ResponseOK();
        }catch(LocException le){
            // A LocException raised inside the try is returned with its localized message; this
            // handler must come before the general Exception handler.
            if (log.isEnabledFor(org.apache.log4j.Level.ERROR)) {
                log.error("Cannot update group.");
            }
            return new JsonErrorResponse(le.getLocMsg(), request.getLocale());
        }catch(Exception e) {
            if (log.isEnabledFor(org.apache.log4j.Level.ERROR)) {
                log.error("Error occurred at Rest API: ", e);
            }
            return new JsonErrorResponse(ApplicationCode.UNKNOWN_ERROR, request.getLocale());
        }

    }

    @Override
    public DispatchRule[] getDispatchRules()
    {
        return new DispatchRule[] {
                DispatchRule.rule("/usermanagement/group/?", HTTPMethod.PUT)
        };
    }

}
