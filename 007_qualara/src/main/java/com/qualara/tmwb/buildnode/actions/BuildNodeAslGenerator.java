/*
 * Builds the analytic-server program step that runs the text-model build node, after checking the
 * node's properties. generateASL first runs the field, structured-mode and template checks; a
 * failed check reports a diagnostic or ends silently, and returns null. In an interactive session
 * on the embedded runtime, it adds a recordId field to the first input and returns a "write"
 * function that caches data either in a project session or under a local output path. Otherwise
 * createSpssmlContainer uploads SPSSML built from the properties as a PMML container, and
 * createSettings builds the JSON for a "ta" function that reads it. The helpers read the
 * extensionObject field, which generateASL sets on entry, and createSettings needs the container
 * path that createSpssmlContainer sets.
 */
package com.qualara.tmwb.buildnode.actions;

import com.ibm.json.java.JSONObject;
import com.qualara.ae.aslhelpers.AslContainer;
import com.qualara.ae.aslhelpers.AslExpression;
import com.qualara.ae.aslhelpers.AslFragment;
import com.qualara.ae.aslhelpers.AslFunction;
import com.qualara.ae.aslhelpers.AslProgram;
import com.qualara.copyright.Copyright;
import com.qualara.psapi.as.ContainerManager;
import com.qualara.psapi.core.ContentContainer;
import com.qualara.psapi.core.InvalidPropertyException;
import com.qualara.psapi.extensions.ExtensionObject;
import com.qualara.psapi.extensions.common.ASContainerEntry;
import com.qualara.psapi.extensions.common.ASContainerHelper;
import com.qualara.psapi.extensions.common.AslContext;
import com.qualara.psapi.extensions.common.Diagnostic;
import com.qualara.psapi.extensions.common.ExtensionException;
import com.qualara.psapi.extensions.common.spi2.AslGenerator;
import com.qualara.psapi.resource.ServerFile;
import com.qualara.psapi.resource.ServerFileSystem;
import com.qualara.psapi.resource.ServerResourceException;
import com.qualara.rosetta.ASProtoHelper;
import com.qualara.rosetta.component.textmodel.TextModelManager;
import com.qualara.rosetta.spssml.SPSSMLRawBean;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.textanalytics.templates.TemplateUtil;
import com.qualara.tmwb.ContextOutputPathProvider;
import com.qualara.tmwb.FieldConsistencyChecker;
import com.qualara.tmwb.buildnode.NodePropertiesHelper;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.util.UUID;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Modeler Common\r\n\r\n\u00a9 Copyright Example Corp. 1994, 2014\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class BuildNodeAslGenerator implements AslGenerator
{
 	/**
 	 * Source of the node context, used for error diagnostics and for the stream and node IDs of
 	 * the local output path.
 	 */
 	private BuildNodeProcessDelegate nodeDelegate;
	/**
	 * Assigned at the start of each generateASL call; isInteractiveSession, isSPSSRuntime,
	 * createSettings and createSpssmlContainer all read it, so they are valid only after that
	 * assignment.
	 */
	private ExtensionObject extensionObject;
	
	// The location of the container holding the SPSSML built from the node properties:
	private String spssmlInputContainerPath;
	// The location of the container where the SPSSML is outputted:
	private String spssmlModelContainerPath;
	
	
	
	public BuildNodeAslGenerator(BuildNodeProcessDelegate nodeDelegate)
	{
		this.nodeDelegate = nodeDelegate;
	}
	/**
	 * Imports the Betwixt text as a Project through TemplateUtil and serialises that project as
	 * JSON.
	 */
	private String convertToJson(String betwixt)
	{
		Project project = TemplateUtil.doBetwixtImportProject(betwixt);
		return project.toJSON();
	}
	


	/**
	 * Returns the function that runs the node, or null when a check fails or building fails.
	 * Checks run in a fixed order: field consistency, then structured-mode settings, then template
	 * validity. Next the interactive or embedded path is tried, and the SPSSML "ta" path comes
	 * last. Exceptions from the check blocks lead to null with no diagnostic. An
	 * ExtensionException from createSpssmlContainer is not caught here and reaches the caller.
	 */
	public AslFunction generateASL(AslContext aslContext) throws ExtensionException
	{
		// Must come first, because every property check and helper below reads this field.
		this.extensionObject = aslContext.getExtensionObject();
	    
	    // Check if any Field Warnings have been issued
	    UIApp.startup();
	    FieldConsistencyChecker fieldConsistencyChecker = new FieldConsistencyChecker(aslContext, nodeDelegate.getNodeContext());
	    // A failed field check ends generation here; this method reports nothing itself.
	    if(!fieldConsistencyChecker.areFieldsValid()) {
	    	return null;
	    }
	    
	    // In structured mode, the structured mode settings must not be empty
        try
        {
        	if (NodePropertiesHelper.isStructuredMode(extensionObject) )
        	{
                    // Only checked in structured mode; in any other mode empty structure settings
                    // are allowed.
                    boolean bEmptyStructure = NodePropertiesHelper.emptyStructuredModeSettings(extensionObject);
                    
                    // We don't allow executing the node if the structure settings are empty
                    if (bEmptyStructure == true) {
                    	UIApp.startup(); 
                    	nodeDelegate.getNodeContext().report(Diagnostic.error(UILocale.getLabel("node.EmptyStructuredModeSettings")) );
	    	            return null;
                    }
                
        	}
	    }
	    catch (Exception e) 
	    {
			return null;
		}
        
        // In any case, we need to stop if the template is not valid
        try
        {
   			// Checked in every mode, so an invalid template stops both the interactive and the
   			// SPSSML paths.
   			boolean bValid = NodePropertiesHelper.isTemplateValid(extensionObject);
            if (bValid == false) {
            	UIApp.startup(); 
            	nodeDelegate.getNodeContext().report(Diagnostic.error(UILocale.getLabel("buildnode.NoTemplateSelected")) );
	            return null;
            }
      	}
	    catch (Exception e) 
	    {
			return null;
		}
	    
	    // Read the interactive project information of the node
        try
        {
        	boolean bPropertyExists = false;
    	
            boolean use_interactive_info = false;
            // Each flag stays false when its property is not defined, so a missing property turns
            // off the interactive-project branch.
            if (extensionObject.isProperty("use_interactive_info"))
            	use_interactive_info = ((Boolean) extensionObject.getPropertyValue("use_interactive_info"));
            
            boolean has_model = false;
            
            bPropertyExists = extensionObject.isProperty("has_project");
            if (bPropertyExists )
            	has_model = ((Boolean) extensionObject.getPropertyValue("has_project"));
            else if (extensionObject != null )
            {
                bPropertyExists = extensionObject.isProperty("has_project");
                if (bPropertyExists )
                	has_model = ((Boolean) extensionObject.getPropertyValue("has_project"));
            }
            
            // Project data is read only when interactive info is requested and the node records
            // that it has a project.
            if (use_interactive_info && has_model )
            {
	            String iwb_template_json =  null;
	            bPropertyExists = extensionObject.isProperty("iwb_template_json");
	            if ( bPropertyExists)
	            	iwb_template_json = (String) extensionObject.getPropertyValue("iwb_template_json");
	            String iwb_template_data =  null;
	            // Template JSON takes precedence; raw template data is read only when the JSON is
	            // null or empty. Reading it resets the JSON to "", so the emptiness test below
	            // then depends on the template data alone.
	            if (iwb_template_json == null || iwb_template_json.isEmpty())
	            {
		            bPropertyExists = extensionObject.isProperty("iwb_template_data");
		            if ( bPropertyExists )
		            {
		            	iwb_template_data = (String) extensionObject.getPropertyValue("iwb_template_data");
		            	iwb_template_json = "";
		            }
	            }
	            
	            String iwb_taxonomy_data = null;
	            
	            bPropertyExists = extensionObject.isProperty("iwb_taxonomy_data");
	            if (bPropertyExists)
	            	iwb_taxonomy_data = (String) extensionObject.getPropertyValue("iwb_taxonomy_data");
	            
	            String iwb_settings = null;
	            bPropertyExists = extensionObject.isProperty("iwb_settings");
	            if (bPropertyExists)
	            	iwb_settings = (String) extensionObject.getPropertyValue("iwb_settings");
	            
	            // if the template data is null, get it from the container
	            if ((iwb_template_json == null || iwb_template_json.isEmpty()) &&
            	    (iwb_template_data == null || iwb_template_data.isEmpty()) )
	        	{
	        		ProjectContainer projectContainer = new ProjectContainer(extensionObject);
	        		
	        		try {
	        			// If loading fails, the outer catch skips every read below.
	        			projectContainer.loadProject();
	        		
	        			try
	        			{
	        				// Each read below has its own catch, so a part missing from the
	        				// container does not stop the others.
	        				iwb_template_data = projectContainer.getTemplateData();
	        				} 
	        				catch (Exception e)
	        				{
	        					LogManager.getLogger(getClass().getName()).debug("No template in the container" + e.getMessage());
	        				}
	        					
	    					
	            		try {
	            			String sText = projectContainer.getTemplateProject();
	            			iwb_template_json = convertToJson(sText);   
		        		} catch (Exception e) {
		        			LogManager.getLogger(getClass().getName()).debug("No template in the container" + e.getMessage());
		        		}
	            		
	            		try 
	            		{
	            			iwb_taxonomy_data = projectContainer.getTaxonomyData();
		        		} 
		        		catch (Exception e) 
		        		{
		        		}
		        		
	            		try 
	            		{
		            		iwb_settings = projectContainer.getSettings();
		            		projectContainer.getInteractiveView();
		        		} 
		        		catch (Exception e) {}
            		
	            	} catch (Exception e) {
	            	}
	        	}
            }
        }
        catch (Exception e) {}

		// If this node is in the context of an Interactive Session
		// we need to check if the AS Runtime part is through the Modeler Server
		// or the Embedded Analytical component.
		if(isInteractiveSession()){
			
			// Interactive Session
			try
			{
				boolean isEmbedded = false;
				
				// Check if there is a currently open connection to the AslProject.
				// If we are using the Modeler Server, then it will store AS Project ID in the aslContext.
				// If we are running within Embedded AS, then we do not have a connection to an AS project
				// and hence will get null from this function call.
				String projectid = aslContext.getAslCompiler().getTemporaryProjectID();
				
				// A non-null temporary project ID marks a remote analytic-server connection; a
				// null ID marks the embedded runtime.
				if (projectid != null)
				{
					// still using the Remote AS Service
					LogManager.getLogger(getClass().getName()).debug("Interactive Session using Remote AS detected");
					LogManager.getLogger(getClass().getName()).debug("Modeler's AS Project id ="+projectid);
					LogManager.getLogger(getClass().getName()).debug("return null to force fall back to Embedded AS solution");
					return null;
				}else{
				  
			      LogManager.getLogger(getClass().getName()).debug("Interactive Session using Embedded AS detected");
			      isEmbedded = true;
				  // not using the Remote AS Service
				  AslProgram program = aslContext.getAslCompiler().getASLProgram();
				  // Only the first input function is used; it is cast to AslFunction.
				  AslFunction input = (AslFunction) aslContext.getAslInputFunctions().get(0);
				  
				  // Set Record id
	                AslExpression genRecordId = program.createAslExpression("ctx.genRecordId", new AslExpression[0]);
	                // Wraps the input so that each record gets a recordId from ctx.genRecordId
	                // before it reaches the write function.
	                input = program.createAslFunctionDeriveFields(program.createAslFieldDerive("recordId", genRecordId), input);
	              
	              // True unless the property ta_runtime equals "ws" in any letter case, and also
	              // true when that property is undefined.
	              if(isSPSSRuntime()) {
			          
			          // create a write function for TAUI
			          
			          String extObjectId = ASProtoHelper.getExtObjectId(extensionObject);
			          // Stores the embedded flag under the extension object's ID.
			          ASProtoHelper.saveIsEmbeddedInProps(extObjectId, isEmbedded);
				  
			    	  ASProtoHelper asProtoHelper = new ASProtoHelper(extensionObject, isEmbedded); 
			          String projectName = asProtoHelper.createASProjectForTAUI();
			          String sessionName = asProtoHelper.createSessionForTAUI();
				      
			          JSONObject writeSettings = new JSONObject();
					  writeSettings.put("dataDestination" , "project://" + projectName + "/" + sessionName +"/tacache.asbf");
					  writeSettings.put("dataModelDestination" , "project://" + projectName + "/" + sessionName +"/tacache.xml");
					  writeSettings.put("type", "asbf");
					  
				      AslFunction tabuildFn = program.createAslFunction("write", writeSettings, input);
				      
					  LogManager.getLogger(getClass().getName()).debug("===ASL===");
					  Set<AslFragment> frags = program.getFragments();
					  for (AslFragment f : frags)
					  {
						  LogManager.getLogger(getClass().getName()).debug(f.getId() + ":" + f.toASLText());
					  }
					  LogManager.getLogger(getClass().getName()).debug("=========");
					  
					  return tabuildFn;
			   }
				
			   // otherwise write the cache to a local file
				 
			   ContextOutputPathProvider contextOutputPathProvider = new ContextOutputPathProvider();
				  
				String streamId = nodeDelegate.getNodeContext().getExtensionNode().getProcessorStream().getID();
				String nodeId = nodeDelegate.getNodeContext().getExtensionNode().getID();
				
				// use absolute path to the local runtime path
				ServerFileSystem serverFileSystem = aslContext.getSession().getServerFileSystem();
				// The path is built from the stream and node IDs, so each node in each stream gets
				// its own location.
				String outputPath = contextOutputPathProvider.getOutputPath(serverFileSystem, streamId, nodeId);
				
				JSONObject writeSettings = new JSONObject();
				
				writeSettings.put("dataDestination" , "file://" + outputPath +"tacache.asbf");
				writeSettings.put("dataModelDestination" , "file://" + outputPath +"tacache.xml");
				writeSettings.put("type", "asbf");
				// Lets a later run of the same node replace the existing cache files.
				writeSettings.put("overwrite", true);

			   return program.createAslFunction("write", writeSettings, input);
			 }
			 
				  
			}catch(Exception e){
				  // Any failure on the interactive path is logged at trace level only; returning
				  // null skips the SPSSML path.
				  LogManager.getLogger(getClass().getName()).trace("Failed to compile ASL", e);
				  return null;
			}
		}
		
	    
		
	    // Otherwise we rely on the SPSSML extractor
	    boolean bSpssmlAvailable = createSpssmlContainer(aslContext) != null ? true : false;
	    
	    // createSpssmlContainer returns null only when no SPSSML bean could be built from the
	    // properties. Its own failures throw instead, so the diagnostic here reuses the "no
	    // template" label.
	    if (bSpssmlAvailable == false)
	    {
	    	UIApp.startup(); 
	    	nodeDelegate.getNodeContext().report(Diagnostic.error(UILocale.getLabel("buildnode.NoTemplateSelected")));
	    	
	    	return null;
	    }
		
		try {
			// Must follow createSpssmlContainer, because the settings embed
			// spssmlInputContainerPath.
			JSONObject settings = createSettings();
			if(settings!=null){
				AslProgram program = aslContext.getAslCompiler().getASLProgram();
				AslFunction input = (AslFunction) aslContext.getAslInputFunctions().get(0);

				// Set Record id
				AslExpression genRecordId = program.createAslExpression("ctx.genRecordId", new AslExpression[0]);
				input = program.createAslFunctionDeriveFields(program.createAslFieldDerive("recordId", genRecordId), input);
				
				List<AslContainer> outputContainers = new ArrayList<AslContainer>();
				outputContainers.add(program.createContainer("SPSSML", spssmlModelContainerPath, true));
				// The "ta" function reads the uploaded SPSSML through the settings and writes its
				// model into the container at spssmlModelContainerPath.
				AslFunction tabuildFn = program.createAslFunction("ta", settings, null, outputContainers, input);
				
				// Logs the text of every fragment in the program at debug level, so the generated
				// code can be inspected.
				LogManager.getLogger(getClass().getName()).debug("===ASL===");
				Set<AslFragment> frags = program.getFragments();
				for (AslFragment f : frags)
				{
					LogManager.getLogger(getClass().getName()).debug(f.getId() + ":" + f.toASLText());
				}
				LogManager.getLogger(getClass().getName()).debug("=========");
				return tabuildFn;
			}
		} catch (Exception e) {
			LogManager.getLogger(getClass().getName()).trace("Failed to compile ASL", e);
		}
		// Reached when createSettings or the building of the "ta" function throws; the cause is
		// logged at trace level only.
		return null;
	}
	// Deletes the given file, or the given folder together with the files in it
	private void deleteFiles(ServerFileSystem serverFileSystem, String folderName)
	{   
		try{
			ServerFile parent = serverFileSystem.getServerFile(folderName);
		   
		    if (serverFileSystem.exists(parent))
		    {
		 	   if(parent.isDirectory()){
			    	// Only the folder's immediate children are deleted before the folder itself;
			    	// subfolders are not walked.
			    	for(ServerFile file : serverFileSystem.getFiles(parent)){
			    		serverFileSystem.deleteFile(file);
		    		}
				    serverFileSystem.deleteFile(parent);
			    }else{
				    serverFileSystem.deleteFile(parent);
			    }
		   }
		}catch(ServerResourceException e){
			// The loop sits inside the try, so the first deletion that fails stops the rest, and
			// the error is only logged.
			LogManager.getLogger(getClass().getName()).debug(e);
		}
		
	}
	
	
	/**
	 * Serialises the SPSSML bean built from the node properties and uploads it as a PMML container
	 * to a new temporary path. That path is returned and stored in spssmlInputContainerPath, and
	 * spssmlModelContainerPath is stored too. Returns null when no bean results. A property error
	 * or an upload failure becomes an ExtensionException with no message, and the cause is logged
	 * at trace level.
	 */
	private String createSpssmlContainer(AslContext aslContext) throws ExtensionException
	{
		SPSSMLRawBean bean = null;
		
		try
		{

      bean = NodePropertiesHelper.beanifySPSSMLFromProperties(extensionObject);
      
		}
		catch (InvalidPropertyException e)
		{
			LogManager.getLogger(getClass().getName()).trace("Failed to beanify SPSSML from Node properties", e);
			throw new ExtensionException();
		}
		
		if (bean == null)
			return null;
		
		StringBuffer sb = new StringBuffer();
        sb.append(TextModelManager.writeSPSSMLFile(bean, null));
        
        // Set before the upload is attempted, so it keeps its value even when the upload below
        // fails.
        spssmlModelContainerPath = aslContext.getOutputContainerPath("spssml");
        
		try
		{
			// A fresh temporary path on each call, so earlier runs are not overwritten.
			spssmlInputContainerPath = aslContext.newTemporaryRelativePath();
			LogManager.getLogger(getClass().getName()).debug("spssmlInputContainerPath =" + spssmlInputContainerPath); 
			
			// display a message to the user to notify that work is performed on the server
			UIApp.startup();
			aslContext.report(Diagnostic.information(UILocale.getLabel("node.PassingDataToServer")));
            
    		ContainerManager manager = aslContext.getContainerManager();
    		ContentContainer container =
    				aslContext.getSession().getContentContainerFactory().createEmptyContainer("pmml.xml", "PMML");
    		
    		String pmml = sb.toString();
    		
    		List<ASContainerEntry> entryList = new ArrayList<ASContainerEntry>();
    		ASContainerEntry entry = new ASContainerEntry();
    		// The single entry, MAIN, holds the SPSSML text as UTF-8 bytes under the PMML mime
    		// type.
    		entry.addMetaData("mime-type", "application/vnd.pmml+xml");
    		entry.setContent(pmml.getBytes("utf-8"));
    		entry.setEntryName("MAIN");
    		entryList.add(entry);
    		
    		ASContainerHelper.setASContainer(container, null, entryList);

    		// The container exists on the server only after this upload; createSettings passes its
    		// path to the "ta" function.
    		manager.uploadContainer(container, spssmlInputContainerPath);
		}
		catch (Exception e)
		{
			LogManager.getLogger(getClass().getName()).trace("Failed to create container", e);
			throw new ExtensionException();
		}
        
        return spssmlInputContainerPath;
	}
		
	
	/**
	 * Compares model_output_type with "Interactive" ignoring case, so "interactive" also counts;
	 * an undefined property gives false.
	 */
	private boolean isInteractiveSession()
	{
		try
		{
			return ((String) extensionObject.getPropertyValue("model_output_type")).compareToIgnoreCase("Interactive") == 0;
		}
		catch (InvalidPropertyException e)
		{
			// ignore exception as this property might not be defined.
			return false;
		}
	}
	
	
	/**
	 * Only the value "ws", in any letter case, selects the non-SPSS runtime.
	 */
	private boolean isSPSSRuntime()
	{
		try
		{
			return ! extensionObject.getPropertyValue("ta_runtime").toString().equalsIgnoreCase("ws");
		}
		catch (InvalidPropertyException e)
		{
			// ignore exception if property does not exist since SPSS runtime is the default
			return true;
		}
	}
	
	
	/**
	 * Check if the aslContext provides an extension defined one-shot ASL block
	 * 
	 * @param aslContext
	 * @return true if the aslContext provides an extension defined one-shot ASL block
	 */
	public boolean hasPostASLActions(AslContext aslContext) throws ExtensionException
	{
		// Always false, so no post-ASL block is ever requested.
		return false;
	}

	
	/**
	 * Gives extension a chance to run own logic after the extension defined ASL runs
	 */
	public void runPostASLActions(AslContext aslContext, boolean success) throws ExtensionException
	{
		LogManager.getLogger(getClass().getName()).debug("runPostASLActions");
		// nothing to do
	}	
	
	
	
	/**
	 * Maps node properties onto the settings JSON of the "ta" function. spssmlInputContainerPath
	 * must already be set by createSpssmlContainer. A property that cannot be read throws
	 * InvalidPropertyException.
	 */
	private JSONObject createSettings() throws InvalidPropertyException
	{	
		JSONObject settings = new JSONObject();
		
		String sInputFieldNameForId 			= (String) extensionObject.getPropertyValue("id_field");
		String	sInputFieldNameForText 			= (String) extensionObject.getPropertyValue("text");
		String	sInputFieldNameForLanguage 		= (String) extensionObject.getPropertyValue("language_field");
		
		settings.put("inputFieldNameForId", sInputFieldNameForId);
		settings.put("inputFieldNameForText", sInputFieldNameForText);
		settings.put("inputFieldNameForLanguage", sInputFieldNameForLanguage);
		
		settings.put("spssmlContainerLocation", spssmlInputContainerPath);
		// A new UUID on every call gives each build a distinct session name, such as ta_session_
		// followed by the UUID.
		settings.put("sessionName", "ta_session_" + UUID.createUUID());
		
		// Get the language from the template if we have one, otherwise get 
		// it from the TAP facility.
		String sLanguage = (String) extensionObject.getPropertyValue("template_language");
		// An empty template language falls back to tap_language; the chosen value is stored under
		// both "languages" and "template_language".
		if(sLanguage.isEmpty())
		{
			sLanguage = (String) extensionObject.getPropertyValue("tap_language");
		}
		settings.put("languages", sLanguage);
		settings.put("template_language", sLanguage);
		settings.put("mode", "concept");
		settings.put("extractionSolution", "2pass");
		settings.put("taAqlCompil", "concept");
		settings.put("outputFormat", "non_interactive_model");
		settings.put("typing_enabled", true);

		settings.put("saveResultInRepository", false);
		String modelName = (String) extensionObject.getPropertyValue("model_name");
		// repositoryName is set only for a non-empty model name; otherwise the key is left out.
		if(modelName!=null && !modelName.isEmpty())
			settings.put("repositoryName", modelName );
		
		// concept_count_limit must hold an Integer and is passed as text, so 5 becomes "5".
		settings.put("nbOccsThreshold", Integer.toString((Integer)extensionObject.getPropertyValue("concept_count_limit")) );
		
		settings.put("performExtraction", true);
		settings.put("buildLinksCooccurence", false);
    settings.put("buildLinksInclusion", false);
    settings.put("buildLinksGeneralize", false);
    settings.put("buildCategories", false);

		return settings;
	}
}
