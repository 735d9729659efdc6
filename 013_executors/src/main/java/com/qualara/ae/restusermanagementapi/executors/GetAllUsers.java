/*
 * Answers GET /usermanagement/users with each user and the groups that list it as a member.
 * execute fetches all user names and all groups once, then checks every group's member list for
 * each user. The work therefore grows with the number of users times the total number of
 * memberships. The output is an array of objects, each holding a "name" and a "group" array, with
 * users in getAllUsers order and groups in getAllGroups order.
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
import com.qualara.utilities.functional.Tuple2;
import com.qualara.utilities.i18n.LocException;
import com.qualara.utilities.services.ServiceRegistrar;

import java.net.HttpURLConnection;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class GetAllUsers implements DefaultRequestExecutor {
  private static       GetAllUsers  THIS = new GetAllUsers();
  private static final Logger       log  = Logger.getLogger(GetAllUsers.class);
  @Override
  public RequestExecutor newInstance() {
    return THIS;
  }
  
  @Override
  public HTTPResponse execute() {
    HTTPRequest request = RequestState.get().getValue();
    User user = request.getUser();
    try {
      final LocalClientService serv = ServiceRegistrar.get().getService(LocalClientService.class);  
      final UserManagementApi localApi = serv.getClient(user, request.getLocale()).getUserManagementApi();
      Collection<String> allUsers = localApi.getAllUsers();
      List<Tuple2<String, List<String>>> allGroups = localApi.getAllGroups();
      JsonWriter writer = new JsonWriter(true);
      writer.openArray();
      for(Object obj : allUsers) {
        writer.openObject();
        writer.field("name", (String)obj);
        // List every group that has this user as a member
        writer.field("group").openArray();
        // With users [u1, u2] and groups [("g1",[u1,u2]), ("g2",[u1])], u1 gets ["g1","g2"] and u2
        // gets ["g1"].
        for(Object objGrp : allGroups){
          Tuple2<String, List<String>> tup = (Tuple2<String, List<String>>)objGrp;
          List<String> members = tup._2();
          for(String sMember : members){
            if(sMember.equals((String)obj)){
              writer.value(tup._1());
              // Stops scanning this group once the user is found, so each group name appears at
              // most once per user even if its member list repeats the user.
              break;
            }
          }
        }
        writer.closeArray();
        writer.closeObject();
      }
      writer.closeArray();
      return new JsonResponse(HttpURLConnection.HTTP_OK, writer.toString());
    } catch(LocException e) {
      if(log.isEnabledFor(Level.DEBUG))
        log.debug("Cannot get users information.");
      return new JsonErrorResponse(e.getLocMsg(), request.getLocale());
    } catch(Exception e) {
      if(log.isEnabledFor(Level.ERROR))
        log.error("Error occurred at Rest API: ", e);
      return new JsonErrorResponse(ApplicationCode.UNKNOWN_ERROR, request.getLocale());
    }
  }
  
  @Override 
  public DispatchRule[] getDispatchRules(){
    return new DispatchRule[]{DispatchRule.rule("/usermanagement/users", HTTPMethod.GET)};
  }
}
