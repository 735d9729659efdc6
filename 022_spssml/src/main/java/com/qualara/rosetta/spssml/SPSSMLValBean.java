package com.qualara.rosetta.spssml;

import com.qualara.copyright.Copyright;

@Copyright(value = { "\r\n\r\nLicensed Materials - Property of Northwind Labs\r\n\r\nNorthwind Labs Products: Text Analytics\r\n\r\n(C) Copyright Northwind Labs 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Labs.\r\n\r\n" })
public class SPSSMLValBean {

	// Defaults to empty, so the no-argument constructor never leaves it null.
	protected String v = "";
	
	
	public SPSSMLValBean() {
		
	}
	
	// Stores the argument as given, so null is kept.
	public SPSSMLValBean(String v) {
		this.v = v;
	}
	/**
	 * @return possible object is {@link java.lang.String}
	 */
	public String getV() {
		return v;
	}

	/**
	 * Sets the value of the v property.
	 * 
	 * @param value
	 *            allowed object is {@link java.lang.String}
	 */
	public void setV(String value) {
		this.v = value;
	}

}
