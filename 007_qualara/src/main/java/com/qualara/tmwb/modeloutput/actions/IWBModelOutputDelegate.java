/*
 * Builds the JSON context that the output viewer receives under one tag, on each request for that
 * tag. The context holds the builder node and stream IDs, a server output directory, each output
 * property not reserved for resources, and template, taxonomy and settings data. That data is
 * written as files under the output directory, and the files' absolute paths go into the context.
 * initOutputDelegate must run before getContentModel, because every helper reads outputContext. A
 * failure after the IDs are added is logged, and the partly filled context is still returned.
 */
package com.qualara.tmwb.modeloutput.actions;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.qualara.clementine.component.content.DefaultJSONContentModel;
import com.qualara.clementine.component.node.ExtensionNode;
import com.qualara.psapi.content.ContentModel;
import com.qualara.psapi.core.InvalidPropertyException;
import com.qualara.psapi.core.ServerConnectionException;
import com.qualara.psapi.extensions.ExtensionObject;
import com.qualara.psapi.extensions.common.ExtensionObjectEvent;
import com.qualara.psapi.extensions.common.ManagedSession;
import com.qualara.psapi.extensions.common.OutputContext;
import com.qualara.psapi.extensions.common.spi2.ModelOutputDelegate;
import com.qualara.psapi.resource.ServerFileSystem;
import com.qualara.psapi.resource.ServerResourceException;
import com.qualara.psapi.transform.ProcessorDiagram;
import com.qualara.rosetta.ASProtoHelper;
import com.qualara.textanalytics.templates.TemplateUtil;
import com.qualara.tmwb.ContextOutputPathProvider;
import com.qualara.tmwb.buildnode.actions.ProjectContainer;
import com.qualara.tmwb.dictionary.db_api.Project;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

// A ModelOutputDelegate that supplies the JSON context (IDs, paths, settings and resource files)
// used when the model output is browsed.
public class IWBModelOutputDelegate implements ModelOutputDelegate {
    private static final Logger logger = LogManager.getLogger(IWBModelOutputDelegate.class.getName());
	/**
	 * Name used both to advertise the content model and to build it, so a caller asking for the
	 * listed tag gets this context.
	 */
	private static final String IWB_CONTEXT = "iwb_context";
	/**
	 * Null until initOutputDelegate runs; addIDs dereferences it outside any try, so an earlier
	 * getContentModel call throws to the caller.
	 */
	private OutputContext outputContext;	
	private List<String> tags = new ArrayList<String>();
	private Properties props;
	/**
	 * Names that addSettings skips; addResources either writes these as files or uses them to
	 * choose between modes and files.
	 */
	private final String[] resourceProperties = new String[]{"load_template", "template_json", "template_data", "taxonomy_data", "template_project", "iwb_template_json", "iwb_template_data", "iwb_taxonomy_data", "iwb_settings"};
	ContextOutputPathProvider contextOutputPathProvider = new ContextOutputPathProvider();
	
	public IWBModelOutputDelegate(){
		// The list only ever holds this one tag.
		tags.add(IWB_CONTEXT);
		props = ASProtoHelper.getProperties(ASProtoHelper.PROJECTNAME_FILE_PATH);
	}
	
	/**
	 * Core method used by PASW to initialise the viewer.
	 * 
	 * @param outputContext
	 */
	public void initOutputDelegate(OutputContext outputContext) {
		this.outputContext = outputContext;		
	}


	/**
	 * Called by PASW to notify the user object that it is no longer required.
	 * Any resources allocated by the user object should be removed at this point.
	 * 
	 */
	public void disposeOutputDelegate(OutputContext outputContext) {
	}

	/**
	 * Nothing implemented for now
	 * @param event
	 */
	public void onExtensionObjectEvent(ExtensionObjectEvent event) {
		// nothing to do
	}	

	
	/**
	 * Returns a list of the tags represented by all the available ContentModel objects
	 */
	public List<String> getContentModelTags() {		
		// Returns the field itself rather than a copy, so a caller's change to the list affects
		// later calls.
		return tags;
	}


