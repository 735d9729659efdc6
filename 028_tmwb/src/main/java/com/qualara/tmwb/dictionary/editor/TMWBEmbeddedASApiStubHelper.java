/*
 * Sends requests to an embedded analysis server through a ClientEmbeddedASDelegate. Each request
 * is a flat JSON object whose "request" field names the operation. The delegate is either supplied
 * directly or, on the first getDelegate call, created from an ExtensionInteractiveModelOutput and
 * cached. Several methods make a synchronous call and then return or ignore the reply. executeTA
 * and executeTAScoring instead make an asynchronous call and block, polling once a second, until
 * the server listener's finished callback runs; meanwhile init, progress and error messages are
 * passed on to an ExecutionListener. getTLASimulationResults parses its reply into a list of
 * TLASimulationInfo documents.
 */
package com.qualara.tmwb.dictionary.editor;

import com.ibm.json.java.JSON;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.ibm.spss.textanalytics.TLAInfo;
import com.qualara.ae.client.meta.ExecutionListener;
import com.qualara.ae.client.meta.ExecutionResults;
import com.qualara.ae.client.meta.Progress;
import com.qualara.ae.taclient.TLASimulationInfo;
import com.qualara.clementine.component.extensions.helper.ExtensionInteractiveModelOutputHelper;
import com.qualara.clementine.component.node.ExtensionInteractiveModelOutput;
import com.qualara.json.JObject;
import com.qualara.json.JsonDeflater;
import com.qualara.json.JsonWriter;
import com.qualara.psapi.as.ClientEmbeddedASDelegate;
import com.qualara.psapi.extensions.ExtensionObject;
import com.qualara.utilities.path.Path;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.logging.LogFactory;

public class TMWBEmbeddedASApiStubHelper {
	
	/**
	 * Cached delegate, set by a constructor or setDelegator, or filled in lazily by getDelegate
	 * from extObject.
	 */
	ClientEmbeddedASDelegate delegator = null;
	/**
	 * Source from which getDelegate can build a delegate when none has been set.
	 */
	ExtensionObject extObject = null;

	/**
	 * Adds isFinished to the server listener so the caller can poll for completion after an
	 * asynchronous call.
	 */
	public interface ListenerExecuteTA extends com.qualara.psapi.as.ClientEmbeddedASDelegate.Listener {
		boolean isFinished();
	}

	public TMWBEmbeddedASApiStubHelper ()
	{
		
	}

	public TMWBEmbeddedASApiStubHelper (ExtensionObject exto)
	{
		this.extObject = exto;
	}

	public TMWBEmbeddedASApiStubHelper (ClientEmbeddedASDelegate del){
		this.delegator = del;
	}
	
	public void setExtensionObject(ExtensionObject exto)
	{
		this.extObject = exto;
	}
	
	public void setDelegator(ClientEmbeddedASDelegate del)
	{
		this.delegator = del;
	}
	
	/**
	 * A cached delegate wins, so calling setExtensionObject after a delegate exists has no effect
	 * here. Otherwise a delegate is built only if extObject is an ExtensionInteractiveModelOutput,
	 * and it is cached. A null or other extObject, or a helper that returns null, ends in a
	 * RuntimeException.
	 */
	public ClientEmbeddedASDelegate getDelegate()
	{
		if (delegator != null)
		{
			return delegator;
		}
		else if (extObject instanceof ExtensionInteractiveModelOutput)
		{
			ExtensionInteractiveModelOutput output=(ExtensionInteractiveModelOutput)extObject;

			ExtensionInteractiveModelOutputHelper help=new ExtensionInteractiveModelOutputHelper(output);
			
			delegator=help.createEmbeddedASDelegate();
		}
		if (delegator == null)
		{
			throw new RuntimeException("Failed to create new delegate");
		}
		else
		{
			return delegator;
		}
	}

	/**
	 * Returns a fixed value without contacting the server.
	 */
	public String createASProjectForTAUI() {

		return "public";
		
	}

	/**
	 * Sends {"request":"getClientVersion"} and returns the raw reply string without parsing it.
	 */
	public String getClientVersion() {
		ClientEmbeddedASDelegate del=getDelegate();
		JsonWriter writer = new JsonWriter(false);
		 writer.openObject();
		 writer.field("request", "getClientVersion");
		 writer.closeObject();
		String sync_request=writer.toString();
		LogFactory.getLog(getClass()).debug(sync_request);
		String result=del.synchronousCall(sync_request);
		LogFactory.getLog(getClass()).debug(sync_request);
		return result;
	}

