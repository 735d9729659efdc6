package com.qualara.rosetta.spssml;

import com.qualara.copyright.Copyright;

import java.util.ArrayList;
import java.util.List;

@Copyright(value={"\r\n\r\nLicensed Materials - Property of Northwind Labs\r\n\r\nNorthwind Labs Products: Text Analytics\r\n\r\n(C) Copyright Northwind Labs 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Labs.\r\n\r\n"})
public class SPSSMLParametersBean {

	protected List params = new ArrayList();
	protected String name = "";

	// Appends without checking for duplicates or null, and order of calls is kept.
	public void addParam(SPSSMLParamBean spssmlParamBean) {
		params.add(spssmlParamBean);
	}

	/**
	 * @return possible object is {@link java.lang.String}
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name
	 * property.
	 * 
	 * @param value
	 *            allowed object is {@link java.lang.String}
	 */
	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Gets the value of the params property.
	 */
	public List getParams() {
		// Returns the live list, so changes made by callers alter this bean.
		return params;
	}

	/**
	 * Sets the value of the params property.
	 */
	public void setParams(List params) {
		// Replaces the list by reference; passing null makes a later addParam throw.
		this.params = params;
	}

}
