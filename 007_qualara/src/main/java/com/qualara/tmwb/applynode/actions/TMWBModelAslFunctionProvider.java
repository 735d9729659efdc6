/*
 * Builds an ASL scoring function for a text-model node. generateASL first rejects nodes whose
 * "language" property is "jp". It then uploads the node's "model" content as a PMML container
 * under a random file name in the compiler's temporary subdirectory, and registers that file as a
 * score-mode container in the compiler's ASL program. Finally it creates the "tascoring:tascoring"
 * function from settings copied out of the node's properties. Every failure path returns null, but
 * only some of them report an issue through the reporter.
 */
package com.qualara.tmwb.applynode.actions;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.pasw.aeintegration.core.ContainerUtils;
import com.qualara.ae.aslhelpers.AslContainer;
import com.qualara.ae.aslhelpers.AslFunction;
import com.qualara.ae.aslhelpers.AslProgram;
import com.qualara.psapi.core.InvalidPropertyException;
import com.qualara.psapi.data.DataModel;
import com.qualara.psapi.extensions.ASLCompiler;
import com.qualara.psapi.extensions.ExtensionObject;
import com.qualara.psapi.extensions.common.Properties;
import com.qualara.psapi.extensions.common.spi.AslFunctionProvider2;
import com.qualara.psapi.session.SystemSession;
import com.qualara.psapi.transform.Processor;
import com.qualara.rosetta.ui.UILocale;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.apache.commons.logging.LogFactory;

public class TMWBModelAslFunctionProvider implements AslFunctionProvider2 {
	
	public AslFunction generateASL(Properties aParpropety_bag,
			ExtensionObject aExnode, SystemSession session,
			ASLCompiler aSLCompiler, AslFunction function,
			DataModel modelInput, DataModel modelOutput, Reporter reporter) {
		
		if (isJapaneseLanguage(aExnode))
		{
			reporter.reportASLGenerationIssue(UILocale.getLabel("applynode.ASLModelingNodeNotSupportingJapanese"));
			return null;
		}
		
		String xmlModel = getXMLModel(aExnode);
		// A random UUID makes the container file name unique within the temporary subdirectory.
		String newFileName = UUID.randomUUID().toString();
		String temporarySubDir = aSLCompiler.newTemporarySubDir();
		String containerFile = temporarySubDir + "/" + newFileName
				+ ".con";
		try {
			// The upload target prefixes "/" and the temporary project ID to containerFile, while
			// createContainer below receives containerFile without that prefix.
			ContainerUtils.uploadContentAsContainer(aSLCompiler
					.getAEConnection(), new ByteArrayInputStream(
					xmlModel.getBytes("UTF-8")), "pmml.xml",
					"application/vnd.pmml+xml", "/" + aSLCompiler.getTemporaryProjectID()
							+ containerFile);
		} catch (UnsupportedEncodingException e2) {
			// An encoding failure is logged at trace level only and is not passed to the reporter.
			LogFactory.getLog(this.getClass()).trace(
					"Failed to create container", e2);
			return null;
		} catch (Exception e1) {
			LogFactory.getLog(this.getClass()).error(
					"Failed to create container", e1);
			// Other upload failures are both logged as errors and reported, with the exception
			// message appended.
			reporter.reportASLGenerationIssue("Failed to create container: " + e1.getMessage());
			return null;
		}
		AslFunction f = null;
		try {
			
			AslProgram program = aSLCompiler.getASLProgram();

			boolean scoreMode = true;
			// The container refers to the file uploaded above, so the upload must succeed before
			// this step.
			AslContainer aslContainer = program.createContainer("spssml",
					containerFile, scoreMode);
			List<AslContainer> containers = new ArrayList<AslContainer>();
			containers.add(aslContainer);

			JSONObject scoringSettings = createScoringSettings(aExnode);
			// A null result means a node property could not be read; generation stops without a
			// report.
			if (scoringSettings==null) return null;
			
			f = program
					.createAslFunction("tascoring:tascoring", scoringSettings, containers, null, function);

		} catch (Exception e) {
			// Compilation failures are logged at trace level only and are not reported.
			LogFactory.getLog(this.getClass()).trace(
					"Failed to compile ASL", e);
			return null;
		
		}
		return f;
	}
	
	private String getXMLModel(ExtensionObject aExnode){
		// Assumes the "model" content container exists and that its content is the model XML as a
		// String.
		return (String)aExnode.getContentContainer("model").getContent();  
	}
	/**
	 * Casts the node to Processor; if the "language" property is invalid, the node is treated as
	 * not Japanese.
	 */
	private boolean isJapaneseLanguage(ExtensionObject aExnode){
		Processor processorNode = (Processor)aExnode;
		try {
			String lang = (String)processorNode.getPropertyValue("language");
			return lang.equalsIgnoreCase("jp");
		} catch (InvalidPropertyException e) {
			return false;
		}
	}

	/**
	 * Copies fifteen String properties and two Boolean properties under keys identical to the
	 * property names. If any single property read throws InvalidPropertyException, the whole
	 * result is null.
	 */
	private JSONObject createScoringSettings(ExtensionObject aExnode) {
		Processor processorNode = (Processor)aExnode;
		// need to convert from property_bag to JSON
		JSONObject settings = new JSONObject();
		try {
			settings.put("add_as", (String)processorNode.getPropertyValue("add_as"));
			settings.put("category_codes", (String)processorNode.getPropertyValue("category_codes"));
			settings.put("category_path", (String)processorNode.getPropertyValue("category_path"));
			settings.put("excluded_subcategories_descriptors", (String)processorNode.getPropertyValue("excluded_subcategories_descriptors"));
			settings.put("extension_category", (String)processorNode.getPropertyValue("extension_category"));
			settings.put("extension_concept", (String)processorNode.getPropertyValue("extension_concept"));
			settings.put("false_value", (String)processorNode.getPropertyValue("false_value"));
			settings.put("field_values", (String)processorNode.getPropertyValue("field_values"));
			settings.put("language", (String)processorNode.getPropertyValue("language"));
			settings.put("method", (String)processorNode.getPropertyValue("method"));
			settings.put("model_type", (String)processorNode.getPropertyValue("model_type"));
			settings.put("scoring_mode", (String)processorNode.getPropertyValue("scoring_mode"));
			settings.put("text", (String)processorNode.getPropertyValue("text"));
			settings.put("true_value", (String)processorNode.getPropertyValue("true_value"));
			settings.put("unity", (String)processorNode.getPropertyValue("unity"));
			settings.put("fix_punctuation", (Boolean)processorNode.getPropertyValue("fix_punctuation"));
			settings.put("debug_on", (Boolean)processorNode.getPropertyValue("debug_on"));
		} catch (InvalidPropertyException e1) {
			return null;
		}
		
		JSONArray selectedCategoriesArray = new JSONArray();
		try {
			ArrayList selectedCategories = (ArrayList)processorNode.getPropertyValue("selected_categories");

			// The HashSet drops duplicate names, so ["a","b","a"] yields two entries, in hash
			// order rather than list order. The key is set only inside the loop, so an empty list
			// leaves "selected_categories" absent from the settings.
			for (Iterator<String> it = new HashSet<String>(selectedCategories).iterator(); it.hasNext();) {
				String item = it.next();
				selectedCategoriesArray.add(item);
				settings.put("selected_categories", selectedCategoriesArray);
			}
		} catch (InvalidPropertyException e) {
			return null;
		}

		return settings;
	}
}