	public String getServerVersion() {
		ClientEmbeddedASDelegate del=getDelegate();
		JsonWriter writer = new JsonWriter(false);
		 writer.openObject();
		 writer.field("request", "getServerVersion");
		 writer.closeObject();
		String sync_request=writer.toString();
		LogFactory.getLog(getClass()).debug(sync_request);
		String result=del.synchronousCall(sync_request);
		LogFactory.getLog(getClass()).debug(sync_request);
		return result;
	}

	public void renameProject(String i_oldProjectName, String i_newProjectName) {
	}

	public void deleteProject(String i_projectName) {
	}
	
  
	/**
	 * Only the previous session id is sent, under "sessionid"; the reply is ignored.
	 */
	public void backupSession(String i_projectName, String i_previousSession) {
		ClientEmbeddedASDelegate del=getDelegate();
		JsonWriter writer = new JsonWriter(false);
		 writer.openObject();
		 writer.field("request", "backupSession");
		 writer.field("sessionid", i_previousSession);
		 writer.closeObject();
		String sync_request=writer.toString();
		LogFactory.getLog(getClass()).debug(sync_request);
		del.synchronousCall(sync_request);
	}

	/**
	 * Both ids go in the same request, the old one as "oldsessionid" and the new one as
	 * "newsessionid"; the reply is ignored.
	 */
	public void restoreSession(String i_previousSession, String i_currentSession) {
		ClientEmbeddedASDelegate del=getDelegate();
		JsonWriter writer = new JsonWriter(false);
		 writer.openObject();
		 writer.field("request", "restoreSession");
		 writer.field("oldsessionid", i_previousSession);
		 writer.field("newsessionid", i_currentSession);
		 writer.closeObject();
		String sync_request=writer.toString();
		LogFactory.getLog(getClass()).debug(sync_request);
		del.synchronousCall(sync_request);
	}

	/**
	 * The whole spssml text is sent inline, so only start and end markers are logged instead of
	 * the request body.
	 */
	public void createSpssmlContainer(Path containerPath, String i_spssml) {
		ClientEmbeddedASDelegate del=getDelegate();
		JsonWriter writer = new JsonWriter(false);
		 writer.openObject();
		 writer.field("request", "createSpssmlContainer");
		 writer.field("containerPath", containerPath.toString());		 
		 writer.field("spssml", i_spssml);
		 writer.closeObject();
		String sync_request=writer.toString();
		LogFactory.getLog(getClass()).debug("createSpssmlContainer started");
		del.synchronousCall(sync_request);
		LogFactory.getLog(getClass()).debug("createSpssmlContainer completed");
	}

	public void deleteContainer(Path containerPath) {
		ClientEmbeddedASDelegate del=getDelegate();
		JsonWriter writer = new JsonWriter(false);
		 writer.openObject();
		 writer.field("request", "deleteContainer");
		 writer.field("containerPath", containerPath.toString());
		 writer.closeObject();
		String sync_request=writer.toString();
		LogFactory.getLog(getClass()).debug(sync_request);
		del.synchronousCall(sync_request);

	}

	/**
	 * Each source string becomes its own object in the "records" array. For example, ["a","b"] is
	 * sent as "records":[{"record":"a"},{"record":"b"}], and an empty list sends an empty array.
	 * The reply is only logged.
	 */
	public void createDataSource(String i_projectName, String i_dataSourceName,
			List<String> i_sourceData, String language) 
	{
		ClientEmbeddedASDelegate del=getDelegate();
		JsonWriter writer = new JsonWriter(false);
		 writer.openObject();
		 writer.field("request", "createDataSource");
		 writer.field("projectName", i_projectName);
		 writer.field("dataSourceName", i_dataSourceName);
		 writer.field("language", language);

		 writer.field("records");
		writer.openArray();
			for(String s:i_sourceData) {
		       writer.openObject();
		       writer.field("record", s);
		       writer.closeObject();
			}
		writer.closeArray();
		writer.closeObject();
		String sync_request=writer.toString();
		LogFactory.getLog(getClass()).debug(sync_request);
		String result=del.synchronousCall(sync_request);
		LogFactory.getLog(getClass()).debug(result);
	}

