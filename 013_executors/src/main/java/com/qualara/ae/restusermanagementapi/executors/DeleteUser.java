/*
 * Deletes one user, named by the last part of a DELETE request path. execute reads the request
 * from RequestState and gets a UserManagementApi client for the calling user and locale. It then
 * calls deleteUser and answers with ResponseOK, turning failures into JSON error responses.
 * newInstance returns the single shared instance, which holds no per-request state.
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

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class DeleteUser implements DefaultRequestExecutor {
  private static       DeleteUser  THIS = new DeleteUser();
  private static final Logger      log  = Logger.getLogger(DeleteUser.class);
  
  @Override
  public HTTPResponse execute() {
    HTTPRequest request = RequestState.get().getValue();
    User user = request.getUser();
    // For /usermanagement/user/u1, the name is "u1". It is read outside the try block so the
    // LocException handler can include it in the log message.
    String userName = request.getUriAsPath().lastPartAsPath().toString();
    try {		
      final LocalClientService serv = ServiceRegistrar.get().getService(LocalClientService.class);  
      final UserManagementApi localApi = serv.getClient(user, request.getLocale()).getUserManagementApi();
      localApi.deleteUser(userName);
      return new ResponseOK();
    } catch(LocException e) {
      if(log.isEnabledFor(Level.ERROR))
        log.error("Cannot delete user:  " + userName);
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
    // Binds DELETE on /usermanagement/user/ followed by a final path part to this executor.
    return new DispatchRule[]{DispatchRule.rule("/usermanagement/user/?", HTTPMethod.DELETE)};
  }
}
