/*
 * Describes one column of a data model: its name, data type, label, variable type and display
 * settings, with setters so it can be filled in. DefaultDataModel keys its name index by getName
 * and rejects a null name, takes the first isLongText column as its question column, and groups
 * columns by getVariableType.
 */
package com.qualara.rosetta.component.surveydata.core.model;

import com.qualara.copyright.Copyright;

import java.io.Serializable;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Survey Mining\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public interface IColumnMetaData extends Serializable {

	public String getName();
	public String getDataType();
	public boolean isLongText();
	public String getLabel();
	public boolean isUseLabel();
	public abstract void setUseLabel(boolean useLabel);	
	/**
	 * Compared against IDataModel.REFERENCE_VARIABLE, OPENEND_TEXT_VARIABLE and ID_VARIABLE, which
	 * are 0, 1 and 2.
	 */
	public abstract int getVariableType();

	/**
	 * DefaultDataModel indexes a column under its name when the column is created, so renaming it
	 * later leaves the index under the old name.
	 */
	public abstract void setName(String name);
	public abstract void setDataType(String dataType);
	public abstract void setLongText(boolean longText);
	public abstract void setLabel(String label);
	public abstract void setVariableType(int variableType);
    public String getDisplayName();
    public String getEmptyValueLabel();
    public void setEmptyValueLabel(String label);    


}
