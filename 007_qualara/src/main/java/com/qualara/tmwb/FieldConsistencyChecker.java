/*
 * Checks that the field names stored in an extension node's properties exist in at least one
 * incoming data model. areFieldsValid checks the text field, then the id field, then the language
 * field. It stops at the first failure and reports one localized error.
 */
package com.qualara.tmwb;

import com.qualara.copyright.Copyright;
import com.qualara.psapi.data.DataModel;
import com.qualara.psapi.extensions.ExtensionObject;
import com.qualara.psapi.extensions.common.AslContext;
import com.qualara.psapi.extensions.common.Diagnostic;
import com.qualara.psapi.extensions.common.NodeContext;
import com.qualara.rosetta.ui.UILocale;

import java.util.List;

@Copyright("\r\n\r\nLicensed Materials - Property of Acme Corp.\r\n\r\nAcme Products: Modeler Common\r\n\r\n\u00a9 Copyright Acme Corp. 2021, 2041\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public class FieldConsistencyChecker {
	private AslContext aslContext;
	private NodeContext nodeContext;
	
	private boolean isValid(String fieldProperty, boolean possiblyEmpty) {
		try {
			
			ExtensionObject extensionObject = aslContext.getExtensionObject();
			String field = (String)extensionObject.getPropertyValue(fieldProperty);
			
			// The result starts as possiblyEmpty, so an unset or empty value passes for the
			// optional id and language fields and fails for the required text field.
			boolean bValidField = possiblyEmpty;
			
			if (field != null && field.isEmpty() == false) {
				
				if (possiblyEmpty)
					bValidField = false;				
				
				//Get all incoming data models
				List<DataModel> lDataModels = aslContext.getInputDataModels();		
				for (DataModel model : lDataModels) {
					if (model.contains(field)) {
						bValidField = true;
						break;
					}
				}
			}		
			return bValidField;
		} catch (Exception e) {
			// Any exception here, such as a ClassCastException from a property value that is not a
			// String, counts as invalid.
			return false;
		}		
	}
	
	public FieldConsistencyChecker(AslContext aslContext, NodeContext nodeContext) {
		
	    this.aslContext = aslContext;
	    this.nodeContext = nodeContext;
	}
	
	/**
	 * Verify validity of text, id and language fields
	 */
	public boolean areFieldsValid() {		
		// Only the textlinkanalysis node type reads its text field name from text_field; every
		// other type reads it from text.
		String typeName = this.nodeContext.getExtensionNode().getTypeName();
		
		//Check text field property
		boolean bValidTextField = isValid(typeName.compareTo("textlinkanalysis") == 0 ? "text_field" : "text", false);
		if (!bValidTextField) {
			nodeContext.report(Diagnostic.error(UILocale.getLabel("node.InvalidOrEmptyTextFieldValue")));
			return false;
		}	
		
		//Check id field only if specified
		boolean bValidIdField = isValid("id_field", true);
		if (!bValidIdField) {
			nodeContext.report(Diagnostic.error(UILocale.getLabel("node.InvalidIdFieldValue")));
			return false;
		}
		
		//Check language field only if specified
		boolean bValidLanguageField = isValid("language_field", true);
		if (!bValidLanguageField) {
			nodeContext.report(Diagnostic.error(UILocale.getLabel("node.InvalidLanguageFieldValue")));
			return false;
		}
		
		return true;
	}
}
