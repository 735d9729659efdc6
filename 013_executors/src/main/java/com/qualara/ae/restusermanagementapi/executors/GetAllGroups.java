/*
 * Answers GET /usermanagement/groups with every group and its members as JSON. execute gets a
 * UserManagementApi client for the calling user and locale, fetches all groups as (name, members)
 * tuples, and writes them with JsonWriter. The result is a JSON array of objects, each holding a
 * "name" and a "members" array, in the order getAllGroups returns them. Failures become JSON error
 * responses. newInstance returns the single shared instance.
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
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class GetAllGroups implements DefaultRequestExecutor {
  private static       GetAllGroups  THIS = new GetAllGroups();
  private static final Logger        log  = Logger.getLogger(GetAllGroups.class);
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
      // In each tuple, _1 is the group name and _2 is the list of member names.
      List<Tuple2<String, List<String>>> result = localApi.getAllGroups();
      // Use writer to write to a string
      JsonWriter writer = new JsonWriter(true);
      // For [("g1",[u1,u2]), ("g2",[])], the output is
      // [{"name":"g1","members":["u1","u2"]},{"name":"g2","members":[]}].
      writer.openArray();
      for(Object obj : result) {
        final Tuple2<String, List<String>> tup = (Tuple2<String, List<String>>)obj;
        writer.openObject();
        writer.field("name", tup._1());
        // Append all group members
        writer.field("members").openArray();
        List<String> members = tup._2();
        for(String member : members){
          writer.value(member);
        }
        writer.closeArray();
        writer.closeObject();
      }
      writer.closeArray();
      return new JsonResponse(HttpURLConnection.HTTP_OK, writer.toString());
    } catch(LocException e) {
      if(log.isEnabledFor(Level.DEBUG))
        log.debug("Cannot get groups information.");
      return new JsonErrorResponse(e.getLocMsg(), request.getLocale());
    } catch(Exception e) {
      if(log.isEnabledFor(Level.ERROR))
        log.error("Error occurred at Rest API: ", e);
      return new JsonErrorResponse(ApplicationCode.UNKNOWN_ERROR, request.getLocale());
    }
  }
  
  @Override 
  public DispatchRule[] getDispatchRules(){
    return new DispatchRule[]{DispatchRule.rule("/usermanagement/groups", HTTPMethod.GET)};
  }
}
