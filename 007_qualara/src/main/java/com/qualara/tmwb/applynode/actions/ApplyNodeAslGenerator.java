/*
 * Builds the ASL scoring function for the apply node and stores the node's model where the scoring
 * step can read it. generateASL first checks field consistency, then writes the PMML model XML
 * into the "model" content container and collects the node properties into a JSON settings object.
 * It then asks the context's ASL program for a "tascoringv2" function fed by the "spssml" input
 * container and the first upstream input function. It returns null when the fields are invalid,
 * when the settings cannot be built, or when any step of the ASL build throws. The extensionObject
 * and spssmlInputContainerPath fields are reset on every generateASL call, and
 * ApplyNodeProcessDelegate creates one instance lazily and reuses it.
 */
package com.qualara.tmwb.applynode.actions;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.qualara.ae.aslhelpers.AslContainer;
import com.qualara.ae.aslhelpers.AslFragment;
import com.qualara.ae.aslhelpers.AslFunction;
import com.qualara.ae.aslhelpers.AslProgram;
import com.qualara.copyright.Copyright;
import com.qualara.psapi.core.ContentContainer;
import com.qualara.psapi.core.InvalidPropertyException;
import com.qualara.psapi.extensions.ExtensionObject;
import com.qualara.psapi.extensions.common.ASContainerEntry;
import com.qualara.psapi.extensions.common.ASContainerHelper;
import com.qualara.psapi.extensions.common.AslContext;
import com.qualara.psapi.extensions.common.Diagnostic;
import com.qualara.psapi.extensions.common.ExtensionException;
import com.qualara.psapi.extensions.common.NodeContext;
import com.qualara.psapi.extensions.common.spi2.AslGenerator;
import com.qualara.psapi.transform.Processor;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.tmwb.FieldConsistencyChecker;
import com.qualara.tmwb.buildnode.actions.ClemListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;

/**
 * Class responsible for generating the ASL for this node
 */
@Copyright
(
		"\r\n\r\n" + //
		"Licensed Materials - Property of IBM\r\n\r\n" + //
		"IBM SPSS Products: Modeler Common\r\n\r\n" + //
		"© Copyright IBM Corp. 1994, 2014\r\n\r\n" + //
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + //
		"Schedule Contract with IBM Corp.\r\n\r\n"
)
public class ApplyNodeAslGenerator implements AslGenerator
{

	/** The main extension object this Node connects to, the data object.*/
	private ExtensionObject extensionObject;

	/** The path of the "spssml" input container */
	private String spssmlInputContainerPath;

	/** The delegate for this extension object*/
	private ApplyNodeProcessDelegate nodeDelegate;

	/**
	 * Constructor
	 * @param nodeDelegate - the delegate this connects to
	 */
	public ApplyNodeAslGenerator(ApplyNodeProcessDelegate nodeDelegate, NodeContext nodeContext)
	{
		// Only the delegate is kept; later code reaches the node context through
		// nodeDelegate.getNodeContext(), so the delegate must have been initialised before
		// generateASL runs.
		this.nodeDelegate = nodeDelegate;
	}



	/**
	 * @see com.qualara.psapi.extensions.common.spi2.AslGenerator#generateASL(com.qualara.psapi.extensions.common.AslContext)
	 */
	@Override
	public AslFunction generateASL(AslContext aslContext) throws ExtensionException
	{
		// Refreshed on each call so that the container write and createScoringSettings act on the
		// object of the current context, not on one from an earlier run.
		extensionObject = aslContext.getExtensionObject();

		UIApp.startup();

		FieldConsistencyChecker fieldConsistencyChecker = new FieldConsistencyChecker(aslContext, nodeDelegate.getNodeContext());
		
		// Invalid fields stop generation before the model container is written.
		if (!fieldConsistencyChecker.areFieldsValid())
		{
			return null;
		}
			
		String theModelXML = ClemListener.getXMLModel(extensionObject);

		// The model is stored as a single entry named MAIN with a PMML mime type, holding the XML
		// text as UTF-8 bytes.
		ContentContainer container = extensionObject.getContentContainer("model");
		List<ASContainerEntry> entryList = new ArrayList<ASContainerEntry>();
		ASContainerEntry entry = new ASContainerEntry();
		entry.addMetaData("mime-type", "application/vnd.pmml+xml");
		try {
			entry.setContent(theModelXML.getBytes("utf-8"));
		} catch (UnsupportedEncodingException e) {
		}
		entry.setEntryName("MAIN");
		entryList.add(entry);
		ASContainerHelper.setASContainer(container, null, entryList);
					
		// Kept in a field and wrapped below as the scoring function's only input container.
		spssmlInputContainerPath = aslContext.getInputContainerPath("spssml");

		UIApp.startup();

		// The message text is looked up by label key, which relies on the UIApp startup call just
		// above.
		aslContext.report(Diagnostic.information(UILocale.getLabel("node.PassingDataToServer")));
		try {
			JSONObject scoringSettings = createScoringSettings(extensionObject);
			// A null here means a property could not be read as valid, so no function is produced.
			if (scoringSettings == null) {
				return null;
			}
			// get the ASL program from the aslContext's compiler
			AslProgram p = aslContext.getAslCompiler().getASLProgram();
			List<AslContainer> inputContainers = new ArrayList<AslContainer>();
			inputContainers.add(p.createContainer("spssml", spssmlInputContainerPath, true));
					
			// Take the first input function
			AslFunction input = (AslFunction) aslContext.getAslInputFunctions().get(0);
				
			// Combines the settings JSON, the "spssml" container and the upstream input; the
			// fourth argument is passed as null.
			com.qualara.ae.aslhelpers.AslFunction tabuildFn = p.createAslFunction("tascoringv2:tascoringv2", scoringSettings, inputContainers,null, input);
		
			LogManager.getLogger(this.getClass().getName()).debug("===ASL===");
			// debug
			Set<AslFragment> frags = p.getFragments();
			// Logs each fragment of the program as "id:ASL text" at debug level, between the two
			// marker lines.
			for (AslFragment f : frags) {
				LogManager.getLogger(this.getClass().getName()).debug(f.getId() + ":" + f.toASLText());
			}
			LogManager.getLogger(this.getClass().getName()).debug("=========");
			return tabuildFn;
		} catch (Exception e) {
			// Any failure, including a bad cast in createScoringSettings, is logged at trace level
			// only and ends with a null function.
			LogManager.getLogger(this.getClass().getName()).trace("Failed to compile ASL", e);
			return null;
		}
	}