	public void deleteDataSource(String i_dataSourceName) 
	{
		ClientEmbeddedASDelegate del=getDelegate();
		JsonWriter writer = new JsonWriter(false);
		 writer.openObject();
		 writer.field("request", "deleteDataSource");
		 writer.field("dataSourceName", i_dataSourceName);
		 writer.closeObject();
		String sync_request=writer.toString();
		LogFactory.getLog(getClass()).debug(sync_request);
		del.synchronousCall(sync_request);

	}
    
	/**
	 * Every string property, defaults included, is copied as a top-level field beside "request".
	 * The method returns only after the server has signalled the end of the run, and the
	 * ExecutionListener has by then received onSuccess or onError.
	 */
	public void executeTA(Properties props, final ExecutionListener taclientListener)
	{
	    ClientEmbeddedASDelegate del=getDelegate();
		JsonWriter writer = new JsonWriter(false);
		 writer.openObject();
		 writer.field("request", "executeTA");
 		 Set<String> keys = props.stringPropertyNames();
 		 for (String key:keys)
 		 {
 			writer.field(key, props.getProperty(key));
 		 }
 		 writer.closeObject();
 		 String json_request=writer.toString();
		 LogFactory.getLog(getClass()).debug(json_request);
		 
		 // State shared between the delegate's callbacks and the polling loop below: finished ends
		 // the wait, while error and callstack hold what onError reports at the end.
		 ListenerExecuteTA listener = 
			 new ListenerExecuteTA(){
			private boolean finished=false;
			private boolean hasError=false;
			private String error = "";
			private String callstack = "";
			
			// Only the first of the keys "init", "progress" and "error" found in a message is
			// handled, and other messages are ignored. A message that fails to parse is logged and
			// dropped.
			public void receive(String msg) {
				JsonDeflater deflater=new JsonDeflater();
				JObject json=null;
				try {
					json = deflater.deflateObject(new StringReader(msg));

					if (json.exists("init")) {
						String value=json.getString("init");
						taclientListener.onInit(value);
						
					}
					else if (json.exists("progress")) {
						final float percent=json.getFloat("progress");
						// The percentage is wrapped in a Progress object that always reports this
						// one value.
						Progress prog=new Progress(){
							public float getPercent() {
								return percent;
							}
							
						};
						taclientListener.onProgress(prog);
					}
					else if (json.exists("error")) {
						String message=json.getString("error");
						// The callstack is taken from every error message, while the message text
						// is kept only from the first one. For errors A then B, onError receives
						// A's text with B's callstack.
						callstack = json.getString("callstack");
						
						// Keep only the first error message; it is reported when the call has finished.
						if (error.isEmpty())
						{
							hasError=true;
							this.error += message;
						}
						
						
					}
				} catch (IOException e) {
					System.err.println(e);
					LogFactory.getLog(getClass()).error(e);
				}
			}
			// Exactly one of onSuccess, with an empty result list, or onError is called per run.
			// The error text is cleared after reporting.
			public void finished() {
				LogFactory.getLog(getClass()).error("finished !!");
				if (!hasError) {
					List<String> output=new ArrayList<String>();

                    taclientListener.onSuccess(new ExecutionResults(output));
				}
				else {
					taclientListener.onError(error, "", callstack);
				}
				// finished is set only after the ExecutionListener has been called, so the polling
				// loop cannot return before the outcome is delivered.
				finished=true;
				error = "";
			}
			public boolean isFinished() {
				return finished;
			}
			 
		 };
		 del.asynchronousCall(json_request,listener);
		 // This blocks the calling thread, checking once a second, so it can return up to a second
		 // after finished. An interrupt is printed and the wait goes on.
		 while (!listener.isFinished()){
			 try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds the request the same way as executeTA, but errors are passed to the ExecutionListener
	 * as they arrive rather than once at the end.
	 */
	public void executeTAScoring(Properties props, final ExecutionListener taclientListener)
	{
	    ClientEmbeddedASDelegate del=getDelegate();
		JsonWriter writer = new JsonWriter(false);
		 writer.openObject();
		 writer.field("request", "executeTAScoring");
 		 Set<String> keys = props.stringPropertyNames();
 		 for (String key:keys)
 		 {
 			writer.field(key, props.getProperty(key));
 		 }
 		 writer.closeObject();
 		 String json_request=writer.toString();
		 LogFactory.getLog(getClass()).debug(json_request);
		 
		 ListenerExecuteTA listener = 
			 new ListenerExecuteTA(){
			private boolean finished=false;
			private boolean hasError=false;
			private String error = "";

			public void receive(String msg) {
				JsonDeflater deflater=new JsonDeflater();
				JObject json=null;
				try {
					json = deflater.deflateObject(new StringReader(msg));

					if (json.exists("init")) {
						String value=json.getString("init");
						taclientListener.onInit(value);
						
					}
					else if (json.exists("progress")) {
						final float percent=json.getFloat("progress");
						Progress prog=new Progress(){
							public float getPercent() {
								return percent;
							}
							
						};
						taclientListener.onProgress(prog);
					}
					else if (json.exists("error")) {
						String message=json.getString("error");
						
						// Report the error unless it repeats the previously reported one
						if (!hasError || !error.equals(message))
						{
	 						String callstack = json.getString("callstack");
	
	 						taclientListener.onError(message, "", callstack);
							
							hasError=true;
							error = message;
						}
					}
				} catch (IOException e) {
					System.err.println(e);
					LogFactory.getLog(getClass()).error(e);
				}
			}
			public void finished() {
				LogFactory.getLog(getClass()).error("finished !!");
				// Success is reported only when no error arrived, and errors are not reported
				// again here.
				if (!hasError) {
					List<String> output=new ArrayList<String>();

                    taclientListener.onSuccess(new ExecutionResults(output));
				}
				// errors have already been reported in receive()
				finished=true;
			}
			public boolean isFinished() {
				return finished;
			}
			 
		 };
		 del.asynchronousCall(json_request,listener);
		 while (!listener.isFinished()){
			 try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * The reply must be a JSON array of documents, each with "docid", "taggedText" and a "tlas"
	 * array; each TLA holds "name", "type", "text" and a "slots" array of name/type pairs.
	 */
	public List<TLASimulationInfo> getTLASimulationResults(String docBatchID) {
		
	    ClientEmbeddedASDelegate del=getDelegate();
		JsonWriter writer = new JsonWriter(false);
		 writer.openObject();
		 writer.field("request", "getTLASimulationResults");
		 writer.field("repositoryId", docBatchID);
		 writer.closeObject();
		 String json_request=writer.toString();
		 LogFactory.getLog(getClass()).debug(json_request);
		
		 String result=del.synchronousCall(json_request);

		 LogFactory.getLog(getClass()).debug(result);

		 try{
			JSONArray array;
			array = (JSONArray) JSON.parse(result);
			List<TLASimulationInfo> ret=new ArrayList<TLASimulationInfo>();
			for (int i=0;i<array.size();i++){
				JSONObject doce = (JSONObject) array.get(i);
				Object docid_rc = doce.get("docid");
				// A missing docid becomes 0; a present one is cast to Long, as the JSON parser
				// returns whole numbers that way.
				Long docid = (docid_rc==null?0:(Long)docid_rc);
				String text = (String) doce.get("taggedText");
				TLASimulationInfo doc = new TLASimulationInfo(docid.intValue(),text);
				
				JSONArray arrTLAs = (JSONArray) doce.get("tlas");
				for (int j=0;j<arrTLAs.size();j++){
					JSONObject tlae = (JSONObject) arrTLAs.get(j);
					String name = (String) tlae.get("name");
					String type = (String) tlae.get("type");
					String matchCat = (String) tlae.get("text");
					// Each TLA is built with zero for both numeric arguments, and its matched text
					// is then set from the "text" field.
					TLAInfo tla = new TLAInfo(name,type,0,0L);
					tla.setText(matchCat);
					
					JSONArray arrSlots = (JSONArray) tlae.get("slots");
					for (int k=0;k<arrSlots.size();k++){
						JSONObject slot = (JSONObject) arrSlots.get(k);
						String slotname = (String) slot.get("name");
						// The slot's "type" field is what is stored as the slot's text.
						String slottext = (String) slot.get("type");
						tla.addSlot(slotname, slottext);
					}
					doc.getTLAInfos().add(tla);
				}//j				
				ret.add(doc);
			}//i
			return ret;
		}	catch (NullPointerException e){
			System.err.println(e.getMessage());
			LogFactory.getLog(getClass()).error(e.getMessage());
		}
		catch (IOException e) {
			System.err.println(e.getMessage());
			LogFactory.getLog(getClass()).error(e.getMessage());
		}
		return null;
	}
}
