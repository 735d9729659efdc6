package com.qualara.tmwb.languagenode.actions;

import com.qualara.ae.aslhelpers.AslExpression;
import com.qualara.ae.aslhelpers.AslFragment;
import com.qualara.ae.aslhelpers.AslFunction;
import com.qualara.ae.aslhelpers.AslProgram;
import com.qualara.copyright.Copyright;
import com.qualara.psapi.core.InvalidPropertyException;
import com.qualara.psapi.data.DataModel;
import com.qualara.psapi.extensions.ExtensionObject;
import com.qualara.psapi.extensions.common.AslContext;
import com.qualara.psapi.extensions.common.Diagnostic;
import com.qualara.psapi.extensions.common.ExtensionException;
import com.qualara.psapi.extensions.common.spi2.AslGenerator;
import com.qualara.psapi.transform.Processor;

import java.util.Iterator;
import java.util.Set;

@Copyright("\r\n\r\nLicensed Materials - Property of Example\r\n\r\nExample Products: Modeler Common\r\n\r\n\u00a9 Copyright Example Corp. 1994, 2014\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class LanguageNodeAslGenerator implements AslGenerator {

	private LanguageNodeProcessDelegate nodeDelegate;
	private ExtensionObject extensionObject;

	private String inputFieldName = "Text";
	private String outputFieldName = "Language";
	private String knownLanguage = "";
	private String fallbackLanguage = "en"; //use English as the default fallback language.
	
	private static String NODE_TEXT_FIELD = "text";
	

	public LanguageNodeAslGenerator(LanguageNodeProcessDelegate nodeDelegate) {
		this.nodeDelegate = nodeDelegate;
	}
	

	@Override
	public AslFunction generateASL(AslContext context) throws ExtensionException {
		
		// Get the extension object (a Processor in this case)
		extensionObject = context.getExtensionObject();

		//First, make sure that a valid (String) field is selected for the Text field
		try {
			// The selected Text field must be a non-empty String present in at least one input
			// data model; otherwise an error is reported and no function is generated.
			String nodeTextFieldValue = (String)extensionObject.getPropertyValue(NODE_TEXT_FIELD);
			
			boolean isNodeFieldIninputDataModels = false;
			if (!nodeTextFieldValue.isEmpty()) {
				Iterator<DataModel> iterator = context.getInputDataModels().iterator();
				// Stops at the first input model containing the field, so later models are not
				// checked.
				while (!isNodeFieldIninputDataModels && iterator.hasNext()) {
					isNodeFieldIninputDataModels = iterator.next().contains(nodeTextFieldValue);
				}
			}
			if (isNodeFieldIninputDataModels == false) {
				nodeDelegate.getNodeContext().report(Diagnostic.error("Invalid or empty Text field value"));
				return null; //FIXME need to throw ExtnsionException?
			}
		} catch(Exception e) {
			// Any exception here, including a null or non-String property, yields null with no
			// diagnostic reported.
			return null; //FIXME need to throw ExtnsionException?
		}

		// Get the AslProgram object which is used for creating the ASL function(s)
		AslProgram aslProgram = null;
		try {
			aslProgram = context.getAslCompiler().getASLProgram();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		//Create shells to pass to functions	
		AslExpression aslExpression = null;
		AslFunction aslFunction = null;
		
		// Get upstream ASL input function and create a new AslFunctionDeriveFields that takes it as input
		aslFunction = (AslFunction) context.getAslInputFunctions().get(0);

		// Map properties values to local fields	
		setClefProperties();
		
		// Set up the ASL field read via an AslExpression
		aslExpression = aslProgram.createAslExpressionFieldReference(inputFieldName);
		// Set up a detect language expression that accepts an AslFieldRead as a parameter.
		aslExpression = aslProgram.createAslExpression("detectLanguage", new AslExpression[] {
			aslExpression,
			aslProgram.createAslExpressionLiteral(knownLanguage),
			aslProgram.createAslExpressionLiteral(fallbackLanguage)
			});
		
		// Create a new DeriveFields function deriving the output field from the upstream function.
		aslFunction = aslProgram.createAslFunctionDeriveFields(aslProgram.createAslFieldDerive(outputFieldName, aslExpression), aslFunction);
		
		// Print the ASL fragments
		Set<AslFragment> aslFragments = (Set) aslProgram.getFragments();
		// Writes every fragment of the program to standard output on each generation.
		for( AslFragment frag : aslFragments ) {
			System.out.print(frag.toASLText());
		}
		
		// Return the function that was generated
		return aslFunction;
	}

	@Override
	public boolean hasPostASLActions(AslContext context) throws ExtensionException {
		// No post-ASL actions are requested, so runPostASLActions is not expected to run.
		return false;
	}

	@Override
	public void runPostASLActions(AslContext context, boolean isServer)	throws ExtensionException {
		System.out.println("runPostASLActions");
	}

	//Reads the node's extension properties into the local fields
	private void setClefProperties() {
		Processor processor = (Processor)extensionObject;
		try {
			inputFieldName = (String)processor.getPropertyValue("text");
			outputFieldName = (String)processor.getPropertyValue("language_field_name");
			String selectedUnidentifiedValue = (String)processor.getPropertyValue("unidentified_language_value");
			// Resets to "en" on every call so a previous node setting cannot leak; any value other
			// than Undefined, Supported or Custom keeps "en".
			fallbackLanguage = "en";
			if (selectedUnidentifiedValue.equalsIgnoreCase("Undefined")) {
				fallbackLanguage = "Undefined";
			} else if (selectedUnidentifiedValue.equalsIgnoreCase("Supported")) {
				// For Supported and Custom the fallback comes from a second property, which may
				// differ from the selection itself.
				fallbackLanguage = (String)processor.getPropertyValue("unidentified_language_supported"); 
			} else if (selectedUnidentifiedValue.equalsIgnoreCase("Custom")) {
				fallbackLanguage = (String)processor.getPropertyValue("unidentified_language_custom"); 
			}
		} catch (InvalidPropertyException e) {
		}
	}
	
}