	/**
	 * Returns the ContentModel for the iwb context; the given tag is not inspected.
	 * 
	 */
	public ContentModel getContentModel(String tag) {
		// Wrap the JSON object containing the arguments to be passed to the JavaScript module in a content model
		JSONObject context = new JSONObject();
		// Runs outside the try, so a failure here reaches the caller instead of being logged.
		addIDs(context);
		try {
			addDataPath(context);
			// Runs before addResources, so keys set by both, such as use_interactive_info,
			// has_project and interactive_view, keep the addResources value.
			addSettings(context);
			addResources(context);
		} catch (Throwable t) {
            // Only the message is logged; keys put before the failure stay in the returned
            // context.
            logger.error("getContentModel failed: "+t.getMessage());
		}
		return new DefaultJSONContentModel(IWB_CONTEXT, context);
	}

	private void addIDs(JSONObject context) {
		// The same two IDs feed getOutputPath, so the data path and resource files belong to this
		// stream and node.
		context.put("nodeId", outputContext.getExtensionOutput().getBuilderProcessorID());
		context.put("streamId", outputContext.getExtensionOutput().getBuilderStreamID());		
	}	
	
	private void addDataPath(JSONObject context) throws ServerConnectionException, ServerResourceException {
		String outputPath = getOutputPath();
		// With no output path, both keys are left out and addResourceFile also writes nothing.
		if(outputPath != null){
			context.put("dataPath", outputPath);
			context.put("dataModelPath", outputPath);
		}
	}
	
	private String convertToJson(String betwixt) {

		// Imports a project from its Betwixt text and re-serializes it as JSON; used for both the
		// plain and the iwb template project.
		Project project = TemplateUtil.doBetwixtImportProject(betwixt);
		return project.toJSON();
	}
	
