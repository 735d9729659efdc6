/*
 * Holds a single string value, an empty string until it is set, for use as a value in
 * StringToStringMapBean.
 */
package com.qualara.rosetta.component.surveydata.plugins.sav;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of Northwind Labs\r\n\r\nNorthwind Labs Products: Text Analytics\r\n\r\n(C) Copyright Northwind Labs 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Labs\r\n\r\n")
public class StringMapValue {
	
	String stringValue = "";
	
	public StringMapValue() {
		super();
	}

	/**
	 * The given value is stored as is, null included.
	 */
	public StringMapValue(String value) {
		super();
		stringValue = value;
	}
	
	public String getStringValue() {
		return stringValue;
	}

	/**
	 * Sets the stringValue.
	 * @param value The stringValue to set
	 */
	public void setStringValue(String value) {
		stringValue = value;
	}

}
