package com.qualara.tmwb.tlanode.actions;

import com.ibm.json.java.JSONObject;
import com.ibm.spss.textanalytics.utils.StringUtil;
import com.qualara.ae.aslhelpers.AslContainer;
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
import com.qualara.rosetta.component.textmodel.TextModelManager;
import com.qualara.rosetta.spssml.SPSSMLRawBean;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.tmwb.FieldConsistencyChecker;
import com.qualara.tmwb.buildnode.NodePropertiesHelper;
import com.qualara.util.UUID;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;

/**
 * ASL generator for the TLA node
 *
 * @see AslGenerator
 */
@Copyright("\r\n" +
		"\r\n" +
		"Licensed Materials - Property of IBM\r\n" +
		"\r\n" +
		"IBM SPSS Products: Modeler Common\r\n" +
		"\r\n" +
		"© Copyright IBM Corp. 1994, 2014\r\n" +
		"\r\n" +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
		"Schedule Contract with IBM Corp.\r\n" +
		"\r\n")
public class TLANodeAslGenerator implements AslGenerator {
	/*
	 * Private members
	 */

	/**
	 * The node delegate that contains extension context, for extracting fields, and readers/writers etc. 
	 */
	private TLANodeProcessDelegate nodeDelegate;
	/**
	 * A reference to the extensionObject (either an ExtensionNode or an ExtensionModelNugget) 
	 */
	private ExtensionObject extensionObject;
	/**
	 * Path of the temporary container holding the SPSSML representation of the text analytics templates.
	 */
	private String spssmlInputContainerPath;
	
	/*
	 * Public methods 
	 */

	/**
	 * Constructor
	 */
	public TLANodeAslGenerator(TLANodeProcessDelegate nodeDelegate) {
		this.nodeDelegate = nodeDelegate;
	}

	/**
	 * Generate the ASL for the node 
	 *
	 * @param aslContext An AslContext object that can be used to create containers, inputs, etc.
	 * @return the top level function encapsulating the ASL required
	 */
	public AslFunction generateASL(AslContext aslContext) throws ExtensionException {
		this.extensionObject = aslContext.getExtensionObject();
		// Called again before each UILocale lookup below, so localized labels are available on
		// every path that reports a message.
		UIApp.startup(); // So we can use methods from the TMWB classes.
		FieldConsistencyChecker fieldConsistencyChecker = new FieldConsistencyChecker(aslContext, nodeDelegate.getNodeContext());
		if (!fieldConsistencyChecker.areFieldsValid()) {
			return null;
		}
		//check if we're in the structured mode and structured mode settings are empty
		try{
			if ( NodePropertiesHelper.isStructuredMode(extensionObject) ) { // then validate structured mode settings
				if ( NodePropertiesHelper.emptyStructuredModeSettings(extensionObject) ) { // empty or some issue
					nodeDelegate.getNodeContext().report(Diagnostic.error(UILocale.getLabel("node.EmptyStructuredModeSettings")));
					return null;
				}
			}
		}
		catch(Exception e){
			return null;
		}			
		SPSSMLRawBean bean;
		try {
			bean = NodePropertiesHelper.beanifySPSSMLFromProperties(extensionObject); 
		} catch (InvalidPropertyException e1) {
            LogManager.getLogger(this.getClass().getName()).trace("Failed to beanify SPSSML from Node properties", e1);
			return null;
		}
		// A null bean means no template is selected, which is reported to the user rather than
		// logged.
		if (bean == null) {
			UIApp.startup();
			nodeDelegate.getNodeContext().report(Diagnostic.error(UILocale.getLabel("buildnode.NoTemplateSelected")));
			return null;
		}
		// Serialise the SPSSML.
		StringBuffer sb = new StringBuffer();
		sb.append(TextModelManager.writeSPSSMLFile(bean, null));
		
		// Put the SPSSML into a temporary container that is uploaded to the server.
		try {
			spssmlInputContainerPath = aslContext.newTemporaryRelativePath();
            LogManager.getLogger(this.getClass().getName()).trace("spssmlInputContainerPath =" + spssmlInputContainerPath);
            UIApp.startup();
			aslContext.report(Diagnostic.information(UILocale.getLabel("node.PassingDataToServer"))); // Put up a message.
			ContainerManager manager = aslContext.getContainerManager();
			// The SPSSML is stored as a single "MAIN" entry with a PMML mime type in a container
			// uploaded to the temporary path; extraction reads it back by this path through the
			// "spssml" container.
			ContentContainer container = aslContext.getSession().getContentContainerFactory().createEmptyContainer("pmml.xml","PMML");
			String pmml = sb.toString();

			List<ASContainerEntry> entryList = new ArrayList<ASContainerEntry>();
			ASContainerEntry entry =  new ASContainerEntry();
			entry.addMetaData("mime-type", "application/vnd.pmml+xml");
			// Encoded as UTF-8 so template text keeps non-ASCII characters on the server.
			entry.setContent(pmml.getBytes("utf-8"));
			entry.setEntryName("MAIN");
			entryList.add(entry);
			ASContainerHelper.setASContainer(container, null, entryList);

			manager.uploadContainer(container, spssmlInputContainerPath);
		}
		catch (Exception e) {
            LogManager.getLogger(this.getClass().getName()).trace("Failed to create container", e);
			// Upload failure is the only case here that throws instead of returning null, so the
			// caller sees an error rather than an empty result.
			throw new ExtensionException();
		}
		
		// Compile into ASL.
		try {
			// Create the JSON that contains all the settings, which are passed to the extract algorithm.
			JSONObject tlaSettings = createTLASettings(extensionObject, spssmlInputContainerPath);
            if (tlaSettings == null) {
                return null;
            }
			AslProgram p = aslContext.getAslCompiler().getASLProgram();
			List<AslContainer> inputContainers = new ArrayList<AslContainer>();
			inputContainers.add(p.createContainer("spssml",spssmlInputContainerPath,true));
			// Only the first input function is used as the extraction input.
			AslFunction input = (AslFunction)aslContext.getAslInputFunctions().get(0);
			AslFunction extractionfn = p.createAslFunction("ta",tlaSettings,inputContainers,null, input);
            LogManager.getLogger(this.getClass().getName()).debug("===ASL===");
            Set<AslFragment> frags = p.getFragments();
			for ( AslFragment f : frags ){
                LogManager.getLogger(this.getClass().getName()).debug(f.getId()+":"+ f.toASLText() );
			}
            LogManager.getLogger(this.getClass().getName()).debug("=========");
            return extractionfn;
		}
		catch (Exception e) {
            LogManager.getLogger(this.getClass().getName()).trace("Failed to compile ASL", e);
			return null;
		}
	}

