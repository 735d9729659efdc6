/*
 * Deletes several users in one DELETE request, taking their names as a comma-separated list from
 * the last part of the path. execute splits that text into a list, gets a UserManagementApi client
 * for the calling user and locale, and hands the whole list to deleteUsers in one call. Success
 * returns ResponseOK, and errors are turned into JSON error responses. newInstance always returns
 * the one shared instance, so execute keeps its working data in locals and reads the request from
 * RequestState.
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
import com.qualara.ae.http.response.ResponseOK;
import com.qualara.ae.rest.DispatchRule;
import com.qualara.ae.rest.executor.DefaultRequestExecutor;
import com.qualara.ae.rest.executor.RequestExecutor;
import com.qualara.ae.security.User;
import com.qualara.json.JsonWriter;
import com.qualara.utilities.i18n.LocException;
import com.qualara.utilities.services.ServiceRegistrar;

import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class DeleteUsers implements DefaultRequestExecutor {
  private static       DeleteUsers  THIS = new DeleteUsers();
  private static final Logger       log  = Logger.getLogger(DeleteUsers.class);
  
  @Override
  public HTTPResponse execute() {
    HTTPRequest request = RequestState.get().getValue();
    User user = request.getUser();
    String usersJoint = request.getUriAsPath().lastPartAsPath().toString();
    // String.split keeps inner empty parts and drops trailing ones. "u1,,u2" gives [u1, "", u2],
    // while "u1,u2," gives [u1, u2]. A path part with no comma becomes a one-element list.
    String[] sArray = usersJoint.split(",");
    // The fixed-size list is backed by sArray and keeps the path's order.
    List<String> usersToDelete = Arrays.asList(sArray);
		
    try {		
      final LocalClientService serv = ServiceRegistrar.get().getService(LocalClientService.class);  
      final UserManagementApi localApi = serv.getClient(user, request.getLocale()).getUserManagementApi();
      localApi.deleteUsers(usersToDelete);
      return new ResponseOK();
    } catch(LocException e) {
      if(log.isEnabledFor(Level.DEBUG))
        log.debug("Delete mutli users met error.");
      return new JsonErrorResponse(e.getLocMsg(), request.getLocale());
    } catch(Exception e) {
      if(log.isEnabledFor(Level.ERROR))
        log.error("Error occurred at Rest API: ", e);
      return new JsonErrorResponse(ApplicationCode.UNKNOWN_ERROR, request.getLocale());
    }
  }

  private HTTPResponse createResponse(Collection<String> users) {
    // Use writer to write to a string
    JsonWriter writer = new JsonWriter(true);
    writer.openArray();
    for(String user : users) {
      writer.value(user);
    }
    writer.closeArray();

    return new JsonResponse(HttpURLConnection.HTTP_OK, writer.toString());
  }
	
  @Override
  public RequestExecutor newInstance() {
    return THIS;
  }
  
  @Override 
  public DispatchRule[] getDispatchRules() {
    // Binds DELETE on /usermanagement/users/ followed by a final path part to this executor.
    return new DispatchRule[]{DispatchRule.rule("/usermanagement/users/?", HTTPMethod.DELETE)};
  }
}