	private void addResources(JSONObject context) throws Exception  {
		try {
			// A null value here throws a NullPointerException, which the InvalidPropertyException
			// handler below does not catch, so it ends in getContentModel's catch. For example,
			// true gives "templateMode".
			String resourceMode = ((Boolean)outputContext.getExtensionOutput().getPropertyValue("load_template")).booleanValue() ? "templateMode" : "tapMode";
			String templateJson = null;
			if(outputContext.getExtensionOutput().isProperty("template_json")){
				templateJson = (String) outputContext.getExtensionOutput().getPropertyValue("template_json");
			}
			String templateProject = (String) outputContext.getExtensionOutput().getPropertyValue("template_project");
			String templateData = (String) outputContext.getExtensionOutput().getPropertyValue("template_data");
			String taxonomyData = (String) outputContext.getExtensionOutput().getPropertyValue("taxonomy_data");
			String interactiveView = (String) outputContext.getExtensionOutput().getPropertyValue("interactive_view");
			context.put("resource_mode", resourceMode);
			// Precedence is explicit template_json, then template_project converted to JSON;
			// template_data alone leaves the JSON empty.
			if ( templateJson == null || templateJson.isEmpty() ) {
				if ( templateProject != null && !templateProject.isEmpty() ) {
					templateJson = convertToJson(templateProject);				
				}
				else if ( templateData != null && !templateData.isEmpty() ) {
					// The empty string writes no template.json, so template_data goes out only as
					// template.xml below.
					templateJson = "";
				}
			}
			if(templateJson != null && !templateJson.isEmpty()){
				addResourceFile(context, "template_json", "template.json", templateJson, true);
			}
			if(templateData != null && !templateData.isEmpty()){
				addResourceFile(context, "template_data", "template.xml", templateData, true);
			}
			//only add the taxonomy in tap mode
			if(resourceMode.equals("tapMode") && taxonomyData != null){
				addResourceFile(context, "taxonomy_data", "categories.xml", taxonomyData, true);
			}
			
			boolean useInteractiveInfo = false;
			if(outputContext.getExtensionOutput().isProperty("use_interactive_info")){
				useInteractiveInfo = ((Boolean) outputContext.getExtensionOutput().getPropertyValue("use_interactive_info")).booleanValue();
			}
			// Stored as the strings "true"/"false", not as JSON booleans.
			context.put("use_interactive_info", useInteractiveInfo ? "true" : "false");

			// Null when there is no current diagram or no processor with the builder ID.
			ExtensionObject extensionObject = this.getBuilderExtensionObject();
			boolean hasProject = false;
			// The output's own has_project wins; the builder node is asked only when the output
			// lacks the property.
			if(outputContext.getExtensionOutput().isProperty("has_project")){
				hasProject = ((Boolean) outputContext.getExtensionOutput().getPropertyValue("has_project")).booleanValue();
			}
			else if(extensionObject != null && extensionObject.isProperty("has_project")){
				hasProject = ((Boolean) extensionObject.getPropertyValue("has_project")).booleanValue();
			}
			context.put("has_project", hasProject ? "true" : "false");

			logger.debug("useInteractiveInfo="+useInteractiveInfo + " hasProject="+hasProject);
			// For example, use_interactive_info true with has_project false adds only the two
			// flags and interactive_view, and no iwb_ files.
			if(useInteractiveInfo && hasProject){
				String iwbTemplateJson = null;
				if(outputContext.getExtensionOutput().isProperty("iwb_template_json")){
					iwbTemplateJson = (String) outputContext.getExtensionOutput().getPropertyValue("iwb_template_json");
				}
				String iwbTemplateData = null; 
				if ( iwbTemplateJson == null || iwbTemplateJson.isEmpty() ) {
					if(outputContext.getExtensionOutput().isProperty("iwb_template_data")){
						iwbTemplateData = (String) outputContext.getExtensionOutput().getPropertyValue("iwb_template_data");
						// Sets the JSON to empty whenever the data property exists, so whether the
						// container fallback runs depends only on whether iwbTemplateData is
						// empty.
						iwbTemplateJson = "";
					}
				}
				String iwbTaxonomyData = null;
				if(outputContext.getExtensionOutput().isProperty("iwb_taxonomy_data")){
					iwbTaxonomyData = (String) outputContext.getExtensionOutput().getPropertyValue("iwb_taxonomy_data");
				}
				String iwbSettings = null;
				if(outputContext.getExtensionOutput().isProperty("iwb_settings")){
					iwbSettings = (String) outputContext.getExtensionOutput().getPropertyValue("iwb_settings");
				}
				//if the project is not part of the parameters, get it from the builder node
				if ( ( iwbTemplateJson == null || iwbTemplateJson.isEmpty() ) &&
					 ( iwbTemplateData == null || iwbTemplateData.isEmpty() ) ) { // get it from the container
					ProjectContainer container = new ProjectContainer(extensionObject);
					// Each getter has its own try so one missing piece does not stop the rest; a
					// loadProject failure skips them all and keeps the property values.
					try{
						container.loadProject();
						try{
							iwbTemplateData = container.getTemplateData();
						}
						catch(Exception e){
							LogManager.getLogger(getClass().getName()).debug("No template in the container" + e.getMessage());                    
						}
						try{
							String iwbTemplateProject = container.getTemplateProject();
							iwbTemplateJson = convertToJson(iwbTemplateProject);
						}
						catch(Exception e){
							logger.debug("No template in the container" + e.getMessage());                    
						}
						try{
							iwbTaxonomyData = container.getTaxonomyData();
						}
						catch(Exception e){
							logger.debug("No taxonomy in the container" + e.getMessage());                    
						}   
						try{
							iwbSettings = container.getSettings();
							// Shares a try with getSettings, so interactiveView changes only when
							// the settings were read successfully.
							interactiveView = container.getInteractiveView();
						}
						catch(Exception e){
							logger.debug("No iwbSettings in the container" + e.getMessage());                    
						}
					}
					catch(Exception e){
						logger.debug("container.loadProject() failed: " + e.getMessage());                    
					}
				}
				// Files are written only for non-empty values, while iwb_settings goes into the
				// context inline rather than as a file.
				if(iwbTemplateJson != null && !iwbTemplateJson.isEmpty()){
					addResourceFile(context, "iwb_template_json", "iwb_template.json", iwbTemplateJson, true);
                }
				if(iwbTemplateData != null && !iwbTemplateData.isEmpty()){
					addResourceFile(context, "iwb_template_data", "iwb_template.xml", iwbTemplateData, true);
                }
				if(iwbTaxonomyData != null && !iwbTaxonomyData.isEmpty()){
					addResourceFile(context, "iwb_taxonomy_data", "iwb_categories.xml", iwbTaxonomyData, true);
                }				
				if(iwbSettings != null && !iwbSettings.isEmpty()){
					context.put("iwb_settings", iwbSettings);
				}
			}
	        // Put outside the interactive branch, so the key is present, possibly null, whenever
	        // no earlier step threw.
	        context.put("interactive_view", interactiveView);
		}
		catch(InvalidPropertyException e){
			// Any InvalidPropertyException skips the rest of the method, but keys already put
			// remain.
			logger.debug("InvalidPropertyException (ignored)" + e.getMessage());
		}
	}
	