	/**
	 * @see com.qualara.psapi.extensions.common.spi2.AslGenerator#hasPostASLActions(com.qualara.psapi.extensions.common.AslContext)
	 */
	@Override
	public boolean hasPostASLActions(AslContext aslContext) throws ExtensionException
	{
		// Reports to the framework that this generator has no post-ASL actions.
		return false;
	}

	/**
	 * @see com.qualara.psapi.extensions.common.spi2.AslGenerator#runPostASLActions(com.qualara.psapi.extensions.common.AslContext, boolean)
	 */
	@Override
	public void runPostASLActions(AslContext aslContext, boolean executionSucceeded) throws ExtensionException {
		// Prints a marker line to standard output and does nothing else.
		System.out.println("runPostASLActions");
	}
	

	/**
	 * Builds the scoring settings from the node properties
	 * @param extensionObject - the node's extension object
	 * @return the settings, or null if a property is invalid
	 */
	private JSONObject createScoringSettings(ExtensionObject extensionObject) {
		// Copies node properties into settings under their own names; a property that is not a
		// Processor, String, Boolean or Integer as cast throws ClassCastException, which
		// generateASL catches.
		Processor ourNode = (Processor) extensionObject;
		JSONObject settings = new JSONObject();
		try {
			// An InvalidPropertyException from any of these reads makes the whole method return
			// null, so partial settings are never returned.
			settings.put("add_as", (String) ourNode.getPropertyValue("add_as"));
			
			settings.put("category_codes", (String) ourNode.getPropertyValue("category_codes"));
			settings.put("category_path", (String) ourNode.getPropertyValue("category_path"));
			settings.put("excluded_subcategories_descriptors", (String) ourNode.getPropertyValue("excluded_subcategories_descriptors"));
			settings.put("extension_category", (String) ourNode.getPropertyValue("extension_category"));
			settings.put("extension_concept", (String) ourNode.getPropertyValue("extension_concept"));
			settings.put("false_value", (String) ourNode.getPropertyValue("false_value"));
			settings.put("field_values", (String) ourNode.getPropertyValue("field_values"));
			settings.put("language", (String) ourNode.getPropertyValue("language"));
			settings.put("model_type", (String) ourNode.getPropertyValue("model_type"));
			settings.put("scoring_mode", (String) ourNode.getPropertyValue("scoring_mode"));
			settings.put("text", (String) ourNode.getPropertyValue("text"));
			settings.put("true_value", (String) ourNode.getPropertyValue("true_value"));

			// These three properties are read as Boolean objects and stored as JSON booleans.
			settings.put("debug_on", (Boolean) ourNode.getPropertyValue("debug_on"));
			settings.put("fix_punctuation", (Boolean) ourNode.getPropertyValue("fix_punctuation"));
			settings.put("score_only_lowest_level_category", (Boolean) ourNode.getPropertyValue("score_only_lowest_level_category"));

			settings.put("unity", (String) ourNode.getPropertyValue("unity"));
			// Paragraph bounds are read as Integer objects and stored as JSON numbers.
			settings.put("para_min", (Integer) ourNode.getPropertyValue("para_min"));
			settings.put("para_max", (Integer) ourNode.getPropertyValue("para_max"));
			
		
		} catch (InvalidPropertyException e) {
			return null;

		}
		JSONArray selected_categories = new JSONArray();
		try {
			ourNode.getPropertyValue("selected_categories");
			@SuppressWarnings("unchecked")
			ArrayList<String> lcats = (ArrayList<String>) ourNode.getPropertyValue("selected_categories");
			// Sorting fixes the order regardless of selection order, so selections of "b" then "a"
			// become the JSON array ["a","b"]; a null list throws here and is caught in
			// generateASL.
			Collections.sort(lcats);
			for (Iterator<String> iter = lcats.iterator(); iter.hasNext();) {
				String category = iter.next();
				selected_categories.add(category);
			}
			settings.put("selected_categories", selected_categories);
		} catch (InvalidPropertyException e) {
			return null;
		}
		return settings;
	}	
}
