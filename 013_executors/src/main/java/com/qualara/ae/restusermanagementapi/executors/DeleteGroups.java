/*
 * Deletes several groups in one DELETE request, reading their names as a comma-separated list from
 * the last part of the path. execute splits that text into a list, gets a UserManagementApi client
 * for the calling user and locale, and passes the whole list to deleteGroups in a single call.
 * Success answers ResponseOK, and failures become JSON error responses. newInstance returns the
 * single shared instance.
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
import com.qualara.ae.rest.DispatchRule;
import com.qualara.ae.rest.executor.DefaultRequestExecutor;
import com.qualara.ae.rest.executor.RequestExecutor;
import com.qualara.ae.security.User;
import com.qualara.utilities.i18n.LocException;
import com.qualara.utilities.services.ServiceRegistrar;

import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class DeleteGroups implements DefaultRequestExecutor {
  private static       DeleteGroups  THIS = new DeleteGroups();
  private static final Logger        log  = Logger.getLogger(DeleteGroups.class);
  
  @Override
  public HTTPResponse execute() {
    HTTPRequest request = RequestState.get().getValue();
    User user = request.getUser();
    String groupsJoint = request.getUriAsPath().lastPartAsPath().toString();
    // String.split drops trailing empty strings but keeps inner ones. "g1,g2," yields [g1, g2],
    // while "g1,,g2" yields [g1, "", g2], and that empty name is passed on as is.
    String[] sArray = groupsJoint.split(",");
    // Arrays.asList gives a fixed-size list backed by sArray, in the same order as the names in
    // the path.
    List<String> groupsToDelete = Arrays.asList(sArray);
		
    try {		
      final LocalClientService serv = ServiceRegistrar.get().getService(LocalClientService.class);  
      final UserManagementApi localApi = serv.getClient(user, request.getLocale()).getUserManagementApi();
      localApi.deleteGroups(groupsToDelete);
      return new ResponseOK();
    } catch(LocException e) {
      if(log.isEnabledFor(Level.DEBUG))
        log.debug("Delete mutli groups met error.");
      return new JsonErrorResponse(e.getLocMsg(), request.getLocale());
    } catch(Exception e) {
      if(log.isEnabledFor(Level.ERROR))
        log.error("Error occurred at Rest API: ", e);
      return new JsonErrorResponse(ApplicationCode.UNKNOWN_ERROR, request.getLocale());
    }
  }

  @Override
  public RequestExecutor newInstance() {
    return THIS;
  }
  
  @Override 
  public DispatchRule[] getDispatchRules() {
    // Binds DELETE on /usermanagement/groups/ followed by a final path part to this executor.
    return new DispatchRule[]{DispatchRule.rule("/usermanagement/groups/?", HTTPMethod.DELETE)};
  }
}