	private void addResourceFile(JSONObject context, String propName, String fileName, String data, boolean bUTF8) throws Exception {
		try {
			// The file name is appended directly, so the provider's path must end with a separator
			// for the file to land inside that directory, e.g. ".../out/" + "template.json".
			String outputPath = getOutputPath();
			if(outputPath != null){
				File f = new File(outputPath + fileName);
				OutputStream out = new BufferedOutputStream(new FileOutputStream(f.getAbsolutePath()));
                // Every call in this class passes true, so data is written as UTF-8.
                PrintWriter writer = new PrintWriter(new OutputStreamWriter(out,bUTF8 ? "UTF8" : null));
				writer.write(data);
				// close flushes the buffered stream before the path is published, and the key is
				// put only after the write succeeds.
				writer.close();
				context.put(propName, f.getAbsolutePath());
			}
		}
		catch(Exception e){
            logger.error("addResourceFile failed propName="+propName + " fileName="+fileName + " error="+e.getMessage());
			// The rethrow leaves addResources, and the catch in getContentModel stops it from
			// writing the remaining resource files.
			throw new Exception(e);
		}
	}
	
	/**
	 * Copies every remaining output property into the context as a string, or as a JSON array when
	 * the value is a List; a null value is stored as null.
	 */
	private void addSettings(JSONObject context) throws Throwable {
		Iterator propertyIterator = outputContext.getExtensionOutput().propertyIterator();
		while(propertyIterator.hasNext()){
			String propertyName = (String) propertyIterator.next();
			try {
				// Reserved names are skipped here because addResources writes them as files or
				// uses them as switches.
				if(!Arrays.asList(resourceProperties).contains(propertyName)){
					Object value = outputContext.getExtensionOutput().getPropertyValue(propertyName);
					if(value instanceof List){
						JSONArray array = new JSONArray();
						// List elements are copied into a JSONArray so the value is serialized as
						// a JSON array rather than by toString.
						array.addAll((List)value);
						context.put(propertyName,  array);
					}
					else
						context.put(propertyName, value == null ? null : value.toString());
				}
			}
			catch(InvalidPropertyException e){
                // One bad property aborts the loop; properties copied before it stay in the
                // context.
                logger.error("addSettings failed propertyName="+propertyName + " error="+e.getMessage());
                throw new Exception(e);                
			}
		}
	}
	
	/**
	 * Recomputed on each call, once from addDataPath and again for every resource file, from the
	 * session file system and the two builder IDs.
	 */
	private String getOutputPath() throws ServerConnectionException, ServerResourceException {
		ServerFileSystem serverFileSystem = outputContext.getSession().getServerFileSystem();
		String streamID = outputContext.getExtensionOutput().getBuilderStreamID();
		String nodeID = outputContext.getExtensionOutput().getBuilderProcessorID();
		return contextOutputPathProvider.getOutputPath(serverFileSystem, streamID, nodeID);
	}
	
	private ExtensionObject getBuilderExtensionObject() {
		// The session is cast to ManagedSession to reach the stream manager and its current
		// diagram.
		ManagedSession session = (ManagedSession) outputContext.getSession();
		ProcessorDiagram stream = session.getProcessorStreamManager().getCurrentProcessorDiagram();
		ExtensionNode builderNode = null;
		if(stream != null){
			// Looks up the builder by the same processor ID that was put into the context as
			// nodeId.
			builderNode = (ExtensionNode) stream.findProcessorForID(outputContext.getExtensionOutput().getBuilderProcessorID(), true);
		}
		return builderNode;
	}	
}
