/*
 * Creates users from a POST body holding a JSON array of objects, each with a "name", a "password"
 * and an optional "groups" array. execute reads the current request from RequestState and gets a
 * UserManagementApi client for the calling user and locale. It then validates each name and
 * creates the users in array order. A name that fails LocalHelper.validateName ends the request
 * with an error response, while users already passed to createUser earlier in the loop stay as
 * created.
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
import com.qualara.ae.http.response.ResponseCreated;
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

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CreateUser implements DefaultRequestExecutor {
  /**
   * The one shared instance that newInstance returns; it holds no per-request data, since execute
   * reads everything from RequestState.
   */
  private static       CreateUser  THIS = new CreateUser();
  private static final Logger      log  = Logger.getLogger(CreateUser.class);
  @Override
  public RequestExecutor newInstance() {
    return THIS;
  }

  @Override
  public HTTPResponse execute() {
    HTTPRequest request = RequestState.get().getValue();
    User user = request.getUser();
    try {	
      String body = request.getBodyAsString();
      // An empty body creates nothing but still returns ResponseCreated.
      if(!body.isEmpty()){
        final LocalClientService serv = ServiceRegistrar.get().getService(LocalClientService.class);  
        final UserManagementApi localApi = serv.getClient(user, request.getLocale()).getUserManagementApi();
        JsonDeflater deflater = new JsonDeflater();
        // For a body of [{"name":"u1","password":"p1","groups":["g1","g2"]}], the loop calls
        // createUser("u1", "p1", [g1, g2]).
        JArray users = deflater.deflateArray(new StringReader(body));
        for(int i = 0; i < users.getSize(); i++){
          JObject jUser = users.getObject(i);
          String userName = jUser.getString("name");
          if(!LocalHelper.validateName(userName)){
            if(log.isEnabledFor(Level.ERROR))
              log.error("Cannot create user.");
            return new JsonErrorResponse(ApplicationCode.UNKNOWN_ERROR, request.getLocale());
          }
          // The password is not checked here; whatever getString yields is handed straight to
          // createUser.
          String password = jUser.getString("password");
          JArray jaGroups = jUser.getArray("groups");
          // When "groups" is absent, this stays an empty list rather than null.
          ArrayList<String> strList = new ArrayList<String>();
          if(jaGroups != null){
            for(int j = 0; j < jaGroups.getSize(); j++){
              strList.add(jaGroups.getString(j));
            }
          }
          localApi.createUser(userName, password, strList);
        }
      }
    } catch(LocException e) {
      if(log.isEnabledFor(Level.ERROR))
        log.error("Cannot create user.");
      return new JsonErrorResponse(e.getLocMsg(), request.getLocale());
    } catch(Exception e) {
      if(log.isEnabledFor(Level.ERROR))
        log.error("Error occurred at Rest API: ", e);
      return new JsonErrorResponse(ApplicationCode.UNKNOWN_ERROR, request.getLocale());
    }
    return new ResponseCreated();
  }
	
  @Override 
  public DispatchRule[] getDispatchRules(){
    return new DispatchRule[]{DispatchRule.rule("/usermanagement/user", HTTPMethod.POST)};
  }
}
