/*
 * Carries a raw Map, meant to hold String keys and StringMapValue entries, in a bean form. The map
 * is created on the first addMapping call or replaced whole through setMappings.
 */
package com.qualara.rosetta.component.surveydata.plugins.sav;

import com.qualara.copyright.Copyright;

import java.util.HashMap;
import java.util.Map;

@Copyright("\r\n\r\nLicensed Materials - Property of Northwind Labs\r\n\r\nNorthwind Labs Products: Text Analytics\r\n\r\n(C) Copyright Northwind Labs 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Labs\r\n\r\n")
public class StringToStringMapBean {

	Map mappings;
	
	/**
	 * The map is created lazily, so getMappings returns null until the first add or set; adding a
	 * key that already exists replaces its value.
	 */
	public final void addMapping(String key, StringMapValue value) {
		if (mappings == null)
			mappings = new HashMap();
		mappings.put(key, value);
	}
	
	public Map getMappings() {
		return mappings;
	}

	/**
	 * Sets the mappings.
	 * @param mappings2 The mappings to set
	 */
	public void setMappings(Map mappings2) {
		mappings = mappings2;
	}


}
