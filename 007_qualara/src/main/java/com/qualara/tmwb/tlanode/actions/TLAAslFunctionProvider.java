package com.qualara.tmwb.tlanode.actions;

import com.ibm.json.java.JSONObject;
import com.qualara.ae.aslhelpers.AslFunction;
import com.qualara.psapi.core.InvalidPropertyException;
import com.qualara.psapi.data.DataModel;
import com.qualara.psapi.extensions.ASLCompiler;
import com.qualara.psapi.extensions.ExtensionObject;
import com.qualara.psapi.extensions.common.Properties;
import com.qualara.psapi.extensions.common.spi.AslFunctionProvider;
import com.qualara.psapi.session.SystemSession;
import com.qualara.psapi.transform.Processor;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;

import javax.swing.JOptionPane;

/**
 * Implements the ASL provider hook only to stop Japanese-language nodes with a warning; both paths
 * return null, so no ASL function is ever produced here.
 */
public class TLAAslFunctionProvider implements AslFunctionProvider
{
	
	/**
	 * Shows a warning when the node language is Japanese, which is not
	 * supported by this node. No ASL function is generated.
	 * @param properties The properties of the function.
	 * @param obj The extension object; it must be a Processor.
	 * @param session The session object.
	 * @param aslCompiler The ASL compiler.
	 * @param result The ASL function built so far.
	 * @param outDataModel The output data model.
	 * @param inputDataModel The input data model.
	 * @return always null
	 */
	public AslFunction generateASL(Properties properties,
			   ExtensionObject obj,
			   SystemSession session,
			   ASLCompiler aslCompiler,
			   AslFunction result,
			   DataModel outDataModel,
			   DataModel inputDataModel) {
		
		//check language
		if(isJapaneseLanguage(obj)) {
			
			// The UI application is started before the dialog so the localized labels and the
			// Swing environment are available even when no UI is running yet.
			UIApp.startup();
			JOptionPane.showMessageDialog(null, UILocale.getLabel("applynode.ASLModelingNodeNotSupportingJapanese"),
					UILocale.getLabel("applynode.ASLModelingNodeNotSupportingJapanese_TITLE"), JOptionPane.WARNING_MESSAGE);

			
			return null;
		}
		
		
		return null;
		
	}
	
	
	/**
	 * Assumes the "model" content container holds a String; any other content type makes the cast
	 * throw ClassCastException.
	 */
	private String getXMLModel(ExtensionObject obj) {
		
		//get content of the model xml
		return (String)obj.getContentContainer("model").getContent();
		
	}
	
	
	private boolean isJapaneseLanguage(ExtensionObject obj) {
		
		//Default is false
		boolean res = false;
		
		//get connector
		Processor cntr = (Processor) obj;
		
		//check language property
		String lang;
		// Matching "jp" ignores case, so "JP" and "Jp" also count as Japanese.
		try {
			// A null language value throws NullPointerException on the next line; only an
			// InvalidPropertyException is caught, and then the result stays false.
			lang = (String)cntr.getPropertyValue("language");
			//check japanese
			res = lang.equalsIgnoreCase("jp");
			
		} catch (InvalidPropertyException e) {
			
		}
		
		return res;
		
	}
	
	/*
	 * Create the TLA settings; currently an empty object
	 */
	private JSONObject createTLASettings(ExtensionObject obj) {
		
		//get connector
		Processor cntr = (Processor) obj;
		
		
		return new JSONObject();
		
		
		
	}

}