	/**
	 * Tell the system if there are any actions on the generated node after running the ASL
	 *
	 * @param aslContext An AslContext object that can be used to create containers, inputs, etc.
	 */
	public boolean hasPostASLActions(AslContext aslContext) throws ExtensionException {
		return false; 
	}

	/**
	 * Nothing to do after the ASL has been executed
	 *
	 * @param aslContext An AslContext object that can be used to create containers, inputs, etc.
	 */
	public void runPostASLActions(AslContext aslContext, boolean success) throws ExtensionException {
		
	}
	
	/**
	 * Once the SPSSML has been generated, this method creates the JSON that will be used to configure 
	 * the actual extract algorithm. 
	 */
	private JSONObject createTLASettings(ExtensionObject extensionObject, String spssmlContainerLocation) throws InvalidPropertyException {
		JSONObject settings = new JSONObject();
		String sInputFieldNameForId = (String) extensionObject.getPropertyValue("id_field");
		String sInputFieldNameForText = (String) extensionObject.getPropertyValue("text_field");
		String sInputFieldNameForLanguage = (String) extensionObject.getPropertyValue("language_field");
		settings.put("inputFieldNameForId", sInputFieldNameForId);
		settings.put("inputFieldNameForText", sInputFieldNameForText);
		settings.put("inputFieldNameForLanguage", sInputFieldNameForLanguage);
		settings.put("outputTlaNodeFieldNames", StringUtil.joinWithEscape(nodeDelegate.getOutputFieldNames(), ','));
	    settings.put("spssmlContainerLocation", spssmlContainerLocation);

        // Unique session name for each run
        settings.put("sessionName", "ta_session_" + UUID.createUUID());
        
        String sTemplateLanguage = 
            (String)extensionObject.getPropertyValue("template_language");
	    
	    // The template language serves as both the accepted languages list and the template
	    // language.
	    settings.put("languages", sTemplateLanguage);
	    
	    settings.put("template_language", sTemplateLanguage );
	    settings.put("mode", "tla");
	    settings.put("taAqlCompil", "tla");
	    settings.put("typing_enabled",true);
	    settings.put("outputFormat", "tlanode");
		//Disable link building so that the output contains no co-occurence and inclusion information
	    settings.put("buildLinksCooccurence", false);
	    settings.put("buildLinksInclusion", false);
	    settings.put("buildLinksGeneralize", false);
	    
		// Throws NullPointerException if concept_count_limit is unset, because unboxing a null
		// Integer fails; for example a limit of 5 becomes the string "5".
		String freqThreshold = Integer.toString((Integer)extensionObject.getPropertyValue("concept_count_limit"));
		settings.put("nbOccsThreshold", freqThreshold);
	    
		return settings;
	}
}
