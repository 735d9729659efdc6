/*
 * Describes one column: its name, a storage type name that defaults to String, a measurement type
 * where 1 marks long text, a display label, a flag choosing label or name for display, and the
 * text shown for empty values.
 */
package com.qualara.rosetta.component.surveydata.core.model;

import com.qualara.copyright.Copyright;
import com.qualara.dbUtilLib.Base64;
import com.qualara.rosetta.component.surveydata.plugins.excel.ExcelUtil;

@Copyright("\r\n" + 
		"\r\n" + 
		"Licensed Materials - Property of IBM\r\n" + 
		"\r\n" + 
		"IBM SPSS Products: Text Analytics\r\n" + 
		"\r\n" + 
		"(C) Copyright IBM Corp. 2003, 2011\r\n" + 
		"\r\n" + 
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
		"Schedule Contract with IBM Corp.\r\n" + 
		"\r\n" + 
		"")
public class ColumnMetaData implements IColumnMetaData {

	private static final long serialVersionUID = 1L;

	private String name;
	
	private String dataType = String.class.getName();		// a.k.a. storage type
	
	private int variableType = 0;	// a.k.a. measurement type; 1 means long text
	
	private String label = ""; //$NON-NLS-1$
	
	private boolean useLabel = true;
	
	private String emptyValueLabel = "";

	/**
	 * Destroy our members, make this object useless.
	 */
	public void dispose() {
		// Afterwards getBase64Name throws NullPointerException and getDisplayName returns null;
		// useLabel and variableType are left unchanged.
		dataType = null;
		name = null;
		label = null;
		emptyValueLabel = null;
	}
	
	
	public ColumnMetaData() {	}
	
	
	public ColumnMetaData(final String aName) {
		this.name = aName;
	}

	
	final public String getName() {
		return name; 
	}
	
	
	final public String getBase64Name() {
		// Uses the platform default charset for the name's bytes, so non-ASCII names can encode
		// differently between machines; a null name throws.
		return Base64.encodeBytes(name.getBytes(), Base64.DONT_BREAK_LINES);
	}
	
	
	// the name is not restored from its Base64 form
	final public void setBase64Name(String base64Name) {
		if (base64Name == null || base64Name.equals("")) //$NON-NLS-1$
			return;
	}
	
	
	final public String getDataType() {
		return this.dataType;
	}
	
	
	final public boolean isLongText() {
		return (this.variableType == 1);
	}


	final public String getLabel() {
		return label;
	}

	
	public boolean isUseLabel() {
		return useLabel;
	}

	
	public void setUseLabel(boolean useLabel) {
		this.useLabel = useLabel;	
	}
	
	
	final public int getVariableType() {
		return this.variableType;
	}

	
	final public void setDataType(final String typename) {
		this.dataType = typename;
	}

	
	final public void setLongText(final boolean isLongText) {
		// Writing false stores 0, which replaces any other value set through setVariableType.
		this.variableType = isLongText ? 1 : 0;
	}

	
	public final void setLabel(String label) {
		// Null is ignored, so the label stays non-null unless dispose has run.
		if (label == null)
			return;
		
		this.label = label;	
	}

	
	public final void setVariableType(int variableType)
	{
		this.variableType = variableType;
	}

	
	final public void setName(String newName) {
		// Whitespace is normalized here but not in the one-argument constructor, so the same text
		// can give different names depending on the route.
		this.name = ExcelUtil.normalizeWhitespace(newName);
	}

	
	public String getDisplayName() {
		// A label of only spaces counts as missing: label "  " with useLabel true gives the name.
		if ( label != null && (label.trim().length() > 0)
				&& isUseLabel())
			return label;
		else
			return name;
	}


	public String getEmptyValueLabel() {
		// The fallback applies only when the field is null; the default empty string is returned
		// unchanged.
		return emptyValueLabel != null ? emptyValueLabel : "(blank)";
	}


	public void setEmptyValueLabel(String emptyValueLabel) {
		this.emptyValueLabel = emptyValueLabel;
	}
}
