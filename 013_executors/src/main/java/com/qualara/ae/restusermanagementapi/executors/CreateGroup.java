/*
 * Creates groups from a POST body holding a JSON array of objects, each with a "name" and an
 * optional "users" array of member names. execute reads the current request from RequestState and
 * gets a UserManagementApi client for the calling user and locale. It then validates and creates
 * each group in array order. A name that fails LocalHelper.validateName stops the loop with an
 * error response, but groups already passed to createGroup earlier in the same request are not
 * undone here.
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

public class CreateGroup implements DefaultRequestExecutor {
  /**
   * The one shared instance that newInstance hands out; it keeps no per-request state because
   * execute reads everything from RequestState.
   */
  private static       CreateGroup  THIS = new CreateGroup();
  private static final Logger       log  = Logger.getLogger(CreateGroup.class);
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
      // An empty body skips all work and still falls through to ResponseCreated.
      if(!body.isEmpty()){
        final LocalClientService serv = ServiceRegistrar.get().getService(LocalClientService.class);  
        final UserManagementApi localApi = serv.getClient(user, request.getLocale()).getUserManagementApi();
        JsonDeflater deflater = new JsonDeflater();
        // For a body of [{"name":"a"},{"name":"b","users":["u1","u2"]}], the loop calls
        // createGroup("a", []) and then createGroup("b", [u1, u2]).
        JArray groups = deflater.deflateArray(new StringReader(body));
        for(int i = 0; i < groups.getSize(); i++){
          JObject group = groups.getObject(i);
          String groupName = group.getString("name");
          if(!LocalHelper.validateName(groupName)){
            if(log.isEnabledFor(Level.ERROR))
              log.error("Cannot create group.");
            return new JsonErrorResponse(ApplicationCode.UNKNOWN_ERROR, request.getLocale());
          }
          // The member list is optional.
          JArray jaUsers = group.getArray("users");
          // The list is built even when "users" is absent, so createGroup always receives a list,
          // possibly empty, never null.
          ArrayList<String> strList = new ArrayList<String>();
          if(jaUsers != null){
            for(int j = 0; j < jaUsers.getSize(); j++){
              strList.add(jaUsers.getString(j));
            }
          }
          localApi.createGroup(groupName, strList);
        }
      }
    } catch(LocException e) {
      if(log.isEnabledFor(Level.ERROR))
        log.error("Cannot create group.");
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
    // Binds this executor to POST on /usermanagement/group.
    return new DispatchRule[]{DispatchRule.rule("/usermanagement/group", HTTPMethod.POST)};
  }
}
